/*
 * Carries a market status query (root QueryMarketStatusReq_CType) for a market ID and a board ID,
 * each written only when set.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "QueryMarketStatusReq_CType")
public class MarketStatusReqCType extends BaseRequsetCType {

	/**
	 * Fixes the Java serialization version of this class.
	 */
	private static final long serialVersionUID = 8546058838151553901L;
	public MarketStatusReqCType(){
		super();
	}

	/**
	 * There are only setters; Simple XML reads these protected fields directly when writing, and
	 * subclasses can reach them too.
	 */
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	protected String MarketID;

	@Element(name = "boardID", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	protected String BoardID;
	
	public void setBoardID(String boardID) {
		BoardID = boardID;
	}
	
	public void setMarketID(String marketID) {
		MarketID= marketID;
	}
}
