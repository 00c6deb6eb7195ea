/*
 * Shows the user's name, card number and phone from UserService and submits them for real-name or
 * identity authentication. isNeedTime, set from the intent, picks the path. The identity path also
 * needs a start and end validity date; the end date is derived from the start date and the checked
 * period radio, or picked by hand. Dates are kept twice: as yyyy-MM-dd text in the fields and as
 * yyyyMMdd strings in startTime and endTime, which are the values sent. The presenter replies
 * through callbacks: showIdentityAuth and showResult("success") close the screen. Any other result
 * asks for card removal, and showRemove then retries the real-name request.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.RealNameAuthContract;
import com.eldero.android.product.appproject.user.presenter.RealNameAuthPresenter;
import com.eldero.android.product.databinding.ActivityRealNameAuthenticationBinding;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.UserService;
import app.user.callback.RealNameBirthdayPickerClickListener;
import app.user.callback.RealNameDatePickerClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RealNameAuthenticationActivity extends BaseActivity<RealNameAuthPresenter, ActivityRealNameAuthenticationBinding>
        implements RealNameAuthContract.View {
    /**
     * True only when the fromType extra equals "identityAuth". Any other non-empty fromType still
     * shows the date rows, but submit takes the real-name path.
     */
    private boolean isNeedTime = false;
    /**
     * Stays null if injection has not run, and in that case userInfoBean is never loaded.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Holds the original values that submit sends in place of any shown field containing '*'.
     */
    private UserInfoBean userInfoBean;
    /**
     * Both formats are created in initView, so the pickers and the radio listener depend on
     * initView having run. For example, one date is shown as "2020-03-15" and sent as "20200315".
     */
    private SimpleDateFormat format1;
    private SimpleDateFormat format2;
    /**
     * startTime is set only by onStartTimePicked. endTime is also set by onEndTimePicked and by
     * the radio listener.
     */
    private String startTime,endTime;
    private String methodCode;
    /**
     * Writes the picked start date in both formats. If a fixed-period radio is checked, it derives
     * the end date and locks the end field. For example, a start of 2020-03-15 with the ten-year
     * radio gives an end of 2030-03-15 and endTime "20300315". With no radio checked, the end
     * field keeps its value and stays clickable.
     */
    public void onStartTimePicked(Date date, View v) {
        binding.etStartTime.setText(format1.format(date));
        startTime = format2.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (binding.rbTimeOne.isChecked()){
            //5年有效期
            calendar.add(Calendar.YEAR, 5);
            Date date1 = calendar.getTime();
            binding.etEndTime.setText(format1.format(date1));
           endTime = format2.format(date1);
           binding.etEndTime.setClickable(false);
        }else if (binding.rbTimeTwo.isChecked()){
            //10年有效期
            calendar.add(Calendar.YEAR, 10);
            Date date1 = calendar.getTime();
            binding.etEndTime.setText(format1.format(date1));
            endTime = format2.format(date1);
            binding.etEndTime.setClickable(false);
        }else if (binding.rbTimeThree.isChecked()){
            //20年有效期
            calendar.add(Calendar.YEAR, 20);
            Date date1 = calendar.getTime();
            binding.etEndTime.setText(format1.format(date1));
            endTime = format2.format(date1);
            binding.etEndTime.setClickable(false);
        }else if (binding.rbTimeFour.isChecked()){
            //长期有效
            binding.etEndTime.setText("2099-12-31");
            endTime = "20991231";
            binding.etEndTime.setClickable(false);
        }
    }

    /**
     * Sets the end date directly. It has an effect only while the end field is still clickable,
     * that is, before a fixed period has locked it.
     */
    public void onEndTimePicked(Date date, View v) {
        binding.etEndTime.setText(format1.format(date));
        endTime = format2.format(date);
    }

    @Override
    public void setPresenter() {
        presenter = new RealNameAuthPresenter();
    }

    @Override
    public void initData() {

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView() {
        binding.topToolbar.setTitle("实名认证");
        binding.topToolbar.setOnLeftClickListener(this::finish);
        format1 = new SimpleDateFormat("yyyy-MM-dd");
        format2 = new SimpleDateFormat("yyyyMMdd");
        if(getIntent() != null){
            if (!StringUtils.isEmpty(getIntent().getStringExtra("fromType"))){
                // Calling equals here cannot hit null, because the isEmpty check above has already
                // passed for the same extra.
                isNeedTime = getIntent().getStringExtra("fromType").equals("identityAuth");
                methodCode = getIntent().getStringExtra("methodCode");
                binding.rlStartTime.setVisibility(View.VISIBLE);
                binding.rlEndTime.setVisibility(View.VISIBLE);
                binding.rlTimeChoose.setVisibility(View.VISIBLE);
            }else {
                binding.rlStartTime.setVisibility(View.GONE);
                binding.rlEndTime.setVisibility(View.GONE);
                binding.rlTimeChoose.setVisibility(View.GONE);
            }
        }
        // getUserInfo may return null, so the display and submit code below must cope with a null
        // userInfoBean.
        if (userService!= null){
            userInfoBean = userService.getUserInfo();//拿到个人信息数据
        }
        //界面展示身份证信息
        if(userInfoBean != null){
            binding.tvName.setText(TextUtils.handleUserName(userInfoBean.getName()));
            binding.tvCode.setText(TextUtils.handleCardId(userInfoBean.getCardid()));
            binding.tvPhone.setText(TextUtils.handlePhone(userInfoBean.getMobile()));
        }
        // The checks run in order: name, card code, phone, then phone length. The length test
        // applies to the text as shown, so any '*' characters count toward the 11.
        binding.tvCommit.setOnClickListener(v -> {
            if (StringUtils.isEmpty(binding.tvName.getText().toString())) {
               ToastUtils.showShort("姓名不能为空");
            } else if (StringUtils.isEmpty(binding.tvCode.getText().toString())) {
                ToastUtils.showShort("证件号码不能为空");
            } else if (StringUtils.isEmpty(binding.tvPhone.getText().toString())) {
                ToastUtils.showShort("手机号码不能为空");
            } else {
                if (binding.tvPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort(R.string.user_phone_error);
                } else {
                    // The progress layout is shown before the date check and hidden again on that
                    // early return. Otherwise it stays visible until a presenter callback hides
                    // it.
                    binding.proRelLayout.setVisibility(View.VISIBLE);
                    if (isNeedTime){
                        if (StringUtils.isEmpty(binding.etStartTime.getText().toString()) ||
                                StringUtils.isEmpty(binding.etEndTime.getText().toString())){
                            ToastUtils.showShort("证件有效期不能为空");
                            binding.proRelLayout.setVisibility(View.GONE);
                            return;
                        }
                        // 带 * 的是脱敏展示的信息，此时改用个人信息中的原值
                        if (binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
                            presenter.requestIdentityAuth(userInfoBean.getName(), userInfoBean.getCardid(),startTime,endTime,methodCode);
                        } else if (binding.tvName.getText().toString().contains("*") && !binding.tvCode.getText().toString().contains("*")){
                            presenter.requestIdentityAuth(userInfoBean.getName(), binding.tvCode.getText().toString(),startTime,endTime,methodCode);
                        }else if (!binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
                            presenter.requestIdentityAuth(binding.tvName.getText().toString(), userInfoBean.getCardid(),startTime,endTime,methodCode);
                        }else {
                            presenter.requestIdentityAuth(binding.tvName.getText().toString(), binding.tvCode.getText().toString(),startTime,endTime,methodCode);
                        }
                    }else {
                        if (binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
                            // The real-name request always passes the constants "1" and "" along
                            // with the stored token.
                            presenter.requestRealName(userInfoBean.getName(), userInfoBean.getCardid(), "1","",userInfoBean.getToken());
                        } else if (binding.tvName.getText().toString().contains("*") && !binding.tvCode.getText().toString().contains("*")){
                            presenter.requestRealName(userInfoBean.getName(), binding.tvCode.getText().toString(), "1","",userInfoBean.getToken());
                        }else if (!binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
                            presenter.requestRealName(binding.tvName.getText().toString(), userInfoBean.getCardid(), "1","",userInfoBean.getToken());
                        }else {
                            presenter.requestRealName(binding.tvName.getText().toString(), binding.tvCode.getText().toString(), "1","",userInfoBean.getToken());
                        }
                    }
                }
            }
        });


        // Changing the period recomputes the end date from the current start text. If the start
        // field is empty or unparsable, format1.parse throws a ParseException, which is caught,
        // and the end date is left unchanged.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(binding.rbTimeOne.getId() == group.getCheckedRadioButtonId()){
                binding.etStartTime.setClickable(true);
                binding.etEndTime.setClickable(false);
                try {
                    String s = binding.etStartTime.getText().toString();
                    Date date = format1.parse(s);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //5年有效期
                    calendar.add(Calendar.YEAR, 5);
                    Date date1 = calendar.getTime();
                    binding.etEndTime.setText(format1.format(date1));
                    endTime = format2.format(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (binding.rbTimeTwo.getId() == group.getCheckedRadioButtonId()){
                binding.etStartTime.setClickable(true);
                binding.etEndTime.setClickable(false);
                try {
                    String s = binding.etStartTime.getText().toString();
                    Date date = format1.parse(s);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //10年有效期
                    calendar.add(Calendar.YEAR, 10);
                    Date date1 = calendar.getTime();
                    binding.etEndTime.setText(format1.format(date1));
                    endTime = format2.format(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (binding.rbTimeThree.getId() == group.getCheckedRadioButtonId()){
                binding.etStartTime.setClickable(true);
                binding.etEndTime.setClickable(false);
                try {
                    String s = binding.etStartTime.getText().toString();
                    Date date = format1.parse(s);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //20年有效期
                    calendar.add(Calendar.YEAR, 20);
                    Date date1 = calendar.getTime();
                    binding.etEndTime.setText(format1.format(date1));
                    endTime = format2.format(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (binding.rbTimeFour.getId() == group.getCheckedRadioButtonId()){
                // The long-term option sets the end date without parsing the start date, so it
                // works even before any start date is picked.
                binding.etEndTime.setText("2099-12-31");
                endTime = "20991231";
                binding.etStartTime.setClickable(true);
                binding.etEndTime.setClickable(false);
            }
        });
        binding.etStartTime.setOnClickListener(new RealNameBirthdayPickerClickListener(this));
        binding.etEndTime.setOnClickListener(new RealNameDatePickerClickListener(this));
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showIdentityAuth() {
        // Only the identity path ends here; the real-name path ends in showResult.
        binding.proRelLayout.setVisibility(View.GONE);
        ToastUtils.showShort("实名认证成功");
        finish();
    }

    @Override
    public void showRemove() {
        // Repeats submit's per-field choice, so the retry after card removal sends the same name
        // and code as the first real-name request.
        if (binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
            presenter.requestRealName(userInfoBean.getName(), userInfoBean.getCardid(), "1","",userInfoBean.getToken());
        } else if (binding.tvName.getText().toString().contains("*") && !binding.tvCode.getText().toString().contains("*")){
            presenter.requestRealName(userInfoBean.getName(), binding.tvCode.getText().toString(), "1","",userInfoBean.getToken());
        }else if (!binding.tvName.getText().toString().contains("*") && binding.tvCode.getText().toString().contains("*")){
            presenter.requestRealName(binding.tvName.getText().toString(), userInfoBean.getCardid(), "1","",userInfoBean.getToken());
        }else {
            presenter.requestRealName(binding.tvName.getText().toString(), binding.tvCode.getText().toString(), "1","",userInfoBean.getToken());
        }
    }

    @Override
    public void showResult(String result) {
        // Any result other than exactly "success" requests card removal instead of closing.
        // showRemove later retries the request.
        if (result.equals("success")) {
            binding.proRelLayout.setVisibility(View.GONE);
            RxBus.getInstace().post("isreal", null);
            finish();
            ToastUtils.showShort("认证成功");
        } else {
            String s;
            // The stored card id is preferred. The shown text, which may contain '*', is used only
            // when no stored id exists.
            if(!StringUtils.isEmpty(userInfoBean.getCardid())){
                s = userInfoBean.getCardid();
            }else {
                s = binding.tvCode.getText().toString();
            }
            presenter.requestRemoveCard(s);
        }
    }

    @Override
    public void toastMessage(String message) {
        // Every message, success or failure, also hides the progress layout so the form can be
        // used again.
        binding.proRelLayout.setVisibility(View.GONE);
        ToastUtils.showShort(message);
    }

    @Override
    public ActivityRealNameAuthenticationBinding getBinding(LayoutInflater inflater) {
        return ActivityRealNameAuthenticationBinding.inflate(inflater);
    }
}
