/*
 * Reads the columns that can be taken offline from a JSON array bundled in the app assets. Keeps
 * the columns the user picked as a JSON string in local preferences. Both lists are parsed into
 * OfflineCateEntity objects. The two sources are separate, so saving a choice never changes the
 * bundled list.
 */
package com.eldero.android.product.base.offlineDownLoad.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 离线栏目的存储：可离线的栏目随应用提供（assets/offline/columns.json），选为离线的栏目记在本机
 * （SharedPreferences "offline" 的 selected）
 */
public class OfflineStorage {

    private final Context context;

    public OfflineStorage(Context context) {
        this.context = context;
    }

    public ArrayList<OfflineCateEntity> getColumnList() {
        // Reads the whole asset in one read call, sized by available(). A read error or a missing
        // asset gives an empty list instead of an exception.
        try (InputStream in = context.getAssets().open("offline/columns.json")) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            return new ArrayList<>(JSON.parseArray(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8), OfflineCateEntity.class));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void saveSelectedColumns(ArrayList<OfflineCateEntity> columns) {
        SPUtils.init("offline").putString("selected", JSON.toJSONString(columns));
    }

    /**
     * When nothing has been saved, the default "[]" parses to an empty list.
     */
    public ArrayList<OfflineCateEntity> getSelectedColumns() {
        return new ArrayList<>(JSON.parseArray(SPUtils.init("offline").getString("selected", "[]"), OfflineCateEntity.class));
    }
}
