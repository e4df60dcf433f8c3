/*
 * Robolectric test that the company order screen reorders its rows when their handles are dragged.
 * drag builds the touch stream, and the test checks the adapter positions that result.
 */
package dorletec.com.friendcirclemodule.zjnews;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CompanyOrderJobTest {

    /** A finger holding the row's handle and moving it by the given number of rows. */
    private static void drag(RecyclerView list, RecyclerView.ViewHolder row, float rows) {
        Moments.layOut(list);
        View handle = row.itemView.findViewById(R.id.fl_drag);
        float x = handle.getWidth() / 2f;
        // The handle's middle is turned into list coordinates by adding the left edge of each
        // parent, from the handle up to the list.
        for (View v = handle; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
        }
        float y = row.itemView.getTop() + row.itemView.getHeight() / 2f;
        // The drag length in pixels is rows times the row height; for example, 2.6 rows of 100 px
        // give 260 px.
        float by = rows * row.itemView.getHeight();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart, each adding a twentieth of the length, with a layout pass and
        // an idle main looper after each, so the list can move rows before the next step.
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y + by * step / 20, 0));
            Moments.layOut(list);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y + by, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsAreReorderedByDraggingTheirHandle() throws Exception {
        AppHost host = SignedIn.as(SignedIn.newUser("张三"));
        ARouterUtils.getFriendCircleARouterUtils().goSetZjCompanyOrderActivity();
        SetZjCompanyOrderActivity order = host.waitFor(SetZjCompanyOrderActivity.class, 20000);
        assertNotNull(order);
        RecyclerView list = order.findViewById(R.id.recyclerView);
        // Nine rows are laid out; the first holds the drag tip and the second is the first
        // company.
        Moments.waitUntil(() -> Moments.layOut(list).getChildCount() == 9);
        assertNotNull(list.getChildAt(0).findViewById(R.id.ll_drag_tip));
        assertEquals("云帆平台", Moments.text(list.getChildAt(1), R.id.tv_scene_name));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        drag(list, first, 2.6f);
        // The dragged row ends at position 3, the row that was below it moves up to 1, and the tip
        // stays at 0.
        assertEquals(3, first.getAdapterPosition());
        assertEquals(1, second.getAdapterPosition());
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_drag_tip));
    }
}
