/*
 * Callbacks that a stock-transfer screen implements. A controller uses them to pass in transfer
 * records, client holdings and counterparty details. It also uses them to report the preview,
 * confirm and cancel results of a transfer.
 */
package ttl.android.winvest.controller.view.transfer;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;

public interface TransferStockView extends ViewBase {

	void setTransferRecords(List<InstrumentTransferConfirmResp> records);

	void setClientHoldingList(List<ClientHoldingResp> holdings);

	void setTransferCounterPartyInfo(List<CounterInfoResp> counterInfos);

	void setCancelSuccess(InstrumentTransferConfirmResp items);

	void setConfirmSuccess(InstrumentTransferConfirmResp items);

	void setTransferPreview(InstrumentTransferPreViewResp items);
}
