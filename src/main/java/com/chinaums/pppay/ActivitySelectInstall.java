/*
 * Lets the user choose an installment plan for the current order and then continues to the
 * quick-pay dialog. onCreate shows the order amount from WelcomeActivity, wires the buttons and an
 * empty list, and sends an installment query. InstallQueryCallback later appends the returned
 * plans to the shared installments list and refreshes InstallAdapter. Tapping a row records
 * selectedIndex and shows that plan's total and per-period fee; the confirm button passes the
 * order data and the chosen plan to DialogQuickPayActivity and finishes. The title-bar text button
 * opens pay settings for verified accounts and otherwise asks whether to start the real-name flow.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;

import plugin.pay.core.model.ByteUtil;
import lib.pay.core.model.InstallmentInfo;
import app.pay.net.BaseCallback;
import sdk.pay.core.net.base.BaseRequest;
import app.risk.model.ParcelableModel;
import lib.pay.core.net.message.InstallmentQueryRequest;
import lib.pay.core.net.message.InstallmentQueryResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ActivitySelectInstall extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * -1 means nothing is chosen yet, and the confirm button refuses to continue until a row has
     * been tapped. InstallAdapter compares it with each position to show the select icon.
     */
    public int selectedIndex = -1;
    /**
     * The same list object is passed to InstallAdapter, so appending to it in the query callback
     * and calling notifyDataSetChanged is enough to show new plans.
     */
    public List<InstallmentInfo> installments = new ArrayList<InstallmentInfo>();
    public TextView amountView;
    public TextView brokerageView;
    public TextView installmentFeeView;
    public View redLine;
    public ListView installList;
    public InstallAdapter installAdapter;
    public String merchantId;
    /**
     * Keeps its initial value unless the query response supplies a non-empty one; it is forwarded
     * to the quick-pay screen on confirm.
     */
    public String interestFreeAmt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_select_install);
        merchantId = getIntent().getStringExtra("merchantId");
        View headerView = findViewById(R.id.layout_pay_header);
        TextView nameTv = (TextView) headerView.findViewById(R.id.tv_user_name);
        TextView telTv = (TextView) headerView.findViewById(R.id.tv_user_tel);
        String name = ByteUtil.userName;
        String tel = ByteUtil.userMobile;
        if (!CommonUtil.isEmpty(name)) {
            // Replaces the first character of the name with "*", so "abc" is shown as "*bc".
            nameTv.setText("*" + name.substring(1, name.length()));
        }
        if (!CommonUtil.isEmpty(tel)) {
            telTv.setText(CommonUtil.maskMobile(tel));
        }
        findViewById(R.id.uptl_return).setOnClickListener(this);
        findViewById(R.id.uptl_text_btn).setOnClickListener(this);
        amountView = (TextView) findViewById(R.id.tv_order_amount_value);
        brokerageView = (TextView) findViewById(R.id.tv_order_brokerage_value);
        installmentFeeView = ((TextView) findViewById(R.id.tv_order_installment_fee_value));
        // The per-period fee and the red line stay hidden until a plan with a non-zero fee is
        // tapped.
        installmentFeeView.setVisibility(View.INVISIBLE);
        amountView.setText("￥" + CommonUtil.formatAmount(WelcomeActivity.amount, 1));
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        installAdapter = new InstallAdapter(installments);
        installList = (ListView) findViewById(R.id.lv);
        installList.setAdapter(installAdapter);
        installList.setOnItemClickListener(this);
        redLine = findViewById(R.id.red_line);
        redLine.setVisibility(View.GONE);
        BaseRequest request = new InstallmentQueryRequest();
        // When the intent carries no merchantId, the value held by ScanCodePayActivity is used
        // instead.
        if (CommonUtil.isEmpty(merchantId)) {
            merchantId = ScanCodePayActivity.merchantId;
        }
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(System.currentTimeMillis()));
        String mac = "";
        TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        try {
            mac = tm.getDeviceId();
        } catch (SecurityException e) {
            // The device id is not available; mac stays empty.
        }
        String phoneModel = CommonUtil.getPhoneModel(this);
        // Only the user id is set on the request. The response arrives asynchronously in
        // InstallQueryCallback, so the list stays empty until then.
        request.userId = ByteUtil.userId;
        RequestSender.send(this, request, 3, InstallmentQueryResponse.class, true,
                new InstallQueryCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uptl_return: {
                this.finish();
                break;
            }
            case R.id.uptl_text_btn: {
                // Pay settings open only for a verified account. Otherwise a confirm dialog offers
                // the real-name flow: its yes branch opens AddCardActivity and its no branch does
                // nothing.
                if (CommonUtil.isAccountVerified()) {
                    Intent intent = new Intent(this, PaySettingActivity.class);
                    this.startActivity(intent);
                }
                else
                {
                    CommonUtil.showConfirmDialog(this,
                    getResources().getString(R.string.ppplugin_real_name_prompt),
                    getResources().getString(R.string.ppplugin_no_prompt),
                    getResources().getString(R.string.ppplugin_yes_prompt), Gravity.CENTER,
                    30, false, new RealNameNoListener(this),
                    new RealNameYesListener(this));
                }
                break;
            }
            case R.id.bt_confirm: {
                // Guards the list lookup below, since selectedIndex is -1 when no row has been
                // tapped.
                if (selectedIndex < 0) {
                    Toast.makeText(getApplicationContext(), "请选择相应的条目", Toast.LENGTH_SHORT).show();
                    return;
                }
                InstallmentInfo info = installments.get(selectedIndex);
                Intent intent = new Intent(getApplicationContext(), DialogQuickPayActivity.class);
                Bundle bundle = new Bundle();
                // The order fields come from WelcomeActivity's static values, while the chosen
                // plan travels separately as the selectInstallMentInfo extra.
                bundle.putString("amount", WelcomeActivity.amount);
                bundle.putString("merchantId", WelcomeActivity.merchantId);
                bundle.putString("merOrderId", WelcomeActivity.merOrderId);
                bundle.putString("merchantUserId", WelcomeActivity.merchantUserId);
                bundle.putString("notifyUrl", WelcomeActivity.notifyUrl);
                bundle.putString("sign", WelcomeActivity.sign);
                bundle.putString("interestFreeAmt", interestFreeAmt);
                intent.putExtra("extra_args", bundle);
                intent.putExtra("selectInstallMentInfo", info);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing DialogQuickPayActivity in the task to
                // the top and closes the activities above it. This screen also finishes itself, so
                // back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    // 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tap first, then refreshes the list so getView moves the select icon to this
        // row.
        selectedIndex = position;
        installAdapter.notifyDataSetChanged();
        InstallmentInfo info = installments.get(selectedIndex);
        DecimalFormat df = new DecimalFormat("0.00");
        Objects.requireNonNull(info);
        // The total fee is the period count times the per-period fee. For example, periods "3" and
        // liquidatedAmt "2.5" give 7.5, which the "0.00" pattern formats as "7.50". Both strings
        // must be numeric, otherwise parsing throws.
        float fee = Integer.parseInt(info.periods) * Float.parseFloat(info.liquidatedAmt);
        String value = df.format(fee); // 总手续费
        brokerageView.setText("￥" + CommonUtil.formatAmount(value, 1));
        // A zero total hides the red line and the per-period fee; any other total shows both.
        if (fee == 0.00f) {
            redLine.setVisibility(View.GONE);
            installmentFeeView.setVisibility(View.INVISIBLE);
        } else {
            redLine.setVisibility(View.VISIBLE);
            installmentFeeView.setVisibility(View.VISIBLE);
        }
        installmentFeeView.setText("￥" + CommonUtil.formatAmount(info.liquidatedAmt, 1));
    }

    private class InstallQueryCallback extends BaseCallback {
        private final ActivitySelectInstall owner;

        public InstallQueryCallback(ActivitySelectInstall owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onSuccess(Context context, ParcelableModel baseResponse) {
            InstallmentQueryResponse response = (InstallmentQueryResponse) baseResponse;
            Objects.requireNonNull(response);
            // An empty interestFreeAmt in the response keeps the previous value.
            if (!TextUtils.isEmpty(response.interestFreeAmt)) {
                owner.interestFreeAmt = response.interestFreeAmt;
            }
            // Appends rather than replaces, so the response's installmentList must be non-null.
            // The adapter shares this list, so the refresh that follows is enough to display it.
            owner.installments.addAll(response.installmentList);
            owner.installAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Context context, String errorCode, String errorInfo,
                ParcelableModel response) {
            // Errors and timeouts only show a message; the list stays as it was and the user can
            // still go back.
            PayDialogUtils.showMessage(context, errorInfo);
            Log.e("TAG", "-----------onError = " + errorInfo);
        }

        @Override
        public void onTimeout(Context context) {
            PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
        }
    }

    /**
     * Rows come from the list passed to the constructor, which here is the activity's own
     * installments list.
     */
    public final class InstallAdapter extends BaseAdapter {
        public List<InstallmentInfo> items;

        public InstallAdapter(List<InstallmentInfo> items) {
            this.items = items;
        }

        // 表示总共有多少项数
        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 每次API系统进行绘制每一项时都会调用此函数
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            InstallViewHolder holder;
            if (convertView == null) {
                holder = new InstallViewHolder();
                view = View.inflate(ActivitySelectInstall.this, R.layout.layout_item_install_list,
                        null);
                holder.periodView = (TextView) view.findViewById(R.id.tv_install_period);
                holder.feeView = (TextView) view.findViewById(R.id.tv_install_fee);
                holder.selectIcon = (ImageView) view.findViewById(R.id.cb_install_select);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (InstallViewHolder) convertView.getTag();
            }
            // 给每个控件设置相应的信息
            InstallmentInfo info = items.get(position);
            Objects.requireNonNull(info);
            // A plan of one period or fewer shows the no_period text and no fee line. Otherwise a
            // plan with periods "6" shows as "6期×￥" followed by the formatted periodAmt, with the
            // per-period fee beneath. The fee view is made visible again in that branch because a
            // recycled row may have hidden it.
            if (Integer.valueOf(info.periods) <= 1) {
                holder.periodView.setText(R.string.no_period);
                holder.feeView.setVisibility(View.GONE);
            } else {
                holder.periodView.setText(info.periods + "期×￥"
                        + CommonUtil.formatAmount(info.periodAmt, 1));
                holder.feeView.setText("手续费￥" + CommonUtil.formatAmount(info.liquidatedAmt, 1) + "/期");
                holder.feeView.setVisibility(View.VISIBLE);
            }
            // 选择状态
            if (position == selectedIndex) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            return view;
        }

        public final class InstallViewHolder {
            public TextView periodView;
            public TextView feeView;
            public ImageView selectIcon;
        }
    }
    /**
     * Callback for the dialog's "no" button; it takes no action.
     */
    private final static class RealNameNoListener implements DialogCallback {
        public RealNameNoListener(ActivitySelectInstall owner) {
        }

        @Override
        public void onAction() {

        }
    }

    /**
     * Callback for the dialog's "yes" button. It opens AddCardActivity in registerOrRealName mode
     * with the mobile and merchant data held by WelcomeActivity.
     */
    private final static class RealNameYesListener implements DialogCallback {

        private final ActivitySelectInstall owner;

        public RealNameYesListener(ActivitySelectInstall owner) {
            this.owner = owner;
        }

        @Override
        public void onAction() {
            Intent intent = new Intent(owner.getApplicationContext(), AddCardActivity.class);
            intent.putExtra("pageFrom", "registerOrRealName");
            intent.putExtra("mobile", WelcomeActivity.mobile);
            intent.putExtra("merchantId", WelcomeActivity.merchantId);
            intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
            // The statusCode extra depends on whether CommonUtil reports the user as already
            // real-named: "0005" if so, "0004" if not.
            if (CommonUtil.isRealNamed()) {
                intent.putExtra("statusCode", "0005");
            } else {
                intent.putExtra("statusCode", "0004");
            }
            owner.startActivity(intent);
        }

    }
}
