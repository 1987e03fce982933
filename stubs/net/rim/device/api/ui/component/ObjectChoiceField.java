/*
 * Stand-in for the BlackBerry device's ObjectChoiceField (net.rim.device.api.ui.component), not
 * the real API: a label and a Swing combo box; picking a choice calls the change listener.
 */
package net.rim.device.api.ui.component;

import javax.swing.JComboBox;

import net.rim.device.api.ui.Field;

public class ObjectChoiceField extends Field {

    private final JComboBox<Object> box;

    public ObjectChoiceField(String label, Object[] choices, int selected) {
        box = new JComboBox<>(choices);
        box.setSelectedIndex(selected);
        box.addActionListener(e -> fieldChangeNotify(0));
        component = BasicEditField.labelled(label, box);
    }

    public int getSelectedIndex() {
        return box.getSelectedIndex();
    }

    public Object getChoice(int index) {
        return box.getItemAt(index);
    }

    public void setSelectedIndex(int index) {
        box.setSelectedIndex(index);
    }
}
