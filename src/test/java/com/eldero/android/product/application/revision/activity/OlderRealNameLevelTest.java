/*
 * Checks the real-name level screen against the test gateway. A user is saved through the user
 * service with a token from Host.login, the screen is built, and the test waits on the level
 * labels until the gateway's answer arrives. Level taps are spaced by sleeps longer than the
 * screen's 500 ms tap guard, and each path's permission is granted beforehand. The level-four path
 * runs the SDK's info and media screens. Whether the recorded video file exists decides between
 * refusal and pass, and the gateway's stored authlevel is read to confirm each outcome.
 */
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
import com.fenvero.gnsmrzsdk.act.InfoActivity;
import com.fenvero.gnsmrzsdk.camerasurfaceview.CameraConfig;
import com.fenvero.gnsmrzsdk.http.ApiUrls;
import com.fenvero.gnsmrzsdk.ht.htV2.MediaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name levels: the signed-in user's level comes from the gateway; level 4 before level 3 is
 * refused; level 3 opens the real-name page with a fresh ticket; level 4 goes through the real-name SDK, whose
 * refused check (no video) leaves level 3 and whose pass makes it level 4.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRealNameLevelTest extends HostTest {

    /**
     * The real-name SDK keeps its server's address in constants, set when the first test class (one class loader
     * runs them all) used it: this class's gateway stand-in answers at that address.
     */
    @BeforeClass
    public static void sdkGateway() throws IOException {
        // Compares the port of the SDK's base address with the gateway's; when they match, nothing
        // more is done.
        int port = URI.create(ApiUrls.BASE).getPort();
        if (port != URI.create(Gateway.url()).getPort()) {
            // A second gateway is started on the SDK's port, and its address is kept in the
            // gateway.url system property.
            Gateway.start(port);
            System.setProperty("gateway.url", Gateway.url());
        }
    }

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
        // Level 2 shows as done once the gateway's level arrives, so the later label checks run
        // only after that.
        Host.runUntil(() -> "已认证".equals(level2.getText().toString()));
        assertEquals("前往认证", ((TextView) activity.findViewById(R.id.tv_level3)).getText().toString());
        assertEquals("手机认证用户", ((SuperTextView) activity.findViewById(R.id.realstatus)).getRightString());

        activity.findViewById(R.id.tv_level4).performClick();
        assertEquals("请先进行实名用户认证！", Host.toast());

        // The write-settings permission is granted before the level-three tap that uses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Thread.sleep(600); // the screen ignores a tap within 500 ms of the last one
        activity.findViewById(R.id.tv_level3).performClick();
        // The page opens only after a ticket is fetched, so the test waits until some activity has
        // been started.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = Host.nextStarted(JSWebviewActivity.class).getStringExtra(JSWebviewActivity.URL);
        // The page URL is the auth address followed at once by the ticket, which starts with TK
        // here.
        assertTrue(url, url.startsWith(AppConstants.AUTH_WEB_URL + "TK"));
    }

    @Test
    public void levelThreeWithNoUserStartsNothing() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        JSFouthAuthActivity activity = Robolectric.buildActivity(JSFouthAuthActivity.class).setup().get();
        Thread.sleep(600); // the screen ignores a tap within 500 ms of the last one
        activity.findViewById(R.id.tv_level3).performClick();
        // With no user saved, the tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void levelFourNeedsThePassOfTheRealNameCheck() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("lisi", "Lisi12345"));
        user.setLoginname("lisi");
        user.setUuid("u-lisi");
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        JSFouthAuthActivity activity = Robolectric.buildActivity(JSFouthAuthActivity.class).setup().get();
        TextView level4 = activity.findViewById(R.id.tv_level4);
        // Waits for level 3 to show as done, the condition for the level-four tap to go on.
        Host.runUntil(() -> "已认证".equals(((TextView) activity.findViewById(R.id.tv_level3)).getText().toString()));

        Thread.sleep(600); // the screens ignore a tap within 500 ms of the last one
        level4.performClick();
        // The level-four tap opens the SDK's info screen; its submit button leads on to the media
        // screen.
        InfoActivity info = Host.startNext(InfoActivity.class).get();
        Thread.sleep(600);
        info.findViewById(com.fenvero.gnsmrzsdk.R.id.btn_submit).performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MediaActivity media = Host.startNext(MediaActivity.class).get();
        // The SDK looks for its recording at this path; deleting the file first makes the first
        // attempt run with no video.
        File video = new File(CameraConfig.basePath + "/金陵网证/media/", "face.mp4");
        video.delete();
        TextView labels = media.findViewById(com.fenvero.gnsmrzsdk.R.id.labels);
        android.widget.Button submit = media.findViewById(com.fenvero.gnsmrzsdk.R.id.btn_submit);
        submit.performClick();
        // Waits until the labels show four digits before time is let pass.
        Host.runUntil(() -> labels.getText().toString().matches("\\d{4}"));
        // Five seconds are let pass before the outcome is checked.
        Host.wait(Duration.ofSeconds(5));
        // After the refused check the button offers to record again, level 4 stays open and the
        // gateway keeps level 3.
        Host.runUntil(() -> "重新录制".equals(submit.getText().toString()));
        assertEquals("前往认证", level4.getText().toString());
        assertEquals("3", Gateway.user("lisi").optString("authlevel"));

        submit.performClick();
        Host.runUntil(() -> labels.getText().toString().matches("\\d{4}"));
        // Writes a small non-empty file at the video path during the second recording, so the
        // check finds a video; an I/O failure becomes a test failure.
        try {
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Host.wait(Duration.ofSeconds(5));
        // The pass marks level 4 done, raises the gateway's level to 4 and finishes the media
        // screen.
        Host.runUntil(() -> "已认证".equals(level4.getText().toString()));
        assertEquals("4", Gateway.user("lisi").optString("authlevel"));
        assertTrue(media.isFinishing());
    }
}
