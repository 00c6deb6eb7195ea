/*
 * Opens SeedDueIdentifyActivity, presses its alert's positive button and follows the activity that
 * it starts for a result. The password page is built from that intent. Its result is handed back
 * with receiveResult, as the system would do when the page finishes, and a SeedUpdate request
 * follows only a completed password entry. One case switches connectivity off to reach the network
 * dialog instead. Static SDK state and CouponListActivity.mode are cleared after each test.
 */
package com.chinaums.pppay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.env.AppContext;
import app.env.LocationService;
import gateway.Gateway;
import pay.ui.CouponListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renew an expired key seed (SeedDueIdentifyActivity): the prompt's button leads to the pay password page
 * when the phone is online, and to the network dialog when it is not; the password typed there goes to the
 * pay server with the seed renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySeedDueTest extends HostTest {

    @Test
    public void thePromptLeadsToThePasswordPageOrToTheNetworkDialog() {
        // Only this screen gets keyData and keyId; the later seed screens in this file are started
        // without extras.
        SeedDueIdentifyActivity seed = Robolectric.buildActivity(SeedDueIdentifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeedDueIdentifyActivity.class)
                        .putExtra("keyData", "k-data").putExtra("keyId", "7")).setup().get();
        // The prompt opens together with the activity, so it is the latest dialog once setup
        // returns.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(seed.getString(R.string.seed_due_error_info),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals(seed.getString(R.string.ppplugin_yes_prompt), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Started for a result, so the seed screen receives what the password page returns.
        Intent password = shadowOf(seed).getNextStartedActivityForResult().intent;
        assertEquals(ActivityInputPayPassword.class.getName(), password.getComponent().getClassName());
        // pageFrom names the seed screen by its simple class name.
        assertEquals("SeedDueIdentifyActivity", password.getStringExtra("pageFrom"));

        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network, so the next seed screen's button must not start the password page.
        shadowOf(network).setActiveNetworkInfo(null);
        SeedDueIdentifyActivity offline = Robolectric.buildActivity(SeedDueIdentifyActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started for a result; the latest dialog is now the network message.
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
        AlertDialog networkDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("未连接到互联网\n请打开网络连接",
                ((TextView) networkDialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePasswordTypedOnThePageRenewsTheSeed() throws InterruptedException {
        // Pay session mode "1", which newProcess clears.
        CouponListActivity.mode = "1";
        SeedDueIdentifyActivity seed = Robolectric.buildActivity(SeedDueIdentifyActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent password = shadowOf(seed).getNextStartedActivityForResult().intent;
        ActivityInputPayPassword page = Robolectric.buildActivity(ActivityInputPayPassword.class, password).setup().get();
        // Typing six digits on the secure keypad completes the entry, and the page then finishes
        // by itself.
        HostKeypad.type("135790");
        Host.runUntil(page::isFinishing);
        // Counted after the password page is done, so the record checked below comes from the seed
        // screen's handling of the result.
        int renewed = Gateway.records("pppay/SeedUpdate").size();
        // Clears toasts from earlier steps, so the final check sees only toasts shown after the
        // result is handed back.
        ShadowToast.reset();
        // Delivers the password page's result code and data to the seed screen, as the framework
        // would when the page finishes.
        shadowOf(seed).receiveResult(password, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Host.runUntil(() -> Gateway.records("pppay/SeedUpdate").size() == renewed + 1);
        // The renewal request carries the typed password as keyData.
        assertEquals("135790", Gateway.records("pppay/SeedUpdate").get(renewed).optString("keyData"));
        Thread.sleep(500); // the pay server's answer, which shows nothing unless it fails
        // Runs whatever the answer posted to the main looper before checking that no toast
        // appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.toasts().isEmpty());
    }

    @Test
    public void backingOutOfThePasswordPageRenewsNothing() {
        SeedDueIdentifyActivity seed = Robolectric.buildActivity(SeedDueIdentifyActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent password = shadowOf(seed).getNextStartedActivityForResult().intent;
        ActivityInputPayPassword page = Robolectric.buildActivity(ActivityInputPayPassword.class, password).setup().get();
        // Backing out finishes the page without a password.
        page.findViewById(R.id.iv_back).performClick();
        int renewed = Gateway.records("pppay/SeedUpdate").size();
        // The result is delivered all the same, and no SeedUpdate may follow it.
        shadowOf(seed).receiveResult(password, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(renewed, Gateway.records("pppay/SeedUpdate").size());
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        // Set by the renewal test and cleared here, so later tests start without a pay mode.
        CouponListActivity.mode = null;
    }
}
