/*
 * Static helpers that apply weight, line spacing, size and font style to text views, each
 * returning quietly when the view is null. Size helpers resolve dimension resources to pixels
 * before applying them, and the fixed-size variants all route through setTextSize with a preset
 * dimension. Font style goes either through the custom views' own typeface handling or, for plain
 * text views, through a skin-engine font for the current language.
 */
package ttl.android.utility;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;

public class TextStyleUtils {
    /**
     * Fake bold thickens the strokes at draw time without changing the typeface, so it also works
     * for fonts that have no bold face.
     */
    public static void setTextViewBold(TextView textView, boolean bool) {
        if (textView == null) return;

        textView.getPaint().setFakeBoldText(bool);
    }
    /**
     * Unlike the boolean overloads, this switches to the skin's Bold typeface style instead of
     * faking the weight.
     */
    public static void setTextViewBold(TextView textView) {
        setTextViewTypefaceStyle(textView, "Bold");
    }

    public static void setTextViewBold(TextView textView, Typeface typeface, boolean bool) {
        if (textView == null) return;

        textView.setTypeface(typeface);
        textView.getPaint().setFakeBoldText(bool);
    }

    public static void setTextViewBoldItalic(TextView textView) {
        if (textView == null) return;

        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD_ITALIC));
    }

    public static void setTextViewLineSpacing(TextView textView, float add) {
        setTextViewLineSpacing(textView, add,1.0f);
    }
    public static void setTextViewLineSpacing(TextView textView, float add, float mult) {
        if (textView == null) return;
        textView.setLineSpacing(add, mult);
    }
    /**
     * Java picks this overload for any int argument, so the int is read as a dimension resource
     * ID, not pixels; pass a float for a raw extra spacing.
     */
    public static void setTextViewLineSpacing(TextView textView, int add) {
        setTextViewLineSpacing(textView, add,1.0f);
    }
    /**
     * getDimension returns pixels for the current density, and a mult of 1.0 keeps the font's own
     * line height.
     */
    public static void setTextViewLineSpacing(TextView textView, int addDimentionValue, float mult) {
        if (textView == null) return;
        float add = textView.getResources().getDimension(addDimentionValue);
        textView.setLineSpacing(add, mult);
    }

    /**
     * A resource dimension is already in pixels, so it is applied in PX to avoid scaling it twice;
     * a non-positive ID leaves the size unchanged.
     */
    public static void setTextSize(TextView text, int dimentionID) {
        if (text == null) return;
        if(dimentionID >0){
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getResources().getDimension(dimentionID));
        }
    }
    /**
     * SP is scaled by density and the user's font scale, while the DIP variant below scales by
     * density only.
     */
    public static void setTextSizeSp(TextView text, float fontSize) {
        if (text == null) return;
        float newTextSize = fontSize;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP,newTextSize);
    }

    public static void setTextSizeDp(TextView text, float fontSize) {
        if (text == null) return;
        float newTextSize = fontSize;
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,newTextSize);
    }

    /**
     * These presets only pick a dimension resource, so the real size follows the resource values.
     */
    public static void setTextSize10(TextView text){
        setTextSize(text,R.dimen.sp_10);
    }

    public static void setTextSize12(TextView text){

        setTextSize(text,R.dimen.sp_12);
    }

    public static void setTextSize14(TextView text){
        setTextSize(text,R.dimen.sp_14);
    }

    public static void setTextSize16(TextView text){
        setTextSize(text,R.dimen.sp_16);
    }

    public static void setTextSize18(TextView text){
        setTextSize(text,R.dimen.sp_18);
    }

    public static void setTextSize20(TextView text){
        setTextSize(text,R.dimen.sp_20);
    }

    public static void setTextSize22(TextView text){
        setTextSize(text,R.dimen.sp_22);
    }

    public static void setTextSize24(TextView text){
        setTextSize(text,R.dimen.sp_24);
    }

    public static void setTextSize32(TextView text){
        setTextSize(text,R.dimen.sp_32);
    }

    public static void setTextViewTypefaceStyle(TextView txt, String typefaceStyle) {
        if (txt == null)  {
            return;
        }

        // The custom views store the style and changeLanguage is called to apply it; a plain
        // TextView instead gets the font the skin engine returns for the current language ID.
        if (txt instanceof ttlEditText) {
            ((ttlEditText) txt).mvTypefaceStyle = typefaceStyle;
            ((ttlEditText) txt).changeLanguage();
        } else if (txt instanceof ttlTextView){
            ((ttlTextView) txt).setTypefaceStyle(typefaceStyle);
            ((ttlTextView) txt).changeLanguage();
        } else if (txt instanceof ttlRadioButton) {
            ((ttlRadioButton) txt).mvTypefaceStyle = typefaceStyle;
            ((ttlRadioButton) txt).changeLanguage();
        } else {
            String langID = LanguageManager.getInstance().getCurrentLanguageID();
            Typeface font = SkinEngineManager.getInstance().getFontTypeface(langID, typefaceStyle);
            txt.setTypeface(font);
        }
    }
}
