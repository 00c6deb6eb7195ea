/*
 * Checks the old XG push receiver's handling of a tapped notification. The helper builds the push
 * service's feedback broadcast and checks that the app's message receiver is the first one
 * registered for it. It then calls that receiver directly with the custom JSON. When the JSON has
 * a `yurl`, the push web screen starts with that address and the push-content origin, shows 推送正文
 * and loads the page, and pressing back starts the tab home and closes it. When `yurl` is absent,
 * no activity starts.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.activity.WebviewDIYActivity;
import com.eldero.android.product.application.revision.activity.JSTabActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push click (old): a tapped XG notification whose JSON names a page opens it in the push-content web
 * page under 推送正文, which closes to the tab home; one without a page address opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPushClickTest extends HostTest {

    @Test
    public void clickOpensThePushedPageThatClosesToTheTabHome() {
        String page = Gateway.url() + "web/news.html";
        // The custom content is JSON whose `yurl` names the page; `id` and `isimportant` ride
        // along as the push service would send them.
        click("{\"id\":\"p1\",\"yurl\":\"" + page + "\",\"isimportant\":\"1\"}");

        Intent opened = Host.nextStarted(WebviewDIYActivity.class);
        assertEquals(page, opened.getStringExtra("URL"));
        assertEquals("pushContent", opened.getStringExtra("FROM"));
        // The screen is built from the exact intent the receiver started, so its extras drive the
        // title and the loaded page.
        Activity activity = Robolectric.buildActivity(WebviewDIYActivity.class, opened).setup().get();
        assertEquals("推送正文", ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());
        assertEquals(page, shadowOf((android.webkit.WebView) activity.findViewById(R.id.cordova_webview)).getLastLoadedUrl());

        // With the push-content origin, back leads to the tab home instead of a previous screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.nextStarted(JSTabActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickWithoutAPageOpensNothing() {
        click("{\"id\":\"p2\",\"rstate\":\"1\"}");
        // No `yurl` in the content, so the receiver starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The push service's broadcast for a tapped notification with this custom content, to the app's push receiver. */
    private static void click(String content) {
        // `action_type` 0 together with type "click" marks the broadcast as a tap on the
        // notification.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.TYPE, "click")
                .putExtra("action_type", 0).putExtra("custom_content", content);
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
        // Only the first matching receiver is used, so this check makes sure it is the app's
        // receiver and not some other listener.
        assertEquals(MessageReceiver.class, receivers.get(0).getClass());
        receivers.get(0).onReceive(RuntimeEnvironment.getApplication(), push);
    }
}
