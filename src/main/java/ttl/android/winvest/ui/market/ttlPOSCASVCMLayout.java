/*
 * Builds a collapsible quote panel that shows POS, CAS and VCM details for one security.
 * Construction reads company settings, inflates the layout, caches its child views and sets their
 * colours, labels and tooltip icons. setQuoteInfo fills the text fields from an MdsQuoteInfoResp
 * and records which of the three kinds of data the quote carries. onClick on the detail icon uses
 * those recorded flags to reveal only the matching sections, and retract collapses them again.
 * setQuoteInfo therefore has to run before the panel is expanded, because expanding is the only
 * step that makes the POS/CAS or VCM sections visible.
 */
package ttl.android.winvest.ui.market;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ImbalanceSideType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class ttlPOSCASVCMLayout extends ttlLinearLayout implements View.OnClickListener {
	/**
	 * Read once in init and passed to every price formatting call, so every price in the panel
	 * uses the same company price pattern.
	 */
	private String priceFormat;
	/**
	 * Overwritten on each non-null setQuoteInfo call, even when all three end up false, and read
	 * by onClick to choose which sections to show.
	 */
	private boolean isPos, isCas, isVcm;
	private ttlLinearLayout rootLayout;
	private ttlImageView detailImage;
	private ttlLinearLayout posOrCasLayout, vcmLayout, iepIevLayout;
	private ttlTextView posOrCasVcmLabel, posOrCasText, vcmText;
	private ttlTextView casRefPrice, casPriceLimit, casImbalanceSide, casImbalance;
	private ttlTextView iepIevValue;
	private ttlLinearLayout casPriceLimitLayout, posBuyLimitLayout, posSellLimitLayout;
	private ttlTextView buyLimitValue, sellLimitValue;
	private ttlTextView vcmRefPrice, vcmPriceLimit, coolOffPeriod;
	private ttlTextView vcmDivider;
	private boolean hideEmptyDataView = false;

	/**
	 * Each constructor calls init after super, so the company settings are read before initView
	 * inflates and binds the child views.
	 */
	public ttlPOSCASVCMLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ttlPOSCASVCMLayout(Context context) {
		super(context);

		init(context);
	}

	public ttlPOSCASVCMLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Reacts only to touches on the RIGHT compound icon, which is the icon_explain drawable placed
	 * at the end of the text, and then dispatches on the view id.
	 */
	private void setupTooltipClick(View layout) {
		ViewUtil.setTouchIconClick(layout, new ViewUtil.TouchIconClickCallback() {
			@Override
			public void onTouchClick(View v, ViewUtil.IconOrientationType orientation) {
				if (orientation == ViewUtil.IconOrientationType.RIGHT) {
					if (v.getId() == R.id.txtPosOrCasVcm) {
						String tag = Utils.trim(v.getTag());
						if ("POS".equals(tag)) {
							ToastUtils.showToast("POS/VCM");
						} else if ("CAS".equals(tag)) {
							ToastUtils.showToast("CAS/VCM");
						}
					} else if (v.getId() == R.id.txtPosOrCas) {
						String tag = Utils.trim(v.getTag());
						if (!Utils.isNullOrEmpty(tag)) {
							// The tag holds the tooltip text stored by initView, so the dialog
							// receives the view's current text and that tooltip text along with
							// the label_got_it label; the cast requires the view's context to be
							// an Activity.
							CustomDialog.confirm((Activity) v.getContext(),
									((ttlTextView) v).getText().toString(), tag,
									LanguageManager.getInstance().getLabel("label_got_it"), null, null, null,
									false);
						}
					} else if (v.getId() == R.id.txtVcm) {
						String tag = Utils.trim(v.getTag());
						if (!Utils.isNullOrEmpty(tag)) {
							CustomDialog.confirm((Activity) v.getContext(),
									((ttlTextView) v).getText().toString(), tag,
									LanguageManager.getInstance().getLabel("label_got_it"), null, null, null,
									false);
						}
					}
				}
			}
		});
	}

	private void init(Context context) {
		// Must run before initView, which relies on these settings; the boolean casts unbox, so
		// both properties must be present as non-null Booleans.
		priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
		hideEmptyDataView = (boolean) WinvestConfig.getInstance().getCompanyProperty("HideEmptyDataView");
		initView(context);
	}

	private void initView(Context context) {
		// The view is inflated without being attached so that in the layout editor it is never
		// added; in that case initView returns before any field is bound.
		View layout = LayoutInflater.from(context).inflate(R.layout.wv_view_cas_vcm, this, false);
		if (isInEditMode()) {
			return;
		}
		this.addView(layout);

		// Only the root is looked up on the inflated view; the later lookups use this view's own
		// findViewById, which searches the subtree added just above.
		rootLayout = (ttlLinearLayout) layout.findViewById(R.id.layoutCasVcmRoot);

		detailImage = (ttlImageView) findViewById(R.id.imgDetail);
		detailImage.setDrawableRscID("icon_more");
		// The tag is the collapsed/expanded switch: true means collapsed, and onClick flips it on
		// each tap.
		detailImage.setTag(true);
		detailImage.setContentDescLabelID("talkback_visit_button");

		posOrCasLayout = (ttlLinearLayout) findViewById(R.id.layoutPosOrCas);
		// Both detail sections start hidden and appear only when onClick expands the panel.
		posOrCasLayout.setVisibility(View.GONE);
		posOrCasVcmLabel = (ttlTextView) findViewById(R.id.txtPosOrCasVcm);
		posOrCasVcmLabel.setNumSpaceEnable(true);
		casPriceLimitLayout = (ttlLinearLayout) findViewById(R.id.layoutCASPriceLimit);
		casPriceLimitLayout.setFocusable(true);
		posBuyLimitLayout = (ttlLinearLayout) findViewById(R.id.layoutPOSBLimit);
		posBuyLimitLayout.setFocusable(true);
		posSellLimitLayout = (ttlLinearLayout) findViewById(R.id.layoutPOSSLimit);
		posSellLimitLayout.setFocusable(true);
		buyLimitValue = (ttlTextView) findViewById(R.id.txtBuyLimitValue);
		sellLimitValue = (ttlTextView) findViewById(R.id.txtSellLimitValue);

		posOrCasVcmLabel.setText(LanguageManager.getInstance().getLabel("label_pos_cas_vcm"));
		posOrCasVcmLabel.setTextColorRscID("sys_font_light_color");

		posOrCasText = (ttlTextView) findViewById(R.id.txtPosOrCas);
		posOrCasText.setNumSpaceEnable(true);
		posOrCasText.setTextColorRscID("sys_font_color");
		String tootTipText = LanguageManager.getInstance().getLabel("label_cas_tooltip");
		// The tooltip icon and its click handler are attached only when the label has text, and
		// that text is kept in the tag for the dialog.
		if (!Utils.isNullOrEmpty(tootTipText)) {
			posOrCasText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
					.getDrawable("icon_explain"), null);
			posOrCasText.setTag(tootTipText);

			setupTooltipClick(posOrCasText);
		}

		iepIevLayout = (ttlLinearLayout) findViewById(R.id.layoutIepIev);
		iepIevLayout.setFocusable(true);

		// One local variable is reused for every label view, because labels only need their colour
		// set and are not touched again.
		ttlTextView labelTextView = (ttlTextView) findViewById(R.id.txtIepIevLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		iepIevValue = (ttlTextView) findViewById(R.id.txtIepIev);
		iepIevValue.setTextColorRscID("sys_value_text_font_color");
		ttlLinearLayout casRefPriceLayout = (ttlLinearLayout) findViewById(R.id.llCasRefPrice);
		casRefPriceLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtCasRefPriceLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		casRefPrice = (ttlTextView) findViewById(R.id.txtCasRefPrice);
		casRefPrice.setTextColorRscID("sys_value_text_font_color");
		labelTextView = (ttlTextView) findViewById(R.id.txtCasPriceLimitLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		casPriceLimit = (ttlTextView) findViewById(R.id.txtCasPriceLimit);
		casPriceLimit.setTextColorRscID("sys_value_text_font_color");
		labelTextView = (ttlTextView) findViewById(R.id.txtBuyLimitLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		ttlLinearLayout sellLimitLayout = (ttlLinearLayout) findViewById(R.id.llSellLimit);
		sellLimitLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtSellLimitLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		buyLimitValue.setTextColorRscID("sys_value_text_font_color");
		sellLimitValue.setTextColorRscID("sys_value_text_font_color");
		ttlLinearLayout casImbalanceLayout = (ttlLinearLayout) findViewById(R.id.llCasImbalance);
		casImbalanceLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtCasImbalanceLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		casImbalance = (ttlTextView) findViewById(R.id.txtCasImbalance);
		casImbalance.setTextColorRscID("sys_value_text_font_color");
		ttlLinearLayout casImbalanceSideLayout = (ttlLinearLayout) findViewById(R.id.llCasImbalSide);
		casImbalanceSideLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtCasImbalSideLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		casImbalanceSide = (ttlTextView) findViewById(R.id.txtCasImbalSide);
		casImbalanceSide.setTextColorRscID("sys_value_text_font_color");

		vcmLayout = (ttlLinearLayout) findViewById(R.id.layoutVcm);
		vcmLayout.setVisibility(View.GONE);
		vcmText = (ttlTextView) findViewById(R.id.txtVcm);
		vcmText.setNumSpaceEnable(true);
		vcmText.setTextColorRscID("sys_font_color");
		tootTipText = LanguageManager.getInstance().getLabel("label_vcm_tooltip");
		if (!Utils.isNullOrEmpty(tootTipText)) {
			vcmText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
					.getDrawable("icon_explain"), null);
			vcmText.setTag(tootTipText);

			setupTooltipClick(vcmText);
		}

		ttlLinearLayout vcmRefPriceLayout = (ttlLinearLayout) findViewById(R.id.llVcmRefPrice);
		vcmRefPriceLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtVcmRefPriceLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		vcmRefPrice = (ttlTextView) findViewById(R.id.txtVcmRefPrice);
		vcmRefPrice.setTextColorRscID("sys_value_text_font_color");
		ttlLinearLayout vcmPriceLimitLayout = (ttlLinearLayout) findViewById(R.id.llVcmPriceLimit);
		vcmPriceLimitLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtVcmPriceLimitLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		vcmPriceLimit = (ttlTextView) findViewById(R.id.txtVcmPriceLimit);
		vcmPriceLimit.setTextColorRscID("sys_value_text_font_color");
		ttlLinearLayout coolOffPeriodLayout = (ttlLinearLayout) findViewById(R.id.llCoolOffPeriod);
		coolOffPeriodLayout.setFocusable(true);
		labelTextView = (ttlTextView) findViewById(R.id.txtCoolOffPeriodLabel);
		labelTextView.setTextColorRscID("sys_label_text_font_color");
		coolOffPeriod = (ttlTextView) findViewById(R.id.txtCoolOffPeriod);
		coolOffPeriod.setTextColorRscID("sys_value_text_font_color");
		vcmDivider = (ttlTextView) findViewById(R.id.vcmDivider);
		vcmDivider.setBackgroundColorRscID("sys_separate_bg_color");
		// The divider stays hidden until onClick expands the panel.
		vcmDivider.setVisibility(GONE);

		// These run after every label and colour resource id above has been set, so the texts and
		// colours are applied to the whole tree in one pass.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();

		detailImage.setOnClickListener(this);

		// This setting is read only here, so the IEP/IEV row is shown or hidden for the life of
		// the view.
		boolean IEPIEVEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("IEPIEVEnable");
		iepIevLayout.setVisibility(IEPIEVEnable ? VISIBLE : GONE);
	}

	/**
	 * For example, with isVcm true and isPos and isCas false, expanding shows vcmLayout and the
	 * divider while posOrCasLayout stays gone. A tag that is null or not a Boolean makes the tap
	 * do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgDetail) {
			Object tag = detailImage.getTag();
			if (tag != null && (tag instanceof Boolean)) {
				if ((boolean) tag) {
					detailImage.setTag(false);
					if (isPos || isCas) {
						posOrCasLayout.setVisibility(View.VISIBLE);
					}
					if (isVcm) {
						vcmLayout.setVisibility(View.VISIBLE);
					}
					vcmDivider.setVisibility(VISIBLE);
					detailImage.setDrawableRscID("icon_downarr");
					detailImage.setContentDescLabelID("talkback_close_button");
					// Both calls are needed so the new drawable and content description ids are
					// resolved into the displayed icon and the talkback text.
					detailImage.onThemeChanged();
					detailImage.changeLanguage();
				} else {
					detailImage.setTag(true);
					posOrCasLayout.setVisibility(View.GONE);
					vcmLayout.setVisibility(View.GONE);
					vcmDivider.setVisibility(GONE);
					detailImage.setDrawableRscID("icon_more");
					detailImage.setContentDescLabelID("talkback_visit_button");
					detailImage.onThemeChanged();
					detailImage.changeLanguage();
				}
			}
		}
	}

	/**
	 * Forces the collapsed state whatever the current tag is, in the same way as the collapse
	 * branch of onClick.
	 */
	public void retract() {
		detailImage.setTag(true);
		posOrCasLayout.setVisibility(View.GONE);
		vcmLayout.setVisibility(View.GONE);
		vcmDivider.setVisibility(GONE);
		detailImage.setDrawableRscID("icon_more");
		detailImage.setContentDescLabelID("talkback_visit_button");
		detailImage.changeLanguage();
		detailImage.onThemeChanged();
	}

	public void setQuoteInfo(MdsQuoteInfoResp quoteInfo) {
		// A null quote leaves the flags, the field texts and the visibility exactly as they were.
		if (quoteInfo == null) {
			return;
		}

		isPos = Utils.parseBoolean(quoteInfo.getIsPOS());
		isCas = Utils.parseBoolean(quoteInfo.getIsCAS());
		isVcm = Utils.parseBoolean(quoteInfo.getIsVCM());
		// The flags are stored before this early return, so they still change even though no text
		// is updated.
		if (!isPos && !isCas && !isVcm) {
			return;
		}
		TradingSecSessionStatus status = quoteInfo.getTradingSecStatus();
		// During PreOpen the separate buy and sell limit rows are shown in place of the single CAS
		// price limit row; any other status, including null, shows the CAS row.
		if (status == TradingSecSessionStatus.PreOpen) {
			casPriceLimitLayout.setVisibility(View.GONE);
			posBuyLimitLayout.setVisibility(View.VISIBLE);
			posSellLimitLayout.setVisibility(View.VISIBLE);
		} else {
			casPriceLimitLayout.setVisibility(View.VISIBLE);
			posBuyLimitLayout.setVisibility(View.GONE);
			posSellLimitLayout.setVisibility(View.GONE);
		}

		// Label choice: POS or CAS gives label_cas_vcm or label_cas, and VCM alone gives
		// label_vcm. The POS branch below replaces it, so isPos and isVcm with POS data give
		// label_pos_vcm, while isPos with null POS data keeps label_cas_vcm.
		String imbalanceSideLabel = isVcm ? "label_cas_vcm" : "label_cas";
		imbalanceSideLabel = isPos || isCas ? imbalanceSideLabel : "label_vcm";
		if (isPos || isCas) {
			// These defaults are formatted as they stand when neither the POS nor the CAS info
			// object is present.
			BigDecimal referencePrice = BigDecimal.ZERO;
			BigDecimal lowerPrice = BigDecimal.ZERO;
			BigDecimal upperPrice = BigDecimal.ZERO;
			BigDecimal orderImbalanceQuantity = BigDecimal.ZERO;
			String orderImbalanceDirection;
			String posCAS = "label_cas";
			String buyPriceLimit = "-", sellPriceLimit = "-";
			// POS data takes priority when both flags are set, and a null POS object falls through
			// to the CAS check.
			if (isPos && quoteInfo.getPOSInfoResp() != null) {
				imbalanceSideLabel = isVcm ? "label_pos_vcm" : "label_pos";
				POSInfoResp posInfoResp = quoteInfo.getPOSInfoResp();
				referencePrice = Utils.parseBigDecimal(posInfoResp.getReferencePrice());
				lowerPrice = Utils.parseBigDecimal(posInfoResp.getLowerPrice());
				upperPrice = Utils.parseBigDecimal(posInfoResp.getUpperPrice());
				orderImbalanceQuantity = Utils.parseBigDecimal(posInfoResp.getOrderImbalanceQuantity());
				orderImbalanceDirection = posInfoResp.getOrderImbalanceDirection();

				// Each limit is built as lower + "-" + upper, and every formatter call is given
				// "-" as its fallback text.
				buyPriceLimit = FormatManager.PriceQtyFormatter.formatPrice(
						posInfoResp.getBuyLowerPrice(), priceFormat, false, true, "-")
						+ "-" + FormatManager.PriceQtyFormatter.formatPrice(
								posInfoResp.getBuyUpperPrice(), priceFormat, false, true, "-");
				sellPriceLimit = FormatManager.PriceQtyFormatter.formatPrice(
						posInfoResp.getSellLowerPrice(), priceFormat, false, true, "-")
						+ "-" + FormatManager.PriceQtyFormatter.formatPrice(
								posInfoResp.getSellUpperPrice(), priceFormat, false, true, "-");
				posCAS = "label_pos";
			} else if (isCas && quoteInfo.getCASInfo() != null) {
				CASInfoResp CASInfoResp = quoteInfo.getCASInfo();
				referencePrice = Utils.parseBigDecimal(CASInfoResp.getReferencePrice());
				lowerPrice = Utils.parseBigDecimal(CASInfoResp.getLowerPrice());
				upperPrice = Utils.parseBigDecimal(CASInfoResp.getUpperPrice());
				orderImbalanceQuantity = Utils.parseBigDecimal(CASInfoResp.getOrderImbalanceQuantity());
				orderImbalanceDirection = CASInfoResp.getOrderImbalanceDirection();
			} else {
				orderImbalanceDirection = "-";
			}

			posOrCasText.setLabelID(posCAS);
			posOrCasText.changeLanguage();

			casRefPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(referencePrice, priceFormat, false, true, "-"));
			String tmpText = FormatManager.PriceQtyFormatter.formatPrice(lowerPrice, priceFormat, false, true, "-") + "-"
					+ FormatManager.PriceQtyFormatter.formatPrice(upperPrice, priceFormat, false, true, "-");
			// a range whose ends are both empty ("-" + "-" + "-") collapses to "-"
			tmpText = tmpText.replace("--", "");
			casPriceLimit.setText(tmpText);
			tmpText = buyPriceLimit;
			// If the lower end formats to "-" and the upper to 1.20, the text "--1.20" becomes
			// "1.20"; the "-" default for a non-POS quote is left unchanged.
			tmpText = tmpText.replace("--", "");
			buyLimitValue.setText(tmpText);
			tmpText = sellPriceLimit;
			tmpText = tmpText.replace("--", "");
			sellLimitValue.setText(tmpText);

			// Blank or null directions become "-" before the ImbalanceSideType lookup, so the
			// lookup always receives a non-empty key.
			orderImbalanceDirection = Utils.trim(orderImbalanceDirection);
			if (Utils.isNullOrEmpty(orderImbalanceDirection)) {
				orderImbalanceDirection = "-";
			}
			casImbalanceSide.setText(LanguageManager.getInstance().getLabel(
					ImbalanceSideType.getImbalanceSideLabelBy(orderImbalanceDirection)));
			tmpText = FormatManager.PriceQtyFormatter.formatQty(orderImbalanceQuantity);
			// compareTo treats 0 and 0.00 as equal, which BigDecimal.equals would not. In the CT
			// market status a zero quantity therefore shows "-" instead of a formatted zero.
			if (InternalMarketStatus.MarketStatus_CT == quoteInfo.getInternalMarketStatus()
					&& BigDecimal.ZERO.compareTo(orderImbalanceQuantity) == 0) {
				tmpText = "-";
			}
			casImbalance.setText(tmpText);

			// The IEP/IEV row is filled only inside this POS/CAS block, so a VCM-only quote leaves
			// the previous values in place.
			tmpText = FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getIEP(), priceFormat) + "/"
					+ AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(quoteInfo.getIEV()), FormatterUtils.PATTERN_PRICE3);
			iepIevValue.setText(tmpText);
			// The accessibility text repeats the displayed value, but the IEV part is passed
			// through formatUnitContentDesc for talkback.
			iepIevValue.setContentDescription(FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getIEP(), priceFormat) + "/"
					+ AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(
							Utils.parseBigDecimal(quoteInfo.getIEV()), FormatterUtils.PATTERN_PRICE3)));
		}

		if (isVcm) {
			VCMInfoResp VCMInfoResp = quoteInfo.getVCMInfoResp();

			// When the VCM info is empty, the VCM fields keep whatever text they held before.
			if (!Utils.isNullOrEmpty(VCMInfoResp)) {
				vcmRefPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(VCMInfoResp.getVCMReferencePrice(),
						priceFormat));
				String tmpText = FormatManager.PriceQtyFormatter.formatPrice(VCMInfoResp.getVCMLowerPrice(), priceFormat) + "-"
						+ FormatManager.PriceQtyFormatter.formatPrice(VCMInfoResp.getVCMUpperPrice(), priceFormat);
				tmpText = tmpText.replace("--", "");
				vcmPriceLimit.setText(tmpText);
				// Each time is parsed as a long, turned into a date and shown as HH:mm:ss, and a
				// missing end becomes an empty string. For example, start and end give
				// "10:00:00-10:05:00", both missing give "-", and only a start gives "10:00:00-".
				tmpText = (!Utils.isNullOrEmpty(VCMInfoResp.getCoolingOffStartTime()) ? FormatManager.DateFormatter
						.DateToStringFormat(
								Utils.parseDate(Utils.parseLong(VCMInfoResp.getCoolingOffStartTime())),
								"HH:mm:ss") : "")
						+ "-"
						+ (!Utils.isNullOrEmpty(VCMInfoResp.getCoolingOffEndTime()) ? FormatManager.DateFormatter
								.DateToStringFormat(Utils.parseDate(Utils.parseLong(VCMInfoResp
										.getCoolingOffEndTime())), "HH:mm:ss")
								: "");
				tmpText = tmpText.replace("--", "");
				coolOffPeriod.setText(tmpText);
			}
		}

		// The header label is applied last, so it reflects the choice made in the POS branch.
		posOrCasVcmLabel.setLabelID(imbalanceSideLabel);
		posOrCasVcmLabel.changeLanguage();
	}
}
