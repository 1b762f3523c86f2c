/*
 * Holds a portfolio overview reply as five lists: instruments, markets, products, sub-accounts and
 * totals. Each list uses PortfolioInstrumentCType as its element type, and the lists differ only
 * in the entry name of their repeated inline XML element. Getters return the stored list, and
 * setters replace it wholesale.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "PortfolioOverviewResp_CType", strict = false)
public class PortfolioOverviewRespCType extends BaseResponseCType {

	/**
	 * The entry name overrides the portfolioInstrument root name of the element type, so
	 * instrumentList elements are read into this list; one type serves all five lists, and each
	 * entry fills only the fields its element carries, leaving the rest null or zero.
	 */
	@ElementList(entry = "instrumentList", type = PortfolioInstrumentCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PortfolioInstrumentCType> InstrumentList;

	@ElementList(entry = "marketList", type = PortfolioInstrumentCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PortfolioInstrumentCType> MarketList;

	@ElementList(entry = "productList", type = PortfolioInstrumentCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PortfolioInstrumentCType> ProductList;

	@ElementList(entry = "subaccountList", type = PortfolioInstrumentCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PortfolioInstrumentCType> SubaccountList;

	@ElementList(entry = "total", type = PortfolioInstrumentCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PortfolioInstrumentCType> Total;

	/**
	 * Empty constructor the deserializer calls; all five lists start null and stay null if their
	 * elements never appear.
	 */
	public PortfolioOverviewRespCType() {
	}

	public List<PortfolioInstrumentCType> getInstrumentList() {
		return InstrumentList;
	}

	public List<PortfolioInstrumentCType> getMarketList() {
		return MarketList;
	}

	public List<PortfolioInstrumentCType> getProductList() {
		return ProductList;
	}

	public List<PortfolioInstrumentCType> getSubaccountList() {
		return SubaccountList;
	}

	public List<PortfolioInstrumentCType> getTotal() {
		return Total;
	}

	public void setInstrumentList(List<PortfolioInstrumentCType> instrumentList) {
		InstrumentList = instrumentList;
	}

	public void setMarketList(List<PortfolioInstrumentCType> marketList) {
		MarketList = marketList;
	}

	public void setProductList(List<PortfolioInstrumentCType> productList) {
		ProductList = productList;
	}

	public void setSubaccountList(List<PortfolioInstrumentCType> subaccountList) {
		SubaccountList = subaccountList;
	}

	public void setTotal(List<PortfolioInstrumentCType> total) {
		Total = total;
	}
}
