/*
 * Abstract ServletConnector base for market data services; its constructor routes every request to
 * the MDS server channel and sets the market data server flag.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Handle Service for MDS
 * 
 */
public abstract class MdsService <T,E> extends ServletConnector <T,E>  {

	public MdsService(UIReqBaseModel requestModel) {
		super(requestModel);
		mvServiceChannel 	= ServerChannel.MDS;
		mvMarketDataServer 	= true;
	}
}
