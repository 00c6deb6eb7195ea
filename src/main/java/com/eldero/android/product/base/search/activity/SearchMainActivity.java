/*
 * Runs one keyword search and shows the results in four sections: services in a grid, then
 * personal services, legal-person services and related information in lists. The four models
 * created in initData all post their results to one shared Handler, which tells sections apart by
 * msg.what, trims each list to a short preview, toggles the section's "more" link, and records
 * whether the section is empty. onResume rereads the search preferences and fires all four
 * requests through doSearch, and a new search from the keyboard or from speech input resets the
 * empty flags and searches again. Item clicks and "more" links open detail, list or web screens,
 * passing on the current keyword and ids.
 */
package com.eldero.android.product.base.search.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.common.entity.ServiceItem;
import com.eldero.android.product.application.common.entity.UserInfo;
import com.eldero.android.product.application.common.model.CollectionModel;
import com.eldero.android.product.application.control.activity.SearchCityActivity;
import com.eldero.android.product.application.control.activity.SpeechActivity;
import com.eldero.android.product.application.revision.activity.BSZNListActivity;
import com.eldero.android.product.application.revision.activity.ItemClickDispatcher;
import com.eldero.android.product.application.version.activity.JSWebviewActivity;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.column.entity.ColumnEntity;
import com.eldero.android.product.base.infolist.entity.ListEntity;
import com.eldero.android.product.base.search.adapter.InfoAdapter;
import com.eldero.android.product.base.search.adapter.MessageListAdapter;
import com.eldero.android.product.base.search.adapter.ServiceAdapter;
import com.eldero.android.product.base.search.entity.SearchCondition;
import com.eldero.android.product.base.search.model.SearchDataLoader;
import com.eldero.android.product.base.search.model.SearchModel;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 搜索主界面
 */
