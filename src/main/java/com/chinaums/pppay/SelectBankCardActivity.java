/*
 * Shows the user's cards and balance entry for selection, then routes the choice by payFlowType
 * and the pageFrom extra: back to the caller as a result, to a pay-password screen, to
 * DialogQuickPayActivity, to ActivitySelectInstall, or to DisplayViewPayActivity. loadCardList
 * builds the card list from static records, local storage or CommonUtil.getCardList, the inner
 * BankCardAdapter shows it, and queryCardList refills it in place. Password screens return keyData
 * through onActivityResult, which feeds either the unbind request for pendingRemoveCard or the
 * card verification that sets verifyState. Static state on WelcomeActivity, ByteUtil and
 * CouponListActivity supplies the order, user and merchant data used throughout.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.MyListView;
import com.chinaums.securitykeypad.NatvieHelper;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.model.CardItem;
import plugin.pay.core.model.CouponInfo;
import plugin.pay.core.model.DefaultPayInfo;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.payment.core.network.message.InitKeypadRequest;
import sdk.payment.core.network.message.InitKeypadResponse;
import sdk.payment.core.network.message.QueryCardListRequest;
import sdk.payment.core.network.message.QueryCardListResult;
import sdk.payment.core.network.message.SendVerifyRequest;
import sdk.payment.core.network.message.SendVerifyResponse;
import sdk.payment.core.network.message.UnbindCardRequest;
import sdk.payment.core.network.message.UnbindCardResponse;
import app.env.AppContext;
import sdk.pay.core.request.RequestSender;
import sdk.payment.core.status.StatusCode;
import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;
import app.keypad.ErrorMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选卡
 */
