package com.zenvatra.corelib.utils.http;

import com.zenvatra.corelib.utils.http.download.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a file from a server into a local file, telling the listener how far it has got; the
 * subscriber hears the end (onCompleted) or the failure on the main thread.
 */
public class DownloadAPI {
    private final String baseUrl;
    private final DownloadProgressListener listener;
    private final OkHttpClient client = new OkHttpClient();

    public DownloadAPI(String baseUrl, DownloadProgressListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void downloadAPK(final String url, final File file, Subscriber subscriber) {
        Observable.just(url.startsWith("http") ? url : baseUrl + url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String address) {
                        try {
                            return save(address, file);
                        } catch (IOException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private File save(String address, File file) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long length = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null) {
                        listener.update(read, length, false);
                    }
                }
            }
            if (listener != null) {
                listener.update(read, length, true);
            }
            return file;
        }
    }
}
