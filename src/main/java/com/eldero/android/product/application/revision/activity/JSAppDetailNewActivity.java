/*
 * Shows the detail page of one app entry: its header, rating summary, base info, up to two related
 * info items and up to five comments, with actions to open, subscribe, share, write or reply to
 * comments, praise, and place a call. Loading starts in initData, which builds three models around
 * the activity's handler and asks for the app detail. Every asynchronous answer comes back through
 * handleMessage, which dispatches on msg.what and either updates views or starts follow-up
 * requests. The detail answer replaces columnEntity, and showAppDetail then requests the user
 * count, score summary, comments and resource status for that entity's id. Praise and reply
 * actions share currentPosition and commentList with the handler, so a praise result is applied to
 * the row whose child was last tapped.
 */
package com.eldero.android.product.application.revision.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.data.model.ServiceCacheModel;
import com.eldero.android.product.application.revision.adapter.AppInfoAdapter;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.base.comment.activity.CommentAppListMoreActivity;
import com.eldero.android.product.base.comment.activity.CommentAppListNewActivity;
import com.eldero.android.product.base.comment.activity.CommentWriteActivity;
import com.eldero.android.product.base.comment.adapter.CommentAppListAdapter;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.comment.model.CommentStats;
import com.eldero.android.product.base.info.model.ListEntity;
import com.eldero.android.product.base.info.model.ResourceEntityLoader;
import com.eldero.android.product.base.user.model.CityurlEntity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.config.AppConstants;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.js_app_new_detail)
public class JSAppDetailNewActivity extends BaseActivity implements View.OnClickListener {

  @ViewInject(R.id.title)
  public TextView titleView;

  @ViewInject(R.id.js_appdetail_top_apptitle)
  public TextView topAppTitle;

  @ViewInject(R.id.js_appdetail_top_appsource)
  public TextView topAppSource;

  @ViewInject(R.id.js_appdetail_baseinfo_appabstract)
  public TextView appAbstract;

  @ViewInject(R.id.js_appdetail_baseinfo_appupdatedetail)
  public TextView updateDetail;

  @ViewInject(R.id.js_appdetail_top_appscore)
  public TextView topScore;

  @ViewInject(R.id.js_appdetail_top_appbum)
  public TextView topDownloadCount;

  @ViewInject(R.id.js_appdetail_top_appyhd)
  public TextView topUserCount;

