/*
 * Stand-in for the BlackBerry device's Dialog (net.rim.device.api.ui.component), not the real
 * API: a popup screen with a message and a button for each choice. Picking choice i closes it and
 * hands values[i] to the listener.
 */
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class Dialog extends PopupScreen {

    private DialogClosedListener listener;

    public Dialog(String message, Object[] choices, int[] values, int defaultChoice, Bitmap bitmap) {
        super(new VerticalFieldManager());
        add(new LabelField(message));
        HorizontalFieldManager buttons = new HorizontalFieldManager();
        for (int i = 0; i < choices.length; i++) {
            final int value = values[i];
            ButtonField button = new ButtonField(String.valueOf(choices[i]));
            button.setChangeListener((field, context) -> {
                close();
                if (listener != null) {
                    listener.dialogClosed(this, value);
                }
            });
            buttons.add(button);
        }
        add(buttons);
    }

    public void setDialogClosedListener(DialogClosedListener listener) {
        this.listener = listener;
    }

    public void show() {
        UiApplication.getUiApplication().pushScreen(this);
    }

    public static void alert(String message) {
        new Dialog(message, new Object[] { "OK" }, new int[] { 0 }, 0, null).show();
    }
}
