/*
 * Drives the gesture lock through Robolectric in three steps. A first login screen taps "forgot"
 * and finishes. The setting screen it starts is given the same four-cell pattern twice and
 * finishes. A second login screen, built from the same start intent, then refuses a three-cell
 * pattern and accepts the four-cell one. The draw helper turns cell indexes into touch events at
 * cell centres, so each lock view needs a non-zero width first: the setting view is laid out by
 * hand, and the test waits for the login view's layout.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.patternlocker.SimplePatternSettingActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gesture unlock: "forgot" leads to the setting screen, which keeps the gesture drawn twice; then a wrong
 * gesture is refused and the screen stays, and the set gesture opens the page and closes the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGestureTest extends HostTest {

    @Test
    public void gestureSetInTheSettingScreenOpensThePage() {
        // The address passed as murl is the one the last step expects under the url extra of the
        // started web screen.
        String url = Gateway.url() + "web/bill.html";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GestureLoginActivity.class).putExtra("murl", url);
        GestureLoginActivity forgot = Robolectric.buildActivity(GestureLoginActivity.class, start).setup().get();
        forgot.findViewById(R.id.forgetGestureBtn).performClick();
        assertTrue(forgot.isFinishing());
        SimplePatternSettingActivity setting = Host.startNext(SimplePatternSettingActivity.class).get();
        View lock = setting.findViewById(R.id.patternLockerView);
        // Gives the view a 300 by 300 frame so draw has a width to divide: cells are 100 pixels
        // wide, and cell 5 is touched at (250, 150).
        lock.layout(0, 0, 300, 300);
        // The same cells are drawn twice; the screen is checked to finish only after both.
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertTrue(setting.isFinishing());

        // A new login screen from the same intent, now that a pattern has been set.
        GestureLoginActivity activity = Robolectric.buildActivity(GestureLoginActivity.class, start).setup().get();
        View pattern = activity.findViewById(R.id.lockPatternView);
        TextView message = activity.findViewById(R.id.messageTv);
        // Waits for a real layout pass; with a width of 0, draw would put every touch at (0, 0).
        Host.runUntil(() -> pattern.getWidth() > 0);
        assertEquals("请绘制手势密码", message.getText().toString());

        // Three cells, the set pattern without its last cell, so the refusal turns on that one
        // cell.
        draw(pattern, 0, 1, 2);
        assertEquals("手势密码错误，请重新绘制", message.getText().toString());
        assertFalse(activity.isFinishing());

        draw(pattern, 0, 1, 2, 5);
        assertEquals(url, Host.nextStarted(WebviewCountActivity.class).getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    /** Drags a finger over the cells (row by row, 0-8) and lifts it. */
    private static void draw(View view, int... cells) {
        // The cell side is a third of the width, divided as a float, so a width of 301 gives
        // 100.33.
        float size = view.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // The column is the index mod 3 and the row is the index div 3, each taken at the cell
            // centre; in a 300-pixel view, cell 2 gives (250, 50).
            x = (cells[i] % 3 + 0.5f) * size;
            y = (cells[i] / 3 + 0.5f) * size;
            // The first cell starts the gesture with ACTION_DOWN and the rest extend it with
            // ACTION_MOVE; all events share one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the last cell's point, since x and y keep the loop's last values; they stay 0
        // when no cells are given.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }
}
