/*
 * Lets the user pick the city used for comments from two lists: a list of groups and the list of
 * cities in the chosen group. initData reads the previous choice from PrefsUtil keys prefixed
 * "comment", and this sets parentId, the adapters' highlight and the starting scroll positions.
 * Tapping a group reloads that group's cities and refreshes both adapters. Tapping a city saves
 * the choice under the same keys, posts a LoginEvent and closes the screen.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.entity.CityGroup;
import com.eldero.android.product.application.data.entity.CityItem;
import com.eldero.android.product.application.data.model.CityRepository;
import com.eldero.android.product.application.control.adapter.CityGroupAdapter;
import com.eldero.android.product.application.control.adapter.CityAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.city_change)
public class MyCommentCityActivity extends BaseActivity {
	@ViewInject(R.id.top_toolbar)
	private JmTopBar topBar;
	@ViewInject(R.id.city_list)
	private ListView cityList;
	@ViewInject(R.id.city_chooes_list)
	private ListView cityChooseList;
	private ArrayList<CityItem> cities = new ArrayList<CityItem>();
	private ArrayList<CityGroup> groups = new ArrayList<CityGroup>();
	private CityAdapter cityAdapter;
	private CityGroupAdapter groupAdapter;
	private CityRepository repository;
	private String parentId = "";
	private String groupName = "";
	private String cityName = "";
	public PrefsUtil prefs;
	private String webId = "1";
	
	@Override
	public void initView() {
		super.initView();
		// A zero (transparent) cache color hint stops the list from painting a solid colour behind
		// its rows while scrolling.
		cityList.setCacheColorHint(0);
		cityChooseList.setCacheColorHint(0);
		topBar.setVisibility(View.GONE);
	}
	
	@Override
	public void initData() {
		super.initData();
		prefs = new PrefsUtil();
		// When nothing is stored yet, the parent id and web id fall back to "1" and the names fall
		// back to empty.
		parentId = (String) prefs.get("commentparid", "1");
		cityName = (String) prefs.get("commentcityname", "");
		webId = (String) prefs.get("commentwebid", "1");
		groupName = (String) prefs.get("commentgroupname", "");
		// Order matters: the cities must be loaded before the adapter is built, because the
		// adapter receives that list. selectCurrent runs last because it scrolls lists that must
		// already be filled.
		repository = new CityRepository(this, null);
		groups = repository.getCityGroups();
		loadCities();
		cityAdapter = new CityAdapter(this, cities, webId, parentId);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(cityClickListener);
		groupAdapter = new CityGroupAdapter(this, groups, parentId);
		cityChooseList.setAdapter(groupAdapter);
		cityChooseList.setOnItemClickListener(groupClickListener);
		selectCurrent();
	}
	
	private AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Saves the tapped city's name, web id, parent id and region, plus the current group
			// name, so the next initData restores this choice.
			prefs.put("commentcityname", cities.get(position).getName());
			prefs.put("commentwebid", cities.get(position).getWebId());
			prefs.put("commentparid", cities.get(position).getParentId());
			prefs.put("commentgroupname", groupName);
			prefs.put("commentRegion", cities.get(position).getRegion());
			// the entry named like the group holds the region of the city itself
			for (int i = 0; i < cities.size(); i++) {
				// If several entries match, the last one's region wins. If none match,
				// "commentCity" keeps its previous value.
				if (cities.get(i).getName().equals(groupName)) {
					prefs.put("commentCity", cities.get(i).getRegion());
				}
			}

			
			// The event is posted before finish so that subscribers learn of the change while this
			// screen closes.
			EventBus.getDefault().post(new LoginEvent("commentCitychange"));
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener groupClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// parentId and groupName are shared state: the city click listener later saves
			// groupName.
			parentId = groups.get(position).getId();
			groupName = groups.get(position).getName();
			loadCities();
			groupAdapter.setSelectedId(parentId);
			// loadCities swaps in a new list object, so the adapter must get it through setList,
			// or the row tapped would index a list other than the one shown.
			cityAdapter.setList(cities);
		}
	};
	
	/**
	 * Scrolls each list to the last entry matching the stored parentId: group entries are matched
	 * by id, and cities by their parent id.
	 */
	public void selectCurrent() {
		for (int i = 0; i < groups.size(); i++) {
			if (parentId.equals(groups.get(i).getId())) {
				cityChooseList.setSelection(i);
			}
		}
		for (int i = 0; i < cities.size(); i++) {
			if (parentId.equals(cities.get(i).getParentId())) {
				cityList.setSelection(i);
			}
		}
	}
	
	
	private void loadCities() {
		// Replaces the field's reference instead of filling the existing list.
		cities = repository.getCities(parentId);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls to the last city whose name equals the stored cityName. This searches whatever
		// list was loaded most recently, which after a group tap may belong to another group.
		for(int i  = 0 ; i < cities.size() ; i++){
			if(cityName.equals(cities.get(i).getName())){
				cityList.setSelection(i);
			}
		}
	}
	
}
