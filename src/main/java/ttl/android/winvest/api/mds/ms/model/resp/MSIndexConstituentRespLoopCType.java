/*
 * One constituent "message": symbol and constituents, both kept as plain strings exactly as
 * parsed.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name="message",strict = false)
public class MSIndexConstituentRespLoopCType implements Serializable {
	
	private String symbol;
	
	/**
	 * Held as one string, not split into a list; any splitting is left to callers.
	 */
	private String constituents;

	public String getConstituents() {
		return constituents;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setConstituents(String constituents) {
		this.constituents = constituents;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
