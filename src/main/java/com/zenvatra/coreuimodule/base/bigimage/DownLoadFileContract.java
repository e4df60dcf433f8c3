package com.zenvatra.coreuimodule.base.bigimage;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface DownLoadFileContract {

    interface IDownLoadFileView extends BaseContract.BaseView {
        /** The download ended: whether it succeeded, and the local file. */
        void onDownLoadResult(boolean isSuccess, String filePath);

        /** Bytes read so far of total (called off the main thread). */
        void downLoadProgress(float progress, long total);
    }
}
