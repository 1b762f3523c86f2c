/*
 * Screen for subscribing to an IPO with cash. initData reads the entitlement id, market and title
 * from the launch argument and asks IPOController for IPO details. The controller reports back
 * through the IPOControllerView callbacks: the first details response fills the lot list, picks
 * its first lot and starts a one-time balance query. Choosing a lot in the wheel dialog stores it
 * in selectedLot and requests details again with that quantity. The subscribe button opens a
 * preview dialog, whose dismissal sends the apply request, and a non-null apply result notifies
 * subscribers and closes the screen.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.Color;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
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
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.IPOSubscribePreviewDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialogAdapter;

/**
 * Cash 認購IPO
 */
public class IPOCashSubscribeActivity extends BaseNewActivity implements IPOControllerView {

    /**
     * Bound to this activity as its view, so every request result arrives through the
     * IPOControllerView methods below.
     */
    private IPOController controller;

    private ttlImageView backImage;
    private ttlTextView symbolValue;
    private ttlTextView confirmPriceValue;

    private ttlTextView accountValue;
    private ttlTextView accountTypeValue;

    private ttlTextView appliedQtyValue;
    private ttlTextView referenceAmtValue;
    private ttlLinearLayout appliedQtyLayout;
    private ttlTextView availableAmountValue;
    private ttlTextView subscriptionFeeValue;
    private ttlButtonMaskView previewButton;

    /**
     * Taken from the launch argument type; requestIpoDetails does nothing while it is null or
     * empty.
     */
    private String entitlementId;
    /**
     * Stays empty until the first details response, and being set is what keeps getIPODetailData
     * from querying the balance again.
     */
    private String instrumentId;
    /**
     * Starts from the market's currency code and is overwritten by each details response.
     */
    private String currencyId;

    /**
     * HKEX unless the launch argument's second value is a MarketID; each details response replaces
     * it.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Filled only while empty, so lots from later details responses never replace the first set.
     */
    private List lotSpreadList = new ArrayList();

    /**
     * Latest details response, stored even when null; the subscribe button does nothing while it
     * is null.
     */
    private IPODetailsEnquiryResp detailsResp;
    private IPOSubscribePreviewDialog previewDialog;
    /**
     * Lot currently chosen; null means no quantity, which keeps the preview button disabled.
     */
    private IPOLotSpreadDetail selectedLot;

    public IPOCashSubscribeActivity() {
        super(false);
        this.controller = new IPOController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        this.backImage = findViewById(R.id.imgBack);
        this.symbolValue = findViewById(R.id.txtSymbolName);
        this.confirmPriceValue = findViewById(R.id.txtOfferingPrice);
        this.accountTypeValue = findViewById(R.id.txtAccountType);
        this.accountValue = findViewById(R.id.txtAccount);

        this.appliedQtyValue = findViewById(R.id.txtSubscribeQty);
        this.referenceAmtValue = findViewById(R.id.txtSubscribeAmt);
        this.availableAmountValue = findViewById(R.id.txtAvailableFunds);
        this.subscriptionFeeValue = findViewById(R.id.txtSubscriptionFee);
        this.previewButton = findViewById(R.id.btnSubscribe);
        this.previewButton.setTextSize(getResources().getDimension(R.dimen.sp_16));
        this.previewButton.setTypefaceStyle("Medium");
        previewButton.setText(getLabelString("label_purchase"));

        this.appliedQtyLayout = findViewById(R.id.layoutSubscribeQty);

        // Runs after the lookups above because it styles those fields directly.
        applyViewTheme();
        initSwipeRefreshLayout();
    }

