/*
 * Stand-in for the app's servers, which can't be had here: the jpaas interface gateway
 * (HttpUtils.jpaasPost / jpaasUpload at AppConfig's "jpaas/"), the jis user centre (UserBlf through
 * jpaas app "jis", and the USER_JISAPI / USER_APP_LOGIN / USER_GATEWAY posts at "jis/"), the JMAS sign
 * gateway (JMASRequest, "jmas/sign" and "jmas/gateway"), file upload ("upload", "newfileup.do") and
 * download ("files/"). Answers come from data/gateway.json and data/gateway-*.json ("{gateway}" stands for this server's
 * address); accounts, tokens, SMS codes, uploads and what the app sends to the data file's "writes"
 * interfaces and to the jis centre are kept in memory for the run, and the reads of News, Apps, Accounts and Search answer from them.
 * The multi-terminal auth terminal's socket (AuthTerm) starts with it.
 * Written from the app's callers. Start: Gateway.start(0) (a free port) or main [port].
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Gateway {

    private static final String[] MODIFIABLE = {"pwd", "mobile", "email", "post", "address", "cardsafecode", "name",
            "starttime", "endtime"};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static String base;
    private static File dir;
    private static JSONObject data;
    /** the region header of the request being answered */
    private static String cityCode;
    private static final List<JSONObject> users = new ArrayList<>();
    private static final Map<String, JSONObject> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Map<String, List<JSONObject>> records = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(base);
    }

    /**
     * Starts on 127.0.0.1 (port 0 picks a free one) with the data file's state; returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        dir = new File(System.getProperty("gateway.data", "stubs/gateway/data"));
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(dir, "gateway.json").toPath()), StandardCharsets.UTF_8));
            File[] parts = dir.listFiles((d, name) -> name.startsWith("gateway-") && name.endsWith(".json"));
            for (File part : parts == null ? new File[0] : parts) {
                JSONObject more = new JSONObject(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8));
                for (String section : new String[]{"answers", "writes", "regions"}) {
                    JSONObject from = more.optJSONObject(section);
                    for (java.util.Iterator<String> keys = from == null ? null : from.keys(); keys != null && keys.hasNext(); ) {
                        String key = keys.next();
                        data.getJSONObject(section).put(key, from.get(key));
                    }
                }
                JSONArray moreUsers = more.optJSONArray("users");
                for (int i = 0; moreUsers != null && i < moreUsers.length(); i++) {
                    data.getJSONArray("users").put(moreUsers.get(i));
                }
            }
            JSONArray list = data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                users.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Gateway::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "gateway");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        AuthTerm.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        try {
            Meeting.stop();
            AuthTerm.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        users.clear();
        tokens.clear();
        codes.clear();
        uploads.clear();
        records.clear();
        Favourites.clear();
    }

    /**
     * This server's address, e.g. http://127.0.0.1:8080/ (the app's setting gateway.url)
     */
    public static String url() {
        return base;
    }

    /**
     * The last SMS code sent to a mobile number
     */
    public static synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Sends a new six-digit SMS code to a mobile number */
    static synchronized void sendCode(String mobile) {
        codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /**
     * What the app wrote to a "writes" interface of the data file (key "appId/interface"), or sent to the jis
     * centre in its own signed form (key "jis": appmark, time, sign, servicename, params), in order
     */
    public static synchronized List<JSONObject> records(String key) {
        return records.getOrDefault(key, new ArrayList<>());
    }

    /**
     * The stored account with this login name, mobile, ID number or e-mail, or null
     */
    public static synchronized JSONObject user(String key) {
        for (JSONObject user : users) {
            if (!key.isEmpty() && (key.equals(user.optString("loginname")) || key.equals(user.optString("mobile"))
                    || key.equals(user.optString("papersnumber")) || key.equals(user.optString("email")))) {
                return user;
            }
        }
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/jlwz/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] bytes = null;
                if (path.equals("/files/" + name)) {
                    synchronized (Gateway.class) {
                        bytes = uploads.get(name);
                    }
                    File file = new File(dir, "files/" + name);
                    if (bytes == null && file.isFile()) {
                        bytes = Files.readAllBytes(file.toPath());
                    }
                }
                Object got;
                synchronized (Gateway.class) { // a GET of an answered interface, e.g. /jmportal/infocontent?titleid=…
                    Map<String, String> query = new LinkedHashMap<>();
                    form(String.valueOf(ex.getRequestURI().getRawQuery()), query);
                    cityCode = ex.getRequestHeaders().getFirst("eco_gray_cookie_code");
                    got = bytes == null ? kept(path.substring(1), new JSONObject(query)) : null;
                }
                bytes = got != null ? got.toString().replace("{gateway}", base).getBytes(StandardCharsets.UTF_8) : bytes;
                send(ex, bytes == null ? 404 : 200, bytes == null ? "not found".getBytes(StandardCharsets.UTF_8) : bytes);
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            read(ex, fields, files);
            Object answer;
            synchronized (Gateway.class) {
                String region = ex.getRequestHeaders().getFirst("eco_gray_cookie_code");
                cityCode = region;
                if (region != null) {
                    records.computeIfAbsent("region", k -> new ArrayList<>()).add(new JSONObject().put("path", path).put("code", region));
                }
                if (path.equals("/upload") || path.endsWith("newfileup.do")) {
                    answer = upload(path, fields, files);
                } else if (path.equals("/jpaas/appconfig")) {
                    answer = data.getJSONObject("answers").opt("appconfig/" + fields.get("appCode"));
                } else if (path.startsWith("/jpaas")) {
                    answer = jpaas(fields.get("app_id"), fields.get("interface_id"), params(fields.get("biz_content")), fields, files);
                } else if (path.equals("/jis/ticket")) {
                    answer = jis("generateticket", new JSONObject().put("token", String.valueOf(fields.get("token"))));
                } else if (path.startsWith("/jis/")) {
                    records.computeIfAbsent("jis", k -> new ArrayList<>()).add(new JSONObject(fields));
                    answer = jis(String.valueOf(fields.get("servicename")), decrypt(fields.get("params")));
                } else if (path.equals("/jmas/sign")) {
                    answer = new JSONObject().put("success", true).put("data", new JSONObject().put("sign", sign(fields)));
                } else if (path.equals("/jmas/gateway")) {
                    answer = jmas(fields);
                } else if (path.startsWith("/baymax/")) {
                    answer = Ctid.baymax(path, params(fields.get("biz_content")), records);
                } else if (path.startsWith("/idauth") || path.equals("/idcpdldata")) {
                    answer = Ctid.idauth(path, params(fields.get("biz_content")), records);
                } else if (path.startsWith("/jlwz/")) {
                    answer = Jlwz.answer(path, fields, files, records);
                } else if (path.contains("payAPP/generateOrderStr/")) {
                    answer = Pay.order(path, fields, data, records);
                } else if (path.startsWith("/pppay/")) {
                    answer = Pay.plugin(path, fields, data, records);
                } else if (path.startsWith("/UnionKeyService/")) {
                    answer = KeyServer.answer(new JSONObject(fields.get("JsonString")), records);
                } else if (path.equals("/api-gateway/jpaas-juspace-web-jszwfw/open-api/authorize/authorizationRecord")) {
                    answer = authorizationRecords(fields.get("cardId"));
                } else if (path.startsWith("/api-gateway/jpaas-jinspect-web-server/") || path.startsWith("/rtc/v1/")) {
                    answer = Meeting.api(path, fields, data, records);
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                send(ex, 404, ("未知接口：" + path + " " + fields.get("app_id") + "/" + fields.get("interface_id"))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, answer.toString().replace("{gateway}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (FileNotFoundException e) {
            send(ex, 404, ("not found: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object jpaas(String appId, String iface, JSONObject p, Map<String, String> fields, Map<String, byte[]> files)
            throws Exception {
        if ("jis".equals(appId)) { // the jis centre's own form (servicename, params) or the parameters themselves
            return jis(iface, p.has("params") ? decrypt(p.optString("params")) : p);
        }
        if ("jisnzjk".equals(appId)) { // the face-checked jis services: servicename and encrypted params in the body
            records.computeIfAbsent("jis", k -> new ArrayList<>()).add(p);
            return jis(p.optString("servicename"), decrypt(p.optString("params")));
        }
        String key = appId + "/" + iface;
        JSONObject favourite = "jmportal".equals(appId) ? Favourites.answer(iface, p, users) : null;
        if (favourite != null) {
            return favourite;
        }
        JSONObject hall = "khdzyjk".equals(appId) ? CardHall.answer(iface, p, data, records) : null;
        if (hall != null) {
            return hall;
        }
        if ("jmportal/getRegionCode".equals(key)) {
            String region = p.optString("province") + p.optString("city") + p.optString("district");
            return new JSONObject().put("citycode", data.getJSONObject("regions").optString(region, ""));
        }
        if (!files.isEmpty()) { // a jpaas upload (e.g. jmopen "mtwjsc") answers as the file service's newfileup.do
            return upload("newfileup.do", fields, files);
        }
        if ("jmportal/infopraise".equals(key)) {
            return News.read(p, data, records);
        }
        if (data.getJSONObject("writes").has(key)) {
            records.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
            return data.getJSONObject("writes").get(key);
        }
        if ("jmportal/commentlist".equals(key)) {
            return News.comments(p, data, records);
        }
        if ("jmportalnzjk/findHotWord".equals(key)) {
            return Search.hotWords(data, records);
        }
        Object computed = Apps.answer(key, p, data, records);
        computed = computed != null ? computed : Accounts.answer(key, p, data, records);
        if (computed != null) {
            return Search.rows(key, computed, p, records);
        }
        if ("jmportal/mysubscribe".equals(key)) { // the columns this login subscribed to ("jmportal/subscribe" type 1) and kept
            JSONArray mine = new JSONArray();
            JSONArray all = data.getJSONObject("answers").getJSONObject("jmportal/subscribeinfo").getJSONArray("infolist");
            for (int i = 0; i < all.length(); i++) {
                String type = "";
                for (JSONObject sent : records.getOrDefault("jmportal/subscribe", new ArrayList<>())) {
                    boolean same = sent.optString("loginid").equals(p.optString("loginid"))
                            && sent.optString("resourceid").equals(all.getJSONObject(i).optString("resourceid"));
                    type = same ? sent.optString("type") : type;
                }
                if ("1".equals(type)) {
                    mine.put(all.get(i));
                }
            }
            return new JSONObject().put("infolist", mine);
        }
        if ("jmportal/isUserLike".equals(key)) {
            return News.like(p, data, records);
        }
        if ("jmas/mylicence".equals(key) || "jmas/checklicence".equals(key) || "jmas/savelicence".equals(key)) {
            // the licences bound to the app (the data file's "bound", then those saved since) and those the user holds
            JSONObject licences = data.getJSONObject("answers").getJSONObject("licences");
            JSONArray bound = licences.getJSONObject("bound").optJSONArray(p.optString("userid"));
            bound = bound == null ? new JSONArray() : bound;
            licences.getJSONObject("bound").put(p.optString("userid"), bound);
            if (key.endsWith("savelicence")) {
                records.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
                for (String id : p.optString("licenceids").split(",")) {
                    if (!id.isEmpty() && !bound.toString().contains("\"" + id + "\"")) {
                        bound.put(id);
                    }
                }
            } else if (key.endsWith("checklicence")) {
                JSONArray held = licences.getJSONObject("held").optJSONArray(p.optString("userid"));
                boolean holds = held != null && held.toString().contains("\"" + p.optString("licenceid") + "\"");
                return new JSONObject().put("code", holds ? "200" : "404");
            }
            return new JSONObject().put("code", "200").put("data", bound);
        }
        if ("jmas/opinionlist".equals(key)) {
            // the page after the opinion whose id the app sends as lastid (the first page when empty)
            JSONArray all = data.getJSONObject("answers").getJSONObject(key).getJSONArray("result");
            JSONArray page = new JSONArray();
            boolean after = p.optString("lastid").isEmpty();
            for (int i = 0; i < all.length(); i++) {
                if (after) {
                    page.put(all.get(i));
                }
                after = after || p.optString("lastid").equals(all.getJSONObject(i).optString("id"));
            }
            return new JSONObject().put("result", page);
        }
        if ("jmas/querytgm".equals(key) || "jmas/tgmcount".equals(key)) {
            // the promotion code this user sent last, and how many sent this code
            String tgm = "";
            int count = 0;
            for (JSONObject sent : records.getOrDefault("jmas/submittgm", new ArrayList<>())) {
                tgm = sent.optString("userid").equals(p.optString("userid")) ? sent.optString("tgm") : tgm;
                count += sent.optString("tgm").equals(p.optString("tgm")) ? 1 : 0;
            }
            boolean found = key.endsWith("count") || !tgm.isEmpty();
            return new JSONObject().put("result", String.valueOf(found)).put("tgm", tgm).put("count", String.valueOf(count));
        }
        return Search.rows(key, kept(key, p), p, records);
    }

    /**
     * The data file's answer: one kept for the item the request names ("<key>/<id>", the appid or else the titleid
     * sent) or for the city of the region header ("<key>@<code>") goes before the interface's own; an interface
     * kept only per item doesn't know another id (not found).
     */
    private static Object kept(String key, JSONObject p) throws JSONException, FileNotFoundException {
        JSONObject answers = data.getJSONObject("answers");
        String id = p.has("appid") ? p.optString("appid") : p.optString("titleid");
        Object answer = answers.opt(key + "/" + id);
        answer = answer != null ? answer : answers.opt(key + "@" + cityCode);
        answer = answer != null ? answer : answers.opt(key);
        for (Iterator<String> names = answers.keys(); answer == null && names.hasNext(); ) {
            if (names.next().startsWith(key + "/")) {
                throw new FileNotFoundException(key + "/" + id);
            }
        }
        return answer;
    }

    /** The data file holds the first page of each list: a later page answers the same with no rows. */
    static boolean laterPage(JSONObject p) {
        for (String name : new String[]{"pagenum", "pageNo", "pageno", "pageNumber", "page", "p"}) {
            if (p.optInt(name, 1) > 1) {
                return true;
            }
        }
        return false;
    }

    static JSONObject withoutRows(JSONObject answer) throws JSONException {
        for (Iterator<String> names = answer.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = answer.get(name);
            if (value instanceof JSONArray) {
                answer.put(name, new JSONArray());
            } else if (value instanceof JSONObject) {
                withoutRows((JSONObject) value);
            }
        }
        return answer;
    }

    private static JSONObject upload(String path, Map<String, String> fields, Map<String, byte[]> files) throws JSONException {
        StringBuilder pics = new StringBuilder();
        String video = "", voice = "";
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String url = store(fields.getOrDefault(file.getKey() + ".filename", file.getKey()), file.getValue());
            if (file.getKey().startsWith("video")) {
                video = url;
            } else if (file.getKey().startsWith("audio")) {
                voice = url;
            } else {
                pics.append(pics.length() > 0 ? "," : "").append(url);
            }
        }
        JSONObject saved = new JSONObject().put("result", "true").put("picjsonArray", pics.toString()).put("videojson", video).put("voicejson", voice);
        if (path.endsWith("newfileup.do")) {
            return new JSONObject().put("code", "200").put("data", saved.put("url", pics.toString()));
        }
        return saved;
    }

    private static String store(String name, byte[] bytes) {
        String saved = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(saved, bytes);
        return "{gateway}files/" + saved;
    }

    /**
     * The jis user centre. Answers carry retcode ("000000" is success) and msg.
     */
    private static JSONObject jis(String service, JSONObject p) throws JSONException {
        JSONObject u = p.has("token") ? tokens.get(p.optString("token")) : user(p.optString("loginname"));
        switch (service) {
            case "userValidate":
                u = user(p.optString("loginname"));
                if (u == null || !u.optString("pwd").equals(p.optString("pwd"))) {
                    return fail("100001", "用户名或密码错误");
                }
                return ok("登录成功").put("data", new JSONObject().put("token", token(u)));
            case "findUserByToken":
            case "findCorUserByToken":
                if (u == null) {
                    return fail("100003", "登录已失效，请重新登录");
                }
                JSONObject info = new JSONObject(u.toString());
                info.remove("pwd");
                return info.put("token", p.optString("token")).put("retcode", "000000").put("msg", "查询成功");
            case "createToken":
            case "refreshToken":
                return u == null ? fail("100003", "用户不存在") : ok("").put("token", token(u));
            case "generateticket":
                return u == null ? fail("100003", "登录已失效，请重新登录")
                        : ok("").put("data", new JSONObject().put("ticket", "TK" + Long.toHexString(RANDOM.nextLong())));
            case "userRegister":
                JSONObject same = user(p.optString("papersnumber"));
                if (user(p.optString("loginname")) != null || same != null) {
                    return fail("600005", "该证件号已注册").put("data", same == null ? new JSONObject()
                            : new JSONObject().put("mobile", same.optString("mobile")).put("loginname", same.optString("loginname")));
                }
                if (user(p.optString("mobile")) != null) {
                    return fail("600008", "该手机号已被注册");
                }
                users.add(new JSONObject(p.toString()).put("usertype", 1).put("cardid", p.optString("papersnumber"))
                        .put("authlevel", "2"));
                return ok("注册成功");
            case "userModify":
            case "corUserModify":
                if (u == null) {
                    return fail("100002", "用户不存在");
                }
                for (String key : MODIFIABLE) {
                    if (!p.optString(key).isEmpty()) {
                        u.put(key, p.optString(key));
                    }
                }
                return ok("修改成功");
            case "realNameAuth":
                JSONObject holder = user(p.optString("papersnumber"));
                if (u != null && holder != null && holder != u) {
                    return fail("420101", "用户身份证号已存在！");
                }
                if (u != null) {
                    u.put("name", p.optString("name")).put("papersnumber", p.optString("papersnumber"))
                            .put("cardid", p.optString("papersnumber")).put("authlevel", p.optString("level", "3")).put("isauth", "1");
                }
                return ok("认证成功");
            case "sendCode":
                sendCode(p.optString("mobile"));
                return ok("验证码已发送");
            case "checkCode":
                return p.optString("code").equals(codes.get(p.optString("mobile"))) ? ok("验证成功") : fail("100004", "验证码错误");
            case "checkMobile":
                u = user(p.optString("mobile"));
                if (u == null || u.optString("papersnumber").equals(p.optString("papersnumber"))) {
                    return ok("");
                }
                return fail("321001", "该手机号已被注册").put("data", new JSONObject().put("papersNumber", u.optString("papersnumber"))
                        .put("loginname", u.optString("loginname")).put("name", u.optString("name")));
            case "removeMobile":
                u = user(p.optString("mobile"));
                if (u != null) {
                    u.put("mobile", "");
                }
                return ok("解绑成功");
            case "removeCard":
                u = user(p.optString("papersnumber"));
                if (u != null) {
                    u.put("papersnumber", "").put("cardid", "");
                }
                return ok("解绑成功");
            case "writeofffaceauth":
                tokens.remove(p.optString("token"));
                return ok("退出成功");
            case "writeoffbytoken":
                if (u == null) {
                    return fail("100003", "登录已失效，请重新登录");
                }
                users.remove(u);
                return ok("注销成功");
            case "getMidByToken":
                return u == null ? fail("100003", "登录已失效，请重新登录")
                        : ok("").put("data", new JSONObject().put("mid", u.optString("uuid")));
            case "householdCheck":
                u = user(p.optString("papersnumber"));
                if (u != null) {
                    u.put("household", p.optString("account", "1"));
                }
                return ok("核验成功");
            case "checkHouse":
                return u == null || u.optString("household").isEmpty() ? fail("100005", "未完成户籍核验") : ok("");
            case "getCertifyToken":
                return ok("").put("data", new JSONObject().put("certify_token", "CT" + Long.toHexString(RANDOM.nextLong())));
            case "checkUserInfo":
                return u == null ? fail("100002", "用户不存在") : ok("");
            case "refreshLicence":
                u = user(p.optString("cardid"));
                return u == null ? new JSONObject().put("result", "false").put("data", "未查询到证照持有人")
                        : new JSONObject().put("result", "true");
            case "findBind":
                return u == null ? fail("100003", "登录已失效，请重新登录")
                        : ok("").put("data", new JSONObject().put("isAlipayBundle", u.optString("isAlipayBundle", "0")));
            case "unBind":
                if (u != null) {
                    u.put("isAlipayBundle", "0");
                }
                return ok("解绑成功");
            default:
                return fail("999999", "不支持的服务：" + service);
        }
    }

    private static String token(JSONObject user) {
        String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        tokens.put(token, user);
        return token;
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("retcode", "000000").put("msg", msg);
    }

    private static JSONObject fail(String retcode, String msg) throws JSONException {
        return new JSONObject().put("retcode", retcode).put("msg", msg);
    }

    /**
     * JMAS gateway: checks the sign made by /jmas/sign, then answers like jpaas; data is the answer as text
     */
    private static JSONObject jmas(Map<String, String> fields) throws Exception {
        if (!sign(fields).equals(fields.get("sign"))) {
            return new JSONObject().put("code", "401").put("message", "签名错误");
        }
        Object answer = jpaas(fields.get("app_id"), fields.get("interface_id"), params(fields.get("biz_content")), fields, new HashMap<>());
        return answer == null ? new JSONObject().put("code", "404").put("message", "未知接口")
                : new JSONObject().put("code", "200").put("data", answer.toString());
    }

    private static String sign(Map<String, String> fields) throws Exception {
        String text = fields.get("app_id") + "|" + fields.get("interface_id") + "|" + fields.get("timestamp") + "|"
                + fields.get("biz_content") + "|" + data.optString("appword");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject params(String json) throws JSONException {
        return json == null || json.trim().isEmpty() ? new JSONObject() : new JSONObject(json);
    }

    /**
     * jis "params": JSON, AES/ECB/PKCS5Padding with the app word as key and hex or Base64 (or plain JSON)
     */
    private static JSONObject decrypt(String params) throws Exception {
        if (params == null || params.trim().isEmpty() || params.trim().startsWith("{")) {
            return params(params);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.optString("appword").getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] sealed = params.matches("([0-9A-Fa-f]{32})+") ? java.util.HexFormat.of().parseHex(params) : Base64.getMimeDecoder().decode(params);
        return params(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
    }

    /** The authorisation records of the account whose card number comes hex AES/ECB-sealed with the card key */
    private static JSONObject authorizationRecords(String sealed) throws Exception {
        byte[] bytes = new byte[sealed == null ? 0 : sealed.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(sealed.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.optString("cardkey").getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject u = user(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
        JSONArray rows = u == null ? null : u.optJSONArray("authrecords");
        return new JSONObject().put("data", new JSONObject().put("data", rows == null ? new JSONArray() : rows));
    }

    /**
     * Form, JSON or multipart body into fields and files (a file's name goes in field "key.filename")
     */
    private static void read(HttpExchange ex, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String body = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (sep < 0 || !name.find() || name.start() > sep) {
                    continue;
                }
                byte[] value = part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, sep));
                if (file.find()) {
                    files.put(name.group(1), value);
                    fields.put(name.group(1) + ".filename", file.group(1));
                } else {
                    fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else if (type.startsWith("application/json")) {
            fields.put("biz_content", new String(bytes, StandardCharsets.UTF_8));
        } else {
            form(new String(bytes, StandardCharsets.UTF_8), fields);
        }
    }

    /** A form-encoded body or query ("a=1&b=2") into fields */
    private static void form(String text, Map<String, String> fields) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
