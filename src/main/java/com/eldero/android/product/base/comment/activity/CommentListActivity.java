/*
 * Shows a pageable, pull-to-refresh list of comments for one title and resource, and lets the user
 * post a new comment from a dialog at the bottom of the screen. Intent extras and the stored user
 * id say what to load. initData connects a CommentModel to the activity handler and requests the
 * first page, and every result comes back through handleMessage, which merges pages into
 * commentList and refreshes the adapter. The isRefresh and isLoadMore flags are set by the two
 * list listeners. They decide which cursor loadComments sends and whether refreshList drops the
 * old rows. Touches on the list also go to a GestureDetector, so a horizontal fling to the right
 * closes the page.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.comment.adapter.CommentAdapter;
import com.eldero.android.product.base.comment.model.CommentItem;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论列表页
 */
@ContentView(R.layout.comment_infolist)
@SuppressLint("HandlerLeak")
public class CommentListActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    // 控件
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;//标题
    @ViewInject(R.id.comment_list)
    private SingleLayoutListView listView;
    @ViewInject(R.id.comment_nodata)
    private LinearLayout noDataView;
    @ViewInject(R.id.comment_write_linear)
    private LinearLayout writeLayout;//写评论按钮
    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;

    // 公共变量
    private AlertDialog writeDialog;//评论对话框
    private CommentModel commentModel;
    private CommentAdapter commentAdapter;
    private GestureDetector gestureDetector;// 滑动
    /**
     * Both thresholds are pixel values computed in initView and only read by onFling.
     */
    private int minFlingDistance;// 最小移动距离
    private int maxFlingOffset;// 最大纵向偏移距离
    /**
     * Text as it was before the latest edit, put back into the field when an emoji insertion is
     * rejected.
     */
    private String lastInputText;//记录上次输入框内容字符

    /**
     * Latest page delivered by the model. It is replaced on each LIST_LOADED message and then
     * appended to commentList.
     */
    private ArrayList<CommentItem> pageData = new ArrayList<CommentItem>();// 一页数据
    /**
     * Backing list handed to the adapter, so changing it and then notifying the adapter updates
     * the rows.
     */
    private ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();// 评论列表内容
    private String titleId = "";
    private String resourceId = "";
    private String contentType = "";
    /**
     * Cursor sent to the model: "0" on a refresh, otherwise the id of the last loaded comment.
     */
    private String lastCommentId = "";// 最后一条的id
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * Set from a COMMENT_SUBMITTED message. When true, the next refreshList builds a new adapter
     * instead of notifying the old one, then resets this to false.
     */
    boolean needRebuildAdapter = false;
    private int pageType = 0;// 0刷新 1加载更多
    private String userId = "";// 用户ID
    /**
     * Set in onTextChanged, then read by beforeTextChanged and afterTextChanged of the same edit.
     */
    private boolean isEmojiInput = false;

    // 初始化布局控件
    @Override
    public void initView() {
        super.initView();
        // Converting from dp keeps the fling thresholds the same physical size on screens of any
        // density.
        minFlingDistance = DensityUtils.dp2px(40.0F);// 必须移动的最小距离
        maxFlingOffset = DensityUtils.dp2px(75.0F);// 允许的最大纵向偏移量
        // Paging is driven by the list's own pull-down and scroll-to-end events, which call the
        // two listeners below.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        // listview监听
        listView.setOnTouchListener(this);
        // 下拉刷新事件
        listView.setOnRefreshListener(refreshListener);
        // 上拉加载事件
        listView.setOnLoadListener(loadMoreListener);
        writeLayout.setOnClickListener(this);
        topBar.setOnLeftClickListener(this::onBackPressed);
    }

    // 初始化控件数据
    @Override
    public void initData() {
        super.initData();
        // The activity is its own gesture listener; among the callbacks, only onFling acts.
        gestureDetector = new GestureDetector(this, this); // 初始化手势对象
        gestureDetector.setIsLongpressEnabled(true); // 设置能够响应长按事件
        // The adapter wraps the still-empty commentList, so the first page shows up through
        // notifyDataSetChanged.
        commentAdapter = new CommentAdapter(this, commentList); // 为列表设置适配器
        listView.setAdapter(commentAdapter);
        // The model posts its results to this activity's handler, and handleMessage consumes them.
        commentModel = new CommentModel(this, handler);
        // 加载评论
        progressBar.setVisibility(View.VISIBLE);
        // isRefresh starts out true, so this first request uses page type 0 and cursor "0".
        loadComments();
    }

    // 接收上一个activity带过来的默认值
    @Override
    public void readIntentData() {
        super.readIntentData();

        Intent intent = this.getIntent();
        if (intent != null) {
            try {
                // Any extra that is absent leaves its field null instead of "".
                titleId = intent.getStringExtra("titleid");
                resourceId = intent.getStringExtra("resourceid");
                contentType = intent.getStringExtra("ctype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 用户信息
        UserModel userModel = new UserModel(CommentListActivity.this, null);
        // With no stored user, userId stays "" and is submitted as that.
        UserInfo userInfo = userModel.getUserInfo();
        if (userInfo != null) {//用户存在
            userId = userInfo.getUserId();
        }
    }

    // handler
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message ends the progress bar, the pull-to-refresh state and the load-more state,
        // whatever its type.
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // For LIST_LOADED, msg.obj holds the page as a list of CommentItem.
        if (msg.what == CommentModel.LIST_LOADED) {
            listView.setLoadFailed(false);
            listView.onLoadMoreComplete();
            //获取消息中对象
            pageData = (ArrayList<CommentItem>) msg.obj;
            //显示列表中的数据
            refreshList();
        } else if (msg.what == CommentModel.COMMENT_SUBMITTED) {
            if (writeDialog != null) {
                writeDialog.dismiss();
            }
            // msg.obj is a Boolean. When it is true, the list reloads from the top, and the
            // adapter is later rebuilt from the reloaded data.
            needRebuildAdapter = (Boolean) msg.obj;//表示数据刷新
            if (needRebuildAdapter) {
                isRefresh = true;
                isLoadMore = false;
                //加载评论列表
                loadComments();
            }
        } else {
            // Any other message code counts as a failure. The footer is marked failed only for a
            // load-more request, and the empty view appears only when no rows are loaded yet.
            if (isLoadMore) {
                listView.setLoadFailed(true);
                listView.onLoadMoreComplete();
            }
            if (commentList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 下拉刷新监听
     */
    public SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull-down restarts from the first page; refreshList will clear the current rows.
            isRefresh = true;
            isLoadMore = false;
            loadComments();
        }
    };

    /**
     * 上拉加载监听
     */
    public SingleLayoutListView.OnLoadListener loadMoreListener = new SingleLayoutListView.OnLoadListener() {

        @Override
        public void onLoadMore() {
            // Scrolling to the end requests the page after the last loaded comment and appends it.
            isLoadMore = true;
            isRefresh = false;
            loadComments();
        }
    };

    // 加载评论列表
    private void loadComments() {
        // Example: a refresh sends pageType 0 and cursor "0". A load-more with 20 rows loaded
        // sends pageType 1 and the id of row 20. A load-more on an empty list keeps the previous
        // cursor.
        if (isRefresh) {
            pageType = 0;
            lastCommentId = "0";//评论id
        } else if (isLoadMore) {
            if (commentList != null && commentList.size() > 0) {
                lastCommentId = commentList.get(commentList.size() - 1).getId();
            }
            pageType = 1;
        }
        commentModel.requestComments(titleId, resourceId, lastCommentId, contentType, pageType);
    }

    // 刷新列表
    private void refreshList() {
        // A refresh replaces the rows and a load-more appends to them. For example, 20 rows plus a
        // page of 10 gives 30 rows, and after a refresh only the 10 remain.
        if (isRefresh) {
            commentList.clear();
        }
        commentList.addAll(pageData);
        if (commentList.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        if (needRebuildAdapter) {
            commentAdapter = new CommentAdapter(CommentListActivity.this, commentList);
            listView.setAdapter(commentAdapter);
            needRebuildAdapter = false;
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the write button is registered with this listener.
        switch (v.getId()) {
            // 写评论按钮
            case R.id.comment_write_linear:
                showWriteDialog();
                break;
        }
    }

    // 展示写评论对话框
    private void showWriteDialog() {
        // 定义对话框
        writeDialog = new AlertDialog.Builder(this).create();
        writeDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = writeDialog.getWindow();
        // Content is set on the window after show(), since AlertDialog installs its own layout
        // when first shown and would otherwise replace it.
        writeDialog.show();
        // 对话框页面
        dialogWindow.setContentView(R.layout.comment_dialog);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing this flag lets the EditText inside the dialog receive the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard opens with the dialog, and the window resizes so the bottom-aligned dialog
        // sits above it.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Display dis = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = dis.getWidth();
        dialogWindow.setAttributes(lp);
        // 获取控件
        ImageView cancle = (ImageView) dialogWindow.findViewById(R.id.cancle);
        ImageView submit = (ImageView) dialogWindow.findViewById(R.id.submit);
        final EditText commentEdit = (EditText) dialogWindow.findViewById(R.id.comment_edit);
        final TextView changeTextNum = (TextView) dialogWindow.findViewById(R.id.change_text_num);
        // 提交
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against duplicate submissions from quick repeated taps.
                if (!ClickUtils.isFastDoubleClick()) {
                    String content = commentEdit.getText().toString();
                    // Empty and whitespace-only text get different toasts. For example, "" shows
                    // comment_toast_one and "   " shows comment_toast_two. Otherwise the trimmed
                    // text is submitted, and the reply arrives as COMMENT_SUBMITTED.
                    if (!"".equals(content)) {
                        String afterOpContent = content.trim();
                        if (!"".equals(afterOpContent)) {
                            commentModel.submitComment(titleId, resourceId, afterOpContent, "", userId, contentType);
                        } else {
                            ToastUtils.show(CommentListActivity.this.getString(R.string.comment_toast_two));
                        }
                    } else {
                        ToastUtils.show(CommentListActivity.this.getString(R.string.comment_toast_one));
                    }
                }
            }
        });
        // 取消
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                writeDialog.dismiss();
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher. beforeTextChanged skips saving because the flag
                // is still set, and onTextChanged sees a replacement (before > 0) and clears the
                // flag, so the nested afterTextChanged only updates the counter.
                if (isEmojiInput) {
                    // 匹配到输入表情则不显示这次输入结果
                    commentEdit.setText(CommentListActivity.this.lastInputText);
                    commentEdit.setSelection(CommentListActivity.this.lastInputText.length());
                    commentEdit.invalidate();
                    ToastUtils.show("不支持表情输入");
                } else {
                    int number = s.length();
                    // Example: 25 characters shows "还可以输入115字". Above 140, the counter keeps its
                    // last text.
                    if (number <= 140) {
                        changeTextNum.setText("还可以输入" + (140 - number) + "字");
                        changeTextNum.setTextColor(Color.BLACK);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Saving is skipped while a rollback is in progress, so lastInputText keeps the
                // text from before the emoji.
                if (!isEmojiInput) {
                    // 记录这次输入的内容，便于在afterTextChanged中使用，后面编辑框的内容被回滚后使用这输入前的内容进行显示
                    CommentListActivity.this.lastInputText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // before == 0 means pure insertion. The check covers everything from the insertion
                // point to the end of the text, not only the inserted characters.
                if (before == 0) {
                    // 只有添加时进行检查
                    CharSequence changedText = s.subSequence(start, s.length());
                    isEmojiInput = StringUtils.containsEmoji(changedText.toString());
                } else {
                    isEmojiInput = false;// 删除时不需要匹配
                }
            }
        });
    }

    // 触摸事件监听处理
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because onDown returns false, the detector reports false for the down event, and the
        // list keeps its own scrolling and item handling.
        return gestureDetector.onTouchEvent(event); // 将touch事件交给gestureDetector处理
    }

    // 按下未移动
    @Override
    public void onShowPress(MotionEvent e) {
    }

    // 点击抬起
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // 拖拉
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    // 长按
    @Override
    public void onLongPress(MotionEvent e) {
    }

    // 滑动，向右滑动时关闭页面
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Example at density 2: the limits are 80 px and 150 px. Moving 100 px right with 30 px
        // vertical drift and a speed above 5 px/s closes the page. A leftward swipe gives a
        // negative difference and never qualifies.
        if ((e2.getX() - e1.getX()) > minFlingDistance && Math.abs(velocityX) > 5 && Math.abs(e2.getY() - e1.getY()) < maxFlingOffset) {
            finish();
        }
        return false;
    }

    // 按下
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
}
