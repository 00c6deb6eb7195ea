/*
 * Robolectric tests for two screens a signed-in account uses to approve a login made elsewhere.
 * AccreditLoginActivity confirms or refuses a scanned QR login. AuthorizedLoginActivity is opened
 * by another app's link and answers it with a broadcast carrying a code and, on success, a ticket.
 * Each test first stores a user through UserProfileTest.signIn, clicks binding views, and then
 * checks either the fake Gateway's recorded requests or the newest broadcast from lastAnswer.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in elsewhere with this app's account: a scanned QR login, another app asking for a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest extends HostTest {

    @Test
    public void confirmQrLoginOnAnotherDevice() throws Exception {
        // Without a stored user the screen would have no uuid to put in the request checked below.
        UserProfileTest.signIn("lisi", "Lisi12345");
        Intent scan = new Intent().putExtra("qrcode", "jislogin:Q12345");
        // setup() takes the activity through create, start and resume, so its binding is ready to
        // click; the qrcode extra is the value it forwards.
        AccreditLoginActivity accredit = Robolectric.buildActivity(AccreditLoginActivity.class, scan).setup().get();
        accredit.binding.loginYes.performClick();
        // The confirm is asynchronous, so the test waits for the screen to finish before reading
        // the gateway's records.
        Host.runUntil(accredit::isFinishing);
        List<JSONObject> sent = Gateway.records("jmas/jisreceive");
        // Exactly one record means one click sends one confirm request.
        assertEquals(1, sent.size());
        // The request params travel AES-encrypted under AppConfig.PCKEY; decrypting them shows the
        // account uuid and the unchanged qrcode string.
        JSONObject params = new JSONObject(AesUtil.decrypt(sent.get(0).optString("params"), AppConfig.PCKEY));
        assertEquals("u-lisi", params.optString("uuid"));
        assertEquals("jislogin:Q12345", params.optString("qrcode"));
    }

    @Test
    public void refuseQrLoginSendsNothing() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // A baseline count keeps the check independent of records that other steps may already
        // have left on this path.
        int before = Gateway.records("jmas/jisreceive").size();
        Intent scan = new Intent().putExtra("qrcode", "jislogin:Q999");
        AccreditLoginActivity accredit = Robolectric.buildActivity(AccreditLoginActivity.class, scan).setup().get();
        accredit.binding.loginNo.performClick();
        // Refusing finishes the screen without any wait, so no request was started before it
        // closed.
        assertTrue(accredit.isFinishing());
        assertEquals(before, Gateway.records("jmas/jisreceive").size());
    }

    @Test
    public void agreeHandsTheOtherAppATicket() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        AuthorizedLoginActivity authorize = openAuthorize();
        // The name shown is the packageName query parameter of the link built in openAuthorize.
        assertEquals("com.example.other", authorize.binding.tvName.getText().toString());
        // The screen's startup requests are drained first: wait until the OkHttp dispatcher has no
        // running calls, then idle the main looper so their callbacks run before the tap.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        authorize.binding.tvAgree.performClick();
        Intent answer = lastAnswer();
        // Agreement is answered with code 200 and a ticket starting with TK; cancel gives 201 and
        // an expired session gives 202.
        assertEquals("200", answer.getStringExtra("code"));
        assertTrue(answer.getStringExtra("ticket").startsWith("TK"));
        assertTrue(authorize.isFinishing());
    }

    @Test
    public void ticketGoesOnlyToTheAskingApp() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        AuthorizedLoginActivity authorize = openAuthorize();
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        authorize.binding.tvAgree.performClick();
        // The broadcast names the linked packageName as its target package, so it is delivered to
        // that app alone.
        assertEquals("com.example.other", lastAnswer().getPackage());
    }

    @Test
    public void expiredSessionAgreesWithoutTicket() {
        UserInfoBean user = UserProfileTest.signIn("lisi", "Lisi12345");
        // The saved session now carries a token the gateway did not issue; agreeing then answers
        // 202 instead of handing out a ticket.
        user.setToken("expired-token");
        UserProfileTest.users().saveUserInfo(user);
        AuthorizedLoginActivity authorize = openAuthorize();
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        authorize.binding.tvAgree.performClick();
        assertEquals("202", lastAnswer().getStringExtra("code"));
    }

    @Test
    public void cancelAnswersRefused() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        AuthorizedLoginActivity authorize = openAuthorize();
        // Cancel needs no network wait because the refusal is broadcast at once.
        authorize.binding.tvCancel.performClick();
        assertEquals("201", lastAnswer().getStringExtra("code"));
        assertEquals("", lastAnswer().getStringExtra("ticket"));
    }

    /**
     * Builds the screen the way another app reaches it: a VIEW intent on the custom-scheme link,
     * resolved through the package manager, then made explicit.
     */
    private static AuthorizedLoginActivity openAuthorize() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jsscheme://jszwfw/authorized?packageName=com.example.other&scheme=other"));
        // the other app's link reaches the screen through the manifest's intent-filter
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        // This fails if the manifest stops routing this scheme, host and path to
        // AuthorizedLoginActivity.
        assertEquals(AuthorizedLoginActivity.class.getName(), target.name);
        link.setClassName(target.packageName, target.name);
        return Robolectric.buildActivity(AuthorizedLoginActivity.class, link).setup().get();
    }

    /**
     * Returns the newest broadcast the application sent. When none was sent, get(-1) throws and
     * the test fails; a broadcast with another action fails the assertion.
     */
    private static Intent lastAnswer() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("jsscheme.jszwfw.authorized", last.getAction());
        return last;
    }
}
