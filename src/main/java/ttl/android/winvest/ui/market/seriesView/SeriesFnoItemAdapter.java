/*
 * Shows each commodity of the current market as a header row that expands into a month list of
 * series. The list holds futures and options products or, for a SecuritiesOptions account, stock
 * options. setMarketID reloads the inherited master list from RuntimeData by account category, and
 * the inherited filter then picks the rows shown. Tapping a name toggles the shared
 * mvSelectedOpenItemIndex and rebinds every row. Taps on an entry inside an open month list go to
 * the filter listener's onItemClick.
 */
package ttl.android.winvest.ui.market.seriesView;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsViewHolder;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Adapter for series selection list created for FNO.
 * <p/>
 */
public class SeriesFnoItemAdapter extends AbsSeriesItemAdapter {


    /**
     * Fixed at construction; it picks both the data source in setMarketID and how an open row
     * fills its month list.
     */
    private AccountCategory accountCategory;

    public SeriesFnoItemAdapter(Activity activity, AccountCategory accountCategory) {
        super(activity);
        this.accountCategory = accountCategory;
    }

    @Override
    public AbsViewHolder<CommodityInfo> onCreateVHolder(int position, View convertView, ViewGroup parent) {
        // The holder only supplies the row layout; the adapter's five-argument onBindData below
        // sets up the views.
        return new AbsViewHolder<CommodityInfo>() {

            @Override
            public int getLayoutId(int position, View convertView, ViewGroup parent) {
                return R.layout.wv_view_list_item_series_fno;
            }

            @Override
            public void onBindData(int position, View convertView, ViewGroup parent, CommodityInfo strikeItem) {

                bindItem(position, convertView, parent, strikeItem);
            }

            public void bindItem(int position, View convertView, ViewGroup parent, CommodityInfo strikeItem) {

            }

            @Override
            public void onInit(int position, View view, ViewGroup parent) {
            }
        };
    }

    @Override
    public void onBindData(final int position, View convertView, ViewGroup parent, CommodityInfo strikeItem, AbsViewHolder<CommodityInfo> holder) {

        ttlTextView scName = holder.get(R.id.txtSeriesProduct);
        // Colours and theme are applied again on every bind because the row view may be reused
        // from another position.
        scName.setTextColorRscID("sys_font_color");

        if (strikeItem != null) {
            scName.setText(strikeItem.getName()); //Commodity name
        }

        final ttlLinearLayout layoutHeader = holder.get(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");

        final ttlTextView divider = holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlSeriesMonthLayout monthView = holder.get(R.id.SeriesMonthView);
        monthView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        layoutHeader.changeLanguage();
        layoutHeader.onThemeChanged();

        // OnClickListener for clicking for opening or collapsing of Series Month Layout
        scName.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                // At most one row is open at a time. With row 3 open, tapping row 3 gives -1 and
                // closes it, and tapping row 5 gives 5 and closes row 3 on the rebind.
                mvSelectedOpenItemIndex = (position == mvSelectedOpenItemIndex ? -1 : position);
                notifyDataSetChanged();
            }
        });

        // Listener for clicking of each expiry date item
        monthView.setSeriesInfoListener(new SeriesInfoItemClickListener() {
            @Override
            public void onSeriesInfoItemClick(OptionStrikeItemModel modelObj, View tmpView) {
                // With no listener registered, taps on series entries are dropped.
                if (mFilterListener != null) {
                    mFilterListener.onItemClick(modelObj);
                }
            }
        });

        // Clear previous state of series month layout
        monthView.clearData();

        // Determine if the commodity is being selected or not
        if (mvSelectedOpenItemIndex == position) {
            // Only the open row loads its month list, and it passes the whole values string, while
            // the filter matches just its last pipe segment.
            monthView.setVisibility(View.VISIBLE);

            SeriesType seriesType = strikeItem.getProductType();

            // Stock options accounts use the option month format, while other categories also need
            // the market and the product's series type.
            if (accountCategory == AccountCategory.SecuritiesOptions) {
                monthView.setOOPCommodityMonthList(strikeItem.getValues());
            } else {
                monthView.setFnoCommodityMonthList(mvMarketID, seriesType, strikeItem.getValues());
            }

            //Set the appropriate arrow icon
            Drawable downArrow = SkinEngineManager.getInstance().getDrawable("icon_search_downarr");
            scName.setCompoundDrawablesRelativeWithIntrinsicBounds(downArrow, null, null, null);
        } else {
            // Collapsed rows only hide the month list, which clearData has already emptied.
            monthView.setVisibility(View.GONE);

            //Set the appropriate arrow icon
            Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_search_rightarr");
            scName.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Set the market ID for the commodity information
     *
     * @param marketID the market we are interest about.
     */
    @Override
    public void setMarketID(MarketID marketID) {
        super.setMarketID(marketID);

        // The master list is refilled but not filtered again here, so the rows stay as they were
        // until searchKeywords runs again.
        if (mvCommodityInfoList != null) {
            mvCommodityInfoList.clear();
            List<CommodityInfo> tmpList = null;
            if (accountCategory == AccountCategory.SecuritiesOptions) {
                tmpList = RuntimeData.getInstance().getStockOptions(marketID, false);
            } else  {
                // mvMarketID equals marketID here because the super call has just stored it; a
                // null result leaves the master list empty.
                tmpList = RuntimeData.getInstance().getFnOProducts(mvMarketID);
            }
            if (tmpList != null) {
                mvCommodityInfoList.addAll(tmpList);
            }
        }
    }
}
