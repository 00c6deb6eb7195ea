/*
 * Shows one app's detail page: icon, source, category, region, version, intro, user count, score
 * and the latest reviews, with buttons to open, subscribe, share, comment and call 12345. initView
 * reads the current user and the launch extras (appid, from, citylist) and registers a local
 * broadcast receiver, while initData wires the buttons and asks the presenter for data by cateid,
 * ename and from. The presenter answers through showData with an AppDetailEntity or through
 * showSearchData with a ColumnEntity list. Each path sets ename and then requests the count, score
 * and review list, which arrive in showGetCount, showCommentAppNum and showAppCommentListNew.
 * Opening some apps first runs profile, permission and face checks, and the face result comes back
 * as a broadcast handled by DefaultBroadcastReceiver.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.ItemClick;
import com.eldero.android.product.appproject.main.info.adapter.CommentAppAdapter;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CityurlEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppListEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppNumEntity;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailContract;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailPresenter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeSetActivity;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityJsappDetailNewBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UserService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 应用详情
 */
public class JSAppDetailNewActivity extends BaseActivity<AppDetailPresenter, ActivityJsappDetailNewBinding> implements View.OnClickListener, AppDetailContract.View {
    // 分享service
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;
    // 登录service
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Holds the CALL_PHONE permission request started in Phone; it is disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Subscription to RxBus "login" events created in initData and disposed in onDestroy.
     */
    private Disposable mLoginDisposable;
    private String lightApp = "";
    /**
     * Filled from the "appid" extra, sent with requestData, and copied into mColumnEntity's
     * resource id by showData.
     */
    private String cateid = "";
    private String hotresid;
    /**
     * Stays unset until showData or showSearchData copies it from the loaded app; the count,
     * score, review, share and open requests all key on it.
     */
    private String ename;
    /**
     * The "from" extra; it is sent with requestData, and the value "set" makes a successful face
     * check open the safety code screen instead of the app.
     */
    private String from;
    /**
     * Null means no logged-in user, which sends setSafetyCode to the login page; it is reread on
     * every RxBus "login" event.
     */
    private UserInfoBean userEntity;
    private String[] picUrlStrim;
    /**
     * Source of the header on the search path, and the holder of the subscribe flag that appsub
     * reads and showMyaddcates flips.
     */
    private ColumnEntity mColumnEntity;
    /**
     * Null until showData receives a non-null entity; the open button, commentClick and the
     * more-reviews button all check it.
     */
    private AppDetailEntity appDetailEntity;
    private String imagePath;
    public static final int ZERO = 0;
    /**
     * Set by saveDefaultImage; showShare appends default.png to it for the share image.
     */
    private String shareImgPath;
    private int clickPos;
    private List<CityurlEntity> citylist;

    /**
     * Login name of the current user; an empty value makes appsub go to login, and it is sent with
     * every review list request.
     */
    private String userid = "";
    private String username = "";
    private CommentAppAdapter mCommentAppAdapter;
    /**
     * Review filter "0" to "3" picked by the radio group; it is sent with each list request and
     * passed on to the more-reviews screen.
     */
    private String selectType = "0";
    /**
     * Last list from the presenter, trimmed to at most five items before it reaches the adapter.
     */
    private List<CommentAppListEntity> refreshArrayList = new ArrayList<>();
    private List<CommentAppListEntity> arrayList = new ArrayList<>();
    private List<ColumnEntity> detaillist = new ArrayList<>();
    /**
     * Registered in initView; onDestroy unregisters it and clears it to null.
     */
    private DefaultBroadcastReceiver receiver;

