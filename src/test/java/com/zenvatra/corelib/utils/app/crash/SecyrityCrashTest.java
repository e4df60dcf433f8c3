package com.zenvatra.corelib.utils.app.crash;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.setting.SettingActivity;
import intelligent.dorletec.com.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SecyrityCrashTest {

    @Test
    public void aMainThreadExceptionLeavesTheAppRunningOnTheMainScreen() throws Exception {
        MeTab tab = MeTab.loggedIn();
        tab.openLoadedPersonalCentre().getView().findViewById(R.id.item_notify_setting).performClick();
        tab.waitFor(SettingActivity.class);
        // the system's handler: the one the catcher found when it was installed, counted here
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
}
