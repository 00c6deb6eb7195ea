/*
 * Lets the user pick one coupon for a payment and hands the choice back to the calling screen as
 * an activity result. onCreate reads the caller tag from the intent and loads stored POS payment
 * data when the caller is DialogPayActivity. It also fills the masked user header and attaches
 * CouponAdapter to the list. The adapter lays the availableCoupons, expiredCoupons and usedCoupons
 * lists out as one flat run of positions: a "no coupon" row, the available coupons, a divider row,
 * then the expired and used coupons. A row tap or the back button both go through confirmCoupon,
 * which either cancels, returns the coupon's fields, or shows an error message and keeps the
 * screen open.
 */
package com.chinaums.pppay;

import app.payment.PosStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.model.CouponInfo;
import plugin.pay.core.model.PayInfo;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 选择优惠券
 */
public class ActivitySelectCoupon extends CouponListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Adapter position of the checked row. It starts at 0, the "no coupon" row, so pressing back
     * without choosing anything cancels. getView compares it with each position to set the
     * checkbox.
     */
    public int selectedCouponPosition;

    public ListView couponList;
    public CouponAdapter couponAdapter;
    // 上个页面的标志
    public String pageFrom = "";
    /**
     * Filled in onCreate only when the caller is DialogPayActivity; otherwise it keeps the
     * defaults of a new PayInfo.
     */
    public PayInfo payInfo = new PayInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon_layout);
        // The extra is optional; without it the DialogPayActivity-specific branches in this class
        // are skipped.
        if (getIntent().hasExtra("pageFrom")) {
            pageFrom = getIntent().getStringExtra("pageFrom");
        }
        if (getIntent().hasExtra("usrsysid")) {
            String usrsysid = getIntent().getStringExtra("usrsysid");
        }
        // Comparing against the caller's simple class name is how this screen tells the
        // payment-dialog flow from other callers; confirmCoupon repeats the same test.
        if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
            // The stored POS info is a JSON string; a null or empty value skips parsing and leaves
            // payInfo at its defaults.
            String payInfo = PosStore.getPosInfo(getApplicationContext());
            if (payInfo != null && !payInfo.equals("")) {
                JSONObject json;
                try {
                    // JSONObject.getString throws JSONException when a key is missing, so the
                    // assignments stop at the first absent required key while earlier ones stay
                    // applied. For example, a missing posCurrentTime leaves payAmount set but
                    // securityModuleNum, posVersionNum and salesDiscountInfo untouched. The catch
                    // discards the error and the screen opens anyway.
                    json = new JSONObject(payInfo);
                    this.payInfo.payAmount = (json.getString("payAmount"));
                    // 缺少该字段时抛出异常
                    json.getString("posCurrentTime");
                    this.payInfo.securityModuleNum = (json.getString("securityModuleNum"));
                    this.payInfo.posVersionNum = (json.getString("posVersionNum"));
                    // salesDiscountInfo is optional and falls back to an empty string instead of
                    // throwing.
                    this.payInfo.salesDiscountInfo = (json.has("salesDiscountInfo")
                            ? json.getString("salesDiscountInfo") : "");
                } catch (Exception e) {
                }
            }
        }
        View headerView = findViewById(R.id.layout_pay_header);
        TextView nameTv = (TextView) headerView.findViewById(R.id.tv_user_name);
        TextView telTv = (TextView) headerView.findViewById(R.id.tv_user_tel);
        String name = ByteUtil.userName;
        String tel = ByteUtil.userMobile;
        if (!CommonUtil.isEmpty(name)) {
            // Replaces the first character of the name with "*": a three-character name "abc" is
            // shown as "*bc", and a one-character name as just "*".
            nameTv.setText("*" + name.substring(1, name.length()));
        }
        if (!CommonUtil.isEmpty(tel)) {
            telTv.setText(CommonUtil.maskMobile(tel));
        }
        // The back arrow does not simply finish; it goes through onClick, which confirms whatever
        // row is currently selected.
        findViewById(R.id.iv_back).setOnClickListener(this);
        couponList = (ListView) findViewById(R.id.lv);
        couponAdapter = new CouponAdapter();
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(this);
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 and the available coupons (1 through availableCoupons.size()) can be
        // chosen. Taps on the divider, expired or used rows return here and are ignored.
        if (position > availableCoupons.size()) {
            return;
        }
        // Refreshing the list makes getView redraw the checkboxes, so the new row shows as checked
        // before the screen closes.
        if (selectedCouponPosition != position) {
            selectedCouponPosition = position;
            couponAdapter.notifyDataSetChanged();
        }
        // A tap both selects and confirms, so picking a row ends the screen right away unless
        // confirmCoupon shows its missing-info message.
        confirmCoupon(position);
    }

    /**
     * Turns a list position into the activity result. Position 0 means "no coupon" and returns
     * RESULT_CANCELED with no data. Any other position looks the coupon up through
     * CouponAdapter.getCouponByPosition and checks its required fields, and the payment-dialog
     * caller needs more fields than other callers do. On success it returns RESULT_OK with the
     * coupon extras and finishes; otherwise it shows a message and stays open so the user can pick
     * again.
     */
    public final void confirmCoupon(int position) {
        if (position == 0) {
            this.setResult(Activity.RESULT_CANCELED, null);
            this.finish();
            return;
        }
        // Callers pass only 0 or an available position (onItemClick filters taps, and onClick
        // passes the last accepted tap), so coupon is an availableCoupons entry here.
        CouponInfo coupon = CouponAdapter.getCouponByPosition(position);
        boolean isValid = false;
        // The payment-dialog flow additionally requires the coupon's hex number.
        if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) { // 支付页面续接
            isValid = !TextUtils.isEmpty(coupon.couponNo)
                    && !TextUtils.isEmpty(coupon.couponHexNo)
                    && !TextUtils.isEmpty("")
                    && (!TextUtils.isEmpty("") || !TextUtils.isEmpty(""));
        } else {
            isValid = !TextUtils.isEmpty(coupon.couponNo)
                    && !TextUtils.isEmpty("");
        }
        if (isValid) {
            Intent i = new Intent();
            i.putExtra("couponValue", "");
            i.putExtra("couponNo", coupon.couponNo);
            i.putExtra("couponSubtitle", coupon.couponSubtitle);
            // Only the payment-dialog caller receives the hex number and the amount extras; other
            // callers get just the value, number and subtitle.
            if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) { // 支付页面续接
                i.putExtra("couponHexNo", coupon.couponHexNo);
                i.putExtra("origAmt", "");
                i.putExtra("discountAmt", "");
                i.putExtra("payAmt", "");
            }

            this.setResult(Activity.RESULT_OK, i);
            this.finish();
        } else {
            PayDialogUtils.showMessage(this, "优惠券信息缺失！");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back confirms the current selection instead of discarding it; with the initial
                // selection of 0 this cancels.
                confirmCoupon(selectedCouponPosition);
        }
    }

    /**
     * Converts two timestamps in yyyyMMddHHmmss form into one validity label in yyyy.MM.dd form,
     * dropping the time of day. If either string fails to parse, the whole label is an empty
     * string rather than half a range.
     */
    @Override
    public final String formatValidity(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return "有效期：" + fmt.format(format.parse(begin)) + "至"
                    + fmt.format(format.parse(end));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Presents the three coupon lists plus two synthetic rows as one list. With A available, E
     * expired and U used coupons, the positions are: 0 for the "no coupon" row, 1..A for available
     * coupons, A+1 for the divider, A+2..A+E+1 for expired coupons, and then the used coupons.
     * getCouponByPosition and getItemViewType must apply the same ranges in the same order,
     * because getView uses both for one position.
     */
    public final class CouponAdapter extends BaseAdapter {
        /**
         * Maps a flat position to a coupon; rows 0 and A+1 get fresh CouponInfo objects that carry
         * only a subtitle. Branch order matters: the expired test's lower bound also matches A+1,
         * so the divider check must come first. Example with A=2, E=1, U=1: position 4 gives
         * expiredCoupons.get(4-2-1-1), index 0, and position 5 gives usedCoupons.get(5-2-1-2),
         * index 0. Positions outside all ranges return null.
         */
        public static CouponInfo getCouponByPosition(int position) {
            if (position == 0) {
                CouponInfo coupon = new CouponInfo();
                coupon.couponSubtitle = "有钱就是任性，\n不使用优惠券！";
                return coupon;
            } else if (position > 0 && position <= availableCoupons.size()) {
                return availableCoupons.get(position - 1);
            } else if (position == availableCoupons.size() + 1) {
                CouponInfo coupon = new CouponInfo();
                coupon.couponSubtitle = ("已失效的优惠券");
                return coupon;
            } else if (position > availableCoupons.size()
                    && position <= availableCoupons.size() + expiredCoupons.size() + 1) {
                return expiredCoupons.get(position - availableCoupons.size() - 1 - 1);
            } else if (position > availableCoupons.size() + expiredCoupons.size() + 1
                    && position <= availableCoupons.size() + expiredCoupons.size() + usedCoupons.size() + 2) {
                return usedCoupons.get(position - availableCoupons.size() - expiredCoupons.size() - 2);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 only when all three lists are null; otherwise all three must be non-null,
            // because size() is called on each. Example: A=2, E=1, U=1 gives 6 rows, positions 0
            // to 5.
            if (availableCoupons == null && expiredCoupons == null && usedCoupons == null) {
                return 0;
            } else {
                // 1: 不使用优惠
                // + 有效优惠券数量
                // + 1: 已失效优惠券分割行
                // + 已过期及已使用优惠券数量
                return availableCoupons.size() + expiredCoupons.size() + usedCoupons.size() + 2;
            }
        }

        @Override
        public Object getItem(int position) {
            return getCouponByPosition(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Mirrors the ranges of getCouponByPosition so that each row's type matches the object
         * returned for it. ListView recycles a convertView only between rows of the same type,
         * which lets each case in getView assume a matching layout and holder.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0; // 不使用优惠券
            } else if (position > 0 && position <= availableCoupons.size()) {
                return 1; // 有效的优惠券
            } else if (position == availableCoupons.size() + 1) {
                return 2; // 已失效的优惠券
            } else if (position > availableCoupons.size()
                    && position <= availableCoupons.size() + expiredCoupons.size() + 1) {
                return 3; // 已过期的优惠券
            } else if (position > availableCoupons.size() + expiredCoupons.size() + 1
                    && position <= availableCoupons.size() + expiredCoupons.size() + usedCoupons.size() + 2) {
                return 4; // 已使用的优惠券
            } else {
                return -1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // The five types 0 to 4 match getItemViewType; its -1 result falls outside this count.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            CheckBox cb = null;
            // 取出该索引优惠券
            CouponInfo coupon = getCouponByPosition(position);
            int viewType = getItemViewType(position);
            switch (viewType) {
                // There is only one "no coupon" row, so its texts and disuse background are set
                // once at inflation and a recycled view is returned unchanged.
                case 0: // 不使用优惠券
                    if (convertView == null) {
                        view = View.inflate(getApplicationContext(),
                                R.layout.layout_item_coupon_list, null);
                        CouponViewHolder holder = new CouponViewHolder();
                        holder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
                        holder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
                        holder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
                        holder.checkBox = (CheckBox) view.findViewById(R.id.cb_choiced);
                        view.setTag(holder);
                        holder.valueView.setBackgroundResource(R.drawable.coupon_disuse);
                        holder.valueView.setText("");
                        holder.titleView.setText(coupon.couponSubtitle);
                        holder.durationView.setText("");
                    } else {
                        view = convertView;
                    }
                    cb = (CheckBox) view.findViewById(R.id.cb_choiced);
                    break;
                case 1: // 有效优惠券
                    // Available coupons are rebound on every call because a recycled view may
                    // still show another coupon's texts; the holder only saves repeated
                    // findViewById lookups.
                    CouponViewHolder holder = null;
                    if (convertView == null) {
                        view = View.inflate(getApplicationContext(),
                                R.layout.layout_item_coupon_list, null);
                        holder = new CouponViewHolder();
                        holder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
                        holder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
                        holder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (CouponViewHolder) view.getTag();
                    }
                    holder.valueView.setText("");
                    holder.titleView.setText(coupon.couponSubtitle);
                    holder.durationView.setText(formatValidity("", ""));
                    cb = (CheckBox) view.findViewById(R.id.cb_choiced);
                    break;
                // The divider has no data and no checkbox, so cb stays null and no checked state
                // is applied to it.
                case 2: // 分割行
                    if (convertView == null) {
                        view = View.inflate(getApplicationContext(),
                                R.layout.layout_item_coupon_list_disable_diver, null);
                    } else {
                        view = convertView;
                    }
                    break;
                // Expired rows are styled once at inflation: a gray value background, and a
                // checkbox whose button drawable is removed and whose background becomes the
                // expired stamp. cb stays null, so the selection code below never ticks them.
                case 3: // 已过期的优惠券
                    CouponViewHolder expiredHolder = null;
                    if (convertView != null) {
                        view = convertView;
                        expiredHolder = (CouponViewHolder) view.getTag();
                    } else {
                        view = View.inflate(getApplicationContext(),
                                R.layout.layout_item_coupon_list, null);
                        expiredHolder = new CouponViewHolder();
                        expiredHolder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
                        expiredHolder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
                        expiredHolder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
                        expiredHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_choiced);
                        expiredHolder.choicedLayout = view.findViewById(R.id.layout_choiced);
                        expiredHolder.valueView.setBackgroundResource(R.drawable.item_coupon_gray);
                        expiredHolder.checkBox.setButtonDrawable(null);
                        expiredHolder.checkBox.setBackgroundResource(R.drawable.coupon_expired);
                        view.setTag(expiredHolder);
                    }
                    expiredHolder.valueView.setText("");
                    expiredHolder.titleView.setText(coupon.couponSubtitle);
                    expiredHolder.durationView.setText(formatValidity("", ""));
                    break;
                // Same setup as the expired rows, but with the used stamp as the checkbox
                // background.
                case 4: // 已使用的优惠券
                    CouponViewHolder usedHolder = null;
                    if (convertView != null) {
                        view = convertView;
                        usedHolder = (CouponViewHolder) view.getTag();
                    } else {
                        view = View.inflate(getApplicationContext(),
                                R.layout.layout_item_coupon_list, null);
                        usedHolder = new CouponViewHolder();
                        usedHolder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
                        usedHolder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
                        usedHolder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
                        usedHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_choiced);
                        usedHolder.choicedLayout = view.findViewById(R.id.layout_choiced);
                        usedHolder.valueView.setBackgroundResource(R.drawable.item_coupon_gray);
                        usedHolder.checkBox.setButtonDrawable(null);
                        usedHolder.checkBox.setBackgroundResource(R.drawable.coupon_used);
                        view.setTag(usedHolder);
                    }
                    usedHolder.valueView.setText("");
                    usedHolder.titleView.setText(coupon.couponSubtitle);
                    usedHolder.durationView.setText(formatValidity("", ""));
                    break;
                // Positions outside every range hand back convertView unchanged, which may be
                // null.
                default:
                    view = convertView;
                    break;
            }
            // Only the "no coupon" row and the available coupons set cb. Their tick is driven
            // solely by selectedCouponPosition, so a recycled row never keeps a stale check.
            if (cb != null) {
                if (cb.isEnabled()) {
                    if (selectedCouponPosition == position) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                }
            }
            return view;
        }

        /**
         * Caches a row's child views in the view tag. checkBox is filled for types 0, 3 and 4, and
         * choicedLayout only for types 3 and 4.
         */
        public final class CouponViewHolder {
            public TextView valueView;
            public TextView titleView;
            public TextView durationView;
            public CheckBox checkBox;
            public View choicedLayout;
        }
    }
}
