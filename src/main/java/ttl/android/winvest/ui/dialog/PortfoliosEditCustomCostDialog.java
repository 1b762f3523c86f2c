/*
 * Lets the user type a manual cost per share for one holding and sends it through
 * CustomerPortfolioController, with the dialog acting as that controller's view. setInstrumentInfo
 * fills in the code, name and current average, and confirm sends the parsed input with the stored
 * market and code. setManualCostUpdate then passes the typed text to the listener as
 * PORTFOLIOS_CUSTOM_COST and closes. beforeSubmit and afterSubmit disable confirm and show a
 * shared progress dialog around a request, and setReturnMessage toasts failure messages.
 * PriceInputFilter keeps the field to digits with at most one point, below a configured ceiling
 * and within a configured number of decimal places.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class PortfoliosEditCustomCostDialog extends BaseDialog implements CustomerPortfolioView {
    private ttlTextView confirmButton, cancelButton, codeText, nameText;
    private ttlEditText costInput;
    private String stockCode;
    private String stockName;
    /**
     * Defaults to HKEX until setInstrumentInfo supplies the holding's market.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Created on the first beforeSubmit and reused for every later request.
     */
    private CusProgressDialog progressDialog;

    private CustomerPortfolioController portfolioController = null;

    private String avgPriceFormat;
    public PortfoliosEditCustomCostDialog(Context context) {
        // Width is 80% of the screen, truncated to an int; on a 1080-pixel screen that is 864.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById();

        // The controller receives this dialog as its view, so its callbacks arrive on the methods
        // below.
        portfolioController = new CustomerPortfolioController(this);
        // Read once at construction and used to format the prefilled average price.
        avgPriceFormat = ( String ) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
    }

    /**
     * Shows the code as exchange, point, code; for code "00700" the text is the market's exchange
     * string followed by ".00700".
     */
    public void setInstrumentInfo(MarketID marketId, String code, String nameEng, BigDecimal averagePrice) {
        this.marketId = marketId;
        this.stockCode = code;
        this.stockName = nameEng;
        codeText.setText(MarketIDExchange.getMarketExchangeBy(this.marketId)+"."+this.stockCode);
        nameText.setText(this.stockName);
        // A null or zero average leaves the field empty, so the hint shows instead of a zero cost.
        if(Utils.isNullOrEmpty(averagePrice) || averagePrice.compareTo(BigDecimal.ZERO) == 0){
            costInput.setText("");
        } else {
            // A nonzero average is formatted with the configured AvgPriceFormat.
            costInput.setText(FormatManager.PriceQtyFormatter.formatPrice(averagePrice, avgPriceFormat));
        }
    }

    @Override
    public void beforeSubmit() {
        // Confirm stays disabled until afterSubmit, so a second update cannot be sent while one is
        // pending.
        confirmButton.setEnabled(false);
        if(progressDialog == null){
            progressDialog = new CusProgressDialog(getContext());
            // Tapping outside does not hide the progress dialog while waiting.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Dismissing first keeps repeated calls from stacking, so only one progress dialog is on
        // screen.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        confirmButton.setEnabled(true);
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_edit_custom_cost;
    }

    private void findViewById() {
        ttlLinearLayout layout = findViewById(R.id.dialogLayout);
        // The dialog background gets 8dp rounded corners in the theme's section color.
        layout.setBackground(BtnClickStateChange.setLayoutRadius(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                Utils.dip2px(getContext(), 8.0F)));

        ttlTextView textView = findViewById(R.id.txtEditCustomCost);
        textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlImageView imageView = findViewById(R.id.imgClose);
        imageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        codeText = findViewById(R.id.txtCode);
        codeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        nameText = findViewById(R.id.txtName);
        nameText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        costInput = findViewById(R.id.editCustomCost);
        costInput.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        costInput.setHint(LanguageManager.getInstance().getLabel("label_please_enter_custom_cost"));
        costInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        // The input box gets a 5dp rounded outline, 1dp wide, in the separator color.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.dip2px(getContext(), 5.0F));
        drawable.setStroke(Utils.dip2px(getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        costInput.setBackground(drawable);
        InputFilter[] filters = new InputFilter[] {new PriceInputFilter()};
        // setFilters replaces every existing filter, including any length limit from the layout,
        // so PriceInputFilter is the only one on the field.
        costInput.setFilters(filters);

        ttlTextView divider2 = findViewById(R.id.divider);
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlTextView divider3 = findViewById(R.id.divider1);
        divider3.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        cancelButton = findViewById(R.id.txtCancel);
        cancelButton.setTextColorRscID("sys_font_sub_color");
        confirmButton = findViewById(R.id.txtConfirm);
        confirmButton.setTextColorRscID("sys_font_light_color");
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        layout.changeLanguage();
        layout.onThemeChanged();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The close icon and the cancel button both just dismiss.
        if(v.getId() == R.id.txtCancel || v.getId() == R.id.imgClose){
            dismiss();
        } else if(v.getId() == R.id.txtConfirm){
            String cost = Utils.trim(costInput.getText());
            // Blank or whitespace-only input sends nothing and leaves the dialog open.
            if(Utils.isNullOrEmpty(cost)) return;
            // For input " 12.5 " the trimmed "12.5" is parsed and sent with the stored market and
            // code.
            portfolioController.updateManualCost(marketId, stockCode, Utils.parseBigDecimal(cost));
        }
    }

    @Override
    public void setReturnMessage(UIModelBase uiModel) {
        try {
            if(uiModel != null) {
                // Responses that arrive after the dialog has closed are ignored.
                if(!isShowing()) return;
                ResponseStatus responseStatus = uiModel.getResponseStatus();
                if(responseStatus != ResponseStatus.Success) {
                    MsgMode msgMode = uiModel.getMsgMode();
                    // A failure is toasted only when a message exists and its mode is not Non;
                    // success produces no message here.
                    if(msgMode == MsgMode.Non || Utils.isNullOrEmpty(uiModel.getErrorMessage())) return;

                    ToastUtils.showToast(uiModel.getErrorMessage());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * This dialog takes no action on the remaining view callbacks down to getQueryClientDetail;
     * only setManualCostUpdate and setReturnMessage act.
     */
    @Override
    public void setCreateTradingAcc(CreateTradingAccResp dataModel) {

    }

    @Override
    public void setEnableMarket(EnableMarketResp dataModel) {

    }

    @Override
    public void setW8BENFormSuccess(boolean state) {

    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp dataModel) {

    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp dataModel) {

    }

    @Override
    public void setBcanConsent(BcanConsentResp dataModel) {

    }

    @Override
    public void setEnableMarketInfo(MarketID market, EnableMarketLoopResp dataModel) {

    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp dataModel) {
        if(mvListener != null && !Utils.isNullOrEmpty(costInput.getText())){
            mvListener.onAfterDismiss(DialogType.PORTFOLIOS_CUSTOM_COST, Utils.trim(costInput.getText()));
        }
        this.dismiss();
    }

    @Override
    public void getTaskStatusResult(boolean state) {

    }

    @Override
    public void setManualCostStatus(String marketId, String stockCode) {

    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderHistoryList) {

    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> tradeHistoryList) {

    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp dataModel) {

    }

    @Override
    public void setMarginPercent(String marginPercentList) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID market, MarketActiveStepStatus status) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStepStatusMap) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp dataModel) {

    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp resp) {

    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp resp) {

    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp resp) {

    }

    /**
     * Each keystroke or paste is checked against the current text. Returning null accepts the
     * edit, and returning the replaced span of dest rejects it.
     */
    private class PriceInputFilter implements InputFilter {

        /**
         * These defaults are overwritten in the constructor by the company's PortfoliosInfo
         * settings.
         */
        private int maxPrice = 100000;
        private int maxDecimals = 4;

        public PriceInputFilter(){
            PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");

            // The decimal limit comes from the AUC accuracy setting and the ceiling from the
            // portfolio input maximum price.
            maxDecimals = Utils.parseInt(portfoliosInfo.getAUCAccuracy());
            maxPrice = Utils.parseInt(portfoliosInfo.getPortfoliosInputMaxPrice());

            // Matches a source made entirely of digits (or empty), and is used to spot a typed
            // point or any other character.
            String numberItem = "[0-9]*";
            numberPattern = Pattern.compile(numberItem);
        }

        Pattern numberPattern;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = dest.toString();
            System.out.println(input);

            // Deletions arrive as an empty source and are always accepted.
            if ("".equals(source.toString())) return null;
            Matcher matcher = numberPattern.matcher(source);
            // The text outside the replaced range is examined so that a point being overwritten
            // does not count. If a point remains, any non-digit source is rejected, which blocks a
            // second point.
            if((input.substring(0, dstart) + input.substring(dend)).contains(".")){ // 若檢視"輸入內容" 有 "." 時
                if (!matcher.matches()) {
                    return dest.subSequence(dstart, dend);
                }
            } else { // 若檢視"輸入內容" 沒 "." 時
                // When no point remains, a digit source or a lone "." goes on to the range and
                // decimal-place checks below.
                if (!matcher.matches()) {
                    if(!source.equals(".")){
                        return null;
                    }
                }
            }

            if (!source.toString().equals("")) {
                // The would-be text puts source in place of dstart..dend. For example, with a
                // limit of 100000, "9999" plus "9" gives 99999 and is kept, but "10000" plus "0"
                // gives 100000 and is refused.
                String inputText = dest.toString().substring(0, dstart) + source + dest.toString().substring(dend, dest.length());
                double inputNumber = Utils.parseDouble(inputText);
                // The limit is exclusive, so a value equal to maxPrice is refused.
                if (inputNumber >= maxPrice) {
                    return dest.subSequence(dstart, dend);
                }
            }

            // Compares the edit position with the existing point. With 4 places, typing at the end
            // of "1.234" gives 5 - 1 = 4 and is accepted as "1.2345", but typing at the end of
            // "1.2345" gives 6 - 1 = 5 and is refused.
            if (input.contains(".") && (dend - input.indexOf(".") > maxDecimals)) {
                return dest.subSequence(dstart, dend);
            }

            // The edit is accepted as typed, replacing any selection.
            return null;
        }
    }


}
