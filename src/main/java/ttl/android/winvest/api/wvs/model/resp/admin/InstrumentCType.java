/*
 * Describes one traded instrument as read from an instrumentList XML element: names, currency,
 * market, product, lot size, spread table code, status and stock type, all as strings. The class
 * has getters but no setters, so its private fields are filled by Simple XML through reflection
 * during parsing rather than by callers. Every element is optional and unknown elements are
 * ignored, so any getter can return null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="instrumentList", strict=false)
@NamespaceList({
	@Namespace(prefix="", reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/"),
})
public class InstrumentCType implements Serializable
{
	private static final long serialVersionUID = -3967677162403741583L;

	@Element(name="chineseShortName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ChineseShortName;
	
	@Element(name="currencyID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String CurrencyID;
	
	@Element(name="instrumentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InstrumentID;
	
	// Lot size arrives as text, so callers must parse it before doing arithmetic and must handle
	// null or non-numeric values.
	@Element(name="lotSize", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String LotSize;
	
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name="productID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ProductID;
	
	@Element(name="shortName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ShortName;
	
	// The spread table code is kept as an opaque string; this class does not look it up.
	@Element(name="spreadTableCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String SpreadTableCode;
	
	// Status is stored as received, with no validation of its value.
	@Element(name="status", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Status;
	
	@Element(name="stockType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String StockType;


	//================================//
	// Getters
	//================================//
	public String getChineseShortName(){
		return this.ChineseShortName;
	}
	
	public String getCurrencyID(){
		return this.CurrencyID;
	}
	
	public String getInstrumentID(){
		return this.InstrumentID;
	}
	
	public String getLotSize(){
		return this.LotSize;
	}
	
	public String getMarketID(){
		return this.MarketID;
	}
	
	public String getProductID(){
		return this.ProductID;
	}
	
	public String getShortName(){
		return this.ShortName;
	}
	
	public String getSpreadTableCode(){
		return this.SpreadTableCode;
	}
	
	public String getStatus(){
		return this.Status;
	}
	
	public String getStockType(){
		return this.StockType;
	}
}
