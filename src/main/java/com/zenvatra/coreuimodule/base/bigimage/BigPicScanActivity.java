/*
 * Opens a full-screen pager of pictures. The static starters put a copy of the URL list and a
 * start index into the Intent, and initView reads them back. It builds a PagerAdapter that makes
 * one ImageView per page, loads that page's URL through ImageLoaderManager, and closes the screen
 * when the picture is tapped. setCurrentItem then jumps to the chosen page.
 */
package com.zenvatra.coreuimodule.base.bigimage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one a page (extras from_images, image_index); a tap closes it.
 */
public class BigPicScanActivity extends CommonBaseActivity {
    public static final String FROM_IMAGES = "from_images";
    public static final String IMAGE_INDEX = "image_index";

    public static void startActivity(Activity activity, View view, List<String> images) {
        startActivity(activity, view, images, 0);
    }

    public static void startActivity(Activity activity, View view, List<String> images, int index) {
        Intent intent = new Intent(activity, BigPicScanActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type, so images must not be null here.
        intent.putStringArrayListExtra(FROM_IMAGES, new ArrayList<>(images));
        intent.putExtra(IMAGE_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pic_scan;
    }

    @Override
    protected void initView() {
        final List<String> images = getIntent().getStringArrayListExtra(FROM_IMAGES);
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages rather than a crash.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so the
                // pager matches a page by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager expects instantiateItem to add the page's view to the container
                // itself; a failed load shows default_image.
                container.addView(imageView);
                ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(imageView, images.get(position))
                        .error(R.drawable.default_image).build());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps; scrolling back builds a fresh
                // ImageView and loads the picture again.
                container.removeView((View) object);
            }
        });
        // With no extra the first page shows; ViewPager clamps an index past the last page to the
        // last one.
        pager.setCurrentItem(getIntent().getIntExtra(IMAGE_INDEX, 0));
    }
}
