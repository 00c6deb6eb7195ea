/*
 * Shows a search screen whose button opens a web page of results for the typed text. initView
 * first makes the status bar transparent and tries to make its icons dark. It uses a MIUI path
 * when a MIUI version property is found, a Meizu path when Build has hasSmartBar, and the standard
 * light-status-bar flag on Android 6.0+ otherwise. It then loads the site id. initData builds the
 * query URL from that site id and the text and opens it through the ARouter web view route.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityDoThingSearchBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.setting.SettingPresenter;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.UtilsInit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DoThingSearchActivity extends BaseActivity<SettingPresenter, ActivityDoThingSearchBinding> {


    private String webid = "";//网站id

    @Override
    public void initView() {
        // All status bar changes are applied only on Lollipop and later; older devices keep the
        // default bar.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // Lets the layout draw under the status bar, which the transparent color below then
            // reveals.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
                View mChildView = mContentView.getChildAt(0);
                // A child view tagged true under key -123 had its top margin pushed down by the
                // status bar height. This removes that height (for example 80 minus 60 leaves 20)
                // and clears the tag so it is not subtracted twice.
                Object obj = mChildView.getTag(-123);
                if (obj != null && (Boolean) obj) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mChildView.getLayoutParams();
                    int leftMargin = lp.leftMargin;
                    int topMargin = lp.topMargin;
                    Resources resources = UtilsInit.getApp().getResources();
                    // Reads the system dimension status_bar_height from the "android" package.
                    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                    lp.setMargins(leftMargin, topMargin - resources.getDimensionPixelSize(resourceId), lp.rightMargin, lp.bottomMargin);
                    mChildView.setTag(-123, false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Hides any view tagged "TAG_COLOR" in the decor view, so it does not cover
                    // the transparent bar.
                    View fakeView = ((ViewGroup) getWindow().getDecorView()).findViewWithTag(  "TAG_COLOR");
                    if (null != fakeView) {
                        fakeView.setVisibility(View.GONE);
                    }
                }
            }
            String miuiUIVersionName;
            BufferedReader bufferedReader = null;
            try {
                // Runs getprop for the MIUI version property; no output gives a null line and an
                // IOException gives null, and both lead to the non-MIUI branch.
                Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
                bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                miuiUIVersionName = bufferedReader.readLine();
                // The finally block closes the reader again for the case where an exception
                // skipped this close.
                bufferedReader.close();
            } catch (IOException e) {
                miuiUIVersionName = null;
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //设置小米状态栏图标为深色
            if (!TextUtils.isEmpty(miuiUIVersionName)) {
                Window window1 = getWindow();
                if (window1 != null) {
                    Class clazz = window1.getClass();
                    try {
                        int darkModeFlag = 0;
                        // MIUI's dark-mode flag is read and applied by reflection; if any class,
                        // field or method is missing, the exception is printed and no dark mode is
                        // set.
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        extraFlagField.invoke(window1, darkModeFlag, darkModeFlag);
                        //开始设置黑色字体图标
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // This replaces the earlier flags with FULLSCREEN plus
                            // LIGHT_STATUS_BAR, so LAYOUT_STABLE is no longer set on this path.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //判断是不是魅族手机
                boolean isMEIZUFlag = false;
                try {
                    // getMethod either returns the method or throws, so the flag becomes true only
                    // when Build declares hasSmartBar.
                    Method hasSmartBar = android.os.Build.class.getMethod("hasSmartBar");
                    if (hasSmartBar != null) {
                        isMEIZUFlag = true;
                    }
                } catch (Exception e) {
                    //不是魅族手机
                }
                if (isMEIZUFlag) {
                    try {
                        //设置魅族手机状态栏字体图标颜色
                        Window window2 = getWindow();
                        WindowManager.LayoutParams mLP = window2.getAttributes();
                        Field field = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        // Dark icons on Meizu come from ORing the static dark-icon constant into
                        // the private meizuFlags of the window attributes and then applying those
                        // attributes.
                        Field flag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        field.setAccessible(true);
                        flag.setAccessible(true);
                        int originalValue = flag.getInt(mLP);
                        int value = field.getInt(null);
                        flag.setInt(mLP, originalValue | value);
                        window2.setAttributes(mLP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //设置6.0及以上版本手机状态栏图标和字体颜色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Devices that are neither MIUI nor Meizu get the standard light status
                        // bar flag, which also drops LAYOUT_STABLE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    }
                }
            }
        }
        // Site id for the query, from the "qjdcityid" preference with "1" as the default.
        webid = (String) SPUtils.init().get("qjdcityid","1");
    }

    @Override
    public void initData() {
        // Closes the soft keyboard before leaving for the results page.
        binding.doThingSearch.setOnClickListener(view -> {
            ScreenOperationUtil.closeSoftInput(this);
            // Empty text is not rejected; it still navigates, with an empty query_name.
            String editString = binding.doThingEd.getText().toString();
            // dothingurl is joined directly to "&webid=", so it must already contain a query
            // string. The typed text is appended URL-encoded. For example, webid "1" with text
            // "abc" gives dothingurl + "&webid=1&query_name=abc".
            String slideurl = AppConfig.dothingurl+
                    "&webid="+ webid + "&query_name="+Uri.encode(editString);
            // Opens the web view registered at the ARouter path "/jssdk/WebviewActivity", passing
            // the URL and a fixed page title as string extras.
            ARouter.getInstance().build("/jssdk/WebviewActivity")
                    .withString("url",slideurl)
                    .withString("title","办件查询")
                    .navigation();
        });

        binding.topToolbar.setOnLeftClickListener(() -> {
            onBackPressed();
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {
    }

    @Override
    public ActivityDoThingSearchBinding getBinding(LayoutInflater inflater) {
        return ActivityDoThingSearchBinding.inflate(inflater);
    }

}
