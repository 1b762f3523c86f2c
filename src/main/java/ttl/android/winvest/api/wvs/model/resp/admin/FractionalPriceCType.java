/*
 * Holds one price entry from a priceList XML element: a tick, its count of decimal places and a
 * decimal price, all as BigDecimal. Simple XML binds the elements to the fields, and the accessors
 * read and write them unchanged.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="priceList", strict=false)
@NamespaceList({
	@Namespace(prefix="", reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/"),
})
public class FractionalPriceCType implements Serializable
{
	private static final long serialVersionUID = 5544043438533154553L;

	// Has no initializer, so this stays null when tickDecimalPlace is missing, unlike the two
	// fields below.
	@Element(name="tickDecimalPlace", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private BigDecimal TickDecimalPlace;
	
	// Starts at zero, but the setter accepts null, so zero is not guaranteed after a set call.
	@Element(name="tick", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private BigDecimal Tick = BigDecimal.ZERO;
	
	@Element(name="decimalPrice", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private BigDecimal DecimalPrice = BigDecimal.ZERO;
	

	//================================//
	// Getters
	//================================//
	public BigDecimal getDecimalPrice(){
		return this.DecimalPrice;
	}
	
	public BigDecimal getTick(){
		return this.Tick;
	}
	
	public BigDecimal getTickDecimalPlace(){
		return this.TickDecimalPlace;
	}
	
	//================================//
	// Setters
	//================================//
	public void setDecimalPrice(BigDecimal decimalPrice){
		this.DecimalPrice = decimalPrice;
	}
	
	public void setTick(BigDecimal tick){
		this.Tick = tick;
	}
	
	public void setTickDecimalPlace(BigDecimal tickDecimal){
		this.TickDecimalPlace = tickDecimal;
	}

}
