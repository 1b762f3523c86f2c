/*
 * Fetches a chart URL over HTTP on a background thread and stores it on the shared AAChartRequest.
 * doInBackground runs fetchChart, which returns a status code, and onPostExecute passes that code
 * to applyChartResult. The reply is split on "^" into a header and a data part, and the header's
 * second "#" field sets the real-time flag. applyChartResult records success or an AAError and,
 * when a chart listener is set, posts message 1 to the request's message handler.
 */
package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a chart url loading task.
 */
public class ChartLoadTask extends BackgroundTask {

    final AAChartRequest request;

    protected Integer fetchChart(String... param) {

        try {

            // Cleared first, so a failed fetch leaves an empty URL instead of the one from the
            // previous load.
            request.chartUrl = "";

            String result = NetworkUtils.httpGet(request.contextRef.get(), param[0]);
            TokenReader reader = TokenizerFactory.create(result, "^");
            String header = reader.next();
            String data = reader.next();

            TokenReader headerReader = TokenizerFactory.create(header, "#");
            headerReader.next(); // skip first field
            String type = headerReader.next();

            // Only "R" turns on real time; "D" and any other value give false. For example, header
            // "x#R" gives true and "x#Q" gives false.
            if (type.equals("D")) {
                request.chartRealTime = false;
            }
            else if (type.equals("R")) {
                request.chartRealTime = true;
            }
            else {
                request.chartRealTime = false;
            }

            request.chartUrl = data;

        } catch (Exception e) {
            // Any exception, whether from the download or from a missing token, maps to 9999 while
            // the network is connected and to 9000 when it is not.
            if (NetworkUtils.isNetworkConnected(request.contextRef.get())) {
                return 9999;
            } else {
                return 9000;
            }
        }

        // 0 is the only code applyChartResult treats as success.
        return 0;
    }

    /**
     * @see BackgroundTask#doInBackground(Object[])
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchChart((String[]) objects);
    }

    /**
     * Applies the fetching status to request.
     *
     * @param result
     *     the status
     */
    protected void applyChartResult(Integer result) {
        if (result == 0) {
            request.success = true;
            request.error = null;
        } else {
            request.success = false;
            request.error = new AAError(result);
        }
        // Without a listener, success and error are still set but no message is posted.
        if (request.chartListener != null) {
            request.messageHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * @see BackgroundTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        applyChartResult((Integer) result);
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param request
	 *     the request
	 */
	public ChartLoadTask(AAChartRequest request) {
        this.request = request;
	}
}
