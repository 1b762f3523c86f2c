/*
 * Removes a row whose contract month could not be resolved, then shows the adapter's empty view if
 * no rows remain.
 */
package ttl.android.winvest.ui.market.adapter;

class RemoveDataRunnable implements Runnable {

    final ContractMonthCallback callback;

    RemoveDataRunnable(ContractMonthCallback contractMonthCallback) {
        this.callback = contractMonthCallback;
    }

    @Override
    public void run() {
        callback.adapter.removeData(callback.resp);
        // The empty view is shown only once the row count falls below one, that is, at zero.
        if (callback.adapter.getDataCount() < 1) callback.adapter.setEmptyView();
    }

}
