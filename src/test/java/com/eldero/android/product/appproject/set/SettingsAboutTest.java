/*
 * Opens the app's two about screens, taps their agreement rows and checks the agreement that each
 * tap hands to the agreement screen. Every test first runs fetchAgreement, which requests the
 * texts through the agreement service and runs until the request succeeds. The about screen's row
 * is then expected to pass that same text along as a parcelable "agreement" extra.
 */
package com.eldero.android.product.appproject.set;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.agreement.AgreementActivity;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.AboutUsActivity;
import com.eldero.android.service.AgreementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About the app (and its base copy): the agreement rows open the agreement text that the app fetched at start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest extends HostTest {

    @Test
    public void userAgreementRowOpensItsText() {
        fetchAgreement();
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        activity.findViewById(R.id.stv_service_agreement).performClick();
        // Takes the intent the click started, expecting its target to be AgreementActivity.
        Intent opened = Host.nextStarted(AgreementActivity.class);
        Agreement agreement = opened.getParcelableExtra("agreement");
        assertEquals("《用户协议》", agreement.getAgreementName());
        assertEquals("<p>用户协议：本应用为您提供政务服务。</p>", agreement.getAgreementContent());
        // The captured intent is replayed into a real AgreementActivity, so the check covers the
        // page's handling of the extra as well as the row's.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.privacy_policy_web);
        // The WebView is loaded through loadDataWithBaseURL, and the page's HTML must contain the
        // agreement content unchanged.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(agreement.getAgreementContent()));
    }

    @Test
    public void baseCopyNamesThePrivacyPolicyAndOpensIt() {
        fetchAgreement();
        // Fully qualified because this AboutUsActivity has the same simple name as the one
        // imported from the set package.
        com.eldero.android.aboutus.AboutUsActivity activity =
                Robolectric.buildActivity(com.eldero.android.aboutus.AboutUsActivity.class).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.secret_agreement_tv)).getText().toString());
        activity.findViewById(R.id.secret_agreement_view).performClick();
        Agreement agreement = Host.nextStarted(AgreementActivity.class).getParcelableExtra("agreement");
        assertEquals("《隐私政策》", agreement.getAgreementName());
    }

    /** The agreement texts, as the app fetches them at start. */
    private static void fetchAgreement() {
        // The service is looked up by its route path and cast. The whole test depends on that
        // route resolving to an AgreementService.
        AgreementService agreements = (AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
        // A one-element array, so the anonymous callback can set a flag that the enclosing method
        // reads afterwards.
        boolean[] fetched = {false};
        agreements.requestAgreement(new RequestCallBack<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result) {
                fetched[0] = true;
            }

            // Failure is ignored and leaves the flag false, so only a successful fetch lets the
            // wait below end.
            @Override
            public void onFail(int code, String msg) {
            }
        });
        Host.runUntil(() -> fetched[0]);
    }
}
