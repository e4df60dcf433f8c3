/*
 * Downloads a URL into a file and reports progress, failure and success to an optional listener.
 * The two-argument overload resolves a cache directory and delegates to the three-argument one.
 * That overload builds a DownloadAPI from the URL's host, turns byte counts into a percentage, and
 * subscribes to the download. Completion maps to success, while an error deletes the target file
 * and maps to failure.
 */
package com.zenvatra.corelib.utils.http;

import android.text.TextUtils;

import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.http.download.DownloadProgressListener;

import java.io.File;

import rx.Subscriber;

public class DownLoadFileUtils {

    public interface DownloadListener{
        void onDownloading(int progress);
        void onDownLoadFail(String massage);
        void onDownloadSuccess(File file);
    }

    /**
     * 下载文件
     *
     * @param downloadUrl 下载地址
     * @param fileName    下载下来的文件的名字
     */
    public static void downLoadFile(String downloadUrl, String fileName,
                                    final DownloadListener listener) {
        // An empty URL is reported to the listener here, whereas the three-argument overload
        // returns silently without any callback.
        if(TextUtils.isEmpty(downloadUrl)){
            if(listener!=null){
                listener.onDownLoadFail("下载地址为空");
            }
        }else{
            String dir = FileUtils.getCacheFile(true, true);
            File cacheDirFile = new File(dir);
            downLoadFile(downloadUrl, cacheDirFile.getAbsolutePath(), fileName, listener);
        }
    }

    /**
     * 下载文件
     *
     * @param downloadUrl 下载地址
     * @param dir         下载下来的文件保存的地址
     * @param fileName    下载下来的文件的名字
     */
    public static void downLoadFile(String downloadUrl, String dir, String fileName,
                                    final DownloadListener listener) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            String baseUrl = StringUtils.getHostName(downloadUrl);
            final File file = new File(dir, fileName);
            DownloadAPI downloadAPI = new DownloadAPI(baseUrl,
                    new DownloadProgressListener() {
                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {
                            // When contentLength is zero or below (unknown), no progress is sent,
                            // which avoids division by zero; for example, 512 of 2048 bytes gives
                            // 100*512/2048 = 25.
                            if (listener != null && contentLength > 0)
                                listener.onDownloading((int)(100 * bytesRead / contentLength));
                        }
                    });
            downloadAPI.downloadFile(downloadUrl, file, new Subscriber() {
                @Override
                public void onCompleted() {
                    if(listener!=null){
                        listener.onDownloadSuccess(file);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Removes whatever was written so a partial file is not left at the target
                    // path.
                    file.delete();
                    if(listener!=null){
                        listener.onDownLoadFail(e.getMessage());
                    }
                }
                // Emitted items are ignored; success is signalled only through onCompleted.
                @Override
                public void onNext(Object file) {
                }
            });
        }

    }

}
