package com.valletro.datafeed.listener;

import com.valletro.datafeed.AADelayTop20Request;

/**
 * Callback invoked once the server has responded to a delayed top-20 request.
 */
public interface AADelayTop20RequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AADelayTop20Request request);
	
}
