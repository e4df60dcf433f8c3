/*
 * Read-only profile screen for a friend. initData takes a serialized FriendList and an area string
 * from the Intent; init copies avatar, display name and phone into the views. It then turns the
 * friend's department, profession and job lists into "、"-joined text, passing each result through
 * StringUtils.getFilterString. Jobs are split into administrative and professional posts by their
 * job type. Views whose data is missing or empty keep their layout defaults.
 */
package dorletec.com.friendmodule.friendinfo;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.bean.work.ProfessionGroupModel;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.util.List;

public class FriendInfoDetailsActivity extends CommonBaseActivity{

    /** 好友对象 */
    public static final String FRIEND_BEAN = "friend_bean";
    public static final String FRIEND_AREA = "friend_area";

    /** 岗位类型 1：行政岗位 2：专业岗位 */
    public static final int POST_TYPE_ADMINISTRATION = 1;
    public static final int POST_TYPE_PROFESSIONAL = 2;

    ImageView portrait;//头像
    private TextView tv_nickname;//昵称
    private TextView tv_phone_num;//手机号
    private TextView tv_area;//地区
    private TextView tv_department;//部门
    private TextView tv_professional;//专业
    private TextView tv_administration_posts;//行政岗位
    private TextView tv_professional_posts;//专业岗位
    /**
     * Set only from the FRIEND_AREA extra, and shown only when non-empty.
     */
    private String area ="";//地区

    private FriendList friendList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_details;
    }

    @Override
    protected void initView() {
        portrait = findViewById(R.id.sdf_portrait);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_area = findViewById(R.id.tv_area);
        tv_department = findViewById(R.id.tv_department);
        tv_professional = findViewById(R.id.tv_professional);
        tv_administration_posts = findViewById(R.id.tv_administration_posts);
        tv_professional_posts = findViewById(R.id.tv_professional_posts);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra(FRIEND_BEAN)){
            // init is called only when the extra exists, and init itself returns without effect
            // when the deserialized object is null.
            friendList = (FriendList) getIntent().getSerializableExtra(FRIEND_BEAN);
            init(friendList);
        }
        if (getIntent().hasExtra(FRIEND_AREA)){
            area = getIntent().getStringExtra(FRIEND_AREA);
            if (!TextUtils.isEmpty(area)){
                tv_area.setText(area);
            }
        }

    }


    private void init(FriendList beanList){
        if (null != beanList){
            String avatar = beanList.getAvatar();
            if (!TextUtils.isEmpty(avatar)){
                // The image URL is built from the avatar key before loading with the portrait
                // options; no image is requested when the key is empty.
                String imageUrl = BaseImageUtils.getImageUrl(avatar, 1);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(portrait, imageUrl));
            }

            String nickname="";
            // The memo name wins whenever it is non-null, even if empty: memo "" shows an empty
            // name, and only a null memo falls back to the user nickname (or "" if that is empty
            // too).
            if (null == beanList.getMemoName()){
                if (!TextUtils.isEmpty(beanList.getUserNickName())){
                    nickname = beanList.getUserNickName();
                }
            }else {
                nickname= beanList.getMemoName();
            }
            tv_nickname.setText(nickname);

            String phoneNum = beanList.getMobile();
            if (!TextUtils.isEmpty(phoneNum)){
                tv_phone_num.setText(phoneNum);
            }

            List<OrganizationModel> orgList = beanList.getOrgList();
            // Comma-joins department names, with empty names adding nothing but still taking a
            // separator; for a non-empty list this text is replaced below by the "、" join over the
            // same list.
            if (orgList != null && orgList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < orgList.size(); j++) {
                    if (j == orgList.size() - 1){
                        sb.append(TextUtils.isEmpty(orgList.get(j).getOrgName()) ? "" : orgList.get(j).getOrgName());
                    }else {
                        sb.append(TextUtils.isEmpty(orgList.get(j).getOrgName()) ? "" : orgList.get(j).getOrgName()).append(",");
                    }
                }
                tv_department.setText(sb.toString());
            }

            List<OrganizationModel> organizationModels = beanList.getOrgList();
            List<ProfessionGroupModel> professionGroupModels = beanList.getProfessionList();
            List<JobModel> jobModels = beanList.getJobList();
            //获取部门名称
            if (organizationModels!=null&&organizationModels.size()>0){
                StringBuilder builder=new StringBuilder();
                for (OrganizationModel model: organizationModels){
                    String orgName = model.getOrgName();
                    if (!TextUtils.isEmpty(orgName)){
                        if (TextUtils.isEmpty(builder.toString())){
                            builder.append(orgName);
                        }else {
                            builder.append("、").append(orgName);
                        }
                    }
                }
                tv_department.setText(StringUtils.getFilterString(builder.toString()));
            }
            //获取专业名称
            if (professionGroupModels!=null&&professionGroupModels.size()>0){
                StringBuilder builder=new StringBuilder();
                for (ProfessionGroupModel model: professionGroupModels){
                    String groupName = model.getGroupName();
                    if (!TextUtils.isEmpty(groupName)){
                        if (TextUtils.isEmpty(builder.toString())){
                            builder.append(groupName);
                        }else {
                            builder.append("、").append(groupName);
                        }
                    }
                }
                tv_professional.setText(StringUtils.getFilterString(builder.toString()));
            }
            //获取岗位名称（行政与专业）
            if (jobModels!=null&&jobModels.size()>0){
                StringBuilder builderPost=new StringBuilder();
                StringBuilder builderProfessional=new StringBuilder();
                for (JobModel model: jobModels){
                    if (POST_TYPE_ADMINISTRATION == model.getJobType()){//行政岗位
                        String jobName = model.getJobName();
                        if (!TextUtils.isEmpty(jobName)){
                            if (TextUtils.isEmpty(builderPost.toString())){
                                builderPost.append(jobName);
                            }else {
                                builderPost.append("、").append(jobName);
                            }
                        }
                    }else if (POST_TYPE_PROFESSIONAL == model.getJobType()){//专业岗位
                        String jobName = model.getJobName();
                        if (!TextUtils.isEmpty(jobName)){
                            if (TextUtils.isEmpty(builderProfessional.toString())){
                                builderProfessional.append(jobName);
                            }else {
                                builderProfessional.append("、").append(jobName);
                            }
                        }
                    }
                }
                // Both post views are written whenever the job list is non-empty, so a type with
                // no jobs shows the filtered empty string.
                tv_administration_posts.setText(StringUtils.getFilterString(builderPost.toString()));
                tv_professional_posts.setText(StringUtils.getFilterString(builderProfessional.toString()));
            }
        }

    }

}
