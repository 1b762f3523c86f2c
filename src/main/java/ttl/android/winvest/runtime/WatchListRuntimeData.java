/*
 * Keeps a user's watchlist folders and the symbols in them as a process-wide singleton. Folder
 * lists are serialized whole to private files keyed by client id, while folder contents go through
 * WatchlistStoreDao. The in-memory selfFolders list is reloaded from the current client's file by
 * getAllSelfFolders() and written back through writeFolderFile, which can also tell
 * WatchlistGroupControl to reset its local cache. Reads of folder files hold a shared lock, and a
 * bulk rebuild from server data runs on a background task gated by an atomic flag. When default
 * local folders are off and a new client id first appears, folders saved under the default key are
 * copied to that client's file.
 */
package ttl.android.winvest.runtime;

import android.util.ArrayMap;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.runtime.db.WatchlistStoreDao;

public class WatchListRuntimeData {

    /**
     * Client-id key for folders held outside any signed-in client. getClientIdentifyOrEmpty falls
     * back to it, and migrateLegacyFile, the constructor cleanup and checkHadDefaultLocal read its
     * folder file.
     */
    public static final String KEY_DEFAULT = "";

    /**
     * Base name of the per-client file of folders the user deleted, read by getAllDeletedFolders
     * and written by saveDeletedFoldNameToFile.
     */
    public static final String WATCH_LIST_DELETED_FOLDER_FILENAME = "Deleted_Watchlist_Folder";

    /**
     * Prefix of every name ID made by nextCustomNameId; checkHadDefaultLocal and
     * collectLanguageMatches also match on it.
     */
    public static final String WATCH_LIST_CUSTOM_ONLY_NAME_ID = "Custom_Watchlist_";

    public static final String WATCH_LIST_STOCK = "stock";
    public static final String WATCH_LIST_OTHER_STOCK = "other_stock";
    /**
     * Passed as the folder or account key by the convenience overloads, and returned by
     * getParentFID when no parent is set.
     */
    public static final String WATCH_LIST_ALL = "";
    /**
     * In-memory folders of the current client. getAllSelfFolders() replaces it with a fresh read
     * of the file, so edits made here without a save are lost on the next such call.
     */
    private CopyOnWriteArrayList<WatchlistGroupInfo> selfFolders;

    private static volatile WatchListRuntimeData instance;

    /**
     * Held while folder files are read and while the default-key folder file is deleted.
     */
    private Object lock = new Object();

    /**
     * Base name of the folder file. The real name is the client id, an underscore and this text,
     * passed through FileUtils.encodeFileName with .txt added.
     */
    private final String fileName = "Watchlist_Folder_File";

    /**
     * True while no updateToSqlCache rebuild is running. The task clears it at the start and sets
     * it again at the end, and checkCanUse exposes it.
     */
    private AtomicBoolean canUse = new AtomicBoolean(true);

    /**
     * Stores a batch for one account, numbering each item's sequence on from the value
     * getMinLastSeq returns for that account. With ascending false, each item gets one less than
     * the one before: from 10, three items get 9, 8 and 7. A null or empty list does nothing. Any
     * failure is only logged, so callers cannot tell that it happened.
     */
    public void addWatchlistInfo(List<MdsWatchListQuoteInfoResp> watchlistInfos, String accno) {
        if (Utils.isNullOrEmpty(watchlistInfos)) {
            return;
        }
        try {
            int lastSeq = storeDao.getMinLastSeq(accno);
            int size = watchlistInfos.size();
            for (int i = 0; i < size; i++) {
                lastSeq += ascending ? 1 : -1;
                watchlistInfos.get(i).setSequence(lastSeq);
            }
            storeDao.addWatchlistInfos(watchlistInfos, accno);
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> addWatchlistInfo method exception : " + e.getMessage());
        }
    }

    /**
     * Creates a non-default folder with a fresh name ID and saves it under the current client id.
     */
    public WatchlistGroupInfo createSelfFolderName(String groupName) {
        return createSelfFolderName(groupName, nextCustomNameId(groupName), false, getClientIdentifyOrEmpty());
    }

