/* Stand-in for the BlackBerry device's XYRect (net.rim.device.api.ui), not the real API. */
package net.rim.device.api.ui;

public class XYRect {

    public int x;
    public int y;
    public int width;
    public int height;

    public XYRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
