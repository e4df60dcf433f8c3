/*
 * Lets the user pick an app text size on a SetTextSizeView and previews it on three sample labels.
 * The chosen step is held in currentPosition, which starts from the stored APP_TEXT_SIZE value
 * (default 1), and each slider result updates it and the preview. Leaving by the back label, the
 * title's right label or the system back button goes through done. done saves a changed step and
 * returns RESULT_OK so the caller can react.
 */
package dorletec.com.personalinfomodule.mine.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.SetTextSizeView;

public class SetTextSizeActivity extends CommonBaseActivity implements View.OnClickListener{

    private TextView tv_back;
    private TextView tv_title_right;
    private TextView tv_1, tv_2, tv_3;
    private SetTextSizeView setTextSizeView;
    private ImageView iv_right;
    /**
     * Holds -1 only until initView loads the stored step.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_text_size;
    }

    @Override
    protected void initView() {
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        iv_right = findViewById(R.id.iv_right);
        tv_back = findViewById(R.id.tv_back);
        tv_title_right = findViewById(R.id.tv_title_right);
        setTextSizeView = findViewById(R.id.setTextSizeView);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);

        // The avatar comes from profile data cached as JSON; if nothing is cached, the image view
        // is left unchanged.
        PersonalInfoBean fromJson = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        if (fromJson != null){
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_right, BaseImageUtils.getImageUrl(fromJson.getData().getAvatar()), R.mipmap.ic_launcher));
        }

        setTextSizeView.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int position) {
                SetTextSizeActivity.this.currentPosition = position;
                setTextSize(position);
            }
        });
        // The default step 1 gives a 14sp preview.
        currentPosition = SharedPreferencesUtil.getInstance().get(APP_TEXT_SIZE, 1);
        setTextSizeView.setDefaultPosition(currentPosition);
        setTextSize(currentPosition);

        tv_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    // Position 0 is 12sp; each further step adds 2sp
    private void setTextSize(int position) {
        // For example, step 3 gives 12 + 6 = 18sp.
        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * position);
        tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * position);
        tv_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * position);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            done();
        } else if (id == R.id.tv_title_right) {
            done();
        }
    }

    private void done() {
        // Only a step that differs from the stored one is written and reported with RESULT_OK; an
        // unchanged step finishes with the default result, so the caller does nothing.
        if (SharedPreferencesUtil.getInstance().get(APP_TEXT_SIZE, 1) != currentPosition) {
            SharedPreferencesUtil.getInstance().put(APP_TEXT_SIZE, currentPosition);
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the system back button also saves through done
        // before closing.
        done();
    }
}
