package app.keyboard.keynode;

import android.graphics.drawable.Drawable;

/**
 * A key view that can show a full-size background image behind its text.
 */
public interface KeyBackgroundView {
    void setKeyImageBackgroud(Drawable drawable);
}
