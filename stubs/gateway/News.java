/*
 * Stand-in for the content server's article comments (part of the gateway stand-in, see Gateway.java):
 * "jmportal/commentlist" lists the article's comments (titleid) of the data file with those the app wrote ("jmportal/commentadd"),
 * newest written first, ten a page after the comment id the app sends (none or "0": the first page); praise ("jmportal/praise") is counted;
 * "jmportal/infopraise" counts a reading of the article and answers its number of comments;
 * "jmportal/isUserLike" counts the likes the app set or took back ("jmportal/addUserLike", state 0 = like).
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class News {

    private News() {
    }

    /** The article's comments (titleid), newest written first */
    private static JSONArray all(JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        JSONArray all = new JSONArray();
        List<JSONObject> written = records.getOrDefault("jmportal/commentadd", List.of());
        for (int i = written.size() - 1; i >= 0; i--) {
            JSONObject w = written.get(i);
            if (w.optString("titleid").equals(p.optString("titleid"))) {
                all.put(new JSONObject().put("commentid", "w" + i).put("name", w.optString("loginname")).put("context", w.optString("content"))
                        .put("infotime", String.valueOf(System.currentTimeMillis())).put("clienttype", "3"));
            }
        }
        JSONArray seed = data.getJSONObject("answers").getJSONObject("jmportal/commentlist").getJSONArray("comments");
        for (int i = 0; i < seed.length(); i++) {
            if (seed.getJSONObject(i).optString("titleid").equals(p.optString("titleid"))) {
                all.put(new JSONObject(seed.getJSONObject(i).toString()));
            }
        }
        return all;
    }

    static JSONObject comments(JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        JSONArray all = all(p, data, records);
        JSONArray page = new JSONArray();
        boolean after = p.optString("commentid").isEmpty() || "0".equals(p.optString("commentid"));
        for (int i = 0; i < all.length() && page.length() < 10; i++) {
            JSONObject c = all.getJSONObject(i);
            if (after) {
                int praised = 0;
                for (JSONObject r : records.getOrDefault("jmportal/praise", List.of())) {
                    praised += r.optString("id").equals(c.optString("commentid")) ? 1 : 0;
                }
                page.put(c.put("goodnum", String.valueOf(c.optInt("goodnum") + praised)).put("isgood", String.valueOf(praised > 0)));
            }
            after |= c.optString("commentid").equals(p.optString("commentid"));
        }
        return new JSONObject().put("comments", page);
    }

    static JSONObject read(JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        records.computeIfAbsent("jmportal/infopraise", k -> new java.util.ArrayList<>()).add(p);
        return new JSONObject().put("commentnum", String.valueOf(all(p, data, records).length()));
    }

    static JSONObject like(JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        Map<String, Boolean> liked = new java.util.HashMap<>();
        for (JSONObject r : records.getOrDefault("jmportal/addUserLike", List.of())) {
            if (r.optString("infoId").equals(p.optString("infoId"))) {
                liked.put(r.optString("loginId"), "0".equals(r.optString("state")));
            }
        }
        liked.values().removeIf(v -> !v);
        JSONObject seed = data.getJSONObject("answers").getJSONObject("jmportal/isUserLike").getJSONObject("data");
        return new JSONObject().put("success", true).put("data", new JSONObject()
                .put("islike", liked.containsKey(p.optString("loginId")) ? 1 : 0).put("likeNum", seed.optInt("likeNum") + liked.size()));
    }
}
