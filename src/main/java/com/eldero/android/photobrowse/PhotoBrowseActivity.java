/*
 * Shows a swipeable pager of photos with a one-based page counter, a title and a caption, plus a
 * bottom bar for comment, download, collect and share. Which injected bundle is non-null picks one
 * of two modes. picBundle carries ready image URLs and a start index. picInfoBundle carries an
 * InfoBean whose ids are sent to the presenter to load the collection state, the comment count and
 * the photo group. initView wires the listeners and then calls prapareParms to read the bundle,
 * after which initData either shows the URLs at once or starts the presenter requests.
 */
package com.eldero.android.photobrowse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.PhotoEntity;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.photobrowse.databinding.PhotoBrowserActivityBinding;
import com.eldero.android.photobrowse.widget.PhotoViewAttacher;
import com.eldero.android.service.ShareService;

import com.eldero.android.product.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：图片浏览界面
 */

@Route(path = "/photobrowse/PhotoBrowseActivity")
public class PhotoBrowseActivity extends BaseActivity<PhotoPresenter, PhotoBrowserActivityBinding> implements PhotoConstract.View,View.OnClickListener {

    /**
     * Start page index, read from picBundle's CUR_POSITION with a default of 0; it drives the
     * first counter text and the title and caption shown by showPhoto.
     */
    private int position = 0;

    /**
     * Bundle keys: the first four are read from picBundle, INFO_ENTITY from picInfoBundle.
     */
    public static final String CUR_POSITION = "CUR_POSITION";
    public static final String PIC_IMGS = "PIC_IMGS";
    public static final String PIC_TITLE = "PIC_TITLE";
    public static final String PIC_TTEXT = "PIC_TTEXT";
    public static final String INFO_ENTITY = "INFO_ENTITY";


    private PhotoPagerAdapter mAdapter; //viewpager适配器

    /**
     * Per-page titles and captions; it stays empty until showPhoto gets an entity with pictures,
     * so in URL mode a page change updates only the counter.
     */
    private List<PhotoEntity.PicsBean> picsList = new ArrayList<>();
    private PhotoEntity mPhotoEntity = new PhotoEntity();
    /**
     * Mirrors the last value passed to showCollectBtn; it starts false and decides whether a
     * collect tap cancels or adds.
     */
    private boolean isCollection;//是否收藏
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;
    private InfoBean mInfoEntity;

    private RxPermissions rxPermissions;

    @Autowired
    public Bundle picBundle;
    @Autowired
    public Bundle picInfoBundle;//新闻资讯带过来的参数

    private ArrayList<String> picsUrl;

    @Override
    public void setPresenter() {
        presenter = new PhotoPresenter();
    }

    @Override
    public PhotoBrowserActivityBinding getBinding(LayoutInflater inflater) {
        return PhotoBrowserActivityBinding.inflate(inflater);
    }

    @SuppressLint("SetTextI18n")
    private void prapareParms(){
        // picBundle wins when both bundles are set, so only one mode's data is ever read.
        if(null!=picBundle){
            picsUrl = picBundle.getStringArrayList(PIC_IMGS);
            position = picBundle.getInt(CUR_POSITION, 0);
            String title = picBundle.getString(PIC_TITLE);
            String text = picBundle.getString(PIC_TTEXT);
            // URL mode has no article behind the photos, so comment, collect and share are hidden;
            // this runs after the OPEN_SHARE check in initView and overrides it.
            binding.commentr1.setVisibility(View.GONE);
            binding.pictureCollect.setVisibility(View.GONE);
            binding.pictureShare.setVisibility(View.GONE);
            // The counter is one-based: a position of 2 with five URLs reads 3/5.
            binding.pictureCount.setText(position + 1 +"/"+picsUrl.size());
            binding.pictureTitle.setText(title);
            binding.pictureText.setText(text);
        }else if(null!=picInfoBundle){
            // mInfoEntity stays null in URL mode; its ids feed initData and the comment and
            // collect clicks.
            mInfoEntity = picInfoBundle.getParcelable(INFO_ENTITY);
        }
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, 0xFF000000, false);
        rxPermissions = new RxPermissions(this);
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // These BaseConfig flags set the initial visibility of the comment and share buttons.
        if (BaseConfig.OPEN_COMMENT) {
            binding.pictureComment.setVisibility(View.VISIBLE);
        } else {
            binding.pictureComment.setVisibility(View.GONE);
        }
        if (BaseConfig.OPEN_SHARE) {
            binding.pictureShare.setVisibility(View.VISIBLE);
        } else {
            binding.pictureShare.setVisibility(View.GONE);
        }

        binding.pictureText.setMovementMethod(ScrollingMovementMethod.getInstance());

