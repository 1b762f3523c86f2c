/*
 * Binds an IPOStocks root element to the inherited IPO stock fields and fallbacks.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Root;

@Root(name = "IPOStocks", strict = false)
public class IPOStockNewLoopCType extends IPOStockLoopCType {

}
