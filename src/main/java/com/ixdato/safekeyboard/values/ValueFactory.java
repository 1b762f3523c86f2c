/*
 * Static factory for ArrayValues. create() gives an empty per-page map, while the build methods
 * set the all flag with one value shared by every page.
 */
package com.ixdato.safekeyboard.values;

/**
 * Makes ArrayValues: empty, or one value for all pages.
 */
public final class ValueFactory {

    private ValueFactory() {
    }

    public static ArrayValues create() {
        return new ArrayValues();
    }

    public static ArrayValues buildAllTrue() {
        ArrayValues values = new ArrayValues();
        // setAll always turns the all flag on; only the shared value differs between the two build
        // methods.
        values.setAll(true);
        return values;
    }

    public static ArrayValues buildAllFalse() {
        ArrayValues values = new ArrayValues();
        values.setAll(false);
        return values;
    }
}
