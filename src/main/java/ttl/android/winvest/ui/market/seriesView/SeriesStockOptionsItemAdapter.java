/*
 * Lists stock option commodities for a market, and each row is a header that expands into a strike
 * table with expiry, strike, call and put columns. setMarketID loads the inherited master list
 * from RuntimeData's stock options, and the inherited filter selects the rows shown. Tapping a
 * header toggles the shared mvSelectedOpenItemIndex and rebinds every row, and taps on a strike
 * entry go to the filter listener's onItemClick. Each bind hands the signed-document flag to the
 * row's strike layout, so a change made through setStockOptionsDocSigned shows only after the next
 * rebind.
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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Adapter for series selection list created for stock options.
 * <p/>
 */
public class SeriesStockOptionsItemAdapter extends AbsSeriesItemAdapter {

    public SeriesStockOptionsItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public AbsViewHolder<CommodityInfo> onCreateVHolder(int position, View convertView, ViewGroup parent) {
        // The holder only supplies the row layout; the adapter's five-argument onBindData below
        // sets up the views.
        return new AbsViewHolder<CommodityInfo>() {

            @Override
            public int getLayoutId(int position, View convertView, ViewGroup parent) {
                return R.layout.wv_view_series_commodity_list_item;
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
    public void onBindData(final int position, View convertView, ViewGroup parent, CommodityInfo strikeItem, AbsViewHolder<CommodityInfo>  holder) {

        ttlTextView scName = holder.get(R.id.txtSeriesProduct);
        scName.setTextColorRscID("sys_font_color");

        if (strikeItem != null) {
            // The title is the last pipe segment of values, the same text the filter searches, so
            // values A|B shows B.
            scName.setText(splitCommodityValue(strikeItem.getValues()));
        }

        // The column header row and the second divider are part of the expandable area; they are
        // shown and hidden together with the strike table.
        final ttlLinearLayout layoutListTabHeader = holder.get(R.id.layoutListTabHeader);
        final ttlTextView divider2 = holder.get(R.id.divider2);

        final ttlLinearLayout layoutHeader = holder.get(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider = holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        final ttlTextView txtExpiryDateLabel = holder.get(R.id.txtExpiryDateLabel);
        txtExpiryDateLabel.setTextColorRscID("sys_list_header_font_color");

        final ttlTextView txtStrikeLabel = holder.get(R.id.txtStrikeLabel);
        txtStrikeLabel.setTextColorRscID("sys_list_header_font_color");

        final ttlTextView txtCallLabel = holder.get(R.id.txtCallLabel);
        txtCallLabel.setTextColorRscID("sys_list_header_font_color");

        final ttlTextView txtPutLabel = holder.get(R.id.txtPutLabel);
        txtPutLabel.setTextColorRscID("sys_list_header_font_color");

        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        final ttlSeriesMonthStrikeLayout monthView = holder.get(R.id.SeriesMonthView);
        // Set on every bind so each row reflects the current flag, including rows reused from
        // other positions.
        monthView.setStockOptionsDocSigned(mvSignedDoc);
        monthView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        layoutHeader.changeLanguage();
        layoutHeader.onThemeChanged();

        // OnClickListener for opening or collapsing the series of this item
        scName.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                // At most one row is open at a time. With row 2 open, tapping row 2 gives -1 and
                // closes it, and tapping row 4 gives 4 and closes row 2 on the rebind.
                mvSelectedOpenItemIndex = (position == mvSelectedOpenItemIndex) ? -1 : position;
                notifyDataSetChanged();
            }
        });


        monthView.setSeriesInfoListener(new SeriesInfoItemClickListener() {
            @Override
            public void onSeriesInfoItemClick(OptionStrikeItemModel modelObj, View tmpView) {
                // With no listener registered, taps on strike entries are dropped.
                if (mFilterListener != null) {
                    mFilterListener.onItemClick(modelObj);
                }
            }
        });

        // Cleared before the visibility check so a row view reused from an open position does not
        // keep its old strikes.
        monthView.clearData();

        // Determine if the commodity is being selected or not
        if (mvSelectedOpenItemIndex == position) {

            monthView.setVisibility(View.VISIBLE);
            // Only the open row builds its strike table, and it uses the full values string, not
            // the trimmed title.
            monthView.setOOPCommodityMonthList(strikeItem.getValues());
            layoutListTabHeader.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            Drawable downArrow = SkinEngineManager.getInstance().getDrawable("icon_search_downarr");
            scName.setCompoundDrawablesRelativeWithIntrinsicBounds(downArrow, null, null, null);

        } else {

            // Collapsed rows hide the table, the column labels and the second divider together,
            // leaving only the header with a right arrow.
            monthView.setVisibility(View.GONE);
            layoutListTabHeader.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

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

        // The master list is refilled without filtering again, so searchKeywords must run
        // afterwards for the rows to change. A null result from RuntimeData leaves the list empty.
        if (mvCommodityInfoList != null) {

            mvCommodityInfoList.clear();

            List<CommodityInfo> tmpList = RuntimeData.getInstance().getStockOptions(marketID,false);

            if (tmpList != null) {
                mvCommodityInfoList.addAll(tmpList);
            }
        }
    }

}
