/*
 * Shows the detail screen for one IPO offering. It reads the chosen offering from the launch
 * argument, decides which subscribe controls to show, and asks IPOController for the offering
 * details. The controller reports back through the IPOControllerView callbacks, and
 * getIPODetailData fills the price, the four timeline steps, the share counts, the prospectus link
 * and the lot spread list. That last response is kept so that a prospectus click can pick the URL
 * for the current language. initData and setListener use the views bound in findViewById, so that
 * binding must run first.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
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
import ttl.android.winvest.ui.ipo.adapter.QueryDetailAdapter;

public class IPOInquireActivity extends BaseNewActivity implements IPOControllerView {
    private ttlConstraintLayout prospectusLayout, subscribeAvailableQtyLayout;
    private ttlTextView symbolName, equivalentCcy, offeringPrice, startDate, startStatus,
            closeDate, closeStatus, resultDate, resultStatus, listingDate, listingStatus, deadlineDate, minAmt
            , lotSize, totalSharesOffered, publicOfferingShares, prospectus, marginButton, cashButton;
    private ttlRecyclerView availableQtyList;
    private ttlLinearLayout subscribeLayout;
    /**
     * Entitlement of the offering shown. It is set from the launch argument and reused for the
     * detail request, the refresh in putUploadData and the cash or margin subscribe screen. It
     * stays null when no IPOStockCType was passed.
     */
    private String entitlementId;
    /**
     * Starts as HKEX and is replaced by the launch item's market when an item is given.
     */
    private MarketID marketId = MarketID.HKEX;
    private IPOController controller = null;
    /**
     * Last response given to getIPODetailData. It is null until one arrives, or after a null one
     * arrives, and getProspectusUrl reads it.
     */
    private IPODetailsEnquiryResp detailsResp;
    private QueryDetailAdapter detailAdapter;

    /**
     * Company switch read once in the constructor. When true, the margin button stays hidden even
     * for offerings that allow margin.
     */
    private boolean marginDisabled = false;
    /**
     * Company switch: when true, the offering price shows only the maximum instead of the "min ~
     * max" range.
     */
    private boolean showMaxPrice = false;

    public IPOInquireActivity() {
        super(true);
        // The controller gets this activity as its view, so its results come back through the
        // callback methods below.
        this.controller = new IPOController(this);
        this.marginDisabled = (Boolean) this.mvAppInstance.getCompanyProperty(
                "SupportIPOMarginDisable");
        this.showMaxPrice = (Boolean) this.mvAppInstance.getCompanyProperty(
                "IPOOfferPriceShowMaxPrice");
    }

    @Override
    public void initData() {
        super.initData();
        IPOStockCType openItem = null;
        // Only an IPOStockCType argument is used. With any other type, or with no argument,
        // openItem stays null and the request at the end goes out with a null entitlementId and
        // the HKEX market.
        if (this.mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null &&
                mvArgumentValue.getArgumentValue() instanceof IPOStockCType) {
            openItem = (IPOStockCType) mvArgumentValue.getArgumentValue();
        }
        this.detailAdapter = new QueryDetailAdapter(this);
        this.availableQtyList.setAdapter(this.detailAdapter);
        // The subscribe row and the margin button start hidden. Only an open offering the user has
        // not yet applied for shows them again below.
        this.subscribeLayout.setVisibility(View.GONE);
        this.marginButton.setVisibility(View.GONE);

        if (openItem != null) {
            entitlementId = openItem.getEntitlementID();
            marketId = MarketID.getMarketIDbyName(openItem.getMarketID());
            String currencyName = openItem.getCurrencyID();
            // An empty currency id gives an empty prefix, so the text starts with a space.
            // Otherwise the mapped name is placed in front of the amount, e.g. name X and
            // formatted amount Y give "X Y".
            if (Utils.isNullOrEmpty(currencyName)) {
                currencyName = "";
            } else {
                currencyName = MarketIDExchange.getCurrencyBy(currencyName);
            }
            // The minimum amount uses the market's amount format, not the price format that
            // getIPODetailData uses for offer prices.
            String formatStr = WinvestConfig.getInstance().getAmountFormat(marketId);
            minAmt.setText(String.format("%s %s",
                    currencyName,
                    FormatManager.PriceQtyFormatter.formatPrice(openItem.getMinApplyAmount(),
                            formatStr)));

            //已申购查看认购就需要隐藏
            if (openItem.isHasApply()) {
                prospectusLayout.setVisibility(View.GONE);
                subscribeAvailableQtyLayout.setVisibility(View.GONE);
            } else {
                IpoStatusType statusType = openItem.getStatus();
                // The subscribe buttons appear only in status O. The margin button also needs the
                // company switch off and the offering's own margin flag on.
                if (IpoStatusType.IpoStatus_O == statusType) {
                    subscribeLayout.setVisibility(View.VISIBLE);
                    if (!this.marginDisabled && openItem.isMarginEnabled()) {
                        marginButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The reply arrives in getIPODetailData. This call is made even when no item was passed,
        // using whatever entitlementId and marketId hold.
        controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, true, false, false, false, null);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (this.mvHeaderControl != null) {
            // The header title is left blank, and the instrument name is shown in symbolName
            // instead.
            this.mvHeaderControl.setTitle("");
        }
        symbolName = findViewById(R.id.txtSymbolName);
        equivalentCcy = findViewById(R.id.txtEqualCcy);
        offeringPrice = findViewById(R.id.txtOfferingPrice);
        startDate = findViewById(R.id.txtStartDate);
        startStatus = findViewById(R.id.txtStartStatus);
        closeDate = findViewById(R.id.txtCloseDate);
        closeStatus = findViewById(R.id.txtCloseStatus);
        resultDate = findViewById(R.id.txtResultDate);
        resultStatus = findViewById(R.id.txtResultStatus);
        listingDate = findViewById(R.id.txtListingDate);
        listingStatus = findViewById(R.id.txtListingStatus);
        deadlineDate = findViewById(R.id.txtDeadlineDate);
        minAmt = findViewById(R.id.txtMinAmt);
        lotSize = findViewById(R.id.txtLotSize);
        totalSharesOffered = findViewById(R.id.txtTotalSharesOffered);
        publicOfferingShares = findViewById(R.id.txtPublicOfferingShares);

        prospectusLayout = findViewById(R.id.layoutProspectus);
        prospectus = findViewById(R.id.txtProspectus);

        subscribeAvailableQtyLayout = findViewById(R.id.layoutSubscribeAvailableQty);
        availableQtyList = findViewById(R.id.rlvAvailableQty);
        // The layout manager is set here so the list is ready before initData attaches the
        // adapter.
        availableQtyList.setLayoutManager(new CustomLinearLayoutManager(this));

        subscribeLayout = findViewById(R.id.layoutSubscribe);
        marginButton = findViewById(R.id.btnMargin);
        cashButton = findViewById(R.id.btnCash);

        // Styling runs after every field is bound, because applyThemeColors reads those fields.
        applyThemeColors();
        this.initSwipeRefreshLayout();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_ipo_inquire;
    }

    @Override
    public void setListener() {
        super.setListener();

        // All three clickable views send their clicks to onClickEvent through this activity.
        prospectus.setOnClickListener(this);
        marginButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Cash and margin share one path. Both pass the entitlement as the argument type, the
        // market as the second value and a confirm title as the third. Margin only swaps the
        // activity code and the title.
        if(view.getId() == R.id.btnCash || view.getId() == R.id.btnMargin){
            String activityCode = "600017";
            String title = getLabelString("label_ipocash_confirm");
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(entitlementId);
            argument.setArgumentValue2(marketId);
            if(view.getId() == R.id.btnMargin){
                activityCode = "600025";
                title = getLabelString("label_ipomargin_confirm");
            }
            argument.setArgumentValue3(title);
            startActivity(activityCode, argument);
        } else if(view.getId() == R.id.txtProspectus){
            // When this company property is on, a prospectus click always opens the 600030 screen
            // and never uses the URL.
            boolean isDirect = (boolean) mvAppInstance.getCompanyProperty("IPOProspectusDirectOpenEnable");
            if(isDirect){
                startActivity("600030", new ActivityLaunchArgument());
            } else {
                String url = getProspectusUrl();
                // With no prospectus URL for the current language, the click falls back to the
                // same 600030 screen.
                if(Utils.isNullOrEmpty(url)){
                    startActivity("600030", new ActivityLaunchArgument());
                } else {
                    // A URL was found here, so detailsResp is set. The web view title is the
                    // instrument name in the current language.
                    String title = detailsResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
                    openWebView(title, url, false);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // A loading dialog is shown before each controller request, and afterSubmit closes it.
        this.showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // Both the swipe refresh and the dialog are ended, so the indicator clears whichever way
        // the request started.
        this.finishSwipeRefresh();
        this.hideDialog();
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType status) {

    }

    @Override
    public void setBuyingPower(String selectedAcct, BigDecimal availableFunds) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp model) {

    }

    @Override
    public void setResult(boolean isSuccess, String errorDesc) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp resp) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp resp) {
        // The response is stored before the null check, so a null reply also clears the old one,
        // and later prospectus clicks find no URL.
        this.detailsResp = resp;
        if (resp == null) {
            return;
        }
        WinvestPreferenceManager prefMgr = WinvestPreferenceManager.getInstance();
        symbolName.setText(resp.getInstrumentName(prefMgr.getLanguage()));
        // The market icon is drawn at the end of the instrument name.
        symbolName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, MarketIDExchange.getMarketDrawable(
                MarketID.getMarketIDbyName(resp.getMarketID())), null);

        String currencyID = resp.getCurrencyID();
        String currencyName;
        if (Utils.isNullOrEmpty(currencyID)) {
            currencyName = "";
        } else {
            currencyName = MarketIDExchange.getCurrencyBy(currencyID);
        }
        String minPrice = FormatManager.PriceQtyFormatter.formatPrice(resp.getMinOfferPrice(), this.mvPriceFormat);
        String maxPrice = FormatManager.PriceQtyFormatter.formatPrice(resp.getMaxOfferPrice(), this.mvPriceFormat);
        equivalentCcy.setText(currencyName);
        // For example, formatted prices 3.50 and 3.80 show "3.50 ~ 3.80", or just "3.80" when
        // showMaxPrice is on.
        String offerPrice = String.format("%s ~ %s", minPrice, maxPrice);
        if (showMaxPrice) {
            offerPrice = maxPrice;
        }
        this.offeringPrice.setText(offerPrice);

        // the close date combines the EIPO end date with its end time
        Date closeDate = DateUtility.strToDate(String.format("%s %s",
                FormatManager.DateFormatter.DateToStringFormat(resp.getEIPOEndDate(),
                        "yyyy-MM-dd"),
                resp.getEIPOEndTime()));

        // Each step lights once the current time passes its date. The close step gets the combined
        // date and time, so it lights at the exact end time, while the other steps compare against
        // their date values as they are.
        updateStepStatus(this.startDate, this.startStatus,
                SkinEngineManager.getInstance().getDrawable("icon_step_one_normal"),
                SkinEngineManager.getInstance().getDrawable("icon_step_one_selected"),
                resp.getStartDate(),
                getLabelString("label_begain_confirm"));
        updateStepStatus(this.closeDate, this.closeStatus,
                SkinEngineManager.getInstance().getDrawable("icon_step_two_normal"),
                SkinEngineManager.getInstance().getDrawable("icon_step_two_selected"),
                closeDate,
                getLabelString("label_confrim_end"));
        updateStepStatus(this.resultDate, this.resultStatus,
                SkinEngineManager.getInstance().getDrawable("icon_step_three_normal"),
                SkinEngineManager.getInstance().getDrawable("icon_step_three_selected"),
                resp.getAllotmentDate(),
                getLabelString("label_publish_confirm"));
        updateStepStatus(this.listingDate, this.listingStatus,
                SkinEngineManager.getInstance().getDrawable("icon_step_four_normal"),
                SkinEngineManager.getInstance().getDrawable("icon_step_four_selected"),
                resp.getListingDate(),
                getLabelString("label_listed_confirm"));
        // The deadline uses the same combined close date, shown to the minute.
        this.deadlineDate.setText(String.format("%s %s",
                getLabelString("label_end_time"),
                FormatManager.DateFormatter.DateToStringFormat(closeDate, "yyyy-MM-dd HH:mm")));

        String lotsize = FormatManager.PriceQtyFormatter.formatQty(resp.getLotsize());
        lotSize.setText(lotsize);
        String totalShare = FormatManager.PriceQtyFormatter.formatQty(resp.getNumberOfOfferShares());
        totalSharesOffered.setText(totalShare);
        String publicShare = FormatManager.PriceQtyFormatter.formatQty(resp.getNumberOfPublicofferShares());
        publicOfferingShares.setText(publicShare);

        // The prospectus label shows the URL from its last slash onward, so a link ending in
        // /abc.pdf shows "/abc.pdf". With no URL, the label keeps its layout text.
        String text = getProspectusUrl();
        if(!Utils.isNullOrEmpty(text)){
            int index = text.lastIndexOf("/");
            prospectus.setText(getProspectusUrl().subSequence(index, text.length()));
        }

        List<IPOLotSpreadDetail> details = resp.getLotSpreadDetails();
        // The adapter gets the raw currency id, not the mapped name shown in the header.
        this.detailAdapter.setCurrencyID(currencyID);
        this.detailAdapter.updateData(details);
    }

    @Override
    public void getApplyResult(ApplyForIPOResp result) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp planItems) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp marginDetail) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> newsList) {

    }

    /**
     * Compares now with compareDate, both in the default time zone. Only a strictly later "now"
     * counts as started, so at the exact step time the step stays unlit. Started steps get the
     * selected icon and the lit label color, the rest get the normal icon and the unlit color.
     */
    private void updateStepStatus(ttlTextView date, ttlTextView label, Drawable normalDrawable, Drawable selectedDrawable,
                                  Date compareDate, String statusStr) {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        Calendar compare = Calendar.getInstance(TimeZone.getDefault());
        compare.setTime(compareDate);
        boolean hasStart = now.after(compare);
        date.setCompoundDrawablesRelativeWithIntrinsicBounds(hasStart ? selectedDrawable : normalDrawable, null, null, null);
        date.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        date.setText(FormatManager.DateFormatter.DateToStringFormat(compareDate, "yyyy-MM-dd"));
        date.setTextColorRscID(hasStart ? "sys_font_sub_color" : "ipo_inquire_status_unlight");
        // Theme and language are refreshed after the new resource ids are set, in the same order
        // applyThemeColors uses for the root view.
        date.onThemeChanged();
        date.changeLanguage();

        label.setText(statusStr);
        label.setTextColorRscID(hasStart ? "ipo_inquire_status_light" : "ipo_inquire_status_unlight");
        label.onThemeChanged();
        label.changeLanguage();
    }

    /**
     * Picks the Chinese prospectus for zh_CN or zh_TW and the other prospectus for every other
     * language. With no details yet, an empty string is passed to Utils.toHttpUrl.
     */
    private String getProspectusUrl(){
        String prospectusUrl = "";
        if(detailsResp != null){
            WinvestPreferenceManager prefMgr = WinvestPreferenceManager.getInstance();
            if(Language.zh_CN.equals(prefMgr.getLanguage()) ||
                    Language.zh_TW.equals(prefMgr.getLanguage())){
                prospectusUrl = detailsResp.getChineseProspectus();
            } else {
                prospectusUrl = detailsResp.getProspectus();
            }
        }
        return Utils.toHttpUrl(prospectusUrl);
    }

    /**
     * Gives every label, value and button a color resource id, then refreshes language and theme
     * once on the root view. The step labels start with the unlit color until updateStepStatus
     * sets them.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootView = findViewById(R.id.layoutIpoInquiry);
        rootView.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtGroupTitle;

        // header
        symbolName.setTextColorRscID("sys_font_color");
        equivalentCcy.setTextColorRscID("sys_font_color");
        offeringPrice.setTextColorRscID("sys_font_color");
        ttlTextView title = findViewById(R.id.txtOfferingPriceLabel);
        title.setTextColorRscID("sys_label_text_font_color");
        title.setText(String.format("(%s)", getLabelString("label_offering_price")));
        startDate.setTextColorRscID("sys_font_sub_color");
        startStatus.setTextColorRscID("ipo_inquire_status_unlight");
        closeDate.setTextColorRscID("sys_font_sub_color");
        closeStatus.setTextColorRscID("ipo_inquire_status_unlight");
        resultDate.setTextColorRscID("sys_font_sub_color");
        resultStatus.setTextColorRscID("ipo_inquire_status_unlight");
        listingDate.setTextColorRscID("sys_font_sub_color");
        listingStatus.setTextColorRscID("ipo_inquire_status_unlight");
        deadlineDate.setTextColorRscID("sys_inputbox_hints_font_color");

        txtGroupTitle = findViewById(R.id.txtDividend);
        // This view is used only as a separator band, so only its background is set.
        txtGroupTitle.setBackgroundColorRscID("sys_separate_bg_color");


        // detail section
        txtGroupTitle = findViewById(R.id.txtIpoDetailTitle);
        txtGroupTitle.setTextColorRscID("sys_font_color");
        title = findViewById(R.id.txtMinAmtLabel);
        title.setTextColorRscID("sys_label_text_font_color");
        minAmt.setTextColorRscID("sys_value_text_font_color");
        title = findViewById(R.id.txtLotSizeLabel);
        title.setTextColorRscID("sys_label_text_font_color");
        lotSize.setTextColorRscID("sys_value_text_font_color");
        title = findViewById(R.id.txtTotalSharesOfferedLabel);
        title.setTextColorRscID("sys_label_text_font_color");
        totalSharesOffered.setTextColorRscID("sys_value_text_font_color");
        title = findViewById(R.id.txtPublicOfferingSharesLabel);
        title.setTextColorRscID("sys_label_text_font_color");
        publicOfferingShares.setTextColorRscID("sys_value_text_font_color");


        // prospectus layout
        txtGroupTitle = findViewById(R.id.txtProspectusTitle);
        txtGroupTitle.setTextColorRscID("sys_font_color");
        prospectus.setTextColorRscID("ipo_inquire_status_light");
        prospectus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                SkinEngineManager.getInstance().getDrawable("icon_pdf"), null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        // The prospectus row gets a rounded background with a dp8 radius in the base background
        // color.
        prospectus.setBackground(BtnClickStateChange.setLayoutRadius(
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                (int) this.getResources().getDimension(R.dimen.dp8)
        ));

        // subscribe available qty
        txtGroupTitle = findViewById(R.id.txtAvailableQtyTitle);
        txtGroupTitle.setTextColorRscID("sys_font_color");
        title = findViewById(R.id.txtQtyLabel);
        title.setTextColorRscID("sys_list_header_font_color");
        title = findViewById(R.id.txtTotalCostLabel);
        title.setTextColorRscID("sys_list_header_font_color");

        // button
        marginButton.setBackground(BtnClickStateChange.setStrokeRadiusBg(0,
                (int) this.getResources().getDimension(R.dimen.dp12),
                (int) this.getResources().getDimension(R.dimen.dp1),
                SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color")));
        marginButton.setTextColorRscID("sys_value_button_text_font_color");
        // The cash button uses a drawable resource, while the margin button gets a dp1 border with
        // a dp12 radius.
        cashButton.setBackgroundDrawableResID("bg_btn_reply");
        cashButton.setTextColorRscID("text_font_color_reply");


        // These run after all ids are set, so the whole tree picks up the new ids at once.
        rootView.changeLanguage();
        rootView.onThemeChanged();
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // A refresh asks for details again only when an entitlement is known, so a screen opened
        // without an item sends nothing on refresh.
        if (!Utils.isNullOrEmpty(entitlementId)) {
            controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, false, false, false, null);
        }
    }
}
