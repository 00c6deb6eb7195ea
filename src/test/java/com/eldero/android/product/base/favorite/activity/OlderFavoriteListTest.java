/*
 * Signs in a user with a token from a gateway login, opens the favourites list and follows one row
 * to the article and back. Rows are read as the InfoBean items of the wrapped InfoListAdapter. A
 * row click starts ArticleNewActivity with the item as a parcelable. The article's result, readok
 * with an entity no longer marked as a favourite, is handed back through the shadow, and the row
 * is then gone.
 */
package com.eldero.android.product.base.favorite.activity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.ArticleNewActivity;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older favourites page: the signed-in user's collected articles are listed, a row opens the
 * article, and an article that comes back no longer collected leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderFavoriteListTest extends HostTest {

    private static List<InfoBean> rows(ListView list) {
        return ((InfoListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }

    @Test
    public void listsOpensAndDropsUncollected() {
        UserInfoBean user = new UserInfoBean();
        // The token comes from logging in to the gateway with this account, and it is saved with
        // the user.
        user.setToken(Host.login("fav01", "Fav12345"));
        user.setLoginname("fav01");
        user.setUuid("u-fav01");
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);

        FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        Host.runUntil(() -> rows(list).size() == 2);
        assertEquals("医保异地备案指南", rows(list).get(0).getInfotitle());

        // Position 2 is the second favourite, because the list's header sits at position 0.
        list.performItemClick(null, 2, 0);
        Intent article = Host.nextStarted(ArticleNewActivity.class);
        assertEquals("f2", ((InfoBean) article.getParcelableExtra("infoEntity")).getInfoId());

        ListEntity returned = new ListEntity();
        returned.setFavorite(false);
        // Request code 33 and a readok result with an uncollected entity are handed back. The row
        // count is asserted without waiting, so the removal happens within this call.
        shadowOf(activity).receiveResult(article, 33, new Intent().putExtra("result", "readok").putExtra("listEntity", (java.io.Serializable) returned));
        assertEquals(1, rows(list).size());
        // The remaining row is the first favourite, so the opened second one is the one removed.
        assertEquals("医保异地备案指南", rows(list).get(0).getInfotitle());
    }
}
