/* Stand-in for the BlackBerry device's BitmapField (net.rim.device.api.ui.component), not the real API: a Swing label that shows the latest image. */
package net.rim.device.api.ui.component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public class BitmapField extends Field {

    public BitmapField() {
        component = new JLabel();
    }

    public void setImage(EncodedImage image) {
        ((JLabel) component).setIcon(new ImageIcon(image.getAwtImage()));
    }
}
