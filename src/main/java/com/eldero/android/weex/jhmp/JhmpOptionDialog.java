/*
 * A bottom sheet dialog that lets the user add an app to their apps or share it, sliding in and
 * out with a 200 ms animation. Builder collects the title, icon, ename and app id. create then
 * inflates the layout, wires the buttons and caches a default share image. Adding reads the
 * encrypted userInfo from Weex storage, decrypts it and calls JhmpCountService.lightorder; sharing
 * builds a title, URL and text for ShareService. Both services are injected in onCreate, and each
 * action is skipped while its service is null. dismiss closes the window only after the slide-down
 * animation ends.
 */
package com.eldero.android.weex.jhmp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.service.ShareService;
import com.eldero.android.weex.R;
import com.eldero.android.weex.databinding.DialogJhmpOptionBinding;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import org.json.JSONObject;

/**
 * 模态窗
 **/

public class JhmpOptionDialog extends Dialog {
    /**
     * Every setContentView override records this view, and both animations return early while it
     * is null.
     */
    private View mContentView;
    /**
     * True from the start of the slide-down until its end, so repeated dismiss calls during that
     * time are ignored.
     */
    private boolean mIsAnimating = false;
    /**
     * Length in milliseconds of both the show and the dismiss animation.
     */
    private static final int mAnimationDuration = 200;

    /**
     * Null until onCreate injects it; Builder.lightorder returns silently while it is null.
     */
    @Autowired(name = "/weex/JhmpCountModel")
    public JhmpCountService jhmpCountService;

    /**
     * Null until onCreate injects it; Builder.onShare returns silently while it is null.
     */
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    public JhmpOptionDialog(@NonNull Context context) {
        // Uses the BottomSheet style by default.
        this(context, R.style.BottomSheet);
    }


