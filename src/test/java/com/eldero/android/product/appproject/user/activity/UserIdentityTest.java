/*
 * Covers the screens that edit the account's identity data: ID validity dates, household book,
 * real name, name change and region. Each test opens its screens through open(), which records the
 * controller so that closeScreens destroys it afterwards. Results are checked in three places: the
 * user records the gateway keeps, the SPUtils flags and the RxBus events that screens post.
 * assertSignedWithHash is public and static, so other tests can use it to check that jis forms
 * carry an MD5 sign. pick and find drive the platform date picker by searching the dialog's view
 * tree.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's identity data: ID validity, household book, real name, region.
 */
@RunWith(RobolectricTestRunner.class)
public class UserIdentityTest extends HostTest {

    /**
     * Every controller opened by a test; closeScreens destroys each one after the test so screens
     * and their subscriptions do not carry over into the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void completeIdValidity() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // The flag is set to true before the screen opens, so the check at the end shows that a
        // successful commit cleared it.
        SPUtils.init().putBoolean("isNeedChange", true);
        IDCardValidityActivity screen = open(Robolectric.buildActivity(IDCardValidityActivity.class).setup());
        // With the second validity choice the end date is derived from the start date: picking
        // 2020, month index 4, day 1 (May 1, as DatePicker months start at 0) gives 2030-05-01,
        // ten years later.
        screen.binding.rbTimeTwo.setChecked(true);
        screen.binding.etStartTime.performClick();
        pick(2020, 4, 1);
        assertEquals("2030-05-01", screen.binding.etEndTime.getText().toString());
        screen.binding.tvCommit.performClick();
        // The screen finishes only after the gateway accepts the commit, so waiting on isFinishing
        // also waits for the request.
        Host.runUntil(screen::isFinishing);
        assertEquals("2030-05-01", Gateway.user("lisi").optString("endtime"));
        // The default of true means a missing key would fail; only an explicit false passes.
        assertFalse(SPUtils.init().getBoolean("isNeedChange", true));
    }

    @Test
    public void idValidityRealNameIsSignedWithAHash() {
        UserProfileTest.signIn("wangwu", "Wang12345");
        IDCardValidityActivity screen = open(Robolectric.buildActivity(IDCardValidityActivity.class).setup());
        // Name and card number are typed in directly because this account has no real name yet,
        // and the form then goes out as realNameAuth.
        screen.binding.tvName.setText("王五");
        screen.binding.tvCode.setText("320102198807076789");
        screen.binding.rbTimeTwo.setChecked(true);
        screen.binding.etStartTime.performClick();
        pick(2020, 4, 1);
        screen.binding.tvCommit.performClick();
        assertSignedWithHash("realNameAuth");
    }

    @Test
    public void idValidityNeedsDates() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        IDCardValidityActivity screen = open(Robolectric.buildActivity(IDCardValidityActivity.class).setup());
        screen.binding.tvCommit.performClick();
        // Without a start date the commit stops at validation with this toast, before any request
        // is sent.
        assertEquals("证件有效期不能为空", Host.toast());
    }

    @Test
    public void householdBookCheckClosesTheIdPrompt() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        SPUtils.init().putBoolean("isNeedChange", true);
        List<Object> closed = new ArrayList<>();
        // The subscription comes before the screen opens so the isNeedChangeHouse event posted on
        // success is caught.
        RxBus.getInstace().toObservable("isNeedChangeHouse").subscribe(closed::add);
        // The from extra with the value cardValidity starts the household screen in the flow
        // reached from the ID validity prompt, and that flow is the one that clears isNeedChange.
        Intent intent = new Intent().putExtra("from", "cardValidity");
        IDCardValidityHouseActivity house = open(Robolectric.buildActivity(IDCardValidityHouseActivity.class, intent).setup());
        house.binding.etAccount.setText("H3201020001");
        house.binding.tvRelationship.setText("户主");
        house.binding.etHouseholdType.setText("家庭户");
        house.binding.etHouseholdName.setText("李四");
        house.binding.etHouseholdCard.setText("320102198505052345");
        house.binding.tvCommit.performClick();
        Host.runUntil(() -> !closed.isEmpty());
        assertFalse(SPUtils.init().getBoolean("isNeedChange", true));
        assertEquals("H3201020001", Gateway.user("lisi").optString("household"));
    }

    @Test
    public void householdBookRealNameIsSignedWithAHash() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        Intent intent = new Intent().putExtra("from", "cardValidity");
        IDCardValidityHouseActivity house = open(Robolectric.buildActivity(IDCardValidityHouseActivity.class, intent).setup());
        house.binding.etAccount.setText("H3201020001");
        house.binding.tvRelationship.setText("户主");
        house.binding.etHouseholdType.setText("家庭户");
        house.binding.etHouseholdName.setText("李四");
        house.binding.etHouseholdCard.setText("320102198505052345");
        house.binding.tvCommit.performClick();
        assertSignedWithHash("realNameAuth");
    }

    @Test
    public void householdBookNeedsTheHolder() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        Intent intent = new Intent().putExtra("from", "cardValidity");
        IDCardValidityHouseActivity house = open(Robolectric.buildActivity(IDCardValidityHouseActivity.class, intent).setup());
        house.binding.etAccount.setText("H3201020001");
        house.binding.tvRelationship.setText("户主");
        house.binding.etHouseholdType.setText("家庭户");
        // The holder's name and card are left empty, so validation stops at the missing name with
        // a toast.
        house.binding.tvCommit.performClick();
        assertEquals("户主姓名不能为空", Host.toast());
    }

    @Test
    public void changeRealName() {
        UserProfileTest.signIn("xiaoming", "Ming12345");
        // The profile screen stays open during the change so its name label can be checked
        // afterwards, masked to "**明".
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        Intent intent = new Intent().putExtra("cardId", "320102201501012222").putExtra("loginName", "xiaoming");
        JSChangeNameActivity name = open(Robolectric.buildActivity(JSChangeNameActivity.class, intent).setup());
        name.binding.etName.setText("王晓明");
        name.binding.btnSave.performClick();
        Host.runUntil(name::isFinishing);
        assertEquals("王晓明", Gateway.user("xiaoming").optString("name"));
        // The new name must appear in three places: the gateway record, the stored user and the
        // open profile.
        assertEquals("王晓明", UserProfileTest.users().getUserInfo().getName());
        assertEquals("**明", profile.binding.tvName.getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        // No sign-in is needed because an empty name is refused before any request.
        Intent intent = new Intent().putExtra("cardId", "320102201501012222").putExtra("loginName", "xiaoming");
        JSChangeNameActivity name = open(Robolectric.buildActivity(JSChangeNameActivity.class, intent).setup());
        name.binding.btnSave.performClick();
        assertEquals("请输入姓名", Host.toast());
    }

    @Test
    public void changeRegionFromProfile() {
        UserProfileTest.signIn("xiaoming", "Ming12345");
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        profile.binding.llCity.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The region picker is a dialog of NumberPicker wheels found by walking its view tree;
        // wheel 0 holds provinces and wheel 1 cities, and value 4 on the city wheel gives the city
        // this test expects.
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("江苏省", wheels.get(0).getDisplayedValues()[0]);
        wheels.get(1).setValue(4);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label updates only after the gateway answers, so the test polls for it before
        // reading the gateway and the stored user.
        Host.runUntil(() -> "江苏省苏州市".equals(profile.binding.tvCity.getText().toString()));
        assertEquals("江苏省苏州市", Gateway.user("xiaoming").optString("address"));
        assertEquals("江苏省苏州市", UserProfileTest.users().getUserInfo().getAreacode());
    }

    @Test
    public void realNameAuthentication() {
        UserProfileTest.signIn("wangwu", "Wang12345");
        List<Object> real = new ArrayList<>();
        // Success is signalled on the RxBus isreal channel, so the list fills once the gateway
        // accepts the form.
        RxBus.getInstace().toObservable("isreal").subscribe(real::add);
        RealNameAuthenticationActivity screen = open(Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup());
        screen.binding.tvName.setText("王五");
        screen.binding.tvCode.setText("320102198807076789");
        screen.binding.tvCommit.performClick();
        Host.runUntil(() -> !real.isEmpty());
        // A successful real-name check raises the gateway's level to 3 and stores the card number
        // against the account.
        assertEquals("3", Gateway.user("wangwu").optString("authlevel"));
        assertEquals("320102198807076789", Gateway.user("wangwu").optString("papersnumber"));
    }

    @Test
    public void realNameRequestsAreSignedWithAHash() {
        UserProfileTest.signIn("wangwu", "Wang12345");
        List<Object> real = new ArrayList<>();
        RxBus.getInstace().toObservable("isreal").subscribe(real::add);
        RealNameAuthenticationActivity screen = open(Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup());
        screen.binding.tvName.setText("王五");
        screen.binding.tvCode.setText("320102198807076789");
        screen.binding.tvCommit.performClick();
        Host.runUntil(() -> !real.isEmpty());
        assertSignedWithHash("realNameAuth");
    }

    @Test
    public void identityCheckIsSignedWithAHash() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // fromType identityAuth turns this screen into the identity check, which needs validity
        // dates and, as the test below shows, sends its form as loginWithMidVerify instead of
        // realNameAuth.
        Intent intent = new Intent().putExtra("fromType", "identityAuth").putExtra("methodCode", "0x42");
        RealNameAuthenticationActivity screen = open(Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup());
        screen.binding.rbTimeTwo.setChecked(true);
        screen.binding.etStartTime.performClick();
        pick(2020, 4, 1);
        screen.binding.tvCommit.performClick();
        assertSignedWithHash("loginWithMidVerify");
    }

    @Test
    public void identityCheckWithoutDatesEndsLoading() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        Intent intent = new Intent().putExtra("fromType", "identityAuth").putExtra("methodCode", "0x42");
        RealNameAuthenticationActivity screen = open(Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup());
        screen.binding.tvCommit.performClick();
        assertEquals("证件有效期不能为空", Host.toast());
        // After the validation toast the loading overlay must be hidden again.
        assertEquals(View.GONE, screen.binding.proRelLayout.getVisibility());
    }

    @Test
    public void cardOfAnotherAccountIsMovedToThisOne() {
        UserProfileTest.signIn("wangwu", "Wang12345");
        List<Object> real = new ArrayList<>();
        RxBus.getInstace().toObservable("isreal").subscribe(real::add);
        RealNameAuthenticationActivity screen = open(Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup());
        screen.binding.tvName.setText("王小明");
        screen.binding.tvCode.setText("320102201501012222");
        screen.binding.tvCommit.performClick();
        Host.runUntil(() -> !real.isEmpty());
        assertEquals("wangwu", Gateway.user("320102201501012222").optString("loginname"));
        assertEquals("", Gateway.user("xiaoming").optString("papersnumber"));
    }

    /**
     * Records the controller so closeScreens destroys it later, and returns its activity.
     */
    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /**
     * Waits for the jis centre to get a form of this service, then checks that each one is signed with
     * the MD5 of the app mark, the app word and its time, not with the app word itself.
     */
    public static void assertSignedWithHash(String service) {
        List<JSONObject> sent = new ArrayList<>();
        // Each round rebuilds the list from all jis records the gateway holds and keeps those
        // whose servicename matches, so records from earlier rounds are never counted twice; the
        // wait ends once one matches.
        Host.runUntil(() -> {
            sent.clear();
            Gateway.records("jis").stream().filter(form -> service.equals(form.optString("servicename"))).forEach(sent::add);
            return !sent.isEmpty();
        });
        // Each form's sign must equal the MD5 hex of app mark, app word and that form's own time
        // field joined in that order, so a fixed sign or the plain app word fails.
        for (JSONObject form : sent) {
            assertEquals(EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + form.optString("time")),
                    form.optString("sign"));
        }
    }

    /** Picks a date in the date picker that the screen shows, and confirms it. */
    private static void pick(int year, int month, int day) {
        // The latest dialog is the date picker opened by the click just before this call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a month argument of 4 is May.
        find(dialog.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the screen apply the picked date before the caller reads or
        // commits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order, so index 0 is the first match in the tree. A matching
     * view's own children are not searched, and a view that is neither a match nor a ViewGroup
     * adds nothing.
     */
    private static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
