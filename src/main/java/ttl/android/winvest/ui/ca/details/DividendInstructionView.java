/*
 * Lets the user choose how a dividend corporate action is taken: all in cash in a chosen currency,
 * all in scrip, or a split with typed scrip and cash quantities. findViewById binds and styles the
 * widgets. setInstructionInfo loads the currency choices and the entitled holding from the detail
 * response, and setListener wires the three checkboxes and two currency selectors.
 * onCheckedChanged keeps only one option checked and turns on that option's inputs, onClickEvent
 * opens a currency popup whose choice comes back through onAfterDismiss, and
 * getInstructionViewInfo turns the checked option into a CorporateActionDetailsResp. These
 * callbacks share selectedCurrency and the enabled state of the two selector layouts.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;

/**
 * Instruction view for dividend corporate actions: all cash, all scrip, or a
 * combination of both.
 */
public class DividendInstructionView extends AbsCorporateActionView
																	implements CompoundButton.OnCheckedChangeListener, IDialogDismissListener {
	/**
	 * Option checkboxes as read by getInstructionViewInfo: cbSelect1 books all cash, cbSelect2 all
	 * scrip, and cbSelect3 the combined split.
	 */
	private ttlCheckBox cbSelect1;
	private ttlCheckBox cbSelect2;
	private ttlCheckBox cbSelect3;
	private ttlTextView txtAcceptLabel;
	private ttlTextView txtAllCashMarket;
	private ttlTextView txtAllScrip;
	private ttlTextView txtDividend1;
	private ttlTextView txtDividend2;
	private ttlTextView txtDividend3;
	private ttlTextView txtDividend4;
	private ttlTextView txtDividend5;
	/**
	 * edtAccept holds the scrip quantity and edtAcceptCash the cash quantity for the combined
	 * option; onCheckedChanged enables both only when cbSelect3 becomes checked.
	 */
	private ttlEditText edtAccept;
	private ttlEditText edtAcceptCash;
	private ttlTextView txtSelectMarket3;
	/**
	 * Tappable currency selectors for the all-cash and combined options; their enabled state also
	 * decides whether the chosen currency label is written into their text.
	 */
	private ttlLinearLayout allCashMarketLayout;
	private ttlLinearLayout select3MarketLayout;
	private ttlLinearLayout select1Layout;

	private ttlLinearLayout cashScripCurrencyLayout;
	private ttlLinearLayout scripLayout;
	private ttlLinearLayout cashScripLayout;
	private CorporateActionLoop loop;

	/**
	 * Currency for the cash part of the instruction: set to the first entry of currencyList on
	 * load, replaced by a popup choice, and reset to a blank MarketFling whenever any option
	 * checkbox changes.
	 */
	private MarketFling selectedCurrency = null;
	/**
	 * One MarketFling per currency ID in the response, handed to every currency popup as its
	 * choices.
	 */
	private List currencyList = new ArrayList();
	/**
	 * Entitled holding from the response, left empty when the response has none; sent as the whole
	 * cash or whole scrip quantity by the two single-mode options.
	 */
	private String entitledHold = "";
	/**
	 * Kept apart from the inherited mvContext and used to build, size and place the currency
	 * popups.
	 */
	private Context context;

	public DividendInstructionView(Context ctx, CorporateActionLoop loop) {
		super(ctx);
		context = ctx;
		this.loop = loop;
	}

	/**
	 * Besides styling, this also looks up select3MarketLayout, scripLayout and cashScripLayout, so
	 * it must run before setListener and setInstructionInfo, which use them without a lookup of
	 * their own.
	 */
	private void applyTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.instuctionLayout);

		rootView.setBackgroundColorRscID("sys_section_bg_color");

		cbSelect1.setDrawableRscID("btn_agree_backgroud");
		cbSelect2.setDrawableRscID("btn_agree_backgroud");
		cbSelect3.setDrawableRscID("btn_agree_backgroud");
		txtAcceptLabel.setTextColorRscID("sys_font_color");

		// Rounded 5dp corners with a 1dp separator-coloured border; this same drawable instance is
		// later set as the background of select3MarketLayout too.
		GradientDrawable allCashMarketBg = new GradientDrawable();
		allCashMarketBg.setCornerRadius(Utils.dip2px(mvContext, 5.0F));
		allCashMarketBg.setStroke(Utils.dip2px(mvContext, 1.0F), SkinEngineManager.getInstance()
			.getColorByRscId("sys_separate_bg_color"));
		allCashMarketLayout.setBackground(allCashMarketBg);

		txtAllCashMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"),
			null);
		txtAllCashMarket.setBackgroundColorRscID("sys_section_bg_color");
		txtAllCashMarket.setTextColorRscID("sys_font_color");
		txtAllScrip.setTextColorRscID("sys_font_color");
		txtDividend1.setTextColorRscID("sys_font_color");
		txtDividend2.setTextColorRscID("sys_font_color");
		txtDividend3.setTextColorRscID("sys_font_color");
		txtDividend4.setTextColorRscID("sys_font_color");
		txtDividend5.setTextColorRscID("sys_font_color");

		GradientDrawable edtAcceptBg = new GradientDrawable();
		edtAcceptBg.setCornerRadius(Utils.dip2px(mvContext, 5.0F));
		edtAcceptBg.setStroke(Utils.dip2px(mvContext, 1.0F), SkinEngineManager.getInstance()
			.getColorByRscId("sys_separate_bg_color"));
		edtAccept.setBackground(edtAcceptBg);
		edtAccept.setTextColorRscID("sys_font_color");
		edtAccept.setHint(getLabelString("label_please_enter"));
		edtAccept.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

		GradientDrawable edtAcceptCashBg = new GradientDrawable();
		edtAcceptCashBg.setCornerRadius(Utils.dip2px(mvContext, 5.0F));
		edtAcceptCashBg.setStroke(Utils.dip2px(mvContext, 1.0F), SkinEngineManager.getInstance()
			.getColorByRscId("sys_separate_bg_color"));
		edtAcceptCash.setBackground(edtAcceptCashBg);
		edtAcceptCash.setTextColorRscID("sys_font_color");
		edtAcceptCash.setHint(getLabelString("label_please_enter"));
		edtAcceptCash.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

		select3MarketLayout = (ttlLinearLayout) findViewById(R.id.select3MarketLayout);
		select3MarketLayout.setBackground(allCashMarketBg);

		txtSelectMarket3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"),
			null);
		txtSelectMarket3.setBackgroundColorRscID("sys_section_bg_color");
		txtSelectMarket3.setTextColorRscID("sys_font_color");
		scripLayout = (ttlLinearLayout) findViewById(R.id.scripLayout);
		cashScripLayout = (ttlLinearLayout) findViewById(R.id.cashScripLayout);
		// Refreshes language and theme across the whole instruction layout once the per-widget
		// resource IDs above have been assigned.
		rootView.changeLanguage();
		rootView.onThemeChanged();
	}

	@Override
	protected void findViewById(View rootView) {
		cbSelect1 = (ttlCheckBox) findViewById(R.id.cbSelect1);
		cbSelect2 = (ttlCheckBox) findViewById(R.id.cbSelect2);
		cbSelect3 = (ttlCheckBox) findViewById(R.id.cbSelect3);
		txtAcceptLabel = (ttlTextView) findViewById(R.id.txtAcceptLabel);
		txtAllCashMarket = (ttlTextView) findViewById(R.id.txtAllCashMarket);
		txtAllScrip = (ttlTextView) findViewById(R.id.txtAllScrip);
		txtDividend1 = (ttlTextView) findViewById(R.id.txtDividend1);
		txtDividend2 = (ttlTextView) findViewById(R.id.txtDividend2);
		txtDividend3 = (ttlTextView) findViewById(R.id.txtDividend3);
		txtDividend4 = (ttlTextView) findViewById(R.id.txtDividend4);
		txtDividend5 = (ttlTextView) findViewById(R.id.txtDividend5);
		edtAccept = (ttlEditText) findViewById(R.id.edtAccept);
		edtAcceptCash = (ttlEditText) findViewById(R.id.edtAcceptCash);
		txtSelectMarket3 = (ttlTextView) findViewById(R.id.txtSelectMarket3);
		allCashMarketLayout = (ttlLinearLayout) findViewById(R.id.allCashMarketLayout);
		select1Layout = (ttlLinearLayout) findViewById(R.id.selsect1Layout);
		cashScripCurrencyLayout = (ttlLinearLayout) findViewById(R.id.cashScripCurrencyLayout);
		// Runs last so every field above is bound before styling touches it.
		applyTheme();
	}

	@Override
	protected void setDetailInfo(CorporateActionLoop loop, CorporateActionDetailsResp detailResp) {
	}

	@Override
	protected void setInstructionInfo(CorporateActionDetailsResp detailResp, boolean isPopulate) {
		// build the currency choices; the first one is selected by default
		if (!Utils.isNullOrEmpty(detailResp) && !Utils.isNullOrEmpty(detailResp.getExtraInfoResp())
				&& !Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getCurrencyIDList())) {
			// Cleared before refilling so a repeated call does not duplicate currencies; when the
			// response has no currency IDs the previous list and selection are kept.
			currencyList.clear();
			for (String marketField : detailResp.getExtraInfoResp().getCurrencyIDList()) {
				MarketFling marketFling = new MarketFling();
				// The code is what gets sent back in the instruction, while the label ID from
				// MarketIDExchange is what the popup and selector texts display.
				marketFling.setFlingLabelID(MarketIDExchange.getCurrencyBy(marketField));
				marketFling.setFlingCode(marketField);
				currencyList.add(marketFling);
			}
			selectedCurrency = (MarketFling) currencyList.get(0);
		}

		// For a plain Dividend event the scripLayout and cashScripLayout sections are hidden;
		// other event types keep every section visible.
		if (!Utils.isNullOrEmpty(detailResp) && detailResp.getEventID().equals(EventType.Dividend.getCode())) {
			scripLayout.setVisibility(View.GONE);
			cashScripLayout.setVisibility(View.GONE);
		}
		// entitledHold is overwritten only by a non-empty value, so a response without it leaves
		// the earlier value in place.
		if (!Utils.isNullOrEmpty(detailResp) && !Utils.isNullOrEmpty(detailResp.getExtraInfoResp())
				&& !Utils.isNullOrEmpty(detailResp.getExtraInfoResp().getEntitledHold()))
			entitledHold = detailResp.getExtraInfoResp().getEntitledHold();

	}

	@Override
	protected void setListener() {
		super.setListener();
		cbSelect1.setOnCheckedChangeListener(this);
		cbSelect2.setOnCheckedChangeListener(this);
		cbSelect3.setOnCheckedChangeListener(this);
		allCashMarketLayout.setOnClickListener(this);
		select3MarketLayout.setOnClickListener(this);
		// Both selectors start disabled; a checkbox in onCheckedChanged enables the one that
		// belongs to its option.
		allCashMarketLayout.setEnabled(false);
		select3MarketLayout.setEnabled(false);
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_dividend_instruction_view;
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object selectObj) {
		// Only market-selector dismissals are handled; other dialog types, or a selection that is
		// not a MarketFling, leave the current currency unchanged.
		if (dialogType == DialogType.MARKET_SELECTOR_DIALOG) {
			MarketFling marketSelectFling = (MarketFling) selectObj;
			if (selectObj instanceof MarketFling) {
				selectedCurrency = marketSelectFling;
				// The label is written only into a selector that is currently enabled and the
				// other is blanked, so after any checkbox change at most one selector shows a
				// currency.
				txtAllCashMarket.setText(allCashMarketLayout.isEnabled() ? getLabelString(selectedCurrency.getFlingLabelID()) : "");
				txtSelectMarket3.setText(select3MarketLayout.isEnabled() ? getLabelString(selectedCurrency.getFlingLabelID()) : "");
			}
		}
	}

	@Override
	protected void onClickEvent(View v) {
		// Both branches build the same popup and differ only in the anchor view. It is one fifth
		// of the screen width wide (a 1080px screen gives 216px), wraps its content in height, is
		// filled with currencyList and the current selection, and drops 15dp in from the anchor's
		// start edge.
		if (v.getId() == R.id.allCashMarketLayout) {
			MarketSelectPopup popup = new MarketSelectPopup(context);
			popup.setDismissListener(this);
			popup.setWidthAndHeight(Utils.getScreenWidth(context) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.initData(currencyList);
			popup.setCurrentMarket(selectedCurrency);
			popup.setBackgroundDrawable(new ColorDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
			popup.setElevation(Utils.dip2px(context, 3.0F));
			popup.showAsDropDown(allCashMarketLayout, Utils.dip2px(context, 15.0F), 0, Gravity.START);

		} else if (v.getId() == R.id.select3MarketLayout) {
			MarketSelectPopup popup = new MarketSelectPopup(context);
			popup.setDismissListener(this);
			popup.setWidthAndHeight(Utils.getScreenWidth(context) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.initData(currencyList);
			popup.setCurrentMarket(selectedCurrency);
			popup.setBackgroundDrawable(new ColorDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
			popup.setElevation(Utils.dip2px(context, 3.0F));
			popup.showAsDropDown(select3MarketLayout, Utils.dip2px(context, 15.0F), 0, Gravity.START);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a box that has just become checked acts: it unchecks the other two and enables only
		// its own inputs. Unchecking a box changes nothing here, so the user can end up with no
		// option checked. Each setChecked(false) call re-enters this method for that box, which
		// then finds it unchecked and falls through to the reset below.
		if (buttonView.getId() == R.id.cbSelect1) {
			if (cbSelect1.isChecked()) {
				cbSelect2.setChecked(false);
				cbSelect3.setChecked(false);
				edtAccept.setEnabled(false);
				edtAcceptCash.setEnabled(false);
				allCashMarketLayout.setEnabled(true);
				select3MarketLayout.setEnabled(false);
			}
		} else if (buttonView.getId() == R.id.cbSelect2) {
			if (cbSelect2.isChecked()) {
				cbSelect1.setChecked(false);
				cbSelect3.setChecked(false);
				edtAccept.setEnabled(false);
				edtAcceptCash.setEnabled(false);
				allCashMarketLayout.setEnabled(false);
				select3MarketLayout.setEnabled(false);
			}
		} else if (buttonView.getId() == R.id.cbSelect3) {
			if (cbSelect3.isChecked()) {
				cbSelect1.setChecked(false);
				cbSelect2.setChecked(false);
				edtAccept.setEnabled(true);
				edtAcceptCash.setEnabled(true);
				allCashMarketLayout.setEnabled(false);
				select3MarketLayout.setEnabled(true);
			}
		}
		// Any checkbox change discards the chosen currency, so the user must pick a currency again
		// after switching options; the enabled selector's text is rebuilt from the blank entry and
		// the other selector is cleared.
		selectedCurrency = new MarketFling();
		txtAllCashMarket.setText(allCashMarketLayout.isEnabled() ? getLabelString(selectedCurrency.getFlingLabelID()) : "");
		txtSelectMarket3.setText(select3MarketLayout.isEnabled() ? getLabelString(selectedCurrency.getFlingLabelID()) : "");
	}

	@Override
	protected CorporateActionDetailsResp getInstructionViewInfo() {
		// The three blocks run in order, so a later checked option would overwrite an earlier one,
		// though onCheckedChanged keeps only one checked. With none checked, the response carries
		// empty confirmation text and no quantities, type or currency.
		CorporateActionDetailsResp detailResp = new CorporateActionDetailsResp();
		String confirmInstruction = "";
		if (cbSelect1.isChecked()) {
			// The confirmation reads the accept label followed by the currency text currently
			// shown in the all-cash selector.
			confirmInstruction = txtAcceptLabel.getText().toString() + " " + txtAllCashMarket.getText().toString();
			detailResp.setBookCloseQtyInScrip("0");
			// The whole entitled holding is booked as cash and "0" as scrip, with the code of
			// whichever currency is selected.
			detailResp.setBookCloseQtyInCash(entitledHold);
			detailResp.setSelectedType(SelectType.CASH.getSelectType());
			detailResp.setDividendCurrencyID(selectedCurrency.getFlingCode());
		}
		if (cbSelect2.isChecked()) {
			confirmInstruction = txtAllScrip.getText().toString();
			detailResp.setBookCloseQtyInScrip(entitledHold);
			detailResp.setBookCloseQtyInCash("0");
			detailResp.setSelectedType(SelectType.SCRIP.getSelectType());
			// All-scrip sends an empty currency ID, since no cash part is paid.
			detailResp.setDividendCurrencyID("");
		}
		if (cbSelect3.isChecked()) {
			// Built from the visible label texts and the two typed amounts, joined by single
			// spaces; with 100 typed as scrip and 200 as cash, the result is the five dividend
			// labels around "100" and "200", ending with the combined selector's currency text.
			confirmInstruction = txtDividend1.getText().toString() + " " + edtAccept.getText().toString() + " " + txtDividend2.getText().toString() + " "
			+ txtDividend3.getText().toString() + " " + edtAcceptCash.getText().toString() + " " + txtDividend4.getText().toString() + " "
			+ txtDividend5.getText().toString() + " " + txtSelectMarket3.getText().toString();
			// Quantities are the raw typed strings, with no parsing here and no check against
			// entitledHold.
			detailResp.setBookCloseQtyInScrip(edtAccept.getText().toString());
			detailResp.setBookCloseQtyInCash(edtAcceptCash.getText().toString());
			detailResp.setSelectedType(SelectType.COMBINE.getSelectType());
			detailResp.setDividendCurrencyID(selectedCurrency.getFlingCode());
		}
		detailResp.setConfirmInstruction(confirmInstruction);
		detailResp.setSubscription(new CorporateActionSubscription());
		// The event ID comes from the loop given to the constructor, not from the response passed
		// to setInstructionInfo.
		detailResp.setEventID(this.loop.getEventType().getCode());
		return detailResp;
	}

}
