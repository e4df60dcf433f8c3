/*
 * Shows the text passed in the FROM_TEXT extra in an AutoLinkTextView and reports taps and long
 * presses on its special text spans with a toast that includes the tapped text.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.text.TextUtils;

import dorletec.com.friendcirclemodule.R;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.AutoLinkTextView;

/**
 * 显示完全文本的界面
 */

public class ShowFullTextActivity extends CommonBaseActivity {
    private AutoLinkTextView tv_text_content;
    public static final String FROM_TEXT = "from_text";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_full_text;
    }

    @Override
    protected void initView() {
        tv_text_content = findViewById(R.id.tv_text_content);
        String fullText = getIntent().getStringExtra(FROM_TEXT);
        // A missing or empty extra leaves the view's layout text in place.
        if (!TextUtils.isEmpty(fullText)){
            tv_text_content.setText(fullText);
        }
        tv_text_content.setOnSpecialTextClickListener(new AutoLinkTextView.OnSpecialTextClickListener() {
            @Override
            public void onSpecialTextClick(String linkText) {
                UiUtil.showToast("手机号是：" + linkText);
            }

            @Override
            public void onSpecialTextLongClick(String linkText) {
                UiUtil.showToast("长按手机号是：" + linkText);
            }
        });
    }
}
