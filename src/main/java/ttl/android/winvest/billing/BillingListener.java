/*
 * Callbacks a billing back end uses to report connection, purchase results, subscription status
 * changes, and loaded products with any error text.
 */
package ttl.android.winvest.billing;

import java.util.List;

public interface BillingListener {
    void onConnectSuccess();

    void onPurchaseSuccess(PurchaseDetailInfo pvPDI);

    void onPurchaseFail(String pvMsg);

    void onPurchaseCancel(String pvMsg);

    void onSubStatusChange(PurchaseStatus pvPS);

    void onAllProductPackagesLoad(String pvErrorMsg, List<ProductDetailInfo> pvPDIList);
}
