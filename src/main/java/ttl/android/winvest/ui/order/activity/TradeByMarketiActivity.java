/*
 * Runs a trade screen whose header shows the chosen instrument's short name with a status badge,
 * its last price and its price change, above a sub-account switcher, a pager of account fragments
 * and one embedded trade fragment. initData reads an optional order and the account category from
 * the launch argument and picks the first supported market. It then builds the pager and adds the
 * trade fragment. Once that fragment reports it has loaded, the order is applied once to fill in
 * market, symbol, side, price and quantity. Instrument details from the base activity are passed
 * on to the trade fragment, and quote updates refresh the header through updateQuoteDisplay. The
 * quote's real-time flag, its suspension flag and the short name are kept in fields so the header
 * label can be rebuilt whenever any one of them changes.
 */
package ttl.android.winvest.ui.order.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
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
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.order.trade.AbsTradeByMarketFragment;

public class TradeByMarketiActivity extends AbsQuoteTradeActivity {
    private ttlImageView backImageView;
    private ttlTextView symbolCodeNameView;
    private String instrumentShortName;
    private ttlTextView lastPriceView;
    private ttlTextView priceChangeView;
    /**
     * Untyped list of the pager's fragments; setMessage also walks it. It is never cleared, so
     * each call of loadPagerFragments appends to it.
     */
    private List fragmentList;
    private ttlViewPager tabViewPager;
    /**
     * Assigned in addTradeFragment and left null if the configured factory returns nothing, which
     * is why each forwarding method checks it before use.
     */
    private AbsTradeByMarketFragment tradeFragment;
    /**
     * Order taken from the launch argument. prefillFromOrder uses it once and then sets it back to
     * null.
     */
    private OrderInfoResp orderInfo;
    /**
     * Written by resetSymbolState and read by setInstrumentCode, where true forces a quote request
     * even on a real-time snapshot market.
     */
    private volatile boolean forceQuoteRefresh = false;
    private ttlSwitchSubAccountView switchSubAccountView;
    /**
     * Rounding used to format the last price in the header; setCurrencyCode replaces it with the
     * mode for the current currency.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    private boolean tradeSuspended = false;

    /**
     * Real-time flag from the latest quote. It starts at -1, so no delay badge shows before a
     * quote arrives, because updateStatusLabel shows that badge only for exactly 0.
     */
    private int quoteRealType = -1;

    /**
     * Preferred over the quote's own currency in updateQuoteDisplay; the quote's currency is used
     * only when this is null or empty.
     */
    private String currencyCode = "HKD";


    public TradeByMarketiActivity() {
        super(false);

        mvRootLayoutID = R.id.layoutRoot;
        // Created here so loadPagerFragments, called later from initData, can append to it.
        fragmentList = new ArrayList();
    }


