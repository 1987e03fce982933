/* Stand-in for the BlackBerry device's VerticalFieldManager (net.rim.device.api.ui.container), not the real API: fields in a column. */
package net.rim.device.api.ui.container;

import javax.swing.BoxLayout;

import net.rim.device.api.ui.Manager;

public class VerticalFieldManager extends Manager {

    public VerticalFieldManager() {
        super(BoxLayout.Y_AXIS);
    }
}
