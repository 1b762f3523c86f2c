/*
 * Gives one currency's total assets: a currency id and the total as text, read from a
 * totalAssetByCcyList element in which both elements are optional, so either field can be null.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "totalAssetByCcyList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class TotalAssetByCcyCType implements Serializable {

	private static final long serialVersionUID = -1435831121759450L;
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String CurrencyID;

	// Not parsed as a number here; callers must convert it themselves.
	@Element(name = "totalAsset", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String TotalAsset;

	// Empty constructor for the deserializer; the setters let an entry be filled by hand instead.
	public TotalAssetByCcyCType() {
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getTotalAsset() {
		return TotalAsset;
	}

	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}

	public void setTotalAsset(String totalAsset) {
		TotalAsset = totalAsset;
	}
}
