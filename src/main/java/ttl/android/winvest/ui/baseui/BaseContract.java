/*
 * Empty abstract base type with no members, for other classes to extend.
 */
package ttl.android.winvest.ui.baseui;

public abstract class BaseContract {
}
