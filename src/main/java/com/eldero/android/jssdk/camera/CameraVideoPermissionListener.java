/*
 * Handles a permission result delivered as an Object: true lets the plugin start video capture,
 * and false shows a fixed notice instead.
 */
package com.eldero.android.jssdk.camera;

import com.eldero.android.complat.ToastUtils;

import q.b.a0.f_2;

/**
 * Starts video capture when the permission is granted, otherwise shows a notice.
 */
public final class CameraVideoPermissionListener implements f_2 {
    public final ChooseImagePlugin plugin;

    public CameraVideoPermissionListener(ChooseImagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void a(Object o) {
        // The value must be a non-null Boolean, or the cast or unboxing throws.
        Boolean granted = (Boolean) o;
        if (granted) {
            plugin.intentVideo();
        } else {
            ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u62cd\u6444\u7ec4\u4ef6");
        }
    }
}
