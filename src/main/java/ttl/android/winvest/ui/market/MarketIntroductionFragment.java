/*
 * Shows the descriptive attributes of a derivative quote in a lazily initialised fragment:
 * underlying asset, issuer, bull/bear type, and listing, last trading and expiry dates.
 * findViewById binds the six value views, styles them and appends a disclaimer block. initData
 * reads the market and stock code from the fragment arguments and asks the controller for the
 * quote detail, and setMdsQuoteInfo fills the views from the result. lazyData and putUploadData
 * repeat the same request, while beforeSubmit and afterSubmit start and stop the swipe-refresh
 * spinner. The other view callbacks do nothing here.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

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
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.WarrantBullBearType;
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
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarketIntroductionFragment extends BaseLazyInitFragment implements MarketStockDetailView{
    /**
     * Default market, kept when the arguments carry no MarketID; setupLayout passes whatever value
     * it holds at that moment to the disclaimer layout.
     */
    private MarketID marketId = MarketID.SZMK;
    /**
     * Stays null unless the second argument is a String, and is passed to the controller
     * unchecked.
     */
    private String stockCode;
    /**
     * Built at field initialisation with this fragment as its view, so it exists before any
     * lifecycle method calls it.
     */
    private MarketStockDetailController controller = new MarketStockDetailController(this);

    /**
     * Assigned in findViewById and written by setMdsQuoteInfo, so a quote result must not be
     * applied before the views are bound.
     */
    private ttlTextView relatedAssetsView,publisherView,securityNatureView,listingDateView,
            lastTradeDateView,dueDateView;

    @Override
    public void findViewById() {
        super.findViewById();
        relatedAssetsView = findViewById(R.id.txtRelatedAssets);
        publisherView = findViewById(R.id.txtPublisher);
        securityNatureView = findViewById(R.id.txtSecurityNature);
        listingDateView = findViewById(R.id.txtListingDate);
        lastTradeDateView = findViewById(R.id.txtLastTradeDate);
        dueDateView = findViewById(R.id.txtDueDate);
        // setupLayout dereferences the six value fields, so it has to run after they are assigned
        // above.
        setupLayout();
        initSwipeRefreshLayout();
    }

    /**
     * Gives each label and value pair its colour resource keys, builds the disclaimer and message
     * views in code and appends them to the bottom tip container, then bolds the values when
     * enabled.
     */
    private void setupLayout() {
        ttlLinearLayout llayout = findViewById(R.id.layoutRoot);
        llayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView ttvLabel = findViewById(R.id.txtRelatedAssetsLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        relatedAssetsView.setTextColorRscID("sys_value_text_font_color");

        ttvLabel = findViewById(R.id.txtPublisherLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        publisherView.setTextColorRscID("sys_value_text_font_color");

        ttvLabel = findViewById(R.id.txtSecurityNatureLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        securityNatureView.setTextColorRscID("sys_value_text_font_color");

        ttvLabel = findViewById(R.id.txtListingDateLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        listingDateView.setTextColorRscID("sys_value_text_font_color");

        ttvLabel = findViewById(R.id.txtLastTradeDateLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        lastTradeDateView.setTextColorRscID("sys_value_text_font_color");

        ttvLabel = findViewById(R.id.txtDueDateLabel);
        ttvLabel.setTextColorRscID("sys_label_text_font_color");
        dueDateView.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout layoutTip = findViewById(R.id.layoutBottomTip);
        // Created in code rather than in the layout, and tied to the current account category and
        // marketId.
        ttlQuoteDisclaimerLayout quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Dimension resources are returned as floats and truncated to whole pixels by the int
        // casts.
        quoteDisclaimerLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.dp0),
                (int) mContext.getResources().getDimension(R.dimen.dp5),
                (int) mContext.getResources().getDimension(R.dimen.dp0),
                (int) mContext.getResources().getDimension(R.dimen.dp5));
        quoteDisclaimerLayout.setQuoteType(0);
        quoteDisclaimerLayout.changeLanguage();
        quoteDisclaimerLayout.onThemeChanged();

        ttlTextView disclaimerMsg = new ttlTextView(mContext);
        disclaimerMsg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // dip2px converts 5 and 10 dp to pixels for the device density, giving 5 dp at the sides
        // and 10 dp above and below.
        disclaimerMsg.setPadding(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10));
        disclaimerMsg.setTextColorRscID("sys_font_sub_color");
        disclaimerMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        disclaimerMsg.changeFontSize();
        disclaimerMsg.onThemeChanged();
        // Fills disclaimerMsg with the text of message Msg647.
        getBottomMessage(disclaimerMsg, MessageNo.Msg647);

        // Added in this order, so the quote disclaimer sits above the message text.
        layoutTip.addView(quoteDisclaimerLayout);
        layoutTip.addView(disclaimerMsg);

        // Only the value views are bolded; the labels keep their normal weight.
        if (mvBoldFontEnable) {
            setTextBold(relatedAssetsView);
            setTextBold(publisherView);
            setTextBold(securityNatureView);
            setTextBold(listingDateView);
            setTextBold(lastTradeDateView);
            setTextBold(dueDateView);
        }
        // Runs after every colour key above has been assigned, so those keys are applied in one
        // pass, followed by the language refresh.
        llayout.onThemeChanged();
        llayout.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_indication;
    }

    @Override
    public void initData() {
        super.initData();

        // Each argument is used only when it is non-null and of the expected type. For example, a
        // String in the first slot is ignored and marketId stays SZMK.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null) {
                if (mvArgumentValue.getArgumentValue() instanceof MarketID)
                    marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                if (mvArgumentValue.getArgumentValue2() instanceof String)
                    stockCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // Uses whatever marketId and stockCode the argument checks left in place.
        controller.getQuoteDetail(mvCurrentAccCategory, marketId, stockCode, false);

    }

    @Override
    public void setMdsQuoteInfo(MdsQuoteResp mdsQuoteResp) {
       // Results are applied only when the response status is Success. If the quote has no
       // derivative part, the views keep their previous text.
       if(mdsQuoteResp != null && mdsQuoteResp.getResponseStatus() == ResponseStatus.Success){
           DerivativeResp resp = mdsQuoteResp .getQuote().getDerivativeResp();
           if(resp != null) {
                  relatedAssetsView.setText(resp.getUnderlying());
                  publisherView.setText(resp.getIssuer());
                  // Type and sub-type together select a WarrantBullBearType, whose label string is
                  // shown.
                  securityNatureView.setText(getLabelString(WarrantBullBearType.getWarrantBullBearTypeBy(resp.getType(),resp.getSubType())));
                  // All three dates are shown as a four-digit year, two-digit month and two-digit
                  // day joined by hyphens.
                  listingDateView.setText(DateUtility.formatDate(resp.getListingDate(),"yyyy-MM-dd"));
                  lastTradeDateView.setText(DateUtility.formatDate(resp.getLastDate(),"yyyy-MM-dd"));
                  dueDateView.setText(DateUtility.formatDate(resp.getExpDate(),"yyyy-MM-dd"));
           }
       }
    }

    @Override
    public void setInternalMarketStatus(InternalMarketStatus mvarMarketTime) {

    }

    @Override
    public void setMarketID(MarketID marketID) {

    }

    @Override
    public void setQtyDecimal(int decimal) {

    }

    @Override
    public void setPriceDecimal(int decimal) {

    }

    @Override
    public void setInstrumentCode(String instrCode, String instrDesc) {

    }

    @Override
    public void setInstrumentShortName(String shortDesc) {

    }

    @Override
    public void setInstrumentIssuerName(String issuerDesc) {

    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {

    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {

    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {

    }

    @Override
    public void setBoardID(String boardID) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {

    }

    @Override
    public void setExchangeRate(BigDecimal bondExchangeRate) {

    }

    @Override
    public void setMinDenomination(BigDecimal bondMinDenomination) {

    }

    @Override
    public void setMarginPercent(BigDecimal marginPercent) {

    }

    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp mdsQuoteInfoResp) {

    }

    @Override
    public void setIndexQuoteInfo(MdsIndexResp indexQuoteInfo) {

    }

    @Override
    public void setDividendDate(String ExDate, String PaymentDate) {

    }

    @Override
    public void setFinancialData(MdsFinancialDataResp financialData) {

    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> alertList) {

    }

    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> constituentStockList) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> resultInfoList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String stockCode, boolean isAdd) {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean state) {

    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp mdsQuoteChartResp) {

    }

    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp distributionDataResp) {

    }

    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> moneyFlowList) {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Stops the spinner that beforeSubmit started for the same request.
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Repeats the initData request with the current marketId and stockCode.
     */
    @Override
    protected void lazyData() {
        controller.getQuoteDetail(mvCurrentAccCategory, marketId, stockCode, false);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // The spinner is stopped right after the request is issued, before afterSubmit runs.
        controller.getQuoteDetail(mvCurrentAccCategory, marketId, stockCode, false);
        finishSwipeRefresh();
    }

    @Override
    public void afterSearchStock(MarketID marketID, String stockCode) {
        // Only delegates. marketId and stockCode are not updated, so later refreshes still query
        // the stock given in the arguments.
        super.afterSearchStock(marketID, stockCode);

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp response) {

    }
}
