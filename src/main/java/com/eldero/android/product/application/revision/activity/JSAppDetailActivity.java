/*
 * Shows the detail page of one app, chosen by the "appid" intent extra, with its ratings, comments
 * and related news items, plus actions to subscribe, share, call, comment and open the app.
 * initData builds three models around the activity's handler and asks for the app detail. When
 * that reply reaches handleMessage, showAppDetail fills the views and then requests the comment
 * stats, the comment list and the news list. Those replies come back through handleMessage too,
 * told apart by msg.what. appEntity, userId and userName are shared by nearly every method, and
 * tappedComments links each praise reply back to the row it was sent for.
 */
package com.eldero.android.product.application.revision.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.complat.config.AppConfig;
import com.eldero.android.complat.utils.BitmapSaver;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.model.ServiceCacheModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.revision.adapter.InfoMsgAdapter;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.comment.adapter.CommentAppListAdapter;
import com.eldero.android.product.base.comment.activity.CommentAppListMoreActivity;
import com.eldero.android.product.appproject.main.info.activity.CommentAppListNewActivity;
import com.eldero.android.product.appproject.main.info.activity.CommentWriteActivity;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.comment.model.CommentStats;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.infolist.model.ResourceEntityLoader;
import com.eldero.android.product.appproject.main.info.ItemClick;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CityurlEntity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.stv.SpeTextView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.eldero.android.service.UserService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Views are bound through the xUtils ContentView and ViewInject annotations; clicks on most of
 * them come back to this activity's onClick, and LoginEvent posts arrive through the EventBus
 * subscriber below.
 */
