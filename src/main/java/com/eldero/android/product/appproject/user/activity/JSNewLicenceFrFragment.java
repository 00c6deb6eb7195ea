/*
 * Shows the user's licences in a paged list with pull-to-refresh and load-more. initView builds
 * the progress dialog, takes the user info from the injected userService and wires the refresh
 * layout, whose listeners set the refresh and more flags before each request. requestLicenceData
 * turns those flags into a page number and asks the presenter. Results come back through showFr,
 * which either replaces or extends the displayed list depending on the same more flag, and errors
 * come back through toastMessage; both close the dialog.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.base.BaseFragment;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.MyLicenceNewAdapter;
import com.eldero.android.product.appproject.user.contract.JSLicenceContract;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;
import com.eldero.android.product.appproject.user.model.UserLicenceNew;
import com.eldero.android.product.appproject.user.presenter.JSLicencePresenter;
import com.eldero.android.product.databinding.FragmentJsNewLicenceFrBinding;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证照，新接口
 */
public class JSNewLicenceFrFragment extends BaseFragment<JSLicencePresenter, FragmentJsNewLicenceFrBinding> implements JSLicenceContract.View {
    /**
     * Set by the ARouter Autowired injector from route "/user/UserModel"; when it is null,
     * userInfoBean is never set.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserInfoBean userInfoBean;
    private MyLicenceNewAdapter myLicenceNewAdapter;
    /**
     * myNewLicence holds only the last page received, while myNewLicenceMore is the list handed to
     * the adapter.
     */
    private List<UserLicenceNew> myNewLicence = new ArrayList<>();
    private List<UserLicenceNew> myNewLicenceMore = new ArrayList<>();
    private ProgressDialog pDialog;
    // 是否刷新
    private boolean refresh = false;
    // 是否加载更多
    private boolean more = false;
    // 网络请求页数
    private int pageNo = 1;

    @Override
    public void initData() {
        requestLicenceData();
    }

    /**
     * Needs pDialog and userInfoBean from initView. The flags pick the page: the first load keeps
     * 1, a refresh resets it to 1, and each load-more adds one, so a refresh followed by two
     * load-mores requests pages 1, 2 and 3. The page number changes before the response arrives.
     */
    private void requestLicenceData() {
        pDialog.show();
        if (refresh) {
            pageNo = 1;
        } else if (more) {
            pageNo++;
        }
        presenter.requestLicenceFr(userInfoBean.getCardid(), userInfoBean.getToken(), pageNo);
    }

    @Override
    public void initView(View view) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        // Clears any pending refresh or load-more state on the layout before the listeners are
        // attached.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh = true;
            more = false;
            requestLicenceData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            more = true;
            refresh = false;
            requestLicenceData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvLicenceFr.setLayoutManager(layoutManager);
        myLicenceNewAdapter = new MyLicenceNewAdapter(new LinearLayoutHelper(), getActivity());
        binding.rvLicenceFr.setAdapter(myLicenceNewAdapter);
    }

    @Override
    public void setPresenter() {
        presenter = new JSLicencePresenter();
    }

    @Override
    public void toastMessage(String msg) {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showGr(List<UserCertificateEntity> UserCertificateEntityList) {

    }

    @Override
    public void showHide(String msg) {

    }

    @Override
    public void showFr(List<UserLicenceNew> userLicenceNewList) {
        // Ends both refresh and load-more indicators regardless of which one started the request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        pDialog.dismiss();
        myNewLicence = userLicenceNewList;
        // On load-more the page is appended to the accumulated list; otherwise the accumulated
        // list becomes this page, so the first load or a refresh shows only page 1 data.
        if (more) {
            myNewLicenceMore.addAll(userLicenceNewList);
        } else {
            myNewLicenceMore = userLicenceNewList;
        }
        // A null or empty result shows the no-licence view and does not update the adapter, which
        // keeps whatever list it was last given.
        if (myNewLicenceMore != null && myNewLicenceMore.size() > 0) {
            binding.rlNoLicence.setVisibility(View.GONE);
            myLicenceNewAdapter.setListNew(myNewLicenceMore);
        } else {
            binding.rlNoLicence.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentJsNewLicenceFrBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentJsNewLicenceFrBinding.inflate(inflater);
    }
}
