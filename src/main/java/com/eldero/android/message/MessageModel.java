/*
 * Network side of messaging: three requests post forms through HttpUtils and turn each JSON reply
 * into a callback result. Each reply handler parses the body and treats a false or missing success
 * flag as a failure carrying the server's message. JSON parse errors become the shared
 * request-error text. Two parsers turn list replies into Message objects, one for the nested
 * system-message shape and one for the flat user-message shape, and each tags its messages with
 * its own mark.
 */
package com.eldero.android.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.http.HttpUtils;

import j.c.a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/message/MessageModel")
public class MessageModel implements MessageService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void requestDeleteUserMsg(String msgId, RequestCallBack<Boolean> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMS_APP_ID, "jmsremovemsg")
                .upForms("iid", msgId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorType, String msg) {
                        // callBack may be null. Every path checks it, so a null callback simply
                        // drops the result.
                        if (callBack != null) {
                            callBack.onFail(errorType, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.optString("message", "");
                            boolean success = object.optBoolean("success", false);
                            if (success) {
                                if (callBack != null) {
                                    callBack.onSuccess(true);
                                }
                            }else {
                                if (callBack != null) {
                                    // -1 marks failures found in the reply body, as opposed to the
                                    // errorType values passed on from the HTTP layer's own onFail.
                                    callBack.onFail(-1, message);
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }
                });
    }

    @Override
    public void requestSystemMsgList(String time, String type, RequestCallBack<List<Message>> callBack) {
        // uniqueCode is a long, so the + below turns it into decimal text before it is joined with
        // the literal and uuid and hashed with MD5 into the tokenuuid field.
        long uniqueCode = a.c();
        String uuid = PhoneUtils.getUUID();
        String token = EncryptUtils.encryptMD5ToString(uniqueCode + "YOUR_TOKEN_SALT" + uuid);
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "pushinfolist")
                .upForms("uuid", uuid)
                .upForms("uniquecode", uniqueCode)
                .upForms("tokenuuid", token)
                .upForms("sendtime", time)
                .upForms("type", type)
                .upForms("page", BaseConfig.LIST_COUNT)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorType, String msg) {
                        if (callBack != null) {
                            callBack.onFail(errorType, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.optString("message", "");
                            boolean success = object.optBoolean("success", false);
                            // resource stays null when success is false. So a failed reply, and a
                            // successful one without the array, both end in onFail with the server
                            // message, or with an empty string if that is absent.
                            JSONArray resource = null;
                            if (success) {
                                resource = object.optJSONArray("resource");
                            }
                            if (resource == null) {
                                if (callBack != null) {
                                    callBack.onFail(-1, message);
                                }
                                return;
                            }
                            if (callBack != null) {
                                // An empty array still counts as success here and yields an empty
                                // list; the presenter decides how to treat that.
                                callBack.onSuccess(getSystemMsgList(resource));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }
                });
    }

    /**
     * 解析系统消息list
     */
    private List<Message> getSystemMsgList(JSONArray resource) {
        // Flattens a two-level reply: each outer entry holds a resourcetitle array, and each
        // object in that array becomes one Message. For example, outer entries with 2 and 3 titles
        // give 5 messages, in order. Entries that are not objects, or that lack the array, are
        // skipped rather than failing the whole list.
        List<Message> messages = new ArrayList<>();
        for (int i = 0; i < resource.length(); i++) {
            JSONObject objSycle = resource.optJSONObject(i);
            if (objSycle == null) {
                continue;
            }
            JSONArray resourcetitle = objSycle.optJSONArray("resourcetitle");
            if (resourcetitle == null) {
                continue;
            }
            for (int j = 0; j < resourcetitle.length(); j++) {
                JSONObject objMsg = resourcetitle.optJSONObject(j);
                if (objMsg == null) {
                    continue;
                }
                Message message = new Message();
                // Mark "m" tags system messages; getMessageList tags user messages "u".
                message.setMark("m");
                message.setMsgId(objMsg.optString("titleid", ""));
                message.setMsgTitle(objMsg.optString("titletext", ""));
                message.setMsgContent(objMsg.optString("titlesubtext", ""));
                message.setTime(objMsg.optString("time", ""));
                message.setSendTime(objMsg.optString("sendtime", ""));
                message.setSource(objMsg.optString("source", ""));
                message.setUrl(objMsg.optString("url", ""));
                messages.add(message);
            }
        }
        return messages;
    }

    @Override
    public void requestUserMsgList(String account, int pageNo, RequestCallBack<List<Message>> callBack) {
        // User messages are requested by page number, with a page size of LIST_COUNT, under the
        // app key taken from BaseConfig.
        HttpUtils.jpaasPost(BaseConfig.JMS_APP_ID, "getMessageList")
                .upForms("appid", BaseConfig.UMENG_APPKEY)
                .upForms("account", account)
                .upForms("pageNo", pageNo)
                .upForms("pageSize", BaseConfig.LIST_COUNT)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorType, String msg) {
                        if (callBack != null) {
                            callBack.onFail(errorType, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.optString("message", "");
                            boolean success = object.optBoolean("success", false);
                            // The same failure rule as the system list applies: success must be
                            // true and the data array must be present.
                            JSONArray data = null;
                            if (success) {
                                data = object.optJSONArray("data");
                            }
                            if (data == null) {
                                if (callBack != null) {
                                    callBack.onFail(-1, message);
                                }
                                return;
                            }
                            if (callBack != null) {
                                callBack.onSuccess(getMessageList(data));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }
                });
    }


    private List<Message> getMessageList(JSONArray data) {
        // Each object in data becomes one Message marked "u"; entries that are not objects are
        // skipped.
        List<Message> messageList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objMsg = data.optJSONObject(i);
            if (objMsg == null) {
                continue;
            }
            Message message = new Message();
            message.setMark("u");
            message.setMsgId(objMsg.optString("iid", ""));
            message.setMsgType(objMsg.optString("msgType", ""));
            message.setMsgTitle(objMsg.optString("title", ""));
            message.setMsgContent(objMsg.optString("content", ""));
            message.setSendTime(objMsg.optString("sendTime", ""));
            // pushType defaults to 1 when absent, which turns off swiping on the user row.
            message.setPushType(objMsg.optInt("pushType", 1));
            message.setUrl(objMsg.optString("url", ""));
            messageList.add(message);
        }
        return messageList;
    }

}
