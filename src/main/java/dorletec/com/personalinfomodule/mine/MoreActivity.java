/*
 * Shows and edits secondary profile fields: sex, area and signature. Initial values come from the
 * PersonalInfoBean cached as JSON in SharedPreferences. The area is stored as an id, so its name
 * is requested through GetAreaListPresenter and arrives in onGetAreaNameResult. Sex is edited here
 * through a bottom dialog and sent to the server together with every other profile field; area and
 * signature open other screens. onNewIntent refreshes the signature and area when an intent
 * reaches the running instance.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreActivity extends MyBaseRxActivity implements View.OnClickListener, GetAreaListContract.IGetAreaListView {


    private TextView tvSex;
    private TextView tvArea;
    private TextView tvSignature;
    /**
     * The label shown before the dialog opened, used to roll back the screen if saving fails.
     */
    private CharSequence previousSexText;

    @Override
    protected RxPresenter createPresenter() {
        return createAreaListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        tvSex = findViewById(R.id.tv_sex);
        tvArea = findViewById(R.id.tv_area);
        tvSignature = findViewById(R.id.tv_signature);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_area).setOnClickListener(this);
        findViewById(R.id.rl_signature).setOnClickListener(this);
        PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        // The area name request is asynchronous, so the area text fills in only when
        // onGetAreaNameResult arrives.
        if (personalInfoBean != null && personalInfoBean.getData() != null) {
            ((GetAreaListPresenter) mPresenter).getAreaNameById(personalInfoBean.getData().getAddress());
            String sex = personalInfoBean.getData().getSex();
            if (!TextUtils.isEmpty(sex)) {
                // Codes "0" and "1" map to the two labels; any other code leaves the layout's
                // default text.
                switch (sex) {
                    case "0"://男
                        tvSex.setText("男");
                        break;
                    case "1"://女
                        tvSex.setText("女");
                        break;

                }
            }
            String signature = personalInfoBean.getData().getSignature();
            if (!TextUtils.isEmpty(signature)) {
                tvSignature.setText(signature);
            }
        }
    }


    /**
     * Only area names are needed on this screen, so child lists are ignored.
     */
    @Override
    public void onGetArea(List<AreaBean> data) {

    }

    @Override
    public void onGetAreaNameResult(String AreaName) {
        tvArea.setText(AreaName);
    }

    protected GetAreaListPresenter createAreaListPresenter() {
        return new GetAreaListPresenter();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sex) {
            showChoose();
        } else if (id == R.id.rl_area) {
            startActivity(new Intent(this, AreaActivity.class));
        } else if (id == R.id.rl_signature) {
            startActivity(new Intent(this,SetSignatureActivity.class));
        }
    }

    private void showChoose() {
        // Captured before either option can overwrite the label.
        previousSexText = tvSex.getText();
        CommonDialogUtils.showBottomChooseDialog("男", "女", MoreActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //男
                tvSex.setText("男");
                // The label changes before the request, so the screen updates at once and is
                // reverted only if saving fails.
                setSex("0");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //女
                tvSex.setText("女");
                setSex("1");
            }
        });
    }

    public void setSex(String sex) {
        final PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        // Without a cached profile, no request is made and the label keeps the newly chosen text.
        if (personalInfoBean != null && personalInfoBean.getData() != null) {
            // Copied into a final local so this request restores the label it replaced, even if
            // another choice updates previousSexText before the reply.
            final CharSequence previousSex = previousSexText;
            // Each field falls back to an empty string when the cached value is null or empty,
            // because the update sends the full profile rather than just the sex.
            String userName = "";
            if (!TextUtils.isEmpty(personalInfoBean.getData().getNickName())) {
                userName = personalInfoBean.getData().getNickName();
            }
            String headerImg = "";
            if (!TextUtils.isEmpty(personalInfoBean.getData().getAvatar())) {
                headerImg = personalInfoBean.getData().getAvatar();
            }
            String phone = "";
            if (!TextUtils.isEmpty(personalInfoBean.getData().getMobile())) {
                phone = personalInfoBean.getData().getMobile();
            }

            String area = "";
            if (!TextUtils.isEmpty(personalInfoBean.getData().getAddress())) {
                area = personalInfoBean.getData().getAddress();
            }
            String signature = "";
            if (!TextUtils.isEmpty(personalInfoBean.getData().getSignature())) {
                signature = personalInfoBean.getData().getSignature();
            }
            // The new sex is set on the loaded bean, but that bean is written to SharedPreferences
            // only in the success branch below.
            personalInfoBean.getData().setSex(sex);
            PersonalHttpUtils.updateUserInfo(userName,headerImg,phone, sex,area,signature)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                            // A reply that is not successful and a thrown error both restore the
                            // old label; only success updates the cache.
                            if (baseModule.isSuccess()) {
                                SharedPreferencesUtil.getInstance().saveJson("PersonalInfoBean", personalInfoBean);
                            } else {
                                tvSex.setText(previousSex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            tvSex.setText(previousSex);
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that created
        // the activity.
        setIntent(intent);
        String signature = intent.getStringExtra("signature");
        // The signature comes from the intent extra; an absent or empty extra keeps the current
        // text.
        if (!TextUtils.isEmpty(signature))
            tvSignature.setText(signature);
        // The area id is reread from the cache rather than the intent, so an address saved
        // elsewhere is picked up here.
        PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        if (personalInfoBean != null && personalInfoBean.getData() != null) {
            ((GetAreaListPresenter) mPresenter).getAreaNameById(personalInfoBean.getData().getAddress());
        }
    }
}
