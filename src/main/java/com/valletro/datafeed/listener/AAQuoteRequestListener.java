package com.valletro.datafeed.listener;

import com.valletro.datafeed.AAQuoteRequest;

/**
 * Callback for quote requests; quote and indices responses arrive through separate methods.
 */
public interface AAQuoteRequestListener {

	/**
	 * This method is triggered when the server has responded to the quote request.
	 * 
	 * @param request The original request
	 */
	public void quoteRequestDidResponse(AAQuoteRequest request);
	
	/**
	 * This method is triggered when the server has responded to the indices request.
	 * 
	 * @param request The original request
	 */
	public void indicesRequestDidResponse(AAQuoteRequest request);

}
