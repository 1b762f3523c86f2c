/*
 * Read-only holder for a LinkID element's stock code, which starts as an empty string, not null.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "LinkID", strict = false)
public class AALinkIDCType implements Serializable {


	private static final long serialVersionUID = 1752691654535412741L;

	private String stockCode = "";

	public String getStockCode() {
		return stockCode;
	}
}
