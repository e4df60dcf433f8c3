/*
 * Shows a work-flow node's web page and, when asked to, lets the user mark the node done with a
 * written instruction. startActivity packs every value into the intent and done reads them back,
 * so the extras are the only state between the two. Done makes two server calls in order:
 * editCircleWorkDone completes the node, and only when that succeeds does updateDoneWorkContent
 * save the rewritten message content. An unsuccessful first result skips the second call and goes
 * straight to the subscriber. Success posts the reload event and closes the page, while a failure
 * or error shows its message.
 */
package dorletec.com.immodule.work;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatNoteMessageBean;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import rx.Observable;

/**
 * The page that completes a work-flow node: the flow's own web page for the node and, when the
 * node asks for it (showDoneButton), a done control with the user's instruction. Done completes
 * the node for the group, work, node and message, then marks the message's content done (doing
 * false, the instruction as its remark), tells the chat to reload and closes.
 */
public class WorkWorkDoneActivity extends SimpleWebActivity {

    /**
     * The message bean travels as a Serializable extra; done reads it back and rewrites it.
     */
    public static void startActivity(Activity activity, String targetId, String workId, String nodeId, String url,
                                     ChatNoteMessageBean bean, String msgId, boolean showDoneButton) {
        Intent intent = new Intent(activity, WorkWorkDoneActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("targetId", targetId);
        intent.putExtra("workId", workId);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("bean", bean);
        intent.putExtra("msgId", msgId);
        intent.putExtra("showDoneButton", showDoneButton);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_work_done;
    }

    @Override
    protected void initView() {
        // The base page is set up first; the done panel is then hidden when showDoneButton is
        // false or missing.
        super.initView();
        if (!getIntent().getBooleanExtra("showDoneButton", false)) {
            hideViews(findViewById(R.id.ll_done));
            return;
        }
        final EditText instruction = findViewById(R.id.et_instruction);
        // The instruction is read when done is tapped, not when the view is built.
        findViewById(R.id.tv_done).setOnClickListener(v -> done(instruction.getText().toString()));
    }

    private void done(String instruction) {
        Intent intent = getIntent();
        final String msgId = intent.getStringExtra("msgId");
        ChatNoteMessageBean bean = (ChatNoteMessageBean) intent.getSerializableExtra("bean");
        // The bean is marked no longer in progress, with the instruction as its remark, and
        // serialized before any request, so the content sent in the second call already reflects
        // the completed node.
        bean.setDoing(false);
        bean.setRemark(instruction);
        final String content = GsonUtils.parseClassToJson(bean);
        showProgress();
        // flatMap runs the content update only after a successful completion; otherwise the failed
        // result passes on unchanged, so onNext sees the last result in the chain.
        IMHttpUtils.editCircleWorkDone(intent.getStringExtra("targetId"), intent.getStringExtra("workId"),
                        intent.getStringExtra("nodeId"), instruction, msgId)
                .flatMap(result -> result.isSuccess() ? IMHttpUtils.updateDoneWorkContent(content, msgId) : Observable.just(result))
                .compose(this.<BaseBean>bind())
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        hideProgress();
                        if (result.isSuccess()) {
                            // Tells the chat to reload the updated message before this page
                            // closes.
                            new UIEvent("event_update_done_work_content").post();
                            finish();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the progress is
                        // hidden and the error text shown.
                        super.onError(e);
                        hideProgress();
                        showError(e.getMessage());
                    }
                });
    }
}
