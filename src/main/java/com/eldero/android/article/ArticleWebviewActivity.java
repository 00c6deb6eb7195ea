/*
 * Shows an article in the WebviewActivity screen with screenshots blocked, and adds a share button
 * that hands the title, URL, first image URL and a local share image to shareService. initView
 * hides the collect button, shows the share button only when BaseConfig.OPEN_SHARE is set, and
 * writes a default share image to the cache once. The share image path is built from shareImgPath,
 * which saveDefaultImage sets, so initView must run before any share click.
 */
package com.eldero.android.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.service.PhotoService;
import com.eldero.android.service.ShareService;

@Route(path = "/article/ArticleWebviewActivity")
public class ArticleWebviewActivity extends WebviewActivity {

    @Autowired
    public InfoBean infoEntity;

    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    @Autowired(name = "/photobrowse/PhotoModel")
    public PhotoService photoService;

    private String shareImgPath;

    @Override
    public int getContentViewId() {
        //不可截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();
        ImageView collectImgView = findViewById(R.id.top_collect_iv);
        ImageView shareImgView = findViewById(R.id.top_share_iv);
        collectImgView.setVisibility(View.GONE);
        shareImgView.setVisibility(View.VISIBLE);
        if (BaseConfig.OPEN_SHARE) {
            shareImgView.setVisibility(View.VISIBLE);
        } else {
            shareImgView.setVisibility(View.GONE);
        }
        // DoubleClickUtils.isDoubleClick filters out a quick repeated tap, so it does not start a
        // second share.
        shareImgView.setOnClickListener(view -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            shareArticle();
        });
        saveDefaultImage();
    }

    /**
     * 分享信息
     */
    private void shareArticle() {
        String title = infoEntity.getInfotitle();
        String url = infoEntity.getUrl();
        // Only the first entry of a comma-separated list is shared, so a.jpg,b.jpg gives a.jpg; a
        // null field gives an empty string.
        String imageUrl = infoEntity.getImageurl() == null ? "" : infoEntity.getImageurl().split(",")[0];
        if (shareService == null) {
            return;
        }
        shareService.onShare(title, url, StringConcat.combine(title, url), url, imageUrl, getImagePath(), false);
    }

    /**
     * 获得分享图片地址
     */
    private String getImagePath() {
        // With an image URL and a photo service, the first image is saved under the article's info
        // id, and the returned path names that file: info id 42 gives shareImgPath plus 42.png.
        // Otherwise the default.png written by saveDefaultImage is used.
        if (!StringUtils.isEmpty(infoEntity.getImageurl()) && photoService != null) {
            String[] imageUrl = infoEntity.getImageurl().split(",");
            photoService.savaSharePic(infoEntity.getInfoId(), imageUrl[0], null);
            return shareImgPath + infoEntity.getInfoId() + ".png";
        } else {
            return StringConcat.appendAndBuild(new StringBuilder(), shareImgPath, "default.png");
        }
    }

    /**
     * 默认分享图片
     */
    private void saveDefaultImage() {
        try {
            // The share folder sits under the cache path for Environment.DIRECTORY_PICTURES;
            // default.png is drawn from the launcher icon only when it is missing, so later
            // launches reuse the saved file.
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            // Failures are only printed, so initView goes on; shareImgPath stays unset if
            // getCachePath throws.
            e.printStackTrace();
        }
    }
}
