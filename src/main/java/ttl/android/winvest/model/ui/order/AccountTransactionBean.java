package ttl.android.winvest.model.ui.order;

/**
 * Plain bean, not Serializable. Prices, quantities and amounts are display strings, so no
 * arithmetic or range check happens here.
 */
public class AccountTransactionBean {

	/**
	 * Defaults to 0 when the no-arg constructor is used.
	 */
	private int type;
	private String transactionDate;
	private String transactionType;
	private String stockCode;
	private String stockName;
	private String stockPrice;
	/**
	 * The spelling stokeNumber/stokeAmount is shared by the field, the constructor and the
	 * accessors; rename them together.
	 */
	private String stokeNumber;
	private String stokeAmount;

	/**
	 * default
	 */
	public AccountTransactionBean() {
	}

	/**
	 * transactionDate is the last argument although it is the second field. Every argument after
	 * type is a String, so a misordered call compiles and silently stores the wrong values.
	 */
	public AccountTransactionBean(int type, String transactionType, String stockCode, String stockName, String stockPrice,
			String stokeNumber, String stokeAmount, String transactionDate) {
		super();
		this.type = type;
		this.transactionType = transactionType;
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.stockPrice = stockPrice;
		this.stokeNumber = stokeNumber;
		this.stokeAmount = stokeAmount;
		this.transactionDate = transactionDate;
	}

	/**
	 * @return the stockCode
	 */
	public String getStockCode() {
		return stockCode;
	}

	/**
	 * @return the stockName
	 */
	public String getStockName() {
		return stockName;
	}

	/**
	 * @return the stockPrice
	 */
	public String getStockPrice() {
		return stockPrice;
	}

	/**
	 * @return the stokeAmount
	 */
	public String getStokeAmount() {
		return stokeAmount;
	}

	/**
	 * @return the stokeNumber
	 */
	public String getStokeNumber() {
		return stokeNumber;
	}

	/**
	 * @return the transactionDate
	 */
	public String getTransactionDate() {
		return transactionDate;
	}

	/**
	 * @return the transactionType
	 */
	public String getTransactionType() {
		return transactionType;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param stockCode
	 *            the stockCode to set
	 */
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * @param stockName
	 *            the stockName to set
	 */
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/**
	 * @param stockPrice
	 *            the stockPrice to set
	 */
	public void setStockPrice(String stockPrice) {
		this.stockPrice = stockPrice;
	}

	/**
	 * @param stokeAmount
	 *            the stokeAmount to set
	 */
	public void setStokeAmount(String stokeAmount) {
		this.stokeAmount = stokeAmount;
	}

	/**
	 * @param stokeNumber
	 *            the stokeNumber to set
	 */
	public void setStokeNumber(String stokeNumber) {
		this.stokeNumber = stokeNumber;
	}

	/**
	 * @param transactionDate
	 *            the transactionDate to set
	 */
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * @param transactionType
	 *            the transactionType to set
	 */
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
}// End of the AccountTransactionBean
