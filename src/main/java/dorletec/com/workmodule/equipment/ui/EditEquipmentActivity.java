/*
 * Adds an app entry. The user picks an installed app in AddInstalledActivity, and its result fills
 * in the name and icon; tv_back_up then submits through AddAppPresenter. When an icon bitmap
 * exists, it is first written to a temp file and uploaded through UploadImagePresenter. In that
 * case add runs in onUploadImage with the uploaded icon's JSON; otherwise add is called at once
 * with an empty icon. The progress shown in submit is hidden by addSuccess, fail or
 * onUploadImageFailed.
 */
package dorletec.com.workmodule.equipment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.contact.AddEquipmentView;
import dorletec.com.workmodule.equipment.presenter.AddAppPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract;
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter;

public class EditEquipmentActivity extends MyBaseRxActivity implements View.OnClickListener,AddEquipmentView.AddEquipmentContract, UploadImageContract.IUploadImageView{

    public final static String ICON = "icon";
    public final static String NAME = "name";
    public final static String ID = "id";

    /**
     * Request code for AddInstalledActivity; onActivityResult handles only this code.
     */
    private static final int APP_RESULT = 888;
    EditText etName;
    ImageView ivIcon;
    private UploadImagePresenter uploadImagePresenter;
    /**
     * appPackage, type, appName and appIcon are set only from the picker result. They stay null
     * until an app is chosen, and submit passes them as they are.
     */
    String appPackage;
    String appName;
    String type;
    Bitmap appIcon;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_equipment;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        ivIcon = findViewById(R.id.iv_icon);
        findViewById(R.id.rl_choose).setOnClickListener(this);
        findViewById(R.id.tv_back_up).setOnClickListener(this);
        uploadImagePresenter = new UploadImagePresenter();
        uploadImagePresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_up) {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                UiUtil.showToast("应用名称不能为空");
            } else {
                submit();
            }
        } else if (v.getId() == R.id.rl_choose) {
            Intent intent = new Intent(EditEquipmentActivity.this,AddInstalledActivity.class);
            startActivityForResult(intent,APP_RESULT);
        }
    }

    //add
    private void submit() {
        // Progress stays visible across both the upload and the add request.
        showProgress();
        if(appIcon != null){
            // The bitmap is saved to a file because uploadImage takes a local path.
            String localPath = BaseImageUtils.saveTempBitmap(appIcon,"temp");
            uploadImagePresenter.uploadImage(localPath);
        }else{
            ((AddAppPresenter)mPresenter).add(type,appPackage,etName.getText().toString(),"","","");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier choices stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case APP_RESULT:
                    // A missing or empty app_name keeps whatever name the user already typed.
                    appPackage = data.getStringExtra("app_package");
                    type = data.getStringExtra("type");
                    appName = data.getStringExtra("app_name");
                    if (!TextUtils.isEmpty(appName)) {
                        etName.setText(appName);
                    }
                    byte[] bytes = data.getByteArrayExtra("app_icon");
                    // Arrays of 5 bytes or fewer are skipped and leave no icon. If decoding fails,
                    // appIcon becomes null, so submit adds without an icon.
                    appIcon = null;
                    // Clearing first means that picking a second app never keeps the previous
                    // app's icon.
                    ivIcon.setImageDrawable(null);
                    if(bytes != null && bytes.length > 5) {
                        //使用字节数组 冲洗还原图片对象
                        appIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (appIcon!=null) {
                            ivIcon.setImageBitmap(appIcon);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        if(imm.isActive() && getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void addSuccess() {
        hideProgress();
        UiUtil.showToast("添加成功");
        // Only the my-equipment refresh event is posted here.
        new UIEvent("event_refresh_my_equipment").post();
        finish();
    }

    @Override
    public void fail(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }

    protected AddAppPresenter newPresenter() {
        return new AddAppPresenter();
    }

    @Override
    public void onUploadImage(ImageBean imageBean) {
        // Only the first uploaded file is used. Progress stays visible until addSuccess or fail.
        String icon = GsonUtils.parseClassToJson(imageBean.getData().get(0));
        ((AddAppPresenter)mPresenter).add(type,appPackage,etName.getText().toString(),icon,"","");
    }

    @Override
    public void onUploadImageFailed() {
        hideProgress();
        UiUtil.showToast(R.string.upload_fail);
    }
}
