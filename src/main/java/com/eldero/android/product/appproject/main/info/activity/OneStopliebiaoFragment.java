/*
 * Shows a list of entries fetched through InfoBlf, in one of two modes picked by the "position"
 * argument. With 0 it uses the pull-to-refresh SingleLayoutListView with CheckAdapter and requests
 * page by page. With any other value it uses the plain ListView with CheckAdapter1 and loads a
 * single unpaged result. Both modes parse responses with setListData into classifyList, the one
 * list both adapters read. Tapping a row builds a web page URL from the entry's ids and opens it
 * through the ARouter route "/jssdk/WebviewCountActivity", titled with the city.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.InfoBlf;
import com.eldero.android.product.appproject.main.info.moudle.OneStopliebiaoEntity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneStopliebiaoFragment extends Fragment {
    private View root;
    private CheckAdapter adapter;
    private CheckAdapter1 adapter1;
    private InfoBlf infoBlf;
    private JmLoadingView mJmLoadingView;
    private SingleLayoutListView list;
    private ListView yzt_list;
    private String webid, city, type;
    /**
     * 0 selects the paged list mode and any other value the single-request mode; it is set from
     * the arguments before any view setup.
     */
    private int index = 0;
    /**
     * Backing data for whichever adapter is attached; requestData's callbacks replace or extend it
     * and then notify that adapter.
     */
    private List<OneStopliebiaoEntity> classifyList = new ArrayList<OneStopliebiaoEntity>();
    private List<OneStopliebiaoEntity> morelist = new ArrayList<OneStopliebiaoEntity>();
    /**
     * Page number sent with the paged request, starting at 1; refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int pagenum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.js_check_guidde_gradview_yizhantong, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: prepareParams sets index, which findViewById uses to pick the visible
        // list, and initData needs the views found there.
        prepareParams();
        findViewById();
        initData();

    }

    private void findViewById() {
        mJmLoadingView = (JmLoadingView) root.findViewById(R.id.loadingview);
        list = (SingleLayoutListView) root.findViewById(R.id.list);
        yzt_list = (ListView) root.findViewById(R.id.yzt_list);
        // Paged mode hides the plain list and lets the refreshable list both pull to refresh and
        // auto-load the next page at the bottom.
        if (index == 0) {
            list.setVisibility(View.VISIBLE);
            yzt_list.setVisibility(View.GONE);
            list.setCanLoadMore(true);
            list.setAutoLoadMore(true);
            list.setCanRefresh(true);
            list.setMoveToFirstItemAfterRefresh(false);
            list.setDoRefreshOnUIChanged(false);
            setList();
        } else {
            // In the other mode only the plain ListView is shown, and its click handler is set in
            // showView.
            list.setVisibility(View.GONE);
            yzt_list.setVisibility(View.VISIBLE);
                showView();
        }
    }

    private void initData() {
        // The loading view stays up until the request's callback hides it, on success or failure
        // alike.
        mJmLoadingView.setVisibility(View.VISIBLE);
        if (index == 0) {
            adapter = new CheckAdapter();
            list.setAdapter(adapter);
        } else {
            adapter1 = new CheckAdapter1();
            yzt_list.setAdapter(adapter1);
        }
        requestData();
    }


    private void prepareParams() {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle; missing keys fall back to 0 and empty strings.
        index = getArguments().getInt("position", 0);
        webid = getArguments().getString("webid", "");
        city = getArguments().getString("city", "");
        // When webid is empty, both webid and city come from the default prefs, with "2" and
        // "南京" as fallbacks. A city passed in the arguments is then replaced.
        if (StringUtils.isEmpty(webid)) {
            webid = (String) SPUtils.init().get("webId", "2");
            city = (String) SPUtils.init().get("siteName", "南京");
        }
        infoBlf = new InfoBlf();

    }


    private void requestData() {
        if (index == 0) {

            // Paged request; onSuccess reads pagenum when it runs, not when the request was sent,
            // to decide between replacing and appending.
            infoBlf.requestYizhantongzuoUrl(webid, 1, pagenum, new RequestCallBack<JSONObject>() {
                @Override
                public void onFail(int errcode, String errmsg) {
                    mJmLoadingView.setVisibility(View.GONE);
                    // Steps back the page that failed so the next load-more asks for it again:
                    // pagenum 3 fails and drops to 2, and the next load-more raises it to 3 again.
                    // Page 1 is never lowered.
                    if (pagenum > 1) {
                        pagenum--;
                    }
                }

                @Override
                public void onSuccess(JSONObject content) {
                    mJmLoadingView.setVisibility(View.GONE);
                    morelist = setListData(content);
                    if (index == 0) {
                        // Page 1 (first load or a refresh) replaces the list; later pages append
                        // to it.
                        if (pagenum == 1) {
                            classifyList.clear();
                        }
                        classifyList.addAll(morelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        classifyList.clear();
                        classifyList.addAll(morelist);
                        adapter1.notifyDataSetChanged();
                    }
                }
            });
        } else {

            // The single-mode request has no page number, and each result replaces classifyList
            // wholesale.
            infoBlf.requestYizhantongUrl(webid, 2, new RequestCallBack<JSONObject>() {
                @Override
                public void onFail(int errcode, String errmsg) {
                    mJmLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(JSONObject content) {
                    mJmLoadingView.setVisibility(View.GONE);
                    morelist = setListData(content);
                    if (index == 0) {
                        if (pagenum == 1) {
                            classifyList.clear();
                        }
                        classifyList.addAll(morelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        classifyList.clear();
                        classifyList.addAll(morelist);
                        adapter1.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    private void setList() {
        list.setOnRefreshListener(() -> {
            list.setCanLoadMore(true);
            // Refresh restarts at page 1 and re-enables load-more, so onSuccess clears the old
            // rows before adding the new ones.
            pagenum = 1;
            requestData();
        });
        list.setOnLoadListener(() -> {//加载更多触发事件
            // Increments before requesting; onFail undoes this if the page fails.
            pagenum++;
            requestData();
        });

        list.setOnItemClickListener((adapterView, view, position, l) -> {
            // Ignores taps that come too quickly after the previous one.
            if (!ScreenOperationUtil.isFastDoubleClick()) {
                // Row positions here are one above the data index, so position 0 maps to -1 and is
                // skipped; for example, position 3 opens classifyList.get(2).
                int wz = position - 1;
                if (wz != -1) {
                    // Bounds check, so a tap on a row past the data does nothing.
                    if (classifyList.size() > wz) {
                        OneStopliebiaoEntity entity = classifyList.get(wz);
                        type = "1";

                        // Detail page URL: columnid and infoid come from the entry, and type is
                        // fixed to 1 for this mode.
                        String yizhang = AppConfig.HTTP_NEW_URL + "onesite/view/workFlowDetail.html?pagesize=&pagenum=&columnid=" + entity.getColumid() + "&type=1&infoid=" + entity.getTitleid();
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", yizhang).withString("title", " 一站通·" + city)
                                .navigation();
                    }

                }
            }
        });
    }


    /**
     * 解析数据
     */
    private List<OneStopliebiaoEntity> setListData(JSONObject content) {

        List<OneStopliebiaoEntity> jsonInfoList = new ArrayList<OneStopliebiaoEntity>();
        try {
            // isNull is true when "modecode" is absent or JSON null; any other value means the
            // response carries no items, and an empty list is returned.
            if (!content.isNull("modecode")) {

                content.optString("message", "");
            } else {
                // getJSONArray throws if "resourcetitle" is missing or not an array. The catch
                // then returns the list as built so far, which may be empty or may hold the
                // entries parsed before a bad element.
                JSONArray rssitem = content.getJSONArray("resourcetitle");
                if (rssitem != null && rssitem.length() > 0) {
                    for (int i = 0; i < rssitem.length(); i++) {
                        JSONObject rssobj = rssitem.getJSONObject(i);
                        OneStopliebiaoEntity mianInfo = new OneStopliebiaoEntity();
                        // Every field uses optString with "" as the default, so a missing key
                        // yields an empty string, never null.
                        mianInfo.setContent(rssobj.optString("content", ""));
                        mianInfo.setTime(rssobj.optString("time", ""));
                        mianInfo.setTitle(rssobj.optString("title", ""));
                        mianInfo.setSource(rssobj.optString("source", ""));
                        mianInfo.setObligatestring(rssobj.optString("obligatestring", ""));
                        mianInfo.setSubtitle(rssobj.optString("subtitle", ""));
                        mianInfo.setContenturl(rssobj.optString("contenturl", ""));
                        mianInfo.setTitleid(rssobj.optString("titleid", ""));
                        mianInfo.setOrderid(rssobj.optString("orderid", ""));
                        mianInfo.setImageurl(rssobj.optString("imageurl", ""));
                        mianInfo.setWebid(rssobj.optString("webid", ""));
                        mianInfo.setObligatetype(rssobj.optString("obligatetype", ""));
                        mianInfo.setHaschild(rssobj.optString("haschild", ""));
                        mianInfo.setResourceid(rssobj.optString("resourceid", ""));
                        mianInfo.setColumid(rssobj.optString("columnid", ""));


                        jsonInfoList.add(mianInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonInfoList;
    }


    private void showView() {

        // The plain ListView has no offset row, so position indexes classifyList directly.
        yzt_list.setOnItemClickListener((adapterView, view, position, l) -> {
            OneStopliebiaoEntity entity = classifyList.get(position);
            type = "2";

            // Unlike the paged mode, this URL carries webid, type 2, fixed paging of page 1 with
            // size 10, and the entry's titleid as resourceid.
            String yizhangtong = AppConfig.HTTP_NEW_URL + "onesite/view/askAnswerList.html?webid="
                    + webid + "&type=" + type + "&pagenum=1&pagesize=10&resourceid=" + entity.getTitleid();
            ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url",
                            yizhangtong)
                    .withString("title", " 一站通·" + city)
                    .navigation();

        });
    }


    /**
     * Row adapter for the paged list; it reads classifyList live, so callers only notify after
     * changing that list.
     */
    public class CheckAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolderPic mViewHolderPic;
            // Views are inflated and cached in a holder only for new rows; recycled rows reuse the
            // holder stored as the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.thems_itemyizhangtongzuo, null);

                mViewHolderPic = new ViewHolderPic();
                mViewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
                mViewHolderPic.title1 = (TextView) convertView.findViewById(R.id.yizhantongyout);
                mViewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);

                convertView.setTag(mViewHolderPic);
            } else {
                mViewHolderPic = (ViewHolderPic) convertView.getTag();
            }


            final OneStopliebiaoEntity menuEntity = classifyList.get(position);
            mViewHolderPic.title.setText(menuEntity.getTitle());
            // The subtitle is treated as HTML markup and rendered as styled text.
            mViewHolderPic.title1.setText(Html.fromHtml(menuEntity.getSubtitle()));
            if (!TextUtils.isEmpty(menuEntity.getImageurl())) {
                Glide.with(getActivity()).load(menuEntity.getImageurl()).into(mViewHolderPic.icon_img);

            } else {
                // Cancels any pending load and blanks the image, so a recycled row does not keep a
                // previous entry's picture.
                Glide.with(getActivity()).clear(mViewHolderPic.icon_img);
                mViewHolderPic.icon_img.setImageDrawable(null);
            }

            return convertView;
        }

        /**
         * Caches the row's views so findViewById runs once per inflated row.
         */
        public class ViewHolderPic {
            private TextView title, title1;
            private ImageView icon_img;

            private ViewHolderPic() {}
        }
    }

    /**
     * Same binding as CheckAdapter, but it inflates a different row layout and serves the
     * single-request mode.
     */
    public class CheckAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolderPic mViewHolderPic;
            if (convertView == null) {

                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.thems_itemyizhantongyou, null);

                mViewHolderPic = new ViewHolderPic();
                mViewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
                mViewHolderPic.title1 = (TextView) convertView.findViewById(R.id.yizhantongyout);
                mViewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);

                convertView.setTag(mViewHolderPic);
            } else {
                mViewHolderPic = (ViewHolderPic) convertView.getTag();
            }


            final OneStopliebiaoEntity menuEntity = classifyList.get(position);
            mViewHolderPic.title.setText(menuEntity.getTitle());
            mViewHolderPic.title1.setText(Html.fromHtml(menuEntity.getSubtitle()));
            if (!TextUtils.isEmpty(menuEntity.getImageurl())) {
                Glide.with(getActivity()).load(menuEntity.getImageurl()).into(mViewHolderPic.icon_img);

            } else {
                Glide.with(getActivity()).clear(mViewHolderPic.icon_img);
                mViewHolderPic.icon_img.setImageDrawable(null);
            }

            return convertView;
        }

        public class ViewHolderPic {
            private TextView title, title1;
            private ImageView icon_img;

            private ViewHolderPic() {}
        }
    }
}
