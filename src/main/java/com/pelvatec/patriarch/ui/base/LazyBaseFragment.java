/*
 * Turns fragment lifecycle calls and setUserVisibleHint calls into visibility hooks for pages that
 * are shown one at a time. loadLazily is called both from onActivityCreated and on the first
 * visible hint. Whichever of these two happens second triggers onLazyReload, so reloading waits
 * until both have occurred. Later resumes and hints map to onVisible, onHidden and onFirstHidden.
 */
package com.pelvatec.patriarch.ui.base;

import android.os.Bundle;

public abstract class LazyBaseFragment extends BaseListFragment {
    protected static final String TAG = "LazyBaseFragment";

    private boolean dataLoaded;

    private boolean skipFirstResume = true;

    private boolean firstVisibleLoad = true;
    private boolean firstHide = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadLazily();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because the first display is covered by loadLazily. Later
        // resumes notify only while the page is the visible one.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing reports hidden only for the page that is currently visible.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (firstVisibleLoad) {
                firstVisibleLoad = false;

                loadLazily();
            } else {
                onVisible();
            }
        } else {
            // The first "not visible" hint goes to onFirstHidden, and every later one goes to
            // onHidden.
            if (firstHide) {
                firstHide = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }

    // The first call only marks readiness; onLazyReload runs from the second call on
    public synchronized void loadLazily() {
        if (dataLoaded) {
            onLazyReload();
        } else {
            dataLoaded = true;
        }
    }

    public void onLazyReload() {

    }

    public void onVisible() {
    }

    public void onFirstHidden() {

    }

    public void onHidden() {
    }
}
