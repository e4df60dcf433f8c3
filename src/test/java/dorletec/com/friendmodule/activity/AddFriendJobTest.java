/*
 * Robolectric tests of sending a friend request, each run through an AppHost signed in as a newly
 * created user. The first test searches by phone on the add-friend screen and checks the toast for
 * the user's own number and for an unregistered number. It then opens the verification screen
 * directly with the target's id and checks the request that lands in StandIn.store(). The second
 * test switches the product type to CLOUD, posts a request from a third user through the API, and
 * waits for the contacts tab's new-friend unread count and tab badge to both read "1".
 */
package dorletec.com.friendmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvatra.corelib.utils.type.ProductUtil;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.friendinfo.Profiles;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddFriendJobTest {

    @Test
    public void phoneLookupRefusesSelfAndStrangersAndTheRequestIsSent() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User other = SignedIn.newUser("李四");
        AppHost host = SignedIn.as(me);
        AddFriendActivity add = (AddFriendActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class));
        EditText phone = add.findViewById(R.id.editText);
        SignedIn.search(phone, me.mobile);
        // The lookup answers asynchronously, so the toast text is polled until it matches and only
        // then asserted.
        SignedIn.waitUntil(() -> "不能添加自己到通讯录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能添加自己到通讯录", ShadowToast.getTextOfLatestToast());
        // This number belongs to none of the users created here, so the search is expected to end
        // in the "用户不存在" toast.
        SignedIn.search(phone, "13999999999");
        SignedIn.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // the profile of the found user (friend info) opens the request screen so:
        VerificationFriendActivity verify = (VerificationFriendActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), VerificationFriendActivity.class)
                .putExtra(VerificationFriendActivity.FRIENDID, other.id).putExtra(VerificationFriendActivity.CONTENT, "张三"));
        // The message field is prefilled as "我是" plus the CONTENT extra, so the extra "张三" appears
        // as "我是张三".
        assertEquals("我是张三", ((EditText) verify.findViewById(R.id.et_content)).getText().toString());
        verify.findViewById(R.id.tv_title_right).performClick();
        // Clicking the title-right action sends the request, and the store is read only once the
        // screen is finishing.
        SignedIn.waitUntil(verify::isFinishing);

        // The newest entry is taken to be the one just sent, because the click appends to the end
        // of the requests list.
        Store.FriendRequest request = StandIn.store().requests.get(StandIn.store().requests.size() - 1);
        assertEquals(me.id, request.sendId);
        assertEquals(other.id, request.receiverId);
        assertEquals("我是张三", request.description);
    }

    @Test
    public void theOtherUserGetsTheRequestLiveOnTheContactsTab() throws Exception {
        Store.User me = SignedIn.newUser("李四");
        AppHost host = SignedIn.as(me);
        // The product type is global, so the finally block puts it back to ENTP for the tests that
        // run after this one.
        ProductUtil.setProductType(ProductUtil.CLOUD);
        try {
            Activity main = Profiles.contactsTab(host);
            TextView unread = main.findViewById(R.id.item_newfriend).findViewById(com.common.coreuimodule.R.id.tv_item_unread);
            // The contacts badge sits in the fourth child (index 3) of the tab bar.
            TextView badge = ((ViewGroup) main.findViewById(intelligent.dorletec.com.R.id.ll_tabs)).getChildAt(3)
                    .findViewById(intelligent.dorletec.com.R.id.tv_tab_badge);

            // The request is posted straight to the endpoint as a third user, so the signed-in
            // user's screens can only learn of it from the pushed update.
            String answer = SignedIn.callAs(SignedIn.newUser("王五").id, "/product/friend/request/request-add-friend", "friendId", me.id, "description", "我是王五");
            assertTrue(answer, answer.contains("请求成功"));
            SignedIn.waitUntil(() -> "1".equals(unread.getText().toString()) && "1".equals(badge.getText().toString()));

            assertEquals("1", unread.getText().toString());
            assertEquals("1", badge.getText().toString());
        } finally {
            ProductUtil.setProductType(ProductUtil.ENTP);
        }
    }
}
