// One part of the stub servers (see StubServers): registers its answers by path.
package server;

public interface Part {
    void register(Routes routes, Store store);
}
