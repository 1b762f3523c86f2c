/*
 * Builds a row of segmented tabs inside a horizontal radio group. setTabTexts turns a list of
 * TabLayoutInfo entries into radio buttons whose background and text colour follow the checked
 * state, with rounded outer ends on the first and last tab. The group's checked-change listener
 * finds the checked child, stores its index in selectedIndex and reports its tag and position to
 * the RadioTabClickListener only when that index changes. The style setters only store values, so
 * they show only after the next setTabTexts or theme change rebuilds the buttons.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;

/**
 * 自定义RadioTabView
 */
public class ttlRadioTabView extends ttlRadioGroup {
    /**
     * Receives the tag and index of the newly checked tab. It fires only when the checked index
     * differs from selectedIndex, so selections made by setTabSelected and setTabTexts, which
     * bring selectedIndex up to date first, do not reach it.
     */
    public interface RadioTabClickListener {
        /**
         * 点击
         *
         * @param tabTag   tab的tag
         * @param position
         */
        public void onTabClick(Object tabTag, int position);
    }

    /**
     * Last list passed to setTabTexts, kept so onThemeChanged can rebuild the same tabs.
     */
    private List tabInfos;
    /**
     * Index of the checked child. It survives rebuilds and is reset to 0 only when it no longer
     * fits the new tab count.
     */
    private int selectedIndex;
    private RadioTabClickListener clickListener;
    private final int defaultNormalFontColor = Color.parseColor("#5D5D5D");
    private final int defaultSelectedFontColor = Color.parseColor("#FFFFFF");
    private final int defaultNormalBgColor = Color.parseColor("#FFFFFF");
    private final int defaultSelectedBgColor = Color.parseColor("#B00A32");
    private final int defaultStrokeLineColor = Color.parseColor("#DBDBDB");
    /**
     * Effective colours. They start at the defaults and may be replaced by XML attributes or
     * setters before the tabs are built.
     */
    private int normalFontColor = defaultNormalFontColor;
    private int selectedFontColor = defaultSelectedFontColor;
    private int normalBgColor = defaultNormalBgColor;
    private int selectedBgColor = defaultSelectedBgColor;
    private int strokeLineColor = defaultStrokeLineColor;
    /**
     * Background resource IDs given as strings. A non-empty one replaces the generated drawable
     * for that tab position.
     */
    private String firstTabBgResId;
    private String middleTabBgResId;
    private String lastTabBgResId;

    private int itemTextSize; //默认14sp;
    private int cornerSize; //默认5dp;
    private int itemPadding; //默认5dp;
    /**
     * Only the AttributeSet constructor gives this 1dp, so a view built with just a Context keeps
     * 0 until setItemLeftRightPadding is called.
     */
    private int itemLeftRightPadding; //默认1dp;
    private Context context;

