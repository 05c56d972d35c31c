/*
 * Sends JSON POST requests to host plus a path and hands the parsed reply to a ResponseCallback.
 * request runs each attempt on a new thread and calls post, which copies the parameters, adds
 * Logger.userHash under uid, and parses a 200 reply as a JSON object. A failed attempt is retried
 * once before the callback hears onComplete. sendEvent and its wrappers post fire-and-forget
 * events to the event path, and Hasher gives the lowercase SHA-256 hex used for hashes.
 */
package services;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Client of the app's server: every request is a JSON POST to host + path, carrying the user hash.
 */
public final class ApiClient {
    /**
     * Prefix of every URL, joined to the path with no separator, so it must end in a slash and be
     * set before the first request.
     */
    public static String host = "";

    public static void request(final String path, final HashMap params, final ResponseCallback cb, final int attempt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    result = post(path, params);
                } catch (Exception e) {
                    Log.w("ApiClient", path + ": " + e);
                }
                // one retry, then the callback is told the request is over
                if (result == null && attempt < 1) {
                    // The retry runs on a fresh thread and this one returns without touching the
                    // callback, so with attempt 0 onComplete fires exactly once, from the second
                    // attempt if the first fails.
                    request(path, params, cb, attempt + 1);
                    return;
                }
                try {
                    if (result != null && cb != null) cb.onResponse(result);
                } finally {
                    // In finally so onComplete still runs if onResponse throws; with a null result
                    // only onComplete is called.
                    if (cb != null) cb.onComplete();
                }
            }
        }).start();
    }

    static JSONObject post(String path, HashMap params) throws Exception {
        // Copying the map keeps uid out of the caller's map; a uid key the caller supplied is
        // overwritten.
        JSONObject body = new JSONObject(params == null ? new HashMap() : new HashMap(params));
        body.put("uid", Logger.userHash);
        HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return JSON.parseObject(buf.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    public static void sendEvent(String name, String value) {
        HashMap params = new HashMap();
        params.put("name", name);
        params.put("value", value);
        request("event", params, null, 0);
    }

    public static void trackLink(String type, String url, String extra) {
        sendEvent("link", type + "," + url + "," + extra);
    }

    public static void logScreen(String name) {
        sendEvent("screen", name);
    }

    public static void reportError(Exception e) {
        sendEvent("error", String.valueOf(e));
    }

    public static final class Hasher {
        public static String hash(String s) throws NoSuchAlgorithmException {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        }
    }
}
