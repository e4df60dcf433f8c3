/*
 * Routed container screen that shows one of four platform list fragments, chosen by the "from"
 * string extra. For "0" to "3", initView builds the matching fragment with a fixed code and
 * replaces fl_platform with it. That fragment then loads its own data from the code. Any other
 * value, an empty string or a missing extra adds no fragment.
 */
package dorletec.com.friendcirclemodule.boke.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.fragment.CirclePlatformFragment;
import dorletec.com.friendcirclemodule.boke.fragment.CityPlatformFragment;
import dorletec.com.friendcirclemodule.boke.fragment.CompanyPlatformFragment;
import dorletec.com.friendcirclemodule.boke.fragment.PersonalPlatformFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * ARouter path under which other modules can open this screen.
 */
@Route(path = "/FriendCircleModule/PlatformActivity")
public class PlatformActivity extends CommonBaseActivity {
    /**
     * Only the fragment for the chosen type is ever assigned; the other three stay null.
     */
    private PersonalPlatformFragment personalPlatformFragment;
    private CompanyPlatformFragment companyPlatformFragment;
    private CityPlatformFragment cityPlatformFragment;
    private CirclePlatformFragment circlePlatformFragment;
    /**
     * Intent extra key whose string value selects the fragment: "0" personal, "1" company, "2"
     * city, "3" circle.
     */
    public static final String FROM = "from";
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra(FROM)) {
            type = getIntent().getStringExtra(FROM);
            // The transaction is committed only inside a matching case, so an unknown type begins
            // a transaction that is never committed.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "0":
                        // Each case passes its own fixed code to newInstance, which stores it in
                        // the fragment's arguments for the fragment's data request.
                        personalPlatformFragment = PersonalPlatformFragment.newInstance("0000100");
                        transaction.replace(R.id.fl_platform, personalPlatformFragment).commit();
                        break;
                    case "1":
                        companyPlatformFragment = CompanyPlatformFragment.newInstance("0000097");
                        transaction.replace(R.id.fl_platform, companyPlatformFragment).commit();
                        break;
                    case "2":
                        cityPlatformFragment = CityPlatformFragment.newInstance("0000095");
                        transaction.replace(R.id.fl_platform, cityPlatformFragment).commit();
                        break;
                    case "3":
                        circlePlatformFragment = CirclePlatformFragment.newInstance("0000099");
                        transaction.replace(R.id.fl_platform, circlePlatformFragment).commit();
                        break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
