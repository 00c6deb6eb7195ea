/*
 * Wraps setImageDrawable as a Runnable so the call can be posted to the thread that owns the
 * ImageView. Android views may only be changed on their UI thread.
 */
package app.home.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载绘制Task
 */
public final class SetDrawableTask implements Runnable {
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
    public SetDrawableTask(ImageView view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.setImageDrawable(drawable);
    }
}
