package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Unlike the other responses, the root element here is AccountInformation, not Root.
 */
@Root(name = "AccountInformation", strict = false)
public class AAStockMemberAccRespCType extends AAStockBaseRespCType{

	
	private static final long serialVersionUID = 1419420379260808465L;
	
	/**
	 * Element names are case-sensitive and must match the server's capitalised names exactly.
	 */
	@Element(name="AccountType",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String AccountType;	
	@Element(name="Broker",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Broker;
	@Element(name="Enddate",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Enddate;
	@Element(name="LoginID",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String LoginID;
	@Element(name="OptUnit",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String OptUnit;
	@Element(name="Package",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Package;
	@Element(name="Startdate",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Startdate;
	@Element(name="Status",required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Status;
	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return AccountType;
	}
	/**
	 * @return the broker
	 */
	public String getBroker() {
		return Broker;
	}
	/**
	 * @return the enddate
	 */
	public String getEnddate() {
		return Enddate;
	}
	/**
	 * @return the loginID
	 */
	public String getLoginID() {
		return LoginID;
	}
	/**
	 * @return the optUnit
	 */
	public String getOptUnit() {
		return OptUnit;
	}
	/**
	 * @return the package
	 */
	public String getPackage() {
		return Package;
	}
	/**
	 * @return the startdate
	 */
	public String getStartdate() {
		return Startdate;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		AccountType = accountType;
	}
	/**
	 * @param broker the broker to set
	 */
	public void setBroker(String broker) {
		Broker = broker;
	}
	/**
	 * @param enddate the enddate to set
	 */
	public void setEnddate(String enddate) {
		Enddate = enddate;
	}
	/**
	 * @param loginID the loginID to set
	 */
	public void setLoginID(String loginID) {
		LoginID = loginID;
	}
	/**
	 * @param optUnit the optUnit to set
	 */
	public void setOptUnit(String optUnit) {
		OptUnit = optUnit;
	}
	/**
	 * @param package1 the package to set
	 */
	public void setPackage(String package1) {
		Package = package1;
	}
	/**
	 * @param startdate the startdate to set
	 */
	public void setStartdate(String startdate) {
		Startdate = startdate;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		Status = status;
	}
}
