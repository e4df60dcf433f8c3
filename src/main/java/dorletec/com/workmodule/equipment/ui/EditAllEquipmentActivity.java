/*
 * Edits the name and icon of an existing equipment entry whose id, icon, name and icon URL arrive
 * as intent extras, then saves it through EditAllEquipmentPresenter. initData fills the form from
 * those extras. Tapping the icon calls choosePic, and a picked image comes back through
 * onChoosePicResult, which uploads it with a separately attached UploadImagePresenter. A
 * successful upload replaces icon and app_icon_url. Tapping tv_back_up sends id, the typed name,
 * icon and app_icon_url to edit. editSuccess posts two refresh events and closes the screen.
 */
package dorletec.com.workmodule.equipment.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.contact.EditEquipmentView;
import dorletec.com.workmodule.equipment.presenter.EditAllEquipmentPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract;
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter;

public class EditAllEquipmentActivity extends MyBaseRxActivity implements View.OnClickListener,EditEquipmentView.EditEquipmentContract, UploadImageContract.IUploadImageView {

    /**
     * Intent extra keys read by initData; callers must put their values under these same keys.
     */
    public final static String ICON = "icon";
    public final static String NAME = "name";
    public final static String ID = "id";
    public static final String TYPE = "type";
    public static final String APP_ICON_URL = "app_icon_url";

    private EditText et_name;
    private ImageView iv_icon;
    private UploadImagePresenter uploadImagePresenter;
    /**
     * Set when an image is picked, but shown in iv_icon only after its upload succeeds, so the
     * preview changes only once the server has the file.
     */
    private Uri chooseImageUri;
    private String name;
    /**
     * Starts as the ICON extra; after an upload it holds the JSON of the first uploaded file, and
     * it is passed as-is to edit.
     */
    private String icon;
    private String id;
    private String type;
    /**
     * Stays null unless the APP_ICON_URL extra is present or an upload succeeds.
     */
    private String app_icon_url;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_all_equipment;
    }

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        iv_icon = findViewById(R.id.iv_icon);
        findViewById(R.id.tv_back_up).setOnClickListener(this);
        iv_icon.setOnClickListener(this);

        // Second presenter beside mPresenter that handles only the image upload and reports back
        // through onUploadImage or onUploadImageFailed.
        uploadImagePresenter = new UploadImagePresenter();
        uploadImagePresenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra(ID)) {
            id = getIntent().getStringExtra(ID);
        }
        if (getIntent().hasExtra(ICON)) {
            icon = getIntent().getStringExtra(ICON);
        }
        // An absent or empty icon shows the default drawable. A value containing "http" is loaded
        // as a full URL, and any other value is first turned into a URL by
        // BaseImageUtils.getImageUrl.
        if (TextUtils.isEmpty(icon)) {
            iv_icon.setImageResource(R.drawable.icon_eq);
        } else {
            if (icon.contains("http")) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, icon,R.drawable.icon_eq));
            }else{
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, BaseImageUtils.getImageUrl(icon),R.drawable.icon_eq));
            }
        }
        if (getIntent().hasExtra(NAME)) {
            name = getIntent().getStringExtra(NAME);
            if (!TextUtils.isEmpty(name)) {
                et_name.setText(name);
            }
        }
        if (getIntent().hasExtra(APP_ICON_URL)) {
            // This local variable shadows the icon field. An extra that is present but empty
            // becomes "" rather than staying null.
            String icon = getIntent().getStringExtra(APP_ICON_URL);
            if (!TextUtils.isEmpty(icon)) {
                app_icon_url = icon;
            } else {
                app_icon_url = "";
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_up) {
            // Only an empty name is rejected; a name of spaces passes this check.
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                UiUtil.showToast("设备名称不能为空");
            } else {
                ((EditAllEquipmentPresenter)mPresenter).edit(id,et_name.getText().toString(),icon,app_icon_url);
            }
        } else if (v.getId() == R.id.iv_icon) {
            // 修改头像
            choosePic();
        }
    }

    @Override
    public void editSuccess() {
        UiUtil.showToast("修改成功");
        new UIEvent("event_refresh_my_equipment").post();
        new UIEvent("event_refresh_commonly_equipment").post();
        finish();
    }

    @Override
    public void fail(String msg) {
        UiUtil.showToast(msg);
    }

    protected EditAllEquipmentPresenter newPresenter() {
        return new EditAllEquipmentPresenter();
    }

    @Override
    public void onChoosePicResult(String localPath, Uri imgUrl) {
        LogUtils.i("获取到图片路径："+localPath);
        showProgress("上传中...");
        chooseImageUri = imgUrl;
        uploadImagePresenter.uploadImage(localPath);
    }

    @Override
    public void onUploadImage(ImageBean imageBean) {
        hideProgress();
        // Only the first entry of the response data is used, so the upload must return at least
        // one item.
        icon = GsonUtils.parseClassToJson(imageBean.getData().get(0));
        // Discards any URL from the intent and uses a fixed path under CoreLib.BASE_FILE_URL, e.g.
        // base "B" gives "B/cms-filenfsPro-app/showimg/".
        app_icon_url = new StringBuffer(CoreLib.BASE_FILE_URL).append("/cms-filenfsPro-app/showimg/").toString();
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(iv_icon,chooseImageUri.toString()));
    }

    @Override
    public void onUploadImageFailed() {
        hideProgress();
        UiUtil.showToast(R.string.upload_fail);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open over whatever screen comes next.
        hideKeyboard();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs an active input method and a focused view that has a window token. Otherwise there
        // is nothing to hide, and getWindowToken would be called on null.
        if(imm.isActive() && getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