    /**
     * 初始化
     */
    private void init(Context context) {
        // Keeps the context for creating buttons and converting dp/sp sizes later, after the
        // constructor has returned.
        this.context = context;
        selectedIndex = 0;
        itemTextSize = Utils.sp2px(context, 14);
        cornerSize = Utils.dip2px(this.context, 5);
        itemPadding = Utils.dip2px(this.context, 5);
        this.setOrientation(HORIZONTAL);

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Scans the children in order because the callback supplies a view id rather than
                // a position, and the position is what selectedIndex and the listener need.
                for (int i = 0, j = group.getChildCount(); i < j; i++) {
                    View view = group.getChildAt(i);
                    // Only ttlRadioButton children take part, but i still counts every child, so
                    // the reported position is the child index.
                    if (view == null || !(view instanceof ttlRadioButton)) {
                        continue;
                    }
                    if (((ttlRadioButton) view).isChecked()) {
                        // Stops a repeated check of the same tab, or a programmatic one that
                        // already updated selectedIndex, from notifying the listener.
                        if (selectedIndex != i) {
                            selectedIndex = i;
                            if (clickListener != null) {
                                clickListener.onTabClick(view.getTag(), i);
                            }
                        }
                        // Only one button can be checked in a radio group, so the scan ends at the
                        // first checked one.
                        break;
                    }
                }

            }
        });
    }

    public ttlRadioTabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 获取在布局中设置的属性
     *
     * @param context
     * @param attrs
     */
    public ttlRadioTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // init has already set the defaults. Each attribute below overrides a default only when it
        // is present in the layout, otherwise the same default value is used again.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ttlRadioTabView);//obtainStyledAttributes获得值
        normalFontColor = ta.getColor(R.styleable.ttlRadioTabView_normalFontColor, defaultNormalFontColor);
        selectedFontColor = ta.getColor(R.styleable.ttlRadioTabView_selectedFontColor, defaultSelectedFontColor);
        itemTextSize = ta.getDimensionPixelSize(R.styleable.ttlRadioTabView_itemTextSize, Utils.sp2px(this.context, 14));
        strokeLineColor = ta.getColor(R.styleable.ttlRadioTabView_strokeLineColor, defaultStrokeLineColor);
        normalBgColor = ta.getColor(R.styleable.ttlRadioTabView_itemNormalBackground, defaultNormalBgColor);
        selectedBgColor = ta.getColor(R.styleable.ttlRadioTabView_itemSelectedBackground, defaultSelectedBgColor);
        itemPadding = ta.getDimensionPixelSize(R.styleable.ttlRadioTabView_itemPadding, Utils.dip2px(this.context, 5));
        cornerSize = ta.getDimensionPixelSize(R.styleable.ttlRadioTabView_rdCornerSize, Utils.dip2px(this.context, 5));
        itemLeftRightPadding = Utils.dip2px(this.context, 1);
        // Returns the styled-attribute array to the framework once every value has been read.
        ta.recycle();
    }

    private Drawable createLeftTabDrawable() {
        GradientDrawable tabNormal = new GradientDrawable();
        // GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
        // bottom-right and bottom-left, so only the left corners of the first tab are rounded.
        tabNormal.setCornerRadii(new float[]{cornerSize, cornerSize, 0, 0, 0, 0, cornerSize, cornerSize});
        tabNormal.setColor(normalBgColor);
        // Both states use the same 1dp border, so only the fill colour changes when the tab is
        // checked.
        tabNormal.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        GradientDrawable tabSelected = new GradientDrawable();
        tabSelected.setCornerRadii(new float[]{cornerSize, cornerSize, 0, 0, 0, 0, cornerSize, cornerSize});
        tabSelected.setColor(selectedBgColor);
        tabSelected.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        StateListDrawable result = new StateListDrawable();
        // The unchecked entry (negative state_checked) and the checked entry together cover every
        // state, so every state resolves to one of the two shapes.
        result.addState(new int[]{-android.R.attr.state_checked}, tabNormal);
        result.addState(new int[]{android.R.attr.state_checked}, tabSelected);
        return result;
    }

    /**
     * Middle tabs have square corners on both sides.
     */
    private Drawable createMiddleTabDrawable() {
        GradientDrawable tabNormal = new GradientDrawable();
        tabNormal.setColor(normalBgColor);
        tabNormal.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        GradientDrawable tabSelected = new GradientDrawable();
        tabSelected.setColor(selectedBgColor);
        tabSelected.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        Drawable[] deNormal = {tabNormal};
        LayerDrawable ldNormal = new LayerDrawable(deNormal);

        Drawable[] deSelcted = {tabSelected};
        LayerDrawable ldSelected = new LayerDrawable(deSelcted);

        StateListDrawable result = new StateListDrawable();
        // The negative left inset starts the shape 2dp left of the button's edge, which pushes its
        // left stroke out of view. The previous tab's right stroke then acts as the single divider
        // instead of a doubled line.
        ldNormal.setLayerInset(0, -Utils.dip2px(context, 2), 0, 0, 0);
        ldSelected.setLayerInset(0, -Utils.dip2px(context, 2), 0, 0, 0);

        result.addState(new int[]{-android.R.attr.state_checked}, ldNormal);
        result.addState(new int[]{android.R.attr.state_checked}, ldSelected);
        return result;
    }

    /**
     * The last tab rounds only its right corners and uses the same 2dp left shift as middle tabs,
     * so it joins its neighbour the same way.
     */
    private Drawable createRightTabDrawable() {

        GradientDrawable tabNormal = new GradientDrawable();
        tabNormal.setCornerRadii(new float[]{0, 0, cornerSize, cornerSize, cornerSize, cornerSize, 0, 0});
        tabNormal.setColor(normalBgColor);
        tabNormal.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        GradientDrawable tabSelected = new GradientDrawable();
        tabSelected.setCornerRadii(new float[]{0, 0, cornerSize, cornerSize, cornerSize, cornerSize, 0, 0});
        tabSelected.setColor(selectedBgColor);
        tabSelected.setStroke(Utils.dip2px(context, 1), strokeLineColor);

        Drawable[] deNormal = {tabNormal};
        LayerDrawable ldNormal = new LayerDrawable(deNormal);

        Drawable[] deSelcted = {tabSelected};
        LayerDrawable ldSelected = new LayerDrawable(deSelcted);

        StateListDrawable result = new StateListDrawable();
        ldNormal.setLayerInset(0, -Utils.dip2px(context, 2), 0, 0, 0);
        ldSelected.setLayerInset(0, -Utils.dip2px(context, 2), 0, 0, 0);

        result.addState(new int[]{-android.R.attr.state_checked}, ldNormal);
        result.addState(new int[]{android.R.attr.state_checked}, ldSelected);
        return result;
    }

    /**
     * Pairs the unchecked state with normalFontColor and the checked state with selectedFontColor,
     * in the same order as the states array.
     */
    private ColorStateList createTextColorList() {
        int[][] states = {
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                normalFontColor,
                selectedFontColor,
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onThemeChanged() {
        // Rebuilds all buttons from the stored list so that backgrounds and texts pick up the new
        // theme. The following setTabSelected call returns at once, because it passes the current
        // selectedIndex.
        super.onThemeChanged();
        setTabTexts(tabInfos);
        setTabSelected(selectedIndex);
    }

    /**
     * Like the other style setters here, this only stores the value. Existing buttons keep their
     * old drawable until setTabTexts runs again.
     */
    public void setCornerSize(int size) {
        cornerSize = size;
    }

    public void setItemBackgroundDrawableResID(String firstBgID, String middleBgID, String lastBgID) {
        this.firstTabBgResId = firstBgID;
        this.middleTabBgResId = middleBgID;
        this.lastTabBgResId = lastBgID;
    }

    public void setItemLeftRightPadding(int padding) {
        this.itemLeftRightPadding = padding;
    }

    public void setItemPadding(int padding) {
        this.itemPadding = padding;
    }

    public void setItemTextSize(int textSize) {
        itemTextSize = textSize;
    }

    /**
     * 设置监听器
     *
     * @param onRadioTabCheckedListener
     */
    public void setRadioTabCheckedListener(RadioTabClickListener onRadioTabCheckedListener) {
        // Pass null to stop callbacks; the checked-change listener checks for null before calling.
        this.clickListener = onRadioTabCheckedListener;

    }

    public void setTabFontNormalColor(int color) {
        this.normalFontColor = color;
    }

    public void setTabFontSelectedColor(int color) {
        this.selectedFontColor = color;
    }

    public void setTabItemNormalBg(int color) {
        this.normalBgColor = color;
    }

    public void setTabItemSelectedBg(int color) {
        this.selectedBgColor = color;
    }

    /**
     * 设置选择项
     *
     * @param position
     */
    public void setTabSelected(int position) {

        // The request is ignored when the index already matches, even if the tabs were never
        // built.
        if (this.selectedIndex == position) {
            return;
        }

        int c = getChildCount();
        ttlRadioButton temp;
        // Indexes outside 0 to child count minus 1, and children that are not ttlRadioButton, are
        // ignored without changing selectedIndex.
        if (position >= 0 && position < c) {
            View xx = getChildAt(position);
            if (xx != null && xx instanceof ttlRadioButton) {
                temp = (ttlRadioButton) xx;
                if (!temp.isChecked()) {
                    // selectedIndex is updated before setChecked, so when the group's change
                    // listener runs it sees no change and does not call the click listener.
                    this.selectedIndex = position;
                    temp.setChecked(true);
                }
            }
        }

    }

    public void setTabStrokeLineColor(int color) {
        this.strokeLineColor = color;
    }

    /**
     * 设置文本
     *
     * @param tabTextArray
     */
    public void setTabTexts(List<TabLayoutInfo> tabTextArray) {
        // An empty list leaves the current buttons and the stored list as they are.
        if (Utils.isNullOrEmpty(tabTextArray)) {
            return;
        }
        // The list is stored by reference, so onThemeChanged later rebuilds from whatever that
        // list holds at that time.
        if (tabTextArray != tabInfos) {
            tabInfos = tabTextArray;
        }

        int len = tabTextArray.size();
        // The old buttons are removed before the size check, so a one-item list leaves the group
        // empty and then throws.
        removeAllViews();
        // At least two tabs are required, since the first and last positions each get their own
        // drawable.
        if (len <= 1) {
            throw new IllegalStateException("The number of data sets is greater than 1");
        }

        for (int i = 0; i < len; i++) {
            TabLayoutInfo object = tabTextArray.get(i);
            String item = object.getTitle();
            Object tag = object.getTabTag();

            ttlRadioButton rdBtn = new ttlRadioButton(context);

            // Width WRAP_CONTENT with weight 1 lets the horizontal group share its width equally
            // among the tabs.
            rdBtn.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            rdBtn.setGravity(Gravity.CENTER);
            // Vertical padding comes from itemPadding and horizontal padding from
            // itemLeftRightPadding. The text size is already in pixels, hence COMPLEX_UNIT_PX.
            rdBtn.setPadding(itemLeftRightPadding, itemPadding, itemLeftRightPadding, itemPadding);
            rdBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            // Removing the button drawable hides the radio circle, so only the background shows
            // the selection.
            rdBtn.setButtonDrawable(null);
            rdBtn.setChecked(false);
            rdBtn.setMaxLines(2);
            rdBtn.setEllipsize(TextUtils.TruncateAt.END);
            rdBtn.setLabelID(item);
            // A typeface style is applied only when the entry supplies a non-empty one.
            if (!Utils.isNullOrEmpty(object.getTypefaceStyle())) {
                rdBtn.mvTypefaceStyle = object.getTypefaceStyle();
            }
            rdBtn.changeLanguage();
            rdBtn.setTag(tag);

            // The position picks the background. With three tabs, i = 0 gets the left shape, i = 2
            // the right shape and i = 1 the middle shape. A configured resource ID for that
            // position wins over the generated drawable.
            if (i == 0) { //第一个item
                if (!Utils.isNullOrEmpty(firstTabBgResId)) { //如果为空，用动态生成图片
                    rdBtn.setBackgroundDrawableResID(firstTabBgResId);
                    rdBtn.onThemeChanged();
                } else {
                    rdBtn.setBackground(createLeftTabDrawable());
                }
            } else if (i == len - 1) { //最后一个item
                if (!Utils.isNullOrEmpty(lastTabBgResId)) {
                    rdBtn.setBackgroundDrawableResID(lastTabBgResId);
                    rdBtn.onThemeChanged();
                } else {
                    rdBtn.setBackground(createRightTabDrawable());
                }
            } else { //中间item
                if (!Utils.isNullOrEmpty(middleTabBgResId)) {
                    rdBtn.setBackgroundDrawableResID(middleTabBgResId);
                    rdBtn.onThemeChanged();
                } else {
                    rdBtn.setBackground(createMiddleTabDrawable());
                }
            }

            // Each button gets its own colour list, built from the colours in effect when
            // setTabTexts runs.
            rdBtn.setTextColor(createTextColorList());
            addView(rdBtn);
        }

        // Example: if tab 3 was selected and the new list has 2 items, selection falls back to tab
        // 0.
        if (selectedIndex >= len) {
            selectedIndex = 0;
        }

        //选中当前项
        ttlRadioButton rdBtn = (ttlRadioButton) getChildAt(selectedIndex);
        // This re-checks the stored index after the rebuild. selectedIndex already equals this
        // position, so the change listener does not notify the click listener.
        rdBtn.setChecked(true);
    }

}