public class SelectBankCardActivity extends CouponListActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    /**
     * When true, buildPayInfo takes account number, user id and mobile from ByteUtil instead of
     * shared preferences (never on the DialogPayActivity page), and may keep its result in
     * cachedPayInfo.
     */
    public boolean cacheEnabled;
    /**
     * Last pay info built by buildPayInfo while cacheEnabled is set, outside flows 2, 5 and 4 and
     * the DialogPayActivity page.
     */
    public DefaultPayInfo cachedPayInfo;


	/**
	 * 页面来源
	 */
	public String pageFrom = "";

	/**
	 * Rows of the card list; the adapter holds this same list object, so queryCardList and
	 * UnbindResultCallback change it in place and then notify, while loadCardList replaces it and
	 * refreshCardList then builds a new adapter.
	 */
	public ArrayList<CardItem> cards;

	/**
	 * Card number passed in by the caller; handleReturn checks whether it is still listed, and
	 * getView marks the row with this number as selected.
	 */
	public String cardNum="";

	/**
	 * Set when a tap sends the user to the password screen; DisplayViewPayActivity receives it as
	 * the cardNum extra.
	 */
	public String selectedCardNum = "";

	/**
	 * Medium passed in by the caller and updated when a tap goes to the password screen; getView
	 * marks rows whose medium equals it.
	 */
	public String paymentMedium = "";
	
	public TextView titleView;

	public ImageView returnButton;

	public View titleTextButton;

	public LinearLayout cardListLayout;

	public MyListView cardListView;
	/**
	 * Created by refreshCardList; queryCardList and UnbindResultCallback call notifyDataSetChanged
	 * on it, so it must exist before either answer arrives.
	 */
	public BankCardAdapter adapter;
	
	/**
	 * Add-card row, attached to the list unless the addition mode is "NAN" or the page is
	 * DialogPayActivity; onItemLongClick skips it by identity.
	 */
	public View footerView;

	/**
	 * Replaced by buildPayInfo on each selection or fallback choice; its fields feed the returned
	 * result and the forwarded intents.
	 */
	public DefaultPayInfo defaultPayInfo = new DefaultPayInfo();
	
	/**
	 * 0 until verification succeeds or the page is DialogPayActivity, then 1; with 1, onItemClick
	 * skips the pay-password screen and adds statusMachineValue for DisplayViewPayActivity.
	 */
	public int verifyState = 0;
	
	/**
	 * Opens the pay-password screen with request code 1; refreshCardList shows or hides it on the
	 * DialogPayActivity page.
	 */
	public TextView updateCardListButton;
	
	/**
	 * Balance shown on the medium "9" row and returned with a selection of that row; the
	 * flow-specific checks parse it with BigDecimal, so a non-blank value must be numeric text
	 * there or NumberFormatException is thrown.
	 */
	public String accBalance = "";

	/**
	 * Taken from the intent in onCreate and forwarded by startAddCard; merchantId also goes to
	 * ActivitySelectInstall.
	 */
	public String mobile = "";
	public String merchantId = "";
	public String merchantUserId = "";
	
	/**
	 * Order id from the intent, put into the bundle for DialogQuickPayActivity.
	 */
	public String orderId = "";

	/**
	 * Prepares the native keypad buffer, registers the keypad error texts by code in the shared
	 * ErrorMessages map, and sends InitKeypadRequest; only after that request succeeds is the card
	 * verification request sent, with no key id and hasPayPwd false.
	 */
	public final void initSecurityKeypad() {

		ArrayList<String> numberList = new ArrayList<String>();
		NatvieHelper.InitBuffer();

		//// 错误信息////
		ErrorMessages.messages.put(4096, "密码键盘资源asset读取错误!");
		ErrorMessages.messages.put(4097, "密码键盘资源asset读取错误!");
		ErrorMessages.messages.put(4098, "密码键盘图片读取错误!");
		ErrorMessages.messages.put(4099, "密码键盘图片创建错误!");
		ErrorMessages.messages.put(4100, "密码键盘图片内存不足!");
		ErrorMessages.messages.put(4352, "密码键盘图片索引错误!");
		ErrorMessages.messages.put(4353, "密码键盘图片信息读取错误!");
		ErrorMessages.messages.put(4354, "密码键盘图片格式错误!");
		ErrorMessages.messages.put(4355, "密码键盘图片无法锁定!");
		ErrorMessages.messages.put(4609, "密码键盘输入框切换错误!");

		///// 发送网络请求添加获取密码控件的各个参数字段//////
		InitKeypadRequest initKeypadRequest = new InitKeypadRequest();

		String keyboardVersion = String.valueOf(NatvieHelper.GetVersion());

		RequestSender.send(SelectBankCardActivity.this, initKeypadRequest, 3,InitKeypadResponse.class, new BaseCallback() {

			@Override
			public void onSuccess(Context context, ParcelableModel result) {
				InitKeypadResponse initKeypadResult = (InitKeypadResponse) result;

				// This callback overrides only onSuccess, so when keypad initialisation fails no
				// verification request is sent.
				sendCardVerifyRequest(null, false);

			}

		});


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bankcard);

		// Missing extras default to empty strings, so the equals checks on these fields have a
		// value to compare.
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
		mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra("mobile") : "";
		merchantId = getIntent().hasExtra("merchantId") ? getIntent().getStringExtra("merchantId") : "";
		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent().getStringExtra("merchantUserId") : "";
		cardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		paymentMedium = getIntent().hasExtra("paymentMedium") ? getIntent().getStringExtra("paymentMedium") : "";
		orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : "";

		// Loaded here already; refreshCardList below loads again before building the adapter.
		loadCardList();

		TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		TextView tv_user_tel = (TextView) findViewById(R.id.tv_user_tel);

		String realName = "";
		String mobile_str = "";

		// The DialogPayActivity page reads name and mobile from shared preferences; other pages
		// use the ByteUtil statics.
		if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){

			realName = CommonUtil.getSpValue(getApplicationContext(), "realName");
			mobile_str = CommonUtil.getSpValue(getApplicationContext(), "mobile");
		}else{
			realName = ByteUtil.realName;
			mobile_str = ByteUtil.mobile;
		}

		// Masks the first character: a three-character name "ABC" shows as "*BC".
		if(!CommonUtil.isBlank(realName)){
			tv_user_name.setText("*" + realName.substring(1, realName.length()));
		}
		
		if(!CommonUtil.isBlank(mobile_str)){
			tv_user_tel.setText(CommonUtil.maskMobile(mobile_str));
		}

		titleView = (TextView) this.findViewById(R.id.uptl_title);
		titleView.setText(R.string.ppplugin_select_bankcard_title);

		returnButton = (ImageView) this.findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);

		titleTextButton = findViewById(R.id.uptl_text_btn);

		boolean btnShow = true;

		// On the DialogPayActivity page the title button keeps its layout visibility; on any other
		// page it is made visible.
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			btnShow = false;
		}

		if (btnShow) {
			titleTextButton.setVisibility(View.VISIBLE);
		}

		cardListLayout = (LinearLayout) this
				.findViewById(R.id.credit_card_layout);
		cardListView = (MyListView) this.findViewById(R.id.credit_card_listview);

		updateCardListButton = (TextView) findViewById(R.id.ppplugin_update_cardlist);
		updateCardListButton.setOnClickListener(this);

		returnButton.setOnClickListener(this);
		titleTextButton.setOnClickListener(this);

		// Hidden until refreshCardList fills the list and shows it.
		cardListLayout.setVisibility(View.GONE);

		footerView = LayoutInflater.from(SelectBankCardActivity.this).inflate(
				R.layout.adapter_bindcard_item_footer, null);

		View bindCard_item_layout_root = footerView
				.findViewById(R.id.bindCard_item_layout_root);

		TextView bindCard_name_and_cardtype_tv = (TextView) footerView
				.findViewById(R.id.bindCard_name_and_cardtype_tv);

		bindCard_name_and_cardtype_tv.setText(getResources().getString(
				R.string.ppplugin_add_cardnum_title));

		ImageView bindCard_item_arrow_img = (ImageView) footerView
				.findViewById(R.id.bindCard_item_arrow_img);
		bindCard_item_arrow_img.setVisibility(View.VISIBLE);

		ImageView bindCard_banklogo = (ImageView) footerView
				.findViewById(R.id.bindCard_banklogo);
		bindCard_banklogo.setImageResource(R.drawable.pos_zhifufangshi_add);
		bindCard_banklogo.setVisibility(View.VISIBLE);

		boolean isFooterBtsShow = true;

		// The add-card footer is left off when the addition mode is "NAN" or the page is
		// DialogPayActivity; the same "NAN" mode makes showExitDialog end the flow without
		// offering to add a card.
		if (WelcomeActivity.specifiedAddtionMode != null
				&& WelcomeActivity.specifiedAddtionMode.equals("NAN")) {
			isFooterBtsShow = false;
		}

		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			isFooterBtsShow = false;
		}

		// Attached before refreshCardList sets the adapter below.
		if (isFooterBtsShow) {
			cardListView.addFooterView(footerView);
		}

		// The click listener goes on the footer's root view even when the footer was not added to
		// the list.
		bindCard_item_layout_root.setOnClickListener(this);
		cardListView.setOnItemClickListener(this);
		
		cardListView.setOnItemLongClickListener(this) ;

		// Builds the adapter over the loaded list and, in flows 2, 5 and 4, starts queryCardList.
		refreshCardList();

		if (CommonUtil.checkLogin(SelectBankCardActivity.this,false)
				&& !TextUtils.isEmpty(ByteUtil.userId)) {

			// Java binds && tighter than ||, so the keypad is prepared for flow "1" from any page
			// but DialogPayActivity, or for flows "2", "5" and "4" from any page; flow "2" opened
			// from DialogPayActivity still prepares it.
			if (payFlowType.equals("1")
					&& !pageFrom.equals(DialogPayActivity.class.getSimpleName()) ||
					payFlowType.equals("2") || payFlowType.equals("5")||payFlowType.equals("4")) {
				initSecurityKeypad();
			}

			// Flows 2, 5 and 4 request the card list here as well; refreshCardList above already
			// did so for the same flows, whatever the login state.
			if(payFlowType.equals("2") || payFlowType.equals("5") || payFlowType.equals("4")){
				queryCardList();
			}
		}

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.uptl_return) {// 返回
			handleReturn();
		} else if (id == R.id.uptl_text_btn) {
			// Users with a pay password go to PaySettingActivity; others get a confirm dialog
			// whose callbacks are NoOpCallback and AddCardCallback, in that order.
			if (CommonUtil.hasPayPassword()) {
				Intent intent = new Intent(SelectBankCardActivity.this,
						PaySettingActivity.class);
				startActivity(intent);
			} else {
				CommonUtil
						.showConfirmDialog(
								SelectBankCardActivity.this,
								getResources().getString(
										R.string.ppplugin_real_name_prompt),
								getResources().getString(R.string.ppplugin_no_prompt),
								getResources().getString(
										R.string.ppplugin_yes_prompt), Gravity.CENTER, 30, false,
								new NoOpCallback(this), new AddCardCallback(this));
			}
		} else if (id == R.id.bindCard_item_layout_root) {

			// Without a pay password the intent matches AddCardCallback.onAction:
			// WelcomeActivity's mobile and merchant fields, and statusCode "0005" or "0004" by
			// real-name state. With a pay password, startAddCard passes this screen's own fields
			// instead.
			if (CommonUtil.hasPayPassword()) {
				startAddCard();
			} else {
				Intent intent = new Intent(SelectBankCardActivity.this,
						AddCardActivity.class);
				intent.putExtra("pageFrom", "registerOrRealName");
				intent.putExtra("mobile", WelcomeActivity.mobile);
				intent.putExtra("merchantId", WelcomeActivity.merchantId);
				intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);

				if (CommonUtil.isRealNameDone()) {
					intent.putExtra("statusCode", "0005");
				} else {
					intent.putExtra("statusCode", "0004");
				}

				startActivity(intent);
			}

		} else if (id == R.id.posplugin_forget_pwd_prompt) {

			Intent intent = new Intent(this, AddCardActivity.class);
			intent.putExtra("pageFrom", "forgetPwd");
			startActivity(intent);

		}else if (id == R.id.ppplugin_update_cardlist) {

			// Request code 1 makes onActivityResult send the returned keyId and keyData to
			// sendCardVerifyRequest; the extra asks the password screen for no forget-password
			// button.
			Intent intent = new Intent(SelectBankCardActivity.this, ActivityInputPayPassword.class);
			intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
			intent.putExtra("display_forget_password_button", false);
			
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press goes through handleReturn and is consumed, so the default back handling
		// never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handleReturn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decides how leaving the screen hands back a card: to DialogInputPwdActivity as an activity
	 * result, to DialogPayActivity by just finishing, to DialogQuickPayActivity by restarting it,
	 * and on other pages through CommonUtil.finishFlow.
	 */
	public final void handleReturn() {
		if (pageFrom.equals(DialogInputPwdActivity.class.getSimpleName())) {

			// An empty list leaves nothing to fall back to, so the exit dialog is shown instead of
			// a result.
			int cardsize = cards.size();

			if (cardsize <= 0) {
				showExitDialog(SelectBankCardActivity.this);
				return;
			}

			// containsCard also returns true for a blank cardNum, so a caller that sent no card
			// gets an OK result without card extras.
			Boolean contains = containsCard(cardNum,cards);

			if (!contains) {

				// Fallback when the previous card is gone: index 0, unless its medium is "9", then
				// index 1. Example: cards [balance "9", debit] with a stale cardNum give the debit
				// card; a list holding only the "9" entry shows the exit dialog.
				String firstCardPaymentMedium = cards.get(
						DEFAULT_INDEX).paymentMedium;

				// 首张为账户余额时选下一张
				int selectIndex = DEFAULT_INDEX + 1;

				if (TextUtils.isEmpty(firstCardPaymentMedium)
						|| !firstCardPaymentMedium.equals("9")) {
					selectIndex = DEFAULT_INDEX;
				} else {
					if (1 == cardsize) {
						showExitDialog(SelectBankCardActivity.this);
						return;
					}
				}

				// buildPayInfo may also persist or cache this choice, depending on flow and page.
				defaultPayInfo = buildPayInfo(cards.get(selectIndex));

				Intent intent = new Intent();
				intent.putExtra("paymentMedium", defaultPayInfo.paymentMedium);

				//是否带出账户余额
				if("9".equals(defaultPayInfo.paymentMedium)){
					// The balance travels only with a medium "9" choice.
					intent.putExtra("accBalance",accBalance);
				}

				intent.putExtra("cardNum", defaultPayInfo.cardNum);
				intent.putExtra("cardType", defaultPayInfo.cardType);
				intent.putExtra("bankName", defaultPayInfo.bankName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {

				// OK with no data: the caller's card is still listed, so no replacement is sent.
				setResult(Activity.RESULT_OK, null);
				finish();
			}

			return;
		}

		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			finish();
			return;
		}

		// Precedence: flow "2" or "5" coming from DialogQuickPayActivity, or flow "4" from any
		// page.
		if (((payFlowType.equals("2") || payFlowType.equals("5")) && pageFrom.equals(DialogQuickPayActivity.class.getSimpleName()))
				|| payFlowType.equals("4")) {

			Intent quickIntent = new Intent(SelectBankCardActivity.this,
					DialogQuickPayActivity.class);
			// The bundle rebuilds DialogQuickPayActivity's order arguments from WelcomeActivity
			// statics plus orderId; unlike the bundle in onItemClick it carries no reOrderFlag.
			Bundle bundle = new Bundle();
			bundle.putString("amount", WelcomeActivity.amount);
			bundle.putString("merchantId", WelcomeActivity.merchantId);
			bundle.putString("merOrderId", WelcomeActivity.merOrderId);
			bundle.putString("merchantUserId", WelcomeActivity.merchantUserId);
			bundle.putString("notifyUrl", WelcomeActivity.notifyUrl);

			bundle.putString("sign", WelcomeActivity.sign);
			bundle.putString("orderId", orderId);

			quickIntent.putExtra("extra_args", bundle);

			// With CLEAR_TOP, if DialogQuickPayActivity is already in the task, the activities
			// above it are closed instead of stacking a new copy.
			quickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			int cardsize = cards.size();

			if (cardsize <= 0) {
				showExitDialog(SelectBankCardActivity.this);
				return;
			}
			Boolean contains = containsCard(cardNum,cards);

			// A still-listed card adds no card extras; only a replacement, chosen by the same rule
			// as the DialogInputPwdActivity branch, is sent.
			if (contains) {

			} else {

				String firstCardPaymentMedium = cards.get(
						DEFAULT_INDEX).paymentMedium;

				// 首张为账户余额时选下一张
				int selectIndex = DEFAULT_INDEX + 1;

				if (TextUtils.isEmpty(firstCardPaymentMedium)
						|| !firstCardPaymentMedium.equals("9")) {
					selectIndex = DEFAULT_INDEX;
				} else {
					if (1 == cardsize) {
						showExitDialog(SelectBankCardActivity.this);
						return;
					}

					
				}
				
				defaultPayInfo = buildPayInfo(cards.get(selectIndex));
				quickIntent.putExtra("paymentMedium", defaultPayInfo.paymentMedium);
				
				//是否带出账户余额
				if("9".equals(defaultPayInfo.paymentMedium)){
					quickIntent.putExtra("accBalance",accBalance);
				}
				
				quickIntent.putExtra("cardNum", defaultPayInfo.cardNum);
				quickIntent.putExtra("cardType", defaultPayInfo.cardType);
				quickIntent.putExtra("bankName", defaultPayInfo.bankName);
			}

			startActivity(quickIntent);
			finish();
			return;
		}

		CommonUtil.finishFlow(SelectBankCardActivity.this);
	}

	

	/**
	 * Request code 0 comes from startUnbindCardInput and leads to the unbind of pendingRemoveCard;
	 * code 1 comes from the update-list button and leads to verification with the returned keyId.
	 * Both store keyData first, because unbindCard and sendCardVerifyRequest read it from the
	 * field. resultCode isn't checked: any non-null data counts.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		
		if (requestCode == 0 && data != null) {

			keyData = data.getStringExtra("keyData");
			String keyId = data.getStringExtra("keyId");

			unbindCard(pendingRemoveCard);

		} else if (requestCode == 1 && data != null) {

			keyData = data.getStringExtra("keyData");
			String keyId = data.getStringExtra("keyId");
			
			sendCardVerifyRequest(keyId, true);
			
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Row chosen by the latest long press; unbindCard and UnbindResultCallback both read it, so it
	 * must stay set until the unbind answer arrives.
	 */
	public CardItem pendingRemoveCard;

	
	/**
	 * Sends the unbind request for one card with the keyData from the password screen; the user id
	 * comes from shared preferences on the DialogPayActivity page and from ByteUtil elsewhere.
	 */
	private void unbindCard(CardItem bci) {
		UnbindCardRequest unbindCardReq = new UnbindCardRequest();
		String usrsysid = "";

		if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){

			CommonUtil.getSpValue(getApplicationContext(),"accountNo");
			usrsysid = CommonUtil.getSpValue(getApplicationContext(),"usrsysid");

		}else{
			usrsysid = ByteUtil.userId;
		}

		unbindCardReq.userId = usrsysid;
		
		unbindCardReq.bankCode = bci.bankCode;
		unbindCardReq.cardNum = bci.cardNum;
		unbindCardReq.keyData = keyData;
		if (CommonUtil.isBlank(WelcomeActivity.agentMerchantId)) {
			CommonUtil.isBlank(WelcomeActivity.merchantId);
		}
		
		CommonUtil.isBlank(WelcomeActivity.merchantUserId);
		
		RequestSender.send(SelectBankCardActivity.this, unbindCardReq, 3, UnbindCardResponse.class, new UnbindResultCallback(this));
		
	}

	/**
	 * Key data returned by the latest password screen; starts null, so a verification sent before
	 * any password screen returns carries null.
	 */
	public String keyData;
	
	/**
	 * Turns a card row into a DefaultPayInfo stamped with the current time in milliseconds and
	 * records it by flow: flows 2, 5 and 4 publish it as CouponListActivity.lastPayInfo; the
	 * DialogPayActivity page saves a masked JSON copy through PosStore when enough fields are
	 * present; elsewhere it goes to cachedPayInfo when cacheEnabled is set. The object is returned
	 * in every case.
	 */
	public final DefaultPayInfo buildPayInfo(CardItem btc){
		DefaultPayInfo quickPayInfo = new DefaultPayInfo();

		// The DialogPayActivity page always reads shared preferences, whatever cacheEnabled says.
		if (cacheEnabled && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			quickPayInfo.accountNo = ByteUtil.accountNo;
			quickPayInfo.userId = ByteUtil.userId;
			quickPayInfo.mobile = ByteUtil.mobile;
		} else {
			quickPayInfo.accountNo = CommonUtil.getSpValue(
					getApplicationContext(), "accountNo");
			quickPayInfo.userId = CommonUtil.getSpValue(
					getApplicationContext(), "usrsysid");
			quickPayInfo.mobile = CommonUtil.getSpValue(
					getApplicationContext(), "mobile");
		}
		quickPayInfo.bankName = btc.bankName;
		quickPayInfo.cardNum = btc.cardNum;
		quickPayInfo.bankCode = btc.bankCode;
		quickPayInfo.cardType = btc.cardType;
		quickPayInfo.seedSource = btc.seedSource;
		quickPayInfo.expDate = btc.expDate;
		quickPayInfo.savedTime = String.valueOf(System.currentTimeMillis());
		quickPayInfo.obfuscatedId = btc.obfuscatedId;

		quickPayInfo.paymentMedium = btc.paymentMedium;

		// extra1 and extra2 are copied only in these flows.
		if(payFlowType.equals("2") || payFlowType.equals("5") || payFlowType.equals("4")){

			quickPayInfo.extra1 = btc.extra1;
			quickPayInfo.extra2 = btc.extra2;

			CouponListActivity.lastPayInfo = quickPayInfo;
		}else if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
			//save the raw card data to local
			try {
				// Each flag requires non-empty fields and the seed; they differ only in cardType
				// and bankName: isQmf needs neither, isQhb and isOtherMedium need bankName,
				// isCreditCard needs both.
				String seed = CommonUtil.getSeed(quickPayInfo.seedSource);
				
				Boolean isQmf = false;
				Boolean isCreditCard = false;
				Boolean isQhb = false;
				Boolean isOtherMedium = false;
				
				if(!TextUtils.isEmpty(quickPayInfo.accountNo)
						&& !TextUtils.isEmpty(quickPayInfo.userId) 
						&& !TextUtils.isEmpty(quickPayInfo.cardNum)
						&& !TextUtils.isEmpty(quickPayInfo.expDate) 
						&& !TextUtils.isEmpty(seed)
						&& !TextUtils.isEmpty(quickPayInfo.obfuscatedId)
						&& !TextUtils.isEmpty(quickPayInfo.paymentMedium)){
					
					isQmf = true;
				}
				
				if(!TextUtils.isEmpty(quickPayInfo.accountNo)
						&& !TextUtils.isEmpty(quickPayInfo.userId)
						&& !TextUtils.isEmpty(quickPayInfo.cardNum)
						&& !TextUtils.isEmpty(quickPayInfo.expDate)
						&& !TextUtils.isEmpty(quickPayInfo.cardType)
						&& !TextUtils.isEmpty(quickPayInfo.bankName)
						&& !TextUtils.isEmpty(seed) 
						&& !TextUtils.isEmpty(quickPayInfo.obfuscatedId) 
						&& !TextUtils.isEmpty(quickPayInfo.paymentMedium)){
					
					isCreditCard = true;
				}
				
				if(!TextUtils.isEmpty(quickPayInfo.accountNo) 
						&& !TextUtils.isEmpty(quickPayInfo.userId)
						&& !TextUtils.isEmpty(quickPayInfo.cardNum)
						&& !TextUtils.isEmpty(quickPayInfo.expDate)
						&& !TextUtils.isEmpty(quickPayInfo.bankName)
						&& !TextUtils.isEmpty(seed)
						&& !TextUtils.isEmpty(quickPayInfo.obfuscatedId)
						&& !TextUtils.isEmpty(quickPayInfo.paymentMedium)){
					
					isQhb = true;
				}
				
				if(!TextUtils.isEmpty(quickPayInfo.accountNo)
						&& !TextUtils.isEmpty(quickPayInfo.userId) 
						&& !TextUtils.isEmpty(quickPayInfo.cardNum)
						&& !TextUtils.isEmpty(quickPayInfo.expDate)
						&& !TextUtils.isEmpty(quickPayInfo.bankName)
						&& !TextUtils.isEmpty(seed)
						&& !TextUtils.isEmpty(quickPayInfo.obfuscatedId)
						&& !TextUtils.isEmpty(quickPayInfo.paymentMedium)){
					
					isOtherMedium  = true;
				}

				// Saved when medium "9" passes isQmf, "8" or "6" also has a bankName, or any
				// medium passes isCreditCard. Example: medium "9" with empty cardType and bankName
				// but every other field set is saved; medium "8" with an empty bankName is not.
				if ((isQmf &&quickPayInfo.paymentMedium.equals("9"))
						|| (isOtherMedium && quickPayInfo.paymentMedium.equals("8")) 
						|| (isQhb && quickPayInfo.paymentMedium.equals("6"))
						|| (isCreditCard)) {
					
					JSONObject rawcard = new JSONObject();
					rawcard.put("accountNo", quickPayInfo.accountNo);
					rawcard.put("usrsysid", quickPayInfo.userId);
					// Mobile and card number are masked before saving; an empty mobile is stored
					// as an empty string.
					rawcard.put("mobile",TextUtils.isEmpty(quickPayInfo.mobile)?"": CommonUtil.maskMobile(quickPayInfo.mobile));
					rawcard.put("cardType", quickPayInfo.cardType);
					rawcard.put("cardNum", CommonUtil.maskCardNum(quickPayInfo.cardNum));
					rawcard.put("bankCode", quickPayInfo.bankCode);
					rawcard.put("bankName", quickPayInfo.bankName);
					rawcard.put("seed", seed);
					rawcard.put("expDate", quickPayInfo.expDate);
					rawcard.put("savedTime", quickPayInfo.savedTime);
					rawcard.put("obfuscatedId", quickPayInfo.obfuscatedId);
					rawcard.put("paymentMedium", quickPayInfo.paymentMedium);
					
					// Medium "7" goes to saveParkCardPayInfo, every other medium to
					// saveDefaultUserCard.
					if(quickPayInfo.paymentMedium.equals("7")){
						PosStore.saveParkCardPayInfo(getApplicationContext(),
								rawcard.toString());
					}else{
						PosStore.saveDefaultUserCard(getApplicationContext(),
								rawcard.toString());
						
					}
					
				}
			} catch (JSONException e) {
				//ignore
			}
			
			
		} else if (cacheEnabled) {
			cachedPayInfo = quickPayInfo;
		}
		
		return quickPayInfo;
		

	}
	
	/**
	 * Returns true when cardNum is blank or the list is empty, so callers treat those cases as
	 * nothing to replace; otherwise it looks for an exact card number match. Example: cardNum ""
	 * gives true for any list; a number absent from a two-card list gives false.
	 */
	public final Boolean containsCard(String cardNum,ArrayList<CardItem> cardList){
		Boolean contains = false;
		
		if(CommonUtil.isBlank(cardNum) || cardList.size() <=0){
			contains = true;
		}else{
			contains = false;
			for(CardItem card : cardList){
				if(card.cardNum.equals(cardNum)){
					contains = true;
					break;
				}
			}
		}
		
		return contains;
		
	}

	/**
	 * Index of the first row, the first candidate when a fallback card is chosen.
	 */
	public static final int DEFAULT_INDEX = 0;

	// 界面Item Adapter
	public final class BankCardAdapter extends BaseAdapter {

		/**
		 * refreshCardList passes the activity's own cards list here, so changes made to that list
		 * show after notifyDataSetChanged.
		 */
		public Context context;
		public ArrayList<CardItem> cards;

		/**
		 * Keyed by card number; a row whose number is a key shows the coupon label.
		 */
		public HashMap<String, CouponInfo > couponMap;

		public BankCardAdapter(Context context, ArrayList<CardItem> cards) {
			this.context = context;
			this.cards = cards;
		}



		@Override
		public int getCount() {
			// A null or empty list shows no rows.
			if (cards != null && cards.size() > 0) {
				return cards.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag; since a row can arrive carrying another
		 * card's state, the branches below set the visibility, text and colours they depend on.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_bindcard_item, null);
				holder = new ViewHolder();
				holder.bankLogo = (ImageView) convertView
						.findViewById(R.id.bindCard_banklogo);
				holder.cardNameView = (TextView) convertView
						.findViewById(R.id.bindCard_name_and_cardtype_tv);
				holder.cardTailView = (TextView) convertView
						.findViewById(R.id.bindCard_tail_text);
				holder.balanceLayout = (LinearLayout)convertView
						.findViewById(R.id.bindCard_balance_able_lay);
				holder.balanceView =(TextView)convertView
						.findViewById(R.id.bindCard_balance_able);

				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.bindCard_item_arrow_img);

				holder.couponView = (TextView) convertView
						.findViewById(R.id.bindCard_coupon_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String support_paymentMedium = cards.get(position).paymentMedium;
			String supportCardType = cards.get(position).cardType;
			
			// Bank name passed through CommonUtil.truncate with 4 for display and the logo lookup;
			// medium "6" rows redo it with 6.
			String supportBankName = CommonUtil.truncate(cards.get(position).bankName,4);
			String supportCardName = supportBankName;

			// Medium "9" is the balance row: fixed icon and label, with balance text and colour
			// chosen per flow below.
			if (!TextUtils.isEmpty(support_paymentMedium)
					&& support_paymentMedium.equals("9")) {
				holder.bankLogo.setVisibility(View.VISIBLE);
				holder.bankLogo.setImageResource(R.drawable.qmf_icon);
				holder.cardNameView.setText(context.getResources().getString(R.string.ppplugin_accountpay_prompt));

				boolean isCanCoupon = false;

				// The balance is checked against the order amount in flows 2, 5 and 4, or when
				// opened from DialogQuickPayActivity.
				if(payFlowType.equals("2") || payFlowType.equals("5") || pageFrom.equals(DialogQuickPayActivity.class.getSimpleName()) || payFlowType.equals("4")){
					isCanCoupon = true;
				}

				if(isCanCoupon && !CommonUtil.isBlank(accBalance) ){

					// Both accBalance and WelcomeActivity.amount must be numeric text here, or
					// BigDecimal throws.
					final BigDecimal accBalanceB = new BigDecimal(accBalance);

					String formatedBalance;

					formatedBalance = "(¥" + CommonUtil.formatAmount(accBalance, 1) + ")";

					holder.cardTailView.setText(formatedBalance);

					// compareTo gives -1 when the balance is below the amount: balance "5.00"
					// against amount "10.00" greys the row and shows balanceLayout.
					if(accBalanceB.compareTo(new BigDecimal(WelcomeActivity.amount)) == -1){//余额不足

						holder.cardNameView.setTextColor(getResources().getColor(R.color.gray));
						holder.cardTailView.setTextColor(getResources().getColor(R.color.gray));
						
						holder.balanceLayout.setVisibility(View.VISIBLE);
					}else{

						holder.cardNameView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.cardTailView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						
						holder.balanceLayout.setVisibility(View.GONE);

					}

					if (couponMap != null
							&& couponMap.containsKey(cards.get(position).cardNum)) {
						// The coupon label shows only when couponMap holds this row's card number;
						// otherwise it is hidden.
						String formatedCouponAmt =  CommonUtil.formatAmount(null, 1);

						holder.couponView.setText("优惠" + formatedCouponAmt + "元");
						holder.couponView.setVisibility(View.VISIBLE);
					} else {

						holder.couponView.setVisibility(View.GONE);

					}

				}else if(!CommonUtil.isBlank(accBalance) && payFlowType.equals("1")){
					// Flow "1" greys the row when the balance is zero or negative: compareTo(0) !=
					// 1 holds for "0" and "-1.50" but not for "0.01".
					BigDecimal accBalanceB = new BigDecimal(accBalance);

					String formatedBalance = "(¥" + CommonUtil.formatAmount(accBalance, 1) + ")";

					holder.cardTailView.setText(formatedBalance);
					
					if(accBalanceB.compareTo(new BigDecimal("0")) != 1){
						holder.cardNameView.setTextColor(getResources().getColor(R.color.gray));
						holder.cardTailView.setTextColor(getResources().getColor(R.color.gray));
						
						holder.balanceLayout.setVisibility(View.VISIBLE);
					}else{
						holder.cardNameView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.cardTailView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						
						holder.balanceLayout.setVisibility(View.GONE);
					}

				}else if(!pageFrom.equals(DialogPayActivity.class.getSimpleName()) && !TextUtils.isEmpty(accBalance)){

					// Other pages except DialogPayActivity show the balance without changing
					// colours.
					String formatedBalance = "(¥" + CommonUtil.formatAmount(accBalance, 1) + ")";
					holder.cardTailView.setText(formatedBalance);

				}else{

					// Remaining cases clear the tail, so a recycled row shows no old balance.
					holder.cardTailView.setText("");

				}

			} else {
				// Non-balance rows start from the normal colour; the selection mark below may
				// change it.
				holder.cardNameView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
				holder.cardTailView.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
				
				// Medium "7": no logo, and the bank name plus the masked card number in brackets
				// when the mask isn't blank.
				if (!TextUtils.isEmpty(support_paymentMedium) && "7".equals(support_paymentMedium)) {
					holder.bankLogo.setVisibility(View.GONE);
					holder.balanceLayout.setVisibility(View.GONE);
					
					String formatedCardNum = "";
					if (!CommonUtil.isBlank(CommonUtil.maskCardNum(cards.get(position).cardNum))) {
						formatedCardNum = "(" + CommonUtil.maskCardNum(cards.get(position).cardNum)
								+ ")";
					}
					holder.cardNameView.setText(supportBankName + formatedCardNum);
				} else if (!TextUtils.isEmpty(support_paymentMedium)
						&& "8".equals(support_paymentMedium)) {
					
					// 全民花，显示Logo
					
					if(supportBankName.indexOf("全民花") != -1){
						// Medium "8" rows show the special logo only when the bank name contains
						// the fixed text checked above.
						holder.bankLogo.setVisibility(View.VISIBLE);
						holder.bankLogo.setImageResource(R.drawable.bankimg_quanminhua);
					}else{
						holder.bankLogo.setVisibility(View.GONE);
					}
					holder.balanceLayout.setVisibility(View.GONE);
					holder.cardNameView.setText(supportBankName);
				} else if (!TextUtils.isEmpty(support_paymentMedium)
						&& "6".equals(support_paymentMedium)) {
					holder.bankLogo.setVisibility(View.GONE);
					holder.balanceLayout.setVisibility(View.GONE);
					
					// Medium "6" rows truncate with 6 instead of 4.
					supportBankName = CommonUtil.truncate(cards.get(position).bankName, 6);
					
					String formatedCardNum = "";
					if (!CommonUtil.isBlank(CommonUtil.maskCardNum(cards.get(position).cardNum))) {
						formatedCardNum = "(" + CommonUtil.maskCardNum(cards.get(position).cardNum)
								+ ")";
					}
					holder.cardNameView.setText(supportBankName + formatedCardNum);

				} else {
					// 银行Logo
					holder.bankLogo.setVisibility(View.VISIBLE);
					// Logo looked up by bank name, or the default logo when the name is empty.
					holder.bankLogo.setImageResource(TextUtils
							.isEmpty(supportCardName)?R.drawable.bank_logo_default:CommonUtil.getBankLogoRes(supportCardName));
					holder.balanceLayout.setVisibility(View.GONE);
					
					String formatedCardNum = "";
					if (!CommonUtil.isBlank(CommonUtil.maskCardNum(cards.get(position).cardNum))) {
						formatedCardNum = "(" + CommonUtil.maskCardNum(cards.get(position).cardNum)
								+ ")";
					}
					
					// Type "1" or "c" gets the credit label, "0" or "d" the debit label, letters
					// in either case; type "8" gets a fixed suffix.
					if (supportCardType.equals("1") || supportCardType.equalsIgnoreCase("c")) {
						holder.cardNameView.setText(supportBankName
								+ context.getResources().getString(R.string.ppplugin_add_card_supportcard_credit)
								+ formatedCardNum);
					} else if (supportCardType.equals("0") || supportCardType.equalsIgnoreCase("d")) {
						holder.cardNameView.setText(supportBankName
								+ context.getResources().getString(R.string.ppplugin_add_card_supportcard_debit)
								+ formatedCardNum);
					} else if (supportCardType.equals("8")) { // 全民花
						
						holder.cardNameView.setText(supportBankName + "全民花" + formatedCardNum);
					}
					
					if (couponMap != null
							&& couponMap.containsKey(cards.get(position).cardNum)) {
						String formatedCouponAmt = CommonUtil.formatAmount(null, 1);
						
						holder.couponView.setText("优惠" + formatedCouponAmt + "元");
						
						holder.couponView.setVisibility(View.VISIBLE);
					} else {
						holder.couponView.setVisibility(View.GONE);
					}
					
				}
				
				// The tail text is cleared for every non-balance row.
				holder.cardTailView.setText("");
				
			}

			// A row is marked selected when its medium equals the activity's paymentMedium;
			// non-balance rows must also match cardNum, while the "9" row needs only the medium.
			// Example: paymentMedium "9" marks the balance row whatever cardNum holds.
			if (!TextUtils.isEmpty(support_paymentMedium)
					&& support_paymentMedium.equals(paymentMedium)) {

				if (!support_paymentMedium.equals("9")
						&& cards.get(position).cardNum.equals(cardNum)) {
					holder.arrowView
							.setImageResource(R.drawable.pos_zhifufangshi_choice);
					holder.arrowView.setVisibility(View.VISIBLE);
					
					holder.cardNameView.setTextColor(getResources().getColor(R.color.btn_text_red));

				} else if (support_paymentMedium.equals("9")) {
					holder.arrowView
							.setImageResource(R.drawable.pos_zhifufangshi_choice);
					holder.arrowView.setVisibility(View.VISIBLE);
					holder.cardNameView.setTextColor(getResources().getColor(R.color.btn_text_red));
					holder.cardTailView.setTextColor(getResources().getColor(R.color.btn_text_red));

				} else {
					holder.arrowView.setVisibility(View.GONE);
					holder.cardNameView.setTextColor(getResources().getColor(R.color.black_282626));
				}
			} else {
				holder.arrowView.setVisibility(View.GONE);
				holder.cardNameView.setTextColor(getResources().getColor(R.color.black_282626));
				holder.cardTailView.setTextColor(getResources().getColor(R.color.black_282626));
			}
			
			return convertView;
		}
	}

	/**
	 * Child views of one row, kept as the row's tag so a recycled row skips findViewById.
	 */
	public final class ViewHolder {

		public ImageView bankLogo;
		public TextView cardNameView;
		public TextView cardTailView;
		public LinearLayout balanceLayout;
		public TextView balanceView;
		public ImageView arrowView;
		public TextView couponView;

	}

	/**
	 * Handles a tap in order: flow-specific refusals, buildPayInfo, then the first matching route
	 * among a result for DialogInputPwdActivity, the pay-password screen, ActivitySelectInstall,
	 * DialogQuickPayActivity, finishing for DialogPayActivity, and DisplayViewPayActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		if (payFlowType.equals("1")
				&& !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			final CardItem btc = cards.get(position);

			String merchant_id = WelcomeActivity.merchantId.trim();
			// This local shadows the paymentMedium field; the field isn't read by this check.
			String paymentMedium = btc.paymentMedium.trim();
			boolean mIsQmfIdRealNamed = CommonUtil.qmfEnabled;

			String authLevel = ByteUtil.authLevel;
			// With the double negatives removed the test is: merchant id equals "000000000000000",
			// the row's medium is "9", and authLevel isn't "11"; then a real-name dialog opens and
			// the tap is dropped.
			if (!(TextUtils.isEmpty(merchant_id) || !merchant_id
					.equals("000000000000000"))
					&& !(TextUtils.isEmpty(paymentMedium) || !"9"
							.equals(paymentMedium))
					&& (!"11".equals(authLevel))) {
				CommonUtil
						.showConfirmDialog(
								SelectBankCardActivity.this,
								getResources()
										.getString(
												R.string.ppplugin_qmf_idcard_realname_title),
								getResources().getString(R.string.return_qmf),
								getResources().getString(R.string.cancel), Gravity.CENTER, 0,
								false, new DialogCallback() {

									@Override
									public void onAction() {
										CommonUtil
												.openRealNameAuth(SelectBankCardActivity.this);

									}
								}, null);
				return;
			}

		}
		
		
		// Flows 2, 5 and 4 ignore a tap on the balance row when ByteUtil.balance is blank or below
		// the order amount; this check reads ByteUtil.balance, not accBalance. Example: balance
		// "3" against amount "3" compares as 0 and the tap goes on.
		if(payFlowType.equals("2") || payFlowType.equals("5") || payFlowType.equals("4") ){
			CardItem btc = cards.get(position);
			if(!TextUtils.isEmpty(btc.paymentMedium) && btc.paymentMedium.equals("9")){

				if(CommonUtil.isBlank(ByteUtil.balance)) {
					return;
				}
				
				final BigDecimal accBalanceB = new BigDecimal(ByteUtil.balance);

				if(accBalanceB.compareTo(new BigDecimal(WelcomeActivity.amount)) == -1){//余额不足
				 return;
				}

			}
		}

		// Flow "1", logged in, not from DialogPayActivity: the balance row is ignored when
		// accBalance is zero or negative.
		if(payFlowType.equals("1") && CommonUtil.checkLogin(SelectBankCardActivity.this,false)
				&& !TextUtils.isEmpty(ByteUtil.userId) && !pageFrom.equals(DialogPayActivity.class.getSimpleName())){

			CardItem btc = cards.get(position);
			if(!TextUtils.isEmpty(btc.paymentMedium) && btc.paymentMedium.equals("9")){

				if(!CommonUtil.isBlank(accBalance)){

					if(!CommonUtil.isBlank(accBalance)){
						BigDecimal accBalanceB = new BigDecimal(accBalance);

						if(accBalanceB.compareTo(new BigDecimal("0")) != 1){

							return;
						}
					}
				}
			}
		}
		
		//选中后处理item
		
		defaultPayInfo = buildPayInfo(cards.get(position));

		
		// The DialogInputPwdActivity caller gets the choice as a result; unlike handleReturn this
		// also carries bankCode.
		if(pageFrom.equals(DialogInputPwdActivity.class.getSimpleName())){

			Intent intent = new Intent();
			intent.putExtra("paymentMedium", defaultPayInfo.paymentMedium);

			//是否带出账户余额
			if("9".equals(defaultPayInfo.paymentMedium)){
				intent.putExtra("accBalance",accBalance);
			}

			intent.putExtra("cardNum", defaultPayInfo.cardNum);
			intent.putExtra("cardType", defaultPayInfo.cardType);
			intent.putExtra("bankName", defaultPayInfo.bankName);
			intent.putExtra("bankCode", defaultPayInfo.bankCode);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}

		//是否需要输入支付密码
		if (CommonUtil.checkLogin(SelectBankCardActivity.this,false) && !pageFrom.equals(DialogPayActivity.class.getSimpleName())  && !pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())
				&& verifyState == 0) {

			// Logged-in users not yet verified confirm the choice on DialogInputPwdActivity; the
			// selection is recorded first, and this screen finishes.
			selectedCardNum = defaultPayInfo.cardNum;
			paymentMedium = defaultPayInfo.paymentMedium;
			
			Intent intent = new Intent(SelectBankCardActivity.this,
					DialogInputPwdActivity.class);
			
			intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
			// The balance passed on is ByteUtil.balance, not accBalance.
			intent.putExtra("accBalance", ByteUtil.balance);
			intent.putExtra("paymentMedium", defaultPayInfo.paymentMedium);
			intent.putExtra("cardNum", defaultPayInfo.cardNum);
			intent.putExtra("mobile",defaultPayInfo.mobile);
			intent.putExtra("bankName", defaultPayInfo.bankName);

			intent.putExtra("cardType", defaultPayInfo.cardType);
			
			startActivity(intent);
			finish();

			return;

		
		}
		
		// Medium "8" with bank code "9902", coming from DialogQuickPayActivity, opens
		// ActivitySelectInstall and leaves this screen open.
		if(defaultPayInfo.paymentMedium.trim().equals("8") && defaultPayInfo.bankCode.trim().equals("9902") && pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())){

			Intent intent = new Intent(getApplicationContext(), ActivitySelectInstall.class);
			intent.putExtra("merchantId",merchantId);
			startActivity(intent);

			return;
		}
		
		
		// Precedence: flow "2" from any page, or flow "5" or "4" from DialogQuickPayActivity.
		// Example: flow "2" with an empty pageFrom still goes to DialogQuickPayActivity.
		if(payFlowType.equals("2") || payFlowType.equals("5") && pageFrom.equals(DialogQuickPayActivity.class.getSimpleName()) || payFlowType.equals("4") && pageFrom.equals(DialogQuickPayActivity.class.getSimpleName()) ){
			
			//跳转至聚合支付
			Intent quickIntent = new Intent(SelectBankCardActivity.this,
					DialogQuickPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("amount", WelcomeActivity.amount);
			bundle.putString("merchantId", WelcomeActivity.merchantId);
			bundle.putString("merOrderId", WelcomeActivity.merOrderId);
			bundle.putString("merchantUserId", WelcomeActivity.merchantUserId);
			bundle.putString("notifyUrl", WelcomeActivity.notifyUrl);

			bundle.putString("sign", WelcomeActivity.sign);
			bundle.putString("orderId", orderId);

			// reOrderFlag "1" is set only here, not in handleReturn's bundle.
			bundle.putString("reOrderFlag", "1");

			quickIntent.putExtra("extra_args", bundle);

			quickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(quickIntent);
			finish();
			
			return;
		}
		
		
		// The DialogPayActivity page only finishes; buildPayInfo above already saved the choice
		// through PosStore when its fields were complete.
		if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
			finish();
			return;
		}

		Intent intent = new Intent();
		
		// statusMachineValue is added only when verifyState is 1, taken from StatusCode 20 or 18
		// by CommonUtil.isQuickPayEnabled.
		int statusMachineValue = 0;
		if(verifyState == 1){
			if(CommonUtil.isQuickPayEnabled(getApplicationContext())){//已开通云闪付
				statusMachineValue = new StatusCode(20).code;
			}else{
				statusMachineValue = new StatusCode(18).code;
			}
			
			intent.putExtra("statusMachineValue", statusMachineValue);

		}
		

		intent.putExtra("DefaultPayInfo", defaultPayInfo);
		intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
		// The cardNum extra comes from selectedCardNum; the chosen card itself travels in the
		// DefaultPayInfo extra.
		intent.putExtra("cardNum", selectedCardNum);
		intent.setClass(SelectBankCardActivity.this, DisplayViewPayActivity.class);

		// This screen stays open after starting DisplayViewPayActivity.
		startActivity(intent);
		
	}
	
	/**
	 * With addition mode "NAN" the flow ends at once; otherwise a two-button dialog runs
	 * AppContext.finishActivities as its first callback and startAddCard as its second.
	 */
	public final void showExitDialog(Context context) {

		if(WelcomeActivity.specifiedAddtionMode != null && WelcomeActivity.specifiedAddtionMode.equals("NAN")){
			CommonUtil.finishFlow(SelectBankCardActivity.this);

			return;
		}


		CommonUtil.showDoubleButtonDialog(context,

				context.getResources().getString(R.string.ppplugin_if_giveup_app_or_bindcard_prompt),
				context.getResources().getString(R.string.exit),
				context.getResources().getString(R.string.ppplugin_bindcard_add_prompt),

				getResources().getColor(R.color.bg_red), getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 30, false,

				new DialogCallback() {

					@Override
					public void onAction() {

						AppContext.getInstance().finishActivities();

					}
				}, new DialogCallback() {

					@Override
					public void onAction() {// 添加卡

						startAddCard();

					}
				});
	}
	
	/** 发送卡验证请求 **/
	public final void sendCardVerifyRequest(String cardId,final Boolean hasPayPwd){
		// The user id comes from shared preferences on the DialogPayActivity page and from
		// ByteUtil elsewhere; keyId is the id passed in, null when called from initSecurityKeypad.
		// keyData must be stored before the call, as it is read from the field.
		SendVerifyRequest sendVerifyRequest = new SendVerifyRequest();
		String usrsysid = "";

		if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
			CommonUtil.getSpValue(getApplicationContext(),
					"accountNo");
			usrsysid = CommonUtil.getSpValue(getApplicationContext(),
					"usrsysid");

		}else{
			usrsysid = ByteUtil.userId;
		}
		
		sendVerifyRequest.userId = usrsysid;
		sendVerifyRequest.keyId = cardId;
		sendVerifyRequest.keyData = keyData;
		
		CommonUtil.isBlank(WelcomeActivity.merchantId);
		
		if(!payFlowType.equals("2") && !payFlowType.equals("5")){
			payFlowType.equals("4");
		}
		
		if(!hasPayPwd){
			CommonUtil.isBlank(WelcomeActivity.specifiedPaymentMedium);
		}
		
		// 创建请求消息对象
		RequestSender.send(SelectBankCardActivity.this, sendVerifyRequest, 3, SendVerifyResponse.class, new BaseCallback(){

			@Override
			public void onStart(Context context) {
				super.onStart(context);
				// verifyState is 0 while the request runs; only onSuccess sets it to 1, and
				// onError leaves it at 0. After a successful verification, onItemClick skips the
				// password-entry step.
				verifyState = 0;
			}

			@Override
			public void onSuccess(Context context, ParcelableModel result) {
				SendVerifyResponse sendVerifyResult = (SendVerifyResponse) result;
				
				if(!TextUtils.isEmpty(null)){
					throw null;
				}
				
				verifyState = 1;
				
				PayDialogUtils.showMessage(context, null);
				
			}
			
			@Override
			public void onError(Context context, String errorCode,
							   String errorMessage, ParcelableModel response){
				
				PayDialogUtils.showMessage(context, errorMessage);
				verifyState = 0;
			}

		});
		
	}

	/**
	 * Chooses the card source: flows 2, 5 and 4 call CommonUtil.getCardList with no records; when
	 * the static CouponListActivity.cardRecords are null or the page is DialogPayActivity,
	 * CommonUtil.getLocalCardList is used; otherwise the static records go through getCardList. It
	 * replaces the cards field, so an adapter holding the old list must be rebuilt, as
	 * refreshCardList does.
	 */
	public final void loadCardList() {
		ArrayList<CardItem> cardRecords;
		if(payFlowType.equals("2") || payFlowType.equals("5") || payFlowType.equals("4")){
			cardRecords = null;
			cards = CommonUtil.getCardList(SelectBankCardActivity.this, cardRecords,WelcomeActivity.specifiedPaymentMedium );

		}else if (CouponListActivity.cardRecords == null
				|| pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			if(!pageFrom.equals(DialogPayActivity.class.getSimpleName()) && 
					CouponListActivity.cardRecords != null){
				cardRecords = CouponListActivity.cardRecords;
				cards = CommonUtil.getCardList(SelectBankCardActivity.this, cardRecords,WelcomeActivity.specifiedPaymentMedium );
			}else{
				cards = CommonUtil.getLocalCardList(SelectBankCardActivity.this);
				
			}

		} else {
			cardRecords = CouponListActivity.cardRecords;
			cards = CommonUtil.getCardList(SelectBankCardActivity.this, cardRecords,WelcomeActivity.specifiedPaymentMedium );
		}

	}

	/**
	 * Reloads the list, builds a new adapter over it, and refetches for flows 2, 5 and 4. On the
	 * DialogPayActivity page it first sets verifyState to 1 and shows the update button only for a
	 * logged-in user with saved default pay info.
	 */
	public final void refreshCardList() {

		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {

			verifyState = 1;
			
			DefaultPayInfo localPayInfo = CommonUtil.getDefaultPayInfo(getApplicationContext());

			if(localPayInfo != null && CommonUtil.checkLogin(SelectBankCardActivity.this, false)){
				updateCardListButton.setVisibility(View.VISIBLE);
				
				// The update button is hidden again when exactly one local card exists and the
				// saved default has medium "8" and bank code "9901".
				if(1 == CommonUtil.getLocalCardList(SelectBankCardActivity.this).size()
						&& !TextUtils.isEmpty(localPayInfo.paymentMedium) && "8".equals(localPayInfo.paymentMedium)
						&& !TextUtils.isEmpty(localPayInfo.bankCode) && "9901".equals(localPayInfo.bankCode)){
					updateCardListButton.setVisibility(View.GONE);
				}
			}
		}
		

		loadCardList();
		
		cardListLayout.setVisibility(View.VISIBLE);
		
		// size() >= 0 holds for any list, so every non-null list, empty ones included, gets a new
		// adapter.
		if (cards != null && cards.size() >= 0) {
			
			adapter = new BankCardAdapter(SelectBankCardActivity.this, cards);
			adapter.notifyDataSetChanged();
			cardListView.setAdapter(adapter);

		} else {
			// With a null list, an adapter is set only when the static records are non-empty, a
			// specified medium is set and the page isn't DialogPayActivity; getCount reports 0 for
			// its null list.
			if (CouponListActivity.cardRecords == null || 
					CommonUtil.isBlank(WelcomeActivity.specifiedPaymentMedium)){
				
			} else if(CouponListActivity.cardRecords.size() > 0 && !pageFrom.equals(DialogPayActivity.class.getSimpleName())){
				
				adapter = new BankCardAdapter(SelectBankCardActivity.this, cards);
				adapter.notifyDataSetChanged();
				cardListView.setAdapter(adapter);
				
			} 
		}
		
		//查询银行卡聚合营销列表
		if(payFlowType.equals("2") || payFlowType.equals("5") || payFlowType.equals("4") ){
			queryCardList();
		}
		
	}

	/**
	 *	查询银行卡列表接口
	 */
	public final void queryCardList(){

			// On success with a non-null cardList, clears and refills the existing cards list in
			// place so the current adapter shows it after notifyDataSetChanged; this relies on
			// cards and adapter already set by refreshCardList. On error the list stays as it was.
			QueryCardListRequest request = new QueryCardListRequest();

			CommonUtil.isBlank(WelcomeActivity.merchantId);
			CommonUtil.isBlank(WelcomeActivity.agentMerchantId);


			// 创建请求消息对象
			RequestSender.send(SelectBankCardActivity.this, request, 3, QueryCardListResult.class,true,
					new BaseCallback() {

				@Override
				public void onStart(Context context) {
					// The loading dialog is dismissed at start, on success and on error alike.
					PayDialogUtils.dismissLoadingDialog();
				}

				@Override
				public void onSuccess(Context context, ParcelableModel result) {

					PayDialogUtils.dismissLoadingDialog();

					QueryCardListResult response = (QueryCardListResult) result;

					if(response.cardList != null){
						cards.clear();
						cards.addAll(CommonUtil.getCardList(context, response.cardList, WelcomeActivity.specifiedPaymentMedium));
						adapter.notifyDataSetChanged();
					}

					PayDialogUtils.showMessage(context, null);

				}

				@Override
				public void onError(Context context, String errorCode, String errorMessage, ParcelableModel response) {

					PayDialogUtils.dismissLoadingDialog();

				}

			});

	}
	
	/**
	 *	跳转添加银行卡
	 */
	public final void startAddCard(){
		// Uses this screen's own mobile and merchant fields from its intent, not the
		// WelcomeActivity statics used by the path without a pay password.
		Intent intent = new Intent(SelectBankCardActivity.this, AddCardActivity.class);
		intent.putExtra("pageFrom", "bindCard");
		intent.putExtra("mobile", mobile);
		intent.putExtra("merchantId", merchantId);
		intent.putExtra("merchantUserId", merchantUserId);
		startActivity(intent);
	}

	/**
	 * A long press starts the unbind flow: the row goes into pendingRemoveCard and a confirm
	 * dialog runs UnbindCardCallback, whose password screen result reaches unbindCard through
	 * onActivityResult. Returning true on every path consumes the press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			return true;
		}
		
		// The add-card footer is skipped by comparing the view object itself.
		if(footerView != view){

			if(position >=0 && cards != null && cards.size() > 0){

				CardItem item = cards.get(position);

				// Stored before the medium check, so a long press on the balance row still
				// replaces pendingRemoveCard.
				pendingRemoveCard = item;

				// Medium "9" rows can't be unbound; the press is consumed without a dialog.
				if (!TextUtils.isEmpty(item.paymentMedium) && item.paymentMedium.equals("9")) {
					return true;
				}

				CommonUtil.showDoubleButtonDialog(SelectBankCardActivity.this,
						getResources().getString(R.string.ppplugin_remove_bindcard_prompt),
						getResources().getString(R.string.confirm),
						getResources().getString(R.string.cancel),
						getResources().getColor(R.color.color_blue_light_3295E8),getResources().getColor(R.color.color_blue_light_3295E8),
						Gravity.CENTER,  60,false,
						new UnbindCardCallback(SelectBankCardActivity.this),new CancelCallback(SelectBankCardActivity.this));

			}
		}

		return true;
	}

	/**
	 * Callable with just the activity, as UnbindCardCallback and StartPasswordRunnable do; request
	 * code 0 makes onActivityResult send the unbind for pendingRemoveCard.
	 */
	public static void startUnbindCardInput(SelectBankCardActivity activity) {
		Intent intent = new Intent(activity,ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
		intent.putExtra("keyUnbindCard", true);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Created on the thread that builds the activity, normally the main thread, so posted
	 * runnables run there; UnbindResultCallback uses it for the delayed retry, and handleMessage
	 * does nothing.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
}
