/*
 * Binds one row of a quote-screen bid/ask queue and turns a tap on either side into a price
 * callback. Each row shows the same depth level for both sides. onBindData sets both rank badges
 * to position+1 and writes each side's text as either volume with broker count or price with
 * volume, chosen by the inherited mvShowBrokerQueued flag. It also stores each side's price as
 * that layout's tag and registers the adapter as its click listener. onClick reads the tag back,
 * maps the tapped layout to BUY or SELL and passes both to the inherited mvListener.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.Side;

public class QuoteBidAskQueueAdapter extends AbsBidAskQueueAdapter {

    public QuoteBidAskQueueAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // The layout must contain layoutBid, layoutAsk, txtBidItem, txtAskItem, txtBidRank and
        // txtAskRank, because onBindData casts each lookup and uses it without a null check.
        return R.layout.wv_view_list_item_bidask_queue_quote;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<BidAskQueueItem> holder, int position, BidAskQueueItem buyItem) {

        ttlLinearLayout layoutBid = (ttlLinearLayout) holder.findViewById(R.id.layoutBid);
        ttlLinearLayout layoutAsk = (ttlLinearLayout) holder.findViewById(R.id.layoutAsk);

        // The lookups are cast to ttlTextView even though they are held as TextView, so a plain
        // TextView in the layout would throw ClassCastException here.
        TextView tvBuyItem = (ttlTextView) holder.findViewById(R.id.txtBidItem);
        TextView tvSellItem = (ttlTextView) holder.findViewById(R.id.txtAskItem);

        ttlTextView tvBuyRankNo = ((ttlTextView)  holder.findViewById(R.id.txtBidRank));
        tvBuyRankNo.setBackground(getRankBg(Side.BUY,true));

        ttlTextView tvSellRankNo = ((ttlTextView)  holder.findViewById(R.id.txtAskRank));
        tvSellRankNo.setBackground(getRankBg(Side.SELL,true));

        // position is zero-based, so the first row shows rank 1. Both sides share the rank because
        // one item carries a whole level.
        tvBuyRankNo.setText(String.valueOf(position+1));
        tvSellRankNo.setText(String.valueOf(position+1));

        // With a null item, the text, tag and listener are left as they were, but the rank and
        // colours below are still applied.
        if (buyItem != null ) {
            // Both branches build "first(second)" strings: volume with broker count, or price with
            // volume.
            if (mvShowBrokerQueued) {
                // SHOW Volume (Broker Count)

                String strBuyVol = FormatterUtils.formatLongBigDecimal( buyItem.getBuyVolume()
                        , "#,##0.0" , true, WinvestPreferenceManager.getInstance().getLanguage().getValue() );
                String strSellVol = FormatterUtils.formatLongBigDecimal( buyItem.getSellVolume()
                        , "#,##0.0" , true, WinvestPreferenceManager.getInstance().getLanguage().getValue() );
                // intValue drops any fraction, so a broker count of 0.5 becomes 0 and, like null,
                // is shown as "-". A count of 3 goes through formatQty with the inherited
                // mvQtyFormat.
                int buyBrokerQueued = buyItem.getBuyBrokerQueued()!=null?buyItem.getBuyBrokerQueued().intValue():0;
                String strBuyBrokerQueued = buyBrokerQueued>0?
                                            FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(buyBrokerQueued), mvQtyFormat):
                                            "-";

                int sellBrokerQueued = buyItem.getSellBrokerQueued()!=null?buyItem.getSellBrokerQueued().intValue():0;
                String strSellBrokerQueued = sellBrokerQueued>0?
                                                FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(sellBrokerQueued), mvQtyFormat):
                                                "-";

                // Bid
                tvBuyItem.setText(String.format( "%s(%s)" , strBuyVol, strBuyBrokerQueued));

                // Ask
                tvSellItem.setText(String.format( "%s(%s)" , strSellVol, strSellBrokerQueued));

            } else {
                // SHOW Price (Trading Qty)

                // Bid
                tvBuyItem.setText(String.format( "%s(%s)" , FormatManager.PriceQtyFormatter.formatPrice(
                        buyItem.getBuyPrice() ,mvPriceFormat ,true) , FormatterUtils.formatLongBigDecimal( buyItem.getBuyVolume()
                                                                                           , "#,##0.0" , true, WinvestPreferenceManager.getInstance().getLanguage().getValue())));
                // Ask
                tvSellItem.setText(String.format( "%s(%s)" , FormatManager.PriceQtyFormatter.formatPrice(
                        buyItem.getSellPrice() ,mvPriceFormat ,true) , FormatterUtils.formatLongBigDecimal( buyItem.getSellVolume()
                                                                                            , "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue())));
            }

            // The tag is the side's price, which onClick casts back to BigDecimal. A null price
            // gives a null tag, so a tap on that side sends no callback.
            layoutBid.setTag(buyItem.getBuyPrice());
            layoutAsk.setTag(buyItem.getSellPrice());

            layoutBid.setVibrate(true);
            layoutAsk.setVibrate(true);

            // The adapter itself is the listener, so the single onClick below serves both layouts
            // of every row.
            layoutBid.setOnClickListener(this);
            layoutAsk.setOnClickListener(this);
        }

        // Colours are read from preferences on every bind, outside the null check, so every bound
        // row gets its side colours whether or not it has an item.
        int bgBidColor =  WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY);
        int bgAskColor = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL);
        int fontBidColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY);
        int fontAskColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL);

        layoutBid.setBackgroundColor(bgBidColor);
        layoutAsk.setBackgroundColor(bgAskColor);
        tvBuyItem.setTextColor(fontBidColor);
        tvSellItem.setTextColor(fontAskColor);

        // the level reads in its side's colour on its side's light badge, as its price does
        tvBuyRankNo.setTextColor(fontBidColor);
        tvSellRankNo.setTextColor(fontAskColor);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, before the bid/ask check.
        super.onClick(view);
        if (view.getId() == R.id.layoutBid || view.getId() == R.id.layoutAsk) {
            Object data = view.getTag();
            // Only the two layout ids pass the check above, so any view that is not layoutBid is
            // layoutAsk and maps to SELL.
            Side side =  view.getId() == R.id.layoutBid ? Side.BUY : Side.SELL;
            // The callback needs both a listener and a tag.
            if (mvListener != null && data != null)
            {
                // The cast matches the BigDecimal price stored as the tag in onBindData.
                mvListener.onQueueItemClickListener(side, (BigDecimal)data);
            }
        }
    }
}
