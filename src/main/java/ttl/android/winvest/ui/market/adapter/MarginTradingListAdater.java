/*
 * Lists margin-trading products in a recycler view with live quote fields. updateData stores a new
 * product list and subscribes its symbol codes under the adapter-level market. handleQuoteData
 * writes each pushed quote into the matching product. onBindData reads both the product and any
 * cached quote to fill a row. The subscription market comes from preferences at construction and
 * can be replaced with setMarketID, which only takes effect on the next updateData call.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class MarginTradingListAdater extends AbsQuotesRecyclerAdapter<MdsProductListLoopResp> {
    /**
     * Market used only when subscribing in updateData; onBindData and handleQuoteData use each
     * product's own market instead.
     */
    private MarketID marketId = WinvestPreferenceManager.getInstance().getMarketID();

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_margin_trading_list_recycler_item_layout;
    }

    @Override
    protected void handleQuoteData(String key, MdsQuoteInfoResp resp) {
        List<MdsProductListLoopResp> list = getData();
        // The key is the product's market code followed by its symbol code, so a product whose
        // market code is "X" with symbol "123" matches key "X123"; because of the break, only the
        // first product with that key is updated.
        for (MdsProductListLoopResp mdsProductListLoopResp : list) {
            if ((mdsProductListLoopResp.getMarketID().getCode() +
                    mdsProductListLoopResp.getSymbolCode()).equals(key)) {
                mdsProductListLoopResp.setLastPrice(resp.getLastPrice());
                mdsProductListLoopResp.setChangePercent(resp.getPricePercentChange());
                mdsProductListLoopResp.setChange(resp.getPriceChange());
                break;
            }
        }
    }

    public MarginTradingListAdater(Activity activity) {
        super(activity);
        setSort(true);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsProductListLoopResp> holder,
                           int dataIndex, MdsProductListLoopResp data) {
        // 产品
        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        // 中文名
        TextView txtSymbolName = holder.get(R.id.txtSymbolName);
        // This name colour is also the fallback for the price and change text when data is null,
        // since color is only replaced inside the data branch.
        int text_color = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        int color = text_color;
        txtSymbolName.setTextColor(text_color);

        //融资
        TextView txtMortgageValue = holder.get(R.id.txtMortgageValue);
        txtMortgageValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        //最新价格
        TextView txtPriceValue = holder.get(R.id.txtPriceValue);
        TextView txtChangeValue = holder.get(R.id.txtChangeValue);

        if (data != null) {
            MarketID marketId = data.getMarketID();
            String symbolCode = data.getSymbolCode();
            String currencyCode = marketId.getCurrencyCode();

            // 证券图标
            ttlImageView imgSymbolIcon = holder.get(R.id.imgSymbolIcon);
            imgSymbolIcon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(data.getMarketID()));

            //证券代码
            txtSymbolCode.setText(data.getSymbolCode());

            // 股票名称
            boolean isTradeSuspend = false;
            // Cached quote for this product, looked up by its own market and symbol; when none is
            // cached, the stored description and real flag stay as they are and the row is shown
            // as not suspended.
            MdsQuoteInfoResp quoteResp = getQuoteInfoByKey(marketId, symbolCode);
            if (quoteResp != null) {
                data.setDesc(quoteResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                data.setReal(quoteResp.getReal());
                isTradeSuspend = quoteResp.getIsTradeSuspend();
            }
            txtSymbolName.setText(data.getDescBy(WinvestPreferenceManager.getInstance().getLanguage()));

            //融资
            txtMortgageValue.setText("-");

            // compareTo ignores scale, so both 0 and 0.00 keep the dash; any non-zero percentage
            // is shown with two decimals.
            if (data.getPercentage().compareTo(new BigDecimal(0)) != 0){
                txtMortgageValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(data.getPercentage(), 2));
            }

            //最新价格
            String lastPriceStr = FormatManager.PriceQtyFormatter.formatPrice(data.getLastPrice(), mvPriceFormat);
            txtPriceValue.setText(lastPriceStr);

            //涨跌幅
            txtChangeValue.setText(data.getChangePercent());

            ttlDynamicImgView imgMarks = holder.get(R.id.imgMarks);
            imgMarks.setStateTagImg(data.getReal(),isTradeSuspend);

            // A null change is treated as zero before the rise or fall colour is chosen, and that
            // colour then applies to both the price and the change text.
            color = WinvestPreferenceManager.getInstance().getRiseFallColor(data.getChange() == null ? BigDecimal.ZERO : data.getChange());
        }
        txtPriceValue.setTextColor(color);
        txtChangeValue.setTextColor(color);

        ttlLinearLayout lin = (ttlLinearLayout) holder.get(R.id.llyt_content);
        lin.setBackgroundDrawableResID("bg_btn_default_theme");
        lin.onThemeChanged();
    }

    public void setMarketID(MarketID marketId) {
        this.marketId = marketId;
    }

    @Override
    public void updateData(List<MdsProductListLoopResp> newDataList) {
        // A null list is ignored, leaving the current rows and subscription unchanged.
        if (newDataList != null) {
            super.updateData(newDataList);
            // Symbol codes are collected in list order, duplicates included, and all are
            // subscribed under the single adapter-level market rather than each product's own.
            List<String> symbolCodes = new ArrayList<>();
            for (MdsProductListLoopResp resp : newDataList) {
                symbolCodes.add(resp.getSymbolCode());
            }
            reset();
            setMarketIDAndSymbolCodes(marketId, symbolCodes, true);
        }
    }
}
