/*
 * Lets the user bind one more licence to their account after a server check. Setup asks UserModel
 * for the full licence catalogue and for the IDs the user already holds. Replies arrive as message
 * codes in handleMessage, and refreshList runs after every one of them. refreshList removes bound
 * licences from the catalogue and shows the rest. Tapping an item sends a check request; a "true"
 * reply saves the IDs, posts the updated bound list on EventBus and closes the screen. Search
 * filters the catalogue locally by name substring.
 */
package com.eldero.android.product.application.version.activity;

import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.version.adapter.LicenceAdapter;
import com.eldero.android.product.application.version.entity.LicenceItem;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.search.entity.SearchCondition;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_licence_add)
public class MyLicenceAddActivity extends BaseActivity{

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.recycler_add_licence)
    private RecyclerView licenceRecycler;
    @ViewInject(R.id.search_et)
    private EditTextWithDelete searchEdit;
    @ViewInject(R.id.tv_search_licence)
    private TextView searchText;

    private UserModel licenceModel;
    private UserInfo serviceInfo;
    private LicenceAdapter adapter;
    private String searchKeyword = "";
    /**
     * Full catalogue from reply 22001; refreshList removes bound items from this same list in
     * place, so afterwards it holds only unbound licences, and search sees only those.
     */
    private List<LicenceItem> allLicences = new ArrayList<>();
    private List<LicenceItem> filteredLicences = new ArrayList<>();
    /**
     * IDs of bound licences: replaced wholesale by reply 22000 and grown by one after a passed
     * check.
     */
    private List<String> ownedLicences = new ArrayList<>();
    private String messageFlag = "";
    public PrefsUtil prefs;
    /**
     * Comma-joined ID string sent to saveLicences, built from the "addLicence" preference plus the
     * tapped ID.
     */
    private String addedLicences ;
    /**
     * Last tapped ID, read when the 22002 reply comes back; a second tap before that reply
     * overwrites it.
     */
    private String selectedLicence;
    private String pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLicenceData wires the listeners and starts both licence requests. Their replies arrive
        // through handleMessage.
        initLicenceData();
        initRecyclerView();
    }

    private void initLicenceData(){
        prefs = new PrefsUtil();

        topBar.setOnLeftClickListener(() -> finish());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                searchTxtClick();
                return true;
            }
            return false;
        });
        searchText.setOnClickListener(view -> searchTxtClick());

        // The model is given this activity's handler, which is how replies 22000 to 22003 reach
        // handleMessage.
        licenceModel = new UserModel(this,messageHandler);
        serviceInfo = licenceModel.getUserInfo();
        licenceModel.requestAllLicences();
        licenceModel.requestMyLicences(serviceInfo.getUserId(), serviceInfo.getUserName());


    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        licenceRecycler.setLayoutManager(manager);
        adapter = new LicenceAdapter(new com.alibaba.android.vlayout.layout.SingleLayoutHelper(),this);
        licenceRecycler.setAdapter(adapter);

        adapter.setOnItemClick(new LicenceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String id) {
                //将选中的本地保存的证照数据多加一个
                addedLicences = (String)prefs.get("addLicence","");
                // Example: a stored "a,b" and a tap on "c" give "a,b,c"; an empty stored value
                // gives ",c".
                addedLicences = addedLicences + "," + id;

                selectedLicence = id;

                //与后台交互验证
                 licenceModel.checkLicence(serviceInfo.getUserId(),serviceInfo.getUserName(), id);

            }
        });

    }

    private void searchTxtClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hide the keyboard before filtering so the results are not covered.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        // Trimmed, so whitespace-only input counts as empty and only shows the toast, leaving the
        // list as it was.
        searchKeyword = searchEdit.getText().toString().trim();
        if (!"".equals(searchKeyword)) {
            BaseHelper navigator = new BaseHelper(this);
            // The keyword is recorded through both BaseHelper and SearchCondition before the local
            // filter runs.
            navigator.recordSearch(searchKeyword);
            new SearchCondition().saveKeyword(searchKeyword);

            List<LicenceItem> searchResult = new ArrayList<>();
            for(int i= 0;i<allLicences.size();i++ ){
                // String.contains is a case-sensitive substring test, so "card" matches "ID card"
                // but not "Card".
                if(allLicences.get(i).getName().contains(searchKeyword)){
                    searchResult.add(allLicences.get(i));
                }
            }
             // Only the adapter gets the filtered list; allLicences is left whole, so the next
             // refreshList shows every unbound licence again.
             adapter.setData(searchResult);

        } else {
            ToastUtils.showShort(getString(R.string.search_toast_one));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 22000:
                //绑定的证件
                ownedLicences = (List<String>) msg.obj;
                break;
            case 22001:
                //所有证照
                allLicences = (List<LicenceItem>)msg.obj;

                break;
            case 22002:
                //请求过审的验证结果
                messageFlag = (String)msg.obj;
                // Only the exact string "true" counts as a pass; anything else shows the toast and
                // keeps the screen open.
                if(messageFlag.equals("true")){

                    //上传新绑定的证件到后台
                    licenceModel.saveLicences(serviceInfo.getUserId(),serviceInfo.getUserName(),addedLicences);

                    // Appended before posting so subscribers receive the list that already
                    // includes the new licence.
                    ownedLicences.add(selectedLicence);

                    EventBus.getDefault().post(new LoginEvent("licenceChange",ownedLicences));

                    //跳转回我的证照列表
                    finish();
                }else{
                    ToastUtils.showShort("没有该证照");
                }

                break;
            case 22003:
                pendingResult = (String)msg.obj;
                break;
        }


        // Runs after every message, including codes not listed above.
        refreshList();

    }

    /**
     * 从所有证照中移除已绑定的证照，并刷新列表
     */
    private void refreshList() {
        List<LicenceItem> ownedList = new ArrayList<>();

        // The list is filtered and shown only once at least one bound ID is known.
        if (ownedLicences.size() != 0 && ownedLicences != null) {
            for (int i = 0; i < allLicences.size(); i++) {
                // Nested scan, catalogue size times bound count comparisons, matching on licence
                // ID.
                for (int j = 0; j < ownedLicences.size(); j++) {
                    if (allLicences.get(i).getLicenceId().equals(ownedLicences.get(j))) {
                        ownedList.add(allLicences.get(i));
                    }
                }
            }

            // The collected items are the same objects taken from allLicences, so removeAll finds
            // each of them and drops it.
            allLicences.removeAll(ownedList);
            adapter.setData(allLicences);

        }
    }
}
