/* Stand-in for the BlackBerry device's Radio (net.rim.device.api.system), not the real API: records which wireless access families are on. */
package net.rim.device.api.system;

public class Radio {

    public static void activateWAFs(int wafs) {
        RadioInfo.active |= wafs;
    }
}
