package app.keyboard.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public abstract class DrawableFactory {

    /**
     * Create gradient drawable static.
     *
     * @param ctx         the context
     * @param bgColor     the background color
     * @param strokeWidth the stroke width
     * @param strokeColor the stroke color
     * @param radius      the radius
     *
     * @return the gradient drawable
     */
    public static GradientDrawable createRoundedBackground(Context ctx, int bgColor, double strokeWidth, int strokeColor, int radius) {
        float density = ctx.getResources().getDisplayMetrics().density;
        GradientDrawable create = new GradientDrawable();
        create.setGradientType(0);

        // dp values are converted with rounding. Example: radius 4 at density 2.75 gives (int)
        // 11.5 = 11.
        int radiuScaled = (int) (((float) radius) * density + 0.5f);
        if (radiuScaled > 0) {
            create.setCornerRadius(radiuScaled);
        }

        create.setColor(bgColor);

        // A radius or stroke that rounds to 0 px is left unset.
        int width = (int) ((((float) strokeWidth) * density) + 0.5f);
        if (width > 0) {
            create.setStroke(width, strokeColor);
        }

        return create;
    }

}
