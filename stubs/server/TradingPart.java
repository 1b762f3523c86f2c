// Stand-in for the trading server (WVS: login, accounts, orders, portfolio; issue 12): registers its answers with the stub servers (see StubServers).
package server;

public final class TradingPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
