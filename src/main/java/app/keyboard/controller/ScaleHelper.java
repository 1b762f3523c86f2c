package app.keyboard.controller;

import app.keyboard.KeyboardHost;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;

/**
 * Width/height math that scales dimensions authored against a 375 x 667 design baseline to the actual size metrics.
 */
public final class ScaleHelper {

    /** The metrics that widths are scaled against. */
    public final SizeMetrics metrics;
    /**
     * The height that the 667 baseline maps onto; scaleDimension returns 0 while this is still 0.
     */
    public float scale;
    public float baseScale = 1.0f;
    /** Factor on key text sizes; 1 keeps the configured sizes. */
    public float textScale = 1.0f;
    /** Selects the portrait branch of the height math; both branches compute the same value. */
    public boolean portrait = true;
    /** Supplies the user-defined keyboard height and the keyboard head config. */
    public final KeyBoardHelper owner;

    public ScaleHelper(KeyBoardHelper owner, SizeMetrics metrics) {
        this.metrics = metrics;
        baseScale = metrics.density;
        this.owner = owner;
    }

    /** Scales a dimension along the screen width, against the 375px design baseline. */
    public final float scaleWidth(float value) {
        // Example: 75 on a 1080 px wide screen gives 75 / 375 * 1080 = 216.
        return (value / 375.0f) * metrics.width;
    }

    /** Scales a dimension along the screen height, against the 667px design baseline. */
    public final float scaleDimension(float value) {
        // Example: 44 with scale 1334 gives 44 / 667 * 1334 = 88.
        return portrait ? (value / 667.0f) * scale : (value / 667.0f) * scale;
    }

    /**
     * Scales a height against the user-defined keyboard height. A shown head has its scaled height taken off the keyboard height; a hidden or missing
     * head adds a scaled height of 44 instead.
     */
    public final float scaleKeyboardHeight(float value) {
        // Without an owner, a host or a user-defined keyboard height, plain baseline scaling
        // applies.
        if (owner == null) {
            return scaleDimension(value);
        }
        KeyboardHost host = owner.textField;
        if (host == null) {
            return scaleDimension(value);
        }
        if (!host.isUserDefinedKbHigh()) {
            return scaleDimension(value);
        }
        KeyBoardHeaderConfig headConfig = owner.config.getKeyboardHeadConfig();
        // A hidden value of 1 counts the same as having no head config.
        if (headConfig == null || headConfig.hidden == 1) {
            if (portrait) {
                // Example: value 667, scale 1334, keyboard height 600 and a scaled head of 88 give
                // 1334 * (688 / 667), about 1376.
                return (value / 667.0f) * scale
                        * ((host.getKeyboardHigh() + scaleDimension(44)) / 667.0f);
            }
            return (value / 667.0f) * scale
                    * ((host.getKeyboardHigh() + scaleDimension(44)) / 667.0f);
        } else {
            if (portrait) {
                // The head height is scaled by scaleDimension before it is subtracted from the
                // keyboard height.
                return (value / 667.0f) * scale
                        * ((host.getKeyboardHigh() - scaleDimension((float) headConfig.high))
                                / 667.0f);
            }
            return (value / 667.0f) * scale
                    * ((host.getKeyboardHigh() - scaleDimension((float) headConfig.high))
                            / 667.0f);
        }
    }

}
