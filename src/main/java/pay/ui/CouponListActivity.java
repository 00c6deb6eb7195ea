/*
 * Keeps the state of a pay session in static fields, so values outlive any single screen until
 * something overwrites them. Each created instance registers with AppContext, and the instances
 * currently in the foreground are tracked in resumedActivities. CouponAdapter renders a coupon
 * list as one row per coupon plus a trailing footer row. It reads the static selectedIndex and
 * expiredCoupons to pick backgrounds, checkbox state and status icons, so those fields must be set
 * before the list is redrawn. Because every saved bundle is marked, a screen rebuilt from saved
 * state closes itself instead of restoring.
 */
package pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.model.CouponGroup;
import plugin.pay.core.model.CouponInfo;
import app.env.AppContext;
import plugin.pay.core.model.DefaultPayInfo;
import plugin.pay.core.model.CardItem;

import com.chinaums.pppay.R;

import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Every field except adapter is static, so all instances see the same values, and no method in
 * this class resets them.
 */
public class CouponListActivity extends FragmentActivity {
    public static String accountInfo;
    public static ArrayList<CardItem> bankCards;
    public static ArrayList<CardItem> cardRecords;
    public static ArrayList<CouponInfo> couponList;
    public static DefaultPayInfo currentPayInfo;
    public static DefaultPayInfo lastPayInfo;
    public static String merchantCouponGroups;
    public static String merchantInfo;
    public static String pendingCoupon;
    public static String resultData;
    public static DefaultPayInfo unionPayInfo;
    public static String userToken;
    public static String userSign;
    public static String accountId;
    public static lib.pay.core.model.CardInfo selectedCard;
    public static sdk.lib.pay.model.PayContext globalPayContext = new sdk.lib.pay.model.PayContext();


    public static boolean isInitialized;
    public static boolean isHistoryMode = false;
    public static CouponGroup currentCoupon;
    public static CouponGroup lastCoupon;
    public static ArrayList<CouponInfo> cardList;
    public static String couponCode = "";
    public static String selectedCouponCode = "";
    public static ArrayList<CouponInfo> availableCoupons = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> historyAvailableCoupons = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> expiredCoupons = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> usedCoupons = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> enableCouponList = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> disableCouponList = new ArrayList<CouponInfo>();
    public static ArrayList<CouponInfo> leadingCouponList = new ArrayList<CouponInfo>();
    /**
     * -1 means no coupon is selected: getView compares row positions against this value, and
     * positions start at 0, so -1 never matches a row.
     */
    public static int selectedIndex = -1;
    public static String currentTab = "1";
    public static String previousTab = "0";

    public static boolean isRefreshing = false;

    /** State of the running pay flow, shared by every pay screen (they all extend this class). */
    public static String mode;
    public static String productType;
    public static String invokeMode;
    public static String payFlowType;
    public static String payMode;
    public static String walletType;
    public static String signStatus;
    public static String recordView;
    public static int selectedCouponIndex = -1;
    public static boolean isDefaultFlow;
    public static boolean couponSelected;
    public static boolean refreshButtonBar;
    public static boolean collectCardList;

    public CouponAdapter adapter;

    public static List<Activity> activities = new ArrayList<Activity>();
    /**
     * onResume adds the instance and onPause removes it, so this list holds only the screens
     * between those two calls. remove takes out the first matching entry.
     */
    public static List<Activity> resumedActivities = new ArrayList<Activity>();


