/* Stand-in for the BlackBerry device's HorizontalFieldManager (net.rim.device.api.ui.container), not the real API: fields in a row. */
package net.rim.device.api.ui.container;

import javax.swing.BoxLayout;

import net.rim.device.api.ui.Manager;

public class HorizontalFieldManager extends Manager {

    public HorizontalFieldManager() {
        super(BoxLayout.X_AXIS);
    }

    public HorizontalFieldManager(long style) {
        this();
    }
}
