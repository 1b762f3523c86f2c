/*
 * Subclasses ttlButton without adding fields or methods; each constructor only forwards its
 * arguments to the matching parent constructor.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class ttlMenuIconButton extends ttlButton {
    public ttlMenuIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ttlMenuIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlMenuIconButton(Context context) {
        super(context);
    }
}
