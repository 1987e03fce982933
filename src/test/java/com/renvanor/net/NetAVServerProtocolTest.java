/*
 * Sends one device-info request through NetAVServerProtocol to a loopback port and checks which
 * status the protocol reports through its blocking status callback. With no listener on the port
 * the send should fail. With the replacement AV server running, the request's password 1234
 * matches no DVR (the server knows only "other"), so the server closes without replying and the
 * receive should fail. The helper keeps the first status in a one-slot queue and waits up to ten
 * seconds for it.
 */
package com.renvanor.net;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.branotro.welbetia.WelbeTia;
import com.renvanor.util.AppOemInfo;
import com.renvanor.util.AppRequest;
import com.renvanor.util.UiCallback;
import com.welbetia.ui.Ui;

/** The error paths that saving a device and the live view rest on. */
public class NetAVServerProtocolTest {

    @BeforeClass
    public static void start() {
        // The protocol shows its network alerts through the program's event thread.
        new WelbeTia();
    }

    @Test
    public void nothingListeningFailsTheSend() throws Exception {
        // freePort closes its probe socket before returning, so nothing listens on this port when
        // the request is sent.
        assertEquals(UiCallback.STATUS_SEND_FAILED, statusOfInfoRequest(Ui.freePort()));
    }

    @Test
    public void serverClosingBeforeAReplyFailsTheReceive() throws Exception {
        int port = Ui.startServer("127.0.0.1:9000:admin:other:16:DVR");
        assertEquals(UiCallback.STATUS_RECIEVE_FAILED, statusOfInfoRequest(port));
    }

    private static int statusOfInfoRequest(int port) throws Exception {
        new AppOemInfo().SetServer("127.0.0.1", port);
        AppRequest request = new AppRequest(true);
        request.setDeviceInfo("127.0.0.1", "9000", "admin", "1234");
        final BlockingQueue<Integer> statuses = new ArrayBlockingQueue<>(1);
        new NetAVServerProtocol(request, new UiCallback() {
            public int CallbackBlockForStatus(int status) {
                // add, not offer: a second status would overflow the one-slot queue and throw
                // IllegalStateException from inside the callback.
                statuses.add(status);
                return 0;
            }

            public int CallbackBlockForData(byte[] data, int length) {
                return 0;
            }

            public int CallbackNonBlockForData(byte[] data, int length) {
                return 0;
            }

            public int CallbackNonBlockForStatus(int status) {
                return 0;
            }
        }).connectionStart();
        // If no status arrives within ten seconds, poll gives null, and unboxing it to int throws
        // NullPointerException, which fails the test.
        return statuses.poll(10, TimeUnit.SECONDS);
    }
}
