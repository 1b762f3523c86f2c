/*
 * Runs the order-modification screen: a header shows the instrument's code, name, last price and
 * change, and a trade fragment built from configuration does the order entry. initData reads the
 * account category and the order from the screen arguments, picks the first supported market and
 * loads the fragment. Once the fragment reports it has loaded, fillFromOrder applies the order's
 * market, symbol, side, price and quantity to it. Quote callbacks store the latest quote in the
 * base class and redraw the header from it. The shared fields mvSymbolCode, mvLastSymbolCode,
 * realFlag, tradeSuspended and instrumentShortName all feed the header label that
 * updateSymbolLabel builds.
 */
package ttl.android.winvest.ui.order.activity;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.order.trade.AbsTradeByMarketFragment;

/**
 * Most instrument setters in this class only relay their value to tradeFragment and do nothing
 * while it is null, so values that arrive before the fragment exists are dropped.
 */
public class ModifyOrderiActivity extends AbsQuoteTradeActivity {
    /**
     * Created in loadTradeFragment, and null when the configuration returns no fragment for the
     * function code; every use checks for null first.
     */
    private AbsTradeByMarketFragment tradeFragment;

    private ttlSwitchSubAccountView subAccountSwitch;

    private ttlImageView backImage;

    private ttlTextView symbolCodeNameView;

    private ttlTextView lastPriceView;

    private ttlTextView priceChangeView;

    private String instrumentShortName;

    /**
     * Written by refreshSymbol and read by setInstrumentCode to decide whether a snapshot quote
     * may be requested; volatile makes a write from one thread visible to a read on another.
     */
    private volatile boolean quoteRequested = false;

    /**
     * Stays -1 until a quote supplies the real flag; updateSymbolLabel shows the delay icon only
     * for 0, so -1 shows no status icon.
     */
    private int realFlag = -1;

    private boolean tradeSuspended = false;

    /**
     * Order taken from the arguments in initData. fillFromOrder uses it once and then sets it to
     * null, so a second load-complete callback does not prefill again.
     */
    private OrderInfoResp orderInfo;

    /**
     * While this is non-empty, updateQuoteDisplay shows this currency rather than the one in the
     * quote.
     */
    private String currencyCode = "HKD";

    /**
     * Holds the fragments that receive settings-refresh messages in setMessage; loadTradeFragment
     * is the only place that adds to it.
     */
    private List fragments = new ArrayList();

    /**
     * Used only to format the last price, and replaced by setCurrencyCode with the mode for each
     * new currency.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    public ModifyOrderiActivity() {
        super(false);
        mvRootLayoutID = R.id.layoutRoot;
    }

    private void loadTradeFragment() {
        // Function code and screen arguments go to the configuration factory; the cast assumes
        // that any fragment it returns is an AbsTradeByMarketFragment.
        tradeFragment = (AbsTradeByMarketFragment) WinvestConfig.getInstance().createFragmentFunction("200008",
                mvArgumentValue);

        if (tradeFragment != null) {
            // The prefill waits for this callback because fillFromOrder calls setBS, setPrice and
            // setQty on the fragment, and those values need its views to exist first.
            tradeFragment.setFragmentLoadCompleteListener(new AbsTradeByMarketFragment.onFragmentLoadCompleteListener() {
                @Override
                public void onLoadComplete() {
                    fillFromOrder(mvCurrentAccCategory);
                }
            });

            // Fragment transactions commit asynchronously, so the fragment is not attached yet
            // when it is added to the list below.
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutTradeFragment, tradeFragment, "ModifyFragment").commit();
            fragments.add(tradeFragment);
        }
    }

    /**
     * Returns true for null and for an NBigDecimal that is NaN; any other BigDecimal, zero
     * included, counts as valid.
     */
    private boolean isInvalidDecimal(BigDecimal value) {
        if (value == null) {
            return true;
        } else {
            if (value instanceof NBigDecimal) {
                return ((NBigDecimal) value).isNaN();
            }
        }
        return false;
    }

    /**
     * Uses the views bound in findViewById, so it must run after them, which is why findViewById
     * calls it last.
     */
    private void applyTheme() {
        ttlConstraintLayout headerLayout = (ttlConstraintLayout) findViewById(R.id.layoutHeader);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");
        backImage.setDrawableRscID("icon_back");

        symbolCodeNameView.setTextColorRscID("sys_font_color");
        lastPriceView.setTextColorRscID("sys_font_sub_color");
        headerLayout.onThemeChanged();
        headerLayout.changeLanguage();

        subAccountSwitch.setBackgroundColorRscID("sys_section_bg_color");
        subAccountSwitch.setDivider2BackgroundColor("sys_separate_bg_color_deep");

        ttlTextView viewDivider = (ttlTextView) findViewById(R.id.txtDivider);
        viewDivider.setBackgroundColorRscID("sys_bg_color");
        viewDivider.setBackgroundColorRscID("sys_separate_bg_color_deep");
        viewDivider.onThemeChanged();
    }

