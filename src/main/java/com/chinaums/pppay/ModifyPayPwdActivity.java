/*
 * Collects the old, new and confirmation pay passwords in SKEditText fields driven by a
 * SecurityKeypad, and starts a two-step password change with the server. A shared TextWatcher
 * enables the confirm button only while all three fields hold text. On confirm each field must
 * hold exactly six characters. The encrypted old password is then sent in a VerifyPwdRequest, and
 * PwdConfirmCallback continues with the change request, filling oldPwd, newPwd and confirmPwd on
 * this activity. onDestroy releases the keypad's native resources.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.securitykeypad.NatvieHelper;
import com.chinaums.securitykeypad.SKEditText;

import pay.ui.CouponListActivity;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.net.model.VerifyPwdRequest;
import sdk.pay.core.net.model.VerifyPwdResponse;
import app.pay.core.PayDialogUtils;
import app.keypad.SecurityKeypad;

public class ModifyPayPwdActivity extends CouponListActivity implements View.OnClickListener{
    
    /**
     * Filled in by PwdConfirmCallback after the server accepts the old password, not by this
     * class.
     */
    public String oldPwd;
    public String newPwd;
    public String confirmPwd;

    public TextView titleView;
    public ImageView returnButton;
    public SKEditText oldPwdEdit,newPwdEdit,confirmPwdEdit;
    public Button confirmButton;
    
    public SecurityKeypad keypadHelper = null;
    /**
     * Reads the three edit fields, which stay null until onCreate assigns them, so it must only be
     * attached after the findViewById calls.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            String oldPwd = oldPwdEdit.getText().toString().trim();
            String newPwd = newPwdEdit.getText().toString().trim();
            String confirmPwd = confirmPwdEdit.getText().toString().trim();
            // Text is trimmed here, so a field holding only spaces keeps the button disabled,
            // while the length checks on confirm use the untrimmed text.
            if(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)){
                confirmButton.setClickable(false);
                confirmButton.setBackgroundResource(R.drawable.button_initail);
            }else{
                confirmButton.setClickable(true);
                confirmButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_paypwd);
        
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(R.string.ppplugin_modifypwd_prompt);
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        
        oldPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_old_edit);
        newPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_new_edit);
        confirmPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_confirm_edit);
        confirmButton = (Button) findViewById(R.id.ppplugin_modifypwd_btn_confirm);
        
        returnButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        
        // Starts disabled because all three fields are empty at creation.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.button_initail);        
        
        // 键盘输入工具
        keypadHelper = new SecurityKeypad();
        // KeypadListener's callbacks are empty, so keypad events have no effect beyond the keypad
        // itself.
        keypadHelper.listener = new KeypadListener(this);
        keypadHelper.addEditText(oldPwdEdit);
        keypadHelper.addEditText(newPwdEdit);
        keypadHelper.addEditText(confirmPwdEdit);
        // The keypad opens on page entry, after all three fields are registered with it.
        keypadHelper.open(this);
        
        oldPwdEdit.addTextChangedListener(inputWatcher);
        newPwdEdit.addTextChangedListener(inputWatcher);
        confirmPwdEdit.addTextChangedListener(inputWatcher);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the native state held through NatvieHelper.
        NatvieHelper.ReleaseNativeResource();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.uptl_return:
            finish();
            break;
        case R.id.ppplugin_modifypwd_btn_confirm:
            String oldPwd = oldPwdEdit.getText().toString();
            String newPwd = newPwdEdit.getText().toString();
            String confirmPwd = confirmPwdEdit.getText().toString();
            // 验证格式
            if (TextUtils.isEmpty(oldPwd)) {
                PayDialogUtils.showMessage(this,
                        getResources().getString(R.string.ppplugin_modifypwd_old_empty));
            } else if (oldPwd.length() != 6) {
                PayDialogUtils
                        .showMessage(this,
                                getResources().getString(R.string.ppplugin_modifypwd_old_inputwrong));
            } else if (TextUtils.isEmpty(newPwd)) {
                PayDialogUtils.showMessage(this,
                        getResources().getString(R.string.ppplugin_modifypwd_new_empty));
            } else if (newPwd.length() != 6) {
                PayDialogUtils
                        .showMessage(this,
                                getResources().getString(R.string.ppplugin_modifypwd_new_inputwrong));
            } else if (TextUtils.isEmpty(confirmPwd)) {
                PayDialogUtils.showMessage(this,
                        getResources().getString(R.string.ppplugin_modifypwd_confirm_empty));
            } else if (confirmPwd.length() != 6) {
                PayDialogUtils
                        .showMessage(this,
                                getResources().getString(R.string.ppplugin_modifypwd_confirm_inputwrong));
            } else {
                VerifyPwdRequest request = new VerifyPwdRequest();
                // Only the old password is sent at this step, encrypted by SKEditText with both
                // arguments null.
                request.oldPwd = oldPwdEdit.encryptPassword(null, null);
                // The keypad closes before the request goes out; the request is sent as type 3 and
                // the reply is parsed as VerifyPwdResponse.
                keypadHelper.close(ModifyPayPwdActivity.this);
                RequestSender.send(
                        this, request, 3,
                        VerifyPwdResponse.class, new PwdConfirmCallback(this));
            }
            break;

        default:
            break;
        }
    }
    
}
