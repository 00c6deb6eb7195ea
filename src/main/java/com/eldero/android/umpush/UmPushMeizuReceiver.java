/*
 * Reacts to each delivered push message by extracting a url from its payload and routing to the
 * main screen, flagged as an offline message.
 */
package com.eldero.android.umpush;

import android.content.Context;
import android.content.Intent;

import com.eldero.android.complat.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import org.android.agoo.mezu.MeizuPushReceiver;

public class UmPushMeizuReceiver extends MeizuPushReceiver {

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Read the url from the message's "extra" JSON and open the main screen with it
        String jsonStr = intent.getStringExtra("content");
        // The "extra" field is itself a JSON string, so it needs a second parse.
        String extra = JSON.parseObject(jsonStr).getString("extra");
        // An empty or missing extra skips that parse and passes an empty url.
        String url = StringUtils.isEmpty(extra) ? "" : JSON.parseObject(extra).getString("url");
        ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("offlineMsg", true)
                .withString("url", url)
                .navigation();
    }
}
