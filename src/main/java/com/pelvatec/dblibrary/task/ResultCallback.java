/*
 * Receives a task's boolean outcome. The tasks call it from onPostExecute on the main thread.
 */
package com.pelvatec.dblibrary.task;

public interface ResultCallback {

    void onResult(boolean isSuccess);
}
