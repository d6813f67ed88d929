// Stands in for OkGo's FileCallback (the OkGo library is not served): writes the body to dir/name, posting the progress.
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class FileCallback extends AbsCallback<File> {
    private final String dir;
    private final String name;

    public FileCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    public File convertResponse(HttpURLConnection connection, Handler mainHandler) throws IOException {
        // Unlike OkGo's FileCallback, this stub does not create dir when it is missing, so opening
        // the file then fails.
        File file = new File(dir, name);
        long total = connection.getContentLengthLong();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                done += read;
                Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) done / total : 0f;
                mainHandler.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}