    private void applyViewTheme() {
        ttlLinearLayout layoutWithoutTitle = findViewById(R.id.layoutIPOCashSubscribe);
        layoutWithoutTitle.setBackgroundColorRscID("sys_section_bg_color");
        this.backImage.setDrawableRscID("icon_back");
        this.symbolValue.setTextColorRscID("sys_font_color");
        this.confirmPriceValue.setTextColorRscID("sys_font_sub_color");
        this.accountValue.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_separate_bg_color");
        layoutWithoutTitle.changeLanguage();
        layoutWithoutTitle.onThemeChanged();

        ttlLinearLayout layout = findViewById(R.id.layoutSubscribe);
        ttlTextView txtSubscribeQtyLabel = findViewById(R.id.txtSubscribeQtyLabel);
        txtSubscribeQtyLabel.setTextColorRscID("sys_font_color");
        this.appliedQtyValue.setTextColorRscID("sys_value_text_font_color");
        this.referenceAmtValue.setTextColorRscID("sys_label_text_font_color");
        // Draws the quantity selector as a transparent box outlined in the theme's
        // ipo_select_input_stroke_bg colour, using the dp10 and dp1 sizes.
        appliedQtyLayout.setBackground(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, (int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("ipo_select_input_stroke_bg")));
        this.availableAmountValue.setTextColorRscID("sys_font_light_color");
        ttlTextView txtSubscriptionFeeLabel = findViewById(R.id.txtSubscriptionFeeLabel);
        txtSubscriptionFeeLabel.setTextColorRscID("sys_font_color");
        this.subscriptionFeeValue.setTextColorRscID("ipo_subscription_fee_font_color");

        ttlImageView imgQtyMore = findViewById(R.id.imgQtyMore);
        imgQtyMore.setDrawableRscID("icon_downarr");

        layout.changeLanguage();
        layout.onThemeChanged();

        int color = SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color");
        // Alpha 25 of 255 gives the badge about a 10% tint of the light font colour, while the
        // text uses the same colour at full strength.
        accountTypeValue.setBackgroundColor(Color.argb(25, Color.red(color), Color.green(color), Color.blue(color)));
        accountTypeValue.setTextColor(color);
    }

