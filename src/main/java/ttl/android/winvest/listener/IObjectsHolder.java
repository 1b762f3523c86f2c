/*
 * Declares a generic holder of listener objects that can be changed, counted and cleared, and
 * whose elements can be visited forward or in reverse through an IterateCallback that returns a
 * boolean.
 */
package ttl.android.winvest.listener;

public interface IObjectsHolder<T> {
    void    add(T listener);
    boolean contains(T listener);
    boolean remove(T listener);
    int     size();
    boolean foreach(IterateCallback<T> callback);
    /*
     * Iterates in reverse direction
     */
    boolean foreachReverse(IterateCallback<T> callback);
    void clear();
}
