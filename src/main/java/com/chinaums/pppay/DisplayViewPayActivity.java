/*
 * Shows a payment code for the selected card or account as digits, a barcode and a QR image, and
 * keeps it current through numbered Handler messages. Those messages run a 60-second tick that
 * asks for a new code, a 5-second card-list poll while an order id is known, and a 240-second
 * pay-info refresh. onCreate reads the launch extras, falls back to
 * CouponListActivity.currentPayInfo or stored info, and then requests a code, shows one passed in,
 * or opens a password dialog. A password that arrives by broadcast or activity result goes through
 * verifyPassword to a new code. Card, coupon and pay-info state is shared through
 * CouponListActivity statics, and the give-up, cancel and success paths end in finishWithResult.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import plugin.common.text.util.SpaceUtil;
import pay.ui.CouponListActivity;
import plugin.pay.core.PayInfoCallback;
import app.ui.bindcard.BankCardAdapter;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.model.CardItem;
import plugin.pay.core.model.CouponInfo;
import plugin.pay.core.model.DefaultPayInfo;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.BankInfoRequest;
import plugin.pay.core.net.message.BankInfoResponse;
import plugin.pay.core.net.message.CardListRequest;
import plugin.pay.core.net.message.CardListResponse;
import plugin.pay.core.net.message.CodeRequest;
import plugin.pay.core.net.message.CodeResponse;
import plugin.pay.core.net.message.PasswordLessAmtRequest;
import plugin.pay.core.net.message.PasswordLessAmtResponse;
import plugin.pay.core.net.message.PasswordRequest;
import plugin.pay.core.net.message.PasswordResponse;
import plugin.pay.core.net.message.PayInfoRequest;
import plugin.pay.core.net.message.PayInfoResponse;
import plugin.pay.core.net.message.VerifyRequest;
import plugin.pay.core.net.message.VerifyResponse;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.request.RequestManager;
import plugin.pay.core.request.SessionManager;
import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, long-click and dialog-cancel listener, so each
 * handler tells sources apart by comparing the view against stored fields.
 */
