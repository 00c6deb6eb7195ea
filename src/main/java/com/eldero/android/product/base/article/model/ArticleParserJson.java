/*
 * Turns article detail and picture gallery JSON replies into ArticleEntity objects. Both parsers
 * treat a non-null modecode as an error reply: its message is shown as a toast, and an entity with
 * no fields set is returned. Fields are read with optString, which defaults to empty strings. Any
 * parse exception is printed and swallowed, so callers always get an entity back, possibly only
 * partly filled.
 */
package com.eldero.android.product.base.article.model;

import com.eldero.android.article.ArticleEntity;
import android.content.Context;

import com.eldero.android.complat.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleParserJson {
	private Context context;

	public ArticleParserJson(Context context) {
		this.context = context;
	}

	/** 解析资讯详情，返回一个ArticleEntity对象 */
	public ArticleEntity parserContent(String result) {
		ArticleEntity contentInfo = new ArticleEntity();
		try {
			JSONObject obj = new JSONObject(result);

			// isNull is true when modecode is absent or JSON null, so only a reply carrying a real
			// modecode value counts as an error. An empty message shows no toast.
			if (!obj.isNull("modecode")) {
				String error = obj.optString("message", "");
				if (error != null && !"".equals(error)) {
					ToastUtils.showToast(error);
				}
			} else {

				// Missing keys become empty strings rather than null. time stays a string here and
				// is parsed to a long only when ArticleBlf builds the HTML.
				String titleId = obj.optString("titleid", "");
				contentInfo.setTitleId(titleId);
				String title = obj.optString("titletext", "");
				contentInfo.setTitle(title);
				String subtitle = obj.optString("subtitle", "");
				contentInfo.setSubtitle(subtitle);

				String time = obj.optString("time", "");
				contentInfo.setTime(time);
				String source = obj.optString("source", "");
				contentInfo.setSource(source);
				String contents = obj.optString("titlecontent", "");
				contentInfo.setContent(contents);
				String titlesubtext = obj.optString("titlesubtext", "");
				contentInfo.setTitleSubText(titlesubtext);
				String url = obj.optString("url", "");
				contentInfo.setUrl(url);
				String downurl = obj.optString("downurl", "");
				contentInfo.setDownUrl(downurl);
				String commentnum = obj.optString("commentnum", "");
				contentInfo.setCommentnum(commentnum);
				String readnum = obj.optString("readnum", "");
				contentInfo.setReadnum(readnum);

				String poitype = obj.optString("poitype", "");
				contentInfo.setPoitype(poitype);
				String poilocation = obj.optString("poilocation", "");
				contentInfo.setPoiLocation(poilocation);
				String address = obj.optString("address", "");
				contentInfo.setAddress(address);
			}
		} catch (Exception e) {
			// Malformed JSON ends up here, and fields set before the failure are kept.
			e.printStackTrace();
		}

		return contentInfo;
	}

	/** 解析图集详情 */
	public ArticleEntity parserPicContent(String result) {
		ArticleEntity contentInfo = new ArticleEntity();

		try {
			JSONObject obj = new JSONObject(result);
			if (!obj.isNull("modecode")) {
				String error = obj.optString("message", "");
				if (error != null && !"".equals(error)) {
					ToastUtils.showToast(error);
				}
			} else {
			
				String title = obj.optString("titletext", "");
				contentInfo.setTitle(title);
				String time = obj.optString("time", "");
				contentInfo.setTime(time);
				String source = obj.optString("source", "");
				contentInfo.setSource(source);
				String url = obj.optString("url", "");
				contentInfo.setUrl(url);
				String downurl = obj.optString("downurl", "");
				contentInfo.setDownUrl(downurl);

				// If pics is absent, is not an array or is empty, the entity's pics list is left
				// unset.
				JSONArray array = obj.optJSONArray("pics");
				if (array != null && array.length() > 0) {
					ArrayList<ArticlePicsEntity> picsList = new ArrayList<ArticlePicsEntity>();
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws if an entry is not an object. The exception is
						// caught below, and because setPicsList runs only after the loop, no
						// pictures are stored at all in that case.
						JSONObject object = array.getJSONObject(i);
						ArticlePicsEntity picinfo = new ArticlePicsEntity();
						String picUrl = object.optString("picurl", "");
						picinfo.setPicUrl(picUrl);
						String picSource = object.optString("source", "");
						picinfo.setSource(picSource);
						String picTime = object.optString("time", "");
						picinfo.setTime(picTime);
						String picTitleId = object.optString("titleid", "");
						picinfo.setTitleId(picTitleId);
						String picSubText = object.optString("titlesubtext", "");
						picinfo.setTitleSubText(picSubText);
						String picText = object.optString("titletext", "");
						picinfo.setTitleText(picText);
						picsList.add(picinfo);
					}
					contentInfo.setPicsList(picsList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentInfo;
	}

}
