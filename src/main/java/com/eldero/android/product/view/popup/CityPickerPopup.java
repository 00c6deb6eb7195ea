/*
 * Shows a two-step picker in one ListView. The constructor, and the dismiss listener installed
 * here, load the provinces from CityRepository. A province tap swaps the adapter to that
 * province's cities. A city tap writes four values into the caller's TextViews and dismisses,
 * which also closes the background PopupWindow that was passed in. Both steps share the one
 * ListView, so each step replaces both its adapter and its item-click listener.
 */
package com.eldero.android.product.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.product.application.data.entity.CityGroup;
import com.eldero.android.product.application.data.entity.CityItem;
import com.eldero.android.product.application.data.model.CityRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：先选省份再选城市；选定后把城市的站点号、区划代码、城市名与省份名写进四个文本控件并收起，
 * 收起时连同遮罩一起关闭并通知 OnCloseListener，下次打开又从省份选起
 */
public class CityPickerPopup extends PopupWindow {

    /**
     * Runs after the popup and its background have closed and the list has been reset to
     * provinces.
     */
    public interface OnCloseListener {
        void onClose();
    }

    private final Activity activity;
    private final ListView listView;
    private final CityRepository repository;
    /**
     * Index 0 gets the web id, 1 the region, 2 the city name and 3 the province name, matching the
     * constructor argument order.
     */
    private final TextView[] texts;
    private final PopupWindow background;

    public CityPickerPopup(Activity activity, TextView idText, TextView codeText, TextView nameText, TextView districtText,
                           PopupWindow background) {
        // The ListView is created inline because nothing can reference this before super; it is
        // read back through getContentView below.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.background = background;
        texts = new TextView[]{idText, codeText, nameText, districtText};
        listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        repository = new CityRepository(activity, null);
        setOutsideTouchable(true);
        // Installs the dismiss handling with an empty callback, so closing works before a caller
        // sets its own listener.
        setOnCloseListener(() -> {
        });
        showProvinces();
    }

    /**
     * Each call replaces the dismiss listener, so only the latest OnCloseListener runs, after the
     * background closes and provinces are reloaded.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        setOnDismissListener(() -> {
            background.dismiss();
            showProvinces();
            listener.onClose();
        });
    }

    private void showProvinces() {
        List<CityGroup> groups = repository.getCityGroups();
        List<String> names = new ArrayList<>();
        for (CityGroup group : groups) {
            names.add(group.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Lookup by position matches because names were built from groups in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> showCities(groups.get(position)));
    }

    private void showCities(CityGroup group) {
        List<CityItem> cities = repository.getCities(group.getId());
        List<String> names = new ArrayList<>();
        for (CityItem city : cities) {
            names.add(city.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Replaces the province click handler; the captured group supplies the fourth text field.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CityItem city = cities.get(position);
            texts[0].setText(city.getWebId());
            texts[1].setText(city.getRegion());
            texts[2].setText(city.getName());
            texts[3].setText(group.getName());
            dismiss();
        });
    }
}
