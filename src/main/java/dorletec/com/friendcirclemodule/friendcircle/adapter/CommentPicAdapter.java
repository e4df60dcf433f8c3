/*
 * Pages one post in a ViewPager: one page per picture id, or a single text page when the post has
 * no pictures. instantiateItem builds each page on demand, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. Taps leave the pager for the full-text screen or for the picture viewer.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.ImageLookActivity;
import dorletec.com.friendcirclemodule.friendcircle.ShowFullTextActivity;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.util.List;

/**
 * The pages of one post: its pictures, or its text when it has none. A tap on a picture opens the
 * picture viewer there, a tap on the text shows it whole.
 */
public class CommentPicAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageIds;
    private final String contentText;

    public CommentPicAdapter(Context context, List<String> imageIds, String contentText) {
        this.context = context;
        this.imageIds = imageIds;
        this.contentText = contentText;
    }

    @Override
    public int getCount() {
        // An empty id list still gives one page, so the text is shown; three ids give three pages
        // and no text page.
        return imageIds.isEmpty() ? 1 : imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page;
        // The same emptiness check as getCount picks the kind of page, so the single page of a
        // picture-less post is always the text page.
        if (imageIds.isEmpty()) {
            page = LayoutInflater.from(context).inflate(R.layout.item_comment_pic_text, container, false);
            ((TextView) page.findViewById(R.id.tv_text)).setText(contentText);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ShowFullTextActivity.class)
                            .putExtra(ShowFullTextActivity.FROM_TEXT, contentText));
                }
            });
        } else {
            // Every id is turned into a URL each time a page is built, so the viewer gets the
            // whole set and opens at this page. For example, with ids a, b, c at position 1, the
            // viewer receives three URLs and page 1.
            final String[] urls = new String[imageIds.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = BaseImageUtils.getImageUrl(imageIds.get(i));
            }
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only the URL for this page is loaded here, with default_image2 shown until it
            // arrives or if it fails.
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image, urls[position], R.drawable.default_image2));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ImageLookActivity.class)
                            .putExtra("images", urls)
                            .putExtra("page", position));
                }
            });
            page = image;
        }
        // The page must be in the container before it is returned as the key; destroyItem later
        // removes this same object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
