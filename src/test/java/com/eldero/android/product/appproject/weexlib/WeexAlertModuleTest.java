/*
 * Calls Weex module methods on the instance of a WXPageActivity opened on the home script and
 * checks their effects: stored preferences, RxBus events, started activities, toasts and callback
 * payloads. The JSCallback adds every result to results in arrival order, and result casts one
 * entry to a map. page builds and sets up a new activity on each call, so each module call runs on
 * a fresh instance.
 */
package com.eldero.android.product.appproject.weexlib;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.SpeechActivity;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex modules "JSWeexModule" (AlertModule: the city the home shows, the device's data, network identity) and
 * "auth" (SweepFaceModule: the face check).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexAlertModuleTest extends HostTest {

    /**
     * Payloads are kept in callback order, so tests read them by index.
     */
    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void changeSiteStoresTheCityAndTellsTheHome() {
        List<Object> events = new ArrayList<>();
        // The subscription is made before the call so that exactly one "changeSite" event is seen.
        RxBus.getInstace().toObservable("changeSite").subscribe(events::add);
        // The JSON argument's cityname and citycode are stored as the preferences siteName and
        // siteCode.
        page().callModuleMethod("JSWeexModule", "changeSite", "{\"cityname\":\"苏州市\",\"citycode\":\"320500\"}", callback);
        assertEquals("苏州市", SPUtils.init().getString("siteName"));
        assertEquals("320500", SPUtils.init().getString("siteCode"));
        assertEquals(1, events.size());
    }

    @Test
    public void equipmentInfoGivesTheDeviceIdAndVersion() throws JSONException {
        page().callModuleMethod("JSWeexModule", "getEquipmentInfo", callback);
        // The "data" entry holds a JSON string, so it is parsed again to read equipment and
        // version.
        JSONObject info = new JSONObject(String.valueOf(result(0).get("data")));
        assertEquals(PhoneUtils.getUUID(), info.getString("equipment"));
        // The expected version is fixed here and must follow the version the app reports.
        assertEquals("6.0.3", info.getString("version"));
    }

    @Test
    public void openSpeechStartsTheSpeechSearchOfTheSite() {
        page().callModuleMethod("JSWeexModule", "openSpeech", "{\"webid\":\"320500\"}", callback);
        Intent speech = Host.nextStarted(SpeechActivity.class);
        // Speech search is started with speechFrom "2" and the webid passed on as speechWebid.
        assertEquals("2", speech.getStringExtra("speechFrom"));
        assertEquals("320500", speech.getStringExtra("speechWebid"));
    }

    @Test
    public void shareAlertOpensTheMatterWithTheUsersTicket() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        // lastClickTime is zeroed and two seconds are waited before the call, so click timing left
        // in ScreenOperationUtil by earlier tests does not affect it.
        ReflectionHelpers.setStaticField(ScreenOperationUtil.class, "lastClickTime", 0L);
        Host.wait(Duration.ofSeconds(2));
        String url = Gateway.url() + "web/declare.html";
        page().callModuleMethod("JSWeexModule", "shareAlert", "{\"shareUrl\":\"" + url + "\",\"title\":\"办件查询\","
                + "\"need_login\":\"1\",\"dept_yw_reg_no\":\"D01\",\"iddept_yw_inf\":\"I02\"}", callback);
        // The dialog shareAlert shows is answered through its update_cancle button. The view
        // intent follows asynchronously, so the application's started activities are polled.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_cancle).performClick();
        Intent[] opened = {null};
        Host.runUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The matter URL gains the gateway ticket and the department fields, for example url +
        // "?ticket=TKab1&declarebm=D01&declareid=I02".
        assertTrue(opened[0].getDataString(), opened[0].getDataString().matches(
                java.util.regex.Pattern.quote(url) + "\\?ticket=TK\\w+&declarebm=D01&declareid=I02"));
    }

    @Test
    public void identityLoginEndsInTheIdentityServiceRefusal() {
        page().callModuleMethod("JSWeexModule", "identityLogin", callback);
        // identityLogin answers later, so the test waits for the first callback, which carries
        // result false and the service-unavailable message.
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(false, result(0).get("result"));
        assertEquals("网络身份认证服务不可用", result(0).get("msg"));
    }

    @Test
    public void faceCheckAsksForLoginFirst() {
        // No user is saved here, so the face check stops at the login toast.
        page().callModuleMethod("auth", "authWithFace", "{\"name\":\"张三\",\"idcard\":\"320102199001011234\"}", callback);
        assertEquals("请先登录", Host.toast());
    }

    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        return (Map<String, Object>) results.get(i);
    }
}
