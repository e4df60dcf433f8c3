/*
 * Robolectric tests for FriendDbUtils, the local store of friends, friend requests and groups. The
 * @Before step makes u1 the current user and opens that user's database. Each test saves rows
 * parsed from JSON with GsonUtils, waits until the getters can read them, then checks what comes
 * back.
 */
package dorletec.com.friendmodule.db;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.utils.GsonUtils;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.bean.NewsFriendBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FriendDbUtilsTest {

    @Before
    public void signedIn() {
        // The current user id is what reads are scoped by, as the first test shows when it
        // switches to u2 and finds no friends.
        CoreLib.setCurrentUserId("u1");
        CoreLib.useDb("u1");
    }

    @Test
    public void savedFriendListReplacesTheUsersOldOneAndStaysApartFromOtherUsers() throws Exception {
        FriendDbUtils.saveFriendsList(GsonUtils.parseJsonArrayWithGson(
                "[{\"friendId\":\"a\",\"memoName\":\"甲\"},{\"friendId\":\"b\",\"memoName\":\"乙\"}]", FriendList.class));
        SignedIn.waitUntil(() -> FriendDbUtils.getFriendList().size() == 2);

        // A second save replaces the list rather than appending to it: two rows become one. The
        // stared field from the JSON is kept on the stored row.
        FriendDbUtils.saveFriendsList(GsonUtils.parseJsonArrayWithGson(
                "[{\"friendId\":\"c\",\"memoName\":\"丙\",\"stared\":\"1\"}]", FriendList.class));
        SignedIn.waitUntil(() -> FriendDbUtils.getFriendList().size() == 1);
        List<FriendList> mine = FriendDbUtils.getFriendList();
        assertEquals(1, mine.size());
        assertEquals("c", mine.get(0).getFriendId());
        assertEquals("1", mine.get(0).getStared());

        // Only the current user id changes here, not the database, yet the list comes back empty,
        // so friend rows are kept apart per user.
        CoreLib.setCurrentUserId("u2");
        assertEquals(0, FriendDbUtils.getFriendList().size());
    }

    @Test
    public void friendRequestsCountUnreadUntilMarkedRead() throws Exception {
        FriendDbUtils.saveNewsFriendList(GsonUtils.parseJsonArrayWithGson(
                "[{\"id\":\"r1\",\"receiverId\":\"u1\",\"sendId\":\"s1\",\"status\":\"0\"},"
                        + "{\"id\":\"r2\",\"receiverId\":\"u1\",\"sendId\":\"s2\",\"status\":\"1\"}]", NewsFriendBean.DataBean.class));
        SignedIn.waitUntil(() -> FriendDbUtils.getNewsFriendList().size() == 2);
        // Of the two requests only r1 has status 0, and the count is 1, so status 0 is what counts
        // as unread.
        assertEquals(1, FriendDbUtils.getFriendRequestCount());

        // Marking an unknown id as unread adds a new row. The count rises to 2, and the list ends
        // with 3 entries.
        FriendDbUtils.setFriendRequestRead("r3", false);
        assertEquals(2, FriendDbUtils.getFriendRequestCount());
        FriendDbUtils.setFriendRequestRead("r1", true);
        assertEquals(1, FriendDbUtils.getFriendRequestCount());
        FriendDbUtils.setAllFriendRequestRead();
        assertEquals(0, FriendDbUtils.getFriendRequestCount());
        assertEquals(3, FriendDbUtils.getNewsFriendList().size());
    }

    @Test
    public void savedGroupsLoadForTheUser() throws Exception {
        FriendDbUtils.saveGroupList(GsonUtils.parseJsonArrayWithGson(
                "[{\"id\":\"g1\",\"name\":\"销售部\"},{\"id\":\"g2\",\"name\":\"研发部\"}]", GroupInfo.DataBean.GroupInfoBean.class));
        SignedIn.waitUntil(() -> FriendDbUtils.getGroupList().size() == 2);
        List<GroupInfo.DataBean.GroupInfoBean> groups = FriendDbUtils.getGroupList();
        // Groups come back in the order they were saved.
        assertEquals("g1", groups.get(0).getId());
        assertEquals("研发部", groups.get(1).getName());
    }
}
