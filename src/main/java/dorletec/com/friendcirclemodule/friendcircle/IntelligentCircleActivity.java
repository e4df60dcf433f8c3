/*
 * Hosts the moments feed as a screen of its own, reachable by its router path. The layout supplies
 * a container, and initView places a new FriendCircleFragment in it.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import com.alibaba.android.arouter.facade.annotation.Route;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;

import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

/**
 * The moments feed as a screen of its own.
 */
@Route(path = "/FriendCircleModule/IntelligentCircleActivity")
public class IntelligentCircleActivity extends HideSoftBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_main;
    }

    @Override
    protected void initView() {
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of losing it if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new FriendCircleFragment()).commitAllowingStateLoss();
    }
}
