/*
 * Shows a bottom-anchored dialog holding up to three linked wheel pickers fed from a nested JSON
 * array, where each entry has a "data" object whose "name" is the label and an optional "list"
 * array of child entries for the next wheel. The Builder inflates the layout, styles the wheels,
 * fills each lower wheel from the entry picked above it and tracks the three picked indices. On
 * submit, onSubmit turns those indices into a JSON array for the listener. The dialog slides and
 * fades its content view in on show and out on dismiss, closing the window only after the exit
 * animation ends.
 */
package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.widget.R;
import com.eldero.android.widget.databinding.JmDialogMultiPickerBinding;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Constructors are private, so instances come only from Builder.create.
 */
public class JmMultiPickerDialog extends Dialog {
    /**
     * Length in milliseconds of both the enter and the exit animation sets.
     */
    private static final int mAnimationDuration = 200;
    private View mContentView;
    /**
     * Set only by the exit animation's listener, so it blocks a second dismiss while the
     * slide-down runs; the enter animation never sets it.
     */
    private boolean mIsAnimating = false;

    private JmMultiPickerDialog(Context context) {
        this(context, R.style.BottomSheet);
    }

    private JmMultiPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Slides the content view down by its own height while fading it out; it is skipped when no
     * content view has been recorded.
     */
    private void animateDown() {
        if (mContentView == null) {
            return;
        }

        TranslateAnimation translate =
                new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);

        AlphaAnimation alpha =
                new AlphaAnimation(1, 0);

        AnimationSet set = new AnimationSet(true);

        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        // Keeps the end state, so the view stays moved out and transparent between the end of the
        // animation and the real dismiss instead of snapping back.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the close from the view's message queue rather than inside the
                // animation callback, and calling super.dismiss bypasses the overridden dismiss,
                // which would start the exit animation again.
                mIsAnimating = false;
                //动画结束后才真正关闭对话框
                mContentView.post(() -> JmMultiPickerDialog.super.dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mContentView.startAnimation(set);
    }

    /**
     * Slides the content view up from one own-height below its place while fading it in; with no
     * listener it leaves mIsAnimating false, so a dismiss during it starts the exit animation at
     * once.
     */
    private void animateUp() {
        if (mContentView == null) {
            return;
        }

        TranslateAnimation translate =
                new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);

        AlphaAnimation alpha =
                new AlphaAnimation(0, 1);

