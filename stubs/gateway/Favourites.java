/*
 * Part of the gateway stand-in: the portal's favourites (jmportal "collect", "cancelCollect", "isCollected",
 * "inquireCollect"), kept per user and type for the run,
 * starting from what the data file's users have "collected". Written from the app's CollectModel.
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Favourites {

    private static final Map<String, Map<String, JSONObject>> kept = new HashMap<>();

    private Favourites() {
    }

    /**
     * The answer to a favourites interface, or null for any other interface
     */
    static JSONObject answer(String iface, JSONObject p, List<JSONObject> users) throws JSONException {
        Map<String, JSONObject> list = kept.computeIfAbsent(p.optString("userId") + "/" + p.optString("type"),
                k -> collected(users, p.optString("userId"), p.optString("type")));
        String id = p.optString("collectId");
        switch (iface) {
            case "collect":
                list.put(id, new JSONObject().put("titleid", id).put("titletext", p.optString("infoName")).put("listtype", "3")
                        .put("appid", id).put("appname", p.optString("infoName")));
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

    /**
     * What the data file's user with this uuid has collected of this type ("collected": {type: [...]}), keyed by appid
     */
    private static Map<String, JSONObject> collected(List<JSONObject> users, String userId, String type) {
        Map<String, JSONObject> list = new LinkedHashMap<>();
        for (JSONObject user : users) {
            JSONObject all = userId.equals(user.optString("uuid")) ? user.optJSONObject("collected") : null;
            JSONArray items = all == null ? null : all.optJSONArray(type);
            for (int i = 0; items != null && i < items.length(); i++) {
                list.put(items.optJSONObject(i).optString("appid"), items.optJSONObject(i));
            }
        }
        return list;
    }

    static void clear() {
        kept.clear();
    }

    private static JSONObject result(boolean result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }
}
