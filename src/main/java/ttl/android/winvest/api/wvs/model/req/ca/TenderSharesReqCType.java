/*
 * Wraps a list of strings written as tenderShares elements under a root of the same name. The list
 * is inline, so each value is its own element with no wrapper, and a null list writes none; strict
 * = false skips unknown elements on read.
 */
package ttl.android.winvest.api.wvs.model.req.ca;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "tenderShares", strict = false)
public class TenderSharesReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -4814408395477402205L;

	@ElementList(inline = true, name = "tenderShares", required = false, type = String.class)
	@Namespace(reference = "http://ws.broker.example/")
	@Root(name = "tenderShares", strict = false)
	protected List<String> mvTenderShares;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<String> getTenderShares() {
		return mvTenderShares;
	}

	/**
	 * Keeps the caller's list by reference; null clears the output.
	 */
	public void setTenderShares(List<String> mvTenderShares) {
		this.mvTenderShares = mvTenderShares;
	}
}