        AnimationSet set = new AnimationSet(true);

        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);

        mContentView.startAnimation(set);
    }

    /**
     * Replaces the immediate close with the exit animation; calls made while that animation runs
     * are dropped.
     */
    @Override
    public void dismiss() {
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stretches the window to full width and pins it to the bottom edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(attrs);
        }

        // A touch outside cancels the dialog, and Dialog's cancel goes through dismiss, so it also
        // plays the exit animation.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload records the view, because both animation methods act only
        // on mContentView.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        mContentView = contentView;

        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void show() {
        // The window is shown first so the content view is attached before the enter animation
        // starts on it.
        super.show();

        animateUp();
    }


    /**
     * Collects data, title, wheel count, first-wheel index and listener, then builds the dialog in
     * create; the binding and the three picked indices stay in the Builder and are updated by
     * wheel listeners after create returns.
     */
    public static class Builder{
        private final Context mContext;
        private JmDialogMultiPickerBinding binding;
        private JSONArray array;
        /**
         * Picked indices for the first, second and third wheel; only the first has a setter, and
         * the other two start at 0 and are reset to 0 whenever a wheel above changes.
         */
        private int selected = 0;
        private int selected1 = 0;
        private int selected2 = 0;
        /**
         * Number of wheels in use; it makes the matching wheels visible and caps how many levels
         * onSubmit returns, with values above 3 acting as 3.
         */
        private int components = 1;
        private CharSequence mTitle;
        private OnItemClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The three init methods differ only in wheel and index; each turns off wrap-around, sets
         * divider and text colours and the start position, and switches its wheel to VISIBLE only
         * when components reaches its level, hiding none.
         */
        private void initWheelView() {
            binding.options.setCyclic(false);
            binding.options.setDividerColor(Color.parseColor("#999999"));
            binding.options.setDividerType(WheelView.DividerType.FILL);
            binding.options.setTextColorCenter(Color.parseColor("#333333"));
            binding.options.setTextColorOut(Color.parseColor("#999999"));

            binding.options.setCurrentItem(selected);

            //components 为几组，就显示几组
            if (components >= 1) {
                binding.options.setVisibility(View.VISIBLE);
            }
        }

        private void initWheelView1() {
            binding.options1.setCyclic(false);
            binding.options1.setDividerColor(Color.parseColor("#999999"));
            binding.options1.setDividerType(WheelView.DividerType.FILL);
            binding.options1.setTextColorCenter(Color.parseColor("#333333"));
            binding.options1.setTextColorOut(Color.parseColor("#999999"));

            binding.options1.setCurrentItem(selected1);

            //components 为几组，就显示几组
            if (components >= 2) {
                binding.options1.setVisibility(View.VISIBLE);
            }
        }

        private void initWheelView2() {
            binding.options2.setCyclic(false);
            binding.options2.setDividerColor(Color.parseColor("#999999"));
            binding.options2.setDividerType(WheelView.DividerType.FILL);
            binding.options2.setTextColorCenter(Color.parseColor("#333333"));
            binding.options2.setTextColorOut(Color.parseColor("#999999"));

            binding.options2.setCurrentItem(selected2);

            //components 为几组，就显示几组
            if (components >= 3) {
                binding.options2.setVisibility(View.VISIBLE);
            }
        }

        public JmMultiPickerDialog create()
        {
            final JmMultiPickerDialog dialog = new JmMultiPickerDialog(mContext);

            // The binding root goes through the overridden setContentView, so it becomes the view
            // the animations run on.
            binding = JmDialogMultiPickerBinding.inflate(dialog.getLayoutInflater()) ;
            dialog.setContentView(binding.getRoot());

            initWheelView();
            initWheelView1();
            initWheelView2();

            // The title row is hidden for a null or empty title.
            binding.tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            binding.tvTitle.setText(mTitle);

            binding.btnCancel.setOnClickListener(v -> dialog.dismiss());

            // Without data the dialog is returned with empty wheels and only Cancel wired; the
            // submit button gets no click listener on this path.
            if(array == null) {
                return dialog;
            }

            binding.options.setAdapter(new ArrayWheelAdapter(array));
            // When the user picks a first-level entry, the second wheel is refilled from that
            // entry's "list" and reset to 0, and the third from child 0 of that list; an entry
            // without "list" leaves the lower wheels unchanged.
            binding.options.setOnItemSelectedListener(index -> {
                selected = index;

                JSONObject data = array.getJSONObject(index);
                if (data != null) {
                    JSONArray options1 = data.getJSONArray("list");
                    if (options1 != null) {
                        binding.options1.setAdapter(new ArrayWheelAdapter(options1));
                        binding.options1.setCurrentItem(0);
                        selected1 = 0;
                        // Picking on the second wheel refills the third from the chosen child's
                        // "list"; a missing "list" passes null, which the adapter shows as an
                        // empty wheel.
                        binding.options1.setOnItemSelectedListener(index1 -> {
                            selected1 = index1;

                            JSONObject data1 = options1.getJSONObject(index1);
                            if (data1 != null) {
                                JSONArray options2 = data1.getJSONArray("list");
                                binding.options2.setAdapter(new ArrayWheelAdapter(options2));
                                binding.options2.setCurrentItem(0);
                                selected2 = 0;
                                binding.options2.setOnItemSelectedListener(index2 -> {
                                    selected2 = index2;
                                });
                            }
                        });
                        // Because the second wheel was just reset to 0, the third wheel is filled
                        // from child 0 right away.
                        JSONObject data1 = options1.getJSONObject(0);
                        if (data1 != null) {
                            JSONArray options2 = data1.getJSONArray("list");
                            binding.options2.setAdapter(new ArrayWheelAdapter(options2));
                            binding.options2.setCurrentItem(0);
                            selected2 = 0;
                            binding.options2.setOnItemSelectedListener(index2 -> {
                                selected2 = index2;
                            });
                        }
                    }
                }
            });

            // The initial fill uses the entry given to setCurrentItem.
            JSONObject data = array.getJSONObject(selected);
            // Same cascade as the listener above, run once for the starting entry: with
            // setCurrentItem(1) the second wheel lists array[1].list and the third lists
            // array[1].list[0].list.
            if (data != null) {
                JSONArray options1 = data.getJSONArray("list");
                if (options1 != null) {
                    binding.options1.setAdapter(new ArrayWheelAdapter(options1));
                    binding.options1.setOnItemSelectedListener(index1 -> {
                        selected1 = index1;

                        JSONObject data1 = options1.getJSONObject(index1);
                        if (data1 != null) {
                            JSONArray options2 = data1.getJSONArray("list");
                            binding.options2.setAdapter(new ArrayWheelAdapter(options2));
                            binding.options2.setCurrentItem(0);
                            selected2 = 0;
                            binding.options2.setOnItemSelectedListener(index2 -> {
                                selected2 = index2;
                            });
                        }
                    });
                    JSONObject data1 = options1.getJSONObject(0);
                    if (data1 != null) {
                        JSONArray options2 = data1.getJSONArray("list");
                        binding.options2.setAdapter(new ArrayWheelAdapter(options2));
                        binding.options2.setOnItemSelectedListener(index2 -> {
                            selected2 = index2;
                        });
                    }
                }
            }


            binding.btnSubmit.setOnClickListener(v -> onSubmit(dialog, v));

            return dialog;
        }

        /**
         * Builds one object per used level from the picked indices, hands the array to the
         * listener, then dismisses even when no listener or data is set.
         */
        public void onSubmit(JmMultiPickerDialog dialog, View v) {
            if (mListener != null && array != null) {
                JSONArray list = new JSONArray();
                // The clone, not the entry object the wheels were built from, is the one that
                // loses "list" and gains "index".
                JSONObject item = array.getJSONObject(selected).clone();
                JSONArray options1 = item.getJSONArray("list");

                item.remove("list");
                item.put("index", selected);
                list.add(item);

                // A lower level is added only when the entry above has a "list" and components
                // allows it; components 2 with selected 1 and selected1 0 yields array[1] with
                // index 1, then array[1].list[0] with index 0.
                if (options1 != null && components >= 2) {
                    JSONObject item1 = options1.getJSONObject(selected1).clone();
                    JSONArray options2 = item1.getJSONArray("list");

                    item1.remove("list");
                    item1.put("index", selected1);
                    list.add(item1);

                    if (options2 != null && components >= 3) {
                        JSONObject item2 = options2.getJSONObject(selected2).clone();

                        item2.remove("list");
                        item2.put("index", selected2);
                        list.add(item2);
                    }
                }

                mListener.onItemClick(list);
            }

            dialog.dismiss();
        }

        /**
         * Receives the array built in onSubmit, top level first, one object per submitted level.
         */
        public interface OnItemClickListener {
            void onItemClick(JSONArray item);
        }

        public Builder setComponents(int components) {
            this.components = components;
            return this;
        }

        public Builder setArray(JSONArray array) {
            this.array = array;
            return this;
        }

        public Builder setCurrentItem(int selected) {
            // Sets only the first wheel's index; create uses it as-is to pick the starting entry.
            this.selected = selected;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setItemClickListener(Builder.OnItemClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Adapts a JSONArray to a wheel. A null array acts as an empty one.
     */
    public static class ArrayWheelAdapter implements WheelAdapter<String> {


        private final JSONArray array;

        public ArrayWheelAdapter(JSONArray array) {
            this.array = array;
        }

        @Override
        public int getItemsCount() {
            if(this.array == null){
                return 0;
            }
            return this.array.size();
        }

        /**
         * Shows the "name" string inside the entry's "data" object; an out-of-range index or an
         * entry without "data" gives null.
         */
        @Override
        public String getItem(int index) {
            if(this.array == null){
                return null;
            }
            if(index >= 0 && index < this.array.size()){
                JSONObject data = this.array.getJSONObject(index).getJSONObject("data");
                if (data == null) {
                    return null;
                }
                return data.getString("name");
            }
            return null;
        }

        /**
         * Returns the first index whose name equals o, or -1 for a null array or empty o; with no
         * match it falls back to the last index, so three entries give 2 and an empty array gives
         * -1.
         */
        @Override
        public int indexOf(String o) {
            if(this.array == null || StringUtils.isEmpty(o)){
                return -1;
            }
            for(int i = 0; i < this.array.size(); i++){
                JSONObject data = this.array.getJSONObject(i).getJSONObject("data");
                if (data != null && o.equals(data.getString("name"))) {
                    return i;
                }
            }
            return this.array.size() - 1;
        }
    }
}
