/*
 * Shows the details of either a meeting (msgType "2") or a schedule entry (msgType "3") identified
 * by msgId, all passed as extras through startActivity. initData reads the extras; initPageView
 * then swaps labels and visible sections and asks ScheduleDetailPresenter for the matching detail,
 * which answers through onGetMeetingDetail or onGetScheduleDetail. Meetings offer a sign-in button
 * whose state comes from the current user's sign flag and the sign deadline. Schedules list
 * attachments that, after storage permission is granted, are downloaded through a separate
 * DownLoadFilePresenter and can then be opened in another app. That download presenter is created
 * only for schedules and is released in onDestroy.
 */
package dorletec.com.workmodule.work.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.adapter.ScheduleFileAdapter;
import dorletec.com.workmodule.work.bean.MeetingDetailBean;
import dorletec.com.workmodule.work.bean.ScheduleDetailBean;
import dorletec.com.workmodule.work.bean.ScheduleFile;
import dorletec.com.workmodule.work.contract.ScheduleDetailContract;
import dorletec.com.workmodule.work.presenter.ScheduleDetailPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFileContract;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFilePresenter;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：会议和日程详情界面
 */
public class ScheduleDetailsActivity extends MyBaseRxActivity implements View.OnClickListener, ScheduleDetailContract.IView, DownLoadFileContract.IDownLoadFileView {

    private TextView tv_originator;
    private TextView tv_schedule_originator;
    private TextView tv_schedule_address;
    private TextView tv_schedule_start;
    private TextView tv_schedule_end;
    private TextView tv_schedule_member;
    private TextView tv_schedule_remind;
    private TextView tv_schedule_note;
    private Button btn_signIn;
    private TextView tv_schedule_style;
    private TextView tv_theme_tip;
    private RelativeLayout rl_repeat;
    private TextView tv_schedule_repeat;
    private TextView tv_file_tip;
    private RecyclerView rv_schedule_file;

    /**
     * Read from the intent extras in initData; msgType selects the meeting or schedule layout and
     * msgId is sent with every presenter request.
     */
    private String title;
    private String msgType;
    private String msgId;

