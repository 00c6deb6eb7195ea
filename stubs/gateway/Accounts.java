/*
 * Part of the gateway stand-in (see Gateway.java): what each account (the login name sent) keeps there. jms
 * "getMessageListNewweb" answers the account's messages of the data file ("public" ones for a guest) but those
 * deleted ("removemsgweb"); "getsubcriptionstateweb" and "getsubcriptionstate" the apps that send messages, each
 * with the state the account last sent ("subscriptionweb" and "subscription"; at first the data file's for its
 * account, else 0); jmas "conllectionList" the account's favourite matters but those removed ("removeConllection").
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class Accounts {

    private Accounts() {
    }

    /** The answer to one of these interfaces, or null for any other */
    static Object answer(String key, JSONObject p, JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        JSONObject answer = data.getJSONObject("answers").optJSONObject(key);
        String account = p.optString("account", p.optString("loginname"));
        switch (key) {
            case "jms/getMessageListNewweb":
                JSONArray messages = mine(answer.getJSONObject("data").getJSONArray("list"), "account", account,
                        records.getOrDefault("jms/removemsgweb", List.of()), "iid");
                answer = new JSONObject(answer.toString());
                answer.getJSONObject("data").put("list", messages).put("total", String.valueOf(messages.length()));
                return answer;
            case "jmas/conllectionList":
                return new JSONObject(answer.toString()).put("resourcetitle", mine(answer.getJSONArray("resourcetitle"), "loginname",
                        account, records.getOrDefault("jmas/removeConllection", List.of()), "sxbm"));
            case "jms/getsubcriptionstateweb":
            case "jms/getsubcriptionstate":
                JSONArray apps = answer.getJSONArray("data"), states = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
                    String state = account.equals(app.optString("account")) ? app.optString("subscriptionState") : "0";
                    for (JSONObject sent : records.getOrDefault(key.replace("getsubcriptionstate", "subscription"), List.of())) {
                        boolean same = sent.optString("account").equals(account) && sent.optString("appcode").equals(app.optString("appcode"));
                        state = same ? sent.optString("state") : state;
                    }
                    states.put(app.put("account", account).put("subscriptionState", state));
                }
                return new JSONObject(answer.toString()).put("data", states);
            default:
                return null;
        }
    }

    /** The rows of the account (owner) but those it deleted (a write naming the row's id, from the same account if it names one) */
    private static JSONArray mine(JSONArray rows, String owner, String account, List<JSONObject> deleted, String id) throws JSONException {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean gone = false;
            for (JSONObject d : deleted) {
                gone |= d.optString(id).equals(row.optString(id)) && d.optString(owner, account).equals(account);
            }
            if (row.optString(owner).equals(account) && !gone) {
                mine.put(row);
            }
        }
        return mine;
    }
}
