/* Stand-in for the BlackBerry device's SeparatorField (net.rim.device.api.ui.component), not the real API: a Swing separator. */
package net.rim.device.api.ui.component;

import javax.swing.JSeparator;

import net.rim.device.api.ui.Field;

public class SeparatorField extends Field {

    public SeparatorField() {
        component = new JSeparator();
    }
}
