/*
 * Shows a quick-pay confirmation dialog for an order passed in the "extra_args" bundle, lets the
 * user change the card or instalment plan, and on confirmation opens a password screen whose
 * returned key data drives the final pay request. onCreate checks the bundle, starts one of three
 * request paths (re-order, instalment query or pay-info query) and then builds the dialog. Those
 * callbacks and onResume refresh the dialog through updateAmountView and showCardInfo. The payment
 * card is shared with the base activity through lastPayInfo. finishWithResult hands a result
 * Bundle to QuickPayService and closes the activity stack, and a wake lock is held only between
 * onResume and onPause.
 */
package com.chinaums.pppay.quickpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.HelpActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import pay.ui.CouponListActivity;
import app.env.AppContext;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.model.ByteUtil;
import lib.pay.core.model.CardInfo;
import lib.pay.core.model.InstallmentInfo;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import lib.pay.core.net.message.InstallmentQueryRequest;
import lib.pay.core.net.message.InstallmentQueryResponse;
import lib.pay.core.net.message.PayInfoQueryRequest;
import lib.pay.core.net.message.PayInfoQueryResponse;
import lib.pay.core.net.message.QuickPayRequest;
import lib.pay.core.net.message.QuickPayResponse;
import lib.pay.core.net.message.ReOrderRequest;
import lib.pay.core.net.message.ReOrderResponse;
import lib.pay.core.remote.ResultNotifier;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * 快速支付弹出窗
 */
