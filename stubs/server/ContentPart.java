// Stand-in for the CMS and futures/options (WVF) servers (issue 14): registers its answers with the stub servers (see StubServers).
package server;

public final class ContentPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
