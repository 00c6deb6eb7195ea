/*
 * Shows a paged list of comments for one resource, lets the user praise or unpraise a comment and
 * its first two replies, and opens a bottom dialog for writing a reply. initView wires
 * pull-to-refresh, load-more and EventBus. prepareParams reads the column entity and select type
 * from the intent. initData builds the adapter over displayList, creates both models with the
 * activity's handler and starts the first load. Every model result comes back as a Message to
 * handleMessage, which dispatches on msg.what. The isRefreshing/isLoadingMore pair decides both
 * the page cursor in loadComments and whether showComments replaces or appends.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.Parcelable;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MessageEvent;
import com.eldero.android.product.application.model.entity.UserInfo;
import com.eldero.android.product.application.revision.activity.JSFouthAuthActivity;
import com.eldero.android.product.application.revision.activity.JSRevisionLoginActivity;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.base.comment.adapter.CommentAppListAdapter;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.config.BaseConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("HandlerLeak")
@ContentView(R.layout.comment_app_infolistmore)
public class CommentAppListNewActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.top_toolbar)
	private JmTopBar topBar;
	@ViewInject(R.id.comment_nodata)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.comment_write_linear)
	private LinearLayout writeLayout;
	@ViewInject(R.id.comment_progressbar)
	private ProgressBar progressBar;
	/**
	 * Each showCommentDialog call replaces this reference, and the submit and cancel listeners
	 * dismiss whatever dialog it holds at click time.
	 */
	private AlertDialog commentDialog;
	private CommentModel commentModel;
	/**
	 * Snapshot of the reply text taken before an edit that did not follow an emoji insertion;
	 * afterTextChanged restores it when an emoji is detected.
	 */
	private String previousText;

	/**
	 * Holds only the page most recently delivered by LOAD_COMMENTS; it is replaced on every load,
	 * not accumulated.
	 */
	private List<CommentAppListEntity> commentList = new ArrayList<CommentAppListEntity>();
	/**
	 * The adapter is built on this same list, so clearing or appending here changes what the
	 * adapter holds, and every click position indexes into it.
	 */
	private List<CommentAppListEntity> displayList = new ArrayList<CommentAppListEntity>();
	private CommentAppListAdapter adapter;

	private String unusedTextM = "";
	private String unusedTextN = "";
	private String unusedTextO = "";
	/**
	 * Paging cursor sent with each request: "0" for the first page, otherwise the id of the last
	 * displayed comment.
	 */
	private String lastCommentId = "";
	/**
	 * Each trigger sets exactly one of the two flags true; the initial true makes the first load
	 * in initData a refresh.
	 */
	private boolean isRefreshing = true;
	private boolean isLoadingMore = false;
	/**
	 * Read and cleared by showComments: when set, the next result still updates displayList but
	 * skips the adapter call once.
	 */
	boolean skipNextLoad = false;
	/**
	 * 0 requests the first page, 1 the page after lastCommentId.
	 */
	private int pageType = 0;
	private String unusedTextT = "";
	private String unusedTextU = "";
	@ViewInject(R.id.info_rv)
	RecyclerView recyclerView;
	@ViewInject(R.id.info_refresh_layout)
	SmartRefreshLayout refreshLayout;
	private UserModel userModel;
	private UserInfo userInfo;
	/**
	 * Overwritten from the intent; getStringExtra returns null when the extra is absent.
	 */
	private String selectType = "0";
	/**
	 * Filled by loadUserInfo; both stay "" until user info is found.
	 */
	private String userId = "";
	private String userName = "";
	/**
	 * Index of the last clicked row; praise results are applied to this row, so a result that
	 * arrives after another click updates the newer row.
	 */
	private int currentPosition = 0;
	/**
	 * Shared across TextWatcher callbacks: set in onTextChanged, then read by afterTextChanged of
	 * the same edit and beforeTextChanged of the next.
	 */
	private boolean hasEmoji = false;
	private ColumnEntity columnEntity;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initView() {
		super.initView();
		EventBus.getDefault().register(this);
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			isRefreshing = true;
			isLoadingMore = false;
			loadComments();
		});
		// The lambda switches to load-more mode so loadComments pages from the last displayed
		// comment and showComments appends.
		refreshLayout.a((com.scwang.smartrefresh.layout.d.b) refreshLayout -> {
			isLoadingMore = true;
			isRefreshing = false;
			loadComments();
		});
		writeLayout.setOnClickListener(this);
		topBar.setOnLeftClickListener(() -> onBackPressed());
		topBar.setTitle("评论");
	}

	/**
	 * Leaves userInfo untouched when userModel is null; when getUserInfo returns null, userInfo
	 * becomes null but userId and userName keep their earlier values.
	 */
	private void loadUserInfo() {
		if (userModel == null) {
		} else {
			userInfo = userModel.getUserInfo();
			if (userInfo != null) {
				userId = userInfo.getUserId();
				userName = userInfo.getUserName();
			}
		}
	}

	@Subscribe
	public void onEventMainThread(MessageEvent event) {
		// Only the "getcomment" message triggers a reload; other messages are ignored.
		if ("getcomment".equals(event.getMessage())) {
			// This resets to the first page, so the result replaces the displayed list.
			isRefreshing = true;
			isLoadingMore = false;
			loadComments();
		}
	}

	@Override
	public void initData() {
		super.initData();
		adapter = new CommentAppListAdapter(R.layout.js_appdetail_comment_item, displayList);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// Both models post to the same handler, so all their results arrive in handleMessage.
		commentModel = new CommentModel(this, handler);
		userModel = new UserModel(this, handler);
		// Runs before the first load so the request carries the current userId.
		loadUserInfo();
		// Stays visible until the first message of any kind reaches handleMessage.
		progressBar.setVisibility(View.VISIBLE);
		loadComments();
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter baseQuickAdapter,
					View view, int position) {
				if (displayList.size() == 0) {
					return;
				}
				currentPosition = position;
				String commentId = displayList.get(position).getCommentId();
				// The comment author's id is used as the reply target when replying to the comment
				// itself.
				String parentRecordNumber = displayList.get(position).getUserId();
				if (view.getId() == R.id.js_appdetail_comment_item_pariseimg) {
					String praiseState = displayList.get(position).getPraiseState();
					// Praise state "0" sends a praise and "1" a cancel; any other value does
					// nothing.
					if ("0".equals(praiseState)) {
						commentModel.praise(userId, commentId);
					} else if ("1".equals(praiseState)) {
						commentModel.cancelPraise(userId, commentId);
					}
				} else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg1) {
					String praiseState = displayList.get(position).getFirstReplyPraiseState();
					if ("0".equals(praiseState)) {
						commentModel.praiseReply(userId, commentId, 2);
					} else if ("1".equals(praiseState)) {
						commentModel.cancelReplyPraise(userId, commentId, 2);
					}
				} else if (view.getId() == R.id.js_appdetail_comment_item_replypariseimg2) {
					String praiseState = displayList.get(position).getSecondReplyPraiseState();
					if ("0".equals(praiseState)) {
						commentModel.praiseReply(userId, commentId, 1);
					} else if ("1".equals(praiseState)) {
						commentModel.cancelReplyPraise(userId, commentId, 1);
					}
				} else if (view.getId() == R.id.js_appdetail_comment_item_reply) {
					// The logged-in user's name goes in as rootUserName and "" as userName, so an
					// empty logged-in name makes submit show the re-login toast.
					showCommentDialog(commentId, userName, "", userId, parentRecordNumber);
				} else if (view.getId() == R.id.js_appdetail_comment_item_reply1) {
					String replyUserId = displayList.get(position).getFirstReplyUserId();
					showCommentDialog(commentId, userName, "", userId,
							replyUserId);
				} else if (view.getId() == R.id.js_appdetail_comment_item_reply2) {
					String replyUserId = displayList.get(position).getSecondReplyUserId();
					showCommentDialog(commentId, userName, "", userId,
							replyUserId);
				} else if (view.getId() == R.id.js_appdetail_comment_item_replymore) {
					// Passes the whole entity so the detail screen can show every reply of this
					// comment.
					Intent intent = new Intent();
					intent.putExtra("commentAppListEntity",
							(Parcelable) displayList.get(position));
					intent.setClass(CommentAppListNewActivity.this,
							CommentAppListMoreActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		if (intent != null) {
			// An exception while reading extras, such as a failed cast, is printed and leaves the
			// fields as assigned so far.
			try {
				columnEntity = new ColumnEntity();
				columnEntity = (ColumnEntity) intent.getSerializableExtra("ColumnEntity");
				selectType = intent.getStringExtra("selectType");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message hides the progress bar, including results that are not comment loads.
		progressBar.setVisibility(View.GONE);
		if (msg.what == CommentModel.LOAD_COMMENTS) {
			refreshLayout.g();
			refreshLayout.h();
			refreshLayout.d(false);
			// The page list is stored, then showComments merges it according to the current flags.
			commentList = (List<CommentAppListEntity>) msg.obj;
			showComments();
		} else if (msg.what == CommentModel.PRAISE) {
			String praiseState = (String) msg.obj;
			// When obj is "0" the row flips to praised and its count rises by one, e.g. "3"
			// becomes "4"; Integer.parseInt throws on a non-numeric count.
			if ("0".equals(praiseState)) {
				CommentAppListEntity commentAppListEntity = displayList
						.get(currentPosition);
				commentAppListEntity.setPraiseState("1");
				commentAppListEntity.setPraiseCount(""
						+ (Integer.parseInt(commentAppListEntity.getPraiseCount()) + 1));
				adapter.notifyItemChanged(currentPosition, commentAppListEntity);
			}
		} else if (msg.what == CommentModel.REPLY_PRAISE) {
			String praiseState = (String) msg.obj;
			int praiseType = msg.arg1;
			if ("0".equals(praiseState)) {
				CommentAppListEntity commentAppListEntity = displayList
						.get(currentPosition);
				// arg1 1 targets the second reply and 2 the first, matching the types sent from
				// the click handler.
				if (praiseType == 1) {
					commentAppListEntity.setSecondReplyPraiseState("1");
					commentAppListEntity
							.setSecondReplyPraiseCount(""
									+ (Integer.parseInt(commentAppListEntity
											.getSecondReplyPraiseCount()) + 1));
				} else if (praiseType == 2) {
					commentAppListEntity.setFirstReplyPraiseState("1");
					commentAppListEntity
							.setFirstReplyPraiseCount(""
									+ (Integer.parseInt(commentAppListEntity
											.getFirstReplyPraiseCount()) + 1));
				}
				adapter.notifyItemChanged(currentPosition, commentAppListEntity);
			}
		} else if (msg.what == CommentModel.CANCEL_PRAISE) {
			String praiseState = (String) msg.obj;
			if ("1".equals(praiseState)) {
				CommentAppListEntity commentAppListEntity = displayList
						.get(currentPosition);
				commentAppListEntity.setPraiseState("0");
				// The decrement is floored at zero: "5" becomes "4", while "0" stays "0".
				if (Integer.parseInt(commentAppListEntity.getPraiseCount()) > 0) {
					commentAppListEntity.setPraiseCount(""
							+ (Integer.parseInt(commentAppListEntity.getPraiseCount()) - 1));
				}
				adapter.notifyItemChanged(currentPosition, commentAppListEntity);
			}
		} else if (msg.what == CommentModel.CANCEL_REPLY_PRAISE) {
			String praiseState = (String) msg.obj;
			int praiseType = msg.arg1;
			if ("1".equals(praiseState)) {
				CommentAppListEntity commentAppListEntity = displayList
						.get(currentPosition);
				if (praiseType == 1) {
					commentAppListEntity.setSecondReplyPraiseState("0");
					// Same zero floor as the top-level count, applied to the reply chosen by arg1.
					if (Integer.parseInt(commentAppListEntity.getSecondReplyPraiseCount()) > 0) {
						commentAppListEntity
								.setSecondReplyPraiseCount(""
										+ (Integer.parseInt(commentAppListEntity
												.getSecondReplyPraiseCount()) - 1));
					}
				} else if (praiseType == 2) {
					commentAppListEntity.setFirstReplyPraiseState("0");
					if (Integer.parseInt(commentAppListEntity.getFirstReplyPraiseCount()) > 0) {
						commentAppListEntity
								.setFirstReplyPraiseCount(""
										+ (Integer.parseInt(commentAppListEntity
												.getFirstReplyPraiseCount()) - 1));
					}
				}
				adapter.notifyItemChanged(currentPosition, commentAppListEntity);
			}
		} else if (msg.what == CommentModel.SUBMIT_REPLY) {
			String requestResult = (String) msg.obj;
			// Any result other than "true" leaves the list as it is; the dialog was already
			// dismissed on submit.
			if ("true".equals(requestResult)) {
				// This reloads from the first page, so showComments replaces the list.
				isRefreshing = true;
				isLoadingMore = false;
				loadComments();
			}
		} else {
			// Any other message, including results from UserModel, only syncs the empty-state view
			// with the current displayList.
			if (displayList.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/** 请求评论数据 */
	private void loadComments() {
		// In load-more mode with an empty displayList, the previous cursor is reused; with neither
		// flag set, the previous pageType and cursor are sent again.
		if (isRefreshing) {
			pageType = 0;
			lastCommentId = "0";
		} else if (isLoadingMore) {
			if (displayList != null && displayList.size() > 0) {
				lastCommentId = displayList.get(displayList.size() - 1).getCommentId();
			}
			pageType = 1;
		}
		// columnEntity must be non-null here, so prepareParams has to have supplied it before the
		// first load.
		commentModel.requestComments(columnEntity.getResourceId(),
				userId, lastCommentId, pageType, BaseConfig.PAGE_SIZE,
				selectType,"2");
	}

	private void showComments() {
		// Refresh replaces and load-more appends: with 20 rows shown, a 20-item page gives 40,
		// while a refresh returning 5 gives 5.
		if (isRefreshing) {
			displayList.clear();
		}
		displayList.addAll(commentList);
		if (displayList.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		if (skipNextLoad) {
			skipNextLoad = false;
		} else {
			adapter.a(displayList);
		}
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * @desc底部弹出对话框
	 **/
	private void showCommentDialog(final String commentId, final String rootUserName,
			final String userName, final String userId, final String replyUserId) {
		// show() runs before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		commentDialog = new AlertDialog.Builder(this).create();
		commentDialog.setCanceledOnTouchOutside(true);
		Window window = commentDialog.getWindow();
		commentDialog.show();
		window.setContentView(R.layout.comment_dialog);
		// 底部显示
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		// 允许对话框中的输入框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 显示软键盘并调整布局
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 切换软键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		// 宽度充满屏幕
		params.width = display.getWidth();
		// The width change only applies once the attributes are written back to the window.
		window.setAttributes(params);

		final ImageView cancleImg = (ImageView) window.findViewById(R.id.cancle);
		final ImageView submitImg = (ImageView) window.findViewById(R.id.submit);
		final EditText commentEdit = (EditText) window
				.findViewById(R.id.comment_edit);
		final TextView changeTextNum = (TextView) window
				.findViewById(R.id.change_text_num);
		// Fast double clicks are ignored; empty text and whitespace-only text show different
		// toasts, and only the trimmed text is sent.
		submitImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtils.isFastDoubleClick()) {
					String comment_temp = commentEdit.getText().toString();
					if ("".equals(comment_temp)) {
						ToastUtils
								.show(getString(R.string.comment_toast_one));
						return;
					} else {
						String comment = comment_temp.trim();
						if ("".equals(comment)) {
							ToastUtils
									.show(getString(R.string.comment_toast_two));
							return;
						} else {
							// User info is reloaded so a login since the dialog opened is seen; no
							// user opens the login screen, auth state "0" opens the auth screen,
							// and only then is the reply sent.
							loadUserInfo();
							if (userInfo != null) {
								if (userInfo.getAuthState().equals("0")) {
								    Intent intent = new Intent();
								    intent.setClass(CommentAppListNewActivity.this, JSFouthAuthActivity.class);
								    startActivity(intent);
								}else {
									if (TextUtils.isEmpty(rootUserName)) {
										ToastUtils.show("用户信息异常，请重新登录！");
										return;
									}
									commentModel.submitReply(commentId, rootUserName,
											userName, userId, replyUserId, comment);
								}
							}else {
								Intent intent = new Intent();
								intent.setClass(CommentAppListNewActivity.this, JSRevisionLoginActivity.class);
								startActivity(intent);
							}
						}
					}
					// Runs after a submit and after the redirects to the auth or login screen.
					commentDialog.dismiss();
				}
			}
		});
		cancleImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentDialog.dismiss();
			}
		});

		// Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order for
		// each edit.
		commentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 截取新增的字符,判断是否为表情
				if (before == 0) {
					// before == 0 means a pure insertion; the check covers everything from the
					// insertion point to the end, not just the inserted characters.
					CharSequence input = s.subSequence(start, s.length());
					hasEmoji = StringUtils.containsEmoji(input.toString());
				} else {
					hasEmoji = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Skipped while hasEmoji is still set from the previous edit, so the rollback in
				// afterTextChanged cannot overwrite the snapshot with emoji text.
				if (!hasEmoji) {
					previousText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (hasEmoji) {
					// setText re-enters the watcher: beforeTextChanged keeps the snapshot,
					// onTextChanged sees a replacement and clears hasEmoji, and afterTextChanged
					// updates the counter.
					commentEdit.setText(previousText);
					commentEdit.setSelection(previousText.length());
					commentEdit.invalidate();
					ToastUtils.show("不支持表情输入");
				} else {
					int len = s.length();
					// Past 140 characters the counter keeps its last text; e.g. 100 characters
					// shows 40 remaining.
					if (len <= 140) {
						int nowCount = 140 - len;
						changeTextNum.setText("还可以输入" + nowCount + "字");
						changeTextNum.setTextColor(Color.BLACK);
					}
				}
			}
		});
	}
}
