package ttl.android.winvest.ui.market.imp;

/**
 * Market listener told by RuntimeData.onUpdateNum of a new count under a key.
 */
public interface UpdateNumberImp {

    void setNumber(String key, int number);
}
