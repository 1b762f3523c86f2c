/*
 * Binds an IPOStocksList root element to the same inherited IPO stock fields.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Root;

@Root(name = "IPOStocksList", strict = false)
public class IPOStockOldLoopCType extends IPOStockLoopCType {

}
