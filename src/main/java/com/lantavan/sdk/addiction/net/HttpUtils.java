/*
 * Posts a form body on a background thread. The answer comes back on the main thread:
 * onRequestComplete with the body of a 200 answer, onFail when none comes or its status is another.
 */
package com.lantavan.sdk.addiction.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Callers never block: doPost runs on a new thread for each call, with no pool and no way to
 * cancel it. Any Exception from doPost leads to onFail. That includes a non-200 status, a timeout,
 * an unreachable host, a malformed URL or a null headers map.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Used for both the connect and the read timeout. A silent server therefore ends in onFail
     * once one of these 10-second limits passes.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * Bound to the main looper, so both callbacks run on the main thread whichever thread posts
     * them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CallBack {
        void onRequestComplete(String result);

        void onFail();
    }

    public static void doPostAsyn(final String url, final Map<String, String> headers, final String body, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = doPost(url, headers, body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onRequestComplete(result);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "post failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    private static String doPost(String url, Map<String, String> headers, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Set before the caller's headers. An entry named Content-Type in headers replaces
            // this value, because setRequestProperty overwrites it.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Reading the response code sends the request and waits for the status. Any code other
            // than 200, including other 2xx codes, is thrown as an Exception and so reaches
            // onFail.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("status " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Collects the whole body in 1024-byte chunks until read returns -1. The bytes are
            // decoded only at the end, so a UTF-8 character split across two chunks still decodes
            // correctly.
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
