/*
 * Opens CommentAppListNewActivity for an app known only by its ename, passed as an AppDetailEntity
 * in the "ColumnEntity" extra with selectType "0", and checks its title bar; the reviews() helper
 * is shared with HomeCommentWriteTest, which uses it to read the list after posting a review.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * All reviews of a light app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCommentListTest extends HostTest {

    @Test
    public void reviewsOfTheAppAreListed() {
        CommentAppListNewActivity reviews = reviews("shebao", 2);
        assertEquals("评论", ((android.widget.TextView) reviews.findViewById(com.eldero.android.product.R.id.top_bar_title)).getText().toString());
    }

    /** All reviews of the app with this ename, once so many are listed */
    static CommentAppListNewActivity reviews(String ename, int count) {
        // Only the ename is set; the list must fetch that app's reviews from it alone.
        AppDetailEntity app = new AppDetailEntity();
        app.setEname(ename);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommentAppListNewActivity.class)
                .putExtra("ColumnEntity", app).putExtra("selectType", "0");
        CommentAppListNewActivity reviews = Robolectric.buildActivity(CommentAppListNewActivity.class, start).setup().get();
        Host.runUntil(() -> reviews.binding.infoRv.getAdapter().getItemCount() == count);
        return reviews;
    }
}
