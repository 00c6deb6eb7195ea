/*
 * Lets the user pick a city from two lists: provinces in one and the cities of the selected
 * province in the other. The last saved choice is read from preferences to decide which province's
 * cities load first and where both lists scroll. Tapping a province swaps the city list; tapping a
 * city saves it to preferences and closes the screen. parentId is the shared state: province taps
 * change it, reloadCities reads it, and the city handler saves the chosen city's own parent id.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.model.CityRepository;
import com.eldero.android.product.application.data.entity.CityGroup;
import com.eldero.android.product.application.data.entity.CityItem;
import com.eldero.android.product.application.control.adapter.CityGroupAdapter;
import com.eldero.android.product.application.control.adapter.CityAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.city_change)
public class SearchCityActivity extends BaseActivity {

  @ViewInject(R.id.top_toolbar) private JmTopBar topBar;
  @ViewInject(R.id.city_list) private ListView cityListView;
  @ViewInject(R.id.city_chooes_list) private ListView chooseListView;
  private CityAdapter areaAdapter;
  private ArrayList<CityItem> cities = new ArrayList<>();
  private ArrayList<CityGroup> provinces = new ArrayList<>();
  private CityGroupAdapter provinceAdapter;
  private CityRepository dataSource;
  private String parentId = "";
  private String groupName = "";
  public PrefsUtil prefs;
  private String cityName = "";
  private String webId = "1";

  @Override
  public void initData() {
    super.initData();
    prefs = new PrefsUtil();
    // These are the values stored by the last pick; the parent id and web id fall back to "1" when
    // nothing is saved.
    parentId = (String) PrefsUtil.get("searchparid", "1");
    cityName = (String) PrefsUtil.get("searchcityname", "");
    webId = (String) PrefsUtil.get("searchwebid", "1");
    groupName = (String) PrefsUtil.get("searchgroupname", "");
    dataSource = new CityRepository(this, null);
    // Provinces are read once; only the city list changes afterwards.
    provinces = dataSource.getGroups();

    reloadCities();

    areaAdapter = new CityAdapter(this, cities, webId, parentId);
    cityListView.setAdapter(areaAdapter);
    cityListView.setOnItemClickListener(cityClickListener);
    provinceAdapter = new CityGroupAdapter(this, provinces, parentId);
    chooseListView.setAdapter(provinceAdapter);
    chooseListView.setOnItemClickListener(provinceClickListener);

    topBar.setOnLeftClickListener(new JmTopBar.onLeftClickListener() {
      @Override
      public void onLeftClick() {
        onBackPressed();
      }
    });

    // This runs after both adapters are attached, so the lists have rows to scroll to.
    selectCurrentItems();
  }

  @Override
  public void initView() {
    super.initView();
    cityListView.setCacheColorHint(0);
    chooseListView.setCacheColorHint(0);
  }


  private AdapterView.OnItemClickListener cityClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          // Saves each field of the tapped city plus the current province name, then finishes.
          // groupName is the last tapped province or, if none was tapped, the saved name.
          prefs.put("searchcityname", cities.get(position).getName());
          prefs.put("searchwebid", cities.get(position).getWebId());
          prefs.put("searchparid", cities.get(position).getParentId());
          prefs.put("searchgroupname", groupName);//省级名称
          prefs.put("searchresid", cities.get(position).getResId());
          prefs.put("searchserviceid", cities.get(position).getServiceId());

          finish();
        }
      };

  private AdapterView.OnItemClickListener provinceClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // reloadCities assigns a new list to cities, so the adapter must be handed it through
          // setList or it keeps showing the previous province's cities.
          parentId = provinces.get(position).getId();
          groupName = provinces.get(position).getName();

          reloadCities();
          provinceAdapter.setSelectedId(parentId);
          areaAdapter.setList(cities);
        }
      };

  public void selectCurrentItems() {

    // Neither loop breaks, so when several rows match, the last match decides the scroll position.
    for (int i = 0; i < provinces.size(); i++) {
      if (parentId.equals(provinces.get(i).getId())) {
        chooseListView.setSelection(i);
      }
    }

    // Cities are matched on their parent id, not their name, against parentId.
    for (int i = 0; i < cities.size(); i++) {
      if (parentId.equals(cities.get(i).getParentId())) {
        cityListView.setSelection(i);

      }
    }
  }

  private void reloadCities() {
    cities = dataSource.getCities(parentId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Scrolls to the city whose name equals the saved name; cityName is read only in initData, so
    // a province tapped since then does not change it.
    for (int i = 0; i < cities.size(); i++) {
      if (cityName.equals(cities.get(i).getName())) {
        cityListView.setSelection(i);
      }
    }
  }
}
