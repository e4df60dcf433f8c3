/*
 * Full-screen image viewer that takes an array of image strings and a starting page from the
 * launching intent and shows them in a swipeable pager. A row of custom dot tabs is linked to the
 * pager, with the starting page's tab selected. Tapping the pager closes the screen.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.ImagePageAdapter;
import dorletec.com.friendcirclemodule.widget.PhotoViewPager;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

public class ImageLookActivity extends CommonBaseActivity{

    private PhotoViewPager viewpager_image;
    private TabLayout tabLayout;
    private TabLayout.Tab[] tabs;
    private String[] images;
    private int page =0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_look;
    }

    @Override
    protected void initView() {
        viewpager_image = findViewById(R.id.viewpager_image);
        tabLayout = findViewById(R.id.tabLayout);
        if (getIntent().getStringArrayExtra("images") != null) {
            images = getIntent().getStringArrayExtra("images");
        }
        // If the "page" extra is missing, the viewer opens on the first image (index 0).
        page = getIntent().getIntExtra("page", 0);

        ImagePageAdapter imagePageAdapter = new ImagePageAdapter(ImageLookActivity.this, images);
        viewpager_image.setAdapter(imagePageAdapter);
        viewpager_image.setCurrentItem(page);

        tabLayout.setupWithViewPager(viewpager_image);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // One tab slot per image, since setupWithViewPager creates one tab per adapter page. Each
        // tab is stored before getBottomView runs, because that method reads tabs[position].
        tabs = new TabLayout.Tab[images.length];
        for (int i = 0; i < images.length; i++) {
            tabs[i] = tabLayout.getTabAt(i);
            tabs[i].setCustomView(getBottomView(i, page, R.drawable.pointer_selector));
        }

        viewpager_image.setOnClickListener(v -> {
            UiUtil.showToast("点击");
            finish();
        });

    }

    /**
     * Inflates one dot view for a tab. When position equals page, that tab is also selected; for
     * example, page 2 selects the third tab.
     */
    private View getBottomView(int position, int page, int pic0) {
        View view = this.getLayoutInflater().inflate(R.layout.layout_big_photo_point,null);

        ImageView iv_point = view.findViewById(R.id.iv_foot_point);

        //选中当前页对应的tab
        if (position==page) {
            tabs[position].select();
        }

        // getDrawable(int) and setStateListAnimator need API 21, so on older devices the dot keeps
        // its layout's default look.
        if (isSdkVersionAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            iv_point.setBackground(getDrawable(pic0));
            iv_point.setStateListAnimator(null);
        }

        return view;
    }

}
