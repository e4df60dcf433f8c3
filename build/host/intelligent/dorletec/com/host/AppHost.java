package intelligent.dorletec.com.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host set-up, not app code: plays the part of the device in Robolectric. It starts the launcher
 * activity named in the manifest and then every activity that the shown one starts, as Android
 * would (the one below pauses, and resumes when the top one finishes), and the services it starts
 * (and stops), running the main looper while the app's background work arrives. It starts the stand-in servers first.
 */
public class AppHost {
    private Activity current;
    /** the shown activities, the one on top last */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Class<?>, Service> services = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private int startId;
    /** the host of the latest app started, and its Application (a test's process) */
    private static AppHost latest;
    private final Application app = RuntimeEnvironment.getApplication();

    public AppHost() {
        StandIn.start();
        endEarlierProcess();
        freshProcess();
    }

    /**
     * An earlier test's app ended with its process (its services stopped in endProcess, before
     * this test was set up): its screens are not this app's.
     */
    private void endEarlierProcess() {
        if (latest != null && latest.app != app) {
            com.zenvatra.corelib.CoreLib.activityList.clear();
            restartEventDelivery();
        }
        latest = this;
    }

    /**
     * Ends the latest test's app as its process would end, before the next test is set up: its
     * services stop (their sockets close), its timers and the work on its Rx threads stop, and its
     * requests on their way are cancelled, so that none of them posts to the main looper later.
     */
    static void endProcess() {
        if (latest == null) {
            return;
        }
        latest.stopServices();
        rx.schedulers.Schedulers.shutdown();
        rx.schedulers.Schedulers.start();
        okhttp3.OkHttpClient client = httpClient();
        long end = System.currentTimeMillis() + 10000;
        while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            client.dispatcher().cancelAll();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's HTTP client (made on its first request; null before). */
    private static okhttp3.OkHttpClient httpClient() {
        try {
            Field client = com.zenvatra.corelib.http.retrofit.Api.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            return (okhttp3.OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric empties the main looper's queue after each test. When that drops the message on
     * which EventBus's main-thread poster delivers its queue, the poster stays marked active and
     * delivers no event to the main thread again: its queue of the earlier process is dropped and
     * it starts over, as in a new process.
     */
    private static void restartEventDelivery() {
        try {
            Field posterField = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(org.greenrobot.eventbus.EventBus.getDefault());
            Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue) != null) {
                    // dropped with the earlier process
                }
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric gives each test a new Application in the same JVM, while ARouter initialises once
     * per process and keeps the first Application as the context it starts screens from: point it
     * at this test's Application, as a new process would.
     */
    private static void freshProcess() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        return open(main);
    }

    /** The user leaves the app: the shown screen is paused and stopped. */
    public void toBackground() {
        controllers.get(current).pause().stop();
    }

    /** The user comes back to the app: the screen that was shown starts and resumes. */
    public void toForeground() {
        controllers.get(current).restart().resume();
    }

    /**
     * Shows the activity of the intent (one with no component is resolved as Android would); an
     * intent for another app's screen leaves the shown one. The shown one pauses under it.
     */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (target == null || !target.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return current; // another app's screen
            }
            intent.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        } else if (!intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return current; // another app's screen
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            current = controller.get();
            controllers.put(current, controller);
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts (or gives a new start command to) the service of the intent, as Android would. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create().get();
                services.put(type, service);
            }
            service.onStartCommand(intent, 0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the service of the intent (its onDestroy), as Android would. */
    private void stopService(Intent intent) {
        try {
            Service service = services.remove(Class.forName(intent.getComponent().getClassName()));
            if (service != null) {
                service.onDestroy();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the activities that finished; the one then on top gets the result of one it started
     * for a result, and resumes.
     */
    private void closeFinished() {
        boolean topClosed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                if (i == stack.size() - 1) {
                    controller.pause();
                    topClosed = true;
                    if (i > 0) {
                        deliverResult(stack.get(i - 1).get(), controller.get());
                    }
                }
                controller.stop().destroy();
                stack.remove(i);
            }
        }
        if (topClosed && !stack.isEmpty()) {
            current = stack.get(stack.size() - 1).resume().get();
        }
    }

    private static void deliverResult(Activity caller, Activity finished) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            if (thrownByHandler(notStartedForResult)) {
                throw notStartedForResult;
            }
            // started without asking for a result
        }
    }

    private static boolean thrownByHandler(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getMethodName().contains("onActivityResult")) {
                return true;
            }
        }
        return false;
    }

    /** Ends the app as its process would end: its screens close and its services stop. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isDestroyed()) {
                if (i == stack.size() - 1) {
                    controller.pause();
                }
                controller.stop().destroy();
            }
        }
        stack.clear();
        stopServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stopServices() {
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
    }

    public Activity current() {
        return current;
    }

    /** Runs the app for up to timeoutMs, following the screens it opens, until one of the type shows. */
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMs) {
        follow(timeoutMs, type);
        return type.isInstance(current) ? type.cast(current) : null;
    }

    /** Runs the app until the condition holds (at most 20 s), failing the test if it does not. */
    public void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            follow(50, null);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not reached in 20 s, showing " + current);
        }
    }

    /**
     * Runs the app until no request to the servers has been on its way for 300 ms (at most 20 s), so
     * that requests a screen makes one after another are all answered and shown.
     */
    public void answered() {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            okhttp3.OkHttpClient client = httpClient();
            if (client != null && client.dispatcher().runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            follow(20, null);
        }
    }

    /** Runs the app for up to timeoutMs (or until a screen of type stop shows), following the screens it opens. */
    public Activity follow(long timeoutMs, Class<? extends Activity> stop) {
        long end = System.currentTimeMillis() + timeoutMs;
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
            }
            while ((service = shadowOf(app).getNextStoppedService()) != null) {
                Service running = services.remove(service.getComponent() == null ? null : classOf(service));
                if (running != null) {
                    running.onDestroy();
                }
            }
            while ((service = shadowOf(app).getNextStoppedService()) != null) {
                stopService(service);
            }
            // as on a device, a screen that finished after starting another stops once that one shows
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                if (stop != null && stop.isInstance(current)) {
                    closeFinished();
                    break;
                }
                continue;
            }
            closeFinished();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /**
     * The page the web view shows. Robolectric's WebView loads nothing, so the host asks the server
     * for the address the app gave it, as the device's web view would (through the JVM's proxy
     * settings for the addresses the code names).
     */
    public static String page(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        if (url == null) {
            throw new AssertionError("the web view was given no address");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != 200) {
                try (InputStream error = connection.getErrorStream()) {
                    throw new AssertionError(url + " answers " + code);
                } finally {
                    connection.disconnect();
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the shown screen, in layout order (hints of empty fields in brackets). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text instanceof EditText && text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
