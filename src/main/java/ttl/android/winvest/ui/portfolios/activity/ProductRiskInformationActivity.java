/*
 * Shows the risk classification of one instrument on a swipe-refreshable screen. The constructor
 * creates a MarginCategoryController with this activity as its MarginCategoryView. findViewById
 * binds every value view and applies colours. initData then works out client, account, account
 * category, category type and market from the login session and the launch arguments, and asks the
 * controller for instruments of that market and category. setInstrumentsInfo writes the answer
 * into the bound views, so findViewById must have run before it. beforeSubmit and afterSubmit
 * start and stop the refresh indicator around each request, and putUploadData sends the same query
 * again.
 */
package ttl.android.winvest.ui.portfolios.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.MarginCategoryController;
import ttl.android.winvest.controller.view.portfolio.MarginCategoryView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ProductRiskInformationActivity extends BaseNewActivity implements MarginCategoryView {

	private ttlTextView symbolText;
	private ttlTextView symbolNameText;
	private ttlTextView investObjText;
	private ttlTextView productRiskText;
	private ttlTextView preProductRiskText;
	private ttlTextView effectiveDateText;
	private ttlTextView changeReasonEnText;
	private ttlTextView changeReasonCnText;
	private ttlTextView derivativeProductText;
	private ttlTextView highYieldProductText;
	private ttlTextView clesTradableText;
	private ttlTextView piProductText;
	private ttlTextView complexProductText;
	private ttlTextView wealthManagerText;
	private ttlTextView sfcProductText;
	private ttlTextView sfcGreenProductText;
	private ttlTextView allowCrmText;
	private ttlTextView specialAccText;
	private ttlTextView buyRestrictText;
	private ttlTextView saleRestrictText;
	private ttlTextView dailyTransLimitText;
	private ttlTextView minSellAmtText;
	private ttlTextView minRetainAmtText;

	/**
	 * Starts empty. initData first fills it from the login session, then overrides it with a
	 * non-empty String launch argument.
	 */
	private String clientId = "";
	private String accountSeq = "";

	/**
	 * Stays null unless the third launch argument is a MarketID, and is passed to the controller
	 * as it is, null included.
	 */
	private MarketID market;
	/**
	 * Null unless the second argument type is non-empty; sent with market on every instrument
	 * query.
	 */
	private String categoryType;

	private MarginCategoryController marginCategoryController;

	public ProductRiskInformationActivity() {
		super(true);
		// The controller gets this activity as its view, so whatever it reports arrives through
		// the set... methods below.
		marginCategoryController = new MarginCategoryController(this);
	}

	/**
	 * Turns a flag string into display text. A null or empty value gives "-". Otherwise
	 * Utils.parseBoolean picks the "label_yes" or "label_no" resource, so a flag that is present
	 * but parses false reads the same as an explicit no.
	 */
	private String yesNoLabel(String value) {
		if (Utils.isNullOrEmpty(value))
			return "-";
		return getLabelString(Utils.parseBoolean(value) ? "label_yes" : "label_no");
	}

	/**
	 * Needs the value fields already assigned by findViewById, because it dereferences each one.
	 * Each static caption is looked up by id here and paired with its value view.
	 */
	private void applyTextColors() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

		((ttlTextView) findViewById(R.id.txtSymbolLabel)).setTextColorRscID("sys_label_text_font_color");
		symbolText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtSymbolNameLabel)).setTextColorRscID("sys_label_text_font_color");
		symbolNameText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtInvestObjLabel)).setTextColorRscID("sys_label_text_font_color");
		investObjText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtProductRiskLabel)).setTextColorRscID("sys_label_text_font_color");
		productRiskText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtPreProductRiskLabel)).setTextColorRscID("sys_label_text_font_color");
		preProductRiskText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtEffectiveDateLabel)).setTextColorRscID("sys_label_text_font_color");
		effectiveDateText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtChangeReasonEnLabel)).setTextColorRscID("sys_label_text_font_color");
		changeReasonEnText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtChangeReasonCnLabel)).setTextColorRscID("sys_label_text_font_color");
		changeReasonCnText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

		((ttlTextView) findViewById(R.id.txtDerivativeProductLabel)).setTextColorRscID("sys_label_text_font_color");
		derivativeProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtHighYieldProductLabel)).setTextColorRscID("sys_label_text_font_color");
		highYieldProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtClESTradableLabel)).setTextColorRscID("sys_label_text_font_color");
		clesTradableText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtPIProductLabel)).setTextColorRscID("sys_label_text_font_color");
		piProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtComplexProductLabel)).setTextColorRscID("sys_label_text_font_color");
		complexProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtWealthManagerLabel)).setTextColorRscID("sys_label_text_font_color");
		wealthManagerText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtSFCProductLabel)).setTextColorRscID("sys_label_text_font_color");
		sfcProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtSFCGreenProductLabel)).setTextColorRscID("sys_label_text_font_color");
		sfcGreenProductText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtAllowCRMLabel)).setTextColorRscID("sys_label_text_font_color");
		allowCrmText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtSpecialAccLabel)).setTextColorRscID("sys_label_text_font_color");
		specialAccText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtBuyRestrictLabel)).setTextColorRscID("sys_label_text_font_color");
		buyRestrictText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtSaleRestrictLabel)).setTextColorRscID("sys_label_text_font_color");
		saleRestrictText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtDailyTransLimitLabel)).setTextColorRscID("sys_label_text_font_color");
		dailyTransLimitText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtMinSellAmtLabel)).setTextColorRscID("sys_label_text_font_color");
		minSellAmtText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtMinRetainAmtLabel)).setTextColorRscID("sys_label_text_font_color");
		minRetainAmtText.setTextColorRscID("sys_value_text_font_color");

		// Runs after every colour resource id has been set on the children, so the root's language
		// and theme refresh covers all of them.
		layoutRoot.changeLanguage();
		layoutRoot.onThemeChanged();
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		super.afterSubmit(uiModel);
		// Ends the refresh indicator started in beforeSubmit once the controller's request
		// completes.
		finishSwipeRefresh();
	}

	@Override
	public void beforeSubmit() {
		super.beforeSubmit();
		startSwipeRefresh();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		// The header control may be absent, and then no title is set.
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("product_risk_information_title"));
		}

		symbolText = (ttlTextView) findViewById(R.id.txtSymbol);
		symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
		investObjText = (ttlTextView) findViewById(R.id.txtInvestObj);
		productRiskText = (ttlTextView) findViewById(R.id.txtProductRisk);
		preProductRiskText = (ttlTextView) findViewById(R.id.txtPreProductRisk);
		effectiveDateText = (ttlTextView) findViewById(R.id.txtEffectiveDate);
		changeReasonEnText = (ttlTextView) findViewById(R.id.txtChangeReasonEn);
		changeReasonCnText = (ttlTextView) findViewById(R.id.txtChangeReasonCn);
		derivativeProductText = (ttlTextView) findViewById(R.id.txtDerivativeProduct);
		highYieldProductText = (ttlTextView) findViewById(R.id.txtHighYieldProduct);
		clesTradableText = (ttlTextView) findViewById(R.id.txtClESTradable);
		piProductText = (ttlTextView) findViewById(R.id.txtPIProduct);
		complexProductText = (ttlTextView) findViewById(R.id.txtComplexProduct);
		wealthManagerText = (ttlTextView) findViewById(R.id.txtWealthManager);
		sfcProductText = (ttlTextView) findViewById(R.id.txtSFCProduct);
		sfcGreenProductText = (ttlTextView) findViewById(R.id.txtSFCGreenProduct);
		allowCrmText = (ttlTextView) findViewById(R.id.txtAllowCRM);
		specialAccText = (ttlTextView) findViewById(R.id.txtSpecialAcc);
		buyRestrictText = (ttlTextView) findViewById(R.id.txtBuyRestrict);
		saleRestrictText = (ttlTextView) findViewById(R.id.txtSaleRestrict);
		dailyTransLimitText = (ttlTextView) findViewById(R.id.txtDailyTransLimit);
		minSellAmtText = (ttlTextView) findViewById(R.id.txtMinSellAmt);
		minRetainAmtText = (ttlTextView) findViewById(R.id.txtMinRetainAmt);

		// Must follow the assignments above; calling it earlier would dereference null view
		// fields.
		applyTextColors();
		initSwipeRefreshLayout();
	}

	@Override
	public void initData() {
		super.initData();

		// Defaults come from the login session of the default channel; non-empty launch arguments
		// below take precedence.
		clientId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
		accountSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

		if (mvArgumentValue != null) {
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
				// The first argument type is resolved to an AccountCategory. An empty type leaves
				// the inherited category unchanged.
				mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2())) {
				categoryType = mvArgumentValue.getArgumentType2();
			}

			// The value is used only when it is both non-empty and a String; any other type keeps
			// the session default.
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue()) && mvArgumentValue.getArgumentValue() instanceof String) {
				clientId = (String) mvArgumentValue.getArgumentValue();
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) && mvArgumentValue.getArgumentValue2() instanceof String) {
				accountSeq = (String) mvArgumentValue.getArgumentValue2();
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3()) && mvArgumentValue.getArgumentValue3() instanceof MarketID) {
				market = (MarketID) mvArgumentValue.getArgumentValue3();
			}
		}

		// Issued last, so the query uses the market and category just resolved.
		marginCategoryController.getInstrumentsByMarket(market, categoryType);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_product_risk_infomation;
	}

	@Override
	protected void putUploadData() {
		super.putUploadData();
		// Repeats the initData query with the stored market and category, without reading the
		// launch arguments again.
		marginCategoryController.getInstrumentsByMarket(market, categoryType);
	}

	/**
	 * This screen shows only instrument data, so client risk results are ignored.
	 */
	@Override
	public void setClientRiskInfo(QueryClientDetailResp queryClientDetailResp) {
	}

	@Override
	public void setInstrumentsInfo(InstrumentMasterInfoResp instrumentsInfoResp) {
		// A null response leaves every view with its previous text.
		if (instrumentsInfoResp != null) {
			symbolText.setText(Utils.trim(instrumentsInfoResp.getInstrumentID()));
			symbolNameText.setText(Utils.trim(instrumentsInfoResp.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
			// Each risk enum supplies a label key, and getLabelString turns that key into
			// localized text.
			investObjText.setText(getLabelString(instrumentsInfoResp.getRiskObjectiveType().getLabel()));
			productRiskText.setText(getLabelString(instrumentsInfoResp.getRiskLevelType().getLabel()));
			preProductRiskText.setText(getLabelString(instrumentsInfoResp.getPrevRiskLevelType().getLabel()));
			// The effective date is reformatted to yyyy-MM-dd before display.
			effectiveDateText.setText(FormatManager.DateFormatter.DateStringFormat(instrumentsInfoResp.getRiskLevelEffectiveDate(), "yyyy-MM-dd"));
			changeReasonEnText.setText(Utils.trim(instrumentsInfoResp.getRiskUpdEngReason()));
			changeReasonCnText.setText(Utils.trim(instrumentsInfoResp.getRiskUpdChiReason()));

			// All twelve flags go through yesNoLabel, so a missing flag shows "-" and not a yes or
			// no.
			derivativeProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskDerivativeProductFlag()));
			highYieldProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskHighYieldProductFlag()));
			clesTradableText.setText(yesNoLabel(instrumentsInfoResp.getCIESTradable()));
			piProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskPIProductFlag()));
			complexProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskComplexProductFlag()));
			wealthManagerText.setText(yesNoLabel(instrumentsInfoResp.getWmc()));
			sfcProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskSFCProductFlag()));
			sfcGreenProductText.setText(yesNoLabel(instrumentsInfoResp.getRiskSFCGreenProductFlag()));
			allowCrmText.setText(yesNoLabel(instrumentsInfoResp.getRiskAllowCRM()));
			specialAccText.setText(yesNoLabel(instrumentsInfoResp.getRiskSpecialAccFlag()));
			buyRestrictText.setText(yesNoLabel(instrumentsInfoResp.getRiskBuyRestrictFlag()));
			saleRestrictText.setText(yesNoLabel(instrumentsInfoResp.getRiskSaleRestrictFlag()));

			// The currency prefix falls back in order: the response's own currency, then the
			// currency code of its market, then an empty string. For example, an empty currency
			// with a market present takes that market's code.
			String currency = instrumentsInfoResp.getCurrencyID();
			if (Utils.isNullOrEmpty(currency)) {
				MarketID marketID = instrumentsInfoResp.getMarketID();
				if (marketID != null) {
					currency = marketID.getCurrencyCode();
				}
			}
			// Guards against null, which arises when both the currency and the market are missing,
			// so the formatted string never shows "null".
			if (currency == null)
				currency = "";
			// The three amounts share the same currency prefix and mvAmountFormat. With an empty
			// currency, "%s %s" still adds the separating space, so the text begins with a space
			// before the formatted amount.
			dailyTransLimitText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatPrice(instrumentsInfoResp.getRiskTxnLimit(), mvAmountFormat)));
			minSellAmtText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatPrice(instrumentsInfoResp.getRiskMinSellAmount(), mvAmountFormat)));
			minRetainAmtText.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatPrice(instrumentsInfoResp.getRiskMinRetainAmount(), mvAmountFormat)));
		}
	}

	/**
	 * Market list results are not used by this screen.
	 */
	@Override
	public void setMarkets(List<MarketID> marketIDList) {
	}
}
