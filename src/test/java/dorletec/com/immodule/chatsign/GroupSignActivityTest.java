/*
 * Drives the group sign-in flow end to end under Robolectric. SignSteps creates two users and a
 * shared group, signs in as one of them and fixes the last known GPS location, and each test then
 * works the screens as a user would. One test checks that with location services off the locating
 * dialog is gone and a toast reports it. The other goes from the group chat's sign-in entry
 * through place fine-tuning, the publish screen and the gallery picker, then checks the stored
 * sign, the screenshot event on the EventBus, what the colleague's device receives and the details
 * screen it opens.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hai.mediapicker.activity.PickerActivity;
import com.zenvatra.corelib.event.UIEvent;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import intelligent.dorletec.com.host.AppHost;
import standin.FileApi;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GroupSignActivityTest {
    /**
     * Collects only screenshot-success events in order of arrival; the long test polls until it is
     * non-empty and then expects exactly one entry.
     */
    private final List<UIEvent> shots = new ArrayList<>();
    private AppHost host;
    private Store.User me;
    private Store.User colleague;
    /**
     * Set only by the long test and null in the other, which is why stopListening checks it before
     * closing.
     */
    private OtherDevice colleagueDevice;
    private Store.Group group;

    /**
     * EventBus calls this for every posted UIEvent while the instance is registered; events with
     * any other name are ignored.
     */
    @Subscribe
    public void onEvent(UIEvent event) {
        if ("event_sign_map_screenshop_success".equals(event.getEvent())) {
            shots.add(event);
        }
    }

    /**
     * Runs before each test, so each test gets fresh accounts and a fresh group rather than
     * sharing data with earlier tests.
     */
    @Before
    public void signedInNearTheOffice() {
        me = SignSteps.newUser("孙签到");
        colleague = SignSteps.newUser("钱同事");
        group = SignSteps.newGroup("销售部", me, colleague);
        host = SignSteps.signIn(me);
        // The long test asserts that the location label reads 科苑地铁站 for this fix.
        SignSteps.locateAt(22.5403, 113.9501);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() throws Exception {
        // EventBus.getDefault() is process-wide, so a test object left registered would go on
        // collecting events from later tests.
        EventBus.getDefault().unregister(this);
        if (colleagueDevice != null) {
            colleagueDevice.closeBlocking();
        }
    }

    /**
     * Writes a solid-colour 64x48 PNG into the public DCIM folder so the gallery picker has an
     * image to list. mkdirs covers a folder that does not exist yet, and try-with-resources closes
     * the stream even if compress throws.
     */
    private static void photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * with the id is under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that clicks every TextView whose text equals the string exactly. It does
     * not stop at the first match, and a miss clicks nothing without failing.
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

    @Test
    public void withLocationOffTheLocatingProgressGoes() {
        // Location is switched off on the shadow LocationManager before the screen opens, so its
        // very first check already sees it disabled.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(false);
        SignSteps.open(host, GroupSignActivity.class, GroupSignActivity.KEY_GROUP_ID, group.id, GroupSignActivity.KEY_GROUP_NAME, group.name);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("定位服务没有开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInAtAFineTunedPlaceWithVisitRemarkAndPhotos() throws Exception {
        // Two differently coloured files give the picker two distinct images at grid positions 0
        // and 1; the storage permission lets it read them.
        photo("a.png", Color.RED);
        photo("b.png", Color.BLUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The colleague connects before anything is published so it can await the group message at
        // the end.
        colleagueDevice = OtherDevice.connect(colleague.id);
        // the group chat's sign-in entry
        Chats chat = Chats.open(host, "5", group.id, "销售部");
        GroupSignActivity sign = SignSteps.tapSignEntry(host, chat);
        List<String> texts = AppHost.texts(sign);
        assertTrue(texts.toString(), texts.contains("当前圈子：销售部"));
        assertTrue(texts.toString(), texts.contains("今日你已签到0次"));
        assertEquals("科苑地铁站", text(sign.getWindow().getDecorView(), R.id.tv_location));

        // fine-tune the place from the nearby ones
        sign.findViewById(R.id.tv_location_turn).performClick();
        // The nearby places load after the screen appears, so host.follow runs 1.5 s before layOut
        // measures the list. Row 0 must be the current place, and row 1's name is kept to compare
        // with what comes back.
        SiteFineTuningActivity site = host.waitFor(SiteFineTuningActivity.class, 20000);
        host.follow(1500, null);
        RecyclerView places = SignSteps.layOut((RecyclerView) site.findViewById(R.id.recyclerView));
        assertEquals("科苑地铁站", text(places.findViewHolderForAdapterPosition(0).itemView, R.id.tv_location_name));
        String picked = text(places.findViewHolderForAdapterPosition(1).itemView, R.id.tv_location_name);
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirming finishes the fine-tuning screen, but its result is not delivered on its own
        // here, so returnResult hands it to the sign screen.
        site.findViewById(R.id.tv_title_right).performClick();
        assertTrue(site.isFinishing());
        SignSteps.returnResult(sign, site);
        assertEquals(picked, text(sign.getWindow().getDecorView(), R.id.tv_location));

        // whom I visit, then sign
        ((EditText) sign.findViewById(R.id.et_visit_client)).setText("华为公司");
        sign.findViewById(R.id.ll_sign).performClick();
        PublishSignActivity publish = host.waitFor(PublishSignActivity.class, 20000);
        assertEquals("销售部", text(publish.getWindow().getDecorView(), R.id.tv_group_name));
        assertEquals("华为公司", text(publish.getWindow().getDecorView(), R.id.tv_group_sign_visit));
        ((EditText) publish.findViewById(R.id.et_content)).setText("谈了明年的合同");

        // two photos from the gallery
        SignSteps.touchRow((RecyclerView) publish.findViewById(R.id.rv_phone), 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // Adapter views are built fresh with getView and clicked directly to select both images,
        // after which the done label reads 完成(2/9).
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        clickText(picker.getWindow().getDecorView(), "完成(2/9)");
        // Three items: the two photos plus the row that was touched to add them.
        assertEquals(3, ((RecyclerView) publish.findViewById(R.id.rv_phone)).getAdapter().getItemCount());

        publish.findViewById(R.id.tv_submit).performClick();
        // Polls in 250 ms steps at most 40 times (about 10 s) and stops once the screenshot event
        // arrives. A timeout is caught by the later assertion on shots.size().
        for (int i = 0; i < 40 && shots.isEmpty(); i++) {
            host.follow(250, null);
        }
        // Idles the main looper another 600 ms so delayed work, such as closing both screens, has
        // run before the checks.
        SignSteps.wait(host, 600);

        // Keeps the last sign stored for this group; if none was stored, stored stays null and the
        // next line fails with a NullPointerException.
        Store.Sign stored = null;
        for (Store.Sign s : StandIn.store().signs) {
            if (s.groupId.equals(group.id)) {
                stored = s;
            }
        }
        assertEquals(me.id, stored.userId);
        assertEquals(picked, stored.interestPoint);
        assertEquals("华为公司", stored.ocObject);
        assertEquals("谈了明年的合同", stored.remark);
        // images is a JSON array, and Gson with a raw List type turns each element into a map.
        // Each entry's id must name a file that FileApi holds.
        List<Map<String, Object>> images = new Gson().fromJson(stored.images, List.class);
        assertEquals(2, images.size());
        for (Map<String, Object> image : images) {
            assertNotNull(FileApi.file((String) image.get("id")));
        }

        // the map picture and the sign-in go to the group chat, and both screens close
        assertEquals(1, shots.size());
        // The event's message is the path of the map screenshot, and its bundle carries the sign
        // as a serialized ChatSignBean.
        assertTrue(new File(shots.get(0).getMessage()).isFile());
        ChatSignBean message = (ChatSignBean) shots.get(0).getBundle().getSerializable("chatSignBean");
        assertEquals(stored.id, message.getId());
        assertEquals("销售部", message.getGroupName());
        assertEquals(stored.address, message.getAddress());
        assertEquals("华为公司", message.getOcObject());
        assertEquals("谈了明年的合同", message.getContent());
        assertTrue(sign.isFinishing());
        assertTrue(publish.isFinishing());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // the group gets the sign-in with the uploaded map picture
        JsonObject delivered = colleagueDevice.await("6", stored.id, 20000);
        assertNotNull(delivered);
        ChatSignBean received = new Gson().fromJson(delivered.get("content").getAsString(), ChatSignBean.class);
        assertEquals("华为公司", received.getOcObject());
        String mapPicture = new Gson().fromJson(received.getLocationMapImage(), JsonObject.class).get("id").getAsString();
        assertNotNull(FileApi.file(mapPicture));
        // The row is read only once the last chat message's send state is 1.
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);
        int last = chat.messages().size() - 1;
        assertEquals(ChatMessageBean.Type.TYPE_SIGN, chat.messages().get(last).getType());
        View row = chat.row(last);
        assertEquals("华为公司", text(row, R.id.tv_sign_visit_target));
        assertEquals("谈了明年的合同", text(row, R.id.tv_sign_remark));

        // a tap on it shows the sign-in
        Chats.tap(row.findViewById(R.id.rl_content));
        SignDetailsActivity details = host.waitFor(SignDetailsActivity.class, 20000);
        assertEquals(stored.id, details.getIntent().getStringExtra(SignDetailsActivity.KEY_SIGN_ID));
    }

    /**
     * Returns the first GridView in depth-first order, or null if the tree has none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
