/*
 * One test checks that a friend's card chosen on the choose-card screen goes back to the screen
 * that asked for it. It sets up a friendship that has a memo name, opens the main screen, and has
 * the friend router start the chooser for result with request code 1010. It opens the recorded
 * intent through the host, clicks the only friend row, and then checks the result code and the
 * extras.
 */
package dorletec.com.friendmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCardJobTest {

    @Test
    public void aFriendsCardGoesBackToTheScreenThatAskedForIt() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User wangwu = SignedIn.newUser("王五");
        StandIn.store().befriend(me.id, wangwu.id);
        // The memo name differs from the registered name, so the assertions can tell which one
        // each extra carries.
        StandIn.store().friendship(me.id, wangwu.id).memoName = "老王";
        AppHost host = SignedIn.as(me);
        Activity chat = dorletec.com.friendmodule.friendinfo.Profiles.main(host);

        ARouterUtils.getFriendARouter().goChooseCardActivity(chat, 1010);
        // Robolectric records a start-for-result instead of launching it, so the intent is taken
        // from the shadow and opened through the host.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChooseCardActivity choose = (ChooseCardActivity) host.open(asked);
        ListView friends = choose.findViewById(R.id.listView_friend);
        SignedIn.waitUntil(() -> friends.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row, and clicking its ll_content picks
        // that friend and ends the chooser.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.ll_content).performClick();
        SignedIn.waitUntil(choose::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        // friend_name carries the memo name, while the JSON in card_result carries the account id
        // and the registered name.
        assertEquals("老王", result.getStringExtra("friend_name"));
        JsonObject card = JsonParser.parseString(result.getStringExtra("card_result")).getAsJsonObject();
        assertEquals(wangwu.id, card.get("accId").getAsString());
        assertEquals("王五", card.get("name").getAsString());
    }
}
