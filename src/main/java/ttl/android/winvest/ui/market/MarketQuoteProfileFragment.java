/*
 * Shows an instrument's company profile screen: headline financial indicators, industry with its
 * return on equity, company profile text, ownership structure, executives, ownership changes and
 * dividend payouts. Android creates the fragment with the no-argument constructor, which wires a
 * MarketAnalysisController back to this fragment as its view. The views are bound and themed, the
 * list adapters are created and given reload listeners, and lazyData attaches the adapters, reads
 * the market and code, decides which sections apply and fires the requests. Results come back
 * through the setter callbacks; they fill the shared stockDetailModel and the adapters, while
 * afterSubmit turns failed responses into per-list error views.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.MdsCompanyBasicInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.DividedPayoutItemAdapter;
import ttl.android.winvest.ui.market.adapter.ExecutiveItemAdapter;
import ttl.android.winvest.ui.market.adapter.HoldStockChangeItemAdapter;
import ttl.android.winvest.ui.market.adapter.OwnershipItemAdapter;

/**
 * Fragment that acts as the MarketAnalysisView for one market and instrument code, switched later
 * through afterSearchStock.
 */
@SuppressLint("ValidFragment")
public class MarketQuoteProfileFragment extends BaseLazyInitFragment implements MarketAnalysisView {

    //UI common
    private MarketStockDetailControlView stockDetailView;

    //Main pointer
    private ttlLinearLayout mainPointerLayout, listingDateLayout, issuePriceLayout, issueAmountLayout;

    //Industry
    private ttlTextView industryNameText, fallRisePercentText;

    //Company profile
    private ttlConstraintLayout companyProfileLayout;
    /**
     * Value text views of the company profile section, filled by setCompanyInfo.
     */
    private ttlTextView companyNameText, companyChairmanText, listingDateText,
            issuePriceText, issueAmountText;
    /**
     * Long business description that can be expanded and collapsed; its colors, labels and arrow
     * icons are set in applyThemeColors.
     */
    private ttlExpandTextView companyServiceText;

    //Ownership structure
    private ttlLinearLayout ownershipStructureLayout;
    /**
     * The list views below get their adapters only in lazyData, not when they are bound in
     * findViewById.
     */
    private ttlRecyclerView ownershipStructureRecycler;
    /**
     * Created in initData with a status view, so it can show empty and error states as well as
     * rows.
     */
    private OwnershipItemAdapter ownershipItemAdapter;

    //Company executives
    private ttlLinearLayout companyExecutivesLayout;
    private ttlRecyclerView companyExecutivesRecycler;
    private ExecutiveItemAdapter executiveItemAdapter;

    //Ownership change
    private ttlLinearLayout ownershipChangeLayout;
    private ttlRecyclerView ownershipChangeRecycler;
    private HoldStockChangeItemAdapter holdStockChangeItemAdapter;

    //Dividend payout
    private ttlLinearLayout dividendLayout;
    private ttlRecyclerView dividendRecycler;
    private DividedPayoutItemAdapter dividedPayoutItemAdapter;

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Defaults to HKEX until lazyData reads a MarketID argument or afterSearchStock supplies one.
     */
    private MarketID marketId = MarketID.HKEX;
    private String instrumentCode;

    /**
     * Makes every data request; the results come back through this fragment's MarketAnalysisView
     * callbacks.
     */
    private MarketAnalysisController analysisController;
    /**
     * One model shared by setFinancialData, setQuoteInfo and setCurrencyCode; each of them
     * re-renders the whole model, so fields set by an earlier callback stay on screen.
     */
    private MarketStockDetailModel stockDetailModel = new MarketStockDetailModel();
    private BigDecimal latestPrice = BigDecimal.ZERO;
    /**
     * Start as empty strings so updateCompanyName has a value to show before either response
     * arrives.
     */
    private String instrumentShortName = "", companyName = "";
    /**
     * Set to true in updateSectionVisibility and read by loadData to decide which optional
     * requests to send.
     */
    private boolean financialDataEnabled = false, companyInfoEnabled = false,
            shareChangeEnabled = false, dividendRecordEnabled = false;

