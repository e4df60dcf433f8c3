/*
 * Exercises the moments feed as the first of two friend accounts, covering several things: which
 * posts show, in what order, and how they page; liking, commenting, replying and deleting through
 * the row popup and the chat input; and showing the last feed from the local cache while offline.
 * Each test seeds the store by calling its endpoints as other users and opens the feed through
 * Moments.feed. It then polls with Moments.waitUntil until both the store and the rows on screen
 * agree before asserting. Rows are fetched again through row() after each wait, because rebinding
 * can replace the views.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendcirclemodule.utils.CircleDBManger;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.dorletec.intelligent.emojimodule.widget.MyChatView;
import com.zenvatra.corelib.CoreLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.CircleData;
import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FeedJobTest {

    /**
     * Reads the fragment's loaded data, not the screen, so posts scrolled out of view are
     * included.
     */
    private static List<String> texts(FriendCircleFragment feed) {
        List<String> texts = new ArrayList<>();
        for (FriendCircleDomain.DataBean.ListBean post : feed.getList()) {
            texts.add(post.getContentText());
        }
        return texts;
    }

    @Test
    public void feedShowsFriendsPostsNewestFirstAndPagesBack() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        // A third account, befriended by the user, whose setting towards the user has meCirclePms
        // "0"; the counts below expect its post to stay out of the feed.
        Store.User hider = SignedIn.newUser("赵六");
        StandIn.store().befriend(us[0].id, hider.id);
        ProfileApi.settings(hider.id, us[0].id).meCirclePms = "0";
        // Eleven posts from the friend plus the user's own make twelve; the stranger's and the
        // hider's posts must not appear, so the feed stops at exactly 12.
        for (int i = 1; i <= 11; i++) {
            Moments.post(us[1], "第" + i + "条");
        }
        Moments.post(SignedIn.newUser("王五"), "陌生人的");
        Moments.post(hider, "不给张三看");
        Moments.post(us[0], "我的");

        FriendCircleFragment feed = Moments.feed(SignedIn.as(us[0]));
        // The first page holds at least ten; the user's post, made last, leads, and the friend's
        // run down from 11 to 3.
        Moments.waitUntil(() -> feed.getList().size() >= 10);
        assertEquals(List.of("我的", "第11条", "第10条", "第9条", "第8条", "第7条", "第6条", "第5条", "第4条", "第3条"), texts(feed).subList(0, 10));
        List<MomentsItemView> rows = Moments.rows(feed);
        assertEquals("张三", text(rows.get(0), R.id.tv_nick));
        assertEquals("我的", text(rows.get(0), R.id.tv_content));
        // Only the user's own post shows the delete action.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_delete).getVisibility());
        assertEquals("李四", text(rows.get(1), R.id.tv_nick));
        assertEquals("第11条", text(rows.get(1), R.id.tv_content));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.tv_delete).getVisibility());

        RecyclerView list = feed.getView().findViewById(R.id.rv_moments);
        // Scrolling to the last adapter item asks for the next page, which must add just the two
        // oldest posts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Moments.waitUntil(() -> feed.getList().size() == 12);
        assertEquals(List.of("第2条", "第1条"), texts(feed).subList(10, 12));
        // The adapter holds one item besides the 12 posts, hence 1 + 12.
        assertEquals(1 + 12, list.getAdapter().getItemCount());
    }

    @Test
    public void likeUnlikeCommentReplyAndDelete() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        String hike = Moments.post(us[1], "周末爬山");
        // Seeds one comment by the friend, with an empty friendId, so the hike row starts with one
        // comment.
        SignedIn.callAs(us[1].id, "/product/circle/add-circle-comments", "circleContentId", hike, "friendId", "", "content", "一起吗");
        String mine = Moments.post(us[0], "要删的");
        FriendCircleFragment feed = Moments.feed(SignedIn.as(us[0]));
        // The waits below read this stored post's praises and comments after each action, so they
        // see what the store recorded.
        CircleData.Post post = Moments.stored(hike);

        // Row 0 is the user's own post, which was made last; row 1 is the friend's hike post.
        popup(row(feed, 1), R.id.ll_zan);
        Moments.waitUntil(() -> !post.praises.isEmpty() && "张三".equals(text(row(feed, 1), R.id.tv_good)));
        assertEquals(us[0].id, post.praises.get(0).userId);
        assertEquals("张三", text(row(feed, 1), R.id.tv_good));

        // A second tap on the same like item undoes the like, so the store's praises empty and the
        // like line is hidden.
        popup(row(feed, 1), R.id.ll_zan);
        Moments.waitUntil(() -> post.praises.isEmpty() && row(feed, 1).findViewById(R.id.tv_good).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.tv_good).getVisibility());

        popup(row(feed, 1), R.id.ll_pl);
        send(feed, "我也去");
        Moments.waitUntil(() -> post.comments.size() == 2 && comments(row(feed, 1)).size() == 2);
        // A plain comment records the user's own id as replyUserId, while the reply below records
        // the friend's id.
        assertEquals(us[0].id, post.comments.get(1).replyUserId);
        assertEquals(List.of("李四: 一起吗", "张三: 我也去"), comments(row(feed, 1)));

        // Tapping another user's comment opens the input as a reply to its author, as the hint
        // shows.
        comment(row(feed, 1), "李四: 一起吗").performClick();
        MyChatView input = feed.getView().findViewById(R.id.myChatView);
        assertEquals("回复李四", input.getChat_input_et().getHint().toString());
        send(feed, "好的");
        Moments.waitUntil(() -> post.comments.size() == 3 && comments(row(feed, 1)).size() == 3);
        assertEquals(us[1].id, post.comments.get(2).replyUserId);
        assertEquals("张三回复李四: 好的", comments(row(feed, 1)).get(2));

        // Tapping the user's own comment asks for confirmation and then deletes it, leaving the
        // first comment and the reply.
        comment(row(feed, 1), "张三: 我也去").performClick();
        Moments.confirm();
        Moments.waitUntil(() -> post.comments.size() == 2 && comments(row(feed, 1)).size() == 2);
        assertEquals(List.of("李四: 一起吗", "张三回复李四: 好的"), comments(row(feed, 1)));

        row(feed, 0).findViewById(R.id.tv_delete).performClick();
        Moments.confirm();
        // The post must leave the store first and then the feed, after which the hike post moves
        // up to row 0.
        Moments.waitUntil(() -> Moments.stored(mine) == null);
        Moments.waitUntil(() -> feed.getList().size() == 1);
        assertEquals("周末爬山", text(row(feed, 0), R.id.tv_content));
    }

    @Test
    public void offlineTheLastFeedShowsFromTheCache() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        String hike = Moments.post(us[1], "周末爬山");
        // One like and one comment give the cache exactly one of each to hold.
        SignedIn.callAs(us[0].id, "/product/circle/add-circle-praise", "circleContentId", hike);
        SignedIn.callAs(us[0].id, "/product/circle/add-circle-comments", "circleContentId", hike, "friendId", "", "content", "好");
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment online = Moments.feed(host);
        // Waits until the local database holds the post, its comment and its like, so the offline
        // feed has data to read.
        Moments.waitUntil(() -> CircleDBManger.getCircleList().size() == 1
                && CircleDBManger.getCircleCommentList(hike).size() == 1 && CircleDBManger.getCircleDianzanList(hike).size() == 1);
        online.getActivity().finish();

        String server = CoreLib.getBaseUrl();
        String h5 = CoreLib.BASE_H5_URL;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and repointing both base URLs together make the next feed
        // open offline; the finally restores the URLs for later tests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CoreLib.initNet("http://127.0.0.1:1", "http://127.0.0.1:1");
        try {
            FriendCircleFragment offline = Moments.feed(host);
            // The cached feed must show the same post, nickname, like and comment that the online
            // feed stored.
            assertEquals(List.of("周末爬山"), texts(offline));
            MomentsItemView row = row(offline, 0);
            assertEquals("李四", text(row, R.id.tv_nick));
            assertEquals("张三", text(row, R.id.tv_good));
            assertEquals(List.of("张三: 好"), comments(row));
        } finally {
            CoreLib.initNet(server, h5);
        }
    }

    private static MomentsItemView row(FriendCircleFragment feed, int index) throws Exception {
        return Moments.rows(feed).get(index);
    }

    /** Opens the row's like and comment menu and taps the item. */
    private static void popup(MomentsItemView row, int item) {
        row.findViewById(R.id.iv_pop).performClick();
        // The menu lives in a popup window, not in the row's views, so the app's latest popup is
        // looked up to tap the item.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    private static void send(FriendCircleFragment feed, String text) {
        MyChatView input = feed.getView().findViewById(R.id.myChatView);
        // The chat input must already be visible, opened by the comment or reply action, before
        // text is sent.
        assertEquals(View.VISIBLE, input.getVisibility());
        input.getChat_input_et().setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    private static List<String> comments(MomentsItemView row) throws Exception {
        // Each call lays out the row's nested comment list, so the texts are those last bound.
        RecyclerView list = Moments.layOut(row.findViewById(R.id.rv_comments));
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            comments.add(text(list.getChildAt(i), R.id.tv_comment));
        }
        return comments;
    }

    private static View comment(MomentsItemView row, String text) throws Exception {
        RecyclerView list = row.findViewById(R.id.rv_comments);
        View found = Moments.find(list, text);
        // Fails with the missing text instead of a NullPointerException on the later click.
        assertFalse("comment shown: " + text, found == null);
        return found;
    }
}
