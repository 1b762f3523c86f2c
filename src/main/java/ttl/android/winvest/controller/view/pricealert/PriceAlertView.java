/*
 * Callbacks that a price-alert screen implements so that a controller can pass it a quote, the
 * list of alerts, and the results of removing or amending an alert.
 */
package ttl.android.winvest.controller.view.pricealert;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public interface PriceAlertView extends ViewBase {

	void setQuoteInfo(MdsQuoteInfoResp item);

	void setPriceAlerts(List<MdsPriceAlertInfoResp> items);

	void removePriceAlert(boolean bFirstPriceAlert);

	void amendPriceAlert(boolean bChange, MdsPriceAlertAmendResp items);

}
