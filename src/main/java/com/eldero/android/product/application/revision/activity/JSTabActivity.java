/*
 * Shows the five-tab home screen. On creation it requests the splash ad and shows a blocking
 * privacy dialog, then loads the column list through IndexPresenter. Results come back on the
 * shared handler to handleMessage, which either shows the tab in currentTab or swaps in the
 * network error view; a 1601 message instead compares device codes and signs the user out when
 * they differ. A tab click sets currentTab and the status bar color, and then showTab hides every
 * fragment already created and shows or adds the chosen one in a single transaction. Fragments are
 * created lazily and kept for the activity's life, and showTab shows no fragment while columnList
 * is null or empty.
 */
package com.eldero.android.product.application.revision.activity;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.platform.CacheCleaner;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.revision.fragment.FifthTabFragment;
import com.eldero.android.product.application.revision.fragment.FirstTabFragment;
import com.eldero.android.product.application.revision.fragment.MyCenterFragment;
import com.eldero.android.product.application.revision.fragment.SecondTabFragment;
import com.eldero.android.product.application.revision.fragment.ThirdTabFragment;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;
import com.eldero.android.product.base.indexFrame.model.IndexColumnEntity;
import com.eldero.android.product.base.ad.AdManager;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.view.stv.SpeTextView;
import com.eldero.android.complat.SPUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页导航Activity
 *
 */
