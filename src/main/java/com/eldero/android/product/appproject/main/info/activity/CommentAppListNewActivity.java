/*
 * Shows a paged list of comments for one app entry, with pull-to-refresh and load-more. initView
 * reads the logged-in user's login name, the entry and the sort choice from the launching intent;
 * initData binds the adapter to arrayList and sends the first request. Each request goes through
 * the presenter, which answers through showAppCommentListNew; that callback stops the spinners and
 * passes the page to showView, which replaces or appends to the shown list depending on the
 * refresh flag. requestData reads mColumnEntity, so the intent extra must have been read before
 * the first request.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.adapter.CommentAppAdapter;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppListEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppNumEntity;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailContract;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailPresenter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.databinding.ActivityCommentAppListNewBinding;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 */

public class CommentAppListNewActivity extends BaseActivity<AppDetailPresenter, ActivityCommentAppListNewBinding> implements AppDetailContract.View {

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private CommentAppAdapter mCommentAppAdapter;
    /**
     * Latest page delivered by the presenter; showView copies it into arrayList.
     */
    private List<CommentAppListEntity> refreshArrayList = new ArrayList<>();
    /**
     * Backs the adapter and holds every page loaded since the last refresh; its last item supplies
     * the cursor for load-more.
     */
    private List<CommentAppListEntity> arrayList = new ArrayList<>();
    private String titleid = "";
    private String resourceid = "";
    private String ctype = "";
    private String commentid = "";
    /**
     * refresh and more pick the request mode. refresh starts true, so the first load clears the
     * list; after a load-more it stays false until the user pulls to refresh again.
     */
    private boolean refresh = true;
    private boolean more = false;
    /**
     * When set, the next showView updates arrayList but does not hand it to the adapter, then
     * clears itself.
     */
    public boolean isRefresh = false;
    private int type = 0;
    private AppDetailEntity mColumnEntity;
    private String lgname = "";
    private String ename = "";
    private String selectType = "0";
    private String userid = "";
    private String username = "";
    private UserInfoBean userEntity;
    private int clickPos = 0;
    private boolean isEmoji = false;
    private String tmp;

    @Override
    public ActivityCommentAppListNewBinding getBinding(LayoutInflater inflater) {
        return ActivityCommentAppListNewBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new AppDetailPresenter();
    }

    @Override
    public void initData() {
        mCommentAppAdapter = new CommentAppAdapter(R.layout.js_appdetail_comment_item, arrayList);
        binding.infoRv.setLayoutManager(new LinearLayoutManager(this));
        binding.infoRv.setAdapter(mCommentAppAdapter);
        binding.commentProgressbar.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    public void initView() {
        binding.infoRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh = true;
            more = false;
            requestData();
        });
        binding.infoRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            more = true;
            refresh = false;
            requestData();
        });
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.topToolbar.setTitle("评论");
        if (userService != null) {
            userEntity = userService.getUserInfo();
            if (userEntity != null) {
                // The login name becomes the userid sent with every list request; it stays empty
                // when there is no user service or no user.
                userid = userEntity.getLoginname();
                username = userEntity.getName();
            }
        }
        Intent intent = getIntent();
        try {
            if (null != intent) {

                mColumnEntity = new AppDetailEntity();
                mColumnEntity = (AppDetailEntity) intent.getSerializableExtra("ColumnEntity");
                // getStringExtra yields null when the extra is absent, replacing the "0" default.
                selectType = intent.getStringExtra("selectType");


            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * Builds the request cursor: a refresh sends commentid "0" with type 0, while load-more sends
     * the commentid of the last loaded item with type 1, for example "57" if that is the last
     * entry. On load-more with an empty list the previous commentid is sent again. Page size is
     * fixed at 10.
     */
    private void requestData() {
        if (refresh) {
            type = 0;
            commentid = "0";
        } else if (more) {
            if (arrayList != null && arrayList.size() > 0) {
                commentid = arrayList.get(arrayList.size() - 1).getCommentid();
            }
            type = 1;
        }
        presenter.requestAppCommentListNew(mColumnEntity.getEname(), userid, commentid, type, 10, selectType, "2");
    }

    private void showView() {
        if (refresh) {
            // Only a refresh drops earlier pages; load-more keeps them and appends the new page.
            arrayList.clear();
        }
        arrayList.addAll(refreshArrayList);
        if (arrayList.size() > 0) {
            binding.commentNodata.setVisibility(View.GONE);
        } else {
            binding.commentNodata.setVisibility(View.VISIBLE);
        }
        if (isRefresh) {
            isRefresh = false;
        } else {
            mCommentAppAdapter.setNewData(arrayList);
        }
    }


    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showData(AppDetailEntity data) {

    }

    @Override
    public void showMyaddcates(int code, int total, String msg) {

    }

    @Override
    public void showSearchData(List<ColumnEntity> list) {

    }

    @Override
    public void showSetCount(String msg) {

    }

    @Override
    public void showGetCount(String msg) {

    }

    @Override
    public void showCommentAppNum(CommentAppNumEntity entity) {
    }

    @Override
    public void showAppCommentListNew(String result, String errormsg, String total, List<CommentAppListEntity> list) {
        binding.commentProgressbar.setVisibility(View.GONE);
        binding.infoRefreshLayout.finishRefresh();
        binding.infoRefreshLayout.finishLoadMore();
        // Load-more is enabled again after every response, even an empty page.
        binding.infoRefreshLayout.setNoMoreData(false);
        refreshArrayList = list;
        showView();
    }

}
