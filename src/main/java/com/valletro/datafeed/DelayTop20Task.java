package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a delayed top 20 loading task.
 */
public class DelayTop20Task extends BackgroundTask {

    final AADelayTop20Request request;

    /**
     * Carries out the fetching job.
     *
     * @param param
     *     the url to fetch
     * @return the fetching status
     */
    protected Integer fetchTop20(String... param) {

        try {

            // A failed download throws here, before the list is touched.
            String result = new String(NetworkUtils.httpGet(request.contextRef.get(), param[0]));

            // Cleared only after the download succeeds, so a network failure keeps the previous
            // list.
            request.top20.clear();

            // Body is a flat '#'-separated list. For example, "1#2#3" adds three codes; each token
            // is added as is, duplicates included.
            TokenReader reader = TokenizerFactory.create(result, "#");
            while (reader.hasNext()) {
                String code = reader.next();
                request.top20.add(code);
            }

        } catch (Exception e) {
            // 9999 is returned when the network is up, 9000 when it is down.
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
	public DelayTop20Task(AADelayTop20Request request) {
        this.request = request;
	}
}
