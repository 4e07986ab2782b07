// Stand-in for Android-PickerView (com.bigkoo.pickerview), written for this app's calls.
// A title bar (cancel / title / confirm) over an android.widget.DatePicker, built in code.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final FrameLayout rootView;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private Dialog dialog;
    private boolean showing;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        Context ctx = builder.context;
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics()));
        rootView = new FrameLayout(ctx);
        container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(builder.bgColor);
        container.setClickable(true);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = label(ctx, "取消", builder.cancelColor, pad);
        TextView title = label(ctx, builder.titleText, builder.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = label(ctx, "确定", builder.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The Holo theme gives the spinner-style DatePicker.
        datePicker = new DatePicker(new android.view.ContextThemeWrapper(ctx, android.R.style.Theme_Holo_Light));
        if (builder.startDate != null) datePicker.setMinDate(startOfDay(builder.startDate));
        if (builder.endDate != null) datePicker.setMaxDate(endOfDay(builder.endDate));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(datePicker, lp);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.listener != null) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                options.listener.onTimeSelect(c.getTime(), v);
            }
            dismiss();
        });

        rootView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        rootView.setOnClickListener(v -> dismiss());
        if (builder.isDialog) {
            dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window w = dialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnDismissListener(d -> showing = false);
        } else {
            rootView.setBackgroundColor(0x60000000);
        }
    }

    private static TextView label(Context ctx, String text, int color, int pad) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private static long endOfDay(Calendar c) {
        return startOfDay(c) + 24L * 60 * 60 * 1000 - 1;
    }

    public void setDate(Calendar date) {
        if (date == null) return;
        long t = Math.max(datePicker.getMinDate(), Math.min(datePicker.getMaxDate(), date.getTimeInMillis()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            showing = true;
        } else if (!showing && options.context instanceof Activity) {
            ViewGroup decor = ((Activity) options.context).findViewById(android.R.id.content);
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showing = true;
        }
    }

    /**
     * Removes the panel at once. In non-dialog mode the library first plays a slide-out animation
     * and removes the view only when it ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    public boolean isDialog() {
        return dialog != null;
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding title bar and picker; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
