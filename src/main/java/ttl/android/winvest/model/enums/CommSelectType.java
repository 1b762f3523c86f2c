/*
 * Gathers the codes behind many selection lists, each paired with a label id: date ranges, order
 * status filters, chart intervals, report and statement kinds, alert frequency, side, title and
 * price mode. Three constructors fill optional extras, and any extra that is not passed stays
 * null. getCommSelectTypeByCode maps a code back to a constant. getCommSelectTypeByLabel maps a
 * label back to a constant within a subset the caller supplies.
 */
package ttl.android.winvest.model.enums;

public enum CommSelectType {

	// 新闻日期
	TODAY("0", "label_news_today"),
	DayAll("1", ""),
	/**
	 * Only Day3, Day7, Day14, Day30, Day60 and Day90 pass a PeriodType; TODAY, DayAll, Day5 and
	 * Day10 return null from getPeriodType unless setPeriodType is called.
	 */
	Day3("3", "label_last3days", PeriodType.Three_D),
	Day5("5", "label_last5days"),
	Day7("7", "label_last7days", PeriodType.One_Week),
	Day10("10", "label_last10days"),
	Day14("14", "label_last14days", PeriodType.Two_Week),
	Day30("30", "label_last30days", PeriodType.One_Month),
	Day60("60", "label_last60days", PeriodType.Two_Month),
	Day90("90", "label_last90days", PeriodType.Three_Month),
	StatusALL("A", "label_all_state"),
	StatusPending("P", "label_queued"),
	StatusFill("F", "label_fully_filed"),
	StatusCancel("C", "label_cancelled"),
	// 订单Status
	Status_IAT("IAT", "label_override_status_IAT"),
	Status_Q("Q", "label_override_status_Q"),
	Status_WC("WC", "label_override_status_WC"),
	Status_REJ("REJ", "label_override_status_REJ"),

	Status_CAN("CAN", "label_override_status_CAN"),
	Status_FEX("FEX", "label_override_status_FEX"),
	Status_WM("WM", "label_override_status_WM"),
	Status_PEX("PEX", "label_override_status_PEX"),
	Status_NEW("NEW", "label_override_status_NEW"),
	Status_WA("WA", "label_override_status_WA"),
	Status_CMP("CMP", "label_override_status_CMP"),
	Status_TRIGGER("TRIGGER", "label_override_status_Trigger"),
	Status_SND("SND", "label_override_status_SND"),
	Status_EXP("EXP", "label_override_status_EXP"),
	Status_PXP("PXP", "label_override_status_PXP"),
	// KLine图的周期选项
	OneMinute("OneMinute", "label_chart_OneMinute", "label_VoiceOver_chart_1min_button"),
	FiveMinute("FiveMinute", "label_chart_FiveMinute", "label_VoiceOver_chart_5min_button"),
	FifteenMinute("FifteenMinute", "label_chart_FifteenMinute", "label_VoiceOver_chart_15min_button"),

	OneHour("OneHour", "label_chart_OneHour", "label_VoiceOver_chart_60min_button"),
	All("All", "all_title"),

	// 基本面下的财报类型
	ReportAnnual("ReportAnnual", "label_annual_report"),
	ReportFourth("ReportFourth", "label_quarterly_fourth_report"),
	ReportThree("ReportThree", "label_three_quarterly_report"),
	ReportSecond("ReportSecond", "label_mid_year_report"),
	ReportFirst("ReportFirst", "label_quarterly_report"),


	// 财务报表和财务比率类型
	FinanceFinancialRatio("FinancialRatio", "label_finance_ratio"),
	FinanceProfitStatement("ProfitStatement", "label_profit_statement"),
	FinancelBalanceSheet("BalanceSheet", "label_balance_sheet"),
	FinanceCashFlowStatement("CashFlowStatement","label_cash_flow_statement"),

	//Monthly statements
	MonthLessThree("MonthLessThree", "label_month_less_three"),
	MonthThreeToSix("MonthThreeToSix", "label_month_three_to_six"),
	MonthSixToTwelve("MonthSixToTwelve", "label_month_six_to_twelve"),
	MonthGreaterTwelve("MonthGreaterTwelve", "label_month_greater_twelve"),
	AlertFrequencyOnce("Once", "label_alert_frequency_once"),
	AlertFrequencyDaily("Daily", "label_alert_frequency_daily"),
	BUY("B", "label_buy"),
	SELL("S", "label_sell"),
	BUYSELL("BS", "label_buy_sell"),

	MR("Mr.", "Mr."),
	MS("Ms.", "Ms."),

	// fx mode itm otm
	ITM("ITM","label_price_in"),
	OTM("OTM","label_price_out"),


	Unknow("", "");

	private String code;
	private String labelId;
	/**
	 * Each constant is a single shared instance, so a value set through setPeriodType is seen by
	 * every caller that reads the same constant afterwards.
	 */
	private PeriodType periodType;
	private String contentDescription;

	private CommSelectType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	private CommSelectType(String code, String labelId, PeriodType periodType) {
		this.code = code;
		this.labelId = labelId;
		this.periodType = periodType;
	}

	/**
	 * Java picks this constructor over the PeriodType one by the type of the third argument. Only
	 * OneMinute, FiveMinute, FifteenMinute and OneHour use it, so they are the only constants with
	 * a non-null getContentDescription.
	 */
	private CommSelectType(String code, String labelId,
			String contentDescription) {
		this.code = code;
		this.labelId = labelId;
		this.contentDescription = contentDescription;
	}

	/**
	 * Scans in declaration order and ignores case, so 'iat' and 'IAT' both give Status_IAT. A null
	 * or unknown code returns null, not Unknow, so callers must check the result.
	 */
	public static CommSelectType getCommSelectTypeByCode(String code) {
		for (CommSelectType value : values()) {
			if (value.getCode().equalsIgnoreCase(code))
				return value;
		}

		return null;
	}

	/**
	 * Labels must match exactly and case-sensitively, and only entries in the given array are
	 * checked. A null array or no match yields null, and when two entries share a label the
	 * earlier one wins.
	 */
	public static CommSelectType getCommSelectTypeByLabel(
			CommSelectType[] selectTypes, String label) {

		if (selectTypes != null)
			for (CommSelectType commType : selectTypes) {
				if (commType.getLabelID().equals(label))
					return commType;
			}

		return null;
	}

	public String getCode() {
		return code;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public String getLabelID() {
		return labelId;
	}

	public PeriodType getPeriodType() {
		return periodType;
	}

	public void setPeriodType(PeriodType periodType) {
		this.periodType = periodType;
	}
}
