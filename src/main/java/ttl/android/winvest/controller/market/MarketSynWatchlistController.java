/*
 * Keeps the watchlist groups and entries stored on the device in step with the remote CMS
 * community service. Pending work is a bit set stored per account in preferences and mirrored in
 * the static synFlags, with one bit per step, each tested by an isSyn* method. checkIfSynRequired
 * records the latest group map and tells the listener when a step is pending. doSyn then runs one
 * pending step; each step sends its requests one at a time, recursing from the success callback. A
 * finished step clears its bit and reloads through getWatchlist, while a failed request resets all
 * bits to zero and writes the map to the SQL cache.
 */
package ttl.android.winvest.controller.market;

import android.util.ArrayMap;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.cms.community.ManageWatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.AddCustomWatchlistResp;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;

public class MarketSynWatchlistController extends WatchlistController<WatchlistView>
        implements WatchlistController.WatchlistSynListener {

    public static String TAG = "MarketSynWatchlistController";
    /**
     * Shared by every instance. The constructor overwrites it from preferences, setRequiredSyn
     * writes it together with the stored value, and removeSynFlags changes only this field.
     */
    private static int synFlags;
    /**
     * Bit 2, value 4. It is tested by isSynDeletedGroupRequired and cleared once the last pending
     * group deletion succeeds.
     */
    private final int deletedGroupFlag = 1 << 2;
    /**
     * Group-to-entries map last passed to checkIfSynRequired. It is read by doCover, doSyn and
     * getFilteredGroups, and written to the SQL cache when a request fails.
     */
    private LinkedHashMap groupWatchlistMap;
    private OnCallSynWatchlistListener synListener;
    /**
     * Map from group NameID to new title, consumed entry by entry by renameCustomWatchlist; doSyn
     * passes it on as it is.
     */
    private ArrayMap<String, String> renamedGroups;
    /**
     * NameIDs collected by doSyn from the cached deleted folders, consumed first element first by
     * deleteWatchlistGroups.
     */
    private List pendingDeletedGroups;

    /**
     * Cleared in checkIfSynRequired when no sync listener is set; setIsNeedToIntercept sets it
     * from the CMS login state.
     */
    boolean needToIntercept;

    public MarketSynWatchlistController(WatchlistView mView) {
        super(mView);
        // Stores this instance in the inherited mvWatchlistSynListener field, as the
        // WatchlistSynListener it implements.
        mvWatchlistSynListener = this;
        // Every new controller loads the stored sync bits for the current account.
        synFlags = getRequiredSyn();
        needToIntercept = true;
    }

    /**
     * Builds the instrument id used in the CMS watchlist requests as marketCode:symbol, so market
     * code M and symbol ABC give M:ABC. For FNO, future, option and stock-option symbols it
     * appends the series code and a product id type separated by backticks. The product id type is
     * StockOptions when the series type is OOP and FNO otherwise.
     */
    private String buildInstrumentId(MarketID marketId, String symbol) {
        String instrId = String.format("%s:%s", marketId.getCode(), symbol);

        SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketId, symbol);
        // A null symbol type fails every comparison, so unknown symbols keep the plain form.
        if ((symbolType != null && (symbolType == SymbolType.FNO)) ||
                symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption ||
                symbolType == SymbolType.SOption) {
            SeriesType serType = AppUtils.checkSeriesType(marketId, symbol);
            String productIDType = ProductIDType.FNO.getCode();
            if (serType == SeriesType.OOP) {
                productIDType = ProductIDType.StockOptions.getCode();
            }

            instrId = String.format("%s`%s`%s", instrId, serType.getCode(), productIDType);
        }

        return instrId;
    }

    /**
     * Masks the shared flags with cur, so passing a complement clears bits. For example, with
     * synFlags 19 (bits 0, 1 and 4), removeSynFlags(~1) leaves 18. Only the static field changes;
     * callers store the result through setRequiredSyn.
     */
    private static int removeSynFlags(int cur) {
        synFlags = cur & synFlags;
        return synFlags;
    }

    /**
     * Falls back to the folders stored under an empty key when the no-argument lookup returns
     * nothing.
     */
    private CopyOnWriteArrayList getSelfFolders() {
        CopyOnWriteArrayList<WatchlistGroupInfo> selfFolders = WatchListRuntimeData
                .getInstance().getAllSelfFolders();
        if (Utils.isNullOrEmpty(selfFolders)) {
            selfFolders = WatchListRuntimeData.getInstance().getAllSelfFolders("");
        }
        return selfFolders;
    }

    /**
     * With isCustomGroup true, folders whose NameID contains Custom_Watchlist_ are removed and the
     * rest are returned. With false, the other folders are removed, leaving the Custom_Watchlist_
     * ones. Folders with an empty NameID are never collected, so they stay in both results.
     */
    private CopyOnWriteArrayList getFilteredGroups(boolean isCustomGroup) {
        // When bits 3 and 1 are both set, the true result comes straight from the keys of the last
        // group map instead of the stored folders.
        if (isSynGroupAndWatchlistRequired() && isSynWatchlistRequired() && isCustomGroup) {
            return (Utils.isNullOrEmpty(this.groupWatchlistMap))
                    ? new CopyOnWriteArrayList()
                    : new CopyOnWriteArrayList(groupWatchlistMap.keySet());
        }

        CopyOnWriteArrayList selfFolders = getSelfFolders();
        if (!Utils.isNullOrEmpty(selfFolders)) {
            ArrayList temp = new ArrayList();
            for (Object folder : selfFolders) {
                WatchlistGroupInfo selfFolder = (WatchlistGroupInfo) folder;
                if (isCustomGroup) {
                    if (!Utils.isNullOrEmpty(selfFolder.getNameID()) && selfFolder.getNameID().contains("Custom_Watchlist_")) {
                        if (!temp.contains(selfFolder)) {
                            temp.add(selfFolder);
                        }
                    }
                } else {
                    if (!Utils.isNullOrEmpty(selfFolder.getNameID()) && !selfFolder.getNameID().contains("Custom_Watchlist_")) {
                        if (!temp.contains(selfFolder)) {
                            temp.add(selfFolder);
                        }
                    }
                }
            }

            // The matched folders are removed from the list returned by getSelfFolders, and that
            // same list is returned.
            selfFolders.removeAll(temp);

        }
        return selfFolders;
    }

    /**
     * Loads the stored quote entries for the current client identifier.
     */
    private ArrayList getAccountWatchlistInfos() {
        String accountNumber = WinvestConfig.getInstance().getClientIdentify();
        ArrayList accountWatchlistInfos = (ArrayList) WatchListRuntimeData
                .getInstance().getWatchlistInfosAccno(accountNumber);
        if (Utils.isNullOrEmpty(accountWatchlistInfos)) {
            // Fall back to the watchlist stored without an account.
            accountWatchlistInfos = (ArrayList) WatchListRuntimeData.getInstance().getWatchlistInfosAccno("");
        }
        return accountWatchlistInfos;
    }

    /**
     * Reads the flags from preferences for the current client identifier on every call, so the
     * isSyn* checks see the stored value, not the static field.
     */
    private int getRequiredSyn() {
        String accountNumber = WinvestConfig.getInstance().getClientIdentify();
        return mvWinvestPreferenceManager.getRequiredSyn(accountNumber);
    }

    /**
     * Updates the static field and stores the same value for the current client; passing 0 drops
     * every pending step.
     */
    private void setRequiredSyn(int synFlags) {
        MarketSynWatchlistController.synFlags = synFlags;
        String accno = WinvestConfig.getInstance().getClientIdentify();
        mvWinvestPreferenceManager.setRequiredSyn(accno, synFlags);
    }

    /**
     * Creates remote groups one at a time. Only groups.get(0) is sent, and the success callback
     * removes it and recurses, so the list shrinks to empty before the step finishes. Each group
     * is sent with its name as title, template watchlist2 and Y or N for isDefault.
     */
    private void addCustomWatchlists(final List groups) {
        if (Utils.isNullOrEmpty(groups)) {
            return;
        }

        final WatchlistGroupInfo info = (WatchlistGroupInfo) groups.get(0);
        WatchlistReq req = new WatchlistReq();
        req.setWatchlistTitle(info.getGroupName());
        req.setTemplate("watchlist2");
        req.setIsDefault(info.isDefault() ? "Y" : "N");
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                "CMSAddCustomWatchlistServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase respObj) {
                        AddCustomWatchlistResp resp = (AddCustomWatchlistResp) MarketSynWatchlistController.this.onResponseHandle(respObj);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            groups.remove(info);
                            if (groups.size() > 0) {
                                addCustomWatchlists(groups);
                            } else {
                                // After the last group, folders with an empty key are deleted
                                // locally, bit 0 is cleared from the freshly read flags and
                                // stored, and the watchlist is reloaded.
                                WatchListRuntimeData.getInstance().deleteEmptyKeySelfFolders();
                                synFlags = getRequiredSyn();
                                synFlags = removeSynFlags(~1);
                                setRequiredSyn(synFlags);
                                getWatchlist();
                            }
                        } else {
                            //show error.
                            setRequiredSyn(0);
                            updateToSqlCache(groupWatchlistMap);
                            mvView.afterSubmit(respObj);
                        }
                    }
                });
    }

    /**
     * Moves the first group marked default to the front. A LinkedHashMap orders by insertion, so
     * the map is cleared and refilled from the reordered entry list. For example, [A, B(default),
     * C] gives i = 1 and becomes [B, A, C]; a default already at index 0 leaves the map unchanged.
     */
    private void reorderDefaultGroup(LinkedHashMap groupWatchlistMap) {
        List<Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>> lstWatchlist
                = new ArrayList<Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>>(groupWatchlistMap.entrySet());
        if (lstWatchlist.size() > 0) {
            int i = 0;
            for (Object entry : lstWatchlist) {
                Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapWatchlist
                        = (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>) entry;

                if (mapWatchlist.getKey().isDefault()) {
                    if (i != 0) {
                        lstWatchlist.add(0, lstWatchlist.remove(i));

                        groupWatchlistMap.clear();
                        for (Object o : lstWatchlist) {
                            Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapEntry = (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>>) o;
                            groupWatchlistMap.put(mapEntry.getKey(), mapEntry.getValue());
                        }
                    }
                    break;
                }
                i++;
            }

            // i reaches the size only when no group is default; the first group is then made
            // default and not deletable.
            if (i == lstWatchlist.size()) {
                Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapWatchlist = lstWatchlist.get(0);
                mapWatchlist.getKey().setDefault(true);
                mapWatchlist.getKey().setDeletable(false);
            }
        }

        // The cache is updated whether or not anything moved.
        updateToSqlCache(groupWatchlistMap);
    }

    /**
     * Called with each newly loaded group map. Without a listener nothing needs intercepting.
     * Otherwise the listener is told when bit 2, 0, 1 or 4 is pending; bit 3 alone does not
     * trigger it. The map is cached in every case.
     */
    @Override
    public void checkIfSynRequired(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> groupWatchlistMap) {
        this.groupWatchlistMap = groupWatchlistMap;
        if (null == synListener) {
            needToIntercept = false;
        } else if (isSynDeletedGroupRequired() || isSynGroupRequired() || isSynWatchlistRequired() || isSynGroupReNameRequired()) {
            synListener.onSynRequired();
        }
        updateToSqlCache(groupWatchlistMap);
    }

    /**
     * Deletes groups by NameID, first element first, removing each from the caller's list as it
     * succeeds.
     */
    public void deleteWatchlistGroups(final List<String> groupNames) {
        if (Utils.isNullOrEmpty(groupNames)) {
            return;
        }

        final String groupName = groupNames.get(0);
        ServerChannel channel = ServerChannel.CMS;
        // When not logged in to CMS, or when remote watchlists are off, deletion is only local.
        // Each name is removed from the stored folders, and once the list is empty bit 2 is
        // cleared and the view is told the delete succeeded. A name that cannot be removed stops
        // the loop and sends an empty response to afterSubmit.
        if (!LoginManager.Instance(channel).isLogin() || !WinvestConfig.getInstance().hasRemoteWatchList()) {
            if (WatchListRuntimeData.getInstance().removeSelfFoldName(groupName)) {
                groupNames.remove(0);
                if (groupNames.size() == 0) {
                    synFlags = getRequiredSyn() & ~deletedGroupFlag;
                    setRequiredSyn(synFlags);
                    mvView.deleteCustomGroup(true);
                } else {
                    deleteWatchlistGroups(groupNames);
                }
            } else {
                mvView.afterSubmit(new DeleteCustomWatchlistResp());
            }

            return;
        }

        // On the remote path beforeSubmit runs once for each name, since each recursion enters
        // here again.
        mvView.beforeSubmit();

        WatchlistReq request = new WatchlistReq();
        request.setWatchlistName(groupName);
        request.setTemplate("watchlist2");
        ServletFactoryManager.getInstance().enqueue(channel, "CMSDeleteCustomWatchlistServlet",
                request, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase respObj) {
                        DeleteCustomWatchlistResp resp = (DeleteCustomWatchlistResp) MarketSynWatchlistController.this.onResponseHandle(respObj);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            groupNames.remove(0);
                            if (groupNames.size() == 0) {
                                // After the last remote delete, bit 2 is cleared, the list is
                                // reloaded and the stored deleted-folder list is replaced with an
                                // empty one.
                                synFlags = getRequiredSyn();
                                synFlags = removeSynFlags(~deletedGroupFlag);
                                setRequiredSyn(synFlags);
                                getWatchlist();
                                WatchListRuntimeData.getInstance().saveDeletedFoldNameToFile(new CopyOnWriteArrayList());
                            } else {
                                deleteWatchlistGroups(groupNames);
                            }
                        } else {
                            setRequiredSyn(0);
                            updateToSqlCache(groupWatchlistMap);
                            mvView.afterSubmit(respObj);
                        }
                    }
                });

    }

    /**
     * With a group map present, all pending steps are dropped, the map is cached with its default
     * group first, and the view gets an empty response. Without a map, a sync runs instead.
     */
    public void doCover() {
        if (!Utils.isNullOrEmpty(this.groupWatchlistMap)) {
            synFlags = 0;
            setRequiredSyn(0);
            reorderDefaultGroup(this.groupWatchlistMap);
            mvView.afterSubmit(new UIModelBase());
        } else {
            mvView.beforeSubmit();
            doSyn();
        }
    }

    /**
     * Runs one pending step per call, in this order: deleted groups, then new groups, then
     * watchlist contents, then renames. The deleted-group step returns early, and the other three
     * are exclusive branches.
     */
    public void doSyn() {
        if (isSynDeletedGroupRequired()) {
            // A fresh list is built each time from the NameIDs of the cached deleted folders; an
            // empty list makes deleteWatchlistGroups return at once.
            pendingDeletedGroups = new ArrayList();
            CopyOnWriteArrayList<WatchlistGroupInfo> deletedFolders = WatchListRuntimeData.getInstance().getAllDeletedFolders();
            if (!Utils.isNullOrEmpty(deletedFolders)) {
                for (WatchlistGroupInfo folder : deletedFolders) {
                    pendingDeletedGroups.add(folder.getNameID());
                }
            }
            deleteWatchlistGroups(pendingDeletedGroups);
            return;
        }

        if (isSynGroupRequired()) {
            // getFilteredGroups(false) yields the Custom_Watchlist_ folders.
            // getFilteredGroups(true) yields the rest, or the map keys when bits 3 and 1 are set.
            // Both go to addCustomWatchlists as one list, with the true result first.
            CopyOnWriteArrayList selfFolders = getFilteredGroups(false);
            CopyOnWriteArrayList customGroups = getFilteredGroups(true);
            List topGroups = Utils.isNullOrEmpty(this.groupWatchlistMap)
                    ? new ArrayList()
                    : new ArrayList(this.groupWatchlistMap.keySet());
            ArrayList tempAllGroups = new ArrayList();

            if (!Utils.isNullOrEmpty(customGroups)) {
                tempAllGroups.addAll(customGroups);
            }
            if (!Utils.isNullOrEmpty(selfFolders)) {
                tempAllGroups.addAll(selfFolders);
            }

            // If both results are empty, nothing is sent and bit 0 stays set.
            if (!tempAllGroups.isEmpty()) {
                addCustomWatchlists(tempAllGroups);
            }

        } else if (isSynWatchlistRequired()) {
            synWatchlist();

        } else if (isSynGroupReNameRequired()) {
            renameCustomWatchlist(renamedGroups);
        }
    }

    /**
     * Each isSyn* check reads the stored flags and tests a single bit: 2 here, then 3, 4, 0, 5, 6
     * and 1 below.
     */
    public boolean isSynDeletedGroupRequired() {
        return (getRequiredSyn() & deletedGroupFlag) == deletedGroupFlag;
    }

    public boolean isSynGroupAndWatchlistRequired() {
        return (getRequiredSyn() & (1 << 3)) == (1 << 3);
    }

    public boolean isSynGroupReNameRequired() {
        return (getRequiredSyn() & (1 << 4)) == (1 << 4);
    }

    public boolean isSynGroupRequired() {
        return (getRequiredSyn() & (1 << 0)) == (1 << 0);
    }

    public boolean isSynReady() {
        return (getRequiredSyn() & (1 << 5)) == (1 << 5);
    }

    public boolean isSynTask() {
        return (getRequiredSyn() & (1 << 6)) == (1 << 6);
    }

    public boolean isSynWatchlistRequired() {
        return (getRequiredSyn() & (1 << 1)) == (1 << 1);
    }

    public void renameCustomWatchlist(final ArrayMap<String, String> groupMap) {
        mvView.beforeSubmit();

        // Entries whose key contains Custom_Watchlist_ are renamed only locally and removed from
        // the map.
        Iterator<Map.Entry<String, String>> iterator = groupMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().contains("Custom_Watchlist_")) {
                WatchListRuntimeData.getInstance().updateDefaultSelfFolderName(entry.getValue(), entry.getKey());
                iterator.remove();
            }
        }

        // If no entries remain, the view is refreshed and settings subscribers get
        // WATCH_LIST_FUN_CHANGE without any request.
        if (groupMap.isEmpty()) {
            mvView.updateWatchlist();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
            return;
        }

        ManageWatchlistReq managedReq = new ManageWatchlistReq();
        managedReq.setTemplate("watchlist2");
        managedReq.setHasReturnCode(false);

        List<WatchlistReq> watchlistReqs = new ArrayList<WatchlistReq>();
        // Each request carries only the first remaining entry: the key as name, the value as
        // title, and the instrument ids of that group's stored entries, skipping null ones.
        WatchlistReq req = new WatchlistReq();
        req.setWatchlistTitle(groupMap.valueAt(0));
        req.setWatchlistName(groupMap.keyAt(0));

        List<MdsWatchListQuoteInfoResp> infos = WatchListRuntimeData.getInstance().getWatchlistInfos(groupMap.keyAt(0));
        List<String> instrumentIds = new ArrayList<String>();
        for (Object o : infos) {
            MdsWatchListQuoteInfoResp info = (MdsWatchListQuoteInfoResp) o;
            if (null == info) {
                continue;
            }
            String instrId = buildInstrumentId(info.getMarketID(), info.getSymbol());
            instrumentIds.add(instrId);
        }
        req.setInstrumentIDs(instrumentIds);
        watchlistReqs.add(req);

        managedReq.setWatchLists(watchlistReqs);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSFavoriteStockInfoManageServlet",
                managedReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase respObj) {
                        if (WinvestServicesValidatorManager.isSuccessStatus(respObj)) {
                            // On success the local folder name is updated, the entry is removed
                            // and the next one is sent. After the last entry, the view gets the
                            // renamed group if one was found, bit 4 is cleared and the list is
                            // reloaded.
                            WatchlistGroupInfo groupInfo = WatchListRuntimeData.getInstance().updateSelfFolderName(groupMap.valueAt(0), groupMap.keyAt(0));
                            groupMap.removeAt(0);
                            if (!groupMap.isEmpty()) {
                                renameCustomWatchlist(groupMap);
                            } else {
                                if (groupInfo != null) {
                                    mvView.createCustomGroup(groupInfo);
                                }
                                synFlags = getRequiredSyn();
                                synFlags = removeSynFlags(~(1 << 4));
                                setRequiredSyn(synFlags);
                                getWatchlist();
                            }
                        } else {
                            setRequiredSyn(0);
                            updateToSqlCache(groupWatchlistMap);
                            mvView.afterSubmit(respObj);
                        }
                    }
                });
    }

    /**
     * Merges the given groups into the stored deleted-folder list that doSyn later reads.
     * Custom_Watchlist_ groups are dropped first; removing while looping works because a
     * CopyOnWriteArrayList iterator walks a snapshot.
     */
    public void setDeletedGroups(CopyOnWriteArrayList<WatchlistGroupInfo> deletedGroups) {
        if (!Utils.isNullOrEmpty(deletedGroups)) {
            for (WatchlistGroupInfo selfFolder : deletedGroups) {
                if (selfFolder.getNameID().contains("Custom_Watchlist_")) {
                    deletedGroups.remove(selfFolder);
                }
            }

            if (Utils.isNullOrEmpty(deletedGroups)) {
                return;
            }

            WatchListRuntimeData wlRuntimeData = WatchListRuntimeData.getInstance();
            CopyOnWriteArrayList<WatchlistGroupInfo> allChachedDel = wlRuntimeData.getAllDeletedFolders();

            if (!Utils.isNullOrEmpty(allChachedDel)) {
                // The larger list absorbs the smaller, and removeAll followed by addAll keeps one
                // copy of each group by equals. For example, cached [A, B, C] and new [B] give [A,
                // C, B].
                if (allChachedDel.size() >= deletedGroups.size()) {
                    allChachedDel.removeAll(deletedGroups);
                    allChachedDel.addAll(deletedGroups);
                    deletedGroups = allChachedDel;
                } else {
                    deletedGroups.removeAll(allChachedDel);
                    deletedGroups.addAll(allChachedDel);
                }
            }

            wlRuntimeData.saveDeletedFoldNameToFile(deletedGroups);
        }
    }

    /**
     * Interception is on only while logged in to CMS.
     */
    public void setIsNeedToIntercept() {
        this.needToIntercept = LoginManager.Instance(ServerChannel.CMS).isLogin();
    }

    public void setOnCallSynWatchlistListener(OnCallSynWatchlistListener listener) {
        this.synListener = listener;
    }

    /**
     * Sorts the list in place by NameID in natural String order.
     */
    public void sortGroup(List<WatchlistGroupInfo> groups) {
        Collections.sort(groups, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByNameID((WatchlistGroupInfo) lhs, (WatchlistGroupInfo) rhs);
            }

            public int compareByNameID(WatchlistGroupInfo lhs, WatchlistGroupInfo rhs) {
                return lhs.getNameID().compareTo(rhs.getNameID());
            }
        });
    }

    /**
     * Uploads the entries of every folder from getFilteredGroups(true) in one request. Each folder
     * is keyed by NameID and has its own instrument id list.
     */
    public void synWatchlist() {
        ArrayList accountWatchlistInfos = getAccountWatchlistInfos();
        if (Utils.isNullOrEmpty(accountWatchlistInfos)) {
            accountWatchlistInfos = (ArrayList) WatchListRuntimeData.getInstance().getWatchlistInfosAccno("");
        }

        // With no stored entries at all, nothing is sent and bit 1 stays set.
        if (Utils.isNullOrEmpty(accountWatchlistInfos)) {
            return;
        }

        CopyOnWriteArrayList selfFolders = getFilteredGroups(true);
        ManageWatchlistReq managedReq = new ManageWatchlistReq();
        managedReq.setTemplate("watchlist2");
        managedReq.setHasReturnCode(false);
        List<WatchlistReq> watchlistReqs = new ArrayList<WatchlistReq>();
        Map<String, WatchlistReq> watchlistReqMap = new HashMap<String, WatchlistReq>();
        for (Object f : selfFolders) {
            WatchlistGroupInfo folder = (WatchlistGroupInfo) f;
            List<String> instrumentIds = new ArrayList<String>();
            WatchlistReq req = new WatchlistReq();
            req.setWatchlistName(folder.getNameID());
            req.setInstrumentIDs(instrumentIds);
            watchlistReqs.add(req);
            watchlistReqMap.put(folder.getNameID(), req);
        }

        for (Object o : accountWatchlistInfos) {
            MdsWatchListQuoteInfoResp info = (MdsWatchListQuoteInfoResp) o;
            String selfFolderId = info.getSelfFolderNameID();
            // An entry whose folder id contains Custom_Watchlist_ and has no request is matched by
            // group name. The marker and the last _suffix are stripped, so Custom_Watchlist_Tech_3
            // becomes Tech, and a folder whose group name equals it supplies the NameID. Entries
            // whose folder still has no request are skipped.
            if (!Utils.isNullOrEmpty(info.getSelfFolderNameID())
                    && Utils.isNullOrEmpty(watchlistReqMap.get(info.getSelfFolderNameID()))) {
                if (info.getSelfFolderNameID().contains("Custom_Watchlist_")) {
                    selfFolderId = info.getSelfFolderNameID().replace("Custom_Watchlist_", "");
                    selfFolderId = selfFolderId.lastIndexOf("_") < 0 ? selfFolderId : selfFolderId.substring(0, selfFolderId.lastIndexOf("_"));
                    for (Object f : selfFolders) {
                        WatchlistGroupInfo folder = (WatchlistGroupInfo) f;
                        if (folder.getGroupName().equals(selfFolderId)) {
                            selfFolderId = folder.getNameID();
                        }
                    }
                }
            }

            WatchlistReq wlReq = watchlistReqMap.get(selfFolderId);
            if (wlReq != null) {
                String instrId = buildInstrumentId(info.getMarketID(), info.getSymbol());
                wlReq.getInstrumentIDs().add(instrId);
            }
        }

        managedReq.setWatchLists(watchlistReqs);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSFavoriteStockManageServlet",
                managedReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase respObj) {
                        WatchlistUploadResp resp = (WatchlistUploadResp) MarketSynWatchlistController.this.onResponseHandle(respObj);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // Bit 1 is cleared and stored, entries saved without an account are
                            // deleted, and the list is reloaded.
                            synFlags = getRequiredSyn();
                            synFlags = removeSynFlags(~2);
                            setRequiredSyn(synFlags);
                            WatchListRuntimeData.getInstance().deleteWatchlistInfoEmptyAccno();
                            getWatchlist();
                        } else {
                            setRequiredSyn(0);
                            updateToSqlCache(groupWatchlistMap);
                        }
                        // Runs after either branch and clears bit 3 in the static field only; it
                        // is not written to preferences here.
                        synFlags = removeSynFlags(~(1 << 3));
                    }
                });
    }

    /**
     * Notified by checkIfSynRequired when bit 0, 1, 2 or 4 is pending.
     */
    public interface OnCallSynWatchlistListener {
        void onSynRequired();
    }
}