    @Override
    public ActivityJsappDetailNewBinding getBinding(LayoutInflater inflater) {
        return ActivityJsappDetailNewBinding.inflate(inflater);
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private void Phone() {
        // Asks for confirmation first, and only the positive button goes on to the permission
        // request and the call.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认呼叫12345？");
        normalDialog.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        normalDialog.setPositiveButton("呼叫",
                (dialog, which) -> {
                    //拨打电话调用本地方法
                    mDisposable = new RxPermissions(JSAppDetailNewActivity.this)
                            .request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                                if (granted) {
                                    // ACTION_CALL dials at once without the dialer, so it runs
                                    // only after CALL_PHONE is granted; a denial silently does
                                    // nothing.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345")));
                                }
                            });
                    // The dialog closes immediately while the permission result arrives later
                    // through the subscription.
                    dialog.dismiss();
                });
        normalDialog.create().show();
    }

    private void appsub() {
        // Subscribing needs a login, so an empty userid goes to the login page instead.
        if (!TextUtils.isEmpty(userid)) {
            // INVISIBLE rather than GONE keeps the button's space while the progress bar takes its
            // place; both views are handed to the presenter.
            binding.jsAppdetailTopAppsub.setVisibility(View.INVISIBLE);
            binding.jsAppdetailTopProgressbar.setVisibility(View.VISIBLE);
            // issubscribe "1" sends type 1 to unsubscribe and anything else sends type 0 to
            // subscribe; showMyaddcates maps the same types back to the new flag.
            if ("1".equals(mColumnEntity.getIssubscribe())) {
                presenter.requestMyaddcates(mColumnEntity, mColumnEntity.getEname(), userid, 1, 0, binding.jsAppdetailTopAppsub, binding.jsAppdetailTopProgressbar);
            } else {
                presenter.requestMyaddcates(mColumnEntity, mColumnEntity.getEname(), userid, 0, 0, binding.jsAppdetailTopAppsub, binding.jsAppdetailTopProgressbar);
            }
        } else {
            toLogin();
        }
    }

    private void commentClick() {
        Intent intent = new Intent();
        intent.putExtra("ColumnEntity", mColumnEntity);
        intent.putExtra("ename", ename);
        // On the search path appDetailEntity stays null, so the name and department extras fall
        // back to empty strings.
        intent.putExtra("name", appDetailEntity != null ? appDetailEntity.getName() : "");
        intent.putExtra("depart", appDetailEntity != null ? appDetailEntity.getGroupName() : "");
        intent.setClass(this, CommentWriteActivity.class);
        startActivity(intent);
    }

    public class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the filter buttons to selectType "0" for all, "1" for good, "2" for medium and
            // "3" for bad reviews, then reloads; other ids do nothing.
            switch (checkedId) {
                case R.id.js_comment_all:
                    selectType = "0";
                    getcommentlist();
                    break;
                case R.id.js_comment_hp:
                    selectType = "1";
                    getcommentlist();
                    break;
                case R.id.js_comment_zp:
                    selectType = "2";
                    getcommentlist();
                    break;
                case R.id.js_comment_cp:
                    selectType = "3";
                    getcommentlist();
                    break;
            }
        }
    }

    private void initOpenState(AppDetailEntity appDetailEntity) {
        // 按发布状态刷新进入按钮的样式
        if ("0".equals(appDetailEntity.getIsIssue())) {
            // An isIssue of "0" draws the open button without the selector, and onClick also
            // ignores taps in that state.
            binding.jsAppdetailInto.setShapeUseSelector(false).setUseShape();
        } else {
            binding.jsAppdetailInto.setShapeUseSelector(true).setUseShape();
        }
    }

    private void initOpenStateSearch() {
        // Search-path counterpart of initOpenState, driven by ColumnEntity's isopen instead of
        // isIssue.
        if ("0".equals(mColumnEntity.getIsopen())) {
            binding.jsAppdetailInto.setShapeUseSelector(false).setUseShape();
        } else {
            binding.jsAppdetailInto.setShapeUseSelector(true).setUseShape();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initSubState(ColumnEntity mColumnEntity) {
        // "1" shows the subscribed label in the main color on the shared background; any other
        // value, including null, shows the subscribe label in white.
        if ("1".equals(mColumnEntity.getIssubscribe())) {
            binding.jsAppdetailTopAppsub.setText("已订");
            binding.jsAppdetailTopAppsub.setTextColor(getResources().getColor(R.color.js_main_color));//设置字体颜色
            binding.jsAppdetailTopAppsub.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_shared));//设置背景
        } else {
            binding.jsAppdetailTopAppsub.setText("订阅");
            binding.jsAppdetailTopAppsub.setTextColor(getResources().getColor(R.color.white));//设置字体颜色
            binding.jsAppdetailTopAppsub.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_share));//设置背景
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initSubStateSearch() {
        // Same label and color rule as initSubState, read from the mColumnEntity field instead of
        // a parameter.
        if ("1".equals(mColumnEntity.getIssubscribe())) {
            binding.jsAppdetailTopAppsub.setText("已订");
            binding.jsAppdetailTopAppsub.setTextColor(getResources().getColor(R.color.js_main_color));//设置字体颜色
            binding.jsAppdetailTopAppsub.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_shared));//设置背景
        } else {
            binding.jsAppdetailTopAppsub.setText("订阅");
            binding.jsAppdetailTopAppsub.setTextColor(getResources().getColor(R.color.white));//设置字体颜色
            binding.jsAppdetailTopAppsub.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_share));//设置背景
        }
    }

    private void saveDefaultImage() {
        try {
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            // The icon is decoded and saved only when default.png is missing, so later shares
            // reuse the file.
            if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so sharing still goes ahead even if the image
            // could not be written.
            e.printStackTrace();
        }
    }

    private void setSafetyCode() {
        // Face verification needs a logged-in user whose name and card id are both filled in;
        // missing either one only shows a toast asking to complete the profile.
        if (userEntity == null) {
            toLogin();
            return;
        }
        if (!StringUtils.isEmpty(userEntity.getName()) && !StringUtils.isEmpty(userEntity.getCardid())) {
            getRealAuth();
        } else {
            ToastUtils.showShort("请完善信息");
        }
    }

    private void shareClick() {
        // Runs first because showShare points the share image at shareImgPath plus default.png.
        saveDefaultImage();
        // The app name goes into the title, taken from the search result when appDetailEntity is
        // not loaded. For example, an app named 社保 gives “社保”邀您来体验.
        String myappUrl = AppConfig.MyAppDetailshareUrlNew + ename;
        String myaTitle = "“" + (appDetailEntity != null ? appDetailEntity.getName() : mColumnEntity.getResourceName()) + "”" + "邀您来体验";
        if (!StringUtils.isEmpty(myappUrl)) {
            showShare(myaTitle, myappUrl);
        } else {
            showShare(myaTitle, "");
        }
    }

    private void showShare(String title, String url) {
        // The same URL is used as the title link and the web link, with a fixed body text and the
        // cached default.png as the image.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText("下载苏服办，\"蘇\"服在身边");
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // 以网页形式分享
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        });
        oks.setImagePath(shareImgPath + "default.png");
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(this);
    }

    @SuppressLint("SetTextI18n")
    private void showSearchView(ColumnEntity mColumnEntity) {
        // Search-path renderer: it fires the user count, score and first five reviews for the
        // app's ename, then fills the header and info rows from ColumnEntity.
        presenter.requestGetCount(mColumnEntity.getEname());
        presenter.requestCommentAppNum(mColumnEntity.getEname());
        getcommentlist();
        // The default icon shows while loading and on failure; DiskCacheStrategy.ALL keeps both
        // the original and the decoded image on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_app_icon)
                .error(R.drawable.default_app_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loading with the application context ties the request to the app's lifetime rather than
        // to this activity.
        Glide.with(getApplicationContext()).load(mColumnEntity.getCateimgUrl()).apply(options).into(binding.ivAppdetailTopImg);
        binding.jsAppdetailTopApptitle.setText(mColumnEntity.getResourceName());
        binding.jsAppdetailTopAppsource.setText(mColumnEntity.getServicedepartment());
        if (!TextUtils.isEmpty(mColumnEntity.getStarlevel())) {
            // The star level is parsed as a whole number; showCommentAppNum also sets this rating
            // bar.
            binding.jsAppdetailTopAppratingbar.setRating(Integer.parseInt(mColumnEntity.getStarlevel()));
        }
        binding.jsAppdetailBaseinfoSource.setText(mColumnEntity.getServicedepartment());
        binding.jsAppdetailBaseinfoClassify.setText(mColumnEntity.getServicetype());
        binding.jsAppdetailBaseinfoArea.setText(mColumnEntity.getApplicableregion());
        // An empty version keeps the text already in the layout, while an empty intro or update
        // note hides that whole section.
        if (!TextUtils.isEmpty(mColumnEntity.getVersion())) {
            binding.jsAppdetailBaseinfoVersion.setText(mColumnEntity.getVersion());
        }
        binding.jsAppdetailBaseinfoSite.setText(mColumnEntity.getSite());
        if (!TextUtils.isEmpty(mColumnEntity.getServiceintroduction())) {
            binding.jsAppdetailBaseinfoAppabstractll.setVisibility(View.VISIBLE);
            binding.jsAppdetailBaseinfoAppabstract.setText(mColumnEntity.getServiceintroduction());
        } else {
            binding.jsAppdetailBaseinfoAppabstractll.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mColumnEntity.getUpdatedescription())) {
            binding.jsAppdetailBaseinfoAppupdatedetailll.setVisibility(View.VISIBLE);
            binding.jsAppdetailBaseinfoAppupdatedetail.setText(mColumnEntity.getUpdatedescription());
        } else {
            binding.jsAppdetailBaseinfoAppupdatedetailll.setVisibility(View.GONE);
        }
        // The open bar becomes visible, and its style then follows the isopen flag.
        binding.jsAppdetailIntoRl.setVisibility(View.VISIBLE);
        initOpenStateSearch();
    }

    private void showview(AppDetailEntity appDetailEntity) {
        // Detail-path counterpart of showSearchView; AppDetailEntity carries no site or star
        // level, so the site row is left alone and the rating comes only from showCommentAppNum.
        presenter.requestGetCount(appDetailEntity.getEname());
        presenter.requestCommentAppNum(appDetailEntity.getEname());
        getcommentlist();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_app_icon)
                .error(R.drawable.default_app_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getApplicationContext()).load(appDetailEntity.getIconUrl()).apply(options).into(binding.ivAppdetailTopImg);
        binding.jsAppdetailTopApptitle.setText(appDetailEntity.getName());
        binding.jsAppdetailTopAppsource.setText(appDetailEntity.getGroupName());
        binding.jsAppdetailBaseinfoSource.setText(appDetailEntity.getGroupName());
        binding.jsAppdetailBaseinfoClassify.setText(appDetailEntity.getAppTypeName());
        binding.jsAppdetailBaseinfoArea.setText(appDetailEntity.getArea());
        if (!TextUtils.isEmpty(appDetailEntity.getVersionNum())) {
            binding.jsAppdetailBaseinfoVersion.setText(appDetailEntity.getVersionNum());
        }
        if (!TextUtils.isEmpty(appDetailEntity.getSpec())) {
            binding.jsAppdetailBaseinfoAppabstractll.setVisibility(View.VISIBLE);
            binding.jsAppdetailBaseinfoAppabstract.setText(appDetailEntity.getSpec());
        } else {
            binding.jsAppdetailBaseinfoAppabstractll.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(appDetailEntity.getUpdateExplain())) {
            binding.jsAppdetailBaseinfoAppupdatedetailll.setVisibility(View.VISIBLE);
            binding.jsAppdetailBaseinfoAppupdatedetail.setText(appDetailEntity.getUpdateExplain());
        } else {
            binding.jsAppdetailBaseinfoAppupdatedetailll.setVisibility(View.GONE);
        }
        binding.jsAppdetailIntoRl.setVisibility(View.VISIBLE);
        initOpenState(appDetailEntity);
    }

    private void startCloudFace() {
        // Returns without doing anything until detail data has loaded.
        if (appDetailEntity == null) {
            return;
        }
        // Names containing 苏证通, or exactly 亮证, start with the "hdzzrl" code and every other app
        // with "khdxcxyy". Both pass the user's token and the tag "JSAppDetail", the same value
        // the receiver expects in the stored faceFrom.
        if (!StringUtils.isEmpty(appDetailEntity.getName()) && (appDetailEntity.getName().contains("苏证通")
                || "亮证".equals(appDetailEntity.getName()))) {
            CloudWalk.getInstance().startLiveNew(this, "hdzzrl", userEntity.getToken(), "1", "JSAppDetail");
        } else {
            CloudWalk.getInstance().startLiveNew(this, "khdxcxyy", userEntity.getToken(), "1", "JSAppDetail");
        }
    }

    private void toLogin() {
        // Opens the login page in the weex page container with its bar hidden; a later RxBus
        // "login" event reloads the user fields here.
        ARouter.getInstance().build("/weex/WXPageActivity")
                .withString("url", "https://login.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js")
                .withString("title", "登录")
                .withBoolean("hidebar", true)
                .navigation();
    }

    /**
     * 格式化评分，保留一位小数
     */
    public String formateRate(String score) {
        // Truncates instead of rounding: "4.56" gives "4.5", "4." is padded to "4.0", and "4" with
        // no dot gives "4.0".
        if (score.indexOf(".") != -1) {
            int index = score.indexOf(".");
            String decimalStr1 = score.substring(0, index + 1);
            // Dropping the integer part and the dot leaves only the fraction digits, whose first
            // character is kept.
            String decimalStr = score.replace(decimalStr1, "");
            if (decimalStr.length() < 1) {
                decimalStr = decimalStr + "0";
            }
            String substring = decimalStr.substring(0, 1);
            String intValue = score.substring(0, index);
            return intValue + "." + substring;
        }
        return score + ".0";
    }


    public void getRealAuth() {
        // Runtime permissions exist only from Android 6.0; below that, permissions are granted at
        // install, so verification starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否已有存储和相机权限
            List<String> permissionList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(Manifest.permission.CAMERA);
            }
            // With nothing missing, verification starts directly; otherwise the request uses code
            // 0 and onRequestPermissionsResult takes over.
            if (permissionList == null) {
                startCloudFace();
            } else {
                //请求权限方法
                String[] permissionStrings = new String[permissionList.size()];//设置请求权限大小
                permissionList.toArray(permissionStrings);//将筛选出来的权限 转移到数组中
                requestPermissions(permissionStrings, 0);//请求权限
            }
        } else {
            startCloudFace();
        }
    }

    public void getcommentlist() {
        // Asks for up to five reviews of ename under the current filter; the reply arrives in
        // showAppCommentListNew, which also caps the list at five.
        presenter.requestAppCommentListNew(ename, userid, "0", 0, 5, selectType, "2");
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The page spinner stays up until showData, showSearchData or toastMessage hides it.
        binding.jsAppdetailProgressbar.setVisibility(View.VISIBLE);
        binding.jsAppdetailInto.setOnClickListener(this);
        binding.jsAppdetailTopAppsub.setOnClickListener(this);
        binding.jsAppdetailTopAppshare.setOnClickListener(this);
        binding.jsAppdetailTopAppcomment.setOnClickListener(this);
        binding.jsAppdetailTopAppyhd.setOnClickListener(this);
        binding.jsAppdetailCommentMore.setOnClickListener(this);
        binding.jsAppdetailCommentPhone.setOnClickListener(this);
        SuperTextView commentAllView = binding.jsAppdetailCommentAppall;
        commentAllView.setOnSuperTextViewClickListener(view -> commentClick());
        // The adapter starts on the empty arrayList and later gets each list through setNewData.
        mCommentAppAdapter = new CommentAppAdapter(R.layout.js_appdetail_comment_item, arrayList);
        binding.jsAppdetailCommentApprecy.setLayoutManager(new LinearLayoutManager(this));
        binding.jsAppdetailCommentApprecy.setAdapter(mCommentAppAdapter);
        binding.jsCommentRg.setOnCheckedChangeListener(new MyRadioButtonListener());
        // Starts loading; the reply arrives in showData or showSearchData.
        presenter.requestData(cateid, ename, from);
        // After a login made elsewhere, this refreshes userid and username so that later subscribe
        // and review requests carry the new user.
        mLoginDisposable = RxBus.getInstace().toObservable("login").subscribe(rxEventMsg -> {
            if (userService != null) {
                userEntity = userService.getUserInfo();
                if (userEntity != null) {
                    userid = userEntity.getLoginname();
                    username = userEntity.getName();
                }
            }
        });
    }

    @Override
    public void initView() {
        binding.topbar.setOnLeftClickListener(this::onBackPressed);
        // When no user is logged in, userid stays empty, which appsub treats as a reason to open
        // login.
        if (userService != null) {
            userEntity = userService.getUserInfo();
            if (userEntity != null) {
                userid = userEntity.getLoginname();
                username = userEntity.getName();
            }
        }
        // Listens locally on "action.broadcast.server", the channel DefaultBroadcastReceiver reads
        // face verification results from.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        hotresid = (String) SPUtils.init().get("hotresid", "");
        Intent intent = getIntent();
        // A blank entity, so subscription code has something to read before showData fills it or
        // showSearchData replaces it.
        mColumnEntity = new ColumnEntity();
        cateid = intent.getStringExtra("appid");
        from = intent.getStringExtra("from");
        lightApp = intent.getStringExtra("lightapp");
        // Passed on to ItemClick when opening other apps; it is null when the extra is absent.
        citylist = intent.getParcelableArrayListExtra("citylist");
    }

    /**
     * Handles face verification results only when the stored faceFrom equals "JSAppDetail". A
     * result of 10 counts as success; any other result toasts the stored faceErrorMsg, or a
     * default failure text when that is empty. The private constructor means only this activity
     * creates it.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //此处接收人脸识别结果
            if (SPUtils.init("cloudWalk").getString("faceFrom").equals("JSAppDetail")) {
                if (intent.getIntExtra("result", 0) == 10) {
                    ToastUtils.showShort("认证成功");
                    // A "set" origin opens the safety code screen, with userType "1" for user type
                    // 1 and "2" for every other type.
                    if ("set".equals(from)) {
                        Intent intent1 = new Intent(JSAppDetailNewActivity.this, JSSafetyCodeSetActivity.class);
                        intent1.putExtra("userType", userEntity.getUsertype() == 1 ? "1" : "2");
                        intent1.putExtra("safetyFrom", "setSafety");
                        startActivity(intent1);
                    } else {
                        //此处为人脸识别成功的操作
                        if (appDetailEntity.getEname().equals("sanjiaozhouzhengzhao") || appDetailEntity.getName().equals("苏证通(亮证)")) {
                            startActivity(new Intent(JSAppDetailNewActivity.this, JSUserLicenceActivity.class));
                            // onClick compares this timestamp against its ten-minute window to
                            // skip a repeat verification.
                            SPUtils.init().putLong("realAuthLicenceTime", System.currentTimeMillis());
                        } else {
                            ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                    .withString("url", appDetailEntity.getAppIssueUrl())
                                    .withString("title", appDetailEntity.getName())
                                    .withBoolean("isClick", true)
                                    .withString("iconPath", appDetailEntity.getIconUrl())
                                    .withString("groupName", appDetailEntity.getGroupName())
                                    .navigation();
                        }
                    }
                } else {
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg"))
                            ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.js_appdetail_into: {
                //打开应用
                if (appDetailEntity == null || "0".equals(appDetailEntity.getIsIssue())) {
                    return;
                }
                // Records an open for ename; showSetCount then re-requests the user count.
                presenter.requestSetCount(ename);
                //一网通办
                if ("yiwangtongban".equals(appDetailEntity.getEname()) || "jsbdcqscx".equals(appDetailEntity.getEname())) {
                    setSafetyCode();
                    return;
                }
                //三角洲证照 苏证通亮证
                if ("sanjiaozhouzhengzhao".equals(appDetailEntity.getEname()) || "苏证通(亮证)".equals(appDetailEntity.getName())) {
                    // The window is 10 * 60 * 1000 = 600000 ms: a check made 5 minutes ago opens
                    // the license page directly, while one made 11 minutes ago verifies again.
                    if (System.currentTimeMillis() - SPUtils.init().getLong("realAuthLicenceTime") < 10 * 60 * 1000) {
                        startActivity(new Intent(JSAppDetailNewActivity.this, JSUserLicenceActivity.class));
                    } else {
                        setSafetyCode();
                    }
                    return;
                }
                //其它子应用
                ItemClick itemClick = new ItemClick(this, citylist, userService);
                itemClick.setItemClickDetail(appDetailEntity);
                break;
            }
            case R.id.js_appdetail_top_appsub: //订阅
                appsub();
                break;
            case R.id.js_appdetail_top_appcomment: //评论
                commentClick();
                break;
            case R.id.js_appdetail_top_appshare: //分享
                // ename is set only by showData or showSearchData, so share does nothing before
                // data has loaded.
                if (!StringUtils.isEmpty(ename)) {
                    shareClick();
                }
                break;
            // Both phone buttons share the same confirm-then-call flow.
            case R.id.js_appdetail_top_appyhd://拨打12345
            case R.id.js_appdetail_comment_phone://拨打12345
                Phone();
                break;
            case R.id.js_appdetail_comment_more: //评论更多
                Intent intent = new Intent();
                // The list reads only the app's ename. The search path fills mColumnEntity and
                // leaves appDetailEntity null, so it gets an entity carrying the ename shown.
                AppDetailEntity commentApp = appDetailEntity;
                if (commentApp == null) {
                    commentApp = new AppDetailEntity();
                    commentApp.setEname(ename);
                }
                intent.putExtra("ColumnEntity", commentApp);
                // Passes the filter currently chosen here along with the app.
                intent.putExtra("selectType", selectType);
                intent.setClass(this, CommentAppListNewActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each check covers a case where the resource was never created, such as no call confirmed
        // or initView not having run.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        if (null != mLoginDisposable) {
            mLoginDisposable.dispose();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0 from getRealAuth is handled. An empty result, as on an interrupted request,
        // or any denied permission shows the error toast; only when every permission is granted
        // does verification start.
        if (requestCode == 0) {
            if (grantResults.length == 0) {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                startCloudFace();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setPresenter() {
        // Creates the presenter that every request on this screen goes through.
        presenter = new AppDetailPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAppCommentListNew(String hp, String zp, String cp, List<CommentAppListEntity> CommentAppListNewEntity) {
        // The filter labels show the good, medium and bad counts, for example 好评(12).
        binding.jsCommentHp.setText("好评(" + hp + ")");
        binding.jsCommentZp.setText("中评(" + zp + ")");
        binding.jsCommentCp.setText("差评(" + cp + ")");
        this.refreshArrayList = CommentAppListNewEntity;
        if (refreshArrayList != null && refreshArrayList.size() > 0) {
            if (refreshArrayList.size() > 5) {
                // subList is a view over the presenter's list: 8 returned items show the first 5.
                refreshArrayList = refreshArrayList.subList(0, 5);
            }
            mCommentAppAdapter.setNewData(refreshArrayList);
            binding.jsAppdetailCommentMore.setVisibility(View.VISIBLE);
            binding.commentNodata.setVisibility(View.GONE);
            binding.jsAppdetailCommentApprecy.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list shows the no-data view and hides the list and the more button.
            binding.commentNodata.setVisibility(View.VISIBLE);
            binding.jsAppdetailCommentApprecy.setVisibility(View.GONE);
            binding.jsAppdetailCommentMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommentAppNum(CommentAppNumEntity commentAppNumEntity) {
        // An empty average shows 4.0 as both score texts and 4 stars.
        if ("".equals(commentAppNumEntity.getAvg())) {
            binding.jsAppdetailTopAppscore.setText("4.0");
            binding.jsAppdetailCommentScore.setText("4.0");
            binding.jsAppdetailTopAppratingbar.setRating(Float.parseFloat("4.0"));
        } else {
            // The score is truncated to one decimal for display, and the stars are that value
            // rounded half up: "3.47" shows "3.4" with 3 stars, and "3.5" shows 4 stars.
            String score = formateRate(commentAppNumEntity.getAvg());
            binding.jsAppdetailTopAppscore.setText(score);
            binding.jsAppdetailCommentScore.setText(score);
            BigDecimal bigDecimal = new BigDecimal(score);
            BigDecimal bigDecimal2 = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            binding.jsAppdetailTopAppratingbar.setRating(bigDecimal2.floatValue());
        }
        // Each star level's count goes straight into its own progress bar.
        binding.progressBarFive.setProgress(commentAppNumEntity.getLevel5());
        binding.progressBarFour.setProgress(commentAppNumEntity.getLevel4());
        binding.progressBarThree.setProgress(commentAppNumEntity.getLevel3());
        binding.progressBarTwo.setProgress(commentAppNumEntity.getLevel2());
        binding.progressBarOne.setProgress(commentAppNumEntity.getLevel1());
    }

    @Override
    public void showData(AppDetailEntity appDetailEntity) {
        binding.jsAppdetailProgressbar.setVisibility(View.GONE);
        // Null means the load failed, so the content and open bar are hidden and a network error
        // is toasted.
        if (appDetailEntity != null) {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.jsAppdetailIntoRl.setVisibility(View.VISIBLE);
            this.appDetailEntity = appDetailEntity;
            // The entity's ename replaces whatever was set before, and every follow-up request
            // uses it.
            ename = this.appDetailEntity.getEname();
            // Subscribing and reviewing send the shown app's id and ename, as on the search path.
            mColumnEntity.setResourceId(cateid);
            mColumnEntity.setEname(ename);
            showview(this.appDetailEntity);
        } else {
            binding.scrollView.setVisibility(View.GONE);
            binding.jsAppdetailIntoRl.setVisibility(View.GONE);
            ToastUtils.showShort("网络异常");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGetCount(String getCount) {
        // An empty or "0" count hides the label; "120" shows 120人在用.
        if (!TextUtils.isEmpty(getCount) && !"0".equals(getCount)) {
            binding.jsAppdetailTopAppbum.setVisibility(View.VISIBLE);
            binding.jsAppdetailTopAppbum.setText(getCount + "人在用");
        } else {
            binding.jsAppdetailTopAppbum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyaddcates(int type, int subType, String msg) {
        // -1 表示请求失败
        if (type != -1 && subType != -1) {
            // Type 0 was a subscribe and type 1 an unsubscribe, so the flag moves to the new state
            // and an "isAppSub" event is posted on RxBus.
            if (type == 0) {
                mColumnEntity.setIssubscribe("1");
            } else if (type == 1) {
                mColumnEntity.setIssubscribe("0");
            }
            RxBus.getInstace().post("isAppSub", null);
        }
        // The message is toasted whether or not the request failed.
        ToastUtils.showShort(msg);
    }

    @Override
    public void showSearchData(List<ColumnEntity> detaillist) {
        // Only the first result is shown and supplies ename; a null or empty list leaves the page
        // unfilled with the spinner already hidden.
        binding.jsAppdetailProgressbar.setVisibility(View.GONE);
        this.detaillist = detaillist;
        if (this.detaillist != null && this.detaillist.size() > 0) {
            mColumnEntity = this.detaillist.get(0);
            ename = mColumnEntity.getEname();
            showSearchView(mColumnEntity);
        }
    }

    @Override
    public void showSetCount(String success) {
        // Re-requests the user count with the returned value so the label reflects the new open.
        presenter.requestGetCount(success);
    }

    @Override
    public void showEmptyView() {
        // 暂不使用
    }

    @Override
    public void showErrorView() {
        // 暂不使用
    }

    @Override
    public void toastMessage(String msg) {
        // Also ends the page spinner, so an error does not leave loading showing.
        binding.jsAppdetailProgressbar.setVisibility(View.GONE);
        ToastUtils.showShort(msg);
    }
}
