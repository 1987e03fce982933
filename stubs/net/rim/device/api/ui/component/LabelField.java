/* Stand-in for the BlackBerry device's LabelField (net.rim.device.api.ui.component), not the real API: a Swing label. */
package net.rim.device.api.ui.component;

import javax.swing.JLabel;

import net.rim.device.api.ui.Field;

public class LabelField extends Field {

    public LabelField(String text) {
        component = new JLabel(text);
    }

    public LabelField(String text, long style) {
        this(text);
    }
}
