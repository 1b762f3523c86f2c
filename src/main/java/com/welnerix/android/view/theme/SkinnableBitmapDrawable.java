package com.welnerix.android.view.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * Bitmap drawable read from a theme folder, which also keeps the size the image is meant to have
 * on this screen (its size scaled from the theme's density to the device's).
 */
public class SkinnableBitmapDrawable extends BitmapDrawable {
    private int originalWidth;
    private int originalHeight;

    public SkinnableBitmapDrawable(InputStream is) {
        super(is);
    }

    public SkinnableBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }
}
