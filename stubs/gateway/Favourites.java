/*
 * Part of the gateway stand-in: the portal's favourites (jmportal "collect", "cancelCollect", "isCollected",
 * "inquireCollect"), kept per user and type for the run. Written from the app's CollectModel.
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Favourites {

    private static final Map<String, Map<String, JSONObject>> kept = new HashMap<>();

    private Favourites() {
    }

    /**
     * The answer to a favourites interface, or null for any other interface
     */
    static JSONObject answer(String iface, JSONObject p) throws JSONException {
        Map<String, JSONObject> list = kept.computeIfAbsent(p.optString("userId") + "/" + p.optString("type"),
                k -> new LinkedHashMap<>());
        String id = p.optString("collectId");
        switch (iface) {
            case "collect":
                list.put(id, new JSONObject().put("titleid", id).put("titletext", p.optString("infoName")).put("listtype", "3"));
                return result(true, "添加成功");
            case "cancelCollect":
                return result(list.remove(id) != null, "未收藏");
            case "isCollected":
                return result(list.containsKey(id), list.containsKey(id) ? "已收藏" : "未收藏");
            case "inquireCollect":
                return new JSONObject().put("resources", new JSONArray(list.values()));
            default:
                return null;
        }
    }

    static void clear() {
        kept.clear();
    }

    private static JSONObject result(boolean result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }
}
