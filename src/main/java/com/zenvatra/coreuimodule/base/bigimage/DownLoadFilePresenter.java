/*
 * Downloads a URL into a file in the shared Download or Pictures directory through a DownloadAPI
 * built for the URL's host. It reports to the attached view as it goes: byte progress while
 * reading, then one result carrying the file path. On completion a picture download is announced
 * to the media scanner, while a failed download deletes the partial file before reporting.
 */
package com.zenvatra.coreuimodule.base.bigimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.http.DownloadAPI;
import com.zenvatra.corelib.utils.http.download.DownloadProgressListener;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.io.File;

import rx.Subscriber;

/**
 * Downloads a file into the phone's Download folder, or a picture into its Pictures folder (where
 * the gallery finds it), and tells the view how it went.
 */
public class DownLoadFilePresenter extends RxPresenter<DownLoadFileContract.IDownLoadFileView> {

    public void downLoadFile(String url, String fileName) {
        download(url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName), false);
    }

    public void downLoadImage(String url, String fileName) {
        download(url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName), true);
    }

    private void download(String url, final File file, final boolean picture) {
        new DownloadAPI(StringUtils.getHostName(url), new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                if (mView != null) {
                    // Bytes read and total length are passed on as they arrive, possibly off the
                    // main thread; the done flag is not forwarded.
                    mView.downLoadProgress(bytesRead, contentLength);
                }
            }
        }).downloadFile(url, file, new Subscriber<File>() {
            @Override
            public void onCompleted() {
                if (picture) {
                    // The scan broadcast lets gallery apps list the new picture without waiting
                    // for a full media scan.
                    CoreLib.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                // mView is checked each time because no view may be attached when the download
                // ends.
                if (mView != null) {
                    mView.onDownLoadResult(true, file.getAbsolutePath());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The partial file is removed, yet the failure result still carries its path.
                file.delete();
                if (mView != null) {
                    mView.onDownLoadResult(false, file.getAbsolutePath());
                }
            }

            @Override
            public void onNext(File downloaded) {
            }
        });
    }
}
