/*
 * Sends a blocking HTTP POST with a JSON body and returns the response text, so callers run it off
 * the main thread as the upload tasks do. Exceptions and non-200 statuses are caught, and those
 * cases return the empty string.
 */
package com.gardetia.wiiauth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public static String doJsonPost(Activity activity, String urlPath, String Json) {
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            // A null or empty body skips writing; the request is then sent when the response code
            // is read below.
            if (Json != null && !TextUtils.isEmpty(Json)) {
                byte[] bypes = Json.getBytes();
                conn.setRequestProperty("Content-Length", String.valueOf(bypes.length));
                OutputStream outStream = conn.getOutputStream();
                outStream.write(Json.getBytes());
                outStream.flush();
                outStream.close();
                Log.d("hlhupload", "doJsonPost: conn"+conn.getResponseCode());
            }

            // Any status other than 200 leaves result as the empty string.
            if (conn.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                // Only the first line of the response body is kept.
                result = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
