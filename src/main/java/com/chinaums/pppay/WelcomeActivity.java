/*
 * Entry screen of the payment flow: it loads the caller's order parameters into static fields,
 * checks network and location, obtains a pay session and submits the payment. Results go as a
 * Bundle to QuickPayService in modes 2 and 5 and for invalid extra_args, otherwise through
 * setResult before finishing. onResume, after half a second, starts payment directly or after a
 * location check handled by LocationCallback; startPay's session callback then sends the
 * PaymentRequest handled by PaymentRequestCallback. A qmfPayResult receiver lets other screens end
 * this one, and navigation requested before message 1111 arrives is parked and replayed.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import pay.ui.CouponListActivity;
import app.env.AppContext;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.data.LocationFinder;
import plugin.pay.core.data.PayCache;
import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import plugin.pay.core.net.api.PayStartRequest;
import plugin.pay.core.net.api.PayStartResponse;
import plugin.pay.core.net.api.PaymentRequest;
import plugin.pay.core.net.api.PaymentResponse;
import plugin.pay.core.net.api.UserInfoRequest;
import plugin.pay.core.net.api.UserInfoResponse;
import app.risk.model.ParcelableModel;
import plugin.pay.core.util.LocationSettingsListener;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;
import plugin.pay.core.util.UserInfoCallback;
import plugin.pay.core.util.UserInfoQuery;
import sdk.pay.core.model.CardInfo;


public class WelcomeActivity extends CouponListActivity {
    /**
     * Order parameters are static so callbacks and other screens can read them without a reference
     * to this activity; onCreate clears order fields such as merchantId and amount to empty
     * strings at each launch.
     */
    public static String specifiedPaymentMedium = "";
    public static String specifiedAddtionMode = "";
    public static String requestMode = "";
    public static String timeOut;
    /**
     * Read and cleared through consumeCancelled, so one true value suppresses exactly one server
     * callback.
     */
    public static boolean cancelled;
    public static String orderId;
    public static String mobile = "";
    public static String merchantId = "";
    public static String agentMerchantId = "";
    public static String merchantUserId = "";
    public static String merOrderId = "";
    public static String amount = "";
    public static String notifyUrl = "";
    public static String sign = "";
    public static String signType = "";
    public static boolean bindCard;
    public static boolean updateDialogShown;
    public static CardInfo cardInfo;
    public static String orderInfo;
    public static String userId;
    public static String accountNo;
    public static String agentSysId;
    public static String cardFilter;
    public static String cardNum;
    public static String extraInfo;
    public static String mOrderId;
    public static String merchantParam;

    /**
     * Bundle keys for results sent to QuickPayService; onKeyDown writes the same literals
     * directly.
     */
    public String resultStatusKey = "resultStatus";

    public String resultInfoKey = "resultInfo";
    /**
     * Stays null when extra_args fails validation or the intent has no extras; startPay's session
     * callback then finishes with 2000 and the params-empty text.
     */
    public Bundle args;
    /**
     * Set when the network prompt opens system settings, so the next onResume re-checks the
     * network instead of running the location check.
     */
    public boolean settingsOpened = false;
    /**
     * Set once a payment response arrives; onResume and startPay's callback skip another
     * submission while it is true.
     */
    public boolean paymentDone = false;
    /**
     * readyToNavigate turns true on message 1111; until then navigateTo stores its arguments in
     * the pending fields and sets navigationPending.
     */
    public boolean readyToNavigate = false;
    public boolean navigationPending = false;
    /**
     * Guard that lets startPay send at most one pay-start request per activity instance; nothing
     * in this class resets it.
     */
    public boolean payStartRequested = false;
    public Class<?> pendingTarget;
    public String pendingPageFrom;
    public String pendingStatusCode;
    /**
     * Message 1000 starts payment; message 1111, posted two seconds after onCreate, opens
     * navigation and replays a parked navigateTo call when target, pageFrom and statusCode are all
     * non-null. Other messages are ignored.
     */
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            int what = message.what;
            if (what != 1000) {
                if (what != 1111) {
                    return;
                }
                WelcomeActivity.this.readyToNavigate = true;
                if (WelcomeActivity.this.navigationPending) {
                    // Cleared before replaying so the parked navigation runs only once.
                    WelcomeActivity.this.navigationPending = false;
                    Class cls = WelcomeActivity.this.pendingTarget;
                    if (cls != null) {
                        String pageFrom = WelcomeActivity.this.pendingPageFrom;
                        if (pageFrom != null) {
                            String statusCode = WelcomeActivity.this.pendingStatusCode;
                            if (statusCode != null) {
                                WelcomeActivity.this.navigateTo(cls, pageFrom, statusCode);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            WelcomeActivity.this.startPay();
        }
    };
    /**
     * Ends this screen when a qmfPayResult broadcast arrives, using the same two result paths as
     * finishWithError: a Bundle to QuickPayService in modes 2 and 5, otherwise setResult and
     * finish.
     */
    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("qmfPayResult")) {
                String errCode = intent.getExtras().getString("errCode");
                String errInfo = intent.getExtras().getString("errInfo");
                WelcomeActivity welcomeActivity = WelcomeActivity.this;
                if (WelcomeActivity.mode.equals("2") || WelcomeActivity.mode.equals("5")) {
                    Bundle bundle = new Bundle();
                    // A missing code or message is replaced as a whole, so errCode 1000 with no
                    // errInfo is sent as fail plus the param-fault text.
                    if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
                        bundle.putString(welcomeActivity.resultStatusKey, "fail");
                        bundle.putString(welcomeActivity.resultInfoKey, welcomeActivity.getResources().getString(R.string.param_fault));
                    } else {
                        bundle.putString(welcomeActivity.resultStatusKey, errCode);
                        bundle.putString(welcomeActivity.resultInfoKey, errInfo);
                    }
                    welcomeActivity.sendPayResult(bundle);
                    return;
                }
                Intent resultIntent = new Intent();
                // In this path the fallback is code 2000 with the server-exception text.
                if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
                    resultIntent.putExtra("errCode", "2000");
                    resultIntent.putExtra("errInfo", welcomeActivity.getResources().getString(R.string.server_exception));
                } else {
                    resultIntent.putExtra("errCode", errCode);
                    resultIntent.putExtra("errInfo", errInfo);
                }
                welcomeActivity.setResult(Activity.RESULT_OK, resultIntent);
                welcomeActivity.finish();
            }
        }
    };

    /**
     * Returns cancel code 1000 with its status text through setResult and finishes, whatever the
     * mode; the Intent carries the qmfPayResult action name but is used only as the activity
     * result, not broadcast.
     */
    public static void cancelPay(WelcomeActivity activity) {
        Intent intent = new Intent("qmfPayResult");
        intent.putExtra("errCode", "1000");
        intent.putExtra("errInfo", activity.getResources().getString(R.string.pos_pay_status_1000));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // Returns the cancel flag once and clears it.
    public static boolean consumeCancelled() {
        if (cancelled) {
            cancelled = false;
            return true;
        }
        return false;
    }

    /**
     * Sends a UserInfoRequest whose UserInfoCallback wraps a UserInfoQuery holding this activity's
     * handler; nothing is sent while CommonUtil.debugMode is set.
     */
    public static void queryUserInfo(WelcomeActivity welcomeActivity) {
        if (!CommonUtil.debugMode) {
            UserInfoQuery userInfoQuery = new UserInfoQuery(welcomeActivity, welcomeActivity.handler);
            UserInfoRequest userInfoRequest = new UserInfoRequest();
            RequestSender.send(userInfoQuery.context, userInfoRequest, 3, UserInfoResponse.class, false, new UserInfoCallback(userInfoQuery));
        }
    }

    /**
     * Resets shared state, reads the order from extra_args or plain extras, warns when offline and
     * registers the result receiver; payment itself starts later from onResume.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean valid = true;
        setContentView(R.layout.activity_welcome);
        // Both navigation flags are reset before message 1111 is scheduled, so navigation stays
        // parked for the first two seconds of every launch.
        orderInfo = null;
        this.readyToNavigate = false;
        this.navigationPending = false;
        handler.sendEmptyMessageDelayed(1111, 2000L);
        merchantId = "";
        agentMerchantId = "";
        merchantUserId = "";
        merOrderId = "";
        mobile = "";
        amount = "";
        notifyUrl = "";
        sign = "";
        specifiedPaymentMedium = "";
        specifiedAddtionMode = "";
        requestMode = "";
        signType = "";
        args = null;
        // All four mode fields default to 1 until the launch Bundle says otherwise.
        mode = payMode = payFlowType = invokeMode = "1";
        // Payment details shared through ByteUtil are cleared so values from an earlier order
        // cannot carry into this one; the balance starts at 0 rather than empty.
        ByteUtil.payType = "";
        ByteUtil.couponAmount = "";
        ByteUtil.discountAmount = "";
        ByteUtil.payAmount = "";
        ByteUtil.orderNo = "";
        ByteUtil.tradeNo = "";
        ByteUtil.couponNo = "";
        ByteUtil.cardId = "";
        ByteUtil.userName = "";
        ByteUtil.userId = "";
        ByteUtil.accBalance = "0";
        ByteUtil.cardNo = "";
        ByteUtil.remark = "";
        ScanCodePayActivity.requesting = false;
        // Two launch styles: an extra_args Bundle that is strictly validated, or plain intent
        // extras read with empty-string defaults and no validation.
        Bundle bundleExtra = getIntent().getBundleExtra("extra_args");
        if (bundleExtra != null) {
            // A missing functioncode defaults to 1000, the only value that passes validation.
            int functionCode = bundleExtra.getInt("functioncode", 1000);
            Bundle resultBundle = new Bundle();
            String missingParams = CommonUtil.describeMissingParams(bundleExtra);
            // Passing needs functioncode 1000, non-empty merchantId, merchantUserId, merOrderId,
            // mobile, amount, mode and sign, and a notifyUrl key that may hold an empty value. On
            // failure the caller gets fail plus the param-fault text followed by CommonUtil's
            // description of the missing parameters, and sendPayResult finishes the activity.
            if (functionCode != 1000 || !bundleExtra.containsKey("merchantId") || !bundleExtra.containsKey("merchantUserId") || !bundleExtra.containsKey("mobile") || !bundleExtra.containsKey("merOrderId") || !bundleExtra.containsKey("amount") || !bundleExtra.containsKey("mode") || !bundleExtra.containsKey("notifyUrl") || TextUtils.isEmpty(bundleExtra.getString("merchantId")) || TextUtils.isEmpty(bundleExtra.getString("merchantUserId")) || TextUtils.isEmpty(bundleExtra.getString("merOrderId")) || TextUtils.isEmpty(bundleExtra.getString("mobile")) || TextUtils.isEmpty(bundleExtra.getString("amount")) || TextUtils.isEmpty(bundleExtra.getString("mode")) || TextUtils.isEmpty(bundleExtra.getString("sign"))) {
                resultBundle.putString(this.resultStatusKey, "fail");
                resultBundle.putString(this.resultInfoKey, getResources().getString(R.string.param_fault) + missingParams);
                sendPayResult(resultBundle);
                valid = false;
            } else {
                valid = true;
            }
            if (valid) {
                this.args = bundleExtra;
                merchantId = bundleExtra.getString("merchantId");
                agentMerchantId = this.args.containsKey("agentMerchantId") ? this.args.getString("agentMerchantId") : "";
                merchantUserId = this.args.getString("merchantUserId");
                merOrderId = this.args.getString("merOrderId");
                mobile = this.args.getString("mobile");
                amount = this.args.getString("amount");
                // Validation already required a non-empty mode, so the default 1 is not reached
                // here.
                mode = payMode = payFlowType = invokeMode = this.args.getString("mode", "1");
                sign = this.args.getString("sign");
                signType = this.args.containsKey("signType") ? this.args.getString("signType") : "";
                notifyUrl = this.args.getString("notifyUrl");
                specifiedPaymentMedium = this.args.containsKey("specifiedPaymentMedium") ? this.args.getString("specifiedPaymentMedium") : "";
                specifiedAddtionMode = this.args.containsKey("specifiedAddtionMode") ? this.args.getString("specifiedAddtionMode") : "";
                timeOut = this.args.containsKey("timeOut") ? this.args.getString("timeOut") : "";
                orderId = this.args.containsKey("orderId") ? this.args.getString("orderId") : "";
            }
        } else {
            // Plain extras never set the flow mode: the caller's mode goes only to requestMode and
            // the flow runs in mode 1, and merOrderId also fills orderId.
            Bundle extras = getIntent().getExtras();
            // getExtras may return null, leaving args null and the order fields at their reset
            // values.
            this.args = extras;
            if (extras != null) {
                merOrderId = extras.containsKey("merOrderId") ? this.args.getString("merOrderId") : "";
                requestMode = this.args.containsKey("mode") ? this.args.getString("mode") : "";
                mode = payMode = payFlowType = invokeMode = "1";
                mobile = this.args.containsKey("mobile") ? this.args.getString("mobile") : "";
                merchantId = this.args.containsKey("merchantId") ? this.args.getString("merchantId") : "";
                merchantUserId = this.args.containsKey("merchantUserId") ? this.args.getString("merchantUserId") : "";
                sign = this.args.containsKey("sign") ? this.args.getString("sign") : "";
                signType = this.args.containsKey("signType") ? this.args.getString("signType") : "";
                notifyUrl = this.args.containsKey("notifyUrl") ? this.args.getString("notifyUrl") : "";
                specifiedPaymentMedium = this.args.containsKey("specifiedPaymentMedium") ? this.args.getString("specifiedPaymentMedium") : "";
                specifiedAddtionMode = this.args.containsKey("specifiedAddtionMode") ? this.args.getString("specifiedAddtionMode") : "";
                bindCard = this.args.containsKey("bindCard") ? this.args.getBoolean("bindCard") : false;
                orderId = this.args.containsKey("merOrderId") ? this.args.getString("merOrderId") : "";
            }
        }
        // Only a valid launch gets the network check, and an offline result shows a prompt without
        // stopping the rest of onCreate.
        if (valid) {
            PayCache.init();
            PayCache.setArgs(this.args);
            if (!CommonUtil.isNetworkAvailable(getApplicationContext(), false)) {
                // Outside modes 2 and 5, a stored default card string containing both cardNum and
                // usrsysid gets the disconnect prompt after one second, while without such a card
                // the first-visit prompt shows at once; modes 2 and 5 show the plain no-network
                // prompt.
                if (!mode.equals("2") && !mode.equals("5")) {
                    String userInfo = PosStore.getDefaultUserCard(this);
                    if (!TextUtils.isEmpty(userInfo) && userInfo.contains("cardNum") && userInfo.contains("usrsysid")) {
                        new Handler().postDelayed(new DelayedNetworkPrompt(this), 1000L);
                    } else {
                        showNetworkPrompt(getResources().getString(R.string.ppplugin_firstvisit_no_network_prompt));
                    }
                } else {
                    showNetworkPrompt(getResources().getString(R.string.ppplugin_no_network_prompt));
                }
            }
        }
        // Registered whatever the validation result, so onDestroy always has a registered receiver
        // to remove unless finishWithError already removed it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qmfPayResult");
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts from this
        // app; older platforms take them only from holders of the app's signature permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.payResultReceiver, intentFilter, "com.eldero.android.product.permission.PAY_BROADCAST", null);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.payResultReceiver;
        if (broadcastReceiver != null) {
            // The field is nulled after unregistering because finishWithError may already have
            // unregistered it, and calling unregisterReceiver twice for one receiver throws
            // IllegalArgumentException.
            unregisterReceiver(broadcastReceiver);
            this.payResultReceiver = null;
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back cancels the payment: modes 2 and 5 send resultStatus cancel through sendPayResult,
        // other modes return code 1000 through setResult and finish. AppContext.finishActivities
        // is called in both cases and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (mode.equals("2") || mode.equals("5")) {
                Bundle bundle = new Bundle();
                bundle.putString("resultStatus", "cancel");
                bundle.putString("resultInfo", getResources().getString(R.string.param_cancel));
                sendPayResult(bundle);
            } else {
                Intent intent = new Intent("qmfPayResult");
                intent.putExtra("errCode", "1000");
                intent.putExtra("errInfo", getResources().getString(R.string.pos_pay_status_1000));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            AppContext.getInstance().finishActivities();
            return true;
        }
        // Other keys and key-up events fall through to the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        if (CommonUtil.environment.equals("PROD")) {
            AppContext.getInstance();
        }
        // The checks run 500 ms later on the main thread's looper, since a Handler built without
        // arguments in onResume binds to that thread.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Coming back from settings opened by the network prompt: if still offline the
                // prompt shows again, otherwise user info is queried and payment starts unless a
                // response already arrived.
                if (WelcomeActivity.this.settingsOpened) {
                    WelcomeActivity.this.settingsOpened = false;
                    if (!CommonUtil.isNetworkAvailable(WelcomeActivity.this, false)) {
                        // The first-visit wording is used only outside modes 2 and 5; both modes
                        // get the plain prompt.
                        if (CommonUtil.isFirstVisit(WelcomeActivity.this.getApplicationContext()) && !WelcomeActivity.mode.equals("2") && !WelcomeActivity.mode.equals("5")) {
                            WelcomeActivity.this.showNetworkPrompt(WelcomeActivity.this.getResources().getString(R.string.ppplugin_firstvisit_no_network_prompt));
                            return;
                        } else {
                            WelcomeActivity.this.showNetworkPrompt(WelcomeActivity.this.getResources().getString(R.string.ppplugin_no_network_prompt));
                            return;
                        }
                    }
                    WelcomeActivity.queryUserInfo(WelcomeActivity.this);
                    if (!WelcomeActivity.this.paymentDone) {
                        WelcomeActivity.this.startPay();
                        return;
                    }
                    return;
                }
                // Modes 2 and 5 skip the location check entirely.
                if (WelcomeActivity.mode.equals("2") || WelcomeActivity.mode.equals("5")) {
                    WelcomeActivity.queryUserInfo(WelcomeActivity.this);
                    if (!WelcomeActivity.this.paymentDone) {
                        WelcomeActivity.this.startPay();
                        return;
                    }
                    return;
                }
                // Other modes need usable location before payment; the dialog's cancel button ends
                // the payment through FinishOnClickListener and its confirm button goes to
                // LocationSettingsListener. Each resume in these modes repeats the check, and
                // startPay's guard keeps a later pass from sending a second request.
                FinishOnClickListener finishOnClickListener = new FinishOnClickListener(WelcomeActivity.this);
                WelcomeActivity welcomeActivity = WelcomeActivity.this;
                LocationManager locationManager = (LocationManager) welcomeActivity.getSystemService("location");
                boolean gpsEnabled = locationManager.isProviderEnabled("gps");
                boolean networkEnabled = locationManager.isProviderEnabled("network");
                // A missing mock_location setting reads as 0.
                int mockLocation = Settings.Secure.getInt(welcomeActivity.getContentResolver(), "mock_location", 0);
                // Location is usable only without mock locations and with a provider enabled.
                boolean locationUsable = mockLocation == 0 && (gpsEnabled || networkEnabled);
                if (!locationUsable) {
                    PayDialogUtils.showDialog(welcomeActivity, welcomeActivity.getResources().getString(R.string.location_GPS_disable_title), welcomeActivity.getResources().getString(R.string.location_GPS_disable_prompt), Gravity.CENTER, welcomeActivity.getResources().getString(R.string.cancel), welcomeActivity.getResources().getString(R.string.location_GPS_disable_confirmBt), finishOnClickListener, new LocationSettingsListener(welcomeActivity));
                    return;
                }
                // LocationFinder reports to LocationCallback, which dismisses the loading dialog
                // shown next.
                Handler locationHandler = new Handler(new LocationCallback(welcomeActivity));
                PayDialogUtils.showLoading(welcomeActivity, welcomeActivity.getResources().getString(R.string.connect_internet_special), false);
                new LocationFinder(welcomeActivity, locationHandler, 60000L).start();
            }
        }, 500L);
    }

    /**
     * Hands the result Bundle to QuickPayService under pay_result and finishes; no activity result
     * is set on this path.
     */
    public final void sendPayResult(Bundle bundle) {
        Intent intent = new Intent(this, QuickPayService.class);
        intent.putExtra("pay_result", bundle);
        startService(intent);
        finish();
    }

    /**
     * Opens the next screen, or before message 1111 stores the request for the handler to replay;
     * parking keeps only the latest call.
     */
    public final void navigateTo(Class<?> cls, String pageFrom, String statusCode) {
        if (!this.readyToNavigate) {
            this.pendingTarget = cls;
            this.pendingPageFrom = pageFrom;
            this.pendingStatusCode = statusCode;
            this.navigationPending = true;
            return;
        }
        Intent intent = new Intent(this, cls);
        // In mode 1, SelectBankCardActivity is replaced by DialogInputPwdActivity filled from the
        // static cardInfo and ByteUtil.accBalance, and this activity stays open; cardInfo must be
        // non-null by then or the extras read fails.
        if (cls == AddCardActivity.class || cls == SelectBankCardActivity.class) {
            intent.putExtra("pageFrom", pageFrom);
            if (mode.equals("1") && cls == SelectBankCardActivity.class) {
                Intent pwdIntent = new Intent(this, DialogInputPwdActivity.class);
                pwdIntent.putExtra("pageFrom", WelcomeActivity.class.getSimpleName());
                pwdIntent.putExtra("accBalance", ByteUtil.accBalance);
                pwdIntent.putExtra("paymentMedium", cardInfo.paymentMedium);
                pwdIntent.putExtra("cardNum", cardInfo.cardNum);
                pwdIntent.putExtra("mobile", cardInfo.mobile);
                pwdIntent.putExtra("bankName", cardInfo.bankName);
                pwdIntent.putExtra("bankCode", cardInfo.bankCode);
                pwdIntent.putExtra("cardType", cardInfo.cardType);
                startActivity(pwdIntent);
                return;
            }
        }
        if (cls == SetPasswordActivity.class) {
            intent.putExtra("pageFrom", pageFrom);
        }
        // statusCode is attached only when non-empty, while mobile, merchantId and merchantUserId
        // are always attached.
        if (!TextUtils.isEmpty(statusCode)) {
            intent.putExtra("statusCode", statusCode);
        }
        intent.putExtra("mobile", mobile);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantUserId", merchantUserId);
        startActivity(intent);
        // Mode 1 keeps this activity under the new screen; other modes finish it after starting
        // the target.
        if (mode.equals("1")) {
            return;
        }
        finish();
    }

    /**
     * Shows the offline dialog through CommonUtil.showNetworkDialog with go-to-settings and
     * do-not-handle buttons, Gravity.CENTER, 60 and false. Going to settings sets settingsOpened
     * so onResume re-checks the network; declining calls AppContext.finishActivities.
     */
    public final void showNetworkPrompt(String message) {
        CommonUtil.showNetworkDialog(this, message, getResources().getString(R.string.ppplugin_gotoset_network_prompt), getResources().getString(R.string.ppplugin_notdeal_network_prompt), Gravity.CENTER, 60, false, new DialogCallback() {
            @Override
            public final void onAction() {
                try {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    WelcomeActivity.this.settingsOpened = true;
                    WelcomeActivity.this.startActivity(intent);
                } catch (Exception unused) {
                }
            }
        }, new DialogCallback() {
            @Override
            public final void onAction() {
                AppContext.getInstance().finishActivities();
            }
        });
    }

    /**
     * synchronized together with payStartRequested means one pay-start request per instance even
     * when LocationCallback, onResume and the handler all call this. It shows a loading dialog and
     * sends PayStartRequest; the callback validates the order fields and, when they pass, sends
     * the PaymentRequest.
     */
    public final synchronized void startPay() {
        if (this.payStartRequested) {
            return;
        }
        this.payStartRequested = true;
        PayDialogUtils.showLoading(this, this.getString(R.string.connect_internet_special), false);
        RequestSender.send(this, new PayStartRequest(), 3, PayStartResponse.class, false, new BaseCallback() {
            @Override
            public final void onTimeout(Context context) {
                // Every outcome dismisses the loading dialog before consuming the cancel flag, so
                // a cancelled flow still clears the dialog.
                PayDialogUtils.dismissLoadingDialog();
                if (WelcomeActivity.consumeCancelled()) {
                    return;
                }
                WelcomeActivity.this.finishWithError("1006", context.getResources().getString(R.string.connect_timeout));
            }

            @Override
            public final void onSuccess(Context context, ParcelableModel payResponse) {
                String errCode;
                String errInfo;
                PayDialogUtils.dismissLoadingDialog();
                if (WelcomeActivity.consumeCancelled()) {
                    return;
                }
                PayStartResponse payStart = (PayStartResponse) payResponse;
                // Without a sessionId the server's errInfo is reported with code 2000.
                if (!TextUtils.isEmpty(payStart.sessionId)) {
                    WelcomeActivity welcomeActivity = WelcomeActivity.this;
                    if (welcomeActivity.args != null) {
                        // Checks run in order and the first failure wins: empty mobile in modes 2
                        // and 5 gives 1001, a malformed mobile 1002, empty merchantId 1003, empty
                        // merchantUserId 1004 and empty sign 1005. For example mode 1 with an
                        // empty mobile passes the first two checks.
                        if (TextUtils.isEmpty(WelcomeActivity.mobile) && (WelcomeActivity.mode.equals("2") || WelcomeActivity.mode.equals("5"))) {
                            errInfo = welcomeActivity.getResources().getString(R.string.mobile_empty_prompt);
                            errCode = "1001";
                        } else if (!TextUtils.isEmpty(WelcomeActivity.mobile) && !CommonUtil.isMobileValid(WelcomeActivity.mobile)) {
                            errInfo = welcomeActivity.getResources().getString(R.string.mobile_error_prompt);
                            errCode = "1002";
                        } else if (TextUtils.isEmpty(WelcomeActivity.merchantId)) {
                            errInfo = welcomeActivity.getResources().getString(R.string.merchantId_empty_prompt);
                            errCode = "1003";
                        } else if (TextUtils.isEmpty(WelcomeActivity.merchantUserId)) {
                            errInfo = welcomeActivity.getResources().getString(R.string.merchantUserId_empty_prompt);
                            errCode = "1004";
                        } else if (!TextUtils.isEmpty(WelcomeActivity.sign)) {
                            // A payment response already received stops a second submission, and
                            // the method returns without finishing.
                            if (!welcomeActivity.paymentDone) {
                                PayDialogUtils.showLoading(welcomeActivity, welcomeActivity.getString(R.string.connect_internet), false);
                                PaymentRequest paymentRequest = new PaymentRequest();
                                paymentRequest.sessionId = payStart.sessionId;
                                paymentRequest.merchantId = WelcomeActivity.merchantId;
                                paymentRequest.merchantUserId = WelcomeActivity.merchantUserId;
                                paymentRequest.amount = WelcomeActivity.amount;
                                paymentRequest.sign = WelcomeActivity.sign;
                                paymentRequest.signType = WelcomeActivity.signType;
                                paymentRequest.mobile = WelcomeActivity.mobile;
                                if (!WelcomeActivity.mode.equals("2")) {
                                    WelcomeActivity.mode.equals("5");
                                }
                                // Mode 5 always carries notifyUrl as a field; the RSA branch below
                                // sets it for every mode.
                                if (WelcomeActivity.mode.equals("5")) {
                                    paymentRequest.notifyUrl = WelcomeActivity.notifyUrl;
                                }
                                // With signType RSA, merOrderId and notifyUrl go as their own
                                // fields, plus agentMerchantId in modes 2 and 5; otherwise
                                // requests outside mode 5 pack them into merchantParam.
                                if (!CommonUtil.isEmpty(WelcomeActivity.signType) && "RSA".equals(WelcomeActivity.signType)) {
                                    paymentRequest.notifyUrl = WelcomeActivity.notifyUrl;
                                    paymentRequest.merOrderId = WelcomeActivity.merOrderId;
                                    if (WelcomeActivity.mode.equals("2") || WelcomeActivity.mode.equals("5")) {
                                        paymentRequest.agentMerchantId = WelcomeActivity.agentMerchantId;
                                    }
                                } else {
                                    if (!WelcomeActivity.mode.equals("5")) {
                                        String payMode = WelcomeActivity.mode;
                                        StringBuilder sb = new StringBuilder();
                                        // Outside mode 2, requestMode P and notifyUrl U build
                                        // &mode=P&notifyUrl=U, and substring(1) drops the leading
                                        // ampersand to leave mode=P&notifyUrl=U; with both empty
                                        // the builder stays empty and merchantParam is not set.
                                        if (!payMode.equals("2")) {
                                            if (!CommonUtil.isEmpty(WelcomeActivity.requestMode)) {
                                                sb.append("&mode=");
                                                sb.append(WelcomeActivity.requestMode);
                                            }
                                            if (!CommonUtil.isEmpty(WelcomeActivity.notifyUrl)) {
                                                sb.append("&notifyUrl=");
                                                sb.append(WelcomeActivity.notifyUrl);
                                            }
                                            if (sb.length() > 1) {
                                                paymentRequest.merchantParam = sb.substring(1);
                                            }
                                        } else {
                                            // Mode 2 always writes all four keys, even with empty
                                            // values: an empty merOrderId, amount 100 and empty
                                            // notifyUrl give
                                            // merOrderId=&amount=100&mode=2&notifyUrl=.
                                            sb.append("&merOrderId=");
                                            if (!CommonUtil.isEmpty(WelcomeActivity.merOrderId)) {
                                                sb.append(WelcomeActivity.merOrderId);
                                            }
                                            sb.append("&amount=");
                                            if (!CommonUtil.isEmpty(WelcomeActivity.amount)) {
                                                sb.append(WelcomeActivity.amount);
                                            }
                                            sb.append("&mode=2");
                                            sb.append("&notifyUrl=");
                                            if (!CommonUtil.isEmpty(WelcomeActivity.notifyUrl)) {
                                                sb.append(WelcomeActivity.notifyUrl);
                                            }
                                            if (sb.length() > 1) {
                                                paymentRequest.merchantParam = sb.substring(1);
                                            }
                                        }
                                    }
                                    // Outside the RSA branch merOrderId is also sent as its own
                                    // field when non-empty.
                                    if (!CommonUtil.isEmpty(WelcomeActivity.merOrderId)) {
                                        paymentRequest.merOrderId = WelcomeActivity.merOrderId;
                                    }
                                }
                                CommonUtil.getDeviceInfo(welcomeActivity);
                                CommonUtil.getAppInfo(welcomeActivity);
                                paymentRequest.specifiedPaymentMedium = WelcomeActivity.specifiedPaymentMedium;
                                // The flow mode is sent, which is 1 for plain-extras launches even
                                // when requestMode holds something else.
                                paymentRequest.mode = WelcomeActivity.mode;
                                // PaymentRequestCallback handles the answer and sets paymentDone.
                                RequestSender.send(welcomeActivity, paymentRequest, 3, PaymentResponse.class, false, new PaymentRequestCallback(welcomeActivity));
                            }
                            return;
                        } else {
                            errInfo = welcomeActivity.getResources().getString(R.string.sign_empty_prompt);
                            errCode = "1005";
                        }
                        // All validation failures leave through here; a null args instead gives
                        // 2000 with the params-empty text.
                        welcomeActivity.finishWithError(errCode, errInfo);
                    } else {
                        welcomeActivity.finishWithError("2000", welcomeActivity.getResources().getString(R.string.params_empty_prompt));
                    }
                    return;
                }
                WelcomeActivity.this.finishWithError("2000", payStart.errInfo);
            }

            @Override
            public final void onError(Context context, String errCode, String errInfo, ParcelableModel payResponse) {
                // Unless cancelled, a session-step error is reported as 2000 with the server's
                // message, whatever code the server sent.
                PayDialogUtils.dismissLoadingDialog();
                if (WelcomeActivity.consumeCancelled()) {
                    return;
                }
                WelcomeActivity.this.finishWithError("2000", errInfo);
            }
        });
    }

    /**
     * Outside modes 2 and 5, an empty code or message becomes 2000 with the server-exception text
     * and the activity finishes with setResult. In modes 2 and 5 an empty one becomes fail plus
     * the param-fault text; the receiver is unregistered first so the qmfPayResult broadcast sent
     * next cannot reach it, then the Bundle goes to QuickPayService.
     */
    public final void finishWithError(String errCode, String errInfo) {
        if (!mode.equals("2") && !mode.equals("5")) {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
                intent.putExtra("errCode", "2000");
                intent.putExtra("errInfo", getResources().getString(R.string.server_exception));
            } else {
                intent.putExtra("errCode", errCode);
                intent.putExtra("errInfo", errInfo);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
            bundle.putString(this.resultStatusKey, "fail");
            bundle.putString(this.resultInfoKey, getResources().getString(R.string.param_fault));
        } else {
            bundle.putString(this.resultStatusKey, errCode);
            bundle.putString(this.resultInfoKey, errInfo);
        }
        if (this.payResultReceiver != null) {
            unregisterReceiver(this.payResultReceiver);
            this.payResultReceiver = null;
        }
        // The broadcast carries the raw code and message, even when empty, while the Bundle
        // carries the replaced values.
        sendPayResultBroadcast(errCode, errInfo);
        sendPayResult(bundle);
    }

    /**
     * Broadcasts qmfPayResult with the given code and message from the application context, so it
     * needs no activity instance, then calls AppContext.finishActivities.
     */
    public static void sendPayResultBroadcast(String errCode, String errInfo) {
        Intent intent = new Intent("qmfPayResult");
        intent.putExtra("errCode", errCode);
        intent.putExtra("errInfo", errInfo);
        AppContext.appContext.sendBroadcast(intent);
        AppContext.getInstance().finishActivities();
    }
}
