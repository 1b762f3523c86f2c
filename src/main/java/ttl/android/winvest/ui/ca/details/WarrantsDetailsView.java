/*
 * Shows the read-only details of a warrants corporate action by filling the hooks of
 * AbsCorporateActionView. getRootLayoutID names the layout, and findViewById(View) binds the value
 * views and then themes them. setDetailInfo writes the event, market, instrument, entitled
 * holding, subscription price and a bank-charges note. getInstructionViewInfo returns null, so
 * this view contributes no instruction data.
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
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public class WarrantsDetailsView extends AbsCorporateActionView {

    private ttlTextView detailText;
    private ttlTextView marketText;
    private ttlTextView codeNameText;
    private ttlTextView holdingText;
    private ttlTextView subPriceText;
    private ttlTextView handlingFeeText;

    public WarrantsDetailsView(Context context) {
        super(context);
    }

    /**
     * Colors the bound fields directly, so it must run after they are assigned. The label views
     * are looked up here only to color them, and language and theme are applied to the tree at the
     * end.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        detailText.setTextColorRscID("sys_font_color");
        ttlTextView txtMarketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
        txtMarketLabel.setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtCodeNameLabel = (ttlTextView) findViewById(R.id.txtCodeNameLabel);
        txtCodeNameLabel.setTextColorRscID("sys_label_text_font_color");
        codeNameText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtHoldingLabel = (ttlTextView) findViewById(R.id.txtHoldingLabel);
        txtHoldingLabel.setTextColorRscID("sys_label_text_font_color");
        holdingText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtSubPriceLabel = (ttlTextView) findViewById(R.id.txtSubPriceLabel);
        txtSubPriceLabel.setTextColorRscID("sys_label_text_font_color");
        subPriceText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtHandlingFeeLabel = (ttlTextView) findViewById(R.id.txtHandlingFeeLabel);
        txtHandlingFeeLabel.setTextColorRscID("sys_label_text_font_color");
        handlingFeeText.setTextColorRscID("sys_value_text_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void findViewById(View view) {
        detailText = (ttlTextView) findViewById(R.id.txtDetail);
        marketText = (ttlTextView) findViewById(R.id.txtMarket);
        codeNameText = (ttlTextView) findViewById(R.id.txtCodeName);
        holdingText = (ttlTextView) findViewById(R.id.txtHolding);
        subPriceText = (ttlTextView) findViewById(R.id.txtSubPrice);
        handlingFeeText = (ttlTextView) findViewById(R.id.txtHandlingFee);
        // Link movement lets links in the HTML bank-charges note, set in setDetailInfo, respond to
        // taps.
        handlingFeeText.setMovementMethod(LinkMovementMethod.getInstance());
        applyTheme();
    }

    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        return null;
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_warrants_details_view;
    }

    @Override
    protected void onClickEvent(View view) {
    }

    @Override
    protected void setDetailInfo(CorporateActionLoop loop, CorporateActionDetailsResp resp) {
        // Loop and response are checked separately, so a missing one leaves only its own views
        // unfilled.
        if (!Utils.isNullOrEmpty(loop)) {
            // The event type's label is placed into the detail format string. The instrument line
            // is its ID, a space, then its name in the app's current language.
            detailText.setText(String.format(getLabelString("label_event_type_detail"), getLabelString(loop.getEventType().getLabelID())));
            marketText.setText(MarketIDExchange.getMarketExchangeBy(loop.getMarketID()));
            codeNameText.setText(loop.getInstrumentID() + " " + loop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        }

        if (!Utils.isNullOrEmpty(resp) && !Utils.isNullOrEmpty(resp.getExtraInfoResp())) {
            // A missing holding shows "-"; otherwise the holding goes through the quantity
            // formatter.
            holdingText.setText(Utils.isNullOrEmpty(resp.getExtraInfoResp().getEntitledHold()) ? "-"
                    : FormatManager.PriceQtyFormatter.formatQty(resp.getExtraInfoResp().getEntitledHold()));
            // The price reads as the currency looked up from the response's currency ID, a space,
            // then the trimmed price, or "-" when no price is present.
            subPriceText.setText((!Utils.isNullOrEmpty(resp.getExtraInfoResp().getRegPrice())) ? MarketIDExchange.getCurrencyBy(resp.getExtraInfoResp().getCurrencyID())
                    + " " + Utils.trim(resp.getExtraInfoResp().getRegPrice()) : "-");
        }
        // Set even when loop and response are both missing.
        handlingFeeText.setText(Html.fromHtml(getLabelString("label_refer_bank_charges")));
    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp resp, boolean isEdit) {
    }
}
