/*
 * A serializable record of one stock reminder: code, name, profit or loss text, two integer type
 * codes, situation text and remind type. It can be built empty and filled with setters, or filled
 * in one step by the seven-argument constructor.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class MyRemindItemBean implements Serializable {

	/**
	 * Leaves every string null and both int codes at 0 until setters run.
	 */
	public MyRemindItemBean(){}
	
	/**
	 * Assigns each argument to its field in order, with no checks, so nulls and any int values are
	 * kept as given.
	 */
	public MyRemindItemBean(String stockCode,
			String stockName,
			String stockProfitOrLoss,
			int stockStateType,
			int stockSituationType,
			String stockSituation,
			String remindType) {
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.stockProfitOrLoss = stockProfitOrLoss;
		this.stockStateType = stockStateType;
		this.stockSituationType = stockSituationType;
		this.stockSituation = stockSituation;
		this.remindType = remindType;
	}
	
	private String stockCode;
	private String stockName;
	private String stockProfitOrLoss;
	private int stockStateType;
	private int stockSituationType;
	private String stockSituation;
	private String remindType;
	
	/**
	 * Static and fixed: it returns the same value for every instance and reads no field, so it
	 * cannot tell two reminders apart.
	 */
	public static long getId() {
		return 1333122L;
	}
	
	public String getRemindType() {
		return remindType;
	}
	public String getStockCode() {
		return stockCode;
	}
	public String getStockName() {
		return stockName;
	}
	public String getStockProfitOrLoss() {
		return stockProfitOrLoss;
	}
	public String getStockSituation() {
		return stockSituation;
	}
	public int getStockSituationType() {
		return stockSituationType;
	}
	public int getStockStateType() {
		return stockStateType;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setStockProfitOrLoss(String stockProfitOrLoss) {
		this.stockProfitOrLoss = stockProfitOrLoss;
	}
	public void setStockSituation(String stockSituation) {
		this.stockSituation = stockSituation;
	}
	public void setStockSituationType(int stockSituationType) {
		this.stockSituationType = stockSituationType;
	}
	public void setStockStateType(int stockStateType) {
		this.stockStateType = stockStateType;
	}
	
	
	
}
