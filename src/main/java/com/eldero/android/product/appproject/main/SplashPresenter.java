/*
 * Drives the splash screen: it fetches splash settings, downloads and shows the splash picture,
 * checks the user agreement, sends analytics and keeps an offline weex package current. Each step
 * calls an injected service or HttpUtils with a callback. Every callback reports back only through
 * getView() and checks it for null first, because the reply can arrive when no view is attached.
 * The weex path runs updateWeex, then downloadWeex, then unZip on an io thread. A flag-to-version
 * map stored in SPUtils under "FlagAndVersion" decides whether a package is fetched at all.
 */
package com.eldero.android.product.appproject.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.appupdate.TransMapUtil;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.DownloadListener;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.service.UserService;
import com.eldero.android.splash.SplashEntity;
import com.eldero.android.splash.SplashService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.listeners.SplashWeexListener;
import app.listeners.UnzipSubscriber;

public class SplashPresenter extends BasePresenter<SplashContract.View, ActivityEvent> implements SplashContract.Preserent {

    /**
     * These fields are set by SplashPresenter$$ARouter$$Autowired.inject from the route path in
     * each annotation. They stay null until that runs or when a lookup yields nothing, so every
     * method that uses a service checks it first.
     */
    @Autowired(name = "/splash/SplashModel")
    public SplashService splashService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;
    @Autowired(name = "/appupdate/VersionUpdateModel")
    public UpdateModelService updateModelService;

