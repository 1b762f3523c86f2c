/*
 * Builds the profile tab of a fund quote screen: fund overview, trading rules for subscription and
 * redemption, fund managers, fund documents and dividend history. Views are bound and themed in
 * findViewById, adapters and launch arguments are set up in initData, and setListener then wires
 * the list callbacks and the subscription/redemption toggle. Data arrives through the overridden
 * setters, which call the base class first and then read the fields it holds to fill the views.
 * requestProfileData asks the controller for documents, dividends and executives. beforeSubmit and
 * afterSubmit drive the swipe-refresh spinner and route failed responses to the matching list's
 * error view.
 */
package ttl.android.winvest.ui.market.fundQuoteDetail;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.utility.RxBus;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentInfo;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentsListResp;
import ttl.android.winvest.model.ui.mds.MdsDefinitionFundResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.ui.market.adapter.MarketFundDividedAdapter;
import ttl.android.winvest.ui.market.adapter.MarketFundsDocItemAdapter;
import ttl.android.winvest.ui.market.adapter.MarketFundsManagerItemAdapter;

public class MarketFundsQuoteProfileFragment extends AbsFundsQuoteDetailFragment {

    /**
     * Root of the overview section; applyTheme gives it the section background colour.
     */
    private ttlLinearLayout fundOverviewLayout;
    /**
     * Section containers for the other four blocks, all painted with the same section background
     * in applyTheme.
     */
    private ttlConstraintLayout tradingRulesLayout, fundManagerLayout, fundDocLayout, dividendsLayout;
    private ttlTextView overviewLabel, tradingRuleLabel, fundDocLabel, docTypeLabel, docLastUpdate, dividendsLabel, dividendsDateLabel, dividendsTotal;
    /**
     * Three dots and two connecting lines that form the submitted/confirmed/posted timeline under
     * the trading rules.
     */
    private ttlImageView startImage, midImage, endImage, startLine, endLine;
    /**
     * Two-button toggle that switches the timeline texts and the rule rows between subscription
     * and redemption.
     */
    private ttlRadioGroup radioGroup;
    private ttlRadioButton subscriptionRadio, redemptionRadio;
    /**
     * Label/value containers; their rows are created in findViewById and looked up by label ID
     * through getTargetView.
     */
    private ttlLabelValueContainerControl fundOverviewItem, subscriptionRuleItem, redemptionRuleItem;
    private ttlTextView fundManagerLabel, fundManagerNameLabel, fundManagerBioLabel;
    private ttlRecyclerView managerRecycler, docRecycler, dividendsRecycler;
    private MarketFundsManagerItemAdapter managerAdapter;
    private MarketFundsDocItemAdapter docAdapter;
    private MarketFundDividedAdapter dividendAdapter;
    /**
     * Timeline captions: the "Up" views hold the step titles and the "Bottom" views hold the
     * formatted time and day details.
     */
    private ttlTextView startUpText, midUpText, endUpText, startBottomText, midBottomText, endBottomText;

