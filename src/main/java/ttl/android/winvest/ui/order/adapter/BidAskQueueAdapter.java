/*
 * Binds one row of a bid/ask depth queue, with the buy side and sell side at the same rank shown
 * next to each other. The inherited mvShowBrokerQueued flag picks between two layouts. In broker
 * mode the price labels show volumes and the quantity labels show broker counts. Otherwise they
 * show prices and volumes. Each side's price is stored as that side's view tag, so onClick can
 * read it back and pass it, with the side that was tapped, to mvListener. Theme colours are
 * reapplied on every bind, whether or not the row has data.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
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

public class BidAskQueueAdapter extends AbsBidAskQueueAdapter {

    public BidAskQueueAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<BidAskQueueItem> dataHolder, int position, BidAskQueueItem dataItem) {
        ttlLinearLayout layoutBuySell = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutBuySell);
        ttlLinearLayout layoutBuy = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutBuy);
        ttlLinearLayout layoutSell = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutSell);
        ttlLinearLayout layoutBuyValue = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutBuyValue);
        ttlTextView label_buy_price = (ttlTextView) dataHolder.findViewById(R.id.label_buy_price);
        ttlLinearLayout layoutSellValue = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutSellValue);
        ttlTextView label_sell_price = (ttlTextView) dataHolder.findViewById(R.id.label_sell_price);
        ttlTextView labelBuyQty = (ttlTextView) dataHolder.findViewById(R.id.labelBuyQty);
        ttlTextView labelSellQty = (ttlTextView) dataHolder.findViewById(R.id.labelSellQty);
        ttlTextView label_buy_rank = (ttlTextView) dataHolder.findViewById(R.id.label_buy_rank);

        // Each rank badge gets the background for its own side, so the buy and sell ranks can look
        // different.
        label_buy_rank.setBackground(getRankBg(Side.BUY));

        ttlTextView label_sell_rank = (ttlTextView) dataHolder.findViewById(R.id.label_sell_rank);
        label_sell_rank.setBackground(getRankBg(Side.SELL));
        // Ranks are 1-based: position 0 shows "1" on both sides, because each row pairs the buy
        // and sell entries of the same depth.
        int curPosition = position + 1;
        label_buy_rank.setText(String.valueOf(curPosition));
        label_sell_rank.setText(String.valueOf(curPosition));

        if (dataItem != null) {
            // Broker mode: the price labels carry volumes, and the quantity labels carry the
            // number of queued brokers.
            if (mvShowBrokerQueued) {
                // The volume uses the "#,##0.0" pattern and the user's current language setting,
                // and the same text is reused below in the row's spoken description.
                String buyVolume = FormatterUtils.formatLongBigDecimal(dataItem.getBuyVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue());
                label_buy_price.setText(buyVolume);
                label_buy_price.setContentDescription(AccessibilityUtils.formatUnitContentDesc(buyVolume));
                String sellVolume = FormatterUtils.formatLongBigDecimal(dataItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue());
                label_sell_price.setText(sellVolume);
                label_sell_price.setContentDescription(AccessibilityUtils.formatUnitContentDesc(sellVolume));


                // Số broker xếp hàng mua
                String buyBrokerQueued = "(-)";
                // A null count counts as 0 and so keeps "(-)". intValue drops any fraction, so 3.7
                // is shown as 3.
                int numBrokerQueuedBuy = dataItem.getBuyBrokerQueued() != null ? dataItem.getBuyBrokerQueued().intValue() : 0;
                // Only a positive count is shown as a number, for example 5 becomes "(5)". A zero
                // or negative count shows "(-)".
                if (numBrokerQueuedBuy > 0) {
                    buyBrokerQueued = String.format("(%s)", FormatManager.PriceQtyFormatter.formatQty(numBrokerQueuedBuy));
                }
                labelBuyQty.setText(buyBrokerQueued);

                // Số broker xếp hàng bán
                String sellBrokerQueued = "(-)";
                int numBrokerQueuedSell = dataItem.getSellBrokerQueued() != null ? dataItem.getSellBrokerQueued().intValue() : 0;
                if (numBrokerQueuedSell > 0) {
                    sellBrokerQueued = String.format("(%s)", FormatManager.PriceQtyFormatter.formatQty(numBrokerQueuedSell));
                }
                labelSellQty.setText(sellBrokerQueued);

                String formatNewStr = LanguageManager.getInstance().getLabel("label_VoiceOver_Detailed_Quote");
                // The localized template gets six arguments in this order: rank, buy volume, buy
                // broker text, rank, sell volume, sell broker text. A template that asks for more
                // than six arguments makes String.format throw.
                layoutBuySell.setContentDescription(String.format(formatNewStr, curPosition, buyVolume, buyBrokerQueued, curPosition, sellVolume, sellBrokerQueued));

            } else {
                // Price mode: prices are formatted with the inherited mvPriceFormat, and volumes
                // move into the quantity labels inside parentheses.
                label_buy_price.setText(FormatManager.PriceQtyFormatter.formatPrice(dataItem.getBuyPrice(), mvPriceFormat, true));
                label_sell_price.setText(FormatManager.PriceQtyFormatter.formatPrice(dataItem.getSellPrice(), mvPriceFormat, true));
                String buyQty = String.format("(%s)", FormatterUtils.formatLongBigDecimal(dataItem.getBuyVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue()));
                labelBuyQty.setText(buyQty);
                labelBuyQty.setContentDescription(AccessibilityUtils.formatUnitContentDesc(buyQty));
                String sellQty = String.format("(%s)", FormatterUtils.formatLongBigDecimal(dataItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue()));
                labelSellQty.setText(sellQty);
                labelSellQty.setContentDescription(AccessibilityUtils.formatUnitContentDesc(sellQty));
            }

            // The raw BigDecimal prices, which may be null, are kept as tags so onClick can send
            // the tapped price without parsing text.
            layoutBuyValue.setTag(dataItem.getBuyPrice());
            layoutSellValue.setTag(dataItem.getSellPrice());

            layoutBuyValue.setVibrate(true);
            layoutSellValue.setVibrate(true);
            // The adapter itself handles taps on both value areas, and onClick tells them apart by
            // view id.
            layoutBuyValue.setOnClickListener(this);
            layoutSellValue.setOnClickListener(this);
        } else {
            // An empty row clears its texts, descriptions and tags, so a recycled holder shows
            // nothing from its last item. Any listener it already has stays attached, but a tap
            // then reports BigDecimal.ZERO because the tag is null.
            label_buy_price.setText("");
            label_buy_price.setContentDescription(null);
            label_sell_price.setText("");
            label_sell_price.setContentDescription(null);
            labelBuyQty.setText("");
            labelBuyQty.setContentDescription(null);
            labelSellQty.setText("");
            labelSellQty.setContentDescription(null);
            layoutBuySell.setContentDescription(null);
            layoutBuyValue.setTag(null);
            layoutSellValue.setTag(null);
        }

        // Colours are applied after the null check, so placeholder rows also follow the current
        // buy/sell theme.
        int colorIDBuy = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY);
        int colorIDSell = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL);


        int fontColorPriceBuy = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY);
        int fontColorPriceSell = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL);

        // Rank text colours come from the skin engine by resource name, while price colours come
        // from the user's buy/sell colour preferences.
        int fontColorBuyRank = SkinEngineManager.getInstance().getColorByRscId("sys_buy_rank_font_color");
        int fontColorSellRank = SkinEngineManager.getInstance().getColorByRscId("sys_sell_rank_font_color");

        layoutBuy.setBackgroundColor(colorIDBuy);
        layoutSell.setBackgroundColor(colorIDSell);


        label_buy_price.setTextColor(fontColorPriceBuy);
        label_sell_price.setTextColor(fontColorPriceSell);
        labelBuyQty.setTextColor(fontColorPriceBuy);
        labelSellQty.setTextColor(fontColorPriceSell);
        label_buy_rank.setTextColor(fontColorBuyRank);
        label_sell_rank.setTextColor(fontColorSellRank);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_bidask_queue_item_layout;
    }


    @Override
    public void onClick(View v) {
        // The parent class handles the click first, and then only the two value areas are passed
        // on to the listener.
        super.onClick(v);
        if (v.getId() == R.id.layoutBuyValue || v.getId() == R.id.layoutSellValue) {
            Object tagObj = v.getTag();
            if (mvListener != null) {
                Side side = (v.getId() == R.id.layoutBuyValue ? Side.BUY : Side.SELL);
                // The tag is cast back to the BigDecimal price stored during binding, and a
                // missing tag is reported as BigDecimal.ZERO.
                mvListener.onQueueItemClickListener(side, tagObj != null ? (BigDecimal) tagObj : BigDecimal.ZERO);
            }
        }
    }
}
