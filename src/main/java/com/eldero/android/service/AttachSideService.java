package com.eldero.android.service;

import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 调试侧边按钮服务
 */
public interface AttachSideService extends IProvider, View.OnClickListener {
}
