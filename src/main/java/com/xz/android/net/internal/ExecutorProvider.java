/*
 * Supplies executors for running tasks. On a device, where SDK_INT is nonzero, the shared instance
 * posts each task to the main thread after a 100 ms delay. Otherwise it runs each task on a newly
 * created cached thread pool. Callers get the instance from getInstance and then call execute or
 * newExecutor.
 */
package com.xz.android.net.internal;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    private static final ExecutorProvider INSTANCE = createDefault();

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    private static ExecutorProvider createDefault() {
        final ExecutorProvider instance;
        // SDK_INT is nonzero on a real device, and zero selects the plain thread-pool provider.
        if (Build.VERSION.SDK_INT != 0) {
            instance = new MainThreadExecutorProvider();
        } else {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    public Executor newExecutor() {
        return Executors.newCachedThreadPool();
    }

    public void execute(final Runnable r) {
        // Each call builds a new executor, so with the base provider every task gets its own
        // cached pool.
        newExecutor().execute(r);
    }

    /**
     * An {@link Executor} provider which delivered executables on main thread.
     */
    static class MainThreadExecutorProvider extends ExecutorProvider { // Android only.

        @Override
        public Executor newExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {

            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // Runs r on the main looper about 100 ms later, not at once.
                handler.postDelayed(r, 100);
            }

        }
    }

}
