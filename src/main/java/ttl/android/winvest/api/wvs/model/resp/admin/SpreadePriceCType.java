/*
 * Maps one spreadTableList row: a fromPrice, a toPrice, a spread and a tableCode, all optional.
 * Simple XML turns the price text into BigDecimal, so decimals keep their exact digits and scale.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList(value = { @Namespace(reference = "http://ws.itrade.com/"),
						@Namespace(prefix="ns2",reference="http://ws.itrade.com/")})
@Root(name = "spreadTableList", strict = false)
public class SpreadePriceCType implements Serializable {
	
	private static final long serialVersionUID = 5981257523651456743L;

	// BigDecimal keeps text such as 0.010 at scale 3. Compare values with compareTo rather than
	// equals, since equals also compares scale and treats 0.010 and 0.01 as different.
	@Element(name = "fromPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal FromPrice;
	
	@Element(name = "spread", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal Spread;
	
	// This is the only text field in the row; a missing element leaves it null, just as with the
	// prices.
	@Element(name = "tableCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TableCode;
	
	@Element(name = "toPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal ToPrice;

	public BigDecimal getFromPrice() {
		return FromPrice;
	}

	public BigDecimal getSpread() {
		return Spread;
	}

	public String getTableCode() {
		return TableCode;
	}

	public BigDecimal getToPrice() {
		return ToPrice;
	}

	public void setFromPrice(BigDecimal fromPrice) {
		FromPrice = fromPrice;
	}

	public void setSpread(BigDecimal spread) {
		Spread = spread;
	}

	public void setTableCode(String tableCode) {
		TableCode = tableCode;
	}

	public void setToPrice(BigDecimal toPrice) {
		ToPrice = toPrice;
	}



	

}
