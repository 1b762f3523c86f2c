package app.keyboard.controller;

/** Pixel dimensions and density factor that the layout is scaled against. */
public final class SizeMetrics {

    public float width;
    public float height;
    /**
     * ScaleHelper copies this into baseScale when it is constructed.
     */
    public float density;

}
