/*
 * Builds a query for client option items from the caller's item sets and maps the reply back into
 * UI models. The constructor copies each item set and its name/value options into a wire request,
 * then adds the client ID, the trading account sequence and an operator ID taken from company
 * configuration. That one prepared request is passed to both executeImpl and enqueueImpl. extract
 * walks the reply's nested item-set and option lists, copies only the item set, name and value,
 * and keeps the server's order.
 */
package ttl.android.winvest.api.wvs.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CreateClientOptionItemCType;
import ttl.android.winvest.api.wvs.model.req.admin.ItemSetLoopCType;
import ttl.android.winvest.api.wvs.model.req.admin.QueryCreateClientOptionItemReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CreateClientOptionItemRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ItemSetLoopRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryCreateClientOptionItemRespCType;
import ttl.android.winvest.model.req.admin.CreateClientOptionItemReq;
import ttl.android.winvest.model.req.admin.ItemSetLoopReq;
import ttl.android.winvest.model.req.admin.QueryCreateClientOptionItemReq;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;

public class QueryOptionItemServlet extends
		WSService<QueryCreateClientOptionItemRespCType, QueryCreateClientOptionItemReqCType> {

	/**
	 * Assigned once in the constructor and never reassigned, so repeated execute or enqueue calls
	 * send identical content.
	 */
	private QueryCreateClientOptionItemReqCType request;

	@Override
	public QueryCreateClientOptionItemResp executeImpl() {
		return (QueryCreateClientOptionItemResp) doSynSend(new QueryCreateClientOptionItemRespCType(), request);
	}

	/**
	 * Any exception is printed and swallowed, so the caller can get a partly filled response, for
	 * example one with only the operator ID set.
	 */
	@Override
	public UIModelBase extract(QueryCreateClientOptionItemRespCType serviceResponse) {
		QueryCreateClientOptionItemResp resp = new QueryCreateClientOptionItemResp();
		try {
			resp.setOperatorID(serviceResponse.getOperatorID());
			List<ItemSetLoopRespCType> itemSetLoopRespList = serviceResponse.getItemSetLoopRespList();
			// A null or empty list leaves the UI field unset rather than set to an empty list, at
			// both the item-set level and the option level.
			if (itemSetLoopRespList != null && !itemSetLoopRespList.isEmpty()) {
				List<ItemSetLoopResp> respList = new ArrayList<ItemSetLoopResp>();
				for (ItemSetLoopRespCType itemSetLoopRespCType : itemSetLoopRespList) {
					ItemSetLoopResp temp = new ItemSetLoopResp();
					temp.setItemSet(itemSetLoopRespCType.getItemSet());
					List<CreateClientOptionItemRespCType> createClientOptionItemList = itemSetLoopRespCType
							.getCreateClientOptionItemList();
					if (createClientOptionItemList != null && !createClientOptionItemList.isEmpty()) {
						List<CreateClientOptionItemResp> tempList = new ArrayList<CreateClientOptionItemResp>();
						for (CreateClientOptionItemRespCType responseCType : createClientOptionItemList) {
							CreateClientOptionItemResp optionItem = new CreateClientOptionItemResp();
							optionItem.setName(responseCType.getName());
							optionItem.setValue(responseCType.getValue());
							tempList.add(optionItem);
						}
						temp.setCreateClientOptionItemList(tempList);
					}
					respList.add(temp);
				}
				resp.setItemSetLoopRespList(respList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	public QueryOptionItemServlet(QueryCreateClientOptionItemReq order) {
		super(order);

		this.mvAction = "queryOptionItem";
		// Session checking follows the flag carried by the request instead of a fixed value.
		this.mvCheckSession = order.isCheckSession();
		this.mvRespHeader = "QueryCreateClientOptionItemRespCType";
		this.mvParameter = mvAction;

		request = new QueryCreateClientOptionItemReqCType();
		request.setClientID(getCurrentTradingClientID());
		// The operator ID comes from company properties, not from the request object, and is cast
		// to String.
		request.setOperatorID((String) WinvestConfig.getInstance().getCompanyProperty("OperatorID"));
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		List<ItemSetLoopCType> inputList = new ArrayList<ItemSetLoopCType>();
		// The item-set list from the request is iterated with no null check, so it must be
		// non-null; each entry becomes one ItemSetLoopCType, in the same order.
		for (ItemSetLoopReq itemSetLoop : order.getItemSetLoopList()) {
			ItemSetLoopCType temp = new ItemSetLoopCType();
			temp.setItemSet(itemSetLoop.getItemSet());
			List<CreateClientOptionItemCType> inputCreateOptionList = new ArrayList<CreateClientOptionItemCType>();
			// Unlike extract, an item set with no options still gets an empty list here. For
			// example, two sets with 3 and 0 options produce lists of size 3 and 0.
			if (itemSetLoop.getCreateClientOptionItemList() != null
					&& itemSetLoop.getCreateClientOptionItemList().size() > 0) {
				for (CreateClientOptionItemReq req : itemSetLoop.getCreateClientOptionItemList()) {
					CreateClientOptionItemCType inputObject = new CreateClientOptionItemCType();
					inputObject.setName(req.getName());
					inputObject.setValue(req.getValue());
					inputCreateOptionList.add(inputObject);
				}
			}
			temp.setCreateClientOptionItemList(inputCreateOptionList);
			inputList.add(temp);

		}
		request.setItemSetLoopList(inputList);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new QueryCreateClientOptionItemRespCType(), request, callback);
	}

}
