/*
 * Binds a token bid/ask queue row in which each side has separate price and quantity text views,
 * and reports taps as side plus price. The constructor clears mvShowBrokerQueued, so normally the
 * price view shows the price and the quantity view shows the volume in parentheses. The broker
 * branch instead puts the volume, with a spoken content description, in the price view and the
 * broker count in the quantity view. Tags, listeners, side colours and the click path follow the
 * same steps as the quote adapters.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.Side;

public class TokenBidAskQueueAdapter extends AbsBidAskQueueAdapter{

    public TokenBidAskQueueAdapter(Activity activity) {
        // The flag is set after super(activity), so it overrides the base constructor's value.
        super(activity);
        // Always Show Trading Qty
        mvShowBrokerQueued = false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // The layout must contain layoutBid, layoutAsk, txtBidPrice, txtAskPrice, txtBidQty,
        // txtAskQty, txtBidRank and txtAskRank, since every lookup is cast and used without a null
        // check.
        return R.layout.wv_token_bidask_queue_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<BidAskQueueItem> holder , int position, BidAskQueueItem buyItem)
    {
        ttlLinearLayout layoutBid = (ttlLinearLayout) holder.findViewById(R.id.layoutBid);
        ttlLinearLayout layoutAsk = (ttlLinearLayout) holder.findViewById(R.id.layoutAsk);

        ttlTextView tvBuyPrice = (ttlTextView) holder.findViewById(R.id.txtBidPrice);
        ttlTextView tvSellPrice = (ttlTextView) holder.findViewById(R.id.txtAskPrice);

        // These are held as TextView but cast to ttlTextView, so the layout must use ttlTextView
        // here.
        TextView tvBuyQty = (ttlTextView) holder.findViewById(R.id.txtBidQty);
        TextView tvSellQty = (ttlTextView) holder.findViewById(R.id.txtAskQty);

        ttlTextView tvBuyRankNo = (ttlTextView) holder.findViewById(R.id.txtBidRank);
        // This adapter calls the one-argument getRankBg, while the two quote adapters pass true as
        // well.
        tvBuyRankNo.setBackground(getRankBg(Side.BUY));

        ttlTextView tvSellRankNo = (ttlTextView) holder.findViewById(R.id.txtAskRank);
        tvSellRankNo.setBackground(getRankBg(Side.SELL));

        // The rank is position+1, so the top row reads 1 on both sides.
        tvBuyRankNo.setText(String.valueOf(position+1));
        tvSellRankNo.setText(String.valueOf(position+1));

        // With a null item, the texts, tags and listeners keep their previous values, while the
        // rank and colours are still set.
        if (buyItem != null ) {
            // This branch runs only if mvShowBrokerQueued is set true after construction, since
            // the constructor clears it.
            if (mvShowBrokerQueued) {
                // SHOW Volume (Broker Count)
                tvBuyPrice.setText(FormatterUtils.formatLongBigDecimal(
                        buyItem.getBuyVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue()));
                // The description passes the same formatted volume through
                // AccessibilityUtils.formatUnitContentDesc. The price branch sets no description.
                tvBuyPrice.setContentDescription(
                        AccessibilityUtils.formatUnitContentDesc(FormatterUtils.formatLongBigDecimal(
                                buyItem.getBuyVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue())));

                tvSellPrice.setText(FormatterUtils.formatLongBigDecimal(
                        buyItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue()));
                tvSellPrice.setContentDescription(
                        AccessibilityUtils.formatUnitContentDesc(FormatterUtils.formatLongBigDecimal(
                                buyItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue())));

                BigDecimal buyBrokerQueued = buyItem.getBuyBrokerQueued();
                // A null, zero or negative count shows "(-)". A count above zero, including a
                // fraction such as 0.5, is formatted and wrapped in parentheses.
                tvBuyQty.setText(buyBrokerQueued!=null && buyBrokerQueued.compareTo(BigDecimal.ZERO)>0?
                        String.format("(%s)",FormatManager.PriceQtyFormatter.formatDecimal(buyBrokerQueued, false)):
                        "(-)");

                BigDecimal sellBrokerQueued = buyItem.getSellBrokerQueued();
                tvSellQty.setText(sellBrokerQueued!=null && sellBrokerQueued.compareTo(BigDecimal.ZERO)>0?
                        String.format("(%s)",FormatManager.PriceQtyFormatter.formatDecimal(sellBrokerQueued, false)):
                        "(-)");

            } else {
                // SHOW Price (Trading Qty)
                tvBuyPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(buyItem.getBuyPrice(), mvPriceFormat, true));
                tvSellPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(buyItem.getSellPrice(), mvPriceFormat, true));
                // The volume is wrapped in parentheses, so a volume formatted as X shows as (X)
                // next to the price.
                tvBuyQty.setText(String.format( "(%s)" , FormatManager.PriceQtyFormatter.formatDecimal( buyItem.getBuyVolume() , false)));
                tvSellQty.setText(String.format( "(%s)" , FormatManager.PriceQtyFormatter.formatDecimal( buyItem.getSellVolume() , false)));
            }

            // The price tags are what onClick casts back to BigDecimal, so a null price means no
            // callback for that side.
            layoutBid.setTag(buyItem.getBuyPrice());
            layoutAsk.setTag(buyItem.getSellPrice());

            layoutBid.setVibrate(true);
            layoutAsk.setVibrate(true);

            // The adapter is the single listener for both layouts of every row.
            layoutBid.setOnClickListener(this);
            layoutAsk.setOnClickListener(this);
        }

        // Preference colours are applied on every bind, even without an item. Each side's price
        // and quantity share that side's font colour.
        int bgBidColor =  WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY);
        int bgAskColor = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL);
        int fontBidColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY);
        int fontAskColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL);

        layoutBid.setBackgroundColor(bgBidColor);
        layoutAsk.setBackgroundColor(bgAskColor);
        tvBuyPrice.setTextColor(fontBidColor);
        tvSellPrice.setTextColor(fontAskColor);
        tvBuyQty.setTextColor(fontBidColor);
        tvSellQty.setTextColor(fontAskColor);

        // The rank text colours are skin resources looked up by name, unlike the row's preference
        // colours.
        tvBuyRankNo.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_buy_rank_font_color"));
        tvSellRankNo.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_sell_rank_font_color"));

    }

    @Override
    public void onClick(View view) {
        // The base handler always runs first.
        super.onClick(view);

        if (view.getId() == R.id.layoutBid || view.getId() == R.id.layoutAsk)
        {
            // Only layoutBid and layoutAsk pass the check, so every non-bid view here maps to
            // SELL.
            Side side =  view.getId() == R.id.layoutBid ? Side.BUY : Side.SELL;
            Object data = view.getTag();

            // A callback is sent only when both a listener and a price tag are present.
            if (mvListener!=null && data != null)
            {

                // The cast relies on the tag having been set from getBuyPrice or getSellPrice in
                // onBindData.
                mvListener.onQueueItemClickListener(side, (BigDecimal)data);
            }

        }

    }
}
