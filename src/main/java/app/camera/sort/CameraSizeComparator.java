package app.camera.sort;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 相机尺寸比较器
 */
public final class CameraSizeComparator implements Comparator {
    /**
     * 实例对象
     */
    public static final CameraSizeComparator INSTANCE = new CameraSizeComparator();

    /** {@inheritDoc}
     *
     * @param object 待比较参数
     * @param object2 待比较参数2
     * @return 比较结果
     */
    @Override
    public int compare(Object object, Object object2) {
        // 类型装换
        Camera.Size size1 = (Camera.Size) object;
        // Both arguments must be Camera.Size; any other type throws ClassCastException.
        Camera.Size size2 = (Camera.Size) object2;
        // 宽高计算
        long width = size1.width * size1.height;
        long widthMatch = size2.width * size2.height;
        // The larger pixel area sorts first: 1920x1080 (2073600) against 1280x720 (921600) returns
        // -1. Equal areas return 0.
        return Long.signum(widthMatch - width);
    }
}
