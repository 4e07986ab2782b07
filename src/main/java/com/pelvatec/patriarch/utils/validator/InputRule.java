package com.pelvatec.patriarch.utils.validator;

import android.content.Context;

import com.pelvatec.patriarch.utils.validator.base.Placeholder;

/**
 * 输入规则
 */

public abstract class InputRule extends Placeholder {

    /**
     * 校验文本输入框
     *
     * @param str 字符串内容
     * @return 返回 true 表示验证通过
     */
    public abstract boolean validate(Context context, String str);

}
