/*
 * Parses the bundled citylist.json into CityGroup and CityItem lists. Every public call reopens
 * and reparses the whole asset, and nothing is cached between calls.
 */
package com.eldero.android.product.application.data.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.application.data.entity.CityGroup;
import com.eldero.android.product.application.data.entity.CityItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 省份与城市：读随应用发布的 assets/citylist.json
 */
public class CityRepository {

    private final Context context;

    public CityRepository(Context context, Handler handler) {
        this.context = context;
    }

    public ArrayList<CityGroup> getCityGroups() {
        ArrayList<CityGroup> groups = new ArrayList<>();
        // A missing or unreadable file, or a missing groups key, yields an empty list rather than
        // an error.
        JSONArray array = read().optJSONArray("groups");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            groups.add(new CityGroup(item.optString("id"), item.optString("name")));
        }
        return groups;
    }

    public ArrayList<CityGroup> getGroups() {
        return getCityGroups();
    }

    /**
     * 属于这个省份的城市
     */
    public ArrayList<CityItem> getCities(String parentId) {
        ArrayList<CityItem> cities = new ArrayList<>();
        JSONArray array = read().optJSONArray("cities");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Filters on parid. optString turns a missing parid into "", so a parentId of "" picks
            // up the cities that lack one.
            if (item.optString("parid").equals(parentId)) {
                cities.add(new CityItem(item.optString("name"), item.optString("webid"), item.optString("parid"),
                        item.optString("region"), item.optString("resid"), item.optString("serviceid")));
            }
        }
        return cities;
    }

    private JSONObject read() {
        // try-with-resources closes the asset stream on every path, including the failure path.
        try (InputStream in = context.getAssets().open("citylist.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so a multibyte UTF-8 character split
            // across two buffers still decodes correctly.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
