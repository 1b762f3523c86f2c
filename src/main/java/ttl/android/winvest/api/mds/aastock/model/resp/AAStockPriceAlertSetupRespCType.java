/*
 * Maps a Root price alert setup reply; no fields are read, and the inherited success code is
 * returned.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AAStockPriceAlertSetupRespCType extends AAStockBaseRespCType{

	private static final long serialVersionUID = 6620795444871291646L;

}