    /**
     * 调节日期格式
     */
    public String formatValidity(String startTime, String endTime) {
        // Both timestamps must match the fourteen-digit year-to-second pattern. The display
        // pattern keeps only year, month and day.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd");
        String s = "";
        // If either value fails to parse, the ParseException leaves s empty, even when the other
        // value was valid. A null argument is not caught here.
        try {
            Date startDate = inputFormat.parse(startTime);
            Date endDate = inputFormat.parse(endTime);
            s = "有效期：" + displayFormat.format(startDate) + "至" + displayFormat.format(endDate);
        } catch (ParseException e) {
            // unparsable dates give an empty text
        }
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs ahead of the getInstance call that registers this screen with the shared
        // activity list.
        AppContext.init(getApplicationContext());
        AppContext.getInstance().activities.add(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onSaveInstanceState puts this flag into every bundle it writes. Any screen recreated
        // from saved state therefore finishes right away rather than rebuilding its UI.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("Saved")) {
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumedActivities.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedActivities.add(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so that onRestoreInstanceState can recognise a recreated screen and
        // close it.
        outState.putBoolean("Saved", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Row layouts are recycled through holders kept in each view's tag. The type value switches
     * between the highlighted, dark-text style and the gray style with status icons.
     */
    public final class CouponAdapter extends BaseAdapter {

        private static final int ITEM_VIEW_TYPE_COUPON = 0;
        /**
         * getViewTypeCount returns 2 to match these two constants. The list therefore hands back a
         * convertView only from rows of the same type, which is what keeps the holder casts in
         * getView consistent.
         */
        private static final int ITEM_VIEW_TYPE_FOOTER = 1;

        public final class CouponItemHolder {
            public TextView valueView;
            public TextView titleView;
            public TextView durationView;
            public ImageView expiredIcon;
            public ImageView usedIcon;
            public LinearLayout rootLayout;
        }

        public final class FooterHolder {
            public TextView noMoreText;
        }

        /**
         * With a null list, getCount reports 0 rows, so the list never asks for a position. The
         * other methods call coupons.size() without a null check.
         */
        public ArrayList<CouponInfo> coupons;

        public final int type;

        /** 0表示可用优惠券，1表示历史优惠券,使用不同的UI */
        public CouponAdapter(ArrayList<CouponInfo> coupons, int type) {
            this.coupons = coupons;
            this.type = type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the list size are coupons, and the next position is the footer. For
            // example, with 3 coupons, positions 0 to 2 are coupons and position 3 is the footer.
            if (position < coupons.size()) {
                return ITEM_VIEW_TYPE_COUPON;
            } else {
                return ITEM_VIEW_TYPE_FOOTER;
            }
        }

        @Override
        public int getCount() {
            if (coupons == null) {
                return 0;
            } else {
                // The extra row is the footer, so an empty but non-null list still shows one row:
                // count 1, with position 0 as the footer.
                return coupons.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return getCouponAt(position);
        }

        /**
         * For the footer position, this builds a new CouponInfo on each call, carrying only the
         * "no more" text chosen by type. Positions past the footer return null.
         */
        public CouponInfo getCouponAt(int position) {
            if (position < coupons.size()) {
                return coupons.get(position);
            } else if (position == coupons.size()) {
                CouponInfo c = new CouponInfo();
                if (type == 0) {
                    c.text = CouponListActivity.this
                            .getString(R.string.text_no_more_coupon);
                } else {
                    c.text = CouponListActivity.this.getString(R.string.text_no_more_history_coupon);
                }
                return c;
            } else {
                return null;
            }

        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids change whenever the list contents shift.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CouponInfo coupon = getCouponAt(position);
            int itemViewType = getItemViewType(position);
            View view = null;
            CheckBox cb = null;
            switch (itemViewType) {
                // Any unexpected type falls through to the coupon layout.
                default:
                case ITEM_VIEW_TYPE_COUPON:
                    CouponItemHolder holder;
                    if (convertView == null) {
                        view = View.inflate(CouponListActivity.this.getApplicationContext(),
                                R.layout.list_coupon_enable_item, null);

                        holder = new CouponItemHolder();

                        holder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
                        holder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
                        holder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
                        holder.rootLayout = (LinearLayout) view.findViewById(R.id.root);
                        holder.expiredIcon = (ImageView) view.findViewById(R.id.iv_expired);
                        holder.usedIcon = (ImageView) view.findViewById(R.id.iv_used);
                        // Storing the holder in the tag lets recycled views skip the findViewById
                        // lookups.
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (CouponItemHolder) view.getTag();
                    }

                    // A null entry in coupons stops binding here with a NullPointerException.
                    Objects.requireNonNull(coupon);
                    // All three texts are overwritten on every bind, so a recycled row never shows
                    // the previous coupon's text.
                    holder.valueView.setText("");
                    holder.titleView.setText("");
                    holder.durationView.setText(CouponListActivity.this.formatValidity("", ""));

                    // The checkbox is looked up on each bind rather than held in the holder. It
                    // stays null for footer rows, which makes the checkbox block below skip them.
                    cb = (CheckBox) view.findViewById(R.id.cb_choiced);

                    // Only the available list (type 0) highlights the selected row. History rows
                    // always get the plain background.
                    if (selectedIndex == position && type == 0) {
                        holder.rootLayout.setBackgroundResource(R.drawable.bg_test);
                    } else {
                        holder.rootLayout.setBackgroundResource(R.drawable.bg_list_coupon_item);
                    }

                    if (type == 0) {
                        holder.valueView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_3c));
                        holder.titleView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_3c));
                        holder.durationView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_3c));
                        holder.usedIcon.setVisibility(View.INVISIBLE);
                        holder.expiredIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.valueView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_dc));
                        holder.titleView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_dc));
                        holder.durationView.setTextColor(CouponListActivity.this.getResources().getColor(R.color.gray_dc));
                        // This reads the static expiredCoupons, not this adapter's list, so
                        // history rows are taken as expired coupons first and used ones after. For
                        // example, with 2 expired coupons, positions 0 and 1 show the expired icon
                        // and later rows show the used icon.
                        if (position < expiredCoupons.size()) {
                            holder.expiredIcon.setVisibility(View.VISIBLE);
                            holder.usedIcon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.usedIcon.setVisibility(View.VISIBLE);
                            holder.expiredIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case ITEM_VIEW_TYPE_FOOTER:
                    FooterHolder footerHolder;
                    if (convertView == null) {
                        view = View.inflate(CouponListActivity.this.getApplicationContext(),
                                R.layout.list_coupon_bottom, null);
                        footerHolder = new FooterHolder();
                        footerHolder.noMoreText = (TextView) view.findViewById(R.id.tv_switch_coupon_kind);
                        view.setTag(footerHolder);
                    } else {
                        view = convertView;
                        footerHolder = (FooterHolder) view.getTag();
                    }
                    footerHolder.noMoreText.setText(coupon.text);
                    // Only the history footer drops its compound drawables. Since type is final
                    // per adapter, a footer recycled within one list never needs them restored.
                    if (type == 1) {
                        footerHolder.noMoreText.setCompoundDrawables(null, null,
                                null, null);
                    }
                    break;
            }

            // Only enabled checkboxes are synced. A box is checked exactly when its position
            // equals selectedIndex, so a recycled row never keeps a stale check.
            if (cb != null && cb.isEnabled()) {
                if (selectedIndex == position) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }

            // A new listener replaces the previous one on every bind. The row view's own
            // background changes on press and on release.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //阴影
                            v.setBackgroundResource(R.drawable.bg_shadow_blur);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundResource(R.drawable.bg_shadow_white);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's normal touch and
                    // click handling still runs.
                    return false;
                }
            });

            return view;
        }
    }
}
