/*
 * Keeps favourites in two places. A comma-wrapped id string in local preferences answers
 * isFavorite at once. The collect service, found through ARouter, gets add and cancel requests of
 * type "2" when a user is logged in. requestFavorites fetches the remote list and turns each item
 * into a ListEntity marked as favourite, posting message 123 with it. It posts an empty list when
 * there is no user, no service, or a failed request. isCollected, addFavorite, addCollection,
 * removeFavorite and removeCollection only forward to isFavorite, add and remove.
 */
package com.eldero.android.product.base.favorite.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;
import com.eldero.android.utils.InfoListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版收藏：当前用户收藏的信息（收藏服务的类型 "2"），整张列表以消息 123 交给页面；未登录或取不到时为空列表。
 * 文章页收藏、取消一条信息时也交给收藏服务，并把收藏的信息号记在本机（isFavorite 即刻答出）
 */
public class FavoriteService {

    private final Handler handler;

    public FavoriteService(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestFavorites() {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        CollectService collectService = (CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user == null || collectService == null) {
            handler.obtainMessage(123, new ArrayList<ListEntity>()).sendToTarget();
            return;
        }
        collectService.requestCollectionList(user.getUuid(), "2", new RequestCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                List<ListEntity> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    // Each row passes through InfoListParser and is then written to JSON text and
                    // re-read by fastjson. This lets the parser's result map onto ListEntity
                    // fields by name.
                    ListEntity entity = JSON.parseObject(JSON.toJSONString(InfoListParser.parserInfodetail(array.getJSONObject(i))), ListEntity.class);
                    entity.setFavorite(true);
                    list.add(entity);
                }
                handler.obtainMessage(123, list).sendToTarget();
            }

            @Override
            public void onFail(int code, String msg) {
                handler.obtainMessage(123, new ArrayList<ListEntity>()).sendToTarget();
            }
        });
    }

    /**
     * Preference key for the local id string, kept as ",a,b,". Every id sits between commas, so
     * contains(",id,") matches whole ids only: in ",12,3," the id "2" does not match.
     */
    private static final String KEPT = "favorite_ids";

    public boolean isFavorite(String id) {
        return SPUtils.init().getString(KEPT, ",").contains("," + id + ",");
    }

    public void add(ListEntity entity) {
        // Appends only an absent id, so the string holds no duplicates. The local mark is written
        // even with no user, while the remote request needs user() to return non-null.
        if (!isFavorite(entity.getId())) {
            SPUtils.init().putString(KEPT, SPUtils.init().getString(KEPT, ",") + entity.getId() + ",");
        }
        UserInfoBean user = user();
        if (user != null) {
            collect().requestCollect(user.getUuid(), user.getName(), user.getLoginname(), user.getMobile(), entity.getId(), entity.getInfotitle(), "2", null);
        }
    }

    public void remove(String id) {
        // Replacing ",id," with "," drops the id and keeps the delimiters: removing "12" from
        // ",12,3," gives ",3,". An absent id leaves the string unchanged.
        SPUtils.init().putString(KEPT, SPUtils.init().getString(KEPT, ",").replace("," + id + ",", ","));
        UserInfoBean user = user();
        if (user != null) {
            collect().requestCancelCollect(user.getUuid(), id, "2", null);
        }
    }

    public boolean isCollected(String id) {
        return isFavorite(id);
    }

    public void addFavorite(ListEntity entity) {
        add(entity);
    }

    public void addCollection(ListEntity entity) {
        add(entity);
    }

    public void removeFavorite(String id) {
        remove(id);
    }

    public void removeCollection(String id) {
        remove(id);
    }

    private UserInfoBean user() {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        // Returns null if either service cannot be found, so a non-null user means collect()
        // resolved just before.
        return userService == null || collect() == null ? null : userService.getUserInfo();
    }

    private CollectService collect() {
        return (CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
    }
}
