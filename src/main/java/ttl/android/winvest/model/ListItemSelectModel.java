/*
 * Declares an empty generic type with no fields or methods.
 */
package ttl.android.winvest.model;

public class ListItemSelectModel<T> {
}
