/*
 * Shows the user's collected items in a paged list, where each item opens a detail web page and
 * can be deleted after a confirmation dialog. initView reads the user and the webid preference.
 * initData wires refresh, load-more, click and long-click handlers and sends the first request
 * through ShoucangPresenter. Results come back through showData, which merges them into list in
 * showView, or through showErrorView, which rolls page back. page, list and loginname are shared
 * by the request, display and delete paths.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.adapter.BanshiListAdapter;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.user.contract.ShoucangContract;
import com.eldero.android.product.appproject.user.presenter.ShoucangPresenter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityShoucangCheckListBinding;
import com.eldero.android.service.UserService;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import app.user.callback.ShoucangDeleteClickListener;
import app.user.callback.ShoucangDialogDismissListener;
import app.user.callback.ShoucangItemLongClickListener;

import java.util.ArrayList;

/**
 * 类作用描述 我的收藏页
 */
public class ShoucangCheckListActivity extends BaseActivity<ShoucangPresenter,ActivityShoucangCheckListBinding> implements ShoucangContract.View{

    public static final int DEFAULT_ZERO = 0;
    private BanshiListAdapter adapter;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    private String title="我的收藏";
    /**
     * from selects the paging mode: when it equals 2, load-more is not enabled in initView or on
     * refresh, and initData registers no load listener.
     */
    private int from=DEFAULT_ZERO;
    /**
     * list backs the adapter and is what click and long-click positions index into; morelist holds
     * only the latest page passed to showData.
     */
    private ArrayList<BanshiEntity> list=new ArrayList<BanshiEntity>();
    private ArrayList<BanshiEntity> morelist=new ArrayList<BanshiEntity>();
    /**
     * page is 1-based: refresh sets it to 1, each load-more adds one, and a failed load-more
     * subtracts one again.
     */
    private int page=1;
    private String loginname;
    private UserInfoBean userEntity;
    /**
     * Replaced in initView by the stored preference, or "1" when none is saved, and sent as
     * ql_kind in detail URLs.
     */
    private String webid="";
    @Override
    public ActivityShoucangCheckListBinding getBinding(LayoutInflater inflater) {
        return ActivityShoucangCheckListBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
            presenter=new ShoucangPresenter();
    }

    private void requestData(){
        // Only the first page shows the full-screen loading view; later pages are requested
        // without it.
        if(page==1){
            binding.loadingview.setVisibility(View.VISIBLE);
        }
        presenter.requestShoucang(loginname,page);
    }
    @Override
    public void initView() {
        // userEntity may be null, in which case loginname stays null and is still passed to
        // requestShoucang and to the delete dialog.
        userEntity= userService.getUserInfo();
        if(userEntity !=null){
            loginname=  userEntity.getLoginname();
        }
        webid= SPUtils.init().getString("webid","1");
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.topToolbar.setTitle(title);
        binding.list.setBackgroundColor(getResources().getColor(R.color.white));

        if(from!=2){
            binding.list.setCanLoadMore(true);
            binding.list.setAutoLoadMore(true);
        }

        binding.list.setCanRefresh(true);
        binding.list.setMoveToFirstItemAfterRefresh(false);
        binding.list.setDoRefreshOnUIChanged(false);
    }

