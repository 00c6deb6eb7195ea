/*
 * Builds its view in code: a vertical LinearLayout with a title, a ViewPager filling the remaining
 * height, and a caption line. When the arguments contain pic_imgs, show fills all three. A
 * page-change listener then rewrites the caption as "n/total text", using the text field that show
 * stored. show is protected so a subclass can call it with other data once the view exists.
 */
package com.eldero.android.product.application.revision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.photobrowse.PhotoPagerAdapter;

import java.util.List;

/**
 * 图片浏览（无新闻关联）：参数 pic_imgs 的图片逐页显示，从 curPos 一张起；标题 picture_title，
 * 下方为“第几张/共几张”与说明 picture_text
 */
public class PictureBrowseFragment extends Fragment {

    private final PhotoPagerAdapter adapter = new PhotoPagerAdapter();
    private TextView titleView;
    private TextView textView;
    private ViewPager pager;
    private String text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getActivity());
        pager = new ViewPager(getActivity());
        // No layout XML supplies an id, so generateViewId gives the pager one not used elsewhere
        // in the hierarchy.
        pager.setId(View.generateViewId());
        textView = new TextView(getActivity());
        layout.addView(titleView);
        // A height of 0 with weight 1 makes the pager take all the height the title and caption
        // leave.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(textView);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textView.setText((position + 1) + "/" + adapter.getCount() + " " + text);
            }
        });
        // With no arguments, the empty Bundle fails the pic_imgs check and nothing is shown. A
        // missing curPos reads as 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.containsKey("pic_imgs")) {
            show(args.getString("picture_title", ""), args.getString("picture_text", ""), args.getStringArrayList("pic_imgs"), args.getInt("curPos"));
        }
        return layout;
    }

    protected void show(String title, String text, List<String> pictures, int position) {
        // Stored so the page-change listener can append the same text, with null turned into "".
        this.text = text == null ? "" : text;
        titleView.setText(title);
        adapter.setPicList(pictures);
        pager.setCurrentItem(position, false);
        // Reading getCurrentItem instead of position shows the page the pager actually settled on.
        // For example, 3 pictures, curPos 1 and text "x" give "2/3 x".
        textView.setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount() + " " + this.text);
    }
}
