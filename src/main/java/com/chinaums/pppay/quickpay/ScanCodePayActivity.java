/*
 * Runs the start of a quick payment from the caller's "extra_args" bundle. onCreate checks the
 * required keys, copies them into static fields (mirrored onto WelcomeActivity) and, when online,
 * calls startPayRequest. That method sends an init request and, if it returns a session id, a
 * query request built from the same static fields. Screen changes go through navigateTo, which
 * holds them until handler message 1111 arrives 2000 ms after onCreate. Errors go back through
 * setResult or ResultNotifier depending on payMode. Being offline shows a settings dialog, and
 * onResume retries after the user comes back from settings.
 */
package com.chinaums.pppay.quickpay;

import lib.pay.core.remote.ResultNotifier;
import app.payment.PosStore;
import plugin.pay.core.data.PayCache;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.DialogInputPwdActivity;
import com.chinaums.pppay.IdentityVerifyActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.SetPasswordActivity;
import com.chinaums.pppay.WelcomeActivity;

import pay.ui.CouponListActivity;
import app.env.AppContext;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.InitRequest;
import plugin.pay.core.net.message.InitResponse;
import plugin.pay.core.net.message.QueryRequest;
import plugin.pay.core.net.message.QueryResponse;
import plugin.pay.core.net.message.VerifyRequest;
import plugin.pay.core.net.message.VerifyResponse;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;
import sdk.pay.core.common.CommonUtil;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快捷支付启动页面
 * 快捷支付使用该Activity启动,控制用户到哪一个子页面的流转顺序
 */
public class ScanCodePayActivity extends CouponListActivity {
    /**
     * Static card details read by navigateTo when it opens the password dialog in mode "1", so it
     * must be non-null before that call.
     */
    public static sdk.pay.core.model.CardInfo cardInfo;

	
	
	/**
	 * Bundle.getString returns null when the key is absent, so this can be null even though it
	 * starts as "".
	 */
	public String appendMemo = "";
	public String bundleName;
	public String callerAppName;
	/**
	 * Set just before system settings opens; onResume reads and clears it to decide whether to
	 * retry the requests.
	 */
	public boolean returningFromSettings = false;
	/**
	 * False until message 1111; while false, navigateTo stores its target in the pending fields
	 * instead of starting it.
	 */
	public boolean splashDone = false;
	public boolean pendingNavigation = false;
	public Class<?> pendingActivity;
	public String pendingPageFrom;
	public String pendingStatusCode;
	/**
	 * Static, so one value is shared by every instance; onCreate resets it and copies it to the
	 * matching WelcomeActivity field.
	 */
	public static String signType = "";
	public static String extraParam = "";
	public static String extraValue = "";
	public static String modeParam = "";
	public static String mobile = "";
	public static String merchantId = "";
	public static String agentMerchantId = "";
	public static String merchantUserId = "";
	public static String merOrderId = "";
	public static String amount = "";
	public static String notifyUrl = "";
	public static String sign = "";
	public static String extendField;
	/**
	 * Set to true just before the query request is sent and reset to false in onCreate.
	 */
	public static boolean requesting;
	public Bundle params;
	/**
	 * Cancelled in onDestroy when non-null.
	 */
	public TimerTask timerTask;
	public Timer timer;

	public String orderId;
	/**
	 * One set flag suppresses the handling of exactly one network callback, through
	 * consumeSkipFlag.
	 */
	public static boolean skipResult = false;

	/**
	 * Reads and clears the flag in one step, so a second callback after the first sees false and
	 * is handled normally.
	 */
	public static boolean consumeSkipFlag() {
		if (skipResult) {
			skipResult = false;
			return true;
		}
		return false;
	}

