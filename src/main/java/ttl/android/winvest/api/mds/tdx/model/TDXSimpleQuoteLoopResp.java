/*
 * Holds the list key of a simple quote reply; each element is one TDXSimpleQuoteInfoResp, and an
 * absent key yields null.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TDXSimpleQuoteLoopResp implements Serializable {
	@JsonProperty(value = "list", required = false)
	private List<TDXSimpleQuoteInfoResp> SimpleQuoteList;

	public List<TDXSimpleQuoteInfoResp> getSimpleQuoteList() {
		return SimpleQuoteList;
	}
}
