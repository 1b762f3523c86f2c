/*
 * Builds marquee item views for rank entries shown in the advert-style scroller. Each view shows
 * the market icon, the localized name and a rank label. The rank type text comes from getLabelID2,
 * whereas the list adapter uses getLabelID. Text colors are set on every call, whether or not the
 * entry is null.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.view.advertview.AdvertBaseAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;

public class MarketRankMarqueeAdapter extends AdvertBaseAdapter<MarketRandomStockInfo> {


    public MarketRankMarqueeAdapter(Context context, List<MarketRandomStockInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position) {
        View view = getRootView(position, R.layout.wv_rank_marquee_item_layout);

        ImageView imageMarket = (ttlImageView) view.findViewById(R.id.imageMarket);
        TextView txtSymbol = (ttlTextView) view.findViewById(R.id.txtSymbolName);
        TextView txtRank = (ttlTextView) view.findViewById(R.id.txtRank);

        // The position must be within the data list's bounds; a null entry leaves the icon and
        // texts as the layout or an earlier use left them.
        MarketRandomStockInfo stockInfo = getDataList().get(position);
        if (stockInfo != null) {
            imageMarket.setImageDrawable(MarketIDExchange.getMarketDrawable4List(stockInfo.getMarketID()));
            String symbolName = stockInfo.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            txtSymbol.setText(symbolName);
            // Uses the same label_rankno8 format as the list rows, but fills the first placeholder
            // from getLabelID2.
            txtRank.setText(String.format(LanguageManager.getInstance().getLabel("label_rankno8"),
                    LanguageManager.getInstance().getLabel(stockInfo.getRankType().getLabelID2()),
                    String.valueOf(stockInfo.getRank())));
        }
        // Colors are applied after the null check, so they are set even for a null entry.
        txtSymbol.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtRank.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        return view;
    }

}
