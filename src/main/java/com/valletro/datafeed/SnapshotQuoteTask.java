/*
 * Loads a snapshot quote on a background thread. fetchSnapshot splits the reply on "|" and keeps
 * the second part raw as quoteData. It reads the interval and a real-time flag from the header's
 * "#" fields. onPostExecute passes the status to applySnapshotResult, which records success or an
 * AAError and posts message 1 when a listener is set.
 */
package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a snapshot quote loading task.
 */
public class SnapshotQuoteTask extends BackgroundTask {

    final AASnapshotQuoteRequest request;

    protected Integer fetchSnapshot(String... param) {

        try {

            // Cleared first, so a failed fetch leaves no stale quote text.
            request.quoteData = "";

            String result = NetworkUtils.httpGet(request.contextRef.get(), param[0]);
            TokenReader reader = TokenizerFactory.create(result, "|");
            String header = reader.next();
            // Stored unparsed, since splitting the quote fields is left to whoever reads
            // quoteData.
            request.quoteData = reader.next();

            TokenReader headerReader = TokenizerFactory.create(header, "#");
            headerReader.next(); // skip first field
            // For example, header "x#10#R" gives interval 10 and realTime true, and any flag other
            // than "R" gives false. A non-numeric interval throws and becomes an error code.
            request.interval = Integer.parseInt(headerReader.next());
            request.realTime = headerReader.next().equals("R");

        } catch (Exception e) {
            // Failures map to 9999 while connected and to 9000 when offline.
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
        return fetchSnapshot((String[]) objects);
    }

    /**
     * Applies the fetching status to request.
     *
     * @param result
     *     the status
     */
    protected void applySnapshotResult(Integer result) {
        if (result == 0) {
            request.success = true;
            request.error = null;
        } else {
            request.success = false;
            request.error = new AAError(result);
        }
        if (request.listener != null) {
            request.messageHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * @see BackgroundTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        applySnapshotResult((Integer) result);
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param request
	 *     the request
	 */
	public SnapshotQuoteTask(AASnapshotQuoteRequest request) {
        this.request = request;
	}
}
