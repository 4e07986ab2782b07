/*
 * Base for dialog fragments. onCreate applies the MyDialog style and onCreateView inflates the
 * subclass layout. onViewCreated then binds ButterKnife, optionally applies the status bar style,
 * and runs initViews, initData and initListeners in that order. onStart makes the dialog cancel on
 * outside touch, keeps its window, and records the screen size in pixels for subclasses. The
 * binder and the status bar config are released in onDestroy.
 */
package com.pelvatec.patriarch.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.pelvatec.patriarch.R;

/**
 * BaseDialogFragment
 */

public abstract class BaseDialogFragment extends DialogFragment {
    protected View rootView;
    protected Activity activity;
    protected int screenWidth;
    protected int screenHeight;
    protected Window window;
    protected ImmersionBar statusBarConfig;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context type throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        // window, screenWidth and screenHeight are only set here, so they stay null and 0 until
        // the first onStart.
        window = dialog.getWindow();

        //获取屏幕宽高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//API 19
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics counts the whole display, including system bars. The pre-API-19
            // branch reports the app's display metrics, which can be smaller.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        if (isStatusBarEnabled())
            initStatusBar();

        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onViewCreated, so this line relies on the view having been
        // created.
        unbinder.unbind();

        if (statusBarConfig != null) {
            statusBarConfig.destroy();
        }
    }

    /**
     * 进行状态栏相关配置
     */
    protected void initStatusBar() {
        statusBarConfig = ImmersionBar
                .with(this, getDialog())
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary);
        statusBarConfig.init();
    }

    protected abstract int getLayoutId();

    /**
     * A subclass returning false skips initStatusBar, which leaves statusBarConfig null.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
