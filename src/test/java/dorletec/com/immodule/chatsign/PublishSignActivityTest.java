/*
 * Tests the publish screen on its own, opened with the extras the sign-in screen would pass, for a
 * signed-in user who has the storage permission. Success is seen through
 * event_publish_sign_success events collected from the EventBus and through the signs in
 * StandIn.store(). The tests cover the nine-photo limit, a refused submit that is sent again after
 * the user joins the group and keeps its photo, and a refused submit that leaves the screen open
 * and stores nothing.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hai.mediapicker.activity.PickerActivity;
import com.zenvatra.corelib.event.UIEvent;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;
import standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PublishSignActivityTest {
    /**
     * Filled by onEvent; each test expects either none or exactly one entry.
     */
    private final List<UIEvent> published = new ArrayList<>();
    private AppHost host;
    private Store.User me;

    @Subscribe
    public void onEvent(UIEvent event) {
        if ("event_publish_sign_success".equals(event.getEvent())) {
            published.add(event);
        }
    }

    @Before
    public void signedIn() {
        me = SignSteps.newUser("孙签到");
        host = SignSteps.signIn(me);
        // Granted in setup so the gallery picker can list the images that each test writes.
        shadowOf().grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes no argument, unlike Shadows.shadowOf, and always returns the application's shadow.
     */
    private static org.robolectric.shadows.ShadowApplication shadowOf() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The publish screen as the sign-in screen opens it. */
    private PublishSignActivity open(Store.Group group) {
        // Extras are key/value pairs. VISIT is empty, so the visit field starts blank, and the
        // fixed time, address and coordinates keep these tests independent of a location fix.
        return SignSteps.open(host, PublishSignActivity.class, PublishSignActivity.GROUP_ID, group.id,
                PublishSignActivity.GROUP_NAME, group.name, PublishSignActivity.TIME, "09:30",
                PublishSignActivity.ADDRESS, "广东省深圳市南山区深南大道科苑路口", PublishSignActivity.LATITUDE, "22.5405",
                PublishSignActivity.LONGITUDE, "113.9502", PublishSignActivity.INTEREST_POINT, "科苑地铁站",
                PublishSignActivity.VISIT, "");
    }

    /**
     * Clicks every TextView in the tree whose text matches exactly; a miss clicks nothing and
     * raises no error.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Returns the first GridView found depth-first, or null.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ninePhotosAtMost() throws Exception {
        // Writes ten 8x8 PNGs into the public Pictures folder, one more than the nine the test
        // expects to be kept.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PublishSignActivity publish = open(SignSteps.newGroup("销售部", me));
        RecyclerView photos = publish.findViewById(R.id.rv_phone);
        SignSteps.touchRow(photos, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        GridView all = grid(picker.getWindow().getDecorView());
        // The grid must list at least the ten images written above.
        assertTrue(all.getAdapter().getCount() >= 10);
        for (int i = 0; i < 10; i++) {
            // All ten are clicked, but the done label is expected to read 完成(9/9), so the tenth
            // pick is not counted.
            all.getAdapter().getView(i, null, all).performClick();
        }
        clickText(picker.getWindow().getDecorView(), "完成(9/9)");
        // Nine photos give nine items, whereas two photos gave three in the group test, so no add
        // row is shown once the limit is reached.
        assertEquals(9, photos.getAdapter().getItemCount());
    }

    @Test
    public void aSignSentAgainAfterTheServerRefusedKeepsItsPhoto() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "visit.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The group is owned by another user and does not include me, so the first submit is
        // expected to be refused.
        Store.Group group = SignSteps.newGroup("别人的群", SignSteps.newUser("别的群主"));
        PublishSignActivity publish = open(group);
        RecyclerView photos = publish.findViewById(R.id.rv_phone);
        SignSteps.touchRow(photos, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        GridView all = grid(picker.getWindow().getDecorView());
        all.getAdapter().getView(0, null, all).performClick();
        clickText(picker.getWindow().getDecorView(), "完成(1/9)");
        publish.findViewById(R.id.tv_submit).performClick();
        // Waits until the latest dialog is a ProgressDialog that has closed, which marks the
        // refused request as done, and no success event may have arrived.
        Chats.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(published.isEmpty());

        // let in, the user sends it again
        group.members.add(me.id);
        publish.findViewById(R.id.tv_submit).performClick();
        Chats.waitUntil(() -> !published.isEmpty());
        // Each sign stored for me must still hold image data with an id, so the photo picked
        // before the refusal went out with the resend.
        for (Store.Sign sign : StandIn.store().signs) {
            if (sign.userId.equals(me.id)) {
                assertTrue(sign.images.contains("id"));
            }
        }
        // Exactly one success event across both submits.
        assertEquals(1, published.size());
    }

    @Test
    public void aSignInTheServerRefusesKeepsTheScreen() {
        // No photos this time; only a remark is typed before submitting.
        Store.User other = SignSteps.newUser("别的群主");
        PublishSignActivity publish = open(SignSteps.newGroup("别人的群", other));
        ((EditText) publish.findViewById(R.id.et_content)).setText("路过");
        publish.findViewById(R.id.tv_submit).performClick();
        // Runs 1.5 s for the request and then 600 ms of delayed main-thread work, so any finish
        // would already have happened before the checks.
        host.follow(1500, null);
        SignSteps.wait(host, 600);
        assertFalse(publish.isFinishing());
        assertTrue(published.isEmpty());
        // The store must hold no sign at all for me.
        for (Store.Sign sign : StandIn.store().signs) {
            assertFalse(sign.userId.equals(me.id));
        }
    }
}
