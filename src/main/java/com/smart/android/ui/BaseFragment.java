/*
 * Base fragment that inflates the subclass layout, sets up the toolbar and ButterKnife views, and
 * calls lazyLoad each time the fragment becomes visible once its view exists. viewCreated and
 * visibleCount are shared by onViewCreated and setUserVisibleHint: whichever runs with a visible
 * hint after the view exists calls lazyLoad, and its argument is true only on the first such call.
 * Lifecycle steps are logged with the class name.
 */
package com.smart.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.smart.android.util.LogUtils;

/**
 * 封装Fragment
 */
public abstract class BaseFragment extends ToolbarFragment {

    // 获得布局ID
    protected abstract int getLayoutId();

    /**
     * Receives true on the first visible delivery and false on every later one; empty by default.
     */
    protected void lazyLoad(boolean firstVisible) {
    }

    /**
     * Set once in onViewCreated and never cleared here, so visibility hints arriving before the
     * view exists are ignored.
     */
    private boolean viewCreated = false;
    /**
     * Counts lazyLoad calls; the pre-increment makes the first call test 1 == 1.
     */
    private int visibleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInfo(getClass().getName() + " -> onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of zero or below falls back to the superclass view.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.logInfo(getClass().getName() + " -> onViewCreated()");
        initView(view);
        initData(view);
        // 保证只有可见的时候才会触发 firstVisibleToUser
        if (!viewCreated) {
            viewCreated = true;
            // Covers a fragment already visible when its view is made: hint true, count goes from
            // 0 to 1, lazyLoad(true).
            if (getUserVisibleHint()) {
                lazyLoad(++visibleCount == 1);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logInfo(getClass().getName() + " -> onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo(getClass().getName() + " -> onDestroy()");
    }

    protected void initView(View view) {
        // initToolbar runs before ButterKnife.bind; both look up views in the given root.
        initToolbar(view);
        ButterKnife.bind(this, view);

    }

    protected void initData(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logInfo(getClass().getName() + " hidden = " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logInfo(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);

        if(!viewCreated){
            // 保证只有可见的时候才会触发 firstVisibleToUser
            return;
        }
        // Hiding never calls lazyLoad. Example with the view already created: shown, hidden, shown
        // gives lazyLoad(true), nothing, then lazyLoad(false).
        if (!isVisibleToUser) {
            return;
        }

        lazyLoad(++visibleCount == 1);
    }

}
