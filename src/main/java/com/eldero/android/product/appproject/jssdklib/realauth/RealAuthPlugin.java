/*
 * Cordova plugin whose only action, showAuthAlert, shows a dialog saying the user's authentication
 * level is too low, with refuse and go buttons whose listeners receive this plugin. execute
 * injects userService and then refuses every action while the media plugin flag is off.
 * onActivityResult handles request code 1150 with result code 0. It turns the Intent's result
 * extra into a JSON string and sends it to mCallbackContext.
 */
package com.eldero.android.product.appproject.jssdklib.realauth;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.BaseCordovaPlugin;

import app.jssdk.realauth.listener.RealAuthCancelListener;
import app.jssdk.realauth.listener.RealAuthStartListener;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 认证等级提示
 */
public class RealAuthPlugin extends BaseCordovaPlugin {

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {
        // Injection runs on every execute call, so userService is set before the dialog is ever
        // built.
        ARouter.getInstance().inject(this);//注入 userService
        //媒体组件-直接用这个键值
        if (!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return false;
        }

        if ("showAuthAlert".equals(action)) {
            // The dialog has to be built on the UI thread. true is returned at once, before the
            // user answers.
            cordova.getActivity().runOnUiThread(() -> showAuth());
            return true;
        }
        return false;
    }

    private void showAuth() {
        JmDialog.Builder builder = new JmDialog.Builder(cordova.getActivity());
        builder.setTitle("提示");
        builder.setMessage("您的认证等级较低，无法办理此业务，请前往用户中心提升用户等级");
        builder.setNegativeButton("残忍拒绝", new RealAuthCancelListener(this));
        builder.setPositiveButton("立即前往", new RealAuthStartListener(this));
        builder.create().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other code pair is ignored, and no callback fires for it.
        if (resultCode == 0 && requestCode == 1150) {
            // A null Intent gives a null result, which falls into the cancel branch. For example,
            // an extra "true" gives result "true", msg and authLevel "4".
            String result = data == null ? null : data.getStringExtra("result");
            JSONObject resObj = new JSONObject();
            try {
                if ("true".equals(result)) {
                    //认证成功
                    resObj.put("result", "true");
                    resObj.put("msg", "用户等级提升成功");
                    resObj.put("authLevel", "4");
                } else if ("false".equals(result)) {
                    //认证失败
                    resObj.put("result", "false");
                    resObj.put("errorMsg", "用户等级提升失败");
                } else {
                    //用户取消
                    resObj.put("result", "false");
                    resObj.put("errorMsg", "用户取消等级提升");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success is sent for failure and cancel too, so the caller must read the result
            // field. If a put threw, the partly filled object is still sent.
            mCallbackContext.success(resObj.toString());

        }
    }

}
