/*
 * Shows one bond's quote page: coupon rate, bank buy and sell prices, maturity date, a block of
 * product details and a disclaimer, with a bottom bar to trade or to add the bond to a watchlist.
 * initData reads the market and symbol from the fragment arguments and shows "-" placeholders.
 * lazyData and putUploadData then ask MarketBondController for that instrument, and the answer
 * arrives in setInstrumentsInfo, which fills the page. The watchlist button either toggles
 * membership through WatchlistController, whose answer comes back in setChangeWatchlistState, or
 * opens a group dialog, depending on configuration. afterSubmit closes the refresh indicator and
 * the loading dialog for every request.
 */
package ttl.android.winvest.ui.market;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;

import ttl.android.utility.TextViewUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketBondController;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.MarketBondView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;

public class MarketBondsQuoteFragment extends AbsQuoteTabFragment implements MarketBondView, WatchlistView {
    private ttlNestedScrollView scrollView;
    private ttlTextView couponRateView;
    private ttlTextView buyPriceView;
    private ttlTextView sellPriceView;
    private ttlTextView maturityDateView;

    private ttlLabelValueContainerControl infoContainer;
    private ttlTextView disclaimerView;
    // bottom relative var
    private ttlTextView tradeButton;
    private ttlTextView addSelectView;

    /**
     * Price passed to bringToTrade; nothing in this class changes it from zero.
     */
    private BigDecimal tradePrice = BigDecimal.ZERO;
    /**
     * Passed to the watchlist group dialog so it files the symbol as a bond.
     */
    private SymbolType symbolType = SymbolType.Bond;
    /**
     * Picks which membership check initData uses: false requires login plus isExist, true uses
     * isExist2 without a login check.
     */
    private boolean watchlistIconChangeEnable;
    private MarketBondController bondController;
    private WatchlistController<MarketBondsQuoteFragment> watchlistController;
    /**
     * 小数点位数
     */
    private int precision;

