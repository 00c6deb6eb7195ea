/*
 * Builds the payment settings screen: a read-only user name, a masked bound mobile number, entries
 * for forgot password and change password, and a small-amount password-free row. The password-free
 * row appears only when CouponListActivity.mode is "1". In that mode, onCreate also sends a
 * FreePwdQueryRequest, and its PaySettingCallback writes the server value into freePwdValue and
 * refreshes the row text. Tapping the row opens MicroFreePwdAvtivity with the current value under
 * request code 1000, and onActivityResult reads the returned value back, broadcasts any change and
 * updates the text. freePwdValue is the state shared by the query callback, the click handler and
 * the result handler.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.net.message.FreePwdQueryRequest;
import plugin.pay.core.net.message.FreePwdQueryResponse;
import sdk.pay.core.common.CommonUtil;

/**
 * 用户信息设置页面
 */
public class PaySettingActivity extends CouponListActivity implements View.OnClickListener {
    
    public TextView titleText;
    public ImageView returnButton;                       //返回按钮

    public LinearLayout usernameLayout;                  //用户名
    public LinearLayout mobileLayout;                    //已绑定手机号码
    public LinearLayout pwdSettingsLayout;               //支付密码设置Layout
    public View pwdChangeLine;
    public LinearLayout forgetPwdLayout;                 //忘记密码
    public LinearLayout modifyPwdLayout;                 //修改支付密码
    public LinearLayout microFreePwdLayout;              //小额免密设置
    public TextView microFreePwdText;                    //小额免密状态
    /**
     * Captured in onCreate before any graying, so that a non-zero amount can restore the row's
     * original color.
     */
    private ColorStateList microFreePwdTextColors;       //小额免密状态默认颜色
    
    /**
     * Amount string for the password-free limit; it stays "0" until the server query or the
     * setting screen replaces it.
     */
    public String freePwdValue = "0"; //当前页面免密支付值

