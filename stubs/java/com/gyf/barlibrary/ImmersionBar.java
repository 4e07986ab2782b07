// Stand-in for ImmersionBar (com.gyf.barlibrary), written for this app's calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Chainable status bar configuration; {@link #init()} applies it to the window. */
public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha = 0f;
    private boolean darkFont;
    private float darkFontAlpha = 0f;
    private boolean fitsSystemWindows;
    private boolean fitsSet;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Activity activity, Fragment fragment) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(DialogFragment dialogFragment, Dialog dialog) {
        Activity a = dialogFragment.getActivity();
        Window w = dialog != null && dialog.getWindow() != null ? dialog.getWindow()
                : (a != null ? a.getWindow() : null);
        return new ImmersionBar(a, w);
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        fitsSet = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** alpha: how much black is blended into the bar colour where dark icons are not supported. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public ImmersionBar init() {
        if (window == null) return this;
        int color = blend(statusBarColor, Color.BLACK, statusBarAlpha);
        // Below Android M a dark-font request only blends darkFontAlpha of black into the bar
        // colour. The library also switches on dark status bar icons on some vendor systems older
        // than M, which this stub never does.
        if (darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) color = blend(color, Color.BLACK, darkFontAlpha);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR: flags |= View.SYSTEM_UI_FLAG_FULLSCREEN; break;
            case FLAG_HIDE_NAVIGATION_BAR: flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; break;
            case FLAG_HIDE_BAR: flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; break;
            default: break;
        }
        if (barHide != BarHide.FLAG_SHOW_BAR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(flags);
        if (fitsSet) {
            View content = decor.findViewById(android.R.id.content);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                View child = ((ViewGroup) content).getChildAt(0);
                child.setFitsSystemWindows(fitsSystemWindows);
                ViewCompat.requestApplyInsets(child);
            }
        }
        return this;
    }

    /** Nothing is held beyond this object; kept for the library's lifecycle contract. */
    public void destroy() {
    }

    private static int blend(int color, int toColor, float ratio) {
        if (ratio <= 0f) return color;
        float inv = 1f - ratio;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * inv + Color.red(toColor) * ratio),
                (int) (Color.green(color) * inv + Color.green(toColor) * ratio),
                (int) (Color.blue(color) * inv + Color.blue(toColor) * ratio));
    }
}
