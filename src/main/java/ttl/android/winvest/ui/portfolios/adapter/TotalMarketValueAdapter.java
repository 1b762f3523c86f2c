/*
 * Shows per-market totals as a grouped list. setMarketMap sums each market's positions into three
 * preformatted rows (market value, closing value, margin value) and hands the groups to
 * updateData, or shows the empty view when the map is null or empty. Group headers and sub rows
 * are drawn so that each market looks like one rounded card: the header has rounded top corners,
 * and the last sub row has rounded bottom corners plus the bottom spacing. Clicks on groups and
 * rows do nothing.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

/**
 * describe ： Total Market Value 列表Adapter
 */

@SuppressWarnings("unchecked")
public class TotalMarketValueAdapter extends AbsSecondaryListViewAdapter<MarketID, TotalMarketValueAdapter.TotalMarketValueDataBean> {
    /**
     * Pixel sizes are converted from dp once per adapter instance, using the activity's density:
     * an 8dp corner radius and 10dp and 15dp margins.
     */
    private final int cornerRadius = Utils.dip2px(getActivity(), 8);
    private final int smallMargin = Utils.dip2px(getActivity(), 5);
    private final int verticalPadding = Utils.dip2px(getActivity(), 10);
    private final int sideMargin = Utils.dip2px(getActivity(), 15);

    public TotalMarketValueAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_item_group;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_item_sub_comment;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<MarketID, TotalMarketValueDataBean>> holder, MarketID item, int groupPosition) {

    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<MarketID, TotalMarketValueDataBean>> holder, TotalMarketValueDataBean item, int groupPosition, int subPosition) {

    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<MarketID, TotalMarketValueDataBean>> holder, MarketID item, int position) {
        ttlConstraintLayout layoutHeader = (ttlConstraintLayout) holder.get(R.id.layoutHeader);
        RecyclerView.LayoutParams ml = (RecyclerView.LayoutParams) layoutHeader.getLayoutParams();
        // Only the first group gets a 10dp top margin. Every group gets 15dp side margins and no
        // bottom margin, so its rows sit flush under it.
        ml.setMargins(sideMargin, position == 0 ? verticalPadding : 0, sideMargin, 0);

        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tvTitle);
        tvTitle.setText(MarketIDExchange.getMarketStockName(item));
        ttlImageView imArr = (ttlImageView)holder.get(R.id.imArr);
        // The expand arrow is hidden, and the divider under the header title is shown with the
        // separator color.
        imArr.setVisibility(View.GONE);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top corners are rounded here, matching the rounded bottom of the group's last row.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        layoutHeader.setBackground(drawable);
        layoutHeader.onThemeChanged();
        layoutHeader.changeLanguage();
    }


    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<MarketID, TotalMarketValueDataBean>> holder, TotalMarketValueDataBean item, int groupPosition, int subPosition) {
        ttlConstraintLayout layoutSub = (ttlConstraintLayout) holder.get(R.id.layoutSub);
        RecyclerView.LayoutParams ml = (RecyclerView.LayoutParams) layoutSub.getLayoutParams();
        // A row is last when its index equals its group's sub item count minus one. setMarketMap
        // builds three rows per group, so subPosition 2 is the last.
        boolean isLast = subPosition == getData().get(groupPosition).getSubItems().size() - 1;
        // The last row gets 15dp of bottom margin and 15dp of bottom padding, which separates one
        // market card from the next.
        ml.setMargins(sideMargin, 0, sideMargin, isLast ? sideMargin : 0);

        layoutSub.setPadding(0, 0, 0, isLast ? sideMargin : 0);

        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tvTitle);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        ttlTextView tvSubItem = (ttlTextView) holder.get(R.id.tvSubItem);
        ttlTextView tvSubItem1 = (ttlTextView) holder.get(R.id.tvSubItem1);
        ttlTextView tvSubItem2 = (ttlTextView) holder.get(R.id.tvSubItem2);

        // A row uses only the title and tvSubItem2; the divider and the other two value texts are
        // hidden.
        divider.setVisibility(View.GONE);
        tvSubItem.setVisibility(View.GONE);
        tvSubItem1.setVisibility(View.GONE);


        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        if (isLast) {
            // The last row rounds only its bottom corners, closing the card opened by the rounded
            // header; other rows stay square.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        } else {
            drawable.setCornerRadius(0);
        }
        // Title and value are already formatted strings, and they are written only when the bean
        // is present.
        if (item != null) {
            tvTitle.setText(item.title);
            tvSubItem2.setText(item.value);
        }
        layoutSub.setBackground(drawable);
        layoutSub.onThemeChanged();
        layoutSub.changeLanguage();
    }


    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMap) {
        // Groups follow the map's entry iteration order.
        if (!Utils.isNullOrEmpty(marketMap)) {
            List<DataTree<MarketID, TotalMarketValueDataBean>> dataList = new ArrayList<>();
            for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> info : marketMap.entrySet()) {
                List<TotalMarketValueDataBean> subList = new ArrayList<>();
                BigDecimal totalMarketValue = BigDecimal.ZERO;
                BigDecimal totalClosingValue = BigDecimal.ZERO;
                BigDecimal marketMarginValue = BigDecimal.ZERO;
                // Each market's sums start at zero, so a market with an empty list still yields
                // three rows with zero totals. For example, market values 1000 and 2500 give a
                // total market value of 3500.
                for (PortfolioInstrumentInfoResp resp : info.getValue()) {
                    totalMarketValue = totalMarketValue.add(resp.getMarketValue());
                    // Adds up each position's value at its closing price (ledger quantity times
                    // closing price, or the market value formula at the closing price).
                    totalClosingValue = totalClosingValue.add(resp.calculateMarketValue(resp.getClosingPrice(), true));
                    marketMarginValue = marketMarginValue.add(resp.getMarginValue());
                }
                // Each total becomes a localized label plus a value formatted with the inherited
                // mvAmountFormat. The order in which the beans are added fixes the row order:
                // market, closing, margin.
                TotalMarketValueDataBean bean1 = new TotalMarketValueDataBean(LanguageManager.getInstance().getLabel("label_total_markets_value"),
                        FormatManager.PriceQtyFormatter.formatPrice(totalMarketValue, mvAmountFormat));
                TotalMarketValueDataBean bean2 = new TotalMarketValueDataBean(LanguageManager.getInstance().getLabel("label_total_closing_value"),
                        FormatManager.PriceQtyFormatter.formatPrice(totalClosingValue, mvAmountFormat));
                TotalMarketValueDataBean bean3 = new TotalMarketValueDataBean(LanguageManager.getInstance().getLabel("label_total_margin_value"),
                        FormatManager.PriceQtyFormatter.formatPrice(marketMarginValue, mvAmountFormat));
                subList.add(bean1);
                subList.add(bean2);
                subList.add(bean3);
                dataList.add(new DataTree<>(info.getKey(), subList));
            }
            updateData(dataList);
        } else {
            setEmptyView();
        }
    }

    /**
     * Holds one sub row's ready-to-display label and value. The enclosing adapter reads the
     * private fields directly, which Java allows from the outer class.
     */
    public static class TotalMarketValueDataBean {
        private String title;
        private String value;

        public TotalMarketValueDataBean(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }
}