    public MarketQuoteProfileFragment() {
        analysisController = new MarketAnalysisController<>(this);
    }

    /**
     * Check if feature is supported by Company Property and Market.
     */
    private boolean isFeatureSupported(String sysPropKey) {
        // Master switch from the company configuration; it must be on before the market list is
        // checked.
        Boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty(sysPropKey);
        if (isEnable && marketId != null) {
            // The market list is read from the property named by the key plus "SupportMarket", and
            // it is looked up on mvAppInstance, not on WinvestConfig.
            String supportMarket = (String) mvAppInstance.getCompanyProperty(sysPropKey.concat("SupportMarket"));
            String marketCode = marketId.getCode();
            // A plain substring test: the market code counts as supported if it appears anywhere
            // in the list text, with no splitting on separators.
            if (!Utils.isNullOrEmpty(supportMarket) && supportMarket.contains(marketCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after the text fields are bound in findViewById. It also assigns the section
     * layouts that updateSectionVisibility later shows and hides.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootParentLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootParentLayout.setBackgroundColorRscID("sys_section_bg_color");

        // Only assigned here, not in findViewById; updateSectionVisibility depends on this
        // assignment.
        mainPointerLayout = (ttlLinearLayout) findViewById(R.id.layoutMainPointer);
        ((ttlTextView) findViewById(R.id.txtMainPointerLabel)).setTextColorRscID("sys_font_color");

        ttlLinearLayout industryLayout = (ttlLinearLayout) findViewById(R.id.layoutIndustry);
        ((ttlTextView) findViewById(R.id.txtIndustryLabel)).setTextColorRscID("sys_font_color");
        industryNameText.setTextColorRscID("sys_font_color");

        // The company profile, ownership, executives, change and dividend layouts are all assigned
        // in this method, together with their label colors.
        companyProfileLayout = (ttlConstraintLayout) findViewById(R.id.layoutCompanyProfile);
        ((ttlTextView) findViewById(R.id.txtCompanyProfileLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtCompanyNameLabel)).setTextColorRscID("sys_label_text_font_color");
        companyNameText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtCompanyChairmanLabel)).setTextColorRscID("sys_label_text_font_color");
        companyChairmanText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtListingDateLabel)).setTextColorRscID("sys_label_text_font_color");
        listingDateText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtIssuePriceLabel)).setTextColorRscID("sys_label_text_font_color");
        issuePriceText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtIssueAmountLabel)).setTextColorRscID("sys_label_text_font_color");
        issueAmountText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtCompanyServiceLabel)).setTextColorRscID("sys_label_text_font_color");

        ownershipStructureLayout = (ttlLinearLayout) findViewById(R.id.layoutOwnershipStructure);
        ownershipStructureLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtOwnershipStructureLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtHoldStockLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtOccupyAllStockLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.tvOccupyAllStockPercent)).setTextColorRscID("sys_list_header_font_color");

        companyExecutivesLayout = (ttlLinearLayout) findViewById(R.id.layoutCompanyExecutives);
        ((ttlTextView) findViewById(R.id.txtCompanyExecutivesLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtExecutivesLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtJobLabel)).setTextColorRscID("sys_list_header_font_color");

        ownershipChangeLayout = (ttlLinearLayout) findViewById(R.id.layoutOwnershipChange);
        ownershipChangeLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtOwnershipChangeLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtChangerDateLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtChangeQtyLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtAfterChangeHoldStockLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtNatureLabel)).setTextColorRscID("sys_list_header_font_color");

        dividendLayout = (ttlLinearLayout) findViewById(R.id.layoutDividend);
        dividendLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtDdividendLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAssignmentPlanLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtExemptionDateLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtDividedDateLabel)).setTextColorRscID("sys_list_header_font_color");

        //ExpandTextView
        companyServiceText.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The expand link uses the sub font color, so it stands apart from the description text.
        companyServiceText.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // The first text is for expanding and the second for collapsing, both from label
        // resources.
        companyServiceText.setExpandCollapseText(getLabelString("label_unfold_all_stocks"), getLabelString("label_fold_3_stocks"));
        companyServiceText.setUpAndDownDrawable(SkinEngineManager.getInstance().getDrawable("icon_uparr"), SkinEngineManager.getInstance().getDrawable("icon_downarr"));

        // Runs after every child has been given its color resource ID, so the whole tree is
        // re-themed and re-labelled in one pass.
        rootParentLayout.onThemeChanged();
        rootParentLayout.changeLanguage();
    }

    /**
     * Reads the enabled flags, so updateSectionVisibility must have run for the current market
     * first. Otherwise no optional section is requested.
     */
    private void loadData() {
        // Shows the refresh indicator; afterSubmit hides it again when a response arrives.
        startSwipeRefresh();
        // Instrument info is requested for every market; only the four sections below depend on
        // the configuration.
        analysisController.getInstrumentInfo(marketId, instrumentCode);
        if (financialDataEnabled)
            analysisController.getFinancialData(marketId, instrumentCode);
        if (companyInfoEnabled)
            analysisController.getCompanyInfo(marketId, instrumentCode);
        if (shareChangeEnabled)
            analysisController.getShareChange(marketId, instrumentCode);
        if (dividendRecordEnabled)
            analysisController.getDividendRecord(marketId, instrumentCode);
    }

    /**
     * Called from both setCompanyInfo and setInstrumentShortName, so the result does not depend on
     * which reply comes first. For example, if the short name "ABC Hldg" arrives first it is shown
     * until companyName "ABC Holdings Ltd" arrives, and a short name arriving later does not
     * replace a non-empty company name.
     */
    private void updateCompanyName() {
        if (Utils.isNullOrEmpty(companyName)) {
            this.companyNameText.setText(Utils.trim(instrumentShortName));
        } else {
            this.companyNameText.setText(Utils.trim(companyName));
        }
    }

    /**
     * Each block hides its sections first and shows them only when the feature switch is on and
     * the current market is listed, so a market change hides sections that no longer apply.
     */
    private void updateSectionVisibility() {
        boolean isFeatureEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FinanicalDataEnable");
        mainPointerLayout.setVisibility(View.GONE);
        if (isFeatureEnabled && marketId != null) {
            String supportMarket = (String) mvAppInstance.getCompanyProperty("FinanicalDataEnable".concat("SupportMarket"));
            if (!Utils.isNullOrEmpty(supportMarket)) {
                // Unlike the blocks below, the financial data list is split on commas and the
                // market code must equal one entry exactly.
                List<String> marketList = Arrays.asList(supportMarket.split(","));
                if (marketList.contains(marketId.getCode())) {
                    financialDataEnabled = true;
                    mainPointerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // One switch and one market list control three sections together: company profile,
        // ownership structure and executives.
        isFeatureEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("CompanyInfoEnable");
        companyProfileLayout.setVisibility(View.GONE);
        ownershipStructureLayout.setVisibility(View.GONE);
        companyExecutivesLayout.setVisibility(View.GONE);
        if (isFeatureEnabled && marketId != null) {
            String supportMarket = (String) mvAppInstance.getCompanyProperty("CompanyInfoEnable".concat("SupportMarket"));
            // These three remaining checks use a substring test on the list text, like
            // isFeatureSupported.
            if (supportMarket.contains(marketId.getCode())) {
                companyInfoEnabled = true;
                companyProfileLayout.setVisibility(View.VISIBLE);
                ownershipStructureLayout.setVisibility(View.VISIBLE);
                companyExecutivesLayout.setVisibility(View.VISIBLE);
            }
        }

        // Controls the ownership change section.
        isFeatureEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("HoldSharesChangeEnable");
        ownershipChangeLayout.setVisibility(View.GONE);
        if (isFeatureEnabled && marketId != null) {
            String supportMarket = (String) mvAppInstance.getCompanyProperty("HoldSharesChangeEnable".concat("SupportMarket"));
            if (supportMarket.contains(marketId.getCode())) {
                shareChangeEnabled = true;
                ownershipChangeLayout.setVisibility(View.VISIBLE);
            }
        }

        // Controls the dividend payout section.
        isFeatureEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("DividendRecordEnable");
        dividendLayout.setVisibility(View.GONE);
        if (isFeatureEnabled && marketId != null) {
            String supportMarket = (String) mvAppInstance.getCompanyProperty("DividendRecordEnable".concat("SupportMarket"));
            if (supportMarket.contains(marketId.getCode())) {
                dividendRecordEnabled = true;
                dividendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null response leaves the model and the view unchanged.
     */
    private void applyFinancialData(MdsFinancialDataResp resp) {
        if (resp != null) {
            // Ratio, per-share, profit and yield fields are parsed from text into BigDecimal
            // before they are stored.
            stockDetailModel.setF10PERatio(Utils.parseBigDecimal(resp.getPeratio()));
            stockDetailModel.setF10PBRatio(Utils.parseBigDecimal(resp.getPbratio()));
            stockDetailModel.setF10EarnPerShare(Utils.parseBigDecimal(resp.getEarnPerShare()));
            stockDetailModel.setNetAssetPerShare(Utils.parseBigDecimal(resp.getNetAssetps()));
            stockDetailModel.setOperatingProfitLoss(Utils.parseBigDecimal(resp.getOperProfit()));
            stockDetailModel.setDividend(Utils.parseBigDecimal(resp.getDividend()));
            stockDetailModel.setF10DividendYield(Utils.parseBigDecimal(resp.getDividendYield()));
            // Net profit is stored as it arrives, without BigDecimal parsing, as are the capital,
            // market value and currency fields below.
            stockDetailModel.setNetProfit(resp.getNetProfit());
            // The revenue yield field is filled from the operating profit growth value.
            stockDetailModel.setRevenueYield(Utils.parseBigDecimal(resp.getOperProfitGrow()));
            stockDetailModel.setTotalCapital(resp.getTotalCapitalization());
            stockDetailModel.setHKTotalCapital(resp.getCircCapital());
            stockDetailModel.setHKMarketValue(resp.getCirMarketCap());
            stockDetailModel.setMarketValue(resp.getMarketCapitalization());
            stockDetailModel.setReportCurrency(resp.getReportCurrency());

            // Re-renders the whole shared model, including the last price set earlier by
            // setQuoteInfo.
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void afterSearchStock(MarketID marketId, String stockCode) {
        super.afterSearchStock(marketId, stockCode);
        // Ignores a null market or an empty code and keeps the current instrument.
        if (marketId != null && !Utils.isNullOrEmpty(stockCode)) {
            this.instrumentCode = stockCode;
            this.marketId = marketId;
            // When the fragment is not attached, only the fields are updated and no request is
            // sent here.
            if (isAdded()) {
                // Visibility is recomputed before loadData, because loadData reads the flags it
                // sets.
                updateSectionVisibility();
                loadData();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        // Stops the refresh indicator on every response, whether it succeeded or failed.
        finishSwipeRefresh();
        // Only failed responses are handled here; successful data reaches the screen through the
        // setter callbacks.
        if (resp != null && resp.getResponseStatus() != ResponseStatus.Success) {
            // A failed company info reply marks both lists that it feeds, executives and ownership
            // structure, as errors.
            if (resp instanceof MdsCompanyInfoResp) {
                if (executiveItemAdapter != null)
                    executiveItemAdapter.setErrorView(resp);
                if (ownershipItemAdapter != null)
                    ownershipItemAdapter.setErrorView(resp);
            } else if (resp instanceof MdsDividendResp) {
                // Failed financial data or quote replies get no error view, because only the four
                // list adapters have one.
                if (dividedPayoutItemAdapter != null)
                    dividedPayoutItemAdapter.setErrorView(resp);
            } else if (resp instanceof MdsShareChangeResp) {
                if (holdStockChangeItemAdapter != null)
                    holdStockChangeItemAdapter.setErrorView(resp);
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Binds the views and configures the lists, then themes them, so applyThemeColors can use the
     * text fields assigned above.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        listingDateLayout = (ttlLinearLayout) findViewById(R.id.layoutListingDate);
        issuePriceLayout = (ttlLinearLayout) findViewById(R.id.layoutIssuePrice);
        issueAmountLayout = (ttlLinearLayout) findViewById(R.id.layoutIssueAmount);

        // Used by setCurrencyCode and setQuoteInfo, which check it for null before use.
        stockDetailView = (MarketStockDetailControlView) findViewById(R.id.stockDetailView);
        //Industry
        industryNameText = (ttlTextView) findViewById(R.id.txtIndustryName);
        fallRisePercentText = (ttlTextView) findViewById(R.id.txtFallRisePercent);
        //Company profile
        companyNameText = (ttlTextView) findViewById(R.id.txtCompanyName);
        companyChairmanText = (ttlTextView) findViewById(R.id.txtCompanyChairman);
        listingDateText = (ttlTextView) findViewById(R.id.txtListingDate);
        issuePriceText = (ttlTextView) findViewById(R.id.txtIssuePrice);
        issueAmountText = (ttlTextView) findViewById(R.id.txtIssueAmount);
        companyServiceText = (ttlExpandTextView) findViewById(R.id.txtCompanyService);
        // Turns off bold text and turns on ellipsizing for the collapsed description.
        companyServiceText.setBoldFontEnable(false);
        companyServiceText.setEllipsizeEnable(true);
        //Ownership structure
        ownershipStructureRecycler = (ttlRecyclerView) findViewById(R.id.rlvOwnershipStructure);
        ownershipStructureRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off on each list, so the lists do not scroll on their own
        // inside the page.
        ownershipStructureRecycler.setNestedScrollingEnabled(false);
        // The ownership list uses CustomLinearLayoutManager; the other three lists use the
        // standard LinearLayoutManager.
        ownershipStructureRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //Company executives
        companyExecutivesRecycler = (ttlRecyclerView) findViewById(R.id.rlvCompanyExecutives);
        companyExecutivesRecycler.setHasFixedSize(true);
        companyExecutivesRecycler.setNestedScrollingEnabled(false);
        companyExecutivesRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        //Ownership change
        ownershipChangeRecycler = (ttlRecyclerView) findViewById(R.id.rlvOwnershipChange);
        ownershipChangeRecycler.setHasFixedSize(true);
        ownershipChangeRecycler.setNestedScrollingEnabled(false);
        ownershipChangeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        //Dividend payout
        dividendRecycler = (ttlRecyclerView) findViewById(R.id.rlvDividend);
        dividendRecycler.setHasFixedSize(true);
        dividendRecycler.setNestedScrollingEnabled(false);
        dividendRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer is shown without a last update time; its quote type is set in lazyData.
        quoteDisclaimerLayout.showLastUpdateTime(false);

        applyThemeColors();
        // Sets up the pull-to-refresh layout that startSwipeRefresh and finishSwipeRefresh
        // control.
        initSwipeRefreshLayout();
    }

    /**
     * Creates the four adapters, which setListener and lazyData need to exist before they run.
     */
    @Override
    public void initData() {
        super.initData();
        //Ownership structure
        ownershipItemAdapter = new OwnershipItemAdapter(mActivity);
        // Turning on the status view lets each adapter show setEmptyView and setErrorView states
        // in place of rows.
        ownershipItemAdapter.setShowStatusView(true);
        //Company executives
        executiveItemAdapter = new ExecutiveItemAdapter(mActivity);
        executiveItemAdapter.setShowStatusView(true);
        //Ownership change
        holdStockChangeItemAdapter = new HoldStockChangeItemAdapter(mActivity);
        holdStockChangeItemAdapter.setShowStatusView(true);
        //Dividend payout
        dividedPayoutItemAdapter = new DividedPayoutItemAdapter(mActivity);
        dividedPayoutItemAdapter.setShowStatusView(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_profile;
    }

    /**
     * Runs the first load: it attaches the adapters, reads the arguments, sets field and section
     * visibility, sends the requests and sets the disclaimer quote type.
     */
    @Override
    protected void lazyData() {
        //Ownership structure
        ownershipStructureRecycler.setAdapter(ownershipItemAdapter);
        //Company executives
        companyExecutivesRecycler.setAdapter(executiveItemAdapter);
        //Ownership change
        ownershipChangeRecycler.setAdapter(holdStockChangeItemAdapter);
        //Dividend payout
        dividendRecycler.setAdapter(dividedPayoutItemAdapter);


        // The first argument may carry a MarketID and the second a String instrument code; an
        // argument of the wrong type is ignored and the current field is kept.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                instrumentCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }

        // Each profile row is shown only if its own feature key is enabled and lists the current
        // market.
        listingDateLayout.setVisibility(isFeatureSupported("CompanyInfoListingDate") ? View.VISIBLE : View.GONE);
        issuePriceLayout.setVisibility(isFeatureSupported("CompanyInfoIssuePrice") ? View.VISIBLE : View.GONE);
        issueAmountLayout.setVisibility(isFeatureSupported("CompanyInfoIssueNumber") ? View.VISIBLE : View.GONE);

        // The account category comes from the market and code; it is used below to pick the
        // disclaimer quote type.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, instrumentCode);
        // Sets the stock detail view's main indicators for the current market before any financial
        // data arrives.
        stockDetailView.setF10MainIndicators(marketId);
        // Must come before loadData so the enabled flags are set for this market.
        updateSectionVisibility();
        loadData();
        // Runs after the requests are sent, and only needs the account category and market.
        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId));
    }

    /**
     * After the base class work, reloads every enabled section for the current market and code.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        loadData();
    }

    /**
     * Fills the profile fields and two lists from one response. Any exception, such as a missing
     * basic info block, is caught and logged, so the remaining fields keep their previous content.
     */
    @Override
    public void setCompanyInfo(MdsCompanyInfoResp response) {
        try {
            if (response != null) {
                MdsCompanyBasicInfoResp basicInfo = response.getBasicInfoResp();

                // Stored in the field so that a later setInstrumentShortName still prefers it.
                companyName = basicInfo.getCompanyName();
                updateCompanyName();
                companyChairmanText.setText(basicInfo.getChairperson());
                // The listing date is shown in year-month-day form.
                listingDateText.setText(DateUtility.formatDate(basicInfo.getListingDate(), "yyyy-MM-dd"));
                // The issue price uses the price format mvPriceFormat; the issue amount uses the
                // quantity formatter.
                issuePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(basicInfo.getIssuePrice(), mvPriceFormat));
                issueAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(basicInfo.getIssueAmount()));
                companyServiceText.setText(basicInfo.getBusiness());

                // Total capitalization is given to the ownership adapter before its rows are
                // supplied.
                ownershipItemAdapter.setTotalCapital(response.getTotalCapitalization());
                List<MdsCompanyShareholderInfoLoopResp> shareHolderInfoList = response.getShareholderInfos();
                // A null or empty list shows the empty state instead of leaving the old rows on
                // screen.
                if (Utils.isNullOrEmpty(shareHolderInfoList))
                    ownershipItemAdapter.setEmptyView();
                else
                    ownershipItemAdapter.updateData(shareHolderInfoList);

                List<MdsCompanyDirectorInfoLoopResp> directorInfoList = response.getDirectorInfos();
                if (Utils.isNullOrEmpty(directorInfoList))
                    executiveItemAdapter.setEmptyView();
                else
                    executiveItemAdapter.updateData(directorInfoList);
            } else {
                // A null response empties both lists fed by company info.
                ownershipItemAdapter.setEmptyView();
                executiveItemAdapter.setEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setCompanyInfo ******************* " + e.getMessage());
        }
    }

    /**
     * Applies the currency to the stock detail view and re-renders the shared model; nothing
     * happens if the view has not been bound yet.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        if (stockDetailView != null) {
            stockDetailView.setCurrency(currencyCode);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    /**
     * Industry rank data is not displayed on this screen, so the callback does nothing.
     */
    @Override
    public void setDetailIndustryRank(MdsDetailIndustryRankResp response) {

    }

    /**
     * Shows the dividend rows, or the empty state when the response or its list is null or empty.
     */
    @Override
    public void setDividendRecord(MdsDividendResp response) {
        try {
            if (response != null) {
                List<MdsDividendRecordLoopResp> dividendRecordList = response.getDividendRecordList();
                if (Utils.isNullOrEmpty(dividendRecordList))
                    dividedPayoutItemAdapter.setEmptyView();
                else
                    dividedPayoutItemAdapter.updateData(dividendRecordList);
            } else {
                dividedPayoutItemAdapter.setEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setDividendRecord ******************* " + e.getMessage());
        }
    }

    /**
     * Fills the industry row and then the shared model. Any exception here, including one from a
     * null response, is caught and logged.
     */
    @Override
    public void setFinancialData(MdsFinancialDataResp response) {
        try {
            industryNameText.setText(response.getSector());
            String roe = response.getReturnOnEquity();
            // The return on equity text is formatted as a percentage, with 3 passed to
            // toPercentageString.
            fallRisePercentText.setText(FormatManager.PriceQtyFormatter.toPercentageString(roe, 3));
            // The color comes from the rise/fall preference colors, chosen by the parsed ROE
            // value.
            fallRisePercentText.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(roe)));
            // Runs last, so an exception in the industry row skips the model update too.
            applyFinancialData(response);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setFinancialData ******************* " + e.getMessage());
        }
    }

    /**
     * Financial reports are not shown on this screen, so this and the list callback below do
     * nothing.
     */
    @Override
    public void setFinancialReport(MdsFinancialReportResp responseParam) {

    }

    @Override
    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> sInfoLoop) {

    }

    /**
     * Stores the short name as the fallback and refreshes the company name display.
     */
    @Override
    public void setInstrumentShortName(String responseParam) {
        instrumentShortName = responseParam;
        updateCompanyName();
    }

    /**
     * Uses the adapters created in initData, so initData must have run first. Each reload sends
     * only the request that feeds that list.
     */
    @Override
    public void setListener() {
        super.setListener();
        ownershipItemAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Both the ownership and the executive lists reload through the company info
                // request, since one response fills both.
                analysisController.getCompanyInfo(marketId, instrumentCode);
            }
        });
        executiveItemAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getCompanyInfo(marketId, instrumentCode);
            }
        });
        holdStockChangeItemAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getShareChange(marketId, instrumentCode);
            }
        });
        dividedPayoutItemAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getDividendRecord(marketId, instrumentCode);
            }
        });
    }

    /**
     * Stores the last price in the shared model and re-renders it, so financial figures set
     * earlier stay on screen.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp response) {
        if (response != null) {
            // Assumes the response contains a quote object once the response itself is not null.
            latestPrice = response.getQuote().getLastPrice();
            stockDetailModel.setLastPrice(latestPrice);
            if (stockDetailView != null)
                stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    /**
     * Shows the ownership change rows, or the empty state for a null response or a null or empty
     * list; exceptions are caught and logged.
     */
    @Override
    public void setShareChange(MdsShareChangeResp response) {
        try {
            if (response != null) {
                List<MdsShareChangeRecordLoopResp> shareChangeRecordList = response.getShareChangeRecordList();
                if (Utils.isNullOrEmpty(shareChangeRecordList))
                    holdStockChangeItemAdapter.setEmptyView();
                else
                    holdStockChangeItemAdapter.updateData(shareChangeRecordList);
            } else {
                holdStockChangeItemAdapter.setEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setShareChange ******************* " + e.getMessage());
        }
    }
}
