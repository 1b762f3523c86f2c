/*
 * Describes how one row of a scrolling item list looks and behaves: a type code, size, margins,
 * padding, font sizes, color tag names, drawables with their gravities, a bound group key and a
 * bold flag. The static factories start from the package-private default constructor and chain
 * fluent setters, each of which changes and returns the same instance, to build presets for
 * dividers, group items, sub items, titles and normal items. The font-size resource setters and
 * two of the margin presets read dimensions through ResourcesUtils when they are called, so those
 * presets need resources ready at build time. Getters hand the stored values to the code that
 * renders the row.
 */
package ttl.android.winvest.custom_control.scrollItem;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.annotation.FloatRange;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.chartview.Util;
import com.welnerix.utility.ResourcesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ttl.android.winvest.R;

public class ItemViewType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityFlags {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @FloatRange(from = 0f, to = 1f)
    public @interface RatioRangeFlags {
    }

    private String labelTagName;
    private String labelColorTagName;
    private String valueColorTagName;

    /**
     * The constructor never assigns type, so every instance starts as NormalItem through this
     * initializer and keeps it until setType is called.
     */
    private int width, height, labelDrawableGravity, valueDrawableGravity, type = NormalItem;
    private float precision;
    private Rect margin = null, padding = null;
    /**
     * Plain sizes default to 14 and are kept apart from the *Res fields, which stay at -1 until a
     * resource setter stores a resolved dimension; the getters return each pair separately.
     */
    private float labelFontSize = 14, valueFontSize = 14, labelFontSizeRes = -1, valueFontSizeRes = -1;

    private Drawable labelDrawable, valueDrawable;
    private Drawable[] valueArrDrawable;
    private String bindingGroupItem = null;
    private boolean defaultSubItemShow, textBold;

    /**
     * Defaults traced into the full constructor: width -1, height -2, precision 1, label color tag
     * "sys_label_text_font_color", value color tag "sys_value_text_font_color", both gravities
     * END, no drawables or group binding, sub items hidden by default, bold text on.
     */
    ItemViewType() {
        this(-1, -2, 1, "", "sys_label_text_font_color", "sys_value_text_font_color", Gravity.END, Gravity.END, null, null, null, null, false, true);
    }


    /**
     * Copies every argument as given; type, margin, padding and the four font-size fields are left
     * at their field initializers.
     */
    ItemViewType(int w, int h, float r, String labelTagName,
                 String labelColorTagName, String valueColorTagName,
                 @GravityFlags int labelDrawableGravity, @GravityFlags int valueDrawableGravity,
                 Drawable labelDrawable, Drawable valueDrawable, Drawable[] valueArrDrawable,
                 String bindingGroupItem, boolean defaultSubItemShow, boolean textBold) {
        this.width = w;
        this.height = h;
        this.precision = r;
        this.labelTagName = labelTagName;
        this.labelColorTagName = labelColorTagName;
        this.valueColorTagName = valueColorTagName;
        this.labelDrawableGravity = labelDrawableGravity;
        this.valueDrawableGravity = valueDrawableGravity;

        this.labelDrawable = labelDrawable;
        this.valueDrawable = valueDrawable;
        this.valueArrDrawable = valueArrDrawable;
        this.bindingGroupItem = bindingGroupItem;
        this.defaultSubItemShow = defaultSubItemShow;
        this.textBold = textBold;
    }

    /**
     * Type codes given to setType and read back through getType; each has a same-named static
     * factory below that builds the matching preset.
     */
    public static final int NormalItem = 0;
    public static final int GroupItem = 1;
    public static final int SubItem = 2;
    public static final int Divider = 3;
    public static final int Title = 4;

    /**
     * A 1dp-high row colored by the "sys_bg_color" tag with 10dp of margin above and below, both
     * converted by Util.dp2px and truncated to int; width stays at the default -1.
     */
    public static ItemViewType Divider() {
        return new ItemViewType().setType(Divider).setLabelColorTagName("sys_bg_color").setMargin(new Rect(0, (int) Util.dp2px(10), 0, (int) Util.dp2px(10))).setHeight((int) Util.dp2px(1));
    }

    /**
     * Label and value font sizes both come from R.dimen.sp_15; the color tags set here match the
     * constructor defaults and are set again explicitly.
     */
    public static ItemViewType GroupItem() {
        return new ItemViewType().setType(GroupItem).setLabelFontSizeRes(R.dimen.sp_15).setValueFontSizeRes(R.dimen.sp_15)
                .setLabelColorTagName("sys_label_text_font_color").setValueColorTagName("sys_value_text_font_color");
    }

    public static ItemViewType SubItem() {
        // Precision depends on the current language: an ID equal to "en_US" gives 100, any other
        // ID gives 10; a null ID would throw here because equals is called on it.
        float r = !LanguageManager.getInstance().getCurrentLanguageID().equals("en_US") ? 10 : 100;
        return new ItemViewType().setType(SubItem).setPrecision(r).setLabelFontSizeRes(R.dimen.sp_15).setValueFontSizeRes(R.dimen.sp_15)
                .setLabelColorTagName("sys_label_text_font_color").setValueColorTagName("sys_value_text_font_color");
    }

