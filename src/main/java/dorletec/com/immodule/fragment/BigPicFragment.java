/*
 * Shows one image full-size in a zoomable PhotoView that reports taps and long presses back to its
 * owner. newFragment puts the URL and page position into the arguments and sets the click listener
 * on the instance. initView reads the arguments back, starts the image load while showing and
 * hiding the loading layout, and forwards clicks with the stored position. The listener lives only
 * in a field and not in the arguments, so only the URL and position are restored when the system
 * recreates the fragment.
 */
package dorletec.com.immodule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import dorletec.com.immodule.R;

import com.bm.library.PhotoView;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.listener.ImageLoaderListener;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.coreuimodule.base.bigimage.ViewPagerImageAdapter;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;

/**
 * 大图
 */
public class BigPicFragment extends BaseFragment {
    /**
     * Argument keys written by newFragment and read back in initView.
     */
    public static final String PIC_URL = "pic_url";
    public static final String PIC_POSITION = "pic_position";

    private String imageUrl;

    private int position;
    private PhotoView photoView;
    private ViewPagerImageAdapter.OnImageClickListener onImageClickListener;

    private LinearLayout ll_loading;

    /**
     * The position travels in the bundle so each page reports its own index; the listener is set
     * on the instance, outside the bundle.
     */
    public static BigPicFragment newFragment(String imageUrl, int position, ViewPagerImageAdapter.OnImageClickListener onImageClickListener) {
        BigPicFragment bigPicFragment = new BigPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PIC_URL, imageUrl);
        bundle.putInt(PIC_POSITION, position);
        bigPicFragment.setArguments(bundle);
        bigPicFragment.setOnImageClickListener(onImageClickListener);
        return bigPicFragment;
    }

    public void setOnImageClickListener(ViewPagerImageAdapter.OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_image_scan;
    }

    @Override
    protected void initView() {
        photoView = rootView.findViewById(R.id.iv_image);
        ll_loading = rootView.findViewById(R.id.ll_loading);

        // With no arguments, imageUrl stays null and position stays 0, so no image loads and
        // clicks report position 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            imageUrl = arguments.getString(PIC_URL);
            position = arguments.getInt(PIC_POSITION);
        }

        // Turns on PhotoView's gesture zoom and caps enlargement at three times the fitted size.
        photoView.enable();
        photoView.setMaxScale(3);

        // An empty or null URL skips the load entirely, so the loading layout is never toggled.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance().showImage(
            BaseImageOptions.getCommonOption(photoView,
                    imageUrl,
                    R.drawable.bg_loading_image_gray,
                    R.drawable.chat_image_loading_fail_big),
                    new ImageLoaderListener() {
                        @Override
                        public void onLoadStart() {
                            // The loading layout is visible only between load start and finish;
                            // the placeholder and failure drawables come from the options above.
                            showViews(ll_loading);
                        }

                        @Override
                        public void onLoadFinish() {
                            hideViews(ll_loading);
                        }
                    }
            );
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener does nothing.
                if (onImageClickListener != null) onImageClickListener.onImageClick(v, position);
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when there is no listener tells the view the long press was not
                // consumed.
                boolean hasHandler = false;
                if (onImageClickListener != null) {
                    onImageClickListener.onLongClick(position, v);
                    hasHandler = true;
                }
                return hasHandler;
            }
        });
    }

    /**
     * Returns null until initView has read the arguments.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
