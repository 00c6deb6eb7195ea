/*
 * Shows a paged message list with pull-to-refresh, load-more and swipe-to-delete, backed by
 * JSMessagePresenter. initView must run before initData, because requestData in initData uses the
 * progress dialog and the adapter that initView builds. requestData picks the page from the
 * refresh and more flags. It then asks the presenter for the logged-in user's messages or, with no
 * user, the public ones. showMsgResult appends or replaces entityMoreList, which feeds the
 * adapter, and toastMessage handles the delete reply by removing the remembered row.
 */
package com.eldero.android.product.appproject.set.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.JSLoginActivity;
import com.eldero.android.product.appproject.set.JSMessageAdapter;
import com.eldero.android.product.appproject.set.presenter.JSMessageContract;
import com.eldero.android.product.appproject.set.presenter.JSMessagePresenter;
import com.eldero.android.product.appproject.set.presenter.NewMessageEntity;
import com.eldero.android.product.databinding.ActivityJsMessageBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
@Route(path = "/product/appproject/set/JSMessageActivity")
public class JSMessageActivity extends BaseActivity<JSMessagePresenter, ActivityJsMessageBinding> implements JSMessageContract.View {
    private JSMessageAdapter adapter;
    public ProgressDialog pDialog;
    private List<NewMessageEntity> entityList = new ArrayList<>();
    /**
     * All rows shown so far: load-more appends each page to it, and any other reply replaces it.
     */
    private List<NewMessageEntity> entityMoreList = new ArrayList<>();
    private UserInfoBean userEntity;
    /**
     * Set by the refresh and load-more listeners, one true and the other false after each gesture.
     * Both are false for the first load and for the reload after the last row is deleted.
     */
    private boolean refresh = false;
    private boolean more = false;
    /**
     * 1-based page: the first load asks for 1, two load-more gestures then ask for 2 and 3, and a
     * refresh goes back to 1.
     */
    private int pageNo = 1;
    /**
     * Row index of the pending delete, kept until toastMessage gets the reply.
     */
    private int position;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void setPresenter() {
        presenter = new JSMessagePresenter();
    }

    @Override
    public ActivityJsMessageBinding getBinding(LayoutInflater inflater) {
        return ActivityJsMessageBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initData() {
        requestData();
        //删除
        adapter.setOnDeleteClickListener((view, position, id) -> {
            pDialog.show();
            this.position = position;
            presenter.requestDelete(id);
        });
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::finish);
        // With no service or no user, userEntity stays null: the public feed is requested and the
        // right button opens login instead of subscriptions.
        if (userService != null) {
            userEntity = userService.getUserInfo();
        }
        binding.topToolbar.setOnRightClickListener(() -> {
            //跳转到订阅
            if (userEntity != null) {
                startActivity(new Intent(this, JSSubscriptionActivity.class));
            } else {
                //跳转到登录页面
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, JSLoginActivity.class);
                    intent.putExtra("url", "https://portal.example/webapp/html5/APP_ID/views/login/index.js");
                    intent.putExtra("title", "登录");
                    intent.putExtra("hidebar", true);
                    startActivity(intent);
                }
            }
        });
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvMessage.setLayoutManager(layoutManager);
        adapter = new JSMessageAdapter(this, new LinearLayoutHelper());
        binding.rvMessage.setAdapter(adapter);
        adapter.setList();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh = true;
            more = false;
            requestData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            more = true;
            refresh = false;
            requestData();
        });
    }

    private void requestData() {
        pDialog.show();
        //下拉刷新
        if (refresh) {
            pageNo = 1;
        } else if (more) {
            pageNo++;
        }
        if (userEntity != null) {
            presenter.requestMsg(userEntity.getLoginname(), pageNo);
        } else {
            presenter.requestMsg("public", pageNo);
        }
    }

    @Override
    public void showMsgResult(List<NewMessageEntity> entityList) {
        pDialog.dismiss();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        this.entityList = entityList;
        // Load-more appends the new page. Refresh or first load adopts the returned list itself,
        // so later appends go into that list.
        if (more) {
            entityMoreList.addAll(entityList);
        } else {
            entityMoreList = entityList;
        }
        // A null reply shows the no-data layout, the same as an empty page.
        if (entityMoreList != null && entityMoreList.size() > 0) {
            binding.listNodataLayout.setVisibility(View.GONE);
        } else {
            binding.listNodataLayout.setVisibility(View.VISIBLE);
        }
        adapter.setMsgData(entityMoreList);
    }

    @Override
    public void toastMessage(String response) {
        pDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            // Only code "200" counts as a delete, and a reply that is not valid JSON ends in the
            // catch with no toast.
            if (object.optString("code", "").equals("200")) {
                binding.rvMessage.closeMenu();
                //将item删除
                entityMoreList.remove(position);
                adapter.setMsgData(entityMoreList);
                // Deleting the last visible row reloads page 1 with both flags cleared, so the
                // list refills instead of staying empty.
                if (entityMoreList.size() == 0) {
                    pageNo = 1;
                    more = false;
                    refresh = false;
                    requestData();
                }
                ToastUtils.showShort("删除成功");
                RxBus.getInstace().post("deleteMsg", null);
            } else {
                ToastUtils.showShort("删除失败，请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
