/*
 * Shows a file attached to a chat message and lets the user download it or, once it is local, open
 * it in another app. startActivity parses the message content as a JSON array of file descriptors
 * and launches only when at least one exists, passing the first file's name, id and type plus the
 * whole message. initView treats the file as downloaded when the message's local path names an
 * existing regular file. The button either asks for storage permission and starts the presenter's
 * download, or opens the local file. On a successful result the path is stored in the message,
 * saved through CmeIM.updateMessage and announced as a UI event.
 */
package dorletec.com.immodule.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatMessageContentFile;
import dorletec.com.immodule.widget.IMDialog;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFileContract;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFilePresenter;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import rx.Subscriber;

public class DownLoadFileActivity extends MyBaseRxActivity implements View.OnClickListener,DownLoadFileContract.IDownLoadFileView {


    private ImageView iv_file_type;
    private TextView tv_file_name,tv_download;
    private String fileName = "";
    private String fileId = "";
    private String fileType = "";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_ID = "file_id";
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_MESSAGE_BEAN = "file_message_bean";
    /**
     * Decides the button label and what a tap does: download when false, open when true.
     */
    private boolean isDownLoad = false;

    private ChatMessageBean chatMessageBean;
    private String localFilePath;

    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    public static void startActivity(Activity context,ChatMessageBean chatMessageBean){
        // Only the first descriptor is used. If parsing yields null or an empty list, nothing is
        // launched.
        List<ChatMessageContentFile> chatMessageContentFiles = GsonUtils.parseJsonArrayWithGson(chatMessageBean.getContent(), ChatMessageContentFile.class);
        if(chatMessageContentFiles!=null && chatMessageContentFiles.size()>0){
            ChatMessageContentFile file = chatMessageContentFiles.get(0);
            Intent intent = new Intent(context,DownLoadFileActivity.class);
            intent.putExtra(FILE_NAME,file.getOriginalName());
            intent.putExtra(FILE_ID,file.getId());
            intent.putExtra(FILE_TYPE,file.getFileType());
            intent.putExtra(FILE_MESSAGE_BEAN,chatMessageBean);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_load_file;
    }

    @Override
    protected void initView() {
        iv_file_type = findViewById(R.id.iv_file_type);
        tv_file_name = findViewById(R.id.tv_file_name);
        tv_download = findViewById(R.id.tv_download);

        tv_download.setOnClickListener(this);

        fileName = getIntent().getStringExtra(FILE_NAME);
        fileId = getIntent().getStringExtra(FILE_ID);
        fileType = getIntent().getStringExtra(FILE_TYPE);
        chatMessageBean = (ChatMessageBean) getIntent().getSerializableExtra(FILE_MESSAGE_BEAN);

        tv_file_name.setText(fileName);
        // The path counts as downloaded only if it exists and is a regular file, not a directory.
        localFilePath = chatMessageBean.getLocalFilePath();
        if (!TextUtils.isEmpty(localFilePath)){
            File file = new File(localFilePath);
            if(file.exists() &&file.isFile()){
                isDownLoad = true;
            }
        }

        // The icon is chosen by an exact, lowercase extension match. "XLSX", "pdf" or a null type
        // all get the question-mark icon.
        if(TextUtils.equals("xlsx",fileType) || TextUtils.equals("xls",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_excel);
        }else if(TextUtils.equals("docx",fileType) ||TextUtils.equals("doc",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_word);
        }else if(TextUtils.equals("pptx",fileType) ||TextUtils.equals("ppt",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_ppt);
        }else {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_question);
        }

        initDownLoad();
    }

    @Override
    public void onDownLoadResult(boolean isDownLoad,String localFilePath) {
        // Re-enables the button that startDown disabled. On failure isDownLoad stays false, and
        // initDownLoad restores the start-download label so the user can retry.
        tv_download.setEnabled(true);
        this.isDownLoad = isDownLoad;
        if(this.isDownLoad){
            this.localFilePath = localFilePath;
            chatMessageBean.setLocalFilePath(this.localFilePath);
            CmeIM.updateMessage(chatMessageBean);
            // Other screens can pick up the new local path by message id through this event
            // without re-reading the message.
            new UIEvent("event_download_message_file")
                    .putExtra("msgId",chatMessageBean.getMsgId())
                    .putExtra("localFilePath",chatMessageBean.getLocalFilePath())
                    .post();
        }
        initDownLoad();
    }

    @Override
    public void downLoadProgress(final float downLoad, final long totalLocal) {
        // The progress callback may arrive off the main thread, so the label is updated via
        // runOnUiThread. Example: 512 of 2048 gives 512f/2048 = 0.25, then times 100, so the label
        // shows "下载中...25.0%".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_download.setText("下载中..."+(downLoad/totalLocal)*100+"%");
            }
        });
    }

    protected DownLoadFilePresenter createPresenter() {
        return new DownLoadFilePresenter();
    }

    /**
     * Called after every result so the label matches isDownLoad.
     */
    private void initDownLoad(){
        if(!isDownLoad){
            tv_download.setText(R.string.start_download);
        }else {
            tv_download.setText(R.string.open_by_other_app);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_download){
            if(!isDownLoad){
               startDown();
            }else {
                startPreview();
            }
        }
    }

    public void startDown(){
        //申请 SD 权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean granted) {
                if(granted){
                    // Disabling the button blocks repeat taps until onDownLoadResult re-enables
                    // it.
                    tv_download.setEnabled(false);
                    tv_download.setText(R.string.downloading);
                    ((DownLoadFilePresenter) mPresenter).downLoadFile(BaseImageUtils.getDownloadUrl(fileId),fileName);
                }else {
                    IMDialog.showSetPermissionDialog(DownLoadFileActivity.this,getString(R.string.downloadPermissionTip));
                }
            }
        });

    }
    private void startPreview(){
        // Opens the file through a file URI with a MIME type guessed by FileUtils. Any app that
        // handles ACTION_VIEW for that type can take it.
        File file=new File(localFilePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type=FileUtils.getMIMEType(file);

        intent.setDataAndType(Uri.fromFile(file), type);
        openActivity(intent);
    }
}
