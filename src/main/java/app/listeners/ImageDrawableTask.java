/*
 * Runnable that sets one fixed drawable on one image view when run, so the assignment can be
 * handed to anything that runs a Runnable.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageDrawableTask implements Runnable {
    public final ImageView imageView;
    public final Drawable drawable;

    @Override
    public final void run() {
        imageView.setImageDrawable(drawable);
    }

    public ImageDrawableTask(ImageView imageView, Drawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }
}
