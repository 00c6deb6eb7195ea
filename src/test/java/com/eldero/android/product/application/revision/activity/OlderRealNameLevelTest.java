package com.eldero.android.product.application.revision.activity;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name levels: the signed-in user's level comes from the gateway; level 4 before level 3 is
 * refused; level 3 opens the real-name page with a fresh ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRealNameLevelTest extends HostTest {

    @Test
    public void showsTheLevelAndOpensTheRealNamePage() throws InterruptedException {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("wangwu", "Wang12345"));
        user.setLoginname("wangwu");
        user.setUuid("u-wangwu");
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);

        JSFouthAuthActivity activity = Robolectric.buildActivity(JSFouthAuthActivity.class).setup().get();
        TextView level2 = activity.findViewById(R.id.tv_level2);
        Host.runUntil(() -> "已认证".equals(level2.getText().toString()));
        assertEquals("前往认证", ((TextView) activity.findViewById(R.id.tv_level3)).getText().toString());
        assertEquals("手机认证用户", ((SuperTextView) activity.findViewById(R.id.realstatus)).getRightString());

        activity.findViewById(R.id.tv_level4).performClick();
        assertEquals("请先进行实名用户认证！", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Thread.sleep(600); // the screen ignores a tap within 500 ms of the last one
        activity.findViewById(R.id.tv_level3).performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = Host.nextStarted(JSWebviewActivity.class).getStringExtra(JSWebviewActivity.URL);
        assertTrue(url, url.startsWith(AppConstants.AUTH_WEB_URL + "TK"));
    }
}
