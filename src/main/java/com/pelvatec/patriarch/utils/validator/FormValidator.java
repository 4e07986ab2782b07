/*
 * Keeps a submit view enabled only while every registered EditText is non-empty and passes its
 * InputRule. Fields are added with addField and the view with setSubmitView. bind then attaches a
 * text watcher to each field, so every keystroke reruns refreshSubmit, which asks isAllValid.
 */
package com.pelvatec.patriarch.utils.validator;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

/**
 * 表单验证器
 */

public class FormValidator {

    /**
     * Passed to each rule's validate call.
     */
    private Context context;

    private View submitView;
    private ArrayList<ValidatedField> fields;

    /**
     * @param context 上下文环境
     */
    public FormValidator(Context context) {
        // Starts with no submit view and an empty field list.
        init(context, null);
    }

    /**
     * @param context    上下文环境
     * @param submitView 提交视图
     */
    private void init(Context context, View submitView) {
        this.context = context;
        this.submitView = submitView;
        this.fields = new ArrayList<>();
    }

    public FormValidator setSubmitView(View submitView) {
        this.submitView = submitView;
        return this;
    }

    public FormValidator addField(ValidatedField field) {
        fields.add(field);
        return this;
    }

    /**
     * Call this after all fields and the submit view are set, because fields added later get no
     * watcher.
     */
    public FormValidator bind() {
        for (final ValidatedField field : fields) {
            // A field without an EditText ends binding here: later fields get no watcher and the
            // initial refresh below is skipped.
            if (field.getField() == null) {
                return this;
            }

            field.getField().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshSubmit();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Sets the starting state, for example disabled while a field is still blank.
        refreshSubmit();

        return this;
    }

    private void refreshSubmit() {
        for (ValidatedField field : fields) {
            if (submitView != null) {
                // Any blank field or failed rule disables the view. With no fields, or no submit
                // view, the view's state is left as it was.
                if (field.isEmpty() || !isAllValid()) {
                    submitView.setEnabled(false);
                    return;
                }
                if (!submitView.isEnabled()) {
                    submitView.setEnabled(true);
                }
            }
        }
    }

    public boolean isAllValid() {
        for (ValidatedField field : fields) {
            // A field lacking a rule or an EditText ends the check as passed, so fields after it
            // are not tested.
            if (field.getRule() == null || field.getField() == null) {
                return true;
            }
            if (!field.getRule().validate(context, field.getField().getText().toString())) {
                return false;
            }
        }
        return true;
    }

}
