/*
 * Robolectric tests of friend labels: creating one from picked friends, renaming and deleting one,
 * and what the list shows offline. Labels live in ProfileApi.LABELS, which the helpers seed and
 * search directly. labels() reaches the screen through the contacts tab, while listed() reopens it
 * and waits for a given row count. Offline cases set the active network info to null and restore
 * it in finally, so later tests run online again.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelJobTest {

    /**
     * Lays out the list at 320 by 640 px so that view holders are bound. Only a row whose position
     * fits in that area can be fetched.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 640);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Adds a label to LABELS with an id made unique by nanoTime, so the screen finds it without
     * any UI step.
     */
    private static ProfileApi.Label label(Store.User owner, String name, String... members) {
        ProfileApi.Label label = new ProfileApi.Label();
        label.id = "l" + System.nanoTime();
        label.ownerId = owner.id;
        label.name = name;
        label.members.addAll(Arrays.asList(members));
        ProfileApi.LABELS.add(label);
        return label;
    }

    /**
     * Returns the first label of that owner with that exact name, or null if there is none. Polls
     * use it to wait for a save or a delete.
     */
    private static ProfileApi.Label named(Store.User owner, String name) {
        for (ProfileApi.Label label : ProfileApi.LABELS) {
            if (label.ownerId.equals(owner.id) && label.name.equals(name)) {
                return label;
            }
        }
        return null;
    }

    private static LabelActivity labels(AppHost host) throws Exception {
        dorletec.com.friendmodule.friendinfo.Profiles.contactsTab(host).findViewById(R.id.item_label).performClick();
        // The screen opens from a click, so the helper waits for the new activity instead of
        // taking it from the call.
        return host.waitFor(LabelActivity.class, 20000);
    }

    /** The labels screen opened again (the user coming back to it), once it lists the count of labels. */
    private static LabelActivity listed(AppHost host, int count) throws Exception {
        LabelActivity labels = (LabelActivity) host.open(new android.content.Intent(RuntimeEnvironment.getApplication(), LabelActivity.class));
        RecyclerView list = labels.findViewById(R.id.rv_labels);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == count);
        return labels;
    }

    @Test
    public void aNewLabelGetsTheFriendsPickedFromTheList() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User wangwu = SignedIn.newUser("王五");
        Store.User zhaoliu = SignedIn.newUser("赵六");
        StandIn.store().befriend(me.id, wangwu.id);
        StandIn.store().befriend(me.id, zhaoliu.id);
        StandIn.store().friendship(me.id, wangwu.id).memoName = "老王";
        StandIn.store().friendship(me.id, zhaoliu.id).memoName = "小赵";
        AppHost host = SignedIn.as(me);
        LabelActivity labels = labels(host);
        // A user with no labels gets the empty-state view, which must show before the create
        // button is used.
        SignedIn.waitUntil(() -> labels.findViewById(R.id.rl_no_label_show).getVisibility() == View.VISIBLE);

        labels.findViewById(R.id.tv_create_label).performClick();
        ChooseAddMemberLabelActivity choose = host.waitFor(ChooseAddMemberLabelActivity.class, 20000);
        ListView friends = choose.findViewById(R.id.listView_friend);
        SignedIn.waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        ListAdapter adapter = friends.getAdapter();
        // Rows show the memo name, so matching "小赵" selects only zhaoliu, and "老王" stays unpicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, friends);
            if ("小赵".equals(((TextView) item.findViewById(R.id.tv_username)).getText().toString())) {
                item.findViewById(R.id.ll_content).performClick();
            }
        }
        // Confirming the picked friends opens the label editor, where the name is entered and
        // saved.
        choose.findViewById(R.id.tv_title_right).performClick();
        EditLabelActivity edit = host.waitFor(EditLabelActivity.class, 20000);
        ((EditText) edit.findViewById(R.id.et_label_name)).setText("球友");
        edit.findViewById(R.id.title_right).performClick();
        SignedIn.waitUntil(() -> named(me, "球友") != null);

        // The new label holds exactly one member id, that of the friend who was picked.
        assertEquals(Arrays.asList(zhaoliu.id), named(me, "球友").members);
    }

    @Test
    public void aLabelIsRenamedThenDeletedAndTheListStaysReadableOffline() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User wangwu = SignedIn.newUser("王五");
        StandIn.store().befriend(me.id, wangwu.id);
        ProfileApi.Label colleagues = label(me, "同事", wangwu.id);
        label(me, "家人");
        AppHost host = SignedIn.as(me);
        LabelActivity labels = labels(host);
        RecyclerView list = labels.findViewById(R.id.rv_labels);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A row shows the label name followed by its member count in brackets, so one member gives
        // "同事(1)".
        assertEquals("同事(1)", ((TextView) row(list, 0).findViewById(R.id.tv_label)).getText().toString());

        row(list, 0).performClick();
        EditLabelActivity edit = host.waitFor(EditLabelActivity.class, 20000);
        assertEquals("同事", ((EditText) edit.findViewById(R.id.et_label_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_label_name)).setText("老同事");
        edit.findViewById(R.id.title_right).performClick();
        // The save is polled on the same Label object held in LABELS, so the rename has to change
        // that entry while keeping its members.
        SignedIn.waitUntil(() -> "老同事".equals(colleagues.name));
        assertEquals("老同事", colleagues.name);
        assertEquals(Arrays.asList(wangwu.id), colleagues.members);
        SignedIn.waitUntil(edit::isFinishing);

        LabelActivity again = listed(host, 2);
        // In the reopened list, position 1 is the "家人" label added second.
        row(again.findViewById(R.id.rv_labels), 1).performClick();
        EditLabelActivity family = host.waitFor(EditLabelActivity.class, 20000);
        family.findViewById(R.id.btn_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitUntil(() -> named(me, "家人") == null);
        assertFalse(ProfileApi.LABELS.stream().anyMatch(l -> l.ownerId.equals(me.id) && l.name.equals("家人")));
        listed(host, 1);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // With no network, the reopened list must still show the renamed label and its count
            // of one.
            RecyclerView cached = listed(host, 1).findViewById(R.id.rv_labels);
            assertEquals("老同事(1)", ((TextView) row(cached, 0).findViewById(R.id.tv_label)).getText().toString());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aLabelDeletedElsewhereStaysGoneOffline() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        ProfileApi.Label family = label(me, "家人");
        AppHost host = SignedIn.as(me);
        // Listing once online lets the screen see this label before it is removed behind its back.
        listed(host, 1);
        // Removing the label straight from LABELS, rather than through the screen, stands for a
        // deletion made somewhere else.
        ProfileApi.LABELS.remove(family);
        View none = listed(host, 0).findViewById(R.id.rl_no_label_show);
        SignedIn.waitUntil(() -> none.getVisibility() == View.VISIBLE);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // Offline, the list must keep the empty result of the last online load and must not
            // bring back the one-label list.
            LabelActivity cached = listed(host, 0);
            assertEquals(View.VISIBLE, cached.findViewById(R.id.rl_no_label_show).getVisibility());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }
}
