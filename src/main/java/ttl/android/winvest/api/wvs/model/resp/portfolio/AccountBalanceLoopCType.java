package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Maps one accountBalanceList element. With strict off, child elements not mapped here are skipped
 * instead of failing the read.
 */
@Root(name = "accountBalanceLoopList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class AccountBalanceLoopCType implements Serializable {

	// Changing this value makes instances serialized before the change fail to deserialize.
	private static final long serialVersionUID = -8880500311211129450L;
	
	// Every element is optional and kept as raw text. A missing element leaves its field null, and
	// nothing here checks that amounts are numeric.
	@Element(name = "buyingPower", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String BuyingPower;
	@Element(name = "buyingPowerWRG", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String BuyingPowerWRG;
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String CurrencyID;
	@Element(name = "drawableBal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String DrawableBal;
	@Element(name = "dueBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String DueBalance;
	@Element(name = "hostAvailable", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String HostAvailable;
	@Element(name = "ledgerBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String LedgerBalance;
	// The XML element is todaySettlement. The field name can differ in case because Simple binds
	// by the annotation name, not the field name.
	@Element(name = "todaySettlement", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ToDaySettlement;

	/**
	 * @return the buyingPower
	 */
	public String getBuyingPower() {
		// Returns the value as read, or null if the element was absent.
		return BuyingPower;
	}

	/**
	 * @return the buyingPowerWRG
	 */
	public String getBuyingPowerWRG() {
		return BuyingPowerWRG;
	}

	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return CurrencyID;
	}

	/**
	 * @return the drawableBal
	 */
	public String getDrawableBal() {
		return DrawableBal;
	}

	/**
	 * @return the dueBalance
	 */
	public String getDueBalance() {
		return DueBalance;
	}

	/**
	 * @return the hostAvailable
	 */
	public String getHostAvailable() {
		return HostAvailable;
	}

	/**
	 * @return the ledgerBalance
	 */
	public String getLedgerBalance() {
		return LedgerBalance;
	}

	/**
	 * @return the toDaySettlement
	 */
	public String getToDaySettlement() {
		return ToDaySettlement;
	}

	/**
	 * @param buyingPower the buyingPower to set
	 */
	public void setBuyingPower(String buyingPower) {
		this.BuyingPower = buyingPower;
	}

	/**
	 * @param buyingPowerWRG the buyingPowerWRG to set
	 */
	public void setBuyingPowerWRG(String buyingPowerWRG) {
		this.BuyingPowerWRG = buyingPowerWRG;
	}

	/**
	 * @param currencyID the currencyID to set
	 */
	public void setCurrencyID(String currencyID) {
		this.CurrencyID = currencyID;
	}

	/**
	 * @param drawableBal the drawableBal to set
	 */
	public void setDrawableBal(String drawableBal) {
		this.DrawableBal = drawableBal;
	}

	/**
	 * @param dueBalance the dueBalance to set
	 */
	public void setDueBalance(String dueBalance) {
		this.DueBalance = dueBalance;
	}

	/**
	 * @param hostAvailable the hostAvailable to set
	 */
	public void setHostAvailable(String hostAvailable) {
		this.HostAvailable = hostAvailable;
	}

	/**
	 * @param ledgerBalance the ledgerBalance to set
	 */
	public void setLedgerBalance(String ledgerBalance) {
		this.LedgerBalance = ledgerBalance;
	}

	/**
	 * @param toDaySettlement the toDaySettlement to set
	 */
	public void setToDaySettlement(String toDaySettlement) {
		this.ToDaySettlement = toDaySettlement;
	}
}
