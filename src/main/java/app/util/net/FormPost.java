/*
 * Sends the map's entries as a URL-encoded UTF-8 form POST and answers the response body decoded
 * as UTF-8, blocking the calling thread until done.
 */
package app.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求：把参数按表单 POST 到地址，返回应答正文（支付下单用）
 */
public class FormPost {

    public static String request(String url, Map params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Object key : params.keySet()) {
            // Keys and values pass through String.valueOf, so a null value goes out as the text
            // "null". The '&' separator is added only before the second and later pairs.
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Connecting and each read give up after 15 s with an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // For an error status getInputStream throws an IOException, so that body is never read.
        // The finally clause still disconnects.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
