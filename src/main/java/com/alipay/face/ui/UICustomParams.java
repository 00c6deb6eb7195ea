package com.alipay.face.ui;

/*
 * UI相关自定义配置入口
 * 1.界面颜色
 */
public class UICustomParams {
    /** OCR 底部背景颜色**/
    public static String OCR_BOTTOM_COLOR;
    /** 刷脸进度条颜色 **/
    public static String FACE_PROGRESS_COLOR;
}
