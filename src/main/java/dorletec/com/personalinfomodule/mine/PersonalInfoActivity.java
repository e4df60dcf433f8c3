/*
 * Shows the signed-in user's profile from the JSON cached in shared preferences under
 * "PersonalInfoBean", and lets the user change the avatar, nickname and sex. Each change is
 * written into the same in-memory bean and sent through MineInfoPresenter.saveUserInfo. initData
 * attaches the upload and area presenters before initPersonalInfo runs, because rendering asks the
 * area presenter to turn the stored address id into a name, which arrives later in
 * onGetAreaNameResult. An avatar change runs choose picture, onChoosePicResult, upload,
 * onUploadImage, then save; a nickname change comes back from PersonalInfoEditActivity through
 * onActivityResult. A failed save reloads the cached bean and redraws it.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.contract.MineInfoContract;
import dorletec.com.personalinfomodule.mine.persenter.MineInfoPresenter;
import dorletec.com.personalinfomodule.mine.utils.QrRouterUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.bean.work.ProfessionGroupModel;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract;
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter;
import com.zenvatra.coreuimodule.base.widget.DividerDecoration;

import java.util.List;

/**
 * Registered under this route path, so other modules can open the screen by path instead of by
 * class reference.
 */
@Route(path = "/PersonalInfoModule/PersonalInfoActivity")
public class PersonalInfoActivity extends MyBaseRxActivity implements View.OnClickListener,
        MineInfoContract.MineInfoView, GetAreaListContract.IGetAreaListView,
        UploadImageContract.IUploadImageView {
    /**
     * Request code used when starting PersonalInfoEditActivity; onActivityResult matches it to
     * know the result carries a new nickname.
     */
    private static final int REQUEST_CHANGE_NICKNAME = 4001;
    /**
     * 行政职务：1
     */
    public static final int POST_TYPE_ADMINISTRATION = 1;
    /**
     * 专业组：2
     */
    public static final int POST_TYPE_PROFESSIONAL = 2;
    /**
     * Filled by initPersonalInfo, except tv_area, which is set later by onGetAreaNameResult once
     * the area name has been looked up.
     */
    private TextView tv_nickname, tv_phone_num, tv_sex, tv_area, tv_department, tv_professional,
            tv_administration_posts, tv_professional_posts;
    private UploadImagePresenter uploadImagePresenter;
    private boolean isUploadImage = false;
    /**
     * Local URI of the picked picture, kept from onChoosePicResult so onUploadImage can show it at
     * once instead of loading the uploaded copy.
     */
    private Uri chooseImageUri;
    private ImageView sdf_portrait;
    /**
     * Working copy of the profile that every edit changes and every save sends; initData replaces
     * this empty bean with the cached one, which may be null, so each edit path checks
     * hasProfileData first.
     */
    private PersonalInfoBean personalInfoBean = new PersonalInfoBean();
    private GetAreaListPresenter areaListPresenter;
    private LinearLayout ll_personal_work_info;

    /**
     * saveUserInfo casts mPresenter to MineInfoPresenter, the type returned here through
     * createPresenter.
     */
    protected RxPresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        sdf_portrait = findViewById(R.id.sdf_portrait);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_sex = findViewById(R.id.tv_sex);
        tv_area = findViewById(R.id.tv_area);
        ll_personal_work_info = findViewById(R.id.ll_personal_work_info);
        tv_department = findViewById(R.id.tv_department);
        tv_professional = findViewById(R.id.tv_professional);
        tv_administration_posts = findViewById(R.id.tv_administration_posts);
        tv_professional_posts = findViewById(R.id.tv_professional_posts);
        // When ProductUtil.isIntelligentMan() is true, the work block (department, groups, posts)
        // is hidden and the nickname row becomes clickable; otherwise the work block shows and the
        // nickname row gets no listener, so it stays read-only.
        if (ProductUtil.isIntelligentMan()) {
            hideViews(ll_personal_work_info);
            findViewById(R.id.item_nickname).setOnClickListener(this);//只有智能人才有昵称
        } else {
            showViews(ll_personal_work_info);
        }
        findViewById(R.id.item_portrait).setOnClickListener(this);
        findViewById(R.id.item_qrCode).setOnClickListener(this);
        findViewById(R.id.iv_qrCode).setOnClickListener(this);
        findViewById(R.id.rl_department).setOnClickListener(this);
        findViewById(R.id.item_more).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_area).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both presenters are attached before the cached profile is rendered, since
        // initPersonalInfo calls areaListPresenter and the avatar flow calls uploadImagePresenter.
        uploadImagePresenter = new UploadImagePresenter();
        uploadImagePresenter.attachView(this);

        areaListPresenter = new GetAreaListPresenter();
        areaListPresenter.attachView(this);

        // Returns null when nothing is cached; the screen then keeps the layout's default texts
        // and all edits are ignored by hasProfileData.
        personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);

        if (personalInfoBean != null) {
            initPersonalInfo(personalInfoBean);
        }
    }

    /**
     * Adds a half-dp divider in the global split-line colour, inset through setLinePadding(10),
     * and marks the list as fixed size.
     */
    public void initCommonRecyclerView(RecyclerView recyclerView) {
        DividerDecoration dividerDecoration = new DividerDecoration(CoreLib.getContext(), CoreLib.getContext().getResources().getColor(R.color.global_split_line_color), SizeUtils.dp2px(CoreLib.getContext(), 0.5f));
        dividerDecoration.setLinePadding(10);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Does nothing when getData() is null. A null or empty list leaves its text view untouched, so
     * when this runs again from onSaveUserInfoError the earlier text for that line stays.
     */
    private void initPersonalInfo(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean.getData() != null) {
            PersonalInfoBean.DataBean dataBean = personalInfoBean.getData();
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_portrait, BaseImageUtils.getImageUrl(dataBean.getAvatar(), 1)));
            tv_nickname.setText(dataBean.getNickName());
            tv_phone_num.setText(dataBean.getMobile());
            // Sex code "0" shows the male string; any other value, including null or empty, shows
            // the female string.
            tv_sex.setText(TextUtils.equals("0", dataBean.getSex()) ? R.string.sex_man : R.string.sex_woman);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_portrait, BaseImageUtils.getImageUrl(personalInfoBean.getData().getAvatar())));
            // The address holds an area id; its name is looked up asynchronously and set in
            // onGetAreaNameResult.
            if (!TextUtils.isEmpty(dataBean.getAddress())) {
                areaListPresenter.getAreaNameById(dataBean.getAddress());
            }
            List<OrganizationModel> organizationList = dataBean.getOrgList();
            List<ProfessionGroupModel> professionGroupList = dataBean.getProfessionList();
            List<JobModel> jobList = dataBean.getJobList();

            // Non-empty names are joined with "、", and the empty-builder check puts the separator
            // only between names: ["A", "", "B"] gives "A、B". The joined text goes through
            // StringUtils.getFilterString before display.
            if (organizationList != null && organizationList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (OrganizationModel orgModel : organizationList) {
                    String orgName = orgModel.getOrgName();

                    if (!TextUtils.isEmpty(orgName)) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(orgName);
                        } else {
                            sb.append("、").append(orgName);
                        }
                    }
                }
                tv_department.setText(StringUtils.getFilterString(sb.toString()));
            }

            if (professionGroupList != null && professionGroupList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ProfessionGroupModel professionModel : professionGroupList) {
                    String professionName = professionModel.getGroupName();

                    if (!TextUtils.isEmpty(professionName)) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(professionName);
                        } else {
                            sb.append("、").append(professionName);
                        }
                    }
                }
                tv_professional.setText(StringUtils.getFilterString(sb.toString()));
            }

            // One pass splits jobs by getJobType() into two builders with the same joining rule;
            // if no job of a type has a name, that line is set from getFilterString of an empty
            // string.
            if (jobList != null && jobList.size() > 0) {
                StringBuilder administrationPostSb = new StringBuilder();
                StringBuilder professionalPostSb = new StringBuilder();
                for (JobModel jobModel : jobList) {
                    if (POST_TYPE_ADMINISTRATION == jobModel.getJobType()) {
                        if (!TextUtils.isEmpty(jobModel.getJobName())) {
                            if (TextUtils.isEmpty(administrationPostSb.toString())) {
                                administrationPostSb.append(jobModel.getJobName());
                            } else {
                                administrationPostSb.append("、").append(jobModel.getJobName());
                            }
                        }
                    } else if (POST_TYPE_PROFESSIONAL == jobModel.getJobType()) {
                        if (!TextUtils.isEmpty(jobModel.getJobName())) {
                            if (TextUtils.isEmpty(professionalPostSb.toString())) {
                                professionalPostSb.append(jobModel.getJobName());
                            } else {
                                professionalPostSb.append("、").append(jobModel.getJobName());
                            }
                        }
                    }
                }
                tv_administration_posts.setText(StringUtils.getFilterString(administrationPostSb.toString()));
                tv_professional_posts.setText(StringUtils.getFilterString(professionalPostSb.toString()));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance()
                .getFromJson("PersonalInfoBean", PersonalInfoBean.class);

        if (personalInfoBean != null && personalInfoBean.getData() != null) {
            areaListPresenter.getAreaNameById(personalInfoBean.getData().getAddress());
        }
    }

    protected MineInfoPresenter createPresenter() {
        return new MineInfoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled edit changes nothing; PersonalInfoEditActivity
        // always attaches an intent when it returns RESULT_OK.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CHANGE_NICKNAME:
                    String nickname = data.getStringExtra(PersonalInfoEditActivity.EDIT_RESULT);
                    // The empty check also covers a missing extra. The label, the bean and the
                    // server are updated in that order, and a failed save redraws from cache.
                    if (!TextUtils.isEmpty(nickname) && hasProfileData()) {
                        tv_nickname.setText(nickname);
                        personalInfoBean.getData().setNickName(nickname);
                        saveUserInfo();
                    }
                    break;
            }
        }
    }

    @Override
    public void onChoosePicResult(String path, Uri chooseImageUri) {
        LogUtils.i("获取到图片路径：" + path);
        showProgress("上传中...");
        this.chooseImageUri = chooseImageUri;
        uploadImagePresenter.uploadImage(path);
    }

    private boolean hasProfileData() {
        return personalInfoBean != null && personalInfoBean.getData() != null;
    }

    /**
     * Sends the whole bean, not only the changed field; onSaveUserInfo or onSaveUserInfoError
     * hides the progress.
     */
    private void saveUserInfo() {
        showProgress();
        ((MineInfoPresenter) mPresenter).saveUserInfo(personalInfoBean);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.item_portrait) {
            choosePic();
        } else if (viewId == R.id.item_nickname) {
            Intent intentEdit = new Intent(this, PersonalInfoEditActivity.class);
            if (!TextUtils.isEmpty(tv_nickname.getText().toString().trim())) {
                intentEdit.putExtra(PersonalInfoEditActivity.EDIT_FROM, tv_nickname.getText().toString().trim());
            }
            startActivityForResult(intentEdit, REQUEST_CHANGE_NICKNAME);
        } else if (viewId == R.id.item_qrCode || viewId == R.id.iv_qrCode) {
            QrRouterUtils.openShowPersonalQrActivity(this);
        } else if (viewId == R.id.rl_department) {
            startActivity(new Intent(this, OrganizationActivity.class));
        } else if (viewId == R.id.rl_sex) {
            showChooseSex();
        } else if (viewId == R.id.rl_area) {
            startActivity(new Intent(this, AreaActivity.class));
        } else if (viewId == R.id.item_more) {
            startActivity(new Intent(this, MoreActivity.class));
        }
    }

    /**
     * The first button stores "0" and the second stores "1", matching the "0" test in
     * initPersonalInfo. Each one sets the label before the save, so a failed save must redraw from
     * cache to undo it.
     */
    private void showChooseSex() {
        CommonDialogUtils.showBottomChooseDialog("男", "女", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasProfileData()) {
                    return;
                }
                tv_sex.setText(R.string.sex_man);
                personalInfoBean.getData().setSex("0");
                saveUserInfo();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasProfileData()) {
                    return;
                }
                tv_sex.setText(R.string.sex_woman);
                personalInfoBean.getData().setSex("1");
                saveUserInfo();
            }
        });
    }

    /**
     * This screen only uses the name lookup, so the full area-list callback is left empty.
     */
    @Override
    public void onGetArea(List<AreaBean> areaBeanList) {
    }

    @Override
    public void onGetAreaNameResult(String areaName) {
        tv_area.setText(areaName);
    }

    @Override
    public void onUploadImage(ImageBean imageBean) {
        isUploadImage = true;
        hideProgress();
        if (!hasProfileData()) {
            return;
        }
        String picUrl = GsonUtils.parseClassToJson(imageBean.getData().get(0));
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_portrait, chooseImageUri.toString()));
        personalInfoBean.getData().setAvatar("[" + picUrl + "]");
        saveUserInfo();
    }

    @Override
    public void onUploadImageFailed() {
        hideProgress();
        UiUtil.showToast(R.string.upload_fail);
    }

    @Override
    public void onSaveUserInfo() {
        hideProgress();
        new UIEvent("event_change_mine_information").post();
    }

    @Override
    public void onSaveUserInfoError() {
        hideProgress();
        // The change was not saved, so the profile shows again as cached.
        personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        if (personalInfoBean != null) {
            initPersonalInfo(personalInfoBean);
        }
    }
}
