/*
 * Requests order history, either for one order date or for a number of days, and maps each
 * returned row into an OrderInfoResp list. The constructor chooses between the date and the day
 * count and adds the session's account IDs. executeImpl or enqueueImpl sends the request. extract
 * copies the same core order fields as the order-book mapping, plus commission and fee. It has no
 * DAY default for validity, no BullBear stop-price swap and no poll flag.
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
import ttl.android.winvest.api.wvf.model.req.order.WFOrderHistoryReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderHistoryEnquiryInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderHistoryRespCType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.order.OrderHistoryResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class WFOrderHistoryServlet
		extends
		WFService<WFOrderHistoryRespCType, WFOrderHistoryReqCType> {

	/**
	 * Filled by the constructor and reused by both send paths.
	 */
	private WFOrderHistoryReqCType orderHistoryReq = new WFOrderHistoryReqCType();

	@Override
	public OrderHistoryResp executeImpl() {
		return (OrderHistoryResp) doSynSend(new WFOrderHistoryRespCType(),
				orderHistoryReq);
	}

	@Override
	public UIModelBase extract(WFOrderHistoryRespCType returnObj) {
		OrderHistoryResp orderHistoryResp = new OrderHistoryResp();
		// Created outside the try, so rows mapped before an exception are still returned. A single
		// bad row is skipped and the later rows are still mapped.
		List<OrderInfoResp> upList = new ArrayList<OrderInfoResp>();
		// A null reply throws when its list is read; the exception is caught here, and an empty
		// history list is returned.
		try {
			if (returnObj.getOrderHistoryEnquireInfoList() != null) {
				for (WFOrderHistoryEnquiryInfoModel wfOrderHistoryEnquiryInfoModel : returnObj
						.getOrderHistoryEnquireInfoList()) {
					OrderInfoResp orderInfoResp = new OrderInfoResp();
					try {

					// getOrderInfo is not null-checked, so a row without order info is skipped.
					// The series ID is stored untrimmed, unlike the other text fields.
					orderInfoResp.setSymbolCode(wfOrderHistoryEnquiryInfoModel
							.getOrderInfo().getSeriesId());
					orderInfoResp
							.setSide(Side.getSidebyText(Utils
									.trim(wfOrderHistoryEnquiryInfoModel
											.getOrderInfo().getBs())));
					orderInfoResp.setMarketID(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getMarketId()));
					orderInfoResp
							.setContractMonth(Utils
									.trim(wfOrderHistoryEnquiryInfoModel
											.getOrderInfo().getContractMonth()));
					// Depends on the market ID having just been set from the same row.
					orderInfoResp.setCurrencyID(orderInfoResp.getMarketID()
							.getCurrencyCode());
					orderInfoResp.setOrderID(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getOrderId()));
					orderInfoResp.setOrderGroupID(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getOrderGroupId()));
					orderInfoResp.setSymbolName(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getCommodityName()));
					orderInfoResp.setInstrumentShortName(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getCommodityName()));
					orderInfoResp.setInstrumentChineseShortName(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getOrderInfo()
									.getCommodityName()));

					// Uses the same denominator format as the order book; for example, 16 and 0
					// give "16|", and 0 and 8 give "|8".
					String denominator = "";
					if (wfOrderHistoryEnquiryInfoModel.getOrderInfo()
							.getPriceDenominator() != null
							&& BigDecimal.ZERO
									.compareTo(wfOrderHistoryEnquiryInfoModel
											.getOrderInfo()
											.getPriceDenominator()) < 0) {
						denominator = Utils
								.trim(wfOrderHistoryEnquiryInfoModel
										.getOrderInfo().getPriceDenominator()
										.intValue())
								+ "|";
					}
					if (wfOrderHistoryEnquiryInfoModel.getOrderInfo()
							.getPriceDenominator2() != null
							&& BigDecimal.ZERO
									.compareTo(wfOrderHistoryEnquiryInfoModel
											.getOrderInfo()
											.getPriceDenominator2()) < 0) {
						denominator = (Utils.isNullOrEmpty(denominator) ? "|"
								: denominator)
								+ Utils.trim(wfOrderHistoryEnquiryInfoModel
										.getOrderInfo().getPriceDenominator2()
										.intValue());
					}
					orderInfoResp.setPriceDenominator(denominator);
					orderInfoResp.setPriceDecimal(Utils
							.parseInt(wfOrderHistoryEnquiryInfoModel
									.getOrderInfo().getPriceDecimal()));
					// Validity comes only from the code lookup; an empty code is not defaulted to
					// DAY here.
					orderInfoResp
							.setValidity(ValidityType
									.getValidityByCode(Utils
											.trim(wfOrderHistoryEnquiryInfoModel
													.getOrderInfo()
													.getValidity())));
					orderInfoResp
							.setValidityDate(wfOrderHistoryEnquiryInfoModel
									.getOrderInfo().getValidityDate());
					orderInfoResp
							.setValiditytime(wfOrderHistoryEnquiryInfoModel
									.getOrderInfo().getValidityTime());
					orderInfoResp.setPrice(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getPrice()));
					orderInfoResp.setAvgPrice(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getAverage()));
					orderInfoResp.setQty(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getQty()));
					orderInfoResp
							.setOrderType(wfOrderHistoryEnquiryInfoModel
									.getOrderInfo().getOrderType());
					orderInfoResp
							.setOSQty(Utils
									.trim(wfOrderHistoryEnquiryInfoModel
											.getOsQty()));
					orderInfoResp.setStatusInternal(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getStatus()));
					orderInfoResp.setTradeDate(wfOrderHistoryEnquiryInfoModel
							.getTradeTime());
					// The raw trade time string stays as the trade date; its long value is
					// converted to a date and formatted as "yyyy-MM-dd HH:mm:ss".
					orderInfoResp.setInputTime(FormatManager.DateFormatter.DateToStringFormat(
							Utils.parseDate(Utils
									.parseLong(wfOrderHistoryEnquiryInfoModel
											.getTradeTime())),
							"yyyy-MM-dd HH:mm:ss"));

					orderInfoResp.setRejectreason(Utils
							.trim(wfOrderHistoryEnquiryInfoModel
									.getRejectReason()));

					// The stop type is mapped, but the stop price is always the plain stop price,
					// even for BullBear.
					orderInfoResp
							.setStopOrderType(TriggerSide
									.getTriggerSide(Utils
											.trim(wfOrderHistoryEnquiryInfoModel
													.getStopType())));
					orderInfoResp.setStopPrice(Utils
							.trim(wfOrderHistoryEnquiryInfoModel.getStopPrice()));
					orderInfoResp
							.setStopTime(Utils
									.trim(wfOrderHistoryEnquiryInfoModel
											.getStopTime()));

					orderInfoResp
							.setIsModifiable(wfOrderHistoryEnquiryInfoModel
									.getIsModifiable());

					orderInfoResp
							.setIsCancelable(wfOrderHistoryEnquiryInfoModel
									.getIsCancellable());

					orderInfoResp.setIsActivable(orderInfoResp
							.getIsActivable());

					orderInfoResp.setIsInactivable(orderInfoResp
							.getIsInactivable());

					// Commission and fee are copied as returned, without trimming or parsing.
					orderInfoResp.setCommission(wfOrderHistoryEnquiryInfoModel
							.getCommission());

					orderInfoResp.setFee(wfOrderHistoryEnquiryInfoModel.getFee());

					orderInfoResp
							.setFilledQty(Utils
									.trim(wfOrderHistoryEnquiryInfoModel
											.getFilled()));
					// T+1 arrives here as text and is parsed to a boolean.
					orderInfoResp.setTPlus1(Utils
							.parseBoolean(wfOrderHistoryEnquiryInfoModel
									.getTPlus1()));

					orderInfoResp
							.setStopPriceStep(wfOrderHistoryEnquiryInfoModel
									.getStopStep());
					orderInfoResp
							.setStopSToler(wfOrderHistoryEnquiryInfoModel
									.getStopToler());
					// A row is added only after every field above has mapped without throwing.
					upList.add(orderInfoResp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always set, so callers get a list even when it is empty.
		orderHistoryResp.setOrderHistoryList(upList);

		return orderHistoryResp;
	}

	public WFOrderHistoryServlet(TransactionHistoryReq request) {
		super(request);
		mvAction = "orderHistoryEnquiry";
		mvParameter = "orderHistoryEnquiry";

		// An empty order date sends the day count instead; a non-empty date sends only the date.
		if (Utils.isNullOrEmpty(request.getOrderDate())) {
			orderHistoryReq.setDayNumber(request.getDayNo());
		} else {
			orderHistoryReq.setOrderDate(request.getOrderDate());
		}

		// The market code is copied as given, even when empty.
		orderHistoryReq.setMarketCode(request.getMarketCode());

		orderHistoryReq.setClientID(getCurrentTradingClientID());
		orderHistoryReq.setTradingAccSeq(getCurrentTradingAccSeq());
		orderHistoryReq.setProductID(getProductID());

		// When isChannelIgnore is true, the channel ID is set to an empty string.
		if (isChannelIgnore()) {
			orderHistoryReq.setChannelID("");
		}
	}

	@Override
	public void enqueueImpl(RequestCallback rc) {
		doAsynSend(new WFOrderHistoryRespCType(), orderHistoryReq, rc);
	}
}
