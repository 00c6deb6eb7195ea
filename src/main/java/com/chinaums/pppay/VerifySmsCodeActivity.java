/*
 * Screen where the user enters an SMS code, in one of two flows chosen by the pageFrom extra. For
 * "forgetPwd" it requests a reset-password SMS and, on Next, checks the code with
 * ResetPwdVerifyRequest. For any other value it sends a card-verify request that triggers the
 * code. On Next it either hands the card data to SetPasswordActivity or sends a bind request that
 * leads to the pay-password page. That page's result (request 10) becomes a key download in
 * onActivityResult. The callback classes read and write this activity's public fields and call its
 * static helpers startTimer and openPasswordDialog.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.util.TimerButton;

import pay.ui.CouponListActivity;
import pay.plugin.core.ForgetPwdSmsCallback;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.model.ByteUtil;
import pay.plugin.core.data.CardInfo;
import app.pay.net.BaseCallback;
import sdk.pay.core.net.base.BaseRequest;
import app.risk.model.ParcelableModel;
import pay.plugin.core.net.message.BindCardRequest;
import pay.plugin.core.net.message.BindCardResponse;
import pay.plugin.core.net.message.CardVerifyRequest;
import pay.plugin.core.net.message.CardVerifyResponse;
import pay.plugin.core.net.message.DownloadKeyRequest;
import pay.plugin.core.net.message.DownloadKeyResponse;
import pay.plugin.core.net.message.ForgetPwdSmsRequest;
import pay.plugin.core.net.message.ForgetPwdSmsResponse;
import pay.plugin.core.net.message.ResetPwdVerifyRequest;
import pay.plugin.core.net.message.ResetPwdVerifyResponse;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

/**
 * The activity is its own click listener, so the back, resend and Next views all route into
 * onClick and are told apart by view id.
 */
public class VerifySmsCodeActivity extends CouponListActivity implements View.OnClickListener
{
    /**
     * Static, so the value read in onCreate is shared by every instance and is overwritten each
     * time the screen is created; it is empty when the extra is absent.
     */
    public static String timeOut;
    public String      pageFrom;                                    // 页面来源,是从绑卡过来的还是从找回密码过来的
    public String      mobile;                                      // 手机号
    public TextView    titleView;
    public ImageView   returnButton;
    public Button      nextButton;
    public EditText    verifyCodeInput;                             // 短信验证码
    public TimerButton getCodeButton;                               // 重新获取验证码
    public TextView    promptView;                                  // 提示文字
    public String      verifyCode;                                  // 短信验证码
    /**
     * Compared on Next with "0002", "0004", "0005" and "0007" to choose between
     * SetPasswordActivity and the bind request; it is empty when the Intent lacks it.
     */
    public String      statusCode;                                  // 状态码
    public String      merchantId;                                  // 商户代码
    public String      merchantUserId;                              // 商户用户号
    public String      cardPhoneNum;                                // 手机号
    public String      cardType;                                    // 卡类型
    public String      cardNum;                                     // 卡号
    public String      bankName;                                    // 银行名称
    public String      bankCode;                                    // 银行代码
    public String      userName;                                    // 姓名
    public String      creditCardCvn2;                              // 信用卡cvn2
    public String      debitCardPassword;                           // 借记卡密码
    public String      certNo;
    public String      cardExpire;                                  // 信用卡有效期
    /**
     * Filled from the pay-password result in onActivityResult and sent in the key download
     * request.
     */
    public String      keyData;
    public String      resultStatusKey = "resultStatus";
    public String      resultInfoKey   = "resultInfo";
    public String      licenseCode;
    public String      cardBoundChannel;
    public String      signFlag;
    /**
     * Read from the Intent; the key download instead takes its keyId from the pay-password result.
     */
    public String      keyId;
    public String      umsOrderId      = "";
    public String      appendMemo      = "";