    private void requestQuote(boolean needLv2) {
        // No quote is requested when the market is unknown, the symbol is empty, or the market is
        // FUND.
        if ((mvCurrentMarketFling.getMarketID() != null && !Utils.isNullOrEmpty(mvSymbolCode) && mvCurrentMarketFling.getMarketID() != MarketID.FUND)) {
            mvController.getQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, needLv2);
        }
    }

    /**
     * Stops the stream for the current market and mvSymbolCode, resets the fragment and then asks
     * for symbol info on mvLastSymbolCode. isQuoteRequested is stored for setInstrumentCode to
     * read later.
     */
    private void refreshSymbol(boolean isQuoteRequested) {
        this.quoteRequested = isQuoteRequested;

        // unregister the stream quote of the current symbol
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, true);

        String currentMvSymbolCode = this.mvLastSymbolCode;

        // A new or empty symbol gets a full reset. For example, last code "700" with mvSymbolCode
        // "5" gives a full reset, while "700" with "700" keeps the fragment's data through a
        // partial reset.
        if (Utils.isNullOrEmpty(mvSymbolCode) || !currentMvSymbolCode.equals(mvSymbolCode)) {
            resetFragment(true);
            // resetFragment(true) has just cleared this flag. Setting it again afterwards leaves a
            // new symbol with prefill on and no normal price update recorded.
            mvPreFillPrice = true;
            mvNormalPriceUpdated = false;
        } else {

            resetFragment(false);
        }

        // request symbol info
        if (!Utils.isNullOrEmpty(currentMvSymbolCode)) {
            // Symbol info is requested for the last selected code, not for mvSymbolCode, which may
            // still hold the previous one.
            mvController.getSymbolInfo(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), currentMvSymbolCode);
        }
    }

    /**
     * Applies the market first so that formats and the fragment's market are in place, then the
     * symbol and header, then the side, price and quantity. Returns true only when an order was
     * present, and clears the order in either case.
     */
    private boolean fillFromOrder(AccountCategory pvCategory) {
        boolean result = false;
        if (orderInfo != null) {
            MarketID tempMarketID = mvAppInstance.getMarketFling(orderInfo.getMarketIDString()).getMarketID();
            setMarketID(tempMarketID);
            mvLastSymbolCode = orderInfo.getSymbolCode();
            updateSymbolLabel(realFlag, tradeSuspended);
            refreshSymbol(false);

            Side side = orderInfo.getSide();

            if (side != null && side != Side.Unknown) {
                if (tradeFragment != null) {
                    tradeFragment.setBS(side);
                }
            }

            // refreshSymbol may have just turned this flag on for a new symbol; it is cleared
            // again before the order's own price is applied.
            mvPreFillPrice = false;
            // A null or zero price is left out, so the fragment keeps whatever price it already
            // has; zero quantity is skipped the same way below.
            if (orderInfo.getPrice() != null && orderInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
                if (tradeFragment != null) {
                    tradeFragment.setPrice(orderInfo.getPrice());
                }
            }

            BigDecimal orderQty = orderInfo.getQty();
            if (orderQty.compareTo(BigDecimal.ZERO) != 0) {
                if (tradeFragment != null) {
                    tradeFragment.setQty(orderQty);
                }
            }
            result = true;
        }
        orderInfo = null;
        return result;
    }

    /**
     * A full reset also drops the cached quote, so updateQuoteDisplay does nothing until a new
     * quote arrives.
     */
    private void resetFragment(boolean resetAll) {
        if (tradeFragment != null) {
            tradeFragment.reset(resetAll);
        }

        if (resetAll) {
            mvPreFillPrice = false;
            mvLastQuoteInfo = null;
        }
    }

    /**
     * colorChange stays 0, giving the no-change color and no arrow, when either price is null or
     * NaN or the previous close is zero. Otherwise BigDecimal.compareTo gives -1, 0 or 1. For
     * example, last 10.5 against previous close 10.2 gives 1, which selects the rise color and the
     * rise arrow.
     */
    private void updateChangeColor(final BigDecimal lastPrice, final BigDecimal prevClosePrice) {
        int colorChange = 0;
        Drawable imgArrow = null;

        if (isInvalidDecimal(lastPrice)) {
        } else if (isInvalidDecimal(prevClosePrice)) {
        } else {
            if (prevClosePrice.compareTo(BigDecimal.ZERO) != 0) {
                colorChange = lastPrice.compareTo(prevClosePrice);
                if (colorChange != 0) {
                    final String imageRscID = mvPreferenceInstance.getRiseFallImage2(new BigDecimal(colorChange));
                    imgArrow = SkinEngineManager.getInstance().getDrawable(imageRscID);
                }
            }
        }

        // color change 0 => NO_CHANGE
        final int changeValueColor = mvPreferenceInstance.getRiseFallColor(new BigDecimal(colorChange));

        priceChangeView.setTextColor(changeValueColor);
        priceChangeView.setCompoundDrawablesRelativeWithIntrinsicBounds(imgArrow, null, null, null);
    }

    /**
     * When no market fling is set, the code is formatted for the preference market instead. A
     * trade suspension takes priority over the delay status, and with neither, the status text
     * stays empty.
     */
    private void updateSymbolLabel(final int real, final boolean isTradeSuspend) {
        final MarketID market = mvPreferenceInstance.getMarketID();
        final String cSymbolCode;

        if (mvCurrentMarketFling != null) {
            cSymbolCode = Utils.trim(AppUtils.formatSymbolCode(mvCurrentMarketFling.getMarketID(), mvLastSymbolCode, false), true);
        } else {
            cSymbolCode = Utils.trim(AppUtils.formatSymbolCode(market, mvLastSymbolCode, false), true);
        }

        final String cInstrumentShortName = Utils.trim(instrumentShortName, true);
        Drawable realImg = null;
        String quoteStatus = "";
        // Only en_US chooses the English icon variants; every other language gets the default
        // icons.
        boolean isEN = mvLanguageManager.getCurrentLanguageID().equals("en_US");

        if (isTradeSuspend) {
            realImg = SkinEngineManager.getInstance().getDrawable(isEN ? "icon_susp_en" : "icon_susp");
            quoteStatus = getLabelString("label_trade_status_suspended");
        } else if (real == 0) {
            realImg = SkinEngineManager.getInstance().getDrawable(isEN ? "icon_delay_en" : "icon_delay");
            quoteStatus = getLabelString("label_quote_delay");
        }

        final int color = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");

        // The label is the code, a space, the name and two trailing spaces. The code is colored,
        // and the final space is replaced by the status icon. For example, code "00700" and a
        // one-letter name give 9 characters: color on 0–5 and the icon on 8–9.
        String codeName = String.format("%s %s  ", cSymbolCode, cInstrumentShortName);
        SpannableStringBuilder codeNameSSB = new SpannableStringBuilder(codeName);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        codeNameSSB.setSpan(colorSpan, 0, cSymbolCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (realImg != null) {
            // ImageSpan draws a drawable at its bounds, so without this the icon would have no
            // size.
            realImg.setBounds(0, 0, realImg.getIntrinsicWidth(), realImg.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(realImg, ImageSpan.ALIGN_BASELINE);
            codeNameSSB.setSpan(imgSpan, codeName.length() - 1, codeName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        symbolCodeNameView.setText(codeNameSSB);
        // Screen readers hear the name and the status text rather than the code.
        symbolCodeNameView.setContentDescription(cInstrumentShortName + "," + quoteStatus);
    }

    /**
     * Does nothing until a quote has been cached. It then redraws the price and change, stores the
     * quote's real flag, suspension state, symbol and name, and finally rebuilds the label from
     * them.
     */
    private void updateQuoteDisplay() {
        if (mvLastQuoteInfo != null && mvLastQuoteInfo.getQuote() != null) {
            MdsQuoteInfoResp quoteInfo = mvLastQuoteInfo.getQuote();

            String currency = Utils.isNullOrEmpty(currencyCode) ? quoteInfo.getCurrency() : currencyCode;

            // last price
            BigDecimal lastPrice = quoteInfo.getLastPrice();
            updateChangeColor(lastPrice, quoteInfo.getPrevClosePrice());
            String chgDisplay = FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, mvPriceFormat, roundingMode);

            // The tag holds the unformatted price, which onClickEvent copies into the fragment
            // when the price is tapped.
            lastPriceView.setTag(lastPrice);
            lastPriceView.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), chgDisplay));
            lastPriceView.setContentDescription(String.format(getLabelString("talkback_current_price"), lastPriceView.getText()));

            // price change
            String percentageStr = mvAppInstance.getCalcuFractionalPricePctChange(mvCurrentAccCategory, quoteInfo, mvPrecentPlusEnable,
                    mvPrecisiton);
            // Puts the formatted absolute change in front of the percentage string built just
            // above, separated by a space.
            percentageStr = FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(mvCurrentAccCategory, quoteInfo)),
                    mvPriceFormat, false, false, mvPrecentPlusEnable) + " " + percentageStr;

            priceChangeView.setText(percentageStr);
            priceChangeView.setContentDescription(AccessibilityUtils.formatPriceContentDesc(percentageStr));

            // realFlag
            realFlag = quoteInfo.getReal();

            tradeSuspended = quoteInfo.getIsTradeSuspend();

            // symbol code
            String cSymbolCode = quoteInfo.getSymbol();
            // Empty symbols or names in the quote leave the current values as they are.
            if (!Utils.isNullOrEmpty(cSymbolCode)) {
                mvSymbolCode = cSymbolCode;
            }

            // instrument name
            String instrumentName = quoteInfo.getDesc(mvPreferenceInstance.getLanguage());
            if (!Utils.isNullOrEmpty(instrumentName)) {
                instrumentShortName = instrumentName;

                if (tradeFragment != null) {
                    tradeFragment.setInstrumentShortName(instrumentName);
                }
            }

            updateSymbolLabel(realFlag, tradeSuspended);
        }
    }

    /**
     * A null or UNKNOW market falls back to the preference market. The formats are updated only
     * when the resolved fling has a market ID; otherwise the earlier formats stay.
     */
    private void setMarketID(MarketID pvCMarketID) {
        MarketFling marketFling;
        if (pvCMarketID != null && pvCMarketID != MarketID.UNKNOW) {
            marketFling = mvAppInstance.getMarketFling(pvCMarketID.getCode());
        } else {
            marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        }

        this.mvCurrentMarketFling = marketFling;

        if (tradeFragment != null) {
            tradeFragment.setMarket(mvCurrentAccCategory, marketFling);
        }

        MarketID mktID = mvCurrentMarketFling.getMarketID();
        if (mktID == null) {
            return;
        }
        mvPriceFormat = mvAppInstance.getPriceFormat(mktID, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(mktID, mvCurrentAccCategory);
        mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(mktID, mvCurrentAccCategory);
    }

    @Override
    public void findViewById() {
        // The base binding runs first, then these views are bound, and applyTheme runs last
        // because it uses them.
        super.findViewById();

        backImage = (ttlImageView) findViewById(R.id.imgBack);

        symbolCodeNameView = (ttlTextView) findViewById(R.id.txtSymbolCodeName);
        lastPriceView = (ttlTextView) findViewById(R.id.txtLastPrice);
        priceChangeView = (ttlTextView) findViewById(R.id.txtPriceChangeAndPercent);

        subAccountSwitch = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        subAccountSwitch.hideImgSwitchAcc();

        applyTheme();
    }

    /**
     * subAccountSwitch is bound in findViewById, which therefore must run before this. The
     * fragment is loaded last, after the account category and market are set, because
     * fillFromOrder reads mvCurrentAccCategory when loading completes.
     */
    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }

            // Argument values of any other type are ignored, so orderInfo stays null and nothing
            // is prefilled.
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
            }
        }

        List<MarketFling> pvHoldingMarketFlings = mvAppInstance.getSupportMarkets(mvCurrentAccCategory);
        // The first supported market for the category becomes the current one; if the list is
        // empty, the market fling from the base class is kept.
        if (!Utils.isNullOrEmpty(pvHoldingMarketFlings)) {
            MarketFling pvMarketFling = pvHoldingMarketFlings.get(0);
            if (pvMarketFling != null) {
                this.mvCurrentMarketFling = pvMarketFling;
            }
        }

        subAccountSwitch.setCategoryAccountInfo(mvCurrentAccCategory);

        //open fragment when get account category
        loadTradeFragment();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_modify_order_i;
    }

    /**
     * Calls the base setQuoteInfo directly rather than this class's override, so the header is
     * always redrawn here and the fragment-forwarding branch is skipped.
     */
    @Override
    public void notifyQuoteInfo(final MdsQuoteResp quoteInfo) {
        super.notifyQuoteInfo(quoteInfo);

        super.setQuoteInfo(quoteInfo);
        updateQuoteDisplay();
    }

    @Override
    public void onClickEvent(final View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.txtLastPrice) {
            // The tag is null until the first quote has been displayed, so tapping the price
            // before then does nothing.
            Object tag = v.getTag();
            if (tag != null && tradeFragment != null && tag instanceof BigDecimal) {
                tradeFragment.setPrice((BigDecimal) tag);
            }
        }
    }

    @Override
    public void setBondCouponFrequency(final String couponFrequency) {
        if (tradeFragment != null)
            tradeFragment.setBondCouponFrequency(couponFrequency);
    }

    @Override
    public void setBondCouponRate(final BigDecimal pvCouponRate) {
        if (tradeFragment != null)
            tradeFragment.setBondCouponRate(pvCouponRate);
    }

    @Override
    public void setBondMaturityDate(final String maturityDate) {
        if (tradeFragment != null)
            tradeFragment.setBondMaturityDate(maturityDate);
    }

    /**
     * The new rounding mode takes effect the next time updateQuoteDisplay formats a price.
     */
    @Override
    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
        this.roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(this.currencyCode);

        if (tradeFragment != null)
            tradeFragment.setCurrencyCode(currencyCode);
    }

    /**
     * The fragment receives the code even when it is empty. An empty code returns before the label
     * is updated or a quote is requested.
     */
    @Override
    public void setInstrumentCode(final String pvInstrumentCode, final String pvMarketCode, final String pvIssuerCode) {
        if (tradeFragment != null) {
            tradeFragment.setInstrumentCode(pvInstrumentCode, pvMarketCode, pvIssuerCode);
        }

        mvSymbolCode = pvInstrumentCode;
        // no data retrieved if mvSymbolCode is empty
        if (Utils.isNullOrEmpty(mvSymbolCode)) {
            return;
        }
        mvLastSymbolCode = mvSymbolCode;
        updateSymbolLabel(realFlag, tradeSuspended);

        // mvCurrentMarketFling must be non-null at this point.
        boolean realTimeSnapshot = (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID())
                .getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot);

        // For a real-time snapshot service with TabToQuoteEnable on, no quote is requested until
        // refreshSymbol has marked a request. Every other case requests one, with level 2 as the
        // market's default.
        if (realTimeSnapshot && mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable") && !quoteRequested) {
            return;
        }
        requestQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID()));
    }

    @Override
    public void setInstrumentIssuerName(final String instrumentIssuerName) {
        if (tradeFragment != null) {
            tradeFragment.setInstrumentIssuerName(instrumentIssuerName);
        }
    }

    @Override
    public void setInstrumentShortName(final String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
        updateSymbolLabel(realFlag, tradeSuspended);
    }

    @Override
    public void setListener() {
        super.setListener();

        backImage.setOnClickListener(this);
        lastPriceView.setOnClickListener(this);
    }

    @Override
    public void setLotSize(final BigDecimal lotSize) {
        if (tradeFragment != null)
            tradeFragment.setLotSize(lotSize);
    }

    /**
     * Only BaseFragment instances receive the message type; other entries in the list are skipped.
     */
    @Override
    public void setMessage(IMessage message) {
        for (Object fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(message.getMessageType());
            }
        }
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {
        if (tradeFragment != null) {
            tradeFragment.setMinDenomination(minDenomination);
        }
    }

    /**
     * Replaces the market-level price format set in setMarketID with one built from this decimal
     * count, so the header uses the instrument's precision.
     */
    @Override
    public void setPriceDecimal(final int priceDecimal) {
        if (tradeFragment != null) {
            tradeFragment.setPriceDecimal(priceDecimal);
        }
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
    }

    @Override
    public void setPriceDenominator(final String priceDenominator) {
        if (tradeFragment != null) {
            tradeFragment.setPriceDenominator(priceDenominator);
        }
    }

    @Override
    public void setPrimaryCurrencyID(final String primaryCurrencyID) {
        if (tradeFragment != null) {
            tradeFragment.setPrimaryCurrencyID(primaryCurrencyID);
        }
    }

    @Override
    public void setQtyDecimal(final int qtyDecimal) {
        if (tradeFragment != null) {
            tradeFragment.setQtyDecimal(qtyDecimal);
        }
    }

    /**
     * Caches the quote in the base class, then passes the cached copy to the fragment; the header
     * is redrawn here only when there is no fragment.
     */
    @Override
    public void setQuoteInfo(final MdsQuoteResp quotes) {
        super.setQuoteInfo(quotes);

        if (tradeFragment != null) {
            tradeFragment.setQuoteInfo(mvLastQuoteInfo);
        } else {
            updateQuoteDisplay();
        }
    }

    @Override
    public void setSpreadTableCode(final String spreadTableCode) {
        if (tradeFragment != null) {
            tradeFragment.setSpreadTableCode(spreadTableCode);
        }
    }
}
