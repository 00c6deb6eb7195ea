/*
 * Receives a permission result as a plain Object and branches on it: true makes the plugin open
 * image selection, false shows a fixed notice instead.
 */
package com.eldero.android.jssdk.camera;

import com.eldero.android.complat.ToastUtils;

import q.b.a0.f_2;

/**
 * Opens image selection when the permission is granted, otherwise shows a notice.
 */
public final class AlbumPermissionListener implements f_2 {
    public final ChooseImagePlugin plugin;

    public AlbumPermissionListener(ChooseImagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void a(Object o) {
        // The cast and unboxing expect a non-null Boolean; any other value throws.
        Boolean granted = (Boolean) o;
        if (granted) {
            plugin.intentSelectImg();
        } else {
            ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u9009\u62e9\u76f8\u518c\u7ec4\u4ef6");
        }
    }
}
