// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean> {
    public SaveExecutor(Callable<Boolean> work) {
        super(work);
    }

    public void listen(SaveCallback callback) {
        whenDone(r -> callback.onFinish(r != null && r));
    }
}