    /**
     * Adds one fragment for the current category: Securities, SecuritiesOptions or IndexFutures.
     * Each fragment gets the category code, the trading client ID and the account sequence from
     * that category's LoginManager. Since the category holds a single value, at most one branch
     * adds a fragment. When the category is null, the pager gets no adapter at all.
     */
    private void loadPagerFragments() {
        BaseFragment fragment;
        if (mvCurrentAccCategory != null) {
            if (mvCurrentAccCategory == AccountCategory.Securities) {
                ActivityLaunchArgument request = new ActivityLaunchArgument();
                request.setArgumentType(AccountCategory.Securities.getCode());
                request.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingClientID(false));
                request.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingAccSeq());
                fragment = WinvestConfig.getInstance().createFragmentFunction("100010", request);
                fragmentList.add(fragment);
            }
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                ActivityLaunchArgument request = new ActivityLaunchArgument();
                request.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
                request.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(false));
                request.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
                fragment = WinvestConfig.getInstance().createFragmentFunction("100011", request);
                fragmentList.add(fragment);
            } else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
                ActivityLaunchArgument request = new ActivityLaunchArgument();
                request.setArgumentType(AccountCategory.IndexFutures.getCode());
                request.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(false));
                request.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
                fragment = WinvestConfig.getInstance().createFragmentFunction("100011", request);
                fragmentList.add(fragment);
            }
            tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        }
    }

    private void addTradeFragment() {
        ActivityLaunchArgument request = new ActivityLaunchArgument();

        // Created with an empty argument and cast to AbsTradeByMarketFragment, so the configured
        // function must return that type or this cast throws.
        tradeFragment = (AbsTradeByMarketFragment)
                WinvestConfig.getInstance().createFragmentFunction("100002", request);
        if (tradeFragment != null) {
            // The order is applied only after the fragment reports that its load is complete, so
            // the side, price and quantity setters act on a fragment that is ready.
            tradeFragment.setFragmentLoadCompleteListener(new AbsTradeByMarketFragment.onFragmentLoadCompleteListener() {
                @Override
                public void onLoadComplete() {
                    TradeByMarketiActivity.this.prefillFromOrder(mvCurrentAccCategory);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutTradeFragment, tradeFragment, "tradeFragment").commit();
        }
    }
    /**
     * Only null, or an NBigDecimal reporting NaN, counts as invalid; any plain BigDecimal, zero
     * included, passes.
     */
    private boolean isInvalidDecimal(BigDecimal bigDecimal) {
        if (bigDecimal == null) return true;
        return (bigDecimal instanceof NBigDecimal)
                ? ((NBigDecimal) bigDecimal).isNaN() : false;
    }

    /**
     * Needs backImageView, symbolCodeNameView, lastPriceView and switchSubAccountView already
     * bound, which is why findViewById calls this last. The header and the two dividers get
     * onThemeChanged so the new resource IDs take effect at once.
     */
    private void applyTheme() {
        ((HomeNestedScrollView) findViewById(R.id.layoutScrollView)).disableDynamicHeight();
        ttlConstraintLayout layoutHeader = (ttlConstraintLayout) findViewById(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");
        backImageView.setDrawableRscID("icon_back");
        symbolCodeNameView.setTextColorRscID("sys_font_color");
        lastPriceView.setTextColorRscID("sys_font_sub_color");
        layoutHeader.onThemeChanged();
        layoutHeader.changeLanguage();
        switchSubAccountView.setBackgroundColorRscID("sys_section_bg_color");
        switchSubAccountView.setDivider2BackgroundColor("sys_separate_bg_color_deep");

        ttlTextView txtDivider1 = (ttlTextView) findViewById(R.id.txtDivider);
        txtDivider1.setBackgroundColorRscID("sys_separate_bg_color_deep");
        txtDivider1.onThemeChanged();

        ttlTextView txtDivider2 = (ttlTextView) findViewById(R.id.txtDivider2);
        txtDivider2.setBackgroundColorRscID("sys_bg_color");
        txtDivider2.onThemeChanged();
    }

    /**
     * Sends no request when there is no market, the symbol is empty, or the market is FUND.
     */
    private void requestQuote(boolean isLv2) {
        if ((mvCurrentMarketFling.getMarketID() != null) && !Utils.isNullOrEmpty(mvSymbolCode) && (mvCurrentMarketFling.getMarketID() != MarketID.FUND)) {
            mvController.getQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, isLv2);
        }
    }

    /**
     * Stops the stream for the symbol currently shown before switching. mvLastSymbolCode holds the
     * incoming symbol and mvSymbolCode the current one. If they match, the fragment is only partly
     * reset. If they differ, for example moving from A to B, there is a full reset.
     */
    private void resetSymbolState(boolean forceQuoteRefresh) {
        this.forceQuoteRefresh = forceQuoteRefresh;
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, true);

        String symbolCode = mvLastSymbolCode;

        if (!Utils.isNullOrEmpty(mvSymbolCode) && symbolCode.equals(mvSymbolCode)) {
            resetFragment(false);
        } else {
            resetFragment(true);

            // Must come after resetFragment(true), which clears this flag; setting it again lets
            // the next quote fill in the price for the new symbol.
            mvPreFillPrice = true;
            mvNormalPriceUpdated = false;
        }

        // Symbol info is requested for the incoming symbol; the reply arrives through the setter
        // overrides below.
        if (!Utils.isNullOrEmpty(symbolCode)) {
            mvController.getSymbolInfo(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), symbolCode);
        }
    }

    /**
     * Returns true only when an order was present. The order is cleared in every case, so a later
     * load-complete callback does not apply it a second time.
     */
    private boolean prefillFromOrder(AccountCategory accountCategory) {
        boolean prefilled = false;
        if (orderInfo != null) {
            // Looks up the market from the order's market string; setMarketID falls back to the
            // preferred market if that lookup yields null or UNKNOW.
            setMarketID(mvAppInstance.getMarketFling(orderInfo.getMarketIDString()).getMarketID());

            mvLastSymbolCode = orderInfo.getSymbolCode();

            updateStatusLabel(quoteRealType, tradeSuspended);
            resetSymbolState(false);

            Side side = orderInfo.getSide();
            if (side != null && side != Side.Unknown) {
                if (tradeFragment != null) {
                    tradeFragment.setBS(side);
                }
            }

            // A zero or null order price is ignored. Clearing mvPreFillPrice after
            // resetSymbolState set it keeps the order's price from being overwritten when a quote
            // arrives.
            if (orderInfo.getPrice() != null && orderInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
                if (tradeFragment != null) {
                    mvPreFillPrice = false;
                    tradeFragment.setPrice(orderInfo.getPrice());
                }
            }

            BigDecimal remainQty = orderInfo.getQty();
            // Quantity is filled in only for SELL orders; buy orders keep the fragment's own
            // default.
            if (remainQty.compareTo(BigDecimal.ZERO) != 0 && tradeFragment != null) {
                if (orderInfo.getSide() == Side.SELL)
                    tradeFragment.setQty(remainQty);
            }
            prefilled = true;
        }
        orderInfo = null;
        return prefilled;
    }

    /**
     * A full reset also drops mvLastQuoteInfo, so updateQuoteDisplay shows nothing new until a
     * fresh quote arrives, and clears the price prefill flag.
     */
    private void resetFragment(boolean fullReset) {
        if (tradeFragment != null) {
            tradeFragment.reset(fullReset);
        }

        if (fullReset) {
            mvPreFillPrice = false;
            mvLastQuoteInfo = null;
        }
    }

    /**
     * Sets the colour and arrow of the change text by comparing the last price with the previous
     * close. For example, last 10.50 and previous close 10.20 give compareTo 1, so the rise image
     * and the rise colour are used. An invalid price or a zero previous close gives 0 and no
     * drawable.
     */
    private void updateRiseFallStyle(BigDecimal lastPrice, BigDecimal prevClosePrice) {
        BigDecimal resultVal = BigDecimal.ZERO;
        Drawable upDownDraw = null;
        if (isInvalidDecimal(lastPrice) || isInvalidDecimal(prevClosePrice) || prevClosePrice.compareTo(BigDecimal.ZERO) == 0) {
            resultVal = BigDecimal.ZERO;
            upDownDraw = null;
        } else {
            resultVal = new BigDecimal(lastPrice.compareTo(prevClosePrice));
            String upDownDrawerName = mvPreferenceInstance.getRiseFallImage2(resultVal);
            upDownDraw = SkinEngineManager.getInstance().getDrawable(upDownDrawerName);
        }

        int theColor = WinvestPreferenceManager.getInstance().getRiseFallColor(resultVal);
        priceChangeView.setTextColor(theColor);
        priceChangeView.setCompoundDrawablesRelativeWithIntrinsicBounds(upDownDraw, null, null, null);
    }

    /**
     * Builds the header label as the short name followed by two spaces. When a badge applies, the
     * last space is covered by an ImageSpan drawn at the drawable's natural size. A suspension
     * badge takes precedence over the delay badge, and each has a separate image for the en_US
     * language. The spoken description is the name, a comma, then the status text, which stays
     * empty when there is no badge.
     */
    private void updateStatusLabel(int real, boolean isTradeSuspend) {
        MarketID defaultMarketId = mvPreferenceInstance.getMarketID();
        MarketFling marketFling = mvCurrentMarketFling;
        // Falls back to the preferred market when no market has been set yet.
        MarketID symbolMarketId = marketFling != null ? marketFling.getMarketID() : defaultMarketId;
        Utils.trim(AppUtils.formatSymbolCode(symbolMarketId, mvLastSymbolCode, false), true);
        String symbolName = Utils.trim(instrumentShortName, true);

        Drawable statusDrawable = null;
        String status = "";
        boolean isEnglishLanguage = mvLanguageManager.getCurrentLanguageID().equals("en_US");

        if (isTradeSuspend) {
            statusDrawable = SkinEngineManager.getInstance().getDrawable(isEnglishLanguage ? "icon_susp_en" : "icon_susp");
            status = getLabelString("label_trade_status_suspended");
        } else {
            if (real == 0) {
                statusDrawable = SkinEngineManager.getInstance().getDrawable(isEnglishLanguage ? "icon_delay_en" : "icon_delay");
                status = getLabelString("label_quote_delay");
            }
        }
        String label = String.format("%s  ", symbolName);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(label);
        if (statusDrawable != null) {
            int imgW = statusDrawable.getIntrinsicWidth();
            int imgH = statusDrawable.getIntrinsicHeight();
            statusDrawable.setBounds(0, 0, imgW, imgH);
            spanBuilder.setSpan(new ImageSpan(statusDrawable, ImageSpan.ALIGN_BASELINE), label.length() - 1, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        symbolCodeNameView.setText(spanBuilder);
        symbolCodeNameView.setContentDescription(symbolName + "," + status);
    }


    /**
     * Does nothing unless a quote with a quote body is held. Besides drawing the price and change,
     * it caches the real-time and suspension flags, takes the quote's symbol and localized short
     * name when they are non-empty, and then rebuilds the label.
     */
    private void updateQuoteDisplay() {
        if (mvLastQuoteInfo != null && mvLastQuoteInfo.getQuote() != null) {
            MdsQuoteInfoResp mdsQuoteInfo = mvLastQuoteInfo.getQuote();

            String instrumentCurrency = Utils.isNullOrEmpty(currencyCode) ? mdsQuoteInfo.getCurrency() : currencyCode;
            BigDecimal lastPrice = mdsQuoteInfo.getLastPrice();

            updateRiseFallStyle(lastPrice, mdsQuoteInfo.getPrevClosePrice());

            String lastPriceText = FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, mvPriceFormat, roundingMode);
            // The raw price is stored in the view's tag so that tapping it in onClickEvent copies
            // the exact value into the trade fragment.
            lastPriceView.setTag(lastPrice);
            lastPriceView.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(instrumentCurrency), lastPriceText));

            lastPriceView.setContentDescription(String.format(getLabelString("talkback_current_price"), lastPriceView.getText()));

            String priceChange = mvAppInstance.getCalcuFractionalPricePctChange(mvCurrentAccCategory, mdsQuoteInfo, false, mvPrecisiton);
            // The shown text is the formatted absolute change, a space, then the percent change
            // computed on the line above.
            priceChange = FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(mvCurrentAccCategory, mdsQuoteInfo)), mvPriceFormat, false, false, mvPrecentPlusEnable) + " " + priceChange;

            priceChangeView.setText(priceChange);
            priceChangeView.setContentDescription(AccessibilityUtils.formatPriceContentDesc(priceChange));

            quoteRealType = mdsQuoteInfo.getReal();
            tradeSuspended = mdsQuoteInfo.getIsTradeSuspend();

            String symbolCode = mdsQuoteInfo.getSymbol();
            if (!Utils.isNullOrEmpty(symbolCode)) {
                mvSymbolCode = symbolCode;
            }

            String shortname = mdsQuoteInfo.getDesc((mvPreferenceInstance.getLanguage()));
            if (!Utils.isNullOrEmpty(shortname)) {
                instrumentShortName = shortname;
                if (tradeFragment != null) {
                    tradeFragment.setInstrumentShortName(instrumentShortName);
                }
            }
            updateStatusLabel(quoteRealType, tradeSuspended);

        }
    }

    /**
     * A null or UNKNOW market falls back to the preferred market. The trade fragment gets the new
     * market first. The price, amount and average-price formats are updated only if the resolved
     * market has a non-null ID, otherwise they keep their old values.
     */
    private void setMarketID(MarketID marketID) {
        mvCurrentMarketFling = (marketID != null && marketID != MarketID.UNKNOW) ?
                mvAppInstance.getMarketFling(marketID.getCode()) :
                mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());

        if (tradeFragment != null) {
            tradeFragment.setMarket(mvCurrentAccCategory, mvCurrentMarketFling);
        }

        marketID = mvCurrentMarketFling.getMarketID();
        if (marketID == null)
            return;

        mvPriceFormat = mvAppInstance.getPriceFormat(marketID, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(marketID, mvCurrentAccCategory);
        mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(marketID, mvCurrentAccCategory);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_trade_by_market_i;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        backImageView = (ttlImageView) findViewById(R.id.imgBack);

        symbolCodeNameView = (ttlTextView) findViewById(R.id.txtSymbolCodeName);
        lastPriceView = (ttlTextView) findViewById(R.id.txtLastPrice);
        priceChangeView = (ttlTextView) findViewById(R.id.txtPriceChangeAndPercent);
        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

        applyTheme();
    }

    @Override
    public void initData() {
        // The order must be an OrderInfoResp to be kept. The category is replaced only when the
        // second argument type is non-empty; otherwise the base class's value stays.
        super.initData();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
            }
        }

        // The first supported market becomes the default. An empty list or a null first entry
        // leaves the current market as it was.
        List<MarketFling> markets = mvAppInstance.getSupportMarkets(mvCurrentAccCategory);
        if (!Utils.isNullOrEmpty(markets)) {
            MarketFling defaultMarket = markets.get(0);
            if (defaultMarket != null) {
                mvCurrentMarketFling = defaultMarket;
            }
        }
        if (orderInfo != null) {
            // The order's market is set on the switcher before setCategoryAccountInfo.
            switchSubAccountView.setMarketID(orderInfo.getMarketID());
        }
        switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);

        // The pager is built before the trade fragment is added, and both depend on the category
        // chosen above.
        loadPagerFragments();
        addTradeFragment();
    }

    @Override
    public void setListener() {
        super.setListener();
        backImageView.setOnClickListener(this);
        lastPriceView.setOnClickListener(this);
        // Switching tabs is ignored. Switching account updates the category, refreshes the
        // switcher and passes both the account and the unchanged market to the trade fragment.
        switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onAccountTabChanged(AccountCategory accountCategory) {
            }

            @Override
            public void onSwitchAccountChanged(AccountCategory newCategory, TradingAccInfoResp newInfo) {
                mvCurrentAccCategory = newCategory;
                switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
                tradeFragment.onSwitchAccountChanged(newCategory, newInfo);
                tradeFragment.setMarket(mvCurrentAccCategory, mvCurrentMarketFling);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.txtLastPrice) {
            Object priceObj = v.getTag();
            if (tradeFragment != null && priceObj instanceof BigDecimal) {
                tradeFragment.setPrice((BigDecimal) priceObj);
            }
        }
    }

    @Override
    public void setMessage(IMessage message) {
        for (Fragment fragment : (List<Fragment>) fragmentList) {
            if (fragment instanceof BaseFragment)
                ((BaseFragment) fragment).onRefreshSettings(message.getMessageType());
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        super.setQuoteInfo(quoteInfo);
        BaseFragment fragment = tradeFragment;

        if (fragment != null) {
            fragment.setQuoteInfo(mvLastQuoteInfo);
        } else {
            updateQuoteDisplay();
        }

    }

    @Override
    public void notifyQuoteInfo(MdsQuoteResp quoteInfo) {
        super.notifyQuoteInfo(quoteInfo);
        super.setQuoteInfo(quoteInfo);
        updateQuoteDisplay();
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String instrumentName, String marketID) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setInstrumentCode(instrumentCode, instrumentName, marketID);
        }

        mvSymbolCode = instrumentCode;
        if (!Utils.isNullOrEmpty(mvSymbolCode)) {
            mvLastSymbolCode = mvSymbolCode;

            updateStatusLabel(quoteRealType, tradeSuspended);

            // Real-time snapshot markets with tab-to-quote enabled skip the request unless a refresh is forced
            boolean validSnapshot = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID())
                    .getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot &&
                    mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable");
            if (!validSnapshot || forceQuoteRefresh) {
                // Requests level-2 data when MDSManager marks level 2 as the default for this
                // category and market.
                requestQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID()));
            }
        }
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        if (!Utils.isNullOrEmpty(priceDecimal))
            mvPriceFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(priceDecimal);
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setPriceDecimal(priceDecimal);
        }
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setQtyDecimal(qtyDecimal);
        }
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(this.currencyCode);
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setCurrencyCode(currencyCode);
        }
    }

    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setPrimaryCurrencyID(primaryCurrencyID);
        }
    }

    @Override
    public void setInstrumentShortName(String shortName) {
        instrumentShortName = shortName;
        updateStatusLabel(quoteRealType, tradeSuspended);
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setInstrumentShortName(instrumentShortName);
        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setSpreadTableCode(spreadTableCode);
        }
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setMinDenomination(minDenomination);
        }
    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setBondMaturityDate(bondMaturityDate);
        }
    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setBondCouponRate(couponRate);
        }
    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setBondCouponFrequency(couponFrequency);
        }
    }


    @Override
    public void setLotSize(BigDecimal lotSize) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setLotSize(lotSize);
        }
    }

    @Override
    public void setPriceDenominator(String priceDenominator) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setPriceDenominator(priceDenominator);
        }
    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {
        AbsTradeByMarketFragment fragment = tradeFragment;
        if (fragment != null) {
            fragment.setInstrumentIssuerName(issuerName);
        }
    }
}
