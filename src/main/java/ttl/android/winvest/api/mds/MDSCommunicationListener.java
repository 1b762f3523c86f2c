/*
 * Listener extension through which the market data layer asks the host for keep-alives, trade
 * dates, index lists and symbol types per market.
 */
package ttl.android.winvest.api.mds;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;

public interface MDSCommunicationListener extends MdsListener {

	/**
	 * When isForced is true, the keep-alive is requested regardless of any usual timing.
	 */
	public void doKeepAlive(boolean isForced);

	public Date getCurrentTradeDate(MarketID marketID);

	public List<String> getIndexListBy(MarketID marketID, int indexGroup);

	public SymbolType getSymbolType(MarketID marketID, String symbolCode);

	public void updateQuoteTradeDate(MarketID marketID, Date tradeDate);

    public boolean isDefaultChannelLogin();

	public void onSuccessBefore(UIModelBase uiModel);

}
