package dorletec.com.friendmodule.friendinfo;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import java.util.Map;

import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

/**
 * Test support: a signed-in user with a friend who has a profile, and the way from the contacts
 * tab to that friend's profile.
 */
public final class Profiles {
    private Profiles() {
    }

    /** A friend of the user with an organisation, jobs, an area and a moment of four photos. */
    static Store.User friendOf(Store.User me, String nickName) throws Exception {
        Store.User friend = SignedIn.newUser(nickName);
        StandIn.store().befriend(me.id, friend.id);
        ProfileApi.Profile profile = ProfileApi.profile(friend.id);
        profile.address = "440305";
        profile.orgList.add(Map.of("orgName", "研发部"));
        profile.professionList.add(Map.of("groupName", "软件工程"));
        profile.jobList.add(Map.of("jobName", "总经理", "jobType", 1));
        profile.jobList.add(Map.of("jobName", "架构师", "jobType", 2));
        SignedIn.callAs(friend.id, "/product/circle/add-circle-content", "type", "2", "text", "",
                "pics", "[{\"id\":\"p1\"},{\"id\":\"p2\"},{\"id\":\"p3\"},{\"id\":\"p4\"}]");
        return friend;
    }

    /** The main screen on its contacts tab, as the user taps the tab after signing in. */
    public static android.app.Activity contactsTab(AppHost host) throws Exception {
        intelligent.dorletec.com.MainActivity main = main(host);
        android.view.ViewGroup tabs = main.findViewById(intelligent.dorletec.com.R.id.ll_tabs);
        tabs.getChildAt(3).performClick();
        SignedIn.waitUntil(() -> main.findViewById(R.id.listView_friend) != null);
        return main;
    }

    /** The main screen the sign-in opened (also when later screens show over it). */
    public static intelligent.dorletec.com.MainActivity main(AppHost host) {
        intelligent.dorletec.com.MainActivity main = host.waitFor(intelligent.dorletec.com.MainActivity.class, 20000);
        for (android.app.Activity activity : com.zenvatra.corelib.CoreLib.activityList) {
            if (main == null && activity instanceof intelligent.dorletec.com.MainActivity && !activity.isFinishing()) {
                main = (intelligent.dorletec.com.MainActivity) activity;
            }
        }
        return main;
    }

    /** Opens the friend's profile from the contacts tab, as a user taps the row. */
    static FriendInfoActivity open(AppHost host, String shownName) throws Exception {
        android.app.Activity tab = contactsTab(host);
        ListView list = tab.findViewById(R.id.listView_friend);
        SignedIn.waitUntil(() -> row(list, shownName) >= 0);
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.getView(row(list, shownName), null, list).findViewById(R.id.ll_content).performClick();
        FriendInfoActivity info = host.waitFor(FriendInfoActivity.class, 20000);
        SignedIn.waitUntil(() -> ((TextView) info.findViewById(R.id.tv_nickname_top)).getText().length() > 0);
        return info;
    }

    static int row(ListView list, String shownName) {
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, list).findViewById(R.id.tv_username);
            if (shownName.equals(name.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
