package app.main.info.listeners;

import com.eldero.android.product.appproject.main.info.activity.CommentWriteActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Holds the CommentWriteActivity for use as a SimpleRatingBar.c_2 callback and declares no methods
 * of its own.
 */
public final class CommentWriteRatingListener implements SimpleRatingBar.c_2 {

    public final CommentWriteActivity activity;

    public CommentWriteRatingListener(CommentWriteActivity activity) {
        this.activity = activity;
    }
}
