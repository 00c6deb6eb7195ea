/*
 * Tests the city pickers. Tapping a province swaps the city list, and tapping a city writes fixed
 * prefs keys and posts one LoginEvent on the default EventBus. The test object subscribes itself
 * only around that tap and records each event's type. The search picker writes only its own keys
 * and leaves the default city unset.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choose a city: a province shows its cities; a city is written to the prefs and announced (default and
 * comment city); the search city keeps its own prefs.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCityTest extends HostTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        events.add(event.getType());
    }

    @Test
    public void defaultCityIsStoredAndAnnounced() {
        MyDefaultCityActivity activity = Robolectric.buildActivity(MyDefaultCityActivity.class).setup().get();
        ListView groups = activity.findViewById(R.id.city_chooes_list);
        ListView cities = activity.findViewById(R.id.city_list);
        // Before any province tap, the list shows three cities; tapping the province at position 1
        // changes it to two.
        assertEquals(3, cities.getAdapter().getCount());
        // The row view is null, and position and id are both 1.
        groups.performItemClick(null, 1, 1);
        assertEquals(2, cities.getAdapter().getCount());
        // Registered only around the city tap, so events posted during setup are not recorded;
        // finally unregisters even on failure, so the process-wide bus does not keep this object
        // for later tests.
        EventBus.getDefault().register(this);
        try {
            cities.performItemClick(null, 0, 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The tapped city's name, web id, province and region code go under the default-city keys.
        assertEquals("杭州市", PrefsUtil.get("defaultcityname", ""));
        assertEquals("4", PrefsUtil.get("defaultwebid", ""));
        assertEquals("浙江省", PrefsUtil.get("defaultgroupname", ""));
        assertEquals("330100", PrefsUtil.get("defaultRegion", ""));
        // Exactly one event is posted, of the default-city type.
        assertEquals(List.of("defaultCitychange"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentCityIsStoredAndAnnounced() {
        MyCommentCityActivity activity = Robolectric.buildActivity(MyCommentCityActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.city_list);
        ((ListView) activity.findViewById(R.id.city_chooes_list)).performItemClick(null, 1, 1);
        assertEquals(2, cities.getAdapter().getCount());
        EventBus.getDefault().register(this);
        try {
            // Position 1 in the two-city list picks the second city, not the first as in the
            // default test.
            cities.performItemClick(null, 1, 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("宁波市", PrefsUtil.get("commentcityname", ""));
        assertEquals("浙江省", PrefsUtil.get("commentgroupname", ""));
        assertEquals("330200", PrefsUtil.get("commentRegion", ""));
        // The comment picker leaves the default-city key unset, so the empty fallback comes back.
        assertEquals("", PrefsUtil.get("defaultcityname", ""));
        assertEquals(List.of("commentCitychange"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchCityKeepsItsOwnPrefs() {
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.city_list);
        // The row is built straight from the adapter at position 2; it is a TextView itself.
        View row = cities.getAdapter().getView(2, null, cities);
        assertEquals("苏州市", ((TextView) row).getText().toString());
        cities.performItemClick(null, 2, 2);
        assertEquals("苏州市", PrefsUtil.get("searchcityname", ""));
        // The service id is stored under the search picker's own key.
        assertEquals("s320500", PrefsUtil.get("searchserviceid", ""));
        assertEquals("", PrefsUtil.get("defaultcityname", ""));
    }
}
