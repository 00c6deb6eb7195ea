/*
 * Connects the article screen's view to the article, collect, comment, praise, user and analytics
 * services. Each request from the view checks that the services it needs were injected, often
 * reads the logged-in user from userService, then calls a service with a callback that pushes the
 * outcome back to the view. The presenter keeps no fields of its own besides the injected
 * services. Several callbacks chain further requests: a successful like re-queries the like
 * status, and a published comment reloads the list and the count.
 */
package com.eldero.android.article;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.PariseNumBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.CommentService;
import com.eldero.android.service.PariseService;
import com.eldero.android.service.UserService;

import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Methods that need a logged-in user handle a guest in one of two ways: like, collect and cancel
 * collect ask the view to open login, while the collect-status query and add score return
 * silently.
 */
public class ArticlePresenter extends BasePresenter<ArticleContract.View, FragmentEvent> implements ArticleContract.Presenter {

    /**
     * Set by ArticlePresenter$$ARouter$$Autowired.inject; any of these may be null, so each method
     * null-checks the services it uses before calling them.
     */
    @Autowired(name = "/comment/CommentModel")
    public CommentService commentService;
    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;
    @Autowired(name = "/praise/PariseModel")
    public PariseService pariseService;
    @Autowired(name = "/article/ArticleModel")
    public ArticleService articleService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Autowired(name = "/collect/CollectModel")
    public CollectService collectService;

