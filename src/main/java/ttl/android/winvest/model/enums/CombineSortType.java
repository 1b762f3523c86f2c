/*
 * Lists the sort orders offered to the user, each tied to a label id that getLabelID returns
 * unchanged; nothing here maps a label or code back to a constant.
 */
package ttl.android.winvest.model.enums;

public enum CombineSortType {

	ASCEND("label_sort_by_asc"),
	DESCEND("label_sort_by_desc"),
	ORDERID_ASCEND("label_sort_by_orderid_asc"),
	ORDERID_DESCEND("label_sort_by_orderid_desc"),
	SYMBOL_ASCEND("label_sort_by_symbol_asc"),
	SYMBOL_DESCEND("label_sort_by_symbol_desc"),
	DATE_ASCEND("label_sort_by_date_asc"),
	DATE_DESCEND("label_sort_by_date_desc"),
	PRICE_ASCEND("label_sort_by_price_asc"),
	PRICE_DESCEND("label_sort_by_price_desc"),
	MORTGAGE_ASCEND(""),
	MORTGAGE_DESCEND(""),
	TURNOVER_ASCEND(""),
	TURNOVER_DESCEND(""),
    VOLUME_ASCEND(""),
	VOLUME_DESCEND(""),
	BUY("label_sort_by_buy"),
	SELL("label_sort_by_sell"),
	/**
	 * The bond sort keys exist only in descending form, next to BUY, SELL and NONE, so there is no
	 * ascending twin to switch to for them.
	 */
	DEBT_ISSUER_DESCEND("label_bond_Market_Dabt_Issuer"),//债券
	COUPON_RATE_DESCEND("label_bond_Market_Coupon_Rate"),
	MATURITY_DATE_DESCEND("label_bond_maturity_date"),
	BUY_PRICE_DESCEND("label_bond_Market_Bank_BuyPrice"),
	SELL_PRICE_DESCEND("label_bond_Market_Bank_SellPrice"),
	NONE("label_bond_Market_Default_Sort");


	private String labelId;
	private CombineSortType(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelID() {
		return labelId;
	}

}