  /**
   * Shows the app score as whole stars; it is only set when the detail carries a non-empty score.
   */
  @ViewInject(R.id.js_appdetail_top_appratingbar)
  public SimpleRatingBar topRatingBar;
  /**
   * Shown in place of subscribeText while a subscribe or unsubscribe request runs; both views are
   * handed to the model in subscribeClick.
   */
  @ViewInject(R.id.js_appdetail_top_progressbar)
  public ProgressBar topProgressBar;
  /**
   * Its text, colour and background switch between the subscribed and unsubscribed look in
   * updateSubscribeButton.
   */
  @ViewInject(R.id.js_appdetail_top_appsub)
  public TextView subscribeText;
  @ViewInject(R.id.js_appdetail_top_appshare)
  public TextView shareText;
  @ViewInject(R.id.js_appdetail_top_appcomment)
  public TextView commentText;
  @ViewInject(R.id.js_appdetail_into)
  public SuperButton intoButton;
  @ViewInject(R.id.js_appdetail_baseinfo_appabstractll)
  public LinearLayout appAbstractLayout;
  @ViewInject(R.id.js_appdetail_baseinfo_appupdatedetailll)
  public LinearLayout updateDetailLayout;
  @ViewInject(R.id.js_appdetail_comment_appscore)
  public TextView commentScore;
  @ViewInject(R.id.js_appdetail_comment_appratingbar)
  public SimpleRatingBar commentRatingBar;
  /**
   * Shown instead of the comment recycler and the more link when a comment response is null or
   * empty.
   */
  @ViewInject(R.id.comment_nodata)
  public LinearLayout commentNoData;
  @ViewInject(R.id.js_appdetail_comment_score)
  public TextView commentScoreText;
  @ViewInject(R.id.js_appdetail_comment_num)
  public TextView commentNumText;
  @ViewInject(R.id.js_appdetail_comment_rate)
  public TextView commentRateText;
  /**
   * One bar per star level, five down to one, each filled from the matching percentage in
   * CommentStats.
   */
  @ViewInject(R.id.progressBar_five)
  public ProgressBar progressBarFive;
  @ViewInject(R.id.progressBar_four)
  public ProgressBar progressBarFour;
  @ViewInject(R.id.progressBar_three)
  public ProgressBar progressBarThree;
  @ViewInject(R.id.progressBar_two)
  public ProgressBar progressBarTwo;
  @ViewInject(R.id.progressBar_one)
  public ProgressBar progressBarOne;
  /**
   * The good, middle and bad buttons get their labels rewritten with counts from each comment list
   * response.
   */
  @ViewInject(R.id.js_comment_hp)
  public RadioButton hpRadio;
  @ViewInject(R.id.js_comment_zp)
  public RadioButton zpRadio;
  @ViewInject(R.id.js_comment_cp)
  public RadioButton cpRadio;
  @ViewInject(R.id.js_comment_rg)
  public RadioGroup commentRadioGroup;
  @ViewInject(R.id.top_back_rl)
  private RelativeLayout topBackLayout;
  /**
   * Visible from initView until the first message of any kind reaches handleMessage.
   */
  @ViewInject(R.id.js_appdetail__progressbar)
  private ProgressBar loadingBar;
  @ViewInject(R.id.js_appdetail_into_rl)
  private RelativeLayout intoLayout;
  @ViewInject(R.id.js_appdetail_baseinfo_msgrecy)
  private RecyclerView baseInfoRecycler;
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
  /**
   * Together with topUserCount, opens the call confirmation dialog.
   */
  @ViewInject(R.id.js_appdetail_comment_phone)
  private ImageView commentPhoneIcon;
  @ViewInject(R.id.js_appdetail_comment_appall)
  private SuperTextView commentAllButton;
  @ViewInject(R.id.js_appdetail_comment_apprecy)
  private RecyclerView commentRecycler;
  @ViewInject(R.id.js_appdetail_comment_more)
  private TextView commentMoreText;
  /**
   * Fixed to the full-marks label in initIntent.
   */
  @ViewInject(R.id.tv_text)
  private TextView titleText;
  @ViewInject(R.id.iv_appdetail_top_img)
  private ImageView topImage;
  /**
   * Backs baseInfoAdapter and is indexed by openInfo; refreshInfoList rebuilds it from loadedInfo
   * and may replace it with a two-item view.
   */
  protected List<ListEntity> infoItems = new ArrayList<>();
  /**
   * Raw list from the latest info message; it can be null when the message carried none.
   */
  protected List<ListEntity> loadedInfo = new ArrayList<>();
  /**
   * Latest comment response, cut to at most five rows; child clicks and praise results index into
   * this list by adapter position.
   */
  private List<CommentAppListEntity> commentList = new ArrayList<>();
  /**
   * Handed to commentAdapter at construction; handleMessage never adds to it.
   */
  private List<CommentAppListEntity> topComments = new ArrayList<>();
  private List<ColumnEntity> columnList = new ArrayList<>();
  /**
   * Empty placeholder from initIntent until MSG_APP_DETAIL replaces it with the first returned
   * entry; clicks, loadComments and sharing read it, so anything run before the detail arrives
   * sees the placeholder's values.
   */
  private ColumnEntity columnEntity;
  private ServiceCacheModel serviceModel;
  private UserInfo userInfo;
  private CommentModel commentModel;
  private UserModel userModel;
  private AppInfoAdapter baseInfoAdapter;
  private CommentAppListAdapter commentAdapter;
  /**
   * appId feeds the detail request and the share URL; from is only forwarded to the detail
   * request.
   */
  private String appId = "", from = "";
  /**
   * Stay empty while no user is known; subscribeClick treats an empty userId as logged out.
   */
  private String userId = "", userCode = "";
  public String hotResId = "";
  private AlertDialog commentDialog;
  private String lastInputText;
  private boolean emojiInput = false;
  /**
   * Adapter position of the last comment child click, read back by the praise result branches.
   */
  private int currentPosition = 0;
  /**
   * Kept in fields so the background save thread in saveTopImage can read them after the method
   * returns.
   */
  private String[] imageUrls;
  private String savePath;
  /**
   * Set by saveDefaultIcon and read by shareClick for the share image path.
   */
  private String defaultIconDir;
  /**
   * Comment filter: "0" all, "1" good, "2" middle, "3" bad, as set by CommentFilterListener; sent
   * with every comment request and to the more-comments screen.
   */
  private String selectType = "0";
  private String resourceId;
  /**
   * Disposed in onDestroy so the permission subscription does not outlive the activity.
   */
  private io.reactivex.disposables.Disposable permissionDisposable;//调用拨打电话权限
  /**
   * Replaced by the intent extra in initIntent, which can leave it null if the extra is absent;
   * passed on to ItemClickDispatcher.
   */
  private ArrayList<CityurlEntity> cityList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(JSAppDetailNewActivity.this, getResources().getColor(R.color.white));
    // Registration here is paired with the unregister in onDestroy; without it onEventMainThread
    // never receives events.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-reads the current user on each resume so ids set by a login on another screen are used by
    // later requests.
    loadUserInfo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (permissionDisposable != null) {
      permissionDisposable.dispose();
    }
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void initIntent() {
    super.initIntent();
    PrefsUtil prefsUtil = new PrefsUtil();
    hotResId = (String) prefsUtil.get("hotresid", "");
    Intent intent = getIntent();
    // Placeholder so columnEntity is non-null before the detail response arrives.
    columnEntity = new ColumnEntity();
    appId = intent.getStringExtra("appid");
    from = intent.getStringExtra("from");
    cityList = intent.getParcelableArrayListExtra("citylist");
    titleText.setText("满分5分");
  }


