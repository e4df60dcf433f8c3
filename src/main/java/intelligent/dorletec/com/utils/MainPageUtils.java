/*
 * Supports the home screen. It forwards an image shared from another app to
 * SingleSendChooseActivity, first resolving the content URI to a file path through MediaStore. It
 * also builds the five bottom-navigation tabs. The share flow needs an Intent whose action is
 * ACTION_SEND and whose MIME type starts with "image/"; any other Intent is ignored without
 * notice.
 */
package intelligent.dorletec.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import dorletec.com.immodule.activity.SingleSendChooseActivity;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.widget.tabview.TabViewChild;

import intelligent.dorletec.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 云助手、企业版的 首页逻辑处理
 */
public class MainPageUtils {


    /**
     * Only single-item shares match, because ACTION_SEND_MULTIPLE is a different action and fails
     * the equality check.
     */
    public static void dealShareImage(Activity context, Intent intent) {

        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent
                        .getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    // The path can be null when the provider returns no cursor or no row; the
                    // activity still starts with that null value.
                    String path = getRealPathFromURI(context, imageUri);
                    Intent chooseIntent = new Intent(context, SingleSendChooseActivity.class);
                    // Both extras are passed as strings, the type included, so the receiving side
                    // must read them as strings.
                    chooseIntent.putExtra("from_type", "0");
                    chooseIntent.putExtra("from_image_path", path);
                    context.startActivity(chooseIntent);
                }
            }
        }
    }

    /**
     * 获取照片真实路径
     *
     * @param activity
     * @param uri
     * @return
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        // Queries only the DATA column. If the provider does not expose it, getColumnIndexOrThrow
        // throws IllegalArgumentException out of this method.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = activity.getContentResolver().query(uri,
                proj, null, null, null);
        if (actualImageCursor == null) {
            return null;
        }
        // The path stays null when the cursor has no first row.
        String img_path = null;
        try {
            if (actualImageCursor.moveToFirst()) {
                int actual_image_column_index = actualImageCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                img_path = actualImageCursor
                        .getString(actual_image_column_index);
            }
        } finally {
            // Closing in finally releases the cursor even when the column lookup throws.
            actualImageCursor.close();
        }
        return img_path;
    }

    /**
     * 获取导航的 tab数据
     * @return 返回数据
     */
    public static List<TabViewChild> getMainPageTabs() {
        // Each call returns a new list of five tabs in the order they are added, so a list index
        // is a tab position. The labels come from string resources through CoreLib.getContext(),
        // so CoreLib must be initialized before this is called.
        List<TabViewChild> mTabs = new ArrayList<>();
        TabViewChild tabTab = new TabViewChild(R.drawable.tab_icon_news_hover, R.drawable.tab_icon_news_normal,
                CoreLib.getContext().getString(R.string.tab_string_message));
        TabViewChild tabContact = new TabViewChild(R.drawable.tab_icon_work_hover, R.drawable.tab_icon_work_normal,
                CoreLib.getContext().getString(R.string.tab_string_work));
        TabViewChild tabFind = new TabViewChild(R.drawable.tab_icon_find_hover, R.drawable.tab_icon_find_normal,
                CoreLib.getContext().getString(R.string.tab_string_application));
        TabViewChild tabMe = new TabViewChild(R.drawable.tab_icon_contacts_hover, R.drawable.tab_icon_contacts_normal,
                CoreLib.getContext().getString(R.string.tab_string_contract));
        TabViewChild tabDiscover = new TabViewChild(R.drawable.tab_icon_my_hover, R.drawable.tab_icon_my_normal,
                CoreLib.getContext().getString(R.string.tab_string_personal));
        mTabs.add(tabTab);
        mTabs.add(tabContact);
        mTabs.add(tabFind);
        mTabs.add(tabMe);
        mTabs.add(tabDiscover);
        return mTabs;
    }
}
