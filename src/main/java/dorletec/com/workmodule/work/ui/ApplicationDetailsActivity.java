/*
 * Shows one scene or application message. The launch Intent carries a title, a message id, a type
 * code and, optionally, a ready-made message bean. initData renders the bean straight away when
 * one was passed. Otherwise it asks WorkMsgAppDetailPresenter to fetch the message by id, and the
 * presenter calls back into onGetAppDetail. The type label is set separately from msgType, whether
 * or not the detail has loaded.
 */
package dorletec.com.workmodule.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;
import dorletec.com.workmodule.work.contract.WorkMsgAppDetailContract;
import dorletec.com.workmodule.work.presenter.WorkMsgAppDetailPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;

/**
 * 应用消息详情
 */

public class ApplicationDetailsActivity extends MyBaseRxActivity<WorkMsgAppDetailPresenter> implements
        WorkMsgAppDetailContract.IView {

    private TextView tv_application_msg_type,tv_application_from,tv_application_receiver,tv_application_start,
    tv_application_msg_content;
    /**
     * Read from the Intent in initData and later passed to the presenter when no bean was
     * supplied.
     */
    private String msgId;
    /**
     * Type code "0" or "1" read from the Intent; initPageData turns it into the label text.
     */
    private String msgType;

    /**
     * The extra keys written here are the exact keys initData reads back, so they must change
     * together; the bean is read back with getSerializableExtra.
     */
    public static void startActivity(Activity context,String title,String msgId,String msgType,
                                     MyWorkMessageBean myMessageData){
        Intent intent = new Intent(context,ApplicationDetailsActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("msgId",msgId);
        intent.putExtra("msgType",msgType);
        intent.putExtra("myWorkMessageBean", myMessageData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_details;
    }

    @Override
    protected void initView() {

        tv_application_msg_type = findViewById(R.id.tv_application_msg_type);
        tv_application_from = findViewById(R.id.tv_application_from);
        tv_application_receiver = findViewById(R.id.tv_application_receiver);
        tv_application_start = findViewById(R.id.tv_application_start);
        tv_application_msg_content = findViewById(R.id.tv_application_msg_content);

        findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void initData() {

        if (getIntent() != null){
            String title = getIntent().getStringExtra("title");
            msgType = getIntent().getStringExtra("msgType");
            msgId = getIntent().getStringExtra("msgId");
            // An empty or missing title is treated as bad launch arguments: the user sees a toast
            // and the screen is closed.
            if (TextUtils.isEmpty(title)){
                UiUtil.showToast("参数错误");
                finish();
            }
            setTitleText(title);
        }

        // A non-null bean from the Intent avoids a network request. A missing extra, or one that
        // deserializes to null, falls back to fetching by msgId.
        if (getIntent().hasExtra("myWorkMessageBean")){
            MyWorkMessageBean myMessageData = (MyWorkMessageBean) getIntent().getSerializableExtra("myWorkMessageBean");
            if (myMessageData != null){
                onGetAppDetail(myMessageData);
            }else {
                mPresenter.getWorkMessageAppDetail(msgId);
            }
        }else {
            mPresenter.getWorkMessageAppDetail(msgId);
        }

        // The type label depends only on msgType, so it is set here regardless of which branch
        // loaded the detail.
        initPageData();
    }

    /**
     * Delegates to createPresenter, which builds a new instance on every call.
     */
    protected WorkMsgAppDetailPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onGetAppDetail(MyWorkMessageBean myWorkMessageBean) {
        if (myWorkMessageBean != null){
            tv_application_from.setText(myWorkMessageBean.getSendUsername());
            // An empty receiver name falls back to the current user's name from CoreLib.
            tv_application_receiver.setText(TextUtils.isEmpty(myWorkMessageBean.getReciveUsername()) ?
                    CoreLib.getCurrentUserName() : myWorkMessageBean.getReciveUsername());
            // The raw creation time is converted for display by FormatUtils.getConvTime.
            tv_application_start.setText(FormatUtils.getConvTime(myWorkMessageBean.getCreateTime()));
            tv_application_msg_content.setText(myWorkMessageBean.getMsgContent());
        }else {
            // On null the fields keep whatever text they already had, and only a generic
            // data-error toast is shown.
            UiUtil.showToast("数据异常");
        }
    }

    private void initPageData(){
        // "0" labels a scene message and "1" labels an application message; any other code leaves
        // the label as the layout defines it.
        if (TextUtils.equals(msgType,"0")){
            tv_application_msg_type.setText("场景消息");
        }else if (TextUtils.equals(msgType,"1")){
            tv_application_msg_type.setText("应用消息");
        }
    }

    protected WorkMsgAppDetailPresenter createPresenter() {
        return new WorkMsgAppDetailPresenter();
    }

}
