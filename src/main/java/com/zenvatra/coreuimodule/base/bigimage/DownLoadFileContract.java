package com.zenvatra.coreuimodule.base.bigimage;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface DownLoadFileContract {

    interface IDownLoadFileView extends BaseContract.BaseView {
        void onDownLoadResult(boolean isSuccess, String filePath);

        void downLoadProgress(float progress, long total);
    }
}
