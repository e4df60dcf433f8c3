package dorletec.com.friendcirclemodule;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.friendcircle.IntelligentCircleActivity;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CircleData;
import standin.StandIn;
import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the moments: friends on the stand-in, posts made from another user's device,
 * the feed opened in the signed-in app, and the rows, dialogs and sheets a user taps.
 */
public final class Moments {

    private Moments() {
    }

    /** Runs the app's main thread until the condition holds (at most 20 s: the stand-in may be busy). */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lays the list out on the screen as a frame would, so its rows show what was last bound. */
    public static RecyclerView layOut(RecyclerView list) {
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), screen.getBottom());
        return list;
    }

    /** Two new accounts that are friends of each other. */
    public static Store.User[] friends(String first, String second) {
        Store.User a = SignedIn.newUser(first);
        Store.User b = SignedIn.newUser(second);
        StandIn.store().befriend(a.id, b.id);
        return new Store.User[]{a, b};
    }

    /** A post the user makes from the user's own device; its id. */
    public static String post(Store.User by, String text, String... params) throws Exception {
        List<String> all = new ArrayList<>(List.of("type", "1", "text", text, "pms", "1"));
        all.addAll(List.of(params));
        SignedIn.callAs(by.id, "/product/circle/add-circle-content", all.toArray(new String[0]));
        return StandIn.store().circles.posts.get(0).id;
    }

    public static CircleData.Post stored(String id) {
        return StandIn.store().circles.post(id);
    }

    /** The feed, opened in the signed-in app, once its first page is shown. */
    public static FriendCircleFragment feed(AppHost host) throws Exception {
        Activity screen = host.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentCircleActivity.class));
        FriendCircleFragment feed = (FriendCircleFragment) ((IntelligentCircleActivity) screen).getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> text(feed.getView(), R.id.tv_name).length() > 0);
        return feed;
    }

    /** The feed's rows on the screen, top down. */
    public static List<MomentsItemView> rows(FriendCircleFragment feed) throws Exception {
        RecyclerView list = layOut(feed.getView().findViewById(R.id.rv_moments));
        List<MomentsItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof MomentsItemView) {
                rows.add((MomentsItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A picture in the phone's gallery (DCIM). */
    public static void photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The phone's location fix. */
    public static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A finger tap on the row at the position (for lists that listen to touches). */
    public static void touchRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of the finished screen to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog that shows. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the choice with the text on the bottom sheet that shows. */
    public static void choose(String choice) {
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        if (row == null) {
            throw new AssertionError("no choice " + choice);
        }
        row.performClick();
    }

    /** The shown view whose text is the text. */
    public static View find(View view, String text) {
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
