/*
 * Tab strip that builds one ttlTextView per list item and tracks a single selected index.
 * setNavList copies the list, clamps the start index and rebuilds the views, either as a wrapping
 * flow layout or, after setCanScroll(true), as a horizontal row inside a HorizontalScrollView that
 * scrolls the selected tab toward its centre. The styling setters only store values, so they must
 * be called before setNavList or be followed by updateLayout. Tapping a different tab moves the
 * selected state and typeface, then reports the item and index to the SelectedNavListener, while
 * the bind callback fills each view's content.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.CustomFlowLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;

public class ttlSimpleNavTabViewControl extends ttlFrameLayout {
    /**
     * Called once per item while the views are built, to put that item's text or other content on
     * its view.
     */
    public interface IOnBindItemViewData<T> {
        void onBind(ttlTextView itemView, T data);
    }

    /**
     * Receives the tapped item and its new index. It is not called for the initial selection, nor
     * when the already-selected tab is tapped.
     */
    public interface SelectedNavListener<T> {
        void onSelectedNav(T data, int currentIndex);
    }

    private HorizontalScrollView scrollView;
    private ttlLinearLayout navContainer;
    private CustomFlowLayout flowLayout;
    private Drawable selectedBackground;
    private Drawable unselectedBackground;
    private int selectedFontColor;
    private int unselectedFontColor;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private String selectedTypefaceStyle;
    private String unselectedTypefaceStyle;
    private int textSize;
    /**
     * When non-empty, these skin resource ids style the items in place of the background drawables
     * and font colors.
     */
    private String backgroundRscId;
    private String textColorRscId;
    private boolean canScroll = false;
    /**
     * Index of the selected tab; the click handlers also use it as the child index inside the
     * current container.
     */
    private int currentIndex = 0;
    private SelectedNavListener navListener;
    private IOnBindItemViewData bindListener;
    /**
     * Copy of the last list passed to setNavList, kept so updateLayout can rebuild without the
     * caller passing the list again.
     */
    private List navList;
    private Context context;

    public ttlSimpleNavTabViewControl(Context context) {
        super(context);
        initAttributes(context);
    }

    public ttlSimpleNavTabViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public ttlSimpleNavTabViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    public <T> void setNavList(List<T> list, IOnBindItemViewData<T> bindAdapter) {
        setNavList(list, 0, bindAdapter);
    }

    /**
     * A null or empty list returns early and leaves the current tabs and index as they were.
     */
    public <T> void setNavList(List<T> list, int startIndex, IOnBindItemViewData<T> bindAdapter) {
        if (Utils.isNullOrEmpty(list)) return;

        if (navList == null) {
            navList = new ArrayList<>();
        }
        navList.clear();
        navList.addAll(list);

        // Clamps the index into range: with 4 items, -2 becomes 0 and 7 becomes 3.
        startIndex = startIndex < 0 ? 0 : (startIndex >= list.size() ? list.size() - 1 : startIndex);
        currentIndex = startIndex;

        this.bindListener = bindAdapter;
        populateNavItems(list);
    }

    /**
     * Only the selected view gets its typeface set here; unselected views keep the typeface a new
     * ttlTextView starts with.
     */
    private void applySelectionState(ttlTextView view, int index) {
        final boolean selected = currentIndex == index;
        view.setSelected(selected);

        if (selected) {
            applyTypefaceStyles(null, view);
        }
    }

    private void initAttributes(Context context) {
        this.context = context;
        // Defaults are 15 dp horizontal padding, 3 dp vertical padding, 14 sp text, and the skin's
        // sub and light font colors for unselected and selected text.
        int paddingPixel15 = Utils.dip2px(context, 15);
        paddingLeft = paddingPixel15;
        int paddingPixel3 = Utils.dip2px(this.context, 3);
        paddingTop = paddingPixel3;
        paddingRight = paddingPixel15;
        paddingBottom = paddingPixel3;

        textSize = Utils.sp2px(this.context, 14);

        unselectedFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
        selectedFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color");
    }

    private void populateFlowLayout(List toList) {
        // The flow layout is recreated only when it is missing or no longer a direct child, e.g.
        // after switching from scroll mode. removeAllViews first clears the other mode's views.
        if (flowLayout == null || flowLayout.getParent() != this) {
            removeAllViews();
            flowLayout = new CustomFlowLayout(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            flowLayout.setLayoutParams(params);

            flowLayout.setChildViewHorizontalPadding(Utils.dip2px(context, 8));
            flowLayout.setChildViewVerticalPadding(Utils.dip2px(context, 8));
            addView(flowLayout);
        }
        // Old tabs are always discarded, so each call rebuilds every view and its click listener.
        flowLayout.removeAllViews();

        for (int i = 0; i < toList.size(); i++) {
            final ttlTextView textView = new ttlTextView(context);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tag holds the item's position, which the click handler reads back to find the
            // new selection.
            textView.setTag(i);

            // Text color comes from the skin state resource when one is set; otherwise
            // BtnClickStateChange builds it from unselectedFontColor and selectedFontColor.
            if (!Utils.isNullOrEmpty(textColorRscId)) {
                textView.setTextColorStateRscID(textColorRscId);
                textView.onThemeChanged();
            } else {
                textView.setTextColor(BtnClickStateChange.setTabColorStateList(unselectedFontColor, selectedFontColor));
            }

            if (!Utils.isNullOrEmpty(backgroundRscId)) {
                textView.setBackgroundDrawableResID(backgroundRscId);
                textView.onThemeChanged();
            } else {
                textView.setBackground(BtnClickStateChange.setImageSelectColor(selectedBackground, unselectedBackground));
            }
            // Content is bound after styling, so the bind callback can override the padding,
            // colors or background.
            bindItemView(textView, toList.get(i));

            final List finalToList = toList;
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof Integer) {
                        int index = (int) v.getTag();

                        // Tapping the current tab does nothing and fires no listener.
                        if (currentIndex != index) {
                            // Relies on child order matching list order, since currentIndex is
                            // used as a child index.
                            ttlTextView oldView = (ttlTextView) flowLayout.getChildAt(currentIndex);
                            oldView.setSelected(false);

                            currentIndex = index;

                            ttlTextView newView = (ttlTextView) flowLayout.getChildAt(currentIndex);
                            newView.setSelected(true);

                            applyTypefaceStyles(oldView, newView);

                            notifySelected(finalToList.get(currentIndex));
                        }
                    }
                }
            });

            flowLayout.addView(textView);
            // Runs after addView; the selected state depends on the currentIndex set by setNavList
            // or reset.
            applySelectionState(textView, i);
        }
    }

    private void populateScrollLayout(List toList) {
        if (scrollView == null || scrollView.getParent() != this) {
            removeAllViews();
            scrollView = new HorizontalScrollView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            scrollView.setLayoutParams(params);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setSmoothScrollingEnabled(true);

            addView(scrollView);
        }
        // The inner row is rebuilt when it is missing or no longer hosted by the current scroll
        // view, such as after the scroll view was recreated.
        if (navContainer == null || navContainer.getParent() != scrollView) {
            scrollView.removeAllViews();
            navContainer = new ttlLinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER_VERTICAL;
            navContainer.setLayoutParams(params);
            navContainer.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(navContainer);
        }
        navContainer.removeAllViews();

        for (int i = 0; i < toList.size(); i++) {
            ttlTextView textView = new ttlTextView(context);

            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Every tab except the last gets a 5 dp right margin as the gap to the next tab.
            if (i == toList.size() - 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, 0, Utils.dip2px(context, 5), 0);
            }
            textView.setLayoutParams(params);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTag(i);

            if (!Utils.isNullOrEmpty(textColorRscId)) {
                textView.setTextColorStateRscID(textColorRscId);
                textView.onThemeChanged();
            } else {
                textView.setTextColor(BtnClickStateChange.setTabColorStateList(unselectedFontColor, selectedFontColor));
            }

            if (!Utils.isNullOrEmpty(backgroundRscId)) {
                textView.setBackgroundDrawableResID(backgroundRscId);
                textView.onThemeChanged();
            } else {
                textView.setBackground(BtnClickStateChange.setImageSelectColor(selectedBackground, unselectedBackground));
            }
            bindItemView(textView, toList.get(i));

            final List finalToList = toList;
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof Integer) {
                        int index = (int) v.getTag();

                        if (currentIndex != index) {
                            ttlTextView oldView = (ttlTextView) navContainer.getChildAt(currentIndex);
                            oldView.setSelected(false);

                            currentIndex = index;

                            ttlTextView newView = (ttlTextView) navContainer.getChildAt(currentIndex);
                            newView.setSelected(true);

                            applyTypefaceStyles(oldView, newView);

                            notifySelected(finalToList.get(currentIndex));

                            // Scroll offset that centres the tapped tab. With left 300, width 100
                            // and a 400 px wide scroll view, the target is 300 + 50 - 200 = 150.
                            int target = v.getLeft() + v.getWidth() / 2 - scrollView.getWidth() / 2;
                            scrollView.smoothScrollTo(target, 0);
                        }
                    }
                }
            });

            navContainer.addView(textView);
            applySelectionState(textView, i);
        }

        // Posted so the centring runs after the new tabs have been laid out and have real
        // positions and widths.
        post(new Runnable() {
            @Override
            public void run() {
                View v = navContainer.getChildAt(currentIndex);

                if (v != null) {
                    int target = v.getLeft() + v.getWidth() / 2 - scrollView.getWidth() / 2;
                    scrollView.smoothScrollTo(target, 0);
                }
            }
        });
    }

    /**
     * Passes on the raw item from the list captured when the views were built.
     */
    private void notifySelected(Object data) {
        if (navListener != null) {
            navListener.onSelectedNav(data, currentIndex);
        }
    }

    private void bindItemView(ttlTextView itemView, Object data) {
        if (bindListener != null) {
            bindListener.onBind(itemView, data);
        }
    }

    /**
     * Either view may be null. The typeface names are trimmed before use, and changeLanguage is
     * called on each view after its typeface is set.
     */
    private void applyTypefaceStyles(ttlTextView normalView, ttlTextView selectedView) {
        if (normalView != null) {
            normalView.setTypefaceStyle(Utils.trim(unselectedTypefaceStyle));
            normalView.changeLanguage();
        }
        if (selectedView != null) {
            selectedView.setTypefaceStyle(Utils.trim(selectedTypefaceStyle));
            selectedView.changeLanguage();
        }
    }

    /**
     * The mode is read at each rebuild, so setCanScroll takes effect on the next setNavList, reset
     * or updateLayout.
     */
    private void populateNavItems(List list) {
        if (canScroll) {
            populateScrollLayout(list);
        } else {
            populateFlowLayout(list);
        }
    }

    public int getCurrentNavIndex() {
        return currentIndex;
    }

    /**
     * Clears the stored list and rebuilds with it, which empties the visible tabs. updateLayout
     * then does nothing until setNavList supplies items again.
     */
    public void reset() {
        if (navList == null) {
            navList = new ArrayList();
        }
        navList.clear();
        currentIndex = 0;
        populateNavItems(navList);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Used only when no background resource id is set, and only for views built after this call.
     */
    public void setItemBackground(Drawable selectedDrawable, Drawable unSelectedDrawable) {
        selectedBackground = selectedDrawable;
        unselectedBackground = unSelectedDrawable;
    }

    public void setItemFontColor(int unselectedColor, int selectedColor) {
        unselectedFontColor = unselectedColor;
        selectedFontColor = selectedColor;
    }

    public void setItemStateRscID(String background, String fontColor) {
        backgroundRscId = background;
        textColorRscId = fontColor;
    }

    public void setItemViewPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setSelectedNavListener(SelectedNavListener navListener) {
        this.navListener = navListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Sets the typeface style for the selected tab only.
     */
    public void setTypefaceStyle(String typeface) {
        selectedTypefaceStyle = typeface;
    }

    /**
     * Rebuilds the tabs from the stored list and keeps currentIndex, so style changes made after
     * setNavList become visible. Does nothing if no items are stored.
     */
    public void updateLayout() {
        if (navList == null || navList.isEmpty()) return;
        populateNavItems(navList);
    }
}
