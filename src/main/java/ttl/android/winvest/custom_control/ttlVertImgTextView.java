/*
 * Stacks an image above a centered line of text in a vertical layout, both built in code by init.
 * Callers set the image with either setImageDrawable overload and reach the text label through
 * getTextView.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

public class ttlVertImgTextView extends ttlLinearLayout {
    private Context context;
    private ttlImageView imageView;
    private ttlTextView textView;

    public ttlVertImgTextView(Context context) {
        super(context);
        init(context);
    }

    public ttlVertImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The image wraps its content, gets a small 2 dp top padding and is center-cropped, so it
        // stays centered above the text.
        imageView = new ttlImageView(this.context);
        LayoutParams imageViewLayParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewLayParam.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageViewLayParam);
        imageView.setPadding(0, Utils.dip2px(this.context, 2), 0, 0); // Default Padding
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        textView = new ttlTextView(this.context);
        // The text spans the full width with centered gravity, so labels wider or narrower than
        // the image still line up under it.
        LayoutParams textViewLayParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewLayParam.gravity = Gravity.CENTER;
        textView.setLayoutParams(textViewLayParam);
        textView.setGravity(Gravity.CENTER);

        addView(textView);
    }

    /**
     * No null check is needed because both constructors run init, which always creates the image
     * view.
     */
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageDrawable(@DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public ttlTextView getTextView() {
        return textView;
    }
}