@ContentView(R.layout.js_tab_main_activity)
public class JSTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initData, so it is null before then; the 1601 branch of handleMessage reads and
     * clears the stored "devicecode" through it.
     */
    public PrefsUtil spUtil;
    @ViewInject(R.id.stv_first)
    private SpeTextView firstTab;
    @ViewInject(R.id.stv_second)
    private SpeTextView secondTab;
    @ViewInject(R.id.stv_third)
    private SpeTextView thirdTab;
    @ViewInject(R.id.stv_fourth)
    private SpeTextView fourthTab;
    @ViewInject(R.id.li_fifth)
    private RelativeLayout fifthTabLayout;
    @ViewInject(R.id.stv_fifth)
    private SpeTextView fifthTab;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;
    @ViewInject(R.id.ll_net_bad)
    private TextView netBadView;
    @ViewInject(R.id.content_frame)
    private FrameLayout contentFrame;
    private IndexPresenter columnPresenter;
    private FragmentManager fm;
    /**
     * Each tab fragment stays null until its tab is first shown and is then reused; null also
     * tells hideFragments which fragments were never added.
     */
    private Fragment firstFragment, secondFragment, thirdFragment, fourthFragment;

    private Fragment fifthFragment;

    /**
     * Reassigned from userManager.getUserInfo() by showTab and by the 1601 branch, and both treat
     * null as no signed-in user.
     */
    private UserInfo currentUser;

    private UserModel userManager;
    private List<IndexColumnEntity> columnList = new ArrayList<>();

    /**
     * It starts at 0, so the first back press always falls outside the 2000 ms window and only
     * shows the exit toast.
     */
    private long lastBackPressTime = 0;


    /**
     * Holds index 0 to 4 of the tab last clicked and starts at the first tab; the column-list
     * message reuses it, so a reload redraws the same tab.
     */
    public  int currentTab = 0;

    /**
     * This flag is true only while the first fragment has been resumed by hand on a reshow. Any
     * other tab then calls its onPause once and clears the flag, which keeps the manual resume and
     * pause calls paired.
     */
    private boolean onResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        //先调用广告
        loadSplashAd();
        showPrivacyDialog();
    }

    /**
     * It goes through performClick, so the second tab gets the same status bar color, currentTab
     * update and fragment switch as a real tap.
     */
    public void selectSecondTab(){
        secondTab.performClick();
    }

    /**
     * The stored "isPrivacy" flag defaults to true, so the dialog appears on the first launch and
     * on every later launch until the agree button writes false.
     */
    public void showPrivacyDialog() {
        if ((Boolean) SPUtils.init().get("isPrivacy",true)){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //加载布局
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_agreement, null);
            TextView tv_msg = (TextView)view.findViewById(R.id.tv_message);
            //设置可以点击的地方
            tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
            //设置内容
            SpannableString content = new SpannableString(
                    "感谢您选择示例城市办事APP！\n"+"我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户授权协议》内的所有条款，尤其是：\n" +
                            "1、  我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                            "2、  约定我们的限制责任、免责条款；\n" +
                            "3、  其他以颜色或加粗进行标识的重要条款。"+"\n"+
                            "如您对以上协议有任何疑问，可通过人工客服电话：12345与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。"+
                            "\n"+"如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！"+"");
            //设置部分文字颜色
            content.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colors the link with agree_text and turns off the underline that the default
                    // link drawing adds.
                    ds.setColor(getResources().getColor(R.color.agree_text));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the bundled agreement page in the in-app web view. The dialog is not
                    // dismissed, so it is still there when the user comes back.
                    WebviewActivity.start(JSTabActivity.this, "file:///android_asset/agreement.html", "用户授权协议", "","");
                }
            },66, 74, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_msg.setText(content);

            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            // Neither back nor an outside tap closes the dialog, so the two buttons below are the
            // only way out.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

            Window window = alertDialog.getWindow();
            // The size is set after show(), on the shown window; the fixed 300 by 400 dp box is
            // converted to pixels for the screen's density.
            window.setLayout(DensityUtils.dpToPx(300), DensityUtils.dpToPx(400));

            TextView tv_agree = (TextView)view.findViewById(R.id.tv_agree);
            TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);


            // Agreeing stores false, so later launches skip the dialog.
            tv_agree.setOnClickListener((v -> {
                SPUtils.init().put("isPrivacy",false);
                alertDialog.dismiss();

            }));


            // Declining keeps the flag true, closes the dialog and finishes the activity, so the
            // dialog returns on the next launch.
            tv_cancel.setOnClickListener((v -> {
                SPUtils.init().put("isPrivacy",true);
                alertDialog.dismiss();
                finish();

            }));
        }

    }

    @Override
    public void initListeners() {
        // The fifth tab listens on its surrounding layout rather than on its text view, which is
        // why onClick matches li_fifth.
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        fifthTabLayout.setOnClickListener(this);
        netBadView.setOnClickListener(this);
        // showTab builds every transaction from this manager, so it must be set before any tab is
        // shown.
        fm = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        super.initData();

        columnPresenter = new IndexPresenter(this, handler);
        userManager = new UserModel(this, handler);
        spUtil = new PrefsUtil();
        loadingView.setVisibility(View.VISIBLE);
        loadColumns();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 123:
                //栏目更新成功
                columnList = (List<IndexColumnEntity>) msg.obj;
                // A non-empty list shows the tab in currentTab. A null or empty list shows the
                // error view only when NetworkUtils.isConnected() is false; otherwise the loading view stays up.
                if (columnList != null && columnList.size() > 0) {
                    loadingView.setVisibility(View.GONE);
                    contentFrame.setVisibility(View.VISIBLE);
                    netBadView.setVisibility(View.GONE);
                    showTab(currentTab);
                } else {
                    if (!NetworkUtils.isConnected()) {
                        loadingView.setVisibility(View.GONE);
                        contentFrame.setVisibility(View.GONE);
                        netBadView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 0:
                columnPresenter.queryColumns();
                break;
            case 1601:

                currentUser = userManager.getUserInfo();
                if (currentUser != null) {
                    String localCode = (String) spUtil.get("devicecode", "");
                    String preCode = currentUser.getDeviceCode();
                    // The sign-out runs only when a stored code exists and differs from the user
                    // info's code; an empty stored code skips the check entirely.
                    if (!TextUtils.isEmpty(localCode) && !localCode.equals(preCode)) {
                        //发送退出广播
                        EventBus.getDefault().post(new LoginEvent("loginout"));
                        ToastUtils.show(R.string.already_logged);
                        if (currentUser != null) {
                            if (!TextUtils.isEmpty(currentUser.getPushTag())) {
                                XGPushManager.deleteTag(this, currentUser.getPushTag());
                            }
                        }
                        userManager.removeUser();
                        userManager.requestLogout(currentUser.getUserId());
                        // Clearing the stored code makes later 1601 messages skip this sign-out
                        // until a new code is saved; the cache is wiped after the user is removed.
                        spUtil.put("devicecode", "");
                        CacheCleaner.clear();
                    }
                }
                break;
            default:
                // The error view shows in two cases: the list is null and NetworkUtils.isConnected() is false, or the
                // list is empty whatever NetworkUtils.isConnected() returns.
                if ((!NetworkUtils.isConnected() && columnList == null) || (columnList != null && columnList.size() ==0)) {
                    loadingView.setVisibility(View.GONE);
                    contentFrame.setVisibility(View.GONE);
                    netBadView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loadColumns() {
        // Start-up and the error-view retry both use this method, so a retry repeats the same
        // query-then-request pair in the same order.
        columnPresenter.queryColumns();
        columnPresenter.requestColumns();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_first:
                //状态栏
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                currentTab = 0;
                showTab(currentTab);
                break;
            case R.id.stv_second:
                //状态栏
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.js_main_color));

                currentTab = 1;
                showTab(currentTab);
                break;
            case R.id.stv_third:
                //状态栏
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

                currentTab = 2;
                showTab(currentTab);
                break;
            case R.id.stv_fourth:
                //状态栏
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mycenter_topcoler));

                currentTab = 3;
                showTab(currentTab);
                break;
            case R.id.li_fifth:
                //状态栏
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

                currentTab = 4;
                showTab(currentTab);
                break;
            // The error view also works as a retry button: it brings back the loading view and
            // reloads the columns, whose result returns through handleMessage.
            case R.id.ll_net_bad:
                loadingView.setVisibility(View.VISIBLE);
                netBadView.setVisibility(View.GONE);
                loadColumns();
                break;
        }
    }

    /**
     * 点击后的fragment
     */
    private void showTab(int index) {
        // Every call reloads the user and asks for fresh user info, even one that changes no
        // fragment. Before initData, userManager is null and currentUser stays a blank UserInfo.
        currentUser = new UserInfo();
        if (userManager != null) {
            currentUser = userManager.getUserInfo();
            if (currentUser != null) {
                userManager.requestUserInfo(currentUser.getUserId(), currentUser.getToken());
            }
        }
        // With a null or empty column list, nothing below runs, so no tab is recolored or shown.
        if (columnList != null && columnList.size() != 0) {
            BaseHelper baseHelper = new BaseHelper(this);
            baseHelper.onTabChanged();
            // The order is: reset all tab colors, hide every existing fragment, highlight the
            // chosen tab, add or reshow one fragment, then commit(). An index outside 0 to 4 still
            // resets colors and hides everything but shows nothing.
            FragmentTransaction transaction = fm.beginTransaction();
            resetTabColors();
            hideFragments(transaction);
            highlightTab(index);
            Bundle bundle = new Bundle();
            switch (index) {
                case 0:
                    BaseHelper baseHelper1 = new BaseHelper(this);
                    baseHelper1.onFirstTabShown();
                    // The first show adds the fragment to content_frame. Later shows reuse it with
                    // show(), because hideFragments only hid it.
                    if (firstFragment == null) {
                        firstFragment = new FirstTabFragment();
                        firstFragment.setArguments(bundle);
                        transaction.add(R.id.content_frame, firstFragment);
                    } else {
                       // On a reshow the fragment's onResume is called directly, and only once,
                       // because hide and show do not drive its lifecycle.
                       if (!onResume){
                           firstFragment.onResume();
                           onResume = true;
                       }
                        transaction.show(firstFragment);

                    }
                    break;
                case 1:

                    // firstFragment is non-null here whenever the flag is true, because the flag
                    // is only set in the reshow branch of case 0.
                    if (onResume){
                        firstFragment.onPause();
                        onResume = false;
                    }
                    BaseHelper baseHelper2 = new BaseHelper(this);
                    baseHelper2.onSecondTabShown();
                    if (secondFragment == null) {
                        secondFragment = new SecondTabFragment();
                        secondFragment.setArguments(bundle);
                        transaction.add(R.id.content_frame, secondFragment);
                    } else {
                        transaction.show(secondFragment);
                    }
                    break;
                case 2:

                    if (onResume){
                        firstFragment.onPause();
                        onResume = false;
                    }
                    BaseHelper baseHelper3 = new BaseHelper(this);
                    baseHelper3.onThirdTabShown();
                    if (thirdFragment == null) {
                        thirdFragment = new ThirdTabFragment();
                        thirdFragment.setArguments(bundle);
                        transaction.add(R.id.content_frame, thirdFragment);
                    } else {
                        transaction.show(thirdFragment);
                    }
                    break;
                case 3:
                    if (onResume){
                        firstFragment.onPause();
                        onResume = false;
                    }
                    // Unlike the first three tabs, the fourth and fifth fragments get no arguments
                    // bundle and no BaseHelper notification.
                    if (fourthFragment == null) {
                        fourthFragment = new MyCenterFragment();
                        transaction.add(R.id.content_frame, fourthFragment);
                    } else {
                        transaction.show(fourthFragment);
                    }
                    break;
                case 4:
                    if (onResume){
                        firstFragment.onPause();
                        onResume = false;
                    }

                    if (fifthFragment == null) {
                        fifthFragment = new FifthTabFragment();
                        transaction.add(R.id.content_frame, fifthFragment);
                    } else {
                        transaction.show(fifthFragment);
                    }
                    break;
            }

            // commit() schedules the transaction rather than running it at once, so the switch
            // appears after this method returns.
            transaction.commit();
        }
    }


    /**
     * 各种颜色的初始化方法
     */
    private void resetTabColors() {
        // Paints all five tabs in col_title_color, so highlightTab leaves exactly one highlighted.
        // The fifth tab gets only a text color, here and in highlightTab.
        firstTab.setIconColor(getResources().getColor(R.color.col_title_color));
        firstTab.setTextColor(getResources().getColor(R.color.col_title_color));
        secondTab.setIconColor(getResources().getColor(R.color.col_title_color));
        secondTab.setTextColor(getResources().getColor(R.color.col_title_color));
        thirdTab.setIconColor(getResources().getColor(R.color.col_title_color));
        thirdTab.setTextColor(getResources().getColor(R.color.col_title_color));
        fourthTab.setIconColor(getResources().getColor(R.color.col_title_color));
        fourthTab.setTextColor(getResources().getColor(R.color.col_title_color));
        fifthTab.setTextColor(getResources().getColor(R.color.col_title_color));
    }

    /**
     * 隐藏所有fragment页
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have been created are hidden; a null one was never added to the
        // container.
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
        if (fourthFragment != null) {
            transaction.hide(fourthFragment);
        }
        if (fifthFragment != null){
            transaction.hide(fifthFragment);
        }
    }

    /**
     * 点击后字体和按钮的改变
     */
    private void highlightTab(int pos) {
        // An index outside 0 to 4 matches no case and leaves every tab in its reset color.
        switch (pos) {
            case 0:
                firstTab.setIconColor(getResources().getColor(R.color.tab_color));
                firstTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 1:
                secondTab.setIconColor(getResources().getColor(R.color.tab_color));
                secondTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 2:
                thirdTab.setIconColor(getResources().getColor(R.color.tab_color));
                thirdTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 3:
                fourthTab.setIconColor(getResources().getColor(R.color.tab_color));
                fourthTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 4:
                fifthTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
        }
    }

    /**
     * 请求广告
     */
    private void loadSplashAd() {
        AdManager.getInstance().showAd("splash", this, null);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. A press at 10000 ms shows the exit toast
        // and records that time; a press at 11500 ms is 1500 ms later and finishes; one at 12500
        // ms instead shows the toast again and restarts the window.
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - this.lastBackPressTime) > 2000) {
            ToastUtils.show(R.string.apply_exit);
            this.lastBackPressTime = currentTimeMillis;
        } else {
            this.finish();
        }
    }

}
