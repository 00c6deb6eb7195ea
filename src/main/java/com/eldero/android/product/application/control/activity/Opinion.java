/*
 * Provides a feedback screen: the user types text and an optional contact, submits with the top
 * bar's right button, and sees a paged list of earlier feedback. OpinionTask runs the requests and
 * reports back through the Handler built in setupList. That Handler dismisses the loading dialog,
 * then either clears the fields and reloads the first page after a submit, or replaces or appends
 * list entries. pageIndex is 1 for a refresh and 2 for every further page, and page 2 sends the id
 * of the last loaded item as a cursor. A TextWatcher rejects emoji by restoring the text held
 * before the change, and it shows how many of 140 characters remain.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.service.OpinionTask;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.control.adapter.OpinionAdapter;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.ContainsEmojiEditText;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈
 * 
 */
@ContentView(R.layout.product_opinion)
public class Opinion extends BaseActivity {
	@ViewInject(R.id.top_toolbar)
	private JmTopBar topBar;

	@ViewInject(R.id.infolist)
	private SingleLayoutListView listView;

	@ViewInject(R.id.et_opinion)
	private EditText contentEdit;

	@ViewInject(R.id.et_contact)
	private ContainsEmojiEditText contactEdit;

	@ViewInject(R.id.tv_opinionsize)
	private TextView sizeText;

	private MaterialDialog loadingDialog;
	private Handler handler;
	private OpinionTask opinionTask;
	private OpinionAdapter opinionAdapter;
	private String lastText;
	private UserInfo userInfo;

	private ArrayList<OpinionEntity> opinions = new ArrayList<OpinionEntity>();
	private String lastOpinionId = "";
	private int pageIndex = 1;
	private String userId = "";

	private boolean ignoreTextChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected view fields must be bound before setupViews touches them. loadUser must run
		// before setupList, because the adapter gets userInfo. setupList must run before
		// requestOpinions, because it creates opinionTask.
		x.view().inject(this);
		setupViews();
		loadUser();
		setupList();
		requestOpinions();
	}

	private void setupViews() {
		// This is an indeterminate progress dialog, shown while a submit runs and dismissed by the
		// handler.
		loadingDialog = new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT).b(R.string.please_wait_opinion)
				.progress(true, 0).a(false).e();
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);

		topBar.setOnLeftClickListener(this::onBackPressed);
		topBar.setOnRightClickListener(() -> submitClick());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		new ClickUtils().hideSoftInput(this);
	}

	public void loadUser() {
		// With no stored user, userId stays empty and is still sent with every request.
		userInfo = new UserModel(this, null).getUserInfo();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		} else {
			userId = "";
		}
	}

	@SuppressLint("HandlerLeak")
	private void setupList() {

		contentEdit.addTextChangedListener(contentWatcher);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each message dismisses the dialog first, whatever its code.
				loadingDialog.dismiss();
				if (msg.what == OpinionTask.SUBMIT_SUCCESS) {
					contactEdit.setText("");
					contentEdit.setText("");
					// After a successful submit, the list reloads from the first page so that it
					// includes the new entry.
					pageIndex = 1;
					requestOpinions();
				} else if (msg.what == OpinionTask.LIST_LOADED) {
					// Page 1 clears the old entries before adding, so the list is replaced. Page 2
					// appends to it.
					if (pageIndex == 1) {
						listView.onRefreshComplete();
						opinions.clear();
					} else if (pageIndex == 2) {
						listView.onLoadMoreComplete();
					}
					ArrayList<OpinionEntity> loadOpinions = (ArrayList<OpinionEntity>) msg.obj;
					opinions.addAll(loadOpinions);
					opinionAdapter.setList(opinions);
					// A full page means more may exist, so load-more stays enabled, and a shorter
					// page turns it off. For example, if PAGE_SIZE were 10, receiving 7 items
					// disables load-more.
					if (loadOpinions != null && loadOpinions.size() >= AppConstants.PAGE_SIZE) {
						listView.setCanLoadMore(true);
						listView.setAutoLoadMore(true);
					} else {
						listView.setCanLoadMore(false);
						listView.setAutoLoadMore(false);
					}
				} else if (msg.what == 444) {
					ToastUtils.showShort("");
				} else if (msg.what == AppConstants.REQUEST_FAIL) {
					ToastUtils.showShort("");
				} else {
					// Any other message code only ends the running refresh or load-more animation.
					if (pageIndex == 1) {
						listView.onRefreshComplete();
					} else if (pageIndex == 2) {
						listView.onLoadMoreComplete();
					}
				}
				super.handleMessage(msg);
			}
		};

		opinionTask = new OpinionTask(this, handler);

		// The adapter and the handler share the same opinions list.
		opinionAdapter = new OpinionAdapter(this, opinions, userInfo);
		listView.setAdapter(opinionAdapter);

		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				requestOpinions();
			}
		});

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// Load-more always uses page 2: the cursor, not the page number, decides which
				// items come next.
				pageIndex = 2;
				requestOpinions();
			}
		});
	}

	private void requestOpinions() {
		// On page 2 with no loaded items, lastOpinionId keeps the value from the previous request.
		if (pageIndex == 1) {
			lastOpinionId = "";
		} else if (pageIndex == 2) {
			if (opinions != null && opinions.size() > 0) {
				lastOpinionId = opinions.get(opinions.size() - 1).getId();
			}
		}
		opinionTask.requestList(lastOpinionId, pageIndex, userId);
	}

	private void submitClick() {
		// Only the content is trimmed, so whitespace-only content counts as empty and is rejected.
		// The contact is sent as typed.
		String content = contentEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString();
		// Taps that ClickUtils treats as a fast double click are ignored entirely.
		if (!ClickUtils.isFastDoubleClick()) {
			if ("".equals(content)) {
				ToastUtils.showShort(R.string.opinion_contont_error);
			} else {
				new ClickUtils().hideSoftInput(this);
				loadingDialog.show();
				opinionTask.submit(content, contact, userId);
			}
		}
	}

	TextWatcher contentWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// While a rejection is pending, the snapshot is skipped, so the restoring setText
			// cannot overwrite lastText with the rejected text.
			if (!ignoreTextChange) {
				lastText = s.toString();
			} 
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (before == 0) {//添加字符
				// Checks from the insertion point to the end of the text, not just the new
				// characters. For example, typing "a" at index 3 of "hello" checks "alo". Any
				// replacement or deletion clears the flag.
				CharSequence inputEmoji = s.subSequence(start, s.length());
				ignoreTextChange = StringUtils.containsEmoji(inputEmoji.toString());
			} else {
				ignoreTextChange = false;
			} 
				
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (ignoreTextChange) {
				// Restoring the text re-enters this watcher, and the cursor is moved to the end.
				contentEdit.setText(lastText);
				contentEdit.setSelection(lastText.length());
				contentEdit.invalidate();
				ToastUtils.showShort(R.string.opinion_content_input_error);
			} else {
				int length = s.length();
				// The counter shows 140 minus the length, so 100 characters shows "40". Above 140,
				// the counter is left unchanged.
				if (length <= 140) {
					sizeText.setText(""+(140-length)+ "");
					sizeText.setTextColor(Color.BLACK);
				} 
			}
		}
	};

}
