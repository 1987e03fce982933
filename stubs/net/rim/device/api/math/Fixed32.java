/* Stand-in for the BlackBerry device's Fixed32 (net.rim.device.api.math), not the real API: 16.16 fixed-point numbers. */
package net.rim.device.api.math;

public class Fixed32 {

    public static int toFP(int value) {
        return value << 16;
    }
}
