/*
 * Shows a paged, pull-to-refresh list of comments on the item passed in the launching intent, and
 * lets the user post a new comment from a bottom dialog. initIntent reads the item's id and type
 * and the current user's id and name, and initData creates the adapter and a CommentModel bound to
 * the activity's handler, then starts the first load. The refresh and load-more listeners set the
 * refreshing and loadingMore flags, which loadComments reads to pick the request cursor and which
 * refreshList reads to decide between replacing and appending. Every result comes back through
 * handleMessage, keyed on CommentModel message codes. A successful submit starts a full reload
 * that rebuilds the adapter.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.comment.adapter.CommentAdapter;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.comment_app_infolist)
@SuppressLint("HandlerLeak")
public class CommentAppListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.comment_list)
    private SingleLayoutListView listView;//评论列表
    @ViewInject(R.id.comment_nodata)
    private LinearLayout noDataLayout;//无评论布局
    @ViewInject(R.id.comment_write_linear)
    private LinearLayout writeLayout;//评论布局
    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;//进度条

    /**
     * Kept as a field so handleMessage can dismiss it when the submit result arrives; each time
     * the dialog opens, this is replaced.
     */
    private AlertDialog dialog;

    private CommentModel commentModel;
    private CommentAdapter adapter;
    /**
     * Last text known to contain no emoji; afterTextChanged restores it when an emoji is typed.
     */
    private String lastInput;
    private ColumnEntity columnEntity;

    /**
     * Holds only the page from the latest COMMENT_LIST message; refreshList copies it into
     * entities, the list the adapter actually shows.
     */
    private ArrayList<CommentAppListEntity> newEntities = new ArrayList<>();// 新增加的评论
    private ArrayList<CommentAppListEntity> entities = new ArrayList<>();// 评论集合

    private String objectId = "";// 评论相关id
    private String objectType = "";// 评论对象类型
    private String userId = "";// 评论用户id

    private String lastId = "";// 最后一条id
    /**
     * At most one of refreshing and loadingMore is set by the listeners. refreshing starts true so
     * the first load in initData is treated as a refresh.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    /**
     * Taken from the submit result; when true, the next refreshList creates a new adapter instead
     * of notifying the old one, and then clears the flag.
     */
    boolean needRebuildAdapter = false;
    /**
     * Sent with each list request: 0 for a refresh from the start, 1 for a page after lastId.
     */
    private int requestType = 0;
    private String userName = "";// 评论用户名
    private String userAccount = "";
    /**
     * Shared between the three TextWatcher callbacks so that an emoji detected in onTextChanged
     * can be undone in afterTextChanged.
     */
    private boolean hasEmoji = false;//是否含有emoji表情

    @Override
    public void initView() {
        super.initView();
        // The list both refreshes on pull and loads more automatically at the bottom; the
        // listeners set below decide which kind of load loadComments performs.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        // 设置是否在刷新成功后滑动到第一个条目
        listView.setMoveToFirstItemAfterRefresh(false);
        // 设置是否在数据改变后刷新ListView
        listView.setDoRefreshOnUIChanged(false);
        listView.setOnRefreshListener(onRefreshListener);
        listView.setOnLoadListener(onLoadMoreListener);
        writeLayout.setOnClickListener(this);
        topBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter wraps entities itself, so refreshList changes that list in place and a
        // notifyDataSetChanged is enough to show the new rows.
        adapter = new CommentAdapter(this, entities);
        listView.setAdapter(adapter);
        // The model reports back through handler, which delivers to handleMessage; it must exist
        // before loadComments is called.
        commentModel = new CommentModel(this, handler);
        progressBar.setVisibility(View.VISIBLE);
        loadComments();
    }

    @Override
    public void initIntent() {
        super.initIntent();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                columnEntity = new ColumnEntity();
                // The entity created on the line above is replaced by the extra. If the extra is
                // absent, the cast yields null, the following getId call throws into the catch,
                // and objectId and objectType stay empty.
                columnEntity = (ColumnEntity) intent
                        .getSerializableExtra("ColumnEntity");
                // A comment is written on the listed app: the id its list is asked by, and its type.
                objectId = String.valueOf(columnEntity.getId());
                objectType = columnEntity.getResourceType();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 用户信息: with no logged-in user, userId and userName stay empty.
        UserInfo userInfo = new UserModel(this, null).getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
            userName = userInfo.getUserName();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // These three steps run for every message, so the spinner and both list indicators stop
        // whether the load succeeded or failed.
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        if (msg.what == CommentModel.COMMENT_LIST) {
            // 加载数据

            listView.setLoadFailed(false);
            listView.onLoadMoreComplete();
            // msg.obj must be an ArrayList of CommentAppListEntity for this code; refreshList then
            // appends or replaces it according to refreshing.
            newEntities = (ArrayList<CommentAppListEntity>) msg.obj;

            refreshList();

        } else if (msg.what == CommentModel.COMMENT_SUBMIT) {
            // 提交评论结果
            if (dialog != null) {
                dialog.dismiss();
            }
            // msg.obj is a Boolean. True reloads from the start and makes refreshList rebuild the
            // adapter; on false the dialog is still dismissed, but the list is left unchanged.
            needRebuildAdapter = (Boolean) msg.obj;
            if (needRebuildAdapter) {
                refreshing = true;
                loadingMore = false;
                loadComments();
            }
        } else {
            // Any other code is treated as a failure. A failed load-more is flagged on the list so
            // its footer can show it, and the empty view follows what is already loaded.
            if (loadingMore) {
                listView.setLoadFailed(true);
                listView.onLoadMoreComplete();
            }
            if (entities.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    //加载评论列表数据
    private void loadComments() {

        // On a refresh the cursor restarts at "0" with type 0. On load-more it becomes the infoId
        // of the last shown comment with type 1. For example, with 20 rows whose last infoId is
        // "345", the next page is asked for after "345". With an empty list, lastId keeps its
        // previous value.
        if (refreshing) {
            requestType = 0;
            lastId = "0";
        } else if (loadingMore) {
            if (entities != null && entities.size() > 0) {
                String time = entities.get(entities.size() - 1)
                        .getInfoId();
                lastId = time;
            }
            requestType = 1;
        }

        // The request uses the numeric id from columnEntity, whereas submitting uses the string
        // objectId derived from it in initIntent.
        commentModel.requestCommentList(columnEntity.getId(),lastId, requestType, AppConstants.PAGE_SIZE);
    }

    private void refreshList() {

        // Clearing only on a refresh is what makes load-more append the new page after the rows
        // already shown.
        if (refreshing) {
            entities.clear();
        }
        entities.addAll(newEntities);

        if (entities.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (needRebuildAdapter) {
            adapter = new CommentAdapter(this, entities);
            listView.setAdapter(adapter);
            needRebuildAdapter = false;
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull resets the flags so loadComments restarts from "0" and refreshList replaces
            // the list.
            refreshing = true;
            loadingMore = false;
            loadComments();
        }
    };

    public SingleLayoutListView.OnLoadListener onLoadMoreListener = new SingleLayoutListView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // Load-more flips the flags the other way, so loadComments continues after the last
            // item and refreshList appends.
            loadingMore = true;
            refreshing = false;
            loadComments();
        }
    };
    
    @Override
    public void onClick(View v) {
        int i = v.getId();
        //评论按钮事件
        if (i == R.id.comment_write_linear) {
            showCommentDialog();

        }
    }
    //显示评论按钮点击事件的dialog
    private void showCommentDialog() {
        // A new dialog is created on every tap; the field then points at the newest one, which
        // handleMessage dismisses.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown, and that would replace a layout set earlier.
        dialog.show();
        window.setContentView(com.eldero.android.R.layout.comment_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog take the soft keyboard.
        // The input mode then shows the keyboard and resizes the window above it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Widens the bottom dialog to the full display width.
        attributes.width = defaultDisplay.getWidth();
        window.setAttributes(attributes);

        ImageView cancelView = (ImageView) window.findViewById(R.id.cancle);
        ImageView submitView = (ImageView) window.findViewById(R.id.submit);
        final EditText commentEdit = (EditText) window.findViewById(R.id.comment_edit);
        final TextView changeTextNum = (TextView) window.findViewById(R.id.change_text_num);
        // Drives only the remaining-characters counter below; nothing in this method blocks input
        // past 140 characters.
        final int maxLength = 140;
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the same comment isn't submitted twice. Empty text
                // shows the first toast and whitespace-only text shows the second; otherwise the
                // trimmed text is sent, so "  hi " is submitted as "hi". The dialog stays open
                // until the COMMENT_SUBMIT message arrives.
                if (!ClickUtils.isFastDoubleClick()) {
                    String content = commentEdit.getText().toString();
                    if (!"".equals(content)) {
                        content = content.trim();
                        if (!"".equals(content)) {
                            commentModel.submitComment(objectId,  objectType, content, userName, userId, "");
                        } else {
                            ToastUtils.showShort(CommentAppListActivity.this.getString(R.string.comment_toast_two));
                        }
                    } else {
                        ToastUtils.showShort(CommentAppListActivity.this.getString(R.string.comment_toast_one));
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is taken only while no emoji is pending, so a restore always goes
                // back to the last text without one.
                if (!hasEmoji) {
                    lastInput = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before == 0 means characters were only inserted. The text from the insertion
                // point to the end is checked, so typing at the end checks just the new
                // characters. A deletion or replacement clears the flag.
                if (before == 0) {
                    CharSequence emoji = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(emoji.toString());
                } else {
                    hasEmoji = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restoring through setText re-enters this watcher as a replacement (before > 0).
                // That clears hasEmoji, and the counter is then updated for the restored text.
                if (hasEmoji) {
                    commentEdit.setText(lastInput);
                    commentEdit.setSelection(lastInput.length());
                    commentEdit.invalidate();
                    ToastUtils.showShort("不支持表情输入");
                } else {
                    int mTextNum = s.length();
                    // For example, 100 characters show 40 remaining. Above 140 the counter keeps
                    // the last value it showed.
                    if (mTextNum <= maxLength) {
                        changeTextNum.setText("还可以输入" + (maxLength - mTextNum) + "字");
                        changeTextNum.setTextColor(Color.BLACK);
                    }
                }
            }
        });
    }

}
