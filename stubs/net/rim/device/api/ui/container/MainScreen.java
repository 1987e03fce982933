/* Stand-in for the BlackBerry device's MainScreen (net.rim.device.api.ui.container), not the real API: a screen with a title line. */
package net.rim.device.api.ui.container;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import net.rim.device.api.ui.Screen;

public class MainScreen extends Screen {

    private final JLabel title = new JLabel();

    public MainScreen() {
        super(new VerticalFieldManager());
        title.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.GRAY));
        component.add(title, BorderLayout.NORTH);
    }

    public MainScreen(long style) {
        this();
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
