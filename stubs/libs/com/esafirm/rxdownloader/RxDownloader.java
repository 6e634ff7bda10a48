// Stand-in for the RxDownloader library (RxJava 1). download() fetches the URL with
// HttpURLConnection on Schedulers.io(), saves it as <name><url's extension> in the app's external
// Downloads files dir (or the cache dir when there is none), and emits the saved file's absolute
// path on the Android main thread, then completes. Failures go to onError. The MIME type is not
// needed for a plain HTTP fetch and is ignored.
package com.esafirm.rxdownloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxDownloader {
    private final Context context;

    private RxDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxDownloader getInstance(Context context) {
        return new RxDownloader(context);
    }

    public Observable<String> download(final String url, final String name, String mimeType) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetch(url, name);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String fetch(String url, String name) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        URL source = new URL(url);
        File target = new File(dir, name + extensionOf(source.getPath()));
        HttpURLConnection connection = (HttpURLConnection) source.openConnection();
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return target.getAbsolutePath();
    }

    /** ".pdf" for "/files/policy.pdf"; "" when the last path segment has no dot. */
    private static String extensionOf(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot);
    }
}
