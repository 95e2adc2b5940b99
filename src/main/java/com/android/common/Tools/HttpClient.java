/*
 * Each ToGet starts its own thread, so requests never block the caller and can overlap. The answer
 * is posted through a Handler on the main looper, so CallBack.result always runs on the main
 * thread. Every outcome, including exceptions while opening or reading, ends in exactly one call.
 * A debug line under the HttpClient tag is written on the worker thread just before the answer is
 * posted.
 */
package com.android.common.Tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.common.Interface.CallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs a GET off the main thread and answers on the main thread: result(true, body) on HTTP 200,
 * result(false, reason) otherwise.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void ToGet(final String url, final CallBack callBack) {
        // The Handler is made on the calling thread but bound to the main looper, so the answer
        // reaches the main thread whichever thread called ToGet.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                String data;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each to connect and to read; a timeout throws and is reported as
                    // a failure with the exception's text.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream in = connection.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                            // The body is decoded as UTF-8 whatever charset the response declares.
                            data = new String(out.toByteArray(), StandardCharsets.UTF_8);
                            isSuccess = true;
                        } else {
                            // Any status other than 200, even another 2xx such as 204, fails with
                            // text such as "HTTP 404", and the body is not read.
                            data = "HTTP " + code;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    data = e.toString();
                }
                Log.d(TAG, "ToGet " + url + " " + isSuccess);
                // Copied into finals so the posted Runnable can capture them.
                final boolean result = isSuccess;
                final String body = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.result(result, body);
                    }
                });
            }
        }).start();
    }
}
