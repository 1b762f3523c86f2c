/*
 * Sends a "queryOrderApproval" POST request and turns the server's reply into a
 * QueryOrderApprovalResp for the UI. The constructor fills one request object from the caller's
 * QueryOrderApprovalReq and base-class values such as language and trading account. executeImpl
 * sends that object synchronously and enqueueImpl sends it asynchronously. extract copies the
 * paging fields, maps each non-null order field by field, and picks price and quantity decimals.
 * It then folds each pair of OCO orders that share a group ID into one entry that carries its stop
 * leg.
 */
package ttl.android.winvest.api.wvs.order;

import android.os.Build;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.QueryOrderApprovalReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderInfoCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderApprovalRespCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.req.order.QueryOrderApprovalReq;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.QueryOrderApprovalResp;

public class QueryOrderApprovalServlet extends
		WSService<QueryOrderApprovalRespCType, QueryOrderApprovalReqCType> {

	/**
	 * Filled once in the constructor and reused by both the synchronous and asynchronous send
	 * paths.
	 */
	private QueryOrderApprovalReqCType request = new QueryOrderApprovalReqCType();

	@Override
	public QueryOrderApprovalResp executeImpl() {
		return (QueryOrderApprovalResp) doSynSend(
				new QueryOrderApprovalRespCType(), request);
	}

	@Override
	public UIModelBase extract(QueryOrderApprovalRespCType respCType) {
		// A model is always returned; when respCType is null it comes back with no paging values
		// and no order list set.
		QueryOrderApprovalResp resp = new QueryOrderApprovalResp();
		if (respCType != null) {
			try {
				resp.setOrderInfoCount(respCType.getOrderInfoCount());
				resp.setCurrentPage(respCType.getCurrentPage());
				resp.setTotalPages(respCType.getTotalPages());
				resp.setRecordCounts(respCType.getRecordCounts());

				List<OrderInfoResp> orderInfoList = new ArrayList<OrderInfoResp>();
				if (respCType.getOrderInfoList() != null) {
					// Keyed by the raw group ID from the server, while the stored orderGroupID is
					// trimmed, so two IDs that differ only in spaces form separate groups.
					Map<String, List<OrderInfoResp>> ocoMap = new HashMap<String, List<OrderInfoResp>>();
					for (OrderInfoCType o : respCType.getOrderInfoList()) {
						if (o == null)
							continue;
						OrderInfoResp resp1 = new OrderInfoResp();
						resp1.setAvgPrice(o.getAvgPrice());
						resp1.setSide(Side.getSidebyText(o.getBs()));

						resp1.setCancelledQty(o.getCancelQty());
						resp1.setCurrencyID(o.getCurrencyID());
						resp1.setGoodTillDate(o.getGoodTillDate());
						resp1.setHistoryDate(o.getHistoryDate());
						resp1.setInputTime(o.getInputTime());
						resp1.setInstrumentChineseShortName(o
								.getInstrumentChineseShortName());
						resp1.setSymbolCode(o.getInstrumentID());
						resp1.setInstrumentShortName(o.getInstrumentShortName());
						resp1.setShortName(o.getShortName());
						resp1.setUserID(o.getUserID());
						resp1.setContactPhone(o.getContactPhone());
						resp1.setSubAccountID(o.getSubAccountID());
						resp1.setApprovalReason(o.getApprovalReason());
						resp1.setApprovalRemark(o.getApprovalRemark());
						resp1.setBranchID(o.getBranchID());
						resp1.setOriginal(o.getOrigin());
						resp1.setAllOrNotingFlag(o.getNotifiedFlag());
						resp1.setHedge(o.getHedge());
						resp1.setShortSell(o.getShortSell());
						resp1.setSupervisorID(o.getSupervisorID());
						resp1.setSupervisorRejected(o.getSupervisorRejected());
						resp1.setClientRemarks(o.getClientRemarks());
						resp1.setLasttradeTime(o.getLastTradeTime());
						resp1.setMarketID(o.getMarketID());
						resp1.setModifiedTime(o.getModifiedTime());

						resp1.setConditionedOrderGroupID(o
								.getConditionedOrderGroupID());
						resp1.setOrderGroupID(Utils.trim(o.getOrderGroupID()));
						resp1.setOrderID(Utils.trim(o.getOrderID()));
						resp1.setClientID(Utils.trim(o.getClientID()));
						resp1.setTradingAccSeq(Utils.trim(o.getTradingAccSeq()));

						resp1.setOrderType(o.getOrderType());
						resp1.setStopPrice(o.getStopPrice());
						resp1.setProductRiskLevel(o.getProductRiskLevel());

						// An unrecognised stop order type code is logged and leaves the field
						// unset, instead of aborting the whole extraction through the outer catch.
						try {
							resp1.setStopOrderType(TriggerSide
									.getTriggerSide(o.getStopOrderType()));
						} catch (Exception e) {
							Logr.d("TriggerSide missing:"
									+ o.getStopOrderType());
						}
						resp1.setFilledQty(o.getFilledQty());
						resp1.setOSQty(o.getOsQty());
						resp1.setPendPrice(o.getPendPrice());
						resp1.setPendQty(o.getPendQty());
						resp1.setPrice(o.getPrice());
						resp1.setQty(o.getQty());
						resp1.setSymbolName(o.getShortName());
						resp1.setStatusInternal(o.getStatus());
						resp1.setTradeDate(o.getTradeTime());
						resp1.setChannelID(o.getChannelID());
						resp1.setGrossAmt(o.getGrossAmt());
						resp1.setNetAmt(o.getNetAmt());
						// Every entry is marked "Y" here; the separate modifiable and cancelable
						// flags below come from the server.
						resp1.setModifyCancelFlag("Y");
						String temp = o.getTimeInForce();
						// Orders in markets flagged as VA always get GTC, whatever time-in-force
						// code the server sent.
						if (MarketID.getMarketIDbyName(o.getMarketID())
								.isVAMarket()) {
							resp1.setTimeInForce(TimeInForceType.GTC);
						} else {
							resp1.setTimeInForce(TimeInForceType
									.getTimeInForceTypeByCode(temp));
						}

						resp1.setIsModifiable(o.getIsModifiable());
						resp1.setIsCancelable(o.getIsCancelable());
						resp1.setIsActivable(o.getIsActivable());
						resp1.setIsInactivable(o.getIsInactivable());

						// Make sure omit trailing spaces
						resp1.setRejectreason(Utils.trim(o.getRejectReason()));

						// The fee list is always non-null and is empty when the server sends no
						// fees.
						List<FeeInfoResp> feeList=new ArrayList<FeeInfoResp>();
						if(o.getFeesList()!=null){
							for(FeesCType feeType:o.getFeesList()){
								FeeInfoResp resp2=new FeeInfoResp();
								resp2.setAmount(feeType.getAmount());
								resp2.setFeeChineseName(feeType.getFeeChineseName());
								resp2.setFeeID(feeType.getFeeID());
								resp2.setFeeName(feeType.getFeeName());
								feeList.add(resp2);
							}
						}
						resp1.setFees(feeList);
						
						// The market and price give the default, and a non-empty server string
						// replaces it; a PriceDecimal of "3" yields 3 whatever the default was.
						int defaultPriceDecimal = getDefaultPriceDecimal(
								resp1.getMarketID(), resp1.getPrice());
						if (!Utils.isNullOrEmpty(o.getPriceDecimal()))// PriceDecimal
																		// from
																		// server
																		// is
																		// not
																		// empty
							defaultPriceDecimal = Utils.parseInt(o
									.getPriceDecimal());
						resp1.setPriceDecimal(defaultPriceDecimal);

						// Same rule for quantity: a default from market and quantity, replaced by
						// the parsed server QtyDecimal when that is non-empty.
						int defaultQtyDecimal = getDefaultQtyDecimal(
								resp1.getMarketID(), resp1.getQty());
						if (!Utils.isNullOrEmpty(o.getQtyDecimal()))// QtyDecimal
																	// from the
																	// server is
																	// not empty
							defaultQtyDecimal = Utils.parseInt(o
									.getQtyDecimal());
						resp1.setQtyDecimal(defaultQtyDecimal);

						// OCO legs are held back by group ID until every entry has been mapped, so
						// that both legs of a pair can be joined; all other orders go straight
						// into the result.
						if (resp1.getOrderType() == OrderType.OCO_ORDER) {
							if (ocoMap.containsKey(o.getOrderGroupID())) {
								List<OrderInfoResp> ocoList = ocoMap.get(o
										.getOrderGroupID());
								ocoList.add(resp1);
								ocoMap.put(o.getOrderGroupID(), ocoList);
							} else {
								List<OrderInfoResp> ocoList = new ArrayList<OrderInfoResp>();
								ocoList.add(resp1);
								ocoMap.put(o.getOrderGroupID(), ocoList);
							}
						} else {
							orderInfoList.add(resp1);
						}
					}

					// Groups are appended after all non-OCO orders, in HashMap iteration order, so
					// their order relative to each other is not fixed.
					if (!ocoMap.isEmpty()) {
						for (List<OrderInfoResp> ocoList : ocoMap.values()) {
							// In a pair, the stop leg is the first entry if its trigger is not
							// None, otherwise the second. The limit leg is the first entry if its
							// trigger is None, otherwise the second. A group of any other size
							// contributes only its first entry.
							if (ocoList.size() == 2) {
								OrderInfoResp sl = ocoList.get(0)
										.getStopOrderType() != TriggerSide.None ? ocoList
										.get(0) : ocoList.get(1);
								OrderInfoResp lm = ocoList.get(0)
										.getStopOrderType() == TriggerSide.None ? ocoList
										.get(0) : ocoList.get(1);

								// The combined entry is cancelable if either leg is; a stop leg
								// "N" with a limit leg "Y" gives "Y".
								lm.setIsCancelable(sl.getIsCancelable()
										|| lm.getIsCancelable() ? "Y" : "N");
								// Only the limit leg appears in the list, and the stop leg is
								// reachable through it.
								lm.setOCOOrderInfo(sl);
								orderInfoList.add(lm);
							} else {
								orderInfoList.add(ocoList.get(0));
							}
						}
					}
				}
				resp.setOrderInfoList(orderInfoList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resp;
	}

	/**
	 * Sets the base-class routing: the session check, action name, POST mode, parameter name and
	 * expected response header. It then copies the caller's paging, filter and detail options into
	 * the request.
	 */
	public QueryOrderApprovalServlet(QueryOrderApprovalReq req) {
		super(req);

		mvCheckSession = true;

		mvAction = "queryOrderApproval";
		ReqMode = HttpReqMode.Post;
		mvParameter = "queryOrderApproval";
		mvRespHeader = "QueryOrderApprovalResp_CType";

		request.setOperatorID(req.getOperatorID());
		request.setReturnDetails(req.getReturnDetails());
		request.setSessionID(mvSessionID);
		request.setFetchCountLimit(req.getFetchCountLimit());
		request.setPage(req.getPage());
		request.setLanguage(getLanguage());
		request.setOrderFilter(req.getOrderFilter());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		// Reports the platform as "Android:" followed by the OS release string.
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);

		// The caller's session and device IDs replace the base-class values only when they are
		// non-empty.
		if (!Utils.isNullOrEmpty(req.getSessionID())) {
			mvSessionID = req.getSessionID();
		}
		if (!Utils.isNullOrEmpty(req.getDeviceID())) {
			mvDevicesID = req.getDeviceID();
		}
		request.setChannelID(mvChannelID);
	}

	@Override
	public void enqueueImpl(RequestCallback acb) {
		super.doAsynSend(new QueryOrderApprovalRespCType(), request, acb);
	}

}
