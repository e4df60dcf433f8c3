package dorletec.com.friendcirclemodule.friendcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.google.gson.Gson;
import com.hai.mediapicker.activity.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import standin.CircleData;
import standin.FileApi;
import standin.StandIn;
import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishJobTest {

    @Test
    public void textWithGalleryAndCameraPicturesAndAPlaceReachesBothFeeds() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        Moments.photo("spring1.png", Color.GREEN);
        Moments.photo("spring2.png", Color.YELLOW);
        // Both permissions are granted beforehand, so neither flow has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Moments.locateAt(22.5403, 113.9501);
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment feed = Moments.feed(host);

        feed.getView().findViewById(R.id.iv_title_right).performClick();
        PublishActivity publish = host.waitFor(PublishActivity.class, 20000);
        assertNotNull(publish);
        ((EditText) publish.findViewById(R.id.et_usertel)).setText("春天来了");
        RecyclerView pictures = publish.findViewById(R.id.recyclerview);

        // Touching the first cell of the picture grid brings up the choice of source.
        Moments.touchRow(pictures, 0);
        Moments.choose("从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        // The picker's grid is found by its type within the window; clicking the views its adapter
        // hands out picks images 0 and 1.
        GridView grid = findGrid(picker.getWindow().getDecorView());
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        Moments.find(picker.getWindow().getDecorView(), "完成(2/9)").performClick();
        // Two pictures give three items, so the grid keeps one cell beyond its pictures; index 2,
        // touched next, is that cell.
        assertEquals(3, pictures.getAdapter().getItemCount());

        Moments.touchRow(pictures, 2);
        Moments.choose("拍照");
        Moments.waitUntil(() -> true);
        // The intent started for a result must be an image capture, and a 32 by 24 bitmap in the
        // data extra is handed back as its answer.
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        assertEquals(4, pictures.getAdapter().getItemCount());

        publish.findViewById(R.id.tv_location).performClick();
        SearchPOIActivity places = host.waitFor(SearchPOIActivity.class, 20000);
        RecyclerView found = places.findViewById(R.id.recyclerview);
        Moments.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        Moments.touchRow(found, 0);
        // The first search result's text is read before it is tapped; the result is then handed
        // back to the publish screen and must show there.
        String place = text(found.findViewHolderForAdapterPosition(0).itemView, R.id.content);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        Moments.returnResult(publish, places);
        assertEquals(place, text(publish, R.id.tv_location));

        publish.findViewById(R.id.tv_title_right).performClick();
        Moments.waitUntil(() -> publish.isFinishing());
        CircleData.Post post = StandIn.store().circles.posts.get(0);
        assertEquals(us[0].id, post.userId);
        assertEquals("春天来了", post.contentText);
        assertEquals(2, post.contentType);
        List<Map<String, Object>> images = new Gson().fromJson(post.contentPic, List.class);
        assertEquals(3, images.size());
        for (Map<String, Object> image : images) {
            assertNotNull(FileApi.file((String) image.get("id")));
        }
        assertTrue(post.location, post.location.contains(place));

        Moments.waitUntil(() -> !feed.getList().isEmpty());
        MomentsItemView row = Moments.rows(feed).get(0);
        assertEquals("春天来了", text(row, R.id.tv_content));
        assertEquals(place, text(row, R.id.tv_location));
        LinearLayout grid3 = row.findViewById(R.id.linearlayout);
        assertEquals(1, grid3.getChildCount());
        // Three pictures lay out as a single line of three.
        assertEquals(3, ((LinearLayout) grid3.getChildAt(0)).getChildCount());

        // The friend reads the feed over HTTP with an empty timestamp, type 0 and a page size of
        // 10, and must find the text.
        String friendsFeed = SignedIn.callAs(us[1].id, "/product/circle/query-circle-content-list", "timestamp", "", "type", "0", "pageSize", "10");
        assertTrue(friendsFeed, friendsFeed.contains("春天来了"));
    }

    /**
     * Depth-first search from the view downwards, returning the first GridView met, or null if
     * there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
