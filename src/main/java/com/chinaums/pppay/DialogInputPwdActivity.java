/*
 * Shows a full-screen payment-password dialog over this activity and collects the payment method
 * and coupon choice before handing off to the password-entry screen. onCreate reads the entry page
 * and payment fields from the launching Intent, builds the dialog, and calls refreshPayInfo to
 * fill the method and coupon rows. onActivityResult later replaces the same fields from the card
 * picker (request 100) or the coupon picker (request 200), and each change is followed by another
 * refreshPayInfo. The confirm button copies the fields into an Intent for
 * ActivityInputPayPassword. Cancelling returns result 1000 to a caller opened from
 * MicroFreePwdAvtivity; any other caller goes through a give-up prompt or CommonUtil.cancelPay.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.service.QuickPayService;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import lib.pay.core.net.message.PayMethodRequest;
import lib.pay.core.net.message.PayMethodResponse;
import sdk.pay.core.request.RequestSender;
import app.env.AppContext;
import app.payment.SessionTimer;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;

public class DialogInputPwdActivity extends CouponListActivity
		implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener, View.OnClickListener {

	public View titleDownline; //标题下的横线
	public TextView titleView, mobileView; //标题
	public TextView cardLabelView, cardValueView; //支付方式
	public ImageView cardArrowIcon; //支付方式箭头
	public View cardDownline; //支付方式下面的横线
	public TextView couponTitleView, couponValueView; //优惠券
	public ImageView couponIcon; //优惠券图标
	public LinearLayout cardLayout, couponLayout; //支付方式，优惠券
	public Button cancelButton, confirmButton; //取消按钮、下一步按钮

	/**
	 * True only when the activity is opened from one of the six entry pages listed in onCreate. It
	 * decides whether the method row, the help icon, the work in refreshPayInfo and the pay-method
	 * request happen at all.
	 */
	public boolean showCardInfo = false; //是否显示支付方式银行信息
	public String paymentMedium, mobile, cardNum, bankName, cardType, bankCode, accBalance; //支付方式 ，支付方式类型
	public Dialog dialog = null;
	public ImageView closeIcon;// 对话框的叉叉
	public ImageView helpIcon;
	public TextView promptView; //提示文本
	public String pageFrom = "";
	/**
	 * Passed on to the next screen unchanged. It is only overwritten when pageFrom is
	 * MicroFreePwdAvtivity, so other callers keep "0".
	 */
	public String userFreePwdValue = "0";

	//优惠
	public View couponTopLine; //优惠上面的横线
	public ImageView couponArrowIcon; //优惠箭头
	/**
	 * hasSelectedCoupon, couponNo, couponValue and couponSubtitle change together in
	 * onActivityResult. couponValue is also the displayed text and goes back to the cancel_coupon
	 * string whenever no coupon is used.
	 */
	public boolean hasSelectedCoupon = false; //是否已选择优惠券了
	/**
	 * refreshPayInfo shows the coupon row only when this is above zero.
	 */
	public int couponCount = 0; //全部优惠券数量
	public String couponNo = ""; //优惠券编号
	public String couponValue = ""; //优惠券价格
	public String couponSubtitle = ""; //优惠券副标题

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// pageFrom is compared with the simple class names of the calling activities, so renaming
		// one of those classes changes which branch runs.
		pageFrom = intent.hasExtra("pageFrom") ? intent.getStringExtra("pageFrom") : "";
		if (pageFrom.equals(SetPasswordActivity.class.getSimpleName())
				|| pageFrom.equals(VerifySmsCodeActivity.class.getSimpleName())
				|| pageFrom.equals(WelcomeActivity.class.getSimpleName())
				|| pageFrom.equals(IdentityVerifyActivity.class.getSimpleName())
				|| pageFrom.equals(SelectBankCardActivity.class.getSimpleName())
				|| pageFrom.equals(DisplayViewPayActivity.class.getSimpleName())) {
			// These entry pages get the full method-and-coupon layout and start a SessionTimer
			// with 40000L. Every other caller sees only the verify title and prompt.
			showCardInfo = true;
			new SessionTimer(this, null, 40000L).start();
		} else if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
			userFreePwdValue = intent.hasExtra("userFreePwdValue") ? intent.getStringExtra("userFreePwdValue") : "0";
		}

		paymentMedium = intent.hasExtra("paymentMedium") ? intent.getStringExtra("paymentMedium") : "";
		accBalance = intent.hasExtra("accBalance") ? intent.getStringExtra("accBalance") : "";
		// Falls back to the shared ByteUtil mobile when the caller passed none.
		mobile = intent.hasExtra("mobile") ? intent.getStringExtra("mobile") : ByteUtil.mobile;
		cardNum = intent.hasExtra("cardNum") ? intent.getStringExtra("cardNum") : "";
		bankName = intent.hasExtra("bankName") ? intent.getStringExtra("bankName") : "";
		bankCode = intent.hasExtra("bankCode") ? intent.getStringExtra("bankCode") : "";
		cardType = intent.hasExtra("cardType") ? intent.getStringExtra("cardType") : "";
		// Starts as the "no coupon" text so that refreshPayInfo can show it before any coupon is
		// picked.
		couponValue = getResources().getString(R.string.cancel_coupon); //初始化显示 不使用优惠券


		dialog = new Dialog(this, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.dialog_input_paypwd);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(this);
		// Because the dialog is not cancelable, a back press does not become a cancel event. It
		// reaches onKey, which chooses between the free-password result and the give-up prompt.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);

		// 设置弹出窗口的位置。
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = 0;
		// Stretches the dialog window to the full display width and height in pixels.
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		lp.height = this.getResources().getDisplayMetrics().heightPixels;
		dialog.onWindowAttributesChanged(lp);

		TextView tv_usename = (TextView) dialog.findViewById(R.id.tv_user_name);
		TextView tv_tel = (TextView) dialog.findViewById(R.id.tv_user_tel);
		String username = ByteUtil.userName;
		String telnum = ByteUtil.mobile;
		if (!CommonUtil.isEmpty(username)) {
			// Masks the first character. For example, "Alice" becomes "*lice" and a one-character
			// name becomes just "*".
			tv_usename.setText("*" + username.substring(1, username.length()));
		}
		if (!CommonUtil.isEmpty(telnum)) {
			tv_tel.setText(CommonUtil.maskMobile(telnum));
		}

		dialog.findViewById(R.id.bnt_dialog_next).setOnClickListener(this);
		dialog.findViewById(R.id.iv_pos_cancel).setOnClickListener(this);
		titleView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
		helpIcon = (ImageView) dialog.findViewById(R.id.pay_help_icon);
		helpIcon.setOnClickListener(this);
		// The help icon shows only in card-info mode and only when paymentMedium is empty or any
		// value other than "8".
		helpIcon.setVisibility((showCardInfo && (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("8"))) ? View.VISIBLE : View.GONE);
		mobileView = (TextView) dialog.findViewById(R.id.dialog_mobile_tv);
		titleDownline = dialog.findViewById(R.id.dialog_inputpwd_title_downline);
		closeIcon = (ImageView) dialog.findViewById(R.id.dialog_close_img);
		promptView = (TextView) dialog.findViewById(R.id.dialog_inputpwd_promptdesc_tv);

		cardLayout = (LinearLayout) dialog.findViewById(R.id.dialog_inputpwd_carddesc_layout);
		ImageView cardIcon = (ImageView) cardLayout.findViewById(R.id.layout_item_normal_icon);
		cardLabelView = (TextView) cardLayout.findViewById(R.id.layout_item_normaltext_left);
		cardValueView = (TextView) cardLayout.findViewById(R.id.layout_item_normaltext_middle);
		cardValueView.setVisibility(View.VISIBLE);
		cardLabelView.setText(R.string.pay_way);

		//优惠的View
		couponTopLine = dialog.findViewById(R.id.dialog_inputpwd_coupondesc_topline);
		couponLayout = (LinearLayout) dialog.findViewById(R.id.dialog_inputpwd_coupondesc_layout);
		// The coupon row is clickable from the start, and refreshPayInfo sets the listener again
		// when it shows the row.
		couponLayout.setOnClickListener(this);
		couponIcon = (ImageView) couponLayout.findViewById(R.id.layout_item_normal_icon);
		couponTitleView = (TextView) couponLayout.findViewById(R.id.layout_item_normaltext_left);
		couponValueView = (TextView) couponLayout.findViewById(R.id.layout_item_normaltext_middle);
		couponArrowIcon = (ImageView) couponLayout.findViewById(R.id.layout_item_normal_rightarrow);
		couponValueView.setText(R.string.cancel_coupon);

		cardArrowIcon = (ImageView) cardLayout.findViewById(R.id.layout_item_normal_rightarrow);
		cardDownline = dialog.findViewById(R.id.dialog_inputpwd_carddesc_downline);

		closeIcon.setOnClickListener(this);
		closeIcon.setVisibility(View.GONE);

		cancelButton = (Button) dialog.findViewById(R.id.dialog_btn_cancel);
		confirmButton = (Button) dialog.findViewById(R.id.dialog_btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		if (showCardInfo) {
			// When signStatus is "1", the dialog keeps the logo and shows the dedicated password
			// title. Any other value, including an empty one, blanks the title and swaps in a
			// different logo drawable.
			if (!CommonUtil.isEmpty(CouponListActivity.signStatus) && "1".equals(CouponListActivity.signStatus)) {
				titleView.setText(getResources().getString(R.string.ppplugin_inputpwddialog_title_pwd_yiqianbao));
			} else {
				titleView.setText("");
				ImageView logoIcon = (ImageView) dialog.findViewById(R.id.iv_pos_pos_tong_logo);
				logoIcon.setImageResource(R.drawable.pos_pos_tong_logo_move_pay);
			}
			promptView.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			// The method row gets its click listener only here, so in verify mode it never opens
			// the card picker.
			cardLayout.setOnClickListener(this);
			cardArrowIcon.setVisibility(View.VISIBLE);
			cardDownline.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(getResources().getString(R.string.ppplugin_inputpwddialog_title_verify));
			mobileView.setVisibility(View.GONE);
			promptView.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
			cardDownline.setVisibility(View.GONE);
		}
		// Must run after every view lookup above, because refreshPayInfo writes into the card and
		// coupon views.
		refreshPayInfo();

		dialog.show();

		// The pay-method request is sent only in card-info mode and only after the dialog is
		// showing. PaymentCallback handles the reply and reports timeouts and errors as messages.
		if (showCardInfo) {
			PayMethodRequest req = new PayMethodRequest();
			RequestSender.send(this, req, 3, PayMethodResponse.class, false, new PaymentCallback(this));
		}
	}

	/**
	 * @Title: refreshPayInfo
	 * @Description: 更新支付方式的信息
	 * @return: void
	 */
	public final void refreshPayInfo() {
		// In verify mode this does nothing, so none of the row views change.
		if (showCardInfo) {
			if (!TextUtils.isEmpty(mobile)) {
				mobileView.setText(CommonUtil.maskMobile(mobile));
			}

			// For paymentMedium "8", the coupon row is hidden only when bankCode is "9901". Any
			// other bank code leaves the row's visibility as the layout or an earlier call set it.
			if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
				if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
					couponTopLine.setVisibility(View.GONE);
					couponLayout.setVisibility(View.GONE);
					couponArrowIcon.setVisibility(View.GONE);
				}
			} else {
				//优惠券展示
				if (couponCount > 0) {
					couponTopLine.setVisibility(View.VISIBLE);
					couponLayout.setVisibility(View.VISIBLE);
					couponLayout.setOnClickListener(this);
					couponArrowIcon.setVisibility(View.VISIBLE);
					// With a coupon selected, a non-empty value is shown; an empty value hides the
					// coupon icon instead. couponSubtitle only forces the value view visible and
					// is not itself displayed here.
					if (hasSelectedCoupon) {
						if (!CommonUtil.isEmpty(couponValue)) {
							couponValueView.setText(couponValue);
						} else {
							couponIcon.setVisibility(View.GONE);
						}
						if (!CommonUtil.isEmpty(couponSubtitle)) {
							couponValueView.setVisibility(View.VISIBLE);
						}
					} else {
						// With no coupon selected, the title becomes the coupon prompt and the
						// value shows couponValue, which holds the "no coupon" text.
						couponTitleView.setText(getResources().getString(R.string.ppplugin_inputpwddialog_coupon_prompt));
						couponValueView.setText(couponValue);
					}
				}
			}

			// Balance mode: a non-empty ByteUtil.accBalance replaces the Intent value. The text
			// becomes the balance prompt followed by the currency flag and
			// formatAmount(accBalance, 1) in brackets. With no balance, only the prompt is shown.
			if ("9".equals(paymentMedium)) {
				cardValueView.setText(getResources().getString(R.string.ppplugin_inputpwddialog_accbalance_prompt));
				if (!TextUtils.isEmpty(ByteUtil.accBalance)) {
					accBalance = ByteUtil.accBalance;
				}
				if (!TextUtils.isEmpty(accBalance)) {
					cardValueView.setText(getResources().getString(R.string.ppplugin_inputpwddialog_accbalance_prompt) + getResources().getString(R.string.ppplugin_brackets_prompt_left) + getResources().getString(R.string.ppplugin_flag_rmb) + CommonUtil.formatAmount(accBalance, 1) + getResources().getString(R.string.ppplugin_brackets_prompt_right));
				}
			} else if ("8".equals(paymentMedium)) {
				// Mode "8" shows the bank name alone, with no card tail. An empty bankName leaves
				// the previous text in place.
				if (!TextUtils.isEmpty(bankName)) {
					cardValueView.setText(bankName);
				}
			} else if ("6".equals(paymentMedium)) {
				// The card tail is wrapped in parentheses, or is empty when cardNum or its tail is
				// empty. The bank name is shortened with limit 6 here and with limit 4 in the
				// default branch. In both branches an empty bankName leaves the text unchanged.
				String cardStr = TextUtils.isEmpty(cardNum) ? "" : (CommonUtil.isEmpty(CommonUtil.getCardTail(cardNum)) ? "" : "(" + CommonUtil.getCardTail(cardNum) + ")");
				if (!TextUtils.isEmpty(bankName)) {
					String bankNameStr = CommonUtil.shortenText(bankName, 6);
					cardValueView.setText(bankNameStr + cardStr);
				}
			} else {
				String cardStr = TextUtils.isEmpty(cardNum) ? "" : (CommonUtil.isEmpty(CommonUtil.getCardTail(cardNum)) ? "" : "(" + CommonUtil.getCardTail(cardNum) + ")");
				if (!TextUtils.isEmpty(bankName)) {
					String bankNameStr = CommonUtil.shortenText(bankName, 4);
					// cardType "1", "c" or "C" selects the credit label. Any other value,
					// including an empty one, selects the debit label.
					if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
						cardValueView.setText(new StringBuilder().append(bankNameStr).append(getResources().getString(R.string.ppplugin_add_card_supportcard_credit)).append(cardStr).toString());
					} else {
						cardValueView.setText(new StringBuilder().append(bankNameStr).append(getResources().getString(R.string.ppplugin_add_card_supportcard_debit)).append(cardStr).toString());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent;
		int id = v.getId();
		// Hands every current selection to ActivityInputPayPassword. startActivity is called
		// without finish, so this activity and its dialog stay in the back stack.
		if (id == R.id.bnt_dialog_next) {
			intent = new Intent(DialogInputPwdActivity.this, ActivityInputPayPassword.class);
			intent.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
			intent.putExtra("mIsShowCardInfo", showCardInfo);
			intent.putExtra("cardNum", cardNum);
			intent.putExtra("paymentMedium", paymentMedium);
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("cardType", cardType);
			intent.putExtra("couponNo", couponNo);
			intent.putExtra("mIsHaveSelectCoupon", hasSelectedCoupon); //是否已选择优惠券
			intent.putExtra("userFreePwdValue", userFreePwdValue); //免密金额
			startActivity(intent);
		} else if (id == R.id.iv_pos_cancel) {
			// A free-password caller gets result code 1000 with userFreePwdSetResult 0, the same
			// result that onKey and the cancel button send. Every other caller gets the give-up
			// confirmation.
			if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
				Intent freePwdIntent = new Intent();
				freePwdIntent.putExtra("userFreePwdSetResult", 0); //0 取消
				setResult(1000, freePwdIntent);
				finish();
			} else {
				showGiveUpDialog();
			}
		} else if (id == R.id.dialog_inputpwd_carddesc_layout) {
			// Request 100 opens the card picker with the current medium and card. Its reply is
			// applied in the first branch of onActivityResult.
			intent = new Intent(DialogInputPwdActivity.this, SelectBankCardActivity.class);
			//告诉选择支付方式页面，从哪里打开的
			intent.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
			//当前用的支付方式
			intent.putExtra("paymentMedium", paymentMedium);
			intent.putExtra("cardNum", cardNum);
			startActivityForResult(intent, 100);
		} else if (id == R.id.dialog_inputpwd_coupondesc_layout) {
			// Request 200 opens the coupon picker. Its RESULT_OK or RESULT_CANCELED reply decides
			// whether a coupon is applied or cleared.
			intent = new Intent(getApplicationContext(), ActivitySelectCoupon.class);
			intent.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
			intent.putExtra("usrsysid", ByteUtil.userSysId);
			startActivityForResult(intent, 200);
		} else if (id == R.id.dialog_btn_cancel) {
			if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
				Intent freePwdIntent = new Intent();
				freePwdIntent.putExtra("userFreePwdSetResult", 0); //0 取消
				setResult(1000, freePwdIntent);
				finish();
			} else {
				// Unlike the close icon and the back key, this button cancels through
				// CommonUtil.cancelPay with no confirmation.
				CommonUtil.cancelPay(DialogInputPwdActivity.this);
			}
		} else if (id == R.id.pay_help_icon) {
			// Opens help only when CommonUtil reports an available network. helpCode 103 selects
			// the page shown by HelpActivity.
			if (CommonUtil.isNetworkAvailable(DialogInputPwdActivity.this, true)) {
				Intent helpIntent = new Intent(DialogInputPwdActivity.this, HelpActivity.class);
				helpIntent.putExtra("helpCode", 103);
				startActivity(helpIntent);
			}
		}
	}

	/**
	 * @Title: showGiveUpDialog
	 * @Description: 展示放弃支付的对话框
	 * @return: void
	 */
	public final void showGiveUpDialog() {
		// Two-button confirmation: the first callback (pay again) does nothing, and the second
		// (give up) reports the cancellation.
		CommonUtil.showTwoButtonDialog(DialogInputPwdActivity.this,
				getResources().getString(R.string.ppplugin_if_giveup_pay),
				getResources().getString(R.string.pay_again),
				getResources().getString(R.string.give_up_pay),
				getResources().getColor(R.color.bg_red),
				getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 60, false,
				new DialogCallback() {
					@Override
					public void onAction() {
					}

				}, new DialogCallback() {
					@Override
					public void onAction() {
						// With payMode "2" or "5", a cancel result bundle goes to QuickPayService
						// and AppContext finishes its activities. Any other mode reports errCode
						// "1000" in two ways, as the qmfPayResult broadcast and through
						// WelcomeActivity.sendPayResultBroadcast, and finishes nothing here.
						if (CouponListActivity.payMode.equals("2") || CouponListActivity.payMode.equals("5")) {
							String resultStatus = "cancel";
							String resultInfo = getResources().getString(R.string.param_cancel);
							Bundle payResultBundle = new Bundle();
							payResultBundle.putString("resultStatus", resultStatus);
							payResultBundle.putString("resultInfo", resultInfo);
							Intent intent = new Intent(getApplicationContext(), QuickPayService.class);
							intent.putExtra("pay_result", payResultBundle);
							startService(intent);
							AppContext.getInstance().finishActivities();
						} else {
							String errCode = "1000";
							String errInfo = getResources().getString(R.string.pos_pay_status_1000);

							Intent intent = new Intent("qmfPayResult");
							intent.putExtra("errCode", errCode);
							intent.putExtra("errInfo", errInfo);
							sendBroadcast(intent);

							String resultCode = errCode;
							String resultDesc = errInfo;
							WelcomeActivity.sendPayResultBroadcast(resultCode, resultDesc);
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null reply is applied regardless of resultCode. A missing paymentMedium extra
		// becomes empty, which refreshPayInfo handles in its default card branch.
		if (100 == requestCode) { //更改支付方式
			if (data != null) {
				paymentMedium = data.hasExtra("paymentMedium") ? data.getStringExtra("paymentMedium") : "";

				// A balance reply only updates accBalance and keeps the old card fields. A card
				// reply overwrites all four card fields, and each one defaults to empty when its
				// extra is missing.
				if ("9".equals(paymentMedium)) {
					accBalance = data.hasExtra("accBalance") ? data.getStringExtra("accBalance") : "";
				} else {
					cardNum = data.hasExtra("cardNum") ? data.getStringExtra("cardNum") : "";
					bankName = data.hasExtra("bankName") ? data.getStringExtra("bankName") : "";
					cardType = data.hasExtra("cardType") ? data.getStringExtra("cardType") : "";
					bankCode = data.hasExtra("bankCode") ? data.getStringExtra("bankCode") : "";
				}

				refreshPayInfo();
			}
		} else if (200 == requestCode) { //更改优惠券
			// A RESULT_OK reply with an empty value or an empty number still updates the fields.
			// It leaves hasSelectedCoupon as it was and skips the refresh.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					couponValue = data.hasExtra("couponValue") ? data.getStringExtra("couponValue") : getResources().getString(R.string.cancel_coupon);
					couponNo = data.hasExtra("couponNo") ? data.getStringExtra("couponNo") : "";
					couponSubtitle = data.hasExtra("couponSubtitle") ? data.getStringExtra("couponSubtitle") : "";
					if (!CommonUtil.isEmpty(couponValue) && !CommonUtil.isEmpty(couponNo)) { //使用优惠券
						hasSelectedCoupon = true;
						refreshPayInfo();
					}
				}
			} else if (resultCode == RESULT_CANCELED) { //不使用优惠券
				// A cancel from the picker means no coupon, so every coupon field returns to its
				// initial value.
				couponValue = getResources().getString(R.string.cancel_coupon);
				couponNo = "";
				couponSubtitle = "";
				hasSelectedCoupon = false;
				refreshPayInfo();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel event finishes the activity, and onDestroy then dismisses the dialog if it is
		// still showing.
		finish();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the back key's ACTION_DOWN is consumed. Its ACTION_UP and every other key return
		// false and fall through to the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
				//免密设置
				Intent freePwdIntent = new Intent();
				freePwdIntent.putExtra("userFreePwdSetResult", 0); //0 取消
				setResult(1000, freePwdIntent);
				finish();
			} else {
				showGiveUpDialog();
			}
			handled = true;
		}

		return handled;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a showing dialog from outliving the activity's window.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
