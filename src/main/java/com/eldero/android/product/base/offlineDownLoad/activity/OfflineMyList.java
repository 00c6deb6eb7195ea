/*
 * Holds one static flag shared across the process, which starts as false each time the process
 * starts.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

/**
 * 我的离线栏目：fromSetting 记着是否刚从下载设置（OfflineSetting）来，回来时要按新选的栏目重读
 */
public class OfflineMyList {

    public static boolean fromSetting = false;
}
