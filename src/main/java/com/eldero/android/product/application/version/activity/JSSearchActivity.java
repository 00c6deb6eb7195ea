/*
 * Runs a search screen with three ways to enter a keyword: typing with the keyboard search action,
 * tapping a hot or history word, or returning from the voice activity. Every path ends in
 * search_txtClick. It hides the keyboard, trims the text, passes it to BaseHelper.onSearch and
 * saves it to history. One Handler receives the hot-word list from SearchDataLoader and the
 * history list from SearchModel. It shows at most five history entries and hides either section
 * when its list is empty. Search parameters are read again from the search* preference keys on
 * each resume.
 */
package com.eldero.android.product.application.version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allen.library.SuperTextView;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.appproject.search.activity.SpeechActivity;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.search.adapter.SearchHotAdapter;
import com.eldero.android.product.base.search.entity.SearchCondition;
import com.eldero.android.product.base.search.model.SearchDataLoader;
import com.eldero.android.product.base.search.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索页
 **/
@ContentView(R.layout.activity_jssearch)
public class JSSearchActivity extends BaseActivity {

    @ViewInject(R.id.recy_hot)
    private RecyclerView hotRecycler;

    private BaseHelper baseHelper;
    /**
     * Shared by searchModel and dataLoader. Results arrive here as FLAG_HOT_WORDS or HISTORY
     * messages.
     */
    public Handler handler;
    protected SearchDataLoader dataLoader;
    private SearchHotAdapter hotAdapter;
    private SearchHotAdapter historyAdapter;
    private SearchModel searchModel;
    public PrefsUtil cacheUtils;
    @ViewInject(R.id.search_et)
    protected EditTextWithDelete searchEdit;
    @ViewInject(R.id.recy_history)
    private RecyclerView historyRecycler;
    @ViewInject(R.id.li_remen)
    private LinearLayout hotLayout;
    @ViewInject(R.id.ll_history)
    private LinearLayout historyLayout;
    @ViewInject(R.id.content_back)
    private RelativeLayout contentBack;
    @ViewInject(R.id.history_title)
    private SuperTextView historyTitle;
    @ViewInject(R.id.tv_hot_title)
    private SuperTextView hotTitle;
    @ViewInject(R.id.msc_input)
    private ImageView voiceInput;
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    private List<SearchCondition> hotWords = new ArrayList<SearchCondition>();
    private List<SearchCondition> historyWords = new ArrayList<SearchCondition>();
    private String keyword="";
    private String lastKeyword = "";
    private String webId = "";
    private String cityName = "";
    private String parId = "";
    private String groupName = "";
    private String resId = "";
    private String lastQuery = "";
    private String fromPage="";

    private String resourceId="";

    @Override
    protected void onResume() {
        // History is reloaded on every resume, so entries saved by earlier searches appear when
        // the user comes back.
        super.onResume();
        if(searchModel != null) {
            searchModel.loadHistory();
        }

        // Uses cacheUtils, which initView creates, so initView must have run before the first
        // resume.
        loadSearchParams();
    }

    private void loadSearchParams() {
        // Each value falls back to the shown default when the key is missing. The search* keys are
        // written by JSGovernmentServiceActivity before it opens search.
        webId = (String)cacheUtils.get("searchwebid","1");
        cityName = (String) cacheUtils.get("searchcityname","南京市");
        parId = (String)cacheUtils.get("searchparid","1");
        groupName = (String) cacheUtils.get("searchgroupname","南京市");
        resId = (String)cacheUtils.get("searchresid","5585");
        resourceId = (String)cacheUtils.get("searchresourceid","4");
    }

