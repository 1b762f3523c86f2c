/*
 * A NestedScrollView that does not scroll by itself to bring a focused or requested child
 * rectangle on screen, and that passes language and theme changes on to its direct children.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;

public class ttlNoScrollFocusScrollView extends NestedScrollView implements ILanguage, IChangeTheme {
    public ttlNoScrollFocusScrollView(@NonNull Context context) {
        super(context);
    }

    public ttlNoScrollFocusScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlNoScrollFocusScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void changeLanguage() {
        // Only direct children that implement ILanguage are called; deeper views depend on that
        // child to pass the call on.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ILanguage) {
                ((ILanguage) v).changeLanguage();
            }
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public void onThemeChanged() {
        // Theme changes reach only direct children that implement IChangeTheme.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof IChangeTheme) {
                ((IChangeTheme) v).onThemeChanged();
            }
        }
    }
}
