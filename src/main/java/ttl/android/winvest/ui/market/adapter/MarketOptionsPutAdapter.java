/*
 * Shows the put side of an options strike list, where each row has the put's last price, bid and
 * ask with their quantities. onBindData looks up the cached quote for the row's put series ID,
 * writes it into the model's put fields, and then renders from those fields. A row without a
 * cached quote shows the put values the model already holds. updateData replaces the rows and can
 * register every put series code with the base adapter, grouped by market.
 * handleStreamingQuotesWhenScrolled limits streaming to the completely visible rows.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class MarketOptionsPutAdapter extends AbsQuotesRecyclerAdapter<OptionStrikeItemModel> {

    protected SeriesType mvSeriesType;

    public MarketOptionsPutAdapter(Activity activity, SeriesType seriesType) {
        super(activity);
        mvSeriesType = seriesType;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Always the put layout; there is no theme or flag switch here.
        return R.layout.wv_list_item_options_put;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OptionStrikeItemModel> holder, int position, OptionStrikeItemModel data) {
        ttlLinearLayout layoutContentView = (ttlLinearLayout) holder.get(R.id.layoutContent);
        // The pressed-state background comes from the current skin's section colour and is rebuilt
        // on every bind.
        layoutContentView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_section_bg_color")));

        TextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView txtAsk = (ttlTextView) holder.get(R.id.txtAsk);
        txtAsk.setTextColorRscID("sys_font_color");
        ttlTextView txtAskQty = (ttlTextView) holder.get(R.id.txtAskQty);
        txtAskQty.setTextColorRscID("sys_font_color");

        ttlTextView txtBid = (ttlTextView) holder.get(R.id.txtBid);
        txtBid.setTextColorRscID("sys_font_color");
        ttlTextView txtBidQty = (ttlTextView) holder.get(R.id.txtBidQty);
        txtBidQty.setTextColorRscID("sys_font_color");

        // Theme and language are refreshed before the null check, so even an empty row follows the
        // current skin.
        layoutContentView.onThemeChanged();
        layoutContentView.changeLanguage();

        if (data != null) {
            MarketID mktId = data.getMarketID();
            // Prices are formatted with the SecuritiesOptions format of the row's market, whatever
            // the series type.
            AccountCategory accCategory = AccountCategory.SecuritiesOptions;
            String priceFormat = mvApplicationInstance.getPriceFormat(mktId, accCategory);

            // Fields are copied only when a quote is cached for this market and put series ID.
            // Otherwise the values stored earlier on the model are rendered.
            MdsQuoteInfoResp resp = getQuoteInfoByKey(mktId, data.getSeriesIDPut());
            if (resp != null) {
                data.setPutLastPrice(Utils.trim(resp.getLastPrice()));
                data.setPutChange(Utils.trim(resp.getPriceChange()));
                data.setPutChangePct(resp.getChangePct());
                data.setPutPrevClosePrice(Utils.trim(resp.getPrevClosePrice()));

                data.setPutBid(resp.getBidPrice());
                data.setPutAsk(resp.getAskPrice());
                data.setPutAskQty(resp.getAskQty());
                data.setPutBidQty(resp.getBidQty());
            }

            // The put last price uses the SELL side colour, the counterpart of the call adapter's
            // BUY.
            txtLastPrice.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getPutLastPrice(), priceFormat));
            // Ask and bid quantities are shown as "x" followed by the value formatted with
            // "#,##0.0" for the current language.
            txtAskQty.setText(String.format("x%s", FormatterUtils.formatLongBigDecimal(data.getPutAskQty(), "#,##0.0", true,
                    WinvestPreferenceManager.getInstance().getLanguage().getValue())));
            txtBidQty.setText(String.format("x%s", FormatterUtils.formatLongBigDecimal(data.getPutBidQty(), "#,##0.0", true,
                    WinvestPreferenceManager.getInstance().getLanguage().getValue())));

            txtAsk.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getPutAsk(), priceFormat));
            txtBid.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getPutBid(), priceFormat));
        }
    }

    /**
     * reset() runs before the new list is stored. With the flag false, only a debug line is logged
     * and nothing is registered.
     */
    public void updateData(List<OptionStrikeItemModel> dataList, boolean isSignedMarketIDAndSymbolCodes) {
        reset();
        super.updateData(dataList);

        if (isSignedMarketIDAndSymbolCodes) {
            // Each market in the map gets its own setMarketIDAndSymbolCodes call with its full
            // list of put codes.
            HashMap map = extractToMap(dataList);
            if (!Utils.isNullOrEmpty(map)) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    MarketID marketID = (MarketID) item.getKey();
                    List<String> symbolCodeList = (List<String>) item.getValue();
                    setMarketIDAndSymbolCodes(marketID, symbolCodeList, true);
                }
            }
        } else {
            Logr.d("###Market Oop put signed false");
        }

    }

    /**
     * Groups put series IDs by market and sets each item's key to the market code followed by its
     * put series ID. For example, rows (M1,"P1") and (M1,"P2") give {M1:["P1","P2"]}, with keys
     * M1's code plus "P1" and plus "P2". A null market ID or put series ID fails on dereference.
     * Repeated IDs are kept, and a null list gives an empty map.
     */
    private HashMap extractToMap(List<OptionStrikeItemModel> dataList) {
        HashMap<MarketID, List<String>> map = new HashMap<>();
        if (dataList != null) {
            for (OptionStrikeItemModel item : dataList) {
                MarketID marketID = item.getMarketID();
                String symbolCodePut = item.getSeriesIDPut();
                item.setItemKey(marketID.getCode().concat(symbolCodePut));
                if (map.containsKey(marketID)) {
                    map.get(marketID).add(symbolCodePut);
                } else {
                    List<String> symbolCodeList = new ArrayList<String>();
                    symbolCodeList.add(symbolCodePut);
                    map.put(marketID, symbolCodeList);
                }
            }
        }
        return map;
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int firstCompletelyVisibleItemPosition,
                                                        int lastCompletelyVisibleItemPosition, boolean forceReset) {
        if (forceReset) {
            // Reset streaming quotes before restarting them for the visible items
            stopStreamingQuotes();
        }

        // If either position is negative, streaming is skipped and false is returned.
        if ((firstCompletelyVisibleItemPosition >= 0) && (lastCompletelyVisibleItemPosition >= 0)) {
            List<OptionStrikeItemModel> dataList = getData();
            if (Utils.isNullOrEmpty(dataList))
                return false;
            // The end index is exclusive, so the +1 includes the last visible row: positions 0 and
            // 4 give five rows. The positions must be within the list bounds, or subList throws.
            List<OptionStrikeItemModel> dataVisibleList = dataList.subList(firstCompletelyVisibleItemPosition,
                    lastCompletelyVisibleItemPosition + 1);
            if (dataVisibleList != null) {
                HashMap map = extractToMap(dataVisibleList);
                // Streams only the visible rows' put codes, then reports that streaming was
                // requested by returning true.
                startStreamingQuotes(map);
                return true;
            }
        }

        return false;
    }

}
