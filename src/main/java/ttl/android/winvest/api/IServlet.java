/*
 * Runs a request asynchronously through a RequestCallback, or synchronously, returning a result of
 * the caller's chosen type.
 */
package ttl.android.winvest.api;

public interface IServlet {
    public void enqueue(RequestCallback callback);

    public <U> U execute();
}
