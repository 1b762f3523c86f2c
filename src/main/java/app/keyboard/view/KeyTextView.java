/*
 * Key label TextView whose TextDisplay String setter passes straight to TextView.setText.
 */
package app.keyboard.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 按键文字
 */
public final class KeyTextView extends TextView implements TextDisplay
{
    public KeyTextView(Context context)
    {
        super(context);
    }

    @Override
    public void setText(String text)
    {
        super.setText(text);
    }
}
