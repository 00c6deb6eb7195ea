/*
 * Covers the message centre and the subscription list. Each list is opened in a fresh activity and
 * waited on until its adapter holds the expected number of rows. The actions are then checked
 * against the requests recorded by Gateway. Before any row is touched, the row helper lays out the
 * RecyclerView so that its view holders exist.
 */
package com.eldero.android.product.appproject.set;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.JSLoginActivity;
import com.eldero.android.product.appproject.set.activity.JSMessageActivity;
import com.eldero.android.product.appproject.set.activity.JSSubscriptionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The message centre (list, delete) and the subscriptions to app messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMessageTest extends HostTest {

    @Test
    public void messagesListAndDeleteOne() {
        // Signed in, the list holds two personal messages, unlike the single public one seen when
        // signed out.
        SettingsScreenTest.signIn("zhangsan", "Test1234");
        RecyclerView list = messages(2);
        assertEquals("社保缴费提醒", text(list, 0, R.id.tv_msg_big_title));
        row(list, 0).findViewById(R.id.rl_delete).performClick();
        Host.runUntil(() -> list.getAdapter().getItemCount() == 1);
        // The delete request must name the first message by its iid, "m1".
        assertEquals("m1", Gateway.records("jms/removemsgweb").get(0).optString("iid"));
        assertEquals("公积金到账", text(list, 0, R.id.tv_msg_big_title));
        // A newly opened list holds one message, so the deletion reached the server and not only
        // the adapter.
        assertEquals("公积金到账", text(messages(1), 0, R.id.tv_msg_big_title));
    }

    /** The message centre's list once it holds so many messages */
    private static RecyclerView messages(int count) {
        // Each call builds a new activity and starts a new load, so a later call sees the server's
        // current state.
        RecyclerView list = Robolectric.buildActivity(JSMessageActivity.class).setup().get().findViewById(R.id.rv_message);
        // Waits for an exact count. A list that settles on a different size keeps the wait from
        // ending.
        Host.runUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void signedOutSeesThePublicMessagesAndTopRightAsksToSignIn() {
        // With no sign-in, the list holds exactly one message.
        assertEquals("系统维护通知", text(messages(1), 0, R.id.tv_msg_big_title));
        JSMessageActivity activity = Robolectric.buildActivity(JSMessageActivity.class).setup().get();
        // The right button lives in a widget module's top bar, so its id comes from that module's
        // R class.
        activity.findViewById(R.id.top_toolbar).findViewById(com.eldero.android.widget.R.id.top_bar_right).performClick();
        Host.nextStarted(JSLoginActivity.class);
    }

    @Test
    public void tapSubscribesToAnApp() {
        SettingsScreenTest.signIn("zhangsan", "Test1234");
        RecyclerView list = subscriptions();
        // Position 1 is the second of the two apps, and its label is checked before it is tapped.
        assertEquals("公积金", text(list, 1, R.id.tv_subscribe_name));
        row(list, 1).findViewById(R.id.iv_subscribe).performClick();
        Host.runUntil(() -> !Gateway.records("jms/subscriptionweb").isEmpty());
        List<JSONObject> sent = Gateway.records("jms/subscriptionweb");
        // A subscription request carries the app code, state "1" for subscribing and the MD5 of
        // the card id set by signIn.
        assertEquals("gjj", sent.get(0).optString("appcode"));
        assertEquals("1", sent.get(0).optString("state"));
        assertEquals(EncryptUtils.encryptMD5ToString("320102199001011234"), sent.get(0).optString("idcard"));
        // Opened again, the app shows as subscribed: a tap now cancels.
        row(subscriptions(), 1).findViewById(R.id.iv_subscribe).performClick();
        Host.runUntil(() -> sent.size() == 2);
        assertEquals("0", sent.get(1).optString("state"));
    }

    private static RecyclerView subscriptions() {
        RecyclerView list = Robolectric.buildActivity(JSSubscriptionActivity.class).setup().get().findViewById(R.id.rv_subscription);
        // Two apps are expected, so position 1 in the tests is always the last row.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static android.view.View row(RecyclerView list, int position) {
        // Without a measure and a layout pass, the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition returns null. The 1080x1920 bounds make room for the
        // rows these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
