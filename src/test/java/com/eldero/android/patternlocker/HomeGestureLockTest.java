/*
 * Draws patterns on the gesture-setting screen by feeding synthetic touch events to
 * PatternLockerView, and checks the prompt text after each drawing. A pattern of fewer than four
 * cells is rejected, and the first valid one asks for a repeat. A repeat that differs is refused,
 * while two equal drawings set the result to OK with the ISOK extra and finish the activity.
 */
package com.eldero.android.patternlocker;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeGestureLockTest extends HostTest {

    /** Drags a finger over the given cells of the 3x3 grid and lifts it. */
    private static void draw(PatternLockerView view, int... cells) {
        // Cells are numbered 0 to 8 row by row, and cell n is touched at its centre, in column n%3
        // and row n/3. With a 300-pixel view each cell is 100 pixels, so cell 5 is touched at
        // (250, 150).
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t, action, (cells[i] % 3 + 0.5f) * cell, (cells[i] / 3 + 0.5f) * cell, 0));
        }
        // The up event at (-1, -1) lies outside the grid, so it ends the drag without touching
        // another cell.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -1, -1, 0));
    }

    @Test
    public void patternDrawnTwiceTheSameIsSet() {
        SimplePatternSettingActivity activity = Robolectric.setupActivity(SimplePatternSettingActivity.class);
        PatternLockerView lock = activity.findViewById(R.id.patternLockerView);
        TextView msg = activity.findViewById(R.id.textMsg);
        // The view is laid out by hand to 300x300 so that getWidth gives draw a real cell size.
        lock.layout(0, 0, 300, 300);
        draw(lock, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", msg.getText().toString());
        draw(lock, 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", msg.getText().toString());
        draw(lock, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", msg.getText().toString());
        // After the mismatch, the same four-cell pattern is drawn twice more, and the result is
        // only checked once both are done.
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("ISOK", false));
        assertTrue(activity.isFinishing());
    }
}
