/*
 * Base dialog fragment that inflates a subclass layout, binds ButterKnife views, optionally tints
 * the status bar and then calls initView, initListener and initData in that order. onAttach keeps
 * the host as an Activity, and onCreate applies the MyDialog style. onStart makes the dialog
 * cancel on an outside touch, lets subclasses adjust it, then records its window and the screen
 * size in pixels for subclasses to use. onDestroy undoes the binding and releases the ImmersionBar
 * if one was made.
 */
package com.smart.android.ui;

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

/**
 * 自定义dialog
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;

    protected Activity activity;

    protected Window window;

    protected int screenWidth;

    protected int screenHeight;

    protected ImmersionBar immersionBar;

    protected abstract int getLayoutId();

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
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

        // Set before configDialog so a subclass can turn outside-touch cancelling back off.
        dialog.setCanceledOnTouchOutside(true);

        configDialog(dialog);

        window = dialog.getWindow();

        // From KITKAT on, getRealMetrics reports the full display including system bar areas;
        // older versions use the resource metrics, which can leave those areas out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    protected void configDialog(Dialog dialog) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initImmersionBar and the init hooks so bound fields are ready for
        // them; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        initView();
        initListener();
        initData();
    }

    /**
     * Subclasses return false to skip the status bar tint; immersionBar then stays null.
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    protected void initImmersionBar() {
        // Built for this fragment and its dialog so the styling applies to the dialog's window.
        immersionBar = ImmersionBar.with(this, getDialog()).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary);
        immersionBar.init();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
