/*
 * Stand-in for the BlackBerry device's EncodedImage (net.rim.device.api.system), not the real API:
 * an image decoded with ImageIO, with the size it is drawn at.
 */
package net.rim.device.api.system;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class EncodedImage {

    private final BufferedImage image;
    private final int width;
    private final int height;

    private EncodedImage(BufferedImage image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public static EncodedImage getEncodedImageResource(String name) {
        BufferedImage image = Bitmap.read(name);
        return image == null ? null : new EncodedImage(image, image.getWidth(), image.getHeight());
    }

    /** Decodes the bytes; throws IllegalArgumentException when they are no image. */
    public static EncodedImage createEncodedImage(byte[] data, int offset, int length) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, length));
            if (image != null) {
                return new EncodedImage(image, image.getWidth(), image.getHeight());
            }
        } catch (IOException e) {
            // reported below
        }
        throw new IllegalArgumentException("not an image");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The scales are 16.16 fixed point and divide the size: 2.0 halves it. */
    public EncodedImage scaleImage32(int scaleX, int scaleY) {
        return new EncodedImage(image, (int) (((long) width << 16) / scaleX), (int) (((long) height << 16) / scaleY));
    }

    public BufferedImage getAwtImage() {
        return image;
    }
}
