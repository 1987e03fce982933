/* Stand-in for the BlackBerry device's DialogClosedListener (net.rim.device.api.ui.component), not the real API. */
package net.rim.device.api.ui.component;

public interface DialogClosedListener {
    void dialogClosed(Dialog dialog, int choice);
}
