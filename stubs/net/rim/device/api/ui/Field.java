/*
 * Stand-in for the BlackBerry device's Field (net.rim.device.api.ui), not the real API: one Swing
 * component on a screen. A click on a field focuses it, then goes to its screen's navigationClick.
 */
package net.rim.device.api.ui;

import javax.swing.JComponent;

public class Field {

    /** Style bits: where the field sits across its manager. The stand-in ignores them. */
    public static final long FIELD_LEFT = 0x100000000L;
    public static final long FIELD_RIGHT = 0x200000000L;
    public static final long FIELD_HCENTER = 0x300000000L;

    protected JComponent component;
    Manager manager;
    private FieldChangeListener listener;

    public void setChangeListener(FieldChangeListener listener) {
        this.listener = listener;
    }

    /** True while this field, or a field inside this manager, has the focus. */
    public boolean isFocus() {
        Screen screen = getScreen();
        for (Field field = screen == null ? null : screen.focused; field != null; field = field.manager) {
            if (field == this) {
                return true;
            }
        }
        return false;
    }

    public void setDirty(boolean dirty) {
    }

    public int getPreferredHeight() {
        return component.getPreferredSize().height;
    }

    protected boolean navigationClick(int status, int time) {
        return false;
    }

    protected void fieldChangeNotify(int context) {
        if (listener != null) {
            listener.fieldChanged(this, context);
        }
    }

    /** A click on the field: it takes the focus, then the screen on top gets navigationClick. */
    protected void click() {
        Screen screen = getScreen();
        if (screen != null && screen == UiApplication.getUiApplication().getActiveScreen()) {
            screen.focused = this;
            screen.navigationClick(0, 0);
        }
    }

    private Screen getScreen() {
        Field field = this;
        while (field.manager != null) {
            field = field.manager;
        }
        return field instanceof Manager ? ((Manager) field).screen : null;
    }
}
