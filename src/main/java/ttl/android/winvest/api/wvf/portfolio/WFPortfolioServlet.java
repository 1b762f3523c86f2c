/*
 * Sends a client portfolio enquiry to the backend and turns the reply into a FnoPortfoliosResp for
 * the UI. The constructor fills one request object from the enquiry parameters and the current
 * trading session; executeImpl sends it and waits, while enqueueImpl sends it with a callback,
 * each passing a new empty WFPortfolioRespCType. extract copies each list the reply carries into a
 * matching UI list, mostly passing string fields through Utils.trim. Position summary rows take
 * their trading P/L and market price from the close and open summary lists already built on the
 * result, so those two lists must be converted before the position summary list.
 */
package ttl.android.winvest.api.wvf.portfolio;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.portfolios.WFPortfolioReqCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFClosePositionInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFClosePositionSummaryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFCounterPartyDWModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFOpenPositionInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFOpenPositionSummaryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFPortfolioRespCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFPositionSummaryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFStockBalanceModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFStockMovementModel;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.fno.ClosePositionInfo;
import ttl.android.winvest.model.ui.fno.ClosePositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.CounterPartyDW;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.OpenPositionInfo;
import ttl.android.winvest.model.ui.fno.OpenPositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.fno.StockMovement;

/**
 * Binds the generic WFService to the portfolio reply and request types, so the inherited send
 * methods and extract work on those two types.
 */