    public JhmpOptionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        // A dismiss during the running slide-down is dropped; the end of that animation closes the
        // dialog.
        if (mIsAnimating) {
            return;
        }
        // If no content view was set, animateDown returns early and the dialog stays open.
        animateDown();
    }

    /**
     * 收起动画
     */
    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        // Moves the view down by one full height of itself (toY 1.0 relative to itself) while
        // fading it from opaque to transparent.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        // Holds the view at the hidden end position until the window closes, so it does not jump
        // back into place.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Posting runs the real dismiss after this callback has returned, instead of from
                // inside it.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls Dialog.dismiss directly, bypassing the animated override.
                        JhmpOptionDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(animationSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stretches the window to full width and pins it to the bottom center, which gives the
        // sheet its layout.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }
        // Injection happens here rather than in the constructor, so the services exist only once
        // the dialog has been created, which Dialog.show does on the first show.
        ARouter.getInstance().inject(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 加载视图
     *
     * @param layoutResID 布局文件
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent means the root's own layout attributes are not applied; the
        // root is kept for the animations.
        mContentView = getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    /**
     * 加载视图
     *
     * @param view 布局
     * @param params 布局参数
     */
    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    /**
     * 加载视图
     *
     * @param view 布局
     */
    @Override
    public void setContentView(@NonNull View view) {
        mContentView = view;
        super.setContentView(view);
    }


    /**
     * 展开动画
     */
    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // Mirrors the dismiss animation: the view starts one height below, slides into place and
        // fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        animationSet.setFillAfter(true);
        mContentView.startAnimation(animationSet);
    }

    /**
     * 弹出
     */
    public void show() {
        // The window is shown first so the view is attached before the animation starts. On the
        // first call this also runs onCreate, which injects the services.
        super.show();
        animateUp();
    }

    /**
     * 建造类
     */
    public static class Builder {
        private final Context mContext;
        /**
         * Weex's storage adapter, taken once at construction and read when the user adds the app.
         */
        private final IWXStorageAdapter mStorage;
        private String mTitle;
        private String mIconUrl;
        /**
         * Sent as the ename query parameter of the share URL.
         */
        private String mEnmae;
        private String mAppId;
        /**
         * Directory set by saveDefaultImage during create and passed to the share service. It
         * stays null if the cache path lookup throws.
         */
        private String shareImgPath;

        public Builder(Context context) {
            mContext = context;
            mStorage = WXSDKEngine.getIWXStorageAdapter();
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setIconUrl(String iconurl) {
            mIconUrl = iconurl;
            return this;
        }

        public Builder setEnmae(String enmae) {
            mEnmae = enmae;
            return this;
        }

        public Builder setAppId(String appid) {
            mAppId = appid;
            return this;
        }

        public JhmpOptionDialog create() {
            // Each call makes a new dialog wired to this builder's current values.
            final JhmpOptionDialog dialog = new JhmpOptionDialog(mContext);
            DialogJhmpOptionBinding binding = DialogJhmpOptionBinding.inflate(dialog.getLayoutInflater());
            dialog.setContentView(binding.getRoot());

            // An empty title keeps the layout's default text; the icon falls back to ic_logo if
            // loading fails.
            if (!StringUtils.isEmpty(mTitle))
                binding.dialogTilteTv.setText(mTitle);
            (new ImageLoader.Builder()).load(mIconUrl).error(R.drawable.ic_logo).into(binding.dialogTilteIv).show();
            // Both actions dismiss the dialog before doing their work.
            binding.jhpmAddappLl.setOnClickListener(v -> {
                addToMyApp(dialog);
            });
            binding.jhpmShareLl.setOnClickListener(v -> {
                onShare(dialog);
            });
            binding.dialogCancelBtn.setOnClickListener(v -> dialog.dismiss());
            // Runs on every create, but decodes and writes only when default.png is missing.
            saveDefaultImage();
            return dialog;
        }

        /**
         * 添加到我的应用
         * @param dialog dialog
         */
        private void addToMyApp(JhmpOptionDialog dialog) {
            dialog.dismiss();
            // The callback's result map holds the stored hex string under data.
            mStorage.getItem("userInfo", km -> {
                try {
                    // Concatenating with "" turns a missing value into the text "null" instead of
                    // throwing. The literal "undefined" leads to the log-in prompt.
                    String hexStr = "" + km.get("data");
                    // The app id is checked first, so a missing id is reported even when the user
                    // is not logged in.
                    if (StringUtils.isEmpty(mAppId)) {
                        ToastUtils.showShort("应用id不能为空");
                        return;
                    } else if ("undefined".equals(hexStr)) {
                        ToastUtils.showShort("请先登录");
                        return;
                    }
                    // The login data is decrypted with BaseConfig.APPWORD into JSON holding uuid
                    // and mobile. Any failure here is logged and the user is asked to log in.
                    String userInfo = EncryptUtils.decryptHexStringAES(hexStr, BaseConfig.APPWORD, "");
                    JSONObject json = new JSONObject(userInfo);
                    // optString gives empty strings for missing keys, and these are sent as they
                    // are.
                    lightorder(dialog, json.optString("uuid"), json.optString("mobile"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请先登录");
                }
            });
        }

        /**
         * 调用lightorder接口
         * @param dialog dialog
         * @param uuid uuid
         * @param mobile 手机号
         */
        private void lightorder(JhmpOptionDialog dialog, String uuid, String mobile) {
            // Without the injected service nothing is sent and no toast is shown.
            if (dialog.jhmpCountService == null) {
                return;
            }
            dialog.jhmpCountService.lightorder(mAppId, uuid, mobile, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // Shows the fixed success text from JhmpCountModel.lightorder, then posts a
                    // "lightorder" event with a null payload to notify RxBus subscribers.
                    ToastUtils.showShort(s);
                    RxBus.getInstace().post("lightorder",null);
                }

                @Override
                public void onFail(int i, String s) {
                    // Shows the server msg, the exception message or the transport error text,
                    // depending on where the failure arose.
                    ToastUtils.showShort(s);
                }
            });
        }

        /**
         * 分享
         * @param dialog diaolog
         */
        private void onShare(JhmpOptionDialog dialog) {
            dialog.dismiss();
            // For example, app name A and title T give “A”-“T” followed by the online string
            // resource.
            String shareTitle = "“" + BaseConfig.APP_NAME + "”-“" + mTitle + "”" + mContext.getResources().getString(R.string.online);
            // For example, app name A and ename e give JHMP_SHARE_URL?appname=A&ename=e; both
            // values are inserted as they are.
            String shareUrl = BaseConfig.JHMP_SHARE_URL + "?appname=" + BaseConfig.APP_NAME + "&ename=" + mEnmae;
            String shareText = mTitle + mContext.getResources().getString(R.string.jhmp_share_text);
            // The share strings are built before this check, but nothing is shared without the
            // injected service.
            if (dialog.shareService == null) {
                return;
            }
            // shareUrl fills two arguments, and shareImgPath is the directory that holds
            // default.png.
            dialog.shareService.onShare(shareTitle, shareUrl, shareText, shareUrl, mIconUrl, shareImgPath, false);
        }

        /**
         * 保存默认图到本地
         */
        private void saveDefaultImage() {
            try {
                // The path is set even when the file already exists, so onShare has it whenever
                // the lookup succeeds.
                shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
                // The logo is written once as a PNG and reused by later creates.
                if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo);
                    BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
                }
            } catch (Exception e) {
                // A failure is only logged; the dialog still works, but shareImgPath may remain
                // null.
                e.printStackTrace();
            }

        }
    }
}