public class DisplayViewPayActivity extends CouponListActivity implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "DisplayViewPayActivity";
	/**
	 * Static, so all instances share it: onResume sets it false, while onPause, onDestroy and the
	 * give-up, cancel and success exits set it true.
	 */
	public static boolean paused = true;
	/**
	 * Static copy of the code now on screen. showPayCode sets it, and failed code requests,
	 * onDestroy and the exits reset it to empty.
	 */
	public static String currentCode = "";
	/**
	 * Static seconds of validity for the shown code. showPayCode sets it to effectiveSeconds and
	 * message 3 renders it as minutes and seconds.
	 */
	public static int countdownSeconds = 240;
	/**
	 * Static toast-style result dialog, built on first use by showPaySuccessDialog. onCancel drops
	 * it so the next one is built for the live activity.
	 */
	public static Dialog seemToastDialog;
	
	public int defaultSeconds = 240;
	/**
	 * Upper bound on the validity the server may ask for; showPayCode clamps requestedSeconds to
	 * it.
	 */
	public int maxSeconds = 240;
	public int effectiveSeconds = 240;
	/**
	 * Set once a result or code-used dialog is showing. The 0001 branch of requestPayCode checks
	 * it so that dialog appears at most once, and the exits clear it.
	 */
	public boolean resultShown = false;
	/**
	 * Selects the result dialog: 1 picks the toast-style dialog, which moves the value to 2.
	 * onCancel reports 1019 for 1 and 0000 for 2, and does nothing for any other value.
	 */
	public int dialogState = 0;

	/**
	 * Held from onResume to onPause to keep the screen bright while the code is shown.
	 */
	public PowerManager.WakeLock wakeLock;

	/**
	 * Standalone footer view; onItemClick and onItemLongClick compare against it to detect the
	 * add-card row.
	 */
	public View bankCardFooter;
	public ImageView bankCardLogo;
	public TextView bankNameText;
	public ArrayList<CardItem> cardList;
	public BankCardAdapter cardAdapter;
	/**
	 * Validity the server reported for the last code, parsed in showPayCode before clamping.
	 */
	public int requestedSeconds = 240;
	public DefaultPayInfo defaultPayInfo = new DefaultPayInfo();
	/**
	 * Defaults to -1 when the extra is missing; only -1 lets onCreate start the code or password
	 * flow.
	 */
	public int statusMachineValue;
	public String cardNum = "";
	/**
	 * Order id watched by the card-list poll (message 4); while it is empty the poll stops
	 * rescheduling itself.
	 */
	public String payOrderIdCopy = "";
	/**
	 * A value of "1" makes the success dialog's finish button report 0000; any other value reports
	 * 1011.
	 */
	public String payResultFlag = "";
	public String payToken = "";
	public String payOrderId = "";
	public String payTokenInvalidTime = "";
	public String paySn = ""; // 使用外部指定的付款码。
	public String cardListKey = "";
	/**
	 * Second copy of the cardNum extra, kept apart from cardNum, which onCreate may fill from the
	 * default pay info; it is passed to the card adapter.
	 */
	public String cardNumFromIntent = "";
	public boolean isUseParamCode = false; // 是否使用带入的付款码，如果带入了付款码，并且isUseParamCode=true，则使用带入的付款码。
	public boolean hasCardChanged = false;
	public boolean isPaying = false;
	public boolean codeExpired = false;
	/**
	 * Simple name of the launching activity, or empty. It is compared against
	 * SelectBankCardActivity and DialogPayActivity throughout to pick the flow.
	 */
	public String pageFrom;
	public String paymentMedium;
	public String merchantUserId;
	public String defaultPayCard; // 默认选中的卡的索引值。
	/**
	 * Raw amount string from the extras or from the free.pwd.value.update broadcast.
	 * refreshPwdLessAmt hides the hint at "0" and otherwise shows the value divided by 100.
	 */
	public String passwordLessAmt;
	/**
	 * Cleared while the risk broadcast reports a phone-number change. While false it blocks
	 * message 1 code requests and message 4 card-list sends, until the broadcast or request 4
	 * restores it.
	 */
	public boolean allowPaymentRequests = true;
	/**
	 * Seconds left on the visible refresh countdown (message 7), reset to 60 by each showPayCode;
	 * this is separate from the static countdownSeconds.
	 */
	public int countDownSeconds = 60;
	/**
	 * Index of the chosen card, -1 for none; onItemClick ignores a tap on the row already chosen.
	 */
	public int selectedIndex = -1;
	/**
	 * Card picked by the last long-press, read when the unbind password returns as request 0.
	 */
	public CardItem selectedCard;
	public Dialog paySuccessDialog;
	public Dialog passwordDialog;
	
	public TextView countDownText;
	/**
	 * Token for the current code session. Message 1 requests a code only when it is non-empty, and
	 * verifyPassword replaces it.
	 */
	public String stringToken;
	public String keyData;

	/**
	 * Asks before abandoning the payment. The pay-again action is empty, leaving the page as it
	 * is, while give-up resets the shared state and finishes with 1000.
	 */
	public final void confirmGiveUp() {
		DialogCallback giveUp = new DialogCallback() {
			@Override
			public void onAction() {
				currentCode = "";
				paused = true;
				resultShown = false;
				finishWithResult("1000", getResources().getString(R.string.pos_pay_status_1000));
			}
		};

		DialogCallback payAgain = new DialogCallback() {
			@Override
			public void onAction() {
			}
		};

		CommonUtil.showTwoButtonDialog(this, getResources().getString(R.string.give_up_pay_title),
				getResources().getString(R.string.pay_again), getResources().getString(R.string.giveup),
				getResources().getColor(R.color.bg_red),
				getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 30, false,
				payAgain, giveUp);
	}

	/**
	 * Drives all timing on the thread that built the activity. Message 1 requests a new code, 3
	 * renders countdownSeconds, 4 polls the card list every 5 s, 5 and 6 show or hide the View in
	 * msg.obj, 7 ticks the 60-second refresh countdown, and 8 refreshes pay info every 240 s.
	 * Message 2 and any unknown number do nothing.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Without a token there is nothing to request, so the countdown ends with the old
				// code still shown.
				if (!TextUtils.isEmpty(stringToken) && allowPaymentRequests)
					requestPayCode(stringToken);
				break;
			case 2:
				break;
			case 3:
				String headContent;
				// Above 60 seconds the text has minutes and seconds: 150 gives "2分钟30" plus "秒".
				// At 60 or less it has seconds only, so 45 gives "45秒".
				if (countdownSeconds > 60) {
					headContent = countdownSeconds / 60 + "分钟" + countdownSeconds % 60;
				} else {
					headContent = countdownSeconds + "";
				}
				String perfectContent = headContent + "秒";
				if (perfectContent != null) {
					countdownText.setText(perfectContent);
				}
				break;
			case 4:
				// The poll reschedules itself every 5 s while an order id exists, even when
				// requests are blocked; in that case it only skips the send.
				if(!CommonUtil.isEmpty(payOrderIdCopy)){
					if (allowPaymentRequests) {
						RequestSender.send(DisplayViewPayActivity.this, new CardListRequest(stringToken, payOrderIdCopy), 3, CardListResponse.class, false, new PayInfoCallback(DisplayViewPayActivity.this));
					}
					handler.sendEmptyMessageDelayed(4, 5000);
				}
				break;
			case 5: //控件显示
				View view = (View) msg.obj;
				view.setVisibility(View.VISIBLE);
				break;
			case 6: //控件隐藏
				View hiddenView = (View) msg.obj;
				hiddenView.setVisibility(View.INVISIBLE);
				break;
			case 7:
				// 显示刷新二维码倒计时60->0
				if(countDownSeconds > 0) {
					countDownText.setText(formatIntRes(R.string.format_count_down, --countDownSeconds));
					
					handler.sendEmptyMessageDelayed(7, 1000);
				} else {
					// 倒计时结束主动请求一次付款码
					handler.sendEmptyMessage(1);
				} break;
			case 8:
				// Message 8 reschedules itself whether or not pay info exists, so the 240-second
				// refresh keeps running until onDestroy clears the handler.
				if (CouponListActivity.currentPayInfo != null)
					requestPayInfo(CouponListActivity.currentPayInfo,false);
				handler.sendEmptyMessageDelayed(8, 240 * 1000);
				break;
			}
		}
	};

	public LinearLayout normalDisplayContainer;
	public RelativeLayout topBar;
	public ImageView returnButton;
	public RelativeLayout topBarLayout;
	public LinearLayout rootLayout;
	public TextView paySettingText;
	public TextView payHelpText;
	public RelativeLayout nfcContainer;
	public LinearLayout cardDisplayContainer;

	public TextView settingsLabel;
	public TextView couponText;

	public ImageView fullscreenImage;
	public TextView fullscreenText;
	public LinearLayout scancodeFullscreenLayout;
	public ImageView fullscreenView;

	/**
	 * True while either fullscreen layout covers the page; the back key leaves fullscreen before
	 * asking to give up.
	 */
	public boolean fullscreenMode = false;

	public TextView offlinePayPrompt;

	public ImageView couponMoreIcon;
	public ImageView cardMoreIcon;
	public ImageView passwordLessTipIcon;
	public TextView passwordLessAmtText;
	public TextView fullScreenPaycodeText;
	
	public LinearLayout topAmountLayout;
	public TextView amountText;
	public TextView origAmountText;
	public LinearLayout btnControlLayout;
	public LinearLayout btnFinishLayout;
	public Button finishButton;
	
	public Button confirmButton;
	public Button cancelButton;

	public CheckBox nfcSwitchCheckBox;
	public TextView nfcTitle;
	public RelativeLayout nfcButton;
	public ImageView changeBtImage;
	public TextView switchNfcText;
	public LinearLayout animationContainer;
	public TextView scancodeUpdateTitle;
	public LinearLayout scancodeLayout;
	public ImageView barcodeImage; //条码
	public TextView barcodeText; //数字。
	public ImageView qrcodeImage; //二维码。
	public RelativeLayout nfcLayout;
	public RelativeLayout fullscreenLayout; //全屏付款码布局。
	public TextView codeContentText;
	public TextView countdownText;
	
	/**
	 * Platform API level captured in onCreate; NfcSwitchClickListener reads it to decide whether
	 * to open the NFC settings screen.
	 */
	public int sdkVersion;
	/**
	 * Last text written by showPayCode, so an unchanged minute label is not set again; the start
	 * value matches the 240-second default.
	 */
	public String lastCountdownText = "4" + "分钟";

	@Override
	public void onClick(View v) {
		// The back arrow asks before abandoning rather than finishing straight away.
		if(v == returnButton) {
			confirmGiveUp();
		} else if (v == changeBtImage || v == switchNfcText) {
			// Toggles between the NFC panel and the scan-code panel, and swaps the toggle image
			// and label to offer the other mode.
			if (animationContainer.getVisibility() == View.VISIBLE) {
				scancodeLayout.setVisibility(View.VISIBLE);
				scancodeUpdateTitle.setVisibility(View.VISIBLE);
				animationContainer.setVisibility(View.GONE);
				nfcLayout.setVisibility(View.GONE);
				nfcTitle.setVisibility(View.GONE);
				nfcButton.setVisibility(View.GONE);
				changeBtImage.setImageBitmap(readBitmap(this, R.drawable.button_status_qr));
				switchNfcText.setText(getResources().getString(R.string.switch_nfc_pay));
			} else {
				animationContainer.setVisibility(View.VISIBLE);
				nfcLayout.setVisibility(View.VISIBLE);
				nfcTitle.setVisibility(View.VISIBLE);
				nfcButton.setVisibility(View.VISIBLE);
				scancodeLayout.setVisibility(View.GONE);
				scancodeUpdateTitle.setVisibility(View.GONE);
				changeBtImage.setImageBitmap(readBitmap(this, R.drawable.button_status_nfc));
				switchNfcText
						.setText(getResources().getString(R.string.switch_scancode_pay));
			}
		} else if(v == confirmButton) {
			// the confirm button of the password dialog has no action here
		} else if(v == cancelButton) {
			// Cancel only closes the password dialog; the page stays without a code.
			if(passwordDialog != null && passwordDialog.isShowing()) {
				passwordDialog.dismiss();
			}
		} else if(v == null) { //支付成功
			// A null view is handled as a successful payment: the dialog is closed and
			// finishPaySuccess reports 0000.
			if(paySuccessDialog != null && paySuccessDialog.isShowing()) {
				paySuccessDialog.dismiss();
			}
			finishPaySuccess();
		} else if(v == finishButton) { //完成
			// Only a payResultFlag of "1" counts as success; anything else, including empty,
			// finishes with 1011.
			if (!CommonUtil.isEmpty(payResultFlag) && "1".equals(payResultFlag)) {
				finishPaySuccess();
			} else {
				currentCode = "";
				paused = true;
				resultShown = false;
				finishWithResult("1011", getResources().getString(R.string.pos_pay_status_1011));
			}
		} else if(v == barcodeImage || v == barcodeText) { //全屏付款码
			// Hiding the top bar and the main container and whitening the root leaves only the
			// enlarged barcode; tapping it again restores the page.
			fullscreenMode = true;
			topBar.setVisibility(View.GONE);
			normalDisplayContainer.setVisibility(View.GONE);
			rootLayout.setBackgroundColor(Color.WHITE);
			fullscreenLayout.setVisibility(View.VISIBLE);
		} else if(v == qrcodeImage) { //全屏二维码。
			fullscreenMode = true;
			topBar.setVisibility(View.GONE);
			normalDisplayContainer.setVisibility(View.GONE);
			rootLayout.setBackgroundColor(Color.WHITE);
			scancodeFullscreenLayout.setVisibility(View.VISIBLE);
		} else if(v == fullscreenLayout) { //退出全屏付款码
			fullscreenMode = false;
			rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
			topBar.setVisibility(View.VISIBLE);
			normalDisplayContainer.setVisibility(View.VISIBLE);
			fullscreenLayout.setVisibility(View.GONE);
		} else if(v == scancodeFullscreenLayout) { //退出全屏二维码
			fullscreenMode = false;
			rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
			topBar.setVisibility(View.VISIBLE);
			normalDisplayContainer.setVisibility(View.VISIBLE);
			scancodeFullscreenLayout.setVisibility(View.GONE);
		} else if(v == settingsLabel) {
			// Each tap inflates a fresh panel and popup, and rebinds payHelpText and
			// paySettingText to the new views.
			LayoutInflater lf = LayoutInflater.from(this);
			View settingsPanel = lf.inflate(R.layout.popup_display_view_setting,null);
			payHelpText = (TextView) settingsPanel.findViewById(R.id.tv_pay_help);
			paySettingText = (TextView) settingsPanel.findViewById(R.id.tv_pay_setting);

			final PopupWindow popupWindow = new PopupWindow(settingsPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);

			// Dims the whole window while the popup is up; PopupDismissListener restores 1.0
			// however the popup closes.
			setWindowAlpha(0.5f);

			// A non-null background together with outside-touchable is what lets a tap outside
			// close the popup on older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			popupWindow.setAnimationStyle(R.style.Dislpay_View_Setting);
			

	        popupWindow.showAtLocation(settingsLabel, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

	        // 设置窗口消失监听器
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			
			payHelpText.setOnClickListener(new HelpClickListener(this, popupWindow));
			paySettingText.setOnClickListener(new SettingClickListener(this, popupWindow));
			settingsPanel.findViewById(R.id.tv_cancel).setOnClickListener(new PopupCancelListener(this, popupWindow));
		} else if(v == cardDisplayContainer) {
			// no action for the card display container
		}else if(v == nfcContainer) {
			// Starts NFC pay in a new task, passing the user's mobile and the merchant user id
			// with an empty merchant id.
			Intent intentNfc = new Intent(this, ActivityNFCPay.class);
			intentNfc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentNfc.putExtra("mobile", ByteUtil.userMobile);
			intentNfc.putExtra("merchantId", "");
			intentNfc.putExtra("merchantUserId", merchantUserId);
			this.startActivity(intentNfc);
		} else if (v == couponText) {
			// Request code 3 brings the coupon choice back to onActivityResult.
			Intent intent = new Intent(this, ActivityCouponDisplay.class);
            startActivityForResult(intent, 3);
        }
	}

	/**
	 * Order matters here. The title feature is requested before setContentView, views are bound
	 * before refreshPwdLessAmt and showPayCode use them, and payOrderIdCopy is set before the
	 * first card-list request and poll.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the code out of screenshots, screen recordings and the recent-apps
		// preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		sdkVersion = Build.VERSION.SDK_INT;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chinaums_pospassport_blue_theme_1);
		
		statusMachineValue = getIntent().getIntExtra("statusMachineValue", -1);
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
		// Explicit pay info from the launcher wins; when it is absent, the lines below pick a
		// fallback.
		defaultPayInfo = getIntent().hasExtra("DefaultPayInfo") ? (DefaultPayInfo) getIntent().getSerializableExtra("DefaultPayInfo") : null;
		stringToken = getIntent().hasExtra("stringToken") ? getIntent().getStringExtra("stringToken") : "";
		cardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		paySn = getIntent().hasExtra("paySn") ? getIntent().getStringExtra("paySn") : "";
		payToken = getIntent().hasExtra("payToken") ? getIntent().getStringExtra("payToken") : "";
		if(getIntent().hasExtra("payTokenEndDate")) {
			getIntent().getStringExtra("payTokenEndDate");
		}
		payTokenInvalidTime = getIntent().hasExtra("payTokenInvalidTime") ? getIntent().getStringExtra("payTokenInvalidTime") : "";
		payOrderId = getIntent().hasExtra("payOrderId") ? getIntent().getStringExtra("payOrderId") : "";
		isUseParamCode = getIntent().getBooleanExtra("isUseParamCode", false) ? true : false;
		cardNumFromIntent = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		passwordLessAmt = getIntent().hasExtra("passwordLessAmt") ? getIntent().getStringExtra("passwordLessAmt") : "";
		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent().getStringExtra("merchantUserId") : "";
		paymentMedium = getIntent().hasExtra("paymentMedium") ? getIntent().getStringExtra("paymentMedium") : "";
		defaultPayCard = getIntent().hasExtra("defaultPayCard") ? getIntent().getStringExtra("defaultPayCard") : "";

		// Integer.valueOf throws NumberFormatException unless the extra is a decimal integer; for
		// example "2" selects index 2.
		if (!TextUtils.isEmpty(defaultPayCard)) {
			selectedIndex = Integer.valueOf(defaultPayCard);
		}

		// In the default flow the shared CouponListActivity.currentPayInfo is used; otherwise the
		// stored default card is loaded, which can still be null.
		if (defaultPayInfo == null) {
			if (CouponListActivity.isDefaultFlow) {
				defaultPayInfo = CouponListActivity.currentPayInfo;
			} else {
				defaultPayInfo = CommonUtil.loadDefaultPayInfo(this.getApplicationContext());
			}
		}

		normalDisplayContainer = (LinearLayout) findViewById(R.id.normal_display_container);
		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);

		rootLayout = (LinearLayout) findViewById(R.id.root);

		LinearLayout passwordLessAmtLayout = (LinearLayout) findViewById(R.id.pwd_less_amt_container);
		
		couponMoreIcon = (ImageView) findViewById(R.id.iv_coupon_more);
		cardMoreIcon = (ImageView) findViewById(R.id.iv_card_more);
		passwordLessTipIcon = (ImageView) findViewById(R.id.iv_tips_pwd_less_amt);
		passwordLessAmtText = (TextView) findViewById(R.id.tv_password_less_amt);
		fullScreenPaycodeText = (TextView) findViewById(R.id.tv_full_screen_paycode);
		countDownText = (TextView) findViewById(R.id.tv_count_down);
		
		couponText = (TextView) findViewById(R.id.tv_coupon);
		couponText.setOnClickListener(this);

		bankCardLogo = (ImageView) findViewById(R.id.iv_bankcard_logo);
		bankNameText = (TextView) findViewById(R.id.tv_bankname);
		nfcContainer = (RelativeLayout) findViewById(R.id.nfc_container);
		nfcContainer.setOnClickListener(this);
		// Without NFC support the NFC pay entry is removed from the layout.
		if (!CommonUtil.isNfcSupported(getApplicationContext())) {
			nfcContainer.setVisibility(View.GONE);
		}
		
		// Inflated without a parent so the list listeners can match it by identity.
		bankCardFooter = LayoutInflater.from(this).inflate(R.layout.list_bank_card_footer, null);
		
		topBar = (RelativeLayout) findViewById(R.id.top_bar_layout);
		TextView titleTextView = (TextView) findViewById(R.id.uptl_title);
		titleTextView.getPaint().setFakeBoldText(true);
		
		settingsLabel = (TextView) findViewById(R.id.tv_settings);
		settingsLabel.setVisibility(View.VISIBLE);
		settingsLabel.setOnClickListener(this);
		cardDisplayContainer = (LinearLayout) findViewById(R.id.card_display_container);
		cardDisplayContainer.setOnClickListener(this);
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setTextColor(0XFFFFFFFF);
		titleTextView.setTextSize(17);
		titleTextView.setText(getResources().getString(R.string.ppplugin_pay_page_title));
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		
		returnButton.setOnClickListener(this);
		returnButton.setBackgroundResource(R.color.transparent);
		returnButton.setImageResource(R.drawable.icon_white_back);
		
		LinearLayout containerLl = (LinearLayout) findViewById(R.id.codecontainer_layout);
		codeContentText = (TextView) findViewById(R.id.code_content);
		
		countdownText = (TextView) findViewById(R.id.countdownTime);

		nfcLayout = (RelativeLayout) findViewById(R.id.nfcLayout);
		nfcSwitchCheckBox = (CheckBox) findViewById(R.id.nfc_switch_checkbox_img);
		nfcSwitchCheckBox.setOnClickListener(new NfcSwitchClickListener(this));
		nfcTitle = (TextView) findViewById(R.id.nfcBtTitle);
		nfcButton = (RelativeLayout) findViewById(R.id.nfcBt);
		changeBtImage = (ImageView) findViewById(R.id.change_bt_img);
		changeBtImage.setOnClickListener(this);
		switchNfcText = (TextView) findViewById(R.id.tv_switch_nfc_pay);
		switchNfcText.setOnClickListener(this);
		animationContainer = (LinearLayout) findViewById(R.id.animation_container);
		ImageView animationImage = (ImageView) findViewById(R.id.animation_user_bg);

		scancodeUpdateTitle = (TextView) findViewById(R.id.scancode_update_title);
		scancodeLayout = (LinearLayout) findViewById(R.id.scancode_layout);
		barcodeImage = (ImageView) findViewById(R.id.scancode_barcode_img);
		barcodeText = (TextView) findViewById(R.id.scancode_barcode_text);
		barcodeImage.setOnClickListener(this);
		barcodeText.setOnClickListener(this);
		qrcodeImage = (ImageView) findViewById(R.id.scancode_qrcode_img);
		qrcodeImage.setOnClickListener(this);
		fullscreenLayout = (RelativeLayout) findViewById(R.id.code_fullscreen_layout);
		fullscreenLayout.setOnClickListener(this);
		fullscreenImage = (ImageView) findViewById(R.id.code_fullscreen_image);
		fullscreenText = (TextView) findViewById(R.id.code_fullscreen_text);
		scancodeFullscreenLayout = (LinearLayout) findViewById(R.id.scancode_fullscreen_layout);
		scancodeFullscreenLayout.setOnClickListener(this);
		fullscreenView = (ImageView) findViewById(R.id.scancode_fullscreen_view);
		
		offlinePayPrompt = (TextView) findViewById(R.id.offline_pay_prompt);
		// With NFC the page opens on the NFC panel and offers a switch to scan codes. Without NFC
		// only the scan-code panel exists and the switch is hidden.
		if (CommonUtil.isNfcSupported(getApplicationContext())) {
			animationContainer.setVisibility(View.VISIBLE);
			nfcTitle.setVisibility(View.VISIBLE);
			nfcButton.setVisibility(View.VISIBLE);
			scancodeLayout.setVisibility(View.GONE);
			scancodeUpdateTitle.setVisibility(View.GONE);

			switchNfcText.setVisibility(View.VISIBLE);
			switchNfcText.setText(getResources().getString(R.string.switch_scancode_pay));
			Bitmap nfcBitmap = readBitmap(this, R.drawable.button_status_nfc);
			changeBtImage.setImageBitmap(nfcBitmap);
		} else {
			scancodeLayout.setVisibility(View.VISIBLE);
			scancodeUpdateTitle.setVisibility(View.VISIBLE);
			animationContainer.setVisibility(View.GONE);
			nfcTitle.setVisibility(View.GONE);
			nfcButton.setVisibility(View.GONE);

			switchNfcText.setVisibility(View.GONE);
		}

		if (defaultPayInfo != null) {
			// Here the pay info's medium replaces the paymentMedium from the intent, and that
			// value steers the token type in requestPayCode.
			CommonUtil.setPayMode(defaultPayInfo.bankName, 4);
			paymentMedium = defaultPayInfo.paymentMedium;
			// For any medium but "9", a card number from the intent is kept, and only an empty one
			// is filled from the pay info.
			if (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("9")) {
				if (TextUtils.isEmpty(cardNum))
					cardNum = defaultPayInfo.cardNum;
				if (defaultPayInfo.cardType.equals("1") || defaultPayInfo.cardType.equalsIgnoreCase("c")) { //信用卡
					
				} else if (defaultPayInfo.cardType.equals("0") || defaultPayInfo.cardType.equalsIgnoreCase("d")) { //借记卡

				}
			}
		}

		// A missing extra leaves passwordLessAmt empty, which is not "0", so the hint icons are
		// shown and the text stays as laid out.
		refreshPwdLessAmt();
		
		topBarLayout.setBackgroundResource(R.color.transparent);

		String defaultCode = getIntent().getStringExtra("defaultCode");
		// A code passed in as defaultCode is shown with 240 seconds of validity, which also starts
		// the 60-second refresh tick.
		if (defaultCode != null && !defaultCode.isEmpty()) {
			showPayCode(defaultCode,"240");
		}
		// Copied before the branches below so the first card-list request and the poll follow the
		// order given by the launcher.
		payOrderIdCopy = payOrderId;

		// A code is started only when a pay password is set and no status value was given. Coming
		// from card selection it requests a code, with isUseParamCode it shows the supplied code,
		// and otherwise it asks for the password.
		if (CommonUtil.hasPayPassword(getApplicationContext(), false) && statusMachineValue == -1) {
			if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
				if (!TextUtils.isEmpty(stringToken))
					requestPayCode(stringToken);
			} else if (isUseParamCode) { //通过外部带入的付款码。
				// The supplied token, code and expiry are adopted so later refreshes and polls
				// continue from them.
				stringToken = payToken;
				currentCode = paySn;
				payOrderIdCopy = payOrderId;
				showPayCode(paySn, payTokenInvalidTime);
				showBarcodeAndQr(currentCode);
			} else {
				// The dialog cannot be dismissed by touch or back, sits 30 dp above centre, and
				// routes its two buttons to onClick.
				if (passwordDialog == null) {
					passwordDialog = new Dialog(DisplayViewPayActivity.this, R.style.POSPassportDialog);					
				}
				passwordDialog.setContentView(R.layout.dialog_contains_paypwd);
				passwordDialog.setCanceledOnTouchOutside(false);
				passwordDialog.setCancelable(false);
				WindowManager.LayoutParams atbs = passwordDialog.getWindow().getAttributes();
				atbs.x = 0;
				atbs.y = -CommonUtil.dpToPx(this, 30.0F);
				passwordDialog.onWindowAttributesChanged(atbs);

				confirmButton = (Button) passwordDialog.findViewById(R.id.dialog_pwd_confirm);
				cancelButton = (Button) passwordDialog.findViewById(R.id.dialog_pwd_cancel);
				confirmButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				
				passwordDialog.show();
			}
		} else if (CommonUtil.isNfcSupported(getApplicationContext())) {
			// Without a pay password, a device with NFC and stored cards shows the offline-pay
			// prompt instead.
			if (CommonUtil.loadCards(DisplayViewPayActivity.this).size() > 0) {
				offlinePayPrompt.setVisibility(View.VISIBLE);
			}
		}

		// Picks where the card list comes from. Flows "2" and "5" filter stored cards with no list
		// given. A DialogPayActivity launch or a missing shared list loads stored cards. Otherwise
		// the shared bankCards are filtered and their total becomes cardListKey.
		if (CouponListActivity.payFlowType.equals("2") || CouponListActivity.payFlowType.equals("5")) {
			cardList = CommonUtil.filterCards(DisplayViewPayActivity.this, null, WelcomeActivity.cardFilter);
		} else {
			if (CouponListActivity.bankCards == null || pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				// Traced through the outer test, every case here ends in loadCards. A
				// DialogPayActivity launch takes the first arm, and otherwise bankCards is null,
				// so the filter arm is skipped.
				cardList = pageFrom.equals(DialogPayActivity.class.getSimpleName()) ? CommonUtil
						.loadCards(DisplayViewPayActivity.this) : (CouponListActivity.bankCards != null ? CommonUtil
						.filterCards(DisplayViewPayActivity.this, CouponListActivity.bankCards, WelcomeActivity.cardFilter) : CommonUtil
						.loadCards(DisplayViewPayActivity.this));
			} else {
				cardList = CommonUtil.filterCards(DisplayViewPayActivity.this, CouponListActivity.bankCards, WelcomeActivity.cardFilter);
				// cardListKey holds the total from calcTotalAmount, which refreshBankInfo shows
				// beside the account prompt for medium "9".
				cardListKey = CommonUtil.calcTotalAmount(CouponListActivity.bankCards);
			}
		}
		cardAdapter = new BankCardAdapter(DisplayViewPayActivity.this, cardList,
				pageFrom, cardNumFromIntent, cardListKey, paymentMedium);

		refreshBankInfo();
		
		// The first card-list request goes out at once without a progress dialog; the poll started
		// below repeats it every 5 s while an order id exists.
		RequestSender.send(DisplayViewPayActivity.this, new CardListRequest(stringToken, payOrderIdCopy), 3, CardListResponse.class, false, new PayInfoCallback(DisplayViewPayActivity.this));

		refreshCoupon();
		
		RequestSender.send(DisplayViewPayActivity.this, new BankInfoRequest(), 3, BankInfoResponse.class, false, new BankInfoCallback(DisplayViewPayActivity.this));
		handler.sendEmptyMessageDelayed(4, 5000);
		
		// Listens for the password-free limit update, a password from the input screen, and the
		// result from the risk screen.
		IntentFilter filter = new IntentFilter("free.pwd.value.update");
		filter.addAction("get.password");
		filter.addAction("pay.code.enter.risk.verify");
		// The flag stops other apps from sending these actions. Apps targeting Android 14 must
		// pass an export flag, which exists from API 33; before it, the app's permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payReceiver, filter, "com.eldero.android.product.permission.PAY_BROADCAST", null);
		}
		
		checkCardBinding();
		
		// Removing first leaves exactly one pending message 8, so two 240-second refresh chains
		// never run side by side.
		if (handler.hasMessages(8))
			handler.removeMessages(8);
		handler.sendEmptyMessageDelayed(8, 240 * 1000);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it acts only while the activity
	 * exists.
	 */
	public BroadcastReceiver payReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("free.pwd.value.update")) {
				// A missing value is taken as "0", which hides the password-free hint.
				passwordLessAmt = intent.hasExtra("userFreePwdValue") ? intent.getStringExtra("userFreePwdValue") : "0";
				refreshPwdLessAmt();
			} else if(intent.getAction().equals("get.password")) {
				String pwdStr = intent.getStringExtra("pwdStr");
				String keyId = intent.getStringExtra("keyId");
				// Verification needs both the password string and its key id; with either one
				// missing, the broadcast is only logged.
				if (TextUtils.isEmpty(pwdStr) || TextUtils.isEmpty(keyId)) {
					Log.e(TAG, "PASSWORD GET ERROR:");
				} else {
					verifyPassword(pwdStr, keyId);
				}
			} else if(intent.getAction().equals("pay.code.enter.risk.verify")) {
				
				// Only the presence of the extra matters, not its value: present blocks code
				// requests, absent allows them.
				if (intent.hasExtra("isSkipToModifyPhoneNumber")) {
					allowPaymentRequests = false;
					Log.d("ddebug", "进入修改预留手机号流程");
				} else {
					allowPaymentRequests = true;
				}
				Log.d("ddebug", "来自付款码风控界面的广播消息");
			}
		}
	};
	
	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel with no alpha, which halves memory
	 * against ARGB_8888; the purgeable flags are ignored on newer platform versions. The stream is
	 * closed in finally, close errors are ignored, and the method returns null if decoding fails.
	 */
	public static Bitmap readBitmap(Context context, int resId) { 
		BitmapFactory.Options opt = new BitmapFactory.Options(); 
		opt.inPreferredConfig = Bitmap.Config.RGB_565;   
		opt.inPurgeable = true; 
		opt.inInputShareable = true; 

		InputStream is = context.getResources().openRawResource(resId); 
		try {
			return BitmapFactory.decodeStream(is, null, opt); 
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Static helper that shows the result dialog for the activity and sets resultShown. A
	 * dialogState of 1 picks the shared toast-style dialog, which touch can cancel and whose
	 * cancel reaches onCancel. Otherwise the activity's own success dialog is rebuilt with
	 * message, amount and finish button, and it cannot be cancelled.
	 */
	public static void showPaySuccessDialog(DisplayViewPayActivity activity, Context context, String message, String amount, String origAmount) {
		activity.resultShown = true;
		Dialog dialog;
		if (1 == activity.dialogState) {
			// Moving to 2 before showing makes a later cancel report success 0000 instead of 1019.
			activity.dialogState = 2;
			String title = activity.getResources().getString(R.string.pay_success_online_dialog_title);
			if (seemToastDialog == null) {
				seemToastDialog = new Dialog(activity, R.style.POSPassportDialog);
				seemToastDialog.setContentView(R.layout.dialog_seem_toast);
			}
			seemToastDialog.setCanceledOnTouchOutside(true);
			seemToastDialog.setCancelable(true);
			seemToastDialog.setOnCancelListener(activity);
			((TextView) seemToastDialog.findViewById(R.id.toast_dialog_content_textview)).setText(title);
			dialog = seemToastDialog;
		} else {
			if (activity.paySuccessDialog == null) {
				activity.paySuccessDialog = new Dialog(context, R.style.POSPassportDialog);
			}
			activity.paySuccessDialog.setContentView(R.layout.dialog_online_pay_success_control);
			activity.paySuccessDialog.setCanceledOnTouchOutside(false);
			activity.paySuccessDialog.setCancelable(false);
			WindowManager.LayoutParams atbs = activity.paySuccessDialog.getWindow().getAttributes();
			atbs.x = 0;
			atbs.y = -CommonUtil.dpToPx(context, 30.0F);
			activity.paySuccessDialog.onWindowAttributesChanged(atbs);
			TextView contentText = (TextView) activity.paySuccessDialog.findViewById(R.id.dialog_content_textview);
			if (!CommonUtil.isEmpty(message)) {
				contentText.setText(message);
			}
			activity.topAmountLayout = (LinearLayout) activity.paySuccessDialog.findViewById(R.id.top_amount_layout);
			// The amount block appears only for a non-empty amount other than "0"; the 8001 path
			// of requestPayCode passes empty amounts, so the block is hidden there.
			if (!CommonUtil.isEmpty(amount) && !"0".equals(amount)) {
				activity.topAmountLayout.setVisibility(View.VISIBLE);
				activity.amountText = (TextView) activity.paySuccessDialog.findViewById(R.id.amount);
				if (!CommonUtil.isEmpty(amount)) {
					activity.amountText.setText("¥" + CommonUtil.formatAmount(amount, 1));
					activity.amountText.setTextColor(0xFFE47F4D);
				}
				activity.origAmountText = (TextView) activity.paySuccessDialog.findViewById(R.id.origAmt);
				// The original amount appears struck through only when it differs from the paid
				// amount, for example 1000 paid against 1200 original.
				if (!CommonUtil.isEmpty(origAmount) && !origAmount.equals(amount)) {
					activity.origAmountText.setText(" ¥" + CommonUtil.formatAmount(origAmount, 1));
					activity.origAmountText.setPaintFlags(activity.origAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					activity.origAmountText.setVisibility(View.VISIBLE);
				}
			} else {
				activity.topAmountLayout.setVisibility(View.GONE);
			}
			activity.btnControlLayout = (LinearLayout) activity.paySuccessDialog.findViewById(R.id.btn_control_layout);
			activity.btnFinishLayout = (LinearLayout) activity.paySuccessDialog.findViewById(R.id.btn_finish_layout);
			activity.btnControlLayout.setVisibility(View.GONE);
			activity.btnFinishLayout.setVisibility(View.VISIBLE);
			activity.finishButton = (Button) activity.paySuccessDialog.findViewById(R.id.dialog_btn_finish);
			// The finish button is routed back to onClick, which decides between 0000 and 1011
			// from payResultFlag.
			activity.finishButton.setOnClickListener(activity);
			dialog = activity.paySuccessDialog;
		}
		dialog.show();
	}

	/**
	 * Request codes: 0 is the unbind password from openUnbindPassword, 1 returns a pay token, 2 is
	 * the password from openVerifyPassword, 3 is the coupon screen, and 4 with RESULT_OK reopens
	 * code requests.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && data != null) {
			keyData = data.getStringExtra("keyData");
			data.getStringExtra("keyId");
			// Relies on selectedCard from the preceding long-press; the bankCode read below
			// dereferences it.
			CardItem card = selectedCard;
			VerifyRequest verifyRequest = new VerifyRequest();
			verifyRequest.password = keyData;
			String userId;
			// When launched from DialogPayActivity the user id comes from stored values; otherwise
			// it comes from the in-memory session.
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				CommonUtil.getStoredValue(getApplicationContext(), "accountNo");
				userId = CommonUtil.getStoredValue(getApplicationContext(), "usrsysid");
			} else {
				userId = ByteUtil.userId;
			}
			verifyRequest.userId = userId;
			String bankCode = card.bankCode;
			if (CommonUtil.isEmpty(WelcomeActivity.agentSysId)) {
				CommonUtil.isEmpty(WelcomeActivity.merchantId);
			}
			CommonUtil.isEmpty(WelcomeActivity.merchantParam);
			// The outcome goes to VerifyResultCallback, which keeps this activity for follow-up
			// actions.
			RequestSender.send(this, verifyRequest, 3, VerifyResponse.class, new VerifyResultCallback(this));
			return;
		}
		if (requestCode == 1 && data != null) {
			// Only the token is updated; no new code is requested here.
			payToken = data.getStringExtra("payToken");
			return;
		}
		if (requestCode == 2 && data != null) {
			// The re-entered password follows the same verifyPassword path as the broadcast and
			// yields a new code.
			verifyPassword(data.getStringExtra("pwdStr"), data.getStringExtra("keyId"));
			return;
		}
		if (requestCode == 3) {
			// couponSelected is the shared flag for a changed choice; it is cleared here so a
			// later return is not treated as another change.
			boolean couponChanged = CouponListActivity.couponSelected;
			if (couponChanged && data != null) {
				CouponListActivity.couponSelected = false;
				String couponValue = data.getStringExtra("couponValue");
				// A returned label is shown directly; an empty one falls back to a server refresh.
				if (!TextUtils.isEmpty(couponValue)) {
					couponText.setText(couponValue);
				} else {
					refreshCoupon();
				}
				// Pay info is requested again with progress so the chosen coupon id is sent.
				requestPayInfo(CouponListActivity.currentPayInfo, true);
				return;
			}
			if (couponChanged) {
				CouponListActivity.couponSelected = false;
				refreshCoupon();
				return;
			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			// Request 4 returning OK lifts the block set by the risk broadcast and fetches a fresh
			// code.
			allowPaymentRequests = true;
			requestPayCode(stringToken);
		}
	}

	/**
	 * Stops all timing before teardown. It clears the shared code state and coupon index, drops
	 * every pending message, cancels the requests RequestManager holds, and unregisters the
	 * receiver before the framework teardown.
	 */
	@Override
	public void onDestroy() {
		Log.d("demo", "----onDestroy---");
		currentCode = "";
		paused = true;
		CouponListActivity.selectedCouponIndex = -1;

		handler.removeCallbacksAndMessages(null);
		handler = null;
		
		RequestManager.getInstance().cancelAll();
		unregisterReceiver(payReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The bright-screen lock is dropped as soon as the page leaves the foreground.
		super.onPause();
		paused = true;
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired without a timeout, so the release in onPause is what frees it; each resume
		// makes a new lock.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "NFPay");
		wakeLock.acquire();
	}

	/**
	 * Runs when the toast-style dialog is cancelled. dismiss can throw if the window is already
	 * gone, so a failure only clears the field, and the static is nulled either way so a later
	 * dialog is built for the current activity. The result then follows dialogState.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		
		if (null != seemToastDialog && seemToastDialog.isShowing()) {
			try {
				seemToastDialog.dismiss();
			} catch (Exception e) {
				seemToastDialog = null;
			}
			
		}

		seemToastDialog = null;
		
		currentCode = "";
		paused = true;
		resultShown = false;

		if (1 == dialogState) {
			finishWithResult("1019", getResources().getString(R.string.pos_pay_status_1019));
		} else if (2 == dialogState) {
			finishWithResult("0000", getResources().getString(R.string.pos_pay_status_0000));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(fullscreenMode) {
				fullscreenMode = false;
				topBar.setVisibility(View.VISIBLE);
				fullscreenLayout.setVisibility(View.GONE);
				scancodeFullscreenLayout.setVisibility(View.GONE);
				normalDisplayContainer.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
				return true;
			}
			confirmGiveUp();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets currentCode even when seconds is null, but then returns before any display or countdown
	 * work. Otherwise it restarts the 60-second refresh tick, clamps the validity, and writes the
	 * code into the normal and fullscreen text views; showBarcodeAndQr draws the images
	 * separately.
	 */
	public final void showPayCode(String code,String seconds) {
		currentCode = code;
		if(null == seconds){
			return;
		}
		countDownSeconds = 60;
		// Removing any pending tick before sending a new one keeps exactly one countdown chain
		// running.
		if (handler.hasMessages(7)) {
			handler.removeMessages(7);
		}
		handler.sendEmptyMessage(7); // 开始倒计时刷新逻辑
		// Integer.valueOf throws on a non-numeric string. For example, "300" is clamped to
		// maxSeconds 240 and gives "4分钟", which equals lastCountdownText, so the label is not
		// rewritten.
		requestedSeconds = Integer.valueOf(seconds);
		effectiveSeconds = maxSeconds < requestedSeconds ? maxSeconds : requestedSeconds;
		countdownSeconds = effectiveSeconds;
		String countdownTime = "";
		// Minutes are truncated, so 150 s shows "2分钟"; 60 s or less shows seconds, such as "45秒".
		if(countdownSeconds>60){
			countdownTime= (effectiveSeconds / 60) + "分钟";
		}else{
			countdownTime = effectiveSeconds + "秒";
		}
		if(!lastCountdownText.equals(countdownTime)){
			if (countdownTime != null) {
				countdownText.setText(countdownTime);
				lastCountdownText = countdownTime;
			}
		}
		String result = "";
		// The code is rebuilt one character at a time through SpaceUtil's builder before display.
		for (int i = 0; i < code.length(); i++) {
			char temp = code.toCharArray()[i];
			result = SpaceUtil.newBuilder(result).append(temp).toString();
			
		}
		codeContentText.setText(result);
		fullScreenPaycodeText.setText(formatStrRes(R.string.format_full_screen_paycode, result));
	}

	/**
	 * Builds the payment-method line from CouponListActivity.currentPayInfo, not from
	 * defaultPayInfo, and returns early with a log when it is null.
	 */
	public final void refreshBankInfo() {
		if (CouponListActivity.currentPayInfo == null) {
			Log.e(TAG, "tempDefaultPayInfo initial error");
			return;
		}

		String currentMedium = CouponListActivity.currentPayInfo.paymentMedium;
		if ("9".equals(currentMedium)) { //账户支付
			bankCardLogo.setImageResource(R.drawable.qmf_icon);
			String prompt = getResources().getString(R.string.ppplugin_accountpay_prompt);
			// The cardListKey total is formatted and placed in full-width brackets after the
			// prompt.
			String amtInfo = "（" + "¥" + CommonUtil.formatAmount(cardListKey, 1) + "）";
			bankNameText.setText(prompt + amtInfo);
		} else {
			bankCardLogo.setImageResource(CommonUtil
					.getBankLogoRes(CouponListActivity.currentPayInfo.bankName));

			String cardNum = "(" + CommonUtil.maskCardNum(CouponListActivity.currentPayInfo.cardNum) + ")";

			String cardTypeDescription = getResources().getString(
					R.string.text_add_bank_card);
			// cardType must be non-null. "1" or c means credit, "0" or d means debit, "8" gets a
			// fixed label, and anything else keeps the add-card text.
			String cardType = CouponListActivity.currentPayInfo.cardType;
			if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
				cardTypeDescription = getResources().getString(
						R.string.ppplugin_add_card_supportcard_credit);
			} else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
				cardTypeDescription = getResources().getString(
						R.string.ppplugin_add_card_supportcard_debit);
			} else if (cardType.equals("8")) {
				cardTypeDescription = "全民花";
			}
			
			bankNameText.setText(CouponListActivity.currentPayInfo.bankName + cardTypeDescription + cardNum);
		}
	}

	/**
	 * Reports the outcome twice, as a local qmfPayResult broadcast and through
	 * WelcomeActivity.sendPayResultBroadcast, then finishes. Codes used here are 0000 for success,
	 * 1000 for give-up or cancel, 1011 for finishing without success, and 1019 for a cancelled
	 * toast dialog.
	 */
	public final void finishWithResult(String errCode, String errInfo) {
		Intent sendIntent = new Intent("qmfPayResult");
		sendIntent.putExtra("errCode", errCode);
		sendIntent.putExtra("errInfo", errInfo);
		DisplayViewPayActivity.this.sendBroadcast(sendIntent);
		WelcomeActivity.sendPayResultBroadcast(errCode, errInfo);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row opens the add-card screen instead of selecting a card.
		if (view == bankCardFooter) {
			Intent intent = new Intent(this, AddCardActivity.class);
			intent.putExtra("pageFrom", "bindCard");
			intent.putExtra("mobile", ByteUtil.userMobile);
			intent.putExtra("merchantId", WelcomeActivity.merchantId);
			intent.putExtra("merchantUserId", merchantUserId);
			startActivity(intent);
			return;
		}

		// Tapping the chosen row again does nothing.
		if (selectedIndex == position) {
			return;
		}
		
		selectedIndex = position;

		if (CouponListActivity.payFlowType.equals("1") && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			CardItem tempCard = cardList.get(position);
			String localMerchantid = WelcomeActivity.merchantId.trim();
			String PaymentMedium = tempCard.paymentMedium.trim();
			// account payment under the default merchant needs real-name state "11"
			if (!TextUtils.isEmpty(localMerchantid) && localMerchantid.equals("000000000000000")
					&& !TextUtils.isEmpty(PaymentMedium) && "9".equals(PaymentMedium)) {
				// Without real-name state "11" the user is offered a way back, and the card is not
				// switched.
				if (!"11".equals(ByteUtil.realNameState)) {
					CommonUtil.showConfirmDialog(this,
							getResources().getString(R.string.ppplugin_qmf_idcard_realname_title),
							getResources().getString(R.string.return_qmf),
							getResources().getString(R.string.cancel),
							Gravity.CENTER, 0, false, new DialogCallback() {
								@Override
								public void onAction() {
									CommonUtil.returnToQmf(DisplayViewPayActivity.this);
								}
							}, null);
					return;
				}
			}
		}

		final DefaultPayInfo tempDefaultPayInfo = new DefaultPayInfo();
		final CardItem tempCard = cardList.get(position);
		// Identity fields come from the in-memory session in the default flow and from stored
		// values otherwise.
		if (CouponListActivity.isDefaultFlow && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			tempDefaultPayInfo.accountNo = ByteUtil.accountNo;
			tempDefaultPayInfo.userId = ByteUtil.userId;
			tempDefaultPayInfo.mobile = ByteUtil.userMobile;
		} else {
			tempDefaultPayInfo.accountNo = CommonUtil.getStoredValue(getApplicationContext(), "accountNo");
			tempDefaultPayInfo.userId = CommonUtil.getStoredValue(getApplicationContext(), "usrsysid");
			tempDefaultPayInfo.mobile = CommonUtil.getStoredValue(getApplicationContext(), "mobile");
		}

		tempDefaultPayInfo.bankName = tempCard.bankName;
		tempDefaultPayInfo.cardNum = tempCard.cardNum;
		tempDefaultPayInfo.bankCode = tempCard.bankCode;
		tempDefaultPayInfo.cardType = tempCard.cardType;
		tempDefaultPayInfo.rawSeed = tempCard.rawSeed;
		tempDefaultPayInfo.expDate = tempCard.expDate;
		// Selection time in epoch milliseconds, written into the saved record.
		tempDefaultPayInfo.savedTime = String.valueOf(System.currentTimeMillis());
		tempDefaultPayInfo.obfuscatedId = tempCard.obfuscatedId;
		tempDefaultPayInfo.paymentMedium = tempCard.paymentMedium;

		String paySeed;
		// Flows "2" and "5" keep the union card data and store the result as the shared
		// unionPayInfo.
		if (CouponListActivity.payFlowType.equals("2") || CouponListActivity.payFlowType.equals("5")) {
			tempDefaultPayInfo.unionCardId = tempCard.unionCardId;
			tempDefaultPayInfo.unionToken = tempCard.unionToken;
			CouponListActivity.unionPayInfo = tempDefaultPayInfo;
		} else {
			// From DialogPayActivity the selection is saved, but only when the fields its medium
			// needs are all present.
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				try {
					paySeed = CommonUtil.getKeySeed(tempDefaultPayInfo.rawSeed);
					// accountValid lacks the bankName and cardType tests that fullCardValid adds,
					// and cardValid and purseValid test the same fields. Medium "9" needs
					// accountValid, "8" needs purseValid and "6" needs cardValid, while any medium
					// passes with fullCardValid.
					boolean accountValid = !TextUtils.isEmpty(tempDefaultPayInfo.accountNo) && !TextUtils.isEmpty(tempDefaultPayInfo.userId) && !TextUtils.isEmpty(tempDefaultPayInfo.cardNum)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.expDate) && !TextUtils.isEmpty(paySeed) && !TextUtils.isEmpty(tempDefaultPayInfo.obfuscatedId) && !TextUtils.isEmpty(tempDefaultPayInfo.paymentMedium);
					boolean fullCardValid = !TextUtils.isEmpty(tempDefaultPayInfo.accountNo) && !TextUtils.isEmpty(tempDefaultPayInfo.userId) && !TextUtils.isEmpty(tempDefaultPayInfo.cardNum)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.expDate) && !TextUtils.isEmpty(tempDefaultPayInfo.cardType) && !TextUtils.isEmpty(tempDefaultPayInfo.bankName) && !TextUtils.isEmpty(paySeed) &&
							!TextUtils.isEmpty(tempDefaultPayInfo.obfuscatedId) && !TextUtils.isEmpty(tempDefaultPayInfo.paymentMedium);
					boolean cardValid = !TextUtils.isEmpty(tempDefaultPayInfo.accountNo) && !TextUtils.isEmpty(tempDefaultPayInfo.userId) && !TextUtils.isEmpty(tempDefaultPayInfo.cardNum)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.expDate) && !TextUtils.isEmpty(tempDefaultPayInfo.bankName) && !TextUtils.isEmpty(paySeed)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.obfuscatedId) && !TextUtils.isEmpty(tempDefaultPayInfo.paymentMedium);
					boolean purseValid = !TextUtils.isEmpty(tempDefaultPayInfo.accountNo) && !TextUtils.isEmpty(tempDefaultPayInfo.userId) && !TextUtils.isEmpty(tempDefaultPayInfo.cardNum)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.expDate) && !TextUtils.isEmpty(tempDefaultPayInfo.bankName) && !TextUtils.isEmpty(paySeed)
							&& !TextUtils.isEmpty(tempDefaultPayInfo.obfuscatedId) && !TextUtils.isEmpty(tempDefaultPayInfo.paymentMedium);

					if ((accountValid && tempDefaultPayInfo.paymentMedium.equals("9")) || (purseValid && tempDefaultPayInfo.paymentMedium.equals("8")) || (cardValid && tempDefaultPayInfo.paymentMedium.equals("6")) || fullCardValid) {
						JSONObject jo = new JSONObject();
						jo.put("accountNo", tempDefaultPayInfo.accountNo);
						jo.put("usrsysid", tempDefaultPayInfo.userId);
						// Mobile and card number are stored masked, and the seed stored is the one
						// derived from rawSeed.
						jo.put("mobile", !TextUtils.isEmpty(tempDefaultPayInfo.mobile) ? CommonUtil.maskMobile(tempDefaultPayInfo.mobile) : "");
						jo.put("cardType", tempDefaultPayInfo.cardType);
						jo.put("cardNum", CommonUtil.maskCardNum(tempDefaultPayInfo.cardNum));
						jo.put("bankCode", tempDefaultPayInfo.bankCode);
						jo.put("bankName", tempDefaultPayInfo.bankName);
						jo.put("seed", paySeed);
						jo.put("expDate", tempDefaultPayInfo.expDate);
						jo.put("savedTime", tempDefaultPayInfo.savedTime);
						jo.put("obfuscatedId", tempDefaultPayInfo.obfuscatedId);
						jo.put("paymentMedium", tempDefaultPayInfo.paymentMedium);
						// Medium "7" is saved to its own slot; every other medium replaces the
						// default card.
						if (tempDefaultPayInfo.paymentMedium.equals("7")) {
							PosStore.saveParkCardPayInfo(getApplicationContext(), jo.toString());
						} else {
							PosStore.saveDefaultUserCard(getApplicationContext(), jo.toString());
						}
					}
				} catch (JSONException e) {

				}
			} else if (CouponListActivity.isDefaultFlow) {
				CouponListActivity.currentPayInfo = tempDefaultPayInfo;
			}
		}

		// Whichever branch ran, the new info becomes both the local default and the shared
		// currentPayInfo, and pay info is requested again with a progress dialog.
		defaultPayInfo = tempDefaultPayInfo;
		CouponListActivity.currentPayInfo = tempDefaultPayInfo;
		checkCardBinding();
		requestPayInfo(defaultPayInfo,true);
	}

	/**
	 * Sends the card's medium, bank code, number and type plus any selected coupon id. Success
	 * redraws the bank line from currentPayInfo, and errors are shown as a message. Medium "8"
	 * without bank code 9901 shows an error, but the request still goes out.
	 */
	public final void requestPayInfo(DefaultPayInfo payInfo, boolean showProgress) {
		PayInfoRequest payInfoRequest = new PayInfoRequest();
		payInfoRequest.userId = ByteUtil.userId;
		payInfoRequest.paymentMedium = payInfo.paymentMedium;
		payInfoRequest.bankCode = payInfo.bankCode;
		payInfoRequest.cardNum = payInfo.cardNum;
		payInfoRequest.cardType = payInfo.cardType;
		CommonUtil.isEmpty(WelcomeActivity.accountNo);
		CommonUtil.isEmpty(WelcomeActivity.userToken);
		if (TextUtils.isEmpty(payInfo.paymentMedium) || !payInfo.paymentMedium.equals("9")) {
			if (!TextUtils.isEmpty(payInfo.paymentMedium) && payInfo.paymentMedium.equals("8")) {
				if (TextUtils.isEmpty(payInfo.bankCode) || !payInfo.bankCode.equals("9901")) {
					PayDialogUtils.showMessage(getApplicationContext(),
							getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
				}
			} else if ((TextUtils.isEmpty(payInfo.paymentMedium) || !"6".equals(payInfo.paymentMedium)) && !payInfo.cardType.equals("1")
					&& !payInfo.cardType.equalsIgnoreCase("c") && !payInfo.cardType.equals("0")) {
				payInfo.cardType.equalsIgnoreCase("d");
			}
		}
		// When selectedCouponIndex is not -1 it must be a valid index into couponList, or get
		// throws.
		if (CouponListActivity.selectedCouponIndex != -1) {
			ArrayList<CouponInfo> coupons = CouponListActivity.couponList;
			if (coupons != null && !TextUtils.isEmpty(coupons.get(CouponListActivity.selectedCouponIndex).id)) {
				payInfoRequest.couponId = CouponListActivity.couponList.get(CouponListActivity.selectedCouponIndex).id;
			}
		}
		RequestSender.send(this, payInfoRequest, 3, PayInfoResponse.class, showProgress, new BaseCallback() {
			@Override
			public void onSuccess(Context context, ParcelableModel baseResponse) {
				Objects.requireNonNull((PayInfoResponse) baseResponse);
				refreshBankInfo();
			}

			@Override
			public void onError(Context context, String errCode, String errInfo, ParcelableModel baseResponse) {
				PayDialogUtils.showMessage(context, errInfo);
			}
		});
	}

	/**
	 * Maps the payment method to a token type: medium 9 to 1, 8 with bank code 9901 to 5, and 6 to
	 * 4; otherwise cardType 1 or c gives 2 and 0 or d gives 3. Anything unresolved, including 8
	 * with another bank code, is sent as 0. Failures clear currentCode and either return to card
	 * selection or show an error dialog.
	 */
	public final void requestPayCode(String token) {
		CodeRequest codeRequest = new CodeRequest();
		codeRequest.userId = ByteUtil.userId;
		CommonUtil.isEmpty(WelcomeActivity.accountNo);
		if (!CommonUtil.isEmpty(WelcomeActivity.userToken)) {
			CommonUtil.isEmpty(WelcomeActivity.merchantId);
		}
		Log.d("ddebug", "mPaymentMedium = " + paymentMedium);
		if (defaultPayInfo != null) {
			Log.d("ddebug", "defaultPayInfo.cardType = " + defaultPayInfo.cardType + "---- defaultPayInfo.bankCode = " + defaultPayInfo.bankCode);
		}
		if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
			codeRequest.tokenType = "1";
		} else if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
			// defaultPayInfo must be non-null when the medium is 8.
			if (TextUtils.isEmpty(defaultPayInfo.bankCode) || !defaultPayInfo.bankCode.equals("9901")) {
				Log.d("ddebug", getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
				PayDialogUtils.showMessage(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
			} else {
				codeRequest.tokenType = "5";
			}
		} else if (!TextUtils.isEmpty(paymentMedium) && "6".equals(paymentMedium)) {
			codeRequest.tokenType = "4";
		} else if (defaultPayInfo != null) {
			if (defaultPayInfo.cardType.equals("1") || defaultPayInfo.cardType.equalsIgnoreCase("c")) {
				codeRequest.tokenType = "2";
			} else if (defaultPayInfo.cardType.equals("0") || defaultPayInfo.cardType.equalsIgnoreCase("d")) {
				codeRequest.tokenType = "3";
			}
		}
		if (TextUtils.isEmpty(codeRequest.tokenType)) {
			Log.e(TAG, "strCodeRequest.tokenType assert error");
			codeRequest.tokenType = "0";
		}
		RequestSender.send(this, codeRequest, 3, CodeResponse.class, new BaseCallback() {
			@Override
			public void onTimeout(Context context) {
				currentCode = "";
				// Coming from card selection, failures go back there with a toast instead of a
				// blocking dialog.
				if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
					PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
					backToSelectCard(DisplayViewPayActivity.this);
					return;
				}
				showCodeErrorDialog(DisplayViewPayActivity.this, context.getResources().getString(R.string.connect_timeout));
			}

			@Override
			public void onSuccess(Context context, ParcelableModel baseResponse) {
				CodeResponse codeResponse = Objects.requireNonNull((CodeResponse) baseResponse);
				// A response without paySn counts as a failure and takes the same path as an
				// error.
				if (!TextUtils.isEmpty(codeResponse.paySn)) {
					showPayCode(codeResponse.paySn, codeResponse.payTokenInvalidTime);
					showBarcodeAndQr(currentCode);
					return;
				}
				currentCode = "";
				if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
					PayDialogUtils.showMessage(context, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
					backToSelectCard(DisplayViewPayActivity.this);
					return;
				}
				showCodeErrorDialog(DisplayViewPayActivity.this, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
			}

			@Override
			public void onError(Context context, String errCode, String errInfo, ParcelableModel baseResponse) {
				currentCode = "";
				// Code 0001 means the code was already used. resultShown lets the dialog show only
				// once, and a repeat is dropped without a message.
				if (!CommonUtil.isEmpty(errCode) && "0001".equals(errCode)) {
					if (!resultShown) {
						resultShown = true;
						CommonUtil.showSimpleDialog(DisplayViewPayActivity.this, getResources().getString(R.string.pay_code_used_dialog_title),
								getResources().getString(R.string.pay_code_used_dialog_dialog_return), Gravity.CENTER,
								30.0F, false, new PayAbandonListener(DisplayViewPayActivity.this));
						return;
					}
				} else {
					// Code 8001 is handled as success and shows the result dialog with errInfo as
					// its message.
					if (!CommonUtil.isEmpty(errCode) && "8001".equals(errCode)) {
						showPaySuccessDialog(DisplayViewPayActivity.this, DisplayViewPayActivity.this, errInfo, "", "");
						return;
					}
					if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
						PayDialogUtils.showMessage(context, errInfo);
						backToSelectCard(DisplayViewPayActivity.this);
						return;
					}
					showCodeErrorDialog(DisplayViewPayActivity.this, errInfo);
				}
			}
		});
	}

	/**
	 * Sends a PasswordLessAmtRequest without a progress dialog; timeouts and errors are shown as a
	 * message.
	 */
	public final void refreshCoupon() {
		PasswordLessAmtRequest payinfoRequest = new PasswordLessAmtRequest();
		
		RequestSender.send(DisplayViewPayActivity.this, payinfoRequest, 3, PasswordLessAmtResponse.class, false, new BaseCallback() {
			
			@Override
			public void onTimeout(Context context) {
				PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
			}
			
			@Override
			public void onSuccess(Context context, ParcelableModel baseResponse) {
				Objects.requireNonNull((PasswordLessAmtResponse) baseResponse);
				if (!TextUtils.isEmpty(null)) {
					throw null;
				}
			}
			
			@Override
			public void onError(Context context, String errCode, String errInfo, ParcelableModel baseResponse) {
				PayDialogUtils.showMessage(context, errInfo);
			}
		});
	}

	/**
	 * Clears the session, then sends the password string and key id. On success the response's
	 * token, order id and code replace the current ones and a card-list poll starts at once. Error
	 * codes 11111111 and 0001 show a toast and reopen password entry, and other codes are ignored.
	 */
	public final void verifyPassword(String pwdStr, String keyId) {
		PasswordRequest passwordRequest = new PasswordRequest();
		passwordRequest.pwdStr = pwdStr;
		passwordRequest.keyId = keyId;
		
		SessionManager.clearSession();
		RequestSender.send(DisplayViewPayActivity.this, passwordRequest, 3, PasswordResponse.class, false, new BaseCallback() {
			@Override
			public void onSuccess(Context context, ParcelableModel response) {
				PasswordResponse passwordResponse = (PasswordResponse) response;
				// Sends message 4 immediately so a poll runs now, outside the 5-second cycle.
				handler.sendEmptyMessage(4);
				if (null != paySuccessDialog && paySuccessDialog.isShowing()) {
					paySuccessDialog.dismiss();
				}
				Objects.requireNonNull(passwordResponse);
				// The checked password brings the code, its token and the order that the poll follows.
				stringToken = passwordResponse.payToken;
				payOrderIdCopy = passwordResponse.payOrderId;
				showPayCode(passwordResponse.paySn, passwordResponse.payTokenInvalidTime);
				showBarcodeAndQr(currentCode);
			}

			@Override
			public void onTimeout(Context context) {
				super.onTimeout(context);
			}

			@Override
			public void onError(Context context, String errCode, String errInfo, ParcelableModel baseResponse) {
				// errCode must be non-null here, since equals is called on it.
				if (errCode.equals("11111111") || errCode.equals("0001")) {
					Toast.makeText(DisplayViewPayActivity.this, errInfo, Toast.LENGTH_LONG)
							.show();
					openVerifyPassword(DisplayViewPayActivity.this);
				}
			}
		});
	}

	/**
	 * Opens password entry with pwdType 2. The result returns as request 2 and goes to
	 * verifyPassword, and currentPayInfo must be non-null.
	 */
	public static void openVerifyPassword(DisplayViewPayActivity act) {
		Intent intent = new Intent(act, ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", DisplayViewPayActivity.class.getSimpleName());
		intent.putExtra("paymentMedium", act.paymentMedium);
		intent.putExtra("bankCode", CouponListActivity.currentPayInfo.bankCode);
		intent.putExtra("cardType", CouponListActivity.currentPayInfo.cardType);
		intent.putExtra("pwdType", 2);
		intent.putExtra("cardNum", CouponListActivity.currentPayInfo.cardNum);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivityForResult(intent, 2);
	}
	
	/**
	 * Falls back to the default title when msg is empty; confirming finishes through
	 * PayCancelListener with 1000.
	 */
	public static void showCodeErrorDialog(DisplayViewPayActivity act, String msg) {
		String hint = act.getResources().getString(R.string.pay_code_update_err_default_title);
		if (!CommonUtil.isEmpty(msg)) {
			hint = msg;
		}

		CommonUtil.showSimpleDialog(act, hint, act.getResources().getString(R.string.confirm), Gravity.CENTER, 30.0F, false, new PayCancelListener(act));
	}

	public static void backToSelectCard(DisplayViewPayActivity act) {
		Intent intent = new Intent(act, SelectBankCardActivity.class);
		intent.putExtra("pageFrom", DisplayViewPayActivity.class.getSimpleName());
		// CLEAR_TOP returns to an existing SelectBankCardActivity in the task and closes the
		// activities above it, and this page finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivity(intent);
		act.finish();
	}

	/**
	 * Request code 0 brings the password back to onActivityResult, which sends the verification
	 * for selectedCard.
	 */
	public static void openUnbindPassword(DisplayViewPayActivity act) {
		Intent intent = new Intent(act, ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
		intent.putExtra("keyUnbindCard", true);
		act.startActivityForResult(intent, 0);
	}
	
	/**
	 * A long-press removes a card. A launch from DialogPayActivity swallows it, the footer is left
	 * unhandled, and account medium 9 cannot be removed. Other rows get a confirm dialog whose
	 * confirm opens the unbind password.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			return true;
		}
		if (view == bankCardFooter) {
			return false;
		}
		// Only negative positions and an empty list are rejected; a position must still be below
		// cardList.size().
		if (position < 0 || cardList == null || cardList.size() <= 0) {
			return false;
		}

		selectedCard = cardList.get(position);
		// This local shadows the paymentMedium field.
		String paymentMedium = selectedCard.paymentMedium;
		if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
			return true;
		}

		CommonUtil.showTwoButtonDialog(
				DisplayViewPayActivity.this,
				getResources().getString(R.string.ppplugin_remove_bindcard_prompt),
				getResources().getString(R.string.confirm),
				getResources().getString(R.string.cancel),
				getResources().getColor(R.color.bg_red),
				getResources().getColor(R.color.color_blue_light_3295E8),
				Gravity.CENTER,
				60,
				false,
				new CardRemoveConfirmListener(this),
				new CardRemoveCancelListener(this));
		
		return true;
	}

	/**
	 * Shared success exit, used by the finish button and the null-view click.
	 */
	public final void finishPaySuccess() {
		currentCode = "";
		paused = true;
		resultShown = false;
		finishWithResult("0000", getResources().getString(R.string.pos_pay_status_0000));
	}

	/**
	 * Returns false when defaultPayInfo or the shared bankCards list is missing, and false again
	 * after scanning the list. Each card's cardNum must be non-null for the equals call.
	 */
	public final boolean checkCardBinding() {
		if (defaultPayInfo == null || CouponListActivity.bankCards == null)
			return false;
		for (CardItem info : CouponListActivity.bankCards) {
			if (info.cardNum.equals(defaultPayInfo.cardNum) && !TextUtils.isEmpty(null)) {
				throw null;
			}
		}
		return false;
	}

	/**
	 * Alpha applies to the whole activity window: 0.5 dims it behind the settings popup and 1.0
	 * restores it.
	 */
	public final void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Uses the string resource as a String.format pattern in the default locale.
	 */
	public final String formatIntRes(int format, int value) {
		return String.format(getResources().getString(format),
				value);
	}
	
	public final String formatStrRes(int format, String value) {
		return String.format(getResources().getString(format),
				value);
	}
	
	/**
	 * A value of "0" hides the hint. Any other value shows it and, when non-empty, writes the
	 * value divided by 100 with integer division, so "50099" shows 500. A non-numeric value makes
	 * Integer.valueOf throw.
	 */
	public final void refreshPwdLessAmt() {
		if (passwordLessAmt.equals("0")) {
			if (passwordLessTipIcon != null && passwordLessAmtText != null) { 
				passwordLessTipIcon.setVisibility(View.INVISIBLE);
				passwordLessAmtText.setVisibility(View.INVISIBLE);
			}
		} else {
			if (passwordLessTipIcon != null && passwordLessAmtText != null) {
				passwordLessTipIcon.setVisibility(View.VISIBLE);
				passwordLessAmtText.setVisibility(View.VISIBLE);
			}
			
			if (!TextUtils.isEmpty(passwordLessAmt))
				passwordLessAmtText.setText(formatIntRes(R.string.format_password_less_amt, Integer.valueOf(passwordLessAmt) / 100));
		}
	}
	
	/**
	 * Draws barcode and QR images sized from the display. On a 1080x1920 screen the barcode gets
	 * 864 and 216, the fullscreen barcode 1440 and 480, the QR 518 and the fullscreen QR 604. A
	 * failed bitmap hides its view, and nothing here shows the view again on a later call.
	 */
	public final void showBarcodeAndQr(String code) {
		String result = "";
		for (int i = 0; i < code.length(); i++) {
			char temp = code.toCharArray()[i];
			result = SpaceUtil.newBuilder(result).append(temp).toString();
		}

		barcodeText.setText(result);
		
		WindowManager wm = this.getWindowManager();  
        int width = wm.getDefaultDisplay().getWidth();  
        int height = wm.getDefaultDisplay().getHeight();
		Bitmap barcode = CommonUtil.createBarcodeBitmap(code, width * 4 / 5, width * 1 / 5);
        if (barcode != null) {
			barcodeImage.setImageBitmap(barcode);
		} else {
			barcodeImage.setVisibility(View.GONE);
		}
        
        fullscreenText.setText(formatStrRes(R.string.format_full_screen_paycode, result));
        Bitmap fullscreenBarcode = CommonUtil.createBarcodeBitmap(code, height * 3 / 4, width * 4 / 9);
        if (fullscreenBarcode != null) {
			fullscreenImage.setImageBitmap(fullscreenBarcode);
		} else {
			fullscreenImage.setVisibility(View.GONE);
		}
        
        Bitmap qr = CommonUtil.createQrBitmap(code, width * 12 / 25);
        if (qr != null) {
			qrcodeImage.setImageBitmap(qr);
		} else {
			qrcodeImage.setVisibility(View.GONE);
		}
        
        Bitmap fullscreenQr = CommonUtil.createQrBitmap(code, width * 14 / 25);
        if (fullscreenQr != null) {
			fullscreenView.setImageBitmap(fullscreenQr);
		} else {
			fullscreenView.setVisibility(View.GONE);
		}
	}

}
