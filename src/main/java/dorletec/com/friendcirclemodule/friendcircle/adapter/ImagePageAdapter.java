/*
 * Pages an array of picture URLs in a ViewPager, one full-size ImageView per page, each loaded
 * through the shared image loader with a default picture. Pages are created on demand and returned
 * as their own keys. isViewFromObject checks that key by identity, and destroyItem removes the
 * view.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;

/**
 * The pictures of a post, one a page, each filling the page.
 */
public class ImagePageAdapter extends PagerAdapter {
    private final Context context;
    private final String[] images;

    public ImagePageAdapter(Context context, String[] images) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns zero instead of failing.
        this.images = images == null ? new String[0] : images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image, images[position], R.drawable.default_image2));
        // The view is added with MATCH_PARENT in both directions, so with FIT_CENTER the whole
        // picture fits the page.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
