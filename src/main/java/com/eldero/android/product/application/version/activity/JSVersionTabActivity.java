/*
 * Hosts a three-tab screen whose fragments share one content frame, shown only once column data
 * has loaded. On creation it colors the status bar, shows a splash ad and, until the user agrees,
 * a privacy dialog. initView wires the tab clicks, and initData creates the presenter and user
 * model around the activity's handler and fires the column, blessing and config requests. Results
 * come back as messages to handleMessage, which either reveals the content and selects the current
 * tab, shows a once-a-day blessing dialog, or logs out when the stored device code no longer
 * matches the user's. switchTab hides every created fragment, then shows or adds the chosen one
 * and recolors the tabs, all in one transaction.
 */
package com.eldero.android.product.application.version.activity;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.platform.CacheCleaner;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.version.fragment.ApprovalFragment;
import com.eldero.android.product.application.version.fragment.HomeFragment;
import com.eldero.android.product.application.version.fragment.MineFragment;
import com.eldero.android.product.application.version.model.BlessingResult;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.indexFrame.model.IndexColumnEntity;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;
import com.eldero.android.product.base.ad.AdManager;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.stv.SpeTextView;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页Activity
 */
@ContentView(R.layout.js_tab_version_activity)
public class JSVersionTabActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.stv_homepage)
    private SpeTextView homeTab;
    @ViewInject(R.id.stv_approval)
    private SpeTextView approvalTab;
    @ViewInject(R.id.stv_mine)
    private SpeTextView mineTab;
    /**
     * The approval tab listens for clicks on this surrounding layout rather than on its text view,
     * so onClick matches on this id.
     */
    @ViewInject(R.id.rl_approval)
    private RelativeLayout approvalLayout;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;
    @ViewInject(R.id.ll_net_bad)
    private TextView netBadText;
    @ViewInject(R.id.content_frame)
    private FrameLayout contentFrame;

    private FragmentManager fragmentManager;
    /**
     * Each is created on its first selection in switchTab and then kept, so a tab's fragment is
     * added once and afterwards only hidden or shown.
     */
    private Fragment homeFragment, approvalFragment, mineFragment;

    /**
     * Replaced by the message payload in handleMessage, so it can become null; switchTab and the
     * error checks treat null and empty alike.
     */
    private List<IndexColumnEntity> menuItems = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exittime = 0;

    /**
     * Selected tab index: 0 home, 1 approval, 2 mine. It is kept so that the column-data message
     * can reopen the same tab.
     */
    public int currentTab = 0;
    private IndexPresenter presenter;
    private UserInfo userInfo;
    private UserModel userManager;
    /**
     * True while homeFragment's onResume has been called by hand here and not yet matched by an
     * onPause. It starts false because the first add lets the fragment resume through the normal
     * lifecycle.
     */
    private boolean fragmentResumed = false;

    //祝福板弹出模型
    private ArrayList<BlessingResult.Data.Item> blessings;
    public PrefsUtil prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //改变状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        //显示闪屏
        showSplash();
        //用户协议
        showPrivacyDialog();
    }

    public void showPrivacyDialog() {
        //判断用户是否已阅读隐私协议
        boolean privacy = SPUtils.getInstance().getBoolean("isPrivacy", true);
        if (privacy) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_user_agreement, null);
            TextView messageText = inflate.findViewById(R.id.tv_message);
            //设置可点击
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString str = new SpannableString("感谢您选择江苏政务服务APP！\n" +
                    "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户授权协议》内的所有条款，尤其是：\n"
                    + "1、  我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                    "2、  约定我们的限制责任、免责条款；\n" +
                    "3、  其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服电话：12345与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                    "如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！");
            // Makes characters 66 to 74 of the message a link to the bundled agreement page in the
            // web view activity. The offsets are fixed, so editing the text before them moves the
            // link.
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebviewActivity.start(JSVersionTabActivity.this, "file:///android_asset/agreement.html", "用户授权协议", "", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.agree_text));
                    // Keeps the link colored but not underlined.
                    ds.setUnderlineText(false);      //设置下划线命令为false
                }
            },66,74,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageText.setText(str);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            // Back presses and outside taps cannot close the dialog, so the user must choose one
            // of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(DensityUtils.dpToPx(300),DensityUtils.dpToPx(400));
            TextView agree_tv = inflate.findViewById(R.id.tv_agree);
            TextView cancel_tv = inflate.findViewById(R.id.tv_cancel);
            agree_tv.setOnClickListener(view -> {
                SPUtils.getInstance().put("isPrivacy", false);
                dialog.dismiss();
            });
            // Declining stores true again and closes the activity, so the dialog reappears on the
            // next launch.
            cancel_tv.setOnClickListener(view -> {
                SPUtils.getInstance().put("isPrivacy", true);
                dialog.dismiss();
                finish();
            });
        }
    }

    @Override
    public void initView() {
        homeTab.setOnClickListener(this);
        approvalLayout.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        netBadText.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter and the user model both post their results to the same handler, which
        // delivers them to handleMessage.
        presenter = new IndexPresenter(this, handler);
        userManager = new UserModel(this, handler);
        // The loading view stays up until column data arrives or the error state replaces it.
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Retries only the column request.
                presenter.requestColumns();
                break;
            case 123: // 获取首页栏目数据
                // A non-empty list hides the loading and error views and shows the remembered tab.
                // A null or empty list shows the error view only when the device is offline;
                // otherwise the loading view stays.
                menuItems = (List<IndexColumnEntity>) msg.obj;
                if (menuItems != null && menuItems.size() > 0) {
                    loadingView.setVisibility(View.GONE);
                    contentFrame.setVisibility(View.VISIBLE);
                    netBadText.setVisibility(View.GONE);
                    switchTab(currentTab);
                } else {
                    if (!NetworkUtils.isConnected()) {
                        loadingView.setVisibility(View.GONE);
                        contentFrame.setVisibility(View.GONE);
                        netBadText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 888: // 获取祝福板
                blessings = (ArrayList<BlessingResult.Data.Item>) msg.obj;
                checkBlessing();
                break;
            case 1601://登录信息
                // If the locally stored device code is non-empty and differs from the user's code,
                // the session ends: listeners get a logout event, a toast is shown, the push tag
                // is deleted, the local user is removed, the server is asked to log out, and the
                // stored code and cache are cleared. userInfo is read before removeUser, so its id
                // is still available for the logout request.
                userInfo = userManager.getUserInfo();
                if (userInfo != null) {
                    String devicecode = (String) PrefsUtil.get("devicecode", "");
                    String code = userInfo.getDeviceCode();
                    if (!TextUtils.isEmpty(devicecode) && !devicecode.equals(code)) {
                        EventBus.getDefault().post(new LoginEvent("loginout"));
                        ToastUtils.show(R.string.already_logged);
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPushTag())) {
                            XGPushManager.deleteTag(this, userInfo.getPushTag());
                        }
                        userManager.removeUser();
                        userManager.requestLogout(userInfo.getUserId());
                        PrefsUtil.put("devicecode", "");
                        CacheCleaner.clear();
                    }
                }
                break;
            default:
                // && binds tighter than ||, so the error view appears when the device is offline
                // and no list has been set, or whenever the list is empty regardless of
                // connectivity.
                if (!NetworkUtils.isConnected() && menuItems == null || (menuItems != null && menuItems.size() == 0)) {
                    loadingView.setVisibility(View.GONE);
                    contentFrame.setVisibility(View.GONE);
                    netBadText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 检查祝福板
     */
    private void checkBlessing() {
        // Only the first blessing item is used, and its start time is parsed as epoch
        // milliseconds.
        String startTimeStr = blessings.get(0).getStartTime();
        String history = (String) PrefsUtil.get("historyTime", "");
        Date nowDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
        String formatNowDateStr = simpleDateFormat.format(nowDate);
        //记录今天的日期，同一天只弹出一次
        PrefsUtil.put("historyTime", formatNowDateStr);
        Date startDate = new Date(Long.parseLong(startTimeStr));
        String formatStartDateStr = simpleDateFormat.format(startDate);
        // The dialog shows only when the last check was on another day and today is the item's
        // start day. For example, if the start time falls today and yesterday's date is stored,
        // the dialog shows; a second message on the same day finds today's date stored and skips
        // it.
        if (!formatNowDateStr.equals(history)) {
            if (formatNowDateStr.equals(formatStartDateStr)) {
                showBlessingDialog();
            }
        }
    }

    /**
     * 展示祝福
     */
    private void showBlessingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_blessing_item, null);
        ImageView dialogImg = dialogLayout.findViewById(R.id.iv_dialog);
        ImageView closeImg = dialogLayout.findViewById(R.id.iv_dialog_cancel);
        // Caches the image on disk in every form Glide keeps.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(blessings.get(0).getImageUrl()).apply(requestOptions).into(dialogImg);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//当点击空白区域时，隐藏Dialog
        // The transparent background and zero decor padding let the image fill the 300 dp wide
        // window edge to edge.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.dpToPx(300);//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The close icon is the only control; back presses and outside taps also dismiss, because
        // the dialog is cancelable.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void loadData() {
        // Each of these requests answers later with a message to handleMessage.
        presenter.requestColumns();
        presenter.requestBlessing();
        presenter.requestConfig();
    }

    /**
     * 设置tab选中状态颜色  显示fragment
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The error text acts as a retry: it shows the loading view again and repeats all
            // three requests.
            case R.id.ll_net_bad:// 重新请求数据
                loadingView.setVisibility(View.VISIBLE);
                netBadText.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.stv_homepage:
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                currentTab = 0;
                switchTab(currentTab);
                break;
            case R.id.rl_approval:
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                currentTab = 1;
                switchTab(currentTab);
                break;
            case R.id.stv_mine:
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                currentTab = 2;
                switchTab(currentTab);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void switchTab(int currentTab) {
        // Starts with an empty UserInfo and replaces it with the stored user when the model
        // exists. A refresh request goes out on every switch, even when no tab can be shown yet.
        userInfo = new UserInfo();
        if (userManager != null) {
            userInfo = userManager.getUserInfo();
            if (userInfo != null) {
                userManager.requestUserInfo(userInfo.getUserId(), userInfo.getToken());
            }
        }

        // Without column data no fragment is shown; handleMessage calls this method again once the
        // list arrives.
        if (menuItems == null || menuItems.size() == 0) {
            return;
        }

        BaseHelper baseHelper = new BaseHelper(this);
        baseHelper.onTabSwitch();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); // 开启一个事务
        // Colors are reset and all fragments are hidden first, so after the commit exactly one tab
        // is highlighted and one fragment is visible.
        resetTabColors();
        hideFragments(fragmentTransaction);
        updateTabColor(currentTab);
        // The bundle is empty and is attached only to the home fragment.
        final Bundle bundle = new Bundle();
        switch (currentTab) { //显示fragment界面
            case 0:
                BaseHelper baseHelper1 = new BaseHelper(this);
                baseHelper1.onHomeTabSelected();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.content_frame, homeFragment);
                } else {
                    // onResume is called by hand the first time home is shown again after being
                    // hidden. Trace: start on home (added, flag false); switch to approval (no
                    // onPause, flag false); back to home (onResume, flag true); switch to mine
                    // (onPause, flag false).
                    if (!fragmentResumed) {
                        homeFragment.onResume();
                        fragmentResumed = true;
                    }
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                // The flag turns true only in the branch where homeFragment already exists, so
                // homeFragment is set whenever onPause is reached here.
                if (fragmentResumed) {
                    homeFragment.onPause();
                    fragmentResumed = false;
                }
                if (approvalFragment == null) {
                    approvalFragment = new ApprovalFragment();
                    fragmentTransaction.add(R.id.content_frame, approvalFragment);
                } else {
                    fragmentTransaction.show(approvalFragment);
                }
                break;
            case 2:
                if (fragmentResumed) {
                    homeFragment.onPause();
                    fragmentResumed = false;
                }
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.content_frame, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit(); // 提交事务
    }

    /**
     * The approval tab has only its text recolored, while home and mine also recolor their
     * drawables; updateTabColor follows the same split.
     */
    private void resetTabColors() {
        homeTab.setDrawableColor(getResources().getColor(R.color.col_title_color));
        homeTab.setTextColor(getResources().getColor(R.color.col_title_color));
        approvalTab.setTextColor(getResources().getColor(R.color.col_title_color));
        mineTab.setTextColor(getResources().getColor(R.color.col_title_color));
        mineTab.setDrawableColor(getResources().getColor(R.color.col_title_color));
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Fragments that have not been created yet are skipped.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (approvalFragment != null) {
            fragmentTransaction.hide(approvalFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * 设置tab选中状态颜色
     *
     * @param currentTab
     */
    private void updateTabColor(int currentTab) {
        // Any value outside 0 to 2 leaves every tab in its reset color.
        switch (currentTab) {
            case 0:
                homeTab.setDrawableColor(getResources().getColor(R.color.tab_color));
                homeTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 1:
                approvalTab.setTextColor(getResources().getColor(R.color.tab_color));
                break;
            case 2:
                mineTab.setTextColor(getResources().getColor(R.color.tab_color));
                mineTab.setDrawableColor(getResources().getColor(R.color.tab_color));
                break;
            default:
                break;
        }
    }

    private void showSplash() {
        // Asks the ad manager to show its splash entry over this activity.
        AdManager.getInstance().show("splash", JSVersionTabActivity.this, null);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close the activity. For example, a press at 10000 ms shows
        // the toast and stores that time; a press at 11500 ms finishes, while one at 12500 ms
        // shows the toast again and restarts the window. Because exittime starts at 0, the first
        // press always shows the toast.
        long currentTime = System.currentTimeMillis();
        if (currentTime - exittime > 2000) {
            ToastUtils.show(R.string.apply_exit);
            exittime = currentTime;
        } else {
            finish();
        }
    }
}
