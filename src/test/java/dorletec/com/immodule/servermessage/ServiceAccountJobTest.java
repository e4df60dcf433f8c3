/*
 * Follows a service account's messages from delivery to the account's profile. The first message
 * is received while the user is connected only on another device, so this device must recover it
 * from the account's history once it signs in. The test checks the conversation row and opens the
 * message list. It then receives an article message live, taps it to open a web page with the
 * article's url and title, and comes back. Finally it opens the profile from the title's right
 * icon and checks the name, the introduction and the owning body.
 */
package dorletec.com.immodule.servermessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import standin.FileApi;
import standin.ServiceAccountApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ServiceAccountJobTest {
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The adapter count includes header views: with one header and two messages getCount is 3, and
     * this returns 2.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    /**
     * Builds the row straight from the adapter, shifted past the headers, so position 0 is the
     * first message whether or not the row is laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void theAccountsMessagesShowAnArticleOpensAndTheAccountShowsItsProfile() throws Exception {
        Store.User me = SignedIn.newUser("订阅者");
        // read on another phone: only the account's history holds it for this one
        OtherDevice otherPhone = OtherDevice.connect(me.id);
        ServiceAccountApi.send("s3001", me.id, 1, "欢迎关注企业服务号");
        // Waiting until the other phone has the message shows it was delivered before this device
        // connects; closing that phone first leaves this device to find it in history.
        assertNotNull(otherPhone.await("25", "欢迎关注", 20000));
        otherPhone.closeBlocking();
        host = SignedIn.as(me);
        MainActivity main = (MainActivity) host.current();
        RecyclerView conversations = main.findViewById(R.id.recyclerView);
        SignedIn.waitUntil(() -> conversations.getAdapter().getItemCount() == 1);
        // The RecyclerView has no size in a test until it is measured and laid out, and getChildAt
        // finds no child before that.
        conversations.measure(0, 0);
        conversations.layout(0, 0, 1080, 1920);
        assertEquals("企业服务号", text(conversations.getChildAt(0), R.id.item_conversation_title));

        conversations.getChildAt(0).findViewById(R.id.msg_item_ll).performClick();
        ServerMessageListActivity messages = host.waitFor(ServerMessageListActivity.class, 20000);
        assertNotNull(messages);
        ListView list = messages.findViewById(R.id.listView);
        SignedIn.waitUntil(() -> rows(list) == 1);
        assertEquals("企业服务号", text(row(list, 0), R.id.tv_title));
        assertEquals("欢迎关注企业服务号", text(row(list, 0), R.id.tv_item_content));

        Map<String, Object> article = ServiceAccountApi.article("年终总结大会通知", "本周五下午三点在大会议室",
                FileApi.keep(new byte[]{1, 2, 3}, "cover.png"));
        // The content is a JSON array holding the one article, sent with type 10 rather than the
        // type 1 used for the plain message.
        ServiceAccountApi.send("s3001", me.id, 10, new Gson().toJson(Collections.singletonList(article)));
        // The article arrives while the list is open, so the list must grow from one row to two
        // without reopening.
        SignedIn.waitUntil(() -> rows(list) == 2);
        View articleRow = row(list, 1);
        assertEquals("年终总结大会通知", text(articleRow, R.id.tv_title));
        assertEquals("本周五下午三点在大会议室", text(articleRow, R.id.tv_item_content));
        articleRow.findViewById(R.id.rl_content).performClick();
        SimpleWebActivity page = host.waitFor(SimpleWebActivity.class, 20000);
        assertNotNull(page);
        // The page must open the url the article map carries and show the article's title in its
        // title bar.
        assertEquals(article.get("url"), page.getIntent().getStringExtra("url"));
        assertEquals("年终总结大会通知", text(page.getWindow().getDecorView(), com.common.coreuimodule.R.id.tv_title_center));
        page.onBackPressed();
        // Gives the back navigation time to settle before the message list is used again.
        host.follow(300, null);

        messages.findViewById(R.id.iv_title_right).performClick();
        OfficialAccountDetailActivity account = host.waitFor(OfficialAccountDetailActivity.class, 20000);
        assertNotNull(account);
        // The profile fields fill in after the screen opens, so the test waits for the name before
        // checking all three fields.
        SignedIn.waitUntil(() -> "企业服务号".equals(text(account.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("企业服务号", text(account.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("发布公司通知与行业资讯", text(account.getWindow().getDecorView(), R.id.tv_function_introduce));
        assertEquals("示例科技有限公司", text(account.getWindow().getDecorView(), R.id.tv_account_main_body_text));
    }
}
