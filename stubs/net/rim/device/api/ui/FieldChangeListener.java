/* Stand-in for the BlackBerry device's FieldChangeListener (net.rim.device.api.ui), not the real API. */
package net.rim.device.api.ui;

public interface FieldChangeListener {
    void fieldChanged(Field field, int context);
}
