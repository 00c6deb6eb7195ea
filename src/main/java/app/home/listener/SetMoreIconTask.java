/*
 * Behaves the same as SetDrawableTask: a Runnable that applies a stored Drawable to a stored
 * ImageView when run, so the update can be queued onto the view's UI thread.
 */
package app.home.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 当Icon加载绘制图片Task
 */
public final class SetMoreIconTask implements Runnable {
    /**
     * 绘制的View
     */
    public final ImageView view;
    /**
     * 待绘制的图片
     */
    public final Drawable drawable;

    /**
     * 构造初始化
     *
     * @param view 待绘制的View
     * @param drawable 绘制的图片资源
     */
    public SetMoreIconTask(ImageView view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.setImageDrawable(drawable);
    }
}