    //更新小额免密支付值
    public final void updateFreePwdText(String freepwdValue) {
        // microFreePwdText is bound only when mode is "1", so this must run only in that mode. A
        // zero amount shows the switch-off label in gray, and any other amount, e.g. "200", shows
        // the formatted amount with the 元/笔 suffix in the saved default colors.
        if (CommonUtil.isZeroAmount(freepwdValue)) {
            microFreePwdText.setText(R.string.ppplugin_microfreepwd_switchoff);
            microFreePwdText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
        } else {
            microFreePwdText.setText(CommonUtil.formatAmount(freepwdValue, 4) + "元/笔");
            microFreePwdText.setTextColor(microFreePwdTextColors);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only replies from the password-free setting screen (request code 1000, set in
        // onClick); a missing Intent is ignored.
        if (1000 != requestCode || data == null) {
            return;
        }
        
        // The result extra must be exactly 1 to count as a successful change; a missing extra
        // stays 0, and the method returns without touching anything.
        int userFreePwdSetResult = 0;
        if(data.hasExtra("userFreePwdSetResult")) userFreePwdSetResult = data.getIntExtra("userFreePwdSetResult", 0);
        boolean flag = 1 == userFreePwdSetResult ? true : false;
        if(!flag) return;
        
        // Without the extra, the new value defaults to "0", the same value freePwdValue starts
        // with.
        String userFreePwdValue = "0";
        if(data.hasExtra("userFreePwdValue")) userFreePwdValue = data.getStringExtra("userFreePwdValue");
        // Example: the current value is "0" and "200" comes back. The values differ, so the
        // broadcast carries "200", freePwdValue becomes "200", and the row shows the amount
        // instead of the off label. An unchanged value sends nothing.
        if(!userFreePwdValue.equals(freePwdValue)) {
            //免密值有更改，发出广播，子页面更新
            Intent freePwdValueUpdateBroadCast = new Intent("free.pwd.value.update");
            freePwdValueUpdateBroadCast.putExtra("userFreePwdValue", userFreePwdValue);
            sendBroadcast(freePwdValueUpdateBroadCast);
            //免密由开启变成关闭或免密由关闭变成开启，需要更新“小额免密支付”字样状态
            if (CommonUtil.isZeroAmount(userFreePwdValue) || CommonUtil.isZeroAmount(freePwdValue)) {
                updateFreePwdText(userFreePwdValue);
            }
            // Stored so that the next tap on the row passes the latest value to the setting
            // screen.
            freePwdValue = userFreePwdValue;
            updateFreePwdText(userFreePwdValue);
        }
    }

    @Override
    public void onClick(View v) {
        final int key = v.getId();
        Intent intent = null;
        // Each branch matches a view given this listener in onCreate; the forgot-password entry
        // reuses AddCardActivity and tells it its origin through the pageFrom extra.
        if (key == R.id.uptl_return) {
            this.finish();
        } else if (key == R.id.layout_item_forgetpwd_layout) {
            intent = new Intent(PaySettingActivity.this, AddCardActivity.class);
            intent.putExtra("pageFrom", "forgetPwd");
            startActivity(intent);
        } else if (key == R.id.layout_item_modifypwd_layout) {
            startActivity(new Intent(PaySettingActivity.this, ModifyPayPwdActivity.class));
        } else if (key == R.id.layout_micro_freepwd_set) {
            intent = new Intent(PaySettingActivity.this, MicroFreePwdAvtivity.class);
            intent.putExtra("userFreePwdSetValue", freePwdValue);
            // Request code 1000 routes the reply to onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);
        titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(16);
        titleText.setText(R.string.ppplugin_paysetting_title);
        
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        
        usernameLayout = (LinearLayout) findViewById(R.id.layout_item_username_layout);
        ((TextView) usernameLayout.findViewById(R.id.layout_item_rightedit_left)).setText(R.string.ppplugin_input_cardinfo_username_hint);
        EditText usernameEditText = (EditText) usernameLayout
                .findViewById(R.id.layout_item_rightedit_middle);
        usernameEditText.setEnabled(false);
        // The user name and mobile come from static ByteUtil fields; empty values leave the fields
        // blank, and the mobile is shown only after CommonUtil.maskMobile.
        if(!TextUtils.isEmpty(ByteUtil.userName)) usernameEditText.setText(ByteUtil.userName);
        
        mobileLayout = (LinearLayout) findViewById(R.id.layout_item_mobile_layout);
        ((TextView) mobileLayout.findViewById(R.id.layout_item_rightedit_left)).setText(R.string.ppplugin_bindphone_prompt);
        EditText mobileEditText = (EditText) mobileLayout
                .findViewById(R.id.layout_item_rightedit_middle);
        mobileEditText.setEnabled(false);
        if(!TextUtils.isEmpty(ByteUtil.mobile)) mobileEditText.setText(CommonUtil.maskMobile(ByteUtil.mobile));
        
        pwdSettingsLayout = (LinearLayout) findViewById(R.id.layout_pwd_settings_layout);

        forgetPwdLayout = (LinearLayout) findViewById(R.id.layout_item_forgetpwd_layout);
        ((TextView) forgetPwdLayout.findViewById(R.id.layout_item_normaltext_left)).
               setText(R.string.ppplugin_forgetpwd_prompt);
        ((ImageView) forgetPwdLayout.findViewById(R.id.layout_item_normal_rightarrow)).setVisibility(View.VISIBLE);
        pwdChangeLine = findViewById(R.id.layout_item_pwd_change_line);

        modifyPwdLayout = (LinearLayout) findViewById(R.id.layout_item_modifypwd_layout);
        ((TextView) modifyPwdLayout.findViewById(R.id.layout_item_normaltext_left)).
                           setText(R.string.ppplugin_modifypwd_prompt);
        ((ImageView) modifyPwdLayout.findViewById(R.id.layout_item_normal_rightarrow)).setVisibility(View.VISIBLE);
        
        //小额免密
        microFreePwdLayout = (LinearLayout) findViewById(R.id.layout_micro_freepwd_set);
        // Outside mode "1" the row is GONE, so it cannot be tapped and microFreePwdText stays
        // unbound.
        if(CouponListActivity.mode.equals("1")) {
            microFreePwdLayout.setVisibility(View.VISIBLE);
            TextView microFreePwdLeft = (TextView) findViewById(R.id.layout_micro_freepwd_text);
            microFreePwdLeft.setText(R.string.ppplugin_microfreepwd_prompt);
            microFreePwdText = (TextView) findViewById(R.id.layout_micro_freepwd_switch);
            microFreePwdTextColors = microFreePwdText.getTextColors();
            // Shows the off label until the query reply arrives.
            microFreePwdText.setText(R.string.ppplugin_microfreepwd_switchoff);
            microFreePwdText.setVisibility(View.VISIBLE);
        } else {
            microFreePwdLayout.setVisibility(View.GONE);
        }

        // All four clickable views share onClick, which dispatches by view id.
        returnButton.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
        microFreePwdLayout.setOnClickListener(this);

        // PaySettingCallback handles the reply and updates this activity's fields directly.
        if(CouponListActivity.mode.equals("1")) {
            FreePwdQueryRequest requestMessage = new FreePwdQueryRequest();
            RequestSender.send(this, requestMessage, 3, FreePwdQueryResponse.class, new PaySettingCallback(this));
        }
    }
}
