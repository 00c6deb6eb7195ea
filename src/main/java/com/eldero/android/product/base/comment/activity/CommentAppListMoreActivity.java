/*
 * Shows a single comment and its replies. A header built from the CommentAppListEntity in the
 * launching intent shows the comment and a reply stored on it, each with praise state and count;
 * below it, a paged reply list is loaded by CommentModel. The SmartRefreshLayout listeners set the
 * refreshing and loadingMore flags, loadReplies turns them into a page number, and handleMessage
 * receives list, submit and praise results through the handler. Praise results update
 * commentEntity in place and rebuild the header, because the header only copies values when it is
 * built. The activity registers with EventBus in initView and unregisters in onDestroy, and a
 * reply is submitted only after the login and auth-level checks pass.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.revision.adapter.ReplyAdapter;
import com.eldero.android.product.application.revision.activity.JSFouthAuthActivity;
import com.eldero.android.product.application.revision.activity.JSRevisionLoginActivity;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.product.base.comment.model.CommentAppReplyListEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.user.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论详情
 */
@ContentView(R.layout.comment_app_infolistmore)
@SuppressLint("HandlerLeak")
public class CommentAppListMoreActivity extends BaseActivity {
    @ViewInject(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;//刷新

    @ViewInject(R.id.info_rv)
    RecyclerView replyRecyclerView;//回复列表
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.comment_nodata)
    private LinearLayout noDataLayout;//无评论

    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;// 进度条

    /**
     * Points at the latest reply dialog; the submit and cancel handlers dismiss it.
     */
    private AlertDialog dialog;

    private CommentModel commentModel;
    private UserModel userModel;
    /**
     * Refreshed by loadUserInfo. Null means no user info, and the reply submit then opens the
     * login screen instead of sending.
     */
    private UserInfo userEntity;
    /**
     * Read from the intent in initIntent and used as the source for the header. The praise
     * branches in handleMessage change its praised flags and counts before the header is rebuilt.
     */
    private CommentAppListEntity commentEntity;
    /**
     * replies holds only the latest page received. replyList is the list the adapter was built
     * with, and it accumulates all pages shown.
     */
    private List<CommentAppReplyListEntity> replies = new ArrayList<>();// 回复集合
    private List<CommentAppReplyListEntity> replyList = new ArrayList<>();//回复数据总的集合
    private ReplyAdapter replyAdapter;

    private String objectId = "";// 评论相关id
    private String objectType = "";// 评论相关类型
    private String userId = "";// 评论用户id
    /**
     * The comment's id. It is used for the reply list request, for both praise targets and as the
     * target of submitted replies.
     */
    private String infoId = "";

