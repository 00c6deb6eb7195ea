/*
 * Collects an SMS verification code for a risk check on a payment card and submits it. onCreate
 * reads the phone, card number, token and card type from the launching Intent, fills the masked
 * card and phone prompts, and requests a code at once with GetSmsCodeRequest; the resend button
 * repeats that request. Typed input is regrouped with spaces by SmsCodeTextWatcher, which also
 * turns the next button on and off, and next strips the spaces before sending
 * VerifySmsCodeRequest. ResendCodeCallback handles the verify reply, the back arrow asks whether
 * to give up, and the change-phone link hands off to ActivityModifyPhoneNumber.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.util.TimerButton;

import java.util.Objects;

import pay.ui.CouponListActivity;
import plugin.pay.core.SmsCodeCallback;
import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import sdk.pay.core.net.message.GetSmsCodeRequest;
import sdk.pay.core.net.message.GetSmsCodeResponse;
import sdk.pay.core.net.message.VerifySmsCodeRequest;
import sdk.pay.core.net.message.VerifySmsCodeResponse;
import app.risk.model.ParcelableModel;
import sdk.pay.core.request.RequestContext;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;

public class ActivityPayCodeRiskVerifySmsCode extends CouponListActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    //顶部标题栏布局
    public TextView titleView;
    public ImageView returnButton;

    public Button nextButton;
    public TimerButton getCodeButton;
    //验证码输入框
    public EditText smsCodeInput;

    public TextView verifyCodePrompt;
    //卡号
    public TextView cardNumberPrompt;

    /**
     * Filled in onCreate from Intent extras and set to "" when the extra is absent; they are
     * reused by every request this screen sends.
     */
    public String cardPhoneNum;
    public String cardNumber;
    public String dcType;
    public String token;

    //修改手机号
    public TextView modifyPhoneView;

    //短信验证码
    public String smsCode;

    @Override
    public void onClick(View v) {
        // The back arrow only opens a confirm dialog. Leaving happens in GiveUpListener when the
        // user picks give up, while the other button runs DialogCancelListener, whose action is
        // empty.
        if (v.getId() == R.id.uptl_return) {
            CommonUtil.showConfirmDialog(
                    this,
                    getResources().getString(R.string.ppplugin_if_giveup_pay),
                    getResources().getString(R.string.pay_again),
                    getResources().getString(R.string.give_up_pay),
                    getResources().getColor(R.color.orange_ea5a18),
                    getResources().getColor(R.color.gray_96),
                    17,
                    60,
                    false,
                    new DialogCancelListener(this),
                    //点击弹框“放弃支付”
                    new GiveUpListener(this));
        } else if (v.getId() == R.id.ppplugin_get_verifycode_again_btn) {
            //重新获取验证码
            if (CommonUtil.isNetworkAvailable(this, true)) {
                // A resend uses the same phone and card as the first request in onCreate, and it
                // runs only when the network check above passes; otherwise only a message is
                // shown.
                GetSmsCodeRequest request = new GetSmsCodeRequest();
                request.mobile = cardPhoneNum;
                request.cardNum = cardNumber;
                RequestSender.send(
                        this,
                        request,
                        3,
                        GetSmsCodeResponse.class,
                        new SmsCodeCallback(this));
            } else {
                PayDialogUtils.showMessage(this, getResources().getString(R.string.ppplugin_no_network_prompt));
            }

        } else if (v.getId() == R.id.ppplugin_input_verifycode_btn_next) {
            //点击下一步
            smsCode = smsCodeInput.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(smsCode)) {
                PayDialogUtils.showMessage(this, getResources().getString(R.string.ppplugin_verifycode_empty_prompt));
                return;
            }
            // When checkVerifyCode returns false, nothing is sent; any message to the user is left
            // to that method.
            if (!CommonUtil.checkVerifyCode(this, smsCode, 6)) {
                return;
            }
            // Verification carries the phone and the Intent token, not the card number.
            // RequestContext.prepare() runs on this path only, right before sending, and the reply
            // goes to ResendCodeCallback.
            VerifySmsCodeRequest request = new VerifySmsCodeRequest();
            request.mobile = cardPhoneNum;
            request.smsCode = smsCode;
            request.token = token;
            RequestContext.prepare();
            RequestSender.send(
                    this,
                    request,
                    3,
                    VerifySmsCodeResponse.class,
                    false,
                    new ResendCodeCallback(this));
        } else if (v.getId() == R.id.tv_modify_phone_number) {
            // 修改手机号
            Intent pay_code_enter_risk_verify_broadcast = new Intent("pay.code.enter.risk.verify");
            // This uses the same broadcast action as a successful verify, but with
            // isSkipToModifyPhoneNumber set to true, so receivers can tell a switch to changing
            // the phone from a pass.
            pay_code_enter_risk_verify_broadcast.putExtra("isSkipToModifyPhoneNumber", true);
            sendBroadcast(pay_code_enter_risk_verify_broadcast);
            // 进入修改手机号界面
            Intent intent = new Intent(this, ActivityModifyPhoneNumber.class);
            intent.putExtra("cardNum", cardNumber);
            intent.putExtra("dcType", dcType);
            // FORWARD_RESULT hands this activity's pending result target to
            // ActivityModifyPhoneNumber, so its setResult reaches whoever started this screen,
            // which then closes.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_risk_verify_sms_code);

        // Each lookup falls back to "" when the extra is missing. The token arrives under the key
        // "stringToken" and the card under "cardNum".
        cardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent().getStringExtra("cardPhoneNum") : "";
        cardNumber = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
        token = getIntent().hasExtra("stringToken") ? getIntent().getStringExtra("stringToken") : "";
        dcType = getIntent().hasExtra("dcType") ? getIntent().getStringExtra("dcType") : "";

        Log.d("debug", "mCardPhoneNum = " + cardPhoneNum);
        // 初始化标题控件
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(16);
        titleView.setText(R.string.ppplugin_input_smscode_title);
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);

        // 初始化控件
        modifyPhoneView = (TextView) findViewById(R.id.tv_modify_phone_number);
        modifyPhoneView.setOnClickListener(this);
        smsCodeInput = (EditText) findViewById(R.id.ppplugin_input_verifycode);
        getCodeButton = (TimerButton) findViewById(R.id.ppplugin_get_verifycode_again_btn);//重新获取按钮
        cardNumberPrompt = (TextView) findViewById(R.id.ppplugin_input_card_number_prompt);
        //支付卡号：前4位****后4位
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumberPrompt.setText(
                    "支付卡号：" + cardNumber.substring(0, 4) + "****" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
        }
        verifyCodePrompt = (TextView) findViewById(R.id.ppplugin_input_verifycode_prompt);//输入验证码提示字样
        // The phone shown in the prompt goes through CommonUtil.maskMobile, while the unmasked
        // cardPhoneNum is what the requests send.
        verifyCodePrompt.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left) + CommonUtil.maskMobile(cardPhoneNum) + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
        nextButton = (Button) findViewById(R.id.ppplugin_input_verifycode_btn_next);
        nextButton.setOnClickListener(this);
        // Next starts unclickable, with its initial background, until SmsCodeTextWatcher sees
        // non-blank input.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);
        getCodeButton.setOnClickListener(this);
        smsCodeInput.addTextChangedListener(new SmsCodeTextWatcher(this));

        // The first code is requested as soon as the screen is built, without the network check
        // that the resend path makes.
        GetSmsCodeRequest request = new GetSmsCodeRequest();
        request.mobile = cardPhoneNum;
        request.cardNum = cardNumber;
        RequestSender.send(
                this,
                request,
                3,
                GetSmsCodeResponse.class,
                new SmsCodeCallback(this));

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Restarts the resend button's timer bound to the code input; ResendCodeCallback calls it when
     * verification fails or times out.
     */
    public static void startCountdown(final ActivityPayCodeRiskVerifySmsCode formActivity) {
        formActivity.getCodeButton.startCountdown(formActivity, -1, formActivity.smsCodeInput, null);
    }

    /**
     * Its constructor ignores the activity, and onAction does nothing, so the non-give-up choice
     * in the back dialog runs no code here.
     */
    public static final class DialogCancelListener implements DialogCallback {
        public DialogCancelListener(final ActivityPayCodeRiskVerifySmsCode formActivity) {
        }

        @Override
        public final void onAction() {
        }
    }

    /**
     * Receives the reply to the VerifySmsCodeRequest sent from the next button, holding the
     * activity so it can broadcast, set the result and close it.
     */
    public static final class ResendCodeCallback extends BaseCallback {

        public final ActivityPayCodeRiskVerifySmsCode formActivity;

        public ResendCodeCallback(ActivityPayCodeRiskVerifySmsCode formActivity) {
            super();
            this.formActivity = formActivity;
        }

        @Override
        public final void onTimeout(Context context) {
            super.onTimeout(context);

            startCountdown(formActivity);
        }

        @Override
        public final void onSuccess(Context context, ParcelableModel responseBean) {
            // The cast throws ClassCastException for another model type, and requireNonNull
            // rejects null before any of the success steps run.
            Objects.requireNonNull((VerifySmsCodeResponse) responseBean);
            // On success, sends the plain risk-verify broadcast with no extra, returns RESULT_OK
            // to the caller and closes the screen.
            formActivity.sendBroadcast(new Intent("pay.code.enter.risk.verify"));
            formActivity.setResult(RESULT_OK);
            formActivity.finish();
        }

        @Override
        public final void onError(Context context, String code, String message, ParcelableModel responseBean) {
            // On error, restarts the countdown and shows the server message as a long toast; the
            // screen stays open for another try.
            startCountdown(formActivity);

            Toast.makeText(formActivity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 验证码输入框动态文本监听
     */
    public static final class SmsCodeTextWatcher implements TextWatcher {

        public final ActivityPayCodeRiskVerifySmsCode formActivity;

        /**
         * lastText is the last text this watcher formatted. selectionStart is the cursor position
         * caught before each edit, and start and count record where the latest edit began and how
         * many characters it inserted.
         */
        public String lastText;
        public int selectionStart;
        public int start;
        public int count;

        public SmsCodeTextWatcher(final ActivityPayCodeRiskVerifySmsCode formActivity) {
            this.formActivity = formActivity;
        }

        @Override
        public final void beforeTextChanged(
                CharSequence s, int start, int count, int after) {
            selectionStart = formActivity.smsCodeInput.getSelectionStart();
        }

        @Override
        public final void onTextChanged(
                CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public final void afterTextChanged(final Editable editable) {
            // Next is enabled whenever the trimmed text is non-empty, including text made only of
            // separators plus digits.
            String mSmsCodeSpace = editable.toString().trim();
            if (mSmsCodeSpace.length() > 0) {
                formActivity.nextButton.setClickable(true);
                formActivity.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
            } else {
                formActivity.nextButton.setClickable(false);
                formActivity.nextButton.setBackgroundResource(R.drawable.button_initail);
            }
            String newText = editable.toString();
            // The setText below fires this watcher again with the formatted text; this equality
            // check ends that second pass, so formatting does not loop.
            if (lastText != null && lastText.equals(newText)) {
                return;
            }
            // Regroups the raw text with ' ' separators through ByteUtil.formatWithSeparator using
            // 3 and 3; the result is kept for the check above.
            lastText = ByteUtil.formatWithSeparator(newText, 3, 3, ' ');//间隔符
            if (!lastText.equals(newText)) {
                formActivity.smsCodeInput.setText(lastText);
                // The cursor is adjusted only for edits starting at position 0. If the whole text
                // equals the inserted run, the pre-edit cursor is restored; if it is one shorter,
                // the cursor moves to the end.
                if (start == 0) {
                    if (editable.length() == count - 1) {
                        formActivity.smsCodeInput.setSelection(lastText.length());
                    } else if (editable.length() == count) {
                        formActivity.smsCodeInput.setSelection(selectionStart);
                    }
                }
            }
        }
    }

    /**
     * 点击弹框“放弃支付”时的回调
     */
    public static final class GiveUpListener implements DialogCallback {
        public final ActivityPayCodeRiskVerifySmsCode formActivity;

        public GiveUpListener(final ActivityPayCodeRiskVerifySmsCode formActivity) {
            this.formActivity = formActivity;
        }

        @Override
        public final void onAction() {
            // Reports the cancel as code "1000" with the param_cancel text twice, as a
            // qmfPayResult broadcast and through WelcomeActivity.sendPayResultBroadcast, then
            // closes without setting a result.
            final String defaultErrCode = "1000";
            final String defaultErrInfo = formActivity.getResources().getString(R.string.param_cancel);

            Intent intent = new Intent("qmfPayResult");

            intent.putExtra("errCode", defaultErrCode);
            intent.putExtra("errInfo", defaultErrInfo);
            formActivity.sendBroadcast(intent);
            WelcomeActivity.sendPayResultBroadcast(defaultErrCode, defaultErrInfo);

            formActivity.finish();
        }
    }
}