@ContentView(R.layout.js_app_new_detail)
public class JSAppDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.js_appdetail_top_img)
    private SpeTextView appTopImage;
    @ViewInject(R.id.title)
    public TextView titleText;
    @ViewInject(R.id.js_appdetail_top_apptitle)
    public TextView appTitleText;
    @ViewInject(R.id.js_appdetail_top_appsource)
    public TextView appSourceText;
    @ViewInject(R.id.js_appdetail__progressbar)
    private ProgressBar loadProgress;
    @ViewInject(R.id.js_appdetail_baseinfo_appabstract)
    public TextView abstractText;
    @ViewInject(R.id.js_appdetail_baseinfo_appupdatedetail)
    public TextView updateDetailText;
    @ViewInject(R.id.js_appdetail_top_appscore)
    public TextView appScoreText;
    @ViewInject(R.id.js_appdetail_top_appbum)
    public TextView userCountText;
    @ViewInject(R.id.js_appdetail_top_appyhd)
    public TextView appYhdText;
    @ViewInject(R.id.js_appdetail_top_appratingbar)
    public SimpleRatingBar topRatingBar;
    @ViewInject(R.id.js_appdetail_top_progressbar)
    public ProgressBar topProgressBar;
    @ViewInject(R.id.js_appdetail_top_appsub)
    public TextView subButton;
    @ViewInject(R.id.js_appdetail_top_appshare)
    public TextView shareText;
    @ViewInject(R.id.js_appdetail_top_appcomment)
    public TextView commentText;
    @ViewInject(R.id.js_appdetail_into)
    public SuperButton intoButton;
    @ViewInject(R.id.js_appdetail_into_rl)
    private RelativeLayout intoLayout;
    @ViewInject(R.id.js_appdetail_baseinfo_appabstractll)
    public LinearLayout abstractLayout;
    @ViewInject(R.id.js_appdetail_baseinfo_appupdatedetailll)
    public LinearLayout updateDetailLayout;
    @ViewInject(R.id.js_appdetail_baseinfo_msgrecy)
    private RecyclerView baseInfoMsgRecycler;
    @ViewInject(R.id.js_appdetail_baseinfo_source)
    private TextView baseInfoSource;
    @ViewInject(R.id.js_appdetail_baseinfo_classify)
    private TextView baseInfoClassify;
    @ViewInject(R.id.js_appdetail_baseinfo_area)
    private TextView baseInfoArea;
    @ViewInject(R.id.js_appdetail_baseinfo_version)
    private TextView baseInfoVersion;
    @ViewInject(R.id.js_appdetail_baseinfo_site)
    private TextView baseInfoSite;
    @ViewInject(R.id.js_appdetail_comment_appscore)
    public TextView commentScoreText;
    @ViewInject(R.id.js_appdetail_comment_appratingbar)
    public SimpleRatingBar commentRatingBar;
    @ViewInject(R.id.comment_nodata)
    public LinearLayout commentNoDataLayout;
    @ViewInject(R.id.js_appdetail_comment_score)
    public TextView commentScore;
    @ViewInject(R.id.js_appdetail_comment_num)
    public TextView commentNumText;
    @ViewInject(R.id.js_appdetail_comment_rate)
    public TextView commentRateText;
    @ViewInject(R.id.js_appdetail_comment_phone)
    private ImageView commentPhoneImage;
    @ViewInject(R.id.progressBar_five)
    public ProgressBar progressFive;
    @ViewInject(R.id.progressBar_four)
    public ProgressBar progressFour;
    @ViewInject(R.id.progressBar_three)
    public ProgressBar progressThree;
    @ViewInject(R.id.progressBar_two)
    public ProgressBar progressBarTwo;
    @ViewInject(R.id.progressBar_one)
    public ProgressBar progressBarOne;
    @ViewInject(R.id.js_appdetail_comment_appall)
    private SuperTextView commentAppAllButton;
    @ViewInject(R.id.js_appdetail_comment_apprecy)
    private RecyclerView commentAppRecycler;
    @ViewInject(R.id.js_appdetail_comment_more)
    private TextView commentMoreText;
    @ViewInject(R.id.js_comment_hp)
    public RadioButton commentHpButton;
    @ViewInject(R.id.js_comment_zp)
    public RadioButton commentZpButton;
    @ViewInject(R.id.js_comment_cp)
    public RadioButton commentCpButton;
    @ViewInject(R.id.js_comment_rg)
    public RadioGroup commentRadioGroup;
    @ViewInject(R.id.tv_text)
    private TextView satisfactionText;
    @ViewInject(R.id.iv_appdetail_top_img)
    private ImageView appIconImage;
    private String resDirPath;
    private String[] picUrls;
    /**
     * The app being shown. It is an empty instance from initParams until an APP_DETAIL reply with
     * a non-empty list replaces it, so clicks made before that read the empty object. Subscription
     * replies flip its issubscribe flag in place.
     */
    private ColumnEntity appEntity;
    private CommentAppListAdapter commentAdapter;
    private CommentModel commentModel;
    private ServiceCacheModel appModel;
    private UserInfo userEntity;
    private UserModel userModel;
    private InfoMsgAdapter msgAdapter;
    /**
     * Backing list handed to msgAdapter in initView; refreshInfoList refills it from newInfoList
     * and caps it at two items.
     */
    protected List<ListEntity> infoList = new ArrayList<ListEntity>();
    /**
     * Latest news list received in handleMessage, from either the INFO_LIST bundle or the message
     * with code 456.
     */
    protected List<ListEntity> newInfoList = new ArrayList<ListEntity>();
    /**
     * Comment rows currently shown, at most five. Positions from the adapter's child clicks index
     * into this list, and praise replies find their row in it with indexOf.
     */
    private List<CommentAppListEntity> appComments = new ArrayList<>();
    /**
     * Only the adapter's starting list; the first COMMENT_LIST reply swaps in appComments through
     * setNewData.
     */
    private List<CommentAppListEntity> commentAppList = new ArrayList<>();
    private List<ColumnEntity> appEntities = new ArrayList<>();
    private AlertDialog dialog;
    private String appId = "";
    private String appResourceId;
    private String fromType = "";
    /**
     * Empty when nobody is logged in; subscribeApp treats an empty value as "not logged in" and
     * opens the login screen instead of sending a request.
     */
    private String userId = "";
    private String userName = "";
    public String hotResId = "";
    /**
     * Set by onTextChanged when newly typed text holds an emoji. While it is true,
     * beforeTextChanged keeps lastText unchanged, so the restore in afterTextChanged puts back the
     * text from before the emoji.
     */
    private boolean isEmoji = false;
    /**
     * Rows that a praise or cancel request was sent for, keyed by comment id. Replies carry
     * "commentid" in their bundle and use it to look the entity up here.
     */
    private Map<String, CommentAppListEntity> tappedComments = new HashMap<>();
    /**
     * Filter sent with each comment list request: "0" all, "1" good, "2" middle, "3" bad.
     * CommentFilterListener sets it from the radio group, and the "more" link passes it on.
     */
    private String commentType = "0";
    private String lastText;
    /**
     * Subscription of the most recent CALL_PHONE permission request; onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Replaced by the "citylist" extra in initParams and passed on to ItemClick when the app is
     * opened.
     */
    private ArrayList<CityurlEntity> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Registration is undone in onDestroy; without that pair, the bus would keep a reference
        // to this activity after it is finished.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the login or auth screens that this activity opens brings a fresh userId
        // and userName before the next request.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable stays null until the user confirms a call, so the check avoids a
        // NullPointerException when no call was made.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initParams() {
        super.initParams();
        new PrefsUtil();
        hotResId = (String) PrefsUtil.get("hotresid", "");
        Intent intent = getIntent();
        appEntity = new ColumnEntity();
        appId = intent.getStringExtra("appid");
        fromType = intent.getStringExtra("from");
        // getParcelableArrayListExtra returns null when the extra is absent, which replaces the
        // empty list from the field initializer.
        cityList = intent.getParcelableArrayListExtra("citylist");
        satisfactionText.setText("满分5分");
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        String action = loginEvent.getType();
        // Only a LoginEvent of type "getcomment" is handled here; it reloads the comment list
        // using the current filter.
        if ("getcomment".equals(action)) {
            loadComments();
        }
    }

    @Override
    public void initView() {
        super.initView();

        loadProgress.setVisibility(View.VISIBLE);
        topBackLayout.setOnClickListener(this);
        intoButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        shareText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        commentMoreText.setOnClickListener(this);
        appYhdText.setOnClickListener(this);
        commentPhoneImage.setOnClickListener(this);
        // The "all comments" row opens the comment-writing screen, the same as the comment button
        // in onClick.
        commentAppAllButton.setOnSuperTextViewClickListener(v -> commentClick());

        // Both recyclers are vertical lists over the lists declared above; handleMessage later
        // gives the adapters new data.
        commentAdapter = new CommentAppListAdapter(R.layout.js_appdetail_comment_item, commentAppList);
        commentAppRecycler.setLayoutManager(new LinearLayoutManager(JSAppDetailActivity.this));
        commentAppRecycler.setAdapter(commentAdapter);

        msgAdapter = new InfoMsgAdapter(R.layout.js_appdetail_baseinfo_msg_item, infoList);
        baseInfoMsgRecycler.setLayoutManager(new LinearLayoutManager(JSAppDetailActivity.this));
        baseInfoMsgRecycler.setAdapter(msgAdapter);

        // A tap on a news row goes through openInfoDetail, which checks the position against
        // infoList before reading it.
        msgAdapter.setOnItemClickListener((adapter, view, position) -> {
            openInfoDetail(position);
        });
        commentRadioGroup.setOnCheckedChangeListener(new CommentFilterListener());
        // Child views of a comment row work as follows: the praise icons toggle praise on the
        // comment or on one of its two shown replies, the reply links open the reply dialog, and
        // the "more" link opens the full thread.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps are ignored while no comments are loaded.
            if (appComments.size() != 0) {
                // The tapped row is saved under its comment id before the request is sent. The
                // PRAISE and CANCEL replies carry that id, so each reply updates the row it was
                // sent for, even after another tap or a reload of the list.
                String commentId = appComments.get(position).getCommentid();
                tappedComments.put(commentId, appComments.get(position));
                String commentUser = appComments.get(position).getUserName();
                // The praise state is "0" for not praised and "1" for praised; any other value
                // sends no request.
                if (view.getId() == R.id.js_appdetail_comment_item_pariseimg) {
                    if ("0".equals(appComments.get(position).getCommentPraised())) {
                        commentModel.praiseComment(userId, commentId);
                    } else if ("1".equals(appComments.get(position).getCommentPraised())) {
                        commentModel.cancelPraiseComment(userId, commentId);
                    }
                } else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg1) {
                    if ("0".equals(appComments.get(position).getReplyPraised())) {
                        // Reply type 2 marks the first shown reply and type 1 the second. The
                        // PRAISE_REPLY and CANCEL_PRAISE_REPLY branches in handleMessage use the
                        // same mapping when they update the row.
                        commentModel.praiseReply(userId, commentId, 2);
                    } else if ("1".equals(appComments.get(position).getReplyPraised())) {
                        commentModel.cancelPraiseReply(userId, commentId, 2);
                    }
                } else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg2) {
                    if ("0".equals(appComments.get(position).getSecondReplyPraised())) {
                        commentModel.praiseReply(userId, commentId, 1);
                    } else if ("1".equals(appComments.get(position).getSecondReplyPraised())) {
                        commentModel.cancelPraiseReply(userId, commentId, 1);
                    }
                } else if (view.getId() == R.id.js_appdetail_comment_item_reply) {
                    // A reply to the comment itself is addressed to its author; the two branches
                    // below address the author of the first or second reply instead. orgName is
                    // passed as "" in all three calls.
                    showCommentDialog(commentId, userName, "", userId, commentUser);
                } else if (view.getId() == R.id.js_appdetail_comment_item_reply1) {
                    String commentUser1 = appComments.get(position).getReplyUserName();
                    showCommentDialog(commentId, userName, "", userId, commentUser1);
                } else if (view.getId() == R.id.js_appdetail_comment_item_reply2) {
                    String commentUser1 = appComments.get(position).getSecondReplyUserName();
                    showCommentDialog(commentId, userName, "", userId, commentUser1);
                } else if (view.getId() == R.id.js_appdetail_comment_item_replymore) {
                    Intent intent = new Intent();
                    // The full thread screen gets the whole row entity under
                    // "commentAppListEntity".
                    intent.putExtra("commentAppListEntity", appComments.get(position));
                    intent.setClass(this, CommentAppListMoreActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps each checked radio id to a commentType code and reloads the list; an id not listed
     * leaves both the filter and the list unchanged.
     */
    class CommentFilterListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.js_comment_all:
                    commentType = "0";
                    loadComments();
                    break;
                case R.id.js_comment_hp:
                    commentType = "1";
                    loadComments();
                    break;
                case R.id.js_comment_zp:
                    commentType = "2";
                    loadComments();
                    break;
                case R.id.js_comment_cp:
                    commentType = "3";
                    loadComments();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // All three models are given this activity's handler, and their results are read in
        // handleMessage below.
        appModel = new ServiceCacheModel(JSAppDetailActivity.this, handler);
        commentModel = new CommentModel(JSAppDetailActivity.this, handler);
        userModel = new UserModel(this, handler);
        // The user is read before loadAppInfo, so the detail request carries the current userId,
        // or "" when nobody is logged in.
        loadUserInfo();
        loadAppInfo();
    }

    /**
     * Each reply kind is picked by msg.what. The page spinner is hidden for any message, failures
     * included.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        loadProgress.setVisibility(View.GONE);
        if (msg.what == CommentModel.COMMENT_LIST) {
            Bundle countBundle = msg.getData();
            // The bundle holds the good, middle and bad review counts, which go into the radio
            // labels; for example, counts1 "12" gives "好评(12)".
            String counts1 = countBundle.getString("counts1");
            String counts2 = countBundle.getString("counts2");
            String counts3 = countBundle.getString("counts3");
            commentHpButton.setText("好评(" + counts1 + ")");
            commentZpButton.setText("中评(" + counts2 + ")");
            commentCpButton.setText("差评(" + counts3 + ")");

            // A reply with 8 comments shows the first 5 and makes the "more" link visible. An
            // empty or null reply shows the no-data layout and hides both the list and the link.
            appComments = (List<CommentAppListEntity>) msg.obj;
            if (appComments != null && appComments.size() > 0) {
                if (appComments.size() > 5) {
                    // subList is a view over the reply list, so appComments, the adapter and the
                    // later indexOf lookups all share the trimmed view.
                    appComments = appComments.subList(0, 5);
                }
                commentAdapter.setNewData(appComments);
                commentMoreText.setVisibility(View.VISIBLE);
                commentNoDataLayout.setVisibility(View.GONE);
                commentAppRecycler.setVisibility(View.VISIBLE);
            } else {
                commentNoDataLayout.setVisibility(View.VISIBLE);
                commentAppRecycler.setVisibility(View.GONE);
                commentMoreText.setVisibility(View.GONE);
            }
        } else if (msg.what == CommentModel.COMMENT_STATS) {
            CommentStats commentStats = (CommentStats) msg.obj;
            showCommentStats(commentStats);
        } else if (msg.what == ServiceCacheModel.APP_DETAIL) {
            // Only the first entity is shown. An empty or null list leaves the page unchanged
            // apart from the hidden spinner.
            appEntities = (List<ColumnEntity>) msg.obj;
            if (appEntities != null && appEntities.size() > 0) {
                appEntity = appEntities.get(0);
                showAppDetail(appEntity);
            }
        } else if (msg.what == ServiceCacheModel.SUBSCRIBE_RESULT) {
            // arg1 0 means a subscribe and 1 an unsubscribe, matching the flags subscribeApp
            // sends. The local flag is flipped without rereading the app detail.
            int flag = msg.arg1;
            if (flag == 0) {//订阅
                appEntity.setIssubscribe("1");
            } else if (flag == 1) {//取消订阅

                appEntity.setIssubscribe("0");
            }
            // Other screens on the bus learn of the subscription change through the "isAppSub"
            // event before this page restyles its button.
            EventBus.getDefault().post(new LoginEvent("isAppSub"));
            updateSubscribeButton(appEntity);
        } else if (msg.what == ServiceCacheModel.REQUEST_FAIL) {
            ToastUtils.showToast((String) msg.obj);
        } else if (msg.what == ResourceEntityLoader.INFO_LIST) {
            // INFO_LIST carries its list in the bundle under "infolist", while code 456 carries it
            // in obj; both end in refreshInfoList.
            newInfoList = (ArrayList<ListEntity>) msg.getData().getSerializable("infolist");
            refreshInfoList();
        } else if (msg.what == 456) {
            newInfoList = (List<ListEntity>) msg.obj;
            refreshInfoList();
        } else if (msg.what == CommentModel.PRAISE_COMMENT) {//评论点赞成功
            String comment = (String) msg.obj;
            // A praise reply reports success as "0". The count string is parsed and raised by one,
            // e.g. "3" becomes "4", and only that row is redrawn through notifyItemChanged with
            // the entity as payload.
            if ("0".equals(comment)) {
                CommentAppListEntity appCommentEntity = tappedComments.get(msg.getData().getString("commentid"));
                appCommentEntity.setCommentPraised("1");
                appCommentEntity.setCommentPraiseCount((Integer.parseInt(appCommentEntity.getCommentPraiseCount()) + 1) + "");
                commentAdapter.notifyItemChanged(appComments.indexOf(appCommentEntity), appCommentEntity);
            }

        } else if (msg.what == CommentModel.PRAISE_REPLY) {//评论回复点赞成功
            String reply = (String) msg.obj;
            int replyType = msg.arg1;
            if ("0".equals(reply)) {
                CommentAppListEntity appCommentEntity = tappedComments.get(msg.getData().getString("commentid"));
                // replyType 1 updates the second reply's fields and 2 the first reply's, the same
                // mapping the click handler used when it sent the request.
                if (replyType == 1) {
                    appCommentEntity.setSecondReplyPraised("1");
                    appCommentEntity.setSecondReplyPraiseCount((Integer.parseInt(appCommentEntity.getSecondReplyPraiseCount()) + 1) + "");
                } else if (replyType == 2) {
                    appCommentEntity.setReplyPraised("1");
                    appCommentEntity.setReplyPraiseCount((Integer.parseInt(appCommentEntity.getReplyPraiseCount()) + 1) + "");
                }
                commentAdapter.notifyItemChanged(appComments.indexOf(appCommentEntity), appCommentEntity);
            }
        } else if (msg.what == CommentModel.CANCEL_PRAISE_COMMENT) {//评论取消点赞成功
            String uncomment = (String) msg.obj;
            // Cancel replies report success as "1", unlike praise replies. The count is lowered
            // only when above zero, so "5" becomes "4" and "0" stays "0".
            if ("1".equals(uncomment)) {
                CommentAppListEntity appCommentEntity = tappedComments.get(msg.getData().getString("commentid"));
                appCommentEntity.setCommentPraised("0");
                if (Integer.parseInt(appCommentEntity.getCommentPraiseCount()) > 0) {
                    appCommentEntity.setCommentPraiseCount((Integer.parseInt(appCommentEntity.getCommentPraiseCount()) - 1) + "");
                }
                commentAdapter.notifyItemChanged(appComments.indexOf(appCommentEntity), appCommentEntity);
            }
        } else if (msg.what == CommentModel.CANCEL_PRAISE_REPLY) {//回复取消点赞成功
            String unreply = (String) msg.obj;
            int unReplyType = msg.arg1;
            if ("1".equals(unreply)) {
                CommentAppListEntity appCommentEntity = tappedComments.get(msg.getData().getString("commentid"));
                // unReplyType uses the same mapping as the praise branch: 1 for the second reply,
                // 2 for the first.
                if (unReplyType == 1) {
                    appCommentEntity.setSecondReplyPraised("0");
                    if (Integer.parseInt(appCommentEntity.getSecondReplyPraiseCount()) > 0) {
                        appCommentEntity.setSecondReplyPraiseCount((Integer.parseInt(appCommentEntity.getSecondReplyPraiseCount()) - 1) + "");
                    }
                } else if (unReplyType == 2) {
                    appCommentEntity.setReplyPraised("0");
                    if (Integer.parseInt(appCommentEntity.getReplyPraiseCount()) > 0) {
                        appCommentEntity.setReplyPraiseCount((Integer.parseInt(appCommentEntity.getReplyPraiseCount()) - 1) + "");
                    }
                }
                commentAdapter.notifyItemChanged(appComments.indexOf(appCommentEntity), appCommentEntity);
            }
        } else if (msg.what == CommentModel.SUBMIT_COMMENT) {//评论提交成功
            String commentResult = (String) msg.obj;
            // Only a result of "true" reloads the list, so the new reply shows up under the
            // current filter.
            if ("true".equals(commentResult)) {
                loadComments();
            }
        }
    }

    private void loadAppInfo() {
        // appId and fromType come from the intent extras; userId may be "" when nobody is logged
        // in.
        appModel.requestAppDetail(appId, userId, fromType);
    }

    /**
     * 应用内统计评论数量
     */
    private void showCommentStats(CommentStats entity) {
        // An empty score shows "4.0" in both the top and comment sections. An empty good rate
        // shows "100%好评率"; any other value is followed by "好评率". Each progress bar takes the
        // percentage for its star count.
        appScoreText.setText("".equals(entity.getScore()) ? "4.0" : entity.getScore());
        commentScore.setText("".equals(entity.getScore()) ? "4.0" : entity.getScore());
        commentNumText.setText(entity.getCount() + "人参与了评分");
        commentRateText.setText("".equals(entity.getGoodRate()) ? "100%好评率" : entity.getGoodRate() + "好评率");
        progressFive.setProgress(entity.getFiveStarPercent());
        progressFour.setProgress(entity.getFourStarPercent());
        progressThree.setProgress(entity.getThreeStarPercent());
        progressBarTwo.setProgress(entity.getTwoStarPercent());
        progressBarOne.setProgress(entity.getOneStarPercent());
    }

    /**
     * 加载评论数据
     */
    public void loadComments() {
        // Reads the resource id from appEntity and the current commentType, so after a filter
        // change the list is requested again for the same app.
        commentModel.requestCommentList(appEntity.getResourceId(), userId, "0", 0, 5, commentType, "2");
    }

    private void showAppDetail(ColumnEntity appDetailEntity) {
        // The stats and comments are requested before the views are filled, and the news list is
        // requested last, once appResourceId is set.
        commentModel.requestCommentStats(appDetailEntity.getResourceId());
        loadComments();
        titleText.setText(appDetailEntity.getResourceName());
        appTopImage.showIcon(appDetailEntity.getCateimgUrl(), false);
        // A placeholder and error image both use the default app icon, and Glide caches every
        // version of the image on disk.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_app_icon)
                .error(R.drawable.default_app_icon).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getApplicationContext()).load(appDetailEntity.getCateimgUrl()).apply(options).into(appIconImage);
        appTitleText.setText(appDetailEntity.getResourceName());
        appSourceText.setText(appDetailEntity.getServicedepartment());
        if (!TextUtils.isEmpty(appDetailEntity.getStarlevel())) {
            // starlevel is parsed as an integer, so "4" gives four stars, while a value such as
            // "4.5" throws NumberFormatException. An empty value leaves both rating bars as they
            // were.
            topRatingBar.setRating(Integer.parseInt(appDetailEntity.getStarlevel()));
            commentRatingBar.setRating(Integer.parseInt(appDetailEntity.getStarlevel()));
        }
        String userCount = appDetailEntity.getUsernum();
        // An empty usernum or "0" hides the label; "230" shows "230人在用".
        if (!TextUtils.isEmpty(userCount) && !"0".equals(userCount)) {
            userCountText.setVisibility(View.VISIBLE);
            userCountText.setText(userCount + "人在用");
        } else {
            userCountText.setVisibility(View.GONE);
        }
        baseInfoSource.setText(appDetailEntity.getServicedepartment());
        baseInfoClassify.setText(appDetailEntity.getServicetype());
        baseInfoArea.setText(appDetailEntity.getApplicableregion());
        if (!TextUtils.isEmpty(appDetailEntity.getVersion())) {
            // "2.1" shows "V2.1"; an empty version leaves the field's previous text.
            baseInfoVersion.setText("V" + appDetailEntity.getVersion());
        }
        baseInfoSite.setText(appDetailEntity.getSite());
        if (!TextUtils.isEmpty(appDetailEntity.getServiceintroduction())) {
            abstractLayout.setVisibility(View.VISIBLE);
            abstractText.setText(appDetailEntity.getServiceintroduction());
        } else {
            abstractLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(appDetailEntity.getUpdatedescription())) {
            updateDetailLayout.setVisibility(View.VISIBLE);
            updateDetailText.setText(appDetailEntity.getUpdatedescription());
        } else {
            updateDetailLayout.setVisibility(View.GONE);
        }
        intoLayout.setVisibility(View.VISIBLE);
        commentScoreText.setText("综合评分 " + appDetailEntity.getLevel());
        updateSubscribeButton(appDetailEntity);
        updateIntoButton(appDetailEntity);
        appResourceId = appDetailEntity.getResourceId();
        new PrefsUtil();
        // webid is read from preferences with "1" as the default and sent along with the resource
        // id and userId.
        String webId = (String) PrefsUtil.get("webid", "1");
        appModel.requestInfoList(appResourceId, userId, webId);
    }

    /**
     * 资讯列表刷新
     */
    private void refreshInfoList() {
        // A reply with 3 items shows the first 2. An empty reply empties infoList but skips
        // setNewData.
        infoList.clear();
        infoList.addAll(newInfoList);
        if (infoList != null && infoList.size() > 0) {
            if (infoList.size() > 2) {
                infoList = infoList.subList(0, 2);
            }
            msgAdapter.setNewData(infoList);
        }
    }

    /**
     * 订阅按钮状态刷新
     */
    private void updateSubscribeButton(ColumnEntity appDetailEntity) {
        // "1" gives the subscribed label and style; any other value, null included, gives the "订阅"
        // label.
        if ("1".equals(appDetailEntity.getIssubscribe())) {
            subButton.setText("已订");
            subButton.setTextColor(this.getResources().getColor(R.color.js_main_color));
            subButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.js_app_shared));
        } else {
            subButton.setText("订阅");
            subButton.setTextColor(this.getResources().getColor(R.color.white));
            subButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.js_app_share));
        }
    }

    /**
     * 应用接入按钮状态刷新
     */
    private void updateIntoButton(ColumnEntity appDetailEntity) {
        // isopen "0" turns off the button's selector shape; any other value turns it on. The
        // into-button click in onClick uses the same "0" test.
        if ("0".equals(appDetailEntity.getIsopen())) {
            intoButton.setShapeUseSelector(false).setUseShape();
        } else {
            intoButton.setShapeUseSelector(true).setUseShape();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
            case R.id.js_appdetail_top_appsub:
                subscribeApp();
                break;
            case R.id.js_appdetail_top_appshare:
                shareClick();
                break;
            case R.id.js_appdetail_top_appcomment:
                commentClick();
                break;
            case R.id.js_appdetail_comment_more:
                // more
                Intent moreIntent = new Intent();
                // The list reads an AppDetailEntity, of which it needs only the app's ename.
                AppDetailEntity commentApp = new AppDetailEntity();
                commentApp.setEname(appEntity.getEname());
                moreIntent.putExtra("ColumnEntity", commentApp);
                // selectType carries the current filter, so the full list can open on the same
                // tab.
                moreIntent.putExtra("selectType", commentType);
                moreIntent.setClass(JSAppDetailActivity.this, CommentAppListNewActivity.class);
                startActivity(moreIntent);
                break;
            case R.id.js_appdetail_into:
                //jump
                if ("0".equals(appEntity.getIsopen())) {
                    if (!TextUtils.isEmpty(appEntity.getTips())) {
                        ToastUtils.showToast(appEntity.getTips());
                    }
                } else {
                    // An open app is opened through ItemClick, with the city list and the
                    // UserService found at the ARouter path "/user/UserModel".
                    new ItemClick(this, cityList, (UserService) ARouter.getInstance().build("/user/UserModel").navigation()).setItemClickSearchDetail(appEntity);
                }
                break;
            case R.id.js_appdetail_top_appyhd:
            // Both the top link and the phone icon lead to the same call dialog.
            case R.id.js_appdetail_comment_phone:
                callPhone();
                break;
            default:
                break;
        }
    }

    private void loadUserInfo() {
        // userModel is null until initData runs, so an early onResume leaves userId and userName
        // unchanged. When nobody is logged in, both are cleared, so a logout in another screen
        // applies here too.
        if (userModel != null) {
            userEntity = userModel.getUserInfo();
            if (userEntity != null) {
                userId = userEntity.getUserId();
                userName = userEntity.getUserName();
            } else {
                userId = "";
                userName = "";
            }
        }
    }

    /**
     * 应用订阅
     */
    private void subscribeApp() {
        // With no user, the login screen opens and no request is sent. Otherwise the button is
        // hidden and the small progress bar shown, and both views are handed to
        // changeSubscription.
        if (!TextUtils.isEmpty(userId)) {
            subButton.setVisibility(View.INVISIBLE);
            topProgressBar.setVisibility(View.VISIBLE);
            if ("1".equals(appEntity.getIssubscribe())) {
                // A subscribed app sends flag 1 to unsubscribe; any other state sends 0 to
                // subscribe.
                appModel.changeSubscription(appEntity, appEntity.getResourceId(), userId, 1, 0, subButton, topProgressBar);
            } else {
                appModel.changeSubscription(appEntity, appEntity.getResourceId(), userId, 0, 0, subButton, topProgressBar);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, JSRevisionLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转评论
     */
    private void commentClick() {
        Intent commentIntent = new Intent();
        // The write screen gets the whole appEntity, which is still the empty instance if the
        // detail has not arrived.
        commentIntent.putExtra("ColumnEntity", appEntity);
        commentIntent.setClass(JSAppDetailActivity.this, CommentWriteActivity.class);
        startActivity(commentIntent);
    }

    public void openInfoDetail(int position) {
        // The bounds check guards against a position that is past the end of the two-item list
        // after a refresh.
        if (infoList != null && infoList.size() > position) {
            if (!"101".equals(infoList.get(position).getInfoType())) {// 类型为 101 的资讯不跳转
                Intent intent = InfoLauncher.createIntent(JSAppDetailActivity.this, infoList.get(position), "", "", infoList.get(position).getListType());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private String shareImageDir;

    private void shareClick() {
        prepareShareImage();
        prepareDefaultShareImage();
        // The share link is AppConstants' shareAppUrl with appId appended to its end.
        String appShareUrl = new AppConstants().shareAppUrl + appId;

        String title = "下载示例便民平台，\"惠\"享在身边";
        // The share title wraps the app name in quotes, followed by "邀您来体验".
        String shareTitle = "“" + appEntity.getResourceName() + "”邀您来体验";
        if (appShareUrl == null || "".equals(appShareUrl)) {
            appShareUrl = "";
        }
        if (title == null || "".equals(title)) {
            if (shareTitle != null && !"".equals(shareTitle)) {
                title = "";
            } else {
                title = "";
            }
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);// 标题
        oks.setTitleUrl(appShareUrl);
        oks.setText(title);
        oks.setImagePath(shareImageDir + "default.png");
        oks.setUrl(appShareUrl);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(JSAppDetailActivity.this);
    }

    private void prepareShareImage() {
        if (!TextUtils.isEmpty(appEntity.getCateimgUrl())) {
            // cateimgUrl may list several URLs separated by commas; only the first is used.
            picUrls = appEntity.getCateimgUrl().split(",");
            List<Bitmap> bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrls[0], ImageLoader.getInstance().getMemoryCache());
            // For example, columnid "7" and id "42" give FILE_PATH + "res7/info42/".
            resDirPath = AppConfig.FILE_PATH + "res" + appEntity.getColumnid() + "/info" + appEntity.getId() + "/";
            if (bitmapList.size() > 0) {
                // A bitmap already in the image loader's memory cache is saved on this thread.
                // Otherwise a new thread downloads it, and shareClick goes on without waiting.
                BitmapSaver.saveBitmap(bitmapList.get(0), resDirPath, FileNameUtils.getFileName(picUrls[0]));
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        BitmapSaver.downloadBitmap(picUrls[0], resDirPath, FileNameUtils.getFileName(picUrls[0]));
                    }
                }.start();
            }

        }
    }

    private void prepareDefaultShareImage() {
        try {
            // The icon is written only when the default/ directory does not yet exist. Any
            // exception is ignored, so the share sheet still opens.
            shareImageDir = AppConfig.FILE_PATH + "default/";
            File file = new File(shareImageDir);
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                BitmapSaver.saveBitmap(bitmap, shareImageDir, "default");
            }
        } catch (Exception e) {
        }
    }

    // 直接打电话
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The same fixed number appears in the confirm text and in the tel: URI.
        final String phone = "12345";
        AlertDialog.Builder dialog = new AlertDialog.Builder(JSAppDetailActivity.this);
        dialog.setMessage("是否确认呼叫" + phone + "？");
        dialog.setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.setPositiveButton("呼叫", (dialogInterface, which) -> {
            // The permission is asked for only after the user confirms. Each confirm replaces the
            // disposable, and onDestroy disposes only the latest one.
            disposable = new RxPermissions(this)
                    .request(new String[]{Manifest.permission.CALL_PHONE})
                    .subscribe(granted -> {
                        if (granted) {
                            // ACTION_CALL dials at once instead of opening the dialer, so it runs
                            // only inside the granted branch.
                            Intent phoneIntent = new Intent(
                                    Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            startActivity(phoneIntent);
                        } else {
                            ToastUtils.showToast(R.string.refusing_authorization);
                        }
                    });
            dialogInterface.dismiss();
        });
        dialog.create().show();
    }

    // 弹出评论弹框
    private void showCommentDialog(String commentId, String userName, String orgName, String userId, String commentUserName) {
        // The dialog field holds the latest dialog. The submit and cancel listeners read the field
        // when clicked, so they dismiss whichever dialog was opened last.
        dialog = new AlertDialog.Builder(JSAppDetailActivity.this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        dialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace an earlier one.
        window.setContentView(R.layout.comment_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // AlertDialog windows block the soft keyboard by default; clearing this flag lets the
        // EditText open it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InputMethodManager imm = (InputMethodManager) getSystemService(JSAppDetailActivity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The bottom sheet is stretched to the full display width.
        attributes.width = defaultDisplay.getWidth();
        window.setAttributes(attributes);
        ImageView cancle = window.findViewById(R.id.cancle);
        ImageView submit = window.findViewById(R.id.submit);
        final EditText commentEdit = window.findViewById(R.id.comment_edit);
        final TextView changeTextNum = window.findViewById(R.id.change_text_num);
        submit.setOnClickListener(view -> {
            // A fast second tap sends nothing, but the dialog is still dismissed at the end of the
            // listener.
            if (!ClickUtils.isFastDoubleClick()) {
                String orgContent = commentEdit.getText().toString();
                if (!"".equals(orgContent)) {
                    // Text made only of spaces, e.g. "   ", trims to "" and shows the second
                    // toast.
                    String content = orgContent.trim();
                    if (!"".equals(content)) {
                        // loadUserInfo refreshes the fields, but userName and userId used below
                        // are the parameters captured when the dialog opened.
                        loadUserInfo();
                        if (userEntity != null) {
                            // Auth level "0" opens the auth screen instead of sending the reply.
                            if (userEntity.getAuthLevel().equals("0")) {
                                Intent intent = new Intent();
                                intent.setClass(JSAppDetailActivity.this, JSFouthAuthActivity.class);
                                JSAppDetailActivity.this.startActivity(intent);
                            } else {
                                if (!TextUtils.isEmpty(userName)) {
                                    commentModel.submitReply(commentId, userName, orgName, userId, commentUserName, content);
                                } else {
                                    ToastUtils.showToast("用户信息异常，请重新登录！");
                                    // return skips the dismiss below, so the dialog stays open
                                    // with the typed text.
                                    return;
                                }
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(JSAppDetailActivity.this, JSRevisionLoginActivity.class);
                            JSAppDetailActivity.this.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToast(getString(R.string.comment_toast_two));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.comment_toast_one));
                }
            }
            dialog.dismiss();
        });
        cancle.setOnClickListener(view -> dialog.dismiss());
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // While isEmoji is true, lastText is left alone, so the nested change caused by
                // the restore in afterTextChanged keeps the pre-emoji text.
                if (!isEmoji) {
                    lastText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // before == 0 means pure insertion. The check covers the text from the insertion
                // point to the end, and any deletion or replacement clears the flag.
                if (before == 0) { // 添加时判断
                    CharSequence inputStr = charSequence.subSequence(start, charSequence.length());
                    isEmoji = StringUtils.containsEmoji(inputStr.toString());
                } else {
                    isEmoji = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isEmoji) {
                    // setText fires this watcher again as a replacement (before > 0), which resets
                    // isEmoji to false.
                    commentEdit.setText(lastText);
                    commentEdit.setSelection(lastText.length());
                    commentEdit.invalidate();//更新编辑框
                    ToastUtils.showToast("不支持表情输入");
                } else {
                    int contLen = editable.length();
                    // For example, 100 characters shows "还可以输入40字". The label is updated only
                    // while the length is at most 140.
                    if (contLen <= 140) {
                        changeTextNum.setText("还可以输入" + (140 - contLen) + "字");
                        changeTextNum.setTextColor(Color.BLACK);
                    }
                }
            }
        });
    }
}
