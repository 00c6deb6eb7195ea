/*
 * Orders Camera.Size objects by pixel area, largest first, through the shared raw Comparator
 * INSTANCE.
 */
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
     * @param first 待比较参数
     * @param second 待比较参数2
     * @return 比较结果
     */
    @Override
    public int compare(Object first, Object second) {
        // 类型装换
        Camera.Size size1 = (Camera.Size) first;
        Camera.Size size2 = (Camera.Size) second;
        // 宽高计算
        long firstArea = size1.width * size1.height;
        long secondArea = size2.width * size2.height;
        // Subtracting first from second reverses the order. 1920x1080 (2073600) against 1280x720
        // (921600) gives signum(921600 - 2073600) = -1, so the larger size sorts first.
        return Long.signum(secondArea - firstArea);
    }
}
