package com.welnerix.android.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows every lower-case letter a-z as its upper-case form; the text itself is unchanged.
 */
public class CapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
