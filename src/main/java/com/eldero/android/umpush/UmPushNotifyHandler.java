/*
 * Decides where a tapped Umeng notification takes the user when the SDK routes the click to
 * launchApp. Messages without extras open the message list. Otherwise the extras are searched for
 * a url entry, whose value opens the web view. Every navigation adds FLAG_ACTIVITY_NEW_TASK,
 * because the click's context need not be an activity.
 */
package com.eldero.android.umpush;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

/**
 * 功能描述：友盟消息点击未启动应用<br>
 */
public class UmPushNotifyHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        Map<String, String> map = uMessage.extra;
        if (map == null || map.size() == 0) {
            ARouter.getInstance().build("/message/MessageActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        } else {
            Set<Map.Entry<String, String>> entrySet = uMessage.extra.entrySet();
            // A "url" entry opens the web view. Without one, the message list opens once.
            boolean urlOpened = false;
            // Map keys are unique, so this loop navigates at most once. For example, extras {id:
            // 5, url: x} skip id and open the web view with x.
            for (Map.Entry<String, String> value : entrySet) {
                if (!"url".equals(value.getKey())) {
                    continue;
                }
                urlOpened = true;
                String url = value.getValue();
                ARouter.getInstance().build("/jssdk/WebviewActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("url", url).navigation();
            }
            if (!urlOpened) {
                ARouter.getInstance().build("/message/MessageActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            }
        }
    }
}
