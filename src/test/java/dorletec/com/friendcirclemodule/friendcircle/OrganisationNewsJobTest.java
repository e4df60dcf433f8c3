package dorletec.com.friendcirclemodule.friendcircle;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.event.UIEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.NewsApi;
import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A 360dp wide, 2000dp tall screen, so a list lays out more rows at once than a usual phone height
 * would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrganisationNewsJobTest {

    /**
     * Sends the news as that user to the media-add path; names and values go as alternating pairs
     * that callAs URL-encodes, and pushAll is 1 for every call of this helper.
     */
    private static void publish(Store.User by, NewsApi.Org org, String title, String content) throws Exception {
        SignedIn.callAs(by.id, "/sys/media/add", "orgId", org.id, "mediaTitle", title, "mediaContent", content, "pushAll", "1");
    }

    /** The page of the feed's news banner that shows the title, once it shows. */
    private static View banner(FriendCircleFragment feed, String title) throws Exception {
        ViewGroup banner = feed.getView().findViewById(R.id.push_view);
        // The wait looks for the title in the laid-out moments list; only after it shows is
        // push_view required to be visible and searched.
        Moments.waitUntil(() -> Moments.find(Moments.layOut(feed.getView().findViewById(R.id.rv_moments)), title) != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View page = Moments.find(banner, title);
        // Climbs from the matching text view to the banner's direct child, so the caller clicks
        // the whole page and not a view inside it.
        while (page.getParent() != banner) {
            page = (View) page.getParent();
        }
        return page;
    }

    /** The organisation's news list, opened from the feed's banner page that shows the title. */
    private static PushMsgListActivity openNews(AppHost host, String title) throws Exception {
        FriendCircleFragment feed = Moments.feed(host);
        banner(feed, title).performClick();
        // Waits at most 20000 ms for the list activity; a null here fails the next assertion.
        PushMsgListActivity news = host.waitFor(PushMsgListActivity.class, 20000);
        assertNotNull(news);
        return news;
    }

    /** The titles of the rows on the screen, top down. */
    private static List<String> titles(RecyclerView list) {
        Moments.layOut(list);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so this gives the rows on screen and not the adapter's
        // whole content; rows lacking a tv_title view are skipped, so the result can be shorter
        // than getChildCount.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(text(list.getChildAt(i), R.id.tv_title));
            }
        }
        return titles;
    }

    /** A finger swiping the row at the position from right to left. */
    private static void swipeLeft(RecyclerView list, int position) {
        Moments.layOut(list);
        // The row must be attached after the layout pass; the press starts 20 px in from its right
        // edge, at its vertical middle.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getRight() - 20;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 40 px further left, then the release at 120 ms and 400 px
        // left of the press; a press at x 700 ends at x 300.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /** Opens the details screen's menu until the answer about publishing has come (a user taps again). */
    private static Dialog menu(PushMsgDetailsActivity details, String until) throws Exception {
        // A one-slot array, since the lambda may only capture effectively final locals but must
        // keep the dialog between polls.
        Dialog[] shown = new Dialog[1];
        Moments.waitUntil(() -> {
            // Each poll closes the dialog the previous poll opened before tapping the menu again,
            // so the dialog read is always the newest one.
            if (shown[0] != null) {
                shown[0].dismiss();
            }
            details.findViewById(R.id.iv_title_right).performClick();
            shown[0] = ShadowDialog.getLatestDialog();
            // The menu counts as ready only once the given entry is in the dialog; until then the
            // next poll reopens it.
            return Moments.find(shown[0].getWindow().getDecorView(), until) != null;
        });
        return shown[0];
    }

    @Test
    public void newsListPagesAndTheAuthorDeletesTheNewestBySwiping() throws Exception {
        Store.User author = SignedIn.newUser("张三");
        Store.User reader = SignedIn.newUser("李四");
        NewsApi.Org org = NewsApi.org("星河科技", List.of(author.id), List.of(reader.id));
        for (int i = 1; i <= 22; i++) {
            publish(author, org, "通知" + i, "内容" + i);
        }
        AppHost host = SignedIn.as(author);
        FriendCircleFragment feed = Moments.feed(host);
        banner(feed, "通知22").performClick();
        PushMsgListActivity news = host.waitFor(PushMsgListActivity.class, 20000);
        assertNotNull(news);
        assertEquals("星河科技", text(news, R.id.tv_title_center));
        RecyclerView list = news.findViewById(R.id.rv_push_list);
        Moments.waitUntil(() -> list.getAdapter().getItemCount() >= 20 && !titles(list).isEmpty());
        assertEquals("通知22", titles(list).get(0));
        Moments.waitUntil(() -> {
            // Each poll scrolls to the adapter's current last item; the wait ends at 22 items with
            // 通知1 on screen.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 22 && titles(list).contains("通知1");
        });
        List<String> end = titles(list);
        // Newest first right to the end: the last two rows are the two oldest, 通知2 then 通知1.
        assertEquals(List.of("通知2", "通知1"), end.subList(end.size() - 2, end.size()));

        list.scrollToPosition(0);
        swipeLeft(list, 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A scrolled swipeLayout shows the swipe opened the row and revealed its remove action.
        assertTrue(row.findViewById(R.id.swipeLayout).getScrollX() > 0);
        row.findViewById(R.id.swipe_remove_msg).performClick();
        Moments.confirm();
        // One item fewer, 22 down to 21, with the next newest, 通知21, now on top.
        Moments.waitUntil(() -> list.getAdapter().getItemCount() == 21 && titles(list).indexOf("通知21") == 0);
        assertEquals("通知21", titles(list).get(0));
        assertEquals("通知21", NewsApi.MEDIA.stream().filter(m -> m.orgId.equals(org.id)).findFirst().get().mediaTitle);

        news.finish();
        host.follow(100, null);
        banner(feed, "通知21");
        // The deleted title must be gone from the whole feed list, not only from the banner.
        assertNull(Moments.find(Moments.layOut(feed.getView().findViewById(R.id.rv_moments)), "通知22"));
    }

    /**
     * Two deletions are made back to back without waiting for either answer, and both must take
     * effect.
     */
    @Test
    public void theAuthorDeletesTwoItemsBeforeTheServerAnswers() throws Exception {
        Store.User author = SignedIn.newUser("张三");
        Store.User reader = SignedIn.newUser("李四");
        NewsApi.Org org = NewsApi.org("星河科技", List.of(author.id), List.of(reader.id));
        publish(author, org, "通知1", "内容1");
        publish(author, org, "通知2", "内容2");
        AppHost host = SignedIn.as(author);
        PushMsgListActivity news = openNews(host, "通知2");
        RecyclerView list = news.findViewById(R.id.rv_push_list);
        Moments.waitUntil(() -> titles(list).size() == 2);

        // No wait between rounds: the test relies on position 1 still holding a row after the
        // first deletion has been confirmed.
        for (int position = 0; position < 2; position++) {
            swipeLeft(list, position);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swipe_remove_msg).performClick();
            Moments.confirm();
        }
        Moments.waitUntil(() -> titles(list).isEmpty());
        assertEquals(List.of(), titles(list));
        assertEquals(0, NewsApi.MEDIA.stream().filter(m -> m.orgId.equals(org.id)).count());
    }

    @Test
    public void onlyTheAuthorDeletesAnItem() throws Exception {
        Store.User author = SignedIn.newUser("张三");
        Store.User reader = SignedIn.newUser("李四");
        NewsApi.Org org = NewsApi.org("星河科技", List.of(author.id), List.of(reader.id));
        publish(author, org, "放假通知", "国庆放假七天");
        AppHost host = SignedIn.as(reader);
        PushMsgListActivity news = openNews(host, "放假通知");
        RecyclerView list = news.findViewById(R.id.rv_push_list);
        Moments.waitUntil(() -> titles(list).size() == 1);

        swipeLeft(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_remove_msg).performClick();
        Moments.confirm();
        // The refusal comes as a toast saying only one's own pushed messages can be deleted; the
        // row and the stored item both stay.
        Moments.waitUntil(() -> "只能删除自己的消息推送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("放假通知"), titles(list));
        assertEquals(1, NewsApi.MEDIA.stream().filter(m -> m.orgId.equals(org.id)).count());
    }

    /**
     * The author adds news from a details screen's menu; the reader, signed in on a new host, then
     * sees it first in the list and gets no add entry in their own menu.
     */
    @Test
    public void aPublisherAddsNewsFromTheDetailsAndMembersSeeIt() throws Exception {
        Store.User author = SignedIn.newUser("张三");
        Store.User reader = SignedIn.newUser("李四");
        NewsApi.Org org = NewsApi.org("星河科技", List.of(author.id), List.of(reader.id));
        publish(author, org, "欢迎", "欢迎加入星河科技");
        AppHost host = SignedIn.as(author);
        PushMsgListActivity news = openNews(host, "欢迎");
        RecyclerView list = news.findViewById(R.id.rv_push_list);
        Moments.waitUntil(() -> titles(list).size() == 1);

        // Tapping the row's tv_notice opens that item's details.
        Moments.layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice).performClick();
        PushMsgDetailsActivity details = host.waitFor(PushMsgDetailsActivity.class, 20000);
        assertNotNull(details);
        Moments.waitUntil(() -> "欢迎".equals(text(details, R.id.tv_title)));
        assertEquals("欢迎加入星河科技", text(details, R.id.tv_notice));
        assertEquals("张三", text(details, R.id.tv_name));

        // The author's menu is reopened until 新增 shows, and then that entry is chosen.
        menu(details, "新增");
        Moments.choose("新增");
        PushMsgAddActivity add = host.waitFor(PushMsgAddActivity.class, 20000);
        assertNotNull(add);
        assertEquals("星河科技", text(add, R.id.tv_title));
        ((EditText) add.findViewById(R.id.et_title)).setText("周五聚餐");
        ((EditText) add.findViewById(R.id.et_content)).setText("周五晚上七点公司楼下");
        add.findViewById(R.id.tv_right).performClick();
        Moments.confirm();
        // Submitting must close both the add screen and the details screen.
        Moments.waitUntil(add::isFinishing);
        assertTrue(details.isFinishing());
        // The new item is read from index 0, where the newest stored media is expected.
        NewsApi.Media added = NewsApi.MEDIA.get(0);
        assertEquals(org.id, added.orgId);
        assertEquals(author.id, added.userId);
        assertEquals("周五聚餐", added.mediaTitle);
        assertEquals("周五晚上七点公司楼下", added.mediaContent);

        // The author is signed out through the exit-account event and the host is closed before
        // the reader signs in on another AppHost.
        new UIEvent("event_exit_account").post();
        host.close();
        AppHost other = SignedIn.as(reader);
        FriendCircleFragment theirs = Moments.feed(other);
        banner(theirs, "周五聚餐").performClick();
        PushMsgListActivity theirNews = other.waitFor(PushMsgListActivity.class, 20000);
        RecyclerView theirList = theirNews.findViewById(R.id.rv_push_list);
        Moments.waitUntil(() -> titles(theirList).size() == 2);
        assertEquals(List.of("周五聚餐", "欢迎"), titles(theirList));
        Moments.layOut(theirList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice).performClick();
        PushMsgDetailsActivity theirDetails = other.waitFor(PushMsgDetailsActivity.class, 20000);
        Moments.waitUntil(() -> "周五聚餐".equals(text(theirDetails, R.id.tv_title)));
        // The reader's menu is awaited on 查看历史, an entry a reader also gets; waiting on 新增 would
        // never end, and its absence is what is checked.
        Dialog menu = menu(theirDetails, "查看历史");
        assertNull(Moments.find(menu.getWindow().getDecorView(), "新增"));
    }
}
