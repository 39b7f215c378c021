package com.landatro.hongshimrb.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.landatro.hongshimrb.MainApplication;
import com.landatro.hongshimrb.common.Constant;
import com.zhuxing.frame.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: the app under Robolectric checks the ticket given as -Dticket against the
 * server given as -Dserver. Left out of the plain test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckExample {

    @Test
    public void checkTicket() throws Exception {
        ShadowLog.stream = System.out;
        Context context = MainApplication.getContext();
        SPUtils.put(context, Constant.SERVER_URL, System.getProperty("server"));
        SPUtils.put(context, "ticket", System.getProperty("ticket"));
        System.out.println("request url: " + UrlWrapper.getRequestUrl(UrlWrapper.CHECK_TICKET_SIMPLY, null, null));
        TicketCheckTest.checkTicket();
        String ticket = TicketCheckTest.storedTicket();
        System.out.println(TextUtils.isEmpty(ticket) ? "ticket removed: the server no longer accepts it"
                : "ticket still stored: " + ticket);
    }
}
