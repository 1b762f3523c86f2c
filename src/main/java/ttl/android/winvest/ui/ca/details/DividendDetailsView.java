/*
 * Read-only panel for dividend events. Construction inflates the dividend layout, caches its value
 * text views and the per-share label, and applies theme colours and a default per-share caption.
 * setDetailInfo then fills the header rows from the event row, and the price, date, holding and
 * description rows from the extra info in the details response. The panel gathers no instruction,
 * so getInstructionViewInfo returns null.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public class DividendDetailsView extends AbsCorporateActionView {

    /**
     * Held from the constructor; it is assigned after the base constructor has already run
     * findViewById and applyTheme.
     */
    private CorporateActionLoop mvResp;

    private ttlTextView detailText;
    private ttlTextView marketText;
    private ttlTextView codeNameText;
    private ttlTextView holdingText;
    private ttlTextView perShareText;
    private ttlTextView debitDateText;
    /**
     * Kept as a field, unlike the other labels, because setDetailInfo can replace its text for
     * some event types.
     */
    private ttlTextView perShareLabel;
    private ttlTextView eventDesText;
    private ttlTextView rePriceText;
    private ttlTextView recordDateText;
    private ttlTextView expectedDateText;

    public DividendDetailsView(Context context, CorporateActionLoop resp) {
        super(context);
        mvResp = resp;
    }

    /**
     * Runs once from findViewById during construction, so every value field must already be
     * assigned. The per-share caption gets the generic subscription-price text here. The root's
     * onThemeChanged and changeLanguage calls at the end refresh the subtree.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        detailText.setTextColorRscID("sys_font_color");
        ttlTextView marketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
        marketLabel.setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView codeNameLabel = (ttlTextView) findViewById(R.id.txtCodeNameLabel);
        codeNameLabel.setTextColorRscID("sys_label_text_font_color");
        codeNameText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView holdingLabel = (ttlTextView) findViewById(R.id.txtHoldingLabel);
        holdingLabel.setTextColorRscID("sys_label_text_font_color");
        holdingText.setTextColorRscID("sys_value_text_font_color");
        perShareLabel = (ttlTextView) findViewById(R.id.txtPerShareLabel);
        perShareLabel.setTextColorRscID("sys_label_text_font_color");
        perShareLabel.setText(getLabelString("label_subPrice"));
        perShareText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView debitDateLabel = (ttlTextView) findViewById(R.id.txtDebitDateLabel);
        debitDateLabel.setTextColorRscID("sys_label_text_font_color");
        debitDateText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView eventDesLabel = (ttlTextView) findViewById(R.id.txtEventDesLabel);
        eventDesLabel.setTextColorRscID("sys_label_text_font_color");
        eventDesText.setTextColorRscID("sys_font_color");
        ttlTextView rePriceLabel = (ttlTextView) findViewById(R.id.txtRePriceLabel);
        rePriceLabel.setTextColorRscID("sys_label_text_font_color");
        rePriceText.setTextColorRscID("sys_font_color");
        ttlTextView recordDateLabel = (ttlTextView) findViewById(R.id.txtRecordDateLabel);
        recordDateLabel.setTextColorRscID("sys_label_text_font_color");
        recordDateText.setTextColorRscID("sys_font_color");
        ttlTextView expectedDateLabel = (ttlTextView) findViewById(R.id.txtExpectedDateLabel);

        expectedDateLabel.setTextColorRscID("sys_label_text_font_color");
        expectedDateText.setTextColorRscID("sys_value_text_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Only value views are cached here; label views are fetched inside applyTheme, which must
     * therefore run last.
     */
    @Override
    protected void findViewById(View root) {
        detailText = (ttlTextView) findViewById(R.id.txtDetail);
        marketText = (ttlTextView) findViewById(R.id.txtMarket);

        codeNameText = (ttlTextView) findViewById(R.id.txtCodeName);

        holdingText = (ttlTextView) findViewById(R.id.txtHolding);

        perShareText = (ttlTextView) findViewById(R.id.txtPerShare);
        debitDateText = (ttlTextView) findViewById(R.id.txtDebitDate);
        eventDesText = (ttlTextView) findViewById(R.id.txtEventDes);
        rePriceText = (ttlTextView) findViewById(R.id.txtRePrice);
        recordDateText = (ttlTextView) findViewById(R.id.txtRecordDate);
        expectedDateText = (ttlTextView) findViewById(R.id.txtExpectedDate);
        applyTheme();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_dividend_details_view;
    }


    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Header rows are filled only for a non-empty event row, and value rows only when the response
     * and its extra info are present; otherwise the earlier text stays. Each empty field shows
     * "-".
     */
    @Override
    protected void setDetailInfo(CorporateActionLoop mvResp, CorporateActionDetailsResp resp) {
        if (!Utils.isNullOrEmpty(mvResp)) {
            detailText.setText(String.format(getLabelString("label_event_type_detail"), getLabelString(mvResp.getEventType().getLabelID())));
            marketText.setText(MarketIDExchange.getMarketExchangeBy(mvResp.getMarketID()));
            codeNameText.setText(mvResp.getInstrumentID() + " " + mvResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            String eventType = mvResp.getEventType().getCode();
            // Rights issues swap the per-share caption for the rights subscription-price label;
            // other types keep the caption set in applyTheme.
            if (EventType.RightsIssue.getCode().equals(eventType)) {
                perShareLabel.setText(getLabelString("label_sub_price_right"));
            }
        }
        if (!Utils.isNullOrEmpty(resp) && !Utils.isNullOrEmpty(resp.getExtraInfoResp())) {
            // The reinvestment price is the only value formatted with the base class's
            // mvAmountFormat. It is prefixed with the currency from getCurrencyBy and a space.
            rePriceText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getReInvePrice()) ? "-" : MarketIDExchange.getCurrencyBy(resp.getExtraInfoResp().getCurrencyID()) + " "
                    + FormatManager.PriceQtyFormatter.formatPrice(resp.getExtraInfoResp().getReInvePrice(), mvAmountFormat));
            recordDateText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getRecordDate()) ? "-" : resp.getExtraInfoResp().getRecordDate());
            // Holding uses the quantity formatter; the dividend rate on the next line is only
            // trimmed before the currency prefix, not formatted.
            holdingText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getEntitledHold()) ? "-" : FormatManager.PriceQtyFormatter.formatQty(resp.getExtraInfoResp().getEntitledHold()));
            perShareText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getDividendRate()) ? "-" : MarketIDExchange.getCurrencyBy(resp.getExtraInfoResp().getCurrencyID()) + " " + Utils.trim(resp.getExtraInfoResp().getDividendRate()));

            // Dates are shown exactly as received; the debit-date row shows the reply due date.
            debitDateText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getReplyDueDate()) ? "-" : resp.getExtraInfoResp().getReplyDueDate());
            //Expected Payable Date
            expectedDateText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getExpePayableDate()) ? "-" : resp.getExtraInfoResp().getExpePayableDate());
            eventDesText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getDesc()) ? "-" : resp.getExtraInfoResp().getDesc());
        }
    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp mvResp, boolean isAnounced) {
    }


    /**
     * A detail panel gathers no instruction.
     */
    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        return null;
    }

}
