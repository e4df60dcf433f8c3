/*
 * Edits the user's signature, capped at 30 characters, starting from the signature in the cached
 * profile. A TextWatcher keeps the counter up to date and removes overflow. Confirm sends the
 * cached fields plus the new signature through PersonalHttpUtils.updateUserInfo on an IO thread
 * and handles the reply on the main thread. Only a success response writes the updated bean back
 * to the cache, then MoreActivity is started with the new signature and this screen closes.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置个性签名
 */
public class SetSignatureActivity extends HideSoftBaseActivity implements View.OnClickListener {
    private EditText etSignature;
    private PersonalInfoBean personalInfoBean;
    private TextView tvContentNum;
    /**
     * Holds the sequence passed to beforeTextChanged, so afterTextChanged can check its length.
     */
    private CharSequence temp;//监听前的文本

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_signature;
    }

    @Override
    protected void initView() {
        etSignature = findViewById(R.id.et_signature);
        tvContentNum = findViewById(R.id.tv_content_num);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the current length out of 30, such as "12/30"; past 30 it
                // keeps its last value and a toast warns instead.
                if (charSequence.length() <= 30)
                    tvContentNum.setText(charSequence.length() + "/30");
                else {
                    UiUtil.showToast("你输入的字数已经超过了限制");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Supplies the cursor range for the deletion below; setText then resets the field,
                // so the cursor is moved to the end again.
                int editStart = etSignature.getSelectionStart();
                int editEnd = etSignature.getSelectionEnd();
                // 超过字数限制时删去光标前刚输入的字符
                if (temp.length() > 30) {
                    editable.delete(editStart - 1, editEnd);
                    etSignature.setText(editable);
                    etSignature.setSelection(editable.length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        personalInfoBean = SharedPreferencesUtil.getInstance()
                .getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        if (personalInfoBean != null) {
            // An empty or null signature leaves the field blank.
            String signature = personalInfoBean.getData().getSignature();
            if (!TextUtils.isEmpty(signature)) {
                etSignature.setText(signature);
                etSignature.setSelection(signature.length());
            }
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title_right) {
            String content = etSignature.getText().toString();
            // Only empty text is rejected; text made only of spaces is accepted.
            if (!TextUtils.isEmpty(content)) {
                setSignture(content);
            } else {
                UiUtil.showToast("个性签名不能为空");
            }
        }
    }

    /**
     * Does nothing when no profile is cached. Each field is sent as "" when null or empty, so the
     * request carries no nulls. The signature is set on the in-memory bean before the request, but
     * the cache is written only on success.
     */
    public void setSignture(String newSignature) {
        if (personalInfoBean != null) {
            String nickName = TextUtils.isEmpty(personalInfoBean.getData().getNickName()) ? "" : personalInfoBean.getData().getNickName();
            String avatar = TextUtils.isEmpty(personalInfoBean.getData().getAvatar()) ? "" : personalInfoBean.getData().getAvatar();
            String mobile = TextUtils.isEmpty(personalInfoBean.getData().getMobile()) ? "" : personalInfoBean.getData().getMobile();
            String sex = TextUtils.isEmpty(personalInfoBean.getData().getSex()) ? "" : personalInfoBean.getData().getSex();
            String address = TextUtils.isEmpty(personalInfoBean.getData().getAddress()) ? "" : personalInfoBean.getData().getAddress();
            personalInfoBean.getData().setSignature(newSignature);

            PersonalHttpUtils.updateUserInfo(nickName, avatar, mobile, sex, address, newSignature)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                            // A response that is not a success does nothing visible, and the
                            // screen stays open.
                            if (baseModule.isSuccess()) {
                                SharedPreferencesUtil.getInstance().saveJson("PersonalInfoBean", personalInfoBean);
                                Intent intent = new Intent(SetSignatureActivity.this, MoreActivity.class);
                                intent.putExtra("signature", newSignature);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
