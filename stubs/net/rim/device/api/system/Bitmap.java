/* Stand-in for the BlackBerry device's Bitmap (net.rim.device.api.system), not the real API: an image loaded from the program's resources. */
package net.rim.device.api.system;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Bitmap {

    private final BufferedImage image;

    Bitmap(BufferedImage image) {
        this.image = image;
    }

    /** Reads a resource image; null when there is none. */
    static BufferedImage read(String name) {
        try (InputStream in = Bitmap.class.getResourceAsStream("/" + name)) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapResource(String name) {
        BufferedImage image = read(name);
        return image == null ? null : new Bitmap(image);
    }

    public BufferedImage getAwtImage() {
        return image;
    }
}
