// Stand-in for VerificationCodeEditText (com.jkb.vcedittext), written for this app's calls.
// A plain digit EditText limited to the figure count (attribute app:figures, default 4); no box drawing.
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText {
    private int figures = 4;

    public VerificationCodeEditText(Context context) {
        super(context);
        init(null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("figures".equals(attrs.getAttributeName(i))) {
                try {
                    // Only the raw attribute text is parsed, so a resource reference keeps the
                    // default 4; the library resolves figures through its styled attributes.
                    figures = Math.max(1, Integer.parseInt(attrs.getAttributeValue(i)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
    }
}
