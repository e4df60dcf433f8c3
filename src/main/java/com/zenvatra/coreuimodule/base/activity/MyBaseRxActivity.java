package com.zenvatra.coreuimodule.base.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A screen with a presenter: createPresenter makes it and the screen attaches itself as its view
 * before initView runs. A paged list wraps its adapter with initLoadMoreWrapper: while
 * setLoadMoreState says there is more, reaching the end calls onLoadMoreRequested. choosePic lets
 * the user pick a picture from the gallery; its local file arrives in onChoosePicResult.
 */
public abstract class MyBaseRxActivity<P extends RxPresenter> extends CommonBaseActivity {
    protected P mPresenter;
    protected LoadMoreWrapper loadMoreWrapper;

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

    /** The end of a paged list came into view while setLoadMoreState said there is more. */
    public void onLoadMoreRequested() {
    }

    private static final int REQUEST_CHOOSE_PIC = 0x7C01;

    public void choosePic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CHOOSE_PIC);
    }

    /** The picture the user picked: a local file of it and the gallery's uri. */
    public void onChoosePicResult(String path, Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = localPath(data.getData());
            if (path != null) {
                onChoosePicResult(path, data.getData());
            }
        }
    }

    /** The file of the uri: its path for a file, else the gallery's path, else a copy in the cache. */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).isFile()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(FileUtils.getCacheFile(false, true), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
