/*
 * Part of the gateway stand-in (see Gateway.java): light apps and their reviews, keyed on the app each request
 * names (its ename or, without one, its appid, the resource id). jmas "catedetail" answers the app of the data
 * file's catalog with its overall score ("level") and whether the user subscribed ("myaddcates": type 0, 1 cancels);
 * "getcount" the data file's uses plus the launches counted since ("setcount"); "appcommentlistnew" the app's reviews
 * (the data file's, then those written to "commentaddnew", newest first) by rating (selecttype 1 good, 2 medium,
 * 3 bad), a page after the comment id sent, with their praise ("appcommentpraise" type 2, state 0; 1 takes it back);
 * "commentappnum" their average and number per star; "appreplylist" the replies to one comment with those written
 * ("appreplyadd"). jmopen "hqyymy" verifies a mini-program by its address: the key and app of the one registered
 * there, none for an address the server doesn't know.
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Apps {

    private Apps() {
    }

    /** The answer to one of these interfaces, or null for any other */
    static Object answer(String key, JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        JSONObject answers = data.getJSONObject("answers");
        String ename = p.optString("ename");
        switch (key) {
            case "jmas/catedetail":
                JSONArray apps = answers.getJSONObject(key).getJSONArray("resource"), found = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
                    if (app.optString("resourceId").equals(p.optString("appid"))) {
                        String subscribed = app.optString("issubscribe");
                        for (JSONObject sent : records.getOrDefault("jmas/myaddcates", List.of())) {
                            boolean mine = sent.optString("cateid").equals(p.optString("appid")) && sent.optString("userid").equals(p.optString("userid"));
                            subscribed = mine ? String.valueOf(1 - sent.optInt("type")) : subscribed;
                        }
                        JSONObject stats = stats(reviews(app.optString("ename"), "", "", answers, records));
                        found.put(app.put("level", stats.optString("avg")).put("issubscribe", subscribed));
                    }
                }
                return new JSONObject(answers.getJSONObject(key).toString()).put("resource", found);
            case "jmas/getcount":
                int count = answers.getJSONObject(key).optInt(ename);
                for (JSONObject sent : records.getOrDefault("jmas/setcount", List.of())) {
                    count += sent.optString("ename").equals(ename) ? 1 : 0;
                }
                return new JSONObject().put("count", String.valueOf(count));
            case "jmas/commentappnum":
                return stats(reviews(ename, p.optString("appid"), "", answers, records));
            case "jmas/appcommentlistnew":
                return comments(p, reviews(ename, p.optString("appid"), p.optString("userid"), answers, records));
            case "jmas/appreplylist":
                JSONArray replies = new JSONArray(), seed = answers.getJSONObject(key).getJSONArray("replylist");
                for (int i = 0; i < seed.length(); i++) {
                    if (seed.getJSONObject(i).optString("commentId").equals(p.optString("commentid"))) {
                        replies.put(seed.get(i));
                    }
                }
                List<JSONObject> written = records.getOrDefault("jmas/appreplyadd", List.of());
                for (int i = 0; i < written.size(); i++) {
                    JSONObject w = written.get(i);
                    if (w.optString("commentid").equals(p.optString("commentid"))) {
                        replies.put(new JSONObject().put("replyId", "w" + i).put("commentId", w.optString("commentid"))
                                .put("username", w.optString("username")).put("childUsername", w.optString("childusername"))
                                .put("replyContent", w.optString("content")).put("createTime", String.valueOf(System.currentTimeMillis()))
                                .put("goodCount", "0"));
                    }
                }
                return new JSONObject().put("replylist", replies);
            case "jmopen/hqyymy":
                JSONArray registered = answers.getJSONObject(key).getJSONArray("apps");
                for (int i = 0; i < registered.length(); i++) {
                    JSONObject app = new JSONObject(registered.getJSONObject(i).toString());
                    if (p.optString("appUrl").startsWith(app.optString("appUrl").replace("{gateway}", Gateway.url()))) {
                        app.remove("appUrl");
                        return new JSONObject().put("code", "200").put("data", app);
                    }
                }
                return new JSONObject().put("code", "404").put("message", "应用未登记，校验失败");
            default:
                return null;
        }
    }

    /** The app's reviews, newest first, with their praise as this user (userid) sees it */
    private static List<JSONObject> reviews(String ename, String appid, String userid, JSONObject answers,
                                            Map<String, List<JSONObject>> records) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> written = records.getOrDefault("jmas/commentaddnew", List.of());
        for (int i = written.size() - 1; i >= 0; i--) {
            JSONObject w = written.get(i);
            JSONObject by = Gateway.user(w.optString("userid"));
            all.add(new JSONObject().put("commentid", "w" + i).put("ename", w.optString("ename")).put("cateid", w.optString("cateid"))
                    .put("lgname", by == null ? w.optString("userid") : by.optString("name")).put("level", w.optString("level"))
                    .put("context", w.optString("context")).put("createtime", String.valueOf(System.currentTimeMillis())).put("istop", "0"));
        }
        JSONArray seed = answers.getJSONObject("jmas/appcommentlistnew").getJSONArray("commentlist");
        for (int i = 0; i < seed.length(); i++) {
            all.add(new JSONObject(seed.getJSONObject(i).toString()));
        }
        all.removeIf(r -> !(ename.isEmpty() ? r.optString("cateid").equals(appid) : r.optString("ename").equals(ename)));
        for (JSONObject r : all) {
            int praise = r.optInt("goodCounts");
            String state = "0";
            for (JSONObject sent : records.getOrDefault("jmas/appcommentpraise", List.of())) {
                if (sent.optString("commentid").equals(r.optString("commentid")) && "2".equals(sent.optString("type"))) {
                    praise += "0".equals(sent.optString("state")) ? 1 : -1;
                    state = sent.optString("userid").equals(userid) ? String.valueOf(1 - sent.optInt("state")) : state;
                }
            }
            r.put("goodCounts", String.valueOf(praise)).put("goodCountState", state);
        }
        return all;
    }

    /** good (four or five stars) 1, medium (three) 2, bad 3 */
    private static int rating(JSONObject review) {
        return review.optInt("level") >= 4 ? 1 : review.optInt("level") == 3 ? 2 : 3;
    }

    private static JSONObject comments(JSONObject p, List<JSONObject> reviews) throws JSONException {
        int[] ratings = new int[4];
        JSONArray page = new JSONArray();
        boolean after = !"1".equals(p.optString("type"));
        for (JSONObject r : reviews) {
            ratings[rating(r)]++;
            boolean shown = p.optString("selecttype").matches("0?") || p.optString("selecttype").equals(String.valueOf(rating(r)));
            if (after && shown && page.length() < p.optInt("pagesize", 10)) {
                page.put(r);
            }
            after |= r.optString("commentid").equals(p.optString("commentid"));
        }
        return new JSONObject().put("hp", String.valueOf(ratings[1])).put("zp", String.valueOf(ratings[2]))
                .put("cp", String.valueOf(ratings[3])).put("commentlist", page);
    }

    private static JSONObject stats(List<JSONObject> reviews) throws JSONException {
        JSONObject stats = new JSONObject();
        int sum = 0;
        for (int star = 1; star <= 5; star++) {
            int count = 0;
            for (JSONObject r : reviews) {
                count += r.optInt("level") == star ? 1 : 0;
            }
            stats.put("level" + star, count);
            sum += star * count;
        }
        return stats.put("avg", reviews.isEmpty() ? "" : String.valueOf(Math.round(sum * 10.0 / reviews.size()) / 10.0));
    }
}
