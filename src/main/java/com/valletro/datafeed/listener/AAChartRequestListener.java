package com.valletro.datafeed.listener;

import com.valletro.datafeed.AAChartRequest;

/**
 * Callback invoked once the server has responded to a chart request.
 */
public interface AAChartRequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AAChartRequest request);

}
