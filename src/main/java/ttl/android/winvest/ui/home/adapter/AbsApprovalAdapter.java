/*
 * Caches each client's risk details by client ID for approval list adapters. A missing entry is
 * fetched from the stock server, and the subclass is then asked to redraw the rows for that
 * client. requestClientRiskInfo stores a placeholder before it sends the query. The success
 * callback writes the risk level into that placeholder in place, then calls updateUIItem so the
 * subclass refreshes the affected rows.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.req.admin.CIFLoopReq;
import ttl.android.winvest.model.req.admin.QueryClientDetailReq;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;

public abstract class AbsApprovalAdapter<T> extends AbsRefreshRecyclerAdapter<T>
{
    /**
     * Keyed by client ID. An entry whose risk level is empty means a query was sent but not yet
     * answered. ConcurrentHashMap rejects null keys, so client IDs passed in must not be null.
     */
    protected ConcurrentHashMap<String, QueryClientDetailResp> mvClientDetailRespMap;
    
    public AbsApprovalAdapter(Activity activity)
    {
        super(activity);
        mvClientDetailRespMap = new ConcurrentHashMap<String, QueryClientDetailResp>();
    }
    
    /**
     * Returns null when no query has been made for the client; otherwise returns the cached entry,
     * which may still be the empty placeholder.
     */
    protected QueryClientDetailResp getQueryClientDetailRespBy(String clientID)
    {
        QueryClientDetailResp vResp = null;
        if (mvClientDetailRespMap != null)
        {
            vResp = mvClientDetailRespMap.get(clientID);
        }
        return vResp;
    }
    
    public void requestClientRiskInfo(String clientID, String tradingAcc, String cif)
    {
        // Any cached entry, even the placeholder, stops a second query, so a client is queried
        // only while it has no entry in the map.
        QueryClientDetailResp vResp = getQueryClientDetailRespBy(clientID);
        if (vResp != null)
        {
            return;
        }
        // Put empty to cache in case response return too long caused of requesting multiple times.
        if (mvClientDetailRespMap != null)
        {
            vResp = new QueryClientDetailResp();
            vResp.setRiskLevel("");
            mvClientDetailRespMap.put(clientID, vResp);
        }
        
        QueryClientDetailReq vVReq = new QueryClientDetailReq();
        vVReq.setClientID(clientID);
        vVReq.setTradingAcc(tradingAcc);
        // The CIF list is sent only for a non-empty cif; ApproveItemAdapter always passes an empty
        // one.
        if (!Utils.isNullOrEmpty(cif))
        {
            List<CIFLoopReq> vCIFLoopList = new ArrayList<>();
            CIFLoopReq vCIFLoopReq = new CIFLoopReq();
            vCIFLoopReq.setCif(cif);
            vCIFLoopList.add(vCIFLoopReq);
            vVReq.setCIFLoopList(vCIFLoopList);
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryClientDetailServlet", vVReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase pUIModel)
            {
                QueryClientDetailResp vResp = null;
                if (pUIModel != null && pUIModel instanceof QueryClientDetailResp)
                {
                    vResp = (QueryClientDetailResp) pUIModel;
                }
                // A response that is missing, of another type or not a success status leaves the
                // empty placeholder in the map, so that client is not queried again.
                if (WinvestServicesValidatorManager.isSuccessStatus(vResp))
                {
                    String vClientID = vResp.getClientID();
                    // Looks up the entry by the ID the server returns and updates that cached
                    // object in place. The subclass is notified only after that, so a rebind reads
                    // the new risk level.
                    QueryClientDetailResp vCachedResp = getQueryClientDetailRespBy(vClientID);
                    if (vCachedResp != null)
                    {
                        vCachedResp.setRiskLevel(vResp.getRiskLevel());
                        updateUIItem(vClientID);
                    }
                }
            }
        } );
    }
    
    protected abstract void updateUIItem(String clientID);
}
