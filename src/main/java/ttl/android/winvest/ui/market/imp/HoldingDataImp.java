package ttl.android.winvest.ui.market.imp;

/**
 * Holding-data subscriber of RuntimeData, told by notifyHoldingDataSubscriber to release the data
 * it holds.
 */
public interface HoldingDataImp {

    void onReleaseData();
}
