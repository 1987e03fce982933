/*
 * Stand-in for the BlackBerry device's BasicEditField (net.rim.device.api.ui.component), not the
 * real API: a label and a Swing text field that takes at most maxChars characters.
 */
package net.rim.device.api.ui.component;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import net.rim.device.api.ui.Field;

public class BasicEditField extends Field {

    private final JTextField text;

    public BasicEditField(String label, String initial, final int maxChars, long style) {
        this(label, new JTextField(new PlainDocument() {
            public void insertString(int offset, String added, AttributeSet attributes) throws BadLocationException {
                if (getLength() + added.length() <= maxChars) {
                    super.insertString(offset, added, attributes);
                }
            }
        }, initial, 0));
    }

    BasicEditField(String label, JTextField text) {
        this.text = text;
        component = labelled(label, text);
    }

    /** The label on the left of the widget. */
    static JPanel labelled(String label, JComponent widget) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(new JLabel(label), BorderLayout.WEST);
        panel.add(widget, BorderLayout.CENTER);
        return panel;
    }

    public String getText() {
        return text.getText();
    }
}
