/*
 * Maps one custodianLocationList element of the ws.itrade.com service to a read-only bean. Simple
 * XML fills the protected fields straight from their annotations, and callers read them through
 * getters. All nine values are optional Strings left null when absent, and unknown child elements
 * are skipped because strict is false. No setters exist, so values change only through parsing or
 * a subclass.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "custodianLocationList", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/")
	,@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
	}
)
public class CustodianLocationLoopCType  implements Serializable {

	@Element(name = "custodianBankACID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvCustodianBankACID;
	
	@Element(name = "custodianBankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvCustodianBankID;

	@Element(name = "investorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvInvestorID;

	// isDefault is kept as text, so callers compare the string themselves rather than getting a
	// boolean.
	@Element(name = "isDefault", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvIsDefault;
    
	@Element(name = "locationID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvLocationID;
	
	@Element(name = "market", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarket;
	
	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvMode;
	
	@Element(name = "locationType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvLocationType;
	
	@Element(name = "paymentType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvPaymentType;
    
    public String getCustodianBankACID() {
		return mvCustodianBankACID;
	}

	public String getCustodianBankID() {
		return mvCustodianBankID;
	}
	
	public String getInvestorID() {
		return mvInvestorID;
	}
	
	public String getIsDefault(){
		return mvIsDefault;
	}
	
	public String getLocationID() {
		return mvLocationID;
	}

	public String getMarket() {
		return mvMarket;
	}
	
	public String getMode() {
		return mvMode;
	}
	
	// Unlike its neighbours, this getter keeps the mv prefix in its name, so callers must use
	// getMvLocationType.
	public String getMvLocationType() {
		return mvLocationType;
	}

	public String getPaymentType() {
		return mvPaymentType;
	}

}
