/*
 * Contract for quote items that expose and accept an item key.
 */
package ttl.android.winvest.model.ui.market;

public interface IBaseQuoteInfo {

    String getItemKey();

    void setItemKey(String key);

}
