/*
 * Lists the current user's subscription items and toggles each item's subscription. initData
 * relies on initView having run first, since it uses the adapter and userInfoBean created there.
 * initData requests the list and wires the adapter's click listener. showSubscribeList copies the
 * received entities into a local list, which the click handler and showSubscribe index by
 * position. A click remembers the tapped row and icon and sends a subscribe or unsubscribe
 * request; showSubscribe parses the reply, updates that row's icon and state, and posts
 * jsSubscriptionMsg on RxBus on success.
 */
package com.eldero.android.product.appproject.set.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.JSSubscribeAdapter;
import com.eldero.android.product.appproject.set.presenter.JSSubscribeContract;
import com.eldero.android.product.appproject.set.presenter.JSSubscribePresenter;
import com.eldero.android.product.appproject.set.presenter.SubscribeEntity;
import com.eldero.android.product.databinding.ActivityJsSubscriptionBinding;
import com.eldero.android.service.UserService;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/product/set/activity/JSSubscriptionActivity")
public class JSSubscriptionActivity extends BaseActivity<JSSubscribePresenter, ActivityJsSubscriptionBinding> implements JSSubscribeContract.View {

    /**
     * Local copy of the entities. Adapter positions index into it, so it must match the list given
     * to the adapter's refreshData.
     */
    private List<SubscribeEntity> subscribeEntities = new ArrayList<>();
    private JSSubscribeAdapter adapter;
    private UserInfoBean userInfoBean;
    /**
     * imageView and position hold the most recently tapped row. showSubscribe applies each reply
     * to that row.
     */
    private ImageView imageView;
    private int position;
    @Autowired(name = "/product/user/model/UserModel")
    public UserService userService;

    @Override
    public void setPresenter() {
        presenter = new JSSubscribePresenter();
    }

    @Override
    public void initData() {
        presenter.requestSubscribeList(userInfoBean.getLoginname());
        adapter.setOnSubscribeClickListener((pos, image) -> {
            // Ignores taps that arrive while no entities have been loaded.
            if (subscribeEntities != null && subscribeEntities.size() > 0) {
                imageView = image;
                position = pos;
                String appcode = subscribeEntities.get(pos).getAppcode();
                // State "0" means not subscribed; any other state is treated as subscribed. The
                // card id is sent as its MD5 string from EncryptUtils, not as the raw value.
                if (subscribeEntities.get(pos).getSubscriptionState().equals("0")) {
                    // 订阅，传1
                    presenter.requestSubscribe(userInfoBean.getLoginname(), userInfoBean.getName(), appcode, EncryptUtils.encryptMD5ToString(userInfoBean.getCardid()), userInfoBean.getMobile(), "1");
                } else {
                    // 取消订阅
                    presenter.requestSubscribe(userInfoBean.getLoginname(), userInfoBean.getName(), appcode, EncryptUtils.encryptMD5ToString(userInfoBean.getCardid()), userInfoBean.getMobile(), "0");
                }
            }
        });
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvSubscription.setLayoutManager(linearLayoutManager);
        // The adapter is built with a vlayout LinearLayoutHelper, a single-column layout helper.
        adapter = new JSSubscribeAdapter(this, new LinearLayoutHelper());
        binding.rvSubscription.setAdapter(adapter);
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
    }

    @Override
    public ActivityJsSubscriptionBinding getBinding(LayoutInflater inflater) {
        return ActivityJsSubscriptionBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void showSubscribe(String result) {
        // The branch depends on the entity's state from before the request, so "0" means a
        // subscribe was attempted. On success the state flips and the icon shows the new state. On
        // failure the icon is reset to the old state. Toasts prefer the reply's "message" field
        // over the built-in texts.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code defaults to "" and is treated as a failure.
            String code = jsonObject.optString("code", "");
            if (code.equals("200")) {
                if (subscribeEntities.get(position).getSubscriptionState().equals("0")) {
                    ToastUtils.showShort(jsonObject.optString("message", "订阅成功"));
                    imageView.setBackground(getResources().getDrawable(R.drawable.subscription_open));
                    subscribeEntities.get(position).setSubscriptionState("1");
                } else {
                    ToastUtils.showShort(jsonObject.optString("message", "取消订阅成功"));
                    imageView.setBackground(getResources().getDrawable(R.drawable.subscription_close));
                    subscribeEntities.get(position).setSubscriptionState("0");
                }
                RxBus.getInstace().post("jsSubscriptionMsg", null);
            } else {
                if (subscribeEntities.get(position).getSubscriptionState().equals("0")) {
                    ToastUtils.showShort(jsonObject.optString("message", "订阅失败"));
                    imageView.setBackground(getResources().getDrawable(R.drawable.subscription_close));
                } else {
                    ToastUtils.showShort(jsonObject.optString("message", "取消订阅失败"));
                    imageView.setBackground(getResources().getDrawable(R.drawable.subscription_open));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the icon and state stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showSubscribeList(List<SubscribeEntity> subscribeEntities) {
        // The list is cleared first, so a null or empty reply leaves it empty. The adapter is
        // refreshed only when entities arrive.
        this.subscribeEntities.clear();
        if(subscribeEntities!=null&&subscribeEntities.size()>0){
            this.subscribeEntities.addAll(subscribeEntities);
            adapter.refreshData(subscribeEntities);
        }
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
