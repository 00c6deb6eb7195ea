/*
 * Callback interface through which the face check result is delivered.
 */
package hc.mhis.paic.com.essclibrary.listener;

import zalvalin.pingan.ai.request.biap.bean.CheckPhotoReultBean;

/**
 * 人脸核验结果
 */
public interface PingAnFaceLitener {

    void onResult(CheckPhotoReultBean checkPhotoReultBean);
}
