/*
 * Loads a delayed watch list on a background thread. fetchWatchList downloads the URL and splits
 * the reply on "|" into a header and a data part. From the header it reads a refresh interval and
 * a real-time flag, and it fills request.watchList with the data part's "#"-separated codes.
 * onPostExecute hands the returned status to applyWatchListResult, which records success or an
 * AAError on the request and posts message 1 when a watch-list listener is set.
 */
package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a delayed watch-list loading task.
 */
public class DelayWatchListTask extends BackgroundTask {

    final AADelayWatchListRequest request;

    protected Integer fetchWatchList(String... param) {

        try {

            // Cleared before the download, so a failed fetch leaves the list empty, or only partly
            // filled if parsing stops midway.
            request.watchList.clear();

            String result = NetworkUtils.httpGet(request.contextRef.get(), param[0]);
            TokenReader reader = TokenizerFactory.create(result, "|");
            String header = reader.next();
            String data = reader.next();

            TokenReader headerReader = TokenizerFactory.create(header, "#");
            headerReader.next(); // skip first field
            // After the skipped first header field come the interval and then the state flag. For
            // example, "x#15#R" gives interval 15 and started true. A non-numeric interval throws
            // NumberFormatException and ends in an error code.
            request.interval = Integer.parseInt(headerReader.next());
            // Only "R" marks the list as started; any other flag gives false.
            request.started = headerReader.next().equals("R");

            TokenReader dataReader = TokenizerFactory.create(data, "#");
            if (dataReader.hasNext()) {
                while (dataReader.hasNext()) {
                    String code = dataReader.next();
                    request.watchList.add(code);
                }
            }

        } catch (Exception e) {
            // Every failure becomes 9999 if the network is connected, or 9000 if it is not.
            if (NetworkUtils.isNetworkConnected(request.contextRef.get())) {
                return 9999;
            } else {
                return 9000;
            }
        }

        return 0;
    }

    /**
     * @see BackgroundTask#doInBackground(Object[])
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchWatchList((String[]) objects);
    }

    /**
     * Applies the fetching status to request.
     *
     * @param result
     *     the status
     */
    protected void applyWatchListResult(Integer result) {
        if (result == 0) {
            request.success = true;
            request.error = null;
        } else {
            request.success = false;
            request.error = new AAError(result);
        }
        // Message code 1 is the response signal; without a listener only success and error are
        // updated.
        if (request.watchListListener != null) {
            request.messageHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * @see BackgroundTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        applyWatchListResult((Integer) result);
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param request
	 *     the request
	 */
	public DelayWatchListTask(AADelayWatchListRequest request) {
        this.request = request;
	}
}