    public MarketBondsQuoteFragment() {
        // Configuration and formats are read when the fragment is constructed, before any view
        // exists. Both the price and amount formats come from the BOND price format for the
        // current account category. Both controllers report back to this fragment.
        watchlistIconChangeEnable = (boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        precision = (int) mvAppInstance.getCompanyProperty("Precision");
        mvPriceFormat = mvAppInstance.getPriceFormat(MarketID.BOND, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getPriceFormat(MarketID.BOND, mvCurrentAccCategory);
        bondController = new MarketBondController(this);
        watchlistController = new WatchlistController<>(this);
    }

    /**
     * The same section pattern repeats: set colour resource IDs, then call changeLanguage and
     * onThemeChanged on the container. The product label also gets a coloured bar drawable at its
     * start.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        layoutRoot.onThemeChanged();

        ttlConstraintLayout layoutBondsInfo = (ttlConstraintLayout) findViewById(R.id.layoutBondsInfo);
        layoutBondsInfo.setBackgroundColorRscID("sys_section_bg_color");
        couponRateView.setTextColorRscID("sys_label_text_font_color");
        buyPriceView.setTextColorRscID("sys_label_text_font_color");
        sellPriceView.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtDivider = (ttlTextView) findViewById(R.id.txtDivider);
        txtDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtMaturityDateLabel = (ttlTextView) findViewById(R.id.txtMaturityDateLabel);
        txtMaturityDateLabel.setTextColorRscID("sys_label_text_font_color");
        maturityDateView.setTextColorRscID("sys_value_text_font_color");
        layoutBondsInfo.changeLanguage();
        layoutBondsInfo.onThemeChanged();

        ttlLinearLayout layoutProductInfo = (ttlLinearLayout) findViewById(R.id.layoutProductInfo);
        layoutProductInfo.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtProductInfoLabel = (ttlTextView) findViewById(R.id.txtProductInfoLabel);
        txtProductInfoLabel.setTextColorRscID("sys_font_color");
        txtProductInfoLabel.setLabelID("label_product_info");

        GradientDrawable productGDrawable = new GradientDrawable();
        productGDrawable.setShape(GradientDrawable.RECTANGLE);
        productGDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        // The bar is 3dp wide, converted to pixels (6px at a density of 2), and as tall as the
        // label's measured text, so it lines up with one line of the title.
        productGDrawable.setSize(Utils.dip2px(requireContext(), 3), TextViewUtils.measureTextHeight(txtProductInfoLabel));
        txtProductInfoLabel.setCompoundDrawablesWithIntrinsicBounds(productGDrawable, null, null, null);

        layoutProductInfo.changeLanguage();
        layoutProductInfo.onThemeChanged();

        disclaimerView.setTextColorRscID("sys_font_sub_color");
        disclaimerView.setLabelID("label_bond_quote_warm");
        disclaimerView.changeLanguage();
        disclaimerView.onThemeChanged();

        ttlLinearLayout layoutBottomNav = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);
        layoutBottomNav.setBackgroundColorRscID("quote_bottom_now_bg_color");
        tradeButton.setTextColorRscID("sys_comment_btn_font_color");
        tradeButton.setBackgroundDrawableResID("bg_btn_theme");
        tradeButton.setContentDescription(getLabelString("label_trade_right_now"));

        addSelectView.setTextColorRscID("sys_font_color");
        layoutBottomNav.changeLanguage();
        layoutBottomNav.onThemeChanged();
    }

    /**
     * Uses mvMarketID and mvSymbolCode, so it must run after initData has read them from the
     * arguments. The null check guards calls made before the constructor has set the controller.
     */
    private void loadInstruments() {
        if (bondController != null) {
            bondController.getInstrumentsByMarket(mvMarketID, mvSymbolCode);
        }
    }


    /**
     * Colours, enlarges and bolds the first subString.length() characters of priceText, so
     * subString must be a prefix of priceText and no longer than it. Example: "-\nCoupon Rate"
     * with subString "-" and 2.0f styles only the dash, while the label line after the newline
     * keeps its normal style.
     */
    private SpannableStringBuilder buildPriceSpan(String priceText, String subString, int color, float sizeMultiplier) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceText);
        ssb.setSpan(new ForegroundColorSpan(color), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(sizeMultiplier), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewUtil.setSpanTextBold(ssb, 0, subString.length());
        return ssb;
    }

    /**
     * Disables the button when the account category or market does not support trading. It hides
     * the button only if the HideUnsupportTradeButtonEnable company property is also set, and
     * nothing here shows it again.
     */
    private void updateTradeButton() {
        boolean isTradeSupported = mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID);
        tradeButton.setEnabled(isTradeSupported);
        boolean hideEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (!isTradeSupported && hideEnable) {
            tradeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        finishSwipeRefresh();
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        scrollView = (ttlNestedScrollView) findViewById(R.id.layoutScrollView);
        couponRateView = (ttlTextView) findViewById(R.id.txtCouponRate);
        buyPriceView = (ttlTextView) findViewById(R.id.txtBuyPrice);
        sellPriceView = (ttlTextView) findViewById(R.id.txtSellPrice);
        maturityDateView = (ttlTextView) findViewById(R.id.txtMaturityDate);

        infoContainer = (ttlLabelValueContainerControl) findViewById(R.id.layoutInfo);
        infoContainer.setUseWeight(false);
        infoContainer.setItemMarginBottom((int) mContext.getResources().getDimension(R.dimen.dp8));

        disclaimerView = (ttlTextView) findViewById(R.id.txtDisclaimer);

        tradeButton = (ttlTextView) findViewById(R.id.txtBtnTrade);
        addSelectView = (ttlTextView) findViewById(R.id.txtAddSelect);
        addSelectView.setContentDescType("Currency");

        applyTheme();
        initSwipeRefreshLayout();
    }

    @Override
    public Bitmap getTargetViewBitmap() {
        return ViewUtils.getBitmapByCanvas(scrollView);
    }

    @Override
    public void initData() {
        super.initData();
        infoContainer.itemNormalInit("label_bond_issuer_name", "label_description", "label_coupon_frequency", "label_bond_currency",
                "label_credit_rating", "label_settlement_date",
                "label_min_tran_amt", "label_incremental_invest_amt");


        // receive data
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // trade button取决于当前交易的Category是否支持&交易市场是否支持
        updateTradeButton();
        // 判断是否已经加入watchlist
        boolean isExist = !watchlistIconChangeEnable ? (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && WatchListRuntimeData.getInstance().isExist(mvMarketID, mvSymbolCode)) : WatchListRuntimeData.getInstance().isExist2(mvMarketID, mvSymbolCode);
        setSelectionView(isExist);
        // INVISIBLE, not GONE, keeps the button's space in the bottom bar when watchlists are not
        // available.
        addSelectView.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.INVISIBLE);

        // Placeholders until data arrives. The coupon rate is drawn at twice the label size and
        // the prices at 1.2 times. setInstrumentsInfo replaces only the coupon rate, so the buy
        // and sell prices keep this "-".
        String priceText = String.format("%s\n%s", "-", getLabelString("label_bond_Market_Coupon_Rate"));
        couponRateView.setText(buildPriceSpan(priceText, "-", SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 2.0f));
        priceText = String.format("%s\n%s", "-", getLabelString("label_bond_Market_Bank_BuyPrice"));
        buyPriceView.setText(buildPriceSpan(priceText, "-", SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 1.2f));
        priceText = String.format("%s\n%s", "-", getLabelString("label_bond_Market_Bank_SellPrice"));
        sellPriceView.setText(buildPriceSpan(priceText, "-", SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 1.2f));
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_bonds_quote;
    }

