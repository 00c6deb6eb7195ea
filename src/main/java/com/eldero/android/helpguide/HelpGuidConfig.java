/*
 * Static image resource ids, null until code assigns an array.
 */
package com.eldero.android.helpguide;

/**
 * 引导页配置：设置后替换内置的引导图片
 */
public class HelpGuidConfig {

    public static int[] guidImges;
}
