/*
 * Adds a collect toggle to a webview screen that is opened by route path. The icon's selected
 * state stands for whether the app is collected. It starts selected when the isCollect extra is
 * "true"; otherwise a server query may select it. A click sends a cancel or a collect request
 * depending on that state. Each request needs both injected services and a user record, and each
 * success posts a "collect" event on RxBus.
 */
package com.eldero.android.lightapp;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;

@Route(path = "/lightapp/AppWebviewActivity")
public class AppWebviewActivity extends WebviewCountActivity {

    private ImageView collectIv;

    @Autowired
    public String appId;
    @Autowired
    public String appName;
    /**
     * Only the exact string "true" counts as already collected in initView. Any other value, null
     * included, falls back to asking the server.
     */
    @Autowired
    public String isCollect;

    @Autowired(name = "/collect/CollectModel")
    public CollectService collectService;

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();
        collectIv = findViewById(R.id.top_collect_iv);
        if ("true".equals(isCollect)) {//是否已收藏
            collectIv.setSelected(true);
        }else{
            // The icon stays unselected unless this query succeeds, so a failed or skipped check
            // shows the app as not collected.
            isCollect();
        }

        collectIv.setOnClickListener(v -> {
            // The selected state alone decides which request is sent. It changes only in the
            // success callbacks, so after a failure the next click repeats the same action.
            if (collectIv.isSelected()) {
                cancelCollect();
            } else {
                collect();
            }
        });
    }

    /*是否收藏*/
    private void isCollect() {
        // With a missing service or no logged-in user the check is a silent no-op, unlike collect
        // and cancelCollect, which redirect to login.
        if (collectService == null || userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        collectService.requestIsCollect(userInfoBean.getUuid(), appId, "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Any success response selects the icon; the returned data is not inspected, and a
                // failure changes nothing and shows no message.
                collectIv.setSelected(true);
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });
    }

    /*应用收藏*/
    private void collect() {
        if (collectService == null || userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            intentLogin();
            return;
        }
        // The login name fills two parameters, and "1" is the same type argument that the query
        // and cancel calls pass.
        collectService.requestCollect(userInfoBean.getUuid(), userInfoBean.getLoginname(), userInfoBean.getLoginname(), userInfoBean.getMobile(), appId, appName, "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                collectIv.setSelected(true);
                // Posts with a null payload, so subscribers learn only that the collect state
                // changed, not which app changed.
                RxBus.getInstace().post("collect", null);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    /*取消收藏*/
    private void cancelCollect() {
        if (collectService == null || userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            intentLogin();
            return;
        }
        collectService.requestCancelCollect(userInfoBean.getUuid(), appId, "1", new RequestCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                collectIv.setSelected(false);
                RxBus.getInstace().post("collect", null);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The server message is shown and the icon stays selected, so the collected state
                // is kept.
                ToastUtils.showShort(msg);
            }
        });
    }

    /*登录*/
    private void intentLogin() {
        ARouter.getInstance().build("/weex/WXLoginActivity").withString("url", BaseConfig.LOGIN_WEEX_URL).withString("title", "登录").navigation();
    }
}
