/*
 * Describes one marginable stock entry: the instrument's id, its short and Chinese short names,
 * its market id and a percentage, all as text. Its root name matches the inline entry name used by
 * MarginableStockEnquiryRespCType, so each repeated element in that reply becomes one instance.
 * Getters and setters are plain field access, so entries can be read after parsing or built by
 * hand.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "marginableStockList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class MarginableStockLoopCType implements Serializable{

	private static final long serialVersionUID = -7155470848754221L;
	@Element(name = "instrumentChineseShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentChineseShortName;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentID;

	@Element(name = "instrumentShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentShortName;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;

	// Kept as the raw string from the reply; nothing here parses it as a number, so a caller that
	// needs arithmetic must convert it and handle malformed or missing text.
	@Element(name = "percentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String Percentage;
	
	// Public no-argument constructor the deserializer uses to create an empty instance before
	// filling its fields.
	public MarginableStockLoopCType() {}
	
	public String getInstrumentChineseShortName() {
		return InstrumentChineseShortName;
	}
	public String getInstrumentID() {
		return InstrumentID;
	}
	public String getInstrumentShortName() {
		return InstrumentShortName;
	}
	public String getMarketID() {
		return MarketID;
	}
	public String getPercentage() {
		return Percentage;
	}
	public void setInstrumentChineseShortName(String instrumentChineseShortName) {
		InstrumentChineseShortName = instrumentChineseShortName;
	}
	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}
	public void setInstrumentShortName(String instrumentShortName) {
		InstrumentShortName = instrumentShortName;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	public void setPercentage(String percentage) {
		Percentage = percentage;
	}

}
