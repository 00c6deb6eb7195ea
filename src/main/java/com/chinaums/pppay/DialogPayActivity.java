/*
 * Full-screen payment confirmation screen for card-emulation payments. Launched with a service
 * action, it shows only the finish or remind dialog. Launched without one, it reads stored POS
 * data into payinfo, loads the card and shows the confirm dialog with card, coupon and amount.
 * Payment is committed by the confirm button or by the broadcast countdown: once the static
 * countDownValue drops below zero, message 1 saves the pay params, sets
 * CardService.transactionDone and switches to the remind dialog. The static counter and dialogs
 * are shared across instances, so onDestroy resets the counter and dismisses only dialogs it owns.
 */
package com.chinaums.pppay;

import app.crypto.CipherUtils;
import app.payment.PrefWriter;
import app.payment.PosStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.service.CardService;

import pay.ui.CouponListActivity;
import app.crypto.CryptoConfig;
import sdk.pay.core.data.PayHelper;
import sdk.pay.core.model.AdItem;
import sdk.pay.core.model.CardInfo;
import sdk.pay.core.model.ParkCardInfo;
import plugin.pay.core.model.PayInfo;
import sdk.pay.core.net.base.BaseRequest;
import sdk.pay.core.net.message.ParkCardRequest;
import sdk.pay.core.net.message.ParkCardResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.widget.AdPopupView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the cancel listener of all three dialogs and the click listener of their icons
 * and buttons; onClick tells views apart by comparing them with the stored fields, so those fields
 * must point at the live views.
 */
@SuppressLint("Wakelock")
public class DialogPayActivity extends CouponListActivity implements DialogInterface.OnCancelListener, View.OnClickListener
{
    /**
     * Display height in pixels, read in onCreate; it sizes the bottom overlay (1%) and the ad
     * popup (11%).
     */
    public int screenHeight;
    /**
     * Starts as 80 dp; onCreate replaces it with 11% of the screen height, for example 0.11 × 1920
     * = 211 px, and converts the 80 dp to pixels only when the height reads as zero.
     */
    public int popupHeight = 80;
    /**
     * Static flag set true in onResume and false in onPause and onDestroy, so it follows whichever
     * instance changed state last.
     */
    public static boolean isForeground = true;
    public Dialog fullscreenDialog;
    /**
     * Both dialogs are static and created lazily, so one dialog is reused across calls;
     * dismissDialogs and onDestroy null them so the next show builds a fresh one on the current
     * activity.
     */
    public static Dialog finishDialog;
    public static Dialog remindDialog;

    public ImageView cancelIcon;
    public Button countDownButton;
    public Button confirmButton;
    /**
     * Acquired anew in each onResume and released and nulled in onPause, keeping one acquire per
     * release.
     */
    public PowerManager.WakeLock wakeLock;

    public RelativeLayout couponLayout;
    public TextView couponText;

    public RelativeLayout amountLayout;
    public TextView origAmountText;
    public TextView privilegeAmountText;

    public TextView shouldPayAmountText;

    public RelativeLayout cardInfoContainer;
    public TextView cardInfoText;

    public ImageView remindCancelIcon;
    /**
     * Filled in onCreate from the stored POS JSON; payAmount here is the original amount before
     * any coupon.
     */
    public PayInfo payinfo = new PayInfo();
    /**
     * Replaced by the stored card in onCreate and onResume; checkParkCardInfo can overwrite its
     * fields with a park card.
     */
    public CardInfo cardInfo = new CardInfo();
    public WindowManager windowManager;
    public View overlayView;
    public PopupWindow adPopup;
    public AdPopupView adView;
    public ImageView animationUserBg;
    public ImageView finishCancelIcon;
    /**
     * refreshCouponView hides the coupon row unless couponCount is above zero, and shows
     * discounted amounts only while hasCouponApplied is true.
     */
    public boolean hasCouponApplied = false;
    public int couponCount = 0;

    /**
     * Set from the coupon picker result and cleared when it is cancelled; saveCouponParams stores
     * couponNo and couponHexNo only when both are non-empty.
     */
    public String couponNo = "";
    public String couponHexNo = "";
    public String couponValue = "";

    /**
     * Coupon result amounts; either may be empty, in which case refreshCouponView derives it from
     * the other one and payinfo.payAmount.
     */
    public String discountAmt = "";
    public String payAmt = "";

    /**
     * Lets the first onResume, which follows onCreate, skip reloading the card that onCreate just
     * loaded.
     */
    public boolean isFirstResume = true;
    public Timer timer;
    public TimerTask timerTask;
    public ArrayList<AdItem> adList = new ArrayList<AdItem>();

    /**
     * Static countdown shared by all instances and driven by broadcasts: starting at 3, the first
     * three handled broadcasts show 2, 1 and 0; the fourth makes it -1, which fires the payment
     * and resets it to 3.
     */
    public static int countDownValue = 3;

