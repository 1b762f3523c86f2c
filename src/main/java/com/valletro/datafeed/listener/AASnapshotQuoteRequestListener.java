package com.valletro.datafeed.listener;

import com.valletro.datafeed.AASnapshotQuoteRequest;

/**
 * Callback invoked once the server has responded to a snapshot quote request.
 */
public interface AASnapshotQuoteRequestListener {

	/**
	 * This method is triggered when the server has responded to the request.
	 * 
	 * @param request The original request
	 */
	void quoteRequestDidResponse(AASnapshotQuoteRequest request);

}
