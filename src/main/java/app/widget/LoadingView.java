/*
 * Draws a spinner of twelve spokes around the centre of a square view whose side is size pixels,
 * each spoke more opaque than the one before, so the ring shows a fading tail. step rotates the
 * whole ring in 30-degree increments. A repeating 600 ms ValueAnimator over 0 to 11 runs while the
 * view is attached and visible, sending updates to the stored updateListener. On detach or when
 * hidden, the animator is cancelled and discarded, so startAnimation builds a fresh one next time.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldero.android.complat.DensityUtils;

public final class LoadingView extends View {
  public Paint paint;
  public int color = Color.WHITE;
  public int size = DensityUtils.dpToPx(32);
  public int step;
  public ValueAnimator animator;
  public final ValueAnimator.AnimatorUpdateListener updateListener =
    new ProgressUpdateListener(this);

  @SuppressLint("CustomViewStyleable")
  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, null, defStyleAttr);

    paint = new Paint();

    paint.setColor(color);
    paint.setAntiAlias(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Saving a layer lets restoreToCount undo all the rotations and translations below in one
    // step.
    int count = canvas.saveLayer(0f, 0f, (float) this.getWidth(), (float) this.getHeight(), null);
    int startAngle = 30 * this.step;
    // Proportions follow size: at 96 px the stroke is 8 px wide and each spoke is 16 px long.
    int strokeWidth = this.size / 12;
    int lineWidth = this.size / 6;
    int alpha = 0;

    Paint paint;
    paint = this.paint;
    paint.setStrokeWidth((float) strokeWidth);
    // Rotating by 30 * step about the centre advances the ring one spoke per step, so steps 0 to
    // 11 cover a full turn.
    canvas.rotate((float) startAngle, (float) (this.size / 2), (float) (this.size / 2));
    canvas.translate((float) (this.size / 2), (float) (this.size / 2));

    do {
      canvas.rotate(30f);
      Paint linePaint = this.paint;
      // Alpha rises in twelfths of 255, so the first spoke gets 21 and the last gets 255.
      linePaint.setAlpha((int) ((float) (++alpha) * 255f / (float) 12));

      // Moving out by half the size minus half the stroke keeps the round cap inside the edge; the
      // translation after drawing returns to the centre before the next 30-degree turn.
      canvas.translate(0f, (float) (-this.size / 2 + strokeWidth / 2));

      linePaint = this.paint;
      canvas.drawLine(0f, 0f, 0f, (float) lineWidth, linePaint);

      canvas.translate(0f, (float) (this.size / 2 - strokeWidth / 2));
    } while (alpha < 12);

    canvas.restoreToCount(count);
  }

  public final void startAnimation() {
    ValueAnimator animator = this.animator;

    if (animator == null) {
      animator = ValueAnimator.ofInt(0, 11);
      animator.addUpdateListener(this.updateListener);
      animator.setDuration(600L);
      animator.setRepeatMode(ValueAnimator.RESTART);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setInterpolator(new LinearInterpolator());
      animator.start();
      this.animator = animator;
    } else {
      if (!animator.isStarted()) {
        animator = this.animator;
        animator.start();
      }
    }
  }

  public final void stopAnimation() {
    if (this.animator != null) {
      ValueAnimator animator = this.animator;
      animator.removeUpdateListener(this.updateListener);
      animator = this.animator;
      animator.removeAllUpdateListeners();
      animator = this.animator;
      animator.cancel();
      this.animator = null;
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.startAnimation();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.stopAnimation();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored, so the view is always size by size.
    this.setMeasuredDimension(this.size, this.size);
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == View.VISIBLE) {
      this.startAnimation();
    } else {
      this.stopAnimation();
    }

  }

  public final void setColor(int color) {
    this.color = color;
    Paint paint = this.paint;
    paint.setColor(color);
    this.invalidate();
  }

  public final void setSize(int size) {
    this.size = size;
    this.requestLayout();
  }

}
