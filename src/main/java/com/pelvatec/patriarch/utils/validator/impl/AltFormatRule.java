/*
 * Passes text that StringUtils.isVerificationCode accepts. ValidatorFactory uses it for field2 in
 * bindBothAlt and for the single field in bindAltFormat.
 */
package com.pelvatec.patriarch.utils.validator.impl;

import android.content.Context;

import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.utils.validator.InputRule;

/**
 * 备选格式
 */

public class AltFormatRule extends InputRule {

    @Override
    public boolean validate(Context context, String str) {
        return StringUtils.isVerificationCode(str);
    }

}
