/*
 * Opens the screen that shows a content item, choosing an ARouter route from the item's info type.
 * Type "4" goes to a photo browser with the item packed in a Bundle, and "5" goes to a web view
 * for the item's URL. Type "6" goes to the article screen with a video URL and image, and any
 * other type goes to the plain article screen. The two-argument overload serves callers with no
 * site id. Only the photo route reads the intent argument.
 */
package com.eldero.android.product.appproject.main.info.moudle;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;

public class ListIntentMethodNew {
    /**
     * Delegates with a null siteId, so both article routes receive a null "siteId" extra.
     */
    public static void intentActivity(InfoBean bean, String intent) {
        intentActivity(bean, null, intent);
    }

    /**
     * As above; the article screens (types 6 and plain) also get the site the item belongs to.
     */
    public static void intentActivity(InfoBean bean, String siteId, String intent) {
        // The type must not be null, because a switch on a null String throws NullPointerException
        // before any route is chosen.
        String mInfotype = bean.getInfoType();

        switch (mInfotype) {
            case "4":
                Bundle bundle = new Bundle();
                bundle.putParcelable("INFO_ENTITY", bean);
                Postcard postcard = ARouter.getInstance()
                        .build("/photobrowse/PhotoBrowseActivity")
                        .withBundle("picInfoBundle", bundle);
                // Calling equals on the literal also handles a null intent. Only the value push
                // adds NEW_TASK and CLEAR_TOP, so the photo screen starts in a new task or clears
                // the screens above an existing instance.
                if ("push".equals(intent)) {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                postcard.navigation();
                break;
            case "5":
                ARouter.getInstance()
                        .build("/article/ArticleWebviewActivity")
                        .withParcelable("infoEntity", bean)
                        .withString("url", bean.getUrl())
                        .withString("title", bean.getInfotitle())
                        .withString("isgoback", "")
                        //空
                        .withString("topType", "")
                        //文章不分享
                        .withBoolean("hasShare", false)
                        .withString("shareTitle", "")
                        .withString("shareText", "")
                        .withString("shareUrl", "")
                        //缩略图
                        .withString("imagePath", "")
                        .withString("imageUrl", "")
                        .navigation();

                break;
            case "6":
                //视频类型
                ARouter.getInstance()
                        .build("/article/ArticleActivity")
                        .withParcelable("infoEntity", bean)
                        .withString("infotype", mInfotype)
                        .withString("videoUrl", bean.getUrl())
                        .withString("videoImg", bean.getImageurl())
                        .withString("siteId", siteId)
                        .navigation();
                break;
            default:
                ARouter.getInstance()
                        .build("/article/ArticleActivity")
                        .withParcelable("infoEntity", bean)
                        .withString("siteId", siteId)
                        .navigation();
                break;
        }
    }
}
