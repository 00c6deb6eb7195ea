/*
 * Shows a user's coupons in three swipeable pages (usable, expired and used) and returns the
 * picked usable coupon to the caller through the activity result. onCreate reads the intent
 * extras, inflates the three list pages into pageViews and wraps each in a CouponListAdapter. It
 * then hands the pages to a ViewPager through CouponPagerAdapter and, when a user id was given,
 * sends a coupon query whose callback replaces the adapter lists. The tab buttons and the pager
 * stay in step because onClick and the page change listener both call highlightTab with the same
 * page index. Only the usable page reacts to item taps, which build the result intent and finish
 * the activity.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chinaums.pppay.util.MyListView;

import sdk.common.text.util.StringUtil;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.CouponInfo;
import sdk.pay.core.model.PayParams;
import sdk.pay.core.network.message.QueryCouponRequest;
import sdk.pay.core.network.message.QueryCouponResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SelectCouponActivity extends CouponListActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


	public static final int DEFAULT_INDEX = 0;

	public TextView titleView = null;
	public ImageView backButton = null;

	/**
	 * 被调用页面来源
	 */
	public String pageFrom = "";

	public Button unusedTabButton = null;				// 可用优惠券切换按钮

	public Button expiredTabButton = null;		// 过期优惠券切换按钮

	public Button usedTabButton = null;				// 已使用优惠券切换按钮

	public View unusedTabLine = null;					// 可用优惠券切换按钮所在下环形标条.

	public View expiredTabLine = null;				// 过期优惠券切换按钮所在下环形标条

	public View usedTabLine = null;						// 已使用优惠券切换按钮所在下环形标条

	public ViewPager tabPager = null;					// 显示各优惠券列表页的Pager

	public CouponPagerAdapter pagerAdapter = null;	// 提供切换内容

	public ArrayList<CouponInfo> enableCoupons = null;	      // 用户账户中所有可用优惠券列表

	public MyListView enableListView = null;						// 用户账户所有 可用 优惠券列表页

	public CouponListAdapter enableAdapter = null;				// 用户账户所有可用优惠券的下拉列表适配器

	public ArrayList<CouponInfo> expiredCoupons = null;			// 用户账户所有过期优惠券列表

	public MyListView expiredListView = null;					// 用户账户所有 过期 优惠券列表页

	public CouponListAdapter expiredAdapter = null;				// 用户账户所有过期优惠券的下拉列表适配器

	public ArrayList<CouponInfo> usedCoupons = null;			// 用户账户所有已使用优惠券列表
	
	public MyListView usedListView = null;						// 用户账户所有 已使用 优惠券列表页
	
	public CouponListAdapter usedAdapter = null;				// 用户账户所有已使用优惠券的下拉列表适配器
	
	public ArrayList<View> pageViews = new ArrayList<>(); // 1.可用优惠券列表页2.过期优惠券列表页3.已使用优惠券列表页
	
	/**
	 * Read from the usrsysid extra; when non-empty it is the id sent in the coupon query, and when
	 * empty no query is made.
	 */
	public String usrSysId = "";

	/**
	 * Filled from the stored POS info JSON in onCreate, and only when the caller is
	 * DialogPayActivity.
	 */
	public PayParams payParams = new PayParams();

    /**
     * UI层事件处理监听器，统一处理所有控件点击时间.
     */
    @Override
    public void onClick(View view) {
        
    	// All clickable views share this listener, so the view id picks the action; an id not
    	// listed here does nothing.
    	int viewId = view.getId();
        
        if (viewId == R.id.uptl_return) {
        	
        	// The back icon ends with RESULT_OK and no data, while the cancel button below ends
        	// with RESULT_CANCELED, so a caller can tell the two apart.
        	setResult(RESULT_OK, null);

	        finish();
        	
        } else if (viewId == R.id.unused_coupon_btn) {
        	// The tab index passed here is also the index into pageViews: 0 usable, 1 expired, 2
        	// used.
        	highlightTab(0);
            tabPager.setCurrentItem(0);
            return;
	        	
        } else if (viewId == R.id.expired_coupon_btn) {
        	highlightTab(1);
            tabPager.setCurrentItem(1);
        	return;
        	
        } else if (viewId == R.id.used_coupon_btn) {
        	highlightTab(2);
            tabPager.setCurrentItem(2);
        	return;
        	
        } else if (viewId == R.id.coupon_btn_cancel) {
        	
        	setResult(RESULT_CANCELED, null);
        	
	        finish();
	        
	    }
    }

    /**
     * 页卡切换时改变底部标条的颜色.
     */
    public final void highlightTab(int page) {
        // Exactly one bottom line gets the opaque accent color and the other two get a fully
        // transparent color; a page outside 0 to 2 leaves all three lines as they were.
        switch (page) {
            case 0:
            	unusedTabLine.setBackgroundDrawable(new ColorDrawable(0xFFE47F4D));
        		expiredTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
        		usedTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
                break;
            case 1:
            	unusedTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
        		expiredTabLine.setBackgroundDrawable(new ColorDrawable(0xFFE47F4D));
        		usedTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
                break;
            case 2:
            	unusedTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
        		expiredTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
        		usedTabLine.setBackgroundDrawable(new ColorDrawable(0xFFE47F4D));
                break;
        }
    }

    /**
     * Keeps the tab lines in step when the user swipes instead of tapping a tab; the two scroll
     * callbacks do nothing.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    	
        @Override
        public void onPageSelected(int position) {
            highlightTab(position);
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_select_coupon);

        // Missing extras fall back to empty strings, so the equals and isEmpty checks below never
        // see null.
        this.pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
        this.usrSysId = getIntent().hasExtra("usrsysid") ? getIntent().getStringExtra("usrsysid") : "";
        
        // POS payment details are read only when the screen was opened from DialogPayActivity, the
        // same case in which onItemClick adds payment extras to the result.
        if (this.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
        	
        	String payInfos = PosStore.getPosInfo(getApplicationContext());

            if (payInfos != null && !payInfos.equals("")) {
            	
            	try {
            		
	            	// Each getString throws when its key is missing, and the catch then skips
	            	// every later field. For example, if securityModuleNum is absent, payAmount is
	            	// already set but securityModuleNum, posVersionNum and salesDiscountInfo keep
	            	// their defaults.
	            	JSONObject jsonData = new JSONObject(payInfos);
	            	payParams.payAmount = jsonData.getString("payAmount");
	            	jsonData.getString("posCurrentTime");
	            	payParams.securityModuleNum = jsonData.getString("securityModuleNum");
	            	payParams.posVersionNum = jsonData.getString("posVersionNum");
	            	// salesDiscountInfo is optional and defaults to an empty string, so its
	            	// absence cannot end the block early.
	            	payParams.salesDiscountInfo = jsonData.has("salesDiscountInfo") ? jsonData.getString("salesDiscountInfo") : "";
	            	
            	} catch (Exception e) { }
            	
            }
            
        }
        
        // 标题.
        titleView = (TextView)findViewById(R.id.uptl_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(R.string.ppplugin_select_coupon_title);
        
        // 返回图标.
        backButton = (ImageView)findViewById(R.id.uptl_return);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        this.unusedTabButton = (Button)findViewById(R.id.unused_coupon_btn);
		this.unusedTabButton.setOnClickListener(this);
		this.unusedTabLine = findViewById(R.id.unused_coupon_btn_line);
		// These starting colors match highlightTab(0), since the pager opens on the first page.
		this.unusedTabLine.setBackgroundDrawable(new ColorDrawable(0xFFE47F4D));
        
        this.expiredTabButton = (Button)findViewById(R.id.expired_coupon_btn);
        this.expiredTabButton.setOnClickListener(this);
        this.expiredTabLine = findViewById(R.id.expired_coupon_btn_line);
        this.expiredTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        this.usedTabButton = (Button)findViewById(R.id.used_coupon_btn);
        this.usedTabButton.setOnClickListener(this);
        this.usedTabLine = findViewById(R.id.used_coupon_btn_line);
        this.usedTabLine.setBackgroundDrawable(new ColorDrawable(0x00000000));

       	this.tabPager = (ViewPager)findViewById(R.id.tab_pager);
        
		LayoutInflater inflater = getLayoutInflater();

		// 可用优惠券列表页
		View enableListPage = inflater.inflate(R.layout.select_enable_coupon_page, null);
		// Only the usable page gets item click listeners and the cancel button, so any position
		// reaching onItemClick indexes enableCoupons.
		this.enableListView = (MyListView)enableListPage.findViewById(R.id.coupon_listview);
	    this.enableListView.setOnItemClickListener(this);
		this.enableListView.setOnItemLongClickListener(this);
		
		RelativeLayout cancelLayout = (RelativeLayout)enableListPage.findViewById(R.id.btn_cancel_layout);
		cancelLayout.setVisibility(View.VISIBLE);
		Button cancelButton = (Button)enableListPage.findViewById(R.id.coupon_btn_cancel);
		cancelButton.setOnClickListener(this);
		
		// couponList is inherited from CouponListActivity; the query callback later replaces both
		// this field and the adapter's list with the returned usable coupons.
		this.enableCoupons = couponList; // 初次赋值
		this.unusedTabButton.setText(R.string.coupon_tab_title_enable);
		this.enableAdapter = new CouponListAdapter(this, this.enableCoupons, 0);
		this.enableListView.setAdapter(this.enableAdapter);
		this.enableAdapter.notifyDataSetChanged();
		
		// 过期优惠券列表页
		View expiredListPage = inflater.inflate(R.layout.select_coupon_page, null);
		this.expiredListView = (MyListView)expiredListPage.findViewById(R.id.coupon_listview);
		this.expiredTabButton.setText(R.string.coupon_tab_title_expired);
		// expiredCoupons and usedCoupons are still null here, so this adapter and the used one
		// report no rows until the query callback fills them.
		this.expiredAdapter = new CouponListAdapter(this, this.expiredCoupons, 1);
        this.expiredListView.setAdapter(this.expiredAdapter);
        this.expiredAdapter.notifyDataSetChanged();
		
		// 已使用优惠券列表页
        View usedListPage = inflater.inflate(R.layout.select_coupon_page, null);
		this.usedListView = (MyListView)usedListPage.findViewById(R.id.coupon_listview);
		this.usedTabButton.setText(R.string.coupon_tab_title_used);
		this.usedAdapter = new CouponListAdapter(this, this.usedCoupons, 2);
		this.usedListView.setAdapter(this.usedAdapter);
		this.usedAdapter.notifyDataSetChanged();
		
		// Pages are added in tab order, which both the pager adapter and highlightTab rely on for
		// their indexes.
		this.pageViews.add(enableListPage);
		this.pageViews.add(expiredListPage);
		this.pageViews.add(usedListPage);

        this.pagerAdapter = new CouponPagerAdapter();
        this.tabPager.setAdapter(this.pagerAdapter);
        this.tabPager.setOnPageChangeListener(pageChangeListener);
        
        // The query is sent only after all three adapters exist, because CouponQueryCallback
        // writes straight into them.
        if (!CommonUtil.isEmpty(usrSysId)) {
        	
			QueryCouponRequest request = new QueryCouponRequest();
			request.usrSysId = usrSysId;
			
			// 查询优惠券列表
	        RequestSender.send(SelectCouponActivity.this, request, 3, QueryCouponResponse.class,
	            false, new CouponQueryCallback(SelectCouponActivity.this));
			
        }
        
    }
    
    /**
     * PagerAdapter，适配三个内容View.
     */
    public final class CouponPagerAdapter extends PagerAdapter {

        /**
         * Removes the same view that instantiateItem added, looked up by position in pageViews.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pageViews.get(position));
            // The page view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }
    }
    
    /**
     * 各优惠券页下拉列表适配器
     */
	public final class CouponListAdapter extends BaseAdapter {
    	
	    /**
	     * Besides picking the row background, type 0 is the only type that gets a click listener
	     * on the detail arrow.
	     */
	    public int couponType = 0;             // 0 未使用、1 已过期、2 已使用.
    	
        public Context context;

        /**
         * Replaced directly by CouponQueryCallback and may be null before that, which getCount
         * treats as empty.
         */
        public ArrayList<CouponInfo> coupons;
        
        public CouponListAdapter(Context context, ArrayList<CouponInfo> coupons, int couponType) {
            this.context = context;
            this.coupons = coupons;
            this.couponType = couponType;
         }
	  
        @Override
        public int getCount() {

        	// A null list and an empty list both give 0 rows, so getItem and getView are never
        	// asked for a position in a null list.
        	return (this.coupons != null && this.coupons.size() > 0) ? this.coupons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        
	        final CouponViewHolder viewHolder;
	        
	        // Row recycling: a new row is inflated and its child views cached once in a
	        // CouponViewHolder tag, and a recycled row reuses that holder.
	        if (convertView == null) {
	        	
	        	LayoutInflater inflater = LayoutInflater.from(context);
	        	
	        	convertView = inflater.inflate(R.layout.adapter_coupon_item, null);
	        	
	        	viewHolder = new CouponViewHolder();
	        	viewHolder.couponLayout  = (LinearLayout)convertView.findViewById(R.id.coupon_layout);
	            viewHolder.valueView     = (TextView)convertView.findViewById(R.id.coupon_value);
	            viewHolder.merchantView  = (TextView)convertView.findViewById(R.id.coupon_merchant);
	            viewHolder.useRuleView   = (TextView)convertView.findViewById(R.id.coupon_use_rule);
	            viewHolder.expDateView   = (TextView)convertView.findViewById(R.id.coupon_exp_date);
	            viewHolder.arrowLayout   = (LinearLayout)convertView.findViewById(R.id.coupon_right_arrow_layout);
	        	
	        	convertView.setTag(viewHolder);
	        	
	        } else {
	        	// 回收convertview
	            viewHolder = (CouponViewHolder)convertView.getTag();
	        	
	        }
	        
	        // Each adapter feeds its own list view, so a recycled row keeps the type it was built
	        // for. The arrow listener is still set again on every call because the captured
	        // position changes.
	        if (couponType == 1 || couponType == 2) {
	        	viewHolder.couponLayout.setBackgroundResource(R.drawable.coupon_used_item__bg);
	        } else {
	        	viewHolder.couponLayout.setBackgroundResource(R.drawable.coupon_item_bg);
	        	// The click reads enableCoupons at the captured position, which for type 0 is this
	        	// adapter's own list. It opens the detail web view only when the coupon data check
	        	// and the network check both pass, and shows a missing-info message when the data
	        	// check fails.
	        	viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                	// 跳转到我的优惠券详情
	                	CouponInfo couponInfo = enableCoupons.get(position);
	                	if (!TextUtils.isEmpty(couponInfo.couponNo) && !TextUtils.isEmpty("")) {
	                		if (CommonUtil.isNetworkAvailable(SelectCouponActivity.this, true)) {
	                			Intent intent = new Intent(SelectCouponActivity.this, WebViewActivity.class);
	                			intent.putExtra("webViewCode", 100);
	                			intent.putExtra("couponNo", couponInfo.couponNo);
	                			SelectCouponActivity.this.startActivity(intent);
	                		}
	                	} else {
	                		PayDialogUtils.showMessage(SelectCouponActivity.this, "优惠券信息缺失！");
	                	}
	                }
	            });
	        }
		    
	        CouponInfo couponInfo = coupons.get(position);
	        
            // Setting every text field on each call clears values left over from the row's
            // previous use.
            viewHolder.valueView.setText("");
		    viewHolder.merchantView.setText(couponInfo.couponSubtitle);
		    
		    String couponBegDate = "";
		    String couponEndDate = "";
		    
		    String begDate = "";
		    String endDate = "";
		    
		    if (!CommonUtil.isEmpty(couponBegDate) && !CommonUtil.isEmpty(couponEndDate)) {
		    	
                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                
		    	try {
		    		Date begDates = sdFormat.parse(couponBegDate);
				    
				    Calendar dBegDate = Calendar.getInstance();
				    dBegDate.setTime(begDates);
				    
				    int begDay = dBegDate.get(Calendar.DATE);
				    int begMon = dBegDate.get(Calendar.MONTH);
				    int begYar = dBegDate.get(Calendar.YEAR);
				    
				    // Calendar.MONTH is zero-based, hence the plus one; the parts are joined
				    // without leading zeros.
				    begDate = begYar + "." + (begMon + 1) + "." + begDay;
				    
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				try {
		    		Date endDates = sdFormat.parse(couponEndDate);
				    
				    Calendar dEngDate =Calendar.getInstance();
				    dEngDate.setTime(endDates);
				    
				    int endDay = dEngDate.get(Calendar.DATE);
				    int endMon = dEngDate.get(Calendar.MONTH);
				    int endYar = dEngDate.get(Calendar.YEAR);
				    
				    endDate = endYar + "." + (endMon + 1) + "." + endDay;
				    
				} catch (ParseException e) {
					e.printStackTrace();
				}
		    }
		    
		    String couponDate = "";
		    
		    // The range is shown only when both ends were formatted; otherwise the date text is
		    // set to empty.
		    if (!CommonUtil.isEmpty(begDate) && !CommonUtil.isEmpty(endDate)) {
		    	couponDate = StringUtil.joinRange(begDate, "-", endDate);
		    }
		    
		    // 设置有效期.
		    viewHolder.expDateView.setText(couponDate);
	        
	        return convertView;
	    }
	    
	}
	
	/**
     * 各对应页View holder
     */
	public final class CouponViewHolder {
		/**
		 * Holds the row's child views so recycled rows skip the findViewById lookups.
		 */
		public LinearLayout couponLayout;
		public TextView valueView;
		public TextView merchantView;
		public TextView expDateView;
		public TextView useRuleView;
		public LinearLayout arrowLayout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		CouponInfo couponInfo = enableCoupons.get(position);
		
		Boolean checkVaule = !TextUtils.isEmpty(couponInfo.couponNo) && !TextUtils.isEmpty("");
		
		// Coming from DialogPayActivity, the check also requires couponHexNo, because that caller
		// receives it in the result.
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			
			checkVaule = !TextUtils.isEmpty(couponInfo.couponNo) && !TextUtils.isEmpty(couponInfo.couponHexNo)
					&& !TextUtils.isEmpty("")
					&& (!TextUtils.isEmpty("") || !TextUtils.isEmpty(""));
    		
		}
		
		if (checkVaule) {
			
			// The result carries the coupon number and subtitle for every caller;
			// DialogPayActivity also gets the hex number and the amount fields.
			Intent intent = new Intent();
            
            intent.putExtra("couponValue", "");
            intent.putExtra("couponNo", couponInfo.couponNo);
            intent.putExtra("couponSubtitle", couponInfo.couponSubtitle);
            
            if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			
            	intent.putExtra("couponHexNo", couponInfo.couponHexNo);
            	intent.putExtra("origAmt", "");
            	intent.putExtra("discountAmt", "");
            	intent.putExtra("payAmt", "");
            	
	        }
            
            // RESULT_OK with this intent is how the chosen coupon reaches the caller; the same
            // code from the back icon carries no intent.
            setResult(RESULT_OK, intent);
            
            finish();
            
		} else {
			
			// When the check fails, the activity stays open so the user can pick another coupon.
			PayDialogUtils.showMessage(SelectCouponActivity.this, "优惠券信息缺失！");
			
		}
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false marks the long press as not handled.
		return false;
	}
	
}
