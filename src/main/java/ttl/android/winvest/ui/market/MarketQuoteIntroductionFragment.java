/*
 * Shows the introduction panel of a quote detail page: a derivative's underlying asset, issuer,
 * security nature, and its listing, last trading and expiry dates, plus a market-data disclaimer
 * strip. The fragment is the view of a MarketStockDetailController built in its constructor.
 * initData reads the market and quote code from the launch argument, sets up the disclaimer and
 * requests the quote detail, and lazyData and putUploadData repeat that same request. Of the
 * MarketStockDetailView callbacks, only setMdsQuoteInfo, setQuoteInfo, beforeSubmit and
 * afterSubmit do anything here. disclaimerLayout must be bound by findViewById before initData
 * runs, because initData uses it without a null check.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarketQuoteIntroductionFragment extends BaseLazyInitFragment implements MarketStockDetailView {

    /**
     * Default market, used when the launch argument holds no MarketID. It is passed to the
     * disclaimer and to every quote request.
     */
    private MarketID marketId = MarketID.SZMK;
    /**
     * Quote code taken from the second launch argument value. It stays null when that value is
     * missing or is not a String, and is passed to the controller as it is.
     */
    private String quoteCode;

    /**
     * Built with this fragment as its view, so the controller's callbacks arrive on this instance.
     */
    private MarketStockDetailController stockDetailController;

    private ttlTextView relatedAssetsText;
    private ttlTextView publisherText;
    private ttlTextView securityNatureText;
    private ttlTextView listingDateText;
    private ttlTextView lastTradeDateText;
    private ttlTextView dueDateText;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    public MarketQuoteIntroductionFragment() {
        stockDetailController = new MarketStockDetailController(this);
    }

    /**
     * Sets theme colour resource names on the root, on each label and on each value text, and
     * makes the values bold when mvBoldFontEnable is set. It then asks the root to apply the theme
     * and language. It dereferences the value fields, so it must run after findViewById has bound
     * them.
     */
    private void initTheme() {
        ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        llyt_root.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView relatedAssetsLabel = (ttlTextView) findViewById(R.id.txtRelatedAssetsLabel);
        relatedAssetsLabel.setTextColorRscID("sys_label_text_font_color");
        relatedAssetsText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView publisherLabel = (ttlTextView) findViewById(R.id.txtPublisherLabel);
        publisherLabel.setTextColorRscID("sys_label_text_font_color");
        publisherText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView securityNatureLabel = (ttlTextView) findViewById(R.id.txtSecurityNatureLabel);
        securityNatureLabel.setTextColorRscID("sys_label_text_font_color");
        securityNatureText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView listingDateLabel = (ttlTextView) findViewById(R.id.txtListingDateLabel);
        listingDateLabel.setTextColorRscID("sys_label_text_font_color");
        listingDateText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView lastTradeDateLabel = (ttlTextView) findViewById(R.id.txtLastTradeDateLabel);
        lastTradeDateLabel.setTextColorRscID("sys_label_text_font_color");
        lastTradeDateText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView dueDateLabel = (ttlTextView) findViewById(R.id.txtDueDateLabel);
        dueDateLabel.setTextColorRscID("sys_label_text_font_color");
        dueDateText.setTextColorRscID("sys_value_text_font_color");

        if (mvBoldFontEnable) {
            setTextBold(relatedAssetsText);
            setTextBold(publisherText);
            setTextBold(securityNatureText);
            setTextBold(listingDateText);
            setTextBold(lastTradeDateText);
            setTextBold(dueDateText);
        }

        llyt_root.onThemeChanged();
        llyt_root.changeLanguage();
    }

    @Override
    public void afterSearchStock(MarketID marketID, String code) {
        super.afterSearchStock(marketID, code);
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        // Stops the swipe-refresh spinner whatever the outcome. The response data itself arrives
        // through the setter callbacks.
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit: the spinner runs for the length of each controller request.
        startSwipeRefresh();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo newGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean isSuccess) {

    }

    /**
     * Binds the six value views and the disclaimer strip and turns on the strip's last-update
     * time. initTheme is called only after these fields are set, because it uses them; swipe
     * refresh is set up last.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        relatedAssetsText = (ttlTextView) findViewById(R.id.txtRelatedAssets);
        publisherText = (ttlTextView) findViewById(R.id.txtPublisher);
        securityNatureText = (ttlTextView) findViewById(R.id.txtSecurityNature);
        listingDateText = (ttlTextView) findViewById(R.id.txtListingDate);
        lastTradeDateText = (ttlTextView) findViewById(R.id.txtLastTradeDate);
        dueDateText = (ttlTextView) findViewById(R.id.txtDueDate);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);
        disclaimerLayout.setBackgroundColorRscID("sys_bg_color");

        initTheme();

        initSwipeRefreshLayout();
    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp quoteChartInfoResp) {

    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp mdsTradeDistributionResp) {

    }

    @Override
    public void initData() {
        super.initData();

        // The launch argument's first value is read as the MarketID and the second as the quote
        // code. Each one replaces its default only when it has the expected type.
        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null) {
            if (argument.getArgumentValue() != null && argument.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) argument.getArgumentValue();
            }

            if (argument.getArgumentValue2() != null && argument.getArgumentValue2() instanceof String) {
                quoteCode = (String) argument.getArgumentValue2();
            }
        }

        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        // The strip is shown only when MDSManager reports a disclaimer for this account category
        // and market. GONE also frees the space it takes in the layout.
        disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);
        // Sets a starting quote type. setMdsQuoteInfo or setQuoteInfo later replace it through the
        // three-argument overload, using the response's market, real flag and update time.
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.setShowMarketLabel(mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId).isDisclaimerMarketEnable());

        // The first load. lazyData and putUploadData send the same request with the same
        // arguments, including the false flag.
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketId, quoteCode, false);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_introduction;
    }

    @Override
    protected void lazyData() {
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketId, quoteCode, false);
    }

    /**
     * Sends a new request but ends the refresh spinner at once, without waiting for afterSubmit.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, marketId, quoteCode, false);
        finishSwipeRefresh();
    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp quoteInfo) {

    }

    @Override
    public void setBoardID(String boardID) {

    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {

    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {

    }

    @Override
    public void setBondMaturityDate(String maturityDate) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> queryWatchListInfoResp) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String quoteCode, boolean isAddWL) {

    }

    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> list) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    @Override
    public void setDividendDate(String recordDate, String paymentDate) {

    }

    @Override
    public void setExchangeRate(BigDecimal exchangeRate) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp financialDataInfoResp) {

    }

    @Override
    public void setIndexQuoteInfo(MdsIndexResp mdsIndexResp) {

    }

    @Override
    public void setInstrumentCode(String productType, String productSubType) {

    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {

    }

    @Override
    public void setInstrumentShortName(String shortname) {

    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void setMarginPercent(BigDecimal marginPercent) {

    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp info) {

    }

    /**
     * Returns early on a null or unsuccessful response, so the previous values stay on screen. The
     * six fields are filled only when the quote carries a DerivativeResp; otherwise they keep
     * their earlier text.
     */
    @Override
    public void setMdsQuoteInfo(MdsQuoteResp mdsQuoteResp) {
        if (mdsQuoteResp == null || mdsQuoteResp.getResponseStatus() != ResponseStatus.Success)
            return;

        MdsQuoteInfoResp quoteInfo = mdsQuoteResp.getQuote();

        DerivativeResp derivativeResp = quoteInfo.getDerivativeResp();
        if (derivativeResp != null) {
            relatedAssetsText.setText(derivativeResp.getUnderlying());
            publisherText.setText(derivativeResp.getIssuer());
            // The security nature shown is the label string of the WarrantBullBearType found from
            // the derivative's type and subtype.
            securityNatureText.setText(getLabelString(WarrantBullBearType.getWarrantBullBearTypeBy(derivativeResp.getType(), derivativeResp.getSubType())));
            listingDateText.setText(DateUtility.formatDate(derivativeResp.getListingDate(), "yyyy-MM-dd"));
            lastTradeDateText.setText(DateUtility.formatDate(derivativeResp.getLastDate(), "yyyy-MM-dd"));
            dueDateText.setText(DateUtility.formatDate(derivativeResp.getExpDate(), "yyyy-MM-dd"));
        }

        // Runs even when there is no derivative data, so the strip always shows the market, the
        // real flag and the last update formatted as yyyy-MM-dd HH:mm:ss.
        if (disclaimerLayout != null)
            disclaimerLayout.setQuoteType(quoteInfo.getMarketID(), quoteInfo.getReal(), DateUtility.formatDate(quoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> mdsMoneyFlowLoopResps) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> appPrcAlertInfoQueryLoopResps) {

    }

    @Override
    public void setPriceDecimal(int price) {

    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {

    }

    /**
     * Updates only the disclaimer strip. Unlike setMdsQuoteInfo, it also returns when the fragment
     * is not added.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp mdsQuoteResp) {
        if (mdsQuoteResp == null || !isAdded() || mdsQuoteResp.getResponseStatus() != ResponseStatus.Success)
            return;

        MdsQuoteInfoResp quoteInfo = mdsQuoteResp.getQuote();
        if (disclaimerLayout != null)
            disclaimerLayout.setQuoteType(quoteInfo.getMarketID(), quoteInfo.getReal(), DateUtility.formatDate(quoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void updateWatchlist() {

    }
}
