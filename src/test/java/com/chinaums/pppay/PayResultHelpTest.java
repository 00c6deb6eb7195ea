/*
 * Builds ActivityPayResult from an intent holding the order state, id and response info, then
 * checks its views and the qmfPayResult broadcasts that its return arrow sends. HelpActivity is
 * opened once with a known help code and once with an unknown one. AppContext is initialised
 * before the result screen is built and reset after each test.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.env.AppContext;
import app.env.LocationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay plugin's result screen (ActivityPayResult: the order's state, amounts, card and number; its return
 * arrow tells the merchant app "qmfPayResult") and its help pages (HelpActivity, chosen by "helpCode").
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultHelpTest extends HostTest {

    @Test
    public void aPaidOrderShowsItsAmountsAndReturnsSuccess() {
        // The result screen needs the SDK context set up first; newProcess clears it again
        // afterwards.
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityPayResult screen = Robolectric.buildActivity(ActivityPayResult.class, result("1", "")
                .putExtra("orderAmt", "2350").putExtra("totalamt", "2500").putExtra("bankName", "城市银行 储蓄卡"))
                .setup().get();
        // Amounts arrive in hundredths: orderAmt 2350 shows as "¥ 23.50", and totalamt 2500 shows
        // as the original " ¥ 25.00", which keeps a leading space.
        assertEquals("¥ 23.50", screen.preferentialAmount.getText().toString());
        assertEquals(" ¥ 25.00", screen.originalAmount.getText().toString());
        assertEquals("城市银行 储蓄卡", screen.bankNameView.getText().toString());
        // The 16-digit orderId is shown in four groups of four, separated by spaces.
        assertEquals("2026 1217 0000 0001", screen.orderNumberView.getText().toString());
        // State "1" hides the response-info row.
        assertEquals(View.GONE, screen.respInfoLayout.getVisibility());

        screen.returnButton.performClick();
        assertTrue(screen.isFinishing());
        // The return arrow sends qmfPayResult twice, both times with errCode "0000".
        assertEquals(List.of("0000", "0000"), told());
    }

    @Test
    public void aFailedOrderShowsTheReasonWithoutAmounts() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // State "2" with a reason shows the reason and hides the amount and bank rows, even though
        // an amount was passed.
        ActivityPayResult screen = Robolectric.buildActivity(ActivityPayResult.class, result("2", "余额不足")
                .putExtra("orderAmt", "2350")).setup().get();
        assertEquals("余额不足", screen.respInfoText.getText().toString());
        assertEquals(View.GONE, screen.amountLayout.getVisibility());
        assertEquals(View.GONE, screen.bankNameLayout.getVisibility());
        screen.returnButton.performClick();
        // A failed order reports errCode "1011", again in two broadcasts.
        assertEquals(List.of("1011", "1011"), told());
    }

    @Test
    public void aHelpCodeOpensItsPageAndAnUnknownOneNothing() {
        // Help code 102 sets the help title and loads its page in the web view.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("helpCode", 102)).setup().get();
        assertEquals(help.getString(R.string.ppplugin_payhelp_title), help.titleView.getText().toString());
        assertEquals("https://www.pay-provider.example/Info/2887616", shadowOf(help.webView).getLastLoadedUrl());

        HelpActivity unknown = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("helpCode", 7)).setup().get();
        // Code 7 maps to no page, so the web view has loaded nothing; the back button still closes
        // the activity.
        assertNull(shadowOf(unknown.webView).getLastLoadedUrl());
        unknown.backButton.performClick();
        assertTrue(unknown.isFinishing());
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
    }

    private static Intent result(String state, String respInfo) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityPayResult.class).putExtra("orderState", state)
                .putExtra("orderId", "2026121700000001").putExtra("respInfo", respInfo);
    }

    /** The errCodes of the "qmfPayResult" broadcasts, in order. */
    private static List<String> told() {
        // Reads every broadcast the shadow application recorded during this test, not only the
        // latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "qmfPayResult".equals(i.getAction())).map(i -> i.getStringExtra("errCode"))
                .collect(Collectors.toList());
    }
}
