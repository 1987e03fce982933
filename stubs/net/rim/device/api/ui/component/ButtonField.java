/* Stand-in for the BlackBerry device's ButtonField (net.rim.device.api.ui.component), not the real API: a Swing button. */
package net.rim.device.api.ui.component;

import javax.swing.JButton;

import net.rim.device.api.ui.Field;

public class ButtonField extends Field {

    /** Style bit: the button takes the click. The stand-in ignores it. */
    public static final long CONSUME_CLICK = 0x10000L;

    public ButtonField(String label) {
        JButton button = new JButton(label);
        button.addActionListener(e -> click());
        component = button;
    }

    public ButtonField(String label, long style) {
        this(label);
    }

    /** A click that the screen hands on fires the change listener. */
    protected boolean navigationClick(int status, int time) {
        fieldChangeNotify(0);
        return true;
    }
}
