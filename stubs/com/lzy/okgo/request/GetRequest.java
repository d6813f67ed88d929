// Stands in for OkGo's GetRequest (the OkGo library is not served): an HTTP GET on its own thread, the callback told on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    /**
     * This stub ignores the mode and returns this; OkGo's GetRequest stores it for the request.
     */
    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response<T> response = new Response<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                response.body = callback.convertResponse(connection, mainHandler);
                mainHandler.post(() -> callback.onSuccess(response));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(response));
            }
        }).start();
    }
}
