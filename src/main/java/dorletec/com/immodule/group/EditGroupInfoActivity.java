/*
 * Edits either the group name or the current user's nickname in the group, chosen by the short
 * TYPE extra. initView fills the text box from the CONTENT extra and stores it as the baseline, in
 * name or in mynickname. A text-change subscription then shows the title's right button only while
 * the text differs from that baseline. Tapping the button sends the matching request; on success
 * it posts event_update_group_info with the new text and finishes. Any type other than TYPE_NAME,
 * including TYPE_NOTICE, takes the nickname path in the watcher and on submit, and initView sets
 * no title for TYPE_NOTICE.
 */
package dorletec.com.immodule.group;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.group.bean.UpdateGroupInfo;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群相关信息
 */
public class EditGroupInfoActivity extends MyBaseRxActivity implements View.OnClickListener {

    /**
     * Intent extra keys a caller must set; GROUPID is required, and TYPE must be put as a short.
     */
    public static final String GROUPID = "groupid";
    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String INVITE_SWITCH = "invite_switch";

    public static final short TYPE_NAME = 0;
    public static final short TYPE_NOTICE = 1;
    public static final short TYPE_MYNICKNAME = 2;

    /**
     * Holds one of the TYPE_ constants; it stays TYPE_NAME when no group id arrives.
     */
    private int type = TYPE_NAME;

    private EditText mEtContent;
    private TextView mTextView;
    private CommonTitle mCommonTitle;
    private TextView tv_title_right;
    private String content;
    private String groupId = "";

    /**
     * Baselines the watcher compares against. They start as empty strings, so with no content
     * every nonempty input shows the submit button.
     */
    private String name = "";
    private String mynickname = "";
    private String inviteSwitch = "";

    @Override
    protected RxPresenter createPresenter() {
        return new RxPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editgroupinfo;
    }

    @Override
    protected void initView() {
        mEtContent = findViewById(R.id.et_content);
        mTextView = findViewById(R.id.tv_tips);
        mCommonTitle = findViewById(R.id.common_title);

        tv_title_right = findViewById(R.id.tv_title_right);

        findViewById(R.id.iv_delete).setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        // getStringExtra may return null here, replacing the empty default.
        groupId = getIntent().getStringExtra(GROUPID);

        if (!TextUtils.isEmpty(groupId)) {
            content = getIntent().getStringExtra(CONTENT);
            // getShortExtra only matches an extra stored as a short; an int value falls back to
            // TYPE_NAME.
            type = getIntent().getShortExtra(TYPE, TYPE_NAME);
            inviteSwitch = getIntent().getStringExtra(INVITE_SWITCH);
            // Normalizes a missing switch to an empty string before it is passed to setGroupInfo.
            if (TextUtils.isEmpty(inviteSwitch)) inviteSwitch = "";

            if (!TextUtils.isEmpty(content)) {
                mEtContent.setText(content);
                // Puts the cursor after the prefilled text.
                mEtContent.setSelection(mEtContent.getText().toString().length());
            }

            // For example, content "Team" makes name "Team"; typing "Team1" shows the button, and
            // deleting back to "Team" hides it again.
            if (type == TYPE_NAME) {
                name = content;
                mCommonTitle.setTitleCenter("修改群名称");
            } else if(type == TYPE_MYNICKNAME) {
                mynickname = content;
                mTextView.setVisibility(View.GONE);
                mCommonTitle.setTitleCenter("修改我在本群昵称");
            }

            // Hidden at start because the prefilled text equals the baseline.
            hideViews(tv_title_right);
        } else {
            // Without a group id, only an error is shown; the screen stays open and the watcher is
            // still registered below.
            showError("参数错误，group =" + groupId);
        }

        // RxBinding's textChanges emits the current text on subscription, so the button state is
        // settled right away as well as on each edit.
        RxTextView.textChanges(mEtContent).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (type == TYPE_NAME) {
                    if (TextUtils.equals(charSequence, name)) {
                        hideViews(tv_title_right);
                    } else {
                        showViews(tv_title_right);
                    }
                } else {
                    if (TextUtils.equals(charSequence, mynickname)) {
                        hideViews(tv_title_right);
                    } else {
                        showViews(tv_title_right);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete) {
            mEtContent.setText("");
        } else if (id == R.id.tv_title_right) {
            if (type == TYPE_NAME) {
                // name is overwritten before the request, so even when the request fails the
                // watcher's baseline becomes the attempted text.
                name = mEtContent.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    UiUtil.showToast("没有输入昵称，请重新填写");
                } else {
                    showProgress();
                    // The second text argument is sent empty, and inviteSwitch is passed through
                    // unchanged; bind() ties the request to this activity's lifecycle.
                    IMHttpUtils.setGroupInfo(groupId, name, "", inviteSwitch)
                            .compose(bind())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UpdateGroupInfo>() {
                                @Override
                                public void call(UpdateGroupInfo retBean) {
                                    hideProgress();
                                    // On success, the local conversation title is renamed before
                                    // the event is posted and the screen closes.
                                    if (retBean != null && retBean.isSuccess()) {
                                        CmeIM.updateConversationName(groupId, name);
                                        new UIEvent("event_update_group_info")
                                                .setMessage(name)
                                                .post();
                                        finish();
                                    } else {
                                        showError("返回数据出错");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideProgress();
                                    showError(throwable.getMessage());
                                }
                            });
                }
            } else {
                mynickname = mEtContent.getText().toString();
                if (TextUtils.isEmpty(mynickname)) {
                    UiUtil.showToast("没有输入昵称，请重新填写");
                } else {
                    showProgress();
                    // The new nickname goes out with an empty third argument.
                    IMHttpUtils.editNicknameInGroup(groupId, mynickname, "")
                            .compose(bind())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseModule>() {
                                @Override
                                public void call(BaseModule retBean) {
                                    hideProgress();
                                    if (retBean.isSuccess()) {
                                        new UIEvent("event_update_group_info")
                                                .setMessage(mynickname)
                                                .post();
                                        // The success text is shown through showError just before
                                        // the screen closes.
                                        showError("修改成功");
                                        finish();
                                    } else {
                                        showError(retBean.getMessage());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideProgress();
                                    showError(throwable.getMessage());
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
        }
    }
}
