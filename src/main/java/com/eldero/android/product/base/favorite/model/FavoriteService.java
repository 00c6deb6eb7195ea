package com.eldero.android.product.base.favorite.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;
import com.eldero.android.utils.InfoListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版收藏：当前用户收藏的信息（收藏服务的类型 "2"），整张列表以消息 123 交给页面；未登录或取不到时为空列表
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
}
