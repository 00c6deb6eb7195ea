/*
 * Opens the cross-app web page through its ARouter route, taps the top button to show the "more"
 * sheet, and exercises the sheet's copy-link, save-QR and add-to-desktop rows. open() also checks
 * that the sheet shows the title passed in the route, so every test starts from the visible sheet.
 */
package com.eldero.android.product.appproject.jssdklib.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The cross-app web page's "more" sheet: the link to paste into another app, and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class WebAcrossAppTest extends HostTest {

    @Test
    public void copiedLinkCarriesThePageUrl() {
        WebviewAcrossAppActivity page = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_link).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the page URL with the "acrossApp" prefix in front; HomeJobsTest reads
        // that same prefix back from the clipboard.
        assertEquals("acrossApp" + Gateway.url() + "web/sbcx.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrCodeOfThePageIsSavedToTheAlbum() {
        open();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_download).performClick();
        // Saving the image completes asynchronously, so the test waits for any toast before
        // checking its text.
        Host.runUntil(() -> Host.toast() != null);
        assertEquals("图片已保存到本地相册，请使用示例甲、示例乙或示例丙APP扫码使用！", Host.toast());
    }

    @Test
    public void addingToTheDesktopShowsTheTipThenPinsThePage() {
        open();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_desktop).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("添加桌面快捷方式", Host.text(tip, R.id.dialog_tilte_tv));
        ((CheckBox) tip.findViewById(R.id.dialog_agree_check)).setChecked(true);
        // With the agree box ticked, the tip's negative button is the one that goes on to pin the
        // shortcut.
        tip.findViewById(R.id.dialog_negative_btn).performClick();
        // get(0) expects the page's shortcut to be the first pinned one; its label and URL extra
        // come from the route's title and url.
        ShortcutInfo pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("社保查询", pinned.getShortLabel().toString());
        assertEquals(Gateway.url() + "web/sbcx.html", pinned.getIntent().getStringExtra("URL"));
        // Ticking the box stores showShortcutTip as false, so the tip is not meant to show again.
        assertFalse(SPUtils.init().getBoolean("showShortcutTip", true));
    }

    private static WebviewAcrossAppActivity open() {
        // A plain activity serves only as the context for ARouter's navigation; the page itself is
        // taken from the next started activity by Host.startNext.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/product/webview/WebviewAcrossAppActivity").withString("url", Gateway.url() + "web/sbcx.html")
                .withString("title", "社保查询").withBoolean("isClick", true).navigation(home);
        WebviewAcrossAppActivity page = Host.startNext(WebviewAcrossAppActivity.class).get();
        page.findViewById(R.id.top_click_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("社保查询", Host.text(sheet, R.id.tv_name));
        return page;
    }
}
