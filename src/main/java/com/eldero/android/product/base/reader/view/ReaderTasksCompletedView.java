/*
 * Draws a round progress indicator: a filled inner circle always, and when progress is above zero,
 * a ring around it, a clockwise arc from twelve o'clock over the ring, and the progress as
 * centered "N%" text. Colors and sizes are read once from styled attributes in the constructor,
 * the center is recomputed from the view size on each draw, and setProgress stores the value and
 * requests a redraw.
 */
package com.eldero.android.product.base.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.R;

public class ReaderTasksCompletedView extends View {

    private int ringColor;// 环形的颜色
    private float radius;// 内环半径
    private float strokeWidth;// 圆环宽度
    private int circleColor;
    private int progressColor;// 进度颜色
    private Paint ringPaint;// 绘制圆环的画笔
    private Paint circlePaint;
    private Paint progressPaint;// 绘制进度弧的画笔
    private Paint textPaint;
    private float arcRadius;// 外环半径
    private int centerX;// x轴中心点
    private int centerY;// y轴中心点
    private float textWidth;// 字体宽度
    private float textBaseline;// 字体的垂直方向
    private int progress;// 当前进度
    private int max = 100;// 最大进度

    public ReaderTasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取自定义属性
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ReaderTasksCompletedView, 0, 0);
        // Attributes are read by positional index within the styleable array, so each index must
        // match that attribute's position in the declared styleable.
        ringColor = mTypedArray.getColor(3, 0xFFFF0000);
        radius = mTypedArray.getDimension(1, 80);
        strokeWidth = mTypedArray.getDimension(4, 10);
        circleColor = mTypedArray.getColor(0, 0xFFFFFFFF);
        progressColor = mTypedArray.getColor(2, 0xFFFFFFFF);
        mTypedArray.recycle();
        // The ring stroke is centered on this radius, so it sits just outside the inner circle;
        // with radius 80 and stroke 10, arcRadius is 85 and the stroke covers 80 to 90.
        arcRadius = radius + strokeWidth / 2;
        // 定义画中间圆的画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // 定义画圆环的画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // 定义画进度的画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // 定义字体的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setTextSize(radius / 2);
        //获取文字baseline
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is the full text height (descent minus a negative ascent), not a baseline; onDraw
        // uses a quarter of it to shift the text down toward vertical center.
        textBaseline = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;
        // 画圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // At zero or negative progress only the inner circle is drawn, with no ring or text.
        if (progress > 0) {
            // 画圆弧
            RectF oval2 = new RectF();
            // The arc's bounding square has side 2 * arcRadius around the center, so the arc
            // follows the ring.
            oval2.left = (centerX - arcRadius);
            oval2.top = (centerY - arcRadius);
            oval2.right = arcRadius * 2 + (centerX - arcRadius);
            oval2.bottom = arcRadius * 2 + (centerY - arcRadius);
            // 画环
            canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint);
            // The sweep starts at -90 degrees (the top); progress 25 of max 100 gives 360 * 0.25 =
            // 90 degrees, ending at three o'clock.
            canvas.drawArc(oval2, -90, 360 * ((float) progress / max), false, progressPaint);
            String text = progress + "%";
            textWidth = textPaint.measureText(text, 0, text.length());
            canvas.drawText(text, centerX-textWidth/2, centerY + textBaseline/4, textPaint);
        }
    }

    // 用来设置完成度百分比
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        postInvalidate();
    }


}
