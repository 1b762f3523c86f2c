package ttl.android.winvest.model.ui.news;

/**
 * Plain bean, not Serializable. Every figure, including values, ratios and dates, is kept as a
 * display string, so no arithmetic is done here.
 */
public class NewChievementItemBean {

	/**
	 * 交易周期
	 */
	private String mvPeriod;

	/**
	 * 预测值
	 */
	private String mvMarketExpect;

	/**
	 * No meaning is documented for this field; it is only stored and returned.
	 */
	private String mvMarketIDStr;

	/**
	 * 当前值
	 */
	private String mvCurrentValue;

	/**
	 * 公布日期
	 */
	private String mvTimeStr;

	/**
	 * 股票名
	 */
	private String mvSymbolName;

	/**
	 * 股票code
	 */
	private String mvSymbolCode;

	/**
	 * 涨幅
	 */
	private String mvRiseStr;

	/**
	 * 涨幅比例
	 */
	private String mvRisePreStr;

	/**
	 * 财政年度
	 */
	private String mvFiscalYear;

	/**
	 * 同比长幅
	 */
	private String mvChangePre;

	/**
	 * 财政季度
	 */
	private String mvFiscalQuarter;

	/**
	 * 每股
	 */
	private String mvPerShare;

	/**
	 * 净利润
	 */
	private String mvNetProfit;

	/**
	 * Never set by the field constructor; null until setMvBeforeValue is called.
	 */
	private String mvBeforeValue;

	/**
	 * Never set by the field constructor; null until setMvRatioState is called.
	 */
	private String mvRatioState;

	/**
	 * Set by the field constructor (last argument) or by setMvDividend.
	 */
	private String mvDividend;

	/**
	 * default
	 */
	public NewChievementItemBean() {
	}

	/**
	 * Sets 11 fields only. mvPeriod, mvMarketExpect, mvMarketIDStr, mvCurrentValue, mvBeforeValue
	 * and mvRatioState stay null until their setters run. The argument order differs from the
	 * field order, and all arguments are Strings, so swapped arguments still compile.
	 */
	public NewChievementItemBean(String mvTimeStr, String mvSymbolName, String mvSymbolCode, String mvRiseStr, String mvRisePreStr,
			String mvFiscalYear, String mvChangePre, String mvFiscalQuarter, String mvPerShare, String mvNetProfit, String mvDividend) {
		super();
		this.mvTimeStr = mvTimeStr;
		this.mvSymbolName = mvSymbolName;
		this.mvSymbolCode = mvSymbolCode;
		this.mvRiseStr = mvRiseStr;
		this.mvRisePreStr = mvRisePreStr;
		this.mvFiscalYear = mvFiscalYear;
		this.mvChangePre = mvChangePre;
		this.mvFiscalQuarter = mvFiscalQuarter;
		this.mvPerShare = mvPerShare;
		this.mvNetProfit = mvNetProfit;
		this.mvDividend = mvDividend;
	}

	/**
	 * @return the mvBeforeValue
	 */
	public String getMvBeforeValue() {
		return mvBeforeValue;
	}

	/**
	 * @return the mvChangePre
	 */
	public String getMvChangePre() {
		return mvChangePre;
	}

	/**
	 * @return the mvCurrentValue
	 */
	public String getMvCurrentValue() {
		return mvCurrentValue;
	}

	/**
	 * @return the mvDividend
	 */
	public String getMvDividend() {
		return mvDividend;
	}

	/**
	 * @return the mvFiscalQuarter
	 */
	public String getMvFiscalQuarter() {
		return mvFiscalQuarter;
	}

	/**
	 * @return the mvFiscalYear
	 */
	public String getMvFiscalYear() {
		return mvFiscalYear;
	}

	/**
	 * @return the mvMarketExpect
	 */
	public String getMvMarketExpect() {
		return mvMarketExpect;
	}

	/**
	 * @return the mvMarketIDStr
	 */
	public String getMvMarketIDStr() {
		return mvMarketIDStr;
	}

	/**
	 * @return the mvNetProfit
	 */
	public String getMvNetProfit() {
		return mvNetProfit;
	}

	/**
	 * @return the mvPerShare
	 */
	public String getMvPerShare() {
		return mvPerShare;
	}

	/**
	 * @return the mvPeriod
	 */
	public String getMvPeriod() {
		return mvPeriod;
	}

