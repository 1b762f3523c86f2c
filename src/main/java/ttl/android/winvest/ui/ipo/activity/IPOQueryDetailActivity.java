/*
 * Shows the details of one IPO passed in as an IPOStockCType launch argument, asks IPOController
 * for full details, and fills the screen when the controller calls back getIPODetailData.
 * findViewById binds views and applies theme and visibility settings. initData reads the argument
 * into stockInfo, entitlementId, marketId and ipoStatus, arranges buttons by apply status and IPO
 * status, then requests details. onClickEvent later uses that shared state to route to other
 * screens or to the prospectus. detailsResp is stored by the callback and read by prospectusUrl.
 * Pull-to-refresh repeats the request through putUploadData.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.IPOTimeLineControlView;
import ttl.android.winvest.ui.ipo.adapter.QueryDetailAdapter;

public class IPOQueryDetailActivity extends BaseNewActivity implements IPOControllerView {

    /**
     * Value views written only in getIPODetailData; the matching label views are looked up and
     * colored in applyThemeColors.
     */
    private ttlTextView biddingPriceView, currencyView, lotSizeQtyView, entranceFeeView, sellShareNumView, pubSellShareNumView,
            industryView;
    private ttlTextView idView;
    private ttlTextView nameView;
    private ttlRecyclerView detailRecyclerView;
    /**
     * Starts collapsed; each tap on qtyBuyView flips it and sets both visibleLayout's visibility
     * and the arrow icon from it.
     */
    private boolean expanded = false;

    private QueryDetailAdapter detailAdapter;

    private ttlButton confirmBuyButton, marginButton;
    private ttlTextView qtyBuyView;
    private ttlLinearLayout visibleLayout;
    /**
     * Built in the constructor with this activity as its IPOControllerView, so beforeSubmit,
     * afterSubmit and getIPODetailData are called back here.
     */
    private IPOController controller = null;
    /**
     * Stays HKEX when no IPOStockCType argument arrives; otherwise initData replaces it with the
     * argument's market.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Stays null without an argument; initData still sends the request with it, but putUploadData
     * skips refreshing when it is null or empty.
     */
    private String entitlementId;
    /**
     * Null until the first detail callback; prospectusUrl returns the converted empty string while
     * it is null.
     */
    private IPODetailsEnquiryResp detailsResp;
    private IPOStockCType stockInfo;
    private IpoStatusType ipoStatus;
    private IPOTimeLineControlView timeLineView;
    private ttlLinearLayout ruleLayout;
    private ttlTextView prospectusView;
    private ttlTextView detailRuleView;
    private ttlTextView priceFixDateView;
    private ttlTextView debitDateView;
    private ttlTextView expRefDateView;
    /**
     * Controls whether the price-fix, debit and expected-refund date rows are shown.
     */
    private boolean showChsecProspectus;
    private final boolean marginDisabled;

    /**
     * When true the bidding price shows only the maximum offer price instead of a min-max range.
     */
    private boolean showMaxPrice = false;
    private ttlLinearLayout ruleAndQtyLayout;

    /**
     * The three company properties are cast straight to boolean, so each must be a non-null
     * Boolean when the activity is constructed.
     */
    public IPOQueryDetailActivity() {
        super(true);
        controller = new IPOController(this);
        showChsecProspectus = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageChsec");
        marginDisabled = (boolean) mvAppInstance.getCompanyProperty("SupportIPOMarginDisable");
        showMaxPrice = (boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    /**
     * Picks the prospectus by app language: zh_CN or zh_TW gives getChineseProspectus, any other
     * language gives getProspectus. The result goes through Utils.toHttpUrl, and onClickEvent
     * treats an empty result as no prospectus available.
     */
    private String prospectusUrl(){
        String url = "";
        if(detailsResp != null){
            WinvestPreferenceManager mPreference = WinvestPreferenceManager.getInstance();
            url = !Language.zh_CN.equals(mPreference.getLanguage()) && !Language.zh_TW.equals(mPreference.getLanguage()) ? detailsResp.getProspectus() : detailsResp.getChineseProspectus();
        }
        return Utils.toHttpUrl(url);
    }

    /**
     * Reads many fields assigned in findViewById, so it may only run after them; findViewById
     * calls it last. It sets labels, skin color and drawable IDs, then calls onThemeChanged and
     * changeLanguage on the root.
     */
    private void applyThemeColors() {
        ttlTextView tvBiddingPriceLabel = (ttlTextView) this.findViewById(R.id.tvBiddingPriceLabel);
        ttlTextView txtQtyValue = (ttlTextView) this.findViewById(R.id.txtQtyValue);
        ttlTextView tvEntranceFeeLabel = (ttlTextView) this.findViewById(R.id.tvEntranceFeeLabel);
        ttlTextView tvSellShareNumLabel = (ttlTextView) this.findViewById(R.id.tvSellShareNumLabel);
        ttlTextView tvPubSellShareNumLabel = (ttlTextView) this.findViewById(R.id.tvPubSellShareNumLabel);
        ttlTextView tvQtys = (ttlTextView) this.findViewById(R.id.tv_qtys);
        ttlTextView tvTotalPrice = (ttlTextView) this.findViewById(R.id.tv_totalPrice);
        ttlLinearLayout root = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        ttlTextView divider0 = (ttlTextView) this.findViewById(R.id.divider);
        ttlTextView divider1 = (ttlTextView) this.findViewById(R.id.divider2);
        ttlTextView divider2 = (ttlTextView) this.findViewById(R.id.divider3);
        ttlTextView divider3 = (ttlTextView) this.findViewById(R.id.divider4);
        ttlTextView divider4 = (ttlTextView) this.findViewById(R.id.divider5);
        ttlTextView divider5 = (ttlTextView) this.findViewById(R.id.divider6);

        confirmBuyButton.setText(getLabelString("label_ipocash_confirm"));
        marginButton.setText(getLabelString("label_ipomargin_confirm"));
        tvQtys.setText(getLabelString("label_qtys"));
        tvTotalPrice.setText(getLabelString("label_ipo_total_price"));

        tvBiddingPriceLabel.setTextColorRscID("sys_label_text_font_color");
        txtQtyValue.setTextColorRscID("sys_label_text_font_color");
        tvEntranceFeeLabel.setTextColorRscID("sys_label_text_font_color");
        tvSellShareNumLabel.setTextColorRscID("sys_label_text_font_color");
        tvPubSellShareNumLabel.setTextColorRscID("sys_label_text_font_color");
        detailRuleView.setTextColorRscID("sys_font_color");
        prospectusView.setTextColorRscID("sys_font_sub_color");
        qtyBuyView.setTextColorRscID("sys_font_color");
        tvQtys.setTextColorRscID("sys_list_header_font_color");
        tvTotalPrice.setTextColorRscID("sys_list_header_font_color");
        idView.setTextColorRscID("sys_font_color");
        nameView.setTextColorRscID("sys_font_color");
        biddingPriceView.setTextColorRscID("sys_value_text_font_color");
        lotSizeQtyView.setTextColorRscID("sys_value_text_font_color");
        sellShareNumView.setTextColorRscID("sys_value_text_font_color");
        pubSellShareNumView.setTextColorRscID("sys_value_text_font_color");
        priceFixDateView.setTextColorRscID("sys_value_text_font_color");
        debitDateView.setTextColorRscID("sys_value_text_font_color");
        expRefDateView.setTextColorRscID("sys_value_text_font_color");

        confirmBuyButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmBuyButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        marginButton.setTextColorRscID("sys_comment_btn_font_color");
        marginButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        visibleLayout.setBackgroundColorRscID("sys_section_bg_color");
        prospectusView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ruleLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        qtyBuyView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        qtyBuyView.setBackgroundDrawableResID("bg_btn_default_theme");
        root.setBackgroundColorRscID("sys_section_bg_color");
        divider0.setBackgroundColorRscID("sys_separate_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        divider4.setBackgroundColorRscID("sys_bg_color");
        divider5.setBackgroundColorRscID("sys_bg_color");

        ttlTextView tvCurrencyLabel = this.findViewById(R.id.tvCurrencyLabel);
        tvCurrencyLabel.setTextColorRscID("sys_label_text_font_color");
        currencyView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvIndustryLabel = this.findViewById(R.id.tvIndustryLabel);
        tvIndustryLabel.setTextColorRscID("sys_label_text_font_color");
        industryView.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout layoutPriceFixDate = this.findViewById(R.id.layoutPriceFixDate);
        ttlLinearLayout layoutDebitDate = this.findViewById(R.id.layoutDebitDate);
        ttlLinearLayout layoutExpRefDate = this.findViewById(R.id.layoutExpRefDate);
        ttlTextView tvPriceFixDateLabel = this.findViewById(R.id.txtPriceFixDateLabel);
        ttlTextView tvDebitDateLabel = this.findViewById(R.id.txtDebitDateLabel);
        ttlTextView tvExpRefDateLabel = this.findViewById(R.id.txtLabelExpRefDate);

        // All three date rows follow showChsecProspectus together.
        layoutPriceFixDate.setVisibility(showChsecProspectus ? View.VISIBLE : View.GONE);
        layoutDebitDate.setVisibility(showChsecProspectus ? View.VISIBLE : View.GONE);
        layoutExpRefDate.setVisibility(showChsecProspectus ? View.VISIBLE : View.GONE);
        tvPriceFixDateLabel.setTextColorRscID("sys_label_text_font_color");
        tvDebitDateLabel.setTextColorRscID("sys_label_text_font_color");
        tvExpRefDateLabel.setTextColorRscID("sys_label_text_font_color");
        root.onThemeChanged();
        root.changeLanguage();

        // The timeline and its divider are only ever made visible here, never hidden, so when the
        // property is false their visibility is whatever the layout gives. getIPODetailData fills
        // the timeline only when it is visible.
        boolean ipoTimeLineEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoTimeLineEnable");
        if (ipoTimeLineEnable) {
            timeLineView.setVisibility(View.VISIBLE);
            divider0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both the swipe-refresh indicator and the loading dialog shown in beforeSubmit.
     */
    @Override
    public void afterSubmit(UIModelBase value) {
        finishSwipeRefresh();
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Every view field is assigned before applyThemeColors runs, because that method uses them.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        biddingPriceView = this.findViewById(R.id.tvBiddingPrice);
        currencyView = this.findViewById(R.id.tvCurrency);
        lotSizeQtyView = this.findViewById(R.id.tvLotSizeQty);
        entranceFeeView = this.findViewById(R.id.txtEntranceFee);
        sellShareNumView = this.findViewById(R.id.tvSellShareNum);
        pubSellShareNumView = this.findViewById(R.id.tvPubSellShareNum);
        industryView = this.findViewById(R.id.tvIndustry);

        confirmBuyButton = this.findViewById(R.id.confirm_buy);
        marginButton = this.findViewById(R.id.btnMargin);

        detailRecyclerView = this.findViewById(R.id.rv_detail);
        visibleLayout = this.findViewById(R.id.v_visible);
        idView = this.findViewById(R.id.tv_id);
        nameView = this.findViewById(R.id.tv_name);
        timeLineView = this.findViewById(R.id.timeLineView);
        // Layout manager and separator color are set here; the adapter is attached later in
        // initData.
        detailRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        detailRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        qtyBuyView = findViewById(R.id.tv_qtyBuy);
        ruleAndQtyLayout = findViewById(R.id.layoutRuleAndQty);
        ruleLayout = this.findViewById(R.id.layoutRule);
        prospectusView = this.findViewById(R.id.txtProspectus);
        detailRuleView = this.findViewById(R.id.tv_detailRule);
        priceFixDateView = this.findViewById(R.id.txtPriceFixDate);
        debitDateView = this.findViewById(R.id.txtDebitDate);
        expRefDateView = this.findViewById(R.id.txtExpRefDate);

        applyThemeColors();
        initSwipeRefreshLayout();
    }

    /**
     * This screen reacts only to the detail callback; this and the other empty IPOControllerView
     * callbacks do nothing here.
     */
    @Override
    public void getApplyResult(ApplyForIPOResp value) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp value) {

    }

    /**
     * Stores the response for prospectusUrl and writes every detail view. Everything sits in one
     * try block, so an exception from any getter or formatter is logged and the views after it
     * keep their previous text.
     */
    @Override
    public void getIPODetailData(IPODetailsEnquiryResp value) {
        try {
            detailsResp = value;
            // Timeline dates are written only if applyThemeColors made the view visible; the end
            // entry joins the formatted end date and the end time with a space.
            if(timeLineView.getVisibility() == View.VISIBLE){
                String startDate = DateUtility.formatDate(value.getStartDate(), "yyyy-MM-dd");
                String endDate = DateUtility.formatDate(value.getEIPOEndDate(), "yyyy-MM-dd");
                String endTime = value.getEIPOEndTime();
                String allotDate = DateUtility.formatDate(value.getAllotmentDate(), "yyyy-MM-dd");
                String listingDate = DateUtility.formatDate(value.getListingDate(), "yyyy-MM-dd");
                timeLineView.setDateStr(startDate, endDate + " " + endTime, allotDate, listingDate);

                // When announcements are off, the timeline also swaps in closing and listing
                // labels.
                boolean announcementEnable = (boolean) mvAppInstance.getCompanyProperty("IPOTimeLineAnnouncementEnable");
                if (!announcementEnable) {
                    timeLineView.setAnnouncementEnable(announcementEnable);
                    timeLineView.setCloseLabel(getLabelString("label_ipo_closing"));
                    timeLineView.setLisingLabel(getLabelString("label_ipo_listing"));
                }

                boolean listingDateEnable = (boolean) mvAppInstance.getCompanyProperty("IPOTimeLineListingDateEnable");
                if (!listingDateEnable) {
                    timeLineView.setListingDateEnable(listingDateEnable);
                }
            }

            // The minimum amount comes from the launch argument, not from the response; without an
            // argument it shows "-".
            String minCashAmount = "";
            String lotsize = "";
            if (stockInfo != null) {
                minCashAmount = FormatManager.PriceQtyFormatter.formatPrice(stockInfo.getMinApplyAmount(), this.mvPriceFormat);
                lotsize = stockInfo.getLotsize();
            } else {
                minCashAmount = "-";
            }
            String currency = MarketIDExchange.getCurrencyBy(Utils.trim(value.getCurrencyID()));
            String instrumentID = value.getInstrumentID();
            String instrumentName = value.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
            String minOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(value.getMinOfferPrice(), this.mvPriceFormat);
            String maxOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(value.getMaxOfferPrice(), this.mvPriceFormat);

            // detailAdapter must already exist; initData creates it before sending the request.
            List<IPOLotSpreadDetail> spreadDetails = value.getLotSpreadDetails();
            detailAdapter.updateData(spreadDetails);
            currencyView.setText(currency);
            MarketID mId = MarketID.getMarketIDbyName(value.getMarketID());
            String marketName = MarketIDExchange.getMarketExchangeBy(mId);
            idView.setText(marketName + " " + instrumentID);
            nameView.setText(instrumentName);
            // With formatted prices 3.50 and 4.00, showMaxPrice gives "4.00", otherwise
            // "3.50-4.00".
            if (showMaxPrice) {
                biddingPriceView.setText(maxOfferPrice);
            } else {
                biddingPriceView.setText(minOfferPrice + "-" + maxOfferPrice);
            }
            // The argument's lot size wins; the response's lot size is used only when the argument
            // gave null or an empty string.
            lotSizeQtyView.setText(FormatManager.PriceQtyFormatter.formatQty(Utils.isNullOrEmpty(lotsize)?value.getLotsize():lotsize));
            entranceFeeView.setText(minCashAmount);
            // Industry is always shown as "-".
            industryView.setText("-");
            sellShareNumView.setText(FormatManager.PriceQtyFormatter.formatQty(value.getNumberOfOfferShares()));
            pubSellShareNumView.setText(FormatManager.PriceQtyFormatter.formatQty(value.getNumberOfPublicofferShares()));


            // The price-fix and expected-refund rows both show the allotment date, while the debit
            // row shows the end date.
            priceFixDateView.setText(DateUtility.formatDate(value.getAllotmentDate(), "yyyy-MM-dd"));
            debitDateView.setText(DateUtility.formatDate(value.getEndDate(), "yyyy-MM-dd"));
            expRefDateView.setText(DateUtility.formatDate(value.getAllotmentDate(), "yyyy-MM-dd"));
        } catch (Exception ex) {
            Logr.d("exception on getIPODetailData: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Creates the adapter first so the detail callback can fill it, then reads the launch argument
     * and arranges the screen before requesting details.
     */
    @Override
    public void initData() {
        super.initData();

        detailAdapter = new QueryDetailAdapter(this);
        detailRecyclerView.setAdapter(detailAdapter);

        if (mvHeaderControl != null) {
            this.mvHeaderControl.setTitle(this.getLabelString("news_detail_title"));
        }
        // The argument must be an IPOStockCType or null; with null none of the status setup below
        // runs and the request still goes out with the defaults.
        stockInfo = (IPOStockCType) mvArgumentValue.getArgumentValue();
        if (null != stockInfo) {
            marketId = MarketID.getMarketIDbyName(stockInfo.getMarketID());
            entitlementId = stockInfo.getEntitlementID();
            ipoStatus = stockInfo.getStatus();

            // Enabled up front so that only the closed-status branch ends up disabling it.
            confirmBuyButton.setEnabled(true);
            // An entry already applied for hides the rule and quantity section whatever its
            // status, and the button switches to the detail label.
            if (stockInfo.isHasApply()) {
                ruleAndQtyLayout.setVisibility(View.GONE);
                confirmBuyButton.setText(this.getLabelString("label_confirm_detail"));
            } else if (IpoStatusType.IpoStatus_C == ipoStatus || IpoStatusType.IpoStatus_O == ipoStatus) {
                ruleAndQtyLayout.setVisibility(View.VISIBLE);
                // Closed status: the section stays visible, the quantity toggle gets no listener,
                // the button is disabled with a stop label, and only the rule row stays clickable.
                if (IpoStatusType.IpoStatus_C == ipoStatus) {
                    confirmBuyButton.setEnabled(false);
                    qtyBuyView.setOnClickListener(null);
                    ruleLayout.setOnClickListener(this);
                    qtyBuyView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
                    confirmBuyButton.setText(this.getLabelString("label_stop_buy"));
                } else if (IpoStatusType.IpoStatus_O == ipoStatus) {
                    qtyBuyView.setOnClickListener(this);
                    ruleLayout.setOnClickListener(this);
                    // Example: margin not disabled for the company and stockInfo.isMarginEnabled()
                    // true shows the margin button and wires its click; either one false hides it.
                    boolean showIPOMargin = !marginDisabled && stockInfo.isMarginEnabled();
                    marginButton.setVisibility(showIPOMargin ? View.VISIBLE:View.GONE);
                    if(showIPOMargin) {
                        marginButton.setOnClickListener(this);
                    }
                }
            } else {
                // Any other status hides the section; status D gets the result label, everything
                // else the detail label.
                ruleAndQtyLayout.setVisibility(View.GONE);
                confirmBuyButton.setText(this.getLabelString(IpoStatusType.IpoStatus_D == ipoStatus ? "label_confirm_result"
                        : "label_confirm_detail"));
            }
        }
        // Sent even when entitlementId is null; it differs from the refresh call in putUploadData
        // only in the sixth argument, true here and false there.
        controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, true, false, false, null);
    }

    @Override
    public int layout() {
        return R.layout.wv_query_detail;
    }

    /**
     * Routes by view id using the state initData set, and screens are launched by their registered
     * codes.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.confirm_buy) {
            // An applied entry goes to 600015 with the entitlement id; status O goes to 600017
            // with the entitlement id, market and current button text; every other case, including
            // a missing argument where ipoStatus is null, also goes to 600015.
            if (stockInfo != null && stockInfo.isHasApply()) {
                ActivityLaunchArgument obj = new ActivityLaunchArgument();
                obj.setArgumentValue(entitlementId);
                this.startActivity("600015", obj);
            } else if (IpoStatusType.IpoStatus_O == ipoStatus) {
                ActivityLaunchArgument obj = new ActivityLaunchArgument();
                obj.setArgumentType(entitlementId);
                obj.setArgumentValue2(marketId);
                obj.setArgumentValue3(Utils.trim(confirmBuyButton.getText()));
                this.startActivity("600017", obj);
            } else {
                ActivityLaunchArgument obj = new ActivityLaunchArgument();
                obj.setArgumentValue(entitlementId);
                this.startActivity("600015", obj);
            }
        } else if (v.getId() == R.id.tv_qtyBuy) {
            // Only reachable for status O, the one case where initData attaches this listener to
            // qtyBuyView.
            expanded = !expanded;
            qtyBuyView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    SkinEngineManager.getInstance().getDrawable(expanded ? "icon_downarr" : "icon_more"), null);
            visibleLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }else if(v.getId() == R.id.layoutRule) {
            // With direct open enabled, 600030 opens without looking at the prospectus URL.
            boolean prospectusDirectOpen = (boolean) mvAppInstance.getCompanyProperty("IPOProspectusDirectOpenEnable");
            if(prospectusDirectOpen){
                this.startActivity("600030", new ActivityLaunchArgument());
                return;
            }
            String url = prospectusUrl();
            // No prospectus URL falls back to 600030; otherwise the URL opens in a web view titled
            // with the instrument name in the app language.
            if (Utils.isNullOrEmpty(url)) {
                this.startActivity("600030", new ActivityLaunchArgument());
            } else {
                String tile = detailsResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
                this.openWebView(tile, url, false);
            }
        }else if(v.getId() == R.id.btnMargin){
            ActivityLaunchArgument obj = new ActivityLaunchArgument();
            obj.setArgumentValue(entitlementId);
            obj.setArgumentValue2(marketId);
            obj.setArgumentValue3(Utils.trim(marginButton.getText()));
            this.startActivity("600025", obj);
        }
    }

    /**
     * Refresh repeats the detail request but does nothing when there is no entitlement id.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        if (!Utils.isNullOrEmpty(entitlementId)) {
            controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, false, false, false, null);
        }
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp value) {

    }

    @Override
    public void setBuyingPower(String currency, BigDecimal value) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp value) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp value) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp value) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType value) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp value) {

    }

    /**
     * Only the confirm button is wired here; the quantity, rule and margin listeners depend on the
     * IPO status and are attached in initData.
     */
    @Override
    public void setListener() {
        confirmBuyButton.setOnClickListener(this);
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> value) {

    }

    @Override
    public void setResult(boolean success, String errorMsg) {

    }
}