    /**
     * 处理倒计时广播后1秒，才允许再次处理（防连点）
     */
    public static boolean canTickCountDown = true;
    /**
     * Countdown value captured when the tick timer is scheduled; -1 means no tick timer is
     * running.
     */
    public int countDownRemaining = -1;
    /**
     * Posted 1300 ms after each handled broadcast to swap the countdown button back to the confirm
     * button if no newer broadcast arrives first.
     */
    public Runnable hideButtonRunnable = new Runnable() {
        @Override
        public void run() {
            countDownButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Created without a Looper argument, so messages run on the thread that builds the activity.
     * Codes: 0 closes after the finish dialog, 1 pays when the countdown ends, 2 re-enables
     * countdown ticks, 3 shows the ad popup.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 5000 ms after the finish dialog appears; onDestroy removes it if the
                // activity closes first.
                case 0:
                    if (remindDialog != null || finishDialog != null) {
                        dismissDialogs();
                    }
                    finish();
                    CardService.notifyIdle();
                    break;
                // Same commit steps as the confirm button, without its amount-length check, plus a
                // short default-settings toast.
                case 1:
                    if (cardInfoText != null) {
                        String payType = cardInfoText.getText().toString();
                        // Empty card text means no payment card is shown, so nothing is paid and
                        // the user is asked to pick one.
                        if (CommonUtil.isEmpty(payType)) {

                            CharSequence str = getResources().getText(R.string.select_pay_type);
                            Toast.makeText(DialogPayActivity.this, str, Toast.LENGTH_LONG).show();
                        } else {
                            Context appContext = DialogPayActivity.this.getApplication();
                            saveCouponParams();
                            // An empty result leaves everything as is: nothing is saved and the
                            // confirm dialog stays open.
                            String payParams = PayHelper.buildPayParams(payinfo, cardInfo, appContext);
                            if (!CommonUtil.isEmpty(payParams)) {
                                PrefWriter.savePayInfo(DialogPayActivity.this.getApplicationContext(), payParams);
                                // Flags the transaction for CardService before the confirm dialog
                                // closes and the remind dialog appears.
                                CardService.transactionDone = true;

                                String toastText = "使用默认设置";
                                Toast.makeText(DialogPayActivity.this, toastText, Toast.LENGTH_SHORT).show();
                                fullscreenDialog.dismiss();

                                String toast = getResources().getString(R.string.ppplugin_toast_dialog_pay_content);
                                showRemindDialog(DialogPayActivity.this);
                            }
                        }
                    }
                    break;
                case 2:
                    // Sent 1000 ms after each handled broadcast; until then further countdown
                    // broadcasts are ignored.
                    canTickCountDown = true;
                    break;

                case 3:
                    // Shows only the first ad's text, anchored at the centre of the bottom overlay
                    // window.
                    if (DialogPayActivity.this.adList.size() > 0) {
                        String aditem = DialogPayActivity.this.adList.get(0).adText;
                        DialogPayActivity.this.adView.setAdTextString(aditem);
                        adPopup.showAtLocation(overlayView, Gravity.CENTER, 0, 0);
                    }
                    break;
            }
        }
    };
    /**
     * Handles the three HCE service actions registered in onCreate: a countdown tick, the finish
     * dialog and the remind dialog.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("qmfHceCardService")) {
                // The button null checks skip ticks when the confirm dialog was never built, as in
                // the park-card hint path or when launched only to show a result dialog.
                if (canTickCountDown && confirmButton != null && countDownButton != null) {// 防连点
                    canTickCountDown = false;
                    confirmButton.setVisibility(View.GONE);
                    countDownButton.setVisibility(View.VISIBLE);

                    // 倒计时
                    countDownValue--;
                    // Example: a value of 1 becomes 0 and shows 0 with the count-down suffix; a
                    // value of 0 becomes -1, sends message 1 and resets to 3.
                    if (countDownValue >= 0) {
                        String cd = String.valueOf(countDownValue);
                        if (countDownButton != null) {
                            String text = new StringBuilder(cd).append(getResources()
                                            .getString(R.string.ppplugin_dialog_count_down_display))
                                    .toString();
                            countDownButton.setText(text);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(1);
                        countDownValue = 3; // 发送以后,countDownValue要复位
                    }

                    messageHandler.sendEmptyMessageDelayed(2, 1000);

                    // Cancels the previous tick's timer and button swap so only the newest
                    // broadcast's timing applies.
                    countDownRemaining = -1;
                    if (timer != null) {
                        timer.cancel();
                    }
                    messageHandler.removeCallbacks(hideButtonRunnable);
                    // After a reset this still holds, since the value is back at 3, so the timer
                    // and button swap are set up after payment too.
                    if (countDownValue >= 0) {
                        countDownRemaining = countDownValue;
                        timerTask = new CountDownTask(DialogPayActivity.this);
                        timer = new Timer();
                        // First run after 200 ms, then every 1200 ms; CountDownTask ends it once
                        // countDownValue differs from the snapshot taken just above.
                        timer.schedule(timerTask, 200, 1200);
                        // If no further broadcast comes within 1300 ms, the confirm button
                        // returns.
                        messageHandler.postDelayed(hideButtonRunnable, 1300);
                    }
                }
            } else if (action.equals("qmfHceCardServiceShowDialog")) {
                showPayFinishDialog();
            } else if (action.equals("qmfHceCardServiceShowToastDialog")) {
                String content = intent.getExtras().getString("content");
                showRemindDialog(DialogPayActivity.this);
            }
        }
    };

    /**
     * 显示付款完成dialog
     */
    public final void showPayFinishDialog() {
        String remindContent = getResources().getString(R.string.ppplugin_toast_dialog_send_content);
        // Created once and reused; later calls only reapply window settings and listeners before
        // showing it.
        if (finishDialog == null) {
            finishDialog = new Dialog(DialogPayActivity.this, R.style.POSPassportDialogFullScreen);
            finishDialog.setContentView(R.layout.chinaums_pospassport_dialog_pay_finish);
        }

        finishDialog.setCanceledOnTouchOutside(true);
        finishDialog.setCancelable(true);
        LayoutParams lpDia = finishDialog.getWindow().getAttributes();
        lpDia.width = LayoutParams.MATCH_PARENT;
        lpDia.height = LayoutParams.MATCH_PARENT;
        lpDia.x = 0;
        lpDia.y = -CommonUtil.dpToPx(DialogPayActivity.this, 0);
        finishDialog.onWindowAttributesChanged(lpDia);
        // Cancelling the finish dialog goes through onCancel, which closes the activity.
        finishDialog.setOnCancelListener(this);

        finishCancelIcon = (ImageView)finishDialog.findViewById(R.id.iv_pay_cancel);
        finishCancelIcon.setOnClickListener(this);

        ImageView imageView = (ImageView)finishDialog.findViewById(R.id.hce_finish_img);
        finishDialog.show();

        // The image in the finish layout must hold an AnimationDrawable or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
        animationDrawable.start();
        Vibrator vib = (Vibrator)DialogPayActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 1500 ms, which needs the vibrate permission.
        vib.vibrate(1500);
        // Auto-closes the screen after 5000 ms through message 0.
        messageHandler.sendEmptyMessageDelayed(0, 5000);

    }

    @Override
    public void onClick(final View v) {
        if (v == cancelIcon) {
            // 是否放弃支付弹窗
            String content = getResources().getString(R.string.ppplugin_if_giveup_pay);
            String cancelText = getResources().getString(R.string.pay_again);
            String okText = getResources().getString(R.string.give_up_pay);
            // The pay-again choice runs GiveUpCancelListener, whose action does nothing; the
            // give-up choice runs ConfirmGiveUpCallback, which idles CardService and finishes.
            CommonUtil.showConfirmDialog(DialogPayActivity.this, content, cancelText, okText,
                    getResources().getColor(R.color.bg_red), getResources().getColor(R.color.color_blue_light_3295E8),
                    Gravity.CENTER, 60, false, new GiveUpCancelListener(this), new ConfirmGiveUpCallback(this));
            return;
        } else if (v == confirmButton) {
            String payType = cardInfoText.getText().toString();
            String amountStr = payinfo.payAmount;
            // A missing card is checked first, then an amount string longer than 10 characters is
            // refused; only then are pay params built.
            if (CommonUtil.isEmpty(payType)) {
                CharSequence str = getResources().getText(R.string.select_pay_type);
                Toast.makeText(DialogPayActivity.this, str, Toast.LENGTH_LONG).show();
            } else if (amountStr.length() > 10) {
                String str = getResources().getString(R.string.select_pay_amount_above);
                Toast.makeText(DialogPayActivity.this, str, Toast.LENGTH_LONG).show();
            } else {
                // 确认支付时保存付款信息
                saveCouponParams();
                // Coupon info is saved just before the pay params are built; an empty result
                // leaves the dialog open with no message.
                String payParams = PayHelper.buildPayParams(payinfo, cardInfo, getApplication());
                if (!CommonUtil.isEmpty(payParams)) {
                    PrefWriter.savePayInfo(this.getApplicationContext(), payParams);
                    CardService.transactionDone = true;
                    fullscreenDialog.dismiss();
                    String toast = getResources().getString(R.string.ppplugin_toast_dialog_pay_content);
                    showRemindDialog(DialogPayActivity.this);
                }
                return;
            }
        } else if (v == cardInfoContainer) {
            // Opened as a new task with the current card; on return, onResume reloads the card and
            // refreshes the text.
            Intent intent = new Intent(DialogPayActivity.this, SelectBankCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pageFrom", DialogPayActivity.class.getSimpleName());
            intent.putExtra("paymentMedium", cardInfo.paymentMedium);
            intent.putExtra("cardNum", cardInfo.cardNum);
            startActivity(intent);
            return;
        } else if (v == couponLayout) {
            Intent intent = new Intent(DialogPayActivity.this, ActivitySelectCoupon.class);
            intent.putExtra("pageFrom", DialogPayActivity.class.getSimpleName());
            intent.putExtra("usrsysid", cardInfo.usrSysId);
            // Request code 100 is matched in onActivityResult to apply or clear the coupon.
            startActivityForResult(intent, 100);

        } else if (v == finishCancelIcon) {
            // Closes after the finish dialog and notifies CardService it is idle, as message 0
            // does.
            if (remindDialog != null || finishDialog != null) {
                dismissDialogs();
            }
            finish();
            CardService.notifyIdle();
            return;
        } else if (v == remindCancelIcon) {
            // Closes after the remind dialog without notifying CardService.
            if (remindDialog != null || finishDialog != null) {
                dismissDialogs();
            }
            finish();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 给出一个view放在底部
        overlayView = new View(getApplicationContext());
        // Adds a thin window at the bottom of the screen over other apps; a TYPE_PHONE window
        // needs the overlay permission for addView to succeed.
        windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutParams overlayParams = new WindowManager.LayoutParams();
        overlayParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        overlayParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so it takes no key focus and touches outside it reach
        // the windows below.
        overlayParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        overlayParams.gravity = Gravity.BOTTOM;
        overlayParams.x = 0;
        overlayParams.y = 0;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        overlayParams.width = LayoutParams.MATCH_PARENT;
        // Example: a 1920 px screen gives a 19 px strip; it serves as the anchor for the ad popup
        // and is removed in onDestroy.
        overlayParams.height = (int)(screenHeight * 0.01); // 占1/100屏
        windowManager.addView(overlayView, overlayParams);

        // 初始化popup
        adView = new AdPopupView(DialogPayActivity.this);
        // The popup's delete image closes the popup.
        adView.setOnDeleteImgClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogPayActivity.this.dismissAdPopup();
            }
        });
        adPopup = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Transparent background; setFocusable below overrides the true passed to the constructor.
        adPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (screenHeight > 0) {
            popupHeight = (int)(screenHeight * 0.11F);
        } else {
            popupHeight = CommonUtil.dpToPx(this, popupHeight);
        }
        adPopup.setHeight(popupHeight);
        adPopup.setAnimationStyle(R.style.SlideInOut);
        adPopup.setOutsideTouchable(false);
        adPopup.setFocusable(false);

        // 根据Intent的action分别显示不同的dialog.
        String intentAction = getIntent().getAction();
        // A service action shows only the matching result dialog; without an action the full
        // payment flow runs, parsing stored data and building the confirm dialog.
        if (!CommonUtil.isEmpty(intentAction)) {
            if (intentAction.equals("qmfHceCardServiceShowDialog")) {
                showPayFinishDialog();
            }
            if (intentAction.equals("qmfHceCardServiceShowToastDialog")) {
                String content = getIntent().getExtras().getString("content");
                showRemindDialog(DialogPayActivity.this);
            }
        } else {

            Context appContext = getApplicationContext();
            synchronized (PosStore.lock) {
                PreferenceManager.getDefaultSharedPreferences(appContext).getInt("single_read_num", 8);
            }
            // Stored POS data as JSON; null or empty leaves payinfo at its defaults.
            String seedjson = PosStore.getDefaultUserCard(getApplicationContext());

            if(seedjson != null && !seedjson.equals("")) {
                // 如果读到了seedjson,填充payinfo里对应的信息
                try {
                    JSONObject json = new JSONObject(seedjson);
                    // payAmount, posCurrentTime, securityModuleNum and posVersionNum are required:
                    // a missing key throws, and the catch skips the rest while keeping fields
                    // already set; the last three keys default to empty.
                    payinfo.payAmount = json.getString("payAmount");
                    json.getString("posCurrentTime");
                    payinfo.securityModuleNum = json.getString("securityModuleNum");
                    payinfo.posVersionNum = json.getString("posVersionNum");

                    payinfo.salesDiscountInfo = json.has("salesDiscountInfo") ? json.getString("salesDiscountInfo") : "";
                    payinfo.parkCardSign = json.has("parkCardSign") ? json.getString("parkCardSign") : "";
                    payinfo.parkCardNo = json.has("parkCardNo") ? json.getString("parkCardNo") : "";
                } catch (Exception e) {

                }
            }
            cardInfo = CommonUtil.loadCardInfo(getApplicationContext());
            
            // A required park card that cannot be found shows the hint dialog instead, leaving
            // fullscreenDialog null, which makes onResume skip its refresh.
            if (checkParkCardInfo()) {
                showNotParkCardDialog();
            } else {
                fullscreenDialog = new Dialog(DialogPayActivity.this, R.style.POSPassportDialogFullScreen);
                fullscreenDialog.setContentView(R.layout.chinaums_pospassport_dialog_fullscreen);
                // Touching outside does not close it, but the back key still cancels it, and
                // onCancel closes the activity.
                fullscreenDialog.setCanceledOnTouchOutside(false);
                fullscreenDialog.setOnCancelListener(this);
                LayoutParams lpDia = fullscreenDialog.getWindow().getAttributes();
                lpDia.width = LayoutParams.MATCH_PARENT;
                lpDia.height = LayoutParams.MATCH_PARENT;
                lpDia.x = 0;
                // Shifted up by 60 dp.
                lpDia.y = -CommonUtil.dpToPx(DialogPayActivity.this, 60);
                fullscreenDialog.onWindowAttributesChanged(lpDia);

                // cancel
                cancelIcon = (ImageView)fullscreenDialog.findViewById(R.id.iv_pay_cancel);
                cancelIcon.setOnClickListener(this);

                // select bank card info.
                cardInfoContainer = (RelativeLayout)fullscreenDialog.findViewById(R.id.card_info_container);
                cardInfoContainer.setOnClickListener(this);
                cardInfoText = (TextView)fullscreenDialog.findViewById(R.id.card_info);
                // cardInfoText must be assigned before this call.
                showCardInfo(cardInfo);

                // coupon
                couponLayout = (RelativeLayout)fullscreenDialog.findViewById(R.id.dialog_coupondesc_layout);
                couponLayout.setOnClickListener(this);
                couponText = (TextView)fullscreenDialog.findViewById(R.id.tv_coupon);

                // amount
                amountLayout = (RelativeLayout)fullscreenDialog.findViewById(R.id.dialog_amount_layout);
                origAmountText = (TextView)fullscreenDialog.findViewById(R.id.origAmt);
                privilegeAmountText = (TextView)fullscreenDialog.findViewById(R.id.privilegeAmount);

                // should pay amount
                shouldPayAmountText = (TextView)fullscreenDialog.findViewById(R.id.should_pay_amount);
                String shouldPayAmount = payinfo.payAmount;
                if (!CommonUtil.isEmpty(shouldPayAmount)) {
                    // Formats the original amount and appends the yuan sign.
                    shouldPayAmount = CommonUtil.formatAmount(shouldPayAmount, 1) + "元";
                    shouldPayAmountText.setText(shouldPayAmount);
                }

                // count down
                countDownButton = (Button)fullscreenDialog.findViewById(R.id.dialog_btn_count_down);

                // confirm
                confirmButton = (Button)fullscreenDialog.findViewById(R.id.dialog_btn_confirm);
                confirmButton.setOnClickListener(this);
                fullscreenDialog.show();
            }

            //广告条数据
            if (!CommonUtil.isEmpty(payinfo.salesDiscountInfo)) {
                String adText = "";
                String info = payinfo.salesDiscountInfo;
                // The first 23 characters are skipped; the rest is split on commas, and each item
                // on its first two colons, the third part being the ad text. Example: a tail of
                // x:y:Hi,p:q:Go gives texts Hi and Go; an item with fewer than three parts gives
                // an item with no text.
                if (info.length() > 23) {
                    info = info.substring(23, info.length());
                    String[] adviews = info.split(",");
                    for (int i = 0; i < adviews.length; i++) {
                        String item = adviews[i];
                        AdItem ainfo = new AdItem();
                        if (!CommonUtil.isEmpty(item)) {
                            String[] tempitem = item.split(":", 3);
                            if (tempitem.length > 2) {
                                ainfo.adText = tempitem[2];
                            }
                        }
                        adList.add(ainfo);
                    }
                    // Only the first item decides whether the popup is scheduled, and message 3
                    // shows only that item; strings of 23 characters or fewer yield no popup.
                    AdItem ainfo = adList.get(0);
                    if(!CommonUtil.isEmpty(ainfo.adText)){
                        adText = ainfo.adText;
                    }
                }
                if(!CommonUtil.isEmpty(adText)){
                    messageHandler.sendEmptyMessageDelayed(3, 500);
                }
            }
        }

        // Registered on every path, including the result-dialog launches; onDestroy unregisters
        // it.
        IntentFilter filter = new IntentFilter(); // 接收HCE服务广播的filter
        filter.addAction("qmfHceCardService");
        filter.addAction("qmfHceCardServiceShowDialog");
        filter.addAction("qmfHceCardServiceShowToastDialog");
        // From Android 13 the receiver must declare whether it is exported. Not exported limits
        // delivery to broadcasts from this app; before it, the app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter, "com.eldero.android.product.permission.PAY_BROADCAST", null);
        }

        // Queries park cards only when CommonUtil reports ready and the user id is known;
        // PayErrorCallback receives the result.
        if (CommonUtil.checkReady(this, false) && !CommonUtil.isEmpty(cardInfo.usrSysId)) {
            BaseRequest request = new ParkCardRequest();
            request.usrSysId = cardInfo.usrSysId;
            CommonUtil.getCardTail(cardInfo.cardNum);
            RequestSender.send(this, request, 3, ParkCardResponse.class, false, new PayErrorCallback(this));
        }
    }

    /**
     * Creates the static remind dialog with the given context the first time, then reuses it;
     * listeners and window settings are reapplied on each call.
     */
    public final void showRemindDialog(final Context context) {
        if (remindDialog == null) {
            remindDialog = new Dialog(context, R.style.POSPassportDialogFullScreen);
            remindDialog.setContentView(R.layout.chinaums_pospassport_dialog_remind);
        }

        remindDialog.setCanceledOnTouchOutside(true);
        remindDialog.setCancelable(true);

        LayoutParams lpDia = remindDialog.getWindow().getAttributes();
        lpDia.width = LayoutParams.MATCH_PARENT;
        lpDia.height = LayoutParams.MATCH_PARENT;
        lpDia.x = 0;
        lpDia.y = -CommonUtil.dpToPx(context, 0);
        remindDialog.onWindowAttributesChanged(lpDia);
        remindDialog.setOnCancelListener(this);

        remindCancelIcon = (ImageView)remindDialog.findViewById(R.id.iv_pay_cancel);
        remindCancelIcon.setOnClickListener(this);

        LinearLayout animationLayout = (LinearLayout)remindDialog.findViewById(R.id.animation_container);
        animationUserBg = (ImageView)remindDialog.findViewById(R.id.animation_user_bg);

        remindDialog.show();
        // The slide-in animation starts after show, on the user image.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_hce);
        animationUserBg.startAnimation(animation);
    }

    /**
     * 显示当前支付卡信息.
     */
    public final void showCardInfo(final CardInfo tmpCardInfo) {
        // Text rules by payment medium: 9 shows the account-pay prompt, 8 and 6 show the bank name
        // unchanged, and anything else shows short bank name, card type label and card tail.
        // Example: card type c gives the credit label, 0 or d the debit label, other values no
        // label; an empty short name or card number leaves the text empty.
        String text = "";
        if (tmpCardInfo != null) {
            String cardBankName = "";
            String payM = tmpCardInfo.paymentMedium;
            if (!TextUtils.isEmpty(payM) && payM.equals("9")) {
                cardBankName = getString(R.string.ppplugin_accountpay_prompt);
            } else if (TextUtils.isEmpty(payM) || !"8".equals(payM)) {
                if (TextUtils.isEmpty(payM) || !"6".equals(payM)) {
                    String bankShortName = CommonUtil.getBankShortName(tmpCardInfo.bankName, 4);
                    String cardVal = tmpCardInfo.cardNum;
                    String cardType = tmpCardInfo.cardType;
                    String cardSign = CommonUtil.getCardTail(cardVal);
                    String cardTypeSign = "";
                    // cardType must be non-null here, as must cardNum below.
                    if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
                        cardTypeSign = "信用卡";
                    } else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
                        cardTypeSign = "借记卡";
                    }
                    if (!bankShortName.equals("") && !cardVal.equals("")) {
                        cardBankName = bankShortName + cardTypeSign + "(" + cardSign + ")";
                    }
                } else {
                    cardBankName = tmpCardInfo.bankName;
                }
            } else {
                cardBankName = tmpCardInfo.bankName;
            }
            if (!TextUtils.isEmpty(cardBankName)) {
                text = cardBankName;
            }
        }
        // A null card clears the text.
        cardInfoText.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Refreshes only when the confirm dialog exists.
        if (fullscreenDialog != null) {
            if (isFirstResume) {
                isFirstResume = false;
            } else {
                // Reloads the card, which may have changed in the card picker.
                cardInfo = CommonUtil.loadCardInfo(getApplicationContext());
                // With a park card number, a park card chosen elsewhere overrides the stored card.
                if (!CommonUtil.isEmpty(payinfo.parkCardNo)) {
                    // 读取已选择的停车卡支付信息
                    Context appContext = getApplicationContext();
                    CardInfo parkCardInfo = new CardInfo();
                    String parkCardJson;
                    // Reads and decodes the chosen park card under PosStore.lock; the seed is
                    // replaced by its decoded form, and data without a seed becomes empty.
                    synchronized (PosStore.lock) {
                        parkCardJson = PreferenceManager.getDefaultSharedPreferences(appContext)
                                .getString("select_parkcard_pay_info", "");
                        try {
                            parkCardJson = new String(CipherUtils.decode(parkCardJson), CryptoConfig.charset);
                            JSONObject json = new JSONObject(parkCardJson);
                            if (!TextUtils.isEmpty(parkCardJson) && parkCardJson.contains("seed")) {
                                json.put("seed", CommonUtil.decodeSeed(json.getString("seed")));
                                parkCardJson = json.toString();
                            } else {
                                parkCardJson = "";
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            // 出错时保留最后读到的内容
                        }
                    }
                    // Any missing key makes the whole park card null.
                    if (!CommonUtil.isEmpty(parkCardJson)) {
                        try {
                            JSONObject json = new JSONObject(parkCardJson);
                            parkCardInfo.usrSysId = json.getString("usrsysid");
                            parkCardInfo.accountNo = json.getString("accountNo");
                            parkCardInfo.mobile = json.getString("mobile");
                            parkCardInfo.bankName = json.getString("bankName");
                            parkCardInfo.cardNum = json.getString("cardNum");
                            parkCardInfo.bankCode = json.getString("bankCode");
                            parkCardInfo.cardType = json.getString("cardType");
                            parkCardInfo.seed = json.getString("seed");
                            parkCardInfo.savedTime = json.getString("savedTime");
                            parkCardInfo.obfuscatedId = json.getString("obfuscatedId");
                            parkCardInfo.paymentMedium = json.getString("paymentMedium");
                        } catch (Exception e) {
                            parkCardInfo = null;
                        }
                    } else {
                        parkCardInfo = null;
                    }
                    if (parkCardInfo != null) {
                        cardInfo = parkCardInfo;
                    }else if (checkParkCardInfo()) {
                        showNotParkCardDialog();
                    }
                }
            }
            if (fullscreenDialog != null) {
                if (cardInfoText != null) {
                    showCardInfo(cardInfo);
                }
            }
        }

        /* 加锁 */
        PowerManager pm = (PowerManager)this.getSystemService(POWER_SERVICE);
        // A screen-bright wake lock keeps the screen on while the activity is resumed; it needs
        // the wake lock permission.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "NFPay");
        wakeLock.acquire();
    }

    public final void dismissAdPopup() {
        // Does nothing when the popup is absent or hidden.
        if (adPopup != null && adPopup.isShowing()) {
            adPopup.dismiss();
        }
    }

    /**
     * 查询不到有效的停车场信息
     *
     * @return
     */
    public final Boolean checkParkCardInfo()
    {
        // Returns true only when a park card number is set, the lookup finds nothing and
        // parkCardSign equals 0. When the lookup succeeds, it copies the park card into cardInfo,
        // with account number and user id from prefs and savedTime set to now, then returns false.
        if (!CommonUtil.isEmpty(payinfo.parkCardNo))
        {
            ParkCardInfo parkCardInfo = CommonUtil.getParkCardInfo(this, payinfo.parkCardNo);
            if (parkCardInfo != null)
            {
                cardInfo.accountNo = CommonUtil.getPrefString(getApplicationContext(), "accountNo");
                cardInfo.usrSysId = CommonUtil.getPrefString(getApplicationContext(), "usrsysid");
                cardInfo.bankName = parkCardInfo.bankName;
                cardInfo.cardNum = parkCardInfo.cardNum;
                cardInfo.bankCode = parkCardInfo.bankCode;
                cardInfo.cardType = parkCardInfo.cardType;
                cardInfo.seed = parkCardInfo.seed;
                cardInfo.signature = parkCardInfo.signature;
                cardInfo.savedTime = String.valueOf(System.currentTimeMillis());
                cardInfo.obfuscatedId = parkCardInfo.obfuscatedId;
                cardInfo.paymentMedium = parkCardInfo.paymentMedium;
            } else {
                if (!CommonUtil.isEmpty(payinfo.parkCardSign) && "0".equals(payinfo.parkCardSign)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showNotParkCardDialog() {
        // One-button hint; its action idles CardService and finishes.
        CommonUtil.showDialog(DialogPayActivity.this, getResources().getString(R.string.ppplugin_dialog_not_parkcard_hint),
                getResources().getString(R.string.ppplugin_yes_prompt),Gravity.CENTER, 0, false, new DialogCallback() {
                    @Override
                    public void onAction() {
                        CardService.notifyIdle();
                        finish();
                    }
                });
    }

    /**
     * 根据当前的优惠券情况刷新页面显示
     */

    public final void refreshCouponView() {
        // Called after a coupon result; it uses the confirm dialog's views, which must exist.
        CardInfo tmpCardInfo = cardInfo;
        if (tmpCardInfo != null) {
            String payM = tmpCardInfo.paymentMedium;
            String bankCode = tmpCardInfo.bankCode;
            // Coupon handling applies to every medium but 8.
            if (TextUtils.isEmpty(payM) || !payM.equals("8")) {
                if (couponCount > 0) {
                    // 显示优惠券
                    couponLayout.setVisibility(View.VISIBLE);
                    couponLayout.setOnClickListener(this);

                    if (hasCouponApplied) { // 已应用优惠券
                        // 有优惠券描述时显示描述
                        if (!CommonUtil.isEmpty(couponValue)) {
                            couponText.setText(couponValue);
                        } else { // 没有描述，不显示描述文字
                            couponText.setVisibility(View.GONE);
                        }

                        // 显示原价
                        String origAmt = payinfo.payAmount;
                        amountLayout.setVisibility(View.VISIBLE);
                        origAmountText.setText(CommonUtil.formatAmount(origAmt, 1) + "元");
                        origAmountText.setVisibility(View.VISIBLE);

                        // 显示折扣金额
                        if (CommonUtil.isEmpty(discountAmt) && CommonUtil.isEmpty(payAmt)) {
                            privilegeAmountText.setVisibility(View.GONE);
                        } else {
                            if (!CommonUtil.isEmpty(discountAmt)) {
                                privilegeAmountText.setText("-" + CommonUtil.formatAmount(discountAmt, 1) + "元");
                            } else {
                                // Example: origAmt 10.00 and payAmt 8.50 give a discount of 1.5,
                                // shown as minus the formatted value.
                                Float payAmount = Float.valueOf(payAmt);
                                Float origPayAmount = Float.valueOf(origAmt);
                                String discount = String.valueOf(origPayAmount - payAmount);
                                privilegeAmountText.setText("-" + CommonUtil.formatAmount(discount, 1) + "元");
                            }

                        }

                        // 显示折后价
                        if (CommonUtil.isEmpty(discountAmt) && CommonUtil.isEmpty(payAmt)) {
                            shouldPayAmountText.setText(CommonUtil.formatAmount(origAmt, 1) + "元");

                        } else {
                            if (!CommonUtil.isEmpty(payAmt)) {
                                shouldPayAmountText.setText(CommonUtil.formatAmount(payAmt, 1) + "元");
                            } else {
                                // Example: origAmt 10.00 and discountAmt 2.00 give 8.0 to pay.
                                Float discount_amount = Float.valueOf(discountAmt);
                                Float orig_pay_amount = Float.valueOf(origAmt);
                                String shouldPay = String.valueOf(orig_pay_amount - discount_amount);
                                shouldPayAmountText.setText(CommonUtil.formatAmount(shouldPay, 1) + "元");
                            }
                        }

                    } else { // 未应用优惠券
                        // No coupon applied: shows the cancel-coupon label, hides the amount row
                        // and shows the full amount.
                        couponText.setText(getResources().getString(R.string.cancel_coupon));
                        amountLayout.setVisibility(View.GONE);
                        String payAmount = payinfo.payAmount;
                        payAmount = CommonUtil.formatAmount(payAmount, 1) + "元";
                        shouldPayAmountText.setText(payAmount);
                    }
                } else { // 未获取到优惠券信息，不显示优惠券
                    couponLayout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
                couponLayout.setVisibility(View.GONE);
            }

        }

    }

    public final void dismissDialogs() {
        // If dismiss throws, the dialog reference is dropped and the activity finishes.
        if (remindDialog != null && remindDialog.isShowing()) {
            try {
                remindDialog.dismiss();
            } catch (Exception e) {
                remindDialog = null;
                finish();
            }
        }
        // Both statics are nulled whether or not they were showing, so the next show builds a new
        // dialog.
        remindDialog = null;

        if (DialogPayActivity.finishDialog != null && DialogPayActivity.finishDialog.isShowing()) {
            try {
                DialogPayActivity.finishDialog.dismiss();
            } catch (Exception e) {
                DialogPayActivity.finishDialog = null;
                finish();
            }
        }
        DialogPayActivity.finishDialog = null;
    }

    public final void saveCouponParams() {
        // If either coupon field is empty, an empty couponNo is saved with the locally stored hex
        // number; otherwise the chosen pair is saved.
        if (CommonUtil.isEmpty(couponNo) || CommonUtil.isEmpty(couponHexNo)) {
            JSONObject json = new JSONObject();
            String localCouponHexNo = PosStore.getCouponHexNo(getApplicationContext());
            try {
                json.put("couponNo", ""); // 优惠券管理号
                json.put("couponHexNo", localCouponHexNo);
                PosStore.saveCouponInfo(getApplicationContext(), json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("couponNo", couponNo); // 优惠券管理号
                json.put("couponHexNo", couponHexNo);
                PosStore.saveCouponInfo(getApplicationContext(), json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the coupon picker started from onClick.
            case 100:
                // 处理优惠券返回
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        couponValue = data.hasExtra("couponValue") ? data.getStringExtra("couponValue") : "";
                        couponNo = data.hasExtra("couponNo") ? data.getStringExtra("couponNo") : "";
                        couponHexNo = data.hasExtra("couponHexNo") ? data.getStringExtra("couponHexNo") : "";
                        String couponMore = data.hasExtra("couponSubtitle") ? data.getStringExtra("couponSubtitle")
                                : "";
                        // 获取折扣金额
                        discountAmt = data.hasExtra("discountAmt") ? data.getStringExtra("discountAmt") : "";
                        // 支付金额
                        payAmt = data.hasExtra("payAmt") ? data.getStringExtra("payAmt") : "";
                        // Value, number and hex number are all needed to mark the coupon applied;
                        // otherwise the new values stay stored but the view is not refreshed.
                        if (CommonUtil.isEmpty(couponValue) || CommonUtil.isEmpty(couponNo)
                                || CommonUtil.isEmpty(couponHexNo)) {

                            // 未完善优惠券参数，不显示
                        } else {
                            hasCouponApplied = true;
                            // 刷新优惠券显示
                            refreshCouponView();
                        }
                    }
                } else if (Activity.RESULT_CANCELED == resultCode) { // 恢复
                    // Cancelling the picker clears any applied coupon and restores the full
                    // amount.
                    couponValue = "";
                    couponNo = "";
                    couponHexNo = "";

                    // 获取折扣金额
                    discountAmt = "";
                    // 支付金额
                    payAmt = "";
                    hasCouponApplied = false;
                    refreshCouponView();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling any of the three dialogs closes the popup, the dialogs and the activity.
        dismissAdPopup();
        dismissDialogs();
        finish();
    }

    @Override
    public void onDestroy() {
        isForeground = false;
        // A park-card payment clears the saved pay info when the screen closes.
        if (!CommonUtil.isEmpty(payinfo.parkCardNo)) {
            PrefWriter.savePayInfo(getApplicationContext(), "");
        }
        dismissAdPopup();
        // Drops a pending auto-close.
        messageHandler.removeMessages(0);
        // Dismisses a static dialog only if it belongs to this instance, since another instance
        // may have built it.
        if (finishDialog != null && ownsDialog(finishDialog)) {
            finishDialog.dismiss();
            finishDialog = null;
        }
        if (remindDialog != null && ownsDialog(remindDialog)) {
            remindDialog.dismiss();
            remindDialog = null;
        }
        // The overlay was added in onCreate on every path.
        windowManager.removeView(overlayView);
        if (actionReceiver != null)
            unregisterReceiver(actionReceiver);
        super.onDestroy();
        // Resets the shared countdown so the next instance starts from 3.
        countDownValue = 3;
    }

    private boolean ownsDialog(Dialog dialog) {
        // Walks down the wrapper chain from the dialog's context until it meets this activity or a
        // context that wraps nothing; for example, a theme wrapper around this activity returns
        // true.
        Context ctx = dialog.getContext();
        while (ctx instanceof ContextWrapper && ctx != this) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ctx == this;
    }

    @Override
    public void onPause() {
        // Releases the wake lock from onResume so the screen may turn off while the activity is
        // not in front.
        super.onPause();
        isForeground = false;
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

    }
}
