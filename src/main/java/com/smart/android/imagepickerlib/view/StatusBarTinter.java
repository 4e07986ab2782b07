/*
 * Adds one view to the top of the activity's decor view, sized to the platform's status bar
 * height, and later shows, hides or recolours it. The view starts hidden, so no colour appears
 * until setTintEnabled(true) is called.
 */
package com.smart.android.imagepickerlib.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints a colour behind a translucent status bar: a view of the status bar's height at the top
 * of the window.
 */
public class StatusBarTinter {

    private final View tintView;

    public StatusBarTinter(Activity activity) {
        // The height comes from the framework dimen status_bar_height; if that lookup gives no id,
        // the view is 0 pixels tall.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tintView = new View(activity);
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** @param colorRes a colour resource */
    public void setTintColor(int colorRes) {
        // colorRes is resolved through ContextCompat, so it must be a resource id and not an ARGB
        // value.
        tintView.setBackgroundColor(ContextCompat.getColor(tintView.getContext(), colorRes));
    }
}
