/*
 * Opens a video meeting room from JavaScript: the action "openMeeting" takes one JSON string
 * holding the room settings. The string is parsed into a field, read with defaults for any missing
 * key, and passed to the meeting manager after its base URL is set.
 */
package com.eldero.android.product.appproject.jssdklib.meeting;

import com.eldero.android.jmeeting.config.MeetingConfig;
import com.eldero.android.jmeeting.manager.MeetingManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//视频会议跳转会议室
public class VideoMeetingPlugin extends CordovaPlugin {
    /**
     * Callback of the latest "openMeeting" call, answered later by openMeetingRoom.
     */
    private CallbackContext callbackContext;
    /**
     * Parsed settings of the latest call; each call replaces it.
     */
    private JSONObject jsonObject;
     /**
     * data参数是一个json字符串，包含 apiHost、roomId、userIdentity、audioType、
     * address、userToken、callType、videoType、title
     */
    @Override
    public boolean execute(String action , JSONArray data , CallbackContext callbackContext)throws JSONException {
        if ("openMeeting".equals(action)) {
            this.callbackContext = callbackContext;
            // Only exactly one argument is accepted; otherwise nothing is opened and no callback
            // is sent, though true is still returned.
            if(data != null && data.length() == 1){
                String info = data.optString(0);
                // Malformed JSON throws JSONException here, which leaves execute before any
                // callback.
                jsonObject = new JSONObject(info);
                openMeetingRoom();
            }
            return true;
        }
        return false;
    }

    //跳转会议室方法
    private void openMeetingRoom(){
        if(jsonObject != null){
            String roomId = jsonObject.optString("roomId","");
            // Missing numeric keys fall back to these defaults: userIdentity 1, audioType 0,
            // callType 1, videoType 1.
            int userIdentity = jsonObject.optInt("userIdentity",1);
            String userToken = jsonObject.optString("userToken","");
            int audioType = jsonObject.optInt("audioType",0);
            int callType = jsonObject.optInt("callType",1);
            int videoType = jsonObject.optInt("videoType",1);
            String title = jsonObject.optString("title","");
            // A "/" is always appended, so host "h" becomes "h/" and a missing apiHost becomes
            // just "/".
            String apiHost = jsonObject.optString("apiHost","")+"/";
            String address = jsonObject.optString("address","");
            //域名修改方法
            MeetingConfig.INSTANCE.initMeetingBaseUrl(apiHost);
            MeetingManager.getInstance().openMeetingRoom(cordova.getActivity(),roomId,userIdentity,userToken,address,audioType,callType,videoType,title);
            // "200" is sent as soon as the open call returns, not when the meeting is actually
            // joined.
            callbackContext.success("200");
        }else{
            //参数有误
            callbackContext.success("300");
        }

    }
}
