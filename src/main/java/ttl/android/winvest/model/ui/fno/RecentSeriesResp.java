/*
 * Empty class with no fields or methods, extending only Object.
 */
package ttl.android.winvest.model.ui.fno;

public class RecentSeriesResp {
}
