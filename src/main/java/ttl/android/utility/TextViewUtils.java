/*
 * Builds backgrounds, styled text, manual line breaks and small effects for views. State-list
 * backgrounds come from ButtonState constants configured through chained setters, which
 * buttonStateBackground turns into rounded GradientDrawables or skin drawables and then resets.
 * Text helpers combine two colored spans, wrap text to a view's measured width with a hanging
 * indent, and measure line height, while the view helpers round and clip a background and run a
 * horizontal shake.
 */
package ttl.android.utility;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.Utils;

public class TextViewUtils {
    /**
     * A bgColorInt of -1 means no explicit color, so the fill comes from the skin engine by the
     * bgColor resource name; since opaque white is also -1 as an int, it is treated as unset. An
     * explicit color is reused as the stroke color, and a non-empty strokeColor then replaces that
     * stroke. Radius and stroke width are in dp, and alpha runs from 0 to 255.
     */
    private static GradientDrawable createRoundDrawable(int bgColorInt, String bgColor, String strokeColor,int radius,int strokeWidth,int alpha){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColorInt!=-1? bgColorInt:SkinEngineManager.getInstance().getColorByRscId(bgColor));
        gradientDrawable.setCornerRadius(Util.dp2px(radius));
        if(bgColorInt!=-1){
            gradientDrawable.setStroke((int)Util.dp2px(strokeWidth), bgColorInt);
        }

        if (!Utils.isNullOrEmpty(strokeColor)){
            gradientDrawable.setStroke((int)Util.dp2px(strokeWidth), SkinEngineManager.getInstance().getColorByRscId(strokeColor));
        }

        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    /**
     * Each constant is one shared object, so setters change it for every caller until
     * buttonStateBackground resets it; configure the constants right before that call. A negative
     * state value means the state must be absent, so StateNotCheck matches unchecked views.
     */
    public enum ButtonState {
        StatePressed(android.R.attr.state_pressed,"","",100,1, 0xFF),
        StateNormal(android.R.attr.state_enabled,"","",100,1, 0xFF),
        StateCheck(android.R.attr.state_checked,"","",100,1, 0xFF),
        StateNotCheck(-android.R.attr.state_checked,"","",100,1, 0xFF),
        StateNotEnable(-android.R.attr.state_enabled,"","",100,1, 0xFF),
        StateSelected(android.R.attr.state_selected,"","",100,1, 0xFF),
        StateNotSelected(-android.R.attr.state_selected,"","",100,1, 0xFF);

        private int stateValue;
        private String drawableTag;
        private String backGroundColor;
        private int backGroundColorInt=-1;
        private String strokeColor;
        private int radius;
        private int strokeWidth;
        private int alpha;

        /**
         * Takes a percentage: 50 gives (int)(0.5 * 255) = 127. The float overload takes a
         * fraction, so 0.5f also gives 127; an int literal always picks the percentage form.
         */
        public ButtonState setAlpha(int a){
            alpha = (int)(a/100.0f*0xFF);
            return this;
        }  public ButtonState setAlpha(float a){
            alpha= (int) (a*0xFF);
            return this;
        }

        ButtonState(int stateValue,String backGroundColor,String strokeColor,int radius,int strokeWidth,int alpha){
            this.stateValue= stateValue;
            this.backGroundColor = backGroundColor;
            this.strokeColor = strokeColor;
            this.radius = radius;
            this.strokeWidth = strokeWidth;
            this.alpha = alpha;
        }

        /**
         * Restores the construction defaults, except that drawableTag becomes empty instead of its
         * initial null, so the next use builds a rounded shape unless a tag is set again.
         */
        public void reset(){
            drawableTag="";
            strokeColor="";
            backGroundColor="";
            backGroundColorInt=-1;
            radius =100;
            strokeWidth=1;
            alpha = 0xFF;
        }

        public ButtonState setBackGroundColor(String backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }
        public ButtonState setBackGroundColorInt(int backGroundColorInt) {
            this.backGroundColorInt = backGroundColorInt;
            return this;
        }

        public ButtonState setDrawableTag(String drawableTag) {
            this.drawableTag = drawableTag;
            return this;
        }

