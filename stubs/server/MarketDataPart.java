// Stand-in for the market-data servers, HTTP and WebSocket, and the quote feed (issue 15): registers its answers with the stub servers (see StubServers).
package server;

public final class MarketDataPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
