/*
 * Opens MsgSettingActivity after saving a user and works on its two-row list of apps. A tap on a
 * row posts to the gateway's subscription endpoint, and the test reads that request back through
 * Gateway.records. With an empty mobile number, the tap shows a toast and posts nothing.
 */
package com.eldero.android.message.setting;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Message subscription settings: the apps with their state; a tap subscribes; no phone number, no change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMsgSettingTest extends HostTest {

    @Test
    public void tapSubscribesToAnApp() {
        signIn("13800000000");
        RecyclerView list = open();
        // Row 1 starts unsubscribed. After the tap, the last recorded request must carry that
        // row's app code, state "1", and the MD5 of the id number rather than the raw number. A
        // newly opened list must then show the row as subscribed.
        assertEquals("未订阅", ((TextView) row(list, 1).findViewById(R.id.msg_setting_state)).getText().toString());
        row(list, 1).performClick();
        Host.runUntil(() -> !Gateway.records("jms/subscription").isEmpty());
        JSONObject sent = Gateway.records("jms/subscription").get(Gateway.records("jms/subscription").size() - 1);
        assertEquals("gjj", sent.optString("appcode"));
        assertEquals("1", sent.optString("state"));
        assertEquals(EncryptUtils.encryptMD5ToString("320102199001011234"), sent.optString("idcard"));
        assertEquals("已订阅", ((TextView) row(open(), 1).findViewById(R.id.msg_setting_state)).getText().toString());
    }

    @Test
    public void withoutPhoneNumberNothingIsSent() {
        signIn("");
        RecyclerView list = open();
        // Counting the records before the tap and comparing the count afterwards proves no request
        // was sent, whatever earlier tests recorded.
        int sent = Gateway.records("jms/subscription").size();
        row(list, 0).performClick();
        assertEquals("您的账户未绑定手机号，无法使用该功能", Host.toast());
        assertEquals(sent, Gateway.records("jms/subscription").size());
    }

    private static RecyclerView open() {
        MsgSettingActivity activity = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.msg_setting_rv);
        // The adapter is filled from a gateway reply, so the list is only usable once it holds
        // both rows.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static void signIn(String mobile) {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("zhangsan", "Test1234"));
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setMobile(mobile);
        user.setPapersnumber("320102199001011234");
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    private static android.view.View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its view
        // holders. Without this, findViewHolderForAdapterPosition finds no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
