/*
 * Stand-in for the BlackBerry device's Manager (net.rim.device.api.ui), not the real API: a Swing
 * panel that lays its fields out in a row or a column.
 */
package net.rim.device.api.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Manager extends Field {

    /** Style bits for scrolling. The stand-in ignores them. */
    public static final long VERTICAL_SCROLL = 0x1000000000000L;
    public static final long VERTICAL_SCROLLBAR = 0x100000000000L;

    Screen screen;

    /** axis is BoxLayout.X_AXIS for a row or BoxLayout.Y_AXIS for a column. */
    protected Manager(int axis) {
        component = new JPanel();
        component.setLayout(new BoxLayout(component, axis));
        component.setOpaque(false);
    }

    public void add(Field field) {
        field.manager = this;
        field.component.setAlignmentX(0f);
        field.component.setAlignmentY(0f);
        component.add(field.component);
        component.revalidate();
    }
}
