package dorletec.com.friendmodule.friendinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.activity.VerificationFriendActivity;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.activity.ConversationActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendInfoJobTest {

    @Test
    public void profileShowsTheFriendAndSendingAMessageOpensTheChat() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = Profiles.friendOf(me, "王五");
        StandIn.store().friendship(me.id, friend.id).memoName = "老王";
        // A label owned by the user, with the friend as a member, is added straight to
        // ProfileApi.LABELS before sign-in, so the profile has a label name to show.
        ProfileApi.Label label = new ProfileApi.Label();
        label.id = "l" + System.nanoTime();
        label.ownerId = me.id;
        label.name = "同事";
        label.members.add(friend.id);
        ProfileApi.LABELS.add(label);
        AppHost host = SignedIn.as(me);

        // The profile is found by the remark, not by the real name.
        FriendInfoActivity info = Profiles.open(host, "老王");
        RecyclerView photos = info.findViewById(R.id.rv_friend_circle_photo);
        // The wait covers both the area text and the photo count, so every assertion below reads
        // loaded data.
        SignedIn.waitUntil(() -> "南山区".equals(Profiles.text(info, R.id.tv_area)) && photos.getAdapter().getItemCount() == 3);
        assertEquals("老王", Profiles.text(info, R.id.tv_nickname_top));
        // The remark takes the top title, and the real name appears after a fixed prefix.
        assertEquals("真实姓名: 王五", Profiles.text(info, R.id.tv_username));
        assertEquals("同事", Profiles.text(info, R.id.tv_labels));
        assertEquals(friend.mobile, Profiles.text(info, R.id.tv_phone));
        assertEquals("研发部", Profiles.text(info, R.id.tv_department));
        assertEquals("南山区", Profiles.text(info, R.id.tv_area));
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals("发消息", Profiles.text(info, R.id.tv_send_message));

        info.findViewById(R.id.tv_send_message).performClick();
        // Chats.open picks up the conversation the click started. Its intent carries type "3", the
        // friend's id and the remark as the name.
        Intent chat = Chats.open(host).activity.getIntent();
        assertEquals("3", chat.getStringExtra(ConversationActivity.CONVERSATION_TYPE));
        assertEquals(friend.id, chat.getStringExtra(ConversationActivity.CONVERSATION_ID));
        assertEquals("老王", chat.getStringExtra(ConversationActivity.CONVERSATION_NAME));
        // The profile closes itself once the chat opens.
        assertTrue(info.isFinishing());
    }

    @Test
    public void aStrangersProfileOffersAdd() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User stranger = SignedIn.newUser("孙七");
        AppHost host = SignedIn.as(me);
        // Opened directly by the friend_id extra for a user who is not a friend.
        FriendInfoActivity info = (FriendInfoActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                .putExtra("friend_id", stranger.id));
        SignedIn.waitUntil(() -> "加好友".equals(Profiles.text(info, R.id.tv_send_message)));
        assertEquals("孙七", Profiles.text(info, R.id.tv_nickname_top));
        // A non-friend's phone row is hidden, and the button offers to add the user.
        assertEquals(View.GONE, info.findViewById(R.id.ll_phone).getVisibility());

        info.findViewById(R.id.tv_send_message).performClick();
        VerificationFriendActivity verify = host.waitFor(VerificationFriendActivity.class, 20000);
        // The verification screen receives the stranger's id under the key "friendid", which
        // differs from the friend_id key used to open the profile.
        assertEquals(stranger.id, verify.getIntent().getStringExtra("friendid"));
    }

    @Test
    public void detailsShowOrganisationProfessionAndJobs() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Profiles.friendOf(me, "王五");
        AppHost host = SignedIn.as(me);
        FriendInfoActivity info = Profiles.open(host, "王五");
        SignedIn.waitUntil(() -> "南山区".equals(Profiles.text(info, R.id.tv_area)));

        info.findViewById(R.id.view_need_offset).performClick();
        FriendInfoDetailsActivity details = host.waitFor(FriendInfoDetailsActivity.class, 20000);
        assertEquals("王五", Profiles.text(details, R.id.tv_nickname));
        assertEquals("南山区", Profiles.text(details, R.id.tv_area));
        assertEquals("研发部", Profiles.text(details, R.id.tv_department));
        assertEquals("软件工程", Profiles.text(details, R.id.tv_professional));
        assertEquals("总经理", Profiles.text(details, R.id.tv_administration_posts));
        assertEquals("架构师", Profiles.text(details, R.id.tv_professional_posts));
    }
}