    /**
     * Null until a card-verify request succeeds; openPasswordDialog reads its card number, bank
     * name and card type.
     */
    public CardInfo    cardInfo;                                    // 卡的信息

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.uptl_return)
        {
            finish();
        }
        else if (id == R.id.ppplugin_get_verifycode_again_btn)
        {// 重新获取验证码
            // Nothing is sent when the network check fails.
            if (CommonUtil.isNetworkAvailable(this, true))
            {
                // onCreate defaults pageFrom to "bindCard" when the Intent lacks it, so any value
                // other than "forgetPwd" takes the card-verify path.
                if (pageFrom.equals("forgetPwd"))
                {
                    // 如果是忘记密码的请求无需执行绑卡操作，直接发送短信
                    ForgetPwdSmsRequest sendCmd = new ForgetPwdSmsRequest();
                    sendCmd.cardPhoneNum = cardPhoneNum;
                    int sid = ForgetPwdSmsRequest.serviceId;
                    RequestSender.send(this, sendCmd, 3, ForgetPwdSmsResponse.class, new ForgetPwdSmsCallback(this));
                }
                else
                {
                    // 如果是绑卡之前的请求需调用绑卡接口
                    requestCardVerifyAndSmsCode();
                }
            }
        }
        else if (id == R.id.ppplugin_input_verifycode_btn_next)
        {
            // Trimming and then removing the spaces that GroupingTextWatcher inserts turns an
            // input such as " 123 456" into "123456" before it is checked.
            verifyCode = verifyCodeInput.getText().toString().trim();
            verifyCode = verifyCode.replace(" ", "");
            if (TextUtils.isEmpty(verifyCode))
            {
                PayDialogUtils.showMessage(VerifySmsCodeActivity.this, getResources().getString(
                        R.string.ppplugin_verifycode_empty_prompt));
                return;
            }
            // 校验短信验证码，长度为6位
            if (!CommonUtil.checkVerifyCode(this, verifyCode, 6))
            {
                return;
            }

            // forgetPwd path: the code is checked on the server, and ForgetPwdCallback moves on to
            // SetPasswordActivity on success.
            if (pageFrom.equals("forgetPwd"))
            {
                // 如果是找回密码
                // 修改密码 短信验证
                ResetPwdVerifyRequest request = new ResetPwdVerifyRequest();
                request.cardPhoneNum = cardPhoneNum;
                request.verifyCode = verifyCode;
                // usrSysId comes from ByteUtil.userSysId and falls back to the "usrsysid"
                // preference when that is empty or null.
                if (TextUtils.isEmpty(request.usrSysId = ByteUtil.userSysId))
                {
                    request.usrSysId = request.usrSysId = CommonUtil.getPrefString(getApplicationContext(), "usrsysid");
                }
                String tmpcardType = "";
                if (pageFrom.equals("forgetPwd"))
                {
                    // Card type mapping: "1" is sent as "01", "c" as "02", and any other value as
                    // an empty string.
                    if (cardType.equals("1"))
                    {
                        tmpcardType = "01";
                    }
                    else if (cardType.equals("c"))
                    {
                        tmpcardType = "02";
                    }
                }
                else
                {
                    tmpcardType = cardType;
                }
                // The certNo field itself is updated from ByteUtil.certNo, so later requests from
                // this screen reuse the fallback.
                if (TextUtils.isEmpty(certNo))
                {
                    certNo = ByteUtil.certNo;
                }
                request.cardType = tmpcardType;
                request.certNo = certNo;
                RequestSender.send(this, request, 4,
                        ResetPwdVerifyResponse.class, new ForgetPwdCallback(this));
            }
            else
            {

                // For these four status codes no bind request is sent; the collected card data and
                // the typed code go straight to SetPasswordActivity.
                if ("0002".equals(statusCode) || "0004".equals(statusCode) || "0005".equals(statusCode) || "0007".equals(statusCode))
                {
                    Intent intent = new Intent(VerifySmsCodeActivity.this, SetPasswordActivity.class);

                    intent.putExtra("mobile", mobile);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("merchantUserId", merchantUserId);
                    intent.putExtra("cardPhoneNum", cardPhoneNum);
                    intent.putExtra("cardType", cardType);
                    intent.putExtra("cardNum", cardNum);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("bankCode", bankCode);
                    intent.putExtra("userName", userName);
                    intent.putExtra("creditCardCvn2", creditCardCvn2);
                    intent.putExtra("debitCardPassword", debitCardPassword);
                    intent.putExtra("authCode", verifyCode);
                    intent.putExtra("cardExpire", cardExpire);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("pageFrom", pageFrom);
                    intent.putExtra("licenseCode", licenseCode);
                    intent.putExtra("statusCode", statusCode);
                    // The Intent key keeps the "key_" prefix used when it was read in onCreate.
                    intent.putExtra("key_cardBoundChannel", cardBoundChannel);
                    intent.putExtra("expirationTime", (String) null);
                    intent.putExtra("retInfo", (String) null);
                    intent.putExtra("cacheId", (String) null);
                    intent.putExtra("signFlag", signFlag);
                    startActivity(intent);
                }
                else
                {
                    // For any other status code the card is bound with the typed code, and
                    // BindCardCallback opens the pay-password page for request 10 on success.
                    BindCardRequest request = new BindCardRequest();
                    // Unlike the verify requests, usrSysId here has no preference fallback when
                    // ByteUtil.userSysId is empty.
                    request.usrSysId = ByteUtil.userSysId;
                    request.cardNum = cardNum;
                    request.cardPhoneNum = cardPhoneNum;
                    request.verifyCode = verifyCode;
                    CommonUtil.initUpSecPlugin(this);
                    CommonUtil.initMobileSec(this);
                    TextUtils.isEmpty(ByteUtil.securityKey);
                    CouponListActivity.mode.equals("2");
                    if (cardBoundChannel.trim().equals("99") || "0002".equals(statusCode) || "0004".equals(statusCode) || "0005".equals(statusCode) || "0007".equals(statusCode) || signFlag.equals("1"))
                    {
                    }
                    if (CouponListActivity.mode.equals("5"))
                    {
                    }
                    RequestSender.send(this, request, 4,
                            BindCardResponse.class, new BindCardCallback(this));
                }
            }
        }
    }

    /**
     * Builds the screen, copies the card and user data from the Intent into fields, and asks for
     * the first SMS code straight away when the network is available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_smscode);

        // A caller can pass isFinishCurPage=true to close this page at once; the return skips the
        // rest, so no field is read and no code is requested.
        if (this.getIntent().getBooleanExtra("isFinishCurPage", false))
        {
            finish();
            return;
        }
        // 初始化标题栏
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(16);
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        // 初始化控件引用
        verifyCodeInput = (EditText) findViewById(R.id.ppplugin_input_verifycode);
        getCodeButton = (TimerButton) findViewById(R.id.ppplugin_get_verifycode_again_btn);
        promptView = (TextView) findViewById(R.id.ppplugin_input_verifycode_prompt);
        nextButton = (Button) findViewById(R.id.ppplugin_input_verifycode_btn_next);
        // 绑定点击事件
        returnButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next starts disabled; GroupingTextWatcher enables it once the field holds non-blank
        // text.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);
        // 倒计时文本框
        getCodeButton.setOnClickListener(this);
        verifyCodeInput.addTextChangedListener(new GroupingTextWatcher(this));
        titleView.setText(R.string.ppplugin_input_smscode_title);
        // 获取页面来源
        pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra(
                "pageFrom") : "bindCard";
        // 绑卡时状态码
        statusCode = getIntent().hasExtra("statusCode") ? getIntent().getStringExtra(
                "statusCode") : "";
        // Every remaining extra falls back to an empty string when it is absent, so these fields
        // are non-null unless an extra is present with a null value.
        mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra(
                "mobile") : "";
        merchantId = getIntent().hasExtra("merchantId") ? getIntent().getStringExtra(
                "merchantId") : "";
        merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent()
                .getStringExtra("merchantUserId") : "";
        cardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent()
                .getStringExtra("cardPhoneNum") : "";
        cardType = getIntent().hasExtra("cardType") ? getIntent().getStringExtra(
                "cardType") : "";
        cardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra(
                "cardNum") : "";
        bankName = getIntent().hasExtra("bankName") ? getIntent().getStringExtra(
                "bankName") : "";
        bankCode = getIntent().hasExtra("bankCode") ? getIntent().getStringExtra(
                "bankCode") : "";
        userName = getIntent().hasExtra("userName") ? getIntent().getStringExtra(
                "userName") : "";
        creditCardCvn2 = getIntent().hasExtra("creditCardCvn2") ? getIntent().getStringExtra(
                "creditCardCvn2") : "";
        debitCardPassword = getIntent().hasExtra("debitCardPassword") ? getIntent()
                .getStringExtra("debitCardPassword") : "";
        certNo = getIntent().hasExtra("certNo") ? getIntent().getStringExtra(
                "certNo") : "";
        cardExpire = getIntent().hasExtra("cardExpire") ? getIntent().getStringExtra(
                "cardExpire") : "";
        // The Intent key is "key_cardBoundChannel"; onClick trims this value and compares it with
        // "99" on the bind path.
        cardBoundChannel = getIntent().hasExtra("key_cardBoundChannel") ? getIntent()
                .getStringExtra("key_cardBoundChannel") : "";
        signFlag = getIntent().hasExtra("signFlag") ? getIntent().getStringExtra(
                "signFlag") : "";
        keyId = getIntent().hasExtra("keyId") ? getIntent().getStringExtra(
                "keyId") : "";
        umsOrderId = getIntent().hasExtra("umsOrderId") ? getIntent().getStringExtra("umsOrderId") : "";
        appendMemo = getIntent().hasExtra("appendMemo") ? getIntent().getStringExtra("appendMemo") : "";
        timeOut = getIntent().hasExtra("timeOut") ? getIntent().getStringExtra("timeOut") : "";
        // The prompt appears only when a card phone number was passed; the number is shown through
        // CommonUtil.maskMobile between the two prompt strings.
        if (!TextUtils.isEmpty(cardPhoneNum))
        {
            promptView.setVisibility(View.VISIBLE);
            promptView.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)
                            + CommonUtil.maskMobile(cardPhoneNum)
                            + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
        }
        // Same branching as the resend button in onClick, so the first code and each resend follow
        // one path.
        if (CommonUtil.isNetworkAvailable(this, true))
        { // 如果网络OK，刚进来就直接执行获取验证码动作
            if (pageFrom.equals("forgetPwd"))
            {
                // 如果是忘记密码的请求无需执行绑卡操作，直接发送短信
                ForgetPwdSmsRequest sendCmd = new ForgetPwdSmsRequest();
                sendCmd.cardPhoneNum = cardPhoneNum;
                int sid = ForgetPwdSmsRequest.serviceId;
                RequestSender.send(this, sendCmd, 3, ForgetPwdSmsResponse.class, new ForgetPwdSmsCallback(this));
            }
            else
            {
                requestCardVerifyAndSmsCode();
            }
        }
    }

    /**
     * Sends the card-verify request that triggers the SMS on the bind-card path. A success stores
     * the reply's cardInfo for openPasswordDialog. A success, a timeout or an error with a
     * description each start the resend countdown.
     */
    public final void requestCardVerifyAndSmsCode()
    {
        CardVerifyRequest request = new CardVerifyRequest();
        request.cardNum = cardNum;
        request.cardPhoneNum = cardPhoneNum;
        request.userName = userName;
        if (TextUtils.isEmpty(request.usrSysId = ByteUtil.userSysId))
        {
            request.usrSysId = request.usrSysId = CommonUtil.getPrefString(getApplicationContext(), "usrsysid");
        }
        String tmpcardType = "";
        // Same card-type mapping as the forgetPwd check in onClick: "1" to "01", "c" to "02",
        // anything else to an empty string.
        if (cardType.equals("1"))
        {
            tmpcardType = "01";
        }
        else if (cardType.equals("c"))
        {
            tmpcardType = "02";
        }

        if (TextUtils.isEmpty(certNo))
        {
            certNo = ByteUtil.certNo;
        }
        request.cardType = tmpcardType;
        request.certNo = certNo;

        RequestSender.send(this, request, 4, CardVerifyResponse.class, new BaseCallback()
        {

            @Override
            public void onTimeout(Context context)
            {
                startTimer(VerifySmsCodeActivity.this);
                String str = context.getResources().getString(R.string.connect_timeout);
                PayDialogUtils.showMessage(context, str);
            }

            @Override
            public void onSuccess(Context context, ParcelableModel response)
            {
                CardVerifyResponse getSMSCodeResponse = (CardVerifyResponse) response;
                // This is the only place cardInfo is set; the key-download callbacks later depend
                // on it through openPasswordDialog.
                cardInfo = getSMSCodeResponse.cardInfo;
                startTimer(VerifySmsCodeActivity.this);
            }

            // An error whose description is empty or null is dropped: nothing is logged or shown,
            // and the countdown is not started.
            @Override
            public void onError(Context context, String errorCode, String errorDesc,
                          ParcelableModel response)
            {
                // 网络请求错误错误处理
                if (!TextUtils.isEmpty(errorDesc))
                {
                    Log.e("debug", "---requestCardVerifyAndSmsCode---onError" + errorDesc);
                    startTimer(VerifySmsCodeActivity.this);
                    PayDialogUtils.showMessage(context, errorDesc);
                }
            }
        });
    }

    /**
     * Static helper that KeyResultCallback calls whenever mode is not "1". It opens
     * DialogInputPwdActivity with the card number, bank name and card type taken from cardInfo, so
     * a card verify must have succeeded first.
     */
    public static void openPasswordDialog(VerifySmsCodeActivity verifySmsCodeActivity)
    {
        Intent intent = new Intent(verifySmsCodeActivity, DialogInputPwdActivity.class);
        intent.putExtra("pageFrom",
                VerifySmsCodeActivity.class.getSimpleName());
        intent.putExtra("cardNum", verifySmsCodeActivity.cardInfo.cardNum);
        intent.putExtra("bankName", verifySmsCodeActivity.cardInfo.bankName);
        intent.putExtra("cardType", verifySmsCodeActivity.cardInfo.cardType);
        verifySmsCodeActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with non-null data is handled, whatever the resultCode; any other
        // result only reaches the superclass.
        if (requestCode == 10 && data != null)
        {
            keyData = data.getStringExtra("keyData");
            // The keyId from the result is used, not the keyId field read from the Intent.
            String openid = data.getStringExtra("keyId");
            Boolean resultFlag = Boolean.TRUE;
            DownloadKeyRequest request = new DownloadKeyRequest();
            request.keyId = openid;
            request.keyData = keyData;
            if (!CouponListActivity.mode.equals("2"))
            {
                CouponListActivity.mode.equals("5");
            }
            // KeyResultCallback handles the reply, then either finishes the activity or opens the
            // password dialog.
            RequestSender.send(this, request, 3, DownloadKeyResponse.class, new KeyResultCallback(
                    this, resultFlag));
        }
    }

    /**
     * Static so the callback classes can pass in the activity they hold; it starts the resend
     * button's countdown and hands it the code input field.
     */
    public static void startTimer(VerifySmsCodeActivity verifySmsCodeActivity)
    {
        verifySmsCodeActivity.getCodeButton.startCountdown(verifySmsCodeActivity, -1, verifySmsCodeActivity.verifyCodeInput, null);
    }
}
