/*
 * Replaces a named watchlist on the CMS with a PUT form holding the list name and its instrument
 * IDs joined into one comma-separated string. extract ignores the reply content.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.WatchlistUploadReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.WatchlistUploadRespCType;
import ttl.android.winvest.model.req.cms.community.WatchlistUploadReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;

public class WatchlistUploadServlet extends CmsService<WatchlistUploadRespCType, WatchlistUploadReqCType> {

    private WatchlistUploadReqCType requestBody = new WatchlistUploadReqCType();

    public WatchlistUploadServlet(WatchlistUploadReq req) {
        super(req);

        ReqMode = HttpReqMode.Put;
        ContentType = HttpFormat.Form;
        mvCheckSession = false;
        requestBody.setName(req.getName());
        List<String> instrumentIDs = req.getInstrumentIDs();
        StringBuilder items = new StringBuilder();
        if (instrumentIDs != null) {
            // IDs are joined from last to first, so ["A","B","C"] becomes "C,B,A" once the
            // trailing comma is cut.
            for (int i = instrumentIDs.size() - 1; i >= 0; i--) {
                String instrumentID = instrumentIDs.get(i);
                items.append(instrumentID);
                items.append(",");
            }
            // The final comma is removed only when the builder holds more than one character. A
            // null or empty list gives an empty string, while a list holding one empty ID leaves
            // just ",".
            if (items.length() > 1) {
                items.deleteCharAt(items.length() - 1);
            }
        }
        requestBody.setItems(items.toString());

        mvRespHeader = "WatchlistUploadRespCType";
        mvAction = "watchlistUpload";
        mvParameter = "v1/flag/watchlist2";
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new WatchlistUploadRespCType(), requestBody, delegate);
    }

    @Override
    public WatchlistUploadResp executeImpl() {
        return (WatchlistUploadResp) doSynSend(new WatchlistUploadRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(WatchlistUploadRespCType resultModel) {
        // Nothing from the reply is read; callers get a new, empty response object whatever the
        // server sent.
        return new WatchlistUploadResp();
    }

}
