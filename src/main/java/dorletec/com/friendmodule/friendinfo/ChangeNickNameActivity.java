/*
 * Screen for editing a friend's remark name, phone number and description, and for showing the
 * friend's labels. initView reads the starting values and flags from Intent extras into the fields
 * and fills the label area with label chips or a hint. The save button checks the phone number and
 * then calls changeMemo, which sends every field through FriendHttpUtils.setFriendInfo. Tapping
 * the label area opens MarkActivity with request code 666, and onActivityResult redraws the chips
 * from the labels it returns. Many methods share the params field, so it must be set before any
 * chip is added.
 */
package dorletec.com.friendmodule.friendinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.zenvatra.coreuimodule.base.widget.flowLayout.FlowLayout;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends HideSoftBaseActivity implements View.OnClickListener {
    private EditText et_nickname;
    private MyEmojiEditText etPhone;
    private MyEmojiEditText etInformation;
    private TextView tv_name;
    private String friendId;
    private String nickname;
    private String phone;
    /**
     * Defaults to empty when the DESCRIPTION extra is absent; the save path sends the current
     * etInformation text instead of this field.
     */
    private String description = "";
    /**
     * Both circle flags stay true unless their extra is present, and changeMemo passes them to
     * setFriendInfo unchanged.
     */
    private boolean isLookFriendCircle = true;
    private boolean isFriendLookMiCircle = true;
    /**
     * Sent as the isStart argument of setFriendInfo; false unless the START extra is supplied.
     */
    private boolean isStart = false;
    public static final String FRIENDID = "friendid";
    public static final String NICKNAME = "nickname";
    public static final String PHONE = "phone";
    public static final String DESCRIPTION = "description";
    public static final String START = "start";
    public static final String IS_LOOK_FRIEND_CIRCLE = "isLookFriendCircle";
    public static final String IS_FRIEND_LOOKMI_CIRCLE = "isFriendLookMiCircle";
    public static final String LABELS = "labels";
    private FlowLayout fl_mark;
    /**
     * Current label list: it comes from the "labels" extra, is passed to MarkActivity, and is
     * refilled in place by onActivityResult.
     */
    private List<Label.DateBean> labelses;
    /**
     * Shared layout params for whatever views are added to fl_mark next; addLabel reads this
     * field, so callers assign it first.
     */
    private LinearLayout.LayoutParams params;

    /**
     * Font size for every label chip and hint, computed once in initView.
     */
    int textSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_nick_name;
    }

    @Override
    protected void initView() {
        // The stored setting scales the size in steps of 2, with 1 as the default: 1 gives 12, and
        // 3 gives 10 + 2*3 = 16.
        textSize = 10 + 2 * SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1);
        et_nickname = findViewById(R.id.et_nickname);
        tv_name = findViewById(R.id.tv_name);
        fl_mark = findViewById(R.id.fl_mark);
        etPhone = findViewById(R.id.et_phone);
        etInformation = findViewById(R.id.et_information);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        fl_mark.setOnClickListener(this);
        // Only the CLOUD and ENTP product types change the caption and whether the name is
        // editable; any other type keeps the layout defaults.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            tv_name.setText("备注");
            et_nickname.setEnabled(true);
        } else if (ProductUtil.getProductType() == ProductUtil.ENTP) {
            tv_name.setText("真实姓名");
            et_nickname.setEnabled(false);
        }
        // friendId stays null if the extra is missing, and both changeMemo and the MarkActivity
        // launch use it as it is.
        if (getIntent().hasExtra(FRIENDID))
            friendId = getIntent().getStringExtra(FRIENDID);
        if (getIntent().hasExtra(NICKNAME)) {
            nickname = getIntent().getStringExtra(NICKNAME);
            et_nickname.setText(nickname);
        }
        if (getIntent().hasExtra(PHONE)) {
            phone = getIntent().getStringExtra(PHONE);
            etPhone.setText(phone);
            // Puts the cursor after the last digit so the user can keep typing at the end.
            if (!TextUtils.isEmpty(phone))
                etPhone.setSelection(phone.length());
        }
        if (getIntent().hasExtra(DESCRIPTION)) {
            description = getIntent().getStringExtra(DESCRIPTION);
            etInformation.setText(description);
        }
        // The false default only matters when the key exists with a non-boolean value; when the
        // key is absent, the true field default is kept.
        if (getIntent().hasExtra(IS_LOOK_FRIEND_CIRCLE)) {
            isLookFriendCircle = getIntent().getBooleanExtra(IS_LOOK_FRIEND_CIRCLE, false);
        }
        if (getIntent().hasExtra(IS_FRIEND_LOOKMI_CIRCLE)) {
            isFriendLookMiCircle = getIntent().getBooleanExtra(IS_FRIEND_LOOKMI_CIRCLE, false);
        }
        if (getIntent().hasExtra(START)) {
            isStart= getIntent().getBooleanExtra(START, false);
        }
        // A non-empty list becomes wrap-content chips; a null or empty list, or no extra at all,
        // becomes a full-width hint line.
        if (getIntent().hasExtra("labels")) {
            labelses = (List<Label.DateBean>) getIntent().getSerializableExtra("labels");
            if (labelses != null && labelses.size() > 0) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // params is set here, before addLabel, because addLabel lays out every chip with
                // this shared object.
                params.setMargins(20, 25, 10, 0);
                addLabel(labelses);
            } else {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 30, 20, 30);
                TextView t = new TextView(ChangeNickNameActivity.this);
                t.setHint("添加标签对联系人进行分类");
                t.setTextSize(textSize);
                t.setLayoutParams(params);
                fl_mark.addView(t);
            }
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 30, 20, 30);
            TextView t = new TextView(ChangeNickNameActivity.this);
            t.setHint("添加标签对联系人进行分类");
            t.setTextSize(textSize);
            t.setLayoutParams(params);
            fl_mark.addView(t);
        }
    }

    /**
     * Adds one blue chip per label, in list order, each using the current params and textSize; it
     * does not clear fl_mark first.
     */
    private void addLabel(List<Label.DateBean> labels) {
        for (int i = 0; i < labels.size(); i++) {
            TextView textView = new TextView(getApplicationContext());
            textView.setTextSize(textSize);
            textView.setBackgroundResource(R.drawable.label_normal);
            textView.setTextColor(Color.parseColor("#1870b8"));
            textView.setText(labels.get(i).getLabelName());
            textView.setLayoutParams(params);
            fl_mark.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save path: an empty phone is sent as "", while a non-empty phone must pass
        // RegularUtils.isMobileSimple, otherwise a toast appears and no request is made.
        if (id == R.id.tv_title_right) {
            String nickname = et_nickname.getText().toString();
            String information = etInformation.getText().toString();
            String phone = etPhone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (RegularUtils.isMobileSimple(phone)) {
                    changeMemo(nickname, phone, information);
                } else {
                    UiUtil.showToast("请输入正确手机号");
                }
            } else {
                changeMemo(nickname, "", information);
            }
        } else if (id == R.id.fl_mark) {
            // Passes the current list (possibly null) and friend id; the result comes back to
            // onActivityResult under the same code 666.
            Intent intent = new Intent(this, MarkActivity.class);
            intent.putExtra("labels", (Serializable) labelses);
            intent.putExtra("friend_id", friendId);
            startActivityForResult(intent, 666);
        }

    }

    /**
     * Shows progress, runs the request on the io scheduler and handles the reply on the main
     * thread; memo is final because the callback uses it in the event message.
     */
    private void changeMemo(final String memo, String phone, String information) {
        showProgress();
        FriendHttpUtils.setFriendInfo(friendId, memo, phone, isStart, false, false, false, information, isLookFriendCircle, isFriendLookMiCircle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        hideProgress();
                        // On a non-success reply the progress is hidden and the screen stays open,
                        // so the user can edit and save again.
                        if (baseModule.isSuccess()) {
                            // Announces the new memo with the friend id so other screens can
                            // update, then closes every open FriendInfoSettingActivity in
                            // CoreLib.activityList before closing this screen.
                            new UIEvent("event_change_friend_memo").putExtra("friendId", friendId).setMessage(memo).post();
                            for (Activity activity : CoreLib.activityList) {
                                if (activity != null && activity instanceof FriendInfoSettingActivity) {
                                    activity.finish();
                                }
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the progress and log; the screen stays open with the
                        // user's input.
                        super.onError(e);
                        hideProgress();
                        LogUtils.i(e.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled MarkActivity leaves the chips and labelses as
        // they were.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 666:
                    List<Label.DateBean> result = (List<Label.DateBean>) data.getSerializableExtra("mark_result");
                    // The old chips or hint are removed first because every branch below adds
                    // fresh views.
                    fl_mark.removeAllViews();
                    // started without labels: keep a list to collect the chosen ones
                    if (labelses == null) {
                        labelses = new ArrayList<>();
                    }
                    // The list is cleared and refilled rather than replaced, so the same instance
                    // is passed to the next MarkActivity launch.
                    if (result != null && result.size() > 0) {
                        labelses.clear();
                        labelses.addAll(result);
                        params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // These margins differ from initView's (bottom 25 rather than 0), so chips
                        // are spaced differently after an edit.
                        params.setMargins(20, 25, 10, 25);
                        for (int i = 0; i < result.size(); i++) {
                            TextView textView = new TextView(getApplicationContext());
                            textView.setTextSize(this.textSize);
                            textView.setBackgroundResource(R.drawable.label_normal);
                            textView.setTextColor(Color.parseColor("#1870b8"));
                            textView.setText(result.get(i).getLabelName());
                            textView.setLayoutParams(params);
                            fl_mark.addView(textView);
                        }
                    } else if (result != null && result.size() == 0) {
                        labelses.clear();
                        params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 30, 20, 30);
                        TextView textView = new TextView(this);
                        textView.setHint("添加标签对联系人进行分类");
                        textView.setLayoutParams(params);
                        textView.setTextSize(this.textSize);
                        fl_mark.addView(textView);
                    } else {
                        params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 30, 20, 30);
                        TextView t = new TextView(ChangeNickNameActivity.this);
                        t.setHint("添加标签对联系人进行分类");
                        t.setTextSize(this.textSize);
                        t.setLayoutParams(params);
                        fl_mark.addView(t);
                    }
                    break;
            }
        }
    }
}