    /**
     * Created only in the schedule branch by initSchedulePageData, so this field and the two below
     * stay null for meetings.
     */
    private ScheduleFileAdapter scheduleFileAdapter;
    private List<ScheduleFile> scheduleFileList;
    private DownLoadFilePresenter downLoadFilePresenter;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * All three extras must be non-empty, or initData shows a toast and finishes.
     */
    public static void startActivity(Activity activity, String title, String msgType, String msgId){
        Intent intent = new Intent(activity, ScheduleDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("msgType", msgType);
        intent.putExtra("msgId", msgId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_details;
    }

    @Override
    protected void initView() {
        tv_theme_tip = findViewById(R.id.tv_theme_tip);
        tv_originator = findViewById(R.id.tv_originator);
        tv_schedule_style = findViewById(R.id.tv_schedule_style);//会议主题
        tv_schedule_originator = findViewById(R.id.tv_schedule_originator);//发起人
        tv_schedule_address = findViewById(R.id.tv_schedule_address);//地点
        tv_schedule_start = findViewById(R.id.tv_schedule_start);//开始时间
        tv_schedule_end = findViewById(R.id.tv_schedule_end);//结束时间
        tv_schedule_member = findViewById(R.id.tv_schedule_member);//参与人
        tv_schedule_remind = findViewById(R.id.tv_schedule_remind);//提醒
        tv_schedule_note = findViewById(R.id.tv_schedule_note);//描述
        btn_signIn = findViewById(R.id.btn_signIn);
        btn_signIn.setOnClickListener(this);

        //日程新增项
        rl_repeat = findViewById(R.id.rl_repeat);
        tv_schedule_repeat = findViewById(R.id.tv_schedule_repeat);//重复
        tv_file_tip = findViewById(R.id.tv_file_tip);
        rv_schedule_file = findViewById(R.id.rv_schedule_file);
    }

    @Override
    protected void initData() {
        if(getIntent() != null){
            title = getIntent().getStringExtra("title");
            msgType = getIntent().getStringExtra("msgType");
            msgId = getIntent().getStringExtra("msgId");
            // finish() does not return from this method, so the title is still set and
            // initPageView still runs; an empty msgType matches no branch there, so nothing is
            // requested.
            if(TextUtils.isEmpty(title) || TextUtils.isEmpty(msgType) || TextUtils.isEmpty(msgId)){
                UiUtil.showToast("参数错误");
                finish();
            }
        }

        setTitleText(title);
        initPageView();
    }


    private void initPageView(){
        // Any msgType other than "2" or "3" leaves the layout's default labels and loads nothing.
        if(TextUtils.equals(msgType, "2")){
            tv_theme_tip.setText(R.string.meeting_style);
            tv_originator.setText(R.string.meeting_originator);
            showViews(btn_signIn);
            hideViews(rl_repeat, tv_file_tip, rv_schedule_file);
            ((ScheduleDetailPresenter)mPresenter).getMeetingDetail(msgId);
        }else if(TextUtils.equals(msgType, "3")){
            tv_theme_tip.setText(R.string.schedule_style);
            tv_originator.setText(R.string.schedule_originator);
            hideViews(btn_signIn);
            showViews(rl_repeat, tv_file_tip, rv_schedule_file);
            ((ScheduleDetailPresenter)mPresenter).getScheduleDetail(msgId);
            // onGetScheduleDetail writes into the list and adapter created here, so they must
            // exist before that callback runs.
            initSchedulePageData();
            downLoadFilePresenter = new DownLoadFilePresenter();
            downLoadFilePresenter.attachView(this);
        }
    }


    private void initSchedulePageData(){
        scheduleFileList = new ArrayList<>();
        scheduleFileAdapter = new ScheduleFileAdapter(this, scheduleFileList);
        rv_schedule_file.setLayoutManager(new LinearLayoutManager(this));
        rv_schedule_file.setAdapter(scheduleFileAdapter);

        scheduleFileAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                final ScheduleFile scheduleFile = scheduleFileList.get(position);
                // Attachments lacking a file id or a file name are ignored on tap.
                if(!TextUtils.isEmpty(scheduleFile.getFileId()) && !TextUtils.isEmpty(scheduleFile.getFileName())){
                    RxPermissions rxPermissions = new RxPermissions(ScheduleDetailsActivity.this);
                    // When permission is granted, a progress dialog is shown and the file is
                    // downloaded from a URL built from its id; onDownLoadResult hides the dialog.
                    // When it is refused, a dialog pointing to the permission settings is shown.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new MySubscribe<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(aBoolean){
                                showProgress("下载中...");
                                downLoadFilePresenter.downLoadFile(BaseImageUtils.getDownloadUrl(scheduleFile.getFileId()), scheduleFile.getFileName());
                            }else {
                                CommonDialogUtils.showSetPermissionDialog(ScheduleDetailsActivity.this, getString(R.string.downloadPermissionTip), null, null);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * mPresenter is cast to ScheduleDetailPresenter in several places, so an override must return
     * that type or a subclass.
     */
    protected ScheduleDetailPresenter newPresenter(){
        return new ScheduleDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // Sends the meeting id; the outcome comes back through onSignResult.
        if (v.getId() == R.id.btn_signIn) {
            ((ScheduleDetailPresenter)mPresenter).signIn(msgId);
        }
    }

    @Override
    public void onMessageError(String error) {
        showError(error);
    }

    @Override
    public void onGetMeetingDetail(MeetingDetailBean.Data bean) {
        if(bean != null){
            tv_schedule_style.setText(bean.getMeetingName());
            tv_schedule_originator.setText(bean.getCreateUserName());
            tv_schedule_address.setText(bean.getMettingAddress());
            tv_schedule_start.setText(FormatUtils.getFormat(bean.getStartTime(), "yyyy-MM-dd HH:mm"));
            // The end time is printed only when positive; otherwise the view keeps its layout
            // text.
            if(bean.getEndTime() > 0){
                tv_schedule_end.setText(FormatUtils.getFormat(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
            }
            // The reminder appears, prefixed with "提前 ", only when the formatted duration is
            // non-empty.
            if(!TextUtils.isEmpty(FormatUtils.getTimeDuration(bean.getRemindTime()))){
                tv_schedule_remind.setText("提前 " + FormatUtils.getTimeDuration(bean.getRemindTime()));
            }
            tv_schedule_note.setText(bean.getRemark());
            StringBuilder nameSb = new StringBuilder();
            List<MeetingDetailBean.Data.MeetingUsersBean> meetingUsersList = bean.getMeetingUsers();

            boolean isSign = false;
            if(meetingUsersList != null && meetingUsersList.size() > 0){
                for (int i = 0; i < meetingUsersList.size(); i++) {
                    MeetingDetailBean.Data.MeetingUsersBean meetingUsersBean = meetingUsersList.get(i);
                    // Participant names are joined with "、", so users A, B and C give "A、B、C".
                    if(i == 0){
                        nameSb.append(meetingUsersBean.getTrue_name());
                    }else {
                        nameSb.append("、").append(meetingUsersBean.getTrue_name());
                    }

                    // The button state comes from the entry whose user id matches the current
                    // user; if none matches, the button keeps its layout state and isSign stays
                    // false.
                    if(TextUtils.equals(CoreLib.getCurrentUserId(), meetingUsersBean.getUser_id())){
                        if(meetingUsersBean.getIs_sign()){
                            //该用户已经签到
                            btn_signIn.setText("已签到");
                            btn_signIn.setEnabled(false);
                            isSign = true;
                        }else {
                            btn_signIn.setText("签到");
                            btn_signIn.setEnabled(true);
                        }
                    }
                }
                tv_schedule_member.setText(nameSb.toString());
            }

            // The sign time is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds. Once it has passed and the user has not signed, the button is disabled
            // with the timeout text, overriding the "签到" set above.
            if(bean.getSignTime() < System.currentTimeMillis() && !isSign){
                btn_signIn.setText("时间超出无法签到");
                btn_signIn.setEnabled(false);
            }
        }else {
            // A null detail is treated as bad data: the user sees a toast and the screen closes.
            UiUtil.showToast("数据异常");
            finish();
        }
    }

    @Override
    public void onGetScheduleDetail(ScheduleDetailBean.DataBean data) {
        if(data != null){
            tv_schedule_style.setText(data.getDayName());
            tv_schedule_address.setText(data.getDayAddress());
            tv_schedule_start.setText(FormatUtils.getFormat(data.getStartTime(), "yyyy-MM-dd HH:mm"));
            if(data.getEndTime() > 0){
                tv_schedule_end.setText(FormatUtils.getFormat(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            }
            // Unlike meetings, the reminder is set without a prefix and even when the text is
            // empty.
            tv_schedule_remind.setText(FormatUtils.getTimeDuration(data.getRemindTime()));
            tv_schedule_note.setText(data.getRemark());
            StringBuilder nameSb = new StringBuilder();
            if(data.getDayUsers() != null){
                for (int i = 0; i < data.getDayUsers().size(); i++) {
                    ScheduleDetailBean.DataBean.DayUsersBean userBean = data.getDayUsers().get(i);
                    if(i == 0){
                        nameSb.append(userBean.getTrue_name());
                    }else {
                        nameSb.append("、").append(userBean.getTrue_name());
                    }

                    // The originator is the participant whose id equals the creator id; if the
                    // creator is not among the participants, the field stays unset.
                    if(TextUtils.equals(userBean.getUser_id(), data.getCreateUser())){
                        tv_schedule_originator.setText(userBean.getTrue_name());
                    }
                }
                tv_schedule_member.setText(nameSb.toString());
            }

            // An empty duration text means the entry does not repeat; otherwise the duration is
            // inserted into the repeat_desc string.
            String format = FormatUtils.getTimeDuration(data.getRepeatTime());
            if(TextUtils.isEmpty(format)){
                //不重复
                tv_schedule_repeat.setText("不重复");
            }else {
                tv_schedule_repeat.setText(getString(R.string.repeat_desc, format));
            }
            List<ScheduleFile> attachmentList = data.getDayFiles();
            // The attachment section shown by initPageView is hidden again when the detail carries
            // no files.
            if(attachmentList != null && attachmentList.size() > 0){
                showViews(tv_file_tip, rv_schedule_file);
                scheduleFileList.clear();
                scheduleFileList.addAll(attachmentList);
                scheduleFileAdapter.notifyDataSetChanged();
            }else {
                hideViews(tv_file_tip, rv_schedule_file);
            }
        }else {
            UiUtil.showToast("数据异常");
            finish();
        }
    }

    @Override
    public void onSignResult(boolean success) {
        if(success){
            // Only success changes the button; a failed sign-in leaves it clickable.
            btn_signIn.setEnabled(false);
            btn_signIn.setText("已签到");
        }
    }


    @Override
    public void onDownLoadResult(boolean success, final String filePath) {
        // The progress dialog opened on item tap is closed for both outcomes.
        hideProgress();
        if (success) {
            CommonDialogUtils.showConfirmDialog(this, "是否打开文件？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(filePath);
                    Intent intent = new Intent();
                    // Opens the downloaded file by path with ACTION_VIEW and the MIME type
                    // FileUtils derives from the file, leaving the choice of viewer app to the
                    // system.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    String type = FileUtils.getMIMEType(file);
                    intent.setDataAndType(Uri.fromFile(file), type);
                    openActivity(intent);
                }
            });

        } else {
            UiUtil.showToast("下载失败，请重试");
        }
    }

    /**
     * Progress updates are not shown; only the "下载中..." dialog indicates a running download.
     */
    @Override
    public void downLoadProgress(float progress, long total) {

    }

    @Override
    protected void onDestroy() {
        // The download presenter exists only for schedules, hence the null check; it is given a
        // null view before the base teardown runs.
        if (downLoadFilePresenter != null) {
            downLoadFilePresenter.attachView(null);
        }
        super.onDestroy();
    }

}
