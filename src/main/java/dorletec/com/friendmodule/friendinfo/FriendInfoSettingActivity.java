/*
 * Shows the settings for one friend and saves each change at once. initView copies the friend's
 * current values from Intent extras into fields, checks the switches from them, and only then
 * attaches listeners. From then on, every toggle updates one field and sends the complete set of
 * values through friendSet to FriendSettingPresenter.set. The nickname row forwards the same
 * fields, under the same extra keys, to ChangeNickNameActivity. The delete action is shown only
 * for the CLOUD product type; it sends the same request with the seventh flag true, and delSuccess
 * then returns to the main activity.
 */
package dorletec.com.friendmodule.friendinfo;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.friendinfo.contract.FriendSettingContacts;
import dorletec.com.friendmodule.friendinfo.presenter.FriendSettingPresenter;
import dorletec.com.friendmodule.widget.SettingChatNoticeView;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;

import java.io.Serializable;
import java.util.List;

public class FriendInfoSettingActivity extends MyBaseRxActivity implements View.OnClickListener, FriendSettingContacts.FriendSettingView {

    /**
     * Extra keys are read in initView and written again in onClick for ChangeNickNameActivity, so
     * renaming a key here changes both sides together.
     */
    public static final String FRIENDID = "friendid";
    public static final String NICKNAME = "nickname";
    public static final String LABELS = "labels";
    public static final String PHONE = "phone";
    public static final String START = "start";
    public static final String IS_FRIEND_LOOKMI_CIRCLE = "isFriendLookMiCircle";
    public static final String IS_LOOK_FRIEND_CIRCLE = "isLookFriendCircle";
    public static final String DESCRIPTION = "description";
    private CheckBox cb_remark, cb_no_look, cb_do_not_look, cb_join_blacklist;
    /**
     * Empty strings, not null, are what friendSet sends for any of these values whose extra is
     * absent.
     */
    private String friendId = "", nickname = "", phone = "", description = "";
    /**
     * Both circle flags default to true when their extra is missing, and the two "look" checkboxes
     * show them inverted.
     */
    private boolean isLookFriendCircle = true;
    private boolean isFriendLookMiCircle = true;
    private boolean isStart = false;
    private List<Label.DateBean> labels;
    public static final String FRIEND_INFO_DATA = "friend_info_data";
    private FriendList friendInfoData;
    private SettingChatNoticeView settingChatNoticeView;