    @Override
    public void initData() {
        super.initData();

        // Fallback label, kept when there is no current trading account.
        String accountTypeStr = getLabelString("label_invest_account");
        //帳戶
        TradingAccInfoResp signonTradingAccount = LoginManager.Instance(WinvestConfig.getInstance()
                .getServerChannel(this.mvCurrentAccCategory)).getCurrentTradingAccount();
        if (signonTradingAccount != null) {
            TradingAccountType accountType = signonTradingAccount.getAccountType();
            accountTypeStr = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                    signonTradingAccount.getInvestortypeID(), accountType.getLabelID());
        }
        accountTypeValue.setText(accountTypeStr);
        // The account number always comes from the Stock channel, whatever mvCurrentAccCategory
        // is.
        accountValue.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));

        if (this.mvArgumentValue != null) {
            // The entitlement id is copied only when the argument type is non-null, otherwise it
            // stays null and no details are requested.
            if (this.mvArgumentValue.getArgumentType() != null && this.mvArgumentValue.getArgumentType() != null)
                this.entitlementId = this.mvArgumentValue.getArgumentType();
            if (this.mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                this.marketId = (MarketID) this.mvArgumentValue.getArgumentValue2();
            }
            // The header title is replaced only by a non-empty String third value and only if a
            // header control exists.
            if (this.mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(((String) this.mvArgumentValue.getArgumentValue3()))) {
                if (this.mvHeaderControl != null) {
                    this.mvHeaderControl.setTitle(String.valueOf(this.mvArgumentValue.getArgumentValue3()));
                }
            }
        }
        // Used for the balance label until the first details response supplies the IPO's own
        // currency.
        currencyId = marketId.getCurrencyCode();
        // Shows the label with a null balance until getAvailBalance reports a real figure.
        setBuyingPower(currencyId, null);
        // With selectedLot still null the check in updateAppliedQty passes, so this call disables
        // preview, shows quantity and amount as 0 and already sends one details request.
        updateAppliedQty(null);
        requestIpoDetails();
    }

    private void requestIpoDetails() {
        if (!Utils.isNullOrEmpty(entitlementId)) {
            // isApply is true only once a lot is chosen, and the quantity is that lot's parsed
            // applied quantity, else zero.
            boolean isApply = selectedLot != null;
            BigDecimal applyQty = selectedLot != null ? Utils.parseBigDecimal(selectedLot.getAppliedQty()) : BigDecimal.ZERO;
            controller.getIpoDetails(entitlementId, marketId, isApply, applyQty, null, true, false, false, null);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_ipo_cash_subscribe;
    }

    @Override
    public void setListener() {
        super.setListener();
        this.backImage.setOnClickListener(this);
        this.appliedQtyLayout.setOnClickListener(this);
        this.previewButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.imgBack) {
            finish();
        } else if (view.getId() == R.id.layoutSubscribeQty) {
            // The selector does nothing until a details response has supplied lots.
            if (Utils.isNullOrEmpty(lotSpreadList)) return;
            WheelSelectedDialog wheelDialog = new WheelSelectedDialog(IPOCashSubscribeActivity.this);
            wheelDialog.hideLayoutHeader();
            wheelDialog.setLayoutWheelMargin(0, (int) getResources().getDimension(R.dimen.dp60), 0, 0);
            int selectedColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");
            wheelDialog.setSelectedItemBg(
                    BtnClickStateChange.setLayoutRadius(
                            selectedColor,
                            (int) getResources().getDimension(R.dimen.dp8)),
                    selectedColor);
            // Each wheel row shows the formatted applied quantity followed by the stock unit
            // label, or an empty string for a null item.
            wheelDialog.setWheelAdapter(new WheelSelectedDialogAdapter(lotSpreadList) {
                @Override
                public Object getItem(int i) {
                    IPOLotSpreadDetail item = (IPOLotSpreadDetail) getItemValue(i);
                    if (item != null) {
                        //申購股數 + 股數單位
                        return String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(item.getAppliedQty()),
                                LanguageManager.getInstance().getLabel("label_stock_unit"));
                    } else {
                        return "";
                    }
                }
            });
            wheelDialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
                @Override
                public void onItemSelected(Object itemData) {
                    IPOLotSpreadDetail data = (IPOLotSpreadDetail) itemData;
                    // While the wheel moves, the dialog shows the hovered lot's amount with the
                    // currency, without changing the selection.
                    if (data != null) {
                        wheelDialog.setOverrideAmount(String.format("%s %s",
                                MarketIDExchange.getCurrencyBy(currencyId),
                                FormatManager.PriceQtyFormatter.formatPrice(data.getOverrideAmount(), IPOCashSubscribeActivity.this.mvAmountFormat)));
                    }
                }

                @Override
                public void onWheelDataSelected(Object itemData) {
                    IPOLotSpreadDetail data = (IPOLotSpreadDetail) itemData;
                    // Only a confirmed choice goes through updateAppliedQty, which re-requests
                    // details if the quantity changed.
                    updateAppliedQty(data);
                }
            });
            // Opens the wheel positioned on the lot already chosen.
            wheelDialog.setWheelItemByItem(selectedLot);
            wheelDialog.show();
        } else if (view.getId() == R.id.btnSubscribe) {
            // Nothing to preview before the first details response.
            if (detailsResp == null) return;
            // Copies the chosen quantity into the response so the preview and the later apply use
            // it.
            if (selectedLot != null)
                detailsResp.setConfrimQty(selectedLot.getAppliedQty());
            previewDialog = new IPOSubscribePreviewDialog(this, this.detailsResp);
            previewDialog.setDialogType(DialogType.IPO_CASH_SUBSCRIPTION_DIALOG);
            previewDialog.setDismissListener(this);
            previewDialog.show();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        // When the cash subscription dialog reports its dismissal, the apply uses entitlement,
        // market, confirmed quantity and instrument from the current detailsResp.
        if (DialogType.IPO_CASH_SUBSCRIPTION_DIALOG == dialogType) {
            controller.apply(detailsResp.getEntitlementID(), detailsResp.getMarketID(), detailsResp.getConfrimQty(), detailsResp.getInstrumentID());
        }
    }

    private void updateAppliedQty(IPOLotSpreadDetail data) {
        // Returns early if the views have not been looked up yet.
        if (appliedQtyValue == null) return;
        previewButton.setEnabled(data != null);
        String applyQty = data != null ? data.getAppliedQty() : "0";
        String referenceAmt = "0";
        // Example: selected lot 1000 and new lot 2000 differ, so selectedLot becomes the 2000 lot
        // and details are re-requested with isApply true and 2000; picking 1000 again sends
        // nothing; passing null while 1000 is held clears the selection and requests with zero.
        if (selectedLot == null || !applyQty.equals(selectedLot.getAppliedQty())) {
            this.selectedLot = data;
            requestIpoDetails();
        }
        // With no lot, both quantity and reference amount stay "0".
        if (this.selectedLot != null) {
            applyQty = this.selectedLot.getAppliedQty();
            referenceAmt = this.selectedLot.getOverrideAmount();
        }

        String appliedQty = FormatManager.PriceQtyFormatter.formatQty(applyQty);
        // The amount line reads "= " then the currency name from MarketIDExchange and the amount
        // in mvAmountFormat.
        String referenceAmount = String.format("= %s %s",
                MarketIDExchange.getCurrencyBy(currencyId),
                FormatManager.PriceQtyFormatter.formatPrice(referenceAmt, mvAmountFormat));
        appliedQtyValue.setText(appliedQty);
        referenceAmtValue.setText(referenceAmount);
    }

    @Override
    public void beforeSubmit() {
        // Shows the loading dialog while a controller request is in progress.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Hides the loading dialog once the request returns, whatever the result.
        hideDialog();
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // Pull-to-refresh repeats the details request and, once the instrument is known, the
        // balance query; the spinner stops at once without waiting for either response.
        requestIpoDetails();
        if (!Utils.isNullOrEmpty(instrumentId)) {
            controller.getAvailBalance(marketId, currencyId, instrumentId);
        }
        finishSwipeRefresh();
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp ipoAppStatusEnquiryResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {
        // A null result leaves the screen and preview dialog as they are.
        if (applyForIPOResp != null) {
            if (previewDialog != null && previewDialog.isShowing()) {
                previewDialog.dismiss();
                previewDialog = null;
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(applyForIPOResp.getEntitlementId());
            argument.setArgumentValue2(applyForIPOResp.getSubScriptionID());
            // Subscribers receive the entitlement id and subscription id before this screen
            // closes.
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.IPO_SUBSCRIPTION_SUCCESS, argument);
            finish();
        }
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp ipoDetailsEnquiryResp) {
        // Replaced on every response, so the preview and apply use the latest details.
        this.detailsResp = ipoDetailsEnquiryResp;
        if (ipoDetailsEnquiryResp != null) {
            // Example: first response with lots 1000 and 2000 fills the list and auto-selects
            // 1000, which through updateAppliedQty sends a second request with isApply true and
            // 1000; that second response skips this block because the list is no longer empty.
            if (Utils.isNullOrEmpty(lotSpreadList) && !Utils.isNullOrEmpty(ipoDetailsEnquiryResp.getLotSpreadDetails())) {
                lotSpreadList.addAll(ipoDetailsEnquiryResp.getLotSpreadDetails());
                updateAppliedQty((IPOLotSpreadDetail) lotSpreadList.get(0));
            }
            // Currency and market follow the response, overriding the values taken from the launch
            // argument.
            currencyId = ipoDetailsEnquiryResp.getCurrencyID();
            marketId = MarketID.getMarketIDbyName(ipoDetailsEnquiryResp.getMarketID());
            String instrumentID = ipoDetailsEnquiryResp.getInstrumentID();
            // The balance is queried here only for the first instrument seen; afterwards only
            // putUploadData repeats it.
            if (Utils.isNullOrEmpty(this.instrumentId)) {
                this.instrumentId = instrumentID;
                controller.getAvailBalance(marketId, currencyId, instrumentID);
            }
            String currencyName = MarketIDExchange.getCurrencyBy(currencyId);
            symbolValue.setText(ipoDetailsEnquiryResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage()));
            // Shows the offer range as currency, minimum price, "~", maximum price, in
            // mvPriceFormat.
            confirmPriceValue.setText(String.format("%s %s ~ %s", currencyName, FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getMinOfferPrice(), mvPriceFormat), FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getMaxOfferPrice(), mvPriceFormat)));
            subscriptionFeeValue.setText(String.format("%s %s", currencyName, FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getHandlingFee(), mvAmountFormat)));
        }
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp ipoFinancingPlanResp) {

    }

    @Override
    public void setBuyingPower(String currency, BigDecimal balance) {
        // Skipped when the balance view has not been looked up yet.
        if (availableAmountValue != null) {
            // The rounding of the displayed balance depends on the currency, as given by
            // RuntimeData.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            availableAmountValue.setText(String.format("%s %s %s", getLabelString("label_avail_balance"), MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(balance, false, roundingMode)));
        }
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> mdsNewsInfoResps) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenListEnquiryResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp ipoMarginFinancingDetailResp) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp result) {

    }

    @Override
    public void setResult(boolean result, String msg) {

    }
}
