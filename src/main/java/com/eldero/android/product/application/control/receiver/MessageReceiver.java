/*
 * Handles callbacks from the Tencent XG push SDK. Each notification or message callback first
 * reads the push switch "issetting_pushopen" from the "config_info" preferences, which defaults to
 * true. When the switch is on, the callback stores the context. A shown or clicked notification
 * also posts a LoginEvent on the default EventBus. A clicked notification with action type 0 has
 * its custom JSON turned into a PushMessage and, if it carries a URL, opens that URL in
 * WebviewDIYActivity; the handler instead opens a ListEntity through InfoLauncher.
 */
package com.eldero.android.product.application.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.JLog;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.model.entity.PushMessage;
import com.eldero.android.product.application.control.activity.WebviewDIYActivity;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.config.AppConstants;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送 回调类
 */
@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Holds the context from the most recent callback that passed the push switch; the handler
	 * uses it to start activities.
	 */
	Context context;
	private Boolean pushEnabled;
	private SharedPreferences preferences;

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context != null){
			// An error code of 0 means the tag was deleted; any other code is added to the logged
			// text.
			String text = errorCode == 0 ? "\"" + tagName + "\"删除成功" : "\"" + tagName + "\"删除失败,错误码：" + errorCode;
			JLog.debug("删除标签===" + text);
		}
	}

	@Override
	public void onNotifactionClickedResult(Context context,XGPushClickedResult resultmessage) {
		preferences =context.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushEnabled =preferences.getBoolean("issetting_pushopen", true);
		if(pushEnabled){
			this.context = context;
			EventBus.getDefault().post(new LoginEvent("ClickeMsg"));
			// Only action type 0 is parsed; other action types stop after the event is posted.
			if (resultmessage.getActionType() == 0){
				String object = resultmessage.getCustomContent();
				JLog.debug("推送object===="+  object);
				JSONObject msgobject = null;
				try {
					PushMessage pushmessage = new PushMessage();
					msgobject = new JSONObject(object);
					// Each key is copied only when present and not JSON null, so missing keys
					// leave the PushMessage field unset.
					if(!msgobject.isNull("id")){
						pushmessage.setId(msgobject.getString("id"));
					}
					if(!msgobject.isNull("yurl")){
						pushmessage.setYurl(msgobject.getString("yurl"));
					}
					if(!msgobject.isNull("rstate")){
						pushmessage.setRstate(msgobject.getString("rstate"));
					}
					if(!msgobject.isNull("clasid")){
						pushmessage.setClasid(msgobject.getString("clasid"));
					}
					if(!msgobject.isNull("claskind")){
						pushmessage.setClaskind(msgobject.getString("claskind"));
					}
					if(!msgobject.isNull("suuid")){
						pushmessage.setSuuid(msgobject.getString("suuid"));
					}
					if(!msgobject.isNull("shurl")){
						pushmessage.setShurl(msgobject.getString("shurl"));
					}
					if(!msgobject.isNull("isimportant")){
						pushmessage.setIsimportant(msgobject.getString("isimportant"));
					}

					// The page opens only when getYurl returns a non-empty string.
					if(pushmessage != null && pushmessage.getYurl() != null && !"".equals(pushmessage.getYurl())){
						Intent intent = new Intent();
						intent.setClass(context, WebviewDIYActivity.class);
						// The context here is the receiver's, not an activity's, so the new-task
						// flag is required to start an activity; clear-top reuses an existing
						// instance of the web page activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("URL", pushmessage.getYurl());
						intent.putExtra("TITLE", "推送正文");
						intent.putExtra("ISGOBACK", "0");
						intent.putExtra("TOP_TYOE", "0");
						intent.putExtra("FROM", "pushContent");
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onNotifactionShowedResult(Context context,XGPushShowedResult resultmessage) {
		preferences =context.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushEnabled =preferences.getBoolean("issetting_pushopen", true);
		if(pushEnabled){
			EventBus.getDefault().post(new LoginEvent("ShoweMsg"));
			this.context = context;
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context != null){
			String text = errorCode == 0 ? "\"" + tagName + "\"设置成功" : "\"" + tagName + "\"设置失败,错误码：" + errorCode;
			JLog.debug("标签===" + text);
		}
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		preferences =context.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushEnabled =preferences.getBoolean("issetting_pushopen", true);
		if(pushEnabled){
			this.context = context;
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {

	}

	/**
	 * Messages with what 111 must carry a ListEntity in obj. The intent is built from the context
	 * saved by an earlier callback, and the activity starts only if InfoLauncher returns a
	 * non-null intent.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 111){
				pushInfo = (ListEntity) msg.obj;
				Intent intent = InfoLauncher.createIntent(context, pushInfo, "push", AppConstants.PUSH_INFO_TYPE, 0);
				if(intent != null){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		};
	};
	ListEntity pushInfo = new ListEntity();
}
