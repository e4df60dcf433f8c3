package com.zenvatra.coreuimodule.base.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.common.coreuimodule.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import rx.functions.Action1;

/**
 * A screen with a presenter: createPresenter makes it and the screen attaches itself as its view
 * before initView runs. A paged list wraps its adapter with initLoadMoreWrapper: while
 * setLoadMoreState says there is more, reaching the end calls onLoadMoreRequested; or with bindAdapter
 * (a NewLoadMoreWrapper, as wrapperAdapter) and setLoadMore. requestTakePicPermissions takes a photo
 * with the camera (or picks one from the gallery, as choosePic does); its local file arrives in
 * onChoosePicResult.
 */
public abstract class MyBaseRxActivity<P extends RxPresenter> extends CommonBaseActivity {
    protected P mPresenter;
    protected LoadMoreWrapper loadMoreWrapper;
    protected NewLoadMoreWrapper wrapperAdapter;
    private static final int REQUEST_TAKE_PIC = 0x7C02;
    private static final int REQUEST_PICK_PIC = 0x7C03;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInit() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseContract.BaseView) this);
        }
    }

    protected void initLoadMoreWrapper(RecyclerView.Adapter adapter) {
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyBaseRxActivity.this.onLoadMoreRequested();
            }
        });
    }

    /** Shows the load-more row at the end of a non-empty list while more can be loaded. */
    protected void setLoadMoreState(boolean hasMore, List list) {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadMoreView(hasMore && list != null && !list.isEmpty() ? R.layout.layout_load_more : 0);
        }
    }

    protected void bindAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter = new NewLoadMoreWrapper(adapter);
        wrapperAdapter.setOnLoadMoreListener(new NewLoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyBaseRxActivity.this.onLoadMoreRequested();
            }
        });
    }

    /** Whether more pages follow the list shown; bindAdapter's load-more row shows only then. */
    protected void setLoadMore(boolean more, List datas) {
        hasMore = more;
        if (wrapperAdapter != null) {
            wrapperAdapter.setLoadOver(more);
        }
    }

    /** The end of a paged list came into view while setLoadMoreState (setLoadMore) said there is more. */
    public void onLoadMoreRequested() {
    }

    /** Lets the user pick a picture from the phone's gallery. */
    public void choosePic() {
        requestTakePicPermissions(true);
    }

    /** Asks for the camera (or storage) permission, then takes a photo (or lets the user pick one). */
    public void requestTakePicPermissions(final boolean fromAlbum) {
        new RxPermissions(this)
                .request(fromAlbum ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            showError(fromAlbum ? "需要存储权限" : "需要相机权限");
                        } else if (fromAlbum) {
                            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PIC);
                        } else {
                            startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PIC);
                        }
                    }
                });
    }

    /** The photo taken or picked, as a local file. */
    public void onChoosePicResult(String path, Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PIC && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            String path = BaseImageUtils.saveCacheBitmap((Bitmap) data.getExtras().get("data"), "photo_" + System.currentTimeMillis() + ".png");
            if (path != null) {
                onChoosePicResult(path, Uri.fromFile(new File(path)));
            }
        } else if (requestCode == REQUEST_PICK_PIC && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                onChoosePicResult(path, data.getData());
            }
        }
    }

    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
