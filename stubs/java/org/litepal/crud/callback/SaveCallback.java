// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal.crud.callback;

/** Told on the main thread whether an asynchronous save finished without error. */
public interface SaveCallback {
    void onFinish(boolean success);
}
