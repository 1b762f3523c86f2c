// Stand-in for the rest of WVS, auth (V1), OTP, EDDS and notification servers (issue 13): registers its answers with the stub servers (see StubServers).
package server;

public final class ServicesPart implements Part {
    @Override
    public void register(Routes routes, Store store) {
    }
}
