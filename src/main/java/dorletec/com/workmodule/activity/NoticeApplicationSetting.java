/*
 * Edits one application's seven notification switches. initView requires a non-empty application
 * id, then asks the presenter for the stored permissions. onSetPermissionResult fills the check
 * boxes and keeps the returned record. Each row click sends the full set of seven values as
 * "1"/"0" strings, creating a record while none is held and updating it by id afterwards.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.WorkPermissionBean;
import dorletec.com.workmodule.contract.NoticeSettingContract;
import dorletec.com.workmodule.presenter.NoticeSettingPresenter;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;

/**
 * 消息通知设置
 */

public class NoticeApplicationSetting extends MyBaseRxActivity<NoticeSettingPresenter> implements View.OnClickListener, NoticeSettingContract.INoticeSettingView {


    /**
     * Intent extra key for the application id; an absent or empty value closes the page.
     */
    public static final String APPLICATION_ID = "application_id";

    public static final String APPLICATION_NAME = "application_name";

    public static final String FROM_TYPE = "from_type";


    private CommonTitle ctvTitle;
    private String applicationId = "";
    private String applicationName = "";

    private CheckBox cb_agree_notice, cb_voice_notice, cb_shake_notice, cb_application_icon_notice
            , cb_work_notice_center, cb_chat_list_notice, cb_phone_notice;

    /**
     * Stored permission record; null until onSetPermissionResult receives one, and it decides
     * between add and update in onClick.
     */
    private WorkPermissionBean.DataBean dataBean;
    /**
     * Sent only when adding a record, and stays null if the extra was not passed.
     */
    private String fromType;

    /**
     * fromType is stored and forwarded only to addWorkPermission.
     */
    public static void startActivity(Activity from, String applicationId, String applicationName, String fromType) {
        Intent intent = new Intent(from, NoticeApplicationSetting.class);
        intent.putExtra(APPLICATION_ID, applicationId);
        intent.putExtra(APPLICATION_NAME, applicationName);
        intent.putExtra(FROM_TYPE, fromType);
        from.startActivity(intent);
    }

    protected NoticeSettingPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_application_setting;
    }

    @Override
    protected void initView() {
        ctvTitle = findViewById(R.id.ctv_title);
        cb_agree_notice = findViewById(R.id.cb_agree_notice);
        cb_voice_notice = findViewById(R.id.cb_voice_notice);
        cb_shake_notice = findViewById(R.id.cb_shake_notice);
        cb_application_icon_notice = findViewById(R.id.cb_application_icon_notice);
        cb_work_notice_center = findViewById(R.id.cb_work_notice_center);
        cb_chat_list_notice = findViewById(R.id.cb_chat_list_notice);
        cb_phone_notice = findViewById(R.id.cb_phone_notice);
        findViewById(R.id.rl_agree_notice).setOnClickListener(this);
        findViewById(R.id.rl_message_no_disturb).setOnClickListener(this);
        findViewById(R.id.rl_shake_notice).setOnClickListener(this);
        findViewById(R.id.rl_application_icon_notice).setOnClickListener(this);
        findViewById(R.id.rl_work_notice_center).setOnClickListener(this);
        findViewById(R.id.rl_chat_list_notice).setOnClickListener(this);
        findViewById(R.id.rl_phone_notice).setOnClickListener(this);
        if (getIntent().hasExtra(APPLICATION_NAME)) {
            applicationName = getIntent().getStringExtra(APPLICATION_NAME);
            ctvTitle.setTitleCenter(applicationName);
        }
        if (getIntent().hasExtra(APPLICATION_ID)) {
            applicationId = getIntent().getStringExtra(APPLICATION_ID);
        }
        // Returns after finish so no permission request is made without an id.
        if (TextUtils.isEmpty(applicationId)) {
            UiUtil.showToast("参数错误");
            finish();
            return;
        }

        if (getIntent().hasExtra(FROM_TYPE)) {
            fromType = getIntent().getStringExtra(FROM_TYPE);
        }
        mPresenter.getWorkPermission(applicationId);
    }

    protected NoticeSettingPresenter createPresenter() {
        return new NoticeSettingPresenter();
    }

    @Override
    public void onClick(View v) {

        // Reads every box and flips only the tapped row's value; the boxes themselves are not
        // changed here and are set only by onSetPermissionResult. For example, tapping the agree
        // row while it is checked sends "0" for agree and the current values for the other six.
        boolean agree = cb_agree_notice.isChecked();
        boolean voice = cb_voice_notice.isChecked();
        boolean shake = cb_shake_notice.isChecked();
        boolean application_icon = cb_application_icon_notice.isChecked();
        boolean work_notice_center = cb_work_notice_center.isChecked();
        boolean chat_list = cb_chat_list_notice.isChecked();
        boolean task = cb_phone_notice.isChecked();
        int id = v.getId();
        if (id == R.id.rl_agree_notice) {
            agree = !agree;
        } else if (id == R.id.rl_message_no_disturb) {
            voice = !voice;
        } else if (id == R.id.rl_shake_notice) {
            shake = !shake;
        } else if (id == R.id.rl_application_icon_notice) {
            application_icon = !application_icon;
        } else if (id == R.id.rl_work_notice_center) {
            work_notice_center = !work_notice_center;
        } else if (id == R.id.rl_chat_list_notice) {
            chat_list = !chat_list;
        } else if (id == R.id.rl_phone_notice) {
            task = !task;
        }
        // Without a stored record the first click adds one with fromType; once a record is held,
        // later clicks update it by its id.
        if (dataBean == null) {
            mPresenter.addWorkPermission(applicationId, fromType
                    , booleanToString(agree)
                    , booleanToString(voice)
                    , booleanToString(shake)
                    , booleanToString(application_icon)
                    , booleanToString(work_notice_center)
                    , booleanToString(chat_list)
                    , booleanToString(task));
        } else {
            mPresenter.updateWorkPermission(dataBean.getId()
                    , booleanToString(agree)
                    , booleanToString(voice)
                    , booleanToString(shake)
                    , booleanToString(application_icon)
                    , booleanToString(work_notice_center)
                    , booleanToString(chat_list)
                    , booleanToString(task));
        }
    }

    @Override
    public void onSetPermissionResult(WorkPermissionBean.DataBean b) {
        // A null result is ignored and keeps both the boxes and any earlier record.
        if (b != null) {
            dataBean = b;
            cb_agree_notice.setChecked(stringToBoolean(b.getIsNotice()));
            cb_voice_notice.setChecked(stringToBoolean(b.getIsSound()));
            cb_shake_notice.setChecked(stringToBoolean(b.getIsShock()));
            cb_application_icon_notice.setChecked(stringToBoolean(b.getIsMarkIcon()));
            cb_work_notice_center.setChecked(stringToBoolean(b.getIsCenterShow()));
            cb_chat_list_notice.setChecked(stringToBoolean(b.getIsConversationShow()));
            cb_phone_notice.setChecked(stringToBoolean(b.getIsBannerShow()));
        }
    }

    private String booleanToString(boolean b) {
        return b ? "1" : "0";
    }

    private boolean stringToBoolean(String s) {
        // Only exactly "1" counts as on; null, "0" or any other string reads as off.
        return TextUtils.equals("1", s);
    }
}
