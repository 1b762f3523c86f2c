/*
 * Shows the read-only details of a tender offer: market, instrument code and name, holding, event
 * description and record date. findViewById binds the text views and themes them, and
 * setDetailInfo fills them from the event loop entry and the detail response. The
 * instruction-related overrides do nothing, and getInstructionViewInfo returns null, so this view
 * contributes no instruction data.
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
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

/**
 * This class represent a view for Tender offer event type information.
 */
public class TenderOfferDetailsView extends AbsCorporateActionView {

    private ttlTextView marketText;
    private ttlTextView detailText;
    private ttlTextView codeNameText;
    private ttlTextView holdingText;
    private ttlTextView eventDescText;
    private ttlTextView recordDateText;

    public TenderOfferDetailsView(Context context) {
        super(context);
    }

    /**
     * Labels and values use separate colour resources. Called from findViewById once every field
     * is bound.
     */
    private void applyTheme() {
        ttlLinearLayout mLinearLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        mLinearLayout.setBackgroundColorRscID("sys_section_bg_color");
        detailText.setTextColorRscID("sys_font_color");
        //MARKET
        ((ttlTextView) findViewById(R.id.txtMarketLabel)).setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");

        //CODE NAME
        ((ttlTextView) findViewById(R.id.txtCodeNameLabel)).setTextColorRscID("sys_label_text_font_color");
        codeNameText.setTextColorRscID("sys_value_text_font_color");

        //HOLDING
        ((ttlTextView) findViewById(R.id.txtHoldingLabel)).setTextColorRscID("sys_label_text_font_color");
        holdingText.setTextColorRscID("sys_value_text_font_color");

        //EVENT DESCRIPTION
        ((ttlTextView) findViewById(R.id.txtEventDesLabel)).setTextColorRscID("sys_label_text_font_color");
        eventDescText.setTextColorRscID("sys_value_text_font_color");

        //RECORD DATE
        ((ttlTextView) findViewById(R.id.txtRecordDateLabel)).setTextColorRscID("sys_label_text_font_color");
        recordDateText.setTextColorRscID("sys_value_text_font_color");

        mLinearLayout.onThemeChanged();
        mLinearLayout.changeLanguage();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_tender_offer_details_view;
    }

    @Override
    protected void findViewById(View viewGroup) {
        detailText = (ttlTextView) findViewById(R.id.txtDetail);
        marketText = (ttlTextView) findViewById(R.id.txtMarket);
        codeNameText = (ttlTextView) findViewById(R.id.txtCodeName);
        holdingText = (ttlTextView) findViewById(R.id.txtHolding);
        eventDescText = (ttlTextView) findViewById(R.id.txtEventDes);
        recordDateText = (ttlTextView) findViewById(R.id.txtRecordDate);
        applyTheme();
    }

    @Override
    protected void setDetailInfo(CorporateActionLoop eventLoopResp, CorporateActionDetailsResp detailsResp) {
        // Each half is filled only when its source is present, so a missing loop entry leaves the
        // heading, market and code name as they were.
        if (!Utils.isNullOrEmpty(eventLoopResp)) {
            detailText.setText(String.format(getLabelString("label_event_type_detail"), getLabelString(eventLoopResp.getEventType().getLabelID())));
            marketText.setText(MarketIDExchange.getMarketExchangeBy(eventLoopResp.getMarketID()));
            // The instrument name follows the language stored in WinvestPreferenceManager and is
            // joined to the ID with one space.
            codeNameText.setText(eventLoopResp.getInstrumentID() + " " + eventLoopResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        }
        if (!Utils.isNullOrEmpty(detailsResp) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp())) {
            // Empty fields show "-". The holding goes through the quantity formatter, while the
            // description and record date are shown as received.
            holdingText.setText(Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getHolding()) ? "-" : FormatManager.PriceQtyFormatter.formatQty(detailsResp.getExtraInfoResp().getHolding()));
            eventDescText.setText(Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getDesc()) ? "-" : detailsResp.getExtraInfoResp().getDesc());
            recordDateText.setText(!Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getRecordDate()) ? detailsResp.getExtraInfoResp().getRecordDate() : "-");
        }

    }

    /**
     * A details view has no instruction to load, so nothing happens here.
     */
    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp detailsResp, boolean isInit) {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        // Callers get null here, not an empty response.
        return null;
    }
}
