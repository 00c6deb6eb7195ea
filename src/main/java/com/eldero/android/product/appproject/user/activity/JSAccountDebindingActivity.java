/*
 * Screen that shows whether an Alipay account is bound to the user and lets them unbind it.
 * initView loads the profile from the injected UserService and creates UserBlf. initData then asks
 * for the bind state using the profile token, and setBinding shows it on screen. initData depends
 * on userBlf and userInfoBean from initView, so it must run after initView. Unbinding is offered
 * only in the bound state, and a success message switches the screen to unbound.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityJsAccountDebindingBinding;
import com.eldero.android.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class JSAccountDebindingActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsAccountDebindingBinding> {

    /**
     * Holds the isAlipayBundle value from the response; only "1" is shown as bound, and any other
     * value, including empty, is shown as unbound.
     */
    private String isAlipayBundle;
    private UserInfoBean userInfoBean;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserBlf userBlf;

    @Override
    public void initView() {
        binding.topToolbar.setTitle("账户解绑");
        binding.topToolbar.setOnLeftClickListener(this :: finish);
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        userBlf = new UserBlf();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initData() {
        // Needs userInfoBean set by initView; the token from the stored profile identifies the
        // user to the server.
        userBlf.requestBind(userInfoBean.getToken(),new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject  obj) {
                try {
                    // data holds nested JSON as a string. If it is missing or not valid JSON, the
                    // exception is printed, setBinding is not called, and the labels keep their
                    // layout text.
                    String result = obj.optString("data", "");
                    if (result != null) {
                        JSONObject dataObj = new JSONObject(result);
                        isAlipayBundle = dataObj.optString("isAlipayBundle", "");
                        setBinding();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            @Override
            public void onFail(int i, String s) {
                // Any failure shows the same network-error toast, and the bind labels are left
                // unchanged.
                ToastUtils.showShort("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityJsAccountDebindingBinding getBinding(LayoutInflater inflater) {
        return ActivityJsAccountDebindingBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String s) {

    }

    @Override
    public void setPresenter() {

    }

    public void setBinding() {
        // The emptiness check comes before equals, so a null value falls to the unbound branch.
        if (!StringUtils.isEmpty(isAlipayBundle) && isAlipayBundle.equals("1")) {
            binding.tvBindAli.setText("已绑定");
            binding.tvUnbind.setVisibility(View.VISIBLE);
            // The unbind listener is attached only in the bound state. The progress overlay stays
            // visible until either callback hides it.
            binding.tvUnbind.setOnClickListener(unbindView -> {
                binding.proRelLayout.setVisibility(View.VISIBLE);
                userBlf.requestUnBind(userInfoBean.getToken(),"alipay",new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject  obj) {
                        binding.proRelLayout.setVisibility(View.GONE);
                        String result = obj.optString("msg", "");
                        ToastUtils.showShort(result);
                        // Success is judged by the server message containing 成功, since no return
                        // code is checked; the screen then switches to the unbound state and hides
                        // the button.
                        if (result.contains("成功")) {
                            binding.tvBindAli.setText("未绑定");
                            binding.tvUnbind.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        binding.proRelLayout.setVisibility(View.GONE);
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }
                });
            });
        } else {
            // Unbound state: the button stays hidden, so no unbind request can start.
            binding.tvBindAli.setText("未绑定");
            binding.tvUnbind.setVisibility(View.GONE);
        }
    }
}