    @Override
    protected void lazyData() {
        super.lazyData();
        loadInstruments();
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // bottom trade button
        if (view.getId() == R.id.txtBtnTrade) {
            bringToTrade(Side.BUY, tradePrice);
        }
        // now add select button
        if (view.getId() == R.id.txtAddSelect) {
            if (mActivity instanceof BaseNewActivity) {
                boolean loginIsSuccess = true;
                // 是否需要交易登录
                if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, mvMarketID)) {
                    // 检查交易登录是否成功
                    loginIsSuccess = ((BaseNewActivity) mActivity).checkTradingAccount("400002");
                }
                // 交易登录成功
                if (loginIsSuccess) {
                    // 检查是否登录
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");
                    } else {
                        // A non-editable watchlist toggles the symbol directly and waits for
                        // setChangeWatchlistState.
                        if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                            // The loading dialog is closed in afterSubmit when the toggle request
                            // finishes.
                            showLoadingDialog();
                            watchlistController.setChangeWatchlistState(mvMarketID, mvSymbolCode);
                        } else {
                            // 弹出加入自选选择子组对话框
                            WatchlistSelfGroupDialog selfDialog = new WatchlistSelfGroupDialog(mActivity, mvMarketID, mvSymbolCode, symbolType);
                            selfDialog.show();
                        }
                    }
                }
            } else {
                // Only logged; the click does nothing else.
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        loadInstruments();
    }

    @Override
    public void setInstrumentsInfo(InstrumentMasterInfoResp instrumentMasterInfoResp) {
        if (instrumentMasterInfoResp != null) {
            String bondCouponRate = FormatManager.PriceQtyFormatter.formatPercentage(instrumentMasterInfoResp.getBondCouponRate(), precision);
            String priceText = String.format("%s\n%s", bondCouponRate, LanguageManager.getInstance().getLabel("label_bond_Market_Coupon_Rate"));
            couponRateView.setText(buildPriceSpan(priceText, bondCouponRate, Color.parseColor("#E55E06"), 2.0f));
            String bondMaturityDate = FormatManager.DateFormatter.DateStringFormat(instrumentMasterInfoResp.getBondMaturityDate(), "yyyy-MM-dd");
            maturityDateView.setText(bondMaturityDate);

            infoContainer.getTargetView("label_bond_issuer_name").setText(Utils.trim(instrumentMasterInfoResp.getBondIssuerName()));
            infoContainer.getTargetView("label_description").setText("-");

            infoContainer.getTargetView("label_coupon_frequency").setText(Utils.trim(instrumentMasterInfoResp.getBondCouponFrequency()));
            String bondCurrency = Utils.trim(instrumentMasterInfoResp.getTradingCurrency());
            infoContainer.getTargetView("label_bond_currency").setText(bondCurrency);
            infoContainer.getTargetView("label_credit_rating").setText(Utils.trim(instrumentMasterInfoResp.getBondInternalCreditRating()));
            infoContainer.getTargetView("label_settlement_date").setText("-");


            infoContainer.getTargetView("label_min_tran_amt").setText(String.format("%s %s", bondCurrency, FormatManager.PriceQtyFormatter.formatPrice(instrumentMasterInfoResp.getBondMinTradableSize(), mvAmountFormat)));
            infoContainer.getTargetView("label_incremental_invest_amt").setText(String.format("%s %s", bondCurrency, FormatManager.PriceQtyFormatter.formatPrice(instrumentMasterInfoResp.getBondMinDenomination(), mvAmountFormat)));
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        tradeButton.setOnClickListener(this);
        addSelectView.setOnClickListener(this);
    }


    @Override
    public void setChangeWatchlistState(MarketID marketID, String code, boolean inWatchlist) {
        // Tells the user the new state, updates the button and notifies the watchlists.
        CustomDialog.alertSectionState(mActivity, inWatchlist, marketID, code);
        // The button follows the state reported by the controller, not the state the click
        // assumed.
        setSelectionView(inWatchlist);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, code);
    }

    @Override
    protected void setSelectionView(boolean isSelection) {
        if (isSelection) {
            addSelectView.setText(getLabelString("label_added"));
            addSelectView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        } else {
            addSelectView.setText(getLabelString("label_add_select"));
            addSelectView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
        addSelectView.setContentDescription(getLabelString("talkback_add_watchlist") + getLabelString("talkback_button"));
    }
}
