/*
 * Drives the promotion-code screen as a signed-in user and checks its two input checks in order,
 * and then a successful submit. The user's token comes from a real gateway login, and the screen
 * is used only once its submit section is visible. An empty area is refused first. After a
 * province and then a city are picked in the popup, a five-character code is refused. A
 * six-character code is then sent with the city, and the test checks both the sent record and the
 * screen's switch to showing the filled code.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promotion code: the area is required and the code must have six characters; a code sent with
 * the chosen city reaches the gateway and is then shown as the user's filled code.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPromoCodeTest extends HostTest {

    @Test
    public void sendsTheCodeWithTheChosenCity() {
        UserInfoBean user = new UserInfoBean();
        // The token is a real gateway login, so the submit that follows is made by an
        // authenticated user.
        user.setToken(Host.login("wangwu", "Wang12345"));
        user.setLoginname("wangwu");
        user.setUuid("u-wangwu");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);

        ShareToFriendActivity activity = Robolectric.buildActivity(ShareToFriendActivity.class).setup().get();
        // The submit section appears only after the screen's own load finishes; tapping earlier
        // would find it hidden.
        Host.runUntil(() -> activity.findViewById(R.id.ll_submit_tjm).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_submit).performClick();
        // With no area picked, the area check fires before any code check, even though the code
        // field is still empty.
        assertEquals("请选择地区", Host.toast());

        activity.findViewById(R.id.rl_01).performClick();
        ListView picker = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 0 picks the province; the same popup list then holds that province's cities, so
        // the next tap at position 1 picks a city, and its code fills the city code label.
        picker.performItemClick(null, 0, 0);
        assertEquals("南京市", picker.getItemAtPosition(1));
        picker.performItemClick(null, 1, 0);
        assertEquals("320100", ((TextView) activity.findViewById(R.id.city_code_txt)).getText().toString());

        EditText code = activity.findViewById(R.id.input_tgm);
        // Five characters: the length check refuses it before anything reaches the gateway.
        code.setText("AB12C");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请正确输入六位推广码", Host.toast());

        // Baseline for the submit records, so `get(before)` below reads the record this submit
        // adds.
        int before = Gateway.records("jmas/submittgm").size();
        code.setText("AB12CD");
        activity.findViewById(R.id.btn_submit).performClick();
        // Success is seen when the filled-code field shows the sent code; only then are the "mine"
        // section and the record checked.
        Host.runUntil(() -> "AB12CD".equals(((TextView) activity.findViewById(R.id.input_code)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mine_tjr).getVisibility());
        JSONObject sent = Gateway.records("jmas/submittgm").get(before);
        assertEquals("南京市", sent.optString("cityname"));
        // The province picked first travels as the district, alongside the city name.
        assertEquals("江苏省", sent.optString("citydistrict"));
        assertEquals("u-wangwu", sent.optString("userid"));
    }
}
