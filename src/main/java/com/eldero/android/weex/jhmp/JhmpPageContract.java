/*
 * View callbacks that JhmpPageHandler drives after a location result.
 */
package com.eldero.android.weex.jhmp;

/**
 * 轻应用容器：使用统计与定位
 */
public interface JhmpPageContract {

    interface View {
        void countUseInfo(String province, String city);

        void countExitInfo();

        void stopLocation();
    }
}
