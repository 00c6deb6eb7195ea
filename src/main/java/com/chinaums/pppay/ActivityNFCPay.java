/*
 * Runs the NFC payment screen around a shared static state machine with states 16 to 20. onCreate
 * registers those states, restores the starting state from the id PosStore saved last time, and
 * registers a listener that saves the target id of every transition. It then fires a transition to
 * 17–20, chosen from CommonUtil.isSupported and isFlagSet. A broadcast from the card service shows
 * a success dialog, and cancelling it sends the machine back to state 16. The static paused flag
 * follows the activity's pause and resume.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import app.env.AppContext;
import app.payment.PosStore;
import plugin.pay.core.state.State;
import plugin.pay.core.state.StateMachine;
import plugin.pay.core.state.Notifier;
import sdk.pay.core.common.CommonUtil;

public class ActivityNFCPay extends CouponListActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

    public BroadcastReceiver mReceiver=null;

    /**
     * Static, so resetNfcMode can reach the session without an activity instance. Each onCreate
     * replaces it.
     */
    public static StateMachine nfcSession;
    public static boolean paused = true;
    /**
     * Shared static dialog, reused while it exists and cleared on cancel and destroy.
     */
    public static Dialog mToastDialog;
    /**
     * Set to 1 by the card-service broadcast. onCancel finishes the activity only for 1 or 2.
     */
    public int resultStatus = 0;
    public TextView tvDownloadSeed;
    public TextView tvTipsDownloadSeed;
    public LinearLayout download_seed_container;
    public ImageView ivBack;
    public String merchantUserId;
    @Override
    public void onCancel(DialogInterface dialog) {
        // If dismiss throws, the field is still cleared below, so the next broadcast builds a
        // fresh dialog.
        if (mToastDialog != null&&mToastDialog.isShowing()) {
            try{
                mToastDialog.dismiss();
            }catch (Exception e){
                mToastDialog = null;
            }
        }
        mToastDialog = null;

        ActivityNFCPay.paused = true;

        State currentMode = nfcSession.currentState;
        // Moves from whatever state is current to 16, the default mode registered in onCreate.
        State.Transition resetEvent = new State.Transition(
                currentMode.id,
                16,
                null);
        nfcSession.notifier.onNotify(resetEvent);
        if(1==resultStatus){
            String result = getResources().getString(R.string.pos_pay_status_1019);
            finish();
        }
        else if(2==resultStatus){
            String result = getResources().getString(R.string.pos_pay_status_0000);
            finish();
        }
    }

    /**
     * Does nothing when no activity has created the session yet. Otherwise it posts the same reset
     * to state 16 that onCancel does.
     */
    public static void resetNfcMode() {
        if (nfcSession == null) {
            return;
        }
        State currentMode = nfcSession.currentState;
        State.Transition event = new State.Transition(
                currentMode.id,
                16,
                null);
        nfcSession.notifier.onNotify(event);
    }

    /**
     * Saves the target id of every transition it is notified of, and onCreate reads that id back
     * through getViewState to choose the starting state next time.
     */
    public final class StateListener implements Notifier.Listener {
        private final ActivityNFCPay pay;

        public StateListener(ActivityNFCPay callback) {
            this.pay = callback;
        }

        @Override
        public final void onEvent(Object obj) {
            State.Transition event = (State.Transition) obj;
            PosStore.saveViewState(pay.getApplicationContext(), event.to);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nfc_pay);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvDownloadSeed = (TextView) findViewById(R.id.tv_download_seed);
        download_seed_container = findViewById(R.id.download_seed_container);
        tvTipsDownloadSeed = findViewById(R.id.tv_tips_download_seed);
        ivBack.setOnClickListener(ActivityNFCPay.this);
        tvDownloadSeed.setOnClickListener(ActivityNFCPay.this);
        if(getIntent().hasExtra("merchantUserId")) {
            merchantUserId = getIntent().getStringExtra("merchantUserId");
        }else{
            merchantUserId = "";
        }
        // Ids 17 to 20 choose the matching mode, and any other stored value falls to the default
        // mode 16.
        int currentMode = PosStore.getViewState(getApplicationContext());

        // 创建状态机并登记所有模式
        nfcSession = new StateMachine();
        final State defaultMode = new State(16);
        final State nfc0Mode = new State(17);
        final State nfc1Mode = new State(18);
        final State nfc2Mode = new State(19);
        final State nfc3Mode = new State(20);
        if (nfcSession.states.indexOf(defaultMode) < 0) {// 必须判断是否已经添加
            nfcSession.states.add(defaultMode);
        }
        if (nfcSession.states.indexOf(nfc0Mode) < 0) {
            nfcSession.states.add(nfc0Mode);
        }
        if (nfcSession.states.indexOf(nfc1Mode) < 0) {
            nfcSession.states.add(nfc1Mode);
        }
        if (nfcSession.states.indexOf(nfc2Mode) < 0) {
            nfcSession.states.add(nfc2Mode);
        }
        if (nfcSession.states.indexOf(nfc3Mode) < 0) {
            nfcSession.states.add(nfc3Mode);
        }
        switch (currentMode) {
            case 17:
                // The current state is assigned only while the machine is not yet started, and
                // started is set at the same time.
                if (!nfcSession.started) {
                    nfcSession.currentState = nfc0Mode;
                    nfcSession.started = true;
                }
                break;
            case 18:
                if (!nfcSession.started) {
                    nfcSession.currentState = nfc1Mode;
                    nfcSession.started = true;
                }
                break;
            case 19:
                if (!nfcSession.started) {
                    nfcSession.currentState = nfc2Mode;
                    nfcSession.started = true;
                }
                break;
            case 20:
                if (!nfcSession.started) {
                    nfcSession.currentState = nfc3Mode;
                    nfcSession.started = true;
                }
                break;
            default:
                if (!nfcSession.started) {
                    nfcSession.currentState = defaultMode;
                    nfcSession.started = true;
                }
                break;
        }
        StateListener listener = new StateListener(this);
        // Registered before the transition below is posted so that the listener can save its
        // target.
        nfcSession.notifier.listeners.put(listener.toString(), listener);

        State from = nfcSession.currentState;
        // Supported with the flag set goes to 19 and without it to 20. Unsupported with the flag
        // set goes to 17 and without it to 18.
        State to =
                (CommonUtil.isSupported(getApplicationContext()))
                        ? (
                        CommonUtil.isFlagSet(
                                getApplicationContext(),
                                false
                        )
                ) ? new State(19) : new State(20)
                        : (
                        CommonUtil.isFlagSet(
                                getApplicationContext(),
                                false
                        )
                ) ? new State(17) : new State(18);
        State.Transition event = new State.Transition(
                from.id,
                to.id,
                null);
        nfcSession.notifier.onNotify(event);


        IntentFilter intentFilter = new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED");
        intentFilter.addAction(
                "qmfHceCardServiceShowOnlineDialog");
        mReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // The NFC adapter-state action is received but does nothing here. Only the
                // card-service action shows the dialog.
                if (!intent.getAction().equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
                    if (intent.getAction().equals("qmfHceCardServiceShowOnlineDialog")) {

                        resultStatus = 1;
                        String resultInfo = getResources().getString(R.string.pay_success_dialog_title);
                        // 显示提示对话框

                        if (mToastDialog == null) {
                            // The dialog and its layout are built once, and later broadcasts only
                            // reset the text and show it again.
                            mToastDialog = new Dialog(ActivityNFCPay.this,R.style.POSPassportDialog);
                            mToastDialog.setContentView(R.layout.dialog_seem_toast);
                        }
                        mToastDialog.setCanceledOnTouchOutside(true);
                        mToastDialog.setCancelable(true);
                        // Cancelling by touching outside or pressing back runs onCancel, which
                        // resets the state machine and may finish the activity.
                        mToastDialog.setOnCancelListener(ActivityNFCPay.this);
                        TextView mTextView = (TextView) mToastDialog.findViewById(R.id.toast_dialog_content_textview);
                        mTextView.setText(resultInfo);
                        mToastDialog.show();
                    }
                }
            }
        };
        // From Android 14 a receiver of app broadcasts must say whether it is exported, or registering it
        // throws; not exported, it still takes the system's NFC state and this app's card service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        if (CommonUtil.isSupported(getApplicationContext())) {
            CommonUtil.loadList(this).size();
        }
        // Publishes this activity globally. onDestroy clears it again.
        AppContext.getInstance().nfcActivity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
        if (mToastDialog != null) {
            mToastDialog.dismiss();
            mToastDialog = null;
        }
        ActivityNFCPay.paused = true;
        AppContext.getInstance().nfcActivity = null;
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the exact back arrow and download views react.
        if(v == ivBack){
            onBackPressed();
        }else if( v == tvDownloadSeed){
            Intent intent=new Intent(this, IdentityVerifyActivity.class);
            // NEW_TASK starts the verification screen in a task of its own. MODE 256 and pageFrom
            // are passed along to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("merchantUserId",merchantUserId);
            intent.putExtra("MODE", 256);
            intent.putExtra("pageFrom",ActivityNFCPay.class.getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityNFCPay.paused = true;
    }



    @Override
    public void onResume() {
        super.onResume();
        ActivityNFCPay.paused = false;
        // When a default card is bound, the download section is hidden (INVISIBLE still keeps its
        // space) and the tip shows the already-downloaded text. When none is bound, the section is
        // shown and the tip hidden.
        if(PosStore.isDefaultCardBound(this)){
            download_seed_container.setVisibility(View.INVISIBLE);
            tvTipsDownloadSeed.setText(R.string.tips_nfc_has_downloaded);
        }else{
            download_seed_container.setVisibility(View.VISIBLE);
            tvTipsDownloadSeed.setVisibility(View.INVISIBLE);
        }
    }

}
