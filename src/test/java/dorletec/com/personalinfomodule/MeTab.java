package dorletec.com.personalinfomodule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.zenvatra.corelib.CoreLib;

import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;
import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.host.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way to the "me" tab in tests: a fresh account on the stand-in server, logging in through the
 * login screen, and the main screen's personal tab.
 */
public final class MeTab {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public final AppHost host = new AppHost();
    public final Store.User user;

    private MeTab(Store.User user) {
        this.user = user;
    }

    /** A new account (password 123456) with a profile, logged in from the start of the app. */
    public static MeTab loggedIn() {
        MeTab tab = new MeTab(newUser());
        tab.logIn(tab.user.username, "123456");
        assertEquals(tab.user.id, CoreLib.getCurrentUserId());
        return tab;
    }

    private static Store.User newUser() {
        int n = NEXT.incrementAndGet();
        Store.User user = StandIn.store().addUser(String.format("1370000%04d", n), "123456");
        user.username = "me" + n + "_" + System.nanoTime() % 100000;
        user.nickName = "用户" + n;
        user.sex = "1";
        user.signature = "";
        return user;
    }

    public void logIn(String account, String password) {
        host.start();
        logInOnLoginScreen(account, password);
    }

    /** Logs in on the login screen that shows. */
    public void logInOnLoginScreen(String account, String password) {
        LoginActivity login = waitFor(LoginActivity.class);
        type(login, com.dorletec.intelligent.loginmodule.R.id.et_account, account);
        type(login, com.dorletec.intelligent.loginmodule.R.id.et_password, password);
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        until(() -> !CoreLib.getSession().isEmpty());
    }

    /** The personal centre: the main screen's personal tab. */
    public MineFragment openPersonalCentre() {
        MainActivity main = waitFor(MainActivity.class);
        ((ViewGroup) main.findViewById(intelligent.dorletec.com.R.id.ll_tabs)).getChildAt(4).performClick();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return (MineFragment) page;
            }
        }
        throw new AssertionError("no personal tab");
    }

    /** The personal centre once it shows the profile from the server (and has cached it). */
    public MineFragment openLoadedPersonalCentre() {
        MineFragment fragment = openPersonalCentre();
        TextView name = fragment.getView().findViewById(R.id.tv_name);
        until(() -> user.nickName.equals(name.getText().toString()));
        return fragment;
    }

    /** Runs the app (following the screens it opens) until the condition holds, at most 20 s. */
    public void until(BooleanSupplier condition) {
        host.until(condition);
    }

    /** Runs the app until a screen of the type shows. */
    public <T extends Activity> T waitFor(Class<T> type) {
        T screen = host.waitFor(type, 20000);
        assertNotNull(type.getSimpleName() + " shows", screen);
        return screen;
    }

    /** Hands the result of the finished screen back to the screen that started it, as Android does. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the row of the list that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of a list's rows, in order. */
    public static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString() : firstText(row));
        }
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(firstText(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        return "";
    }

    /** Clicks the view showing the text in the latest dialog. */
    public static void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog offers " + text, view);
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AbsListView)) {
            item = (View) item.getParent();
        }
        if (item.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
