// Stands in for OkGo's AbsCallback (the OkGo library is not served): turns a response into T; its other methods run on the main looper.
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.net.HttpURLConnection;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(HttpURLConnection connection, Handler mainHandler) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
