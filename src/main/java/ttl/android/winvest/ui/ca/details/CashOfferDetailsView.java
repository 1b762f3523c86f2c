/*
 * Read-only panel for a cash-offer event. Construction inflates the cash offer layout, caches its
 * value text views and applies theme colours. setDetailInfo then fills the header rows from the
 * event row, and the holding, price and description rows from the details response. The panel
 * collects no instruction, so getInstructionViewInfo returns null.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.controller.view.ca.CorporateActionClickEvent;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public class CashOfferDetailsView extends AbsCorporateActionView {

    private CorporateActionClickEvent clickEvent = null;

    private ttlTextView detailText;
    private ttlTextView marketText;
    private ttlTextView codeNameText;
    private ttlTextView holdingText;
    private ttlTextView perShareText;
    private ttlTextView feeText;
    private ttlTextView dutyText;

    public CashOfferDetailsView(Context context) {
        super(context);
    }


    /**
     * Called once from findViewById during construction. Label views are looked up here and only
     * coloured, while value views use the cached fields, so those must be assigned first. The
     * closing onThemeChanged and changeLanguage calls on the root refresh the whole subtree.
     */
    private void applyColorTheme() {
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
        ttlTextView perShareLabel = (ttlTextView) findViewById(R.id.txtPerShareLabel);
        perShareLabel.setTextColorRscID("sys_label_text_font_color");
        perShareText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView feeLabel = (ttlTextView) findViewById(R.id.txtFeeLabel);
        feeLabel.setTextColorRscID("sys_label_text_font_color");
        feeText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView dutyLabel = (ttlTextView) findViewById(R.id.txtDutyLabel);
        dutyLabel.setTextColorRscID("sys_label_text_font_color");
        dutyText.setTextColorRscID("sys_value_text_font_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Overrides the base hook rather than View.findViewById(int). The int-argument calls inside it
     * resolve to the Android lookup, which searches from this layout down into the inflated root.
     */
    @Override
    protected void findViewById(View root) {
        detailText = (ttlTextView) findViewById(R.id.txtDetail);
        marketText = (ttlTextView) findViewById(R.id.txtMarket);
        codeNameText = (ttlTextView) findViewById(R.id.txtCodeName);
        holdingText = (ttlTextView) findViewById(R.id.txtHolding);
        perShareText = (ttlTextView) findViewById(R.id.txtPerShare);
        feeText = (ttlTextView) findViewById(R.id.txtFeeValue);
        // Lets the links in the HTML fee text, set later by setDetailInfo, respond to taps.
        feeText.setMovementMethod(LinkMovementMethod.getInstance());
        dutyText = (ttlTextView) findViewById(R.id.txtDuty);
        applyColorTheme();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_cash_offer_details_view;
    }


    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * The two inputs are handled separately. A null or empty event row leaves the header rows
     * unchanged, and a missing response or extra info leaves the value rows unchanged. Inside the
     * response, each empty field shows "-". Holding goes through formatQty, but the offer price is
     * shown as received after the currency from getCurrencyBy: a price of 1.20 shows as the
     * currency, a space, then 1.20.
     */
    @Override
    protected void setDetailInfo(CorporateActionLoop mvResp, CorporateActionDetailsResp resp) {
        if (!Utils.isNullOrEmpty(mvResp)) {
            // The event-type detail label is a format template; its placeholder receives the
            // localized name of the event type.
            detailText.setText(String.format(getLabelString("label_event_type_detail"), getLabelString(mvResp.getEventType().getLabelID())));
            marketText.setText(MarketIDExchange.getMarketExchangeBy(mvResp.getMarketID()));
            codeNameText.setText(mvResp.getInstrumentID() + " " + mvResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        }
        if (!Utils.isNullOrEmpty(resp) && !Utils.isNullOrEmpty(resp.getExtraInfoResp())) {
            holdingText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getEntitledHold()) ? "-" : FormatManager.PriceQtyFormatter.formatQty(resp.getExtraInfoResp().getEntitledHold()));
            perShareText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getOfferPrice()) ? "-" : MarketIDExchange.getCurrencyBy(resp.getExtraInfoResp().getCurrencyID()) + " " + resp.getExtraInfoResp().getOfferPrice());
            dutyText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getDesc()) ? "-" : resp.getExtraInfoResp().getDesc());
        }
        // Set on every call from an HTML label, whatever the inputs are.
        feeText.setText(Html.fromHtml(getLabelString("label_refer_bank_charges")));
    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp mvResp, boolean isAnounced) {
    }

    public void setOnItemClickListener(CorporateActionClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /**
     * A detail panel gathers no instruction.
     */
    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        return null;
    }
}