        public ButtonState setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ButtonState setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public ButtonState setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }
    }
    /**
     * StateListDrawable uses the first state set that matches, so argument order matters: a broad
     * state like StateNormal's enabled should come after StatePressed. A set drawableTag selects a
     * skin drawable, otherwise a rounded shape is built. Each constant is reset right after use,
     * so passing the same constant twice gives the second slot the defaults.
     */
    public static StateListDrawable buttonStateBackground(ButtonState... buttonStates){
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (ButtonState buttonState : buttonStates) {
            stateListDrawable.addState(new int[]{buttonState.stateValue}, Utils.isNullOrEmpty(buttonState.drawableTag)?createRoundDrawable(buttonState.backGroundColorInt,buttonState.backGroundColor,buttonState.strokeColor,buttonState.radius,buttonState.strokeWidth,buttonState.alpha):SkinEngineManager.getInstance().getDrawable(buttonState.drawableTag));
            buttonState.reset();
        }

        return stateListDrawable;

    }

    /**
     * Forces a single line without ellipsis and turns on the view's font resizing, then sets the
     * bold, no-newline form of the text.
     */
    public static void setDualStyleText(ttlTextView textView, String text1, String text2, int color1, int color2, float ratio) {
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        textView.setFontResizeable(true);

        textView.setText(setDualStyleText(text1,text2,color1,color2,ratio,true,false, false));
    }
    public static SpannableString setDualStyleText(String text1, String text2, int color1, int color2, float ratio, boolean isNewLine) {
      return  setDualStyleText(text1,text2,color1,color2,ratio,true,false, isNewLine);
    }
    /**
     * Null parts become empty. color1 and bold cover text1, color2 covers everything after it
     * including the optional newline, and the size ratio goes on the second part, or on the first
     * when isFormatFirstLine is set. For example AB and cd with a newline give five characters:
     * color1 and bold on 0 to 2, color2 and the ratio on 2 to 5.
     */
    public static SpannableString setDualStyleText(String text1, String text2, int color1, int color2, float ratio, boolean isBold,boolean isFormatFirstLine,boolean isNewLine) {


        if (text1 == null) {
            text1 = "";
        }
        if (text2 == null) {
            text2 = "";
        }
        CharSequence text = text1 + (isNewLine?"\n":"") + text2;
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color1);
        spannableString.setSpan(foregroundColorSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isBold){
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,text1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        spannableString.setSpan(new ForegroundColorSpan(color2), text1.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(ratio), isFormatFirstLine?0:text1.length(), isFormatFirstLine?text1.length():text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Rewrites the view's text with explicit line breaks fitted to its content width, indenting
     * each wrapped line with spaces as wide as the separator. Call it after layout, because
     * getWidth() is 0 before and every non-empty paragraph would then count as overflowing.
     */
    public static String autoSplitText(TextView tv, String sperator) {
        String originStr =tv.getText().toString();
        final Paint tvPaint = tv.getPaint();//paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();//控件可用宽度
        String sperator_space="";
        float sperator_space_width=0;
        // Spaces are added until they are at least as wide as the separator: with a 20px separator
        // and 6px spaces the loop stops at four spaces, 24px, which becomes the indent width. A
        // separator at least as wide as the view gets no indent.
        if(!TextUtils.isEmpty(sperator)){
            float sperator_width= tvPaint.measureText(sperator);
            if(sperator_width< tvWidth){
                while(true){
                    float length_one_space= tvPaint.measureText(sperator_space);
                    if(length_one_space<sperator_width)
                        sperator_space+=" ";
                    else{
                        sperator_space_width=length_one_space;
                        break;
                    }
                }
            }

        }

        //换行符为\n
        String[] paragraphs=originStr.replaceAll("\r", "").split("\n");
        StringBuilder fitTextBuilder= new StringBuilder();
        // Carriage returns are stripped before splitting, and split drops trailing empty strings,
        // so a text ending in a newline yields no empty last paragraph.
        for (String oneParagraph : paragraphs) {
            float oneLineTextWidth = tvPaint.measureText(oneParagraph);
            if(oneLineTextWidth<=tvWidth){
                fitTextBuilder.append(oneParagraph);
            }else{
                String[] words = oneParagraph.split(" ");
                String reomve_sperator = TextUtils.isEmpty(sperator) ? oneParagraph : oneParagraph.replace(sperator, "");
                String[] reomve_sperator_split = reomve_sperator.split(" ");

                int sperator_length = reomve_sperator_split.length;
                // With the separator removed, three or more space-separated tokens mean the
                // paragraph wraps between words; fewer mean it wraps per character.
                if(sperator_length>2){
                    //英文单词
                    StringBuilder fitShowBuilder= new StringBuilder();
                    float width =0;

                    for (String word : words) {
                        float oneWordTextWidth = tvPaint.measureText(word);
                        // The break goes before the word that would overflow, and the new line
                        // starts with the indent, so width restarts at the indent's width; every
                        // word is followed by a counted space, leaving a trailing space on each
                        // line.
                        if(width + oneWordTextWidth > tvWidth){

                            fitShowBuilder.append("\n");
                            fitShowBuilder.append(sperator_space);
                            width = sperator_space_width;
                        }
                        fitShowBuilder.append(word);
                        fitShowBuilder.append(" ");
                        float end_space_width = tvPaint.measureText(" ");
                        width += oneWordTextWidth+end_space_width;
                    }
                    fitTextBuilder.append(fitShowBuilder);

                }else{
                    //中文单词
                    float width=0;
                    for(int i=0;i!=oneParagraph.length();++i){
                        char letter = oneParagraph.charAt(i);
                        // A width near zero after the first character means a break just happened,
                        // so the indent is written before the next character.
                        if(i!=0 && width<0.1f ){
                            fitTextBuilder.append(sperator_space);
                            width+=sperator_space_width;
                        }
                        float width_before = width;
                        width+=tvPaint.measureText(String.valueOf(letter));
                        // A character with nothing but the indent before it stays on its line even
                        // when it overflows, since a new line would not give it more room.
                        if(width> tvWidth && width_before > sperator_space_width){
                            // The overflowing character is not written yet: stepping i back makes
                            // the loop revisit it on the new line, after the indent.
                            fitTextBuilder.append("\n");
                            i-=1;
                            width=0;
                        }else{
                            fitTextBuilder.append(letter);
                        }
                    }

                }

            }
            // Every paragraph gets a newline, and the last one is removed below unless the
            // original ended with one, so empty text returns empty and text ending in a newline
            // keeps it.
            fitTextBuilder.append("\n");
        }
        if(!originStr.endsWith("\n")){
            fitTextBuilder.deleteCharAt(fitTextBuilder.length() - 1);
        }
        return fitTextBuilder.toString();
    }

    /**
     * A fresh Paint gets only the view's text size, so the view's typeface is ignored. Ascent is
     * negative, so bottom minus ascent adds both extents: ascent -28 and bottom 8 give 36 px.
     */
    public static int measureTextHeight(TextView textView) {

        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) (fontMetrics.bottom - fontMetrics.ascent  );
    }


    /**
     * The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left:
     * Gravity.TOP squares the top two, Gravity.BOTTOM the bottom two, and any other align rounds
     * all four. The clip outline starts stroke_w down when top-aligned, and ends stroke_w above
     * the bottom when bottom-aligned, otherwise stroke_w below it.
     */
    public static void setRoundBackground(final View subView, int color, float radius, int stroke_w, int stroke_color, int align) {
        if (subView == null)
            return;
        boolean align_top = align == Gravity.TOP;
        boolean align_bottom = align == Gravity.BOTTOM;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(new float[] {
                align_top?0:radius,align_top?0:radius,
                align_top?0:radius,align_top?0:radius,
                align_bottom?0:radius,align_bottom?0:radius,
                align_bottom?0:radius,align_bottom?0:radius});
        gradientDrawable.setStroke(stroke_w , stroke_color);
        subView.setBackground(gradientDrawable);
        subView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,
                        align_top?stroke_w:0,
                        view.getWidth(),
                        align_bottom?(view.getHeight()-stroke_w):(view.getHeight()+stroke_w),
                        0);
            }
        });
        subView.setClipToOutline(true);
    }

    /**
     * Moves the view 10 px right and left twice and back to rest over 500 ms; translationX is in
     * pixels, so the swing looks smaller on denser screens.
     */
    public static void shakeView(View view){
        ObjectAnimator shake_animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 10f,-10f, 10f,-10f, 0f);
        shake_animator.setDuration(500);
        AnimatorSet shake_set= new AnimatorSet();
        shake_set.play(shake_animator);
        shake_set.start();
    }
}
