/*
 * Pairs an EditText with the InputRule that FormValidator checks it against.
 */
package com.pelvatec.patriarch.utils.validator;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * 需要验证的域
 */

public class ValidatedField {

    private EditText field;
    private InputRule rule;

    public ValidatedField(EditText field, InputRule rule) {
        this.field = field;
        this.rule = rule;
    }

    public EditText getField() {
        return field;
    }

    public InputRule getRule() {
        return rule;
    }

    /**
     * Counts a missing EditText as empty, so such a field keeps the submit view disabled once it
     * is checked.
     */
    public boolean isEmpty() {
        return field == null || TextUtils.isEmpty(field.getText());
    }

}
