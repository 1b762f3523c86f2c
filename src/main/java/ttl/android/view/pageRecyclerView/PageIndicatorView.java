/*
 * A horizontal row of dot images that marks the current page. init builds two same-size
 * GradientDrawables, sized in dp from a comma-separated width,height configuration value and
 * colored from the skin for the selected and normal states. initIndicator creates one image per
 * page, and setSelectedPage then puts the selected drawable on one of them. The refreshTheme
 * variants recolor or replace the drawables and reapply the current selection.
 */
package ttl.android.view.pageRecyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;

/**
 * 這是一個分頁指標圖樣的View
 */
public class PageIndicatorView extends ttlLinearLayout {

    /**
     * Applied on all four sides of each dot; setMargin only affects dots built by a later
     * initIndicator.
     */
    private int indicatorMargin;

    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private Context context;
    /**
     * Read only in initIndicator, so a change takes effect at the next rebuild; when false, the
     * view is hidden and no dots are created.
     */
    private boolean hasIndicator = true;
    private int pageCount = 0;
    private int selectedPage = 0;

    public PageIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @param pageCount 頁數
     */
    public void initIndicator(int pageCount) {
        // Rebuilds every dot with the normal drawable and resets the selection to 0 without
        // highlighting it; call setSelectedPage afterwards to mark a page. A pageCount of 0 leaves
        // the row empty.
        removeAllViews();
        this.pageCount = pageCount;
        selectedPage = 0;

        if (hasIndicator) {
            setVisibility(VISIBLE);
            for (int i = 0; i < pageCount; ++i) {
                // All dots share one drawable instance, so recoloring it in refreshTheme changes
                // every dot at once.
                ImageView imageView = new ttlImageView(context);
                imageView.setImageDrawable(normalDrawable);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
                addView(imageView, params);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void init(Context context) {
        this.context = context;

        indicatorMargin = Utils.dip2px(context, 5.0f);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        String[] ary = ((String) WinvestConfig.getInstance().getCompanyProperty("PageIndicatorWidthHeight")).split(",");
        Float w = Float.valueOf(ary[0]);
        Float h = Float.valueOf(ary[1]);

        //初始化selected plot
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(Utils.dip2px(context, w), Utils.dip2px(context, h));
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_selected_color"));
        setSelectDrawable(gradientDrawable);

        //初始化normal plot
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(Utils.dip2px(context, w), Utils.dip2px(context, h));
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_normal_color"));
        setUnSelectDrawable(gradientDrawable);
    }

    public void refreshTheme(Drawable selectedDraw, Drawable norDrawable) {
        setSelectDrawable(selectedDraw);
        setUnSelectDrawable(norDrawable);
        setSelectedPage(selectedPage);
    }

    /**
     * Recolors the existing drawables in place from the current skin, but only when they are
     * GradientDrawables; other drawables keep their look. Reapplying the selection then refreshes
     * the dots.
     */
    public void refreshTheme() {
        if (selectedDrawable != null && selectedDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) selectedDrawable;
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_selected_color"));
        }

        if (normalDrawable != null && normalDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) normalDrawable;
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_normal_color"));
        }
        setSelectedPage(selectedPage);
    }

    ////////////////////---------------Accessor----------------////////////////////

    /**
     * @param hasIndicator True:show PageIndicatorView
     */
    public void setHasIndictor(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public void setMargin(int margin) {
        this.indicatorMargin = margin;
    }

    /**
     * 設置選定的圖標
     */
    public void setSelectDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    /**
     * 設置未選定的圖標
     */
    public void setUnSelectDrawable(Drawable selectedDrawable) {
        this.normalDrawable = selectedDrawable;
    }

    /**
     * @param position 設置哪一個為選示中的
     */
    public void setSelectedPage(int position) {
        // Wraps the position into range, e.g. position 6 with 4 pages selects page 2; with no
        // pages the selection stays 0.
        selectedPage = 0;
        if (pageCount > 0) {
            selectedPage = position % pageCount;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Relies on every child being a dot created by initIndicator.
            ttlImageView view = (ttlImageView) getChildAt(i);
            if (i == selectedPage) {
                view.setImageDrawable(selectedDrawable);
            } else {
                view.setImageDrawable(normalDrawable);
            }
        }
    }
}
