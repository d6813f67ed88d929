// Stands in for OkGo's StringCallback (the OkGo library is not served): the body as UTF-8 text.
package com.lzy.okgo.callback;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(HttpURLConnection connection, Handler mainHandler) throws IOException {
        // Always decodes as UTF-8, ignoring any charset in the Content-Type header, unlike OkHttp.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
