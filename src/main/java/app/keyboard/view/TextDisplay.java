/*
 * Text and style calls that both KeyLayout and KeyTextView accept, so callers can style either the
 * same way.
 */
package app.keyboard.view;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

public interface TextDisplay
{
    void setGravity(int gravity);

    void setText(String text);

    void setTextColor(int color);

    void setTextColor(ColorStateList color);

    void setTypeface(Typeface tf);
}
