/*
 * Runs GET requests on a cached thread pool and hands each result back on the main thread through
 * a Handler, so BaseEntryResponse callbacks never run on a worker. request opens the connection,
 * moves an API version embedded in the URL into a header, accepts only HTTP 200 and reads the
 * whole body into memory.
 */
package com.landatro.hongshimrb.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：子线程请求，主线程回调
 */

public class HttpHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * url中VERSION_SEPARATE之间的API版本放到请求头version中
     */
    public static void get(final String url, final BaseEntryResponse response) {
        EXECUTOR.execute(() -> {
            try {
                final byte[] body = request(url);
                HANDLER.post(() -> response.onResponse(body));
            } catch (final Exception e) {
                HANDLER.post(() -> response.onFailure(url, e));
            }
        });
    }

    private static byte[] request(String url) throws IOException {
        // split takes a regex, and limit -1 keeps trailing empty parts: base, separator, v2,
        // separator, path gives three parts, so the request goes to base+path with header version
        // v2.
        String[] parts = url.split(UrlWrapper.VERSION_SEPARATE, -1);
        HttpURLConnection connection;
        if (parts.length == 3) {
            connection = (HttpURLConnection) new URL(parts[0] + parts[2]).openConnection();
            connection.setRequestProperty("version", parts[1]);
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
        }
        try {
            // Any other status, such as 404, becomes an IOException and so reaches onFailure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