    /**
     * Only the label is styled here, with the value color tag and R.dimen.sp_16; the dp15
     * dimension is read twice to give equal left and right margins with zero top and bottom.
     */
    public static ItemViewType Title() {
        return new ItemViewType().setType(Title).setLabelColorTagName("sys_value_text_font_color").setLabelFontSizeRes(R.dimen.sp_16)
                .setMargin(new Rect((int) ResourcesUtils.getResources().getDimension(R.dimen.dp15), 0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp15), 0));
    }

    public static ItemViewType NormalItem() {
        float r = !LanguageManager.getInstance().getCurrentLanguageID().equals("en_US") ? 10 : 100;
        // Same language-based precision as SubItem (100 for "en_US", 10 otherwise), plus dp15 left
        // and right margins and an explicit all-zero padding Rect in place of the default null.
        return new ItemViewType().setType(NormalItem).setLabelFontSizeRes(R.dimen.sp_15).setValueFontSizeRes(R.dimen.sp_15).setPrecision(r)
                .setMargin(new Rect((int) ResourcesUtils.getResources().getDimension(R.dimen.dp15), 0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp15), 0))
                .setPadding(new Rect(0, 0, 0, 0))
                .setLabelColorTagName("sys_label_text_font_color").setValueColorTagName("sys_value_text_font_color");
    }

    public ItemViewType setType(int type) {
        this.type = type;
        return this;
    }

    public ItemViewType setWidth(int width) {
        this.width = width;
        return this;
    }

    public ItemViewType setHeight(int height) {
        this.height = height;
        return this;
    }

    public ItemViewType setPrecision(float precision) {
        this.precision = precision;
        return this;
    }

    public ItemViewType setMargin(Rect margin) {
        this.margin = margin;
        return this;
    }

    public ItemViewType setPadding(Rect padding) {
        this.padding = padding;
        return this;
    }

    public ItemViewType setLabelFontSize(float labelFontSize) {
        this.labelFontSize = labelFontSize;
        return this;
    }

    public ItemViewType setValueFontSize(float valueFontSize) {
        this.valueFontSize = valueFontSize;
        return this;
    }

    public ItemViewType setLabelFontSizeRes(int resId) {
        // Resolves resId at once through getDimension, so the field holds a size in pixels, not
        // the id; a missing id fails here, not at render time.
        this.labelFontSizeRes = ResourcesUtils.getResources().getDimension(resId);
        return this;
    }

    public ItemViewType setValueFontSizeRes(int resId) {
        this.valueFontSizeRes = ResourcesUtils.getResources().getDimension(resId);
        return this;
    }

    public ItemViewType setLabelTagName(String labelTagName) {
        this.labelTagName = labelTagName;
        return this;
    }

    public ItemViewType setLabelColorTagName(String labelColorTagName) {
        this.labelColorTagName = labelColorTagName;
        return this;
    }

    public ItemViewType setValueColorTagName(String valueColorTagName) {
        this.valueColorTagName = valueColorTagName;
        return this;
    }

    public ItemViewType setLabelDrawableGravity(@GravityFlags int labelDrawableGravity) {
        this.labelDrawableGravity = labelDrawableGravity;
        return this;
    }

    public ItemViewType setValueDrawableGravity(@GravityFlags int valueDrawableGravity) {
        this.valueDrawableGravity = valueDrawableGravity;
        return this;
    }

    public ItemViewType setLabelDrawable(Drawable labelDrawable) {
        this.labelDrawable = labelDrawable;
        return this;
    }

    public ItemViewType setValueDrawable(Drawable valueDrawable) {
        this.valueDrawable = valueDrawable;
        return this;
    }

    public ItemViewType setValueArrDrawable(Drawable first, Drawable second) {
        // Always stores a new two-element array in argument order; either element may be null.
        this.valueArrDrawable = new Drawable[]{first, second};
        return this;
    }

    public ItemViewType setBindingGroupItem(String bindingGroupItem) {
        this.bindingGroupItem = bindingGroupItem;
        return this;
    }

    public ItemViewType setDefaultSubItemShow(boolean defaultSubItemShow) {
        this.defaultSubItemShow = defaultSubItemShow;
        return this;
    }

    public ItemViewType setTextBold(boolean textBold) {
        this.textBold = textBold;
        return this;
    }

    /**
     * Returns the pixel size resolved by setLabelFontSizeRes, or -1 if that setter was never
     * called.
     */
    public float getLabelFontSizeRes() {
        return labelFontSizeRes;
    }

    public float getValueFontSizeRes() {
        return valueFontSizeRes;
    }

    public Drawable getLabelDrawable() {
        return labelDrawable;
    }

    public Drawable getValueDrawable() {
        return valueDrawable;
    }

    /**
     * Null unless setValueArrDrawable or the full constructor supplied an array.
     */
    public Drawable[] getValueArrDrawable() {
        return valueArrDrawable;
    }

    public boolean isDefaultSubItemShow() {
        return defaultSubItemShow;
    }

    public int getLabelDrawableGravity() {
        return labelDrawableGravity;
    }

    public int getValueDrawableGravity() {
        return valueDrawableGravity;
    }

    public int getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Returns the stored Rect itself, so changing it changes this configuration; null unless
     * setMargin was called.
     */
    public Rect getMargin() {
        return margin;
    }

    public Rect getPadding() {
        return padding;
    }

    public float getLabelFontSize() {
        return labelFontSize;
    }

    public float getValueFontSize() {
        return valueFontSize;
    }

    public String getLabelTagName() {
        return labelTagName;
    }

    public String getLabelColorTagName() {
        return labelColorTagName;
    }

    public String getValueColorTagName() {
        return valueColorTagName;
    }

    public String getBindingGroupItem() {
        return bindingGroupItem;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public int getWidth() {
        return width;
    }
}
