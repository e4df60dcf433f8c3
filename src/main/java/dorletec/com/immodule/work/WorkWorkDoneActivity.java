package dorletec.com.immodule.work;

import android.app.Activity;
import android.content.Intent;

import dorletec.com.immodule.bean.ChatNoteMessageBean;

import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

/**
 * The page that completes a work-flow node: the flow's own web page for the node.
 */
public class WorkWorkDoneActivity extends SimpleWebActivity {

    public static void startActivity(Activity activity, String targetId, String workId, String nodeId, String url,
                                     ChatNoteMessageBean bean, String msgId, boolean showDoneButton) {
        Intent intent = new Intent(activity, WorkWorkDoneActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", bean.getTitle());
        activity.startActivity(intent);
    }
}
