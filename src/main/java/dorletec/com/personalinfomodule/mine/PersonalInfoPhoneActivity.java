/*
 * Edit screen for a phone number or an email address. The starting text and the type come from the
 * extras "edit_from" and "edit_type", where "1" means phone. Confirming from the title bar's
 * finish action or from the top-right dialog runs verifyAndSubmit. That method checks the text and
 * returns it to the caller as "edit_result" with RESULT_OK. The delete icon clears the field.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.infinitude.TopRightListDialogFragment;
import com.zenvatra.coreuimodule.base.top.SimpleMenuItemClickListener;
import com.zenvatra.coreuimodule.base.top.TopRightListCreator;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;

public class PersonalInfoPhoneActivity extends CommonBaseActivity implements View.OnClickListener {

    private MyEmojiEditText et_content;
    private ImageView iv_delete;
    private ImageView iv_title_right;
    private String edit_name;
    private String edit_type;
    private String emptyHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_phone;
    }

    @Override
    protected void initView() {
        et_content = findViewById(R.id.et_content);
        iv_delete = findViewById(R.id.iv_delete);
        iv_title_right = findViewById(R.id.iv_title_right);
        iv_delete.setOnClickListener(this);
        // Back runs the normal back handling, finish validates and submits, and home goes to the
        // main screen.
        getCommonTitle().setSimpleMenuItemClickListener(new SimpleMenuItemClickListener() {

            @Override
            public void onBackClick() {
                super.onBackClick();
                onBackPressed();
            }

            @Override
            public void onFinishClick() {
                super.onFinishClick();
                verifyAndSubmit();
            }

            @Override
            public void onHomeClick() {
                super.onHomeClick();
                goMainActivity();
            }
        });
        iv_title_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        edit_name = getIntent().getStringExtra("edit_from");
        edit_type = getIntent().getStringExtra("edit_type");
        // With no prefilled value, the field starts empty and shows the hint set below.
        et_content.setText(TextUtils.isEmpty(edit_name) ? "" : edit_name);


        // Any type other than "1", including null, gets the email hint, which is also the toast
        // shown for empty input.
        if (TextUtils.equals(edit_type, "1")){
            emptyHint = "请填写手机号";
        }else{
            emptyHint = "请填写邮箱";
        }
        et_content.setHint(emptyHint);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            et_content.setText("");
        } else if (v.getId() == R.id.iv_title_right) {
            TopRightListCreator.createCommonRightListDialog(getSupportFragmentManager(), "确定").setOnLeftItemClickListener(new TopRightListDialogFragment.OnLeftItemClickListener() {
                @Override
                public void onLeftItemClick(int position, String itemName) {
                    // Any item chosen in the dialog triggers submission, without checking its
                    // name.
                    verifyAndSubmit();
                }
            });
        }
    }

    /**
     * The checks run in order: empty text, then phone format only when the type is "1", then email
     * format only when the type is "2". A type such as null skips both format checks, so any
     * non-empty text is returned.
     */
    private void verifyAndSubmit() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            UiUtil.showToast(emptyHint);
            return;
        }
        if (!RegularUtils.isMobileSimple(et_content.getText().toString()) && TextUtils.equals(edit_type, "1")) {
            UiUtil.showToast("请输入正确的手机号");
            return;
        }
        if (!RegularUtils.isEmail(et_content.getText().toString()) &&  TextUtils.equals(edit_type, "2")) {
            UiUtil.showToast("请填写正确的邮箱地址");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("edit_result", et_content.getText().toString());
        // The result is set before finish so the caller receives RESULT_OK with the entered text.
        setResult(RESULT_OK, intent);
        finish();
    }
}
