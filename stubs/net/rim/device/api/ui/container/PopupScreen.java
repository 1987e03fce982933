/* Stand-in for the BlackBerry device's PopupScreen (net.rim.device.api.ui.container), not the real API: shown in a small window over the screens below. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class PopupScreen extends Screen {

    public PopupScreen(Manager delegate) {
        super(delegate);
        component.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.GRAY));
    }
}