	/**
	 * @return the mvRatioState
	 */
	public String getMvRatioState() {
		return mvRatioState;
	}

	/**
	 * @return the mvRisePreStr
	 */
	public String getMvRisePreStr() {
		return mvRisePreStr;
	}

	/**
	 * @return the mvRiseStr
	 */
	public String getMvRiseStr() {
		return mvRiseStr;
	}

	/**
	 * @return the mvSymbolCode
	 */
	public String getMvSymbolCode() {
		return mvSymbolCode;
	}

	/**
	 * @return the mvSymbolName
	 */
	public String getMvSymbolName() {
		return mvSymbolName;
	}

	/**
	 * @return the mvTimeStr
	 */
	public String getMvTimeStr() {
		return mvTimeStr;
	}

	/**
	 * @param mvBeforeValue
	 *            the mvBeforeValue to set
	 */
	public void setMvBeforeValue(String mvBeforeValue) {
		this.mvBeforeValue = mvBeforeValue;
	}

	/**
	 * @param mvChangePre
	 *            the mvChangePre to set
	 */
	public void setMvChangePre(String mvChangePre) {
		this.mvChangePre = mvChangePre;
	}

	/**
	 * @param mvCurrentValue
	 *            the mvCurrentValue to set
	 */
	public void setMvCurrentValue(String mvCurrentValue) {
		this.mvCurrentValue = mvCurrentValue;
	}

	/**
	 * @param mvDividend
	 *            the mvDividend to set
	 */
	public void setMvDividend(String mvDividend) {
		this.mvDividend = mvDividend;
	}

	/**
	 * @param mvFiscalQuarter
	 *            the mvFiscalQuarter to set
	 */
	public void setMvFiscalQuarter(String mvFiscalQuarter) {
		this.mvFiscalQuarter = mvFiscalQuarter;
	}

	/**
	 * @param mvFiscalYear
	 *            the mvFiscalYear to set
	 */
	public void setMvFiscalYear(String mvFiscalYear) {
		this.mvFiscalYear = mvFiscalYear;
	}

	/**
	 * @param mvMarketExpect
	 *            the mvMarketExpect to set
	 */
	public void setMvMarketExpect(String mvMarketExpect) {
		this.mvMarketExpect = mvMarketExpect;
	}

	/**
	 * @param mvMarketIDStr
	 *            the mvMarketIDStr to set
	 */
	public void setMvMarketIDStr(String mvMarketIDStr) {
		this.mvMarketIDStr = mvMarketIDStr;
	}

	/**
	 * @param mvNetProfit
	 *            the mvNetProfit to set
	 */
	public void setMvNetProfit(String mvNetProfit) {
		this.mvNetProfit = mvNetProfit;
	}

	/**
	 * @param mvPerShare
	 *            the mvPerShare to set
	 */
	public void setMvPerShare(String mvPerShare) {
		this.mvPerShare = mvPerShare;
	}

	/**
	 * @param mvPeriod
	 *            the mvPeriod to set
	 */
	public void setMvPeriod(String mvPeriod) {
		this.mvPeriod = mvPeriod;
	}

	/**
	 * @param mvRatioState
	 *            the mvRatioState to set
	 */
	public void setMvRatioState(String mvRatioState) {
		this.mvRatioState = mvRatioState;
	}

	/**
	 * @param mvRisePreStr
	 *            the mvRisePreStr to set
	 */
	public void setMvRisePreStr(String mvRisePreStr) {
		this.mvRisePreStr = mvRisePreStr;
	}

	/**
	 * @param mvRiseStr
	 *            the mvRiseStr to set
	 */
	public void setMvRiseStr(String mvRiseStr) {
		this.mvRiseStr = mvRiseStr;
	}

	/**
	 * @param mvSymbolCode
	 *            the mvSymbolCode to set
	 */
	public void setMvSymbolCode(String mvSymbolCode) {
		this.mvSymbolCode = mvSymbolCode;
	}

	/**
	 * @param mvSymbolName
	 *            the mvSymbolName to set
	 */
	public void setMvSymbolName(String mvSymbolName) {
		this.mvSymbolName = mvSymbolName;
	}

	/**
	 * @param mvTimeStr
	 *            the mvTimeStr to set
	 */
	public void setMvTimeStr(String mvTimeStr) {
		this.mvTimeStr = mvTimeStr;
	}

}// End of the NewChievementItemBean
