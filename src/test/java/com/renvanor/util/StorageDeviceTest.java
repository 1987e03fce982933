/*
 * Runs StorageDevice through a full record cycle: save a new record with id -1, load it back by
 * index, overwrite it by id, refresh, count and delete. The fields helper joins the seven loaded
 * public fields with "|", so one string comparison checks them all. The ninth save argument is
 * never compared.
 */
package com.renvanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.welbetia.ui.Ui;

import net.rim.device.api.ui.UiApplication;

public class StorageDeviceTest {

    @BeforeClass
    public static void device() {
        // Loading the device stand-in gives the program its record stores.
        UiApplication.getUiApplication();
        // Empties the record store, so the counts below start from zero.
        Ui.clearStore();
    }

    @Test
    public void savesLoadsRewritesAndDeletesRecords() {
        StorageDevice store = new StorageDevice();
        assertTrue(store.saveRecord(-1, "dvr1, gate", "127.0.0.1", "9000", "admin", "12,34", "", "16", ""));
        int id = store.loadRecord(0);
        // The name and password come back with their commas intact.
        assertEquals("dvr1, gate|127.0.0.1|9000|admin|12,34||16", fields(store));

        assertTrue(store.saveRecord(-1, "dvr2", "cam.example", "9001", "guest", "pw", "DVR", "8", ""));
        assertTrue(store.saveRecord(id, "porch", "cam.example", "9002", "user", "", "", "4", ""));
        // refreshRecord returns the id it was given while that record still exists.
        assertEquals(id, store.refreshRecord(id));
        assertEquals("porch|cam.example|9002|user|||4", fields(store));
        assertEquals(2, store.getRecordCount());

        assertTrue(store.deleteRecord(id));
        assertEquals(1, store.getRecordCount());
        // Once the record is deleted, refreshing its id gives -1.
        assertEquals(-1, store.refreshRecord(id));
        // Only dvr2 is left, so index 0 now loads that record.
        store.loadRecord(0);
        assertEquals("dvr2|cam.example|9001|guest|pw|DVR|8", fields(store));
    }

    private static String fields(StorageDevice store) {
        return store.m_DeviceName + "|" + store.m_Host + "|" + store.m_Port + "|" + store.m_UserName + "|"
                + store.m_Password + "|" + store.m_DeviceType + "|" + store.m_ChannelNumber;
    }
}
