/*
 * Shows the read-only details of a subscription-style corporate action: market, instrument,
 * entitled holding, per-share price, payable and debit dates, and a fee note. findViewById binds
 * and styles the widgets. setDetailInfo then fills them from the loop and the detail response,
 * picking the price field by event type and showing "-" for a missing value. The view takes no
 * instruction: its instruction, listener and click hooks add nothing beyond the base class, and
 * getInstructionViewInfo returns null.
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
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public class OpenOfferDetailsView extends AbsCorporateActionView {
	private ttlTextView txtDetail;
	private ttlTextView txtMarket;
	private ttlTextView txtCodeName;
	private ttlTextView txtHolding;
	private ttlTextView txtPerShare;
	private ttlTextView txtFeeValue;
	private ttlTextView txtPayableDate;
	private ttlTextView txtDebitDate;
	private ttlTextView txtPerShareLabel;

	private CorporateActionLoop loop;

	public OpenOfferDetailsView(Context ctx, CorporateActionLoop loop) {
		super(ctx);
		this.loop = loop;
	}

	private void applyTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootView.setBackgroundColorRscID("sys_section_bg_color");
		txtDetail.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.txtMarketLabel)).setTextColorRscID("sys_label_text_font_color");
		txtMarket.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtCodeNameLabel)).setTextColorRscID("sys_label_text_font_color");
		txtCodeName.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtHoldingLabel)).setTextColorRscID("sys_label_text_font_color");
		txtHolding.setTextColorRscID("sys_value_text_font_color");
		// Bound here rather than in findViewById, with the default subscription-price label;
		// setDetailInfo replaces it with the rights label for RightsIssue and RC events, which
		// works only because this runs first.
		txtPerShareLabel = (ttlTextView) findViewById(R.id.txtPerShareLabel);
		txtPerShareLabel.setTextColorRscID("sys_label_text_font_color");
		txtPerShareLabel.setText(getLabelString("label_subPrice"));
		txtPerShare.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtFeeLabel)).setTextColorRscID("sys_label_text_font_color");
		txtFeeValue.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtPayableDateLabel)).setTextColorRscID("sys_label_text_font_color");
		txtPayableDate.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtDebitDateLabel)).setTextColorRscID("sys_label_text_font_color");
		txtDebitDate.setTextColorRscID("sys_value_text_font_color");
		rootView.onThemeChanged();
		rootView.changeLanguage();
	}

	@Override
	protected void findViewById(View rootView) {
		txtDetail = (ttlTextView) findViewById(R.id.txtDetail);
		txtMarket = (ttlTextView) findViewById(R.id.txtMarket);
		txtCodeName = (ttlTextView) findViewById(R.id.txtCodeName);
		txtHolding = (ttlTextView) findViewById(R.id.txtHolding);
		txtPerShare = (ttlTextView) findViewById(R.id.txtPerShare);
		txtFeeValue = (ttlTextView) findViewById(R.id.txtFeeValue);

		// Lets links in the HTML fee text set by setDetailInfo respond to taps.
		txtFeeValue.setMovementMethod(LinkMovementMethod.getInstance());
		txtPayableDate = (ttlTextView) findViewById(R.id.txtPayableDate);
		txtDebitDate = (ttlTextView) findViewById(R.id.txtDebitDate);
		applyTheme();
	}

	@Override
	protected void setDetailInfo(CorporateActionLoop loop, CorporateActionDetailsResp detailResp) {
		// The heading, market and instrument rows are filled only when a loop is given; otherwise
		// they keep the layout's text.
		if (!Utils.isNullOrEmpty(loop)) {
			String txtDetailLabel = String.format(getLabelString("label_event_type_detail"),
				getLabelString(loop.getEventType().getLabelID()));
			txtDetail.setText(txtDetailLabel);
			txtMarket.setText(MarketIDExchange.getMarketExchangeBy(loop.getMarketID()));
			// Instrument ID, then a space, then its name in the app's current language.
			txtCodeName.setText(loop.getInstrumentID() + " "
					+ loop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
			// The event code for the label choice is read from the loop given to the constructor,
			// while the rows above use the loop passed in here.
			String eventTypeCode = this.loop.getEventType().getCode();

			if (EventType.RightsIssue.getCode().equals(eventTypeCode) || EventType.RC.getCode().equals(eventTypeCode)) {
				txtPerShareLabel.setText(getLabelString("label_sub_price_right"));
			}
		}
		// Each value row falls back to "-" when its source is empty; without an extra-info block,
		// none of these rows are written.
		if (!Utils.isNullOrEmpty(detailResp) && !Utils.isNullOrEmpty(detailResp.getExtraInfoResp())) {
			// Quantity formatted with thousands grouping and four decimal places.
			txtHolding.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getShareEntitl()) ? "-" : FormatManager.PriceQtyFormatter
				.formatQty(detailResp.getExtraInfoResp().getShareEntitl(), "#,##0.0000"));
			txtDebitDate.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getDebitDate()) ? "-" : detailResp.getExtraInfoResp().getDebitDate());
			// The per-share price source depends on the event ID: getRightPrice for RightsIssue
			// and RC, getOfferShares for OpenOffer, getPrefePrice for PreferentialOffer,
			// getRegPrice for RW, and the response's getOfferContent for NL and DB. Each shows the
			// currency label, a space, then the price in mvPriceFormat; any other event leaves the
			// field as it was.
			if (EventType.RightsIssue.getCode().equals(detailResp.getEventID()) || EventType.RC.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getRightPrice()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getExtraInfoResp().getRightPrice(), mvPriceFormat));
			} else if (EventType.OpenOffer.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getOfferShares()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getExtraInfoResp().getOfferShares(), mvPriceFormat));
			} else if (EventType.PreferentialOffer.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getPrefePrice()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getExtraInfoResp().getPrefePrice(), mvPriceFormat));
			} else if (EventType.NL.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getOfferContent()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getOfferContent(), mvPriceFormat));
			} else if (EventType.RW.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getRegPrice()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getExtraInfoResp().getRegPrice(), mvPriceFormat));
			} else if (EventType.DB.getCode().equals(detailResp.getEventID())) {
				txtPerShare.setText(Utils.isNullOrEmpty(detailResp.getOfferContent()) ? "-" : MarketIDExchange
					.getCurrencyBy(detailResp.getExtraInfoResp().getCurrencyID())
					+ " " + FormatManager.PriceQtyFormatter.formatPrice(detailResp.getOfferContent(), mvPriceFormat));
			}
			txtPayableDate.setText(!Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getExpePayableDate()) ? detailResp.getExtraInfoResp()
				.getExpePayableDate() : "-");
		}
		// The fee note is set on every call, even when both inputs are empty, and is parsed as
		// HTML from a label string.
		txtFeeValue.setText(Html.fromHtml(getLabelString("label_refer_bank_charges")));
	}

	@Override
	protected void setInstructionInfo(CorporateActionDetailsResp detailResp, boolean isPopulate) {
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_open_offer_corporate_action_details_view;
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected CorporateActionDetailsResp getInstructionViewInfo() {
		// This details view collects no instruction.
		return null;
	}
}
