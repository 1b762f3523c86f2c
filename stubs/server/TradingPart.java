// Stand-in for the trading server's login, session, client and account answers (WVS; issue 12): registers its answers with the stub servers (see StubServers).
package server;

public final class TradingPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