@SuppressLint("Wakelock")
public class DialogQuickPayActivity extends CouponListActivity implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity and is shared by every instance. A relaunch for
     * the same order (card or plan choice, back from the password page) carries no "timeOut" and
     * keeps it; another order replaces it, with null when its bundle has no "timeOut".
     */
    public static String timeOut; //订单过期时间
    /**
     * Remembers which order the static timeOut belongs to, so a relaunch for the same merOrderId
     * without a "timeOut" extra keeps the earlier value.
     */
    public static String timeOutOrderId;
    /**
     * Null until onCreate passes its parameter check and builds the window; updateAmountView and
     * onResume test it for null to skip work before that point and after onDestroy.
     */
    public Dialog dialog;
    public ImageView helpIcon;
    public TextView userPhoneText;
    public String amount = "",		// 支付金额
            merchantId = "",		// 商户编号
            merOrderId = "",		// 商户订单号 merOrderId
            merchantUserId = "",		// 商户用户标示 （四要素）
            mobile = "",		// 手机号
            notifyUrl = "",		// 异步通知地址
            sign,		// 签名
            pageFrom = ""; //来自哪个页面
    /**
     * Replaced in onCreate and in onResume by the base activity's lastPayInfo, so the new CardInfo
     * here is only a placeholder until then.
     */
    public CardInfo payCard = new CardInfo(); //支付卡信息封装对象
    public String resultStatusKey = "resultStatus",	//支付结果状态标识符
            resultInfoKey = "resultInfo";   //返回信息
    public String couponAmount = "", couponNo = "";
    /**
     * installmentId stays null unless an instalment plan is chosen or queried; it is sent as
     * planId in the final pay request, so that request may carry a null plan.
     */
    public String orderId = "", appendMemo = "", installmentId = null, installmentPeriods = null;
    public InstallmentInfo installmentInfo = null;

    public TextView amountText, origAmtDescText, origAmtText, payResultAmountText;
    public RelativeLayout cardInfoContainer;
    public ImageView rightArrow;
    public TextView cardInfoText;
    public View cancelButton;
    /**
     * Filled only from the password screen's result in onActivityResult and sent as-is in
     * QuickPayRequest.
     */
    public String keyData;
    public PowerManager.WakeLock wakeLock; //唤醒锁 保持屏幕常亮

    /**
     * Never left null once onCreate has read the intent ("" when the extra is absent), which lets
     * onClick call equals on it directly.
     */
    public String signFlag;
    /**
     * Set when the confirm button is pressed with a blank orderId.
     */
    public boolean orderIdMissing = false;

    /**
     * Requires an "extra_args" bundle; without "merOrderId" or "amount" it reports a fail result
     * and returns before any request or dialog is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation, because the same fields are reused when this activity is
        // relaunched for another card or plan.
        couponAmount = ""; //优惠
        couponNo = "";
        orderId = "";

        Bundle bundle = getIntent().getBundleExtra("extra_args");
        Bundle result = new Bundle();
        String extra = CommonUtil.bundleToString(bundle);

        boolean b = true;

        if (!bundle.containsKey("merOrderId") || !bundle.containsKey("amount")){
            b = false;
            result.putString(resultStatusKey, "fail");
            result.putString(resultInfoKey, getResources().getString(R.string.param_fault)  + extra);
            finishWithResult(result);
        }
        // Stopping here leaves dialog null, so later callbacks and onResume do nothing on this
        // screen.
        if (!b)
            return;

        // amount defaults to "0" only when the key is absent, and its presence was already checked
        // above.
        amount = bundle.getString("amount", "0");	    // 支付金额
        merchantId = bundle.getString("merchantId");         // 商户编号
        merOrderId = bundle.getString("merOrderId");		    // 订单号
        merchantUserId = bundle.getString("merchantUserId");		// 商户用户标识
        mobile = bundle.getString("mobile");				// 手机号
        notifyUrl = bundle.getString("notifyUrl", "");		// 异步通知地址
        sign = bundle.getString("sign");				// 签名
        appendMemo = bundle.getString("appendMemo");			// 添加附言

        if (bundle.containsKey("timeOut") || !TextUtils.equals(merOrderId, timeOutOrderId))			// 订单有效时间
            timeOut = bundle.getString("timeOut");
        // Set after the check above so the next launch compares against this order.
        timeOutOrderId = merOrderId;

        // 签约标识
        if (getIntent().hasExtra("signFlag")) {
            signFlag = getIntent().getStringExtra("signFlag");
        } else {
            signFlag = "";
        }

        //来自哪个页面
        if (getIntent().hasExtra("pageFrom")) {
            pageFrom = getIntent().getStringExtra("pageFrom");
        } else {
            pageFrom = "";
        }

        // The card comes from the base activity, where the card choice keeps it. Later code reads paymentMedium,
        // cardNum and cardType from it without a null check, so it must be set before this screen opens.
        CardInfo vpaycard = lastPayInfo;			// 可用的支付卡通道
        payCard = vpaycard;

        // An explicit "orderId" extra wins here, but for payMode "5" it is then replaced by
        // WelcomeActivity.mOrderId and, on the re-order path, by the server response.
        if (bundle.containsKey("orderId"))
            orderId = bundle.getString("orderId");
        else
            orderId = "";
        if (payMode.equals("5"))
            orderId = WelcomeActivity.mOrderId;

        Log.d("ddebug", "WelcomeActivity.mOrderId = " + WelcomeActivity.mOrderId + " --- FLAG_OFFLINE_OR_REMOTEQUICK = " + payMode);

        // An empty reOrderFlag is what selects the re-order request below; any non-empty value
        // skips it.
        String reOrderFlag = "";    // 重新下单标识

        if (bundle.containsKey("reOrderFlag"))
            reOrderFlag = bundle.getString("reOrderFlag");

        Log.d("ddebug", "DialogQuickPayActivity ---- onCreate");


        //重新下单
        if (payMode.equals("5") && CommonUtil.isEmpty(reOrderFlag)) {
            // Only the chosen card number is set on this request, so lastPayInfo must already hold
            // the card.
            ReOrderRequest reqOrder = new ReOrderRequest();

            reqOrder.cardNum = vpaycard.cardNum;
            RequestSender.send(this, reqOrder, 3, ReOrderResponse.class, true, new BaseCallback() {
                @Override
                public void onError(Context context, String returnCode, String returnMsg, ParcelableModel data) {
                    PayDialogUtils.showMessage(context, returnMsg);
                }

                @Override
                public void onSuccess(Context context, ParcelableModel data) {
                    // The new orderId is stored before queryPayInfo runs, so the pay-info request
                    // and the later password screen use the re-issued order.
                    ReOrderResponse resp = (ReOrderResponse) data;
                    orderId = resp.orderId;
                    queryPayInfo();
                }

                @Override
                public void onTimeout(Context context) {
                }
            });

            //分期付款流程
        } else if (!CommonUtil.isEmpty(vpaycard.paymentMedium) && vpaycard.paymentMedium.equals("8")) {
            // A selection screen returns here with "selectInstallMentInfo"; without it the plan
            // list is fetched and the first entry becomes the default.
            Intent intent = getIntent();
            if (!intent.hasExtra("selectInstallMentInfo")) {
                //未带分期信息，先查询
                InstallmentQueryRequest req = new InstallmentQueryRequest();
                // Falls back to the merchant id held by ScanCodePayActivity when the bundle gave
                // none.
                if (CommonUtil.isEmpty(merchantId))
                    merchantId = ScanCodePayActivity.merchantId;
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                format.format(new Date(System.currentTimeMillis()));
                try {
                    ((TelephonyManager) getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (SecurityException e) {
                    // The device id is not available; it is not used here.
                }
                CommonUtil.getClientInfo(this);

                req.userId = ByteUtil.userId;
                // Every outcome (error, success, timeout) ends in updateAmountView, so the dialog
                // is redrawn even when no plan arrives.
                RequestSender.send(this, req, 3, InstallmentQueryResponse.class, true, new BaseCallback() {
                    @Override
                    public void onError(Context context, String returnCode, String returnMsg, ParcelableModel data) {
                        updateAmountView(DialogQuickPayActivity.this);
                    }

                    @Override
                    public void onSuccess(Context context, ParcelableModel data) {
                        //请求成功
                        InstallmentQueryResponse resp = (InstallmentQueryResponse) data;
                        // An empty list leaves installmentInfo null, and updateAmountView then
                        // skips the instalment layout and shows the plain amount.
                        if (!resp.installmentList.isEmpty()) {
                            installmentInfo = resp.installmentList.get(0);
                            installmentId = installmentInfo.installmentId;
                            installmentPeriods = installmentInfo.periods;
                        }
                        // Runs on the activity itself rather than the callback's context because
                        // updateAmountView needs this screen's fields and views.
                        updateAmountView(DialogQuickPayActivity.this);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        updateAmountView(DialogQuickPayActivity.this);
                    }
                });
            } else {
                String amt = intent.getBundleExtra("extra_args").getString("interestFreeAmt");
                InstallmentInfo installMentInfo = (InstallmentInfo) intent
                        .getSerializableExtra("selectInstallMentInfo");
                installmentInfo = installMentInfo;
                // Throws if the extra exists but holds null, instead of failing later when periods
                // is read.
                Objects.requireNonNull(installmentInfo);
                installmentId = installmentInfo.installmentId;
                installmentPeriods = installmentInfo.periods;
                queryPayInfo();
            }

        } else {
            // Default path for cards that are neither re-ordered nor instalment cards.
            queryPayInfo();
        }

        // Built after the requests are sent; a callback that runs before this line finds dialog
        // null and returns without drawing.
        dialog = new Dialog(DialogQuickPayActivity.this, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.chinaums_quickpay_dialog_new);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        // Shifts the window up by 90dp and sizes it to the full display in pixels.
        wl.y = -CommonUtil.dip2px(this, 90.0F);
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = getResources().getDisplayMetrics().heightPixels;
        dialog.onWindowAttributesChanged(wl);

        TextView payusername = (TextView) dialog.findViewById(R.id.tv_user_name);
        TextView payusertel = (TextView) dialog.findViewById(R.id.tv_user_tel);
        // Hides the first character of the real name, e.g. a three-letter name ABC shows as *BC
        // and a one-letter name shows only *.
        if (!CommonUtil.isEmpty(ByteUtil.realName)) {
            String realName = ByteUtil.realName;
            payusername.setText("*"
                    + realName.substring(1, realName.length()));
        }
        if (!CommonUtil.isEmpty(ByteUtil.mobile)) {
            payusertel.setText(CommonUtil.formatPhone(ByteUtil.mobile));
        }



        helpIcon = (ImageView) dialog.findViewById(R.id.pay_help_icon);//支付帮助
        helpIcon.setOnClickListener(this);
        userPhoneText = (TextView) dialog.findViewById(R.id.user_phone_num);
        // Masks the middle of the mobile number kept on ByteUtil.
        if (!CommonUtil.isEmpty(ByteUtil.mobile)) {
            String phoneNumber = "", phone = ByteUtil.mobile;

            // 手机号中间四位打码
            for (int index = 0; index < phone.length(); index++) {
                // Indices 3 to 6 become '*' unless one of them is the last character, e.g.
                // 12345678901 shows as 123****8901, and 12345 shows as 123*5.
                if (index > 2 && index < 7 && index != phone.length() - 1)
                    phoneNumber += "*";
                else
                    phoneNumber += phone.toCharArray()[index];
            }
            userPhoneText.setText(phoneNumber);
        }
        amountText = (TextView) dialog.findViewById(R.id.amount);
        // This initial text carries a yen sign; updateAmountView later rewrites the same view with
        // a trailing 元 instead.
        if (!CommonUtil.isEmpty(amount))
            amountText.setText("¥" + CommonUtil.formatAmount(amount,1));
        origAmtDescText = (TextView) dialog.findViewById(R.id.origAmtDesc);
        origAmtText = (TextView) dialog.findViewById(R.id.origAmt); //原金额
        payResultAmountText = (TextView) dialog.findViewById(R.id.tv_pay_result_amount);
        payResultAmountText.setText(CommonUtil.formatAmount(amount,1)); //金额

        dialog.findViewById(R.id.bt_confirm_to_pay).setOnClickListener(this);//确认支付
        cardInfoContainer = (RelativeLayout) dialog.findViewById(R.id.card_info_container); //银行卡
        cardInfoContainer.setOnClickListener(this);
        rightArrow = (ImageView) cardInfoContainer.findViewById(R.id.right_arrow);
        cardInfoText = (TextView) dialog.findViewById(R.id.card_info);
        // Needs cardInfoText to be assigned first, which is why it follows the findViewById calls.
        showCardInfo(payCard);

        cancelButton = dialog.findViewById(R.id.btnPosDialogCancel); //取消
        cancelButton.setOnClickListener(this);

        // Shows the dialog at once; updateAmountView also shows it if a callback finds it hidden.
        if (dialog != null)
            dialog.show();
    }
	/**
	 * Dismissing a showing dialog before super.onDestroy keeps its window from outliving the
	 * activity, and clearing the field stops late callbacks from drawing into it.
	 */
	@Override
	public void onDestroy() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
		super.onDestroy();
	}

	/**
	 * Static and taking the activity explicitly, so network callbacks can call it; it returns at
	 * once when the dialog is gone.
	 */
	public static void updateAmountView(DialogQuickPayActivity activity) {
		if (activity.dialog != null) {
			// The coupon layout is used only when both a coupon amount and number exist.
			if (!CommonUtil.isEmpty(activity.couponAmount) && !CommonUtil.isEmpty(activity.couponNo)) {
                activity.dialog.findViewById(R.id.layout_amount).setVisibility(View.VISIBLE);
                activity.amountText.setText(CommonUtil.formatAmount(activity.amount,1) + "元");
                // Float.valueOf throws on a non-numeric amount or couponAmount; e.g. amount 10 and
                // couponAmount 8 give a difference of 2, shown with a leading minus.
                float tmp = Float.valueOf(activity.amount)
                        - Float.valueOf(activity.couponAmount);
                // A zero difference leaves the discount views in whatever visibility the layout
                // gave them.
                if (tmp != 0) {
                    activity.origAmtText.setText(" -" + CommonUtil.formatAmount(String.valueOf(tmp),1) + "元");
                    activity.origAmtText.setVisibility(View.VISIBLE);
                    activity.origAmtDescText.setVisibility(View.VISIBLE);
                }
                // The coupon amount is what is shown as the sum to pay on this branch.
                activity.payResultAmountText.setText(CommonUtil.formatAmount(activity.couponAmount,1));
            } else {
                activity.dialog.findViewById(R.id.layout_amount).setVisibility(View.GONE);
                if (!CommonUtil.isEmpty(activity.amount)) {
                    activity.amountText.setText(CommonUtil.formatAmount(activity.amount,1) + "元");
                    activity.payResultAmountText.setText(CommonUtil.formatAmount(activity.amount,1));
                }
            }
            // 选择的是分期卡，并且带有分期信息
            if (!CommonUtil.isEmpty(activity.payCard.paymentMedium)
                    && activity.payCard.paymentMedium.equals("8")
                    && activity.installmentInfo != null) {
                String dispCardNumber = CommonUtil.limitLength(activity.payCard.bankName, 4);
                // Integer.valueOf throws when periods is null or not a number; 1 or fewer periods
                // is shown as no instalment and the extra fee views stay as they were.
                if (Integer.valueOf(activity.installmentInfo.periods) <= 1) {
                    activity.cardInfoText.setText(dispCardNumber + "(不分期)");
                } else {
                    // 分期期数
                    activity.cardInfoText.setText(dispCardNumber + "("
                            + activity.installmentInfo.periods + "期)");

                    // 分期才显示金额
                    activity.dialog.findViewById(R.id.layout_amount).setVisibility(View.VISIBLE);
                    if (!CommonUtil.isEmpty(activity.amount)) {
                        activity.amountText.setText(CommonUtil.formatAmount(activity.amount,1) + "元");
                    }
                    // 分期手续费描述
                    activity.origAmtDescText.setTextColor(activity.getResources().getColor(R.color.gray));
                    activity.origAmtDescText.setText("分期手续费");
                    activity.origAmtDescText.setVisibility(View.VISIBLE);

                    // 分期金额总和
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The sum of all periods is periods times the per-period liquidatedAmt, e.g. 3
                    // periods at 2.5 give 7.50 with the "0.00" pattern.
                    String instAmtSumStr = df.format(Integer.parseInt(activity.installmentInfo.periods)
                            * Float.parseFloat(activity.installmentInfo.liquidatedAmt));
                    View layoutInstalAmtSum = activity.dialog.findViewById(R.id.layout_instal_amt_sum);
                    layoutInstalAmtSum.setVisibility(View.VISIBLE);
                    ((TextView) layoutInstalAmtSum.findViewById(R.id.tv_instal_amt_sum))
                            .setText("￥" + CommonUtil.formatAmount(instAmtSumStr, 1) + "元");
                    View redLine = layoutInstalAmtSum.findViewById(R.id.red_line);

                    // When the formatted sum equals one period's fee, as with a zero fee, the red
                    // line and fee text are hidden; otherwise the per-period fee is shown in red.
                    if (CommonUtil.formatAmount(instAmtSumStr, 1).trim().equals(CommonUtil.formatAmount(activity.installmentInfo.liquidatedAmt, 1).trim())) {
                        redLine.setVisibility(View.INVISIBLE);
                        activity.origAmtText.setVisibility(View.INVISIBLE);
                    } else {
                        redLine.setVisibility(View.VISIBLE);
                        // 分期总手续费
                        activity.origAmtText.setTextColor(activity.getResources()
                                .getColor(R.color.bg_red));
                        activity.origAmtText.setText(CommonUtil.formatAmount(activity.installmentInfo.liquidatedAmt, 1) + "元");
                        activity.origAmtText.setVisibility(View.VISIBLE);
                    }
                    // 支付金额描述
                    ((TextView) activity.dialog.findViewById(R.id.tv_pay_result_amount_dsc))
                            .setText("分期付款");

                    // 支付金额
                    float payAmt = Float.parseFloat(CommonUtil.formatAmount(activity.amount,1))
                            + Float.parseFloat(CommonUtil.formatAmount(activity.installmentInfo.liquidatedAmt,1));
                    // The amount to pay is the formatted order amount plus one period's fee, e.g.
                    // 100.00 and 2.50 give 102.50.
                    activity.payResultAmountText.setText(df.format(payAmt));
                }
            }
            // Also serves to reopen the dialog if it was hidden when the callback arrived.
            if (!activity.dialog.isShowing())
                activity.dialog.show();
        }
    }

	/**
	 * @param bundle 返回参数
	 */

	public final void finishWithResult(Bundle bundle) {
		// The result reaches QuickPayService under "pay_result" before this activity and every
		// activity tracked by AppContext are finished.
		Intent intent = new Intent(DialogQuickPayActivity.this, QuickPayService.class);
		intent.putExtra("pay_result", bundle);
		startService(intent);
		finish();
		AppContext.getInstance().finishActivities();
	}


	/**
	 * 显示用户所选择的卡的信息
	 */
	public final void showCardInfo(CardInfo card) {
		// Accepts null and then clears the card text; cardInfoText must already be assigned.
		String userCardInfo = "";
		if (card != null) {
			String paymentMedium = card.paymentMedium;
			// paymentMedium "9" shows a fixed prompt string instead of any card details.
			if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
				userCardInfo = getString(R.string.ppplugin_accountpay_prompt);
			} else {
				String dispCardNumber = CommonUtil.limitLength(card.bankName, 4);
				String cardNumber = card.cardNum;
				String lastThreeNuber = CommonUtil.getCardTail(cardNumber);
				String cardTypeTips = "";
				// Card type is matched as digits or letters, e.g. "1" or "c" both give the credit
				// label; an unknown type gives an empty label but still shows bank and tail.
				if (card.cardType.equals("1")
						|| card.cardType.equalsIgnoreCase("c")) {
					cardTypeTips = "信用卡";
				} else if (card.cardType.equals("0")
						|| card.cardType.equalsIgnoreCase("d")) {
					cardTypeTips = "借记卡";
				} else if (card.cardType.equals("8")) {
					cardTypeTips = "全民花";
				}
				// Both the shortened bank name and the card number must be non-empty, otherwise
				// the text is blank; type "8" omits the bank name.
				if (!dispCardNumber.equals("") && !cardNumber.equals("")) {
					if (card.cardType.equals("8")) {
						userCardInfo = cardTypeTips + "(" + lastThreeNuber + ")";
					} else {
						userCardInfo = dispCardNumber + cardTypeTips + "(" + lastThreeNuber + ")";
					}
				} else {
					userCardInfo = "";
				}
			}
		} else {
			userCardInfo = "";
		}
		cardInfoText.setText(userCardInfo);
	}

	/**
	 * 是否打开放弃支付的Dialog
	 */
	public final void showGiveUpDialog() {
		// Builds the give-up prompt used by the cancel button, the back key and onBackPressed.
		String prompt = getResources().getString(R.string.ppplugin_if_giveup_pay_prompt);
		String enterText = getResources().getString(R.string.pay_again);
		String cancleText = getResources().getString(R.string.give_up_pay);

		// The first callback belongs to the pay-again choice and does nothing, so the user stays
		// on the dialog.
		CommonUtil.showConfirmDialog(DialogQuickPayActivity.this, prompt, enterText, cancleText,
				DialogQuickPayActivity.this.getResources().getColor(
						R.color.color_blue_light_3295E8), DialogQuickPayActivity.this
						.getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 60, false,
				new DialogCallback() {
					@Override
					public void onAction() {
					}
				}, new DialogCallback() {
					@Override
					public void onAction() {
						Bundle result = new Bundle();
						// When ScanCodePayActivity is mid-request the result uses errCode 1000 and
						// is also pushed through ResultNotifier after the service has been
						// started.
						if (ScanCodePayActivity.requesting) {
							result.putString("errCode", "1000");
							result.putString("errInfo", getResources().getString(R.string.pos_pay_status_1000));
							finishWithResult(result);

							// A RemoteException from the notifier is only printed; the activity
							// has already been finished by then.
							try {
								ResultNotifier.notifyResult(result);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						} else {
							// Otherwise the caller receives a cancel status with the same keys
							// used by the fail and success results.
							result.putString(resultStatusKey, "cancel");
							result.putString(resultInfoKey, getResources().getString(R.string.param_cancel));
							finishWithResult(result);
						}
					}
				});
	}

	/**
	 * Called from three places in onCreate; it uses the current orderId and payCard, so both must
	 * be set before it runs.
	 */
	public final void queryPayInfo() {
		PayInfoQueryRequest req = new PayInfoQueryRequest();
		// Falls back to WelcomeActivity's merchant id, unlike the instalment query which uses
		// ScanCodePayActivity's.
		if (CommonUtil.isEmpty(merchantId))
			merchantId = WelcomeActivity.merchantId;

		CommonUtil.isEmpty(orderId);

		// userId comes from the static ByteUtil value, shared with the other requests in this
		// screen.
		req.userId = ByteUtil.userId;
		"8".equals(payCard.paymentMedium);

		CommonUtil.isEmpty(mobile);
		CommonUtil.isEmpty(WelcomeActivity.mobile);
		CommonUtil.isEmpty(WelcomeActivity.cardNum);

		if (!"9".equals(payCard.paymentMedium)) {
			String cardNum = payCard.cardNum;
		}

		String payChannel = payCard.payChannel;
		payMode.equals("4");

		// Errors show a long toast and then redraw the dialog, and a timeout only redraws it.
		RequestSender.send(this, req, 3, PayInfoQueryResponse.class, true, new BaseCallback() {
			@Override
			public void onError(Context context, String returnCode, String returnMsg, ParcelableModel data){
                Toast.makeText(DialogQuickPayActivity.this.getApplication(), returnMsg, Toast.LENGTH_LONG).show();
                updateAmountView(DialogQuickPayActivity.this);
            }

			@Override
			public void onSuccess(Context context, ParcelableModel data) {
				PayInfoQueryResponse resp = (PayInfoQueryResponse) data;
			}

			@Override
			public void onTimeout(Context context) {
				updateAmountView(DialogQuickPayActivity.this);
			}
		});
	}


	/**
	 * Request code 10 matches the launch in openPasswordInput.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// Only a result with "keyData" starts the payment; otherwise only resultCode 30 has an
			// effect.
			if (data != null && data.hasExtra("keyData")) {
				keyData = data.getStringExtra("keyData");
				QuickPayRequest payreq = new QuickPayRequest();
                // Uses the WelcomeActivity merchant id when none was set, the same fallback as
                // queryPayInfo.
                if (CommonUtil.isEmpty(merchantId)) {
                    merchantId = WelcomeActivity.merchantId;
                }
				payreq.merchantId = merchantId;
				payreq.keyData = keyData;
				payreq.userId = ByteUtil.userId;

				// For paymentMedium "9" no plan id is sent; for other cards installmentId is sent
				// even when it is still null.
				if (!"9".equals(payCard.paymentMedium)) {
                    "8".equals(payCard.paymentMedium);
                    payreq.planId = installmentId;
                }
				payreq.payChannel = payCard.payChannel;

				// On error or timeout only a message is shown, so the dialog remains and the user
				// can try again.
				RequestSender.send(this, payreq, 3, QuickPayResponse.class, true, new BaseCallback() {
					@Override
					public void onError(Context context, String returnCode, String returnMsg, ParcelableModel data) {
						QuickPayResponse resp = (QuickPayResponse) data;
						PayDialogUtils.showMessage(context, returnCode + ";" + returnMsg);
					}

					@Override
					public void onSuccess(Context context, ParcelableModel data) {
						QuickPayResponse resp = (QuickPayResponse) data;
						Bundle result = new Bundle();
						// Success reports the server's errInfo text as the result info.
						result.putString(resultStatusKey, "success");
						result.putString(resultInfoKey, resp.errInfo);
						finishWithResult(result);
					}

					@Override
					public void onTimeout(Context context) {
                        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
					}
				});
			} else if (resultCode == 30) {
				// Releases through AppContext when the password screen ends with code 30 and no
				// key data.
				AppContext.getInstance().release();
			}
		}
	}

    /**
     * Opens the give-up prompt after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showGiveUpDialog();
    }

    /**
     * Cancel, card selection and help are matched by view reference and return at once; only the
     * confirm button is matched by id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == cancelButton) { // 取消支付的弹框
            showGiveUpDialog();

            return;
        } else if (view == cardInfoContainer) {  // 选卡
            // The chosen card is not returned here. onResume picks it up again from lastPayInfo
            // when this screen comes back.
            intent = new Intent(this, SelectBankCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras describe the current card and order so the selection screen can show
            // them.
            intent.putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName());
            intent.putExtra("paymentMedium", payCard.paymentMedium);
            intent.putExtra("cardNum", payCard.cardNum);
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("orderId", orderId);

            startActivity(intent);
            return;
        } else if (view == helpIcon) { //支付帮助
            // Help opens only while the network check passes.
            if (CommonUtil.isNetworkAvailable(this, true)) {
                intent = new Intent(this, HelpActivity.class);
                intent.putExtra("helpCode", 102);
                startActivity(intent);
            }
            return;
        }

        if (view.getId() == R.id.bt_confirm_to_pay) { // 输入密码
            // signFlag "1" sends the user to add a card with the order details, including the
            // static timeOut, and closes this dialog screen.
            if (signFlag.equals("1")) { //跳转添加新卡界面

                intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("signFlag", signFlag);
                intent.putExtra("payChannel", payCard.payChannel);
                intent.putExtra("cardNum", payCard.cardNum);
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("merchantUserId", merchantUserId); //四要素信息
                intent.putExtra("umsOrderId", orderId);
                intent.putExtra("appendMemo", appendMemo);
                intent.putExtra("timeOut", timeOut);
                startActivity(intent);
                finish();
                return;
            }
            // 判断orderId是否为空
            if (!TextUtils.isEmpty(orderId.trim())) {
                // A blank or all-space orderId blocks the password screen and only sets
                // orderIdMissing and logs.
                openPasswordInput();
            } else {
                orderIdMissing = true;
                Log.d("ddebug", "因为定单号为空导致没有跳转到远程快捷密码输入界面" + "--- mOrderId=" + orderId);
            }
        }

    }


    /**
     * The bundle keys here are those the password screen reads; orderId travels as "umsOrderId".
     */
    public final void openPasswordInput() {
        Intent intent = new Intent(this, QuickPayInputPasswordActivity.class);
        Bundle bd = new Bundle();
        bd.putString("umsOrderId", orderId);
        bd.putString("merchantId", merchantId);
        bd.putString("merchantUserId", merchantUserId); //四要素信息
        bd.putString("notifyUrl", notifyUrl);
        bd.putString("appendMemo", appendMemo);
        bd.putString("timeOut", timeOut);

        intent.putExtra("extra_args", bd);
        // Launched for a result so that onActivityResult receives the key data under request code
        // 10.
        startActivityForResult(intent, 10);

        // Replaces the password screen's static pageHolder after it has been launched.
        QuickPayInputPasswordActivity.pageHolder = new QuickPayInputPasswordActivity.PageHolder() {
        };
    }

    /**
     * Consumes the back key on ACTION_DOWN and shows the give-up prompt instead of the default
     * back handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showGiveUpDialog();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing and clearing the lock here pairs with the new lock made in each onResume, so
		// it is never held while paused.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up a card chosen on the selection screen via lastPayInfo, but only after onCreate
		// has built the dialog.
		if (dialog != null) {
			payCard = lastPayInfo;
			showCardInfo(payCard);
		}

		// A new wake lock with tag "NFPay" is made and acquired on every resume, and onPause
		// releases it.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); //PowerManager 的实例
		wakeLock = pm.newWakeLock(10, "NFPay"); //newWakeLock会创建一个PowerManager.WakeLock 的实例，来禁止设备的自动睡眠模式
		wakeLock.acquire(); // 当你的代码需要保持设备运行期间调用
	}
}
