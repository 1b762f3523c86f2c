package com.valletro.datafeed.listener;

import com.valletro.datafeed.AAWatchListRequest;

/**
 * The callback which will be triggered when the server response is available
 */
public interface AAWatchListRequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AAWatchListRequest request);

}
