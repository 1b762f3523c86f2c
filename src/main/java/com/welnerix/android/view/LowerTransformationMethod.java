package com.welnerix.android.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows every upper-case letter A-Z as its lower-case form; the text itself is unchanged.
 */
public class LowerTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    @Override
    protected char[] getOriginal() {
        return UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return LOWER;
    }
}
