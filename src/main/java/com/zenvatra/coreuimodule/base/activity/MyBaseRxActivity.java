package com.zenvatra.coreuimodule.base.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import com.common.coreuimodule.R;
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

/**
 * A screen with a presenter: createPresenter makes it and the screen attaches itself as its view
 * before initView runs. A paged list wraps its adapter with initLoadMoreWrapper (or bindAdapter,
 * with a NewLoadMoreWrapper): while setLoadMoreState (setLoadMore) says there is more, reaching the
 * end calls onLoadMoreRequested. choosePic lets the user pick a picture, handed to
 * onChoosePicResult as a local file.
 */
public abstract class MyBaseRxActivity<P extends RxPresenter> extends CommonBaseActivity {
    private static final int REQUEST_CHOOSE_PIC = 0x5043;

    protected P mPresenter;
    protected LoadMoreWrapper loadMoreWrapper;
    protected NewLoadMoreWrapper wrapperAdapter;
    protected boolean hasMore;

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

    protected void bindAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter = new NewLoadMoreWrapper(adapter);
        wrapperAdapter.setOnLoadMoreListener(new NewLoadMoreWrapper.OnLoadMoreListener() {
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

    /** Whether more pages follow the list shown; the load-more row shows only then. */
    protected void setLoadMore(boolean more, List datas) {
        hasMore = more;
        if (wrapperAdapter != null) {
            wrapperAdapter.setLoadOver(more);
        }
    }

    /** The end of a paged list came into view while setLoadMoreState (setLoadMore) said there is more. */
    public void onLoadMoreRequested() {
    }

    /** Lets the user pick a picture from the phone; it arrives in onChoosePicResult. */
    public void choosePic() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_CHOOSE_PIC);
    }

    /** The picked picture, copied to a local file at localPath. */
    public void onChoosePicResult(String localPath, Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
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
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name offered: the made-up one stays
        }
        File file = new File(getCacheDir(), name);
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
            showError("图片读取失败");
            return null;
        }
    }
}
