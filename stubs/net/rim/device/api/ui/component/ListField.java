/*
 * Stand-in for the BlackBerry device's ListField (net.rim.device.api.ui.component), not the real
 * API: rows drawn by the callback; a click selects the row and focuses the list.
 */
package net.rim.device.api.ui.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class ListField extends Field {

    private ListFieldCallback callback;
    private int rowHeight = 20;
    private int size;
    private int selected = -1;

    public ListField() {
        component = new Rows();
        component.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getY() / rowHeight < size) {
                    selected = e.getY() / rowHeight;
                    component.repaint();
                    click();
                }
            }
        });
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setCallback(ListFieldCallback callback) {
        this.callback = callback;
    }

    public void setSize(int size) {
        this.size = size;
        selected = Math.min(selected, size - 1);
        component.revalidate();
        component.repaint();
    }

    public int getSelectedIndex() {
        return selected;
    }

    private class Rows extends JComponent {
        public Dimension getPreferredSize() {
            return new Dimension(callback.getPreferredWidth(ListField.this), size * rowHeight);
        }

        protected void paintComponent(java.awt.Graphics g) {
            if (selected >= 0) {
                g.setColor(new Color(0xC8DCF0));
                g.fillRect(0, selected * rowHeight, getWidth(), rowHeight);
            }
            Graphics graphics = new Graphics(g, getWidth(), getHeight());
            for (int i = 0; i < size; i++) {
                callback.drawListRow(ListField.this, graphics, i, i * rowHeight, getWidth());
            }
        }
    }
}
