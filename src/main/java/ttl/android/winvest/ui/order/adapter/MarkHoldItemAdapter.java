/*
 * Lists portfolio market-rate entries, each with a name, a percentage or explanation text, and a
 * colour swatch. updateDataBySort sorts the caller's list in place, either by natural order or by
 * percent, and adds an optional "other" entry at the end before passing the list to updateData.
 * Padding and name colour are taken from resources and the skin at construction, and the setters
 * can change them before rows are bound. checkBeyondLimit and the limit accessors work on the
 * inherited mvLimitCount.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.portfolios.PortfolioMarketRateModel;

public class MarkHoldItemAdapter
        extends AbsSimpleRecyclerAdapter<PortfolioMarketRateModel> {
    /**
     * Sort keys for updateDataBySort. Any other value leaves the list in its given order.
     */
    public static final String SORT_MARKET = "MARKET";

    public static final String SORT_PERCENT_DESC = "PERCENT_DESC";
    public static final String SORT_PERCENT_ASC = "PERCENT_ASC";
    private boolean circleStyle = false;
    /**
     * Vertical padding for each row's inner content, in pixels. It defaults to dp5 and is replaced
     * by setPaddingTopAndBottom.
     */
    private int paddingTop=0,paddingBottom=0;
    private int nameFontColor=Color.parseColor("#000000");

    public MarkHoldItemAdapter(Activity activity) {
        super(activity);
        paddingTop=(int) activity.getResources().getDimension(R.dimen.dp5);
        paddingBottom=(int) activity.getResources().getDimension(R.dimen.dp5);
        nameFontColor=SkinEngineManager.getInstance().getColorByRscId("sys_font_color");

    }

    /**
     * True only when the number of rows is strictly greater than the limit. With a limit of 5,
     * five rows give false and six give true.
     */
    public boolean checkBeyondLimit() {
        return getDataCount() > mvLimitCount;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_mark_hole_recycler_item_layout;
    }

    public int getLimitNum() {
        return mvLimitCount;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioMarketRateModel> dataHolder, int position, PortfolioMarketRateModel dataItem) {
        ttlTextView txtMarket = (ttlTextView) dataHolder.get(R.id.txtMarket);
        txtMarket.setTextColor(nameFontColor);
        ttlTextView txtPercent = (ttlTextView) dataHolder.get(R.id.txtPercent);
        // The percent colour is read from the skin on every bind. Unlike the name colour, no
        // setter changes it.
        int fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        txtPercent.setTextColor(fontColor);
        ttlImageView imgColor = (ttlImageView) dataHolder.get(R.id.imgColor);
        if (dataItem != null) {
            txtMarket.setText(dataItem.getRatioName());
            String explainContentDes = dataItem.getExplain();
            // The item's explanation text wins. Only a null or empty explanation falls back to the
            // percentage with two decimals.
            if (Utils.isNullOrEmpty(explainContentDes)) {
                explainContentDes = FormatManager.PriceQtyFormatter.formatPercentage(dataItem.getPercent(), 2);
            }
            txtPercent.setText(explainContentDes);
            //添加无障碍支持
            String accessibilityDescForPro = String.format("%s %s", LanguageManager.getInstance().getLabel("market_hold_title"),
                    explainContentDes);
            txtPercent.setContentDescription(accessibilityDescForPro);

            ShapeDrawable shapeDrawable;
            int color = dataItem.getColor();
            // Circle style draws a dp5 oval filled with the item's colour. The other style draws a
            // dp8 square using a plain background colour.
            if (circleStyle) {
                int sizeInPx = (int) getActivity().getResources().getDimension(R.dimen.dp5);
                shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new OvalShape());
                shapeDrawable.getPaint().setColor(color);
                imgColor.setLayoutParams(new LinearLayoutCompat.LayoutParams(sizeInPx, sizeInPx));
                imgColor.setBackground(shapeDrawable);
            } else {
                int sizeInPx = (int) getActivity().getResources().getDimension(R.dimen.dp8);
                imgColor.setLayoutParams(new LinearLayoutCompat.LayoutParams(sizeInPx, sizeInPx));
                imgColor.setBackgroundColor(color);
            }
        }
        // The outer layout is made unfocusable and the inner llContent focusable, so focus goes to
        // the inner content layout and not the outer one.
        ttlLinearLayout parentLayout = (ttlLinearLayout) dataHolder.get(R.id.layoutContent);
        parentLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlLinearLayout) dataHolder.get(R.id.layoutContent)).setFocusable(false);
        ttlLinearLayout llContent=(ttlLinearLayout) dataHolder.get(R.id.llContent);
        llContent.setPadding(0,paddingTop,0,paddingBottom);
        llContent.setFocusable(true);

    }

    /**
     * Read during binding, so it only affects rows bound after it is set.
     */
    public void setCircleStyle(boolean circleStyle) {
        this.circleStyle = circleStyle;
    }

    public void setLimitNum(int limitNum) {
        this.mvLimitCount = limitNum;
    }

    public void setNameFontColor(int nameFontColor)
    {
        this.nameFontColor=nameFontColor;
    }

    /**
     * Values are in pixels and replace the dp5 defaults on rows bound afterwards.
     */
    public void setPaddingTopAndBottom(int paddingTop,int paddingBottom)
    {
        this.paddingTop=paddingTop;
        this.paddingBottom=paddingBottom;
    }

    /**
     * Sorts preList in place and may add to it, so the caller's list is changed. When preList is
     * non-null, sortType must not be null, because equals is called on it. A null preList goes
     * straight to updateData.
     */
    public void updateDataBySort(List<PortfolioMarketRateModel> preList, PortfolioMarketRateModel otherMarketRateInfo, final String sortType) {
        if (preList != null) {
            if (sortType.equals(SORT_MARKET)) {
                // Uses the models' own Comparable order.
                Collections.sort(preList);
            } else if (sortType.equals(SORT_PERCENT_DESC) || sortType.equals(SORT_PERCENT_ASC)) {
                Collections.sort(preList, new Comparator<PortfolioMarketRateModel>() {
                    @Override
                    public int compare(PortfolioMarketRateModel lhs, PortfolioMarketRateModel rhs) {
                        return comparePercent(lhs, rhs);
                    }

                    // Descending swaps the operands: percents 3 and 5 compare as positive, so 5
                    // comes first. If comparing throws, for example on a null percent, the stack
                    // trace is printed and the pair counts as equal.
                    private int comparePercent(PortfolioMarketRateModel lInfo, PortfolioMarketRateModel rInfo) {
                        int result = 0;
                        try {
                            try {
                                if (sortType.equals(SORT_PERCENT_DESC)) {
                                    result = rInfo.getPercent().compareTo(lInfo.getPercent());
                                } else {
                                    result = lInfo.getPercent().compareTo(rInfo.getPercent());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable e) {
                        }
                        return result;
                    }
                });

            }
            // The other entry is added after sorting, so it is always last whatever its percent.
            if (otherMarketRateInfo != null) {
                preList.add(otherMarketRateInfo);
            }
        }
        updateData(preList);
    }
}
