/*
 * Screen for writing a new group notice or editing an existing one, driven by two intent extras: a
 * required UpdateGroupNoticeInnerBean and an optional GroupNoticeBean. initView reads both extras,
 * decides whether the field can be edited, and attaches a watcher that caps the length and shows
 * or hides the title's right-hand action. initUserInfo then fills the author header from the
 * notice, or from the current user for a new notice. Tapping the title action opens a confirm
 * dialog whose buttons call GroupNoticePresenter; the presenter reports success through
 * onUpdateGroupNoticeSuccess, which posts UI events and closes the screen.
 */
package dorletec.com.immodule.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.bean.GroupNoticeBean;
import dorletec.com.immodule.group.bean.UpdateGroupNoticeInnerBean;
import dorletec.com.immodule.group.contract.IGroupNoticeContract;
import dorletec.com.immodule.group.presenter.GroupNoticePresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;

/**
 * @描述 添加编辑群公告界面
 */

public class GroupNoticeActivity extends MyBaseRxActivity implements View.OnClickListener, IGroupNoticeContract.IView {
    /**
     * Intent key for the UpdateGroupNoticeInnerBean carrying the group id and owner flag; without
     * it the screen closes at once.
     */
    public static final String KEY_FROM_BEAN = "key_from_bean";
    /**
     * Intent key for an existing notice; when it is present the screen edits or resends that
     * notice instead of adding one.
     */
    public static final String KEY_NOTICE_BEAN = "key_notice_bean";
    private MyEmojiEditText et_notice;
    private CommonTitle ctv_title;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private LinearLayout ll_tip;
    private UpdateGroupNoticeInnerBean innerBean;
    private GroupNoticeBean noticeBean;

    /**
     * The presenter created here is later cast back to GroupNoticePresenter in the dialog
     * callbacks, so createPresenter must keep returning that type.
     */
    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void initView() {
        et_notice = findViewById(R.id.et_notice);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        ctv_title = findViewById(R.id.ctv_title);
        ll_tip = findViewById(R.id.ll_tip);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        // Both checks are needed because the key can be present with a null value; the early
        // return keeps the rest of initView from touching a null innerBean.
        if (getIntent().hasExtra(KEY_FROM_BEAN) && getIntent().getSerializableExtra(KEY_FROM_BEAN) != null) {
            innerBean = (UpdateGroupNoticeInnerBean) getIntent().getSerializableExtra(KEY_FROM_BEAN);
        } else {
            UiUtil.showToast("参数错误");
            finish();
            return;
        }
        if (getIntent().hasExtra(KEY_NOTICE_BEAN)) {
            noticeBean = (GroupNoticeBean) getIntent().getSerializableExtra(KEY_NOTICE_BEAN);
            if (noticeBean != null) {
                et_notice.setText(noticeBean.getContent());
                // The owner may always edit and sees the tip row. A non-owner who is not the
                // notice's author gets a read-only field with the tip hidden. A non-owner author
                // skips both branches and keeps the layout's default state.
                if (innerBean.isowner()) {
                    et_notice.setEnabled(true);
                    showViews(ll_tip);
                } else {
                    if (!TextUtils.equals(noticeBean.getNoticeUserId(), CoreLib.getCurrentUserId())) {
                        et_notice.setEnabled(false);
                        hideViews(ll_tip);

                    }
                }
            }
        }
        //监听文字变化
        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so the check covers pasted
                // text as well as typing.
                String et_str = et_notice.getText().toString();
                if (!TextUtils.isEmpty(et_str)) {
                    // Text of 1000 characters or more is cut to its first 999 and the cursor is
                    // moved to the end; for example, pasting 1200 characters leaves 999. setText
                    // fires this watcher again, and on the shorter text only the title update
                    // runs.
                    if (et_str.length() >= 1000) {
                        String sub = et_str.substring(0, 999);
                        et_notice.setText(sub);
                        et_notice.setSelection(sub.length());
                        UiUtil.showToast("请限制字数在1000以内");
                    }
                    // The right-hand title text is shown only while the field holds text and is
                    // cleared when it is empty.
                    ctv_title.setTitleRight("完成");
                } else {
                    ctv_title.setTitleRight("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void afterInit() {
        initUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including when it finishes after a
        // successful send.
        ScreenUtils.hideSoftInput(et_notice);
    }

    /**
     * Relies on noticeBean having been set in initView; a null noticeBean means a new notice, so
     * the header shows the current user and the current time.
     */
    public void initUserInfo() {
        if (noticeBean != null) {
            String headImg = noticeBean.getNoticeHeadImg();
            if (!TextUtils.isEmpty(headImg)) {
                headImg = BaseImageUtils.getImageUrl(headImg);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions
                        .getPortraitOptions(ivAvatar, headImg));
            }
            String name = noticeBean.getNoticeName();
            if (TextUtils.isEmpty(name)) {
                name = noticeBean.getNoticeName();
                tvName.setText(TextUtils.isEmpty(name) ? "" : name);
            } else {
                tvName.setText(name);
            }

            // The notice time is a string of seconds, multiplied by 1000 to get milliseconds; for
            // example "120" becomes 120000. Long.parseLong throws on a null or non-numeric value.
            tvTime.setText(FormatUtils.getFormat((Long.parseLong(noticeBean.getNoticeTime()) * 1000), "yyyy-MM-dd HH:mm:ss"));
        } else {
            tvName.setText(CoreLib.getCurrentUserName());
            tvTime.setText(FormatUtils.getFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            String headImg = CoreLib.getCurrentUserPortrait();
            if (!TextUtils.isEmpty(headImg)) {
                headImg = BaseImageUtils.getImageUrl(headImg);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions
                        .getPortraitOptions(ivAvatar, headImg));
            }
        }
    }

    protected GroupNoticePresenter createPresenter() {
        return new GroupNoticePresenter();
    }

    /**
     * Posts a general group-info refresh first, then a notice event with the group id and the
     * trimmed text; GroupNoticeListActivity reloads its first page when it receives that second
     * event.
     */
    @Override
    public void onUpdateGroupNoticeSuccess() {
        //更新群缓存信息
        new UIEvent("event_update_group_info").post();
        new UIEvent("event_group_notice_message").putExtra("targetId", innerBean.getGroupId()).setMessage(et_notice.getText().toString().trim()).post();
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            String content = et_notice.getText().toString();
            // Only an empty field is rejected here; text made only of spaces passes and is sent
            // untrimmed.
            if (TextUtils.isEmpty(content)) {
                UiUtil.showToast("请填写公告内容");
            } else {
                // An existing notice gets a two-choice dialog, while a new one gets a single
                // confirmation.
                if (noticeBean != null) {
                    showAddOrUpdateDialog(content);
                } else {
                    showAddDialog(content);
                }
            }
        }
    }

    private void showAddOrUpdateDialog(final String content) {
        // The first listener updates the existing notice in place using its notice id; the second
        // posts the same text again as a new notice.
        CommonDialogUtils.showConfirmDialog(this, "保存修改", "重新发送", "是否发送公告?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存编辑
                ((GroupNoticePresenter) mPresenter).updateGroupNotice(innerBean.getGroupId(),noticeBean.getNoticeId(),content);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加
                ((GroupNoticePresenter) mPresenter).addGroupNotice(innerBean.getGroupId(), content);
            }
        });
    }

    /**
     * Used only when there is no existing notice, so it always adds.
     */
    private void showAddDialog(final String content) {
        CommonDialogUtils.showConfirmDialog(this, "确认发送？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增
                ((GroupNoticePresenter) mPresenter).addGroupNotice(innerBean.getGroupId(), content);
            }
        });
    }
}