    @Override
    public void initView() {
        fromPage=getIntent().getStringExtra("from");
        cacheUtils= new PrefsUtil();
        baseHelper=new BaseHelper(JSSearchActivity.this);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search_txtClick();
                return true;
            }
            return false;
        });

        topBar.setOnLeftClickListener(() -> {
            finish();
        });
        historyTitle.setRightImageViewClickListener(v -> {
            try {
                // The list and adapter are cleared first, then the stored history. If the store
                // throws DbException, the screen is still empty but the section stays visible.
                historyWords.clear();
                historyAdapter.setList(historyWords);
                searchModel.clearHistory();
                historyLayout.setVisibility(View.GONE);
            } catch (DbException e) {
                e.printStackTrace();
            }
        });
        voiceInput.setOnClickListener(v -> {
            Intent intent = new Intent(JSSearchActivity.this, SpeechActivity.class);
            // The result is matched in onActivityResult by resultCode 33, not by this request
            // code.
            startActivityForResult(intent,1);
        });
        contentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        historyTitle.setSelected(true);
        hotTitle.setSelected(true);
    }

    private void search_txtClick() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        // isActive() with no view checks whether any view is using the input method. Only then is
        // the keyboard hidden for the search field's window.
        if (isOpen) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                    0);
        }
        keyword = searchEdit.getText().toString().trim();
        // An input that is empty after trimming, such as only spaces, shows the first toast and
        // does not search.
        if (!"".equals(keyword)) {
            BaseHelper help = new BaseHelper(JSSearchActivity.this);
            help.onSearch(keyword);
            if (!"".equals(keyword)) {
                SearchCondition condition = new SearchCondition();
                condition.setKeyword(keyword);
                // Only a non-empty keyword is saved, so history never stores blank entries.
                searchModel.saveHistory(condition);
                afterSearch();
            } else {
                ToastUtils.show(getString(R.string.search_toast_two));
            }

        } else {
            ToastUtils.show(getString(R.string.search_toast_one));
        }
    }

    private void afterSearch() {}

    @Override
    public void initData() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == SearchDataLoader.FLAG_HOT_WORDS){
                    hotWords = (List<SearchCondition>) msg.obj;
                    // An empty hot-word list hides the whole hot section. The adapter still gets
                    // the empty list.
                    if(hotWords.size() == 0){
                        hotLayout.setVisibility(View.GONE);
                    }else{
                        hotLayout.setVisibility(View.VISIBLE);
                    }
                    hotAdapter.setList(hotWords);

                }else if(msg.what == SearchModel.HISTORY){
                    historyWords = (List<SearchCondition>) msg.obj;
                    // Removing at i and stepping back keeps only indices 0 to 4. For example, 7
                    // entries: i=5 removes one, then i=5 again removes the next, leaving 5.
                    for(int i=0;i<historyWords.size();i++){
                        if(i>4){
                            historyWords.remove(i);
                            i--;
                        }
                    }
                    historyAdapter.setList(historyWords);
                    if(historyWords.size() > 0){
                        historyLayout.setVisibility(View.VISIBLE);
                    }else{
                        historyLayout.setVisibility(View.GONE);
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The handler is created first because both models are built with it and send their
        // results through it.
        searchModel =new SearchModel(JSSearchActivity.this,handler);
        searchModel.loadHistory();
        dataLoader =new SearchDataLoader(JSSearchActivity.this,handler);
        dataLoader.loadHotWords();
        initHotRecycler();
        initHistoryRecycler();
    }

    private void initHistoryRecycler() {
        historyRecycler.setLayoutManager(new GridLayoutManager(JSSearchActivity.this, 3));
        historyAdapter = new SearchHotAdapter(R.layout.search_hot_item_new,historyWords);
        historyRecycler.setAdapter(historyAdapter);
        // The listener reads the historyWords field, which the handler replaces with each new
        // list, so position indexes the list currently shown.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            baseHelper.onHistoryWordClick();
            searchEdit.setText(historyWords.get(position).getTitle());
            // The caret goes to the end of the inserted word before the search runs.
            searchEdit.setSelection(historyWords.get(position).getTitle().length());
            search_txtClick();
        });
    }

    private void initHotRecycler() {
        hotRecycler.setLayoutManager(new GridLayoutManager(JSSearchActivity.this,3));
        hotAdapter =new SearchHotAdapter(R.layout.search_hot_item_new,hotWords);
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            baseHelper.onHotWordClick();
            searchEdit.setText(hotWords.get(position).getTitle());
            searchEdit.setSelection(hotWords.get(position).getTitle().length());
            search_txtClick();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 with non-null data is handled. The spoken text is put in the field
        // and searched like typed text.
        if(resultCode == 33){
            if(data != null) {
                searchEdit.setText(data.getStringExtra("speech"));
                searchEdit.setSelection(data.getStringExtra("speech").length());
                if (!StringUtils.isEmpty(keyword)) {
                    searchEdit.setSelection(Math.min(keyword.length(), searchEdit.getText().length()));
                }
                search_txtClick();
            }
        }
    }
}
