/*
 * Linear layout that, once flashing is enabled, briefly paints its background in the rise or fall
 * color from the preferences, chosen by the sign of a change. After a delay it restores its
 * resting background. The resting background comes from whichever setter ran last: a stored
 * drawable wins, then a stored color, and otherwise onThemeChanged is called. Flashing is off by
 * default and the delay defaults to 300 ms.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.WinvestPreferenceManager;

/**
 * Flash background of this layout when [supportFlash] is true
 */

public class ttlRiseFallFlashLayout extends ttlLinearLayout {
    /**
     * Resting drawable put back after a flash; when it is non-null it takes priority over
     * initBgColor.
     */
    private Drawable backgroundDrawable;

    private int delayMillis = 300;
    /**
     * Only used when initBgColorSet is true.
     */
    private int initBgColor = -1;
    private boolean initBgColorSet = false;
    private boolean supportFlash = false;

    public ttlRiseFallFlashLayout(Context context) {
        super(context);
    }

    public ttlRiseFallFlashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlRiseFallFlashLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing unless setSupportFlash(true) was called, and a riseFall of zero also leaves the
     * background untouched.
     */
    public void flashBgByChange(int riseFall) {
        if (!supportFlash) return;
        flashBgColor(riseFall);
    }

    private boolean flashBgColor(int riseFall) {
        if (riseFall == 0) return false;

        // Only the sign matters: 5 gives the rise color and -2 gives the fall color. The -1 branch
        // is never reached because zero already returned above.
        final int color = riseFall > 0 ? WinvestPreferenceManager.getInstance().getRiseBgColor()
                : (riseFall < 0 ? WinvestPreferenceManager.getInstance().getFallBgColor()
                : -1);

        setBackgroundColor(color);

        // Each flash posts its own restore, so rapid changes queue several restores, each running
        // delayMillis after its own flash.
        ttlRiseFallFlashLayout.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreBackground();
            }
        }, delayMillis);

        return true;
    }

    @Override
    public void setBackgroundColorRscID(String colorRscID) {
        // Keeps the resolved skin color so restoreBackground can reapply it after a flash.
        initBgColor = SkinEngineManager.getInstance().getColorByRscId(colorRscID);
        initBgColorSet = true;
        super.setBackgroundColorRscID(colorRscID);
    }

    public void setDelayedTime(int millis) {
        this.delayMillis = millis;
    }

    @Override
    public void setDrawableRscID(String drawableRscID) {
        backgroundDrawable = SkinEngineManager.getInstance().getDrawable(drawableRscID);
        super.setDrawableRscID(drawableRscID);
    }

    public void setInitBgColor(int colorId) {
        this.initBgColor = colorId;
        this.initBgColorSet = true;
        setBackgroundColor(colorId);
    }

    public void setInitBgDrawable(Drawable background) {
        this.backgroundDrawable = background;
        setBackground(background);
    }

    public void setSupportFlash(boolean supportFlash) {
        this.supportFlash = supportFlash;
    }

    private void restoreBackground() {
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        } else if (initBgColorSet) {
            setBackgroundColor(initBgColor);
        } else {
            // With neither a stored drawable nor a stored color, it falls back to onThemeChanged.
            onThemeChanged();
        }
    }
}
