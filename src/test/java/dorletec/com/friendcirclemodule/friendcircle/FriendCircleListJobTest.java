/*
 * Opens a friend's moments from the friend's profile, checking the post list and that the cover
 * there cannot be tapped. It then routes to the user's own moments and changes the cover. The
 * change goes through the bottom sheet's gallery choice. The test answers the resulting
 * GET_CONTENT request with a PNG it writes into the cache dir, then waits until the store records
 * a cover whose file keeps that name.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.friendinfo.FriendInfoActivity;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.FileApi;
import standin.StandIn;
import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FriendCircleListJobTest {

    /**
     * Rows without tv_type_1, such as the header, are skipped; in a post row, whichever of
     * tv_type_1 and tv_content is visible gives the text.
     */
    private static List<String> posts(FriendCircleListActivity screen) throws Exception {
        RecyclerView list = Moments.layOut(screen.findViewById(R.id.rv_dynamic));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_type_1) != null) {
                View shown = row.findViewById(R.id.tv_type_1).getVisibility() == View.VISIBLE
                        ? row.findViewById(R.id.tv_type_1) : row.findViewById(R.id.tv_content);
                texts.add(((android.widget.TextView) shown).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aFriendsMomentsFromTheProfileAndTheOwnerChangesTheCover() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        Moments.post(us[1], "早上好");
        Moments.post(us[1], "晚安");
        AppHost host = SignedIn.as(us[0]);

        ARouterUtils.getFriendARouter().goFriendInfoActivity(us[1].id);
        FriendInfoActivity profile = host.waitFor(FriendInfoActivity.class, 20000);
        // The profile loads asynchronously; a non-empty nickname shows it is ready before the
        // photos entry is tapped.
        Moments.waitUntil(() -> text(profile, dorletec.com.friendmodule.R.id.tv_nickname_top).length() > 0);
        profile.findViewById(dorletec.com.friendmodule.R.id.ll_friend_photos).performClick();
        FriendCircleListActivity friend = host.waitFor(FriendCircleListActivity.class, 20000);
        assertNotNull(friend);
        Moments.waitUntil(() -> posts(friend).size() == 2);
        // Newest first: "晚安" was posted after "早上好".
        assertEquals(List.of("晚安", "早上好"), posts(friend));
        RecyclerView rows = friend.findViewById(R.id.rv_dynamic);
        // Child 0 is the header, so children 1 and 2 are the two posts, made back to back; only
        // the first carries the day label.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_day).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tv_day).getVisibility());
        assertEquals("李四", text(friend, R.id.tv_title_center));
        // On a friend's list the cover has no click listener; only the owner's cover is tappable.
        assertFalse(friend.findViewById(R.id.iv_cover).hasOnClickListeners());

        ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(us[0].id);
        // A condition that already holds skips the loop and just idles the main looper once for 20
        // ms, letting the routed screen start.
        Moments.waitUntil(() -> true);
        FriendCircleListActivity mine = host.waitFor(FriendCircleListActivity.class, 20000);
        // A new screen instance must have started, rather than the friend's list being reused.
        assertTrue(mine != friend);
        // Storage read permission is granted before the tap, so the gallery choice runs with the
        // permission present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        mine.findViewById(R.id.iv_cover).performClick();
        Moments.choose("从相册选择");
        Moments.waitUntil(() -> true);

        // No picker runs; its request is taken from the shadow and answered by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(mine.getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the written file's uri as the picked content.
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Moments.waitUntil(() -> StandIn.store().circles.covers.containsKey(us[0].id));
        String cover = StandIn.store().circles.covers.get(us[0].id);
        // The uploaded file keeps the original name, showing that the picked file itself was sent.
        assertEquals("sea.png", FileApi.data(cover).get("originalName"));
    }
}
