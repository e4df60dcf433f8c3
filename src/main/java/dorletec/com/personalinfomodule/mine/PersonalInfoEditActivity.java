/*
 * Lets the user type a new nickname. The field starts with the EDIT_FROM extra, with the cursor
 * placed at its end, and the confirm button returns the text to the caller under EDIT_RESULT with
 * RESULT_OK.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

/**
 * 修改昵称界面
 */
public class PersonalInfoEditActivity extends HideSoftBaseActivity implements View.OnClickListener {
    public static final String EDIT_FROM = "edit_from";
    public static final String EDIT_RESULT = "edit_result";
    private MyEmojiEditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void initView() {
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EDIT_FROM)) {
            String text = intent.getStringExtra(EDIT_FROM);
            et_content.setText(text);
            et_content.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title_right) {
            verifyAndSubmit();
        } else if (viewId == R.id.iv_delete) {
            // Only clears the field; nothing is returned until confirm is tapped.
            et_content.setText("");
        }
    }

    /**
     * Blank or whitespace-only input shows a toast and keeps the screen open. Otherwise the text
     * is returned untrimmed, so leading and trailing spaces reach the caller.
     */
    private void verifyAndSubmit() {
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            UiUtil.showToast(R.string.please_input_nickname);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EDIT_RESULT, et_content.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
