/*
 * Binds approval-item search results to list rows and routes taps to web pages, a share sheet or
 * an external browser. getView fills each row from its entity: name, time limits with units from
 * getstr, department and phone with fallbacks, four online-service icons, and a detail section
 * that starts open only on the first row. Name and detail taps open one detail page whose query
 * carries the row's ids, webid and the current login name. btn1 goes through setShareDialog, which
 * copies the row into fields that Share and isLogin read later, so that copy must come first;
 * notifyData swaps rows and the fallback department.
 */
package com.eldero.android.product.appproject.search.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.BitmapUtil;
import com.eldero.android.product.utils.Constant;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.ViewHolder;
import app.search.adapter.listeners.*;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsShenpiSearchAdapter extends BaseAdapter {

	/**
	 * Day value meaning no time limit; such a row shows "无" instead of a number.
	 */
	public static final int DEFAULT_INT = 0;
	private Activity activity;
	/**
	 * Backing rows; the constructor stores the caller's list reference as is and notifyData
	 * replaces it.
	 */
	private List<ShenpiSearchEntity> internetlist;
	private UserInfoBean userInfoBean;
	/**
	 * Platform name set by each share button just before Share reads it.
	 */
	private String platformToShare;
	private String shareUrl = "";
	/**
	 * Site id read once in the constructor, "2" when SPUtils holds none; every detail-page URL
	 * carries it.
	 */
	private String webid = "";
	/**
	 * Directory set by saveDefaultImageNew; Share appends "default.png" to it.
	 */
	private String defaultImgPath;
	private Handler handler;
	/**
	 * Entity whose btn1 was tapped last; isLogin, including its async callback, reads its name to
	 * pick the target page.
	 */
	private ShenpiSearchEntity mSearchEntity;
	/**
	 * Transact URL with ticket and declare parameters, built in isLogin's success callback.
	 */
	private String sUrl = "";
	private String subtext = "";
	private String title = "";
	private String dept_yw_reg_no = "";
	private String iddept_yw_inf = "";
	private String need_login = "";
	private String istype = "";
	/**
	 * Set only by notifyData; used as the source text when a row has no decision department, and
	 * its value decides btn1's routing for every row.
	 */
	private String deptname = "";

	/**
	 * Filled by the generated ARouter injector during construction; every tap handler that reads
	 * user info depends on it.
	 */
	@Autowired(name = "/user/UserModel")
	public UserService userService;

	public JsShenpiSearchAdapter(List<ShenpiSearchEntity> internetlist, Activity activity) {
		// Injection runs first so userService is set before any row listener can fire.
		ARouter.getInstance().inject(this);
		this.activity = activity;
		this.internetlist = internetlist;
		webid = (String) SPUtils.init().get("SITEID", "2");
	}

	@Override
	public int getCount() {
		// A null list would throw here, so the constructor and notifyData must receive a list.
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids do not follow an item when notifyData changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShenpiSearchEntity searchEntity = internetlist.get(position);
		final String ql_kinds = searchEntity.getQl_kind();
		final String iddept_yw_infs = searchEntity.getIddept_yw_inf();
		final String p_sxbms = searchEntity.getP_sxbm();
		final int anticipate_day = searchEntity.getAnticipate_day();
		final String anticipate_type = searchEntity.getAnticipate_type();
		final int promise_day = searchEntity.getPromise_day();
		final String promise_type = searchEntity.getPromise_type();
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.js_shenpisearch_item, null);
		}
		final TextView title = (TextView) ViewHolder.get(convertView, R.id.item_title);
		final TextView source = (TextView) ViewHolder.get(convertView, R.id.item_source);
		final TextView ttime1 = (TextView) ViewHolder.get(convertView, R.id.item_time1);
		final TextView ttime2 = (TextView) ViewHolder.get(convertView, R.id.item_time2);
		final TextView ttime3 = (TextView) ViewHolder.get(convertView, R.id.item_phone);
		final ImageView item_type_img1 = ViewHolder.get(convertView, R.id.item_img_type1);
		final ImageView item_type_img2 = ViewHolder.get(convertView, R.id.item_img_type2);
		final ImageView item_type_img3 = ViewHolder.get(convertView, R.id.item_img_type3);
		final ImageView item_type_img4 = ViewHolder.get(convertView, R.id.item_img_type4);
		LinearLayout total_ll = (LinearLayout) ViewHolder.get(convertView, R.id.total_ll);
		LinearLayout downll = (LinearLayout) ViewHolder.get(convertView, R.id.downll);
		LinearLayout upll = (LinearLayout) ViewHolder.get(convertView, R.id.upll);
		final TextView btn3 = ViewHolder.get(convertView, R.id.btn3);
		final TextView btn2 = ViewHolder.get(convertView, R.id.btn2);
		final TextView btn1 = ViewHolder.get(convertView, R.id.btn1);
		final LinearLayout ldept = (LinearLayout) ViewHolder.get(convertView, R.id.ll_dept);
		final LinearLayout lfinish = (LinearLayout) ViewHolder.get(convertView, R.id.ll_finish);
		final LinearLayout lphone = (LinearLayout) ViewHolder.get(convertView, R.id.ll_phone);

		title.setText(searchEntity.getYw_name());
		// Example: anticipate_day 5 with type "1" shows "5个工作日"; a value of 0 shows "无".
		if (anticipate_day == DEFAULT_INT) {
			ttime1.setText("无");
		} else {
			ttime1.setText(anticipate_day + getstr(anticipate_type));
		}
		if (promise_day == DEFAULT_INT) {
			ttime2.setText("无");
		} else {
			ttime2.setText(promise_day + getstr(promise_type));
		}

		// Source text falls back from the row's decision department to deptname and then to "暂无";
		// the literal string "null" counts as empty, as it does for the phone below.
		if(!TextUtils.isEmpty(searchEntity.getDecision_dep()) && !"null".equals(searchEntity.getDecision_dep())){
			source.setText(searchEntity.getDecision_dep());
		}else if(!TextUtils.isEmpty(deptname) && !"null".equals(deptname)){
			source.setText(deptname);
		}else{
			source.setText("暂无");
		}

		if(!TextUtils.isEmpty(searchEntity.getLink_tel()) && !"null".equals(searchEntity.getLink_tel())){
			ttime3.setText(searchEntity.getLink_tel());
		}else{
			ttime3.setText("暂无");
		}
		// A disabled btn1 gets the inactive background and does not deliver its click to the
		// listener set further down.
		if(TextUtils.isEmpty(searchEntity.getTransact_url())
				|| "null".equals(searchEntity.getLink_tel())
				|| "无".equals(searchEntity.getLink_tel())){
			btn1.setBackground(activity.getResources().getDrawable(R.drawable.js_shenpi_search_bg1));
			btn1.setEnabled(false);
		}else{
			btn1.setBackground(activity.getResources().getDrawable(R.drawable.js_shenpi_search_bg));
			btn1.setEnabled(true);
		}

		final String if_online_sb = searchEntity.getIf_online_sb();
		final String online_qc_bj = searchEntity.getOnline_qc_bj();
		final String online_pay = searchEntity.getOnline_pay();
		final String online_ems = searchEntity.getOnline_ems();

		// A flag of "1" gets the right icon, and anything else, null included, gets the error
		// icon; ems maps to img1, sb to img2, pay to img3 and qc_bj to img4.
		if ("1".equals(if_online_sb)) {
			item_type_img2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_right));
		} else {
			item_type_img2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_error));
		}

		if ("1".equals(online_qc_bj)) {
			item_type_img4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_right));
		} else {
			item_type_img4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_error));
		}

		if ("1".equals(online_pay)) {
			item_type_img3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_right));
		} else {
			item_type_img3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_error));
		}

		if ("1".equals(online_ems)) {
			item_type_img1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_right));
		} else {
			item_type_img1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.js_shenpi_error));
		}

		// This runs on every bind, so a row the user expanded returns to collapsed once it is
		// rebound, and the first row is always shown expanded.
		if (position == 0) {
			total_ll.setVisibility(View.VISIBLE);
			downll.setVisibility(View.GONE);
			upll.setVisibility(View.VISIBLE);
		} else {
			total_ll.setVisibility(View.GONE);
			downll.setVisibility(View.VISIBLE);
			upll.setVisibility(View.GONE);
		}
		downll.setOnClickListener(new ExpandRowClickListener(total_ll, downll, upll));
		upll.setOnClickListener(new CollapseRowClickListener(total_ll, downll, upll));

		// The title, ldept, lfinish and lphone taps all build the same URL; loginname is empty
		// when getUserInfo returns null, and type is always left empty.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops a tap that ScreenOperationUtil reports as coming too soon after the last
				// one.
				if (ScreenOperationUtil.isFastDoubleClick()) {
					return;
				}
				// User info is read at tap time, so a login made after the row was bound is still
				// picked up.
				userInfoBean = userService.getUserInfo();
				if (null != userInfoBean) {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + userInfoBean.getLoginname() + "&type=", searchEntity.getYw_name(),
							"", "", 1);

				} else {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + "" + "&type=", searchEntity.getYw_name(), "", "", 1);
				}
			}
		});

		ldept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScreenOperationUtil.isFastDoubleClick()) {
					return;
				}
				userInfoBean = userService.getUserInfo();
				if (null != userInfoBean) {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + userInfoBean.getLoginname() + "&type=", searchEntity.getYw_name(),
							"", "", 1);
				} else {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + "" + "&type=", searchEntity.getYw_name(), "", "", 1);
				}
			}
		});

		lfinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScreenOperationUtil.isFastDoubleClick()) {
					return;
				}
				userInfoBean = userService.getUserInfo();
				if (null != userInfoBean) {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + userInfoBean.getLoginname() + "&type=", searchEntity.getYw_name(),
							"", "", 1);
				} else {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + "" + "&type=", searchEntity.getYw_name(), "", "", 1);
				}
			}
		});

		lphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScreenOperationUtil.isFastDoubleClick()) {
					return;
				}
				userInfoBean = userService.getUserInfo();
				if (null != userInfoBean) {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + userInfoBean.getLoginname() + "&type=", searchEntity.getYw_name(),
							"", "", 1);

				} else {
					JSWebviewActivity.intentActivity(
							activity,
							AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + ql_kinds
									+ "&webid=" + webid + "&iddept_yw_inf=" + iddept_yw_infs + "&iddept_ql_inf=" + p_sxbms
									+ "&loginname=" + "" + "&type=", searchEntity.getYw_name(), "", "", 1);
				}
			}
		});

		// One shared listener instance serves btn3 on all rows.
		btn3.setOnClickListener(ErrorCorrectionClickListener.INSTANCE);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScreenOperationUtil.isFastDoubleClick()) {
					return;
				}
				// Compares the adapter's deptname, not a row field, so this branch holds for every
				// row at once.
				if("市烟草局".equals(deptname)){
					ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", AppConfig.yancaoH5url).withString("title","零售许可证").navigation();
				}else{
					setShareDialog(searchEntity);
				}
			}
		});
		// When the sign or the URL is empty, btn2 gets the inactive look and no listener. Its listener fires
		// only when the sign is "1".
		if (StringUtils.isEmpty(searchEntity.getApptysb_sign()) || StringUtils.isEmpty(searchEntity.getApptysb_url())) {
			btn2.setOnClickListener(null);
			btn2.setBackground(activity.getResources().getDrawable(R.drawable.js_shenpi_search_bg1));
			btn2.setTextColor(activity.getResources().getColor(R.color.shenpi_search));
		} else {
			btn2.setBackground(activity.getResources().getDrawable(R.drawable.js_shenpi_search_bg));
			btn2.setTextColor(activity.getResources().getColor(R.color.white));
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (searchEntity.getApptysb_sign().equals("1")) {
						JSWebviewActivity.intentActivity(activity, searchEntity.getApptysb_url(), "", "", "", 1);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Maps a time-limit type code to its unit: "0" days, "1" working days, "2" months, "3" years;
	 * any other code, null included, falls back to working days.
	 */
	private String getstr(String type) {
		if ("0".equals(type)) {
			return "天";
		} else if ("1".equals(type)) {
			return "个工作日";
		} else if ("2".equals(type)) {
			return "个月";
		} else if ("3".equals(type)) {
			return "年";
		}
		return "个工作日";
	}

	// 分享
	private void Share(String shareurl) {
		if (ScreenOperationUtil.isFastDoubleClick()) {
			return;
		}
		saveDefaultImageNew();
		String name = title;
		String text = subtext;
		String titleUrl = shareurl;
		// 使用单独的OnekeyShare类
		OnekeyShare oks = new OnekeyShare();
		if (null != platformToShare) {
			// 设置分享平台
			oks.setPlatform(platformToShare);
		}
		oks.setTitle(name);
		oks.setTitleUrl(titleUrl);
		// Only the SinaWeibo platform gets the link appended to the text, for example subtext
		// followed directly by the URL.
		if (null != platformToShare && "SinaWeibo".equals(platformToShare)) {
			oks.setText(text + titleUrl);
		} else {
			oks.setText(text);
		}
		oks.setImagePath(defaultImgPath + "default.png");// 确保SDcard下面存在此张图片
		// 网友点击链接后，可以看到分享内容页面
		oks.setUrl(titleUrl);

		// 启动分享GUI
		oks.setSilent(false);
		oks.show(activity);
	}

	/**
	 * Swaps the rows and the department name together before redrawing, since deptname feeds each
	 * row's source fallback and btn1 routing.
	 */
	public void notifyData(List<ShenpiSearchEntity> newzixunList, String fatherstring) {
		internetlist = newzixunList;
		deptname = fatherstring;
		notifyDataSetChanged();
	}

	// 初始化图片
	private void saveDefaultImage() {
		try {
			// Writes the icon under SYSTEM_INFOPICPATH only when the "default" directory does not
			// exist yet.
			defaultImgPath = Constant.SYSTEM_INFOPICPATH + "default/";
			File file = new File(defaultImgPath);
			if (!file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
				BitmapUtil.saveBitmapToSDCard(bitmap, defaultImgPath, "default");
			}
		} catch (Exception e) {

		}
	}

	// 初始化图片
	private void saveDefaultImageNew() {
		try {
			// Writes share/default.png under the pictures cache path only when the file is
			// missing, so later shares reuse it; on an exception the trace is printed and Share
			// still uses the path.
			defaultImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
			boolean fileExists = FileUtils.isFileExists(defaultImgPath + "default.png");
			if (!fileExists) {
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
				BitmapUtils.save(bitmap, defaultImgPath + "default.png", Bitmap.CompressFormat.PNG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the row's URL, ids, login flag and name into fields before showing the dialog,
	 * because the dialog buttons and isLogin's async callback read those fields rather than the
	 * entity.
	 */
	private void setShareDialog(final ShenpiSearchEntity searchEntity) {
		mSearchEntity = searchEntity;
		shareUrl = searchEntity.getTransact_url();
		dept_yw_reg_no = searchEntity.getDept_yw_reg_no();
		iddept_yw_inf = searchEntity.getIddept_yw_inf();
		need_login = searchEntity.getNeed_login();
		subtext = "该事项支持并提供网上办事服务";
		title = searchEntity.getYw_name();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.js_banshi_dialog, null);

		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		// The back key closes the dialog, but a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// update_yes only closes the dialog, while update_cancle opens the transact page through
		// isLogin.
		view.findViewById(R.id.update_yes).setOnClickListener(new DismissAlertClickListener(dialog));
		view.findViewById(R.id.update_cancle).setOnClickListener((v)-> {
			if (ScreenOperationUtil.isFastDoubleClick()) {
				return;
			}

			// isLogin runs before dismiss, but its ticket request may finish after the dialog is
			// gone.
			isLogin();
			dialog.dismiss();
		});
		// 点击分享到微信
		view.findViewById(R.id.share_weixin).setOnClickListener((v)-> {
			platformToShare = "Wechat";
			Share(shareUrl);
			dialog.dismiss();
		});
		// 分享到朋友圈
		view.findViewById(R.id.share_friend).setOnClickListener((v)-> {
			platformToShare = "WechatMoments";
			Share(shareUrl);
			dialog.dismiss();
		});
		// 分享到QQ
		view.findViewById(R.id.share_qq).setOnClickListener((v)-> {
			platformToShare = "QQ";
			Share(shareUrl);
			dialog.dismiss();
		});
		// 分享到Qzone
		view.findViewById(R.id.share_zone).setOnClickListener((v)-> {
			platformToShare = "QZone";
			Share(shareUrl);
			dialog.dismiss();
		});
	}

	/**
	 * When need_login is "1", a null user goes to the login page and stops there, while a
	 * logged-in user triggers a ticket request whose success builds and opens the URL. Any other
	 * value opens the bare transact URL at once.
	 */
	private void isLogin() {
		if ("1".equals(need_login)) {
			userInfoBean = userService.getUserInfo();
			if (null == userInfoBean) {
				ARouter.getInstance().build("/weex/WXPageActivity")
						.withString("url", "https://gov-portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js")
						.withString("title", "登录")
						.withBoolean("hidebar", true).navigation();
			} else {
				new UserBlf().requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
					@Override
					public void onSuccess(JSONObject json) {
						String ticket = "";
						try {
							// The ticket stays empty unless retcode is "000000" and data parses as
							// JSON holding a ticket; the URL is still built and opened with an
							// empty ticket.
							if (json.optString("retcode").equals("000000")) {
								String data = json.optString("data");
								JSONObject jsonObject = new JSONObject(data);
								ticket = jsonObject.optString("ticket", "");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Example: "a?x=1" becomes "a?x=1&ticket=T&declarebm=R&declareid=I", and
						// "a" becomes "a?ticket=T&declarebm=R&declareid=I"; the values are not
						// URL-encoded.
						if (shareUrl.contains("?")) {
							sUrl = shareUrl + "&ticket=" + ticket + "&declarebm=" + dept_yw_reg_no + "&declareid="
									+ iddept_yw_inf;
						} else {
							sUrl = shareUrl + "?ticket=" + ticket + "&declarebm=" + dept_yw_reg_no + "&declareid="
									+ iddept_yw_inf;
						}
						// That one item opens in the in-app web view, and every other URL goes to
						// an ACTION_VIEW intent that lets the system choose a handler.
						if ("职工个人提取住房公积金的审核".equals(mSearchEntity.getYw_name())) {
							ARouter.getInstance().build("/jssdk/WebviewActivity")
									.withString("url", sUrl).withString("title", title).navigation();
						} else {
							Uri uri = Uri.parse(sUrl);
							Intent i1 = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(i1);
						}
					}

					@Override
					public void onFail(int errCode, String errMsg) {

					}
				});
			}
		} else {
			// Without the login requirement the same name check picks between the in-app page and
			// ACTION_VIEW for the raw transact URL.
			if ("职工个人提取住房公积金的审核".equals(mSearchEntity.getYw_name())) {
				ARouter.getInstance().build("/jssdk/WebviewActivity")
						.withString("url", shareUrl).withString("title", title).navigation();
			} else {
				Uri uri = Uri.parse(shareUrl);
				Intent i1 = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i1);
			}
		}
	}
}
