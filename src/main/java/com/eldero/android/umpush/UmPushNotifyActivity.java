/*
 * Handles a tapped push notification that Umeng delivers to onMessage. The method parses the JSON
 * body, pulls an optional url out of its nested extra JSON, and routes to /main/MainActivity
 * flagged as an offline message, passing along url and the raw extra string.
 */
package com.eldero.android.umpush;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 功能描述：友盟消息推送点击通知栏事件<br>
 */
public class UmPushNotifyActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        //获取消息内容
        String body = intent.getStringExtra("body");
        JSONObject jsonObject = JSON.parseObject(body);
        String extra = jsonObject.getString("extra");
        // url defaults to an empty string, so MainActivity receives "" rather than null whenever
        // extra counts as empty.
        String url = "";
        if (!StringUtils.isEmpty(extra)) {
            url = JSON.parseObject(extra).getString("url");
        }
        ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("offlineMsg", true).withString("url", url).withString("extra",  extra).navigation();
    }
}
