/*
 * Stand-in for the BlackBerry device's Graphics (net.rim.device.api.ui), not the real API: draws
 * on a Swing component. Colours are 0xRRGGBB; the y of text is the top of the text.
 */
package net.rim.device.api.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;

public class Graphics {

    private final Graphics2D graphics;
    private int background = 0xFFFFFF;

    /** Draws on g, clipped to the area from 0,0 of the given size. */
    public Graphics(java.awt.Graphics g, int width, int height) {
        graphics = (Graphics2D) g.create();
        graphics.setClip(0, 0, width, height);
        graphics.setColor(Color.BLACK);
    }

    public void setBackgroundColor(int rgb) {
        background = rgb;
    }

    public void clear() {
        Rectangle clip = graphics.getClipBounds();
        Color color = graphics.getColor();
        graphics.setColor(new Color(background));
        graphics.fillRect(clip.x, clip.y, clip.width, clip.height);
        graphics.setColor(color);
    }

    public XYRect getClippingRect() {
        Rectangle clip = graphics.getClipBounds();
        return new XYRect(clip.x, clip.y, clip.width, clip.height);
    }

    /** Draws the image at its size, from its point left,top, inside dest. */
    public void drawImage(XYRect dest, EncodedImage image, int frame, int left, int top) {
        java.awt.Graphics area = graphics.create(dest.x, dest.y, dest.width, dest.height);
        area.drawImage(image.getAwtImage(), -left, -top, image.getWidth(), image.getHeight(), null);
        area.dispose();
    }

    public void drawBitmap(XYRect dest, Bitmap bitmap, int left, int top) {
        java.awt.Graphics area = graphics.create(dest.x, dest.y, dest.width, dest.height);
        area.drawImage(bitmap.getAwtImage(), -left, -top, null);
        area.dispose();
    }

    /** Draws one line of text with its top at y, cut at width; returns the width drawn. */
    public int drawText(String text, int x, int y, int flags, int width) {
        FontMetrics metrics = graphics.getFontMetrics();
        java.awt.Graphics area = graphics.create(x, y, width, metrics.getHeight());
        area.drawString(text, 0, metrics.getAscent());
        area.dispose();
        return Math.min(width, metrics.stringWidth(text));
    }
}
