/*
 * Checks the requests a Weex page makes through the "DHRequest" module, plus the signed request
 * that JMASRequest.createSigh sends. Each module test opens WXPageActivity on a page served by the
 * Gateway and calls a module method with JSON text arguments. It collects what the module passes
 * back through the shared JSCallback into results. Answers are read as maps whose "result" key
 * tells success and whose "data" key holds the server payload.
 */
package com.eldero.android.product.config;

import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests of the Weex pages through the module "DHRequest", and the signed JMAS request.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexRequestTest extends HostTest {

    /**
     * JUnit makes a new test instance per test, so this list starts empty in each one.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Each answer the module sends back is added to results in arrival order.
     */
    private final JSCallback callback = results::add;

    @Test
    public void requestPostsToTheGivenUrl() {
        // Posts the notice interface's ids as a JSON object to the Gateway's jpaas endpoint, with
        // an empty header object.
        page().callModuleMethod("DHRequest", "request", "{\"url\":\"" + Gateway.url() + "jpaas/\",\"type\":\"post\","
                + "\"data\":{\"app_id\":\"jmportal\",\"interface_id\":\"weexnotice\"},\"header\":{}}", callback);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(true, result(0).get("result"));
        // The payload is nested: data.data is the list of notices, which must have two entries,
        // the second containing the expected title.
        List<?> notices = (List<?>) ((Map<?, ?>) result(0).get("data")).get("data");
        assertEquals(2, notices.size());
        assertTrue(notices.get(1).toString().contains("社保卡线上申领已开通"));
    }

    @Test
    public void requestJPaaSOfAnUnknownInterfaceFails() {
        // The interface id is not one the server knows, so the answer's result must be false.
        page().callModuleMethod("DHRequest", "requestJPaaS", "{\"appid\":\"jmportal\",\"interfaceid\":\"nosuch\","
                + "\"bizcontent\":{\"page\":1}}", callback);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(false, result(0).get("result"));
    }

    @Test
    public void requestsWhoseArgumentsAreNotJsonAreAnsweredWithAnError() {
        WXSDKInstance page = page();
        // Here data is a form-encoded string instead of a JSON object, and the next call passes
        // non-JSON text as its whole argument; each must still answer, with result false.
        page.callModuleMethod("DHRequest", "request", "{\"url\":\"" + Gateway.url() + "jpaas/\",\"type\":\"post\","
                + "\"data\":\"app_id=jmportal&interface_id=weexnotice\"}", callback);
        page.callModuleMethod("DHRequest", "requestJPaaS", "appid=jmportal&interfaceid=weexnotice", callback);
        // Both calls answer through the same callback, so the wait is for two entries.
        Host.runUntil(() -> results.size() == 2);
        assertEquals(false, result(0).get("result"));
        assertEquals(false, result(1).get("result"));
    }

    @Test
    public void signedRequestAnswersTheInterfaceData() {
        Map<String, String> biz = new HashMap<>();
        biz.put("page", "1");
        // The one-slot array lets the anonymous callback set a value the test reads; it stays null
        // until either method runs.
        String[] answer = {null};
        JMASRequest.createSigh("jmportal", "weexnotice", biz, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure is stored with a "fail " prefix, so the contains check fails and the
                // message shows the reason.
                answer[0] = "fail " + msg;
            }
        });
        Host.runUntil(() -> answer[0] != null);
        // The answer is also the assertion message, so a failure shows what came back.
        assertTrue(answer[0], answer[0].contains("办事大厅周六照常开放"));
    }

    private static WXSDKInstance page() {
        // The page url points at the home view script on the Gateway.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        // mInstance is the Weex instance of the built activity, through which module methods are
        // called.
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        return (Map<String, Object>) results.get(i);
    }
}
