package ttl.android.winvest.model.ui.config;

/**
 * Contain Information for every Sort in Combine Dialog.
 *
 */
public class CombineSortInfo extends CombineInfo {

}
