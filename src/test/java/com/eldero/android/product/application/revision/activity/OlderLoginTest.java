/*
 * Drives the older login screen by filling its two fields and clicking login. The result is read
 * back through the user service that ARouter resolves, and through the LoginEvent types posted on
 * EventBus. In the success case the test instance itself subscribes and collects the event types,
 * in order, in a list. The refusal case checks the toasts and that no login name was stored.
 */
package com.eldero.android.product.application.revision.activity;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The older login screen: the gateway's account signs in by its mobile number and is stored; an empty name and a wrong
 * password are refused. The name field keeps digits only (the screen's own filter).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginTest extends HostTest {

    /**
     * Filled by onEvent; only the success test registers, so the list stays empty in the other
     * test.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        events.add(event.getType());
    }

    @Test
    public void personalAccountSignsInAndIsKept() {
        // Registered before the screen is built, so no event posted during login is missed.
        EventBus.getDefault().register(this);
        JSRevisionLoginActivity login = Robolectric.buildActivity(JSRevisionLoginActivity.class).setup().get();
        login(login, "13800000000", "Test1234");
        // Login finishes the screen later, so the test waits instead of checking at once.
        Host.runUntil(login::isFinishing);
        UserInfoBean user = ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo();
        assertEquals("zhangsan", user.getLoginname());
        assertEquals("u-zhangsan", user.getUuid());
        // Exactly one event, of type jislogin, must have been posted.
        assertEquals("[jislogin]", events.toString());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void emptyNameAndWrongPasswordAreRefused() {
        JSRevisionLoginActivity login = Robolectric.buildActivity(JSRevisionLoginActivity.class).setup().get();
        // A space is not a digit, so the field's filter leaves the name empty and the empty-name
        // toast follows.
        login(login, " ", "Test1234");
        assertEquals("请输入您的账户名", Host.toast());

        login(login, "13800000000", "wrong");
        // The refusal toast comes only after the request, so the test waits for it.
        Host.runUntil(() -> "用户名或密码错误".equals(Host.toast()));
        assertFalse(login.isFinishing());
        UserInfoBean user = ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo();
        // Passes whether no user is stored or the stored user has no login name.
        assertNull(user == null ? null : user.getLoginname());
    }

    /**
     * Sets both fields and taps login; the click-time reset makes repeated calls within one test
     * count as separate taps.
     */
    private static void login(JSRevisionLoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L); // a later tap, no double tap
        login.findViewById(R.id.user_to_login).performClick();
    }
}
