/*
 * Composes a push message with a title and content for an organisation named by the ORG_ID and
 * ORG_NAME extras, with a header showing the sender's nickname, avatar and the current time. The
 * profile comes from the PersonalInfoBean cached in shared preferences, or from
 * CircleHttpUtils.getUserInfo when the cache has no accId. Sending checks that both fields are
 * non-blank, asks for confirmation, then calls creatPushMsg with the all-push checkbox value. On
 * state 1 it finishes every PushMsgDetailsActivity in CoreLib.activityList and then itself.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushMsgAddActivity extends CommonBaseActivity implements View.OnClickListener {
    public static String ORG_ID = "ORG_ID";
    public static String ORG_NAME = "org_name";

    private TextView tv_cancel, tv_right, tv_name, tv_title, tv_time, tv_notice;
    private ImageView iv_avatar;
    private RelativeLayout rl_push_owner;
    private CheckBox cb_all_push;
    private EditText et_title, et_content;
    /**
     * Stays empty when the ORG_ID extra is absent, and is passed to creatPushMsg as it is.
     */
    private String org_id = "";
    private String org_name = "";
    /**
     * Defaults to true but is overwritten from the checkbox each time verify runs.
     */
    private boolean pullAll = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_msg_add;
    }

    @Override
    protected void initView() {
        rl_push_owner = findViewById(R.id.rl_push_owner);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_notice = findViewById(R.id.tv_notice);
        cb_all_push = findViewById(R.id.cb_all_push);
        tv_right = findViewById(R.id.tv_right);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);

        tv_cancel.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        PersonalInfoBean bean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        // The cache counts as usable only if it has data with a non-empty accId; otherwise the
        // profile is fetched over the network.
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getAccId())) {
            getPerson();
        } else {
            getPersonalDataSuccess(bean);
        }
        if (getIntent().hasExtra(ORG_ID)) {
            org_id = getIntent().getStringExtra(ORG_ID);
        }
        if (getIntent().hasExtra(ORG_NAME)) {
            org_name = getIntent().getStringExtra(ORG_NAME);
            tv_title.setText(org_name);
        }
    }

    private void getPersonalDataSuccess(PersonalInfoBean bean) {
        tv_name.setText(bean.getData().getNickName());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions
                .getPortraitOptions(iv_avatar, BaseImageUtils.getImageUrl(bean.getData().getAvatar())));
        // The header time is taken once when the screen opens, formatted as "yyyy-MM-dd HH:mm".
        tv_time.setText(FormatUtils.getFormat(new Date().getTime(), "yyyy-MM-dd HH:mm"));
    }

    private void getPerson() {
        CircleHttpUtils.getUserInfo().subscribe(new MySubscribe<PersonalInfoBean>() {
            @Override
            public void onNext(PersonalInfoBean bean) {
                // A response without a usable accId leaves the header empty; nothing else is done
                // here.
                if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getAccId())) {
                } else {
                    getPersonalDataSuccess(bean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_right) {
            verify();
        }
    }

    private void verify() {
        // Both fields are trimmed, so whitespace-only input is rejected by the checks below.
        final String title = et_title.getText().toString().trim();
        final String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            UiUtil.showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UiUtil.showToast("内容不能为空");
            return;
        }
        // The checkbox is read before the dialog opens, so changing it while the dialog is showing
        // does not change what is sent.
        pullAll = cb_all_push.isChecked();
        CommonDialogUtils.showConfirmDialog(this, "取消", "确定", "确定发送推送消息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push(title, content, pullAll);
            }
        });
    }

    private void push(String title, String content, boolean pullAll) {
        CircleHttpUtils.creatPushMsg(org_id, content, title, pullAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule module) {
                        // Only state 1 is treated as success; any other state leaves the screen
                        // open with no action taken here.
                        if (module.getState() == 1) {
                            UiUtil.showToast("发送成功");
                            // Closes any open PushMsgDetailsActivity in the shared activity list
                            // before this screen finishes.
                            for (Activity activity : CoreLib.activityList) {
                                if (activity != null && activity instanceof PushMsgDetailsActivity) {
                                    activity.finish();
                                }
                            }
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