public class WFPortfolioServlet extends
		WFService<WFPortfolioRespCType, WFPortfolioReqCType> {

	/**
	 * Built once and filled by the constructor; both executeImpl and enqueueImpl send this same
	 * instance, so any change to it affects every later send from this object.
	 */
	private WFPortfolioReqCType request = new WFPortfolioReqCType();

	@Override
	public FnoPortfoliosResp executeImpl() {
		// The cast assumes doSynSend hands back the FnoPortfoliosResp that extract builds; any
		// other UIModelBase would raise a ClassCastException here.
		return (FnoPortfoliosResp) doSynSend(new WFPortfolioRespCType(),
				request);
	}

	public WFPortfolioServlet(PorfolioEnquiryReq param) {
		// The superclass constructor must run first, because the session getters used below are
		// inherited and read state set up there.
		super(param);
		// Both inherited fields get the same value, naming the backend operation this request is
		// sent to.
		mvAction = "getClientPortfolio";
		mvParameter = "getClientPortfolio";
		
		// The enquiry's instrument ID goes into the request's series ID. The client ID, account
		// sequence and product ID are read from the session now and copied in, so a later change
		// of trading account does not reach this request.
		request.setQuerySummary(param.isQuerySummary());
		request.setSeriesID(param.getInstrumentID());
		request.setClientID(getCurrentTradingClientID());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setProductID(getProductID());
	}

	@Override
	public UIModelBase extract(WFPortfolioRespCType wfPortfolioResp) {
		FnoPortfoliosResp resp = new FnoPortfoliosResp();
		try {
			if (wfPortfolioResp.getOpenPositionList() != null) {
				List<OpenPositionInfo> openPositionList = new ArrayList<OpenPositionInfo>();
				for (WFOpenPositionInfoModel info : wfPortfolioResp.getOpenPositionList()) {
					OpenPositionInfo openPositionInfo = new OpenPositionInfo();
					// getOrderInfo() is dereferenced with no check; if it returns null, the
					// NullPointerException goes to the outer catch, and this list and every list
					// after it are left unset on the result.
					openPositionInfo.setSymbol(info.getOrderInfo().getSeriesId());
					openPositionInfo.setMarketId(info.getOrderInfo().getMarketId());
					// Builds a "first|second" string from two positive denominators, using only
					// their integer parts. With denominator 32 and denominator2 4 it gives "32|4";
					// with only 32 it gives "32|"; with only 4 it gives "|4"; when both are null
					// or not above zero it stays empty.
					String priceDenominator = "";
					// Checks for null before compareTo, because compareTo on a null BigDecimal
					// would throw. Zero and negative values count as absent.
					if (info.getOrderInfo().getPriceDenominator() != null && 
							BigDecimal.ZERO.compareTo(info.getOrderInfo().getPriceDenominator()) < 0 ) {
						priceDenominator = Utils.trim(info.getOrderInfo().getPriceDenominator().intValue())
								.concat("|");
					} 
					if (info.getOrderInfo().getPriceDenominator2() != null 
							&& BigDecimal.ZERO.compareTo(info.getOrderInfo().getPriceDenominator2()) < 0) {
						// Adds the leading "|" only when no first part was written, so the
						// separator appears exactly once, between the two slots.
						priceDenominator =  (!Utils.isNullOrEmpty(priceDenominator) ? priceDenominator : "|") + 
								Utils.trim(info.getOrderInfo().getPriceDenominator2().intValue());
					}
					openPositionInfo.setPriceDenominator(priceDenominator);
					// The price decimal is turned into an int by Utils.parseInt, unlike the
					// surrounding price fields, which stay strings.
					openPositionInfo.setPriceDecimal(Utils.parseInt(info.getOrderInfo().getPriceDecimal()));
					openPositionInfo.setOutstanding(Utils.parseBoolean(info.getIsOutstanding()));
					openPositionInfo.setTradePrice(Utils.trim(info.getTradePrice()));
					openPositionInfo.setCcy(Utils.trim(info.getCcy()));
					openPositionInfo.setMarketPrice(Utils.trim(info.getMarketPrice()));
					openPositionInfo.setLong(Utils.trim(info.getLong()));
					openPositionInfo.setShort(Utils.trim(info.getShort()));
					openPositionInfo.setNet(Utils.trim(info.getNet()));
					openPositionInfo.setFloatingPL(Utils.trim(info.getFloatingPL()));
					openPositionInfo.setBroadName(Utils.trim(info.getBroadName()));
					openPositionInfo.setMTMV(Utils.trim(info.getMTMV()));
					openPositionInfo.setMarketValue(Utils.trim(info.getMarketValue()));
					openPositionList.add(openPositionInfo);
				}
				resp.setOpenPositionList(openPositionList);
			}

			// The list built here is also read later by findOpenPositionSummary, which supplies
			// market prices for position summary rows that have no close row.
			if (wfPortfolioResp.getOpenPositionSummaryList() != null) {
				List<OpenPositionSummaryInfo> opSumList = new ArrayList<OpenPositionSummaryInfo>();
				for (WFOpenPositionSummaryInfoModel info : wfPortfolioResp.getOpenPositionSummaryList()) {
					OpenPositionSummaryInfo openPositionSummaryInfo = new OpenPositionSummaryInfo();
					openPositionSummaryInfo.setSymbol(info.getOrderInfo().getSeriesId());
					openPositionSummaryInfo.setMarketId(info.getOrderInfo().getMarketId());
					openPositionSummaryInfo.setOutstanding(Utils.parseBoolean(info.getIsOutstanding()));
					openPositionSummaryInfo.setTradePrice(Utils.trim(info.getTradePrice()));
					openPositionSummaryInfo.setCcy(Utils.trim(info.getCcy()));
					openPositionSummaryInfo.setMarketPrice(Utils.trim(info.getMarketPrice()));
					openPositionSummaryInfo.setLong(Utils.trim(info.getLong()));
					openPositionSummaryInfo.setShort(Utils.trim(info.getShort()));
					openPositionSummaryInfo.setNet(Utils.trim(info.getNet()));
					openPositionSummaryInfo.setFloatingPL(Utils.trim(info.getFloatingPL()));
					openPositionSummaryInfo.setBroadName(Utils.trim(info.getBroadName()));
					openPositionSummaryInfo.setAskAvgPrice(Utils.trim(info.getAskAvgPrice()));
					openPositionSummaryInfo.setBidAvgPrice(Utils.trim(info.getBidAvgPrice()));
					openPositionSummaryInfo.setMTMV(Utils.trim(info.getMTMV()));
					openPositionSummaryInfo.setMarketValue(Utils.trim(info.getMarketValue()));
					opSumList.add(openPositionSummaryInfo);
				}
				resp.setOpenPositionSummaryList(opSumList);
			}

			// Close position rows copy trading P/L where open rows copy MTMV and market value;
			// apart from that the field mapping matches the open position block.
			if (wfPortfolioResp.getClosePositionList() != null) {
				List<ClosePositionInfo> clsPosInfoList = new ArrayList<ClosePositionInfo>();
				for (WFClosePositionInfoModel info : wfPortfolioResp.getClosePositionList()) {
					ClosePositionInfo closePositionInfo = new ClosePositionInfo();
					closePositionInfo.setSymbol(info.getOrderInfo().getSeriesId());
					closePositionInfo.setMarketId(info.getOrderInfo().getMarketId());
					closePositionInfo.setOutstanding(Utils.parseBoolean(info.getIsOutstanding()));
					closePositionInfo.setTradePrice(Utils.trim(info.getTradePrice()));
					closePositionInfo.setCcy(Utils.trim(info.getCcy()));
					closePositionInfo.setMarketPrice(Utils.trim(info.getMarketPrice()));
					closePositionInfo.setLong(Utils.trim(info.getLong()));
					closePositionInfo.setShort(Utils.trim(info.getShort()));
					closePositionInfo.setNet(Utils.trim(info.getNet()));
					closePositionInfo.setFloatingPL(Utils.trim(info.getFloatingPL()));
					closePositionInfo.setBroadName(Utils.trim(info.getBroadName()));
					closePositionInfo.setTradingPL(Utils.trim(info.getTradingPL()));
					clsPosInfoList.add(closePositionInfo);
				}
				resp.setClosePositionList(clsPosInfoList);
			}

			// This block must run before the position summary block, because that block looks up
			// rows in the list stored on the result here.
			if (wfPortfolioResp.getClosePositionSummaryList() != null) {
				List<ClosePositionSummaryInfo> clsPosSumList = new ArrayList<ClosePositionSummaryInfo>();
				for (WFClosePositionSummaryInfoModel info : wfPortfolioResp.getClosePositionSummaryList()) {
					ClosePositionSummaryInfo closePositionSummaryInfo = new ClosePositionSummaryInfo();
					closePositionSummaryInfo.setSymbol(info.getOrderInfo().getSeriesId());
					closePositionSummaryInfo.setMarketId(info.getOrderInfo().getMarketId());
					closePositionSummaryInfo.setOutstanding(Utils.parseBoolean(info.getIsOutstanding()));
					closePositionSummaryInfo.setTradePrice(Utils.trim(info.getTradePrice()));
					closePositionSummaryInfo.setCcy(Utils.trim(info.getCcy()));
					closePositionSummaryInfo.setMarketPrice(Utils.trim(info.getMarketPrice()));
					closePositionSummaryInfo.setLong(Utils.trim(info.getLong()));
					closePositionSummaryInfo.setShort(Utils.trim(info.getShort()));
					closePositionSummaryInfo.setNet(Utils.trim(info.getNet()));
					closePositionSummaryInfo.setFloatingPL(Utils.trim(info.getFloatingPL()));
					closePositionSummaryInfo.setBroadName(Utils.trim(info.getBroadName()));
					closePositionSummaryInfo.setTradingPL(Utils.trim(info.getTradingPL()));
					closePositionSummaryInfo.setBidAvgPrice(Utils.trim(info.getBidAvgPrice()));
					closePositionSummaryInfo.setAskAvgPrice(Utils.trim(info.getAskAvgPrice()));
					clsPosSumList.add(closePositionSummaryInfo);
				}
				resp.setClosePositionSummaryList(clsPosSumList);
			}

			if (wfPortfolioResp.getPositionSummaryList() != null) {
				List<PositionSummaryInfo> posionSumList = new ArrayList<PositionSummaryInfo>();
				for (WFPositionSummaryInfoModel info : wfPortfolioResp.getPositionSummaryList()) {
					PositionSummaryInfo positionSummaryInfo = new PositionSummaryInfo();
					// Market ID and symbol are trimmed once and kept, because they are both copied
					// to the row and used as lookup keys in the two find methods.
					String marketId = Utils.trim(info.getMarketId());
					String symbol = Utils.trim(info.getSeriesId());
					positionSummaryInfo.setMarketId(marketId);
					positionSummaryInfo.setSymbol(symbol);
					// The UI "broad name" comes from the reply's commodity name here, not from a
					// broad name field as in the other position blocks.
					positionSummaryInfo.setBroadName(Utils.trim(info.getCommodityName()));
					positionSummaryInfo.setAskAvgPrice(Utils.trim(info.getAskAvgPrice()));
					positionSummaryInfo.setBidAvgPrice(Utils.trim(info.getBidAvgPrice()));
					positionSummaryInfo.setBidPriceTotal(Utils.trim(info.getBidPriceTotal()));
					positionSummaryInfo.setAvgPrice(Utils.trim(info.getAvgPrice()));
					positionSummaryInfo.setPriceTotal(Utils.trim(info.getPriceTotal()));
					positionSummaryInfo.setBfShort(Utils.trim(info.getBfShort()));
					positionSummaryInfo.setBfLong(Utils.trim(info.getBfLong()));
					positionSummaryInfo.setBfTotal(Utils.trim(info.getBfTotal()));
					positionSummaryInfo.setLong(Utils.trim(info.getLong()));
					positionSummaryInfo.setShort(Utils.trim(info.getShort()));
					positionSummaryInfo.setNet(Utils.trim(info.getNet()));
					positionSummaryInfo.setFloatingPL(Utils.trim(info.getFloatingPL()));
					positionSummaryInfo.setAskPriceTotal(Utils.trim(info.getAskPriceTotal()));
					positionSummaryInfo.setSeriesName(Utils.trim(info.getSeriesName()));
					positionSummaryInfo.setUnderlyingPhyStockID(Utils.trim(info.getUnderlyingPhyStockID()));
					positionSummaryInfo.setContractMonth(Utils.trim(info.getContractMonth()));
					positionSummaryInfo.setCallPut(Utils.trim(info.getCallPut()));
					positionSummaryInfo.setStrike(Utils.trim(info.getStrike()));
					positionSummaryInfo.setCurrencyID(Utils.trim(info.getCurrencyID()));
					positionSummaryInfo.setMTMV(Utils.trim(info.getMTMV()));
					positionSummaryInfo.setMarketValue(Utils.trim(info.getMarketValue()));
					positionSummaryInfo.setPremium(Utils.trim(info.getPremium()));
					// A matching close summary row takes precedence: it supplies both trading P/L
					// and market price, and the open summary list is not searched. With no close
					// match, only the market price is taken from an open summary row, and trading
					// P/L stays unset. With neither match, both stay unset. Each lookup scans a
					// whole list, so the cost grows with the product of the list sizes.
					ClosePositionSummaryInfo clsPositionSummary = findClosePositionSummary(resp.getClosePositionSummaryList(), marketId, symbol);
					if (clsPositionSummary != null){
						positionSummaryInfo.setTradingPL(clsPositionSummary.getTradingPL());
						positionSummaryInfo.setMarketPrice(clsPositionSummary.getMarketPrice());
					}
					else { //set Market Price for Live Position
						OpenPositionSummaryInfo drOpenPos = findOpenPositionSummary(resp.getOpenPositionSummaryList(), marketId, symbol);
						if (drOpenPos != null) {
							positionSummaryInfo.setMarketPrice(drOpenPos.getMarketPrice());
						}
					}
					posionSumList.add(positionSummaryInfo);
				}
				resp.setPositionSummaryList(posionSumList);
			}

			if (wfPortfolioResp.getStockMovementList() != null) {
				List<StockMovement> stockMovementList = new ArrayList<StockMovement>();
				for (WFStockMovementModel info : wfPortfolioResp.getStockMovementList()) {
					StockMovement stockMovement = new StockMovement();
					stockMovement.setTranID(Utils.trim(info.getTranID()));
					// Transaction and input dates are copied as they come, without Utils.trim,
					// unlike the string fields around them.
					stockMovement.setTranDate(info.getTranDate());
					stockMovement.setInputDate(info.getInputDate());
					stockMovement.setClientID(Utils.trim(info.getClientID()));
					stockMovement.setTradingAccSeq(Utils.trim(info.getTradingAccSeq()));
					stockMovement.setAEID(Utils.trim(info.getAEID()));
					stockMovement.setProductID(Utils.trim(info.getProductID()));
					stockMovement.setMarketID(Utils.trim(info.getMarketID()));
					stockMovement.setInstrumentID(Utils.trim(info.getInstrumentID()));
					stockMovement.setTranType(Utils.trim(info.getTranType()));
					stockMovement.setTranTypeDesc(Utils.trim(info.getTranTypeDesc()));
					stockMovement.setSettleBrokerLocationID(Utils.trim(info.getSettleBrokerLocationID()));
					stockMovement.setSettleLocationSeq(Utils.trim(info.getSettleLocationSeq()));
					stockMovement.setQty(Utils.trim(info.getQty()));
					stockMovement.setRegisteredQty(Utils.trim(info.getRegisteredQty()));
					stockMovement.setRemark(Utils.trim(info.getRemark()));
					stockMovement.setCurrencyID(Utils.trim(info.getCurrencyID()));
					stockMovement.setCostPerShare(Utils.trim(info.getCostPerShare()));
					stockMovement.setSettleInstrumentBy(Utils.trim(info.getSettleInstrumentBy()));
					stockMovement.setSettleInterfaceID(Utils.trim(info.getSettleInterfaceID()));
					stockMovement.setSettleCurrencyID(Utils.trim(info.getSettleCurrencyID()));
					stockMovement.setAmount(Utils.trim(info.getAmount()));
					stockMovement.setCreatorUserID(Utils.trim(info.getCreatorUserID()));
					stockMovement.setLastApproverUserID(Utils.trim(info.getLastApproverUserID()));
					stockMovement.setOverridedFlag(Utils.trim(info.getOverridedFlag()));
					// The state is trimmed first and then mapped through
					// InternalStatus.getInternalStatusBy, so the row holds an InternalStatus value
					// rather than the raw code.
					stockMovement.setState(InternalStatus.getInternalStatusBy(Utils.trim(info.getState())));
					stockMovement.setInstrumentShortName(Utils.trim(info.getInstrumentShortName()));
					stockMovement.setName(Utils.trim(info.getName()));
					stockMovement.setBaseCCY(Utils.trim(info.getBaseCCY()));
					stockMovement.setBranchID(Utils.trim(info.getBranchID()));
					stockMovement.setClientRemarks(Utils.trim(info.getClientRemarks()));
					stockMovement.setBranchName(Utils.trim(info.getBranchName()));
					stockMovement.setBaseCurrency(Utils.trim(info.getBaseCurrency()));
					stockMovement.setMarketCurrency(Utils.trim(info.getMarketCurrency()));
					stockMovement.setLocalMarketFlag(Utils.trim(info.getLocalMarketFlag()));
					stockMovement.setFreezeType(Utils.trim(info.getFreezeType()));
					stockMovement.setFreezeTypeDesc(Utils.trim(info.getFreezeTypeDesc()));
					stockMovement.setReleaseDate(info.getReleaseDate());
					stockMovement.setTradingBranchID(Utils.trim(info.getTradingBranchID()));
					stockMovement.setSettleInstrumentByDesc(Utils.trim(info.getSettleInstrumentByDesc()));
					stockMovementList.add(stockMovement);
				}
				resp.setStockMovementList(stockMovementList);
			}

			if (wfPortfolioResp.getStockBalanceList() != null) {
				List<StockBalance> stockBalanceList = new ArrayList<StockBalance>();
				for (WFStockBalanceModel info : wfPortfolioResp.getStockBalanceList()) {
					StockBalance stockBalance = new StockBalance();
					stockBalance.setCurrency(Utils.trim(info.getCurrency()));
					stockBalance.setMarketID(Utils.trim(info.getMarketID()));
					stockBalance.setMarketValue(Utils.trim(info.getMarketValue()));
					stockBalance.setPrice(Utils.trim(info.getPrice()));
					stockBalance.setQty(Utils.trim(info.getQty()));
					stockBalance.setStockCollateralPercentage(Utils.trim(info.getStockCollateralPercentage()));
					stockBalance.setStockCollateralQty(Utils.trim(info.getStockCollateralQty()));
					stockBalance.setStockCollateralValue(Utils.trim(info.getStockCollateralValue()));
					stockBalance.setStockID(Utils.trim(info.getStockID()));
					stockBalance.setStockName(Utils.trim(info.getStockName()));
					stockBalance.setUsableQty(Utils.trim(info.getUsableQty()));
					stockBalance.setCoveredQty(Utils.trim(info.getCoveredQty()));
					stockBalance.setPendingQty(Utils.trim(info.getPendingQty()));
					stockBalance.setHoldQty(Utils.trim(info.getHoldQty()));
					stockBalanceList.add(stockBalance);
				}
				resp.setStockBalanceList(stockBalanceList);
			}

			// Option balances reuse the stock balance model and UI type but copy no collateral
			// percentage, quantity or value, so those fields keep whatever default a new
			// StockBalance has.
			if (wfPortfolioResp.getStockOptionBalanceList() != null) {
				List<StockBalance> stockOptionBalanceList = new ArrayList<StockBalance>();
				for (WFStockBalanceModel info : wfPortfolioResp
						.getStockOptionBalanceList()) {
					StockBalance stockOptionBalance = new StockBalance();
					stockOptionBalance.setCurrency(Utils.trim(info.getCurrency()));
					stockOptionBalance.setMarketID(Utils.trim(info.getMarketID()));
					stockOptionBalance.setMarketValue(Utils.trim(info.getMarketValue()));
					stockOptionBalance.setPrice(Utils.trim(info.getPrice()));
					stockOptionBalance.setQty(Utils.trim(info.getQty()));
					stockOptionBalance.setStockID(Utils.trim(info.getStockID()));
					stockOptionBalance.setStockName(Utils.trim(info.getStockName()));
					stockOptionBalance.setUsableQty(Utils.trim(info.getUsableQty()));
					stockOptionBalance.setCoveredQty(Utils.trim(info.getCoveredQty()));
					stockOptionBalance.setPendingQty(Utils.trim(info.getPendingQty()));
					stockOptionBalance.setHoldQty(Utils.trim(info.getHoldQty()));
					stockOptionBalanceList.add(stockOptionBalance);
				}
				resp.setStockOptionBalanceList(stockOptionBalanceList);
			}

			if (wfPortfolioResp.getCounterPartyDWList() != null) {
				List<CounterPartyDW> counterPartyDWList = new ArrayList<CounterPartyDW>();
				for (WFCounterPartyDWModel info : wfPortfolioResp.getCounterPartyDWList()) {
					CounterPartyDW counterPartyDW = new CounterPartyDW();
					counterPartyDW.setTxnID(Utils.trim(info.getTxnID()));
					// Dates, other type and movement ID are passed through unchanged; the rest of
					// the text fields go through Utils.trim.
					counterPartyDW.setTranDate(info.getTranDate());
					counterPartyDW.setInputDate(info.getInputDate());
					counterPartyDW.setCounterPartyAccountID(Utils.trim(info.getCounterPartyAccountID()));
					counterPartyDW.setCounterPartyAccountName(Utils.trim(info.getCounterPartyAccountName()));
					counterPartyDW.setBrokerID(Utils.trim(info.getBrokerID()));
					counterPartyDW.setBrokerName(Utils.trim(info.getBrokerName()));
					counterPartyDW.setTxnTypeID(Utils.trim(info.getTxnTypeID()));
					counterPartyDW.setTxnTypeDesc(Utils.trim(info.getTxnTypeDesc()));
					counterPartyDW.setBankID(Utils.trim(info.getBankID()));
					counterPartyDW.setBankShortName(Utils.trim(info.getBankShortName()));
					counterPartyDW.setAccountCode(Utils.trim(info.getAccountCode()));
					counterPartyDW.setChequeNumber(Utils.trim(info.getChequeNumber()));
					counterPartyDW.setCurrencyID(Utils.trim(info.getCurrencyID()));
					counterPartyDW.setRemarks(Utils.trim(info.getRemarks()));
					counterPartyDW.setCSettled(Utils.trim(info.getCSettled()));
					counterPartyDW.setOtherType(info.getOtherType());
					counterPartyDW.setMovementID(info.getMovementID());
					counterPartyDWList.add(counterPartyDW);
				}
				resp.setCounterPartyDWList(counterPartyDWList);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed. The result is still returned, holding only
			// the lists that were fully set before the failure, so the caller cannot tell a failed
			// conversion from a reply with fewer lists.
			e.printStackTrace();
		}		
		return resp;
	}
	
	/**
	 * Takes the raw list and casts it, returning the first non-null entry whose trimmed market ID
	 * and symbol equal the given keys, or null when the list is empty or nothing matches. Entries
	 * are trimmed the same way the caller trimmed its keys, so stray spaces on either side do not
	 * prevent a match. Duplicate keys resolve to the earliest entry.
	 */
	private ClosePositionSummaryInfo findClosePositionSummary(List list, String marketId, String symbol) {
		ClosePositionSummaryInfo posClose;
		String mktId, series;
		if (!Utils.isNullOrEmpty(list)) {
			for (Iterator iter=((List<ClosePositionSummaryInfo>)list).iterator();iter.hasNext();) {
				posClose = (ClosePositionSummaryInfo)iter.next();
				// Null entries are skipped so that one missing row does not stop the search.
				if (posClose == null) {
					continue;
				}
				mktId = Utils.trim(posClose.getMarketId());
				series = Utils.trim(posClose.getSymbol());
				if (mktId.equals(marketId) && series.equals(symbol)) {
					return posClose;
				}
			}
		}
		return null;
	}
	
	/**
	 * Mirrors findClosePositionSummary for open summary rows. It gives back the first non-null
	 * entry whose trimmed market ID and symbol equal the keys, or null when the list is empty or
	 * nothing matches.
	 */
	private OpenPositionSummaryInfo findOpenPositionSummary(List list, String marketId, String symbol) {
		OpenPositionSummaryInfo posOpen;
		String mktId, series;
		if (!Utils.isNullOrEmpty(list)) {
			for (Iterator iter=((List<OpenPositionSummaryInfo>)list).iterator();iter.hasNext();) {
				posOpen = (OpenPositionSummaryInfo)iter.next();
				if (posOpen == null) {
					continue;
				}
				mktId = Utils.trim(posOpen.getMarketId());
				series = Utils.trim(posOpen.getSymbol());
				if (mktId.equals(marketId) && series.equals(symbol)) {
					return posOpen;
				}
			}
		}
		return null;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Sends the same request asynchronously with a new empty response object; the result goes
		// to the callback instead of being returned, and this method returns before the reply
		// arrives.
		doAsynSend(new WFPortfolioRespCType(), request, callback);
	}

}
