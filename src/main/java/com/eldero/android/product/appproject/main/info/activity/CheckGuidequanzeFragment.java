/*
 * Fills a grid for one position of a guide screen: position 0 shows classifyList as held, and
 * other positions fetch a department list from the server. onCreateView inflates root;
 * onActivityCreated then reads the arguments, finds the grid in root and loads data, in that
 * order. setListData posts to the bmxxlist service, parses the departments into bumenList and
 * calls showView, which attaches the adapter chosen by the parent column's name. Tapping a cell
 * opens QuanzeCheckListActivity with that cell's id as spec and the position's laizi.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.complat.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckGuidequanzeFragment extends Fragment  {
	private String cateId;
	private GridView them_grad_view;
	/**
	 * Position argument: 0 shows classifyList directly, and any other value fetches departments.
	 */
	private int index = 0;
	/**
	 * Parent column; its resource name decides which adapter showView attaches.
	 */
	private ColumnEntity faentity;
	private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();
	private List<BumenEntity> bumenList = new ArrayList<BumenEntity>();
	private View root;
	private CheckAdapter adapter;
	private BumenAdapter bumenAdapter;
	private String fuwu;
	/**
	 * Set to "0", "1" or "2" for indexes 0 to 2; stays null for any other index.
	 */
	private String laizi;
	private String webid = "";


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initData();

	}


	private void findViewById()
	{
		them_grad_view = (GridView) root.findViewById(R.id.them_grad_view);
	}

	private void initData() {
		if(index == 0) {
			showView();
		}else {
			// Channel "1" for fuwu "0" or "2", channel "2" for anything else, including "1"; fuwu
			// must be non-null here.
			if(fuwu.equals("0") || fuwu.equals("2")){
				setListData("1");
			}else{
				setListData("2");
			}

		}
	}

	private void prepareParams() {
		// City id from preferences, default "1", sent as the webid form field.
		webid = (String) SPUtils.init().get("qjdcityid", "1");
		// Arguments are required: catid, position, colum and fuwu are all read from them.
		cateId = getArguments().getString("catid");
		index = getArguments().getInt("position", 0);
		faentity = (ColumnEntity) getArguments().getSerializable("colum");
		fuwu = getArguments().getString("fuwu");
		if(index == 0){
			laizi = "0";
		}else if(index == 1){
			laizi = "1";
		}else if(index == 2){
			laizi = "2";
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.js_check_guidde_gradview, container, false);
		return root;
	}

	/**
	 * Sends the department query with fixed siteid 3 and clienttype 3, an empty uuid, the city
	 * webid and typeid as channelid.
	 */
	private void setListData(final String typeid) {
		HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "bmxxlist").upForms("siteid", "3").upForms("clienttype", "3")
				.upForms("uuid","").upForms("webid",webid).upForms("channelid",typeid)
				.execute(new RequestCallBack<String>() {
					@Override
					public void onSuccess(String response) {
						try{
							List<BumenEntity> bumenList = new ArrayList<BumenEntity>();
							JSONObject resultObject = new JSONObject(response);
							// Without a resourcetitle array, optJSONArray returns null and the
							// length call throws; the catch below then leaves bumenList as it was.
							JSONArray jsonArray = resultObject.optJSONArray("resourcetitle");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								BumenEntity bumenEntity = new BumenEntity();
								// Each field is copied only when its key is present and not null,
								// so missing keys leave the entity's defaults.
								if (!item.isNull("title")) {
									bumenEntity.setTitle(item.getString("title"));
								}
								if (!item.isNull("departid")) {
									bumenEntity.setDepartid(item.getString("departid"));
								}
								if (!item.isNull("titleid")) {
									bumenEntity.setTitleid(item.getString("titleid"));
								}
								if (!item.isNull("titleall")) {
									bumenEntity.setTitleall(item.getString("titleall"));
								}
								bumenList.add(bumenEntity);
							}

							// The finished list replaces the field in one step, so the adapter
							// made by showView next reads the whole list.
							CheckGuidequanzeFragment.this.bumenList = bumenList;

							showView();
						}catch (Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {

					}
				});
	}

	/**
	 * A new adapter is built on each call, so every fetch rebuilds the grid from the current
	 * lists.
	 */
	private void showView() {
		if(faentity.getResourceName().equals("类别")){	//类别
			adapter = new CheckAdapter();
			them_grad_view.setAdapter(adapter);
		}else{	//部门
			bumenAdapter = new BumenAdapter();
			them_grad_view.setAdapter(bumenAdapter);
		}
		them_grad_view
				.setOnItemClickListener((parent, view, position, id) -> {
					// Both branches send hason "0", fuwu and laizi; index 0 sends the category's
					// spec and name, and other indexes send the department's departid and title.
					if (index == 0) {
						ColumnEntity entity = classifyList.get(position);
						Intent intent = new Intent(getActivity(),
								QuanzeCheckListActivity.class);
						intent.putExtra("spec", entity.getSpec());
						intent.putExtra("hason", "0");
						intent.putExtra("fuwu", fuwu);
						intent.putExtra("position",laizi);
						intent.putExtra("title", entity.getResourceName());
						startActivity(intent);
					} else {
						BumenEntity entity = bumenList.get(position);
						Intent intent = new Intent(getActivity(),
								QuanzeCheckListActivity.class);
						intent.putExtra("spec", entity.getDepartid());
						intent.putExtra("hason", "0");
						intent.putExtra("fuwu", fuwu);
						intent.putExtra("position",laizi);
						intent.putExtra("title", entity.getTitle());
						startActivity(intent);
					}
				});
	}

	/**
	 * Grid adapter over classifyList; each item id is its position.
	 */
	public class CheckAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return classifyList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return classifyList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Rows are reused through the holder kept in the view tag; the icon is hidden when the
		 * image URL is empty and loaded by Glide otherwise.
		 */
		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolderPic holderPic = null;
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.thems_item1, null);
				holderPic = new ViewHolderPic();
				holderPic.title = (TextView) view.findViewById(R.id.title_txt);
				holderPic.icon_img = (ImageView) view.findViewById(R.id.icon_img);
				view.setTag(holderPic);
			} else {
				holderPic = (ViewHolderPic) view.getTag();
			}
			ColumnEntity column = classifyList.get(arg0);
			if (StringUtils.isEmpty(column.getCateimgUrl())) {
				holderPic.icon_img.setVisibility(View.GONE);
			} else {
				holderPic.icon_img.setVisibility(View.VISIBLE);
				//圖片加載
				Glide.with(getActivity()).load(column.getCateimgUrl()).into(holderPic.icon_img);
			}
			holderPic.title.setText(column.getResourceName());
			return view;
		}

		public class ViewHolderPic {
			private TextView title;
			private ImageView icon_img;

			private ViewHolderPic() {}
		}
	}

	/**
	 * Works like CheckAdapter but over bumenList, showing each department's image URL and title.
	 */
	public class BumenAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bumenList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return bumenList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolderPic holderPic = null;
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.thems_item1, null);
				holderPic = new ViewHolderPic();
				holderPic.title = (TextView) view.findViewById(R.id.title_txt);
				holderPic.icon_img = (ImageView) view.findViewById(R.id.icon_img);
				view.setTag(holderPic);
			} else {
				holderPic = (ViewHolderPic) view.getTag();
			}
			BumenEntity column = bumenList.get(arg0);
			if (StringUtils.isEmpty(column.getImageurl())) {
				holderPic.icon_img.setVisibility(View.GONE);
			} else {
				holderPic.icon_img.setVisibility(View.VISIBLE);
				//圖片加載
				Glide.with(getActivity()).load(column.getImageurl()).into(holderPic.icon_img);
			}
			holderPic.title.setText(column.getTitle());
			return view;
		}

		public class ViewHolderPic {
			private TextView title;
			private ImageView icon_img;

			private ViewHolderPic() {}
		}
	}

}
