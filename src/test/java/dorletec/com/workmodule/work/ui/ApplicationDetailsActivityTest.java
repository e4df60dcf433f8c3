/*
 * Checks that the app message details screen fills in its title, type, sender, receiver and
 * content. It does this once when opened from a row of the work page's latest messages, and once
 * when started with only a message id and no message, so the screen must fetch the message itself.
 */
package dorletec.com.workmodule.work.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApplicationDetailsActivityTest {

    /**
     * Casts the view to TextView, so it only suits ids of text views.
     */
    private static String text(ApplicationDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void appMessageFromTheWorkPageShowsItsDetails() {
        WorkPage page = WorkPage.open();
        RecyclerView latest = page.fragment().getView().findViewById(R.id.rv_newMessage);
        WorkPage.row(latest, "你提交的报销单已审批通过").performClick();
        ApplicationDetailsActivity details = page.waitFor(ApplicationDetailsActivity.class);
        assertEquals("应用详情", text(details, R.id.tv_title_center));
        assertEquals("应用消息", text(details, R.id.tv_application_msg_type));
        assertEquals("李四", text(details, R.id.tv_application_from));
        assertEquals("张三", text(details, R.id.tv_application_receiver));
        assertEquals("你提交的报销单已审批通过", text(details, R.id.tv_application_msg_content));
    }

    @Test
    public void withoutTheMessageItIsFetchedById() {
        WorkPage page = WorkPage.open();
        // The message argument is null, so the screen has to load "wm-app-1" itself; the looper
        // runs long enough for that answer to arrive.
        ApplicationDetailsActivity.startActivity(page.activity, "应用详情", "wm-app-1", "1", null);
        ApplicationDetailsActivity details = page.waitFor(ApplicationDetailsActivity.class);
        page.run(1000);
        assertEquals("李四", text(details, R.id.tv_application_from));
        assertEquals("你提交的报销单已审批通过", text(details, R.id.tv_application_msg_content));
    }
}