    /**
     * Delegates to createPresenter; the cast in friendSet expects the presenter to be a
     * FriendSettingPresenter.
     */
    protected RxPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_setting;
    }

    @Override
    protected void initView() {
        cb_remark = findViewById(R.id.cb_remark);
        cb_no_look = findViewById(R.id.cb_no_look);
        cb_do_not_look = findViewById(R.id.cb_do_not_look);
        cb_join_blacklist =  findViewById(R.id.cb_join_blacklist);
        settingChatNoticeView = findViewById(R.id.settingChatNoticeView);
        findViewById(R.id.item_set_nickName).setOnClickListener(this);
        // Delete is offered only for the CLOUD product type; otherwise the view is hidden and gets
        // no click listener, so onClick never receives its id.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_del).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_del).setVisibility(View.GONE);
        }
        findViewById(R.id.item_recommend).setOnClickListener(this);//推荐朋友
        findViewById(R.id.group_complaint).setOnClickListener(this);
        // Each extra is read only if it is present, so a missing one keeps the field default
        // above.
        if (getIntent().hasExtra(FRIENDID)) {
            friendId = getIntent().getStringExtra(FRIENDID);
        }
        if (getIntent().hasExtra(NICKNAME)) {
            nickname = getIntent().getStringExtra(NICKNAME);
        }
        if (getIntent().hasExtra(PHONE)) {
            phone = getIntent().getStringExtra(PHONE);
        }
        if (getIntent().hasExtra(DESCRIPTION)) {
            description = getIntent().getStringExtra(DESCRIPTION);
        }
        if (getIntent().hasExtra(IS_LOOK_FRIEND_CIRCLE)) {
            isLookFriendCircle = getIntent().getBooleanExtra(IS_LOOK_FRIEND_CIRCLE, false);
        }
        if (getIntent().hasExtra(IS_FRIEND_LOOKMI_CIRCLE)) {
            isFriendLookMiCircle = getIntent().getBooleanExtra(IS_FRIEND_LOOKMI_CIRCLE, false);
        }
        if (getIntent().hasExtra(LABELS)) {
            labels = (List<Label.DateBean>) getIntent().getSerializableExtra(LABELS);
        }
        if (getIntent().hasExtra(START)) {
            isStart = getIntent().getBooleanExtra(START, false);
        }
        // The chat notice view starts from the two message settings of the passed friend record;
        // when the record is missing or null, the view keeps its own initial state.
        if (getIntent().hasExtra(FRIEND_INFO_DATA)) {
            friendInfoData = (FriendList) getIntent().getSerializableExtra(FRIEND_INFO_DATA);
            if (friendInfoData != null) {
                settingChatNoticeView.setCheckStatus(friendInfoData.getMsgset2(), friendInfoData.getMsgset3());
            }
        }

        // Checked states are set before the listeners are attached, so filling in the initial
        // values does not send a save request.
        cb_remark.setChecked(isStart);
        cb_remark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isStart = isChecked;
                friendSet(friendId, nickname, phone, isStart, false, false, false, description, isLookFriendCircle,
                        isFriendLookMiCircle);
            }
        });
        cb_no_look.setChecked(!isFriendLookMiCircle);
        cb_no_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box stores isFriendLookMiCircle as false and sends false;
                // unchecking stores and sends true.
                isFriendLookMiCircle = !isChecked;
                friendSet(friendId, nickname, phone, isStart, false, false, false, description, isLookFriendCircle,
                        !isChecked);
            }
        });
        // Same inversion for the other circle flag: checked means isLookFriendCircle is false.
        cb_do_not_look.setChecked(!isLookFriendCircle);
        cb_do_not_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLookFriendCircle = !isChecked;
                friendSet(friendId, nickname, phone, isStart, false, false, false, description, isLookFriendCircle,
                        isFriendLookMiCircle);
            }
        });
        // setTargetId needs the friend id, so it runs after the extras have been parsed.
        settingChatNoticeView.setTargetId(friendId, "1");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // Passes every current value, not only the nickname, and sends the labels list as a
        // Serializable extra.
        if (id == R.id.item_set_nickName) {
            intent = new Intent(this, ChangeNickNameActivity.class);
            intent.putExtra(NICKNAME, nickname);
            intent.putExtra(FRIENDID, friendId);
            intent.putExtra(LABELS, (Serializable) labels);
            intent.putExtra(PHONE, phone);
            intent.putExtra(START, isStart);
            intent.putExtra(IS_FRIEND_LOOKMI_CIRCLE, isFriendLookMiCircle);
            intent.putExtra(IS_LOOK_FRIEND_CIRCLE, isLookFriendCircle);
            intent.putExtra(DESCRIPTION, description);
            startActivity(intent);
        } else if (id == R.id.tv_del) {
            // Only the dialog's confirm click shows progress and sends the request with the
            // seventh flag set; all other values are sent unchanged.
            CommonDialogUtils.showConfirmDialog(this, "是否确定删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress();
                    friendSet(friendId, nickname, phone, isStart, false, false, true,
                            description, isLookFriendCircle, isFriendLookMiCircle);
                }
            });
        }
    }


    /**
     * 朋友设置
     */
    private void friendSet(String friendId, String newNickName, String tags, boolean isAccept, boolean isTop, boolean isDisturb,
                           boolean isLaIhei, String description, boolean isLookFriendCircle, boolean isFriendLookMiCircle) {
        ((FriendSettingPresenter) mPresenter).set(friendId, newNickName, tags, isAccept, isTop,
                isDisturb, isLaIhei, description, isLookFriendCircle, isFriendLookMiCircle);
    }



    protected FriendSettingPresenter createPresenter() {
        return new FriendSettingPresenter();
    }

    /**
     * View callback after deletion; it opens the main activity through ARouterUtils with a null
     * argument.
     */
    @Override
    public void delSuccess() {
        ARouterUtils.getMainARouter().goMainActivity(this, null);
    }
}
