package intelligent.dorletec.com;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norveto.one.push.OnePush;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebFragment;
import com.zenvatra.coreuimodule.base.widget.tabview.TabViewChild;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.UserInfo;
import dorletec.com.friendmodule.fragment.FriendFragment;
import dorletec.com.workmodule.MyWorkFragment;
import dorletec.com.immodule.fragment.MessageFragment;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import intelligent.dorletec.com.receiver.NetWorkStateReceiver;
import intelligent.dorletec.com.utils.MainPageUtils;
import intelligent.dorletec.com.utils.NotificationUtils;
import intelligent.dorletec.com.utils.bean.ChatPushMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the five tabs of MainPageUtils.getMainPageTabs() with their pages and unread badges.
 * It connects the IM client as the logged-in user, and returns to the login screen when the user
 * logs out or is logged in on another phone.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends CommonBaseActivity {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private List<TabViewChild> tabChildren;
    private TextView tv_net_state;
    private int current = -1;
    private final NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tv_net_state = findViewById(R.id.tv_net_state);
        Intent intent = getIntent();
        String session = intent.getStringExtra("session");
        if (!TextUtils.isEmpty(session)) {
            CoreLib.setSession(session);
        }
        CmeIM.getInstance().setCurrentUserInfo(new UserInfo(CoreLib.getCurrentUserId(), CoreLib.getCurrentUserName(), CoreLib.getCurrentUserPortrait()));
        CmeIM.disconnectAndReconnect();
        OnePush.register();
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        pages.add(new MessageFragment());
        pages.add(new MyWorkFragment());
        // the application tab is the H5 work index (CoreConstant.workUrl, set at start-up)
        pages.add(SimpleWebFragment.newInstance(CoreConstant.workUrl + "?token=" + CoreLib.getSession(), "", false, false));
        pages.add(new FriendFragment());
        pages.add(new MineFragment());
        tabChildren = MainPageUtils.getMainPageTabs();
        LinearLayout tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabChildren.size(); i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(tabChildren.get(i).getTitle());
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabBar.addView(tab);
            tabs.add(tab);
        }
        selectTab(0);

        String fromUrl = intent.getStringExtra("fromUrl");
        if (!TextUtils.isEmpty(fromUrl)) {
            SimpleWebActivity.startActivity(this, fromUrl);
        }
        openPush(intent);
        MainPageUtils.dealShareImage(this, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPush(intent);
        MainPageUtils.dealShareImage(this, intent);
    }

    /** A tapped push: its chat (group or one-to-one), or the new friends screen for a friend request. */
    private void openPush(Intent intent) {
        ChatPushMessageBean message = (ChatPushMessageBean) intent.getSerializableExtra(NotificationUtils.PUSH_CHAT_MESSAGE);
        if (message == null) {
            return;
        }
        if (intent.getBooleanExtra(NotificationUtils.PUSH_CHAT_TYPE, false)) {
            ARouterUtils.getIMARouter().goConversationActivity(message.isGroup() ? "5" : "3", message.getSendId(),
                    message.getSendName(), BaseImageUtils.getImageUrl(message.getSendHead()));
        } else {
            ARouterUtils.getFriendARouter().goNewsFriendActivity();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkStateReceiver);
        super.onDestroy();
    }

    public void selectTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages.get(current));
            pages.get(current).setUserVisibleHint(false);
        }
        Fragment page = pages.get(position);
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.fl_main_content, page);
        }
        transaction.commitNow();
        page.setUserVisibleHint(true);
        for (int i = 0; i < tabs.size(); i++) {
            TabViewChild child = tabChildren.get(i);
            ((ImageView) tabs.get(i).findViewById(R.id.iv_tab_icon)).setImageResource(i == position ? child.getSelectedIcon() : child.getNormalIcon());
            tabs.get(i).setSelected(i == position);
        }
        current = position;
    }

    public int getCurrentTab() {
        return current;
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        switch (uiEvent.getEvent()) {
            case "event_update_main_tab_unread_count":
                Bundle bundle = uiEvent.getBundle();
                int position = bundle.getInt("tabPosition");
                if (position >= 0 && position < tabs.size()) {
                    int count = bundle.getInt("unReadCount");
                    TextView badge = tabs.get(position).findViewById(R.id.tv_tab_badge);
                    badge.setText(bundle.getBoolean("isShowNumber", true) ? (count > 99 ? "99+" : String.valueOf(count)) : "");
                    badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case "event_net_change":
                tv_net_state.setVisibility(uiEvent.getBundle().getBoolean("net", true) ? View.GONE : View.VISIBLE);
                break;
            case "event_exit_account":
                logOut();
                break;
            case "event_account_login_in_other_phone":
                UiUtil.showToast(TextUtils.isEmpty(uiEvent.getMessage()) ? getString(R.string.login_in_other_phone) : uiEvent.getMessage());
                logOut();
                break;
            default:
                break;
        }
    }

    /** Ends the session on this phone and shows the login screen. */
    private void logOut() {
        CmeIM.disconnect();
        CmeIM.getInstance().clearCurrentUserInfo();
        CoreLib.setSession("");
        ARouterUtils.getLoginARouter().goLoginActivity();
        finish();
    }
}
