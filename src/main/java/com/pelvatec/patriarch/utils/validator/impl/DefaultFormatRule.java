/*
 * Passes text that StringUtils.isPhoneNumber accepts. bindBoth, bindBothAlt and bindFormat use it
 * for field1.
 */
package com.pelvatec.patriarch.utils.validator.impl;

import android.content.Context;

import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.utils.validator.InputRule;

/**
 * 默认格式
 */

public class DefaultFormatRule extends InputRule {

    @Override
    public boolean validate(Context context, String str) {
        return StringUtils.isPhoneNumber(str);
    }

}
