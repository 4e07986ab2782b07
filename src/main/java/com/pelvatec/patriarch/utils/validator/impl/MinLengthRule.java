/*
 * Passes non-empty text of at least six characters: "abcde" (5) fails, "abcdef" passes, and null
 * fails.
 */
package com.pelvatec.patriarch.utils.validator.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatec.patriarch.utils.validator.InputRule;

public class MinLengthRule extends InputRule {
    @Override
    public boolean validate(Context context, String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 6;
    }
}
