/*
 * Shows the user's licences as a list and falls back to five built-in cards. onCreate registers
 * with EventBus and, through initLicenceListeners, asks UserModel for all licence types and for
 * the user's licence ids; the answers return through handleMessage as messages 22001 and 22000.
 * Each message and each "licenceChange" event rebuilds filteredLicences from licences and an id
 * list. The result goes to MyLicenceAdapter with a flag saying whether the entries are real or
 * defaults.
 */
package com.eldero.android.product.application.version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.version.adapter.MyLicenceAdapter;
import com.eldero.android.product.application.version.entity.LicenceItem;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// 我的证件
@ContentView(R.layout.activity_my_licence)
public class MyLicenceActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.tv_add_licence)
    private TextView addLicenceView;
    @ViewInject(R.id.recycler_licence)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_more_licence)
    private TextView moreLicenceView;

    private MyLicenceAdapter adapter;
    private UserModel userModel;
    private UserInfo userInfo;
    //全部证件列表数据
    private List<LicenceItem> licences=new ArrayList<>();
    //当前用户的证件类型id数据
    private List<String> licenceIds=new ArrayList<>();
    //全部证件列表数据（经过filter处理过）
    private List<LicenceItem> filteredLicences=new ArrayList<>();
    //临时的证件列表数据
    private List<LicenceItem> tempLicences=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; between the two, the subscriber below receives
        // LoginEvent posts.
        EventBus.getDefault().register(this);
        initLicenceListeners();
        // initRecycler creates the adapter that filterLicences writes to, so it must have run
        // before the first reply is handled.
        initRecycler();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 广播事件
     * 证件处理事件
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Other event types are ignored; a licenceChange event refilters with its own list and
        // leaves licenceIds unchanged.
        String type = event.getType();
        List<String> result = event.getList();
        if ("licenceChange".equals(type)) {
            //设置证件
            filterLicences(result);
        }
    }

    /**
     * 监听事件，布局控件点击监听
     */
    private void initLicenceListeners() {
        topBar.setOnLeftClickListener(()->finish());
        addLicenceView.setOnClickListener(view -> startActivity(new Intent(this, MyLicenceAddActivity.class)));
        moreLicenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        userModel = new UserModel(this, handler);
        // userInfo is used for both requests below, so it must be non-null at this point.
        userInfo=userModel.getUserInfo();

        //请求证件类型数据
        userModel.requestLicenceTypes();
        //请求当前用户已有证件类型数据
        userModel.requestUserLicences(userInfo.getUserId(),userInfo.getIdCard());
    }

    /**
     * 新建线性布局的RecyclerView
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new MyLicenceAdapter(new SingleLayoutHelper(),this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 处理消息
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message, including codes not listed, ends in a refilter with the latest licenceIds;
        // until both replies arrive, one list may still be empty and the defaults show.
        switch (msg.what) {
            case 22000:
                //获取当前用户的证件id数据
                licenceIds = (List<String>) msg.obj;
                break;
            case 22001:
                //获取全部证件数据
                licences = (List<LicenceItem>) msg.obj;
                break;
        }
        //根据获取到的全部证件数据和当前用户的证件数据，刷新页面
        filterLicences(licenceIds);
    }

    /**
     * 整理显示的证件列表
     * @param ids
     */
    private void filterLicences(List<String> ids) {
        filteredLicences.clear();
        tempLicences.clear();
        if (ids==null||ids.size()==0) {
            //无服务证件显示默认证件
            showDefaultLicences();
        }else{
            // The result keeps the order of licences, not of ids: with licences A, B, C and ids
            // [C, A] it is A, C. An id listed twice adds its item twice.
            for (int i=0;i<licences.size();i++){
                for (int j=0;j<ids.size();j++){
                    if (licences.get(i).getLicenceId().equals(ids.get(j))){
                        filteredLicences.add(licences.get(i));
                    }
                }
            }
            // Ids that match no licence, for example before the type list arrives, also lead to
            // the defaults.
            if (filteredLicences==null||filteredLicences.size()==0) {
                //无服务证件显示默认证件
                showDefaultLicences();
            }else{
                //adapter显示有服务证件设置是有证件显示数据
                adapter.setData(filteredLicences,userInfo,true);
            }
        }
    }

    /**
     * 默认显示证件数据
     */
    public void showDefaultLicences(){
        // The four arrays are parallel and must stay the same length; index i of each builds one
        // card.
        tempLicences.clear();
        filteredLicences.clear();
        int[] licenceIdArr = {R.drawable.my_licence_first, R.drawable.my_licence_second, R.drawable.my_licence_third, R.drawable.my_licence_four, R.drawable.my_licence_fif};
        int[] licenceIconArr = {R.drawable.my_licence_first_icon, R.drawable.my_licence_second_icon, R.drawable.my_licence_third_icon, R.drawable.my_licence_four_icon, R.drawable.my_licence_fif_icon};
        String[] licenceNameArr =new String[]{"婚姻登记证","机动车驾驶证","居民电子凭证","居住证","社会保障卡"};
        String[] licenceRestArr=new String[]{"江苏省民政局","江苏省公安厅","江苏省公安厅","江苏省公安厅","江苏省人力资源和社会保障厅"};

        for(int i = 0;i<licenceIdArr.length;i++){
            LicenceItem item = new LicenceItem();
            // The drawable resource ids serve as the licence and icon ids, stored as strings.
            item.setLicenceId(String.valueOf(licenceIdArr[i]));
            item.setIconId(String.valueOf(licenceIconArr[i]));
            item.setName(licenceNameArr[i]);
            item.setIssuer(licenceRestArr[i]);
            item.setStatus(AppConstants.LICENCE_DEFAULT_STATUS);
            filteredLicences.add(item);
        }
        //adapter显示默认证件设置证件显示数据
        adapter.setData(filteredLicences,userInfo,false);
    }

}
