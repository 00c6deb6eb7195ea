/*
 * Part of the gateway stand-in (see Gateway.java): searches. A read that sends a keyword ("q", "keyword", "word" or
 * "content", e.g. jmas "jsearch", "showXxlist", the matter lists, khdzyjk "rxbkcx") answers the rows of its lists
 * that hold the keyword in a value (a "totalSize" counts them); the hot words (jmportalnzjk "findHotWord") are the
 * data file's words and those sent to "jsearch", the most searched first. A keyword sent percent-encoded (the service
 * guide's "getGrList"/"getFrList") is read decoded, as the server reads it.
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Search {

    private Search() {
    }

    /** The answer to a read: only the rows holding the keyword sent, none on a later page */
    static Object rows(String key, Object answer, JSONObject p, Map<String, List<JSONObject>> records) throws JSONException {
        String word = "";
        for (String name : new String[]{"q", "keyword", "word", "content"}) {
            word = word.isEmpty() ? p.optString(name).trim() : word;
        }
        word = decoded(word);
        if (!word.isEmpty() && "jmas/jsearch".equals(key)) {
            records.computeIfAbsent("search", k -> new ArrayList<>()).add(new JSONObject().put("word", word));
        }
        if (!(answer instanceof JSONObject) || word.isEmpty() && !Gateway.laterPage(p)) {
            return answer;
        }
        JSONObject rows = word.isEmpty() ? new JSONObject(answer.toString()) : matching(new JSONObject(answer.toString()), word);
        return Gateway.laterPage(p) ? Gateway.withoutRows(rows) : rows;
    }

    private static String decoded(String word) {
        try {
            return URLDecoder.decode(word, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException plain) { // a plain word holding a lone "%"
            return word;
        }
    }

    private static JSONObject matching(JSONObject answer, String word) throws JSONException {
        for (Iterator<String> names = answer.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = answer.get(name);
            if (value instanceof JSONObject) {
                matching((JSONObject) value, word);
            } else if (value instanceof JSONArray) {
                JSONArray kept = new JSONArray();
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    Object row = ((JSONArray) value).get(i);
                    if (row instanceof JSONObject && grouping((JSONObject) row)) { // a group of rows, e.g. jsearch's "similarly"
                        kept.put(matching((JSONObject) row, word));
                    } else if (holds(row, word)) {
                        kept.put(row);
                    }
                }
                answer.put(name, kept);
                if (answer.has("totalSize")) {
                    answer.put("totalSize", kept.length());
                }
            }
        }
        return answer;
    }

    private static boolean grouping(JSONObject row) {
        for (Iterator<String> names = row.keys(); names.hasNext(); ) {
            if (row.opt(names.next()) instanceof JSONArray) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(Object value, String word) throws JSONException {
        if (value instanceof JSONObject) {
            for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext(); ) {
                if (holds(((JSONObject) value).get(names.next()), word)) {
                    return true;
                }
            }
            return false;
        }
        return String.valueOf(value).contains(word);
    }

    static JSONObject hotWords(JSONObject data, Map<String, List<JSONObject>> records) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray seed = data.getJSONObject("answers").getJSONObject("jmportalnzjk/findHotWord").getJSONArray("hwSearchList");
        for (int i = 0; i < seed.length(); i++) {
            counts.put(seed.getJSONObject(i).getString("hkeyWord"), seed.getJSONObject(i).optInt("count"));
        }
        for (JSONObject searched : records.getOrDefault("search", List.of())) {
            counts.merge(searched.getString("word"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> words = new ArrayList<>(counts.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> word : words) {
            list.put(new JSONObject().put("hkeyWord", word.getKey()));
        }
        return new JSONObject().put("hwSearchList", list);
    }
}
