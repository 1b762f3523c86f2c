/*
 * A themed text button with an overlay mask view that is shown while the control is disabled. The
 * constructors first read optional typeface, size and padding attributes into fields. init then
 * inflates the layout, adds it, applies the theme resources and those stored attributes to the
 * button, and starts disabled. setEnabled toggles the mask along with the enabled state, and the
 * remaining setters forward to the inner button.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;

public class ttlButtonMaskView extends ttlLinearLayout {

    private ttlTextView textButton;
    private ttlTextView maskView;
    private String typefaceStyle;
    private float fontSize;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public ttlButtonMaskView(Context context) {
        this(context, null);
    }

    public ttlButtonMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init, because init applies the stored style, size and
     * padding.
     */
    public ttlButtonMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        init(context);
    }

    private void readAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes (attrs,
                    R.styleable.ttlButtonMask);
            this.typefaceStyle = typedArray.getString (R.styleable.ttlButtonMask_TextTypefaceStyle);
            // A size of 0 means unset and keeps the layout's own text size.
            this.fontSize = typedArray.getDimension (R.styleable.ttlButtonMask_TextFontSize, 0);
            // Padding dimensions are truncated to whole pixels.
            this.paddingTop = (int)typedArray.getDimension (R.styleable.ttlButtonMask_TextPaddingTop, 0);
            this.paddingBottom = (int)typedArray.getDimension (R.styleable.ttlButtonMask_TextPaddingBottom, 0);
            typedArray.recycle ();
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent for its layout params but not attached; it is added only
        // outside the layout editor.
        View layout = inflater.inflate(R.layout.wv_view_button_mask_layout, this, false);

        // In the layout editor the method stops here, so textButton and maskView stay null.
        if(isInEditMode()){
            return;
        }
        addView(layout);

        textButton = (ttlTextView) layout.findViewById(R.id.txtBtn);
        maskView = (ttlTextView) layout.findViewById(R.id.txtMaskView);
        textButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        textButton.setTextColorRscID("sys_comment_btn_font_color");
        if(!Utils.isNullOrEmpty(typefaceStyle)) {
            setTypefaceStyle(typefaceStyle);
        }
        if(fontSize != 0) {
            setTextSize(fontSize);
        }
        // Padding is applied only when both values are positive, and horizontal padding is set to
        // 0.
        if(paddingTop > 0 && paddingBottom > 0) {
            setTextPadding(0, paddingTop, 0, paddingBottom);
        }
        textButton.onThemeChanged();

        maskView.setBackgroundDrawableResID("bg_btn_radius_theme_mask");
        maskView.onThemeChanged();

        // Starts disabled, so the mask shows until a caller enables the control.
        setEnabled(false);
    }

    /**
     * Puts the background on the inner button rather than on this container; while textButton is
     * null the call is ignored.
     */
    @Override
    public void setBackground(Drawable background){
        if(textButton != null) {
            this.textButton.setBackground(background);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        // The mask is gone when enabled and visible when disabled.
        maskView.setVisibility(enabled? View.GONE : View.VISIBLE);
        super.setEnabled(enabled);
    }

    public void setLabelID(String lableID){
        if(textButton != null) {
            textButton.setLabelID(lableID);
            // Refreshes the button text for the new label ID at once.
            textButton.changeLanguage();
        }
    }

    public void setText(String text){
        if(textButton != null) {
            textButton.setText(text);
        }
    }

    /**
     * The size is taken as raw pixels, matching the dimension read from XML.
     */
    public void setTextSize(float sizeRsc){
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeRsc);
    }

    public void setTextPadding(int start, int top, int end, int bottom) {
        textButton.setPadding(start, top, end, bottom);
    }

    public void setTypefaceStyle(String typefaceStyle) {
        if(!Utils.isNullOrEmpty(typefaceStyle)) {
            textButton.setTypefaceStyle(typefaceStyle);
        }
    }
}
