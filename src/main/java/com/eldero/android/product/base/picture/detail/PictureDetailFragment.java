/*
 * Shows one picture news item page by page on top of PictureBrowseFragment. After the base view is
 * built, it asks a PhotoService obtained through ARouter for the pictures of the item named by the
 * resourceid and titleid arguments. It then passes the item's title and the image URLs to show. A
 * failure only shows a toast.
 */
package com.eldero.android.product.base.picture.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.PhotoEntity;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.application.revision.fragment.PictureBrowseFragment;
import com.eldero.android.service.PhotoService;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情（新闻预览）：按参数 resourceid、titleid 取图片新闻的图片（图片服务），逐页显示，下方为各图的说明
 */
public class PictureDetailFragment extends PictureBrowseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Missing arguments become empty ids instead of a null Bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        PhotoService photoService = (PhotoService) ARouter.getInstance().build("/photobrowse/PhotoModel").navigation();
        photoService.requestPic(args.getString("resourceid", ""), args.getString("titleid", ""), new RequestCallBack<PhotoEntity>() {
            @Override
            public void onSuccess(PhotoEntity entity) {
                List<String> pictures = new ArrayList<>();
                // Keeps the picture order of the response, and show is called with 0, so the first
                // page is the first picture.
                for (PhotoEntity.PicsBean pic : entity.getPics()) {
                    pictures.add(pic.getPicurl());
                }
                show(entity.getTitletext(), "", pictures, 0);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        return view;
    }
}