  @Subscribe
  public void onEventMainThread(LoginEvent event) {
    String action = event.getAction();
    // Only the "getcomment" action is acted on; other LoginEvent actions, including the "isAppSub"
    // this class posts, are ignored here.
    if ("getcomment".equals(action)) {
      loadComments();
    }
  }

  @Override
  public void initView() {
    super.initView();
    // Hidden again by the first message handled in handleMessage.
    loadingBar.setVisibility(View.VISIBLE);
    topBackLayout.setOnClickListener(this);
    intoButton.setOnClickListener(this);
    subscribeText.setOnClickListener(this);
    shareText.setOnClickListener(this);
    commentText.setOnClickListener(this);
    commentMoreText.setOnClickListener(this);
    topUserCount.setOnClickListener(this);
    commentPhoneIcon.setOnClickListener(this);
    // Opens the write-comment screen, the same action as commentText.
    commentAllButton.a(v -> commentClick());
    commentAdapter =
        new CommentAppListAdapter(R.layout.js_appdetail_comment_item, topComments);
    commentRecycler.setLayoutManager(new LinearLayoutManager(this));
    commentRecycler.setAdapter(commentAdapter);
    baseInfoAdapter =
        new AppInfoAdapter(R.layout.js_appdetail_baseinfo_msg_item, infoItems);
    baseInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
    baseInfoRecycler.setAdapter(baseInfoAdapter);
    baseInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
      openInfo(position);
    });
    commentRadioGroup.setOnCheckedChangeListener(new CommentFilterListener());
    // Every branch reads the row at the adapter position from commentList, not from the adapter's
    // own list.
    commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      String praiseflag;
      // Without rows there is nothing to index, so the click is dropped.
      if (commentList.size() == 0) {
        return;
      }
      // Saved before the request so the later result message updates the same row.
      currentPosition = position;
      String commentId = commentList.get(position).getCommentId();
      String usercode = commentList.get(position).getUserCode();
      // A flag of "0" means not yet praised and sends an add, "1" sends a cancel; any other value
      // sends nothing.
      if (view.getId() == R.id.js_appdetail_comment_item_pariseimg) {
        praiseflag = commentList.get(position).getPraiseFlag();
        if ("0".equals(praiseflag)) {
          commentModel.addPraise(userId, commentId);
        } else if ("1".equals(praiseflag)) {
          commentModel.cancelPraise(userId, commentId);
        }
      } else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg1) {
        // The first reply is addressed with type 2 and the second with type 1; the handler maps
        // arg1 back the same way.
        praiseflag = commentList.get(position).getFirstReplyPraiseFlag();
        if ("0".equals(praiseflag)) {
          commentModel.addReplyPraise(userId, commentId, 2);
        } else if ("1".equals(praiseflag)) {
          commentModel.cancelReplyPraise(userId, commentId, 2);
        }
      } else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg2) {
        praiseflag = commentList.get(position).getSecondReplyPraiseFlag();
        if ("0".equals(praiseflag)) {
          commentModel.addReplyPraise(userId, commentId, 1);
        } else if ("1".equals(praiseflag)) {
          commentModel.cancelReplyPraise(userId, commentId, 1);
        }
      } else if (view.getId() == R.id.js_appdetail_comment_item_reply) {
        // The reply is sent as the current user's code and addressed to the comment author's code;
        // commentType is always empty from these callers.
        showReplyDialog(commentId, userCode, "", userId, usercode);
      } else if (view.getId() == R.id.js_appdetail_comment_item_reply1) {
        String receiveUserCode = commentList.get(position).getFirstReplyUserCode();
        showReplyDialog(commentId, userCode, "", userId, receiveUserCode);
      } else if (view.getId() == R.id.js_appdetail_comment_item_reply2) {
        String receiveUserCode = commentList.get(position).getSecondReplyUserCode();
        showReplyDialog(commentId, userCode, "", userId, receiveUserCode);
      } else if (view.getId() == R.id.js_appdetail_comment_item_replymore) {
        Intent intent = new Intent();
        intent.putExtra("commentAppListEntity", commentList.get(position));
        intent.setClass(JSAppDetailNewActivity.this, CommentAppListMoreActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public void initData() {
    super.initData();
    // All three models post their results to the same handler, so handleMessage must tell them
    // apart by msg.what alone.
    serviceModel = new ServiceCacheModel(JSAppDetailNewActivity.this, handler);
    commentModel = new CommentModel(JSAppDetailNewActivity.this, handler);
    userModel = new UserModel(JSAppDetailNewActivity.this, handler);
    // User info is read before the detail request so userId is already filled when it is sent.
    loadUserInfo();
    loadAppDetail();
  }

  /**
   * 刷新数据
   */
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Runs for every message, so any first response ends the loading indicator, whatever it
    // carries.
    loadingBar.setVisibility(View.GONE);
    if (msg.what == CommentModel.MSG_COMMENT_LIST) {
      Bundle bundle = msg.getData();
      // The three counts fill the good, middle and bad labels; e.g. counts1 "12" gives the good
      // label with (12) appended, and a missing count shows as "null".
      String counts1 = bundle.getString("counts1");
      String counts2 = bundle.getString("counts2");
      String counts3 = bundle.getString("counts3");
      hpRadio.setText("好评(" + counts1 + ")");
      zpRadio.setText("中评(" + counts2 + ")");
      cpRadio.setText("差评(" + counts3 + ")");
      // The list from the model replaces commentList; e.g. 8 rows are cut to a view of the first 5
      // before reaching the adapter.
      commentList = (List<CommentAppListEntity>) msg.obj;
      if (commentList != null && commentList.size() > 0) {
        if (commentList.size() > 5) {
          commentList = commentList.subList(0, 5);
        }
        commentAdapter.a(commentList);
        commentMoreText.setVisibility(View.VISIBLE);
        commentNoData.setVisibility(View.GONE);
        commentRecycler.setVisibility(View.VISIBLE);
      } else {
        commentNoData.setVisibility(View.VISIBLE);
        commentRecycler.setVisibility(View.GONE);
        commentMoreText.setVisibility(View.GONE);
      }
    } else if (msg.what == CommentModel.MSG_SCORE_SUMMARY) {
      CommentStats commentStats = (CommentStats) msg.obj;
      showCommentStats(commentStats);
    } else if (msg.what == ServiceCacheModel.MSG_APP_DETAIL) {
      columnList = (List<ColumnEntity>) msg.obj;
      if (columnList != null && columnList.size() > 0) {
        // Only the first entry is used; a null or empty list leaves the placeholder entity in
        // place.
        columnEntity = columnList.get(0);
        showAppDetail(columnEntity);
      }
    } else if (msg.what == ServiceCacheModel.MSG_SUBSCRIBE) {
      // arg1 0 marks the entity subscribed and 1 unsubscribed, matching the 0 and 1 action codes
      // subscribeClick sends.
      if (msg.arg1 == 0) {
        columnEntity.setSubscribed("1");
      } else if (msg.arg1 == 1) {
        columnEntity.setSubscribed("0");
      }
      // Tells other subscribers the subscription state changed, then redraws the button from the
      // updated entity.
      EventBus.getDefault().post(new LoginEvent("isAppSub"));
      updateSubscribeButton(columnEntity);
    } else if (msg.what == ServiceCacheModel.MSG_TOAST) {
      String message = (String) msg.obj;
      ToastUtils.show(message);
    } else if (msg.what == ResourceEntityLoader.MSG_INFO_LIST) {
      final Bundle bundle = msg.getData();
      // The info list comes in the bundle here and in msg.obj for the message below; both end in
      // refreshInfoList.
      loadedInfo = (ArrayList<ListEntity>) bundle.getSerializable("infolist");
      refreshInfoList();
    } else if (msg.what == 456) {//栏目信息加载完成
      loadedInfo = (List<ListEntity>) msg.obj;
      refreshInfoList();
    } else if (msg.what == CommentModel.MSG_PRAISE_ADDED) {
      // An add succeeds on code "0": the row becomes praised and its count goes up by one, e.g.
      // "7" to "8"; the count must parse as an integer.
      String code = (String) msg.obj;
      if ("0".equals(code)) {
        CommentAppListEntity e = commentList.get(currentPosition);
        e.setPraiseFlag("1");
        e.setPraiseCount("" + (Integer.parseInt(e.getPraiseCount()) + 1));
        commentAdapter.notifyItemChanged(currentPosition, e);
      }
    } else if (msg.what == CommentModel.MSG_REPLY_PRAISE_ADDED) {
      String code = (String) msg.obj;
      // arg1 1 updates the second reply and 2 the first, mirroring the types sent from the click
      // listener.
      int flag = msg.arg1;
      if ("0".equals(code)) {
        CommentAppListEntity e = commentList.get(currentPosition);
        if (flag == 1) {
          e.setSecondReplyPraiseFlag("1");
          e.setSecondReplyPraiseCount("" + (Integer.parseInt(e.getSecondReplyPraiseCount()) + 1));
        } else if (flag == 2) {
          e.setFirstReplyPraiseFlag("1");
          e.setFirstReplyPraiseCount("" + (Integer.parseInt(e.getFirstReplyPraiseCount()) + 1));
        }
        commentAdapter.notifyItemChanged(currentPosition, e);
      }
    } else if (msg.what == CommentModel.MSG_PRAISE_REMOVED) {
      // A cancel succeeds on code "1"; the count drops by one but never below zero, e.g. "0" stays
      // "0".
      String code = (String) msg.obj;
      if ("1".equals(code)) {
        CommentAppListEntity e = commentList.get(currentPosition);
        e.setPraiseFlag("0");
        if (Integer.parseInt(e.getPraiseCount()) > 0) {
          e.setPraiseCount("" + (Integer.parseInt(e.getPraiseCount()) - 1));
        }
        commentAdapter.notifyItemChanged(currentPosition, e);
      }
    } else if (msg.what == CommentModel.MSG_REPLY_PRAISE_REMOVED) {
      String code = (String) msg.obj;
      int flag = msg.arg1;
      if ("1".equals(code)) {
        CommentAppListEntity e = commentList.get(currentPosition);
        if (flag == 1) {
          e.setSecondReplyPraiseFlag("0");
          if (Integer.parseInt(e.getSecondReplyPraiseCount()) > 0) {
            e.setSecondReplyPraiseCount("" + (Integer.parseInt(e.getSecondReplyPraiseCount()) - 1));
          }
        } else if (flag == 2) {
          e.setFirstReplyPraiseFlag("0");
          if (Integer.parseInt(e.getFirstReplyPraiseCount()) > 0) {
            e.setFirstReplyPraiseCount("" + (Integer.parseInt(e.getFirstReplyPraiseCount()) - 1));
          }
        }
        commentAdapter.notifyItemChanged(currentPosition, e);
      }
    } else if (msg.what == CommentModel.MSG_REFRESH_COMMENTS) {
      String code = (String) msg.obj;
      // Only the string "true" reloads the comment list; any other answer leaves it unchanged.
      if ("true".equals(code)) {
        loadComments();
      }
    } else if (msg.what == CommentModel.MSG_SUB_STATUS) {
      String code = (String) msg.obj;
      // The code must be non-null here; "1" and "0" set the state, other values leave it but still
      // broadcast and redraw.
      if (code.equals("1")) {
        columnEntity.setSubscribed("1");
      } else if (code.equals("0")) {
        columnEntity.setSubscribed("0");
      }
      EventBus.getDefault().post(new LoginEvent("isAppSub"));
      updateSubscribeButton(columnEntity);
    } else if (msg.what == CommentModel.MSG_USER_COUNT) {
      String userCount = (String) msg.obj;
      // An empty or "0" count hides the label; e.g. "35" shows 35 followed by the in-use suffix.
      if (TextUtils.isEmpty(userCount) || "0".equals(userCount)) {
        topDownloadCount.setVisibility(View.GONE);
      } else {
        topDownloadCount.setVisibility(View.VISIBLE);
        topDownloadCount.setText(userCount + "人在用");
      }
    } else if (msg.what == CommentModel.MSG_STATS_REFRESH) {
      String count = (String) msg.obj;
      // The string from this message is passed straight to loadUserCount, which elsewhere takes
      // the column id.
      commentModel.loadUserCount(count);
    }
  }

  /**
   * Maps the checked filter button to selectType and reloads comments; ids not listed leave both
   * untouched.
   */
  class CommentFilterListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (checkedId) {
        case R.id.js_comment_all:
          selectType = "0";
          loadComments();
          break;
        case R.id.js_comment_hp:
          selectType = "1";
          loadComments();
          break;
        case R.id.js_comment_zp:
          selectType = "2";
          loadComments();
          break;
        case R.id.js_comment_cp:
          selectType = "3";
          loadComments();
          break;
      }
    }
  }

  /**
   * Does nothing until initData has created userModel; if no user is current, userId and userCode
   * keep their previous values.
   */
  private void loadUserInfo() {
    if (userModel != null) {
      userInfo = userModel.getCurrentUser();
      if (userInfo != null) {
        userId = userInfo.getUserId();
        userCode = userInfo.getUserCode();
      }
    }
  }

  private void loadAppDetail() {
    // Sends whatever userId is current, which is empty when no user was found.
    serviceModel.loadAppDetail(appId, userId, from);
  }

  private void showCommentStats(CommentStats commentStats) {
    // An empty average falls back to "4.0" in both score labels, and an empty good rate to a fixed
    // 100% label.
    topScore.setText("".equals(commentStats.getAvgScore()) ? "4.0" : commentStats.getAvgScore());
    commentScoreText.setText("".equals(commentStats.getAvgScore()) ? "4.0" : commentStats.getAvgScore());
    commentNumText.setText(commentStats.getTotalCount() + "人参与了评分");
    commentRateText.setText("".equals(commentStats.getGoodRate()) ? "100%好评率" : commentStats.getGoodRate() + "好评率");
    // setProgress takes the percentages as given; the bar maximum comes from the layout.
    progressBarFive.setProgress(commentStats.getFiveStarPercent());
    progressBarFour.setProgress(commentStats.getFourStarPercent());
    progressBarThree.setProgress(commentStats.getThreeStarPercent());
    progressBarTwo.setProgress(commentStats.getTwoStarPercent());
    progressBarOne.setProgress(commentStats.getOneStarPercent());
  }

  public void loadComments() {
    // Always asks with the current columnEntity id and selectType; the reply is read in
    // handleMessage under MSG_COMMENT_LIST.
    commentModel.loadComments(columnEntity.getId(), userId, "0", 0, 5, selectType, "2");
  }

  private void showAppDetail(ColumnEntity column) {
    // These three requests use the new entity's id, so they can only start once the detail has
    // arrived.
    commentModel.loadUserCount(column.getId());
    commentModel.loadScoreSummary(column.getId());
    loadComments();
    titleView.setText(column.getTitle());
    RequestOptions options =
        new RequestOptions().a(R.drawable.default_app_icon).b(R.drawable.default_app_icon)
            .diskCacheStrategy(DiskCacheStrategy.a);
    Glide.with(getApplicationContext())
        .load(column.getImageUrls())
        .apply(options)
        .into(topImage);
    topAppTitle.setText(column.getTitle());
    topAppSource.setText(column.getSource());
    if (!TextUtils.isEmpty(column.getScore())) {
      // The score must be a whole-number string, e.g. "4" gives four stars in both rating bars.
      topRatingBar.setRating(Integer.parseInt(column.getScore()));
      commentRatingBar.setRating(Integer.parseInt(column.getScore()));
    }
    // Called before the base-info getters below are read.
    column.refreshDetail();
    baseInfoSource.setText(column.getSource());
    baseInfoClassify.setText(column.getClassify());
    baseInfoArea.setText(column.getArea());
    if (!TextUtils.isEmpty(column.getVersion())) {
      baseInfoVersion.setText(column.getVersion());
    }
    baseInfoSite.setText(column.getSite());
    // The abstract and update sections are hidden entirely when their text is empty rather than
    // shown blank.
    if (!TextUtils.isEmpty(column.getAbstract())) {
      appAbstractLayout.setVisibility(View.VISIBLE);
      appAbstract.setText(column.getAbstract());
    } else {
      appAbstractLayout.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(column.getUpdateDetail())) {
      updateDetailLayout.setVisibility(View.VISIBLE);
      updateDetail.setText(column.getUpdateDetail());
    } else {
      updateDetailLayout.setVisibility(View.GONE);
    }
    intoLayout.setVisibility(View.VISIBLE);
    commentScore.setText("综合评分 " + column.getOverallScore());
    updateSubscribeButton(column);
    updateIntoButton(column);
    // resourceId and the stored preference value, "4" when none is saved, are sent with the user
    // id to the resource status request.
    resourceId = column.getId();
    PrefsUtil prefsUtil = new PrefsUtil();
    String user_resourceid = (String) prefsUtil.get("new_resourceid", "4");
    serviceModel.loadResourceStatus(resourceId, userId, user_resourceid);
  }

  private void refreshInfoList() {
    // Rebuilt from scratch on each info message so earlier items never linger.
    infoItems.clear();
    if (loadedInfo != null) {
      infoItems.addAll(loadedInfo);
    }
    // An empty result only notifies the adapter so the old rows disappear.
    if (infoItems.size() == 0) {
      baseInfoAdapter.notifyDataSetChanged();
    }
    if (infoItems != null && infoItems.size() > 0) {
      // At most two items are kept, e.g. 5 loaded gives the first 2, and infoItems becomes that
      // two-item view, which openInfo then indexes.
      if (infoItems.size() > 2) {
        infoItems = infoItems.subList(0, 2);
      }
      baseInfoAdapter.a(infoItems);
    }
  }

  private void updateSubscribeButton(ColumnEntity column) {
    // Only "1" counts as subscribed; null or any other value draws the subscribe look.
    if ("1".equals(column.getSubscribed())) {
      subscribeText.setText("已订");
      subscribeText.setTextColor(getResources().getColor(R.color.js_main_color));
      subscribeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_shared));
    } else {
      subscribeText.setText("订阅");
      subscribeText.setTextColor(getResources().getColor(R.color.white));
      subscribeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.js_app_share));
    }
  }

  private void updateIntoButton(ColumnEntity column) {
    // Picks false or true for intoButton by the same openFlag test the click handler uses.
    if ("0".equals(column.getOpenFlag())) {
      intoButton.a(false).a();
    } else {
      intoButton.a(true).a();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_back_rl://返回
        finish();
        break;
      case R.id.js_appdetail_into:
        // An openFlag of "0" blocks opening and only shows the entity's tip text when it has one.
        if ("0".equals(columnEntity.getOpenFlag())) {
          if (!TextUtils.isEmpty(columnEntity.getTipMessage())) {
            ToastUtils.show(columnEntity.getTipMessage());
          }
        } else {
          // Records the visit before handing the entity and city list to the dispatcher.
          commentModel.recordVisit(columnEntity.getId());
          new ItemClickDispatcher(JSAppDetailNewActivity.this, cityList).dispatch(columnEntity);
        }
        break;
      case R.id.js_appdetail_top_appsub:
        subscribeClick();
        break;
      case R.id.js_appdetail_top_appshare:
        shareClick();
        break;
      case R.id.js_appdetail_top_appcomment:
        commentClick();
        break;
      case R.id.js_appdetail_comment_more:
        // Passes the current filter so the full comment list opens with the same selection.
        Intent intent = new Intent();
        intent.putExtra("ColumnEntity", columnEntity);
        intent.putExtra("selectType", selectType);
        intent.setClass(JSAppDetailNewActivity.this, CommentAppListNewActivity.class);
        startActivity(intent);
        break;
      // Both the phone icon and the user count label fall through to the call dialog.
      case R.id.js_appdetail_comment_phone://打电话
      case R.id.js_appdetail_top_appyhd:
        callPhone();
        break;
    }
  }

  /**
   * A non-empty userId counts as logged in; otherwise the login screen opens and nothing is sent.
   */
  private void subscribeClick() {
    if (!TextUtils.isEmpty(userId)) {
      subscribeText.setVisibility(View.INVISIBLE);
      topProgressBar.setVisibility(View.VISIBLE);
      // Sends action 1 when already subscribed and 0 otherwise; the answer arrives as
      // MSG_SUBSCRIBE.
      if ("1".equals(columnEntity.getSubscribed())) {
        serviceModel.toggleSubscribe(columnEntity, columnEntity.getId(), userId, 1, 0,
            subscribeText, topProgressBar);
      } else {
        serviceModel.toggleSubscribe(columnEntity, columnEntity.getId(), userId, 0, 0,
            subscribeText, topProgressBar);
      }
    } else {
      Intent intent = new Intent();
      intent.setClass(JSAppDetailNewActivity.this, JSRevisionLoginActivity.class);
      startActivity(intent);
    }
  }

  private void commentClick() {
    Intent intent = new Intent();
    intent.putExtra("ColumnEntity", columnEntity);
    intent.setClass(JSAppDetailNewActivity.this, CommentWriteActivity.class);
    startActivity(intent);
  }

  public void openInfo(int position) {
    // Checks bounds against the possibly trimmed list and skips items whose info type is "101".
    if (infoItems != null && infoItems.size() > position && !"101".equals(infoItems.get(position).getInfoType())) {
      Intent intent = InfoLauncher
          .createIntent(JSAppDetailNewActivity.this, infoItems.get(position), "", "", infoItems.get(position).getResourceName());
      // InfoLauncher can return null, in which case the tap does nothing.
      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  private void shareClick() {
    // saveDefaultIcon must run before the image path is built, since it sets defaultIconDir;
    // otherwise the path would start with "null".
    saveTopImage();
    saveDefaultIcon();
    AppConstants appConstants = new AppConstants();
    // The share link is the configured base URL with appId appended.
    String shareUrl = appConstants.baseUrl + appId;
    String shareContent1 = "下载江苏政务服务网，\"蘇\"服在身边";
    String shareTitle1 = "“" + columnEntity.getTitle() + "”邀您来体验";
    if (shareUrl == null || "".equals(shareUrl)) {
      shareUrl = "";
    }
    if (shareContent1 == null || "".equals(shareContent1)) {
      shareContent1 = "";
    }
    OnekeyShare oks = new OnekeyShare();
    oks.setTitle(shareTitle1);
    oks.setTitleUrl(shareUrl);
    oks.setText(shareContent1);
    oks.setImagePath(defaultIconDir + "default.png");
    oks.setUrl(shareUrl);
    oks.setSilent(false);
    oks.show(JSAppDetailNewActivity.this);
  }

  private void saveTopImage() {
    // Only the first URL of the comma-separated list is used.
    if (!TextUtils.isEmpty(columnEntity.getImageUrls())) {
      imageUrls = columnEntity.getImageUrls().split(",");
      List<Bitmap> bitmaps = new ArrayList<>();
      // Looks for that URL in the image loader's memory cache so an already decoded bitmap can be
      // saved without a download.
      bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrls[0],
          ImageLoader.getInstance().getMemoryCache());
      // e.g. catalog "3" and infoId "10" give the cache dir followed by res3/info10/.
      savePath =
          AppConfig.cacheDir + "res" + columnEntity.getCatalog() + "/info" + columnEntity.getInfoId()
              + "/";
      if (bitmaps.size() > 0) {
        BitmapSaver.save(bitmaps.get(0), savePath, FileNameUtils.getFileName(imageUrls[0]));
      } else {
        // With no cached bitmap, saving from the URL runs on a new thread so the UI thread is not
        // blocked.
        new Thread() {
          @Override
          public void run() {
            BitmapSaver.save(imageUrls[0], savePath, FileNameUtils.getFileName(imageUrls[0]));
          }
        }.start();
      }
    }
  }

  private void saveDefaultIcon() {
    try {
      defaultIconDir = AppConfig.cacheDir + "default" + "/";
      // Writes the app icon only when the directory is missing, so it is saved once per cache dir.
      if (!(new File(defaultIconDir)).exists()) {
        BitmapSaver.save(BitmapFactory.decodeResource(getResources(), R.drawable.icon),
            defaultIconDir, "default");
      }
    } catch (Exception e) {
    }
  }

  @SuppressLint("MissingPermission")
  private void callPhone() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage("是否确认呼叫12345？");
    alertDialog.setNegativeButton("取消", (dialog, which) -> {
      dialog.dismiss();
    });
    alertDialog.setPositiveButton("呼叫", (dialog, which) -> {
      // The permission is requested only after the user confirms; the disposable is kept for
      // onDestroy.
      permissionDisposable = new com.tbruyelle.rxpermissions2.RxPermissions(this)
          .request(new String[]{Manifest.permission.CALL_PHONE})
          .subscribe(granted -> {
            if (granted) {
              // ACTION_CALL dials directly, which needs the CALL_PHONE grant checked just above.
              startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345")));
            } else {
              ToastUtils.show(R.string.refusing_authorization);
            }
          });
      // The dialog closes at once; the permission result arrives later through the subscription.
      dialog.dismiss();
    });
    alertDialog.create().show();
  }

  /**
   * 回复自定义弹窗
   */
  private void showReplyDialog(final String commentId, final String sendUserCode,
      final String commentType, final String receiveUserId, final String receiveUserCode) {
    // Reply input sheet: a bottom dialog with a text field, a live character count and emoji
    // blocking, which submits a reply to the given comment.
    commentDialog = new AlertDialog.Builder(this).create();
    commentDialog.setCanceledOnTouchOutside(true);
    Window window = commentDialog.getWindow();
    // The content view is set after show() because an AlertDialog installs its own layout when
    // first shown, which would replace content set earlier.
    commentDialog.show();
    window.setContentView(R.layout.comment_dialog);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.GeneralDialogAnimation);
    // AlertDialog windows are created with this flag, which keeps the soft keyboard from appearing
    // for the EditText; clearing it allows typing.
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    // The two mode values are separate bits, so adding them gives the same result as combining
    // them with OR.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        + WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    Display display = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams params = window.getAttributes();
    // Stretches the sheet to the full display width.
    params.width = display.getWidth();
    window.setAttributes(params);
    ImageView cancleImage = (ImageView) window.findViewById(R.id.cancle);
    ImageView submitImage = (ImageView) window.findViewById(R.id.submit);
    final EditText commentEdit = (EditText) window.findViewById(R.id.comment_edit);
    final TextView textView = (TextView) window.findViewById(R.id.change_text_num);
    submitImage.setOnClickListener(view -> {
      // Fast repeated taps skip the submit logic but still reach the dismiss below.
      if (!ClickUtils.isFastDoubleClick()) {
        String commentContent = commentEdit.getText().toString();
        // An empty field and a whitespace-only field show two different toasts.
        if (!"".equals(commentContent)) {
          commentContent = commentContent.trim();
          if (!"".equals(commentContent)) {
            // User info is re-read so a login done while the dialog was open is seen.
            loadUserInfo();
            if (userInfo != null) {
              // A user with auth status "0" is sent to the authentication screen instead of
              // submitting.
              if (userInfo.getAuthStatus().equals("0")) {
                Intent intent = new Intent();
                intent.setClass(JSAppDetailNewActivity.this, JSFouthAuthActivity.class);
                startActivity(intent);
              } else {
                // Falls back to the current user's code when the caller gave none; if that is
                // empty too the submit stops.
                String replyUserCode = TextUtils.isEmpty(sendUserCode) ? userCode : sendUserCode;
                if (TextUtils.isEmpty(replyUserCode)) {
                  ToastUtils.show("用户信息异常，请重新登录！");
                  // Returning here skips the dismiss below, so the dialog stays open after this
                  // toast.
                  return;
                }
                commentModel
                    .submitReply(commentId, replyUserCode, commentType, receiveUserId,
                        receiveUserCode, commentContent);
              }
            } else {
              Intent intent = new Intent();
              intent.setClass(JSAppDetailNewActivity.this, JSRevisionLoginActivity.class);
              startActivity(intent);
            }
          } else {
            ToastUtils.show(getString(R.string.comment_toast_two));
          }
        } else {
          ToastUtils.show(getString(R.string.comment_toast_one));
        }
      }
      // Closes the dialog after every handled tap except the missing-code return above.
      commentDialog.dismiss();
    });
    cancleImage.setOnClickListener(view -> commentDialog.dismiss());
    commentEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // While emojiInput is set the saved text is left alone, so the restore in afterTextChanged
        // goes back to the last text without emoji.
        if (!emojiInput) {
          lastInputText = charSequence.toString();
        }
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // before == 0 means a pure insertion; the check looks at everything from the insertion
        // point to the end, not only the new characters.
        if (before == 0) {
          CharSequence str = charSequence.subSequence(start, charSequence.length());
          emojiInput = StringUtils.containsEmoji(str.toString());
        } else {
          emojiInput = false;
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Restoring the text re-enters this watcher; that pass replaces characters, so
        // onTextChanged clears emojiInput again.
        if (emojiInput) {
          commentEdit.setText(lastInputText);
          // Puts the cursor at the end of the restored text.
          commentEdit.setSelection(lastInputText.length());
          commentEdit.invalidate();
          ToastUtils.show("不支持表情输入");
        } else {
          int textcount = editable.length();
          // e.g. 25 characters show 115 remaining; above 140 the label keeps its last value.
          if (textcount <= 140) {
            textView.setText("还可以输入" + (140 - textcount) + "字");
            textView.setTextColor(Color.BLACK);
          }
        }
      }
    });
  }
}
