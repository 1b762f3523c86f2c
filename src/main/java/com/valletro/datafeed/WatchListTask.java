/*
 * Loads watch-list quotes in two modes chosen by request.running. The first load parses full
 * entries, caches each symbol's description in quoteCache, and then sets running to true. Later
 * loads parse entries in running mode and restore each description from that cache. Both modes
 * split the reply on "#", skip the first field and split the second on "+". They drop entries
 * whose symbol is "-1" and use an optional third field as the first entry's last update.
 */
package com.valletro.datafeed;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.model.AAWatchListData;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

/**
 * Represents a watch-list loading task.
 */
public class WatchListTask extends BackgroundTask {

    final AAWatchListRequest request;

    protected Integer fetchWatchList(String... param) {

        try {
            String result = new String(NetworkUtils.httpGet(request.contextRef.get(), param[0]));

            // AAWatchListData is built with the same flag, so each entry is read according to the
            // mode.
            if (!request.running) {
                request.watchList.clear();

                TokenReader reader = TokenizerFactory.create(result, "#");
                reader.next();

                if (reader.hasNext()) {
                    String quoteString = reader.next();
                    TokenReader quoteReader = TokenizerFactory.create(quoteString, "+");

                    while (quoteReader.hasNext()) {
                        String quoteData = quoteReader.next();
                        AAWatchListData watchList = new AAWatchListData(quoteData, request.running);
                        // Placeholder entries with symbol "-1" are neither listed nor cached.
                        if (watchList.getSymbol().equals("-1")) {
                            continue;
                        }

                        request.watchList.add(watchList);
                        // The cached description is the only source of descriptions for later
                        // loads.
                        request.quoteCache.put(watchList.getSymbol(), watchList.getDesp());
                    }

                    if (reader.hasNext() && request.watchList.size() > 0) {
                        request.watchList.get(0).setLastUpdate(reader.next());
                    }
                }

                // Set only after parsing succeeds. If an exception occurs, running stays false and
                // the next run repeats the full load.
                request.running = true;

            } else {
                request.watchList.clear();

                TokenReader reader = TokenizerFactory.create(result, "#");
                reader.next();

                if (reader.hasNext()) {
                    String quoteString = reader.next();
                    TokenReader quoteReader = TokenizerFactory.create(quoteString, "+");

                    while (quoteReader.hasNext()) {
                        String quoteData = quoteReader.next();
                        AAWatchListData watchList = new AAWatchListData(quoteData, request.running);
                        if (watchList.getSymbol().equals("-1")) {
                            continue;
                        }

                        // Symbols that were absent from the first load have no cached description
                        // to restore.
                        watchList.setDesp(request.quoteCache.get(watchList.getSymbol()));

                        request.watchList.add(watchList);
                    }

                    if (reader.hasNext() && request.watchList.size() > 0) {
                        request.watchList.get(0).setLastUpdate(reader.next());
                    }
                }
            }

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
        // Message code 1 is the response signal. Without a listener, only success and error
        // change.
        if (request.listener != null) {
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
	public WatchListTask(AAWatchListRequest request) {
        this.request = request;
	}
}
