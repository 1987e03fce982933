/* Stand-in for the BlackBerry device's PasswordEditField (net.rim.device.api.ui.component), not the real API: a label and a Swing password field. */
package net.rim.device.api.ui.component;

import javax.swing.JPasswordField;

public class PasswordEditField extends BasicEditField {

    public PasswordEditField(String label, String initial) {
        super(label, new JPasswordField(initial));
    }
}
