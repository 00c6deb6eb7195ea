/*
 * Lets the user change their safety code. initView loads the cached user and builds a hint text
 * whose link opens the reset screen, and initData wires the submit button. Submit runs its checks
 * in order and stops with a toast at the first one that fails. It then sends the new code through
 * UserBlf. On retcode "000000" the cached user is updated, a "safetyCodeSet" event is posted and
 * the screen goes back, while any other reply is passed to toastMessage.
 */
package com.eldero.android.product.appproject.set.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.JSSafetyCodePresenter;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityJsSafetyCodeChangeBinding;
import com.eldero.android.service.UserService;

import org.json.JSONObject;

/**
 *  修改安全码
 */
@Route(path = "/product/set/activity/JSSafetyCodeChangeActivity")
public class JSSafetyCodeChangeActivity extends BaseActivity<JSSafetyCodePresenter, ActivityJsSafetyCodeChangeBinding> {

    /**
     * Created in initView and used by the submit handler.
     */
    private UserBlf userBlf;
    /**
     * Read from the user service in initView. The old-code check and the request both read it, so
     * it must be set before submit.
     */
    UserInfoBean userInfoBean;
    /**
     * Passed on unchanged to the reset screen when the link in tvMsg is tapped.
     */
    @Autowired
    public String safetyFrom;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityJsSafetyCodeChangeBinding getBinding(LayoutInflater inflater) {
        return ActivityJsSafetyCodeChangeBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initData() {
        //提交
        binding.tvCommit.setOnClickListener(v -> {
            if(TextUtils.isEmpty(binding.etNewPhone.getText().toString())){
                ToastUtils.showShort("手机号码不能为空");
            }else if(binding.etNewPhone.getText().toString().length()!=11){
                ToastUtils.showShort(R.string.user_phone_error);
            }else if(TextUtils.isEmpty(binding.etOldCode.getText().toString())){
                ToastUtils.showShort("原安全码不能为空");
            }else if(!userInfoBean.getCardsafecode().equals(binding.etOldCode.getText().toString())){
                ToastUtils.showShort("原安全码不正确");
            }else if(TextUtils.isEmpty(binding.etSafetyCode.getText().toString())){
                ToastUtils.showShort("安全码不能为空");
            }else if(TextUtils.isEmpty(binding.etCodeSure.getText().toString())){
                ToastUtils.showShort("安全码确认不能为空");
            }else if(!binding.etSafetyCode.getText().toString().equals(binding.etCodeSure.getText().toString())){
                ToastUtils.showShort("两次输入的安全码不一致");
            }else {
                String userType = "";
                // Usertype 1 sends "userModify", and any other value sends "corUserModify".
                if(userInfoBean.getUsertype()==1){
                    userType = "userModify";
                }else{
                    userType = "corUserModify";
                }
                // Only the login name, the new safety code and the type are filled in; every other
                // field goes out as an empty string.
                userBlf.requestModifyUser(userInfoBean.getLoginname(),"","","","","",binding.etSafetyCode.getText().toString(),userType,"", new RequestCallBack<JSONObject>() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        toastMessage(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        String code = obj.optString("retcode", "");
                        if ("000000".equals(code)) {
                            // Updating the bean before saving it keeps the cached code in step
                            // with the server, so the next old-code check uses the new value.
                            userInfoBean.setCardsafecode(binding.etSafetyCode.getText().toString());
                            //修改缓存中用户信息
                            userService.saveUserInfo(userInfoBean);
                            //通知刷新信息
                            RxBus.getInstace().post("safetyCodeSet",null);
                            //修改成功，返回上一页
                            onBackPressed();
                        } else {
                            toastMessage(obj.optString("msg"));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        userBlf = new UserBlf();
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getResources().getString(R.string.safety_code_change));
        SpannableString strRegister = new SpannableString("找回安全码");
        strRegister.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Forwards safetyFrom to the reset screen, then finishes this screen so back does
                // not return to it.
                ARouter.getInstance().build("/product/set/activity/JSSafetyCodeSetActivity").withString("safetyFrom",safetyFrom).navigation();
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link and removes the underline that the default draw state adds.
                ds.setColor(getResources().getColor(R.color.agree_text));
                ds.setUnderlineText(false);
            }
        }, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.append(strRegister);
        spannableString.append("功能");
        binding.tvMsg.setText(spannableString);
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
    }

    @Override
    public void toastMessage(String msg) {

    }
}
