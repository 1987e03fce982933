/* Stand-in for the BlackBerry device's DeviceInfo (net.rim.device.api.system), not the real API. */
package net.rim.device.api.system;

public class DeviceInfo {

    public static String getDeviceName() {
        return "Swing stand-in";
    }

    public static String getSoftwareVersion() {
        return "5.0.0.1";
    }

    public static String getPlatformVersion() {
        return "5.0.0.1";
    }
}
