package com.valletro.datafeed.listener;

import com.valletro.datafeed.AATop20Request;

/**
 * The callback which will be triggered when the server response is available
 */
public interface AATop20RequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AATop20Request request);

}
