/*
 * Builds an order-book enquiry for the current trading account and turns the server's reply into
 * an order journal for the UI. The constructor fills the shared request field from the enquiry and
 * from the session getters. executeImpl sends that request synchronously and enqueueImpl sends it
 * asynchronously with a callback. extract maps each reply row into an OrderInfoResp and sets a
 * flag telling the caller whether any order is in a state that needs polling again. The reply's
 * last-update value is copied into the journal so a caller can pass it back as lastUpdateAt in a
 * later request.
 */
package ttl.android.winvest.api.wvf.order;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderBookReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderBookRespCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderEnquiryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderInfoModel;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public class WFOrderBookServlet extends
		WFService<WFOrderBookRespCType, WFOrderBookReqCType> {

	/**
	 * Filled once by the constructor and reused by both send paths, so every send of one instance
	 * carries the same values.
	 */
	private WFOrderBookReqCType orderBookReq = new WFOrderBookReqCType();

	@Override
	public OrderJournalResp executeImpl() {
		// The cast relies on doSynSend returning the UI model that belongs to this service's
		// response type.
		return (OrderJournalResp) doSynSend(new WFOrderBookRespCType(),
				orderBookReq);
	}

	@Override
	public UIModelBase extract(WFOrderBookRespCType returnObj) {
		OrderJournalResp orderJournalResp = new OrderJournalResp();
		// A null reply yields an empty journal: no rows list, poll flag unset and no last-update
		// value.
		if (returnObj != null) {
			List<OrderInfoResp> upList = new ArrayList<OrderInfoResp>();
			// Starts false and turns true at the first row in a poll-worthy state; after that it
			// stays true and later rows are not checked.
			boolean checkTimePoll = false;
			List<WFOrderEnquiryInfoModel> orderEnquireInfoList = returnObj
					.getOrderEnquireInfoList();
			if (orderEnquireInfoList != null) {
				for (WFOrderEnquiryInfoModel vo : orderEnquireInfoList) {
					OrderInfoResp info = new OrderInfoResp();
					// Per-row guard: if mapping throws, that row is not added to the list, but the
					// poll check below still runs on the partly filled info.
					try {
						WFOrderInfoModel order = vo.getOrderInfo();
						// Without order info, only the row-level fields below are set, and side,
						// market, symbol and validity keep their defaults.
						if (order != null) {
							info.setSide(Side.getSidebyText(Utils.trim(order
									.getBs())));
							info.setMarketID(Utils.trim(order.getMarketId()));
							// The currency is read from the market just set, so the market must be
							// set first.
							info.setCurrencyID(info.getMarketID()
									.getCurrencyCode());
							info.setSymbolCode(Utils
									.trim(order.getSeriesId()));
							info.setOrderID(Utils.trim(order.getOrderId()));
							info.setOrderGroupID(Utils.trim(order
									.getOrderGroupId()));
							info.setSymbolName(Utils.trim(order
									.getCommodityName()));
							info.setInstrumentShortName(Utils.trim(order
									.getCommodityName()));
							info.setInstrumentChineseShortName(Utils.trim(order
									.getCommodityName()));
							info.setContractMonth(Utils.trim(order
									.getContractMonth()));

							// Builds "first|second" from the positive denominators, with zero or
							// negative values treated as absent. For example, 32 and 4 give
							// "32|4", only 32 gives "32|", only 4 gives "|4", and neither gives
							// "".
							String denominator = "";
							if (order.getPriceDenominator() != null
									&& BigDecimal.ZERO.compareTo(order
											.getPriceDenominator()) < 0) {
								denominator = Utils.trim(
										order.getPriceDenominator().intValue())
										+ "|";
							}
							if (order.getPriceDenominator2() != null
									&& BigDecimal.ZERO.compareTo(order
											.getPriceDenominator2()) < 0) {
								denominator = (Utils.isNullOrEmpty(denominator) ? "|"
										: denominator)
										+ Utils.trim(order
												.getPriceDenominator2()
												.intValue());
							}
							info.setPriceDenominator(denominator);
							info.setPriceDecimal(Utils.parseInt(order
									.getPriceDecimal()));
							info.setValidity(ValidityType
									.getValidityByCode(Utils.trim(order
											.getValidity())));
							// When both the validity code and the validity date are empty, DAY
							// replaces whatever the code lookup returned.
							if (Utils.isNullOrEmpty(order.getValidity())
									&& Utils.isNullOrEmpty(order
											.getValidityDate())) {
								info.setValidity(ValidityType.DAY);
							}

							info.setValidityDate(order.getValidityDate());
							info.setValiditytime(order.getValidityTime());

							info.setOrderType(order.getOrderType());
							info.setStrike(order.getStrike());
							info.setUnderlyingPhyStockId(order
									.getUnderlyingPhyStockId());
							info.setCallPut(order.getCallPut());
						}
						info.setPrice(Utils.trim(vo.getPrice()));
						info.setAvgPrice(Utils.trim(vo.getAverage()));
						info.setQty(Utils.trim(vo.getQty()));
						info.setFilledQty(Utils.trim(vo.getFilled()));
						info.setOSQty(Utils.trim(vo.getOsqty()));
						info.setStatusInternal(Utils.trim(vo.getStatus()));
						info.setTradeDate(vo.getTradetime());
						// The raw trade time string is kept as the trade date, and is also parsed
						// as a long, turned into a date and shown as "yyyy-MM-dd HH:mm:ss".
						info.setInputTime(FormatManager.DateFormatter.DateToStringFormat(
								Utils.parseDate(Utils.parseLong(vo
										.getTradetime())), "yyyy-MM-dd HH:mm:ss"));
						info.setRejectreason(Utils.trim(vo.getRejectreason()));
						info.setStopOrder(Utils.parseBoolean(vo
								.getIsStopOrder()));
						info.setStopOrderType(TriggerSide.getTriggerSide(Utils
								.trim(vo.getStopType())));
						info.setStopPrice(Utils.trim(vo.getStopPrice()));
						info.setStopTime(Utils.trim(vo.getStopTime()));
						info.setIsModifiable(vo.getIsModifiable());
						info.setIsCancelable(vo.getIsCancellable());
						info.setIsActivable(vo.getIsActivable());
						info.setIsInactivable(vo.getIsInactivable());
						info.setTPlus1(vo.isTPlus1());

						info.setStopPriceStep(vo.getStopStep());
						info.setStopSToler(vo.getStopToler());
						info.setAuctionOrder(vo.isAuctionOrder());

						// For BullBear stops, stopPrice2 replaces the stop price set above, and
						// the original stop price moves to the StopL price.
						if (info.getStopOrderType() == TriggerSide.BullBear) {
							info.setStopPrice(Utils.trim(vo.getStopPrice2()));
							info.setStopLPrice(Utils.trim(vo.getStopPrice()));
						}
						upList.add(info);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!checkTimePoll) {
						InternalStatus internalStatus = info
								.getInternalStatus();
						EndUserStatus status = null;
						// An unmapped internal status leaves the end-user status null, so that row
						// never triggers polling.
						if (internalStatus != null) {
							status = internalStatus.getEndUserStatus();
						}
						// Polling is wanted for Pending rows, and for FullyFiled rows whose
						// internal status is CPD_P, FLL_P or PXP; other fully filled rows do not
						// count.
						if (EndUserStatus.Pending == status
								|| (EndUserStatus.FullyFiled == status && (InternalStatus.CPD_P == internalStatus
										|| InternalStatus.FLL_P == internalStatus || InternalStatus.PXP == internalStatus))) {
							checkTimePoll = true;
						}
					}
				}
			}
			orderJournalResp.setLoopRows(upList);
			orderJournalResp.setCheckTimePoll(checkTimePoll);
			orderJournalResp.setLastUpdateAt(returnObj.getLastUpdateAt());
		}
		return orderJournalResp;
	}

	public WFOrderBookServlet(OrderEnquiryReq request) {
		super(request);
		mvAction = "orderEnquiry";
		mvParameter = "orderEnquiry";

		// The account identity comes from the session, not from the enquiry.
		orderBookReq.setClientID(getCurrentTradingClientID());
		orderBookReq.setTradingAccSeq(getCurrentTradingAccSeq());
		orderBookReq.setProductID(getProductID());

		// The market, series and last-update filters are sent only when non-empty; otherwise the
		// request keeps its own defaults.
		String marketCode = request.getMarketCode();
		if (!Utils.isNullOrEmpty(marketCode)) {
			orderBookReq.setMarketID(marketCode);
		}
		String instrumentID = request.getInstrumentID();

		if (!Utils.isNullOrEmpty(instrumentID)) {
			orderBookReq.setSeriesID(instrumentID);
		}

		String lastUpdateAt = request.getLastUpdateAt();
		if (!Utils.isNullOrEmpty(lastUpdateAt)) {
			orderBookReq.setLastUpdateAt(lastUpdateAt);
		}
	}

	@Override
	public void enqueueImpl(RequestCallback rc) {
		// Same request as executeImpl, but the reply is delivered to the callback.
		doAsynSend(new WFOrderBookRespCType(), orderBookReq, rc);
	}
}
