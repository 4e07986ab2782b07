/*
 * Runs a Task by logging the concrete class and the current thread name, then calling execute on
 * that same thread.
 */
package com.pelvatec.patriarch.vendor.push;

import android.util.Log;

public abstract class AbstractTask implements Task {

    @Override public void run() {
        Log.i("AbstractTask", String.format("%s ===>>>Task run, thread:%s", getClass().getName(),
                Thread.currentThread().getName()));
        execute();
    }
}
