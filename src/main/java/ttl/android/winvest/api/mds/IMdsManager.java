/*
 * Declares hooks that receive a response model before and after success handling.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.api.UIModelBase;

public interface IMdsManager {

    void onSuccessBefore(UIModelBase respModel);

    void onSuccessAfter(UIModelBase respModel);
}
