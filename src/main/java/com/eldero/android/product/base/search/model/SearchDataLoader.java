/*
 * Fetches hot search words from the findHotWord interface of jmportalnzjk. Success and failure
 * both answer with a FLAG_HOT_WORDS message whose obj is a list, so the receiving handler needs no
 * separate failure case.
 */
package com.eldero.android.product.base.search.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.base.search.entity.SearchCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词：向门户取热词，以消息 FLAG_HOT_WORDS 发出 List<SearchCondition>（取不到时为空表）
 */
public class SearchDataLoader {

    public static final int FLAG_HOT_WORDS = 444;

    private final Handler handler;

    public SearchDataLoader(Context context, Handler handler) {
        this.handler = handler;
    }

    public void loadHotWords() {
        // hwType and type are both sent as "1"; mobileId comes from BaseConfig.
        HttpUtils.jpaasPost("jmportalnzjk", "findHotWord").upForms("hwType", "1").upForms("type", "1")
                .upForms("mobileId", BaseConfig.MOBILEID).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                List<SearchCondition> words = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(data).optJSONArray("hwSearchList");
                    // A reply without hwSearchList gives an empty list.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        SearchCondition word = new SearchCondition();
                        // optString gives an empty keyword when hkeyWord is missing.
                        word.setKeyword(list.getJSONObject(i).optString("hkeyWord"));
                        words.add(word);
                    }
                } catch (JSONException e) {
                    // A parse error partway through keeps the words read so far, and the message
                    // is still sent.
                    e.printStackTrace();
                }
                handler.sendMessage(handler.obtainMessage(FLAG_HOT_WORDS, words));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(FLAG_HOT_WORDS, new ArrayList<SearchCondition>()));
            }
        });
    }
}
