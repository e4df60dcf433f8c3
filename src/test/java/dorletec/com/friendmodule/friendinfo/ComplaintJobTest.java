package dorletec.com.friendmodule.friendinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ProfileApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComplaintJobTest {

    /**
     * Measures and lays out the list so that view holders exist. Positions that do not fit in 640
     * pixels still have no holder, and the call returns null for them.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 640);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aComplaintAboutAGroupSendsTheChosenReason() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.Group group = SignedIn.newGroup("吃货群", me.id, SignedIn.newUser("王五").id);
        AppHost host = SignedIn.as(me);

        ARouterUtils.getFriendARouter().goComplaintActivity(5, group.id);
        ComplaintActivity complaint = host.waitFor(ComplaintActivity.class, 20000);
        RecyclerView reasons = complaint.findViewById(R.id.rv_complaints);
        SignedIn.waitUntil(() -> reasons.getAdapter().getItemCount() == 5);
        assertEquals("存在欺诈骗钱行为", ((TextView) row(reasons, 1).findViewById(R.id.tv_content)).getText().toString());

        // The first title click comes before any reason is chosen. The test still expects exactly
        // one complaint for the group, so that click must not send one.
        complaint.findViewById(R.id.tv_title_right).performClick();
        row(reasons, 1).performClick();
        complaint.findViewById(R.id.tv_title_right).performClick();
        SignedIn.waitUntil(() -> ProfileApi.COMPLAINTS.stream().anyMatch(c -> c.objectId.equals(group.id)));
        ProfileApi.Complaint sent = ProfileApi.COMPLAINTS.stream().filter(c -> c.objectId.equals(group.id)).findFirst().get();
        assertEquals(me.id, sent.userId);
        // The second row, at position 1, is sent as causeId "2", and the type passed to the router
        // arrives as the string "5".
        assertEquals("2", sent.causeId);
        assertEquals("5", sent.type);
        assertEquals(1, ProfileApi.COMPLAINTS.stream().filter(c -> c.objectId.equals(group.id)).count());
        assertTrue(AppHost.texts(complaint).size() > 0);
    }
}
