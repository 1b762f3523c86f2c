// Stand-in for the trading server's orders and portfolio (WVS; issue 12): registers its answers with the stub servers (see StubServers).
package server;

public final class OrderPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
