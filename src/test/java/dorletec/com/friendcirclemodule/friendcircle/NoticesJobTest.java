/*
 * Checks that a like and a comment made by a friend on the user's post, after the feed is open,
 * raise a new-message bar counting two. Tapping the bar must list both notices and clear the bar.
 * Tapping the comment notice must then open the post showing that comment and its author.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NoticesJobTest {

    @Test
    public void likesAndCommentsOnMyPostAreNoticedListedAndOpenThePost() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        String mine = Moments.post(us[0], "新发型");
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment feed = Moments.feed(host);

        // These are made after the feed has loaded, so they arrive as new messages rather than as
        // part of the first load.
        SignedIn.callAs(us[1].id, "/product/circle/add-circle-praise", "circleContentId", mine);
        SignedIn.callAs(us[1].id, "/product/circle/add-circle-comments", "circleContentId", mine, "friendId", "", "content", "好看");
        View bar = feed.getView().findViewById(R.id.ll_new_message);
        Moments.waitUntil(() -> bar.getVisibility() == View.VISIBLE && "2条新消息".equals(text(bar, R.id.tv_message_count)));
        assertEquals("2条新消息", text(bar, R.id.tv_message_count));

        bar.performClick();
        FriendCommentListActivity notices = host.waitFor(FriendCommentListActivity.class, 20000);
        assertNotNull(notices);
        RecyclerView list = notices.findViewById(R.id.rv_notices);
        Moments.waitUntil(() -> list.getChildCount() == 2);
        // The comment, made after the like, is listed first.
        View comment = list.getChildAt(0);
        View like = list.getChildAt(1);
        assertEquals("李四", text(comment, R.id.tv_nick_name));
        assertEquals("好看", text(comment, R.id.tv_comment_content));
        // A like notice shows the like icon in place of comment text, along with the post's own
        // text.
        assertEquals(View.VISIBLE, like.findViewById(R.id.iv_zan).getVisibility());
        assertEquals(View.GONE, like.findViewById(R.id.tv_comment_content).getVisibility());
        assertEquals("新发型", text(like, R.id.tv_content));
        // Opening the notices clears the bar on the feed behind them.
        Moments.waitUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());

        comment.performClick();
        SingleFriendCircleDetailsActivity post = host.waitFor(SingleFriendCircleDetailsActivity.class, 20000);
        assertNotNull(post);
        RecyclerView comments = post.findViewById(R.id.rlv_comments);
        // The post's details screen must show its single comment.
        Moments.waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("新发型", text(post, R.id.tv_content));
        assertEquals("好看", text(comments.getChildAt(0), R.id.tv_content));
        assertEquals("李四", text(comments.getChildAt(0), R.id.tv_name));
    }
}
