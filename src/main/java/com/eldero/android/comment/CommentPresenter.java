/*
 * Drives the comment page. The route-injected services fetch list pages, praise a comment and post
 * a new one, and each reply becomes a call on the view. A request returns silently when its
 * service is null, and it sends the current user's id, or "" when none is known. Every callback
 * runs after the request has gone out, so it checks getView() for null before touching the view.
 */
package com.eldero.android.comment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.service.CommentService;
import com.eldero.android.service.PariseService;
import com.eldero.android.service.UserService;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

/**
 * Presenter of the comment page: list pages, praise and write go through CommentService and PariseService.
 */
public class CommentPresenter extends BasePresenter<CommentContract.View, ActivityEvent> implements CommentContract.Presenter {

    /**
     * Assigned by CommentPresenter$$ARouter$$Autowired from these route paths; null until that
     * injection runs.
     */
    @Autowired(name = "/comment/CommentModel")
    public CommentService commentService;
    @Autowired(name = "/praise/PariseModel")
    public PariseService pariseService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Empty string rather than null when there is no user service or it returns no user info.
     */
    private String userId() {
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        return user == null ? "" : user.getUuid();
    }

    @Override
    public void reportAnalytics(String titleid, String resourceid, String commentid, String ctype) {
    }

    @Override
    public void requestMoreList(String titleid, String resourceid, String commentid, String ctype) {
        if (commentService == null) {
            return;
        }
        // Loads the page after commentid, using pagetype "1".
        commentService.requestCommentList(titleid, resourceid, commentid, userId(), "1", new RequestCallBack<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> list) {
                if (getView() != null) {
                    // An empty page is reported as no more data instead of being appended.
                    if (list.isEmpty()) {
                        getView().showMoreNoData();
                    } else {
                        getView().showMoreList(list);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    // A failed page is shown like an empty one, plus a toast with the failure
                    // message.
                    getView().showMoreNoData();
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void requestParise(String commentid, String resourceid, int position, int ctype) {
        if (pariseService == null) {
            return;
        }
        pariseService.requestParise(commentid, resourceid, ctype, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // position is only echoed back so the view can refresh that row; the reply
                    // itself is not read.
                    getView().refreshParise(position);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void requestRefreshList(String titleid, String resourceid, String ctype) {
        if (commentService == null) {
            return;
        }
        // Refresh starts from the top, with an empty commentid and pagetype "0". Unlike loading
        // more, an empty list is handed to showRefreshList unchanged.
        commentService.requestCommentList(titleid, resourceid, "", userId(), "0", new RequestCallBack<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> list) {
                if (getView() != null) {
                    getView().showRefreshList(list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().showRefreshNoData();
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void submitCommnet(String titleid, String resourceid, String conment, String name, String ctype) {
        if (commentService == null) {
            return;
        }
        // The login name comes from the same user info as userId(), and is "" when that info is
        // absent.
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        String loginName = user == null ? "" : user.getLoginname();
        commentService.requestComment(titleid, resourceid, conment, name, loginName, userId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // A result of "true" gives the message 评论成功 and the flag true; any other
                    // value, including null, gives 评论成功，待审核 and false.
                    getView().refreshComment("true".equals(result) ? "评论成功" : "评论成功，待审核", "true".equals(result));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        });
    }
}
