/*
 * Provides a screen where the user writes feedback with an optional contact and sees earlier
 * feedback in a pull-to-refresh, load-more list. Two text watchers share the containsEmoji and
 * lastText fields to undo any insertion that contains emoji and show a toast. The toolbar's right
 * button validates the input and hands it to the presenter, which reports back through the view
 * callbacks below. Those callbacks end the list's refresh or load-more state, fill or extend the
 * adapter, and close the progress dialog. After a successful submit, both fields are cleared and
 * the list is fetched again from the start.
 */
package com.eldero.android.product.application.control.opinion;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.KeyboardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.base.BaseNewActivity;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.view.ContainsEmojiEditText;
import com.eldero.android.product.application.control.adapter.OpinionAdapter;
import com.eldero.android.product.application.model.entity.OpinionEntity;

import java.util.List;

public class OpinionActivity extends BaseNewActivity<OpinionPresenter> implements OpinionContract.OpinionView{
	@BindView(R.id.top_toolbar)
	JmTopBar mTopToolBar;
	@BindView(R.id.infolist)
	SingleLayoutListView opinionlistview;
	@BindView(R.id.et_opinion)
	EditText et_opinion;
	@BindView(R.id.et_contact)
	ContainsEmojiEditText et_number;
	@BindView(R.id.tv_opinionsize)
	TextView tv_opinionsize;
	/**
	 * Set in onTextChanged and read in afterTextChanged of the same edit; both watchers share this
	 * flag and lastText.
	 */
	private boolean containsEmoji = false;
	private String lastText;
	private ProgressDialog progressDialog;
	private OpinionAdapter adapter;
	private boolean isPosting = false;
	private boolean isLoading = false;

	/**
	 * When afterTextChanged restores lastText, setText fires this watcher again; beforeTextChanged
	 * then skips saving because the flag is still set, so the saved text is not replaced by the
	 * rejected one.
	 */
	private TextWatcher contentWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!containsEmoji) {
				lastText = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only pure insertions are checked: the text from start to the end is scanned for
			// emoji. Any edit that removes or replaces characters clears the flag.
			if (before == 0) {
				CharSequence newChar = s.subSequence(start, s.length());
				containsEmoji = StringUtils.containsEmoji(newChar.toString());
			} else {
				containsEmoji = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (containsEmoji) {
				et_opinion.setText(lastText);
				et_opinion.setSelection(lastText.length());
				et_opinion.invalidate();

				ToastUtils.showShort(R.string.opinion_content_input_error);
			} else {
				int size = s.length();
				// The counter is updated only up to 140 characters; for example, 25 characters
				// shows 115 remaining.
				if (size <= 140) {
					tv_opinionsize.setText("还可以输入" + (140 - size) + "字");
					tv_opinionsize.setTextColor(Color.BLACK);
				}
			}
		}
	};
	private TextWatcher contactWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!containsEmoji) {
				lastText = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (before == 0) {
				CharSequence newChar = s.subSequence(start, s.length());
				containsEmoji = StringUtils.containsEmoji(newChar.toString());
			} else {
				containsEmoji = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (containsEmoji) {
				et_number.setText(lastText);
				et_number.setSelection(lastText.length());
				et_number.invalidate();

				ToastUtils.showShort(R.string.opinion_content_input_error);
			}
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.product_opinion;
	}

	@Override
	protected void initView() {
		mTopToolBar.setOnLeftClickListener(this::onBackPressed);
		mTopToolBar.setOnRightClickListener(() -> submitClick());
		et_opinion.addTextChangedListener(contentWatcher);
		et_number.addTextChangedListener(contactWatcher);
		opinionlistview.setCanLoadMore(true);
		opinionlistview.setAutoLoadMore(true);
		opinionlistview.setCanRefresh(true);
		// Loading more sends the id of the last adapter item as the paging cursor. With an empty
		// list there is no cursor, so the footer is simply marked complete.
		opinionlistview.setOnLoadListener(() -> {
			if (adapter.getList().size() > 0){
				presenter.requestMoreList(adapter.getList().get(adapter.getCount() - 1).getId());
			}else{
				opinionlistview.onLoadMoreComplete();
			}
		});
		opinionlistview.setOnRefreshListener(() -> {
			presenter.requestRefreshList();
		});
		// The listeners above read adapter only when they fire, so it must be set before any
		// refresh or load starts.
		adapter = new OpinionAdapter(this);
		opinionlistview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		presenter.requestRefreshList();
	}

	@Override
	public void createPresenter() {
		presenter=new OpinionPresenter();
	}

	/**
	 * 提交按钮点击事件
	 */
	private void submitClick() {
		String contentStr = et_opinion.getText().toString().trim();
		String contactStr = et_number.getText().toString().trim();
		if ("".equals(contentStr)) {
			ToastUtils.showShort(R.string.opinion_contont_error);
		} else {
			if ("".equals(contactStr)) {
				submitOpinion(contentStr, contactStr);
			} else {
				if (StringUtils.isMobileNumber(contactStr)
						|| StringUtils.isEmail(contactStr)) {
					submitOpinion(contentStr, contactStr);
				} else {
					ToastUtils.showShort(R.string.opinion_contact_error);
				}
			}
		}
	}

	/**
	 * 执行提交操作
	 */
	private void submitOpinion(String contentStr, String contactStr) {
		KeyboardUtils.hideSoftInput(this);
		// The dialog is shown only when the window has focus, so progressDialog may still be null
		// when a result arrives; the callbacks check for that.
		if (hasWindowFocus()) {
			progressDialog = ProgressDialog.show(this, "",getString(R.string.please_wait_opinion));
			progressDialog.setCanceledOnTouchOutside(true);
		}
		presenter.submitOpinion(contentStr, contactStr);
	}

	@Override
	public void showOpinionList(List<OpinionEntity> items) {
		opinionlistview.onRefreshComplete();
		adapter.setList(items);
	}

	@Override
	public void appendOpinionList(List<OpinionEntity> items) {
		// A successful page clears any earlier failed state before new items are appended to the
		// adapter.
		opinionlistview.setLoadFailed(false);
		opinionlistview.onLoadMoreComplete();
		adapter.addList(items);
	}

	@Override
	public void onLoadComplete() {
		opinionlistview.onRefreshComplete();
	}

	@Override
	public void onLoadFailed() {
		opinionlistview.setLoadFailed(true);
		opinionlistview.onLoadMoreComplete();
	}

	@Override
	public void onSubmitSuccess(String msg) {
		et_opinion.setText("");
		et_number.setText("");
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToastUtils.showShort(msg);
		presenter.requestRefreshList();
	}

	@Override
	public void onSubmitFailed(String msg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToastUtils.showShort(msg);
	}
}
