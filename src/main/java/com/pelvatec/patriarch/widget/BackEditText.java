/*
 * Gives a listener a hook on the Back key before the input method uses it to close the keyboard.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * An EditText that tells its listener when Back is pressed while it has the soft keyboard.
 */
public class BackEditText extends AppCompatEditText {

    public interface BackListener {
        void back(TextView textView);
    }

    private BackListener backListener;

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release fires the listener, so one press calls it once; with no listener set
        // nothing extra happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        // The super result is still returned, so the keyboard closes as usual after the listener
        // runs.
        return super.onKeyPreIme(keyCode, event);
    }
}
