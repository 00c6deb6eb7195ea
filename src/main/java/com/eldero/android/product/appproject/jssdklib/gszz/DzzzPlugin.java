/*
 * Handles the JavaScript action "dzzz" with sub-action "authorize" for an electronic business
 * licence. It takes the signed-in user from the routed UserService and requests a ticket with that
 * user's token through UserBlf. On success it opens JSDzzzActivity with the ticket and listens on
 * RxBus for that page's result to answer JavaScript. The fields carry state between calls: each
 * execute replaces mCallbackContext, and userInfoBean keeps its last value.
 */
package com.eldero.android.product.appproject.jssdklib.gszz;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.service.UserService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class DzzzPlugin extends CordovaPlugin {

    /**
     * Filled by the ARouter.getInstance().inject(this) call in execute; authorize checks it for
     * null before use.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Not cleared between calls, so if userService is null on a later call the user from an
     * earlier call is reused.
     */
    private UserInfoBean userInfoBean;
    /**
     * Holds the callback of the latest execute; the asynchronous ticket callbacks read this field
     * when they run, not when the request started.
     */
    private CallbackContext mCallbackContext;
    /**
     * The single pending listener for the licence page's result; replaced on each successful
     * ticket request.
     */
    private Disposable mAuthorizeDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // Injection repeats on every call, so userService is resolved again each time.
        ARouter.getInstance().inject(this);
        // args[0] is passed unchanged to the licence page and args[1] picks the sub-action; a
        // missing entry becomes "".
        String parms = args.optString(0, ""); //这一段 看你需求具体更改
        String actionString = args.optString(1, "");
        if ("dzzz".equals(action)) {
            if ("authorize".equals(actionString)) {
                authorize(parms);
            }
        }
        // Returns true for every action, so Cordova reports none as invalid; an unmatched action
        // or sub-action never receives a callback.
        return true;
    }

    @SuppressLint("CheckResult")
    private void authorize(String parms) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if(userInfoBean != null){
            new UserBlf().requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        // Only retcode "000000" counts as success; a missing retcode gives "" and
                        // goes to the error branch.
                        if (json.optString("retcode").equals("000000")) {
                            String ret = json.optString("data");
                            // "data" holds JSON as a string, so it is parsed a second time;
                            // malformed text lands in the catch below.
                            JSONObject dataJson = new JSONObject(ret);
                            String piaojutoken = dataJson.optString("ticket", "");
                            // the licence page posts its answer once, while this page is still paused
                            if (mAuthorizeDisposable != null) {
                                mAuthorizeDisposable.dispose();
                            }
                            // The first "authorize-success" or "authorize-fail" event becomes
                            // "success" or "fail", and take(1) ends the subscription after one
                            // answer. The method reference binds the mCallbackContext current at
                            // this line, and subscribing before starting the page ensures its
                            // event has a listener.
                            mAuthorizeDisposable = Observable.merge(RxBus.getInstace().toObservable("authorize-success").map(o -> "success"),
                                    RxBus.getInstace().toObservable("authorize-fail").map(o -> "fail")).take(1).subscribe(mCallbackContext::success);
                            JSDzzzActivity.start(cordova.getActivity(), "", piaojutoken, parms, "电子营业执照", "authorize",userInfoBean);
                        } else {
                            // A non-success retcode passes the server's "msg" to the JavaScript
                            // error callback.
                            mCallbackContext.error(json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallbackContext.error(e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String error) {
                    ToastUtils.showShort("请求票据接口失败");
                    mCallbackContext.error(error);
                }
            });
        } else {
            // Without user info the result is reported as the string "fail" through the success
            // callback, not the error callback.
            mCallbackContext.success("fail");
        }
    }
}