    @Override
    public void getSplash() {
        if (splashService == null) {
            return;
        }
        splashService.requestSplash(new RequestCallBack<SplashEntity>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    // On failure the server's error text goes straight to a toast, and nothing is
                    // shown or downloaded.
                    getView().toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(SplashEntity splashEntity) {
                if (splashEntity == null) {
                    return;
                }
                // 保存闪屏页登录方式

                if (splashEntity.getLogintype() != null) {
                    // The login type is kept only when the server sends one; a null leaves any
                    // earlier saved value in place.
                    SPUtils.init().put("login_type", splashEntity.getLogintype());
                }

                //app是否开启灰色模式
                if (splashEntity.getOpengjr() != null) {
                    // Grayscale is turned on only for the exact value "1"; any other non-null
                    // value turns it off, and a null leaves the current setting unchanged.
                    ElderoUtils.setGrayscale("1".equals(splashEntity.getOpengjr()));
                }

                //下载闪屏页图片
                if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                    // Only the first picture in the list is downloaded.
                    downloadSplashImg(splashEntity.getPics().get(0).getPic());
                }
                //显示闪屏页内容
                if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0 && getView() != null) {
                    // showSplash runs right away and does not wait for the download above; that
                    // download reports on its own later through showLocalPic.
                    getView().showSplash(splashEntity);
                }
            }
        });
    }


    /**
     * 下载闪屏图片，并保存本地，覆盖的处理
     */
    private void downloadSplashImg(final String img) {
        if (splashService == null) {
            return;
        }
        // The saved flag becomes part of the file name. For example, a flag of "2" gives
        // "splash2.jpg", and the empty default gives "splash.jpg".
        final String splashFlag = SPUtils.init().getString("splash_flag", "");
        // The target folder comes from getLocalpic(), while the failure path below shows
        // getLocalPic(); these are two different service methods.
        HttpUtils.downLoad(img).setDirName(splashService.getLocalpic()).setFileName("splash" + splashFlag + ".jpg").execute(new RequestCallBack<File>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    // If the download fails, the picture already stored locally is shown instead,
                    // so the screen still gets an image.
                    getView().showLocalPic(splashService.getLocalPic());
                }
            }

            @Override
            public void onSuccess(File file) {
                //展示图片
                if (getView() != null) {
                    getView().showLocalPic(file.getPath());
                }
            }
        });
    }


    @Override
    public void getLocalPic() {
        if (getView() != null) {
            if (splashService == null) {
                return;
            }
            // Nothing happens when no view is attached, even if the service is present.
            getView().showLocalPic(splashService.getLocalPic());
        }
    }

    @Override
    public void getAgreement() {
        if (agreementService == null) {
            if (getView() != null) {
                // Without an agreement service, the agreement check is skipped and the countdown
                // starts at once.
                getView().startMyCount();
            }
        } else {
            agreementService.requestAgreement(new RequestCallBack<AgreementBean>() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    //失败时，显示缺省页交互，显示弹窗逻辑
                    if (getView() != null) {
                        getView().showErrorView();
                    }
                }

                @Override
                public void onSuccess(AgreementBean agreementBean) {
                    //成功时，隐藏缺省页交互，显示弹窗逻辑
                    if (agreementBean == null) {
                        if (getView() != null) {
                            getView().showErrorView();
                        }
                    } else {
                        if (getView() != null) {
                            getView().hideStatusView();
                            // A true "agreePolicy" value means the dialog is skipped and the
                            // countdown starts. False, which is also the default when nothing is
                            // saved, shows the agreement.
                            boolean showAgreement = SPUtils.init().getBoolean("agreePolicy", false);
                            if (showAgreement) {
                                getView().startMyCount();
                            } else {
                                getView().showAgreement();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存闪屏页设置的图片
     */
    @Override
    public void downloadPic() {
        if (splashService == null) {
            return;
        }
        // The view gets exactly one of the two results, chosen by the boolean that copySplashImg
        // returns.
        if (splashService.copySplashImg()) {
            //成功
            if (getView() != null) {
                getView().downloadSuccess();
            }
        } else {
            //失败
            if (getView() != null) {
                getView().downloadFailed();
            }
        }
    }


    /**
     * 发送普通的埋点
     */
    @Override
    public void sendNormalAnalytics(String type, String logid) {
        if (analyticsService == null || userService == null) {
            return;
        }
        UserInfoBean userInfoBean = userService.getUserInfo();
        // When userService has no user info, the event is still sent, with an empty name and an
        // empty identity.
        String name = "";
        // The second type value is fixed at "1" for every normal event.
        String type2 = "1";
        String identity = "";


        if (userInfoBean != null) {
            name = userInfoBean.getName();
            // A usertype of 2 reports the card id; every other usertype reports the papers number.
            if (userInfoBean.getUsertype() == 2) {
                identity = userInfoBean.getCardid();
            } else {
                identity = userInfoBean.getPapersnumber();
            }
        }
        analyticsService.reqeustNormalAnalytics(name, PhoneUtils.getUUID(), type, logid, type2, identity);
    }

    @Override
    public void updateWeex(final Activity activity) {
        // The server is asked for the current weex package info. Every path below that does not
        // start a download ends in showWeex, so the view is always told to go on.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "getSameVersionFlag").execute(new RequestCallBack<String>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null){
                    getView().showWeex();
                }
            }

            @Override
            public void onSuccess(String s) {
                // An empty response shows the existing weex and ends here.
                if (StringUtils.isEmpty(s)) {
                    if (getView() != null) {
                        getView().showWeex();
                    }
                    return;
                } else {
                    // A non-empty reply that parses to null is treated the same as an empty one.
                    JSONObject obj = JSON.parseObject(s);
                    if (obj == null){
                        if (getView() != null){
                            getView().showWeex();
                        }
                        return;
                    }
                    JSONObject dataobj = obj.getJSONObject("data");
                    if (dataobj != null){
                        String weexOffline = dataobj.getString("weexOffline");//地址
                        final String flag = dataobj.getString("flag");//目录
                        final String zipUrl = dataobj.getString("zipUrl");//压缩包地址
                        String weeksVersion = dataobj.getString("weeksVersion");//版本名
                        //保存weex当前状态
                            SPUtils.init().putString("weexDir", flag + "/" + getSubStr(weexOffline)
                        );

                        String flagandversion = SPUtils.init().getString("FlagAndVersion");

                        // This fresh map is used only when nothing has been saved yet. Otherwise
                        // the saved string is turned back into a map.
                        HashMap<String, String> flagAndVersionMap = new HashMap<>();

                        // If any field is missing or flag is not a single directory name, nothing
                        // is downloaded and the existing weex is shown.
                        if (StringUtils.isEmpty(weexOffline) || !isDirName(flag) || StringUtils.isEmpty(zipUrl) || StringUtils.isEmpty(weeksVersion)) {
                            if (getView() != null) {
                                getView().showWeex();
                            }
                        } else {
                            // The version is stored before the download runs. If the download
                            // or the unzip fails, it is removed again, so the next run downloads again.
                            if (StringUtils.isEmpty(flagandversion)) {
                                //不存在
                                flagAndVersionMap.put(flag, weeksVersion);
                                SPUtils.init().putString("FlagAndVersion", TransMapUtil.transMapToString(flagAndVersionMap));
                                //下载weex离线包，解压
                                downloadWeex(activity, zipUrl, flag, false);
                            } else {
                                //存在已有数据
                                Map<String, String> stringStringMap = TransMapUtil.transStringToMap(flagandversion);

                                // Example: with {"home":"1.0"} saved, a reply of flag "home" and
                                // version "1.1" replaces the entry and downloads with isreplace
                                // true. Version "1.0" only shows weex. Flag "news" is added next
                                // to "home" and downloaded without deleting anything.
                                if (stringStringMap.containsKey(flag)) {
                                    //如果版本号与之前保存的相同，不处理
                                    if (!stringStringMap.get(flag).equals(weeksVersion)) {
                                        //版本号不同，覆盖处理
                                        stringStringMap.remove(flag, stringStringMap.get(flag));
                                        // The remove on the line above deletes the entry only
                                        // while it still holds the old version. This put then
                                        // writes the new version under the same key.
                                        stringStringMap.put(flag, weeksVersion);
                                        SPUtils.init().putString("FlagAndVersion", TransMapUtil.transMapToString(stringStringMap));
                                        //下载weex离线包，解压，覆盖处理
                                        downloadWeex(activity, zipUrl, flag, true);
                                    } else {
                                        //版本号不需要更新，直接展示原有的weex文件数据
                                        if (getView() != null) {
                                            getView().showWeex();
                                        }
                                    }
                                } else {
                                    //不包含
                                    stringStringMap.put(flag, weeksVersion);
                                    // A flag not seen before is downloaded without deleting
                                    // anything, since no earlier folder for it is expected.
                                    SPUtils.init().putString("FlagAndVersion", TransMapUtil.transMapToString(stringStringMap));
                                    //下载weex离线包，解压
                                    downloadWeex(activity, zipUrl, flag, false);
                                }
                            }
                        }
                    }else {
                        if (getView() != null){
                            getView().showWeex();
                        }
                        return ;
                    }



                }


            }
        });
    }

    //目录名只能是单个路径段
    private static boolean isDirName(String name) {
        // Accepts only a single path segment. For example, "home" passes, while "", ".", "..",
        // "a/b", "a\b" or any name with a NUL character fail. This keeps flag from pointing
        // outside the Downloads cache folder when it is joined into a path.
        return !StringUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    //获取路径最后两段组成的子字符串
    private String getSubStr(String url) {
        if (StringUtils.isEmpty(url)) {
            // A null or empty URL gives an empty string, so weexDir becomes just the flag plus
            // "/".
            return "";
        } else {
            StringBuilder temp = new StringBuilder();

            // Each pass cuts the last "/segment" off url and puts it in front of temp. For
            // "a/b/c.js", temp becomes "/c.js" and then "/b/c.js", and substring(1) returns
            // "b/c.js". The URL needs at least two '/' characters; otherwise lastIndexOf gives -1
            // and substring throws.
            for (int i = 0; i < 2; i++) {
                int i1 = url.lastIndexOf('/');
                temp.insert(0, url.substring(i1));
                url = url.substring(0, i1);
            }
            return temp.substring(1);
        }
    }



    //下载weex离线包
    private void downloadWeex(final Activity activity, String weexUrl, final String flag, final boolean isreplace) {
        // The flag is checked again here because it is used to build both a folder path and a file
        // name below.
        if (!isDirName(flag)) {
            return;
        }
        if (isreplace) {
            // For a version change, the flag's folder under the Downloads cache path is deleted
            // before the new package is fetched.
            final String path = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/" + flag + "/");
            FileUtils.deleteDir(path);
        }

        HttpUtils.downLoad(weexUrl, new DownloadListener() {
            @Override
            public void onStartDownload(long length) {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFail(String errinfo) {
                // The listener's failure callback calls clearSavedVersion(flag) but shows nothing.
                // The RequestCallBack failure below makes the same call and also shows weex.
                TransMapUtil.clearSavedVersion(flag);
            }
        }).setDirName(SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS)).setFileName(flag + ".zip").execute(new RequestCallBack<File>() {

            @Override
            public void onSuccess(File file) {

                // A finished download goes on to unZip. This callback shows nothing itself and
                // leaves the rest to the unzip chain.
                unZip(file, flag);

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                TransMapUtil.clearSavedVersion(flag);
                if (getView() != null) {
                    getView().showWeex();
                }
            }
        });
    }

    /**
     * @param outFile     zip地址
     * @param createzfile 得到的zip文件名称
     */
    @SuppressLint("CheckResult")
    private void unZip(File outFile, String createzfile) {

        // The unzip runs on an io thread, and its result is delivered on the main thread to
        // SplashWeexListener. Any error calls clearSavedVersion for the same flag. The returned
        // Disposable is not kept.
        Observable.create(new UnzipSubscriber(outFile, createzfile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashWeexListener(this), throwable -> TransMapUtil.clearSavedVersion(createzfile));

    }
}
