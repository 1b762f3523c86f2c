// Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting), which is not served by
// a registry: maps chart values to pixels inside the view port. Only built and handed on here.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
