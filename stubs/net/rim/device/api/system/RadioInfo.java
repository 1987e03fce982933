/* Stand-in for the BlackBerry device's RadioInfo (net.rim.device.api.system), not the real API: reports what Radio turned on. */
package net.rim.device.api.system;

public class RadioInfo {

    /** The wireless access family bit for Wi-Fi. */
    public static final int WAF_WLAN = 4;

    static int active;

    /** 1 (on) while any wireless access family is on, else 0. */
    public static int getState() {
        return active != 0 ? 1 : 0;
    }

    public static int getEnabledWAFs() {
        return active;
    }

    public static int getActiveWAFs() {
        return active;
    }
}
