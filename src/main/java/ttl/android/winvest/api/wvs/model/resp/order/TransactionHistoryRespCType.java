/*
 * Wraps a transaction history reply: the Simple XML binding gathers every TxnList element into a
 * list of TransactionHistoryCType rows and reads an optional loop counter.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "TransactionHistoryResp_CType", strict = false)
public class TransactionHistoryRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -5261757059960746294L;

	/**
	 * Being inline, the rows sit directly in the reply; when none are present the list stays null.
	 */
	@ElementList(inline = true, name = "TxnList", required = false, type = TransactionHistoryCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<TransactionHistoryCType> items;

	/**
	 * A primitive int, so it is 0 when the element is absent.
	 */
	@Element(name = "loopCounter", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private int LoopCounter;

	/**
	 * Gets the value of the items property.
	 * @return possible object is
	 * list of {@link TransactionHistoryCType }
	 */
	public List<TransactionHistoryCType> getItems() {
		return items;
	}

	public int getLoopCounter() {
		return LoopCounter;
	}

}
