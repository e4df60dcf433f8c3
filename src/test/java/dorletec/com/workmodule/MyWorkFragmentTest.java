package dorletec.com.workmodule;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import intelligent.dorletec.com.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkFragmentTest {

    private static String text(MyWorkFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBoardLatestMessagesTodayAndGrid() {
        WorkPage page = WorkPage.open();
        MyWorkFragment fragment = page.fragment();
        WebView board = fragment.getView().findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:18080/H5/Board/production.html", shadowOf(board).getLastLoadedUrl());

        List<String> texts = AppHost.texts(page.activity);
        String shown = texts.toString();
        assertTrue(shown, texts.contains("你提交的报销单已审批通过"));
        assertTrue(shown, texts.contains("李四邀请你参加会议：项目例会"));
        assertFalse(shown, texts.contains("日程提醒：客户拜访"));
        assertEquals("88", text(fragment, R.id.tv_monty_score));
        assertEquals("80", text(fragment, R.id.tv_today_score));
        assertEquals("75", text(fragment, R.id.tv_yesterday_score));
        assertTrue(shown, texts.contains("客户拜访"));
        assertTrue(shown, texts.contains("周报撰写"));
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(11, grid.getChildCount());
        int work = texts.indexOf("工作");
        assertEquals(shown, "[工作, 审批, 场景, 商圈, 设备, 应用, 智付, 生活, 推荐, 我的常用, 编辑, 报销]",
                texts.subList(work, work + 12).toString());
    }
}