    @Override
    public void initData() {
        // Refresh re-enables load-more outside mode 2 and restarts at page 1, so showView clears
        // list before adding the result.
        binding.list.setOnRefreshListener(()->{
            if(from!=2){
                binding.list.setCanLoadMore(true);
                binding.list.setAutoLoadMore(true);
            }
            page=1;
            requestData();
        });
        if(from!=2){
            binding.list.setOnLoadListener(()->{
                page++;
                requestData();
            });
        }
        binding.list.setOnItemClickListener((parent,view,position,id)->{
            // The position is shifted down by one before indexing list, so position 1 maps to the
            // entry at list index 0.
            BanshiEntity banshiEntity=list.get(position-1);
            // The detail URL carries the stored webid as ql_kind plus the entry's webid,
            // department id and zxid; loginname is filled in only when user info was loaded and is
            // left empty otherwise.
            if("0".equals(banshiEntity.getHason())||"1".equals(banshiEntity.getHason())||"null".equals(banshiEntity.getHason())){
                if(userEntity !=null){
                    JSWebviewActivity.intentActivity(this,AppConfig.HTTP_NEW_URL+"zwfw/business/view/xzxkgb.html?ql_kind="+webid+"&webid="+banshiEntity.getWebid()+"&iddept_yw_inf="+banshiEntity.getIddeptid()+"&iddept_ql_inf="+banshiEntity.getZxid()+"&loginname="+userEntity.getLoginname(),title,"","",1);
                }else{
                    JSWebviewActivity.intentActivity(this,AppConfig.HTTP_NEW_URL+"zwfw/business/view/xzxkgb.html?ql_kind="+webid+"&webid="+banshiEntity.getWebid()+"&iddept_yw_inf="+banshiEntity.getIddeptid()+"&iddept_ql_inf="+banshiEntity.getZxid()+"&loginname=",title,"","",1);
                }
            }else{
                if(userEntity !=null){
                    JSWebviewActivity.intentActivity(this,AppConfig.HTTP_NEW_URL+"zwfw/business/view/xzxkgb.html?ql_kind="+webid+"&webid="+banshiEntity.getWebid()+"&iddept_yw_inf="+banshiEntity.getIddeptid()+"&iddept_ql_inf="+banshiEntity.getZxid()+"&loginname="+userEntity.getLoginname(),title,"","",1);
                }else{
                    JSWebviewActivity.intentActivity(this,AppConfig.HTTP_NEW_URL+"zwfw/business/view/xzxkgb.html?ql_kind="+webid+"&webid="+banshiEntity.getWebid()+"&iddept_yw_inf="+banshiEntity.getIddeptid()+"&iddept_ql_inf="+banshiEntity.getZxid()+"&loginname=",title,"","",1);
                }
            }
        });
        binding.list.setOnItemLongClickListener(new ShoucangItemLongClickListener(this));
        // The first request is sent before the adapter exists, and showView calls
        // adapter.notifyData, so the adapter must be assigned before any result is delivered.
        requestData();
        adapter = new BanshiListAdapter(this,list);
        binding.list.setAdapter(adapter);
    }

    @Override
    public void showData(ArrayList<BanshiEntity> morelist) {
        binding.loadingview.setVisibility(View.GONE);
        // For later pages the load-failed flag is cleared and load-more is finished; page 1 ends
        // the refresh instead.
        if(page>1){
            binding.list.setLoadFailed(false);
            binding.list.onLoadMoreComplete();
        }else{
            binding.list.onRefreshComplete();
        }
        binding.list.onRefreshComplete();
        this.morelist=morelist;
        showView();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
        binding.loadingview.setVisibility(View.GONE);
        // Rolling page back makes the next load-more ask for the same page: if the request for
        // page 3 fails, page is left at 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        binding.list.onLoadMoreComplete();
        binding.list.onRefreshComplete();
    }

    @Override
    public void toastMessage(String text) {
        binding.loadingview.setVisibility(View.GONE);
        ToastUtils.showShort(text);
    }

    private void showView(){
        // Page 1 replaces the whole list and shows the no-data view when the result is null or
        // empty; later pages only append, so an empty later page leaves the list as it was.
        if(page==1){
            list.clear();
            if(morelist==null||morelist.size()==0){
                binding.llShoucangNodata.setVisibility(View.VISIBLE);
            }else{
                binding.llShoucangNodata.setVisibility(View.GONE);
            }
        }
        if(morelist!=null){
            list.addAll(morelist);
        }
        adapter.notifyData(list);
    }
    /**
     * ListView item长按监听回调
     */
    public boolean confirmDeleteItem(AdapterView<?> parent, View view,
                                     int position, long id) {
        // Uses the same one-step shift as the click handler, so position 1 deletes list index 0.
        // It returns true, the value long-click callbacks use to mark the event as handled.
        BanshiEntity banshiEntity=list.get(position-1);
        showDeleteAlertDialog(banshiEntity,loginname);
        return (true);
    }
    public void showDeleteAlertDialog(BanshiEntity banshiEntity,String loginname){
        AlertDialog.Builder builder = new AlertDialog.Builder(ShoucangCheckListActivity.this);
        View view= LayoutInflater.from(ShoucangCheckListActivity.this).inflate(R.layout.js_login_out_hint,null);
        builder.setView(view);
        AlertDialog alertDialog= builder.create();
        // The back key dismisses the dialog, but a touch outside it does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
        TextView title=view.findViewById(R.id.title);
        TextView message=view.findViewById(R.id.message);
        TextView btn1=view.findViewById(R.id.btn1);
        TextView btn2=view.findViewById(R.id.btn2);
        title.setText("提示");
        message.setText("是否删除？");
        btn1.setText("取消");
        btn2.setText("确定");
        // btn1's listener holds only the dialog; btn2's listener holds the activity, loginname,
        // the chosen entity and the dialog.
        btn1.setOnClickListener(new ShoucangDialogDismissListener(alertDialog));
        btn2.setOnClickListener(new ShoucangDeleteClickListener(this,loginname,banshiEntity,alertDialog));
    }




}
