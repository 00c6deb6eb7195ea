/*
 * Declares a share-picture provider for ARouter that fetches image addresses, downloads a picture
 * by URL and saves one to a cache file, each answering through a RequestCallBack.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.PhotoEntity;
import com.eldero.android.callback.RequestCallBack;

import java.io.File;

public interface PhotoService extends IProvider {
    /**
     * 获取下载分享所需图片地址
     */
    void requestPic(String resourceid, String titleId, RequestCallBack<PhotoEntity> callback);

    void downPic(String mUrl, RequestCallBack<String> callback);

    /**
     * 保存分享图片到缓存文件
     */
    void savaSharePic(String titleId, String picUrl, RequestCallBack<File> callback);
}
