// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

/** Result holder of LitePal.saveAllAsync: the callback runs on the main thread, whether listen() comes before or after the work ends. */
public class SaveExecutor {
    private SaveCallback callback;
    private Boolean result;

    public synchronized void listen(SaveCallback callback) {
        this.callback = callback;
        if (result != null) deliver();
    }

    /** Called by the worker when the work ends. */
    public synchronized void finish(boolean success) {
        result = success;
        if (callback != null) deliver();
    }

    private void deliver() {
        final SaveCallback cb = callback;
        final boolean success = result;
        callback = null;
        new Handler(Looper.getMainLooper()).post(() -> cb.onFinish(success));
    }
}
