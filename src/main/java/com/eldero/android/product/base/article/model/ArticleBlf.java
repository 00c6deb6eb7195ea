/*
 * Fetches article detail JSON with an HTTP GET, parses it with ArticleParserJson and reports the
 * outcome to the supplied Handler as a Message whose what is the request code or
 * AppConstants.REQUEST_FAILED. The three request methods build a URL from UrlConfig, and all of
 * them go through xRequestOnThread. For plain and older article details, getContent turns the
 * parsed entity into a complete HTML page, which is sent in a Bundle under the keys content and
 * contentEntity. Picture gallery replies send the parsed entity itself. mInfoListEntity is shared
 * state: the detail request methods set it, and each reply restores the value captured at request
 * time before building HTML.
 */
package com.eldero.android.product.base.article.model;

import com.eldero.android.article.ArticleEntity;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.complat.UtilsInit;
import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.UrlConfig;
import com.eldero.android.product.base.infolist.model.ListEntity;

import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticleBlf {
	private Activity activity;
	private Handler handler;
	/**
	 * Request codes that are also used as Message.what for the matching reply, so handler code can
	 * switch on these values.
	 */
	public static int CONTENT = 0, CONTENT_PICS = 111, CONTENT_MSG = 112;
	/**
	 * Holds the entity used by getContent. Each content reply restores the entity captured when
	 * its own request was issued, so it is laid out with that entity's module type and source.
	 */
	private ListEntity mInfoListEntity = new ListEntity();

	public ArticleBlf(Activity activity, Handler handler) {
		this.handler = handler;
		this.activity = activity;
	}

	/** 资讯详情 由资讯列表进入要求的参数，该参数包含了资讯Id和栏目Id,用来根据接口要求拼接URL */
	public void requestSingleContent(ListEntity informationListEntity) {
		String infoId = informationListEntity.getInfoId();
		String laminationCode = informationListEntity.getChannelId();
		// Must be set before xRequestOnThread runs, because that method captures it for this
		// request's reply.
		mInfoListEntity = informationListEntity;
		String url = UrlConfig.getInstance().getContentUrl(infoId, laminationCode);
		xRequestOnThread(url, CONTENT);
	}

	/** 稿件详情 该参数包含了资讯Id和栏目Id,用来根据接口要求拼接URL */
	public void requestSingleOldContent(ListEntity informationListEntity) {
		String infoId = informationListEntity.getInfoId();
		String laminationCode = informationListEntity.getChannelId();
		mInfoListEntity = informationListEntity;
		String url = UrlConfig.getInstance().getOldContentUrl(infoId, laminationCode);
		xRequestOnThread(url, CONTENT_MSG);
	}

	/**
	 * Picture gallery request. It leaves mInfoListEntity unchanged, and its reply builds no HTML,
	 * so the entity captured for it is never used.
	 */
	public void requestContent(String contentUrl, String channelId) {
		String url = UrlConfig.getInstance().getPicContentUrl(contentUrl, channelId);
		xRequestOnThread(url, CONTENT_PICS);
	}

	/** 异步进行网络请求，结果通过handler发送 */
	public void xRequestOnThread(String Url, final int requestCode) {
		RequestParams params = new RequestParams(Url);
		// Captured here so that a later request that replaces mInfoListEntity cannot change the
		// layout and the source fallback used for this reply.
		final ListEntity requestEntity = mInfoListEntity;
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ArticleParserJson articleParserJson = new ArticleParserJson(activity);
				Message msg = new Message();
				// Gallery replies skip HTML building; the entity, with its pics list if any,
				// becomes msg.obj directly.
				if (requestCode == CONTENT_PICS) {
					ArticleEntity contentInfo = articleParserJson.parserPicContent(result);
					msg.what = CONTENT_PICS;
					msg.obj = contentInfo;
				} else if (requestCode == CONTENT) {
					ArticleEntity contentEntity = new ArticleEntity();
					contentEntity = articleParserJson.parserContent(result);
					String content = contentEntity.getContent();
					String newContent = "";
					// Missing or empty content leaves newContent as an empty string, but the
					// handler still gets the parsed entity. A reply that carried modecode parses
					// to an empty entity and arrives this way.
					if (content != null && !"".equals(content)) {
						mInfoListEntity = requestEntity;
						newContent = getContent(content, contentEntity);
					}
					Bundle mBundle = new Bundle();
					mBundle.putString("content", newContent);
					mBundle.putSerializable("contentEntity", contentEntity);
					msg.obj = mBundle;
					msg.what = CONTENT;
				} else if (requestCode == CONTENT_MSG) {
					ArticleEntity contentEntity = articleParserJson.parserContent(result);
					String content = contentEntity.getContent();
					String newContent = "";
					if (content != null && !"".equals(content)) {
						mInfoListEntity = requestEntity;
						newContent = getContent(content, contentEntity);
					}
					Bundle mBundle = new Bundle();
					mBundle.putString("content", newContent);
					mBundle.putSerializable("contentEntity", contentEntity);
					msg.obj = mBundle;
					msg.what = CONTENT_MSG;
				}
				// For a requestCode other than the three constants, a message is still sent, with
				// what left at 0, which equals CONTENT, and with no obj.
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Every failure is reported only by what = REQUEST_FAILED. No exception or request
				// code is attached, so the handler cannot tell which request failed.
				Message msg = new Message();
				msg.what = AppConstants.REQUEST_FAILED;
				handler.sendMessage(msg);
			}

			// Cancellation sends nothing, so the handler receives no message for a cancelled
			// request.
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/** 设置展示的HTML */
	private String getContent(String mcontent, ArticleEntity contentEntity) {
		// Builds a complete page: a shared head with CSS, one of three body layouts chosen by the
		// captured list entity's module type, then a script that wires up image clicks.
		String moduleType, shareinfo;
		// 屏幕宽度
		int baseWidth = ScreenUtils.getScreenWidth(UtilsInit.getContext()) - 30;
		moduleType = mInfoListEntity.getModuleType();
		if (moduleType == null || "".equals(moduleType)) {
			// A missing module type falls back to layout 1. Any value other than 1, 2 or 3 reaches
			// the final else, which repeats layout 1's markup.
			moduleType = "1";
		}
		shareinfo = getShareInfo(contentEntity);
		// 来源为空时使用列表中的来源
		String sources = contentEntity.getSource();
		if (sources == null || "".equals(sources)) {
			sources = mInfoListEntity.getSource();
		}
		// Title and source are HTML-escaped because they go into the markup as text, while
		// mcontent is inserted unescaped as the article's own HTML.
		if (sources != null) {
			sources = TextUtils.htmlEncode(sources);
		}
		String title = contentEntity.getTitle();
		if (title != null) {
			title = TextUtils.htmlEncode(title);
		}
		String time = contentEntity.getTime();
		String times = "";
		if (time != null && !"".equals(time)) {
			// A non-empty time must be a decimal long string, or Long.parseLong throws
			// NumberFormatException out of onSuccess. An empty time leaves times empty.
			times = TimeUtils.formatTime(Long.parseLong(time));
		}
		// Head shared by every layout. doZoom sets the font size of the element with id zoom,
		// which each layout wraps around the article body.
		String head = "<html><head>"
				+ "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<script type=\"text/javascript\">"
				+ "function doZoom(fontSize){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;}"
				+ "</script>" + "<style type=\"text/css\">" + "body {" + "padding:0px;"
				+ "margin: 0px;" + "line-height: " + AppConstants.LINE_HEIGHT + ";"
				+ "font-family: KannadaSangamMN;" + "font-color: #333333;"
				+ "word-wrap: break-word;" + "overflow: auto;" + "background: #FFFFFF; "
				+ "text-indent: 0em;" + "}" + "img {" + "padding: 0px;"
				+ "border: 0px solid #eee;" + "max-width: " + baseWidth + ";"
				+ "height:auto!important;" + "}" + "a {" + "text-decoration: none;" + "}"
				+ "* {" + "-webkit-tap-highlight-color: rgba(0,0,0,0);" + "}"
				+ "</style>" + "</head>";
		String body;
		// 按列表样式拼接不同的页面布局
		if ("1".equals(moduleType)) {
			// Layout 1: the title beside a 4-pixel coloured bar, a row with time and source, a
			// divider image from the app assets, then the article body.
			body = head + "<body><br>" + "<table width=\"100%\" border=\"0\""
					+ " " + "cellpadding=\"0\" cellspacing=\"0\">"
					+ "<tr><td width=\"4\" valign=\"middle\"" + " " + "bgcolor=\"" + AppConstants.TITLE_MARK_COLOR + "\">"
					+ "</td>" + "<td valign=\"middle\">"
					+ "<div style=\"padding-left:" + AppConstants.PADDING + ";" + "padding-right:"
					+ AppConstants.PADDING + ";" + "font-size: " + AppConstants.TITLE_FONT_SIZE + ";"
					+ "color: #333333;\">" + title + "</div>"
					+ "</td></tr>" + "<tr><td width=\"4\"></td>" + "<td valign=\"middle\">"
					+ "<div style=\"padding:" + AppConstants.PADDING + ";"
					+ "font-size: " + AppConstants.INFO_FONT_SIZE + ";" + "color: #808080;\">"
					+ times + "&nbsp&nbsp" + sources + "</div>"
					+ "</td></tr></table>"
					+ "<center style='padding-right: " + AppConstants.PADDING
					+ "; padding-left: " + AppConstants.PADDING + ";'>"
					+ "<input style=\"width:100%; " + "outline: none;"
					+ "BORDER-BOTTOM: 0px; " + "BORDER-LEFT: 0px;"
					+ "BORDER-TOP: 0px; " + "BORDER-RIGHT: 0px\" "
					+ "type=\"image\" " + "src=\"file:///android_asset/images/line.png\" />"
					+ "</center>" + "<div id='zoom' style='color: #333333;" + "position: relative;"
					+ "width: inherit;" + "font-size: " + AppConstants.CONTENT_FONT_SIZE
					+ ";" + " padding-right:" + AppConstants.PADDING + ";" + " padding-left: "
					+ AppConstants.PADDING + ";"
					+ " position: relative; " + " " + "width: inherit;'><p>"
					+ mcontent + "</p></div>" + "</body>" + "</html>";
		} else if ("2".equals(moduleType)) {
			// Layout 2: a theme-coloured strip with source and time absolutely positioned at the
			// top, and the title and body shifted down 45px so they sit clear of it.
			body = head + "<body>"
					+ "<table width='100%' border='0' cellspacing='0' cellpadding='1'"
					+ " " + "height='4' bgcolor='" + AppConstants.THEME_COLOR + "'>"
					+ "<tr><td bgcolor='" + AppConstants.THEME_COLOR + "' ></td></tr>"
					+ "</table>" + "<div style='background-color:" + AppConstants.THEME_COLOR + ";"
					+ " position:absolute;" + " left:"
					+ AppConstants.PADDING + ";top:" + "0px; " + "width:inherit; "
					+ "height:30px'>"
					+ "<font style='padding:5px 10px; "
					+ "margin-left:0px; "
					+ "text-align:center;"
					+ "font-size: "
					+ AppConstants.INFO_FONT_SIZE + ";"
					+ "' color='#fff'>"
					+ sources
					+ "</font>"
					+ "</div>"
					+ "<div style='position:absolute; "
					+ "right:10px;top:0px "
					+ ";width:inherit;height:30px'>"
					+ "<font align='right' style='margin-right:5px; "
					+ "font-size: "
					+ AppConstants.INFO_FONT_SIZE
					+ ";"
					+ " color: #808080;'>"
					+ times
					+ "</font>"
					+ "</div>"
					+ "<div align='left' style='color: #333333;"
					+ "font-size: "
					+ AppConstants.TITLE_FONT_SIZE
					+ ";"
					+ " padding-right: "
					+ AppConstants.PADDING
					+ ";"
					+ " padding-left: "
					+ AppConstants.PADDING
					+ ";"
					+ "top:45px; position: relative;  "
					+ "width: inherit;" + "'>"
					+ title
					+ "</div>"
					+ "<div id='zoom' style='color: #333333;"
					+ "font-size: "
					+ AppConstants.CONTENT_FONT_SIZE
					+ ";"
					+ " padding-right: "
					+ AppConstants.PADDING
					+ ";"
					+ " padding-left: "
					+ AppConstants.PADDING
					+ ";" + "top:45px; "
					+ "position: relative;  " + "width: inherit;" + "'><p>"
					+ mcontent + "</p></div>" + "</body>" + "</html>";
		} else if ("3".equals(moduleType)) {
			Random r = new Random();
			// nextInt(5) yields 0 to 4, so TITLE_BG_COLORS needs at least five entries. The header
			// colour can differ each time the same article is shown.
			int num = r.nextInt(5);
			body = head + "<body><div style='"
					+ "background-color:" + AppConstants.TITLE_BG_COLORS[num] + ";"
					+ "padding-top:35px;"
					+ "padding-bottom:30px;"
					+ "padding-left:" + AppConstants.PADDING + ";"
					+ "padding-right:" + AppConstants.PADDING + ";"
					+ "color:white'" + ">"
					+ "<div style='font-size: " + AppConstants.TITLE_FONT_SIZE
					+ ";'" + ">"
					+ title
					+ "</div>"
					+ "<div>"
					+ "<span style='font-size: " + AppConstants.INFO_FONT_SIZE
					+ ";" + "color:white;"
					+ "'>"
					+ times
					+ "</span>"
					+ "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"
					+ "<span style='font-size:" + AppConstants.INFO_FONT_SIZE
					+ ";"
					+ "color:white;'>"
					+ sources
					+ "</span>"
					+ "</div>"
					+ "</div>"
					+ "<div id='zoom' style='font-size: " + AppConstants.CONTENT_FONT_SIZE
					+ ";" + " padding-right:" + AppConstants.PADDING + ";"
					+ " padding-left: " + AppConstants.PADDING
					+ ";"
					+ "position: relative;"
					+ "width: inherit;'>"
					+ "<p style='text-align:justify;text-justify:inter-ideograph;'>"
					+ mcontent + "</p></div>" + "</body>" + "</html>";
		} else {
			// Fallback for any other module type. Its markup is identical to layout 1, so a change
			// to one has to be copied to the other to keep them matching.
			body = head + "<body><br>" + "<table width=\"100%\" border=\"0\""
					+ " " + "cellpadding=\"0\" cellspacing=\"0\">"
					+ "<tr><td width=\"4\" valign=\"middle\"" + " " + "bgcolor=\"" + AppConstants.TITLE_MARK_COLOR + "\">"
					+ "</td>" + "<td valign=\"middle\">"
					+ "<div style=\"padding-left:" + AppConstants.PADDING + ";" + "padding-right:"
					+ AppConstants.PADDING + ";" + "font-size: " + AppConstants.TITLE_FONT_SIZE + ";"
					+ "color: #333333;\">" + title + "</div>"
					+ "</td></tr>" + "<tr><td width=\"4\"></td>" + "<td valign=\"middle\">"
					+ "<div style=\"padding:" + AppConstants.PADDING + ";"
					+ "font-size: " + AppConstants.INFO_FONT_SIZE + ";" + "color: #808080;\">"
					+ times + "&nbsp&nbsp" + sources + "</div>"
					+ "</td></tr></table>"
					+ "<center style='padding-right: " + AppConstants.PADDING
					+ "; padding-left: " + AppConstants.PADDING + ";'>"
					+ "<input style=\"width:100%; " + "outline: none;"
					+ "BORDER-BOTTOM: 0px; " + "BORDER-LEFT: 0px;"
					+ "BORDER-TOP: 0px; " + "BORDER-RIGHT: 0px\" "
					+ "type=\"image\" " + "src=\"file:///android_asset/images/line.png\" />"
					+ "</center>" + "<div id='zoom' style='color: #333333;" + "position: relative;"
					+ "width: inherit;" + "font-size: " + AppConstants.CONTENT_FONT_SIZE
					+ ";" + " padding-right:" + AppConstants.PADDING + ";" + " padding-left: "
					+ AppConstants.PADDING + ";"
					+ " position: relative; " + " " + "width: inherit;'><p>"
					+ mcontent + "</p></div>" + "</body>" + "</html>";
		}
		// 对所有图片添加点击事件，分享信息转义后放入JS字符串
		String jsShareinfo = shareinfo.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\u003c");
		String js = "<script type=\"text/javascript\">var picBrowseNeed = '"
				+ jsShareinfo + "';" + "var list = '';"
				+ "var images = document.getElementsByTagName(\"img\");"
				+ "for (var k = 0; k < images.length; k++){" + "list = list + images[k].src+';';" + "}"
				+ "c();" + "function c(){" + "for (var j = 0; j < images.length; j++){"
				+ "images[j].onclick = function test() {" + "window.methods.getUrl(list,this.src,picBrowseNeed);"
				+ "}" + "}" + "}" + "</script>";

		// Every img src is joined with semicolons into list, for example a.jpg;b.jpg;. Clicking an
		// image calls window.methods.getUrl with that list, the clicked src and the share info.
		// The script comes after the markup, so the body's images are already parsed when it runs.
		return body + js;
	}

	/**
	 * Joins the subtitle text and the title with a semicolon; for example, Sub and Title give
	 * Sub;Title. getContent passes this string to the image click handler as picBrowseNeed.
	 */
	public String getShareInfo(ArticleEntity contentEntity) {
		StringBuffer shareinfoStr = new StringBuffer();
		String title = contentEntity.getTitle();
		shareinfoStr.append(contentEntity.getTitleSubText()).append(";").append(title);
		return shareinfoStr.toString();
	}
}
