/*
 * Shows a refreshable, auto-loading list of comments for one resource and lets the user write and
 * praise comments. Routing extras fill titleid, resourceid and ctype, and every presenter call
 * reuses them. The presenter answers through the View callbacks. Refresh results replace the
 * adapter's list, load-more results are appended, a confirmed praise bumps one row, and a posted
 * comment closes the dialog and can trigger a reload. Paging is keyed by the id of the last
 * comment the adapter holds.
 */
package com.eldero.android.comment;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.comment.databinding.CommentInfolistBinding;
import com.eldero.android.comment.widget.JmCommentDialog;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;

import java.util.List;

/**
 * 评论的主页
 */
@Route(path = "/comment/CommentActivity")
public class CommentActivity extends BaseActivity<CommentPresenter, CommentInfolistBinding> implements CommentContract.View {

    @Autowired
    public String titleid = "";
    @Autowired
    public String resourceid = "";
    @Autowired
    public String ctype = "";

    /**
     * Kept as a field so that refreshComment and toastMessage can dismiss the dialog once the
     * presenter replies.
     */
    private JmCommentDialog mDialog;

    private CommentListAdapter mAdapter;

    /**
     * Each tap builds a fresh dialog and replaces the field, so later dismiss calls act on the
     * latest dialog.
     */
    public void writeOnClick(View v) {
        mDialog = new JmCommentDialog.Builder(CommentActivity.this).setListener(content -> {
            // Input is checked twice. Empty input shows the first toast. Input such as "  " passes
            // this check but trims to "", which shows the second toast.
            if ("".equals(content)) {
                ToastUtils.showShort(R.string.comment_toast_one);
            } else {
                content = content.trim();
                if ("".equals(content)) {
                    ToastUtils.showShort(R.string.comment_toast_two);
                } else {
                    // The dialog is cancelled before submitting, and the trimmed text is sent with
                    // an empty name.
                    mDialog.cancel();
                    presenter.submitCommnet(titleid, resourceid, content, "", ctype);
                }
            }
        }).create();
        mDialog.show();
    }

    @Override
    public void initData() {
        // The first load goes through the same refresh request as pull-to-refresh.
        presenter.requestRefreshList(titleid, resourceid, ctype);
    }

    @Override
    public void initView() {
        binding.commentList.setCanLoadMore(true);
        binding.commentList.setAutoLoadMore(true);
        binding.commentList.setCanRefresh(true);
        mAdapter = new CommentListAdapter(this);
        binding.commentList.setAdapter(mAdapter);
        binding.commentList.setOnRefreshListener(() -> presenter.requestRefreshList(titleid, resourceid, ctype));
        binding.commentList.setOnLoadListener(() -> {
            // Loading more needs an anchor, the last held comment's id; with no items, the load is
            // simply completed so the footer doesn't keep waiting.
            if (mAdapter.getList().size() > 0) {
                String commentidstr = mAdapter.getList().get(mAdapter.getCount() - 1).getCommentid();
                presenter.requestMoreList(titleid, resourceid, commentidstr, ctype);
            } else {
                binding.commentList.onLoadMoreComplete();
            }
        });
        // The position is the row's index in the adapter list; the presenter hands it back to
        // refreshParise to update that row.
        mAdapter.setListener((commentid, position, isgood) -> {
            // an already praised comment is not praised again
            if (!isgood) {
                presenter.requestParise(commentid, resourceid, position, 0);
            }
        });
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void refreshComment(String message, boolean isrefresh) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ToastUtils.showShort(message);
        // When isrefresh is false, only the message is shown and the list is left as is.
        if (isrefresh) {
            presenter.requestRefreshList(titleid, resourceid, ctype);
        }
    }

    @Override
    public void refreshParise(int position) {
        // Bumps the count locally instead of reloading the whole list.
        mAdapter.updataView(position);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }


    @Override
    public void setPresenter() {
        presenter = new CommentPresenter();
    }

    @Override
    public void showMoreList(List<CommentBean> list) {
        // A page arrived, so the failed flag is cleared and the load indicator stopped before the
        // rows are appended.
        binding.commentList.setLoadFailed(false);
        binding.commentList.onLoadMoreComplete();
        mAdapter.notifyMore(list);
    }

    @Override
    public void showMoreNoData() {
        // With no further data, the list is flagged through setLoadFailed(true) and the load
        // indicator stops.
        binding.commentList.setLoadFailed(true);
        binding.commentList.onLoadMoreComplete();
    }

    @Override
    public void showRefreshList(List<CommentBean> list) {
        mAdapter.notifyRefresh(list);
        // Reuses showRefreshNoData to stop the refresh indicator and to choose between the list
        // and the empty status view, based on the new list's size.
        showRefreshNoData();
    }

    @Override
    public void showRefreshNoData() {
        binding.commentList.onRefreshComplete();
        if (mAdapter.getList().size() > 0) {
            binding.statusView.hideView();
        } else {
            binding.statusView.showEmpty();
        }
    }

    @Override
    public void toastMessage(String errorContent) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The dialog is dismissed even when the message is empty; only the toast is skipped.
        if (!StringUtils.isEmpty(errorContent)) {
            ToastUtils.showShort(errorContent);
        }
    }

    @Override
    public CommentInfolistBinding getBinding(LayoutInflater inflater) {
        return CommentInfolistBinding.inflate(inflater);
    }
}
