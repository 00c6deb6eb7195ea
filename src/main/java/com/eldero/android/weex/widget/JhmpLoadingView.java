/*
 * A loading indicator: a LinearLayout holding four inflated images whose vertical scale pulses in
 * a staggered wave. The constructors inflate the layout and look up the images; attaching to a
 * window calls start, which builds and runs the animation set, and detaching cancels it.
 */
package com.eldero.android.weex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.weex.R;

public class JhmpLoadingView extends LinearLayout {

    private ImageView mImage0, mImage1, mImage2, mImage3;
    private AnimatorSet mAnimatorSet;

    public JhmpLoadingView(Context context) {
        this(context, null);
    }

    public JhmpLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JhmpLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true attaches the inflated children directly to this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_jhmp_loading, this, true);

        mImage0 = (ImageView) findViewById(R.id.image0);
        mImage1 = (ImageView) findViewById(R.id.image1);
        mImage2 = (ImageView) findViewById(R.id.image2);
        mImage3 = (ImageView) findViewById(R.id.image3);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the field means a later reattach builds a fresh set through start.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    public void start() {
        // The keyframes rise to 2.5x height, fall back, then hold at rest for the last third of
        // each cycle.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(mImage0, "scaleY", 1.0F,2.5F, 1.0F,1.0F);
        anim0.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mImage1, "scaleY",  1.0F,2.5F, 1.0F,1.0F);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);
        // The start delay applies only before the first cycle, so the 0, 600, 900 and 1100 ms
        // offsets keep the bars peaking at different times.
        anim1.setStartDelay(600);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mImage2, "scaleY",  1.0F,2.5F, 1.0F,1.0F);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setStartDelay(900);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mImage3, "scaleY",  1.0F,2.5F, 1.0F,1.0F);
        anim3.setRepeatCount(ObjectAnimator.INFINITE);
        anim3.setStartDelay(1100);

        AnimatorSet set = new AnimatorSet();
        // An AnimatorSet duration overrides each child's, so every animator runs 1200 ms, about
        // 400 ms per keyframe segment.
        set.setDuration(1200);
        set.playTogether(anim0, anim1, anim2, anim3);
        mAnimatorSet = set;
        set.start();
    }
}
