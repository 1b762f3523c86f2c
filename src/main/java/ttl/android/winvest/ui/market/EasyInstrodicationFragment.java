/*
 * Shows a company-profile page for one stock, made of a key-indicator panel, an industry row,
 * company profile text, and four lists for shareholders, executives, shareholding changes and
 * dividends. findViewById binds the views and applies the theme, initData builds the four list
 * adapters, setListener wires their reload buttons, and lazyData attaches the adapters, reads the
 * market and instrument from the arguments and starts loading. updateSectionVisibility turns
 * config switches into the four enabled flags, and loadRemoteData uses them to decide which
 * controller requests to send. The controller answers through the MarketAnalysisView setters,
 * which fill the views and adapters, and through afterSubmit, which stops the refresh spinner and
 * routes failures to the matching adapters.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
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
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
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

@SuppressLint("ValidFragment")
public class EasyInstrodicationFragment extends BaseLazyInitFragment implements MarketAnalysisView {

    /**
     * Starts as HKEX and is replaced only by a MarketID found in the arguments in lazyData or by a
     * non-null market passed to afterSearchStock.
     */
    private MarketID marketId = MarketID.HKEX;
    private String instrumentCode;

    /**
     * The controller receives this fragment as its view, so every request sent through it ends in
     * one of the setters below and in afterSubmit.
     */
    private MarketAnalysisController analysisController = new MarketAnalysisController<>(this);

    private ttlLinearLayout mainPointerLayout;
    private ttlLinearLayout companyProfileLayout;
    private ttlLinearLayout ownershipStructureLayout;
    private ttlLinearLayout executivesLayout;
    private ttlLinearLayout ownershipChangeLayout;
    private ttlLinearLayout dividendLayout;

    private ttlLinearLayout listingDateLayout;
    private ttlLinearLayout issuePriceLayout;
    private ttlLinearLayout issueAmountLayout;

    private ttlRecyclerView ownershipStructureList;
    private ttlRecyclerView executivesList;
    private ttlRecyclerView ownershipChangeList;
    private ttlRecyclerView dividendList;

    private OwnershipItemAdapter ownershipAdapter;
    private ExecutiveItemAdapter executiveAdapter;
    private HoldStockChangeItemAdapter holdStockChangeAdapter;
    private DividedPayoutItemAdapter dividedPayoutAdapter;

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private MarketStockDetailControlView stockDetailView;
    /**
     * One model collects data from several responses: setQuoteInfo writes the last price and
     * fillStockDetailFromFinancial writes the ratios. Every update pushes the whole model to
     * stockDetailView, so values from earlier responses stay on screen.
     */
    private MarketStockDetailModel stockDetailModel = new MarketStockDetailModel();

    private BigDecimal lastPrice = BigDecimal.ZERO;

    private ttlTextView industryNameView;
    private ttlTextView fallRisePercentView;
    private ttlTextView companyNameView;
    private ttlTextView chairmanView;
    private ttlTextView listingDateView;
    private ttlTextView issuePriceView;
    private ttlTextView issueAmountView;
    private ttlTextView quoteTipView;
    private ttlExpandTextView companyServiceView;

    /**
     * Both names start empty, so updateCompanyName shows the trimmed short name until a non-empty
     * company name arrives from setCompanyInfo.
     */
    private String instrumentShortName = "";
    private String companyName = "";

    /**
     * These flags are written only by updateSectionVisibility and read by loadRemoteData to choose
     * which requests to send; the adapters' reload listeners send their requests without checking
     * them.
     */
    private boolean financialDataEnabled = false;
    private boolean companyInfoEnabled = false;
    private boolean shareChangeEnabled = false;
    private boolean dividendRecordEnabled = false;

    /**
     * 一个值，如果不可用 则该控件隐藏
     */
    private boolean isFeatureEnabled(String cfgKey) {
        // 所有配置都是布尔值
        boolean isCfgOn = (boolean) WinvestConfig.getInstance().getCompanyProperty(cfgKey);
        // The global switch is read from WinvestConfig, but the per-market list is read from
        // mvAppInstance under the same key with "SupportMarket" appended, e.g.
        // "CompanyInfoIssuePrice" becomes "CompanyInfoIssuePriceSupportMarket".
        if (!isCfgOn)
            return false;

        if (marketId == null)
            return false;

        String supportedMarkets = (String) mvAppInstance.getCompanyProperty(cfgKey + "SupportMarket");
        // An empty or missing market list disables the row even when the global switch is on.
        if (Utils.isNullOrEmpty(supportedMarkets))
            return false;

        // 获得当前市场的值
        String currentMarket = marketId.getCode();

        // 判断当前market是否出现在支持的market列表中
        if (supportedMarkets.contains(currentMarket)) {
            // The test is a substring match on the raw list with no splitting, e.g. list "A1,B2"
            // accepts code "A1" and also code "A".
            return true;
        }
        return false;
    }

    @Override
    public void afterSearchStock(MarketID newMarketId, String instCode) {
        // The base class runs first, then the stock switches only when both a market and a
        // non-empty code are given; otherwise the current stock is kept.
        super.afterSearchStock(newMarketId, instCode);

        if (newMarketId != null && !Utils.isNullOrEmpty(instCode)) {
            instrumentCode = instCode;
            marketId = newMarketId;
            // When the fragment is not attached, only the two fields change and no view is
            // touched. When it is attached, the section flags are recomputed before loading, so
            // requests follow the new market. The listing-date, issue-price and issue-amount rows
            // and the disclaimer keep what lazyData set.
            if (isAdded()) {
                // update financial/comp info/dividend/hld share change visibility
                updateSectionVisibility();
                loadRemoteData();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        // Runs for every response, including null and successful ones, so the spinner started by
        // loadRemoteData stops at the first response that comes back.
        finishSwipeRefresh();
        // error message will show on adapters

        if (modelBase == null || modelBase.getResponseStatus() == ResponseStatus.Success)
            return;

        // One company-info response fills both the executive list and the shareholder list, so its
        // failure is shown on both adapters. Failures of other response types, such as financial
        // data or quotes, reach no adapter here.
        if (modelBase instanceof MdsCompanyInfoResp) {
            if (executiveAdapter != null) {
                executiveAdapter.setErrorView(modelBase);
            }
            if (ownershipAdapter != null) {
                ownershipAdapter.setErrorView(modelBase);
            }
        } else if (modelBase instanceof MdsDividendResp) {
            if (dividedPayoutAdapter != null) {
                dividedPayoutAdapter.setErrorView(modelBase);
            }
        } else if (modelBase instanceof MdsShareChangeResp) {
            if (holdStockChangeAdapter != null) {
                holdStockChangeAdapter.setErrorView(modelBase);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // donothing for this case
    }

    @Override
    protected void lazyData() {
        // 设置底部提示
        getBottomMessage(quoteTipView, MessageNo.Msg647);

        // The adapters are created in initData, so that must have run before this point; the lists
        // and the quote tip come from findViewById.
        ownershipStructureList.setAdapter(ownershipAdapter);
        executivesList.setAdapter(executiveAdapter);
        ownershipChangeList.setAdapter(holdStockChangeAdapter);
        dividendList.setAdapter(dividedPayoutAdapter);

        // The first argument value is taken as the market and the second as the instrument code. A
        // value of the wrong type is ignored, and the default or earlier value is kept.
        if (this.mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null
                    && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            }

            if (mvArgumentValue.getArgumentValue2() != null
                    && mvArgumentValue.getArgumentValue2() instanceof String) {
                instrumentCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }

        // 上市日期，发行价，发行数量放在基本信息有配置
        listingDateLayout.setVisibility(isFeatureEnabled("CompanyInfoListingDate") ? View.VISIBLE : View.GONE);
        issuePriceLayout.setVisibility(isFeatureEnabled("CompanyInfoIssuePrice") ? View.VISIBLE : View.GONE);
        issueAmountLayout.setVisibility(isFeatureEnabled("CompanyInfoIssueNumber") ? View.VISIBLE : View.GONE);

        // The account category is derived from the market and code and is reused below for the
        // disclaimer market, its visibility lookup and the quote type.
        mvCurrentAccCategory = AppUtils.getAccountCategoryBy(marketId, instrumentCode);
        stockDetailView.setF10MainIndicators(marketId);

        // Must come before loadRemoteData, because it sets the flags that decide which requests
        // are sent.
        updateSectionVisibility();

        loadRemoteData();

        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
        // The disclaimer is shown only when market data info exists for this category and market
        // and asks for it; a null lookup hides it.
        int visibility = marketDataInfo != null && marketDataInfo.isShowDisclaimer()
                ? View.VISIBLE : View.GONE;
        quoteDisclaimerLayout.setVisibility(visibility);

        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId));
    }

    private void loadRemoteData() {
        // The instrument info request is always sent; the other four are sent only for sections
        // that updateSectionVisibility enabled, so hidden sections never load.
        startSwipeRefresh();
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

    private void updateCompanyName() {
        // The full company name wins; the short instrument name is the fallback while the company
        // name is null or empty.
        if (Utils.isNullOrEmpty(companyName)) {
            companyNameView.setText(Utils.trim(instrumentShortName));
        } else {
            companyNameView.setText(Utils.trim(companyName));
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // These rows are looked up here, but their visibility is decided later in lazyData.
        listingDateLayout = (ttlLinearLayout) findViewById(R.id.layoutListingDate);
        issuePriceLayout = (ttlLinearLayout) findViewById(R.id.layoutIssuePrice);
        issueAmountLayout = (ttlLinearLayout) findViewById(R.id.layoutIssueAmount);
        stockDetailView = (MarketStockDetailControlView) findViewById(R.id.stockDetailView);
        industryNameView = (ttlTextView) findViewById(R.id.txtIndustryName);
        fallRisePercentView = (ttlTextView) findViewById(R.id.txtFallRisePercent);
        companyNameView = (ttlTextView) findViewById(R.id.txtCompanyName);
        chairmanView = (ttlTextView) findViewById(R.id.txtCompanyChairman);
        listingDateView = (ttlTextView) findViewById(R.id.txtListingDate);
        issuePriceView = (ttlTextView) findViewById(R.id.txtIssuePrice);
        issueAmountView = (ttlTextView) findViewById(R.id.txtIssueAmount);
        companyServiceView = (ttlExpandTextView) findViewById(R.id.txtCompanyService);

        ownershipStructureList = (ttlRecyclerView) findViewById(R.id.rlvOwnershipStructure);
        // Each list has a fixed size and nested scrolling turned off, so it scrolls with the page
        // instead of on its own. Only the shareholder list uses CustomLinearLayoutManager; the
        // other three use the standard LinearLayoutManager.
        ownershipStructureList.setHasFixedSize(true);
        ownershipStructureList.setNestedScrollingEnabled(false);
        ownershipStructureList.setLayoutManager(new CustomLinearLayoutManager(mContext));

        executivesList = (ttlRecyclerView) findViewById(R.id.rlvCompanyExecutives);
        executivesList.setHasFixedSize(true);
        executivesList.setNestedScrollingEnabled(false);
        executivesList.setLayoutManager(new LinearLayoutManager(mContext));

        ownershipChangeList = (ttlRecyclerView) findViewById(R.id.rlvOwnershipChange);
        ownershipChangeList.setHasFixedSize(true);
        ownershipChangeList.setNestedScrollingEnabled(false);
        ownershipChangeList.setLayoutManager(new LinearLayoutManager(mContext));

        dividendList = (ttlRecyclerView) findViewById(R.id.rlvDividend);
        dividendList.setHasFixedSize(true);
        dividendList.setNestedScrollingEnabled(false);
        dividendList.setLayoutManager(new LinearLayoutManager(mContext));


        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The last-update time of the disclaimer is turned off once here and not changed again in
        // this class.
        quoteDisclaimerLayout.showLastUpdateTime(false);

        // Must run after the lookups above, because it colours industryNameView, companyNameView,
        // chairmanView and the other value views. It also assigns the section layouts that
        // updateSectionVisibility toggles, so it has to run before that method.
        applyThemeColors();

        // swipe to refresh
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();

        // Each adapter gets a status view so it can show the empty and error states set by the
        // setters and by afterSubmit; these instances are attached to the lists in lazyData.
        ownershipAdapter = new OwnershipItemAdapter(mActivity);
        ownershipAdapter.setShowStatusView(true);

        executiveAdapter = new ExecutiveItemAdapter(mActivity);
        executiveAdapter.setShowStatusView(true);

        holdStockChangeAdapter = new HoldStockChangeItemAdapter(mActivity);
        holdStockChangeAdapter.setShowStatusView(true);

        dividedPayoutAdapter = new DividedPayoutItemAdapter(mActivity);
        dividedPayoutAdapter.setShowStatusView(true);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Sends the same set of requests as lazyData for the current market and code, gated by the
        // current section flags.
        loadRemoteData();
    }

    @Override
    public void setListener() {
        super.setListener();

        // setListener needs initData to have run, since it uses all four adapters.
        ownershipAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // The shareholder and executive lists both reload the whole company info, so
                // retrying one refills both lists and the profile text.
                analysisController.getCompanyInfo(marketId, instrumentCode);
            }
        });

        executiveAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getCompanyInfo(marketId, instrumentCode);
            }
        });

        holdStockChangeAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getShareChange(marketId, instrumentCode);
            }
        });

        dividedPayoutAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                analysisController.getDividendRecord(marketId, instrumentCode);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_easy_instrodication;
    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        // Stores the short name and refreshes the title at once; a company name that has already
        // arrived still takes priority.
        this.instrumentShortName = instrumentShortName;
        updateCompanyName();
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        // Skipped while the detail view is not bound. Otherwise the whole shared model is pushed
        // again so the new currency is drawn with the values already held.
        if (stockDetailView != null) {
            stockDetailView.setCurrency(currencyCode);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        // A null response leaves the last price and the view unchanged.
        if (quoteResp == null) {
            return;
        }
        // The price is kept both in the field and in the shared model, so later pushes from
        // financial data still carry it.
        lastPrice = quoteResp.getQuote().getLastPrice();
        stockDetailModel.setLastPrice(lastPrice);
        if (stockDetailView != null) {
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void setFinancialData(MdsFinancialDataResp financialDataResp) {
        try {
            // The industry row shows the sector. The second view shows the return on equity as a
            // percentage, with a colour chosen by the preference manager from its parsed numeric
            // value.
            industryNameView.setText(financialDataResp.getSector());

            String roe = financialDataResp.getReturnOnEquity();
            fallRisePercentView.setText(FormatManager.PriceQtyFormatter.toPercentageString(roe, 3));
            fallRisePercentView.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(roe)));

            // The detail panel is filled only if the lines above did not throw.
            fillStockDetailFromFinancial(financialDataResp);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setFinancialData ******************* " + e.getMessage());
        }
    }

    @Override
    public void setFinancialReport(MdsFinancialReportResp financialReportResp) {
        // donothing
    }

    @Override
    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> financialReportResp) {
        //donoting
    }

    @Override
    public void setCompanyInfo(MdsCompanyInfoResp companyInfoResp) {
        try {
            // A null response marks both lists as empty; the profile text views keep whatever they
            // showed before.
            if (companyInfoResp == null) {
                ownershipAdapter.setEmptyView();
                executiveAdapter.setEmptyView();
                return;
            }

            MdsCompanyBasicInfoResp basicInfo = companyInfoResp.getBasicInfoResp();
            // Storing the name before updateCompanyName lets the full name replace the short-name
            // fallback.
            companyName = basicInfo.getCompanyName();
            updateCompanyName();
            chairmanView.setText(basicInfo.getChairperson());

            // The listing date is printed as year-month-day, the issue price with this screen's
            // price format and the amount with the quantity formatter.
            listingDateView.setText(DateUtility.formatDate(basicInfo.getListingDate(), "yyyy-MM-dd"));

            issuePriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(basicInfo.getIssuePrice(), mvPriceFormat));
            issueAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(basicInfo.getIssueAmount()));
            companyServiceView.setText(basicInfo.getBusiness());

            // The total capital is given to the shareholder adapter before its rows are handed
            // over.
            ownershipAdapter.setTotalCapital(companyInfoResp.getTotalCapitalization());
            List<MdsCompanyShareholderInfoLoopResp> ownershipList = companyInfoResp.getShareholderInfos();
            // A null or empty list shows the adapter's empty view instead of stale rows; the same
            // rule holds for the executive list below.
            if (Utils.isNullOrEmpty(ownershipList)) {
                ownershipAdapter.setEmptyView();
            } else {
                ownershipAdapter.updateData(ownershipList);
            }
            List<MdsCompanyDirectorInfoLoopResp> executiveList = companyInfoResp.getDirectorInfos();
            if (Utils.isNullOrEmpty(executiveList)) {
                executiveAdapter.setEmptyView();
            } else {
                executiveAdapter.updateData(executiveList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setCompanyInfo ******************* " + e.getMessage());
        }
    }


    @Override
    public void setShareChange(MdsShareChangeResp holdStockResp) {
        try {
            // Both a null response and a null or empty record list end in the empty view.
            if (holdStockResp == null) {
                holdStockChangeAdapter.setEmptyView();
                return;
            }
            List<MdsShareChangeRecordLoopResp> holdStockList = holdStockResp.getShareChangeRecordList();
            if (Utils.isNullOrEmpty(holdStockList)) {
                holdStockChangeAdapter.setEmptyView();
            } else {
                holdStockChangeAdapter.updateData(holdStockList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setShareChange ******************* " + e.getMessage());
        }
    }

    @Override
    public void setDividendRecord(MdsDividendResp dividedPayoutResp) {
        try {
            // Same rule as share changes: a null response or a null or empty record list shows the
            // empty view.
            if (dividedPayoutResp == null) {
                dividedPayoutAdapter.setEmptyView();
                return;
            }
            List<MdsDividendRecordLoopResp> dividedPayoutList = dividedPayoutResp.getDividendRecordList();
            if (Utils.isNullOrEmpty(dividedPayoutList)) {
                dividedPayoutAdapter.setEmptyView();
            } else {
                dividedPayoutAdapter.updateData(dividedPayoutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("*******************EasyInstrodicationFragment setDividendRecord ******************* " + e.getMessage());
        }
    }

    @Override
    public void setDetailIndustryRank(MdsDetailIndustryRankResp industryRank) {
        // donothing
    }

    private void applyThemeColors() {
        // Each view gets a colour resource name here rather than a colour. onThemeChanged on the
        // root near the end resolves them, and changeLanguage refreshes the texts.
        ttlLinearLayout viewContainer = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        viewContainer.setBackgroundColorRscID("sys_bg_color");

        // The six section layouts assigned in this method are the fields that
        // updateSectionVisibility later shows and hides.
        mainPointerLayout = (ttlLinearLayout) findViewById(R.id.layoutMainPointer);
        mainPointerLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView mainPointerSectionLabel = (ttlTextView) findViewById(R.id.txtMainPointerLabel);
        mainPointerSectionLabel.setTextColorRscID("sys_font_color");

        ttlLinearLayout industrySectionLayout = (ttlLinearLayout) findViewById(R.id.layoutIndustry);
        industrySectionLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView industrySectionLabel = (ttlTextView) findViewById(R.id.txtIndustryLabel);
        industrySectionLabel.setTextColorRscID("sys_font_color");
        industryNameView.setTextColorRscID("sys_font_color");

        companyProfileLayout = (ttlLinearLayout) findViewById(R.id.layoutCompanyProfile);
        companyProfileLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView companyProfileSectionLabel = (ttlTextView) findViewById(R.id.txtCompanyProfileLabel);
        companyProfileSectionLabel.setTextColorRscID("sys_font_color");
        ttlTextView companyprofileLabel = (ttlTextView) findViewById(R.id.txtCompanyNameLabel);
        companyprofileLabel.setTextColorRscID("sys_label_text_font_color");
        companyNameView.setTextColorRscID("sys_value_text_font_color");
        ttlTextView companyChairmanLabel = (ttlTextView) findViewById(R.id.txtCompanyChairmanLabel);
        companyChairmanLabel.setTextColorRscID("sys_label_text_font_color");
        chairmanView.setTextColorRscID("sys_value_text_font_color");
        ttlTextView listingDateLabel = (ttlTextView) findViewById(R.id.txtListingDateLabel);
        listingDateLabel.setTextColorRscID("sys_label_text_font_color");
        listingDateView.setTextColorRscID("sys_value_text_font_color");
        ttlTextView issuePriceLabel = (ttlTextView) findViewById(R.id.txtIssuePriceLabel);
        issuePriceLabel.setTextColorRscID("sys_label_text_font_color");
        issuePriceView.setTextColorRscID("sys_value_text_font_color");
        ttlTextView issueAmountLabel = (ttlTextView) findViewById(R.id.txtIssueAmountLabel);
        issueAmountLabel.setTextColorRscID("sys_label_text_font_color");
        issueAmountView.setTextColorRscID("sys_value_text_font_color");
        ttlTextView companyServiceLabel = (ttlTextView) findViewById(R.id.txtCompanyServiceLabel);
        companyServiceLabel.setTextColorRscID("sys_label_text_font_color");

        ownershipStructureLayout = (ttlLinearLayout) findViewById(R.id.layoutOwnershipStructure);
        ownershipStructureLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView ownershipSectionLabel = (ttlTextView) findViewById(R.id.txtOwnershipStructureLabel);
        ownershipSectionLabel.setTextColorRscID("sys_font_color");
        ttlTextView holdStockLabel = (ttlTextView) findViewById(R.id.txtHoldStockLabel);
        holdStockLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView occupyStockLabel = (ttlTextView) findViewById(R.id.txtOccupyAllStockLabel);
        occupyStockLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView occupyStockPercentLabel = (ttlTextView) findViewById(R.id.tvOccupyAllStockPercent);
        occupyStockPercentLabel.setTextColorRscID("sys_list_header_font_color");

        executivesLayout = (ttlLinearLayout) findViewById(R.id.layoutCompanyExecutives);
        executivesLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView companyExecutivesLabel = (ttlTextView) findViewById(R.id.txtCompanyExecutivesLabel);
        companyExecutivesLabel.setTextColorRscID("sys_font_color");
        ttlTextView nameLabel = (ttlTextView) findViewById(R.id.txtExecutivesLabel);
        nameLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView jobLabel = (ttlTextView) findViewById(R.id.txtJobLabel);
        jobLabel.setTextColorRscID("sys_list_header_font_color");


        ownershipChangeLayout = (ttlLinearLayout) findViewById(R.id.layoutOwnershipChange);
        ownershipChangeLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView ownershipChangeLabel = (ttlTextView) findViewById(R.id.txtOwnershipChangeLabel);
        ownershipChangeLabel.setTextColorRscID("sys_font_color");
        ttlTextView changeDateLabel = (ttlTextView) findViewById(R.id.txtChangerDateLabel);
        changeDateLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView changeQtyLabel = (ttlTextView) findViewById(R.id.txtChangeQtyLabel);
        changeQtyLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView afterchangeStock = (ttlTextView) findViewById(R.id.txtAfterChangeHoldStockLabel);
        afterchangeStock.setTextColorRscID("sys_list_header_font_color");
        ttlTextView natureLabel = (ttlTextView) findViewById(R.id.txtNatureLabel);
        natureLabel.setTextColorRscID("sys_list_header_font_color");

        dividendLayout = (ttlLinearLayout) findViewById(R.id.layoutDividend);
        dividendLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView dividendLabel = (ttlTextView) findViewById(R.id.txtDdividendLabel);
        dividendLabel.setTextColorRscID("sys_font_color");
        ttlTextView assignmentPlanLabel = (ttlTextView) findViewById(R.id.txtAssignmentPlanLabel);
        assignmentPlanLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView exemptionDateLabel = (ttlTextView) findViewById(R.id.txtExemptionDateLabel);
        exemptionDateLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView dividedDateLabel = (ttlTextView) findViewById(R.id.txtDividedDateLabel);
        dividedDateLabel.setTextColorRscID("sys_list_header_font_color");
        quoteTipView = (ttlTextView) findViewById(R.id.txtQuoteTip);
        quoteTipView.setTextColorRscID("sys_font_sub_color");

        // The expandable text view takes resolved colours straight from the skin engine, unlike
        // the resource names used for the other views.
        companyServiceView.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        companyServiceView.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // The collapsed text ends with "..." followed by the expand label; the collapse label is
        // used when expanded.
        companyServiceView.setExpandCollapseText("..." + getLabelString("label_expand"), getLabelString("label_collapse"));


        // The first label sets the height of the decoration bar for every label in the list.
        applySectionTitleDecoration(mainPointerSectionLabel, industrySectionLabel, industrySectionLabel, companyProfileSectionLabel, ownershipSectionLabel,
                companyExecutivesLabel, ownershipChangeLabel, dividendLabel);

        viewContainer.onThemeChanged();
        viewContainer.changeLanguage();

        // Bolding depends on the screen's bold-font switch and covers the section titles plus the
        // company name and chairman values.
        if (mvBoldFontEnable) {
            setTextBold(mainPointerSectionLabel);
            setTextBold(industrySectionLabel);
            setTextBold(companyProfileSectionLabel);
            setTextBold(ownershipSectionLabel);
            setTextBold(companyExecutivesLabel);
            setTextBold(ownershipChangeLabel);
            setTextBold(dividendLabel);
            setTextBold(companyNameView);
            setTextBold(chairmanView);
        }
    }

    private void applySectionTitleDecoration(ttlTextView... labels) {
        // One drawable is shared by all labels: a 3dp-wide bar as tall as the first label's text,
        // placed to the left of each label with a 5dp gap. At least one label must be passed,
        // since labels[0] is read.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        drawable.setSize(Utils.dip2px(requireContext(), 3), TextViewUtils.measureTextHeight(labels[0]));
        int dividerPadding = Utils.dip2px(requireContext(), 5);
        for (ttlTextView view : labels) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.setCompoundDrawablePadding(dividerPadding);
        }
    }

    private void updateSectionVisibility() {
        // 影响主要指标信息可见
        boolean isFinanicalDataVisible = (boolean) WinvestConfig.getInstance().getCompanyProperty("FinanicalDataEnable");
        // Each section is hidden and its flag cleared first, then turned on only if the global
        // switch is on, a market is set and the market list accepts the market code. Calling this
        // again after a market change can therefore hide sections that were shown before.
        mainPointerLayout.setVisibility(View.GONE);
        financialDataEnabled = false;
        if (isFinanicalDataVisible && marketId != null) {
            String supportedMarktList = (String) mvAppInstance.getCompanyProperty(
                    "FinanicalDataEnable" + "SupportMarket");
            if (!Utils.isNullOrEmpty(supportedMarktList)
                    && Arrays.asList(supportedMarktList.split(",")).contains(marketId.getCode())) {
                financialDataEnabled = true;
                mainPointerLayout.setVisibility(View.VISIBLE);
            }
        }

        // 影响公司基本信息可见
        // 影响公司控制人信息可见
        // 影响公司管理层信息可见
        boolean isCompanyInfoVisible = (boolean) WinvestConfig.getInstance().getCompanyProperty("CompanyInfoEnable");
        companyProfileLayout.setVisibility(View.GONE);
        ownershipStructureLayout.setVisibility(View.GONE);
        executivesLayout.setVisibility(View.GONE);
        companyInfoEnabled = false;
        if (isCompanyInfoVisible && marketId != null) {
            String supportedMarktList = (String) mvAppInstance.getCompanyProperty(
                    "CompanyInfoEnable" + "SupportMarket");
            // This check and the two below use a plain substring match, so list "A1,B2" accepts
            // both "A1" and "A". One switch controls the profile, shareholder and executive
            // sections together, since all three come from the same company-info response.
            if (!Utils.isNullOrEmpty(supportedMarktList) && supportedMarktList.contains(marketId.getCode())) {
                companyInfoEnabled = true;
                companyProfileLayout.setVisibility(View.VISIBLE);
                ownershipStructureLayout.setVisibility(View.VISIBLE);
                executivesLayout.setVisibility(View.VISIBLE);
            }
        }

        // 影响持股变动信息可见
        boolean isHoldStockChangeVisibile = (boolean) WinvestConfig.getInstance().getCompanyProperty("HoldSharesChangeEnable");
        ownershipChangeLayout.setVisibility(View.GONE);
        shareChangeEnabled = false;
        // Same pattern for the shareholding-change section, with the market null check nested
        // inside the switch.
        if (isHoldStockChangeVisibile) {
            if (marketId != null) {
                String supportedMarktList = (String) mvAppInstance.getCompanyProperty(
                        "HoldSharesChangeEnable" + "SupportMarket");
                if (!Utils.isNullOrEmpty(supportedMarktList) && supportedMarktList.contains(marketId.getCode())) {
                    shareChangeEnabled = true;
                    ownershipChangeLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // 影响股息信息可见
        boolean isDividiendVisible = (boolean) WinvestConfig.getInstance().getCompanyProperty("DividendRecordEnable");
        dividendLayout.setVisibility(View.GONE);
        dividendRecordEnabled = false;

        // Same pattern for the dividend section.
        if (isDividiendVisible) {
            if (marketId != null) {
                String supportedMarktList = (String) mvAppInstance.getCompanyProperty(
                        "DividendRecordEnable" + "SupportMarket");
                if (!Utils.isNullOrEmpty(supportedMarktList) && supportedMarktList.contains(marketId.getCode())) {
                    dividendRecordEnabled = true;
                    dividendLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void fillStockDetailFromFinancial(MdsFinancialDataResp fnData) {
        // A null response leaves the model and the view unchanged.
        if (fnData == null) {
            return;
        }

        // The ratios, per-share values, operating profit, dividend, dividend yield and
        // operating-profit growth arrive as strings and are parsed to BigDecimal. Net profit, the
        // capital figures, the market values and the report currency are passed through as they
        // are.
        stockDetailModel.setF10PERatio(Utils.parseBigDecimal(fnData.getPeratio()));//每股市盈率
        stockDetailModel.setF10PBRatio(Utils.parseBigDecimal(fnData.getPbratio()));//每股市帐率
        stockDetailModel.setF10EarnPerShare(Utils.parseBigDecimal(fnData.getEarnPerShare()));//每股收益
        stockDetailModel.setNetAssetPerShare(Utils.parseBigDecimal(fnData.getNetAssetps()));//每股净资产

        stockDetailModel.setOperatingProfitLoss(Utils.parseBigDecimal(fnData.getOperProfit()));//营业利润

        stockDetailModel.setDividend(Utils.parseBigDecimal(fnData.getDividend()));//股息
        stockDetailModel.setF10DividendYield(Utils.parseBigDecimal(fnData.getDividendYield()));//股息除率
        stockDetailModel.setNetProfit(fnData.getNetProfit());//净利润
        stockDetailModel.setRevenueYield(Utils.parseBigDecimal(fnData.getOperProfitGrow()));//营业利润增长率

        stockDetailModel.setTotalCapital(fnData.getTotalCapitalization());// 总股本
        stockDetailModel.setHKTotalCapital(fnData.getCircCapital());// 港股总股本
        stockDetailModel.setHKMarketValue(fnData.getCirMarketCap());// 港股流通市值
        stockDetailModel.setMarketValue(fnData.getMarketCapitalization());// 市值

        stockDetailModel.setReportCurrency(fnData.getReportCurrency());

        // The whole shared model is pushed, so the last price from setQuoteInfo appears next to
        // these figures.
        stockDetailView.setMarketStockDetail(stockDetailModel);
    }
}
