/*
 * Test helpers that drive the program's Swing windows from the test thread, as a user would, and
 * run a replacement AV server on loopback. Every read of a component, and every click, goes
 * through onEdt, which runs the work on the event dispatch thread and waits for its result. find
 * walks the component trees of all showing windows, and the label, button, combo box and row
 * helpers are built on it. Screen helpers need start to have run first, and waitFor polls every 50
 * ms for up to ten seconds.
 */
package com.welbetia.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.branotro.welbetia.WelbeTia;
import com.renvanor.util.AppOemInfo;
import com.renvanor.util.StorageDevice;
import com.welbetia.ui.device.DeviceEdit;
import com.welbetia.ui.device.DeviceList;

import avserver.AvServer;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.ListField;

/** Drives the program's window for the tests, as a user would. */
public final class Ui {

    /** What the AV server replacement started by startServer has logged. */
    public static final List<String> serverLog = new CopyOnWriteArrayList<>();

    /**
     * Like Callable<Boolean>, but the check may throw, so lambdas can call top() and the other
     * helpers that throw Exception.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the AV server replacement on a free loopback port; returns the port. */
    public static int startServer(String... dvrs) throws Exception {
        int port = freePort();
        AvServer server = new AvServer(port, dvrs) {
            // Lines go into serverLog, which the server's connection threads append to while tests
            // read it; the copy-on-write list lets both happen without locking.
            protected void log(String line) {
                serverLog.add(line);
            }
        };
        // run loops until accept throws, so the thread is made a daemon to keep it from holding
        // the JVM open after the tests.
        server.setDaemon(true);
        server.start();
        return port;
    }

    /** A loopback port that nothing listens on. */
    public static int freePort() throws Exception {
        // Port 0 lets the system choose a free port, and closing the probe releases it again.
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** Builds the program as main does, with the AV server at port, on an empty store. */
    public static void start(int port) throws Exception {
        new WelbeTia();
        new AppOemInfo().SetServer("127.0.0.1", port);
        clearStore();
        // Builds the program, calls SetServer with the loopback address and the given port,
        // empties the store, then waits for the device list to be on top.
        waitFor(() -> top() instanceof DeviceList);
    }

    public static void clearStore() {
        StorageDevice store = new StorageDevice();
        while (store.getRecordCount() > 0) {
            // loadRecord(0) returns the id of the first record, and deleteRecord removes it; the
            // loop ends when the count reaches zero.
            store.deleteRecord(store.loadRecord(0));
        }
    }

    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            // The condition is checked before any sleep, so one that already holds returns at
            // once; otherwise the assertion fails with "timed out" once 10000 ms have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        // On the event thread the task runs directly, because queuing it and then waiting on that
        // same thread would never finish.
        if (SwingUtilities.isEventDispatchThread()) {
            return task.call();
        }
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeLater(future);
        // An exception thrown by the task comes back from get wrapped in ExecutionException.
        return future.get();
    }

    public static Screen top() throws Exception {
        return onEdt(() -> UiApplication.getUiApplication().getActiveScreen());
    }

    /** The first component of a shown window that matches. */
    public static Component find(Predicate<Component> match) throws Exception {
        return onEdt(() -> {
            List<Component> all = new ArrayList<>();
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    collect(window, all);
                }
            }
            // Windows are taken in getWindows order and each tree is walked parent before
            // children, so "first" means first in that walk; the result is null when nothing
            // matches.
            return all.stream().filter(match).findFirst().orElse(null);
        });
    }

    private static void collect(Component component, List<Component> all) {
        all.add(component);
        // This cast holds for windows and Swing components, which are all Containers; a plain AWT
        // leaf component would throw ClassCastException.
        for (Component child : ((Container) component).getComponents()) {
            collect(child, all);
        }
    }

    public static boolean shows(String text) throws Exception {
        return find(c -> c instanceof JLabel && text.equals(((JLabel) c).getText())) != null;
    }

    public static void click(String text) throws Exception {
        // If no button has this text, find gives null and doClick throws NullPointerException on
        // the event thread, which reaches the test through onEdt as an ExecutionException.
        AbstractButton button = (AbstractButton) find(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
        onEdt(() -> { button.doClick(); return null; });
    }

    /** Types into the edit field with this label. */
    public static void type(String label, String text) throws Exception {
        Component labelled = find(c -> c instanceof JLabel && label.equals(((JLabel) c).getText()));
        // Expects the label and its text field to share a parent, with the field as that parent's
        // second child.
        onEdt(() -> { ((JTextField) labelled.getParent().getComponent(1)).setText(text); return null; });
    }

    public static void pick(String choice) throws Exception {
        // Takes the first combo box found anywhere; a choice that is not in an uneditable box
        // leaves the selection unchanged.
        JComboBox<?> box = (JComboBox<?>) find(c -> c instanceof JComboBox);
        onEdt(() -> { box.setSelectedItem(choice); return null; });
    }

    /** Clicks a row of the device list (60 pixels a row). */
    public static void clickRow(int row) throws Exception {
        // The row area is recognised by its class being nested inside ListField.
        Component rows = find(c -> c.getClass().getEnclosingClass() == ListField.class);
        // The press lands 10 pixels in from the left, at the middle of the row: row 2 gives y = 2
        // * 60 + 30 = 150.
        onEdt(() -> { rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_PRESSED, 0, 0, 10, row * 60 + 30, 1, false)); return null; });
    }

    /** The device list's rows as "name host:port". */
    public static List<String> rows() throws Exception {
        Field elements = DeviceList.class.getDeclaredField("m_DvrListElement");
        elements.setAccessible(true);
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            // Reads DeviceList's private row vector by reflection; in each row, entries 2 and 3
            // are joined. top() is called here on the event thread, so its own onEdt call runs
            // directly. If the screen on top is not a DeviceList, get throws
            // IllegalArgumentException.
            for (Object row : (Vector<?>) elements.get(top())) {
                rows.add(((Vector<?>) row).elementAt(2) + " " + ((Vector<?>) row).elementAt(3));
            }
            return rows;
        });
    }

    /** NEW, the fields of a DVR at 127.0.0.1, Save. */
    public static void fillNewDevice(String name, String port, String user, String password) throws Exception {
        click("NEW");
        // NEW must put DeviceEdit on top at once, since this check does not wait.
        assertTrue(top() instanceof DeviceEdit);
        type("Device Name: ", name);
        type("Host Name: ", "127.0.0.1");
        type("Port Number: ", port);
        type("User Name: ", user);
        type("Password: ", password);
        // No wait follows Save, so callers can still inspect any dialog it opens.
        click("Save");
    }

    public static void addDevice(String name, String port, String user, String password) throws Exception {
        fillNewDevice(name, port, user, password);
        waitFor(() -> top() instanceof DeviceList);
    }
}
