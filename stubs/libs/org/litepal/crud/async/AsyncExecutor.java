// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves: runs database work
// off the caller's thread, one job at a time in submission order, and hands the result to the
// listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public abstract class AsyncExecutor<R> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private R result;
    private boolean done;
    private Runnable onDone;

    protected AsyncExecutor(Callable<R> work) {
        WORKER.execute(() -> {
            R r = null;
            try {
                r = work.call();
            } catch (Exception e) {
                Log.w("LitePal", "async database work failed", e);
            }
            finish(r);
        });
    }

    private synchronized void finish(R r) {
        result = r;
        done = true;
        if (onDone != null) post(onDone);
    }

    protected synchronized void whenDone(Consumer<R> listener) {
        Runnable run = () -> listener.accept(result);
        if (done) post(run);
        else onDone = run;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
