/*
 * Reads one bankBalanceList element holding a currency, a maximum limit amount and a settlement
 * account, all as raw text. It has no setters, so its values come only from the XML binding, and
 * any element the reply leaves out stays null.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "bankBalanceList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class BankBalanceListCType implements Serializable {

	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyID;

	// Kept as text, so callers must parse and validate the amount themselves.
	@Element(name = "maxLimitAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MaxLimitAmt;

	@Element(name = "settlementAccount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SettlementAccount;
	
	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return CurrencyID;
	}
	/**
	 * @return the maxLimitAmt
	 */
	public String getMaxLimitAmt() {
		return MaxLimitAmt;
	}
	/**
	 * @return the settlementAccount
	 */
	public String getSettlementAccount() {
		return SettlementAccount;
	}

}
