/*
 * Calls the navigator Weex module through a WXSDKInstance built by page(), and checks which
 * activity each call starts and with which extras. push opens a .js URL in WXPageActivity and an
 * .html URL in WebviewActivity, and replies through the callback. The callback's replies land in
 * results in call order. open branches on params.linkType or params.nativeModule. Before several
 * open calls, tapAtAPersonsPace() clears the static last-tap time and waits two seconds so the
 * double-tap guard lets the call through.
 */
package com.eldero.android.product.appproject.navigation;

import android.content.Intent;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.ArticleNewActivity;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;
import com.eldero.android.product.appproject.search.activity.JSApprovalSearchActivity;
import com.eldero.android.product.appproject.user.activity.JSForgetPwdActivity;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Weex module "navigator" that the app registered (the product's NavigatorModule): pages pushed,
 * web links opened with their click counted.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexNavigatorTest extends HostTest {

    /**
     * Each callback invocation appends its argument here, so result(i) is the i-th reply in call
     * order within a test.
     */
    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void pushOpensWeexPagesAndWebPages() {
        WXSDKInstance page = page();
        String weex = Gateway.url() + "weex/views/service/index.js";
        page.callModuleMethod("navigator", "push", "{\"url\":\"" + weex + "\",\"title\":\"办事\",\"hideBar\":true}", callback);
        Intent next = Host.nextStarted(WXPageActivity.class);
        assertEquals(weex, next.getStringExtra("url"));
        assertEquals("办事", next.getStringExtra("title"));
        // The JSON key hideBar arrives as the Intent extra hidebar, in lower case.
        assertTrue(next.getBooleanExtra("hidebar", false));

        String web = Gateway.url() + "web/news.html";
        page.callModuleMethod("navigator", "push", "{\"url\":\"" + web + "\",\"title\":\"新闻\"}", callback);
        // A URL not ending in .js goes to WebviewActivity instead of a Weex page.
        assertEquals(web, Host.nextStarted(WebviewActivity.class).getStringExtra("url"));
        // Index 1 is the reply to the second push; the first push's reply is result(0).
        assertEquals(true, result(1).get("result"));
    }

    @Test
    public void openWebLinkCountsTheClick() {
        String url = Gateway.url() + "web/guide.html";
        page().callModuleMethod("navigator", "open", "{\"url\":\"" + url + "\",\"title\":\"办事指南\",\"appid\":\"app-guide\","
                + "\"params\":{\"linkType\":\"web\"}}", callback);
        Intent next = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(url, next.getStringExtra("url"));
        assertEquals("app-guide", next.getStringExtra("appId"));
        // The click is recorded after the page starts, so the test waits for the gateway to log a
        // request to the collect endpoint.
        Host.runUntil(() -> !Gateway.records("jmuba/jmubacustomizezcollect").isEmpty());
        // The first recorded collect request must carry the link's appid app-guide.
        assertTrue(Gateway.records("jmuba/jmubacustomizezcollect").get(0).toString().contains("app-guide"));
    }

    @Test
    public void openWebLinkWithoutTitleOpensThePage() {
        String url = Gateway.url() + "web/guide.html";
        // With no title given, the link still opens; only the URL is asserted.
        page().callModuleMethod("navigator", "open", "{\"url\":\"" + url + "\",\"appid\":\"app-guide\","
                + "\"params\":{\"linkType\":\"web\"}}", callback);
        assertEquals(url, Host.nextStarted(WebviewCountActivity.class).getStringExtra("url"));
    }

    @Test
    public void openServiceShowsTheAppDetail() {
        tapAtAPersonsPace();
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"service\",\"title\":\"公积金查询\","
                + "\"appId\":\"app-gjj\"}}", callback);
        Intent next = Host.nextStarted(JSAppDetailNewActivity.class);
        assertEquals("app-gjj", next.getStringExtra("appid"));
        // An app opened through the navigator's service module is started with from set to column.
        assertEquals("column", next.getStringExtra("from"));
    }

    @Test
    public void openForgetPasswordShowsTheLoginUsersPasswordScreen() {
        tapAtAPersonsPace();
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"forgetPassword\"}}", callback);
        Intent next = Host.nextStarted(JSForgetPwdActivity.class);
        // userType 1 and pwdFrom login are the extras the password screen gets when opened this
        // way.
        assertEquals("1", next.getStringExtra("userType"));
        assertEquals("login", next.getStringExtra("pwdFrom"));
    }

    @Test
    public void openMatterSearchSearchesTheKeyword() {
        tapAtAPersonsPace();
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"matterSearch\",\"keyword\":\"社保\","
                + "\"webid\":\"1\"}}", callback);
        Intent next = Host.nextStarted(JSApprovalSearchActivity.class);
        assertEquals("社保", next.getStringExtra("keyword"));
        // The keyword passes on unchanged, while the webid param is handed on as speechWebid.
        assertEquals("1", next.getStringExtra("speechWebid"));
    }

    @Test
    public void openInfoShowsTheArticleAndKutuTheAlbum() {
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"info\",\"titleid\":\"art-7\","
                + "\"titletext\":\"政务新闻\",\"infotype\":\"1\",\"siteId\":\"320500\"}}", callback);
        Intent article = Host.nextStarted(ArticleNewActivity.class);
        // The article's InfoBean is built from titleid, so its infoId is art-7, and siteId passes
        // on as an extra.
        assertEquals("art-7", article.<InfoBean>getParcelableExtra("infoEntity").getInfoId());
        assertEquals("320500", article.getStringExtra("siteId"));

        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"kutu\",\"titleid\":\"pic-3\","
                + "\"titletext\":\"图集\",\"infotype\":\"1\"}}", callback);
        InfoBean album = Host.nextStarted(PhotoBrowseActivity.class).getBundleExtra("picInfoBundle")
                .getParcelable("INFO_ENTITY");
        assertEquals("pic-3", album.getInfoId());
        // Although the call passed infotype 1, the album's InfoBean has type 4, which the kutu
        // branch sets itself.
        assertEquals("4", album.getInfoType());
    }

    @Test
    public void licencesOpenWithoutFaceWithinTenMinutesAndBillOpensTheBillPage() {
        tapAtAPersonsPace();
        // Storing the current time as realAuthLicenceTime puts the last real-name check within ten
        // minutes, so the licence screen opens directly.
        SPUtils.init().put("realAuthLicenceTime", System.currentTimeMillis());
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"certificate\"}}", callback);
        Host.nextStarted(JSUserLicenceActivity.class);

        // The guard is reset again because the certificate call has just recorded a tap.
        tapAtAPersonsPace();
        page().callModuleMethod("navigator", "open", "{\"params\":{\"nativeModule\":\"ticketAuth\"}}", callback);
        // ticketAuth opens the fixed AppConfig.BILL_URL in WebviewCountActivity.
        assertEquals(AppConfig.BILL_URL, Host.nextStarted(WebviewCountActivity.class).getStringExtra("url"));
    }

    @Test
    public void pushWithoutParametersFails() {
        // An empty argument string makes push reply with result false, and that reply is the only
        // one, so it sits at index 0.
        page().callModuleMethod("navigator", "push", "", callback);
        assertEquals(false, result(0).get("result"));
    }

    /**
     * The navigator ignores a second tap within its double-tap interval. The time of the last tap is kept in a static
     * field, which on a phone lives as long as the app's process; here it is reset as each test starts the app anew.
     */
    private static void tapAtAPersonsPace() {
        // Zeroing the static lastClickTime makes the previous tap look long past.
        ReflectionHelpers.setStaticField(ScreenOperationUtil.class, "lastClickTime", 0L);
        Host.wait(Duration.ofSeconds(2));
    }

    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js").putExtra("title", "首页");
        // mInstance is the Weex instance rendering the home page, on which the module methods are
        // called.
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        // The cast is unchecked; navigator replies are taken to be maps holding a result entry.
        return (Map<String, Object>) results.get(i);
    }
}
