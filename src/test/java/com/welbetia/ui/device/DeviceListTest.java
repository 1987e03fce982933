package com.welbetia.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.renvanor.util.StorageDevice;
import com.welbetia.ui.Ui;

import net.rim.device.api.ui.component.Dialog;

public class DeviceListTest {

    @BeforeClass
    public static void start() throws Exception {
        // The server splits the query on & and = before URL-decoding, so the second password
        // "p&w=1 2" matches only if the program encodes it.
        Ui.start(Ui.startServer("127.0.0.1:9000:admin:1234:16:DVR", "127.0.0.1:9001:guest:p&w=1 2:8:"));
    }

    @Before
    public void emptyList() throws Exception {
        Ui.clearStore();
    }

    @Test
    public void newDevicesAreListed() throws Exception {
        Ui.addDevice("dvr1", "9000", "admin", "1234");
        Ui.addDevice("dvr2", "9001", "guest", "p&w=1 2");
        // Compared as sets, so the order of the rows does not matter.
        assertEquals(new HashSet<>(Arrays.asList("dvr1 127.0.0.1:9000", "dvr2 127.0.0.1:9001")), new HashSet<>(Ui.rows()));
    }

    @Test
    public void emptyOrWrongPasswordIsRefusedAndNothingStored() throws Exception {
        Ui.serverLog.clear();
        Ui.fillNewDevice("dvr1", "9000", "admin", "");
        Ui.waitFor(() -> Ui.shows("Invalid Password"));
        Ui.click("OK");
        Ui.type("Password: ", "wrong");
        Ui.click("Save");
        // The server finds no DVR with the password "wrong" and closes the connection; the program
        // reports this as "Connection Failed".
        Ui.waitFor(() -> Ui.shows("Connection Failed"));
        Ui.click("OK");
        // Exactly one request reached the server, so the empty password was refused before any
        // request was sent.
        assertEquals(1, Ui.serverLog.stream().filter(line -> line.contains(" request ")).count());
        assertTrue(Ui.top() instanceof DeviceEdit);
        // Neither refused save left a record in the store.
        assertEquals(0, new StorageDevice().getRecordCount());
        Ui.click("Cancel");
        Ui.waitFor(() -> Ui.top() instanceof DeviceList);
    }

    @Test
    public void editRenamesTheRow() throws Exception {
        Ui.addDevice("dvr1", "9000", "admin", "1234");
        Ui.clickRow(0);
        // Clicking a row opens a Dialog whose buttons include Edit.
        assertTrue(Ui.top() instanceof Dialog);
        Ui.click("Edit");
        Ui.waitFor(() -> Ui.top() instanceof DeviceEdit);
        Ui.type("Device Name: ", "porch");
        Ui.click("Save");
        Ui.waitFor(() -> Ui.top() instanceof DeviceList);
        assertEquals(Arrays.asList("porch 127.0.0.1:9000"), Ui.rows());
    }

    @Test
    public void deleteRemovesOnlyThatRow() throws Exception {
        Ui.addDevice("dvr1", "9000", "admin", "1234");
        Ui.addDevice("dvr2", "9001", "guest", "p&w=1 2");
        // The row order is not fixed, so the index of dvr1's row is looked up before clicking it.
        Ui.clickRow(Ui.rows().indexOf("dvr1 127.0.0.1:9000"));
        Ui.click("Delete");
        // The row list is read at once, with no wait, after Delete.
        assertEquals(Arrays.asList("dvr2 127.0.0.1:9001"), Ui.rows());
    }
}
