/*
 * Shows a centered dialog with quote, financial and margin details for one instrument. A caller
 * invokes init, which hides the content, labels the instrument and starts three independent
 * requests: a market quote, financial data and a margin percentage enquiry. The quote and
 * financial-data callbacks each hide the loading view and reveal the content. They share lastPrice
 * and totalCapitalization, so market value can be computed in whichever order they complete. The
 * margin request fills only the margin ratio text, and the close icon dismisses the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.portfolios.MarginPercentEnquiryReq;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.portfolios.MarginPercentEnquiryResp;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MarginTradingStockDetailDialog extends BaseDialog {

    private ttlLinearLayout loadingLayout;
    private ttlLinearLayout contentLayout;

    private ttlTextView stockNameText;
    private ttlTextView marketAndSymbolText;
    private ttlTextView lastPriceText;
    private ttlTextView riseFallPriceText;
    private ttlTextView riseFallPercentText;
    private ttlTextView marginRatioText;
    private ttlTextView volumeText;
    private ttlTextView turnoverText;
    private ttlTextView turnoverRateText;
    private ttlTextView peRatioText;
    private ttlTextView amplitudeText;
    private ttlTextView marketValueText;
    private ttlTextView comparisonText;
    private ttlImageView closeImage;

    /**
     * Starts at zero so the market value shows zero until the quote arrives if financial data
     * comes first. It can become null if a quote carries no last price.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;
    /**
     * Capitalization from the latest financial data. It is null until that data arrives and init
     * resets it to null, so the quote callback computes market value only when both inputs for the
     * current instrument are known.
     */
    private BigDecimal totalCapitalization;
    /**
     * Read once from company configuration when the dialog is built. Used for the last price,
     * price change and P/E text.
     */
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public MarginTradingStockDetailDialog(Context context) {
        // Sizes the window from the screen and centers it, e.g. a 1080 by 2340 pixel screen gives
        // an 864 by 1404 dialog. The view fields are bound afterwards.
        super(context, R.style.MainDialog, (int) (Utils.getScreenWidth(context) * 0.8), (int) (Utils.getScreenHeight(context) * 0.6), Gravity.CENTER);
        findViewById();
    }

    /**
     * Binds every view field by id. initTheme must run after the binding because it styles these
     * fields, and the close icon only dismisses the dialog.
     */
    private void findViewById() {
        loadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);
        contentLayout = (ttlLinearLayout) findViewById(R.id.layoutContent);
        stockNameText = (ttlTextView) findViewById(R.id.txtStockName);
        marketAndSymbolText = (ttlTextView) findViewById(R.id.txtMarketAndSymbolCode);
        lastPriceText = (ttlTextView) findViewById(R.id.txtLastPrice);
        riseFallPriceText = (ttlTextView) findViewById(R.id.txtRiseFallPrice);
        riseFallPercentText = (ttlTextView) findViewById(R.id.txtRiseFallPercent);
        marginRatioText = (ttlTextView) findViewById(R.id.txtMarginRatio);
        volumeText = (ttlTextView) findViewById(R.id.txtVolume);
        turnoverText = (ttlTextView) findViewById(R.id.txtTurnover);
        turnoverRateText = (ttlTextView) findViewById(R.id.txtTurnoverRate);
        peRatioText = (ttlTextView) findViewById(R.id.txtPERatio);
        amplitudeText = (ttlTextView) findViewById(R.id.txtAmplitude);
        marketValueText = (ttlTextView) findViewById(R.id.txtMarketValue);
        comparisonText = (ttlTextView) findViewById(R.id.txtComparison);
        closeImage = (ttlImageView) findViewById(R.id.imgClose);
        initTheme();

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Applies skin colors by resource name: each label view gets the label color and each value
     * view the value color. It then asks the root layout to reapply theme and language.
     */
    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        stockNameText.setTextColorRscID("sys_font_color");
        marketAndSymbolText.setTextColorRscID("stock_code_font_color");
        closeImage.setDrawableRscID("icon_close");

        ((ttlTextView)findViewById(R.id.labelLastPrice)).setTextColorRscID("sys_label_text_font_color");
        lastPriceText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelRiseFallPrice)).setTextColorRscID("sys_label_text_font_color");
        riseFallPriceText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelRiseFallPercent)).setTextColorRscID("sys_label_text_font_color");
        riseFallPercentText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelMarginRatio)).setTextColorRscID("sys_label_text_font_color");
        marginRatioText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelVolume)).setTextColorRscID("sys_label_text_font_color");
        volumeText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelTurnover)).setTextColorRscID("sys_label_text_font_color");
        turnoverText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelTurnoverRate)).setTextColorRscID("sys_label_text_font_color");
        turnoverRateText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelPERatio)).setTextColorRscID("sys_label_text_font_color");
        peRatioText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelAmplitude)).setTextColorRscID("sys_label_text_font_color");
        amplitudeText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelMarketValue)).setTextColorRscID("sys_label_text_font_color");
        marketValueText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelComparison)).setTextColorRscID("sys_label_text_font_color");
        comparisonText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.pull_to_refresh_refreshing_label)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Requests financial data for the instrument. Its callback reveals the content on its own, so
     * the dialog becomes visible even when the quote request fails.
     */
    private void loadFinancialData(MarketID marketID, String instrumentID) {
        MDSManager.getInstance().getFinancialData(marketID, instrumentID, new MdsSnapshotCallback() {
            @Override
            protected void onFinancialData(MdsFinancialDataResp resp) {
                super.onFinancialData(resp);
                loadingLayout.setVisibility(View.GONE);

                // Content is INVISIBLE only between init and the first callback to arrive, so
                // whichever of the two callbacks comes first shows it.
                if (contentLayout.getVisibility() == View.INVISIBLE) {
                    contentLayout.setVisibility(View.VISIBLE);
                }

                // Returns after the content is revealed, so an empty response shows the layout
                // with blank or earlier values.
                if (Utils.isNullOrEmpty(resp)) {
                    return;
                }

                // Market value is total capitalization times lastPrice, e.g. 1,000,000 x 12.5 =
                // 12,500,000. It is computed here and again in the quote callback, so a later
                // quote updates the value.
                totalCapitalization = resp.getTotalCapitalization();
                BigDecimal marketValue = BigDecimal.ZERO;
                if (resp.getTotalCapitalization() != null && lastPrice != null) {
                    marketValue = resp.getTotalCapitalization().multiply(lastPrice);
                }

                peRatioText.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getPeratio(), priceFormat));
                marketValueText.setText(AppUtils.formatLongBigDecimal(marketValue, FormatterUtils.PATTERN_PRICE));
            }

            // On timeout only the loading view is hidden. The content stays invisible unless the
            // quote callback has already shown it.
            @Override
            protected void onTimeout(UIModelBase resp) {
                super.onTimeout(resp);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the loading view, then requests a securities quote for the instrument.
     */
    private void loadQuote(MarketID marketID, String instrumentId) {
        loadingLayout.setVisibility(View.VISIBLE);
        MDSManager.getInstance().getQuote(AccountCategory.Securities, marketID, instrumentId, false, new MdsSnapshotCallback() {
            @Override
            public void onSnapshotQuote(MdsQuoteResp resp) {
                super.onSnapshotQuote(resp);
                loadingLayout.setVisibility(View.GONE);
                // A failed status or a missing quote returns with the content still hidden, unless
                // financial data has already revealed it.
                if (!WinvestServicesValidatorManager.isSuccessStatus(resp))
                    return;

                MdsQuoteInfoResp data = resp.getQuote();
                if (data == null) {
                    return;
                }

                if (contentLayout.getVisibility() == View.INVISIBLE) {
                    contentLayout.setVisibility(View.VISIBLE);
                }

                // Stores the price for the financial callback. If capitalization has already
                // arrived, market value is recomputed here, e.g. 2,000,000 times 3.25 gives
                // 6,500,000. When either value is null, the market value text keeps what it had.
                lastPrice = data.getLastPrice();
                if (totalCapitalization != null && lastPrice != null) {
                    marketValueText.setText(AppUtils.formatLongBigDecimal(totalCapitalization.multiply(lastPrice), FormatterUtils.PATTERN_PRICE));
                }
                stockNameText.setText(data.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                // One color derived from the price change is applied to the last price, the change
                // and the change percent, so all three share the rise or fall color.
                int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(data.getPriceChange());


                lastPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getLastPrice(), priceFormat));
                lastPriceText.setTextColor(riseFallColor);
                riseFallPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getPriceChange(), priceFormat));
                riseFallPriceText.setTextColor(riseFallColor);
                // Volume and turnover also get accessibility descriptions built from the same
                // formatted text. Turnover uses a fixed two-decimal grouping pattern rather than
                // the price pattern.
                volumeText.setText(AppUtils.formatLongBigDecimal(data.getVolume(), FormatterUtils.PATTERN_PRICE));
                volumeText.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(data.getVolume(), FormatterUtils.PATTERN_PRICE)));
                turnoverText.setText(AppUtils.formatLongBigDecimal(data.getTurnover(), "#,##0.00"));
                turnoverText.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(data.getTurnover(), "#,##0.00")));

                // Turnover rate and comparison are formatted as percentages with two decimals.
                // Amplitude and change percent are shown as the strings the quote already holds.
                turnoverRateText.setText(FormatManager.PriceQtyFormatter.formatPercentage(data.getTurnoverRate(), 2));
                amplitudeText.setText(data.getHLPercent());

                riseFallPercentText.setText(data.getPricePercentChange());
                riseFallPercentText.setTextColor(riseFallColor);

                comparisonText.setText(FormatManager.PriceQtyFormatter.formatPercentage(data.getRateRatio(), 2));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_margin_trading_stock_detail;
    }

    /**
     * Fills the margin ratio text. A missing market or instrument returns without touching the
     * text, and a user without a trading account sees a zero percentage with no request sent.
     */
    public void getMarginPercent(MarketID marketID, String instrumentID) {

        if (marketID == null || Utils.isNullOrEmpty(instrumentID)) {
            return;
        }

        ILoginManager tradingAcc = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel());

        if (!tradingAcc.hasTradingAcc()) {
            marginRatioText.setText(FormatManager.PriceQtyFormatter.formatPercentage(BigDecimal.ZERO, 2));
            return;
        }

        MarginPercentEnquiryReq req = new MarginPercentEnquiryReq();
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(instrumentID);

        // Only the success callback is handled. A success status shows the returned percentage,
        // and any other status shows zero, both with two decimals.
        ServletFactoryManager.getInstance().enqueue(WinvestConfig.getInstance().getDefaultChannel(), "WVSMobileMarginPercentageEnquiry", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                MarginPercentEnquiryResp rsp = (MarginPercentEnquiryResp) resp;
                BigDecimal marginPercent = WinvestServicesValidatorManager.isSuccessStatus(rsp) ? rsp.getMarginPercentage() : BigDecimal.ZERO;

                marginRatioText.setText(FormatManager.PriceQtyFormatter.formatPercentage(marginPercent, 2));
            }
        });
    }

    /**
     * Prepares the dialog for one instrument. Clearing totalCapitalization keeps the previous
     * instrument's capitalization out of the new market value. The symbol line is the exchange
     * text for the market, a space, then the instrument id.
     */
    public void init(MarketID marketID, String instrumentID) {
        stockNameText.setText("");
        totalCapitalization = null;
        marketAndSymbolText.setText("");
        marketAndSymbolText.setText(MarketIDExchange.getMarketExchangeBy(marketID) + " " + instrumentID);

        // INVISIBLE rather than GONE keeps the content's space reserved while the loading view
        // shows. The three requests then run independently.
        contentLayout.setVisibility(View.INVISIBLE);
        loadQuote(marketID, instrumentID);
        loadFinancialData(marketID, instrumentID);
        getMarginPercent(marketID, instrumentID);
    }


}
