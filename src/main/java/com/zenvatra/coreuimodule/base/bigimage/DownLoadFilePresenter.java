package com.zenvatra.coreuimodule.base.bigimage;

import com.zenvatra.corelib.utils.http.DownLoadFileUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.io.File;

/**
 * Downloads a file into the app's download folder and tells the view its progress and result.
 */
public class DownLoadFilePresenter extends RxPresenter<DownLoadFileContract.IDownLoadFileView> {

    public void downLoadFile(String url, String fileName) {
        DownLoadFileUtils.downLoadFile(url, fileName, new DownLoadFileUtils.DownloadListener() {
            @Override
            public void onDownloading(int progress) {
                mView.downLoadProgress(progress, 100);
            }

            @Override
            public void onDownLoadFail(String message) {
                mView.onDownLoadResult(false, null);
            }

            @Override
            public void onDownloadSuccess(File file) {
                mView.onDownLoadResult(true, file.getAbsolutePath());
            }
        });
    }
}
