package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social-security card hall: the page's EsscPlugin gets a sign token and opens the SDK's H5 hall
 * (ESSCMainActivity); the hall's page calls the native side through the "Native" JS interface.
 */
@RunWith(RobolectricTestRunner.class)
public class EsscHallTest extends HostTest {

    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;

    @Test
    public void hallOpensWithTheSignTokenAndItsResultIsFiled() {
        ESSCMainActivity hall = openHall();
        int filed = Gateway.records("khdzyjk/sbkqfsc").size();
        hall.esscJSCallNativeActionType("{\"actionType\":\"001\",\"signNo\":\"SN3201002\",\"callBack\":\"done\"}");
        Host.runUntil(hall::isFinishing);
        assertEquals(filed + 1, Gateway.records("khdzyjk/sbkqfsc").size());
    }

    @Test
    public void phoneInfoGoesBackToTheNamedCallback() {
        ESSCMainActivity hall = openHall();
        hall.esscJSCallNativePhoneInfo("{\"callBack\":\"phone\"}");
        Host.runUntil(() -> String.valueOf(shadowOf((WebView) hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content))
                .getLastLoadedUrl()).startsWith("javascript:"));
        String js = shadowOf((WebView) hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Hybrid.phone('{"));
        assertTrue(js, js.contains("\"versionPASDK\":\"\""));
    }

    @Test
    public void closingTheHallFilesNothing() {
        ESSCMainActivity hall = openHall();
        int filed = Gateway.records("khdzyjk/sbkqfsc").size();
        hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.iv_back).performClick();
        assertTrue(hall.isFinishing());
        assertEquals(filed, Gateway.records("khdzyjk/sbkqfsc").size());
    }

    /** esscSign on the counted web page, then the hall the plugin starts. */
    private ESSCMainActivity openHall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        plugins.exec("EsscPlugin", "esscSign", "cb0", "[\"张三\",\"320102199001011234\",\"u-zhangsan\"]");
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && ESSCMainActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName()));
        Intent started = Host.nextStarted(ESSCMainActivity.class);
        assertEquals(Gateway.url() + "essc/main?essc-token-1", started.getStringExtra("url"));
        ActivityController<ESSCMainActivity> hall = Robolectric.buildActivity(ESSCMainActivity.class, started).setup();
        assertEquals(started.getStringExtra("url"), shadowOf((WebView) hall.get().findViewById(
                hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getLastLoadedUrl());
        return hall.get();
    }
}
