package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a rating from 0 to 5 in half steps: full, half and empty stars use
 * the drawables the screen sets from its theme.
 */
public class ttlRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    private Drawable starFillDrawable;
    private float star;

    public ttlRatingBar(Context context) {
        this(context, null);
    }

    public ttlRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        starEmptyDrawable = drawable;
        setStar(star);
    }

    public void setStarHalfDrawable(Drawable drawable) {
        starHalfDrawable = drawable;
        setStar(star);
    }

    public void setStarFillDrawable(Drawable drawable) {
        starFillDrawable = drawable;
        setStar(star);
    }

    public float getStar() {
        return star;
    }

    /**
     * Rounded down to a half star and kept within 0 to 5.
     */
    public void setStar(float rating) {
        star = Math.max(0f, Math.min(STAR_COUNT, rating));
        float shown = (float) Math.floor(star * 2) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable drawable;
            if (shown >= i + 1) {
                drawable = starFillDrawable;
            } else if (shown > i) {
                drawable = starHalfDrawable;
            } else {
                drawable = starEmptyDrawable;
            }
            ((ImageView) getChildAt(i)).setImageDrawable(drawable);
        }
    }
}
