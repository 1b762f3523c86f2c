/*
 * Binds rows of a token quote bid/ask queue, using the same view roles and click path as the quote
 * adapter but formatting quantities with formatDecimal. The constructor clears mvShowBrokerQueued,
 * so each row normally shows price with volume. When the broker branch does run, broker counts are
 * tested as BigDecimal values above zero rather than truncated to int. The rank numbers take skin
 * colours looked up by name instead of the side font colours used for the rest of the row.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.Side;

public class QuoteTokenBidAskQueueAdapter extends AbsBidAskQueueAdapter {

        public QuoteTokenBidAskQueueAdapter(Activity activity) {
            // The flag is assigned after super(activity), so it overrides whatever value the base
            // constructor left.
            super(activity);
            // Always Show Trading Qty
            mvShowBrokerQueued = false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            // The layout must supply layoutBid, layoutAsk, txtBidItem, txtAskItem, txtBidRank and
            // txtAskRank, because each lookup is cast and used without a null check.
            return R.layout.wv_view_list_item_token_bidask_queue_quote;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder<BidAskQueueItem> holder , int position, BidAskQueueItem buyItem)
        {
            ttlLinearLayout layoutBid = (ttlLinearLayout) holder.findViewById(R.id.layoutBid);
            ttlLinearLayout layoutAsk = (ttlLinearLayout) holder.findViewById(R.id.layoutAsk);

            ttlTextView tvBuyItem = (ttlTextView) holder.findViewById(R.id.txtBidItem);
            ttlTextView tvSellItem = (ttlTextView) holder.findViewById(R.id.txtAskItem);

            ttlTextView tvBuyRankNo = (ttlTextView) holder.findViewById(R.id.txtBidRank);
            tvBuyRankNo.setBackground(getRankBg(Side.BUY,true));

            ttlTextView tvSellRankNo = (ttlTextView) holder.findViewById(R.id.txtAskRank);
            tvSellRankNo.setBackground(getRankBg(Side.SELL,true));

            // The row index is zero-based, so row 0 shows rank 1 on both sides.
            tvBuyRankNo.setText(String.valueOf(position+1));
            tvSellRankNo.setText(String.valueOf(position+1));

            // A null item skips the text, tag and listener setup, but the rank and colours below
            // are still applied.
            if (buyItem != null ) {
                // Since the constructor clears the flag, this branch runs only if
                // mvShowBrokerQueued is set true after construction. Otherwise the else branch
                // writes price(volume).
                if (mvShowBrokerQueued) {
                    // SHOW Volume (Broker Count)
                    String strBuyVol = FormatterUtils.formatLongBigDecimal(
                            buyItem.getBuyVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue());
                    String strSellVol = FormatterUtils.formatLongBigDecimal(
                            buyItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue());

                    BigDecimal buyBrokerQueued = buyItem.getBuyBrokerQueued();
                    // Comparing against ZERO keeps fractional counts, so 0.5 is shown through
                    // formatDecimal, while null, 0 and negative values show "-".
                    String strBuyBrokerQueued = (buyBrokerQueued != null && buyBrokerQueued.compareTo(BigDecimal.ZERO)>0)?
                            FormatManager.PriceQtyFormatter.formatDecimal(buyBrokerQueued, false):
                            "-";

                    BigDecimal sellBrokerQueued = buyItem.getSellBrokerQueued();
                    String strSellBrokerQueued = (sellBrokerQueued != null && sellBrokerQueued.compareTo(BigDecimal.ZERO)>0)?
                            FormatManager.PriceQtyFormatter.formatDecimal(sellBrokerQueued, false):
                            "-";

                    // Bid
                    tvBuyItem.setText(String.format( "%s(%s)" , strBuyVol, strBuyBrokerQueued));

                    // Ask
                    tvSellItem.setText(String.format( "%s(%s)" , strSellVol, strSellBrokerQueued));

                } else {
                    // SHOW Price (Trading Qty)

                    // Bid
                    tvBuyItem.setText(String.format( "%s(%s)" , FormatManager.PriceQtyFormatter.formatPrice(
                            buyItem.getBuyPrice() ,mvPriceFormat ,true ) , FormatManager.PriceQtyFormatter.formatDecimal(buyItem.getBuyVolume(), false)));

                    // Ask
                    tvSellItem.setText(String.format( "%s(%s)" , FormatManager.PriceQtyFormatter.formatPrice(
                            buyItem.getSellPrice() ,mvPriceFormat ,true ) , FormatManager.PriceQtyFormatter.formatDecimal(buyItem.getSellVolume(), false)));
                }

                // Each side's price becomes its layout's tag, which onClick casts back to
                // BigDecimal. A null price therefore sends no callback.
                layoutBid.setTag(buyItem.getBuyPrice());
                layoutAsk.setTag(buyItem.getSellPrice());

                layoutBid.setVibrate(true);
                layoutAsk.setVibrate(true);

                // One adapter instance listens for both layouts in every row.
                layoutBid.setOnClickListener(this);
                layoutAsk.setOnClickListener(this);
            }

            // Background and text colours come from the preference side colours on every bind,
            // including rows with no item.
            int bgBidColor =  WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY);
            int bgAskColor = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL);
            int fontBidColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY);
            int fontAskColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL);

            layoutBid.setBackgroundColor(bgBidColor);
            layoutAsk.setBackgroundColor(bgAskColor);
            tvBuyItem.setTextColor(fontBidColor);
            tvSellItem.setTextColor(fontAskColor);

            // The rank text colours come from SkinEngineManager by resource name, not from the
            // preference colours used above.
            tvBuyRankNo.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_buy_rank_font_color"));
            tvSellRankNo.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_sell_rank_font_color"));
        }

        @Override
        public void onClick(View view) {
            // The base handler runs before the bid/ask check, for every click.
            super.onClick(view);

            if (view.getId() == R.id.layoutBid || view.getId() == R.id.layoutAsk)
            {
                Object data = view.getTag();
                // Only the two layout ids reach here, so anything other than layoutBid maps to
                // SELL.
                Side side =  view.getId() == R.id.layoutBid ? Side.BUY : Side.SELL;

                    // No callback is sent without both a listener and a price tag.
                    if (mvListener!=null && data != null)
                    {
                        mvListener.onQueueItemClickListener(side, (BigDecimal)data);
                    }


            }

        }
}
