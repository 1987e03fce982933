/*
 * Starts the program and checks that its first screen is a splash, which within ten seconds gives
 * way to a device list showing both headings.
 */
package com.branotro.welbetia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.welbetia.ui.Ui;
import com.welbetia.ui.device.DeviceList;
import com.welbetia.ui.splash.Splash;

public class WelbeTiaTest {

    @Test
    public void showsSplashThenDeviceList() throws Exception {
        new WelbeTia();
        assertTrue(Ui.top() instanceof Splash);
        Ui.waitFor(() -> Ui.top() instanceof DeviceList);
        assertTrue(Ui.shows("Device List Manager") && Ui.shows("DVR LIST"));
    }
}
