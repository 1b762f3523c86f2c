/*
 * Base for the stock reply types here; it reports success unless a subclass overrides
 * getReturnCode.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.ResponseStatus;

public class AAStockBaseRespCType extends BaseResponseCType{


	/**
	 * Returns the success status value for every reply, whatever the payload holds.
	 */
	@Override
	public String getReturnCode() {		
		return ResponseStatus.Success.getResponseStatusValue();
	}

	
}
