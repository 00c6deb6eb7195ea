/*
 * Loads one page of saved entries for a login name and deletes a single entry by its sxbm, both
 * through asynchronous server calls built with StringUtil.buildRequest. The list reply's
 * "resourcetitle" array is turned into BanshiEntity objects and handed to the view in one showData
 * call, while the delete reply only produces a toast. Each callback checks getView() before
 * touching the view, so a reply that arrives after the view has detached is dropped.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.user.contract.ShoucangContract;
import com.eldero.android.product.config.AppConfig;

import com.app.common.util.StringUtil;
import com.app.user.model.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoucangPresenter extends BasePresenter<ShoucangContract.View, UserModel>
		implements ShoucangContract.Presenter {

	@Override
	public void requestShoucang(String name, int pagenum) {
		// Page size is fixed at "10" and only pagenum varies, so pagenum 3 is sent as the form
		// value "3" next to loginname and pagesize.
		StringUtil.buildRequest(AppConfig.JMAS_APPID, "conllectionList", "loginname", name, "pagesize", "10").upForms("pagenum",String.valueOf(pagenum)).execute(new RequestCallBack<String>() {
			// A failed request leaves the view untouched, with no toast and no showData call.
			@Override
			public void onFail(int erroecode, String erroemsg) {

			}

			@Override
			public void onSuccess(String jsonData) {
				try{
					ArrayList<BanshiEntity> list = new ArrayList<>();
					JSONObject jsonObject = new JSONObject(jsonData);
					// A missing or null "result" lets parsing go on. If it is present, optBoolean
					// accepts only true or the string "true", so a value such as "yes" shows an
					// empty list.
					if(!jsonObject.isNull("result")){
						boolean result = jsonObject.optBoolean("result");
						if (!result) {
							if (getView() != null) {
								getView().showData(list);
							}
							return;
						}
					}

					// optJSONArray gives null when the key is missing or is not an array, and the
					// loop guard then ends in showData with an empty list.
					JSONArray jsonArray = jsonObject.optJSONArray("resourcetitle");
					for(int i = 0;jsonArray != null && i < jsonArray.length();i++) {
						// getJSONObject throws if an element is not an object, which jumps to the
						// catch, so nothing is shown for the whole page.
						JSONObject zwfwObj = jsonArray.getJSONObject(i);
						BanshiEntity banshiEntity = new BanshiEntity();
						// A field is copied only when its key exists with a non-null value.
						// getString turns a number such as 12 into "12", and keys that are absent
						// leave the entity's default value.
						if(!zwfwObj.isNull("contenturl")){
							banshiEntity.setContenturl(zwfwObj.getString("contenturl"));
						}
						if(!zwfwObj.isNull("titleid")){
							banshiEntity.setTitleid(zwfwObj.getString("titleid"));
						}
						if(!zwfwObj.isNull("obligatetype")){
							banshiEntity.setObligatetype(zwfwObj.getString("obligatetype"));
						}
						if(!zwfwObj.isNull("title")){
							banshiEntity.setTitle(zwfwObj.getString("title"));
						}
						if(!zwfwObj.isNull("time")){
							banshiEntity.setTime(zwfwObj.getString("time"));
						}
						if(!zwfwObj.isNull("hason")){
							banshiEntity.setHason(zwfwObj.getString("hason"));
						}
						if(!zwfwObj.isNull("zxid")){
							banshiEntity.setZxid(zwfwObj.getString("zxid"));
						}
						if(!zwfwObj.isNull("source")){
							banshiEntity.setSource(zwfwObj.getString("source"));
						}
						if(!zwfwObj.isNull("subtitle")){
							banshiEntity.setSubtitle(zwfwObj.getString("subtitle"));
						}
						if(!zwfwObj.isNull("obligatestring")){
							banshiEntity.setObligatestring(zwfwObj.getString("obligatestring"));
						}
						if(!zwfwObj.isNull("sxcode")){
							banshiEntity.setSxcode(zwfwObj.getString("sxcode"));
						}
						if(!zwfwObj.isNull("orderid")){
							banshiEntity.setOrderid(zwfwObj.getString("orderid"));
						}
						if(!zwfwObj.isNull("imageurl")){
							banshiEntity.setImageurl(zwfwObj.getString("imageurl"));
						}
						if(!zwfwObj.isNull("sxname")){
							banshiEntity.setSxname(zwfwObj.getString("sxname"));
						}
						if(!zwfwObj.isNull("webid")){
							banshiEntity.setWebid(zwfwObj.getString("webid"));
						}
						if(!zwfwObj.isNull("columnid")){
							// The JSON key "columnid" is stored through setColumid.
							banshiEntity.setColumid(zwfwObj.getString("columnid"));
						}
						if(!zwfwObj.isNull("qlkind")){
							banshiEntity.setQlkind(zwfwObj.getString("qlkind"));
						}
						if(!zwfwObj.isNull("iddeptid")){
							banshiEntity.setIddeptid(zwfwObj.getString("iddeptid"));
						}
						if(!zwfwObj.isNull("address")){
							banshiEntity.setAddress(zwfwObj.getString("address"));
						}
						if(!zwfwObj.isNull("sxbm")){
							banshiEntity.setSxbm(zwfwObj.getString("sxbm"));
						}
						if(!zwfwObj.isNull("type")) {
							banshiEntity.setType(zwfwObj.getString("type"));
						}
						if(!zwfwObj.isNull("isHaveNextLevel")) {
							banshiEntity.setIsHaveNextLevel(zwfwObj.getString("isHaveNextLevel"));
						}
						// Entries keep the server's array order.
						list.add(banshiEntity);
					}
					if(getView()!=null){
						getView().showData(list);
					}
				}catch (Exception e){
					// Any parse error ends here after the stack trace is printed, so the view
					// never receives a list for this page.
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void requestDelete(String name, String sxbm) {
		StringUtil.buildRequest(AppConfig.JMAS_APPID, "removeConllection", "loginname", name, "sxbm", sxbm).execute(new RequestCallBack<String>() {
			@Override
			public void onFail(int erroecode, String erroemsg) {
				if(getView()!=null){
					getView().toastMessage("网络异常");
				}
			}

			@Override
			public void onSuccess(String jsonData) {
				try{
					JSONObject jsonObject = new JSONObject(jsonData);
					// getString also accepts a JSON boolean, since true becomes "true". A missing
					// key throws and falls to the catch without any toast.
					String result = jsonObject.getString("result");

					// The comparison is case-sensitive, so "TRUE" or any other value produces the
					// failure toast.
					if(result.equals("true")){
						if(getView()!=null){
							getView().toastMessage("删除成功");
						}
					}else{
						if(getView()!=null){
							getView().toastMessage("删除失败");
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
}
