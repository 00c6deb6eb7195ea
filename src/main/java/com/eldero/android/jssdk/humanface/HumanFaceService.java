package com.eldero.android.jssdk.humanface;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 人脸识别服务，ARouter 按类型注册其实现
 */
public interface HumanFaceService extends IProvider {
}