    @Override
    public void requestArticle(InfoBean entity, String isStatisticsUv) {
        if (articleService == null) {
            return;
        }
        articleService.requestArticle(entity, isStatisticsUv, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                ArticleParser articleParser = new ArticleParser();
                ArticleEntity datas = articleParser.parserContent(result);
                // An article counts as empty when parsing gives null or a title that
                // StringUtils.isEmpty rejects; that case and a failed request both show the empty
                // view, so showArticle only ever gets an entity with a title.
                if (datas == null || StringUtils.isEmpty(datas.getTitle())) {
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                } else {
                    if (getView() != null) {
                        getView().showArticle(datas, result.toString());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().showEmptyView();
                }
            }
        });
    }

    @Override
    public void requestUserIsLike(InfoBean entity) {
        if (userService == null) {
            return;
        }

        if (articleService == null) {
            return;
        }
        // A guest queries with an empty uuid instead of being sent to login, so the request is
        // made either way.
        String uuid = "";
        UserInfoBean userInfoEntity = userService.getUserInfo();
        if (userInfoEntity != null) {
            uuid = userInfoEntity.getUuid();
        }

        articleService.searchUserIsLike(entity.getResourceId(), entity.getInfoId(), uuid, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    return;
                }
                // Missing keys default to 0, and only an islike of exactly 1 counts as liked; a
                // response holding only likeNum 5 shows not liked with 5 likes.
                int isLike = json.optInt("islike", 0);
                int likeNum = json.optInt("likeNum", 0);
                if (getView() != null) {
                    getView().showArticleLike(isLike == 1, likeNum);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void requestAddLike(InfoBean entity, String doType) {
        if (userService == null) {
            return;
        }

        if (articleService == null) {
            return;
        }

        // Liking needs a logged-in user; without one, the view is asked to open login and no
        // request is sent.
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        articleService.addInfoLike(entity.getResourceId(), entity.getInfoId(), uuid, doType, new RequestCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Rather than changing the count locally, success re-runs the status query, so the
                // view shows the server's islike and likeNum after the change.
                requestUserIsLike(entity);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });

    }

    @Override
    public void queryIsCollection(String infoId) {
        if (collectService == null) {
            return;
        }

        if (userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            // A guest gets no view update, so the collect button keeps whatever state it had.
            return;
        }
        String siteid = userInfoBean.getUuid();
        // Any success of this check counts as collected, and any failure, including a network
        // error, counts as not collected; the result string is never inspected.
        collectService.requestIsCollect(siteid, infoId, "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showCollectBtn(true);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().showCollectBtn(false);
                }
            }
        });
    }

    @Override
    public void collectInfo(InfoBean entity, long startTime) {
        if (collectService == null) {
            return;
        }
        if (userService == null) {
            return;
        }

        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        collectService.requestCollect(uuid, userInfoBean.getLoginname(), userInfoBean.getLoginname(), userInfoBean.getMobile(), entity.getInfoId(), entity.getInfotitle(), "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showCollectBtn(true);
                    getView().toastMessage(result);
                    // The collected event goes to reportAnalytics with the resource id as appid
                    // and the info id as channelid. It sits inside the view null check, so it is
                    // sent only while a view is attached. Its type is not leaved, so the reported
                    // duration is 0.
                    reportAnalytics(entity.getResourceId(), entity.getInfoId(), "collected", "", startTime);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void cancleCollection(String infoId) {
        if (collectService == null) {
            return;
        }

        if (userService == null) {
            return;
        }

        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        String siteid = userInfoBean.getUuid();
        collectService.requestCancelCollect(siteid, infoId, "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showCollectBtn(false);
                    getView().toastMessage(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void requestAddScore(InfoBean entity, long startTimeLong) {

        if (userService == null) {
            return;
        }

        if (articleService == null) {
            return;
        }
        // A guest is skipped silently here, with no login prompt.
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean == null) {
            return;
        }

        // The article's info id, not its resource id, is sent as the text id.
        String resourceId = entity.getInfoId();
        // startTimeLong and curTime bracket the reading period in epoch milliseconds; a start of
        // 1,000,000 and a now of 1,090,000 describe 90 seconds of reading.
        long curTime = new Date().getTime();
        articleService.requestAddScore(userInfoBean.getLoginname(), userInfoBean.getMobile(), userInfoBean.getName(), resourceId, startTimeLong, curTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().toastMessage(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void reportAnalytics(String appid, String channelid, String type, String plantform, long startTime) {
        if (analyticsService == null) {
            return;
        }
        if (userService == null) {
            return;
        }
        UserInfoBean userInfoEntity = userService.getUserInfo();
        // Only the leaved event carries a duration: with startTime 5,000 and a now of 65,000 it is
        // 60,000 ms, and every other type sends 0.
        long duration = 0;
        if ("leaved".equals(type)) {
            duration = new Date().getTime() - startTime;
        }
        // The location text joins the static province, city and district fields of
        // AMapLocationUtils with no separators.
        String userSpace = AMapLocationUtils.province + AMapLocationUtils.locationCity + AMapLocationUtils.district;
        // A guest is still reported, with an empty name and uuid.
        String userName = userInfoEntity == null ? "" : userInfoEntity.getName();
        String uuid = userInfoEntity == null ? "" : userInfoEntity.getUuid();
        // No callback is passed, so the view never hears whether the analytics call succeeded.
        analyticsService.reqeustAnalytics(duration, BaseConfig.SITEID, "", "", "1", type, channelid, "", userSpace, userName, uuid, "JMPORTAL");
    }

    /**
     * Returns the logged-in user's uuid, or an empty string when userService is missing or nobody
     * is logged in.
     */
    @Override
    public String getUserID() {
        if (userService == null) {
            return "";
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getUuid();
        } else {
            return "";
        }
    }

    @Override
    public void submitShareAnalytics(String infoId) {
        if (articleService == null) {
            return;
        }
        // Sent without a callback, so neither success nor failure reaches the view.
        articleService.addSharaAna(infoId);
    }

    @Override
    public void requestMoreComment(String dataID, String dataUrl, String commentID, String userID) {
        if (commentService == null) {
            return;
        }

        // Differs from requestRefreshComment only in passing the given commentID and "1" instead
        // of an empty id and "0", and in which view method receives the result.
        commentService.requestCommentList(dataID, dataUrl, commentID, userID, "1", new RequestCallBack<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> result) {
                if (getView() != null) {
                    // The list reaches the view as a Gson JSON string; on failure the view gets
                    // "[]", an empty array rather than nothing.
                    getView().showCommentMore(new Gson().toJson(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().showCommentMore("[]");
                }
            }
        });
    }

    @Override
    public void requestNum(String resourceId, String dataID, int type) {
        if (pariseService == null) {
            return;
        }

        pariseService.requestNums(dataID, resourceId, type, new RequestCallBack<PariseNumBean>() {
            @Override
            public void onSuccess(PariseNumBean result) {
                if (result == null) {
                    return;
                }
                String commentNum = result.getCommentnum();
                // The count is shown only when it is non-empty and not "0", so a zero count leaves
                // the view as it was; failures are ignored entirely.
                if (!StringUtils.isEmpty(commentNum) && !"0".equals(commentNum) && getView() != null) {
                    getView().showCommentNum(commentNum);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void requestParise(String dataID, String resourceId, int type) {
        if (pariseService == null) {
            return;
        }
        pariseService.requestParise(dataID, resourceId, type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // The view is told which dataID to refresh; the result string itself is not
                    // used.
                    getView().refreshParise(dataID);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void requestRefreshComment(String dataID, String dataUrl, String userID) {
        if (commentService == null) {
            return;
        }

        commentService.requestCommentList(dataID, dataUrl, "", userID, "0", new RequestCallBack<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> result) {
                if (getView() != null) {
                    getView().showCommentRefresh(new Gson().toJson(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().showCommentRefresh("[]");
                }
            }
        });
    }

    @Override
    public void submitCommnet(String dataId, String dataUrl, String content, String atUserName, String userId, long commentTime) {
        if (commentService == null) {
            return;
        }
        if (userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        // A guest comments with an empty login name instead of being sent to login.
        String loginName = "";
        if (userInfoBean != null) {
            loginName = userInfoBean.getLoginname();
        }

        commentService.requestComment(dataId, dataUrl, content, atUserName, loginName, userId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A "true" result shows a success toast and reloads both the comment list and the
                // comment count; "false" shows a different toast and reloads nothing; any other
                // string shows no toast.
                if ("true".equals(result)) {
                    if (getView() != null) {
                        getView().toastMessage("评论成功");
                    }
                    requestRefreshComment(dataId, dataUrl, userId);
                    requestNum(dataUrl, dataId, 1);
                } else if ("false".equals(result)) {
                    if (getView() != null) {
                        getView().toastMessage("评论成功，待审核");
                    }
                }
                // This runs after every successful request, whatever the result string; because
                // the type is commented, the reported duration is 0 and commentTime does not
                // change it.
                reportAnalytics(dataUrl, dataId, "commented", "", commentTime);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().toastMessage(errorMessage);
                }
            }
        });
    }


}
