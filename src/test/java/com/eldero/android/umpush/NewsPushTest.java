/*
 * Checks where a tapped push notification leads. UmPushNotifyHandler.launchApp gets a UMessage
 * built from a JSON payload and starts WebviewActivity with the extra url, or JSMessageActivity
 * when there are no extras. UmPushMeizuReceiver reads the "content" extra and starts MainActivity
 * marked with offlineMsg. Host.nextStarted is given the activity class each case expects.
 */
package com.eldero.android.umpush;

import android.app.Application;
import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.product.appproject.set.activity.JSMessageActivity;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a push notification: through Umeng's click handler and through the Meizu vendor channel.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPushTest extends HostTest {

    /**
     * A minimal Umeng payload with no extra object; tests add one where they need it.
     */
    private static final String PUSH = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"通知\",\"text\":\"新消息\"}}";
    /**
     * Robolectric's application serves as the context and as the place to inspect started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationWithUrlOpensTheWebPage() throws Exception {
        // The url inside extra is the one WebviewActivity must receive.
        JSONObject push = new JSONObject(PUSH).put("extra", new JSONObject().put("url", Gateway.url() + "web/news.html"));
        new UmPushNotifyHandler().launchApp(app, new UMessage(push));
        assertEquals(Gateway.url() + "web/news.html", Host.nextStarted(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void notificationWithUrlAndOtherExtrasOpensOnlyTheWebPage() throws Exception {
        // A second extra, type news, sits next to the url, and the web page must still open.
        JSONObject push = new JSONObject(PUSH).put("extra", new JSONObject().put("type", "news").put("url", Gateway.url() + "web/news.html"));
        new UmPushNotifyHandler().launchApp(app, new UMessage(push));
        assertEquals(Gateway.url() + "web/news.html", Host.nextStarted(WebviewActivity.class).getStringExtra("url"));
        // After the web page nothing else was started, so the other extra opens no second screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationWithoutExtrasOpensTheMessages() throws Exception {
        new UmPushNotifyHandler().launchApp(app, new UMessage(new JSONObject(PUSH)));
        // Without extras the message list opens; the expected class passed to nextStarted is the
        // check.
        Host.nextStarted(JSMessageActivity.class);
    }

    @Test
    public void vendorChannelOpensHomeWithTheUrl() {
        // The content is JSON whose extra value is itself JSON text, hence the double escaping:
        // the url sits two levels deep.
        Intent push = new Intent().putExtra("content", "{\"extra\":\"{\\\"url\\\":\\\"" + Gateway.url() + "web/notice.html\\\"}\"}");
        new UmPushMeizuReceiver().onReceive(app, push);
        Intent home = Host.nextStarted(MainActivity.class);
        // offlineMsg must be true on a start coming from the vendor channel.
        assertTrue(home.getBooleanExtra("offlineMsg", false));
        assertEquals(Gateway.url() + "web/notice.html", home.getStringExtra("url"));
        // Content with no extra still starts home, and the url extra must then be an empty string.
        new UmPushMeizuReceiver().onReceive(app, new Intent().putExtra("content", "{}"));
        assertEquals("", Host.nextStarted(MainActivity.class).getStringExtra("url"));
    }
}
