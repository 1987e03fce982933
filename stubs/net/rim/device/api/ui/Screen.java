/*
 * Stand-in for the BlackBerry device's Screen (net.rim.device.api.ui), not the real API: a Swing
 * panel that fills the window. Its fields stack from the top; paintBackground and paint draw
 * behind them on the whole screen area.
 */
package net.rim.device.api.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Screen {

    /** Style bit: the screen has a close action. The stand-in ignores it; Escape reaches every screen's onClose. */
    public static final long DEFAULT_CLOSE = 0x20000L;

    protected final JPanel component;
    private final Manager delegate;
    Field focused;

    public Screen(Manager delegate) {
        this.delegate = delegate;
        delegate.screen = this;
        component = new JPanel(new BorderLayout()) {
            protected void paintComponent(java.awt.Graphics g) {
                super.paintComponent(g);
                Graphics graphics = new Graphics(g, getWidth(), getHeight());
                paintBackground(graphics);
                Screen.this.paint(graphics);
            }
        };
        component.setBackground(Color.WHITE);
        JPanel fields = new JPanel(new BorderLayout());
        fields.setOpaque(false);
        fields.add(delegate.component, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(fields, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        scroll.setBorder(null);
        component.add(scroll, BorderLayout.CENTER);
    }

    public void add(Field field) {
        delegate.add(field);
    }

    public void close() {
        UiApplication.getUiApplication().popScreen(this);
    }

    public void invalidate() {
        component.repaint();
    }

    protected void paint(Graphics graphics) {
    }

    protected void paintBackground(Graphics graphics) {
    }

    /** Hands the click to the focused field. */
    protected boolean navigationClick(int status, int time) {
        return focused != null && focused.navigationClick(status, time);
    }

    protected boolean keyChar(char key, int status, int time) {
        return false;
    }

    /** The device's Close: by default the screen closes. */
    public boolean onClose() {
        close();
        return true;
    }

    protected void onExposed() {
    }

    protected void onUiEngineAttached(boolean attached) {
    }
}
