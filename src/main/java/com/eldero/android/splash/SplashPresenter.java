/*
 * Connects SplashActivity to the splash, agreement, user and analytics services that ARouter
 * injects into its fields. The activity calls getAgreement first, and the answer decides between
 * startMyCount and the privacy dialog; startMyCount then calls getSplash and sendNormalAnalytics.
 * getSplash downloads the first splash picture only when no cached file exists, and the result
 * reaches the view through showLocalPic. Each view call is guarded by a null check on getView, and
 * the services are checked for null before use.
 */
package com.eldero.android.splash;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;

import j.c0.a.g.a;

import java.io.File;

public class SplashPresenter extends BasePresenter<SplashContract.View, a> implements SplashContract.Preserent {

    //登录服务类
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    //用户隐私
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;

    //启动页
    @Autowired(name = "/splash/SplashModel")
    public SplashService splashService;

    //用户统计
    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;

    @Override
    public void getLocalPic() {
        // Passes the cached path or an empty string, and the view chooses its background from
        // that.
        if (getView() != null && splashService != null) {
            getView().showLocalPic(splashService.getLocalPic());
        }
    }

    @Override
    public void getSplash() {
        if (splashService == null) {
            return;
        }
        splashService.requestSplash(new RequestCallBack<SplashEntity>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }

            @Override
            public void onSuccess(SplashEntity splashEntity) {
                if (splashEntity == null) {
                    return;
                }
                if (splashEntity.getLogintype() != null) {
                    // login_type is stored only when the reply carries one, so an absent field
                    // keeps the old value.
                    SPUtils.init().put("login_type", splashEntity.getLogintype());
                }
                if (splashEntity.getOpengjr() != null) {
                    // Grayscale is on only for the value "1"; any other non-null value turns it
                    // off, and null leaves it unchanged.
                    ElderoUtils.setGrayscale("1".equals(splashEntity.getOpengjr()));
                }
                String localPic = splashService.getLocalPic();
                // A cached file for the current splash_flag blocks any new download; the first
                // picture is fetched only when getLocalPic returns null or empty.
                if (localPic == null || "".equals(localPic)) {
                    if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                        downloadSplashImg(splashEntity.getPics().get(0).getPic());
                    }
                }
                // showSplash reads index 0, so it is called only for a non-empty list.
                if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                    if (getView() != null) {
                        getView().showSplash(splashEntity);
                    }
                }
            }
        });
    }

    @Override
    public void getAgreement() {
        // Without an agreement service the countdown starts at once and no dialog is shown.
        if (agreementService == null) {
            if (getView() != null) {
                getView().startMyCount();
            }
            return;
        }

        agreementService.requestAgreement(new RequestCallBack<AgreementBean>() {
            @Override
            public void onFail(int code, String msg) {
                // A failed request also skips the dialog and starts the countdown.
                if (getView() != null) {
                    getView().startMyCount();
                }
            }

            @Override
            public void onSuccess(AgreementBean agreementBean) {
                // A null body shows the error view, whose retry reruns initData in the activity.
                if (agreementBean == null && getView() != null) {
                    getView().showErrorView();
                } else {
                    if (getView() != null) {
                        getView().hideStatusView();
                        // The activity's agreement callback sets agreePolicy to true, so the
                        // dialog keeps appearing until the user has accepted once.
                        boolean agreePolicy = SPUtils.init().getBoolean("agreePolicy", false);
                        if (agreePolicy) {//已经同意过服务协议
                            getView().startMyCount();
                        } else {
                            getView().showAgreement();//显示隐私政策提示
                        }
                    }
                }
            }
        });
    }

    @Override
    public void downloadPic() {
        if (splashService == null) {
            return;
        }
        // The copy runs synchronously on the caller's thread, and its boolean picks the success or
        // failure message.
        boolean b = splashService.copySplashImg();
        if (b) {
            if (getView() != null) {
                getView().downloadSuccess();
            }
        } else
            if (getView() != null) {
                getView().downloadFailed();
            }
    }

    //发送普通用户数据埋点
    @Override
    public void sendNormalAnalytics(String province, String city) {
        // Sends nothing unless both the analytics and user services were injected.
        if (analyticsService != null && userService != null) {
            UserInfoBean userInfo = userService.getUserInfo();
            // The arguments are the user name or "", the device UUID, province, city, a constant
            // "1" and an identifier chosen by user type. For example, usertype 2 sends
            // getCardid(), any other type sends getPapersnumber(), and no user sends "".
            analyticsService.reqeustNormalAnalytics(userInfo == null
                            ? "" : userInfo.getName(),
                    PhoneUtils.getUUID(),
                    province, city, "1",
                    userInfo == null
                            ? "" : userInfo.getUsertype() == 2
                            ? userInfo.getCardid()
                            : userInfo.getPapersnumber()
            );
        }
    }

    //请求图片
    private void downloadSplashImg(String imgUrl) {
        if (splashService == null) {
            return;
        }
        // Uses the same splash_flag and directory as SplashModel.getLocalPic, so the saved file is
        // the one later launches find.
        String splash_flag = SPUtils.init().getString("splash_flag", "");
        HttpUtils.downLoad(imgUrl)
                .setDirName(splashService.getLocalpic())
                .setFileName("splash" + splash_flag + ".jpg")
                .execute(getLifecycle(), a.DESTROY, new RequestCallBack<File>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            // On failure the view is refreshed with whatever is cached, normally
                            // an empty path, so the download button stays hidden.
                            getView().showLocalPic(splashService.getLocalPic());
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (getView() != null) {
                            // On success the new file is shown and the download button becomes
                            // visible.
                            getView().showLocalPic(file.getPath());
                        }
                    }
                });
    }

}
