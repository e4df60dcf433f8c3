/*
 * Callbacks for one upload: onUploadImage carries the parsed server answer on success, and
 * onUploadImageFailed covers every other outcome.
 */
package com.zenvatra.coreuimodule.base.utils.image;

import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * Uploading a picture to the file server.
 */
public interface UploadImageContract {

    interface IUploadImageView extends BaseContract.BaseView {
        void onUploadImage(ImageBean imageBean);

        void onUploadImageFailed();
    }
}
