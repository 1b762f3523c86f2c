package ttl.android.winvest.ui.event;

/**
 * Base function event callback
 */
public interface IFunctionEventCallback {
    /**
     * Receives the firing function's code and its result, such as a dialog selection.
     */
    public void onFunctionEventCallback(String functionCode, Object result);
}
