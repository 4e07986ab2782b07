/*
 * Fills this radio group with one button per pay code when build is called; setPayMethods alone
 * changes nothing on screen, so build must follow it.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatec.patriarch.customertype.PayType;

import java.util.ArrayList;

/**
 * The ways to pay an order (PayType codes), one radio button each. Nothing is picked at first;
 * a pick goes to the listener.
 */
public class PayChooseView extends RadioGroup {
    public interface PayMethodListener {
        void onPayTypeSelected(PayType payType);
    }

    private ArrayList<Integer> payMethods;
    private PayMethodListener listener;

    public PayChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayChooseView setPayMethods(ArrayList<Integer> payMethods) {
        this.payMethods = payMethods;
        return this;
    }

    public PayChooseView setListener(PayMethodListener listener) {
        this.listener = listener;
        return this;
    }

    public void build() {
        // Removing old buttons first makes a repeat build replace the list rather than add to it;
        // a null list leaves the group empty.
        removeAllViews();
        if (payMethods == null) {
            return;
        }
        // 48dp in pixels, rounded: at density 3.0 each row is 144px tall, at 1.5 it is 72px.
        int height = Math.round(48 * getResources().getDisplayMetrics().density);
        for (final Integer method : payMethods) {
            RadioButton button = new RadioButton(getContext());
            button.setText(PayType.getContent(method));
            // The listener field is read at click time, so setListener may come before or after
            // build; the code is turned into a PayType only then.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPayTypeSelected(PayType.getType(method));
                }
            });
            addView(button, LayoutParams.MATCH_PARENT, height);
        }
    }
}
