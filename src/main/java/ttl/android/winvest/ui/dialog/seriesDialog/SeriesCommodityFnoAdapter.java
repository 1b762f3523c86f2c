/*
 * Fills the popup's grouped list for futures and options: each group header shows a product name
 * with an expand arrow, and the single child under it shows that product's month series. Tapping a
 * header with the flag set smooth-scrolls that header to the top. Choosing a series sends the
 * OptionStrikeItemModel to the dismiss listener under SERIES_COMMODITY_DIALOG and then closes the
 * owning popup.
 */
package ttl.android.winvest.ui.dialog.seriesDialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.ui.market.seriesView.SeriesInfoItemClickListener;
import ttl.android.winvest.ui.market.seriesView.ttlSeriesMonthLayout;

class SeriesCommodityFnoAdapter extends AbsSeriesCommodityAdapter<String, CommodityInfo> {

    public SeriesCommodityFnoAdapter(Activity activity, MarketID marketId, SeriesCommodityPopup popup) {
        super(activity, marketId, popup);
    }

    @Override
    public void onGroupItemClick(Boolean mduFlag, AbsRecyclerViewHolder holder, String dataTree, int position) {
        // Only a true mduFlag scrolls; false leaves the list where it is.
        if (mduFlag) {
            scrollToGroup(position);
        }
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_view_list_series_product_header;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, CommodityInfo>> holder, String title, int position) {
        ttlTextView txtSeriesProduct = holder.get(R.id.txtSeriesProduct);
        txtSeriesProduct.setTextColorRscID("sys_font_color");
        // Shows only the part of the title after the last '|', e.g. "X|Y" becomes "Y"; null or
        // empty titles are set as they are.
        if (!Utils.isNullOrEmpty(title)) {
            String[] dataArr = title.split("\\|");
            title = dataArr[dataArr.length - 1];
        }

        txtSeriesProduct.setText(title);
        ttlLinearLayout headerLayout = holder.get(R.id.layoutHeader);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        headerLayout.changeLanguage();
        headerLayout.onThemeChanged();
        // The arrow follows the expanded state of the group at this position in the adapter data:
        // a down arrow at the start when expanded, a right arrow when collapsed.
        if (((DataTree) this.getData().get(position)).isExpend()) {
            txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable("icon_search_downarr"),
                    null,
                    null,
                    null);
        } else {
            txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable("icon_search_rightarr"),
                    null,
                    null,
                    null);
        }

    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_view_list_item_series_product_fno;
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, CommodityInfo>> holder, CommodityInfo obj, int groupPosition, int childPosition) {
        ttlSeriesMonthLayout ttlSeriesMonthView = holder.get(R.id.SeriesMonthView);
        ttlSeriesMonthView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // Clears the recycled view first so series from an earlier binding never remain, including
        // when obj is null or the view is hidden.
        ttlSeriesMonthView.clearData();
        if (null != obj) {
            // Series data and the click listener are set only while the month view is visible; a
            // hidden view stays empty.
            if (ttlSeriesMonthView.getVisibility() == View.VISIBLE) {
                SeriesType productType = obj.getProductType();
                // OOP products use their own month-list setter; every other product type goes
                // through the F&O setter together with the market id.
                if (SeriesType.OOP == productType) {
                    ttlSeriesMonthView.setOOPCommodityMonthList(obj.getValues());
                } else {
                    ttlSeriesMonthView.setFnoCommodityMonthList(mvMarketID, productType,
                            obj.getValues());
                }
                ttlSeriesMonthView.setSeriesInfoListener(new SeriesInfoItemClickListener() {
                    @Override
                    public void onSeriesInfoItemClick(OptionStrikeItemModel optionStrikeItem, View v) {
                        // The listener is told before the popup is dismissed; either step is
                        // skipped when its target is null.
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


    /**
     * Smooth-scrolls so the group at position snaps to the top; nothing happens when no
     * RecyclerView is attached or its layout manager is not a LinearLayoutManager.
     */
    private void scrollToGroup(int position) {
        if (null != mvRecyclerView && (mvRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mvRecyclerView.getLayoutManager();
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {

                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 100 divided by the screen density in dpi gives milliseconds per pixel, i.e.
                    // 100 ms per inch; at 400 dpi that is 0.25 ms per pixel, slower than the
                    // library's default of 25 ms per inch.
                    return 100f / displayMetrics.densityDpi;
                }

                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        }
    }
}
