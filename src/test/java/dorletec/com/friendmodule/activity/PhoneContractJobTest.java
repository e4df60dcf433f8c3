/*
 * A Robolectric test of the phone-contacts screen. DeviceContacts is registered under the contacts
 * authority so that the screen's query reads three fixed entries. The screen has to match each
 * number to a registered user, show whether that user is already a friend, and drop numbers that
 * belong to no user. Inviting a user who is not a friend records an invitation with the user's id
 * and the digits of the number, and marks the row as invited.
 */
package dorletec.com.friendmodule.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneContractJobTest {

    /** The device's contacts: the phone numbers of three people. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is written with a country code, spaces and dashes, yet the screen is
            // expected to match it to the user registered as 13600000002.
            cursor.addRow(new Object[]{"李四", "+86 136-0000-0002"});
            cursor.addRow(new Object[]{"王五", "13600000003"});
            // This number belongs to no user, which is why the list is expected to hold two rows
            // and not three.
            cursor.addRow(new Object[]{"快递", "95554"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void deviceContactsShowWhoIsAFriendAndInviteOne() throws Exception {
        standin.Store.User me = SignedIn.newUser("张三");
        // 李四 is registered but not a friend, and 王五 is a friend, so the two rows end up in
        // different states.
        SignedIn.newUser("李四", "13600000002");
        StandIn.store().befriend(me.id, SignedIn.newUser("王五", "13600000003").id);
        AppHost host = SignedIn.as(me);
        // Registering under ContactsContract.AUTHORITY sends the screen's content resolver queries
        // to DeviceContacts.
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        // READ_CONTACTS is granted beforehand so the screen can read contacts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        PhoneContractActivity contacts = (PhoneContractActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), PhoneContractActivity.class));
        ListView list = contacts.findViewById(R.id.listView_friend);
        SignedIn.waitUntil(() -> list.getAdapter().getCount() == 2);
        View lisi = list.getAdapter().getView(0, null, list);
        View wangwu = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) lisi.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, lisi.findViewById(R.id.tv_add).getVisibility());
        assertEquals("王五", ((TextView) wangwu.findViewById(R.id.tv_name)).getText().toString());
        // A friend's row shows tv_has_add, while a non-friend's row shows tv_add.
        assertEquals(View.VISIBLE, wangwu.findViewById(R.id.tv_has_add).getVisibility());

        lisi.findViewById(R.id.tv_add).performClick();
        List<Map<String, String>> invitations = StandIn.store().invitations;
        // The invitation is matched by userId, and its mobile field must hold only digits, taken
        // from the formatted number.
        SignedIn.waitUntil(() -> invitations.stream().anyMatch(i -> me.id.equals(i.get("userId"))));
        Map<String, String> invitation = invitations.stream().filter(i -> me.id.equals(i.get("userId"))).findFirst().get();
        assertEquals("13600000002", invitation.get("mobile"));
        // getView builds a new row from the current data each time, so the invited state is read
        // from a fresh row: disabled, with the text "已邀请".
        SignedIn.waitUntil(() -> !list.getAdapter().getView(0, null, list).findViewById(R.id.tv_add).isEnabled());
        TextView invited = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_add);
        assertFalse(invited.isEnabled());
        assertEquals("已邀请", invited.getText().toString());
    }
}
