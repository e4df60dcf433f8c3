package com.zenvatra.coreuimodule.base.utils.image;

import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads a local picture to the file server; the view gets the stored file, or hears that it
 * failed.
 */
public class UploadImagePresenter extends RxPresenter<UploadImageContract.IUploadImageView> {

    public void uploadImage(String path) {
        uploadImage(path, new File(path).getName());
    }

    /** The server answers with the original name of the file; fileName is the name the caller matches it by. */
    public void uploadImage(String path, String fileName) {
        CommonHttpUtils.uploadFile(path, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String answer) {
                        ImageBean imageBean = GsonUtils.parseJsonWithGson(answer, ImageBean.class);
                        if (imageBean != null && imageBean.isSuccess() && imageBean.getData() != null && !imageBean.getData().isEmpty()) {
                            mView.onUploadImage(imageBean);
                        } else {
                            mView.onUploadImageFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onUploadImageFailed();
                    }
                });
    }
}
