package com.zenvatra.corelib.utils.app.crash;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.setting.SettingActivity;
import intelligent.dorletec.com.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecyrityCrashTest {

    @Test
    public void aMainThreadExceptionLeavesTheAppRunningOnTheMainScreen() throws Exception {
        MeTab tab = MeTab.loggedIn();
        tab.openLoadedPersonalCentre().getView().findViewById(R.id.item_notify_setting).performClick();
        tab.waitFor(SettingActivity.class);
        // the handler the catcher hands on to (Bugly's, which then calls the system's): the one it found when it was installed, counted here
        Field system = SecyrityCrash.class.getDeclaredField("previousHandler");
        system.setAccessible(true);
        Object systemHandler = system.get(null);
        AtomicInteger systemCalls = new AtomicInteger();
        system.set(null, (Thread.UncaughtExceptionHandler) (thread, e) -> systemCalls.incrementAndGet());
        try {
            // The settings screen's code fails on the main thread and the exception goes to the main
            // thread's handler, as a phone's runtime hands it on. On a phone that call runs on the main
            // thread, which the catcher then keeps in its message loop; under Robolectric's paused
            // looper the main thread is the test's own, where an entered loop never returns, so the
            // call comes from another thread and the test goes on running the main looper.
            Thread main = Thread.currentThread();
            Thread runtime = new Thread(() -> main.getUncaughtExceptionHandler()
                    .uncaughtException(main, new IllegalStateException("fault on the settings screen")));
            runtime.start();
            runtime.join();
            tab.waitFor(MainActivity.class);
            assertEquals(0, systemCalls.get());
        } finally {
            system.set(null, systemHandler);
        }
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void afterACaughtMainThreadExceptionAWorkerThreadsExceptionReachesTheCallback() throws Exception {
        // The app's own initBugly has run; the callback it set is watched. Here the main looper runs on
        // a thread of its own, as on a phone, so the catcher keeps that thread in its message loop.
        Field field = SecyrityCrash.class.getDeclaredField("onExceptionCallBack");
        field.setAccessible(true);
        OnExceptionCallBack app = (OnExceptionCallBack) field.get(null);
        List<Thread> reached = new CopyOnWriteArrayList<>();
        CountDownLatch mainCaught = new CountDownLatch(1);
        SecyrityCrash.setOnExceptionCallBack((thread, e, handOn) -> {
            app.onThrowException(thread, e, handOn);
            reached.add(thread);
            if (thread == Looper.getMainLooper().getThread()) {
                mainCaught.countDown();
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> Thread.currentThread().getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("fault on the main thread")));
        assertTrue(mainCaught.await(10, TimeUnit.SECONDS));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("fault on a worker thread");
        });
        worker.start();
        worker.join(TimeUnit.SECONDS.toMillis(10));
        assertFalse(worker.isAlive());
        assertTrue(reached.contains(worker));
    }
}
