/*
 * Holds one fee entry read from an XML response element named feeList: an ID, a name and a name in
 * another language, each kept as text. Simple XML fills the private fields directly, and the
 * getters and setters only read and write them.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, child elements not mapped here are skipped instead of failing the
 * parse.
 */
@Root(name="feeList", strict=false)
@NamespaceList({
	@Namespace(prefix="" ,reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/"),
})
public class FeeDetailCType implements Serializable
{
	private static final long serialVersionUID = 145112657967899L;

	// Optional: when feeID is absent the field stays null, so callers of getFeeID must handle
	// null.
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="feeID", required=false)
	private String FeeID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="feeName", required=false)
	private String FeeName;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="feeNameOtherLang", required=false)
	private String FeeNameOtherLang;

	//=========================================//
	// Getters
	//=========================================//
	public String getFeeID(){
		return FeeID;
	}
	
	public String getFeeName(){
		return FeeName;
	}
	
	public String getFeeNameOtherLang(){
		return FeeNameOtherLang;
	}
	
	//=========================================//
	// Setters
	//=========================================//
	public void setFeeID(String feeID){
		this.FeeID = feeID;
	}
	
	public void setFeeName(String feeName){
		this.FeeName = feeName;
	}
	
	public void setFeeNameOtherLang(String feeNameOtherLang){
		this.FeeNameOtherLang = feeNameOtherLang;
	}
	
	
}
