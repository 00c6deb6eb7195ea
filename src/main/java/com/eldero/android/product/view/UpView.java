/*
 * View flipper for a vertical marquee: it cycles through its child views at a fixed interval,
 * using the anim_marquee_in and anim_marquee_out animations. Setup happens once in the XML
 * constructor via init, and setViews swaps in a new set of children.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.eldero.android.R;

import java.util.List;

public class UpView extends ViewFlipper {
    /**
     * 是否需要自定义翻动动画速度
     */
    private boolean hasCustomDuration = false;
    /**
     * 视图翻动时间
     */
    private int flipInterval = 3000;
    /**
     * 自定义后的翻动动画速度
     */
    private int animDuration = 500;
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   参数
     */
    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view can be created only from a layout with
        // attributes, and init always receives a defStyle of 0.
        init(context, attrs, 0);
    }


    /**
     * 初始化
     *
     * @param context  上下文对象
     * @param attrs    参数
     * @param defStyle 样式
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Sets 3000 ms between flips; the flipper advances only after startFlipping is called or
        // autoStart is set.
        this.setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(this.context,
                R.anim.anim_marquee_in);
        if (hasCustomDuration) {
            animIn.setDuration(animDuration);
        }
        this.setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context,
                R.anim.anim_marquee_out);
        if (hasCustomDuration) {
            animOut.setDuration(animDuration);
        }
        this.setOutAnimation(animOut);
    }


    /**
     * 设置翻动的视图
     *
     * @param views 视图列表
     */
    public void setViews(List<View> views) {
        // A null or empty list returns early and leaves the current children displayed.
        if (views == null || views.size() == 0){
            return;
        }
        // Clearing first makes each call replace the children rather than append to them, and the
        // list order becomes the flip order.
        this.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            this.addView(views.get(i));
        }

    }
}
