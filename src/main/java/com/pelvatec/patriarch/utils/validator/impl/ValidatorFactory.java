/*
 * Builds FormValidators for common forms by pairing each given EditText with a fixed rule,
 * attaching the submit view and calling bind. Every public method returns null when context is
 * null. A null EditText is left out, and a null button leaves no view to enable. field1 takes the
 * phone-number rule in bindBoth, bindBothAlt and bindFormat; the other rules check a verification
 * code or a minimum length of six.
 */
package com.pelvatec.patriarch.utils.validator.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelvatec.patriarch.utils.validator.FormValidator;
import com.pelvatec.patriarch.utils.validator.ValidatedField;

/**
 * 验证工厂
 */
public class ValidatorFactory {

    /**
     * create a formValidator
     */
    private static FormValidator create(Context context, EditText field1, EditText field2, View button) {
        // Only bindBoth builds through here, and this method does not call bind itself.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        // Setting the view before the fields are added changes nothing, because no check runs
        // until bind.
        if (button != null) {
            formValidator.setSubmitView(button);
        }
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new DefaultFormatRule()));
        if (field2 != null)
            formValidator.addField(new ValidatedField(field2, new MinLengthRule()));
        return formValidator;
    }

    /**
     * Applies the phone-number rule to field1 and the six-character minimum to field2. For
     * example, a valid number with "abc" in field2 keeps the button disabled.
     */
    public static FormValidator bindBoth(Context context, EditText field1, EditText field2, View button) {
        FormValidator formValidator = create(context, field1, field2, button);
        if (formValidator == null)
            return null;
        formValidator.bind();
        return formValidator;
    }

    /**
     * bind 验证 手机号验证码
     */
    public static FormValidator bindBothAlt(Context context, EditText field1, EditText field2, View button) {
        // Applies the phone-number rule to field1 and the verification-code rule to field2.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        if (formValidator == null)
            return null;
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new DefaultFormatRule()));
        if (field2 != null)
            formValidator.addField(new ValidatedField(field2, new AltFormatRule()));
        if (button != null)
            formValidator.setSubmitView(button);
        formValidator.bind();
        return formValidator;
    }

    /**
     * bind 验证手机号
     */
    public static FormValidator bindFormat(Context context, EditText field1, View button) {
        // Checks a single field as a phone number.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new DefaultFormatRule()));
        if (button != null)
            formValidator.setSubmitView(button);
        formValidator.bind();
        return formValidator;
    }

    /**
     * bind 验证验证码
     */
    public static FormValidator bindAltFormat(Context context, EditText field1, View button) {
        // Checks a single field as a verification code.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new AltFormatRule()));
        if (button != null)
            formValidator.setSubmitView(button);
        formValidator.bind();
        return formValidator;
    }

    /**
     * bind 输入框内容最小长度验证
     */
    public static FormValidator bindMinLength(Context context, EditText field1, View button) {
        // Requires at least six characters in a single field.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        if (formValidator == null)
            return null;
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new MinLengthRule()));
        if (button != null)
            formValidator.setSubmitView(button);
        formValidator.bind();
        return formValidator;
    }

    /**
     * bind 两个输入框内容最小长度验证
     */
    public static FormValidator bindMinLengthBoth(Context context, EditText field1, EditText field2, View button) {
        // Both fields need at least six characters. With "abcdef" and "abc", the button stays
        // disabled because 3 < 6.
        if (context == null)
            return null;
        FormValidator formValidator = new FormValidator(context);
        if (formValidator == null)
            return null;
        // If both fields are null the list stays empty, and bind leaves the button's enabled state
        // as it was.
        if (field1 != null)
            formValidator.addField(new ValidatedField(field1, new MinLengthRule()));
        if (field2 != null)
            formValidator.addField(new ValidatedField(field2, new MinLengthRule()));
        if (button != null)
            formValidator.setSubmitView(button);
        formValidator.bind();
        return formValidator;
    }
}