        mAdapter = new PhotoPagerAdapter();
        binding.pictureViewPager.setAdapter(mAdapter);
        // A photo tap shows or hides the top bar and the bottom panel together, choosing enter or
        // exit animations by whether the bottom panel is currently GONE.
        mAdapter.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (binding.pictureBottom.getVisibility() == View.GONE) {
                    binding.pictureBottom.setVisibility(View.VISIBLE);
                    binding.topToolbar.setVisibility(View.VISIBLE);
                    binding.pictureBottom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_enter));
                    binding.topToolbar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_enter));
                } else {
                    binding.pictureBottom.setVisibility(View.GONE);
                    binding.topToolbar.setVisibility(View.GONE);
                    binding.pictureBottom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_exit));
                    binding.topToolbar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_exit));
                }
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
        binding.pictureComment.setOnClickListener(this);
        binding.pictureDown.setOnClickListener(this);
        binding.pictureCollect.setOnClickListener(this);
        binding.pictureShare.setOnClickListener(this);

        // Runs last because it overrides the button visibility set above and fills the counter
        // from the bundle.
        prapareParms();
    }



    @Override
    public void initData() {
        // This is the same mode choice as prapareParms. In URL mode showPhoto gets no entity, and
        // setCurrentItem jumps to the start page once the adapter holds the list.
        if(null!=picBundle){
            showPhoto(null,picsUrl);
            binding.pictureViewPager.setCurrentItem(position);
        }else if(null!=picInfoBundle){
            // Queries the collection state, requests the comment count with num 1, and requests
            // the photo group, each keyed by the InfoBean ids.
            presenter.queryIsCollection(mInfoEntity.getInfoId());
            presenter.requestNum(mInfoEntity.getInfoId(), mInfoEntity.getResourceId(),1);
            presenter.requestArticle(mInfoEntity.getResourceId(), mInfoEntity.getInfoId());
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPhoto(PhotoEntity entity, ArrayList<String> writingUrl) {
        // The adapter receives the URL list; entity supplies only per-page text and may be null.
        mAdapter.setPicList(writingUrl);

        mPhotoEntity = entity;

       // On each page change the listener sets the counter from the size of writingUrl, and sets
       // the title and caption for that index only when picsList has entries.
       binding.pictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                binding.pictureCount.setText(i + 1 +"/"+writingUrl.size());
                if (picsList != null && picsList.size() > 0) {
                    binding.pictureTitle.setText(picsList.get(i).getTitletext());
                    binding.pictureText.setText(picsList.get(i).getTitlesubtext());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // With an entity, the first counter total comes from its pictures list rather than the URL
        // list, and position indexes that list.
        if (entity != null && entity.getPics().size() > 0) {
            picsList = entity.getPics();
            binding.pictureCount.setText(position + 1 +"/"+picsList.size());
            binding.pictureTitle.setText(picsList.get(position).getTitletext());
            binding.pictureText.setText(picsList.get(position).getTitlesubtext());

        }
    }

    @Override
    public void intentLogin() {
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {
        // With nothing to show, all four bottom buttons are disabled rather than hidden.
        binding.pictureComment.setEnabled(false);
        binding.pictureDown.setEnabled(false);
        binding.pictureCollect.setEnabled(false);
        binding.pictureShare.setEnabled(false);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showCommentNum(String nums) {
        binding.commentNumTxt.setText(nums);
        binding.commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollectBtn(boolean isCollection) {
        // Stored for the next collect tap; the pressed drawable marks the collected state.
        this.isCollection = isCollection;
        if (isCollection) {
            binding.pictureCollect.setBackgroundResource(R.drawable.photo_collectbtn_press);
        } else {
            binding.pictureCollect.setBackgroundResource(R.drawable.photo_collectbtn);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_comment) {//评论
            ARouter.getInstance().build("/comment/CommentActivity").withString("titleid", mInfoEntity.getInfoId())
                    .withString("resourceid", mInfoEntity.getResourceId()).withString("ctype", "1").navigation();
        } else if (id == R.id.picture_down) {//图片下载
            // Storage write permission is requested on each tap, with the subscription bound to
            // the activity lifecycle; only a grant downloads the URL of the page currently shown.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .compose(bindToLifecycle()).subscribe(granted -> {
                if (granted) {
                    List<String> picList = mAdapter.getPicList();
                    if (picList != null && picList.size() > 0) {
                        presenter.downPic(picList.get(binding.pictureViewPager.getCurrentItem()));//下载当前图片
                    }
                } else {
                    ToastUtils.showShort("您已拒绝授权，将无法正常使用此功能！");
                }
            });
        } else if (id == R.id.picture_collect) {//收藏
            // Until a showCollectBtn result arrives, isCollection is false, so a tap adds the item
            // to the collection.
            if (isCollection) {
                presenter.cancleCollection(mInfoEntity.getInfoId());
            } else {
                presenter.collectInfo(mInfoEntity);
            }
        }else if (id == R.id.picture_share) {//分享
            // Share needs picsList filled from an entity, and takes the picture at the current
            // pager index.
            if (picsList != null && picsList.size() > 0) {
                sharePics(picsList.get(binding.pictureViewPager.getCurrentItem()));
            }
        }
    }

    //图组分享
    private void sharePics(PhotoEntity.PicsBean picsBean) {
        //分享图标
        String iconImgUrl = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/share/"
                + picsBean.getTitleid() + ".png";
        //分享图片
        String pictureUrl = picsBean.getPicurl();
        // Asks the presenter to save the share picture under its titleid; onShare below is given
        // the local icon path built above.
        presenter.savaSharePic(picsBean.getTitleid(), pictureUrl);//预下载分享图标

        String shareDownLoadUrl;//分享下载链接

        String shareContent = mPhotoEntity.getTitletext();//分享图片标题

        // A null or empty download URL becomes empty text, so the share text is then just the
        // title.
        if (mPhotoEntity.getDownurl() != null && !"".equals(mPhotoEntity.getDownurl())) {
            shareDownLoadUrl = mPhotoEntity.getDownurl();
        } else {
            shareDownLoadUrl = "";
        }

        //分享内容
        String shareText = mPhotoEntity.getTitletext() + shareDownLoadUrl;
        // If injection left shareService null, sharing stops here with no message.
        if (shareService == null) {
            return;
        }
        shareService.onShare(shareContent, shareDownLoadUrl, shareText, shareDownLoadUrl, null,
                iconImgUrl, false);
    }

}
