/*
 * Checks the linked wheel picker dialog: a first wheel of provinces, a second wheel refilled from
 * the picked province's list, and the JSON array handed to the item-click listener on submit. Each
 * test builds the dialog over the same two-province data with picker(), moves wheels with
 * tapLower(), and clicks submit. Each submit appends one array to picked, holding one object per
 * level with the item's data and its index on that wheel, without the nested list. With one
 * component the second wheel is hidden and only the first level comes back.
 */
package com.eldero.android.widget.dialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.contrarywind.view.WheelView;
import com.eldero.android.product.HostTest;
import com.eldero.android.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The wheel picker: linked wheels, and the picked items with their indexes on submit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMultiPickerTest extends HostTest {

    /**
     * Two provinces: the first has two cities and the second has one, so moving the first wheel
     * changes the second wheel's item count from 2 to 1.
     */
    private static final String AREAS = "[{\"data\":{\"name\":\"江苏\"},\"list\":[{\"data\":{\"name\":\"南京\"}},{\"data\":{\"name\":\"苏州\"}}]},"
            + "{\"data\":{\"name\":\"浙江\"},\"list\":[{\"data\":{\"name\":\"杭州\"}}]}]";

    /**
     * One entry per submit; each test submits at most once and reads entry 0.
     */
    private final List<JSONArray> picked = new ArrayList<>();

    /**
     * Builds and shows a picker over AREAS on a fresh activity; components sets how many wheels
     * take part, and submits are recorded in picked.
     */
    private JmMultiPickerDialog picker(int components) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        JmMultiPickerDialog dialog = new JmMultiPickerDialog.Builder(screen).setTitle("选择地区").setComponents(components)
                .setArray(JSON.parseArray(AREAS)).setItemClickListener(picked::add).create();
        dialog.show();
        return dialog;
    }

    /**
     * Sends a lone ACTION_UP at x 1 and one pixel below the wheel's height, a tap below the centre
     * line; the tests rely on it moving the wheel down by exactly one item.
     */
    private static void tapLower(WheelView wheel) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so the event counts as a short tap rather than a
        // drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, wheel.getHeight() + 1, 0));
    }

    @Test
    public void pickedItemsComeBackWithTheirIndexes() {
        JmMultiPickerDialog dialog = picker(2);
        WheelView cities = dialog.findViewById(R.id.options1);
        // Before any tap, the second wheel holds the first province's cities.
        assertEquals("南京", cities.getAdapter().getItem(0));
        // Moves the cities wheel from index 0 to index 1, the second city of the first province.
        tapLower(cities);
        dialog.findViewById(R.id.btn_submit).performClick();
        JSONArray result = picked.get(0);
        assertEquals(2, result.size());
        // Level 0 is the untouched first province at index 0; level 1 is the city picked by the
        // tap, at index 1.
        assertEquals("江苏", result.getJSONObject(0).getJSONObject("data").getString("name"));
        assertEquals(0, result.getJSONObject(0).getIntValue("index"));
        assertEquals("苏州", result.getJSONObject(1).getJSONObject("data").getString("name"));
        assertEquals(1, result.getJSONObject(1).getIntValue("index"));
        // The nested city list is stripped from the reported province object.
        assertFalse(result.getJSONObject(0).containsKey("list"));
    }

    @Test
    public void firstWheelRefillsTheSecond() {
        JmMultiPickerDialog dialog = picker(2);
        // Moving the provinces wheel to the second province must rebuild the cities wheel from
        // that province's one-city list.
        tapLower(dialog.findViewById(R.id.options));
        WheelView cities = dialog.findViewById(R.id.options1);
        assertEquals(1, cities.getAdapter().getItemsCount());
        assertEquals("杭州", cities.getAdapter().getItem(0));
    }

    @Test
    public void secondWheelStartsOverWhenTheFirstChanges() {
        JmMultiPickerDialog dialog = picker(2);
        // First the city moves to index 1; then the province changes.
        tapLower(dialog.findViewById(R.id.options1));
        tapLower(dialog.findViewById(R.id.options));
        dialog.findViewById(R.id.btn_submit).performClick();
        JSONArray result = picked.get(0);
        assertEquals("浙江", result.getJSONObject(0).getJSONObject("data").getString("name"));
        assertEquals("杭州", result.getJSONObject(1).getJSONObject("data").getString("name"));
        // The city index comes back as 0, so changing the first wheel resets the second to its top
        // item instead of keeping index 1.
        assertEquals(0, result.getJSONObject(1).getIntValue("index"));
    }

    @Test
    public void oneComponentReportsOnlyTheFirstLevel() {
        JmMultiPickerDialog dialog = picker(1);
        // With one component, the second wheel is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.options1).getVisibility());
        dialog.findViewById(R.id.btn_submit).performClick();
        // Only the first level is reported, even though the data has a second level.
        assertEquals(1, picked.get(0).size());
    }
}
