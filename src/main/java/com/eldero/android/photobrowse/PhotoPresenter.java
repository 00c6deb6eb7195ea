/*
 * Fetches album pictures, the comment count and the collect state through routed services, and
 * turns each callback into view updates. Callbacks check getView for null, since results can
 * arrive after the view has gone. When a service is missing, the matching request does nothing.
 * Collecting and cancelling need a user from userService; without one, the view is sent to login.
 * The shared toast helper builds callbacks that can set the collect button and show a message.
 */
package com.eldero.android.photobrowse;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.PariseNumBean;
import com.eldero.android.bean.PhotoEntity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.PariseService;
import com.eldero.android.service.PhotoService;
import com.eldero.android.service.UserService;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter of the photo album: pictures ("pic"), comment count, collect and download go through the services.
 */
public class PhotoPresenter extends BasePresenter<PhotoConstract.View, ActivityEvent> implements PhotoConstract.Presenter {

    @Autowired(name = "/photobrowse/PhotoModel")
    public PhotoService photoService;
    @Autowired(name = "/praise/PariseModel")
    public PariseService pariseService;
    @Autowired(name = "/collect/CollectModel")
    public CollectService collectService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Null when the user service is absent or returns no user; callers treat that as not logged
     * in.
     */
    private UserInfoBean user() {
        return userService == null ? null : userService.getUserInfo();
    }

    /**
     * done null shows nothing on success; an empty done shows the result alone; otherwise done is
     * prefixed, e.g. "图片已保存至" with result "a.jpg" shows 图片已保存至a.jpg. A non-null collected sets the
     * button to that value on success. A failure always toasts msg.
     */
    private <T> RequestCallBack<T> toast(String done, Boolean collected) {
        return new RequestCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                if (getView() != null) {
                    if (collected != null) {
                        getView().showCollectBtn(collected);
                    }
                    if (done != null) {
                        getView().toastMessage(done.isEmpty() ? String.valueOf(result) : done + result);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        };
    }

    @Override
    public void requestNum(String titleid, String resourceId, int num) {
        if (pariseService == null) {
            return;
        }
        pariseService.requestNums(titleid, resourceId, num, new RequestCallBack<PariseNumBean>() {
            @Override
            public void onSuccess(PariseNumBean result) {
                // The count is shown only when it is present and not "0", so a zero count leaves
                // the view unchanged; failures are ignored.
                if (result != null && getView() != null && result.getCommentnum() != null && !"0".equals(result.getCommentnum())) {
                    getView().showCommentNum(result.getCommentnum());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public void requestArticle(String resourceid, String titleId) {
        if (photoService == null) {
            return;
        }
        photoService.requestPic(resourceid, titleId, new RequestCallBack<PhotoEntity>() {
            @Override
            public void onSuccess(PhotoEntity entity) {
                if (getView() == null) {
                    return;
                }
                ArrayList<String> urls = new ArrayList<>();
                // Expects a non-null entity with a non-null picture list; URLs are collected in
                // page order.
                for (PhotoEntity.PicsBean pic : entity.getPics()) {
                    urls.add(pic.getPicurl());
                }
                // An album with no pictures shows the empty view instead of an empty pager.
                if (urls.isEmpty()) {
                    getView().showEmptyView();
                } else {
                    getView().showPhoto(entity, urls);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void savaSharePic(String titleId, String picUrl) {
        if (photoService != null) {
            // With done null, success shows nothing; only a failure message is toasted.
            photoService.savaSharePic(titleId, picUrl, this.<File>toast(null, null));
        }
    }

    @Override
    public void queryIsCollection(String titleId) {
        UserInfoBean user = user();
        if (collectService != null && user != null) {
            // Any success means collected and any failure means not collected, so a network error
            // also shows the button as uncollected. With no user or no service, the button keeps
            // its current state.
            collectService.requestIsCollect(user.getUuid(), titleId, "2", new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if (getView() != null) {
                        getView().showCollectBtn(true);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (getView() != null) {
                        getView().showCollectBtn(false);
                    }
                }
            });
        }
    }

    @Override
    public void cancleCollection(String titleId) {
        UserInfoBean user = user();
        if (user == null) {
            // getView is used here without a null check, so this method needs an attached view.
            getView().intentLogin();
        } else if (collectService != null) {
            // On success the button switches to not collected and the service's result string is
            // toasted.
            collectService.requestCancelCollect(user.getUuid(), titleId, "2", this.<String>toast("", false));
        }
    }

    @Override
    public void collectInfo(InfoBean infoEntity) {
        UserInfoBean user = user();
        if (user == null) {
            getView().intentLogin();
        } else if (collectService != null) {
            // On success the button switches to collected and the result string is toasted.
            collectService.requestCollect(user.getUuid(), user.getLoginname(), user.getLoginname(), user.getMobile(), infoEntity.getInfoId(),
                    infoEntity.getInfotitle(), "2", this.<String>toast("", true));
        }
    }

    @Override
    public void downPic(String downUrl) {
        if (photoService != null) {
            // On success the service's result is shown after the 图片已保存至 prefix.
            photoService.downPic(downUrl, this.<String>toast("图片已保存至", null));
        }
    }
}
