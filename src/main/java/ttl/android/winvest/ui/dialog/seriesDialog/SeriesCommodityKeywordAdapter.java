/*
 * Fills the popup's list with keyword-matched stock options: each group header shows the product
 * name and, when expanded, column labels for expiry, strike, call and put, and the single child
 * shows that product's month and strike series. onGroupItemClick adds no behaviour of its own.
 * Choosing a series sends the OptionStrikeItemModel to the dismiss listener under
 * SERIES_COMMODITY_DIALOG and closes the owning popup.
 */
package ttl.android.winvest.ui.dialog.seriesDialog;

import android.app.Activity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.ui.market.seriesView.SeriesInfoItemClickListener;
import ttl.android.winvest.ui.market.seriesView.ttlSeriesMonthStrikeLayout;

class SeriesCommodityKeywordAdapter extends AbsSeriesCommodityAdapter<String, CommodityInfo> {

    public SeriesCommodityKeywordAdapter(Activity activity, MarketID marketId, SeriesCommodityPopup popup) {
        super(activity, marketId, popup);
    }

    /**
     * Empty, so a header tap starts no scrolling here, unlike the F&O adapter.
     */
    @Override
    public void onGroupItemClick(Boolean mduFlag, AbsRecyclerViewHolder holder, String dataTree, int position) {

    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_view_series_product_list_header;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, CommodityInfo>> holder, String title, int position) {
        ttlTextView txtSeriesProduct = holder.get(R.id.txtSeriesProduct);
        txtSeriesProduct.setTextColorRscID("sys_font_color");
        // Unlike the F&O adapter, the title is shown in full with no '|' splitting.
        txtSeriesProduct.setText(title);
        ttlLinearLayout layoutListTabHeader = holder.get(R.id.layoutListTabHeader);
        ttlTextView divider2 = holder.get(R.id.divider2);
        ttlLinearLayout headerLayout = holder.get(R.id.layoutHeader);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) holder.get(R.id.txtExpiryDateLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) holder.get(R.id.txtStrikeLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) holder.get(R.id.txtCallLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) holder.get(R.id.txtPutLabel)).setTextColorRscID("sys_list_header_font_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        headerLayout.changeLanguage();
        headerLayout.onThemeChanged();
        // Expanded groups show the column-label row, the second divider and an up arrow at the
        // end; collapsed groups set both to GONE, so they take no space, and show a down arrow.
        if (((DataTree) this.getData().get(position)).isExpend()) {
            layoutListTabHeader.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    SkinEngineManager.getInstance().getDrawable("icon_uparr"),
                    null);
        } else {
            layoutListTabHeader.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    SkinEngineManager.getInstance().getDrawable("icon_downarr"),
                    null);
        }
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_view_series_product_list_item;
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, CommodityInfo>> holder, CommodityInfo obj, int groupPosition, int childPosition) {
        // This layout holds a ttlSeriesMonthStrikeLayout, where the F&O adapter's layout holds a
        // ttlSeriesMonthLayout.
        ttlSeriesMonthStrikeLayout ttlSeriesMonthView = holder.get(R.id.SeriesMonthView);
        ttlSeriesMonthView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // Clears the recycled view before binding so earlier series never stay visible, even when
        // obj is null or the view is hidden.
        ttlSeriesMonthView.clearData();
        if (null != obj) {
            // Data and the listener are set only while the view is visible.
            if (ttlSeriesMonthView.getVisibility() == View.VISIBLE) {
                SeriesType productType = obj.getProductType();
                // OOP products use their own month-list setter; others use the F&O setter, which
                // also takes the market id.
                if (SeriesType.OOP == productType) {
                    ttlSeriesMonthView.setOOPCommodityMonthList(obj.getValues());
                } else {
                    ttlSeriesMonthView.setFnoCommodityMonthList(mvMarketID, productType,
                            obj.getValues());
                }
                ttlSeriesMonthView.setSeriesInfoListener(new SeriesInfoItemClickListener() {
                    @Override
                    public void onSeriesInfoItemClick(OptionStrikeItemModel optionStrikeItem, View v) {
                        // The listener is told first and the popup dismissed second; a null
                        // listener or popup just skips that step.
                        if (null != mvListener) {
                            mvListener.onAfterDismiss(DialogType.SERIES_COMMODITY_DIALOG, optionStrikeItem);
                        }

                        if (null != mvCommodityPopup) {
                            mvCommodityPopup.dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder holder, CommodityInfo command, int groupPosition, int childPosition) {

    }
}
