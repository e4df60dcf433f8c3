/*
 * Counts started screens through the Application's lifecycle callbacks and tells each added
 * listener when that count leaves zero or falls back to zero. init must run with the Application
 * before the first screen starts; it registers one shared instance, and later calls return that
 * same instance. Listeners are added to the instance that init returns, and only the started and
 * stopped callbacks change the count.
 */
package com.zenvatra.corelib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first screen starts) and when it
 * goes to the background (its last started screen stops).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    /**
     * Copy-on-write, so a listener added while a change is being told does not disturb the loop; a
     * listener added twice is told twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public ForegroundCallbacks addListener(Listener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the start that moves the count from 0 to 1 tells listeners;
        // moving to another screen starts the new one before the old one stops, so the count stays
        // above zero.
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps a stop with no counted start, such as for a screen started before
        // init, from driving the count negative.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
