package com.eldero.android.product.utils;

import android.os.Environment;

/**
 * 公共常量
 */
public class Constant {

    //资讯图片保存目录
    public static final String SYSTEM_INFOPICPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/infopic/";
}
