/*
 * Text view that compares each newly set numeric text with the previous value and, when the value
 * rose or fell, flashes its background in the rise or fall color from the preferences. After a
 * delay it restores its resting background. setText reads the old value before handing the text to
 * the superclass and parses the new text afterwards; if either value is not numeric, no flash
 * happens. Flashing is on by default, the delay defaults to 800 ms, and the resting background is
 * the stored drawable if there is one, else the stored color.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.WinvestPreferenceManager;

public class ttlRiseFallTextView extends ttlTextView {
    /**
     * The background of this view. Could be a drawable resource
     * or updated via {@link #setInitBgDrawable(Drawable)}
     */
    private Drawable initBgDrawable;
    /**
     * Resting color restored when no drawable is stored. It stays 0 until setInitBgColor or
     * setBackgroundColorRscID sets it.
     */
    private int initBgColor;

    private int delayMillis = 800;
    private boolean supportFlash = true;

    public ttlRiseFallTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ttlRiseFallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlRiseFallTextView(Context context) {
        super(context);
    }

    public void flashBgByChange(BigDecimal change) {
        if (!supportFlash) return;
        // The sign from compareTo picks the flash color. An invalid or NaN change maps to 0, which
        // flashes nothing.
        flashBgByValue(isValidDecimal(change) ? change.compareTo(BigDecimal.ZERO) : 0);
    }

    private boolean flashBgByValue(int riseFall) {
        // Zero means no change, so no color is set and no restore is posted.
        if (riseFall == 0) return false;

        int color = riseFall > 0 ? WinvestPreferenceManager.getInstance().getRiseBgColor()
                : (riseFall < 0 ? WinvestPreferenceManager.getInstance().getFallBgColor()
                : -1);
        setBackgroundColor(color);

        // Each flash posts its own restore after delayMillis, so quick successive changes queue
        // one restore each.
        ttlRiseFallTextView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreBackground();
            }
        }, delayMillis);

        return true;
    }

    /**
     * An NBigDecimal counts only when it is not NaN, and any other Number always counts. A String
     * counts when it parses as a double once commas are removed, e.g. "1,234.5" passes and "abc"
     * fails.
     */
    private static boolean isNumeric(Object value) {
        if (value instanceof NBigDecimal) {
            return !((NBigDecimal) value).isNaN();
        } else if (value instanceof Number) {
            return true;
        } else if (value instanceof String) {
            try {
                Double.parseDouble(((String) value).replaceAll("\\,", ""));
                return true;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        return false;
    }

    private boolean isValidDecimal(BigDecimal bigDecimal) {
        // Both checks must pass: Utils.isNullOrEmpty must report false, and isNumeric must accept
        // the value, which for an NBigDecimal means it is not NaN.
        return !Utils.isNullOrEmpty(bigDecimal) && isNumeric(bigDecimal);
    }

    private void restoreBackground() {
        if (initBgDrawable != null) {
            setBackground(initBgDrawable);
        } else {
            setBackgroundColor(initBgColor);
        }
    }

    @Override
    public void setBackgroundColorRscID(String colorRscID) {
        initBgColor = SkinEngineManager.getInstance().getColorByRscId(colorRscID);
        super.setBackgroundColorRscID(colorRscID);
    }

    /**
     * Goes through the overridden setText, so setting content can still trigger a flash.
     */
    public void setContent(CharSequence content) {
        setText(content, TextView.BufferType.NORMAL);
    }

    public void setDelayedTime(int millis) {
        this.delayMillis = millis;
    }

    @Override
    public void setDrawableRscID(String drawableRscID) {
        initBgDrawable = SkinEngineManager.getInstance().getDrawable(drawableRscID);
        super.setDrawableRscID(drawableRscID);
    }

    public void setInitBgColor(int initBgColor) {
        this.initBgColor = initBgColor;
        setBackgroundColor(this.initBgColor);
    }

    public void setInitBgDrawable(Drawable background) {
        this.initBgDrawable = background;
        setBackground(background);
    }

    public void setSupportFlash(boolean supportFlash) {
        this.supportFlash = supportFlash;
    }

    /**
     * Overriding {@link ttlTextView#setText(CharSequence, BufferType)}
     * to get the change in its value after being set
     * and notify {@link #flashBgByChange(BigDecimal)}
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // With flashing off, the text is set without parsing either value.
        if (!supportFlash) {
            super.setText(text, type);
            return;
        }

        // get the old before call super#setText
        // get the new after call super#setText
        NBigDecimal oldBigDecimal = Utils.parseBigDecimal(getText());

        super.setText(text, type);

        // Parses the text that was passed in rather than reading getText, so the comparison uses
        // exactly what the caller supplied.
        NBigDecimal newBigDecimal = Utils.parseBigDecimal(text);
        if (!isValidDecimal(newBigDecimal) || !isValidDecimal(oldBigDecimal)) return;

        // The comparison result (-1, 0 or 1) is wrapped as a decimal so flashBgByChange can reuse
        // its sign check. For example, old 10.5 and new 10.2 give -1 and the fall color.
        flashBgByChange(Utils.parseBigDecimal(Integer.valueOf(newBigDecimal.compareTo(oldBigDecimal))));
    }
}
