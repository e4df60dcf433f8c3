/*
 * Robolectric test of one post seen on its own screen. A friend likes and comments on it over
 * HTTP, then the owner opens it from their post list, likes it and comments. The owner then reads
 * the likes and comments on the details screen and deletes the post. The stored post object is
 * read once at the start, and its praises and comments are checked after each step.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CircleData;
import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SinglePostJobTest {

    @Test
    public void onePostWithItsLikesAndCommentsAndTheOwnerDeletesIt() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        String id = Moments.post(us[0], "一个人的旅行");
        SignedIn.callAs(us[1].id, "/product/circle/add-circle-praise", "circleContentId", id);
        SignedIn.callAs(us[1].id, "/product/circle/add-circle-comments", "circleContentId", id, "friendId", "", "content", "去哪了");
        CircleData.Post post = Moments.stored(id);
        AppHost host = SignedIn.as(us[0]);

        ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(us[0].id);
        FriendCircleListActivity list = host.waitFor(FriendCircleListActivity.class, 20000);
        RecyclerView rows = list.findViewById(R.id.rv_dynamic);
        // Two children, with the post as the second, whose tv_type_1 opens it.
        Moments.waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.tv_type_1).performClick();
        SingleFreindCircleActivity single = host.waitFor(SingleFreindCircleActivity.class, 20000);
        assertNotNull(single);
        // The friend's like and comment are counted once the post has loaded; the button still
        // reads 赞 because the owner has not liked it yet.
        Moments.waitUntil(() -> "1".equals(text(single, R.id.tv_good_info)));
        assertEquals("一个人的旅行", text(single, R.id.tv_content));
        assertEquals("1", text(single, R.id.tv_comment_info));
        assertEquals("赞", text(single, R.id.tv_good));

        single.findViewById(R.id.tv_good).performClick();
        Moments.waitUntil(() -> "2".equals(text(single, R.id.tv_good_info)));
        // After the owner's like the count is 2, and the button turns to 取消 for undoing it.
        assertEquals("取消", text(single, R.id.tv_good));
        assertEquals(2, post.praises.size());

        single.findViewById(R.id.tv_comment).performClick();
        FriendCircleReplyCommentActivity reply = host.waitFor(FriendCircleReplyCommentActivity.class, 20000);
        ((EditText) reply.findViewById(R.id.et_comment)).setText("西藏");
        reply.findViewById(R.id.tv_title_right).performClick();
        // Sending must close the reply screen at once; the host then runs 100 ms so the
        // single-post screen can update its count.
        assertTrue(reply.isFinishing());
        host.follow(100, null);
        Moments.waitUntil(() -> "2".equals(text(single, R.id.tv_comment_info)));
        assertEquals("西藏", post.comments.get(1).content);

        single.findViewById(R.id.tv_comment_info).performClick();
        SingleFriendCircleDetailsActivity details = host.waitFor(SingleFriendCircleDetailsActivity.class, 20000);
        RecyclerView likes = details.findViewById(R.id.rlv_good_images);
        RecyclerView comments = details.findViewById(R.id.rlv_comments);
        // Two comments, the friend's first and the owner's second, and two likes.
        Moments.waitUntil(() -> comments.getChildCount() == 2);
        assertEquals(2, likes.getAdapter().getItemCount());
        assertEquals("去哪了", text(comments.getChildAt(0), R.id.tv_content));
        assertEquals("西藏", text(comments.getChildAt(1), R.id.tv_content));
        // The owner is shown a delete action.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_delete).getVisibility());

        details.findViewById(R.id.tv_delete).performClick();
        Moments.confirm();
        Moments.waitUntil(details::isFinishing);
        assertNull(Moments.stored(id));
        assertTrue(single.isFinishing());
        assertTrue(list.isFinishing());
        FriendCircleListActivity again = host.waitFor(FriendCircleListActivity.class, 20000);
        assertTrue(again != list);
    }
}
