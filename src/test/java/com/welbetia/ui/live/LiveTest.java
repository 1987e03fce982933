/*
 * Opens the live view for one saved 16-channel DVR and checks what the view asks the replacement
 * AV server for and what it shows. request waits for the server's log line of a live JPEG request
 * with a given hex channel mask and returns the last such line. frame returns the image of the
 * first label found that has an icon. After each test, a live screen still on top is left with
 * Exit, so the next test starts from the device list.
 */
package com.welbetia.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.welbetia.ui.Ui;
import com.welbetia.ui.device.DeviceList;

public class LiveTest {

    @BeforeClass
    public static void start() throws Exception {
        Ui.start(Ui.startServer("127.0.0.1:9000:admin:1234:16:DVR"));
        // This is the only device, so it is always row 0.
        Ui.addDevice("dvr1", "9000", "admin", "1234");
    }

    @After
    public void exit() throws Exception {
        if (Ui.top() instanceof Live) {
            Ui.click("Exit");
            Ui.waitFor(() -> Ui.top() instanceof DeviceList);
        }
    }

    private static void connect() throws Exception {
        Ui.clickRow(0);
        Ui.click("Connect");
        Ui.waitFor(() -> Ui.top() instanceof Live);
    }

    /** The server's log line for the live request with this channel mask; waits for it. */
    private static String request(String mask) throws Exception {
        String[] line = new String[1];
        // The trailing "&" stops mask "1" from matching "10". reduce keeps the last matching line,
        // so the newest request wins after a reconnect.
        Ui.waitFor(() -> (line[0] = Ui.serverLog.stream().filter(l -> l.contains("/blackberry_dvr_jpeg.cgi?Channel=" + mask + "&"))
                .reduce((first, last) -> last).orElse(null)) != null);
        return line[0];
    }

    private static Image frame() throws Exception {
        JLabel image = (JLabel) Ui.find(c -> c instanceof JLabel && ((JLabel) c).getIcon() != null);
        return image == null ? null : ((ImageIcon) image.getIcon()).getImage();
    }

    @Test
    public void showsChangingFramesOfChannelOne() throws Exception {
        Ui.serverLog.clear();
        connect();
        // The request ends with a height of 330 and a width of 480.
        assertTrue(request("1").endsWith("&Height=330&Width=480"));
        Ui.waitFor(() -> frame() != null);
        Image first = frame();
        assertEquals(480, first.getWidth(null));
        // The server draws each frame at the requested size, so the decoded image measures 480 by
        // 330.
        assertEquals(330, first.getHeight(null));
        // Images are compared by identity, so a different Image object means a newer frame has
        // been decoded; the server sends one about every 250 ms.
        Ui.waitFor(() -> frame() != first);
        // The channel picker offers 20 choices for this 16-channel DVR.
        assertEquals(20, ((JComboBox<?>) Ui.find(c -> c instanceof JComboBox)).getItemCount());
    }

    @Test
    public void pickingAChannelOrGroupReconnectsWithItsMask() throws Exception {
        connect();
        Ui.pick("6 CH");
        // Channel 6 is bit 5 of the mask: 1 << 5 = 0x20, so the mask is "20".
        request("20");
        Ui.pick("5~8");
        // The group 5~8 sets bits 4 to 7: 0x10 + 0x20 + 0x40 + 0x80 = 0xf0.
        request("f0");
    }

    @Test
    public void exitOrCloseEndsTheScreenAndTheConnection() throws Exception {
        // The first pass leaves with the Exit button, and the second with the screen's onClose.
        for (boolean close : new boolean[] { false, true }) {
            Ui.serverLog.clear();
            connect();
            String line = request("1");
            // The prefix up to "]" is the client-port tag, such as "[51234]", that starts every
            // log line of this connection.
            String connection = line.substring(0, line.indexOf(']') + 1);
            if (close) {
                // The device's Close asks the screen's onClose.
                Ui.onEdt(() -> Ui.top().onClose());
            } else {
                Ui.click("Exit");
            }
            Ui.waitFor(() -> Ui.top() instanceof DeviceList);
            // The server logs "connection closed" for the connection once a frame write fails
            // because the client has closed it.
            Ui.waitFor(() -> Ui.serverLog.stream().anyMatch(l -> l.startsWith(connection + " connection closed")));
        }
    }
}
