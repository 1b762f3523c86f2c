/*
 * Groups a price table from a fractionalPriceList XML element: two denominators kept as text and a
 * list of FractionalPriceCType entries. Simple XML builds the entries and stores the list here.
 * getPriceList returns that same list object, so changes made through it show in this object.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="fractionalPriceList", strict=false)
@NamespaceList({
	@Namespace(prefix="", reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/"),
})
public class FractionalPriceListCType implements Serializable
{
	private static final long serialVersionUID = 5981257523651456743L;

	// Both denominators are kept as strings, so any numeric use must parse them and allow for
	// null.
	@Element(name="priceDenominator", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String PriceDenominator;
	
	@Element(name="priceDenominator2", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String PriceDenominator2;
	
	// Inline means each priceList element sits directly inside fractionalPriceList with no wrapper
	// element. The field has no initializer and is optional, so it can be null; check before
	// iterating.
	@ElementList(name="priceList", inline=true, type=FractionalPriceCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private List<FractionalPriceCType> PriceList;
	

	//================================//
	// Getters
	//================================//
	public String getPriceDenominator(){
		return this.PriceDenominator;
	}
	
	public String getPriceDenominator2(){
		return this.PriceDenominator2;
	}
	
	public List<FractionalPriceCType> getPriceList(){
		return this.PriceList;
	}
	
	//================================//
	// Setters
	//================================//
	public void setPriceDenominator(String priceDenominator){
		this.PriceDenominator = priceDenominator;
	}
	
	public void setPriceDenominator2(String priceDenominator2){
		this.PriceDenominator2 = priceDenominator2;
	}
	
	public void setPriceList(List<FractionalPriceCType> priceList){
		this.PriceList = priceList;
	}
	

}
