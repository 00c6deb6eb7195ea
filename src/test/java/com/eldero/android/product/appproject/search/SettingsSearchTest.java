package com.eldero.android.product.appproject.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.SearchInfoActivity;
import com.eldero.android.product.appproject.search.activity.SearchMainActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: hot words and history on the search home, and the combined results for a keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSearchTest extends HostTest {

    @Test
    public void hotWordOpensResultsAndJoinsHistory() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recy_hot);
        Host.runUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 3);
        View word = row(hot, 1);
        assertEquals("公积金", ((TextView) word.findViewById(R.id.hottv)).getText().toString());
        word.performClick();
        assertEquals("公积金", Host.nextStarted(SearchInfoActivity.class).getStringExtra("keyword"));
        RecyclerView history = activity.findViewById(R.id.recy_history);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordOnlyAsksForOne() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.search_toast_one), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void keywordShowsServicesMattersAndHotline() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInfoActivity.class).putExtra("keyword", "社保");
        SearchInfoActivity activity = Robolectric.buildActivity(SearchInfoActivity.class, intent).setup().get();
        RecyclerView services = activity.findViewById(R.id.search_main_service_rv);
        RecyclerView city = activity.findViewById(R.id.search_main_city_rv);
        RecyclerView hotline = activity.findViewById(R.id.search_main_hot_rv);
        Host.runUntil(() -> hotline.getAdapter().getItemCount() == 2);
        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals(2, city.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
