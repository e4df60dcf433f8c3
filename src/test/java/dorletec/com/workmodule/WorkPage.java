package dorletec.com.workmodule;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.zenvatra.corelib.CoreLib;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import dorletec.com.workmodule.activity.WorkMainActivity;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;
import standin.Store;
import standin.WorkApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The work page as a user reaches it: the app starts, a user of its own (named 张三, holding the work
 * data the seed gives zhangsan) signs in on the login screen, and the work page opens in its host
 * screen (WorkMainActivity). Helpers find and tap what the user sees.
 */
public class WorkPage {
    public final AppHost host = new AppHost();
    public final Store.User me = StandIn.store().addUser("135" + (10000000 + (int) (Math.random() * 89999999)), "pass1234");
    public WorkMainActivity activity;

    public static WorkPage open() {
        return open(null);
    }

    /** Opens the page after the stand-in's work data is put back as seeded and then changed by serverSetup. */
    public static WorkPage open(Runnable serverSetup) {
        WorkPage page = new WorkPage();
        page.me.nickName = "张三";
        WorkApi.resetWork(page.me.id);
        if (serverSetup != null) {
            serverSetup.run();
        }
        page.host.start();
        LoginActivity login = page.host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_account)).setText(page.me.mobile);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_password)).setText(page.me.password);
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        page.until(() -> page.me.id.equals(CoreLib.getCurrentUserId()));
        page.run(1000);
        page.activity = (WorkMainActivity) page.host.open(new Intent(RuntimeEnvironment.getApplication(), WorkMainActivity.class));
        page.host.answered();
        page.run(1000);
        return page;
    }

    public MyWorkFragment fragment() {
        return (MyWorkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Runs the app until a screen of the type shows (or the time is up); returns it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !type.isInstance(host.current())) {
            host.follow(100, type);
            frames();
        }
        return type.isInstance(host.current()) ? type.cast(host.current()) : null;
    }

    /**
     * Runs the app for about ms, following the screens it opens; the main looper's clock moves on
     * too, so the screens draw (lists lay out their rows) as on a device.
     */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            host.follow(100, null);
            frames();
        }
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the app (following the screens it opens) until the condition holds, at most 20 s. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.follow(50, null);
            frames();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in 20 s");
        }
    }

    /** Runs the app until the screen shows the text. */
    public void untilShown(Activity screen, String text) {
        until(() -> find(screen.getWindow().getDecorView(), text) != null);
    }

    /** The row of the list that shows the text; the list scrolls to it as a user would. */
    public static View row(RecyclerView list, String text) {
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            if (position < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position);
                frames();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Installs another app on the phone with a launcher screen, as a user would. */
    public static void installApp(String packageName, String label) {
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    /** The row of a list (the list's child) that shows the text, on the shown screen. */
    public static View item(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown TextView with the text, under root. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
