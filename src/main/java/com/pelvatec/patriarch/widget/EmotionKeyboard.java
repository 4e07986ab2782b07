/*
 * Made with with() and wired up by chained bind calls; it keeps the input field and panel so the
 * click and touch handlers can read them later. setEmotionView and bindToEditText must both run
 * before the first button click or field touch, because the handlers use those fields without null
 * checks. The optional click listener is read at click time, so it may be set after the buttons
 * are bound.
 */
package com.pelvatec.patriarch.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches between the soft keyboard and a panel (emoji, more) below the input: a panel button
 * opens the panel and hides the keyboard, or closes it and brings the keyboard back, unless its
 * listener has handled the click (returns true).
 */
public class EmotionKeyboard {

    public interface OnEmotionButtonClickListener {
        boolean onEmotionButtonClick(View view);
    }

    private final InputMethodManager inputManager;
    private EditText editText;
    private View emotionView;
    private OnEmotionButtonClickListener listener;

    private EmotionKeyboard(Activity activity) {
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    /** Touching the input closes the panel. */
    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.setOnTouchListener((v, event) -> {
            // isShown is true only when the panel and all its ancestors are visible. Returning
            // false leaves the touch to the field, so it still takes focus and opens the keyboard.
            if (event.getAction() == MotionEvent.ACTION_UP && emotionView.isShown()) {
                hidePanels();
            }
            return false;
        });
        return this;
    }

    /** The content above the panel keeps its layout weight here, so nothing needs holding. */
    public EmotionKeyboard bindToContent(View contentView) {
        return this;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View... buttons) {
        for (View button : buttons) {
            button.setOnClickListener(v -> {
                // A listener returning true takes over the click completely; the panel and
                // keyboard are left untouched.
                if (listener != null && listener.onEmotionButtonClick(v)) {
                    return;
                }
                if (emotionView.isShown()) {
                    hidePanels();
                    // Focus is requested first because the input method shows only for the focused
                    // view.
                    editText.requestFocus();
                    inputManager.showSoftInput(editText, 0);
                } else {
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    emotionView.setVisibility(View.VISIBLE);
                }
            });
        }
        return this;
    }

    public void setOnEmotionButtonClickListener(OnEmotionButtonClickListener listener) {
        this.listener = listener;
    }

    public void hidePanels() {
        emotionView.setVisibility(View.GONE);
    }
}
