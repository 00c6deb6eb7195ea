/*
 * Converts String maps to and from fastjson text. It uses that to remove one flag from the map
 * stored under the FlagAndVersion preference key.
 */
package com.eldero.android.appupdate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 与字符串互转，用于在 SharedPreferences 中保存 weex 离线包的目录与版本
 */
public class TransMapUtil {

    public static String transMapToString(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    public static Map<String, String> transStringToMap(String mapString) {
        return JSON.parseObject(mapString, new TypeReference<HashMap<String, String>>() {
        });
    }

    /**
     * 移除标识对应的已保存版本，以便下次重新下载
     */
    public static void clearSavedVersion(String flag) {
        // A missing or empty value means nothing is saved, so there is nothing to remove.
        String flagAndVersion = SPUtils.init().getString("FlagAndVersion");
        if (StringUtils.isEmpty(flagAndVersion)) {
            return;
        }
        Map<String, String> map = transStringToMap(flagAndVersion);
        // Removing a flag that is absent leaves the map as it was, but the map is still written
        // back.
        map.remove(flag);
        SPUtils.init().putString("FlagAndVersion", transMapToString(map));
    }
}
