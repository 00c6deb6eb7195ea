/*
 * Reusable title bar that inflates the general_top_layout into itself and keeps references to its
 * background, back button, title text and right button area. Tapping the back area forwards the
 * string "finish" to the listener registered with setOnTopBackImgClickListener. updateTitleBar
 * fills in colors, images and title from resource ids and shows or hides each part. initViews must
 * run before updateTitleBar, and each constructor ensures that.
 */
package com.eldero.android.product.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.utils.StringUtils;

public class ProductTitleBar extends RelativeLayout {

    private RelativeLayout backLayout; //返回按钮RelativeLayout
    private RelativeLayout rightButtonLayout; //右侧按钮RelativeLayout
    private ImageView backImage; // 返回按钮图片
    /**
     * Public, so callers can change the bar's container directly as well as through
     * updateTitleBar.
     */
    public RelativeLayout topLayout;
    private TextView titleText; // 标题文字
    private View rootView;
    private Context context;
    private OnTopBackClickListener topBackClickListener;

    public interface OnTopBackClickListener {
        void onTopBackClick(String str);
    }

    public void setOnTopBackImgClickListener(OnTopBackClickListener onTopBackClickListener) {
        this.topBackClickListener = onTopBackClickListener;
    }

    public ProductTitleBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ProductTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ProductTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // With attachToRoot set to true, inflate returns the root passed in, so rootView is this
        // title bar and the layout's views become its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.general_top_layout, this, true);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_rl);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        backImage = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        rightButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
        backLayout.setOnClickListener(new OnClickListener() {//监听是定义在自定义topbar内部，而不向上级（如主页面）抛出
            @Override
            public void onClick(View v) {
                // A tap does nothing until setOnTopBackImgClickListener has been called.
                if (topBackClickListener != null) {
                    topBackClickListener.onTopBackClick("finish");
                }
            }
        });
    }


    /**
     * Every int argument except 0 for the optional ones is a resource id. titlecolor is resolved
     * through getColor whenever the title is non-empty, so it must then name an existing color
     * resource.
     */
    public void updateTitleBar(int bgcolor, int backimg, String title, int titlecolor, int topBackgroundImg) {
        topLayout.setVisibility(VISIBLE);
        topLayout.setBackgroundResource(bgcolor);

        // A backimg of 0 keeps the back image's current background; any other value replaces it
        // with that drawable.
        if (backimg == 0) {
            backImage.setVisibility(VISIBLE);
        } else {
            backImage.setVisibility(VISIBLE);
            backImage.setBackgroundResource(backimg);
        }

        // An empty title hides the text view entirely instead of showing blank text, and the title
        // color is applied only when there is text.
        if (StringUtils.isEmpty((CharSequence) title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
            titleText.setTextColor(getResources().getColor(titlecolor));
        }

        // A topBackgroundImg of 0 hides the right button area; any other id makes it visible with
        // that background.
        if (topBackgroundImg == 0) {
            rightButtonLayout.setVisibility(GONE);
        } else {
            rightButtonLayout.setVisibility(VISIBLE);
            rightButtonLayout.setBackgroundResource(topBackgroundImg);
        }

        invalidate();//重绘
    }
}
