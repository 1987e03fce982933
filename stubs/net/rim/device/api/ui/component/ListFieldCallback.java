/* Stand-in for the BlackBerry device's ListFieldCallback (net.rim.device.api.ui.component), not the real API. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Graphics;

public interface ListFieldCallback {
    void drawListRow(ListField list, Graphics graphics, int index, int y, int width);

    Object get(ListField list, int index);

    int indexOfList(ListField list, String prefix, int start);

    int getPreferredWidth(ListField list);
}
