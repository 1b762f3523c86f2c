/*
 * Base adapter for bid/ask queue rows. It keeps the market, the price and quantity formats and
 * decimals, the limit-count switch and the click listener that subclasses read when binding rows,
 * and it builds the rounded rank badges. The constructor takes the formats from company-wide
 * properties. setMarketID, setPriceDecimal and setQtyDecimal can later replace them, and whichever
 * of these runs last decides the format in use.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;

public abstract class AbsBidAskQueueAdapter extends AbsSimpleRecyclerAdapter<BidAskQueueItem> {

    /**
     * Null until setQueueItemClickListener is called, so code reading it must allow for no
     * listener.
     */
    protected BidAskQueueItemClickListener mvListener = null;
    protected MarketID mvMarketID;
    /**
     * Read once from the QuoteQueueBrokerShowEnable property; no method here changes it
     * afterwards.
     */
    protected boolean mvShowBrokerQueued = false;
    protected String mvPriceFormat;
    protected String mvQtyFormat;
    protected int mvPriceDecimal;
    protected int mvQtyDecimal;
    /**
     * Only reported through showLimitCount. The count itself is stored separately by
     * setLimitCount, so toggling this leaves the count unchanged.
     */
    private boolean limitCountEnabled = false;

    public AbsBidAskQueueAdapter(Activity activity) {
        super(activity);
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvQtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
        mvShowBrokerQueued = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuoteQueueBrokerShowEnable");
    }

    protected Drawable getRankBg(Side side) {
        // Fills the badge with the side's font colour, not its bid/ask background colour.
        return getRankBg(side, false);
    }

    /**
     * When bidAskBackground is true the fill is the side's bid/ask background colour; otherwise it is the
     * side's font colour. Each call builds a new drawable, so rows never share one instance.
     */
    protected Drawable getRankBg(Side side, boolean bidAskBackground) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        int fontColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side);
        int color = bidAskBackground ? WinvestPreferenceManager.getInstance().getBidAskBgColorBySideColor(side) : fontColor;
        // The dp2 dimension, converted to pixels by getDimension, is the corner radius for every
        // badge.
        float dim = getActivity().getResources().getDimension(R.dimen.dp2);
        gradientdrawable.setColor(color);
        gradientdrawable.setCornerRadius(dim);
        return gradientdrawable;
    }

    public int getLimitCount() {
        return mvLimitCount;
    }

    public boolean isPosition(int position) {
        return false;
    }

    public void setCurrentSide(Side side) {
    }

    public void setLimitCount(int limitCount) {
        mvLimitCount = limitCount;
    }

    public void setLimitCountEnable(boolean enabled) {
        limitCountEnabled = enabled;
    }

    public void setMarketID(MarketID marketId, AccountCategory accountCategory) {
        mvMarketID = marketId;
        // Replaces both formats with the ones for this market and account category. mvPriceDecimal
        // and mvQtyDecimal are left unchanged.
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketId, accountCategory);
        mvQtyFormat = WinvestConfig.getInstance().getQtyFormat(marketId, accountCategory);
    }

    public void setPriceDecimal(int priceDecimal) {
        mvPriceDecimal = priceDecimal;
        // Rebuilds the format from the decimal count, discarding any format that setMarketID set.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
    }

    public void setQtyDecimal(int qtyDecimal) {
        mvQtyDecimal = qtyDecimal;
        // Built by the same getPriceFormat helper used for prices, from the quantity's decimal
        // count.
        mvQtyFormat = FormatManager.PriceQtyFormatter.getPriceFormat(qtyDecimal);
    }

    public void setQueueItemClickListener(BidAskQueueItemClickListener listener) {
        mvListener = listener;
    }

    public boolean showLimitCount() {
        return limitCountEnabled;
    }
}
