/* Stand-in for the BlackBerry device's Display (net.rim.device.api.system), not the real API: the size of the stand-in's window. */
package net.rim.device.api.system;

public class Display {

    public static int getWidth() {
        return 480;
    }

    public static int getHeight() {
        return 360;
    }
}
