/*
 * Drives the message centre and the system-notice screen through their vipay routes under
 * Robolectric, answering each server path with a canned rule registered before the route is
 * opened. The paid list always has the two rows B100 and B200. After each click on a row view,
 * found by adapter position, the tests check three things: what some request carried (sentWith),
 * which screen was started, and how many items the adapter holds once the server has answered.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.module.home.ui.MessageDetailActivity;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Messages: the message centre opened by its route with the paid list the server sends, a row
 * deleted and a row opened (marked read), a system notice opened by its route; and a delete the
 * server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * The full answer envelope with code 00000 and two paid-message rows; the delete tests click
     * position 0, which is B100, and the open step clicks position 1.
     */
    private static final String PAID = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"list\":["
            + "{\"businessNo\":\"B100\",\"content\":\"Paid at Cafe\",\"title\":\"Cafe $2.00\",\"currency\":\"USD\","
            + "\"amount\":\"200\",\"incomeFlag\":\"-\",\"type\":10,\"tradeTime\":1700000000000},"
            + "{\"businessNo\":\"B200\",\"content\":\"Paid at Shop\",\"title\":\"Shop $5.00\",\"currency\":\"USD\","
            + "\"amount\":\"500\",\"incomeFlag\":\"-\",\"type\":10,\"tradeTime\":1700000100000}]}}";
    /**
     * Success with empty data, served to both the delete and the mark-read calls, so the app gets
     * nothing back but the success code.
     */
    private static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{}}";

    @Before
    public void setUp() throws Exception {
        signedInMock();
    }

    @Test
    public void paidMessagesListDeleteAndOpen() throws Exception {
        rule("user/message/queryMessList.do", PAID);
        rule("user/message/delMessage.do", OK);
        rule("user/message/updateReadStatus.do", OK);
        // Three unread messages are stored first, so the final check that opening a row brings the
        // count to 0 shows a real change and not an untouched zero.
        UserPrefs.saveCurrentUserMessage(3);

        Activity activity = route("vipay://message");
        assertTrue(activity instanceof MessageActivity);
        // Gives the list request time to be answered and bound before the adapter count is read.
        settle(1500);
        RecyclerView list = list(activity, R.id.rc_paid_msg);
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete the first row: the app sends its business number and the list follows the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        settle(1500);
        assertTrue(sentWith("\"businessNo\":\"B100\""));

        // Open a row: the bill detail starts and the message is marked read.
        list = list(activity, R.id.rc_paid_msg);
        // The list is looked up again after the delete, and since the query rule still answers
        // PAID, position 1 is still there to open.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillsDetailActivity.class.getName(), detail.getComponent().getClassName());
        settle(1500);
        // The mark-read request is recognised only by a lastTime key in its body; the stored
        // unread count is then expected back at zero.
        assertTrue(sentWith("\"lastTime\""));
        assertEquals(0, UserPrefs.getCurrentUserMessage());
    }

    @Test
    public void systemNoticeOpensByRoute() {
        Activity detail = route("vipay://notificationDetails?title=Maintenance&time=1700000000000&content=Tonight");
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("Maintenance", ((TextView) detail.findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("Tonight", ((TextView) detail.findViewById(R.id.msg_content_tv)).getText().toString());
    }

    @Test
    public void refusedDeleteKeepsTheRowAndTells() throws Exception {
        rule("user/message/queryMessList.do", PAID);
        // The delete answer has a code other than 00000 and no data, so it must not be taken as a
        // success.
        rule("user/message/delMessage.do", "{\"rspCd\":\"U1001\",\"rspInf\":\"Message not found\"}");

        Activity activity = route("vipay://message");
        settle(1500);
        RecyclerView list = list(activity, R.id.rc_paid_msg);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        settle(1500);
        // The list is looked up afresh; two rows means the refused delete removed nothing, and the
        // latest dialog must be showing.
        assertEquals(2, list(activity, R.id.rc_paid_msg).getAdapter().getItemCount());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