    /**
     * An empty account number deletes by market and ID through the two-argument call. Any other
     * value, null included, narrows the delete to that account. Failures, including a null market,
     * are only logged.
     */
    public void deleteWatchlistInfo(MarketID nMarketID, String wid, String accno) {
        try {
            if ("".equals(accno)) {
                storeDao.deleteWatchlistInfo(nMarketID.getCode(), wid);
            } else {
                storeDao.deleteWatchlistInfo(nMarketID.getCode(), wid, accno);
            }
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " --------------------->  deleteWatchlistInfo method exception : " + e.getMessage());
        }
    }

    /**
     * When default local folders are off, a change of client is handled first, which may migrate
     * the default-key folders to the new client. The field is then reloaded from that client's
     * file and returned itself, not a copy, so callers that change the result change selfFolders.
     */
    public CopyOnWriteArrayList<WatchlistGroupInfo> getAllSelfFolders() {
        if (!includeDefaultLocal) {
            checkClientChanged();
        }
        selfFolders = getAllSelfFolders(getClientIdentifyOrEmpty());
        return selfFolders;
    }

    /**
     * With isIncludeOtherWatchListType, this returns the stock-like items stored under the default
     * key. Otherwise, and only if default local folders are enabled, it gathers the stock-like
     * items of each default-key folder by its name ID, skipping null folders and empty IDs. With
     * the feature off the result is empty. Example: default-key folders A and B holding 2 and 3
     * matching items give 5 items, with A's first.
     */
    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlist(boolean isIncludeSOption, boolean isIncludeOtherWatchListType) {
        List<MdsWatchListQuoteInfoResp> list = new ArrayList<>();

        if (isIncludeOtherWatchListType) {
            list.addAll(getStockTypeWatchlist(isIncludeSOption));
        } else {
            if (includeDefaultLocal) {
                List<WatchlistGroupInfo> infos = getAllSelfFolders(KEY_DEFAULT);
                if (infos != null) {
                    for (WatchlistGroupInfo info : infos) {
                        if (info == null) {
                            continue;
                        }
                        String folder = info.getNameID();
                        if (Utils.isNullOrEmpty(folder)) {
                            continue;
                        }
                        list.addAll(getStockTypeWatchlist(isIncludeSOption, folder));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns stock-like items under WATCH_LIST_ALL, with SOption excluded, keeping only those
     * whose market ID name is among mids.
     */
    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlistBy(String... mids) {
        return getStockTypeWatchlistByGroupID(WATCH_LIST_ALL, false, mids);
    }

    /**
     * Passes includeDefaultLocal through to the store and sorts a non-empty result in the items'
     * natural order. A null or empty result is returned as is.
     */
    public List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String accno) {
        List<MdsWatchListQuoteInfoResp> list = storeDao.getWatchlistInfos(accno, includeDefaultLocal);
        if (!Utils.isNullOrEmpty(list)) {
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Checks the store with the default key as the third argument; the three-argument overload
     * passes a given account instead.
     */
    public boolean isExist(MarketID marketID, String symbol) {
        return storeDao.checkExitInSelfFolder(marketID.getCode(), symbol, KEY_DEFAULT);
    }

    /**
     * Works on selfFolders and does not rewrite the folder file.
     */
    public boolean removeSelfFoldName(List<String> nameIDList) {
        return removeSelfFoldName(selfFolders, nameIDList);
    }

    public WatchlistGroupInfo createSelfFolderName(String groupName, boolean isDefault, String accno) {
        return createSelfFolderName(groupName, nextCustomNameId(groupName), isDefault, accno);
    }

    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlistBy(boolean isIncludeSOption, String... mids) {
        return getStockTypeWatchlistByGroupID(WATCH_LIST_ALL, isIncludeSOption, mids);
    }

    public boolean isExist(MarketID marketID, String symbol, String accno) {
        return storeDao.checkExitInSelfFolder(marketID.getCode(), symbol, accno);
    }

    /**
     * For each name ID, removes the matching folder from the given list and deletes the items
     * stored under that ID. IDs with no match are skipped, so the result is true even when nothing
     * was removed. It is false only for an empty ID list or when an exception stops the loop part
     * way. The list is changed in memory only, and callers write it out themselves, as the
     * constructor does.
     */
    public boolean removeSelfFoldName(CopyOnWriteArrayList<WatchlistGroupInfo> selfFoldName, List<String> nameIDList) {
        if (Utils.isNullOrEmpty(nameIDList)) {
            return false;
        }
        try {
            for (String nameID : nameIDList) {
                WatchlistGroupInfo temp = findFolderInList(selfFoldName, nameID);
                if (temp != null) {
                    selfFoldName.remove(temp);
                    storeDao.deleteWatchlistInfo(temp.getNameID());
                }
            }
            return true;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> updateSelfFolderName method exception : " + e.getMessage());
        }
        return false;
    }

    /**
     * A default folder replaces all current folders, because the list is cleared before the new
     * one is added. The whole list is then written to the file of the given client id with
     * notification. On failure the error is logged and the method returns whatever was built,
     * which is null if building itself failed.
     */
    public WatchlistGroupInfo createSelfFolderName(String groupName, String nameID, boolean isDefault, String cid) {
        if (isDefault) {
            selfFolders.clear();
        }
        WatchlistGroupInfo item = null;
        try {
            item = buildFolderInfo(groupName, nameID, isDefault);
            selfFolders.add(item);
            writeFolderFile(selfFolders, true, true, cid);
            return item;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> createSelfFolderName method exception : " + e.getMessage());
        }
        return item;
    }

    /**
     * Copies default-key folders to the current client. It reads them first, because the
     * default-key folder file is deleted next. It then writes them under the current client id
     * without notifying, and passes the default-key items to updateWatchlistInfo. Returns false on
     * any exception.
     */
    private boolean migrateLegacyFile() {
        try {
            CopyOnWriteArrayList<WatchlistGroupInfo> folders = getAllSelfFolders(KEY_DEFAULT);
            String watchlistFileName = toFileName("_" + fileName);
            File foldFile = AppContext.getInstance().getContext().getFileStreamPath(watchlistFileName);
            if (foldFile != null && foldFile.exists()) {
                AppContext.getInstance().getContext().deleteFile(watchlistFileName);
            }
            writeFolderFile(folders, false, false, getClientIdentifyOrEmpty());
            // Default local watchlist Items
            List<MdsWatchListQuoteInfoResp> watchlistInfos = getWatchlistInfosAccno(KEY_DEFAULT);
            storeDao.updateWatchlistInfo(watchlistInfos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Linear search of selfFolders by name ID. Returns null when the ID or the list is empty or
     * nothing matches; if IDs repeat, the first match wins.
     */
    private WatchlistGroupInfo findSelfFolder(String nameID) {
        if (!Utils.isNullOrEmpty(nameID) && !Utils.isNullOrEmpty(selfFolders)) {
            for (WatchlistGroupInfo folder : selfFolders) {
                if (nameID.equals(folder.getNameID())) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findSelfFolder but over any list, whose elements must be WatchlistGroupInfo
     * for the cast to hold.
     */
    private WatchlistGroupInfo findFolderInList(CopyOnWriteArrayList folders, String nameID) {
        if (!Utils.isNullOrEmpty(nameID) && !Utils.isNullOrEmpty(folders)) {
            for (Object item : folders) {
                WatchlistGroupInfo folder = (WatchlistGroupInfo) item;
                if (nameID.equals(folder.getNameID())) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Returns the items of one folder and market, sorted in natural order when non-empty.
     */
    public List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String wid, String marketCode) {
        List<MdsWatchListQuoteInfoResp> list = storeDao.getWatchlistInfos(wid, marketCode);
        if (!Utils.isNullOrEmpty(list)) {
            Collections.sort(list);
        }
        return list;
    }

    public void deleteWatchlistInfo(MarketID nMarketID, String wid) {
        try {
            storeDao.deleteWatchlistInfo(nMarketID.getCode(), wid);
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> deleteWatchlistInfo method exception : " + e.getMessage());
        }
    }

    /**
     * Returns the items of any of the given symbol types under WATCH_LIST_ALL.
     */
    public List<MdsWatchListQuoteInfoResp> getWatchlistInfos(SymbolType... symbolTypes) {
        return getWatchlistInfos(WATCH_LIST_ALL, symbolTypes);
    }

    /**
     * Refuses with a toast once the count returned for wid reaches watchlistLimit. With the
     * default 60, an add with 60 stored items fails, while 59 still allow one more. The count
     * comes from getWatchlistInfos(String), which also includes default local items when that
     * feature is on. A null market is stored as an empty code. The new item's sequence is one step
     * past getMinLastSeq's value, one lower while ascending is false.
     */
    public boolean addWatchlistInfo(MarketID mid, String symbol, SymbolType symbolType, String wid) {
        try {
            List<MdsWatchListQuoteInfoResp> watchlistInfos = getWatchlistInfos(wid);
            if ((watchlistInfos == null ? 0 : watchlistInfos.size()) >= watchlistLimit) {
                ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_beyond_watchlist_limit"));
                return false;
            }
            int lastSeq = storeDao.getMinLastSeq(wid);

            MdsWatchListQuoteInfoResp watchlistInfo = new MdsWatchListQuoteInfoResp();
            watchlistInfo.setMarketID(mid != null ? mid.getCode() : "");
            watchlistInfo.setSymbol(symbol);
            watchlistInfo.setStockType(symbolType);
            watchlistInfo.setSelfFolderNameID(wid);
            lastSeq += ascending ? 1 : -1;
            watchlistInfo.setSequence(lastSeq);
            storeDao.addWatchlistInfo(watchlistInfo, wid);
            return true;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> addWatchlistInfo method exception : " + e.getMessage());
            return false;
        }

    }

    /**
     * Returns an empty list when no types are given. Types are matched by enum name through a set,
     * and null entries in symbolTypes are ignored. Items with no stock type never match, since an
     * enum name is never empty. Order follows the sorted list from getWatchlistInfos(String).
     */
    public List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String accno, SymbolType... symbolTypes) {
        List<MdsWatchListQuoteInfoResp> ret = new ArrayList<>();

        if (symbolTypes == null || symbolTypes.length < 1) {
            return ret;
        }

        List<MdsWatchListQuoteInfoResp> list = getWatchlistInfos(accno);
        HashSet<String> symbolTypeStrings = new HashSet<>();

        for (SymbolType s : symbolTypes) {
            if (s != null) symbolTypeStrings.add(s.name());
        }

        for (MdsWatchListQuoteInfoResp watchlistInfo : list) {
            if (watchlistInfo == null) {
                continue;
            }

            SymbolType stockType = watchlistInfo.getStockType();
            if (symbolTypeStrings.contains(stockType != null ? stockType.name() : "")) {
                ret.add(watchlistInfo);
            }
        }
        return ret;
    }

    /**
     * Unlike the list-based overload, this removes the folder from selfFolders, writes the file
     * with notification, and only then deletes the folder's items. Returns false when the ID is
     * unknown or an exception occurs, which is swallowed without logging.
     */
    public boolean removeSelfFoldName(String nameID) {
        try {
            WatchlistGroupInfo obj = findSelfFolder(nameID);
            if (obj != null) {
                selfFolders.remove(obj);
                saveSelfFolders(selfFolders, true);
                storeDao.deleteWatchlistInfo(obj.getNameID());
                return true;
            }
        } catch (Exception e) {
            // IGNORED
        }
        return false;
    }

    /**
     * Returns the stock-like items under the default key.
     */
    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlist(boolean isIncludeSOption) {
        return getStockTypeWatchlist(isIncludeSOption, KEY_DEFAULT);
    }

    /**
     * Both branches take the same eight types; isIncludeSOption only adds SOption.
     */
    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlist(boolean isIncludeSOption, String fid) {
        if (isIncludeSOption) {
            return getWatchlistInfos(fid, SymbolType.Stock, SymbolType.DW, SymbolType.CBBC, SymbolType.Warrant,
                    SymbolType.ETF, SymbolType.Fund, SymbolType.Bond, SymbolType.Token, SymbolType.SOption);
        } else {
            return getWatchlistInfos(fid, SymbolType.Stock, SymbolType.DW, SymbolType.CBBC, SymbolType.Warrant, SymbolType.ETF, SymbolType.Fund, SymbolType.Bond, SymbolType.Token);
        }
    }

    /**
     * Only read and written through getParentFID and setParentFID.
     */
    private String parentFid;
    /**
     * Direction of new sequence numbers: false makes each new item one lower than the last.
     */
    private boolean ascending = false;
    /**
     * Default limit on user-made folders, replaced by a positive config value.
     */
    private int customGroupLimit = 4;
    /**
     * Default number of items per watchlist, replaced by a positive PreWatchlistGroupLimitNum.
     */
    private int watchlistLimit = 60;
    /**
     * Client id last seen by checkClientChanged, seeded in the constructor from the current client
     * id.
     */
    private String preLoginUser = KEY_DEFAULT;

    /**
     * Whether folders under the default key take part alongside the client's own; read once from
     * config.
     */
    private boolean includeDefaultLocal = false;
    private boolean customGroupLimitEnable = true;
    /**
     * Created in the constructor after the first folder load; every item read and write goes
     * through it.
     */
    private WatchlistStoreDao storeDao;

    /**
     * Each cast config property must exist with the matching type, or the cast or unboxing throws
     * and no instance is made. Non-positive limits keep the defaults.
     */
    private WatchListRuntimeData() {

        int watchlistlimitTemp = (Integer) WinvestConfig.getInstance().getCompanyProperty("PreWatchlistGroupLimitNum");
        includeDefaultLocal = (Boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable");
        customGroupLimitEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable" + "CustomWatchlistGroupLimitEnable");
        if (watchlistlimitTemp > 0) watchlistLimit = watchlistlimitTemp;

        int customLimitTemp = (Integer) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable" + "CustomWatchlistGroupLimitNum");
        if (customLimitTemp > 0) customGroupLimit = customLimitTemp;

        // Seeding preLoginUser with the current id before the load below means checkClientChanged
        // sees no change there. As a result, migrateLegacyFile, which needs storeDao, is not
        // reached before storeDao exists.
        String cid = WinvestConfig.getInstance().getClientIdentify();
        if (!Utils.isNullOrEmpty(cid)) {
            preLoginUser = cid;
        }

        // Loads selfFolders for the current client.
        getAllSelfFolders();

        storeDao = new WatchlistStoreDao(AppContext.getInstance().getContext());

        if (!includeDefaultLocal) { // no longer use default local folder
            // Removes each default-key folder whose name ID starts with the custom prefix plus the
            // localized title in any configured language, together with its items, then rewrites
            // the default-key file. This needs storeDao, so it must stay after storeDao is
            // created.
            CopyOnWriteArrayList<WatchlistGroupInfo> folders = getAllSelfFolders(KEY_DEFAULT);
            List<String> nameIDList = collectLanguageMatches(folders);
            if (!Utils.isNullOrEmpty(nameIDList)) { // had default, remove it
                removeSelfFoldName(folders, nameIDList);
                writeFolderFile(folders, true, true, KEY_DEFAULT);
            }
        }
    }

    /**
     * Filters the stock-like items of folderId to those whose market ID name is in mids. Null or
     * empty mids give an empty list, empty strings in mids are dropped, and items without a market
     * ID never match. mids holds enum names, not codes: matching uses name(), unlike the getCode()
     * values used elsewhere here.
     */
    public List<MdsWatchListQuoteInfoResp> getStockTypeWatchlistByGroupID(String folderId, boolean isIncludeSOption, String... mids) {

        List<MdsWatchListQuoteInfoResp> ret = new ArrayList<>();
        if (mids == null || mids.length < 1) {
            return ret;
        }

        List<MdsWatchListQuoteInfoResp> list = getStockTypeWatchlist(isIncludeSOption, folderId);
        HashSet<String> marketIdStrings = new HashSet<>();

        for (String s : mids) {
            if (!Utils.isNullOrEmpty(s)) marketIdStrings.add(s);
        }

        for (MdsWatchListQuoteInfoResp watchlistInfo : list) {
            if (watchlistInfo == null) {
                continue;
            }
            MarketID id = watchlistInfo.getMarketID();
            if (marketIdStrings.contains(id != null ? id.name() : "")) {
                ret.add(watchlistInfo);
            }
        }
        return ret;
    }

    /**
     * Synchronizes on the class on every call, so the first caller builds the instance and the
     * others wait for it.
     */
    public static WatchListRuntimeData getInstance() {

        synchronized (WatchListRuntimeData.class) {
            if (instance == null) {
                instance = new WatchListRuntimeData();
            }
            return instance;
        }
    }

    /**
     * Builds a user-made folder in category C with the same name in all four language fields,
     * deletable and editable. A default folder takes both codes from the first enabled market tab
     * with an empty tag; if no tab qualifies, it keeps the fixed codes set below. The config tab
     * list must not be null when isDefault is true.
     */
    private WatchlistGroupInfo buildFolderInfo(String groupName, String code, boolean isDefault) {
        WatchlistGroupInfo item = new WatchlistGroupInfo();

        item.setCategory("C");
        item.setNameID(code);
        item.setGroupName(groupName);
        item.setGroupNameEn(groupName);
        item.setGroupNameTW(groupName);
        item.setGroupNameVN(groupName);
        item.setDeletable(true);
        item.setEditable(true);

        item.setCode("400032");
        item.setCode2("400073");

        if (isDefault) { // get default set and update self folder
            List<MarketWatchlistTabInfo> marketWatchlistTabInfoList = WinvestConfig.getInstance().getMarketWatchlistTabs();

            for (MarketWatchlistTabInfo marketWatchlistTabInfo : marketWatchlistTabInfoList) {
                if (marketWatchlistTabInfo.isEnable() && Utils.isNullOrEmpty(marketWatchlistTabInfo.getTag())) {
                    item.setCode(marketWatchlistTabInfo.getCode());
                    item.setCode2(marketWatchlistTabInfo.getCode2());
                    break;
                }
            }
        }

        item.setDataTime(System.currentTimeMillis());
        item.setDefault(isDefault);

        return item;
    }

    /**
     * Receives the outcome of updateToSqlCache on the thread that runs the task.
     */
    public interface UpdateToSqlListener {
        void update(boolean isSuccess);
    }

    /**
     * Replaces every folder and item with cacheData on a background task. Folders take the map's
     * insertion order, and each entry's items are stored under the key's name ID. If a rebuild is
     * already running, canUse is false and the task returns without calling the listener. The
     * listener must not be null: it gets true after the folders are saved, and false if any step
     * throws.
     */
    public void updateToSqlCache(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> cacheData, UpdateToSqlListener listener) {

        if (cacheData == null) return;

        WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                if (canUse.get()) {
                    canUse.compareAndSet(true, false);

                    try {
                        // selfFolders is cleared first and then refilled from the map's keys in
                        // order.
                        selfFolders.clear();

                        storeDao.deleteWatchlistInfo();   // this will clear all data
                        Iterator iter = cacheData.entrySet().iterator();
                        WatchlistGroupInfo defInfo;
                        Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entry;
                        while (iter.hasNext()) {
                            entry = (Map.Entry) iter.next();
                            defInfo = entry.getKey();
                            selfFolders.add(defInfo);

                            storeDao.deleteAfterUpdateWatchlist(entry.getValue(), defInfo.getNameID());
                        }

                        // Written without the server flag but with notification, after all items
                        // are stored.
                        saveSelfFolders(selfFolders, false);

                        listener.update(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logr.e(this.getClass().getSimpleName() + " ---------------------> update method exception : " + e.getMessage());
                        listener.update(false);
                    }
                    // Reopens the gate whether the rebuild succeeded or failed.
                    canUse.compareAndSet(false, true);
                }
            }
        });
    }

    /**
     * Builds Custom_Watchlist_<group>_<n>, where n is one more than the highest suffix found among
     * current name IDs containing that prefix, and never below 1001. Example: no match gives
     * _1001, and an existing Custom_Watchlist_Tech_1003 makes the next Tech ID _1004. The check
     * uses contains, so for group Tech an ID Custom_Watchlist_Tech2_1005 also counts and gives
     * _1006.
     */
    private String nextCustomNameId(String groupName) {
        int tempMaxIndex = 1000;
        if (selfFolders != null) {
            for (WatchlistGroupInfo temp : selfFolders) {
                String code = temp.getNameID();
                if (!Utils.isNullOrEmpty(code) && code.contains(WATCH_LIST_CUSTOM_ONLY_NAME_ID + groupName)) {
                    // The suffix is taken after the last underscore, so underscores inside the
                    // group name do not affect it.
                    int currentIndex = Utils.parseInt(code.substring(code.lastIndexOf("_") + 1));
                    if (tempMaxIndex < currentIndex) {
                        tempMaxIndex = currentIndex;
                    }
                }
            }
        }
        tempMaxIndex++;
        return WATCH_LIST_CUSTOM_ONLY_NAME_ID + (groupName + "_" + tempMaxIndex);
    }

    /**
     * Resolves the file in the app's private files directory; returns null, after logging, if that
     * fails.
     */
    private File getFileByName(String nameSuffix) {
        try {
            return AppContext.getInstance().getContext().getFileStreamPath(toFileName(nameSuffix));
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> getFileByName exception : " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the encoded base name with .txt appended. Reads and writes both go through here, so
     * their names agree.
     */
    private String toFileName(String nameSuffix) {
        return FileUtils.encodeFileName(nameSuffix) + ".txt";
    }

    /**
     * Returns the current client id, or the default key when none is set.
     */
    private String getClientIdentifyOrEmpty() {
        String cid = WinvestConfig.getInstance().getClientIdentify();
        return Utils.isNullOrEmpty(cid) ? KEY_DEFAULT : cid;
    }

    /**
     * Collects name IDs that start with the custom prefix followed by the optional_stock_title
     * label in any configured language, adding each at most once. Example: if one language's label
     * were Mine, Custom_Watchlist_Mine_1001 would match. Null or empty input gives null, not an
     * empty list.
     */
    private List collectLanguageMatches(CopyOnWriteArrayList folders) {
        if (Utils.isNullOrEmpty(folders)) {
            return null;
        }
        List<String> languages = WinvestConfig.getInstance().getLanguages();
        List result = new ArrayList();
        for (Object item : folders) {
            String nameID = ((WatchlistGroupInfo) item).getNameID();
            for (String language : languages) {
                String prefix = WATCH_LIST_CUSTOM_ONLY_NAME_ID + LanguageManager.getInstance().getLabel(language, "optional_stock_title");
                int suffixIndex = prefix.length();
                if (nameID.length() < suffixIndex || !nameID.substring(0, suffixIndex).equals(prefix)) {
                    continue;
                }
                result.add(nameID);
                break;
            }
        }
        return result;
    }

    /**
     * Writes under the current client id with notification.
     */
    private boolean saveSelfFolders(CopyOnWriteArrayList cacheData, boolean isServer) {
        return writeFolderFile(cacheData, isServer, true, getClientIdentifyOrEmpty());
    }

    /**
     * Serializes a snapshot copy of the list to the client's folder file, replacing its content.
     * Notification, which resets WatchlistGroupControl's local cache with isServer, happens only
     * after a flushed write. Returns true on success, but a failure to close either stream returns
     * false from finally, which overrides the true. Write errors are printed, not thrown.
     */
    private boolean writeFolderFile(CopyOnWriteArrayList cacheData, boolean isServer, boolean notify, String cid) {
        CopyOnWriteArrayList temp = new CopyOnWriteArrayList();
        if (cacheData != null) {
            temp.addAll(cacheData);
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            String cacheName = cid + '_' + fileName;
            fileOutputStream = AppContext.getInstance().getContext().openFileOutput(toFileName(cacheName), 0);// MODE_PRIVATE
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(temp);
            objectOutputStream.flush();
            if (notify) {
                WatchlistGroupControl.getInstance().resetLocalCache(isServer);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Acts only when a non-empty client id differs from the last one. Legacy migration runs only
     * when the previous value was WATCH_LIST_ALL. preLoginUser then takes the new id, so the same
     * client does not migrate twice.
     */
    private void checkClientChanged() {
        String cid = WinvestConfig.getInstance().getClientIdentify();
        if (!Utils.isNullOrEmpty(cid) && !cid.equals(preLoginUser)) {
            if (WATCH_LIST_ALL.equals(preLoginUser)) {
                migrateLegacyFile();
            }
            preLoginUser = cid;
        }
    }

    /**
     * Adds one in-memory folder per name without saving; call notifyChange before
     * getAllSelfFolders() reloads the field, or the new folders are lost. IDs are computed against
     * the growing list, so the same name given twice yields _1001 and then _1002.
     */
    public boolean addSelfFoldName(List<String> selfFoldName) {
        if (Utils.isNullOrEmpty(selfFoldName)) {
            return false;
        }
        try {
            for (String name : selfFoldName) {
                WatchlistGroupInfo item = buildFolderInfo(name, nextCustomNameId(name), false);
                if (item != null) {
                    selfFolders.add(item);
                }
            }
            return true;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> addSelfFoldName method exception : " + e.getMessage());
            return false;
        }
    }

    public boolean checkCanUse() {
        return canUse.get();
    }

    /**
     * Counts folders that are neither system, local system nor default. True means the limit is
     * reached: with the default 4, four such folders return true and three return false. Always
     * false when the limit is disabled.
     */
    public boolean checkCustomGroupSizeLimit() {
        int size = 0;
        if (selfFolders != null) {
            for (WatchlistGroupInfo folder : selfFolders) {
                if (!folder.isBelongSys() && !folder.isBelongLocalSys() && !folder.isDefault()) {
                    size++;
                }
            }
        }
        if (customGroupLimitEnable && size >= customGroupLimit) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if any default-key folder's trimmed name ID contains the custom prefix.
     */
    public boolean checkHadDefaultLocal() {
        CopyOnWriteArrayList<WatchlistGroupInfo> folders = getAllSelfFolders(KEY_DEFAULT);
        if (Utils.isNullOrEmpty(folders)) {
            return false;
        }
        for (WatchlistGroupInfo temp : folders) {
            if (temp == null) {
                continue;
            }
            String folName = Utils.trim(temp.getNameID());
            if (folName.contains(WATCH_LIST_CUSTOM_ONLY_NAME_ID)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIncludeDefaultLocalGroup() {
        return includeDefaultLocal;
    }

    /**
     * Returns true unless the store call throws, in which case the exception is logged.
     */
    public boolean deleteAfterUpdateWatchlist(List<MdsWatchListQuoteInfoResp> watchlistInfos, String wid) {
        boolean isSuccess = false;
        try {
            storeDao.deleteAfterUpdateWatchlist(watchlistInfos, wid);
            isSuccess = true;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> deleteAfterUpdateWatchlist method exception : " + e.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Deletes the default-key folder file under the lock. Returns false if the file is absent,
     * cannot be resolved or cannot be deleted.
     */
    public boolean deleteEmptyKeySelfFolders() {
        synchronized (lock) {
            File foldFile = getFileByName("_" + fileName);
            if (foldFile != null && foldFile.exists()) {
                return foldFile.delete();
            }
        }
        return false;
    }

    public void deleteWatchlistInfoEmptyAccno() {
        storeDao.deleteWatchlistInfoEmptyAccno();
    }

    /**
     * Reads the current client's deleted-folder file under the lock. A missing file or a read
     * error yields an empty list, and errors are logged.
     */
    public CopyOnWriteArrayList<WatchlistGroupInfo> getAllDeletedFolders() {

        CopyOnWriteArrayList<WatchlistGroupInfo> dm = new CopyOnWriteArrayList<WatchlistGroupInfo>();
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        synchronized (lock) {

            try {
                String cacheName = getClientIdentifyOrEmpty() + '_' + WATCH_LIST_DELETED_FOLDER_FILENAME;

                File fileSteam = getFileByName(cacheName);
                Logr.d("***************getAllSelfFolders file: deleted " + fileSteam.getPath());
                if (fileSteam.exists()) {
                    fileInputStream = new FileInputStream(fileSteam);
                    objectInputStream = new ObjectInputStream(fileInputStream);
                    Object mObject = objectInputStream.readObject();
                    if (mObject != null) {
                        dm = (CopyOnWriteArrayList<WatchlistGroupInfo>) mObject;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return dm;
        }
    }

    /**
     * Returns a new list on each call, read from cid's folder file under the lock. The list is
     * empty if the file is absent, a read fails or the file holds null. The cast is unchecked, so
     * a file holding another type would fail only where its elements are used.
     */
    public CopyOnWriteArrayList<WatchlistGroupInfo> getAllSelfFolders(String cid) {

        CopyOnWriteArrayList<WatchlistGroupInfo> dm = new CopyOnWriteArrayList<WatchlistGroupInfo>();
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        synchronized (lock) {

            try {
                String cacheName = cid + '_' + fileName;

                File fileSteam = getFileByName(cacheName);
                Logr.d("***************getAllSelfFolders file:" + fileSteam.getPath());
                if (fileSteam.exists()) {
                    fileInputStream = new FileInputStream(fileSteam);
                    objectInputStream = new ObjectInputStream(fileInputStream);
                    Object mObject = objectInputStream.readObject();
                    if (mObject != null) {
                        dm = (CopyOnWriteArrayList<WatchlistGroupInfo>) mObject;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Logr.e(this.getClass().getSimpleName() + " ---------------------> getAllSelfFolders method exception :  ex:" + e.getMessage());
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return dm;
        }
    }

    /**
     * Returns the non-empty symbols of one folder and market in the sorted order of
     * getWatchlistInfos; empty for a null market.
     */
    public List<String> getMarketWatchListSymbolCodes(String wid, MarketID nMarketID) {
        List<String> ret = new ArrayList<>();
        if (nMarketID != null) {
            List<MdsWatchListQuoteInfoResp> watchlistInfos = getWatchlistInfos(wid, nMarketID.getCode());
            for (MdsWatchListQuoteInfoResp infoResp : watchlistInfos) {
                String symbol = infoResp.getSymbol();
                if (Utils.isNullOrEmpty(symbol)) {
                    continue;
                }
                ret.add(symbol);
            }
        }
        return ret;
    }

    public String getParentFID() {
        return parentFid == null ? WATCH_LIST_ALL : parentFid;
    }

    public String getPreLoginUser() {
        return preLoginUser;
    }

    public List<MdsWatchListQuoteInfoResp> getWatchlistInfosAccno(String accno) {
        return storeDao.getWatchlistInfosAccno(accno);
    }

    public List<MdsWatchListQuoteInfoResp> getWatchlistInfosFolderName() {
        return storeDao.getWatchlistInfosFolder();
    }

    /**
     * Returns zero when the store call throws.
     */
    public int getWatchlistSetSum(String accno) {
        int count = 0;
        try {
            count = storeDao.getWatchlistSetSum(accno);
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " --------------------->  getWatchlistSetSum method exception : " + e.getMessage());
        }
        return count;
    }

    public boolean isExist2(MarketID mid, String symbol) {
        List<WatchlistGroupInfo> folders;
        if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) { // collect default local info in server watchlist forcelly
            // Logged in, the current client's folders are searched, plus the default-key ones when
            // default local folders are enabled. Logged out, only the default-key folders are
            // searched.
            // A copy, as getAllSelfFolders() returns the selfFolders field itself: the default-key
            // folders added below stay out of selfFolders and so out of the client's folder file.
            folders = new ArrayList<>(getAllSelfFolders());
            if (includeDefaultLocal) {
                List<WatchlistGroupInfo> temp = getAllSelfFolders(KEY_DEFAULT);
                if (!Utils.isNullOrEmpty(temp)) {
                    if (!Utils.isNullOrEmpty(folders)) {
                        folders.addAll(temp);
                    } else {
                        folders = temp;
                    }
                }
            }
        } else {
            folders = getAllSelfFolders(KEY_DEFAULT);
        }
        // Returns on the first folder whose name ID holds the symbol, skipping folders without a
        // name ID. mid must not be null.
        if (!Utils.isNullOrEmpty(folders)) {
            for (WatchlistGroupInfo folder : folders) {
                if (Utils.isNullOrEmpty(folder.getNameID())) {
                    continue;
                }
                if (storeDao.checkExitInSelfFolder(mid.getCode(), symbol, folder.getNameID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes selfFolders with the server flag and notification. This persists in-memory edits such
     * as those from addSelfFoldName or updateSelfFolderNames.
     */
    public void notifyChange() {
        saveSelfFolders(selfFolders, true);
    }

    /**
     * Does the same snapshot write as writeFolderFile, to the current client's deleted-folder
     * file, with no notification.
     */
    public boolean saveDeletedFoldNameToFile(CopyOnWriteArrayList<WatchlistGroupInfo> selfFoldName) {
        CopyOnWriteArrayList temp = new CopyOnWriteArrayList();
        if (selfFoldName != null) {
            temp.addAll(selfFoldName);
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            String cacheName = getClientIdentifyOrEmpty() + '_' + WATCH_LIST_DELETED_FOLDER_FILENAME;
            fileOutputStream = AppContext.getInstance().getContext().openFileOutput(toFileName(cacheName), 0);// MODE_PRIVATE
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(temp);
            objectOutputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    public void setParentFID(String pfid) {
        parentFid = pfid;
    }

    /**
     * Renames a default-key folder on disk, not in selfFolders, and writes the default-key file
     * with notification. Returns null when no folder matches or an exception occurs. A folder with
     * a null name ID makes equals throw, which also ends in null.
     */
    public WatchlistGroupInfo updateDefaultSelfFolderName(String groupName, String nameID) {
        try {
            CopyOnWriteArrayList<WatchlistGroupInfo> folders = getAllSelfFolders(KEY_DEFAULT);
            WatchlistGroupInfo folder = null;
            if (!Utils.isNullOrEmpty(folders)) {
                for (WatchlistGroupInfo item : folders) {
                    if (item.getNameID().equals(nameID)) {
                        folder = item;
                        break;
                    }
                }
            }
            if (folder != null) {
                int index = folders.indexOf(folder);
                folder.setGroupName(groupName);
                folder.setGroupNameEn(groupName);
                folder.setGroupNameTW(groupName);
                folder.setGroupNameVN(groupName);
                folder.setDataTime(System.currentTimeMillis());
                // The folder was changed in place; set stores the same reference back at its
                // index.
                folders.set(index, folder);
                writeFolderFile(folders, true, true, KEY_DEFAULT);
            }
            return folder;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> updateSelfFolderName method exception : " + e.getMessage());
        }
        return null;
    }

    /**
     * Changes a folder's ID in selfFolders and saves with notification but without the server
     * flag. sndefault Y sets the folder as default, any other non-empty value clears it, and an
     * empty value leaves it unchanged. Returns the write's result, or false if the old ID is
     * unknown.
     */
    public boolean updateSelfFolderID(String oldID, String newID, String sndefault) {
        try {

            WatchlistGroupInfo temp = findSelfFolder(oldID);

            if (temp != null) {
                int index = selfFolders.indexOf(temp);
                temp.setNameID(newID);
                temp.setDataTime(System.currentTimeMillis());
                if (!Utils.isNullOrEmpty(sndefault)) {
                    temp.setDefault("Y".equals(sndefault));
                }
                selfFolders.set(index, temp);
                return saveSelfFolders(selfFolders, false);
            }
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> updateSelfFolderName method exception : " + e.getMessage());
        }
        return false;
    }

    /**
     * Renames the folder in all four language fields and saves. The save result is ignored, so the
     * folder is returned even if writing failed. Returns null if the ID is unknown.
     */
    public WatchlistGroupInfo updateSelfFolderName(String groupName, String nameID) {
        try {
            WatchlistGroupInfo temp = findSelfFolder(nameID);

            if (temp != null) {
                int index = selfFolders.indexOf(temp);
                temp.setGroupName(groupName);
                temp.setGroupNameEn(groupName);
                temp.setGroupNameTW(groupName);
                temp.setGroupNameVN(groupName);
                temp.setDataTime(System.currentTimeMillis());
                selfFolders.set(index, temp);

                saveSelfFolders(selfFolders, true);
            }
            return temp;
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> updateSelfFolderName method exception : " + e.getMessage());
        }
        return null;
    }

    /**
     * Renames several folders in memory only, with no save. IDs with no match are skipped and
     * still give true; a null map throws inside the try and gives false.
     */
    public boolean updateSelfFolderNames(ArrayMap<String, String> nameIDs_names) {
        try {
            String name;
            WatchlistGroupInfo temp;
            int index;
            for (Map.Entry<String, String> entry : nameIDs_names.entrySet()) {
                name = entry.getValue();
                temp = findSelfFolder(entry.getKey());
                if (temp != null) {
                    index = selfFolders.indexOf(temp);
                    temp.setGroupName(name);
                    temp.setGroupNameEn(name);
                    temp.setGroupNameTW(name);
                    temp.setGroupNameVN(name);
                    temp.setDataTime(System.currentTimeMillis());
                    selfFolders.set(index, temp);
                }
            }
        } catch (Exception e) {
            Logr.e(this.getClass().getSimpleName() + " ---------------------> updateSelfFolderName method exception : " + e.getMessage());
            return false;
        }
        return true;
    }
}
