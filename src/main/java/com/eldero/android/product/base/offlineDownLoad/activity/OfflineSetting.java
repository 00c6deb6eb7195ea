/*
 * Offline download settings screen with a wifi switch, an all-columns switch and a column list.
 * Both switches are stored as booleans in the "Weimenhui" SharedPreferences under "issetting_wifi"
 * and "issetting_all". The column list comes from OfflineStorage, and a column gets offlineFlag
 * "1" when its cateId matches one of the requester's offline columns. selectedItems collects the
 * flagged columns; the all switch either selects every column or removes them all. Leaving through
 * the top back button or the back key saves selectedItems through saveSelectedColumns and sets
 * result code 44.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.offlineDownLoad.adapter.OfflineCateAdapter;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;
import com.eldero.android.product.base.offlineDownLoad.data.request.OfflineInfoRequester;
import com.eldero.android.product.base.offlineDownLoad.db.OfflineStorage;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置显示离线状态
 **/
@ContentView(R.layout.offline_list)
public class OfflineSetting extends BaseActivity{
	
	@ViewInject(R.id.list)
	private ListView listView;
	
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	
	@ViewInject(R.id.setting_wifi)
	private ImageView wifiSwitch;
	
	@ViewInject(R.id.open_img)
	private ImageView allSwitch;
	
	/**
	 * Boxed values loaded in onResume, which runs before the user can tap either switch.
	 */
	private Boolean wifiOn;
	private Boolean allOn;
	private SharedPreferences prefs;
	private OfflineInfoRequester downloadPresenter;
	private Handler handler;
	private OfflineCateAdapter adapter;
	private OfflineStorage storage;
	
	private ArrayList<OfflineCateEntity> allItems = new ArrayList<OfflineCateEntity>();// 带是否离线标识的总的栏目列表
	private ArrayList<OfflineCateEntity> cachedItems = new ArrayList<OfflineCateEntity>();// 已离线的栏目
	// 选择的栏目
	private ArrayList<OfflineCateEntity> selectedItems = new ArrayList<OfflineCateEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initPrefs();
		this.initColumns();
	}
	
	@Override
	protected void onResume() {
		// Re-read on every resume, so the switch images follow the stored preferences.
		wifiOn = prefs.getBoolean("issetting_wifi", false);
		allOn = prefs.getBoolean("issetting_all", false);
		if (wifiOn) {
			wifiSwitch.setBackgroundResource(R.drawable.offline_on);
		}else {
			wifiSwitch.setBackgroundResource(R.drawable.offline_off);
		}
		if (allOn) {
			allSwitch.setBackgroundResource(R.drawable.offline_on);
		}else {
			allSwitch.setBackgroundResource(R.drawable.offline_off);
		}
		super.onResume();
	}
	
	
	/**
	 * prefs初始化
	 */
	private void initPrefs(){
		// Static flag on OfflineMyList; nothing here resets it.
		OfflineMyList.fromSetting = true;
		
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		titleText.setText("下载设置");
	}
	
	/**
	 * 数据读取
	 */
	private void initColumns() {
		// An empty handler is enough because this screen only calls getOfflineColumns, which
		// returns its list directly.
		handler = new Handler() {
		};
		storage = new OfflineStorage(this);
		allItems = storage.getColumnList();
		downloadPresenter = new OfflineInfoRequester(OfflineSetting.this, handler);
		cachedItems = downloadPresenter.getOfflineColumns();
		// Matches by cateId across both lists. Matched columns get flag "1"; the rest keep the
		// flag they were stored with.
		for (int i = 0; i < allItems.size(); i++) {
			for (int j = 0; j < cachedItems.size(); j++) {
				if (cachedItems.get(j).getCateId().equals(allItems.get(i).getCateId())) {
					allItems.get(i).setOfflineFlag("1");
				}
			}
		}
		adapter = new OfflineCateAdapter(allItems, OfflineSetting.this);
		listView.setAdapter(adapter);
		// Must run after the flags are set, since it builds selectedItems from flag "1".
		updateAllSwitch();
	}
	
	// 返回时保存选择的栏目
	@Event(R.id.top_back_btn)
	private void top_back_btnOnClick(View v) {
		new OfflineStorage(this).saveSelectedColumns(selectedItems);
		Intent intent = new Intent();
		setResult(44, intent);
		finish();
	}
	
	// 点击开关，存储开关状态
	@Event(R.id.open_img)
	private void open_imgOnClick(View v) {
		// Turning off changes every flag "1" to "2" and removes each column from selectedItems;
		// commit() writes the preference synchronously.
		if (allOn) {
			allSwitch.setBackgroundResource(R.drawable.offline_off);
			allOn = false;
			prefs.edit().putBoolean("issetting_all", allOn).commit();
			for (int i = 0; i < allItems.size(); i++) {
				if ("1".equals(allItems.get(i).getOfflineFlag())) {
					allItems.get(i).setOfflineFlag("2");
				}
				selectedItems.remove(allItems.get(i));
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
		} else {
			allSwitch.setBackgroundResource(R.drawable.offline_on);
			allOn = true;
			prefs.edit().putBoolean("issetting_all", allOn).commit();
			// Cleared first so that re-adding every column leaves no duplicates, e.g. 6 columns
			// always leave exactly 6 selected.
			selectedItems.clear();
			for (int i = 0; i < allItems.size(); i++) {
				if (!"1".equals(allItems.get(i).getOfflineFlag())) {
					allItems.get(i).setOfflineFlag("1");
				}
				selectedItems.add(allItems.get(i));
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	// 全局wifi开关已修改
	@Event(R.id.setting_wifi)
	private void setting_wifiOnClick(View v) {
		if (wifiOn){
			wifiSwitch.setBackgroundResource(R.drawable.offline_off);
			wifiOn = false;
			prefs.edit().putBoolean("issetting_wifi", wifiOn).commit();
		}
		else{
			wifiSwitch.setBackgroundResource(R.drawable.offline_on);
			wifiOn = true;
			prefs.edit().putBoolean("issetting_wifi", wifiOn).commit();
		}
	}
	
	/**
	 * 更新开关状态
	 */
	private void updateAllSwitch(){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Called once from initColumns while selectedItems is still empty. With no flagged column
		// the switch shows off, with all flagged it shows on, and with a partial selection the
		// image is left unchanged.
		for (int i=0;i<allItems.size();i++){
			if ("1".equals(allItems.get(i).getOfflineFlag())) {
				selectedItems.add(allItems.get(i));
			}
		}
		if (selectedItems == null || selectedItems.size() ==0){
			allSwitch.setBackgroundResource(R.drawable.offline_off);
		}else if(selectedItems.size() == allItems.size()){
			allSwitch.setBackgroundResource(R.drawable.offline_on);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors top_back_btnOnClick: saves the selection and sets result 44 before finishing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new OfflineStorage(this).saveSelectedColumns(selectedItems);
			Intent intent = new Intent();
			setResult(44, intent);
			finish();
		}
		return false;
	}
	
}
