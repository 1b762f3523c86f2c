/*
 * Handles watchlist edits and loads for a WatchlistView. Data is stored either on the device
 * through WatchListRuntimeData or on the CMS server through enqueued servlet requests, chosen per
 * call by hasRemoteWatchList, the CMS login state and, on the paths that check them,
 * marketWatchlistEditable and the "Custom_Watchlist_" group name. Server writes send the complete
 * instrument list of a group, built with toggleQuote and buildInstrumentId. On success they either
 * repeat the change locally or reload through getWatchlist, which in editable mode goes on to
 * loadFlaggingGroups and updateToSqlCache. Most edit paths call beforeSubmit on the view, then a
 * state update such as setChangeWatchlistState or createCustomGroup, then afterSubmit with a
 * server response or one built locally. It also queries market status for a market and board and
 * passes the first status entry to the view.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.admin.MarketStatusReq;
import ttl.android.winvest.model.req.cms.community.ManageWatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistUploadReq;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusResp;
import ttl.android.winvest.model.ui.cms.community.AddCustomWatchlistResp;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;
import ttl.android.winvest.model.ui.cms.community.FavoristStockListInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;

/**
 * A controller for watchlist view.
 * 
 */
public class WatchlistController<W extends WatchlistView> extends
        ViewController<WatchlistView> {

    /**
     * The same view object handed to the superclass, kept here with its concrete type W; the
     * methods below reach the view through the inherited mvView.
     */
    protected W mvWatchView;
    /**
     * Optional hook; when it is set, loadFlaggingGroups hands the parsed server groups to it
     * instead of calling updateToSqlCache.
     */
    protected WatchlistSynListener mvWatchlistSynListener;

    /**
     * Read once in the constructor; when true, single-stock toggles and bulk list replacements
     * take the named-group ManageWatchlist path, and getWatchlist loads flagging groups instead of
     * the plain CMS watchlist.
     */
    private boolean marketWatchlistEditable = false;
    
    /**
     * Largest number of quotes toggleQuote lets a group hold before refusing an add; 60 unless the
     * company property gives a positive value.
     */
    private int groupLimitNum = 60;
    /**
     * Only assigned here; while true, loadFlaggingGroups skips every group whose category is not
     * "C".
     */
    private boolean customGroupsOnly = true;
    /**
     * When false, toggleQuote adds quotes without checking groupLimitNum.
     */
    private boolean groupLimitEnabled = true;
    
    
    /**
     * Callback type for mvWatchlistSynListener; it receives the groups in response order, each
     * mapped to its sorted quotes, or an empty map when the server sent no groups.
     */
    protected interface WatchlistSynListener {
        void checkIfSynRequired(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> groupedQuotes);
    }

    /**
     * Create new WatchlistController.
     * 
     * @param mvWatchView
     *            The watchlist view
     */
    public WatchlistController(W mvWatchView) {
        super(mvWatchView);
        this.mvWatchView = mvWatchView;
        
        // Config is read once here, so later config changes do not reach an existing controller.
        marketWatchlistEditable =
            WinvestConfig.getInstance().isMarketWatchlistEditable();
        
        // The company properties are cast straight to Integer and Boolean, so they must hold
        // values of those types.
        int limitNum = (Integer) WinvestConfig.getInstance().getCompanyProperty("PreWatchlistGroupLimitNum");
        groupLimitEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PreWatchlistGroupLimitEnable");
                
        // Zero or a negative value keeps the default: a property of 0 leaves groupLimitNum at 60,
        // while 30 makes a group full at 30 quotes.
        if (limitNum > 0)
            groupLimitNum = limitNum;
    }

    /**
     * Query market status from server.
     * 
     * @param marketID
     *            Market ID
     */
    public void queryMarketStatus(MarketID marketID) {
        // Passing an empty board ID makes the two-argument overload pick the default board for the
        // market.
        queryMarketStatus(marketID, "");
    }

    /**
     * Query market status according to boardID.
     * 
     * @param marketID
     *            To specific the corresponding marketID to query status
     * @param boardID
     *            To specific the code of the board which stock belong to
     */
    public void queryMarketStatus(MarketID marketID, String boardID) {

        // Null and empty both mean no board was given; the two named markets get their own boards
        // and every other market falls back to "MAIN".
        if (Utils.isNullOrEmpty(boardID)) {
            // Firstly, should to get the corresponding boardID
            if (marketID == MarketID.MAMK) {
                boardID = "ASHR";
            } else if (marketID == MarketID.SZMK) {
                boardID = "ASZR";
            } else {
                boardID = "MAIN";
            }
        }

        // Secondly, Request the corresponding Market status
        MarketStatusReq ss = new MarketStatusReq();
        ss.setBoardID(boardID);
        // The market goes into the request as its code string.
        ss.setMarketCode(marketID.getCode());

        // The request is asynchronous, so this method returns before the status reaches the view
        // through the callback.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WSMobileQueryMarketStatusServlet", ss, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase resModel) {
                        MarketStatusResp marketStatusResp =
                                (MarketStatusResp) onResponseHandle(resModel,
                                        false);
                        // Unsuccessful responses are dropped here and the view is not told.
                        if (WinvestServicesValidatorManager
                                .isSuccessStatus(marketStatusResp)) {// Service
                                                                     // Validation
                            if (!Utils.isNullOrEmpty(marketStatusResp
                                    .getMarketStatusList())) {
                                // Only the first status entry is used; an empty list leaves the
                                // view's status as it was.
                                mvView.setMarketStatus(
                                        marketID, marketStatusResp
                                                .getMarketStatusList().get(0));
                            }
                        }
                    }
                });
    }

    /**
     * Change the watchlist state.
     * 
     * @param watchlist
     *            Watchlist
     */
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlist) {
        // A null list returns at once with no view calls, so no afterSubmit follows.
        if (watchlist == null) {
            return;
        }

        // In editable mode the list is saved as the group named by the empty string, through the
        // group-based path.
        if (marketWatchlistEditable){
            setChangeWatchlistState2(watchlist, "");
            return;
        }
        
        // The parent FID is stored by getWatchlist from the last CMS watchlist load; an empty
        // value means the default watchlist.
        String groupName = WatchListRuntimeData.getInstance().getParentFID();
        boolean isDefWatchlistName = Utils.isNullOrEmpty(groupName);

        // Local mode is chosen here from the config flag alone, unlike the overloads that also
        // check the CMS login.
        if (!WinvestConfig.getInstance().hasRemoteWatchList()) { // Local watchlist
            if (isDefWatchlistName) {
                // For the default watchlist, Stock and Token quotes replace the "stock" group and
                // all others replace "other_stock"; three stocks and one quote of another type
                // give a three-item and a one-item replacement.
                Map<String, List<MdsWatchListQuoteInfoResp>> mapDatas =
                        splitByType(watchlist);
                // splitByType always returns a map holding both keys, so this loop always runs
                // over the two groups.
                if (mapDatas != null) {
                    for (String name : mapDatas.keySet()) {
                        WatchListRuntimeData.getInstance()
                                .deleteAfterUpdateWatchlist(
                                        mapDatas.get(name), name);
                    }
                }
            } else {
                // With a parent FID set, the whole list, whatever its symbol types, replaces the
                // "stock" group.
                WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(
                        watchlist, "stock");
            }
            mvView.setChangeWatchlistState(watchlist);

            // The result of the local replacement is not checked; a success response is built so
            // afterSubmit runs the same way as after a server reply.
            WatchlistUploadResp resp = new WatchlistUploadResp();
            resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(resp);
            return;
        }

        List<MdsWatchListQuoteInfoResp> sendData =
                new ArrayList<MdsWatchListQuoteInfoResp>();

        if (isDefWatchlistName) { // Other stocks are kept locally, only stocks
                                  // are uploaded
            Map<String, List<MdsWatchListQuoteInfoResp>> mapDatas =
                    splitByType(watchlist);
            // This local write happens before the upload and stays even if the upload later fails.
            List<MdsWatchListQuoteInfoResp> otherStockList =
                    mapDatas.get("other_stock");
            if (otherStockList != null) {
                WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(
                        otherStockList,
                        "other_stock");
            }
            List<MdsWatchListQuoteInfoResp> stockList =
                    mapDatas.get("stock");
            // A missing or empty stock list leaves sendData empty, and the upload then carries no
            // instrument IDs.
            if (stockList != null && !stockList.isEmpty()) {
                sendData.addAll(stockList);
            }
        } else {
            if (!watchlist.isEmpty()) {
                sendData.addAll(watchlist);
            }
        }

        WatchlistUploadReq wReq = new WatchlistUploadReq();
        // The name is set only when a parent FID exists; the default watchlist is uploaded without
        // a name.
        if (!isDefWatchlistName) {
            wReq.setName(groupName);
        }
        // The upload carries the group's complete list rather than a change set, and the IDs keep
        // the order of sendData.
        ArrayList<String> instrumentIDs = new ArrayList<String>();
        for (MdsWatchListQuoteInfoResp quote : sendData) {
            instrumentIDs.add(buildInstrumentId(quote.getMarketID(),
                    quote.getSymbol()));
        }
        wReq.setInstrumentIDs(instrumentIDs);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSWatchlistUploadServlet", wReq, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase resModel) {
                        WatchlistUploadResp resp =
                                (WatchlistUploadResp) onResponseHandle(resModel);
                        // Local "stock" data and the view change only after the server accepts;
                        // afterSubmit still receives the response on failure.
                        if (WinvestServicesValidatorManager
                                .isSuccessStatus(resp)) {
                            // sendData, not the full watchlist, is stored, so in the default case
                            // the non-stock quotes remain only in "other_stock".
                            WatchListRuntimeData.getInstance()
                                    .deleteAfterUpdateWatchlist(sendData,
                                            "stock");
                            mvView
                                    .setChangeWatchlistState(watchlist);
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }
    
    /**
     * Applies one stock's membership to several groups, where each entry's select flag says
     * whether the stock should be in that group; remote mode removes entries from the caller's
     * list as it goes.
     */
    public void setChangeWatchlistState2(MarketID marketID,
                                         String stockCode,
                                         SymbolType stockType,
                                         List<WatchlistGroupInfo> selectedGroups)
    {
        // beforeSubmit runs again on each recursive call for the next group.
        mvView.beforeSubmit();
                
        try {            
            if (!WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
                // add to selected groups
                for(WatchlistGroupInfo selItem : selectedGroups){
                    // The stock is added only when missing and removed only when present, so
                    // repeating the same selection leaves local data unchanged.
                    if (selItem.getSelect()){
                        if (!WatchListRuntimeData.getInstance().isExist(marketID, stockCode, selItem.getNameID())) {
                            WatchListRuntimeData.getInstance().addWatchlistInfo(marketID, stockCode, stockType, selItem.getNameID());
                        }                  
                    }
                    // remove from unselected groups
                    if (!selItem.getSelect()){
                        if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode, selItem.getNameID())) {
                            WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, stockCode, selItem.getNameID());
                        }                
                    }
                }
                
                // The view gets false here whatever was selected.
                mvView.setChangeWatchlistState(marketID, stockCode, false);

                WatchlistUploadResp resp = new WatchlistUploadResp();
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                mvView.afterSubmit(resp);
                return;
            }                                    
            
            // Remote mode works only on the head of the list; the remaining groups are handled by
            // recursion from here or from the server callback.
            if (!Utils.isNullOrEmpty(selectedGroups)){
            
                String groupName = selectedGroups.get(0).getNameID();        
    
                // When the stock's membership already matches the wanted state, this group needs
                // no request: select true with the stock already present moves straight to the
                // next group, and skipping the last group ends with a reload through getWatchlist.
                if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode, groupName) == selectedGroups.get(0).getSelect()) {
                    selectedGroups.remove(0);
                    if (selectedGroups.size() > 0)
                        setChangeWatchlistState2(marketID, stockCode, stockType, selectedGroups);
                    else
                        getWatchlist();
                    return;
                }
                // The group's whole list, with the stock added at the front or removed, is sent as
                // the group's new content.
                List<MdsWatchListQuoteInfoResp> watchlist = WatchListRuntimeData.getInstance().getWatchlistInfos(groupName);
                // toggleQuote throws when the group is full; the catch below reports its message
                // through afterSubmit, and the remaining groups are not processed.
                watchlist = toggleQuote(watchlist, marketID, stockCode);
                                    
                // Template "watchlist2" with hasReturnCode false is set the same way on every
                // ManageWatchlist request in this class.
                ManageWatchlistReq req = new ManageWatchlistReq();
                req.setTemplate("watchlist2");
                req.setHasReturnCode(false);
                List<WatchlistReq> reqWatchList = new ArrayList<WatchlistReq>();
                WatchlistReq wlreq = new WatchlistReq();
                wlreq.setWatchlistName(groupName);
                List<String> instrumentIDs = new ArrayList<String>();
                // Null entries are skipped so they never reach buildInstrumentId.
                for (MdsWatchListQuoteInfoResp item : watchlist) {
                    if (item == null)
                        continue;
                    instrumentIDs.add(buildInstrumentId(item.getMarketID(), item.getSymbol()));
                }
                wlreq.setInstrumentIDs(instrumentIDs);
                reqWatchList.add(wlreq);

                req.setWatchLists(reqWatchList);

                ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                         "CMSFavoriteStockManageServlet", req, new RequestCallback() {

                         @Override
                         protected void onSuccess(UIModelBase resModel) {
                            WatchlistUploadResp resp = (WatchlistUploadResp) onResponseHandle(resModel);
                            // The next group is submitted only from this callback, so requests for
                            // different groups never overlap; a failed reply stops the chain and
                            // the later groups are left as they were.
                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                               // groups are submitted one after another
                               selectedGroups.remove(0);
                               if (selectedGroups.size() > 0)
                                   setChangeWatchlistState2(marketID, stockCode, stockType, selectedGroups);
                               else
                                   getWatchlist();
                            }      
                            else
                                mvView.afterSubmit(resp);
                         }
                });                    
            }
        } catch (Exception e1) {
            // Any exception, including the group limit from toggleQuote, becomes an error response
            // that carries its message.
            e1.printStackTrace();
            WatchlistUploadResp resp = new WatchlistUploadResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            resp.setErrorMessage(e1.getMessage());
            mvView.afterSubmit(resp);
        }                       
    }

    /**
     * Change the watchlist state.
     * 
     * @param marketID
     *            MarketID of target stock
     * @param stockCode
     *            StockCode of target stock
     */
    public void setChangeWatchlistState(MarketID marketID, String stockCode) {
        // The MDS symbol type decides which group and which store the stock goes to.
        SymbolType stockType = MDSManager.getInstance().getSymbolType(marketID, stockCode);        

        // Editable mode toggles the stock in the group named by the empty string.
        if (marketWatchlistEditable){
            setChangeWatchlistState2(marketID, stockCode, stockType, "");
            return;
        }        
                
        // a parent watchlist is set
        if (!Utils.isNullOrEmpty(WatchListRuntimeData.getInstance().getParentFID())) {
            // With a parent watchlist, every symbol type, not only stocks, goes through the
            // "stock" group toggle.
            toggleStockWatchlist(marketID, stockCode, stockType);
            return;
        }

        // Stock and Token quotes go to the "stock" group, locally or on the server depending on
        // configuration.
        if (stockType == SymbolType.Stock || stockType == SymbolType.Token) {
            // normal stock
            toggleStockWatchlist(marketID, stockCode, stockType);
        } else {  // Other symbol types are kept locally
            // Other types are toggled only in local storage under "other_stock", in both local and
            // remote mode.
            mvView.beforeSubmit();
            try {
                boolean isSuccess = false;
                // isSuccess tells the view whether the stock is now on the watchlist: false after
                // a removal, true after a successful add.
                if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode)) {
                    WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, stockCode);
                    isSuccess = false;
                } else {
                    isSuccess = WatchListRuntimeData.getInstance().addWatchlistInfo(
                                    marketID, stockCode, stockType, "other_stock");
                    // A failed add is reported as an error, and the view's toggle state is not
                    // changed.
                    if (!isSuccess) {
                        WatchlistUploadResp resp = new WatchlistUploadResp();
                        resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        mvView.afterSubmit(resp);
                        return;
                    } else
                        isSuccess = true;
                }
    
                mvView.setChangeWatchlistState(marketID, stockCode, isSuccess);
                WatchlistUploadResp resp = new WatchlistUploadResp();
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                mvView.afterSubmit(resp);
            } catch (Exception err) {
                // Exceptions show a toast and an error response; the view's toggle state is not
                // updated.
                err.printStackTrace();
                ToastUtils.showToast(err.getMessage());
                WatchlistUploadResp resp = new WatchlistUploadResp();
                resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                mvView.afterSubmit(resp);
            }
        }
    }
    
    /**
     * Toggles one stock in the named group and tells the view whether the stock is now a member of
     * it.
     */
    public void setChangeWatchlistState2(MarketID marketID, String stockCode, SymbolType stockType, String groupName)
    {
        mvView.beforeSubmit();
                
        try {            
            boolean isSuccess = false;            
            // The local path is taken when not logged in to CMS, when the watchlist is not remote,
            // or when the group name contains "Custom_Watchlist_", so such groups stay on the
            // device even while logged in.
            if (!LoginManager.Instance(ServerChannel.CMS).isLogin() || 
            		!WinvestConfig.getInstance().hasRemoteWatchList() ||
            		groupName.contains("Custom_Watchlist_")) {  // Local watchlist
                // Membership is checked in this group only; a removal leaves isSuccess false.
                if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode, groupName)) {
                    WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, stockCode, groupName);
                } else {
                    isSuccess = WatchListRuntimeData.getInstance().addWatchlistInfo(marketID, stockCode, stockType,
                                    groupName);
                    if (!isSuccess) {
                        WatchlistUploadResp resp = new WatchlistUploadResp();
                        resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        mvView.afterSubmit(resp);
                        return;
                    } else
                        isSuccess = true;
                }
    
                mvView.setChangeWatchlistState(marketID, stockCode, isSuccess);
                // The local path reports through an empty WatchlistUploadResp, with no return code
                // set here.
                mvView.afterSubmit(new WatchlistUploadResp());
                return;
            }                
            
            // On the remote path the group's current list is toggled in memory and sent whole;
            // local data is not written here and comes back through the getWatchlist reload.
            List<MdsWatchListQuoteInfoResp> watchlist = WatchListRuntimeData.getInstance().getWatchlistInfos(groupName);
            watchlist = toggleQuote(watchlist, marketID, stockCode);
                    
            ManageWatchlistReq req = new ManageWatchlistReq();
            req.setTemplate("watchlist2");
            req.setHasReturnCode(false);
            List<WatchlistReq> reqWatchList = new ArrayList<WatchlistReq>();
            WatchlistReq wlreq = new WatchlistReq();
            wlreq.setWatchlistName(groupName);
            List<String> instrumentIDs = new ArrayList<String>();
            for (MdsWatchListQuoteInfoResp item : watchlist) {
                if (item == null)
                    continue;
                
                // isSuccess becomes true only when the stock is still in the toggled list, that
                // is, when it was just added; toggling a stock already in the group removes it,
                // the loop never matches, and the view gets false.
                if (item.getMarketID() == marketID && item.getSymbol().equalsIgnoreCase(stockCode))
                    isSuccess = true;
                    
                instrumentIDs.add(buildInstrumentId(item.getMarketID(), item.getSymbol()));
            }
            wlreq.setInstrumentIDs(instrumentIDs);
            reqWatchList.add(wlreq);

            req.setWatchLists(reqWatchList); 

            // Copied to a final local so the anonymous callback can read it.
            final boolean foundFlag = isSuccess;

            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                     "CMSFavoriteStockManageServlet", req, new RequestCallback() {

                     @Override
                     protected void onSuccess(UIModelBase resModel) {
                        WatchlistUploadResp resp = (WatchlistUploadResp) onResponseHandle(resModel);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // After the view update, getWatchlist reloads the groups from the
                            // server, and afterSubmit is left to that reload.
                            mvView.setChangeWatchlistState(marketID, stockCode, foundFlag);
                            getWatchlist();
                        }      
                        else
                            mvView.afterSubmit(resp);
                     }
            });
            
        } catch (Exception e1) {
            // This includes the full-group exception from toggleQuote, whose message is also shown
            // as a toast.
            e1.printStackTrace();
            ToastUtils.showToast(e1.getMessage());
            WatchlistUploadResp resp = new WatchlistUploadResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            mvView.afterSubmit(resp);
        }                       
    }    

    /**
     * Replaces several groups at once: each key is a group name and each value is that group's new
     * complete content.
     */
    public void setChangeWatchlistState2(Map<String, ArrayList<MdsWatchListQuoteInfoResp>> mapWatchlist){
        // A null or empty map does nothing.
        if (Utils.isNullOrEmpty(mapWatchlist))
            return;        

        if (!LoginManager.Instance(ServerChannel.CMS).isLogin() ||
        		!WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
            
            // In local mode each group is written straight to WatchListRuntimeData.
            for(Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>> item : mapWatchlist.entrySet()) {
                List<MdsWatchListQuoteInfoResp> groupItems = item.getValue();
                String groupName = item.getKey();
               
                WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(groupItems, groupName);
            }

            // On this path the view is refreshed through updateWatchlist, and no afterSubmit is
            // sent.
            mvView.setChangeWatchlistState(null);
            mvView.updateWatchlist();

            return;
        } else {            
            // custom watchlists are kept locally
            Iterator<Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>>> iter = mapWatchlist.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>> entry = iter.next();
                // Groups whose name contains "Custom_Watchlist_" are saved locally and removed
                // from the caller's map through the iterator, which lets the entry go without a
                // ConcurrentModificationException; the caller sees its map shrink.
                if (entry != null && entry.getKey().contains("Custom_Watchlist_")) {
                    WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(entry.getValue(), entry.getKey());
                    iter.remove();
                }
            }
            
            // When every entry was a custom group, nothing is sent to the server.
            if(mapWatchlist.isEmpty()) {
                mvView.setChangeWatchlistState(null);
                mvView.updateWatchlist();
                return;
            }
            
            // All remaining groups go in one request, one WatchlistReq per group, in the map's
            // iteration order.
            ManageWatchlistReq req = new ManageWatchlistReq();
            req.setTemplate("watchlist2");
            req.setHasReturnCode(false);
            List<WatchlistReq> reqWatchList = new ArrayList<WatchlistReq>();
            for(Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>> item : mapWatchlist.entrySet()) {
                List<MdsWatchListQuoteInfoResp> groupItems = item.getValue();
                String groupName = item.getKey();
                
                WatchlistReq wlreq = new WatchlistReq();
                wlreq.setWatchlistName(groupName);
                List<String> instrumentIDs = new ArrayList<String>();
                for (MdsWatchListQuoteInfoResp stockItem : groupItems) {
                    if (stockItem == null)
                        continue;
                    
                    instrumentIDs.add(buildInstrumentId(stockItem.getMarketID(), stockItem.getSymbol()));
                }
                wlreq.setInstrumentIDs(instrumentIDs);
                reqWatchList.add(wlreq);
            }
            req.setWatchLists(reqWatchList); 
    
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                     "CMSFavoriteStockManageServlet", req, new RequestCallback() {

                     @Override
                     protected void onError(UIModelBase resModel) {
                         // Transport errors are logged and also passed to afterSubmit, so the view
                         // learns of the failure.
                         super.onError(resModel);
                         Logr.w("************manage watchlist error");
                         mvView.afterSubmit(resModel);
                     }
                     
                     @Override
                     protected void onSuccess(UIModelBase resModel) {
                         WatchlistUploadResp resp = (WatchlistUploadResp) onResponseHandle(resModel);
                         // On success the data comes back through getWatchlist rather than being
                         // written locally group by group.
                         if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {                            
                             mvView.setChangeWatchlistState(null);
                             getWatchlist();
                         }
                         else
                             mvView.afterSubmit(resp);
                     }
               });                                
        }                               
    }
    
    /**
     * Replaces one named group with the given list, on the device or on the server.
     */
    public void setChangeWatchlistState2(List<MdsWatchListQuoteInfoResp> watchlist, String groupName) {
        // A null list returns with no view calls.
        if (watchlist == null) {
            return;
        }

        if (!LoginManager.Instance(ServerChannel.CMS).isLogin() ||
        		!WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
            // The view's state is updated only when the local replacement returns true;
            // afterSubmit follows either way.
            if (WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(watchlist, groupName)) {
                mvView.setChangeWatchlistState(watchlist);
            }

            mvView.afterSubmit(new WatchlistUploadResp());
            return;
        }
        
        // The remote path sends the whole list as the group's new content, and the local copy is
        // written only after the server accepts it.
        ManageWatchlistReq req = new ManageWatchlistReq();
        req.setTemplate("watchlist2");
        req.setHasReturnCode(false);
        List<WatchlistReq> reqWatchList = new ArrayList<WatchlistReq>();
        WatchlistReq wlreq = new WatchlistReq();
        wlreq.setWatchlistName(groupName);
        List<String> instrumentIDs = new ArrayList<String>();
        for (MdsWatchListQuoteInfoResp item : watchlist) {
            if (item == null)
                continue;
                
            instrumentIDs.add(buildInstrumentId(item.getMarketID(), item.getSymbol()));
        }
        wlreq.setInstrumentIDs(instrumentIDs);
        reqWatchList.add(wlreq);

        req.setWatchLists(reqWatchList); 

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                 "CMSFavoriteStockManageServlet", req, new RequestCallback() {

                 @Override
                 protected void onSuccess(UIModelBase resModel) {
                     WatchlistUploadResp resp = (WatchlistUploadResp) onResponseHandle(resModel);
                     if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                         WatchListRuntimeData.getInstance().deleteAfterUpdateWatchlist(watchlist, groupName);
                         mvView.setChangeWatchlistState(watchlist);
                         mvView.afterSubmit(resp);
                     }      
                     else
                         mvView.afterSubmit(resp);
                 }
        });
    }

    /**
     * Change the rename Custom Watchlist.
     *
     */
     public void setReNameCustomWatchlist(String newName, String oldNameID) {
         // An empty new name does nothing; oldNameID identifies the group being renamed.
         if (Utils.isNullOrEmpty(newName)) return;
         
         if (!LoginManager.Instance(ServerChannel.CMS).isLogin() || 
        		 !WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
             // Locally the rename returns the updated group info, which the view receives through
             // createCustomGroup; a null result skips that call.
             WatchlistGroupInfo groupInfo = WatchListRuntimeData.getInstance().updateSelfFolderName(newName, oldNameID);
             if (groupInfo != null) {
                 mvView.createCustomGroup(groupInfo);
             }
             mvView.afterSubmit(new WatchlistUploadResp());
             return;
         }
         
         ManageWatchlistReq req = new ManageWatchlistReq();
         req.setTemplate("watchlist2");
         req.setHasReturnCode(false);
         List<WatchlistReq> reqWatchList = new ArrayList<WatchlistReq>();
         WatchlistReq wlreq = new WatchlistReq();
         // The title carries the new display name while the name keeps the old ID, so the group
         // keeps its identity.
         wlreq.setWatchlistTitle(newName);
         wlreq.setWatchlistName(oldNameID);
         List<String> instrumentIDs = new ArrayList<String>();
    
         // The group's current stocks are sent with the rename, so the request also restates the
         // group's contents.
         List<MdsWatchListQuoteInfoResp> watchlist = WatchListRuntimeData.getInstance().getWatchlistInfos(oldNameID);
         for (MdsWatchListQuoteInfoResp item : watchlist) {
             if (item == null)
                 continue;
             instrumentIDs.add(buildInstrumentId(item.getMarketID(), item.getSymbol()));
         }
         wlreq.setInstrumentIDs(instrumentIDs);
         reqWatchList.add(wlreq);
    
         req.setWatchLists(reqWatchList); 
    
         ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                  "CMSFavoriteStockInfoManageServlet", req, new RequestCallback() {
    
                  @Override
                  protected void onSuccess(UIModelBase resModel) {                     
                     // The raw response is validated without onResponseHandle, and success reloads
                     // the groups through getWatchlist.
                     if (WinvestServicesValidatorManager.isSuccessStatus(resModel)) {
                         getWatchlist();
                     }      
                     else
                         mvView.afterSubmit(resModel);
                  }
         });        
     }
   
    /**
     * Change the add Custom Watchlist.
     */
    public void addCustomWatchlist(String titleName) {
        // An empty title does nothing.
        if (Utils.isNullOrEmpty(titleName))
            return;
                
        // The group count limit is checked before local or remote mode is chosen, so it applies in
        // both modes.
        if (WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit()){
            ToastUtils.showToast("Exceeded the limit of adding quantity");
            
            AddCustomWatchlistResp resp = new AddCustomWatchlistResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            resp.setErrorMessage("Exceeded the limit of adding quantity");
            mvView.afterSubmit(resp);            
            return;
        }

        if (!LoginManager.Instance(ServerChannel.CMS).isLogin() || !WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
            List<WatchlistGroupInfo> groupInfoList = WatchListRuntimeData.getInstance().getAllSelfFolders();
            if (Utils.isNullOrEmpty(groupInfoList)) {
                // If no self folders come back, the overload taking "" supplies the list used for
                // the duplicate check.
                groupInfoList = WatchListRuntimeData.getInstance().getAllSelfFolders("");
            }
            Iterator<WatchlistGroupInfo> groupInfo = groupInfoList.iterator();
            
            while (groupInfo.hasNext()) {
                WatchlistGroupInfo groupItem = groupInfo.next();
                // Titles are compared exactly, case included; a duplicate ends with an error
                // response, and no group is created.
                if (groupItem.getGroupName().equals(titleName)) {
                    AddCustomWatchlistResp resp = new AddCustomWatchlistResp();
                    resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    resp.setErrorMessage(LanguageManager.getInstance().getLabel("label_add_watchlist_title_duplicated"));
                    mvView.afterSubmit(resp);
                    return;
                }
            }
    
            WatchlistGroupInfo createGroupInfo = WatchListRuntimeData.getInstance().createSelfFolderName(titleName);
            // A null result skips the view update, but subscribers are still notified and
            // afterSubmit still runs.
            if (createGroupInfo != null) {
                mvView.createCustomGroup(createGroupInfo);
            }
            // Listeners on watchlist settings are told that the set of groups has changed.
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
            mvView.afterSubmit(new AddCustomWatchlistResp());
        } else {
            // The server creates the group from the title; on success getWatchlist reloads and the
            // view sees the new group through that reload.
            WatchlistReq req = new WatchlistReq();
            req.setWatchlistTitle(titleName);
            req.setTemplate("watchlist2");
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                     "CMSAddCustomWatchlistServlet", req, new RequestCallback() {
    
                     @Override
                     protected void onSuccess(UIModelBase resModel) {
                         AddCustomWatchlistResp resp =
                                 (AddCustomWatchlistResp) onResponseHandle(resModel);
                         if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                             getWatchlist();
                         }
                         else
                             mvView.afterSubmit(resModel);
                     }
            });
        }        
    }

    /**
     * Change the delete Custom Watchlist.
     * 
     * @param titlename
     *            The name ID of the custom watchlist
     */
    public void deleteCustomWatchlist(String titlename) {
        // An empty name ID does nothing.
        if (Utils.isNullOrEmpty(titlename)) return;
        
        if (!LoginManager.Instance(ServerChannel.CMS).isLogin() || !WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
            // Locally the view is told whether removal worked, and afterSubmit follows either way.
            boolean deleteSuccess = WatchListRuntimeData.getInstance().removeSelfFoldName(titlename);
            mvView.deleteCustomGroup(deleteSuccess);
            mvView.afterSubmit(new DeleteCustomWatchlistResp());
            return;
        }        

        // The remote delete goes by name ID; on success the view learns the result only through
        // the reload in getWatchlist.
        WatchlistReq req = new WatchlistReq();
        req.setWatchlistName(titlename);
        req.setTemplate("watchlist2");

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSDeleteCustomWatchlistServlet", req, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase resModel) {
                        DeleteCustomWatchlistResp resp =
                                (DeleteCustomWatchlistResp) onResponseHandle(resModel);
                        if (WinvestServicesValidatorManager
                                .isSuccessStatus(resp)) {
                            getWatchlist();
                        } else
                            mvView.afterSubmit(resModel);
                    }
                });
    }

    /**
     * Get watchlist.
     * 
     */
    public synchronized void getWatchlist() {
        // The server is used only when logged in to CMS with remote watchlists on; otherwise the
        // view reloads from local data.
        if (LoginManager.Instance(ServerChannel.CMS).isLogin() && WinvestConfig.getInstance().hasRemoteWatchList()) {
            // Editable mode loads the named flagging groups instead of the single CMS watchlist.
            if (marketWatchlistEditable){                
                loadFlaggingGroups();
                return;
            }
            
            WatchlistReq req = new WatchlistReq();            
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                    "CMSWatchlistServlet", req, new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase resModel) {
                            WatchlistResp resp =
                                    (WatchlistResp) onResponseHandle(resModel);
                            if (WinvestServicesValidatorManager
                                    .isSuccessStatus(resp)) {
                                // The parent FID is stored first; the upload and toggle paths read
                                // it to name their requests.
                                WatchListRuntimeData.getInstance()
                                        .setParentFID(resp.getParentFID());
                                List<MdsWatchListQuoteInfoResp> rspWatchList =
                                        new ArrayList<MdsWatchListQuoteInfoResp>();
                                if (!Utils.isNullOrEmpty(resp
                                        .getWatchlistInfos())) {
                                    for (int i = 0; i < resp.getWatchlistInfos()
                                            .size(); i++) {
                                        WatchlistInfo watchlistInfo =
                                                resp.getWatchlistInfos().get(i);
                                        MarketID marketID =
                                                watchlistInfo.getMarketID();
                                        String stockCode =
                                                watchlistInfo.getSymbolCode();
                                        
                                        // Quotes from a VA market that is not supported for the
                                        // securities account category are dropped.
                                        if (marketID.isVAMarket() && !(WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, marketID)))
                                            continue;
                                        
                                        // prepare it for query data.
                                        MdsWatchListQuoteInfoResp item =
                                                new MdsWatchListQuoteInfoResp();
                                        item.setMarketID(marketID.getCode());
                                        item.setSymbol(stockCode);

                                        // The CMS type is mapped first; a null or NONE result
                                        // falls back to the MDS symbol type.
                                        SymbolType mdsType =
                                                SymbolType.getSymbolTypeByCMSType(watchlistInfo
                                                        .getType());
                                        // get symbol type for retrieve mds data.
                                        // if cannot get usable type between CMS/STS return info type, use
                                        // MDS data
                                        if (mdsType == null
                                                || mdsType == SymbolType.NONE) {
                                            mdsType =
                                                    MDSManager.getInstance()
                                                            .getSymbolType(marketID,
                                                                    stockCode);
                                        }
                                        item.setStockType(mdsType);
                                        item.setDesp(watchlistInfo.getDesp());
                                        // The sequence is 1000000 plus the server weight, so a
                                        // weight of 5 gives 1000005.
                                        item.setSequence(Utils
                                                .parseInt("1000000")
                                                + watchlistInfo.getWeight());
                                        rspWatchList.add(item);
                                    }
                                }
                                // The received list replaces the local "stock" group as a whole,
                                // so local entries missing from the response are dropped.
                                WatchListRuntimeData.getInstance()
                                        .deleteAfterUpdateWatchlist(
                                                rspWatchList,
                                                "stock");

                                RuntimeData.getInstance()
                                        .deleteCurUserWatchListFile();

                                // Refresh user watch list
                                mvView.updateWatchlist();
                            }

                            // afterSubmit runs for success and failure responses alike.
                            mvView.afterSubmit(resp);
                        }
                    });
        } else {
            // In local mode only the view refresh runs, with no afterSubmit.
            mvView.updateWatchlist();
        }
    }

    /**
     * Builds the ID sent to CMS as "code:symbol", so market code M and symbol 700 give "M:700";
     * for FNO, FNO future, FNO option and SOption types, the series code and a product code are
     * added after backquotes, and the product is StockOptions for an OOP series and FNO otherwise.
     */
    private String buildInstrumentId(MarketID mkt, String sym) {
        String instID = String.format("%s:%s", mkt.getCode(), sym);
        // The type is looked up again from MDS rather than taken from the quote.
        SymbolType symbolType = MDSManager.getInstance().getSymbolType(mkt, sym);
        if ((symbolType != null && (symbolType == SymbolType.FNO || symbolType == SymbolType.FNOFuture ||
                symbolType == SymbolType.FNOOption || symbolType == SymbolType.SOption))) {
            SeriesType series = AppUtils.checkSeriesType(mkt, sym);
            ProductIDType productID = ProductIDType.FNO;
            if (series == SeriesType.OOP) {
                productID = ProductIDType.StockOptions;
            }

            return String.format("%s`%s`%s", instID, series.getCode(),
                    productID.getCode());
        }
        return instID;
    }

    /**
     * Returns a new list, and the argument itself is not changed; a null watchlist counts as
     * empty. A stock already present, matched on market and on symbol ignoring case, is removed;
     * otherwise it is added at the front, subject to the group limit.
     */
    private List<MdsWatchListQuoteInfoResp> toggleQuote(List<MdsWatchListQuoteInfoResp> watchlist, MarketID marketID, String stockCode) 
                        throws Exception
    {
        List<MdsWatchListQuoteInfoResp> flagQuotes = new ArrayList<MdsWatchListQuoteInfoResp>();
        if (watchlist != null) {
            flagQuotes.addAll(watchlist);
        }

        for (MdsWatchListQuoteInfoResp itemResp : flagQuotes) {
            if (itemResp.getMarketID() == marketID && itemResp.getSymbol().equalsIgnoreCase(stockCode)) {
                // Returning right after the removal keeps the for-each loop from advancing over
                // the changed list.
                flagQuotes.remove(itemResp);
                return flagQuotes;
            }
        }

        // The limit applies only to adds: with groupLimitNum 60 and the limit enabled, a group of
        // 60 refuses a new stock with an exception, while a group of 59 grows to 60; removals are
        // never refused.
        if (flagQuotes.size() >= groupLimitNum && groupLimitEnabled)
            throw new Exception(LanguageManager.getInstance().getLabel("label_beyond_watchlist_limit"));

        // Only market and symbol are set, which is all buildInstrumentId reads from a quote.
        MdsWatchListQuoteInfoResp itemResp = new MdsWatchListQuoteInfoResp();
        itemResp.setMarketID(marketID.getCode());
        itemResp.setSymbol(stockCode);

        // Inserting at index 0 puts the newly added stock first in the uploaded list.
        flagQuotes.add(0, itemResp);
        
        return flagQuotes;
    }
    
    /**
     * Loads every group with its stocks from CMS; getWatchlist calls it in editable mode.
     */
    private void loadFlaggingGroups() {
        // When WatchListRuntimeData reports it cannot be used, nothing is loaded, and neither
        // beforeSubmit nor afterSubmit is called.
        if (!WatchListRuntimeData.getInstance().checkCanUse()) 
            return;

        mvView.beforeSubmit();
        
        WatchlistReq req = new WatchlistReq();
        // Category "B", template "watchlist2" and action "flaggings" together form the group
        // query, sent with the language from preferences.
        req.setCategory("B");
        req.setTemplate("watchlist2");
        req.setAction("flaggings");
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());        

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSFavoriteStockServlet", req, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase resModel) {
                        WatchlistResp resp = (WatchlistResp) onResponseHandle(resModel);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                List<FavoristStockListInfo> favoristStockInfos = resp.getFavoristStockInfos();                                

                                // The result stays empty when the server sends no groups, so the
                                // listener or the cache still receives an empty map.
                                LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> result = new LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>();
                                
                                if (!Utils.isNullOrEmpty(favoristStockInfos)) {
                                    LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> flagGroups = 
                                                new LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>();

                                    for (FavoristStockListInfo group : favoristStockInfos) {
                                        String groupCode = group.getCategory();
                                        
                                        // With customGroupsOnly true, only groups of category "C"
                                        // are kept.
                                        if (customGroupsOnly && !"C".equals(groupCode))
                                            continue;
    
                                        WatchlistGroupInfo groupItem = new WatchlistGroupInfo();
                                        
                                        // The group's name becomes its ID and is also stamped on
                                        // each of its stocks as the self folder name ID.
                                        String groupDefID = group.getName();
                                        
                                        groupItem.setNameID(groupDefID);
                                        // The single server title fills every localized group
                                        // name.
                                        groupItem.setGroupName(group.getTitle());
                                        groupItem.setGroupNameTW(group.getTitle());
                                        groupItem.setGroupNameEn(group.getTitle());
                                        groupItem.setGroupNameVN(group.getTitle());
                                        groupItem.setCategory(groupCode);                                        
                                        groupItem.setDeletable(Utils.parseBoolean(group.getDeletable()));
                                        groupItem.setEditable(Utils.parseBoolean(group.getEditable()));
                                        groupItem.setDataTime(Utils.parseLong(group.getDatetime()));
                                        // The default flag is true only for exactly "Y".
                                        groupItem.setDefault(group.getIs_default().equals("Y") ? true : false);
                                        
                                        List<MdsWatchListQuoteInfoResp> groupStocks = new ArrayList<MdsWatchListQuoteInfoResp>();
                                        for (int j = 0; j < group.getFlaggings().size(); j++) {
                                            WatchlistInfo stock = group.getFlaggings().get(j);
                                            MarketID marketID = stock.getMarketID();
                                            
                                            // Same VA market filter as in getWatchlist.
                                            if (marketID.isVAMarket() && !(WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, marketID)))
                                                continue;
                                            
                                            MdsWatchListQuoteInfoResp item = new MdsWatchListQuoteInfoResp();
                                            item.setSelfFolderNameID(groupDefID);
                                            
                                            item.setMarketID(marketID.getCode());
                                            String stockCode = stock.getSymbolCode();
                                            item.setSymbol(stockCode);
        
                                            SymbolType mdsType = SymbolType.getSymbolTypeByCMSType(stock.getType());
                                            // get symbol type for retrieve mds data.
                                            // if cannot get usable type between CMS/STS return info type, use MDS data
                                            if (mdsType == null || mdsType == SymbolType.NONE) {
                                                mdsType = MDSManager.getInstance().getSymbolType(marketID, stockCode);
                                            }
                                            item.setStockType(mdsType);
                                            item.setDesp(stock.getDesp());
                                            // Same sequence rule as in getWatchlist: 1000000 plus
                                            // the weight.
                                            item.setSequence(Utils.parseInt("1000000") + stock.getWeight());
        
                                            groupStocks.add(item);
                                        }

                                        // Each group's stocks are sorted by their natural ordering
                                        // before being stored.
                                        Collections.sort(groupStocks);
                                        
                                        // The LinkedHashMap keeps groups in response order, and
                                        // because WatchlistGroupInfo is the key, its equals and
                                        // hashCode decide whether two groups collide.
                                        flagGroups.put(groupItem, groupStocks);
                                    }
                                    
                                    result.putAll(flagGroups);
                                }

                                // When a listener is set, it receives the data in place of the SQL
                                // cache write.
                                if (mvWatchlistSynListener != null){
                                        mvWatchlistSynListener.checkIfSynRequired(result);
                                }
                                else
                                    updateToSqlCache(result);                                                                                  
                        }

                        // afterSubmit runs for every response, failures included.
                        mvView.afterSubmit(resp);

                    }
                });
    }
    
    /**
     * Splits a list into "stock" (Stock and Token by MDS type) and "other_stock" (every other
     * type, including a null type). Both keys are always present, possibly with empty lists, and
     * null items or a null input add nothing.
     */
    private Map<String, List<MdsWatchListQuoteInfoResp>> splitByType(List<MdsWatchListQuoteInfoResp> originList) {
        Map<String, List<MdsWatchListQuoteInfoResp>> typeAnylMap =
                new HashMap<String, List<MdsWatchListQuoteInfoResp>>();
        typeAnylMap.put("stock",
                new ArrayList<MdsWatchListQuoteInfoResp>());
        typeAnylMap.put("other_stock",
                new ArrayList<MdsWatchListQuoteInfoResp>());

        if (originList != null) {
            for (MdsWatchListQuoteInfoResp item : originList) {
                if (item == null)
                    continue;
                MarketID marketID = item.getMarketID();
                String symbol = item.getSymbol();
                SymbolType type =
                        MDSManager.getInstance().getSymbolType(marketID, symbol);
                if (type == SymbolType.Stock || type == SymbolType.Token) {
                    List<MdsWatchListQuoteInfoResp> tmpItemStock =
                            typeAnylMap.get("stock");
                    // Both lists were put into the map above, so these null checks always pass.
                    if (tmpItemStock != null)
                        tmpItemStock.add(item);
                } else {
                    List<MdsWatchListQuoteInfoResp> tmpItemOtherStock =
                            typeAnylMap
                                    .get("other_stock");
                    if (tmpItemOtherStock != null)
                        tmpItemOtherStock.add(item);
                }
            }
        }

        return typeAnylMap;
    }

    /**
     * Toggles one stock in the "stock" group, either locally or by uploading the whole toggled
     * group and then repeating the toggle locally.
     */
    private void toggleStockWatchlist(MarketID marketID, String stockCode, SymbolType stockType) {        
        try {
            boolean isSuccess = false;
            mvView.beforeSubmit();
            if (!WinvestConfig.getInstance().hasRemoteWatchList()) {  // Local watchlist
                // After this branch, isSuccess is true only if the stock was just added.
                if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode, "stock")) {
                    WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, stockCode, "stock");
                    isSuccess = false;
                } else {
                    isSuccess = WatchListRuntimeData.getInstance().addWatchlistInfo(
                                    marketID, stockCode, stockType, "stock");
                    if (!isSuccess) {
                        WatchlistUploadResp resp = new WatchlistUploadResp();
                        resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        mvView.afterSubmit(resp);
                        return;
                    } else
                        isSuccess = true;
                }

                mvView.setChangeWatchlistState(marketID, stockCode, isSuccess);
                WatchlistUploadResp resp = new WatchlistUploadResp();
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                mvView.afterSubmit(resp);
                return;
            }
            
            
            // The parent FID names the upload; when it is empty, the request goes without a name,
            // as in setChangeWatchlistState.
            String groupName = WatchListRuntimeData.getInstance().getParentFID();

            List<MdsWatchListQuoteInfoResp> watchlist = WatchListRuntimeData.getInstance().getWatchlistInfos("stock");
            // Throws when the group is full; the catch below shows that message as a toast.
            watchlist = toggleQuote(watchlist, marketID, stockCode);
            
            WatchlistUploadReq wReq = new WatchlistUploadReq();
            if (!Utils.isNullOrEmpty(groupName))
                wReq.setName(groupName);
            
            ArrayList<String> instrumentIDs = new ArrayList<String>();
            for (MdsWatchListQuoteInfoResp item : watchlist) {
                if (item == null)
                    continue;
                instrumentIDs.add(buildInstrumentId(item.getMarketID(), item.getSymbol()));
            }
            wReq.setInstrumentIDs(instrumentIDs);
            
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                    "CMSWatchlistUploadServlet", wReq, new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase resModel) {
                            WatchlistUploadResp resp = (WatchlistUploadResp) onResponseHandle(resModel);
                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                boolean isSuccess = false;
                                // After the server accepts, the same toggle is repeated on local
                                // data by checking current membership, and the add result is not
                                // checked here.
                                if (WatchListRuntimeData.getInstance().isExist(marketID, stockCode, "stock")) {
                                    WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, stockCode, "stock");
                                    isSuccess = false;
                                } else {
                                    WatchListRuntimeData.getInstance().addWatchlistInfo(
                                                 marketID, stockCode, stockType, "stock");
                                    isSuccess = true;
                                }
                                
                                mvView.setChangeWatchlistState(marketID, stockCode, isSuccess);
                            }
                            mvView.afterSubmit(resp);
                        }
                    });
        } catch (Exception err) {
            // Every exception ends with a toast and an error response, and the view's toggle state
            // is left unchanged.
            err.printStackTrace();
            ToastUtils.showToast(err.getMessage());
            WatchlistUploadResp resp = new WatchlistUploadResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            mvView.afterSubmit(resp);
        }
    }

    /**
     * Writes the groups to the local SQL cache; the completion callback is moved onto the UI
     * thread before the view is notified and refreshed, whatever result flag it carries.
     */
    protected void updateToSqlCache(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> groupedQuotes) {        
        WatchListRuntimeData.getInstance().updateToSqlCache(groupedQuotes, new WatchListRuntimeData.UpdateToSqlListener() {
            
            @Override
            public void update(boolean result) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // onCustomWatchlistChange receives the same map that was just cached.
                        RuntimeData.getInstance().onCustomWatchlistChange(groupedQuotes);
                        mvView.updateWatchlist();
                    }
                });
            }
        });
    }
}
