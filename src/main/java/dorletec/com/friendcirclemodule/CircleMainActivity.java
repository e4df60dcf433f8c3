/*
 * Hosts the friend-circle screen: the base activity inflates the returned layout, then initView
 * puts a new FriendCircleFragment into the frameLayout container.
 */
package dorletec.com.friendcirclemodule;

import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;

import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

public class CircleMainActivity extends HideSoftBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_main;
    }

    @Override
    protected void initView() {
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of it possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new FriendCircleFragment()).commitAllowingStateLoss();
    }
}
