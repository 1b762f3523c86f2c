/*
 * Shows one side of the depth queue per row: price, volume, and a reverse progress bar that draws
 * the volume against the item's progressBarMax. Each bound item writes its side into the shared
 * currentSide field, so the text colours set after the null check use the side of the last item
 * bound. A row whose price equals curInputPrice gets a rounded outline. Taps send the row's price
 * to mvListener with Side.Unknown.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;

import ttl.android.view.LeftRoundReverseProgress;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.Side;

public class BidAskQueueSimpleAdapter extends AbsBidAskQueueAdapter {

    /**
     * Stays BUY until an item is bound or setCurrentSide is called. It also picks the price colour
     * for rows with a null item.
     */
    private Side currentSide = Side.BUY;
    /**
     * Null means no row is outlined.
     */
    private BigDecimal curInputPrice = null;

    public BidAskQueueSimpleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<BidAskQueueItem> dataHolder, int position, BidAskQueueItem dataItem) {
        ttlLinearLayout layoutBuySell = (ttlLinearLayout) dataHolder.findViewById(R.id.layoutBuySell);
        ttlTextView labelPrice = (ttlTextView) dataHolder.findViewById(R.id.labelPrice);
        ttlTextView labelQty = (ttlTextView) dataHolder.findViewById(R.id.labelQty);
        LeftRoundReverseProgress reverseProgress = (LeftRoundReverseProgress) dataHolder.findViewById(R.id.ReverseProgress);

        if (dataItem != null) {
            // The item's side replaces the shared field. Only BUY uses the buy price, and a null
            // side falls through to the sell price.
            currentSide = dataItem.getSide();
            BigDecimal Price = null;
            if (currentSide == Side.BUY) {
                Price = dataItem.getBuyPrice();
            } else {
                Price = dataItem.getSellPrice();
            }
            labelPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(Price, mvPriceFormat, true));
            // The background is cleared first because holders are reused. Without this, an outline
            // drawn for an earlier price would stay on a row that no longer matches.
            labelPrice.setBackgroundDrawable(null);
            // compareTo ignores scale, so an input of 10.5 outlines a row priced 10.50.
            if (curInputPrice != null && curInputPrice.compareTo(Price) == 0) {
                float border_radius = getActivity().getResources().getDimension(R.dimen.dp6);
                float strokewidth = getActivity().getResources().getDimension(R.dimen.dp1);
                int borderColor = SkinEngineManager.getInstance().getColorByRscId("state_view_seek");
                // The outline has a transparent fill, a dp6 corner radius and a dp1 stroke, in the
                // skin colour "state_view_seek".
                labelPrice.setBackgroundDrawable(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, (int) border_radius, (int) strokewidth, borderColor));
            }
            String qty = String.format("%s", FormatterUtils.formatLongBigDecimal(currentSide == Side.BUY ? dataItem.getBuyVolume() : dataItem.getSellVolume(), "#,##0.0", true, WinvestPreferenceManager.getInstance().getLanguage().getValue()));
            // Rows in a VA market replace the "#,##0.0" volume text with formatDecimal output.
            if (mvMarketID.isVAMarket()) {
                qty = String.format("%s", FormatManager.PriceQtyFormatter.formatDecimal(currentSide == Side.BUY ? dataItem.getBuyVolume() : dataItem.getSellVolume(), false));
            }

            labelQty.setText(qty);

            // The price that was shown is kept as the tag so onClick can report it.
            layoutBuySell.setTag(Price);
            layoutBuySell.setOnClickListener(this);

            reverseProgress.setProgressColor(SkinEngineManager.getInstance().getColorByRscId("progressbar_background_bg_color"),
                    this.currentSide == Side.BUY ? SkinEngineManager.getInstance().getColorByRscId("progressbar_progress_bg_color_bid") : SkinEngineManager.getInstance().getColorByRscId("progressbar_progress_bg_color_ask"));
            // The bar is drawn as this side's volume out of the item's progressBarMax.
            reverseProgress.setMax(dataItem.getProgressBarMax());
            reverseProgress.setProgress(this.currentSide == Side.BUY ? dataItem.getBuyVolume() : dataItem.getSellVolume());
            float radius = getActivity().getResources().getDimension(R.dimen.dp6);
            // Only two corners are rounded, at dp6, and the other two are left at zero radius.
            reverseProgress.setRadius(radius, 0, 0, radius);
            reverseProgress.update();
        }

        int colorIDBuy = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY);
        int colorIDSell = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL);

        int fontColorPriceBuy = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY);
        int fontColorPriceSell = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL);
        // For a null item this uses whatever side was left by the previous bind or by
        // setCurrentSide.
        labelPrice.setTextColor(currentSide == Side.BUY ? fontColorPriceBuy : fontColorPriceSell);
        labelQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_bidask_queue_item_simple_layout;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layoutBuySell) {
            Object tagObj = v.getTag();
            if (mvListener != null) {
                // The row does not report a side: the listener gets Side.Unknown and the price, or
                // BigDecimal.ZERO when the tag is empty.
                mvListener.onQueueItemClickListener(Side.Unknown, tagObj != null ? (BigDecimal) tagObj : BigDecimal.ZERO);
            }
        }
    }

    /**
     * This is read only during binding, so rows already on screen change only when they are bound
     * again.
     */
    public void setCurInputPrice(BigDecimal inputPrice) {
        curInputPrice = inputPrice;
    }

    @Override
    public void setCurrentSide(Side side) {
        this.currentSide = side;
    }
}
