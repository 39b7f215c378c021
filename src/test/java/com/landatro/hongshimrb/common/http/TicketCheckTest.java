/*
 * Runs the ticket check against a local records server that accepts only the ticket good. It then
 * drives the main looper so the answer's callback runs, and checks whether the stored ticket
 * survived. checkTicket and storedTicket are static so the manual example class can reuse them.
 */
package com.landatro.hongshimrb.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landatro.hongshimrb.MainApplication;
import com.landatro.hongshimrb.common.Constant;
import com.sun.net.httpserver.HttpServer;
import com.zhuxing.frame.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import records.RecordsServer;

@RunWith(RobolectricTestRunner.class)
public class TicketCheckTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the server setting.
        server = RecordsServer.start(0, "good");
        SPUtils.put(MainApplication.getContext(), Constant.SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/records-webapp");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the check and lets the main looper handle its answer. */
    static void checkTicket() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Draining first keeps tasks queued earlier from being taken for the answer.
        main.idle();
        UrlWrapper.CheckTicketSimply();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s until the worker posts its callback, which makes the
        // looper non-idle.
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("no answer reached the main looper", main.isIdle());
        // Running the callback here is what may remove the ticket.
        main.idle();
    }

    static String storedTicket() {
        return (String) SPUtils.get(MainApplication.getContext(), "ticket", "");
    }

    @Test
    public void ticketTheServerKnowsStaysStored() throws Exception {
        SPUtils.put(MainApplication.getContext(), "ticket", "good");
        checkTicket();
        assertEquals("good", storedTicket());
    }

    @Test
    public void ticketTheServerNoLongerKnowsIsRemoved() throws Exception {
        SPUtils.put(MainApplication.getContext(), "ticket", "stale");
        checkTicket();
        assertEquals("", storedTicket());
    }

    @Test
    public void withNoServerListeningTheTicketStays() throws Exception {
        // The connection now fails, so the failure callback runs and the ticket is kept.
        server.stop(0);
        SPUtils.put(MainApplication.getContext(), "ticket", "stale");
        checkTicket();
        assertEquals("stale", storedTicket());
    }
}
