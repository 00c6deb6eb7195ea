/*
 * Draws a 3-by-4 grid of twelve key images and turns taps into keypad actions. On every draw,
 * NatvieHelper.RenderBitmap fills twelve 250x112 bitmaps, and each is scaled into a cell sized in
 * onLayout, with the pressed key dimmed by a color filter. A tap counts only when press and lift
 * land in the same cell. Cells 0–8 and 10 go to NatvieHelper.ClickPad, cell 11 goes to
 * DeletePassword, and the returned count is broadcast locally under the action "SecurityKeypad".
 * When the count reaches SecurityKeypad.passwordLength, a finish broadcast is also sent and the
 * host activity ends.
 */
package app.keypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chinaums.securitykeypad.NatvieHelper;

public final class KeypadView extends View {
    public int screenWidth, screenHeight, cellHeight;
    /**
     * One bitmap per cell, indexed row by row from 0 to 11; they are created in the constructor
     * and recycled on detach.
     */
    public Bitmap[] keyBitmaps = new Bitmap[12];
    public Activity hostActivity;
    public int cellWidth = 0;
    public int gridPadding = 10;
    /**
     * Index of the pressed cell, or -1 for none; onDraw uses the dimming paint only for this cell.
     */
    public int pressedKey = -1;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int downColumn;
    public int downRow;
    public int touchX;
    public int touchY;
    /**
     * Scales red, green and blue to 90% and keeps alpha, so the pressed key looks slightly darker.
     */
    public float colorMatrix[] = { 0.9f, 0, 0, 0, 0, // R
            0, 0.9f, 0, 0, 0, // G
            0, 0, 0.9f, 0, 0, // B
            0, 0, 0, 1, 0 // A
    };
    public ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
            colorMatrix);

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect srcRect = new Rect(0, 0, 250, 112);
    /**
     * Starts empty because the cell size is still zero during field setup; onLayout and onDraw set
     * it again.
     */
    public Rect dstRect = new Rect(0, 0, cellWidth, cellHeight);
    public Vibrator vibrator = null;

    public int overlayColor = 0xddddddff;

    public KeypadView(Context context) {
        super(context);
        hostActivity = null;
        // The context must be an Activity, because it is cast to one here for its window manager
        // and later used for toasts and broadcasts.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        paint.setColorFilter(colorFilter);

        this.hostActivity = ((Activity) context);
        vibrator = (Vibrator) hostActivity
                .getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 12; i++) {
            if (keyBitmaps[i] == null)
                keyBitmaps[i] = Bitmap.createBitmap(250, 112,
                        Bitmap.Config.RGB_565);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees each key bitmap's pixel memory once the view leaves the window, and nulls the
        // slot.
        for (int i = 0; i < 12; i++) {
            if (keyBitmaps[i] != null) {
                keyBitmaps[i].recycle();
                keyBitmaps[i] = null;
            }
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = 250;
        srcRect.bottom = 112;
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = cellWidth;
        dstRect.bottom = cellHeight;

        Paint rendPaint = null;
        int error;

        Bitmap bitmap = null;
        for (int i = 0; i < 12; i++) {
            bitmap = keyBitmaps[i];
            // A nonzero result only shows a toast, and the bitmap is drawn anyway.
            error = NatvieHelper.RenderBitmap(bitmap, i);
            if (error != 0) {
                ErrorMessages.showError(hostActivity, error);
            }
            // Cell i sits in column i % 3 and row i / 3, with a one-pixel gap. For example, with
            // cellWidth 300 and padding 0, key 4 starts at x = 301 and y = cellHeight + 1.
            dstRect.left = gridPadding + (i % 3) * (1 + cellWidth);
            dstRect.top = 0 + (i / 3) * (1 + cellHeight);
            dstRect.right = dstRect.left + cellWidth;
            dstRect.bottom = dstRect.top + cellHeight;
            if (pressedKey == i) {
                rendPaint = paint;
            } else {
                rendPaint = null;
            }
            canvas.drawBitmap(keyBitmaps[i], srcRect, dstRect, rendPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        int width = getWidth();
        // The width minus padding on both sides splits into three columns, and the height into
        // four rows. For example, a width of 1080 with padding 10 gives (1080 - 20) / 3 = 353.
        cellWidth = (width - gridPadding * 2) / 3;
        int height = getHeight();
        cellHeight = (height - 0) / 4;

        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = 250;
        srcRect.bottom = 112;
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = cellWidth;
        dstRect.bottom = cellHeight;

        // Padding is zeroed after the first sizing, so later layouts divide the full width and
        // drawing and hit tests use no left offset.
        gridPadding = 0;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always takes the full screen width and a third of the screen height, whatever the
        // parent's measure specs.
        setMeasuredDimension(screenWidth, screenHeight / 3);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = touchX;
            downY = touchY;
            // Integer division maps the touch to a cell; a touch right of the third column gives a
            // column of 3 or more and marks no key.
            downColumn = (downX - gridPadding) / cellWidth;
            downRow = (downY - 0) / cellHeight;
            pressedKey = downColumn < 3 ? downColumn + downRow * 3 : -1;

            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            upX = touchX;
            upY = touchY;
            // 按下位置按当前布局重新计算
            int startColumn = (downX - gridPadding) / cellWidth;
            int startRow = (downY - 0) / cellHeight;
            int upColumn = (upX - gridPadding) / cellWidth;
            int upRow = (upY - 0) / cellHeight;
            // A tap counts only if the lift lands in the same cell as the press, so dragging off a
            // key cancels it.
            if (startColumn == upColumn && startRow == upRow && startColumn < 3) {
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                int key = startColumn + startRow * 3;
                pressedKey = key;
                // Cell 10 is sent as index 9, so ClickPad receives 0–9 in grid order; cell 9, at
                // the bottom left, triggers nothing.
                if (key >= 0 && key <= 8 || key == 10) {
                    if (key == 10) {
                        pressedKey = key - 1;
                    }
                    int count = NatvieHelper.ClickPad(pressedKey);
                    Intent localIntentProductView = new Intent(
                            "SecurityKeypad");
                    localIntentProductView.putExtra("action_key", "click");
                    localIntentProductView.putExtra("count_key", count);
                    LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(
                            localIntentProductView);
                    // Reaching the length taken from the current field sends a finish broadcast
                    // after the click broadcast and closes the host activity.
                    if (count == SecurityKeypad.passwordLength) {
                        Intent finishIntent = new Intent("SecurityKeypad");
                        finishIntent.putExtra("action_key", "finish");
                        LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(
                                finishIntent);
                        hostActivity.finish();
                    }

                } else if (key == 11) {
                    int count = NatvieHelper.DeletePassword(key);
                    Intent localIntentkeysDeletePadelete = new Intent(
                            "SecurityKeypad");
                    localIntentkeysDeletePadelete.putExtra("action_key",
                            "delete");
                    localIntentkeysDeletePadelete.putExtra("count_key", count);
                    LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(
                            localIntentkeysDeletePadelete);
                }
            }

            // Clears the highlight after every lift, accepted or not, and redraws.
            pressedKey = -1;

            invalidate();
            break;

        default:
            break;
        }

        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
