/*
 * Opens WrapFragmentActivity with intent extras and checks which fragment ends up in
 * R.id.main_fram and what it does. shown finds the fragment in that container. rows reads the
 * InfoListAdapter list behind its ListView, so list tests poll until the gateway rows arrive.
 * Types 4, 9, 6 and 1 are covered, along with "from" = "classify" and the picture browser that
 * WebViewInterfaceMethods.getUrl starts in the same host.
 */
package com.eldero.android.product.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.Host;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.ArticleNewActivity;
import com.eldero.android.product.appproject.main.ArticleNewFragment;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic fragment host: the intent's type (or "from") picks the page shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWrapFragmentTest extends HostTest {

    private static Fragment shown(WrapFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    private static List<InfoBean> rows(WrapFragmentActivity activity) {
        // The shown fragment's root view must be a ListView backed by an InfoListAdapter;
        // otherwise the casts throw.
        return ((InfoListAdapter) ((ListView) shown(activity).getView()).getAdapter()).getList();
    }

    private static WrapFragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void infoListTypeListsTheGatewayRowsAndOpensTheArticle() {
        WrapFragmentActivity activity = open(new Intent().putExtra("type", 4).putExtra("bundle", new Bundle()));
        // Rows load from the gateway asynchronously, so the test polls until both are in.
        Host.runUntil(() -> rows(activity).size() == 2);
        assertEquals("市民中心延长周末办理时间", rows(activity).get(0).getInfotitle());

        ((ListView) shown(activity).getView()).performItemClick(null, 1, 0);
        Intent article = Host.nextStarted(ArticleNewActivity.class);
        assertEquals("w2", ((InfoBean) article.getParcelableExtra("infoEntity")).getInfoId());
    }

    @Test
    public void infoListShownAgainFromTheBackStackListsEachRowOnce() {
        WrapFragmentActivity activity = open(new Intent().putExtra("type", 4).putExtra("bundle", new Bundle()));
        Host.runUntil(() -> rows(activity).size() == 2);
        // Swapping in a blank fragment on the back stack and popping it recreates the info list's
        // view, which loads again.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, new Fragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The test waits until no HTTP calls are running, then idles the looper so every response
        // is applied. Still two rows means the reload replaced the list instead of appending to
        // it.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void webTypeLoadsTheHudongUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("hudongurl", Gateway.url() + "web/guide.html");
        WrapFragmentActivity activity = open(new Intent().putExtra("type", 9).putExtra("bundle", bundle));
        // Type 9 loads the bundle's "hudongurl" into the fragment's WebView.
        assertEquals(Gateway.url() + "web/guide.html", shadowOf((WebView) shown(activity).getView()).getLastLoadedUrl());
    }

    @Test
    public void unlistedTypeShowsTheColumnMenuAndAColumnOpensItsList() {
        // Type 6 shows the column menu, whose first row is "社会保障".
        WrapFragmentActivity activity = open(new Intent().putExtra("type", 6).putExtra("bundle", new Bundle()));
        Host.runUntil(() -> rows(activity).size() == 2);
        assertEquals("社会保障", rows(activity).get(0).getInfotitle());

        ((ListView) shown(activity).getView()).performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the first column replaces the menu rows with that column's articles in the same
        // host, so the test polls for the new first title.
        Host.runUntil(() -> rows(activity).size() == 2 && "社保卡申领流程".equals(rows(activity).get(0).getInfotitle()));
    }

    @Test
    public void classifyRowShowsTheArticleInTheHost() {
        ColumnEntity column = new ColumnEntity();
        column.setResourceId("c1");
        // The host is chosen by "from" = "classify" with a ColumnEntity instead of a type.
        WrapFragmentActivity activity = open(new Intent().putExtra("from", "classify").putExtra("classifyEntity", column));
        Host.runUntil(() -> rows(activity).size() == 2);

        ((ListView) shown(activity).getView()).performItemClick(null, 1, 0);
        // A row click here swaps in an ArticleNewFragment inside the host instead of starting an
        // activity; its arguments carry the second row, "cw2".
        Host.runUntil(() -> shown(activity) instanceof ArticleNewFragment);
        assertEquals("cw2", ((InfoBean) shown(activity).getArguments().getParcelable("infoEntity")).getInfoId());
    }

    @Test
    public void articlePictureClickBrowsesThePicturesWithoutTheSeparator() {
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the semicolon-joined picture URLs, the clicked URL and the
        // semicolon-joined titles. The line.png separator is dropped, so from a, line, b the
        // browser holds two pictures and b is at index 1.
        new WebViewInterfaceMethods(article).getUrl("http://p/a.png;file:///android_asset/images/line.png;http://p/b.png",
                "http://p/b.png", "窗口服务;政务大厅");
        WrapFragmentActivity activity = Host.startNext(WrapFragmentActivity.class).get();
        ViewGroup page = (ViewGroup) shown(activity).getView();
        // The page's children are, in order, the title text, the ViewPager and the counter
        // "index/total title".
        assertEquals("政务大厅", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(1, ((ViewPager) page.getChildAt(1)).getCurrentItem());
        assertEquals("2/2 窗口服务", ((TextView) page.getChildAt(2)).getText().toString());
    }

    @Test
    public void articlePictureClickCountsEverySeparatorAndForgetsTheLastCall() {
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewInterfaceMethods methods = new WebViewInterfaceMethods(article);
        String line = "file:///android_asset/images/line.png";
        // With the list a, line, b, line, c, d, both separators before c are removed, so c is at
        // index 2 of a, b, c, d.
        methods.getUrl("http://p/a.png;" + line + ";http://p/b.png;" + line + ";http://p/c.png;http://p/d.png",
                "http://p/c.png", "窗口服务;政务大厅");
        ViewGroup page = (ViewGroup) shown(Host.startNext(WrapFragmentActivity.class).get()).getView();
        assertEquals(2, ((ViewPager) page.getChildAt(1)).getCurrentItem());

        // A second call on the same object gives index 1 for b, so nothing from the first call
        // carries over.
        methods.getUrl("http://p/a.png;http://p/b.png", "http://p/b.png", "窗口服务;政务大厅");
        page = (ViewGroup) shown(Host.startNext(WrapFragmentActivity.class).get()).getView();
        assertEquals(1, ((ViewPager) page.getChildAt(1)).getCurrentItem());
    }

    @Test
    public void exitGuardClosesOnlyOnASecondBackWithinTwoSeconds() {
        WrapFragmentActivity activity = open(new Intent().putExtra("type", 1).putExtra("bundle", new Bundle()));
        // The first back press only shows the toast.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", Host.toast());
        // After three seconds the next press counts as a first press again; only a further press
        // within two seconds finishes the activity.
        Host.wait(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
