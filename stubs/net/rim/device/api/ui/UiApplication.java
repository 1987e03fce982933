/*
 * Stand-in for the BlackBerry device's UiApplication (net.rim.device.api.ui), not the real API:
 * the device's screen stack shown in one Swing window, with the Swing event thread as the event
 * thread. A popup screen on top of the stack is shown in a small window over it. Loading this
 * class also hooks up MicroEmulator's record stores and sockets, as the device would have them.
 */
package net.rim.device.api.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javax.microedition.io.Connection;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.container.PopupScreen;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.util.FileRecordStoreManager;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorImpl;

public class UiApplication {

    private static UiApplication app;

    private final ArrayList<Screen> screens = new ArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);
    private JFrame frame;
    private JPanel content;
    private JDialog popup;

    static {
        // Record stores are files in the folder named by the system property welbetia.store.
        final FileRecordStoreManager stores = new FileRecordStoreManager() {
            protected File getSuiteFolder() {
                return new File(System.getProperty("welbetia.store",
                        new File(System.getProperty("user.home"), ".welbetia").getPath()));
            }
        };
        MicroEmulator emulator = new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return stores; }
            public Launcher getLauncher() { return null; }
            public String getAppProperty(String key) { return null; }
            public InputStream getResourceAsStream(String name) { return null; }
            public void notifyDestroyed(MIDletContext context) { }
            public void destroyMIDletContext(MIDletContext context) { }
            public int checkPermission(String permission) { return 1; }
            public boolean platformRequest(String url) { return false; }
        };
        stores.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
        // The device's socket options (";deviceside=true;interface=wifi") are cut off.
        ImplFactory.registerGCF("socket", new ConnectorImpl() {
            public Connection open(String name, int mode, boolean timeouts) throws IOException {
                int options = name.indexOf(';');
                return super.open(options < 0 ? name : name.substring(0, options), mode, timeouts);
            }
        });
    }

    public UiApplication() {
        app = this;
        invokeAndWait(() -> {
            frame = new JFrame(ApplicationDescriptor.currentApplicationDescriptor().getName());
            content = new JPanel(new BorderLayout());
            content.setPreferredSize(new Dimension(Display.getWidth(), Display.getHeight()));
            frame.setContentPane(content);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    ended.countDown();
                }
            });
            frame.setResizable(false);
            frame.pack();
            frame.setVisible(true);
        });
        // A typed character in the window goes to the top screen first; the field gets it only
        // when keyChar returns false. Escape stands for the device's Close and asks onClose.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e ->
                SwingUtilities.getRoot(e.getComponent()) == frame && getActiveScreen() != null
                        && (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE
                                ? getActiveScreen().onClose()
                                : e.getID() == KeyEvent.KEY_TYPED && getActiveScreen().keyChar(e.getKeyChar(), 0, 0)));
    }

    public static UiApplication getUiApplication() {
        return app;
    }

    public static UiApplication getApplication() {
        return app;
    }

    public Screen getActiveScreen() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    public void pushScreen(final Screen screen) {
        invokeAndWait(() -> {
            screens.add(screen);
            show();
            screen.onUiEngineAttached(true);
        });
    }

    /** Takes the screen off the stack; the screen that comes to the top is told it is exposed. */
    void popScreen(Screen screen) {
        boolean wasOnTop = screen == getActiveScreen();
        if (!screens.remove(screen)) {
            return;
        }
        screen.onUiEngineAttached(false);
        if (screens.isEmpty()) {
            frame.dispose();
            return;
        }
        show();
        if (wasOnTop) {
            getActiveScreen().onExposed();
        }
    }

    private void show() {
        if (popup != null) {
            popup.dispose();
            popup = null;
        }
        Screen top = getActiveScreen();
        int base = screens.size() - 1;
        while (base > 0 && screens.get(base) instanceof PopupScreen) {
            base--;
        }
        content.removeAll();
        content.add(screens.get(base).component);
        content.revalidate();
        content.repaint();
        if (top instanceof PopupScreen) {
            popup = new JDialog(frame);
            popup.setContentPane(top.component);
            popup.pack();
            popup.setLocationRelativeTo(frame);
            popup.setVisible(true);
        }
    }

    /** Runs until the last screen is closed or the window is closed, then ends the program. */
    public void enterEventDispatcher() {
        try {
            ended.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.exit(0);
    }

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public void invokeAndWait(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
