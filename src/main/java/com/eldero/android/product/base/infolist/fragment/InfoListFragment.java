/*
 * Shows a list fetched when the view is created. Every String argument becomes a form field of a
 * POST to the interface named in the constructor. Each row of the reply's "resource" array is
 * parsed into a ListEntity. The list field is shared by the adapter and the click listener, so a
 * reply clears and refills it before refreshing the adapter. Clicks go to open, which subclasses
 * may override.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.infolist.adapter.ListEntityAdapter;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.utils.InfoListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版信息列表页：页面参数里的字符串作表单，向 jmportal 的列表接口（默认 infolist）取列表，答复 resource 中每条
 * 为一条信息，用信息列表适配器列出。点一条：宿主给了 handler（FragmentFactory）时以消息 111 交给宿主，否则打开文章页
 */
public class InfoListFragment extends Fragment {

    /**
     * Interface name on the portal gateway. Subclasses pass their own name, and the public
     * constructor uses "infolist".
     */
    private final String interfaceId;
    private final List<ListEntity> list = new ArrayList<>();
    private ListEntityAdapter adapter;
    /**
     * Optional. When set before a click, it sends the chosen item to the host instead of opening
     * an activity.
     */
    private Handler handler;

    public InfoListFragment() {
        this("infolist");
    }

    protected InfoListFragment(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ListEntityAdapter(list, getActivity());
        listView.setAdapter(adapter);
        // Looks up the shared list by position, so the list must match what the adapter last
        // showed.
        listView.setOnItemClickListener((parent, view, position, id) -> open(list.get(position)));
        PostRequest request = HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, interfaceId);
        // Non-String arguments are skipped. With no arguments, the request goes out with no form
        // fields.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        for (String key : args.keySet()) {
            if (args.get(key) instanceof String) {
                request.upForms(key, args.get(key));
            }
        }
        request.execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // A reply without "resource" gives null rows, leaving the list cleared and empty
                // when the adapter refreshes.
                JSONArray rows = JSON.parseObject(response).getJSONArray("resource");
                list.clear();
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    list.add(JSON.parseObject(JSON.toJSONString(InfoListParser.parserInfodetail(rows.getJSONObject(i))), ListEntity.class));
                }
                adapter.refresh(list);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        return listView;
    }

    /**
     * With a handler, posts message 111 carrying the entity to the host. Otherwise it starts the
     * article activity from InfoLauncher, passing empty strings and 0 as the extra arguments.
     */
    protected void open(ListEntity entity) {
        if (handler != null) {
            handler.obtainMessage(111, entity).sendToTarget();
        } else {
            startActivity(InfoLauncher.createIntent(getActivity(), entity, "", "", 0));
        }
    }
}
