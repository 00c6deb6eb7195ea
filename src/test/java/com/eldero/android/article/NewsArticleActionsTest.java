/*
 * Opens the article screen for an info item, lets the newer article fragment that the route swaps
 * in finish loading, then puts the base ArticleFragment in its container. The actions are driven
 * on that fragment's view. With a signed-in user, a like raises the count from 5 to 6 and sends
 * addUserLike with the user's uuid. The font dialog's large button stores font_pos 2 and zooms the
 * page, and destroying the screen reports reading credits for the article id. A guest's like
 * starts the login screen and sends nothing.
 */
package com.eldero.android.article;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page's own actions (the base copy, reached by its route table entry): like, font tools, reading points.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleActionsTest extends HostTest {

    /**
     * Kept so a test can drive the screen's lifecycle; destroying it is what sends the
     * reading-points report.
     */
    private ActivityController<ArticleActivity> controller;
    /**
     * Root view of the base fragment, set at the end of open(); text() and the clicks all search
     * inside it.
     */
    private View page;

    /**
     * Info type "0" marks a normal article; the same bean goes in the intent and in the fragment's
     * arguments.
     */
    private void open() {
        InfoBean info = new InfoBean();
        info.setInfoId("1001");
        info.setResourceId("r1");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("infoEntity", info);
        controller = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        // The route the page opens is rewritten to the newer article fragment: let it load before this copy takes its place.
        WebView newer = (WebView) ((ViewGroup) controller.get().findViewById(R.id.webview_linearlayout)).getChildAt(0);
        // The newer fragment has loaded once its WebView has evaluated JavaScript; replacing it
        // earlier would leave its load running under the base copy.
        Host.runUntil(() -> shadowOf(newer).getLastEvaluatedJavascript() != null);
        Bundle args = new Bundle();
        args.putParcelable("infoEntity", info);
        args.putString("infotype", "0");
        Fragment fragment = (Fragment) new Postcard("/article/ArticleFragment", "article").with(args).navigation();
        // commitNow makes the transaction run synchronously, so requireView() below already
        // returns the created view.
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl, fragment).commitNow();
        page = fragment.requireView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Stores a user with a token from a real gateway login through UserService. It must run before
     * open() so the page reads a signed-in user.
     */
    private void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUsertype(1);
        user.setUuid("u-zhangsan");
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    @Test
    public void likeFontAndReadingPoints() {
        signIn();
        open();
        // The gateway's answer sets the like count to 5, so the click only counts once that has
        // arrived.
        Host.runUntil(() -> "5".equals(text(R.id.txt_like_num)));
        page.findViewById(R.id.btn_like).performClick();
        Host.runUntil(() -> "6".equals(text(R.id.txt_like_num)));
        // Each gateway record is the JSON the call sent; state "0" is what a like (not an unlike)
        // is expected to carry.
        assertEquals("0", Gateway.records("jmportal/addUserLike").get(0).optString("state"));
        assertEquals("u-zhangsan", Gateway.records("jmportal/addUserLike").get(0).optString("loginId"));

        // The top bar's right button opens the font dialog; its first content child holds rows of
        // buttons, and the third button of the first row is the large size.
        page.findViewById(R.id.top_bar_right).performClick();
        ViewGroup fonts = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Button large = (Button) ((ViewGroup) fonts.getChildAt(0)).getChildAt(2);
        assertEquals("大", large.getText().toString());
        large.performClick();
        // Default 1 only applies if nothing was stored, so reading 2 proves the click saved the
        // large position.
        assertEquals(2, SPUtils.init().getInt("font_pos", 1));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        // The size change is pushed into the page as a javascript: URL calling doZoom with the
        // large font size constant.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:doZoom('" + BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE + "'"));

        controller.pause().stop().destroy();
        Host.runUntil(() -> !Gateway.records("jmportal/creditstextexchange").isEmpty());
        assertEquals("1001", Gateway.records("jmportal/creditstextexchange").get(0).optString("textid"));
    }

    @Test
    public void guestLikeAsksForLogin() {
        open();
        Host.runUntil(() -> "5".equals(text(R.id.txt_like_num)));
        page.findViewById(R.id.btn_like).performClick();
        // A guest has no user stored, so the like is expected to start the login activity instead
        // of calling the gateway.
        Host.nextStarted(JSJssdkLoginActivity.class);
        assertTrue(Gateway.records("jmportal/addUserLike").isEmpty());
    }
}
