/*
 * Group settings screen with an invite-confirmation switch and an entry point for transferring
 * ownership. The group id, notice and name arrive as intent extras, and all three are sent back
 * with the switch value to IMHttpUtils.setGroupInfo. The local group setting from CmeIM sets the
 * switch's starting state and is updated only after the server accepts a change. The ownership
 * screen is started for a result, and a successful result closes this screen.
 */
package dorletec.com.immodule.group;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.group.bean.UpdateGroupInfo;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupSettingActivity extends CommonBaseActivity {
    private CheckBox cbGroupInvest;
    private RelativeLayout rlGroupOwnerSetting;
    private TextView tvNotice;
    /**
     * Intent keys; the matching fields default to empty strings when an extra is absent.
     */
    public static final String GROUP_ID = "group_id";
    public static final String NOTICE = "notice";
    public static final String NAME = "name";
    private String notice = "";
    private String group_id = "";
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initView() {
        cbGroupInvest = findViewById(R.id.cb_group_invest);
        rlGroupOwnerSetting = findViewById(R.id.rl_group_owner_setting);
        tvNotice = findViewById(R.id.tv_notice);

        if (getIntent().hasExtra(GROUP_ID)) {
            group_id = getIntent().getStringExtra(GROUP_ID);
        }
        if (getIntent().hasExtra(NOTICE)) {
            notice = getIntent().getStringExtra(NOTICE);
        }
        if (getIntent().hasExtra(NAME)) {
            name = getIntent().getStringExtra(NAME);
        }
        // The starting state is set before the listener is attached, so this setChecked does not
        // send a request.
        GroupSettingTable groupSetting = CmeIM.getGroupSetting(group_id);
        if (groupSetting != null) {
            cbGroupInvest.setChecked(groupSetting.getIsInviteConfirm());
        }
        cbGroupInvest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                String inviteConfirm;
                // A checked switch sends "3" and an unchecked one sends "2" as the invite-confirm
                // value.
                if (isChecked) {
                    inviteConfirm = "3";
                } else {
                    inviteConfirm = "2";
                }
                // The current name and notice are sent again along with the flag; the request runs
                // on the IO scheduler and its result is handled on the main thread.
                IMHttpUtils.setGroupInfo(group_id, name, notice, inviteConfirm).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<UpdateGroupInfo>() {
                            @Override
                            public void onNext(UpdateGroupInfo updateGroupInfo) {
                                hideProgress();
                                // The local setting is written, and other screens told through the
                                // group-info event, only when the response is non-null.
                                if (updateGroupInfo != null) {
                                    CmeIM.setGroupInviteConfirm(group_id, isChecked);
                                    new UIEvent("event_update_group_info").post();
                                } else {
                                    showError("返回数据出错");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the local setting is left unchanged and the error
                                // text is shown.
                                super.onError(e);
                                hideProgress();
                                showError(e.toString());
                            }
                        });
            }
        });
        rlGroupOwnerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSettingActivity.this, GroupAssignmentActivity.class);
                intent.putExtra(GROUP_ID, group_id);
                // Request code 666 is the one matched in onActivityResult to detect a completed
                // transfer.
                startActivityForResult(intent, 666);

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 666 is handled, by showing a toast and closing this screen;
        // other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666:
                    UiUtil.showToast("群转让成功");
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }
}
