/*
 * Downloads one page of a column's articles for offline reading. On success, requestInfoList saves
 * each article's full JSON to its own file. It then builds a reduced list of id, column, title and
 * time, saves it for the page, and posts it. On failure it reads the saved list for the same page
 * instead. send is the shared end of both paths: it looks up read flags and posts message 123.
 */
package com.eldero.android.product.base.offlineDownLoad.data.request;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;
import com.eldero.android.product.base.offlineDownLoad.db.OfflineDownloadHelper;
import com.eldero.android.product.base.offlineDownLoad.db.OfflineStorage;
import com.eldero.android.product.config.AppConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * 离线下载：选为离线的栏目；取一个栏目的一页文章（网关 jmportal 的 offlineinfolist），把每篇的正文存为
 * OFFLINE_PATH/res{栏目}/{栏目}/info{信息号}/json.txt，栏目的文章表存为 OFFLINE_PATH/res{栏目}/list{页}.json，
 * 文章表以消息 123 交给页面；网络不通时读已存的文章表
 */
public class OfflineInfoRequester {

    private final Context context;
    private final Handler handler;

    public OfflineInfoRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public ArrayList<OfflineCateEntity> getOfflineColumns() {
        // Creates a new OfflineStorage on each call and returns its selected columns.
        return new OfflineStorage(context).getSelectedColumns();
    }

    public void requestInfoList(final String cateId, int pageSize, final int pageNum) {
        // Computed before the request so both callbacks use the same path; for column "7", page 2,
        // it is OFFLINE_PATH + "res7/list2.json". "res" is appended directly, so OFFLINE_PATH must
        // end with a separator.
        final File list = new File(AppConstants.OFFLINE_PATH + "res" + cateId, "list" + pageNum + ".json");
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "offlineinfolist").upForms("cateid", cateId)
                .upForms("pagesize", String.valueOf(pageSize)).upForms("pagenum", String.valueOf(pageNum))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A reply with no "infolist" array saves and posts an empty list.
                        JSONArray infos = JSON.parseObject(data).getJSONArray("infolist");
                        JSONArray kept = new JSONArray();
                        for (int i = 0; infos != null && i < infos.size(); i++) {
                            JSONObject info = infos.getJSONObject(i);
                            // The column id appears twice in the path: column "7" with titleid
                            // "99" gives OFFLINE_PATH + "res7/7/info99/json.txt".
                            write(new File(AppConstants.OFFLINE_PATH + "res" + cateId + "/" + cateId + "/info" + info.getString("titleid"), "json.txt"),
                                    info.toJSONString());
                            // Renames the server keys titleid and titletext to infoId and title so
                            // the list parses directly into OfflineArticleEntity.
                            kept.add(new JSONObject().fluentPut("infoId", info.getString("titleid")).fluentPut("cateId", cateId)
                                    .fluentPut("title", info.getString("titletext")).fluentPut("time", info.getString("time")));
                        }
                        // Rewritten on every success, replacing the earlier copy for this page.
                        write(list, kept.toJSONString());
                        send(kept.toJSONString());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        String kept = new FileNameUtils().readFile(list.getPath());
                        // An empty read is replaced by "[]" so send gets a valid array and posts
                        // an empty list.
                        send(kept.isEmpty() ? "[]" : kept);
                    }
                });
    }

    private void send(String list) {
        // Read flags come from the shared read log when the message is sent, so articles read
        // after downloading still show as read.
        ArrayList<OfflineArticleEntity> articles = new ArrayList<>(JSON.parseArray(list, OfflineArticleEntity.class));
        for (OfflineArticleEntity article : articles) {
            article.setRead(OfflineDownloadHelper.isRead(article.getInfoId()));
        }
        handler.obtainMessage(123, articles).sendToTarget();
    }

    /**
     * Creates missing parent folders. A write failure is only printed, so one lost file does not
     * stop the rest of the page or the post.
     */
    private static void write(File file, String text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
