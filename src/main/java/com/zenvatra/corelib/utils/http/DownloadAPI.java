/*
 * Downloads a URL into a local file on an RxJava IO thread, reporting progress to one listener,
 * and delivers the file to the subscriber on the Android main thread. downloadFile wraps the
 * blocking download method in an Observable. download runs the OkHttp call, streams the body into
 * the file, and calls the listener after each chunk and once more at the end. The client and the
 * listener are fixed per instance and shared by every download it starts.
 */
package com.zenvatra.corelib.utils.http;

import com.zenvatra.corelib.utils.http.download.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads a file from a server into a local file, telling the listener how far it got. The
 * subscriber hears on the main thread when the file is complete (onCompleted) or failed (onError).
 */
public class DownloadAPI {
    private static final int TIMEOUT_SECONDS = 30;

    private final String baseUrl;
    private final DownloadProgressListener listener;
    /**
     * One client per instance, with 30-second connect and read timeouts; a timeout surfaces as an
     * IOException and so reaches onError.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    public DownloadAPI(String baseUrl, DownloadProgressListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /** url: a full address, or a path under the base address. */
    public void downloadFile(final String url, final File file, Subscriber subscriber) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> s) {
                try {
                    s.onNext(download(url.startsWith("http") ? url : baseUrl + url, file));
                    s.onCompleted();
                } catch (IOException e) {
                    s.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private File download(String url, File file) throws IOException {
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A status outside 2xx is turned into an IOException carrying the code, so the
            // subscriber gets onError instead of a file.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // Missing parent folders are made first; if mkdirs fails, the FileOutputStream
                // below throws an IOException.
                dir.mkdirs();
            }
            // contentLength is -1 when the server sends no length, and the listener receives that
            // value unchanged.
            long total = body.contentLength();
            long read = 0;
            // FileOutputStream overwrites an existing file, and a failure midway leaves a partial
            // file behind.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    read += count;
                    if (listener != null) {
                        // Called on the IO thread with done false after every read of at most 8192
                        // bytes; for a 20000-byte body read in full chunks, bytesRead goes 8192,
                        // 16384, 20000.
                        listener.update(read, total, false);
                    }
                }
            }
            if (listener != null) {
                // The call with done true comes only after the file stream is closed, so the file
                // is complete when the listener hears it.
                listener.update(read, total, true);
            }
            return file;
        }
    }
}