	/**
	 * finish still runs when the remote call throws, so the activity closes either way.
	 */
	public final void callbackAndFinish(Bundle result) {
		try {
			ResultNotifier.notifyResult(result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * In mode "1", a SelectBankCardActivity target opens DialogInputPwdActivity with cardInfo's
	 * fields instead. Mode "1" never finishes this activity after a start; other modes finish it.
	 */
	public final void navigateTo(Class<?> target, String pageFrom, String statusCode) {
		// Only the latest call before the splash ends is kept, because each call overwrites the
		// pending fields.
		if (!splashDone) {
			pendingActivity = target;
			pendingPageFrom = pageFrom;
			pendingStatusCode = statusCode;
			pendingNavigation = true;
			return;
		}
		Intent it = new Intent(this, target);
		if(target == AddCardActivity.class || target == SelectBankCardActivity.class) {
			it.putExtra("pageFrom", pageFrom);
			if(payMode.equals("1") && target == SelectBankCardActivity.class) {
				Intent dialogIntent = new Intent(this, DialogInputPwdActivity.class);
				dialogIntent.putExtra("pageFrom", ScanCodePayActivity.class.getSimpleName());
				dialogIntent.putExtra("accBalance", ByteUtil.accBalance);
				dialogIntent.putExtra("paymentMedium", cardInfo.paymentMedium);
				dialogIntent.putExtra("cardNum", cardInfo.cardNum);
				dialogIntent.putExtra("mobile", cardInfo.mobile);
				dialogIntent.putExtra("bankName", cardInfo.bankName);
				dialogIntent.putExtra("bankCode", cardInfo.bankCode);
				dialogIntent.putExtra("cardType", cardInfo.cardType);
				startActivity(dialogIntent);
				return;
			}
		}
		if (target == SetPasswordActivity.class) {
			it.putExtra("pageFrom", pageFrom);
		}
		if(target == IdentityVerifyActivity.class && payMode.equals("4")){
			it.putExtra("extendField", extendField);
		}
		if (!TextUtils.isEmpty(statusCode)) {
			it.putExtra("statusCode", statusCode);
		}
		it.putExtra("mobile", mobile);
		it.putExtra("merchantId", merchantId);
		it.putExtra("merchantUserId", merchantUserId);
		startActivity(it);
		// The activity stays open in mode "1", so it remains underneath the started page.
		if(payMode.equals("1"))
			return;
		finish();
	}

	/**
	 * Message 1000 restarts the init request. Message 1111 ends the splash wait and replays any
	 * stored navigation.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				startPayRequest();
				break;
			case 1111:
				splashDone = true;
				if (pendingNavigation) {
					pendingNavigation = false;
					// A stored navigation whose page source or status code is null is dropped
					// rather than replayed.
					if (pendingActivity != null && pendingPageFrom != null && pendingStatusCode != null) {
						navigateTo(pendingActivity, pendingPageFrom, pendingStatusCode);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// These are reset before the 2000 ms message is posted, so a navigation that was pending
		// from an earlier instance is not replayed.
		splashDone = false;
		pendingNavigation = false;
		uiHandler.sendEmptyMessageDelayed(1111, 2000);
		// Each static field is cleared on every launch so that values from an earlier payment do
		// not carry over into this one.
		merchantId = "";
		WelcomeActivity.merchantId = merchantId;
		agentMerchantId = "";
		WelcomeActivity.agentMerchantId = agentMerchantId;
		merchantUserId = "";
		WelcomeActivity.merchantUserId = merchantUserId;
		merOrderId = "";
		WelcomeActivity.merOrderId = merOrderId;
		mobile = "";
		WelcomeActivity.mobile = mobile;
		amount = "";
		WelcomeActivity.amount = amount;
		notifyUrl = "";
		WelcomeActivity.notifyUrl = notifyUrl;
		sign = "";
		WelcomeActivity.sign = sign;


		extraParam = "";
		WelcomeActivity.specifiedPaymentMedium = extraParam;
		extraValue = "";
		WelcomeActivity.specifiedAddtionMode = extraValue;

		modeParam = "";
		WelcomeActivity.payMode = modeParam;

		signType = "";
		WelcomeActivity.signType = "";
		params = null;
		// Defaults all four mode fields to "1" until the params bundle supplies "mode".
		payMode = mode = payFlowType = invokeMode = "1";
		// 清空用于存放结果通知的数据
		ByteUtil.userId = "";
		ByteUtil.orderNo = "";
		ByteUtil.payToken = "";
		ByteUtil.sessionId = "";
		ByteUtil.deviceId = "";
		ByteUtil.appVersion = "";
		ByteUtil.channelId = "";
		ByteUtil.signature = "";
		ByteUtil.version = "";
		ByteUtil.appId = "";
		// The balance defaults to "0" rather than "" because navigateTo passes it on as
		// "accBalance".
		ByteUtil.accBalance = "0";
		ByteUtil.language = "";
		ByteUtil.extraData = "";
		requesting = false;
		final Intent intent = getIntent();
		Bundle originData = intent.getBundleExtra("extra_args");
		if (originData != null) {
			Bundle errInfo = new Bundle();
			boolean paramsLegal = true;
			// The whole incoming bundle as text, appended to the error message when the checks
			// fail.
			String exceptionData = CommonUtil.bundleToString(originData);
			// 检查请求信息
			if (!(originData.containsKey("merchantId")
					&& originData.containsKey("merchantUserId")
					&& originData.containsKey("mobile")
					&& originData.containsKey("merOrderId")
					&& originData.containsKey("amount")
					&& originData.containsKey("mode")
					&& originData.containsKey("notifyUrl")
					&& !TextUtils.isEmpty(originData.getString("merchantId"))
					&& !TextUtils.isEmpty(originData.getString("merchantUserId"))
					&& !TextUtils.isEmpty(originData.getString("merOrderId"))
					&& !TextUtils.isEmpty(originData.getString("mobile"))
					&& !TextUtils.isEmpty(originData.getString("amount"))
					&& !TextUtils.isEmpty(originData.getString("mode"))
					&& !TextUtils.isEmpty(originData.getString("sign")))){
				// Reached when any of seven keys is missing (merchantId, merchantUserId, mobile,
				// merOrderId, amount, mode, notifyUrl) or when any of merchantId, merchantUserId,
				// merOrderId, mobile, amount, mode or sign is empty. notifyUrl only has to exist
				// as a key and may be empty.
				errInfo.putString("errCode","2000");
				errInfo.putString("errInfo",this.getResources().getString(R.string.param_fault)+exceptionData);
				paramsLegal = false;
				callbackAndFinish(errInfo);
				return;
			}
			if (paramsLegal) {
				params = originData;
				merchantId = params.getString("merchantId");
				WelcomeActivity.merchantId = merchantId;
				// agentMerchantId is optional and falls back to "" when the key is absent.
				if (params.containsKey("agentMerchantId")) {
					agentMerchantId = params.getString("agentMerchantId");
					WelcomeActivity.agentMerchantId = agentMerchantId;
				}else {
					agentMerchantId = "";
					WelcomeActivity.agentMerchantId = "";
				}
				merchantUserId = params.getString("merchantUserId");
				WelcomeActivity.merchantUserId = merchantUserId;
				merOrderId = params.getString("merOrderId");
				WelcomeActivity.merOrderId = merOrderId;
				mobile = params.getString("mobile");
				WelcomeActivity.mobile = mobile;
				amount = params.getString("amount");
				WelcomeActivity.amount = amount;
				// The default "1" only applies when the key is missing, and the check above
				// already requires a non-empty mode.
				payMode = mode = payFlowType = invokeMode = params.getString("mode","1");
				sign = params.getString("sign");
				WelcomeActivity.sign = sign;
				// signType is optional. Its value later decides whether the query carries a
				// combined merchantParam or separate fields.
				if(params.containsKey("signType"))
				signType = params.getString("signType");
				else
					signType = "";
				WelcomeActivity.signType = signType;

				notifyUrl = params.getString("notifyUrl");
				WelcomeActivity.notifyUrl = notifyUrl;
				
				extraParam = "";
				WelcomeActivity.specifiedPaymentMedium = extraParam;
				extraValue = "";
				WelcomeActivity.specifiedAddtionMode = extraValue;
				appendMemo = params.getString("appendMemo");
				// orderId, extendField, bundleName and callerAppName fall back to "" when absent.
				// extendField is passed on to IdentityVerifyActivity in mode "4".
				orderId = params.containsKey("orderId") ? params.getString("orderId") : "";
				extendField = params.getString("extendField", "");

				bundleName = params.getString("bundleName", "");
				callerAppName = params.getString("callerAppName", "");
			}
		} else {
			// Like the failed-check path this returns, so onCreate does not go on with params
			// null.
			final Bundle errInfo = new Bundle();
			errInfo.putString("errCode","2000");
			errInfo.putString("errInfo",this.getResources().getString(R.string.param_fault));
			callbackAndFinish(errInfo);
			return;
		}

		if (params != null) {
			// The cache is initialised before the args are stored in it.
			PayCache.init();
			PayCache.setArgs(params);
		}

		// When offline, every mode shows the settings dialog and no request is sent.
		if (!CommonUtil.isNetworkAvailable(getApplicationContext(), false)) {
			// Nothing is sent here; a retry happens only through onResume after the user returns
			// from settings.
			showNetworkDialog(this.getResources()
					.getString(R.string.ppplugin_no_network_prompt));
		} else {
			startPayRequest();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(timerTask != null)
			timerTask.cancel();
		if(timer != null)
			timer.cancel();
	}

	/**
	 * The first action sets returningFromSettings before opening system settings, and any
	 * exception from opening them is ignored. The second action releases AppContext.
	 */
	public final void showNetworkDialog(String message) {
		CommonUtil.showDialog(ScanCodePayActivity.this, message, this
				.getResources().getString(R.string.ppplugin_gotoset_network_prompt), this.getResources()
				.getString(R.string.ppplugin_notdeal_network_prompt), Gravity.CENTER, 60, false, new DialogCallback() {
			@Override
			public void onAction() {
				try {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					returningFromSettings = true;
					startActivity(intent); // 打开系统设置界面
				} catch (Exception e) {
				}

			}
		}, new DialogCallback() {
			@Override
			public void onAction() {
				AppContext.getInstance().release();

			}
		});
	}

	/**
	 * Runs two requests in order: init first, then the query once init returns a session id. Each
	 * callback dismisses the loading dialog before checking the skip flag, so a skipped result
	 * still clears the dialog.
	 */
	public final void startPayRequest() {
		PayDialogUtils.showLoading(ScanCodePayActivity.this, getString(R.string.connect_internet_special),
				false);
		final InitRequest initRequest = new InitRequest();
		RequestSender.send(ScanCodePayActivity.this, initRequest, 3,
				InitResponse.class, false, new BaseCallback() {

					@Override
					public void onError(final Context context, String errCode,
							String errInfo, ParcelableModel response) {
						PayDialogUtils.dismissLoadingDialog();
						if (consumeSkipFlag()) return;
						finishWithError("2000", errInfo);
					}

					@Override
					public void onTimeout(Context context) {
						PayDialogUtils.dismissLoadingDialog();
						if (consumeSkipFlag()) return;
						finishWithError("1006", context.getResources().getString(R.string.connect_timeout));
					}

					@Override
					public void onSuccess(final Context context, ParcelableModel response) {
						PayDialogUtils.dismissLoadingDialog();
						if (consumeSkipFlag()) return;
						InitResponse result = (InitResponse) response;
						Objects.requireNonNull(result);
						// The session id is the success signal. If it is empty, the flow ends with
						// "2000" and the server's errInfo.
						String resultCode = result.sessionId;
						if (!TextUtils.isEmpty(resultCode)) {
							String errCode = "2000";
							String errInfo;
							if (params != null) {
								// The first failing check wins. Mobile is required only in modes
								// "2" and "4", but when a mobile is given it must pass
								// isValidMobile in every mode.
								if ((TextUtils.isEmpty(mobile) && payMode.equals("2")) || (payMode.equals("4") && TextUtils.isEmpty(mobile))) {
									errInfo = getResources().getString(
											R.string.mobile_empty_prompt);
									errCode = "1001";
								} else if (!TextUtils.isEmpty(mobile)
										&& !CommonUtil.isValidMobile(mobile.trim())) {
									errInfo = getResources().getString(
											R.string.mobile_error_prompt);
									errCode = "1002";
								} else if (TextUtils.isEmpty(merchantId)) {
									errInfo = getResources().getString(
											R.string.merchantId_empty_prompt);
									errCode = "1003";
								} else if(TextUtils.isEmpty(merchantUserId)) {
									errInfo = getResources().getString(
											R.string.merchantUserId_empty_prompt);
									errCode = "1004";
								} else if(TextUtils.isEmpty(sign)) {
									errInfo = getResources().getString(
											R.string.sign_empty_prompt);
									errCode = "1005";
								}
								else {
									requesting = true;
									PayDialogUtils.showLoading(ScanCodePayActivity.this,
											getString(R.string.connect_internet), false);
									final QueryRequest request = new QueryRequest();
									request.sessionId = result.sessionId;
									request.merchantId = merchantId;
									request.merchantUserId = merchantUserId;
									request.amount = amount;
									request.sign = sign;
									request.signType = signType;
									request.mobile = mobile;
									request.mode = payMode;
									// Any signType other than exactly "RSA", including blank,
									// folds the parameters into merchantParam. "RSA" sends
									// notifyUrl, merOrderId and agentMerchantId as separate fields
									// instead.
									if(CommonUtil.isBlank(signType) || !"RSA".equals(signType)) {
										// Mode "5" sends no merchantParam at all.
										if(!payMode.equals("5")){
											StringBuilder signTemp = new StringBuilder();
											// Mode "2" always writes all four keys, even when
											// blank. Example: merOrderId "A1", amount "100", empty
											// notifyUrl gives
											// "&merOrderId=A1&amount=100&mode=2&notifyUrl=". Other
											// modes omit blank keys.
											if(payMode.equals("2")){
												signTemp.append("&merOrderId=");
												if (!CommonUtil.isBlank(merOrderId)){
													signTemp.append(merOrderId);
												}
												signTemp.append("&amount=");
												if (!CommonUtil.isBlank(amount)){
													signTemp.append(amount);
												}
												signTemp.append("&mode=2");
												signTemp.append("&notifyUrl=");
												if (!CommonUtil.isBlank(notifyUrl)) {
													signTemp.append(notifyUrl);
												}
												// substring(1) drops the leading '&'.
												if (signTemp.length() > 1)
													request.merchantParam = signTemp.substring(1);
											}
											else {
												// Example: modeParam blank and notifyUrl "n" build
												// "&notifyUrl=n", which is sent as "notifyUrl=n".
												// When both are blank, merchantParam is left unset.
												if(!CommonUtil.isBlank(modeParam)) {
													signTemp.append("&mode=");
													signTemp.append(modeParam);
												}
												if(!CommonUtil.isBlank(notifyUrl)) {
													signTemp.append("&notifyUrl=");
													signTemp.append(notifyUrl);
												}
												if(signTemp.length() > 1){
													request.merchantParam = signTemp.substring(1);
												}
											}
										}
										// Outside "RSA" signing, merOrderId is also sent as its
										// own field only in mode "2".
										if(!CommonUtil.isBlank(merOrderId)&&payMode.equals("2")){
											request.merOrderId = merOrderId;
										}
									}
									else {
										if(!CommonUtil.isBlank(notifyUrl)){
											request.notifyUrl = notifyUrl;
										}
										if(!CommonUtil.isBlank(merOrderId)){
											request.merOrderId = merOrderId;
										}
										// agentMerchantId is sent only in modes "2" and "4", and
										// only when it is non-blank.
										if(payMode.equals("2") || payMode.equals("4")){
											if(!CommonUtil.isBlank(agentMerchantId)) {
												request.agentMerchantId = agentMerchantId;
											}
										}
									}

									CommonUtil.clearCookies(ScanCodePayActivity.this);
									CommonUtil.clearWebCache(ScanCodePayActivity.this);
									// specifiedPaymentMedium is sent only when extraParam is
									// non-blank and the mode is not "5".
									if (!(CommonUtil.isBlank(extraParam) || payMode.equals("5"))) {
										request.specifiedPaymentMedium = extraParam;
									}
									RequestSender.send(ScanCodePayActivity.this, request,
											3,
											QueryResponse.class,
											new BaseCallback() {

												@Override
												public void onError(Context context,
															  String errCode,
															  String errInfo, ParcelableModel response) {
													PayDialogUtils.dismissLoadingDialog();
													if (consumeSkipFlag()) return;
													// Server codes "8002" and "8003" are passed back
													// unchanged; every other code is reported as "2000".
													if(!errCode.equals("8002")&&!errCode.equals("8003")){
														finishWithError("2000", errInfo);
													}else {
														finishWithError(errCode, errInfo);
													}

												}

												@Override
												public void onTimeout(Context context) {
													PayDialogUtils.dismissLoadingDialog();
													if (consumeSkipFlag()) return;
													// A query timeout reports the same "1006" as an init
													// timeout.
													finishWithError("1006", context.getResources().getString(R.string.connect_timeout));
												}

												@Override
												public void onSuccess(Context context,
															  ParcelableModel response) {
													PayDialogUtils.dismissLoadingDialog();
													if (consumeSkipFlag()) return;
													QueryResponse result = (QueryResponse) response;
													Objects.requireNonNull(result);
													String resultToken = null;
													String resultSign = null;
													String resultUserId = null;
													if (!TextUtils
															.isEmpty(resultToken)) {
														userToken = resultToken;
														PosStore.saveUserToken(context, resultToken);
													}

													if (!TextUtils
															.isEmpty(resultSign)) {
														userSign = resultSign;
													}
													if (!TextUtils
															.isEmpty(resultUserId)) {
														accountId = resultUserId;
													}
													throw new NullPointerException();

												}

											});
									// Returns here so the finishWithError below does not run; from
									// this point the query callbacks end the flow.
									return;
								}
							} else {
								// errCode keeps its initial "2000" on this path.
								errInfo = getResources().getString(
										R.string.params_empty_prompt);
							}

							finishWithError(errCode, errInfo);
							return;
						}
						finishWithError("2000", result.errInfo);
					}
				});
	}

	/**
	 * Modes "2" and "4" report through ResultNotifier; every other mode returns the result with
	 * setResult(RESULT_OK). In both cases an empty code or message replaces both values, so
	 * finishWithError("1006", "") reports "2000" with the server_exception text.
	 */
	public final void finishWithError(String errCode, String errInfo) {
		if(!payMode.equals("2") && !payMode.equals("4")) {
			Intent intent = new Intent();
			if (!(TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo))) {
				intent.putExtra("errCode", errCode);
				intent.putExtra("errInfo", errInfo);
			} else {
				intent.putExtra("errCode", "2000");
				intent.putExtra("errInfo", this.getResources().getString(R.string.server_exception));
			}
			setResult(RESULT_OK, intent);
			finish();
		}else{
			Bundle result = new Bundle();
			if (!(TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo))) {
				result.putString("errCode", errCode);
				result.putString("errInfo", errInfo);
			} else {
				result.putString("errCode", "2000");
				result.putString("errInfo", this.getResources().getString(R.string.server_exception));
			}
			callbackAndFinish(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Bundle result = null;
		// Back is reported as a cancel through ResultNotifier in every mode, then AppContext is
		// released. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			result = new Bundle();
			result.putString("resultStatus", "cancel");
			result.putString("resultInfo", this.getResources().getString(R.string.param_cancel));
			callbackAndFinish(result);
			AppContext.getInstance().release();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check runs 500 ms after resume instead of right away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (returningFromSettings) {
					returningFromSettings = false;
					if (!CommonUtil.isNetworkAvailable(
							ScanCodePayActivity.this, false)){
						// Mode "4" already passes the first operand, so the first-visit prompt is
						// used in every mode except "2".
						if(CommonUtil.isFirstVisit(getApplicationContext()) && (!payMode.equals("2") || payMode.equals("4"))) {
							showNetworkDialog(ScanCodePayActivity.this.getResources().getString(R.string.ppplugin_firstvisit_no_network_prompt));
						}else {
							showNetworkDialog(ScanCodePayActivity.this
									.getResources()
									.getString(R.string.ppplugin_no_network_prompt));
						}
						return;
					}
					// Sends a verify request through a ServiceBinder that wraps this activity and
					// uiHandler, then starts the init request at once without waiting for the
					// verify result.
					final ServiceBinder sb = new ServiceBinder(ScanCodePayActivity.this,uiHandler);
					final VerifyRequest request = new VerifyRequest();
					RequestSender.send(sb.context, request, 3,
							VerifyResponse.class, false, new ServiceListener(sb));
					startPayRequest();
				}
			}
		}, 500);
	}
}
