// The stub servers' dispatcher (see StubServers): finds the answer registered for a request's path
// (without its query), e.g. "/wvs/clientLogin", and reports the paths that nothing answers.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class Routes extends Dispatcher {
    public interface Handler {
        MockResponse handle(Exchange exchange) throws Exception;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Store store;

    Routes(Store store) {
        this.store = store;
    }

    /**
     * Answers requests to path, e.g. "/wvs/clientLogin"; a path that ends in "*", e.g. "/cms/*",
     * answers every path that begins with what stands before it and has no answer of its own.
     */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Exchange exchange = new Exchange(request, store);
        Handler handler = handlers.get(exchange.path());
        for (String key : handlers.keySet()) {
            if (handler == null && key.endsWith("*") && exchange.path().startsWith(key.substring(0, key.length() - 1))) {
                handler = handlers.get(key);
            }
        }
        if (handler == null) {
            System.err.println("[stub] no answer for " + request.getMethod() + " " + request.getPath());
            return new MockResponse().setResponseCode(404);
        }
        try {
            return handler.handle(exchange);
        } catch (Exception e) {
            System.err.println("[stub] " + request.getPath() + " failed: " + e);
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }
}
