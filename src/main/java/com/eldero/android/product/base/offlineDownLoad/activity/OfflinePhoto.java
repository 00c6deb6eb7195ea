/*
 * Shows a full-screen gallery of image URLs passed in a "bundle" extra, along with a start index,
 * title and text. loadExtras copies the URLs into picList and fills the header. initGallery then
 * binds UrlPagerAdapter to the GalleryViewPager, but only when picList has entries. Page changes
 * update the "n/total" counter and, when per-picture entities exist, the title and text.
 * gestureListener shows or hides the top and bottom bars with enter and exit animations.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.thirdgit.photoView.galleryWidget.BasePagerAdapter;
import com.eldero.android.complat.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.complat.thirdgit.photoView.galleryWidget.UrlPagerAdapter;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflinePhotoEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_photo_browser)
public class OfflinePhoto extends BaseActivity {
  @ViewInject(R.id.picture_bottom)
  private RelativeLayout bottomLayout;

  @ViewInject(R.id.picture_top)
  private RelativeLayout topLayout;

  @ViewInject(R.id.picture_back)
  private RelativeLayout backLayout;

  @ViewInject(R.id.picture_viewPager)
  private GalleryViewPager viewPager;

  @ViewInject(R.id.picture_count)
  private TextView pictureCount;

  @ViewInject(R.id.picture_title)
  private TextView pictureTitle;

  @ViewInject(R.id.picture_text)
  private TextView pictureText;

  private UrlPagerAdapter galleryAdapter;
  /**
   * Raw list read from the bundle; picList is the copy the adapter pages through.
   */
  private ArrayList<String> picUrls;
  private ArrayList<String> picList = new ArrayList<String>();
  /**
   * Per-picture titles and texts; onItemChange uses them only when this list is non-empty,
   * otherwise the bundle's title and text stay.
   */
  private ArrayList<OfflinePhotoEntity> picEntities = new ArrayList<OfflinePhotoEntity>();

  /**
   * Zero-based pager index, shown as curPos + 1.
   */
  private int curPos = 0;
  private String pictureTextStr = "";
  private String pictureTitleStr = "";
  private String extraStr = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initUi();
  }

  @SuppressLint("HandlerLeak")
  private void initUi() {
    // loadExtras must run first, because initGallery builds the adapter only when picList is
    // already filled.
    this.loadExtras();
    this.initGallery();

    backLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        OfflinePhoto.this.finish();
      }
    });

  }

  private void loadExtras() {
    try {
      // If the bundle is missing, the first call on it throws; the exception is caught, picList
      // stays empty and no adapter is set.
      final Bundle b = this.getIntent().getBundleExtra("bundle");
      picUrls = new ArrayList<String>();
      curPos = b.getInt("curPos", 0);
      pictureTextStr = b.getString("picture_text");
      pictureTitleStr = b.getString("picture_title");

      picUrls = b.getStringArrayList("pic_imgs");
      if (picUrls != null && picUrls.size() > 0) {
        picList.clear();
        picList.addAll(picUrls);
        // E.g. curPos 2 with 5 URLs shows "3/5".
        pictureCount.setText((curPos + 1) + "/" + picList.size());
        pictureTitle.setText(pictureTitleStr);
        pictureText.setText(pictureTextStr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initGallery() {
    if (picList.size() > 0) {
      galleryAdapter = new UrlPagerAdapter(this, picList);
      viewPager.setAdapter(galleryAdapter);
      // Set after the adapter so the pager opens on the requested picture rather than the first.
      viewPager.setCurrentItem(curPos);
      galleryAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
        @Override
        public void onItemChange(int position) {
          curPos = position;
          pictureCount.setText((curPos + 1) + "/" + picList.size());
          if (picEntities != null && picEntities.size() > 0) {
            // Indexes picEntities by pager position, so it must be ordered like picList.
            pictureTitle.setText(picEntities.get(curPos).getTitle());
            pictureText.setText(picEntities.get(curPos).getText());
          }
        }
      });
    }
  }

  boolean visible = true;
  private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      // Current visibility decides the direction: hidden bars are shown with enter animations, and
      // visible bars are hidden with exit animations. Returning true consumes the tap.
      if (bottomLayout.getVisibility() == View.GONE) {
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(OfflinePhoto.this, R.anim.general_dialog_enter));
        topLayout.startAnimation(AnimationUtils.loadAnimation(OfflinePhoto.this, R.anim.top_view_enter));
      } else {
        bottomLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(OfflinePhoto.this, R.anim.general_dialog_exit));
        topLayout.startAnimation(AnimationUtils.loadAnimation(OfflinePhoto.this, R.anim.top_view_exit));
      }
      return true;
    };
  };

}
