/*
 * Downloads the top-20 list on a background thread. The reply is split on "#", and the third field
 * holds "="-separated entries, each parsed into an AATop20Data and appended to request.top20. An
 * optional fourth field becomes the last-update text of the first entry. onPostExecute passes the
 * status to applyTop20Result, which sets success or an AAError and posts message 1 when a listener
 * is set.
 */
package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.model.AATop20Data;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a top 20 loading task.
 */
public class Top20Task extends BackgroundTask {

    final AATop20Request request;

    /**
     * Carries out the fetching job.
     *
     * @param param
     *     the url to fetch
     * @return the fetching status
     */
    protected Integer fetchTop20(String... param) {

        try {
            String result = new String(NetworkUtils.httpGet(request.contextRef.get(), param[0]));

            // Cleared before parsing, so a failure leaves the list empty or partly filled.
            request.top20.clear();

            TokenReader reader = TokenizerFactory.create(result, "#");
            // The first two fields are skipped. For example, "a#b#q1=q2#t" yields two entries, and
            // "t" becomes the first entry's last update.
            reader.next();	// Skip
            reader.next();	// Skip
            String quoteString = reader.next();
            TokenReader quoteReader = TokenizerFactory.create(quoteString, "=");

            while (quoteReader.hasNext()) {
                String quoteData = quoteReader.next();
                AATop20Data top20 = new AATop20Data(quoteData);
                request.top20.add(top20);
            }

            // Applied only when a fourth field exists and at least one entry was parsed.
            if (reader.hasNext() && request.top20.size() > 0) {
                request.top20.get(0).setLastUpdate(reader.next());
            }

        } catch (Exception e) {
            // Any parse or network failure maps to 9999 while connected and to 9000 when offline.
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
        return fetchTop20((String[]) objects);
    }

    /**
     * Applies the fetching status to request.
     *
     * @param result
     *     the status
     */
    protected void applyTop20Result(Integer result) {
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
        applyTop20Result((Integer) result);
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param request
	 *     the request
	 */
	public Top20Task(AATop20Request request) {
        this.request = request;
	}
}
