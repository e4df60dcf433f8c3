package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import android.widget.GridView;

import com.dorletec.intelligent.emojimodule.widget.ChatMoreViewPager;
import com.dorletec.intelligent.loginmodule.R;

import dorletec.com.immodule.Chats;
import com.dorletec.intelligent.loginmodule.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.UUID;

import standin.StandIn;
import standin.Store;

import intelligent.dorletec.com.host.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** What a user of the sign-in screens does, in steps the tests share. */
final class SignSteps {

    private SignSteps() {
    }

    static final String PASSWORD = "pw123456";
    private static int next;

    /** A new account on the stand-in, so a test starts from its own data. */
    static Store.User newUser(String nickName) {
        Store.User user = StandIn.store().addUser(String.format("1390%07d", (System.nanoTime() / 1000 + next++) % 10000000), PASSWORD);
        user.nickName = nickName;
        return user;
    }

    /** A new group of the members, the first its owner. */
    static Store.Group newGroup(String name, Store.User... members) {
        Store.Group group = new Store.Group();
        group.id = "g" + UUID.randomUUID().toString().replace("-", "");
        group.name = name;
        group.ownerId = members[0].id;
        for (Store.User member : members) {
            group.members.add(member.id);
        }
        StandIn.store().groups.add(group);
        return group;
    }

    /** Starts the app and signs in with the new account. */
    static AppHost signIn(Store.User user) {
        return signIn(user.username, PASSWORD);
    }

    /** Starts the app and signs in with the account. */
    static AppHost signIn(String user, String password) {
        AppHost host = new AppHost();
        host.start();
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.follow(3000, null);
        return host;
    }

    /** Location allowed, and the phone is at the place. */
    static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the group's chat (as the message tab does) and taps its sign-in entry. */
    static GroupSignActivity signInFromGroupChat(AppHost host, Store.Group group) throws Exception {
        return tapSignEntry(host, Chats.open(host, "5", group.id, group.name));
    }

    /** Taps the sign-in entry among the group chat's tools. */
    static GroupSignActivity tapSignEntry(AppHost host, Chats chat) {
        chat.activity.findViewById(dorletec.com.immodule.R.id.iv_more).performClick();
        chat.layout();
        Chats.find(Chats.find(chat.activity.getWindow().getDecorView(), ChatMoreViewPager.class), GridView.class)
                .performItemClick(null, 4, 4);
        GroupSignActivity sign = host.waitFor(GroupSignActivity.class, 20000);
        host.follow(1500, null);
        return sign;
    }

    /** Opens the screen of the class with the extras (key, value pairs) and runs until it settles. */
    static <T extends Activity> T open(AppHost host, Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        host.open(intent);
        host.follow(1500, null);
        return type.cast(host.current());
    }

    /** Lays the list out on a phone-sized screen so its rows can be found and tapped. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        return list;
    }

    /** A finger tap on the row (as a touch, for lists that listen to touches). */
    static void touchRow(RecyclerView list, int position) {
        View row = layOut(list).findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of the finished screen to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's delayed work (posted for later on the main thread) run. */
    static void wait(AppHost host, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        host.follow(300, null);
    }

    /** A sign-in the server already keeps (made earlier, at the time). */
    static Store.Sign signedIn(String userId, String groupId, LocalDateTime at, double latitude, double longitude,
                               String interestPoint, String address, String visit, String remark, String images) {
        Store.Sign sign = new Store.Sign();
        sign.id = UUID.randomUUID().toString();
        sign.userId = userId;
        sign.groupId = groupId;
        sign.signTime = at.atZone(ZoneId.systemDefault()).toEpochSecond();
        sign.latitude = latitude;
        sign.longitude = longitude;
        sign.interestPoint = interestPoint;
        sign.address = address;
        sign.ocObject = visit;
        sign.remark = remark;
        sign.images = images;
        StandIn.store().signs.add(sign);
        return sign;
    }
}
