/*
 * Holds the result of a portfolio enquiry: the client ID, a warning message, four lists of
 * instrument rows (instruments, market totals, product totals and overall totals), a grouping of
 * rows by market, and a map from currency to market value. The market grouping is built one row at
 * a time by addInstrumentInfoOne and is created on the first non-null row, so getMarketMap returns
 * null until then. getCurrencyMarketValue does not return the stored map; it returns a sorted copy
 * from sortByCurrencyPriority with HKD, CNY and USD first. checkHaveFormula scans the instrument
 * rows for any formula text.
 */
package ttl.android.winvest.model.ui.portfolios;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

/**
 * 投资组合详情
 */
public class PortfolioEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = 2193499096360670786L;

	protected String WarningMessage;
	protected String ClientID;
	/**
	 * 股票资料
	 */
	protected List<PortfolioInstrumentInfoResp> InstrumentInfoList;
	/**
	 * 市场总計
	 */
	protected List<PortfolioInstrumentInfoResp> MarketList;
	/**
	 * 产品种类总計
	 */
	protected List<PortfolioInstrumentInfoResp> ProductList;
	/**
	 * 总计
	 */
	protected List<PortfolioInstrumentInfoResp> Total;
	/**
	 * Keys are whatever MarketID.getMarketIDbyName returns for each row's market name, and values
	 * are the rows in the order they were added; null until the first non-null row arrives.
	 */
	private Map marketMap;
	/**
	 * 根据货币分类的总市值:k货币种类;v总市值
	 */
	private Map currencyMarketValue = new HashMap();

	/**
	 * Copies every entry into a new TreeMap ordered HKD, then CNY, then USD, then all other keys
	 * in natural string order; for example, keys {USD, EUR, HKD, AUD} come out as HKD, USD, AUD,
	 * EUR.
	 */
	private Map sortByCurrencyPriority(Map map) {
		TreeMap newMap = new TreeMap(new Comparator() {
			public int compareCurrency(String o1, String o2) {
				int result = o1.compareTo(o2); // 最后的比较结果
				// Returning 0 for identical codes first keeps the comparator consistent; without
				// it, HKD against HKD would give -1 from both sides.
				if (result == 0)
					return result;

				// 优先级: HKD, CNY, USD, 其余按字母排序
				if ("HKD".equals(o1) || "HKD".equals(o2)) {
					if ("HKD".equals(o1)) { // 第一个参数是 HKD, 让其在前
						result = -1;
					} else { // 第二个参数是 HKD, 让其在后
						result = 1;
					}
				} else if ("CNY".equals(o1) || "CNY".equals(o2)) {
					if ("CNY".equals(o1)) { // 第一个参数是 CNY, 让其在前
						result = -1;
					} else { // 第二个参数是 CNY, 让其在后
						result = 1;
					}
				} else if ("USD".equals(o1) || "USD".equals(o2)) {
					if ("USD".equals(o1)) { // 第一个参数是 USD, 让其在前
						result = -1;
					} else { // 第二个参数是 USD, 让其在后
						result = 1;
					}
				}

				return result;
			}

			@Override
			public int compare(Object o1, Object o2) {
				// TreeMap passes keys through this raw Comparator, so a non-String key throws
				// ClassCastException and a null key fails at o1.compareTo.
				return compareCurrency((String) o1, (String) o2);
			}

		});
		// Only identical strings compare as 0, so no two distinct keys from the source map merge
		// into one entry.
		newMap.putAll(map);

		return newMap;
	}

	/**
	 * Files a row under its market and ignores a null row. Rows with the same market share one
	 * list, in insertion order.
	 */
	public void addInstrumentInfoOne(PortfolioInstrumentInfoResp model) {
		if (model == null)
			return;

		if (this.marketMap == null) {
			this.marketMap = new HashMap();
		}

		// 按市场归类
		MarketID marketID = MarketID.getMarketIDbyName(model.getMarketID());
		if (this.marketMap.containsKey(marketID)) {
			List<PortfolioInstrumentInfoResp> marketList = (List<PortfolioInstrumentInfoResp>) marketMap
					.get(marketID);
			marketList.add(model);
			// The list was already changed in place by add, so this put stores the same reference
			// again.
			marketMap.put(marketID, marketList);
		} else {
			List<PortfolioInstrumentInfoResp> tempList = new ArrayList<PortfolioInstrumentInfoResp>();
			tempList.add(model);
			marketMap.put(marketID, tempList);
		}
	}

	/**
	 * 判断里面是否有公式
	 * 
	 * @return boolean
	 */
	public boolean checkHaveFormula() {
		// Returns true at the first non-null row that has at least one of its seven formula
		// strings non-empty. A null or empty list, or a list of null rows, gives false.
		boolean bFlag = false;

		if (!Utils.isNullOrEmpty(this.InstrumentInfoList)) {
			for (PortfolioInstrumentInfoResp info : InstrumentInfoList) {

				if (info != null) {
					// The negated AND is true as soon as any one formula is present. For example,
					// a row with only a profit-and-loss percent formula counts.
					if (!(Utils.isNullOrEmpty(info.getMarketValueFormula())
							&& Utils.isNullOrEmpty(info.getMarketValueClientBaseFormula())
							&& Utils.isNullOrEmpty(info.getProfitAndLossFormula())
							&& Utils.isNullOrEmpty(info.getProfitAndLossClientBaseFormula())
							&& Utils.isNullOrEmpty(info.getTodayProfitAndLossFormula())
							&& Utils.isNullOrEmpty(info.getTodayProfitAndLossClientBaseFormula()) && Utils
								.isNullOrEmpty(info.getProfitAndLossPercentFormula()))) {
						bFlag = true;
						break;
					}
				}
			}
		}

		return bFlag;
	}

	public String getClientID() {
		return this.ClientID;
	}

	/**
	 * @return 根据货币分类的总市值
	 */
	public Map<String, BigDecimal> getCurrencyMarketValue() {
		// A new TreeMap is built on each call, so putting or removing entries on the result leaves
		// the stored map unchanged.
		return sortByCurrencyPriority(this.currencyMarketValue);
	}

	public List<PortfolioInstrumentInfoResp> getInstrumentInfoList() {
		return this.InstrumentInfoList;
	}

	/**
	 * Null until addInstrumentInfoOne has received a non-null row.
	 */
	public Map<MarketID, List<PortfolioInstrumentInfoResp>> getMarketMap() {
		return this.marketMap;
	}

	public List<PortfolioInstrumentInfoResp> getProductList() {
		return this.ProductList;
	}

	public List<PortfolioInstrumentInfoResp> getTotal() {
		return this.Total;
	}

	public String getWarningMessage() {
		return this.WarningMessage;
	}

	public void setClientID(String value) {
		this.ClientID = value;
	}

	/**
	 * @param currencyMarketValue
	 *            根据货币分类的总市值
	 */
	public void setCurrencyMarketValue(Map<String, BigDecimal> currencyMarketValue) {
		this.currencyMarketValue = currencyMarketValue;
	}

	public void setInstrumentInfoList(List<PortfolioInstrumentInfoResp> value) {
		this.InstrumentInfoList = value;
	}

	public void setMarketList(List<PortfolioInstrumentInfoResp> value) {
		this.MarketList = value;
	}

	public void setProductList(List<PortfolioInstrumentInfoResp> value) {
		this.ProductList = value;
	}

	public void setTotal(List<PortfolioInstrumentInfoResp> value) {
		this.Total = value;
	}

	public void setWarningMessage(String value) {
		this.WarningMessage = value;
	}
}
