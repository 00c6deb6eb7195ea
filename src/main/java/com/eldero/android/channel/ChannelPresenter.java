/*
 * Drives the channel view from three asynchronous requests: the channel list, the notice
 * parameters and a JIS token refresh. Its services are injected by ARouter by route name. Each
 * method returns without requesting anything when a service it needs is null. Replies arrive
 * later, so every callback re-reads getView() and skips the view when it is null.
 */
package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.channel.bean.FirstEntity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class ChannelPresenter extends BasePresenter<ChannelContract.View, FragmentEvent> implements ChannelContract.Presenter {
    /**
     * The name must equal the route path declared on the provider, or injection leaves this field
     * unset.
     */
    @Autowired(name = "/channel/ChannelModel")
    public ChannelService channelService;

    @Autowired(name = "/jissdk/JissdkModel")
    public JissdkService jissdkService;

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    @Override
    public void getChannelsList() {
        if (channelService == null) return;
        channelService.requestFirst(new RequestCallBack<FirstEntity>() {
            @Override
            public void onFail(int requestCode, String message) {
                if (getView() != null) {
                    // On failure the view gets both the empty state and the message as a toast.
                    getView().showEmptyView();
                    getView().toastMessage(message);
                }
            }

            @Override
            public void onSuccess(FirstEntity entity) {
                //如果entity为空或者list为空的时候，显示空页面
                if (entity == null || entity.getChannels() == null || entity.getChannels().size() == 0) {
                    if (getView() != null) getView().showEmptyView();
                } else {
                    // This path always passes true for isFirst.
                    if (getView() != null) getView().showChannelsList(entity.getChannels(), true);
                }
            }
        });
    }

    @Override
    public void noticeParameter() {
        if (channelService == null) return;
        channelService.requestNoticeParameter(new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                // Any failure of the notice request still moves on to the version update check.
                if (getView() != null) getView().requestVersionUpdate();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Only the string "1" shows the notice. A missing key or any other value, such as
                // "0", goes to requestVersionUpdate. Putting the literal first avoids a null
                // dereference on a missing key.
                if ("1".equals(data.getString("isopenqtx")) && getView() != null) {
                    getView().showNoticeParameter(data.getString("txtitle"), data.getString("txcontent"), data.getString("txtype"));
                } else {
                    if (getView() != null) getView().requestVersionUpdate();
                }
            }
        });
    }

    /**
     * 调用jis刷新token的接口
     */
    @Override
    public void refreshJisToken() {
        if(jissdkService == null || userService == null) return;
        jissdkService.refreshToken(new RequestCallBack<String>() {
            @Override
            public void onFail(int code, String message) {
                //刷新接口返回100003时重新登录
                if(code == 100003) {
                    // Captured before loginout, so the push alias removed below belongs to the
                    // account being logged out. All failure codes other than 100003 are ignored.
                    UserInfoBean userinfo = userService.getUserInfo();
                    //注销用户
                    userService.loginout();
                    //注销推送
                    if(pushService != null && userinfo != null) {
                        pushService.deleteAlias(UtilsInit.getApp(), userinfo.getLoginname());
                    }
                    // Broadcasts a "logout" event with no payload to the RxBus subscribers.
                    RxBus.getInstace().post("logout", null);
                }
            }

            @Override
            public void onSuccess(String successCode) {

            }
        });
    }
}
