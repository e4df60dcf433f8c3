/*
 * Collects a comment from an edit box and returns it to the calling screen. A tap on the title
 * bar's right-hand view trims the text and refuses an empty one with a toast. Otherwise it
 * finishes with RESULT_OK and the text stored under TEXT_RESULT.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import dorletec.com.friendcirclemodule.R;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * Writing a comment: "发送" hands the text back to the screen that asked for it ("text_result").
 */
public class FriendCircleReplyCommentActivity extends CommonBaseActivity {
    public static final String TEXT_RESULT = "text_result";
    private EditText etComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void initView() {
        etComment = findViewById(R.id.et_comment);
        findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etComment.getText().toString().trim();
                // Text made only of spaces trims to empty, so it is refused the same as no text
                // and the screen stays open.
                if (TextUtils.isEmpty(text)) {
                    UiUtil.showToast("评论内容不能为空");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(TEXT_RESULT, text));
                finish();
            }
        });
    }
}
