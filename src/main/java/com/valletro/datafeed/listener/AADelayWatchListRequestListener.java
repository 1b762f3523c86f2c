package com.valletro.datafeed.listener;

import com.valletro.datafeed.AADelayWatchListRequest;

/**
 * Callback invoked once the server has responded to a delayed watch-list request.
 */
public interface AADelayWatchListRequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AADelayWatchListRequest request);

}
