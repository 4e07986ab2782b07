/*
 * Base activity that registers each instance with ActivityStack on create and removes it on
 * destroy. onCreate inflates the subclass layout and runs initViews then initData, and only
 * afterwards styles the status bar from the ActivityStatusBar theme attributes. The ImmersionBar
 * it builds is kept in a private field so onDestroy can release it.
 */
package com.smart.android.ui;

import android.content.res.TypedArray;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.util.ActivityStack;
import com.smart.android.util.LogUtils;

/**
 * 封装Activity
 */
public abstract class BaseActivity extends ToolBarActivity {
    private ImmersionBar immersionBar;

    // 获得布局ID
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        // A layout id of zero or below skips setContentView, initViews and initData entirely, so
        // such a subclass must build its own views.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initViews();
            initData();
        }

        // Reads the ActivityStatusBar styleable through the activityStatusBar theme attribute.
        // When that attribute is not set, each getter below returns its default: bar on, not
        // transparent, colorPrimary.
        TypedArray typedArray = getTheme().obtainStyledAttributes(null, R.styleable.ActivityStatusBar, R.attr.activityStatusBar, 0);
        if (typedArray != null) {
            if (typedArray.getBoolean(R.styleable.ActivityStatusBar_open, true)) {
                boolean transparent = typedArray.getBoolean(R.styleable.ActivityStatusBar_statusBarTransparent, false);
                immersionBar = ImmersionBar.with(this);
                immersionBar.statusBarColor(typedArray.getResourceId(R.styleable.ActivityStatusBar_statusBarColor, R.color.colorPrimary));
                // A transparent bar turns fitsSystemWindows off so content draws under the status
                // bar.
                immersionBar.fitsSystemWindows(!transparent);
                immersionBar.statusBarDarkFont(true, 0.2F);
                // Subclasses get the instance after the defaults above and before init() is called.
                configStatusBar(immersionBar);
                immersionBar.init();
            }

            // Reached whether or not the bar was opened, so the array is recycled in both paths.
            typedArray.recycle();
        }

    }

    protected void configStatusBar(ImmersionBar immersionBar) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logInfo(" current activity count =" + ActivityStack.getInstance().getActivityCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Removed after super.onDestroy, so the count logged next no longer includes this
        // activity.
        ActivityStack.getInstance().removeActivity(this);
        LogUtils.logInfo(" current activity count =" + ActivityStack.getInstance().getActivityCount());
    }
}