    /**
     * Tells the base class which view ID is this fragment's root layout.
     */
    public MarketFundsQuoteProfileFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketFundqprofile;
    }

    /**
     * Returns "-" for a null or empty time, so the timeline never shows a blank; otherwise
     * DateUtility reformats the string to hours and minutes.
     */
    private String formatTime(String dateStr) {
        if(Utils.isNullOrEmpty(dateStr)) return "-";
        return DateUtility.DateStringFormat(dateStr, "HH:mm");
    }

    /**
     * Applies skin colours, drawables and label IDs to every bound view, so it must run after all
     * fields are assigned in findViewById.
     */
    private void applyTheme() {
        ttlLinearLayout llRoot = (ttlLinearLayout) getRootView();
        llRoot.setBackgroundColorRscID("sys_bg_color");
        fundOverviewLayout.setBackgroundColorRscID("sys_section_bg_color");
        tradingRulesLayout.setBackgroundColorRscID("sys_section_bg_color");
        fundManagerLayout.setBackgroundColorRscID("sys_section_bg_color");
        fundDocLayout.setBackgroundColorRscID("sys_section_bg_color");
        dividendsLayout.setBackgroundColorRscID("sys_section_bg_color");
        Drawable drawable =  SkinEngineManager.getInstance().getDrawable("icon_fundQuoteRule_Dot");
        startImage.setImageDrawable(drawable);midImage.setImageDrawable(drawable);endImage.setImageDrawable(drawable);
        startImage.setBackground(null);
        midImage.setBackground(null);
        endImage.setBackground(null);
        startLine.setBackgroundColorRscID("sys_dot_line_color");
        endLine.setBackgroundColorRscID("sys_dot_line_color");
        // The same 3dp radius fills all eight entries because setCornerRadii takes an x and a y
        // radius for each of the four corners.
        float sig = Utils.dip2px(requireContext(), 3) ;
        float[] sigArr = new float[]{sig,sig,sig,sig,sig,sig,sig,sig};
        GradientDrawable dra = new GradientDrawable();
        dra.setCornerRadii(sigArr);
        dra.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // The group's rounded fill uses the page background colour, and the checked button's own
        // fill then shows on top of it as the highlighted segment.
        radioGroup.setBackground(dra);
        subscriptionRadio.setBackground(createButtonBackground(sigArr));
        redemptionRadio.setBackground(createButtonBackground(sigArr));
        // Small coloured bar drawn to the left of each section title
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        // Bar size is 3dp wide and as tall as the overview title's text height, and the same
        // drawable instance is reused for all five section titles.
        gradientDrawable.setSize(Utils.dip2px(requireContext(), 3), TextViewUtils.measureTextHeight(overviewLabel));
        int padding = Utils.dip2px(requireContext(), 5);
        overviewLabel.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);overviewLabel.setCompoundDrawablePadding(padding);
        tradingRuleLabel.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);tradingRuleLabel.setCompoundDrawablePadding(padding);
        fundManagerLabel.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);fundManagerLabel.setCompoundDrawablePadding(padding);
        fundDocLabel.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);fundDocLabel.setCompoundDrawablePadding(padding);
        dividendsLabel.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);dividendsLabel.setCompoundDrawablePadding(padding);
        overviewLabel.setLabelID("label_overview");
        tradingRuleLabel.setLabelID("label_fund_trading_rule");
        fundManagerLabel.setLabelID("label_fund_manager");
        fundManagerNameLabel.setLabelID("label_fund_manager_name");
        fundManagerBioLabel.setLabelID("label_fund_manager_biography");
        fundDocLabel.setLabelID("label_fund_FundDocuments");
        docTypeLabel.setLabelID("label_fund_FundDocuments_type");
        docLastUpdate.setLabelID("label_fund_FundDocuments_lastUpdate");
        dividendsLabel.setLabelID("label_fund_QuoteDetail_Dividends");
        dividendsDateLabel.setLabelID("label_fund_QuoteDetail_Dividends_Date");
        dividendsTotal.setLabelID("label_fund_QuoteDetail_Dividends_Total");
        subscriptionRadio.setLabelID("label_fund_actios_type_subscription");
        redemptionRadio.setLabelID("label_fund_actios_type_redemption");
        // Captions and secondary labels take the label colour; titles and the other value texts
        // take the value colour below.
        setTextColorForViews("sys_label_text_font_color", startUpText,midUpText,endUpText,startBottomText,midBottomText,endBottomText, fundManagerLabel, docTypeLabel);
        setTextColorForViews("sys_value_text_font_color", overviewLabel, tradingRuleLabel, fundManagerNameLabel, fundManagerBioLabel, fundDocLabel, docLastUpdate, dividendsDateLabel,dividendsTotal,dividendsLabel);
        subscriptionRadio.setTextColorRscID("sys_value_text_font_color");
        redemptionRadio.setTextColorRscID("sys_value_text_font_color");
        // Asks the root layout to re-apply theme colours and localized strings to its children
        // after the resource IDs above have been set.
        llRoot.onThemeChanged();
        llRoot.changeLanguage();
    }

    /**
     * Assigns one colour resource ID to each of the given text views; it does nothing when no
     * views are passed.
     */
    private void setTextColorForViews(String color, ttlTextView... views) {
        for (ttlTextView view : views) {view.setTextColorRscID(color);}
    }

    @Override
    public void putUploadData() {
        // Refreshes the base data and then reloads the three profile lists, so a pull-to-refresh
        // updates documents, dividends and managers too.
        super.putUploadData();
        requestProfileData();
    }

    @Override
    protected void lazyData() {
        // On first lazy load, profile lists are requested in addition to whatever the base class
        // loads.
        super.lazyData();
        requestProfileData();
    }

    /**
     * Sends three independent controller requests keyed by the current market and symbol; their
     * failures come back to afterSubmit, which picks the list to mark by response type.
     */
    private void requestProfileData() {
        mvController.getSecurityDocument(mvMarketID, mvSymbolCode);
        mvController.getDividendRecordList(mvMarketID, mvSymbolCode);
        mvController.getSecurityExecutive(mvMarketID, mvSymbolCode);
    }
    
    @Override
    public void setInstrumentsInfo(InstrumentMasterInfoResp mvMdsInstrumentMasterInfoResp) {
        // The base class handles the response first; the display below reads the fields it keeps,
        // and the parameter supplies the fee and minimum values.
        super.setInstrumentsInfo(mvMdsInstrumentMasterInfoResp);
        // Skips all view work when the fragment is not attached, because getLabelString and the
        // views need a live fragment.
        if(!isAdded()) return;
        if(mvMdsInstrumentMasterInfoResp != null) {
            // Definition data still wins over instrument data inside showFundInfo, so this call
            // does not overwrite newer quote details.
            showFundInfo(mvInstrumentMasterInfoResp, mvDefinitionInfoResp);
            showFundManager(mvInstrumentMasterInfoResp, mvMdsExecutiveInfoList);
            fundOverviewItem.getTargetView("label_fund_fundManageFee").setText(FormatManager.PriceQtyFormatter.formatPrice(mvMdsInstrumentMasterInfoResp.getFundManageFee(),mvAmountFormat));
            subscriptionRuleItem.getTargetView("label_fund_min_Subscription").setText(FormatManager.PriceQtyFormatter.formatPrice(mvMdsInstrumentMasterInfoResp.getFundMinSubscriptionAmt(), mvAmountFormat));
            showChargeRate(Side.BUY, mvMdsInstrumentMasterInfoResp.getFundSubscriptionFeeRate());
            // Quantity format is derived from the instrument's quantity decimal count, so the
            // minimum redemption units show with that instrument's precision.
            String qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(mvMdsInstrumentMasterInfoResp.getQtyDecimal()));
            redemptionRuleItem.getTargetView("label_fund_minRedemption").setText(FormatManager.PriceQtyFormatter.formatQty(mvMdsInstrumentMasterInfoResp.getFundMinRedemptionUnit(), qtyFormat));
            showChargeRate(Side.SELL, mvMdsInstrumentMasterInfoResp.getFundRedemptionFeeRate());
            String cutoffTime, dealingDate, dealingDateSell;
            // Refreshes only the bottom timeline texts for the currently selected side; the step
            // titles are set by the radio listener in setListener.
            if(subscriptionRadio.isChecked()) {
                // Each template takes one argument; the cut-off time goes through formatTime, so a
                // missing time shows as "-" inside the sentence.
                cutoffTime = String.format(getLabelString("label_fund_subscriptionSubmitted_hardCode"),formatTime(mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundSubOrderCutOffTime()));
                dealingDate = String.format(getLabelString("label_fund_subscriptionConfirmed_hardCode"), mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundDealingDayBuy());
                dealingDateSell = String.format(getLabelString("label_fund_subscriptionPosted_hardCode"),  mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getInstrumentSettleDaysBuy());
                startBottomText.setText(cutoffTime);
                midBottomText.setText(dealingDate);
                endBottomText.setText(dealingDateSell);
            }else {
                // Redemption reads the sell-side cut-off and dealing day and the cash settlement
                // days, mirroring the buy-side fields used above.
                cutoffTime = String.format(getLabelString("label_fund_redemptionSubmitted_hardCode"),formatTime(mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundRedOrderCutOffTime()));
                dealingDate = String.format(getLabelString("label_fund_redemptionConfirmed_hardCode"), mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundDealingDaySell());
                dealingDateSell = String.format(getLabelString("label_fund_redemptionPosted_hardCode"),  mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getCashSettleDaysSell());
                startBottomText.setText(cutoffTime);
                midBottomText.setText(dealingDate);
                endBottomText.setText(dealingDateSell);
            }
        }
    }

    @Override
    public void setDividendRecordList(List<MdsDividendRecordLoopResp> dataList) {
        if(!Utils.isNullOrEmpty(dataList)) {
            dividendAdapter.updateData(dataList);
            dividendsDateLabel.setVisibility(View.VISIBLE);
            dividendsTotal.setVisibility(View.VISIBLE);
        }else {
            dividendAdapter.setEmptyView();
            dividendsDateLabel.setVisibility(View.GONE);
            dividendsTotal.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChargeRate(Side side, BigDecimal chg) {
        // Base class first, then the matching rule row is refreshed from the same side and rate.
        super.setChargeRate(side, chg);
        showChargeRate(side, chg);
    }

    // Shows the fee rate and hides its row when the rate is missing or zero
    private void showChargeRate(Side side, BigDecimal chg) {
        if(side == null) return;
        // When true the row is hidden. compareTo ignores scale, so a rate of 0.00 counts as zero
        // and hides the row, while 0.5 stays visible and is formatted with two decimals.
        boolean visibility = chg == null || chg.compareTo(BigDecimal.ZERO) == 0;
        if(side == Side.BUY) {
            if(subscriptionRuleItem != null) {
                ttlTextView subscription = subscriptionRuleItem.getTargetView("label_fund_SubscriptionFeeRate");
                if(subscription != null) {
                    subscription.setText(FormatManager.PriceQtyFormatter.formatPercentage(chg, 2));
                    // Visibility is set on the value view's parent so that the label and value of
                    // the row disappear together.
                    ViewParent viewParent = subscription.getParent();
                    if(viewParent != null && viewParent instanceof ViewGroup) {
                        ((ViewGroup)viewParent).setVisibility(visibility?View.GONE:View.VISIBLE);
                    }
                }
            }
        }else if(side == Side.SELL) {
            if(redemptionRuleItem != null) {
                ttlTextView redeemption = redemptionRuleItem.getTargetView("label_fund_redemptionFee");
                if(redeemption != null) {
                    redeemption.setText(FormatManager.PriceQtyFormatter.formatPercentage(chg, 2));
                    ViewParent viewParent = redeemption.getParent();
                    if(viewParent != null && viewParent instanceof ViewGroup) {
                        ((ViewGroup)viewParent).setVisibility(visibility?View.GONE:View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setSecurityDefinition(MdsQuoteInfoResp mvDefinitionInfoResp) {
        // The stored definition field, not the argument, is passed on, so the display uses
        // whatever the base class kept.
        super.setSecurityDefinition(mvDefinitionInfoResp);
        // Guards against updates that arrive before the fragment is attached or after it is
        // detached.
        if(isAdded()) {
            showFundInfo(mvInstrumentMasterInfoResp, this.mvDefinitionInfoResp);
        }
    }

    /**
     * Fills the five overview rows. Instrument values come first and definition values override
     * them; fund house, asset type and inception date are only overridden when the definition has
     * a fund section, so a definition without one keeps those three from the instrument.
     */
    private void showFundInfo(InstrumentMasterInfoResp instrument, MdsQuoteInfoResp definition) {
        String fundName = "";
        String isIn = "";
        String fundHouse = "";
        String assetTypeLabel = "";
        String inceptionDate = "";
        if(instrument != null) {
            fundName = instrument.getShortNameBy(mvPreferenceInstance.getLanguage());
            fundHouse = instrument.getFundHouseName();
            isIn = instrument.getIsin();
            // Asset type comes from the enum's label ID translated through the label resources.
            assetTypeLabel = getLabelString(instrument.getFundAssetType().getLabelID());
            inceptionDate = instrument.getFundInceptionDate();
        }
        if(definition != null) {
            fundName = definition.getDesc(mvPreferenceInstance.getLanguage());
            isIn = definition.getIsInCode();
            MdsDefinitionFundResp fundResp = definition.getDefinitionFundResp();
            if(fundResp != null) {
                fundHouse = fundResp.getFundHouseNameBy(mvPreferenceInstance.getLanguage());
                assetTypeLabel = fundResp.getAssetClassBy(mvPreferenceInstance.getLanguage());
                // Inception date switches to the definition's listing date, reformatted as
                // year-month-day.
                inceptionDate = FormatManager.DateFormatter.WinvestServletDateToString(fundResp.getListingDate(), "yyyy-MM-dd");
            }
        }
        // Row keys must match the label IDs passed to itemNormalInit in findViewById, or
        // getTargetView will not find the row.
        fundOverviewItem.getTargetView("label_fund_house_name").setText(fundHouse);
        fundOverviewItem.getTargetView("label_fund_name").setText(fundName);
        fundOverviewItem.getTargetView("label_isin").setText(isIn);
        fundOverviewItem.getTargetView("label_asset_type").setText(assetTypeLabel);
        fundOverviewItem.getTargetView("label_fund_inception_date").setText(inceptionDate);
    }

    // Joins the executives' names with commas, falling back to the instrument's fund manager
    private void showFundManager(InstrumentMasterInfoResp instrument, List<MdsExecutiveInfoResp> mvMdsExecutiveInfoList) {
        // Example: names "A", null and "B" build "A,B," and the trailing comma is dropped to give
        // "A,B". A non-empty list whose names are all empty yields an empty string, replacing the
        // instrument's fund manager.
        String fundManager = instrument != null? instrument.getFundManager() :"";
        if (!Utils.isNullOrEmpty(mvMdsExecutiveInfoList)) {
            StringBuilder names = new StringBuilder("");
            for (MdsExecutiveInfoResp executiveInfo : mvMdsExecutiveInfoList) {
                if (executiveInfo == null) continue;
                String name = executiveInfo.getName();
                if (!Utils.isNullOrEmpty(name)) {
                    names.append(name).append(",");
                }
            }
            // Length above one means at least one name plus its comma, so removing the last
            // character only ever drops that trailing comma.
            if (names.length() > 1) {
                names.deleteCharAt(names.length() - 1);
            }
            fundManager = names.toString();
        }
        fundOverviewItem.getTargetView("label_fund_manager").setText(fundManager);
    }


    @Override
    public void setSecurityExecutive(List<MdsExecutiveInfoResp> mvMdsExecutiveInfoList) {
        // Updates the overview's manager row and the manager list; an empty list swaps the list
        // for the empty view and hides the name and biography column headers.
        super.setSecurityExecutive(mvMdsExecutiveInfoList);
        if(isAdded()) {
            showFundManager(mvInstrumentMasterInfoResp, this.mvMdsExecutiveInfoList);
            // The argument, not the stored field, feeds the list adapter.
            managerAdapter.updateData(mvMdsExecutiveInfoList);
            if (!Utils.isNullOrEmpty(mvMdsExecutiveInfoList)) {
                fundManagerNameLabel.setVisibility(View.VISIBLE);
                fundManagerBioLabel.setVisibility(View.VISIBLE);
            }else {
                managerAdapter.setEmptyView();
                fundManagerNameLabel.setVisibility(View.GONE);
                fundManagerBioLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFundsDocList(List<QueryFundDocumentInfo> mvDocumentListResp) {
        // docAdapter exists only after initData, so results that arrive earlier are dropped.
        if(docAdapter != null) {
            docAdapter.updateData(mvDocumentListResp);
            if(docAdapter.getDataCount() < 1) {
                docAdapter.setEmptyView();
            }
        }
    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp mdsChartResp) {
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_funds_quote_profile;
    }


    @Override
    public void findViewById() {
        super.findViewById();
        fundOverviewLayout = (ttlLinearLayout) findViewById(R.id.layoutFundOverView);
        tradingRulesLayout = (ttlConstraintLayout) findViewById(R.id.layoutTradingRules);
        fundManagerLayout = (ttlConstraintLayout) findViewById(R.id.layoutFundManager);
        fundDocLayout = (ttlConstraintLayout) findViewById(R.id.layoutFundDoc);
        dividendsLayout = (ttlConstraintLayout) findViewById(R.id.layoutDividends);
        overviewLabel = (ttlTextView) findViewById(R.id.txtLabelFundOverView);
        tradingRuleLabel = (ttlTextView) findViewById(R.id.txtLabelTradRule);
        fundDocLabel = (ttlTextView) findViewById(R.id.txtLabelFundDoc);
        docTypeLabel = (ttlTextView) findViewById(R.id.txtLabelFundDocType);
        docLastUpdate = (ttlTextView) findViewById(R.id.txtFundDocType);
        dividendsLabel = (ttlTextView) findViewById(R.id.txtLabelDividends);
        dividendsDateLabel = (ttlTextView) findViewById(R.id.txtLabelDividendsDate);
        dividendsTotal = (ttlTextView) findViewById(R.id.txtDividendsDate);
        startImage = (ttlImageView) findViewById(R.id.imgStart);
        midImage = (ttlImageView) findViewById(R.id.imgMid);
        endImage = (ttlImageView) findViewById(R.id.imgEnd);
        startLine = (ttlImageView) findViewById(R.id.imStartLine);
        endLine = (ttlImageView) findViewById(R.id.imEndLine);
        radioGroup = (ttlRadioGroup) findViewById(R.id.layoutRadioGroup);
        subscriptionRadio = (ttlRadioButton) findViewById(R.id.rdSubscription);
        redemptionRadio = (ttlRadioButton) findViewById(R.id.rdRedemption);
        fundOverviewItem = (ttlLabelValueContainerControl) findViewById(R.id.fundOverViewItem);
        subscriptionRuleItem = (ttlLabelValueContainerControl) findViewById(R.id.rulesSubItem);
        redemptionRuleItem = (ttlLabelValueContainerControl) findViewById(R.id.rulesRedemptiomItem);
        fundManagerLabel = (ttlTextView) findViewById(R.id.txtLabelFundManager);
        fundManagerNameLabel = (ttlTextView) findViewById(R.id.txtLabelFundManagerName);
        fundManagerBioLabel = (ttlTextView) findViewById(R.id.txtLabelFundManagerBio);
        managerRecycler = (ttlRecyclerView) findViewById(R.id.rlvFunManager);
        // Each list gets a vertical linear layout manager before its adapter is attached in
        // initData.
        managerRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        docRecycler = (ttlRecyclerView) findViewById(R.id.rlvDoclist);
        docRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        dividendsRecycler = (ttlRecyclerView) findViewById(R.id.rlvDividendslist);
        dividendsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        startUpText = (ttlTextView) findViewById(R.id.txtStartUp);
        midUpText = (ttlTextView) findViewById(R.id.txtMidUp);
        endUpText = (ttlTextView) findViewById(R.id.txtEndUp);
        startBottomText = (ttlTextView) findViewById(R.id.txtStartBottom);
        midBottomText = (ttlTextView) findViewById(R.id.txtMidBottom);
        endBottomText = (ttlTextView) findViewById(R.id.txtEndBottom);
        // These label IDs create the rows and later serve as the keys for getTargetView lookups.
        fundOverviewItem.itemNormalInit("label_fund_name",
                "label_isin",
                "label_fund_house_name",
                "label_asset_type",
                "label_fund_manager",
                "label_fund_inception_date",
                "label_fund_fundManageFee");
        subscriptionRuleItem.itemNormalInit("label_fund_min_Subscription","label_fund_SubscriptionFeeRate");
        redemptionRuleItem.itemNormalInit("label_fund_minRedemption","label_fund_redemptionFee");
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        if(mvArgumentValue != null){
            if(mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof  MarketID) {
                mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if(mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String)mvArgumentValue.getArgumentValue2();
            }
        }
        // Status views are enabled so the adapters can show the empty and error states that the
        // setters and afterSubmit ask for.
        managerAdapter = new MarketFundsManagerItemAdapter(mActivity);
        managerAdapter.setShowStatusView(true);
        managerRecycler.setAdapter(managerAdapter);
        docAdapter = new MarketFundsDocItemAdapter(mActivity);
        docAdapter.setShowStatusView(true);
        docRecycler.setAdapter(docAdapter);
        dividendAdapter = new MarketFundDividedAdapter(mActivity);
        dividendAdapter.setShowStatusView(true);
        dividendsRecycler.setAdapter(dividendAdapter);
        // Re-runs the display paths with the definition and executive data the fragment already
        // holds, so anything received before the views were ready is shown.
        setSecurityDefinition(mvDefinitionInfoResp);
        setSecurityExecutive(mvMdsExecutiveInfoList);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void setListener() {
        super.setListener();
        managerAdapter.setItemClickCallback(new ItemClickCallback<MdsExecutiveInfoResp>() {
            @Override
            public void onItemClick(int position, MdsExecutiveInfoResp data, View targetView) {
                // Only managers with a biography open the detail screen, which receives the
                // executive as its launch argument.
                if (data != null && !Utils.isNullOrEmpty(data.getBio())) {
                    startActivity("400058", new ActivityLaunchArgument(data));
                }
            }
        });
        managerAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Retry reloads only the executive list, not the other profile requests.
                mvController.getSecurityExecutive(mvMarketID, mvSymbolCode);
            }
        });
        docAdapter.setItemClickCallback(new ItemClickCallback<QueryFundDocumentInfo>() {
            @Override
            public void onItemClick(int position, QueryFundDocumentInfo data, View targetView) {
                if (data != null) {
                    // Opens the document link in a web view titled with the document name.
                    openWebView(data.getDocName(), data.getDocLink());
                }
            }
        });
        docAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Document retry goes through the fund document list request keyed by symbol
                // alone, while the first load uses the security document request; afterSubmit
                // handles failures of both.
                mvController.getFundDocList(mvSymbolCode);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String cutoffTime, dealingDate, dealingDateSell;
                if(subscriptionRadio.isChecked()) {
                    cutoffTime = String.format(getLabelString("label_fund_subscriptionSubmitted_hardCode"),formatTime(mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundSubOrderCutOffTime()));
                    dealingDate = String.format(getLabelString("label_fund_subscriptionConfirmed_hardCode"), mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundDealingDayBuy());
                    dealingDateSell = String.format(getLabelString("label_fund_subscriptionPosted_hardCode"),  mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getInstrumentSettleDaysBuy());
                    setStatusTexts(getLabelString("label_fund_subscriptionSubmitted"), getLabelString("label_fund_subscriptionConfirmed"), getLabelString("label_fund_subscriptionPosted"), cutoffTime, dealingDate, dealingDateSell);
                }else {
                    cutoffTime = String.format(getLabelString("label_fund_redemptionSubmitted_hardCode"),formatTime(mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundRedOrderCutOffTime()));
                    dealingDate = String.format(getLabelString("label_fund_redemptionConfirmed_hardCode"), mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getFundDealingDaySell());
                    dealingDateSell = String.format(getLabelString("label_fund_redemptionPosted_hardCode"),  mvInstrumentMasterInfoResp == null?"":mvInstrumentMasterInfoResp.getCashSettleDaysSell());
                    setStatusTexts(getLabelString("label_fund_redemptionSubmitted"), getLabelString("label_fund_redemptionConfirmed"), getLabelString("label_fund_redemptionPosted"), cutoffTime, dealingDate, dealingDateSell);
                }
                // Publishes the current side on the RxBus key "subscribe_check", true for
                // subscription, to any subscriber of that key.
                postSubscribeCheck(subscriptionRadio.isChecked());
                subscriptionRuleItem.setVisibility(subscriptionRadio.isChecked()?View.VISIBLE:View.GONE);
                redemptionRuleItem.setVisibility(redemptionRadio.isChecked()?View.VISIBLE:View.GONE);
            }
        });
        // Checking subscription after the listener is attached triggers it once, filling the
        // timeline and setting the rule visibility for the initial state.
        subscriptionRadio.setChecked(true);
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        finishSwipeRefresh();
        if(resp != null) {
            if(resp.getResponseStatus() !=ResponseStatus.Success) {
                if(resp instanceof MdsSecurityExecutiveResp && managerAdapter != null) {
                    managerAdapter.setErrorView(resp);
                }
                if(resp instanceof MdsDividendResp && dividendAdapter != null) {
                    dividendAdapter.setErrorView(resp);
                }
                // Both document response types map to the same list, since it can be filled by
                // either request.
                if((resp instanceof QueryFundDocumentsListResp || resp instanceof MdsSecurityDocumentResp) && docAdapter != null) {
                    docAdapter.setErrorView(resp);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Checked state gets the highlight fill with a 1dp border in the page colour, and unchecked
     * state blends into the group background; both states share the given corner radii.
     */
    private StateListDrawable createButtonBackground(float[] radius) {
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setCornerRadii(radius);
        checkedDrawable.setStroke(Utils.dip2px(requireContext(), 1), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        checkedDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("fund_sub_button_color"));
        GradientDrawable uncheckedDrawable = new GradientDrawable();
        uncheckedDrawable.setCornerRadii(radius);
        uncheckedDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        StateListDrawable layer = new StateListDrawable();
        // The negative attribute matches when the button is not checked, so exactly one drawable
        // applies at a time.
        layer.addState(new int[]{android.R.attr.state_checked},checkedDrawable);
        layer.addState(new int[]{-android.R.attr.state_checked},uncheckedDrawable);
        return layer;
    }

    private void postSubscribeCheck(boolean checked) {
        RxBus.getInstance().post("subscribe_check", checked);
    }

    /**
     * Top row takes the three step titles and bottom row the three formatted details, in start,
     * middle, end order.
     */
    private void setStatusTexts(String startUp, String midUp, String endUp, String startBottom, String midBottom, String endBottom) {
        startUpText.setText(startUp);
        midUpText.setText(midUp);
        endUpText.setText(endUp);
        startBottomText.setText(startBottom);
        midBottomText.setText(midBottom);
        endBottomText.setText(endBottom);
    }

}
