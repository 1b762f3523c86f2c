/*
 * Declares the per-element visitor used by IObjectsHolder, given an index, the current element and
 * the iterator, returning a boolean.
 */
package ttl.android.winvest.listener;

import java.util.Iterator;

public interface IterateCallback<T> {
    boolean next(int index, T current, Iterator<T> iterator);
}
