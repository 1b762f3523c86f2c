/*
 * Maps a Root logout reply; no fields are read, and the inherited success code is returned.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AAStockLogoutRespCType extends AAStockBaseRespCType{

	
	private static final long serialVersionUID = 1419420379260808465L;
}