public class SearchMainActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout noDataLayout;//无数据
    @ViewInject(R.id.search_et)
    protected EditTextWithDelete searchEdit;// 搜索框EditText
    @ViewInject(R.id.tv_loc)
    private TextView locationText;
    @ViewInject(R.id.content_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    //便民服务
    @ViewInject(R.id.search_main_service_ll)
    private LinearLayout serviceLayout;//便民服务布局
    @ViewInject(R.id.search_main_service_rv)
    private RecyclerView serviceRecyclerView;
    @ViewInject(R.id.search_main_service_more)
    private TextView serviceMoreText;
    private ServiceAdapter serviceAdapter;
    /**
     * serviceItems is what the grid shows and what item clicks index into; allServiceItems holds
     * the full result. The other three sections follow the same pattern.
     */
    private List<ColumnEntity> serviceItems = new ArrayList<>();
    private List<ColumnEntity> allServiceItems = new ArrayList<>();

    //个人
    @ViewInject(R.id.search_main_geren_ll)
    private LinearLayout personalLayout;//个人服务布局
    @ViewInject(R.id.search_main_geren_rv)
    private RecyclerView personalRecyclerView;
    @ViewInject(R.id.search_main_geren_more)
    private TextView personalMoreText;
    private InfoAdapter personalAdapter;
    private List<ServiceItem> personalItems = new ArrayList<>();
    private ArrayList<ServiceItem> allPersonalItems = new ArrayList<>();

    //法人服务
    @ViewInject(R.id.search_main_faren_ll)
    private LinearLayout legalLayout;//法人服务布局
    @ViewInject(R.id.search_main_faren_rv)
    private RecyclerView legalRecyclerView;
    @ViewInject(R.id.search_main_faren_more)
    private TextView legalMoreText;
    private InfoAdapter legalAdapter;
    private List<ServiceItem> legalItems = new ArrayList<>();
    private ArrayList<ServiceItem> allLegalItems = new ArrayList<>();


    //相关信息
    @ViewInject(R.id.search_main_msg_ll)
    private LinearLayout messageLayout;//相关信息布局
    @ViewInject(R.id.search_main_msg_rv)
    private RecyclerView messageRecyclerView;
    @ViewInject(R.id.search_main_msg_more)
    private TextView messageMoreText;
    private MessageListAdapter messageAdapter;
    private List<ListEntity> messageItems = new ArrayList<>();
    private ArrayList<ListEntity> allMessageItems = new ArrayList<>();


    @ViewInject(R.id.msc_input)
    private ImageView speechButton;
    private BaseHelper historyManager;
    /**
     * Shared by every model created in initData; each request's result arrives here as a Message
     * whose what selects the section to update.
     */
    public Handler handler;
    private SearchModel searchPresenter;//历史记录model
    private CollectionModel serviceSearchModel;//服务搜索model
    /**
     * Seeded from the launching intent, then replaced by the trimmed text of each search typed in
     * the box.
     */
    private String keyword = "";// 查询字符串
    private String draftKeyword = "";
    private String webId = "";
    private String cityName = "";
    private String parentId = "";
    private String groupName = "";
    private String title = "";
    private String resourceId = "";//信息资源ID
    /**
     * Chosen from cityName in loadSettings; it is passed to the service search and to the service
     * "more" screen.
     */
    private String cityResourceId;
    private String result = "";
    private String searchResourceId;
    public PrefsUtil prefsUtil;
    private UserModel userModel;
    private UserInfo loginUser;

    /**
     * Each flag is true until its section returns an empty list; the no-data view shows only when
     * all four are false.
     */
    private boolean hasService = true;
    private boolean hasPersonal = true;
    private boolean hasLegal = true;
    private boolean hasMessage = true;
    protected SearchDataLoader searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that it is in place by the time the base
        // class's onCreate runs.
        setContentView(R.layout.search_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // searchPresenter is created in initData, so this null check skips the history load if it
        // has not been created yet.
        if (searchPresenter != null) {
            searchPresenter.loadHistory();
        }
        // Preferences are reread and the search is rerun on every resume, so a city or site change
        // saved while away takes effect on return.
        loadSettings();
        doSearch();
    }

    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        // Sets the keyword that the first search in onResume uses and shows it in the search box.
        keyword = intent.getStringExtra("keyword");
        searchEdit.setText(keyword);
    }

    private void loadSettings() {
        // Copies the stored search web id into the "qjdcityid" preference before reading it,
        // defaulting to "1" when none is stored.
        prefsUtil.put("qjdcityid", (String) prefsUtil.get("searchwebid", "1"));
        webId = (String) prefsUtil.get("searchwebid", "1");
        cityName = (String) prefsUtil.get("searchcityname", "南京市");
        parentId = (String) prefsUtil.get("searchparid", "1");
        groupName = (String) prefsUtil.get("searchgroupname", "江苏省");
        resourceId = (String) prefsUtil.get("searchresid", "5585");
        searchResourceId = (String) prefsUtil.get("searchresourceid", "4");

        // Maps the stored city name to its resource id; a name with no case leaves cityResourceId
        // unchanged, which is null if no earlier call set it.
        switch (cityName) {
            case "南京市":
                cityResourceId = "156";
                break;
            case "无锡市":
                cityResourceId = "185";
                break;
            case "徐州市":
                cityResourceId = "198";
                break;
            case "常州市":
                cityResourceId = "216";
                break;
            case "苏州市":
                cityResourceId = "231";
                break;
            case "南通市":
                cityResourceId = "255";
                break;
            case "连云港市":
                cityResourceId = "272";
                break;
            case "淮安市":
                cityResourceId = "285";
                break;
            case "盐城市":
                cityResourceId = "298";
                break;
            case "扬州市":
                cityResourceId = "311";
                break;
            case "镇江市":
                cityResourceId = "334";
                break;
            case "泰州市":
                cityResourceId = "347";
                break;
            case "宿迁市":
                cityResourceId = "377";
                break;
            default:
                break;
        }
        locationText.setText(cityName);
    }

    @Override
    public void initView() {
        // prefsUtil must exist before loadSettings, which reads and writes through it.
        prefsUtil = new PrefsUtil();
        loadSettings();
        historyManager = new BaseHelper(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action starts a search; other editor actions return
                // false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_txtClick();
                    return true;
                }
                return false;
            }
        });
        topBackLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        speechButton.setOnClickListener(this);
        serviceMoreText.setOnClickListener(this);
        personalMoreText.setOnClickListener(this);
        legalMoreText.setOnClickListener(this);
        messageMoreText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(final Message msg) {
                // Each branch handles one section; a what value that matches none of them still
                // reaches the no-data check below.
                if (msg.what == SearchDataLoader.SERVICE_LIST) {
                    allServiceItems = (ArrayList<ColumnEntity>) msg.obj;
                    if (allServiceItems.size() == 0) {
                        serviceLayout.setVisibility(View.GONE);
                        hasService = false;
                    } else {
                        hasService = true;
                        serviceLayout.setVisibility(View.VISIBLE);
                        //列表数据处理
                        if (allServiceItems.size() > 4) {
                            // subList returns a view backed by allServiceItems, so the preview
                            // shares that list's elements rather than copying them.
                            serviceItems = allServiceItems.subList(0, 4);
                            serviceMoreText.setVisibility(View.VISIBLE);
                        } else {
                            serviceItems = allServiceItems;
                            serviceMoreText.setVisibility(View.GONE);
                        }
                        serviceAdapter.a(serviceItems);
                    }
                } else if (msg.what == CollectionModel.PERSONAL_SERVICE_LIST) {
                    allPersonalItems = (ArrayList<ServiceItem>) msg.obj;
                    if (allPersonalItems.size() == 0) {
                        personalLayout.setVisibility(View.GONE);
                        hasPersonal = false;
                    } else {
                        hasPersonal = true;
                        personalLayout.setVisibility(View.VISIBLE);
                        //列表数据处理
                        if (allPersonalItems.size() > 2) {
                            personalItems = allPersonalItems.subList(0, 2);
                            personalMoreText.setVisibility(View.VISIBLE);
                        } else {
                            personalItems = allPersonalItems;
                            personalMoreText.setVisibility(View.GONE);
                        }
                        personalAdapter.a(personalItems);
                    }
                } else if (msg.what == CollectionModel.LEGAL_SERVICE_LIST) {
                    allLegalItems = (ArrayList<ServiceItem>) msg.obj;
                    if (allLegalItems.size() == 0) {
                        legalLayout.setVisibility(View.GONE);
                        hasLegal = false;
                    } else {
                        hasLegal = true;
                        legalLayout.setVisibility(View.VISIBLE);
                        //列表数据处理
                        if (allLegalItems.size() > 2) {
                            legalItems = allLegalItems.subList(0, 2);
                            legalMoreText.setVisibility(View.VISIBLE);
                        } else {
                            legalItems = allLegalItems;
                            legalMoreText.setVisibility(View.GONE);
                        }
                        legalAdapter.a(legalItems);
                    }
                } else if(msg.what == SearchDataLoader.INFO_LIST) {
                    allMessageItems = (ArrayList<ListEntity>) msg.obj;
                    if (allMessageItems.size() <= 0) {
                        messageLayout.setVisibility(View.GONE);
                        hasMessage = false;
                    } else {
                        hasMessage = true;
                        messageLayout.setVisibility(View.VISIBLE);
                        //列表数据处理
                        if (allMessageItems.size() > 2) {
                            messageItems = allMessageItems.subList(0, 2);
                            messageMoreText.setVisibility(View.VISIBLE);
                        } else {
                            messageItems = allMessageItems;
                            messageMoreText.setVisibility(View.GONE);
                        }
                        messageAdapter.a(messageItems);
                    }
                }

                // Evaluated after every message; because the flags start true, a section that has
                // not replied yet counts as having data, so the no-data view appears only once all
                // four have come back empty.
                if(!hasService&&!hasPersonal&&!hasLegal&&!hasMessage){
                    noDataLayout.setVisibility(View.VISIBLE);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                }

                super.handleMessage(msg);
            }
        };

        // All four helpers share the same handler, so their results may arrive in any order and
        // each updates only its own section.
        searchPresenter = new SearchModel(this, handler);
        serviceSearchModel = new CollectionModel(handler);
        searchTask = new SearchDataLoader(this,handler);
        userModel = new UserModel(this, handler);
        // The logged-in user is read once here; banshiClick uses this value to decide whether to
        // send a login name.
        loginUser = userModel.getLoggedInUser();

        initServiceList();
        initPersonalList();
        initLegalList();
        initMessageList();
    }

    //服务列表
    private void initServiceList() {
        serviceAdapter = new ServiceAdapter(R.layout.search_main_item_service, serviceItems);
        // The grid has 4 columns, which matches the 4-item preview cut in the handler.
        serviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        serviceRecyclerView.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemClickDispatcher mItemClickDispatcher = new ItemClickDispatcher(SearchMainActivity.this);
                // position indexes the displayed preview list, which is the list the adapter was
                // given.
                mItemClickDispatcher.setItemClick(serviceItems.get(position));
            }
        });
    }

    //个人服务列表
    private void initPersonalList() {
        personalAdapter = new InfoAdapter(R.layout.search_main_item_info, personalItems);
        personalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        personalRecyclerView.setAdapter(personalAdapter);
        personalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // title is set before banshiClick because banshiClick passes it on to the screen
                // it opens.
                title = "个人服务";
                banshiClick(personalItems,position);
            }
        });
    }

    //法人服务列表
    private void initLegalList() {
        legalAdapter = new InfoAdapter(R.layout.search_main_item_info, legalItems);
        legalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        legalRecyclerView.setAdapter(legalAdapter);
        legalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                title = "法人服务";
                banshiClick(legalItems,position);
            }
        });
    }

    //相关信息列表
    private void initMessageList() {
        messageAdapter = new MessageListAdapter(R.layout.search_main_item_info, messageItems);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The builder may return null, in which case the click opens nothing.
                Intent intent = InfoLauncher.buildIntent(SearchMainActivity.this, messageItems.get(position),
                        "", "", messageItems.get(position).getInfoType());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    //    网络请求
    public void doSearch() {
        // The four requests are independent and asynchronous; each one answers through the
        // handler. The two service-model calls and the info search each ask for page 1.
        searchTask.searchServices(keyword, cityResourceId);//便民服务
        serviceSearchModel.requestPersonalServices(webId, "", 1, keyword);//个人服务
        serviceSearchModel.requestLegalServices(webId, "", 1, keyword);//法人服务
        searchTask.searchInfos(keyword, resourceId, 1);//相关信息
    }

    //搜索
    private void search_txtClick() {
        // The flags are reset before a new search so that the no-data view from the previous
        // keyword does not persist while the new results arrive.
        hasService = true;
        hasPersonal = true;
        hasLegal = true;
        hasMessage = true;
        // Hides the soft keyboard only if the input method is active, so the results are not
        // covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        keyword = searchEdit.getText().toString().trim();
        // An empty or whitespace-only box shows a toast and sends no request.
        if (!"".equals(keyword)) {
            keyword = keyword.trim();
            // The keyword is saved through a new BaseHelper and as a SearchCondition through the
            // history model before the requests are sent.
            new BaseHelper(this).saveKeyword(keyword);
            if (!"".equals(keyword)) {
                SearchCondition searchCondition = new SearchCondition();
                searchCondition.setKeyword(keyword);
                searchPresenter.saveCondition(searchCondition);
                doSearch();
            } else {
                ToastUtils.showShort(getString(R.string.search_toast_two));
            }
        } else {
            ToastUtils.showShort(getString(R.string.search_toast_one));
        }
    }

    //语音搜索回调
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the speech screen's reply; only the result code is checked, not the request code
        // used when launching it.
        if (resultCode == 33 && data != null) {
            searchEdit.setText(data.getStringExtra("speech"));
            // This places the cursor at the end of the spoken text. When a previous keyword
            // exists, the next line moves it again, to the smaller of that keyword's length and
            // the new text's length.
            searchEdit.setSelection(data.getStringExtra("speech").length());
            if (!StringUtils.isEmpty(keyword)) {
                searchEdit.setSelection(Math.min(keyword.length(), searchEdit.getText().length()));
            }
            // The spoken text then goes through the same path as a typed search, so it is trimmed,
            // saved and searched.
            search_txtClick();
        }
    }

    /**
     * 便捷 点击事件分发
     *
     * @param serviceItems
     * @param position
     */
    private void banshiClick(List<ServiceItem> serviceItems, int position) {

        ServiceItem model = serviceItems.get(position);
        // A service type of "0" or the literal string "null" opens the detail web page; any other
        // type opens the list screen.
        if ("0".equals(model.getServiceType()) || "null".equals(model
                .getServiceType())) {
            //当前业务服务类型为详细
            if (loginUser != null) {
                // The detail URL carries webid, zxid and loginname; without a logged-in user the
                // loginname parameter is sent empty.
                JSWebviewActivity.start(this, AppConstants.SERVICE_DETAIL_URL
                        + "?webid=" + webId + "&zxid=" + model.getZxid() + "&loginname="
                        + loginUser.getLoginName(), title, "", "", 1);
            } else {
                JSWebviewActivity.start(this, AppConstants.SERVICE_DETAIL_URL
                        + "?webid=" + webId + "&zxid=" + model.getZxid() + "&loginname="
                        , title, "", "", 1);
            }
        } else {
            //当前业务服务类型为列表
            Intent intent = new Intent(this, BSZNListActivity.class);
            // The list screen receives the item's zxid and the section title chosen by the click
            // listener.
            intent.putExtra("from", 2);
            intent.putExtra("zxid", model.getZxid());
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_rl:
                // Opens the city chooser; on return onResume rereads the preferences and searches
                // again.
                Intent intent = new Intent(this, SearchCityActivity.class);
                startActivity(intent);
                break;
            case R.id.content_back:
                finish();
                break;
            case R.id.msc_input:
                // Request code 1; the reply is handled in onActivityResult.
                startActivityForResult(new Intent(this, SpeechActivity.class), 1);
                break;
            case R.id.search_main_service_more:
                Intent serviceIntent = new Intent();
                // The service "more" screen gets the city resource id chosen in loadSettings along
                // with the keyword.
                serviceIntent.putExtra("resourceid", cityResourceId);
                serviceIntent.putExtra("keyword", keyword);
                serviceIntent.putExtra("title", "便民服务");
                serviceIntent.setClass(this, SearchServiceListActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.search_main_geren_more:
                // The personal and legal "more" screens receive the same extras except for title
                // and "fuwu", which is "1" for personal and "2" for legal.
                Intent geren_Intent = new Intent(this, BSZNListActivity.class);
                geren_Intent.putExtra("from", 0);
                geren_Intent.putExtra("spec", "");
                geren_Intent.putExtra("title", "个人服务");
                geren_Intent.putExtra("position", "0");
                geren_Intent.putExtra("keyword", keyword);
                geren_Intent.putExtra("fuwu", "1");
                startActivity(geren_Intent);
                break;
            case R.id.search_main_faren_more:
                Intent faren_Intent = new Intent(this, BSZNListActivity.class);
                faren_Intent.putExtra("from", 0);
                faren_Intent.putExtra("spec", "");
                faren_Intent.putExtra("title", "法人服务");
                faren_Intent.putExtra("position", "0");
                faren_Intent.putExtra("keyword", keyword);
                faren_Intent.putExtra("fuwu", "2");
                startActivity(faren_Intent);
                break;
            case R.id.search_main_msg_more:
                Intent msgIntent = new Intent();
                // Related-info extras are packed in a Bundle passed under "bundle" to
                // WrapFragmentActivity, together with a "type" extra.
                Bundle bundle = new Bundle();
                bundle.putString("resourceid", resourceId);
                bundle.putString("keyword", keyword);
                bundle.putString("title", "相关信息");
                msgIntent.putExtra("type", 33);
                msgIntent.putExtra("bundle", bundle);
                msgIntent.setClass(this, WrapFragmentActivity.class);
                startActivity(msgIntent);
                break;
        }
    }
}