    private boolean refreshing = true;
    private boolean loadingMore = false;
    boolean needRebuildAdapter = false;
    /**
     * Set to 1 on refresh and increased by one for each load-more; the failure branch of
     * handleMessage takes a failed load-more back by one.
     */
    private int pageIndex = 0;
    private String userName = "";// 评论用户名
    private String userAccount = "";
    private String pageSize = "0";
    /**
     * Filled by loadUserInfo; sent as the user in praise calls and as the reply sender.
     */
    private String loginUserId = "";
    private String loginUserName = "";
    private int requestType = 0;
    private String lastInput;
    private boolean hasEmoji = false;//是否含有emoji表情

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is needed for the @Subscribe method below to receive LoginEvent posts.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshing = true;
            loadingMore = false;
            loadReplies();
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadingMore = true;
            refreshing = false;
            loadReplies();
        });
        // Posts before finishing. Because this activity is still registered, its own
        // onEventMainThread also receives the "getcomment" event.
        topBar.setOnLeftClickListener(() -> {
            EventBus.getDefault().post(new LoginEvent("getcomment"));
            finish();
        });
        topBar.setTitle("回复详情");
    }

    private void loadUserInfo() {
        // Leaves loginUserId and loginUserName unchanged when no user info is available. Called again
        // before each reply submit so the check uses current user info.
        if (userModel != null){
            userEntity = userModel.getUserInfo();
            if (userEntity != null){
                loginUserId = userEntity.getUserId();//另一个字段uid
                loginUserName = userEntity.getUserName();//另一个字段userName
            }
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        if ("getcomment".equals(loginEvent.getType())) {
            commentModel.requestReplyList(infoId, pageIndex, AppConstants.PAGE_SIZE);
        }

    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is built on replyList, the same list refreshReplies later fills. The header
        // must be added before setAdapter.
        replyAdapter = new ReplyAdapter(R.layout.js_appdetail_comment_reply_item1,replyList);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createHeaderView reads commentEntity, so initIntent must already have set it.
        View view = createHeaderView();

        replyAdapter.addHeaderView(view);
        replyRecyclerView.setAdapter(replyAdapter);
        // Both models must exist before loadUserInfo and loadReplies use them; loadUserInfo does
        // nothing while userModel is null.
        commentModel = new CommentModel(this, handler);
        userModel = new UserModel(this,handler);
        loadUserInfo();
        progressBar.setVisibility(View.VISIBLE);
        loadReplies();
    }

    /**
     * Inflated against the list's parent for layout params but not attached, because the adapter
     * attaches it as a header. The first block shows the comment and the second shows the reply
     * stored on the entity; each block is hidden when its content is empty.
     */
    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.js_appdetail_comment_replyoffice_item,(ViewGroup)replyRecyclerView.getParent(),false);

        LinearLayout replyContentLayout = view.findViewById(R.id.js_appdetail_comment_item_replyll1);
        ImageView pariseImg1 = view.findViewById(R.id.js_appdetail_comment_item_replypariseimg1);
        TextView praiseNum1 = view.findViewById(R.id.js_appdetail_comment_item_replyparisenum1);
        TextView userNameText1 = view.findViewById(R.id.js_appdetail_comment_item_replyname1);
        TextView userContent1 = view.findViewById(R.id.js_appdetail_comment_item_replycontent1);
        TextView replyData1 = view.findViewById(R.id.js_appdetail_comment_item_replydate1);
        TextView reply1 = view.findViewById(R.id.js_appdetail_comment_item_reply1);

        LinearLayout replyContentLayout2 = view.findViewById(R.id.js_appdetail_comment_item_replyll2);
        ImageView pariseImg2 = view.findViewById(R.id.js_appdetail_comment_item_replypariseimg2);
        TextView praiseNum2 = view.findViewById(R.id.js_appdetail_comment_item_replyparisenum2);
        TextView userNameText2 = view.findViewById(R.id.js_appdetail_comment_item_replyname2);
        TextView userContent2 = view.findViewById(R.id.js_appdetail_comment_item_replycontent2);
        TextView replyData2 = view.findViewById(R.id.js_appdetail_comment_item_replydate2);
        TextView reply2 = view.findViewById(R.id.js_appdetail_comment_item_reply2);

        //回复用户
        String userDate = commentEntity.getCommentTime();
        
        String reUserDate = commentEntity.getReplyTime();
        if (!TextUtils.isEmpty(commentEntity.getContent())){
            userNameText1.setText(commentEntity.getUserName());
            // Dates arrive as numeric strings. If parsing fails, the raw string is shown unchanged
            // because the assignment is skipped inside the catch.
            if (!TextUtils.isEmpty(userDate)) {
                try {
                    userDate = TimeUtils.formatDate(Long.parseLong(userDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                replyData1.setText(userDate);
            }
            userContent1.setText(commentEntity.getContent());
            replyContentLayout.setVisibility(View.VISIBLE);
        } else {
            replyContentLayout.setVisibility(View.GONE);
        }
        // For the comment, "0" shows the unpraised icon in grey, and any other value shows the
        // praised icon.
        if ("0".equals(commentEntity.getCommentPraised())){//第一条的点赞状态
            pariseImg1.setBackgroundResource(R.drawable.js_comment_item_parise);
            praiseNum1.setTextColor(getResources().getColor(R.color.color15));
        } else {
            pariseImg1.setBackgroundResource(R.drawable.js_comment_item_parise_done);
            praiseNum1.setTextColor(getResources().getColor(R.color.js_main_color));

        }
        praiseNum1.setText(commentEntity.getCommentPraiseCount());
        if (!TextUtils.isEmpty(commentEntity.getReplyContent())){
            userNameText2.setText(commentEntity.getReplyUserName());
            if (!TextUtils.isEmpty(reUserDate)) {
                try {
                    reUserDate = TimeUtils.formatDate(Long.parseLong(reUserDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                replyData2.setText(reUserDate);
            }
            userContent2.setText(commentEntity.getReplyContent());
            replyContentLayout2.setVisibility(View.VISIBLE);
        } else {
            replyContentLayout2.setVisibility(View.GONE);
        }
        // For the reply, only "0" and "1" change the icon; any other value keeps the layout's
        // default.
        if ("0".equals(commentEntity.getReplyPraised())) {
            //未点赞
            pariseImg2.setBackgroundResource(R.drawable.js_comment_item_parise);
            praiseNum2.setTextColor(getResources().getColor(R.color.color15));
        } else if ("1".equals(commentEntity.getReplyPraised())) {
            //已点赞
            pariseImg2.setBackgroundResource(R.drawable.js_comment_item_parise_done);
            praiseNum2.setTextColor(getResources().getColor(R.color.js_main_color));
        }

        praiseNum2.setText(commentEntity.getReplyPraiseCount());
        // Type 2 marks the comment and type 1 marks the reply, and handleMessage reads this type
        // back from msg.arg1. Both targets send infoId, and a praised value other than "0" or "1"
        // sends nothing.
        pariseImg1.setOnClickListener(v -> {
            String isztobjectuserpariseString = commentEntity.getCommentPraised();
            if ("0".equals(isztobjectuserpariseString)){
                commentModel.addPraise(loginUserId,infoId,2);
            } else if ("1".equals(isztobjectuserpariseString)){
                commentModel.cancelPraise(loginUserId,infoId,2);
            }
        });
        pariseImg2.setOnClickListener(v -> {
            String isObjectUserPariseString = commentEntity.getReplyPraised();
            if ("0".equals(isObjectUserPariseString)){
                commentModel.addPraise(loginUserId,infoId,1);
            } else if ("1".equals(isObjectUserPariseString)){
                commentModel.cancelPraise(loginUserId,infoId,1);
            }
        });
        // Both reply buttons pass loginUserName as the sender and an empty commentId; only the
        // addressee differs.
        reply1.setOnClickListener(v -> {
            String username1Name = commentEntity.getUserName();
            showReplyDialog( infoId,  loginUserName,  "",  loginUserId,  username1Name);
        });
        reply2.setOnClickListener(v -> {
            String username2Name = commentEntity.getReplyUserName();
            showReplyDialog( infoId,  loginUserName,  "",  loginUserId,  username2Name);
        });
        return view;
    }


    @Override
    public void initIntent() {
        super.initIntent();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                commentEntity = new CommentAppListEntity();
                // The entity created on the line above is replaced by the extra. If the extra is
                // absent, getInfoId throws into the catch, infoId stays empty, and commentEntity
                // is left null.
                commentEntity = intent.getParcelableExtra("commentAppListEntity");
                infoId = commentEntity.getInfoId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The spinner is hidden for every message; only some branches also stop the refresh and
        // load-more indicators.
        progressBar.setVisibility(View.GONE);
        if (msg.what == CommentModel.REPLY_LIST) {
            // 加载数据
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // The no-more-data flag is reset on every page received, so load-more stays available
            // even after a short page.
            refreshLayout.setNoMoreData(false);
            replies = (List<CommentAppReplyListEntity>) msg.obj;
            refreshReplies();
            // Only loadingMore is cleared here; refreshing keeps the value set by the last
            // listener.
            loadingMore = false;

        } else if (msg.what == CommentModel.REPLY_SUBMIT) {
            // 回复评论成功
            String obj = (String) msg.obj;
            // The result is a string; only "true" reloads the list from page 1.
            if ("true".equals(obj)) {
                refreshing = true;
                loadingMore = false;
                loadReplies();
            }

        } else if (msg.what == CommentModel.ADD_PRAISE) {
            // 点赞回复成功
            String msgObj = (String) msg.obj;
            // arg1 carries the praise target: 1 for the reply, 2 for the comment. A result of "0"
            // counts as added, and the count is raised by one, so "5" becomes "6".
            int type = msg.arg1;
            if("0".equals(msgObj)){
                if (type == 1){
                    //未点赞
                    commentEntity.setReplyPraised("1");
                    int parisenum = Integer.parseInt(commentEntity.getReplyPraiseCount())+1;
                    commentEntity.setReplyPraiseCount(""+parisenum);
                } else if (type == 2){
                    commentEntity.setCommentPraised("1");
                    int parisenum1 = Integer.parseInt(commentEntity.getCommentPraiseCount())+1;
                    commentEntity.setCommentPraiseCount(""+parisenum1);

                }
                // The header only copied values when it was built, so it is removed and built
                // again from the updated entity. Setting the adapter again makes the list show the
                // new header.
                replyAdapter.removeAllHeaderView();
                View view = createHeaderView();

                replyAdapter.addHeaderView(view);
                replyRecyclerView.setAdapter(replyAdapter);

            }

        } else if (msg.what == CommentModel.CANCEL_PRAISE) {
            // 取消点赞回复成功
            String msgObj = (String) msg.obj;
            int type = msg.arg1;
            // For a cancel, "1" counts as success. The count is lowered only while it is above
            // zero, so "1" becomes "0" and "0" stays "0".
            if("1".equals(msgObj)) {
                if (type == 1) {
                    //已点赞
                    commentEntity.setReplyPraised("0");
                    if (Integer.parseInt(commentEntity.getReplyPraiseCount()) > 0){
                        int pariseNum = Integer.parseInt(commentEntity.getReplyPraiseCount()) - 1;
                        commentEntity.setReplyPraiseCount("" + pariseNum);
                    }
                } else if (type == 2){
                    commentEntity.setCommentPraised("0");
                    if (Integer.parseInt(commentEntity.getCommentPraiseCount()) > 0) {
                        int pariseNum = Integer.parseInt(commentEntity.getCommentPraiseCount()) - 1;
                        commentEntity.setCommentPraiseCount("" + pariseNum);
                    }

                }
                replyAdapter.removeAllHeaderView();
                View view = createHeaderView();

                replyAdapter.addHeaderView(view);
                replyRecyclerView.setAdapter(replyAdapter);
            }

        } else if (msg.what == CommentModel.REPLY_SUBMIT) {
            // 回复回复成功
            String obj = (String) msg.obj;
            if ("true".equals(obj)) {
                refreshing = true;
                loadingMore = false;
                loadReplies();
            }

        } else {
            // 失败
            if (loadingMore) {
                // Taking back the page increment makes the next load-more ask for the same page
                // again. For example, a failed request for page 3 leaves pageIndex at 2, so the
                // retry asks for 3.
                pageIndex = pageIndex - 1;
                loadingMore = false;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (replyList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    private void loadReplies() {

        // For example, a refresh requests page 1, and load-more then requests 2, 3 and so on. With
        // neither flag set, the current pageIndex is requested again.
        if (refreshing) {
            pageIndex = 1;
        } else if (loadingMore) {
            pageIndex = pageIndex + 1;
        }
        commentModel.requestReplyList(infoId, pageIndex, AppConstants.PAGE_SIZE);

    }

    private void refreshReplies() {
        // Clearing only on a refresh makes load-more append its page to the rows already shown.
        if (refreshing) {
            replyList.clear();
        }
        replyList.addAll(replies);

        if (replyList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (needRebuildAdapter) {
            needRebuildAdapter = false;
        } else {
            // Hands the adapter the same list object it already holds, now with the merged rows.
            replyAdapter.setNewData(replyList);
        }
    }

    //回复回复的逻辑
    private void showReplyDialog(String infoId, String userName, String commentId, String replyToUserId,String replyToUserName) {
        // The parameters infoId and userName shadow the fields. The submit handler uses these
        // values, and userName is the loginUserName captured when the header's reply buttons were
        // built.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // show() comes first so the dialog's own content is installed before it is replaced by the
        // comment layout.
        dialog.show();
        window.setContentView(R.layout.comment_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Opens the soft keyboard for the EditText, together with the input mode set above.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = defaultDisplay.getWidth();
        window.setAttributes(attributes);

        ImageView cancelView = (ImageView) window.findViewById(R.id.cancle);
        ImageView submitView = (ImageView) window.findViewById(R.id.submit);
        final EditText commentEdit = (EditText) window.findViewById(R.id.comment_edit);
        final TextView changeTextNum = (TextView) window.findViewById(R.id.change_text_num);
        final int maxLength = 140;
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps. Empty text and whitespace-only text each show their
                // own toast; otherwise the trimmed text goes through the login checks.
                if (!ClickUtils.isFastDoubleClick()) {
                    String replytocontent = commentEdit.getText().toString();
                        if (!"".equals(replytocontent)) {
                            replytocontent = replytocontent.trim();
                            if (!"".equals(replytocontent)) {
                                //未登录逻辑
                                loadUserInfo();
                                // With no user info, the login screen opens. Auth level "0" opens
                                // the auth screen. Otherwise the reply is sent only when the
                                // userName parameter is not empty.
                                if (userEntity != null){
                                    if (userEntity.getAuthLevel().equals("0")) {//0：未认证
                                        Intent authintent = new Intent();
                                        authintent.setClass(CommentAppListMoreActivity.this, JSFouthAuthActivity.class);
                                        startActivity(authintent);
                                    } else {
                                        if (TextUtils.isEmpty(userName)) {
                                            ToastUtils.showShort("用户信息异常，请重新登录！");
                                            return;
                                        }
                                        // The outcome arrives as a REPLY_SUBMIT message whose
                                        // string "true" reloads the list from page 1.
                                        commentModel.submitReply(infoId, userName, commentId, replyToUserId, replyToUserName, replytocontent);
                                    }
                                } else {
                                    Intent replyintent = new Intent();
                                    replyintent.setClass(CommentAppListMoreActivity.this, JSRevisionLoginActivity.class);
                                    startActivity(replyintent);
                                }

                            } else {
                                ToastUtils.showShort(CommentAppListMoreActivity.this.getString(R.string.comment_toast_two));
                            }
                        } else {
                            ToastUtils.showShort(CommentAppListMoreActivity.this.getString(R.string.comment_toast_one));
                        }

                }
                // Reached on every submit tap, including ignored double taps, the toast branches
                // and the redirects to another screen; only the empty-user-name return above skips
                // it.
                dialog.dismiss();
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
                // Same emoji guard as in the comment dialog. Text is snapshotted only while no
                // emoji is pending, insertions are checked from their start to the end, and an
                // emoji restores the snapshot.
                if (!hasEmoji) {
                    lastInput = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == 0) {
                    CharSequence emoji = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(emoji.toString());
                } else {
                    hasEmoji = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (hasEmoji) {
                    commentEdit.setText(lastInput);
                    commentEdit.setSelection(lastInput.length());
                    commentEdit.invalidate();
                    ToastUtils.showShort("不支持表情输入");
                } else {
                    int mTextNum = s.length();
                    // The counter updates only up to 140 characters; past that it keeps the last
                    // value it showed.
                    if (mTextNum <= maxLength) {
                        changeTextNum.setText("还可以输入" + (maxLength - mTextNum) + "字");
                        changeTextNum.setTextColor(Color.BLACK);
                    }
                }
            }
        });
    }
}
