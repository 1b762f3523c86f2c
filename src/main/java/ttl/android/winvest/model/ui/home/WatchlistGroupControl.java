/*
 * Keeps the home screen's watchlist groups for the current client by merging the configured market
 * tabs with the client's own folders, and keeps which groups are shown in a private per-client
 * file written with Java serialization. reloadGroups rebuilds allGroups from config, reads the
 * client's saved list, splits groups into showGroups and hideGroups, and records the saved list's
 * JSON in savedJson. The save methods compare an incoming list's JSON with savedJson and only
 * write, reload and optionally notify settings subscribers when they differ. The public getters
 * first call updateClientIdentify, so a change of client identify reloads that client's file.
 * Returned lists hold the shared group objects, and several methods change those objects in place.
 */
package ttl.android.winvest.model.ui.home;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;

/**
 * 按用户的登录的identify来切换
 */
public class WatchlistGroupControl {

    /**
     * Base name of the saved-groups file; the client identify and an underscore are put in front
     * of it, so each client gets its own file.
     */
    private final String selfFolderFileName = "Watchlist_Group_Self_Folder_File";

    /**
     * Created lazily by getInstance under the class lock; the constructor is public, so other
     * instances can still be made directly.
     */
    private static WatchlistGroupControl instance = null;

    /**
     * Held while the saved-groups file is read in loadSelfFolders.
     */
    private Object fileLock = new Object();

    /**
     * Set by loadSelfFolders when it checks for the file; reloadGroups reads it to choose between
     * applying the saved list and showing every group.
     */
    private boolean noLocalFile = true;

    /**
     * JSON of the list last read from disk by reloadGroups; the json2...AndSave methods compare
     * new JSON against it to decide whether anything must be written.
     */
    private String savedJson = "";
    /**
     * Identify the current groups were loaded for; it stays empty until a non-empty identify
     * appears in config.
     */
    private String clientIdentify = "";

    public static final int TYPE_ADD = 329;
    public static final int TYPE_RENAME = 336;

    /**
     * All groups built from the configured market tabs and the runtime self folders; reassigned to
     * a new list on every rebuild, not cleared.
     */
    private List<WatchlistGroupInfo> allGroups;
    /**
     * Shown and hidden groups, cleared by rebuildGroupList and refilled by reloadGroups from the
     * saved list.
     */
    private List<WatchlistGroupInfo> showGroups = new ArrayList<>();
    private List<WatchlistGroupInfo> hideGroups = new ArrayList<>();

    /**
     * Creation happens inside the class lock so concurrent first calls share one instance, whose
     * construction loads the groups at once.
     */
    public static WatchlistGroupControl getInstance() {
        synchronized (WatchlistGroupControl.class) {
            if (instance == null)
                instance = new WatchlistGroupControl();
            return instance;
        }
    }

    public WatchlistGroupControl() {
        // Recording the configured identify before reloadGroups means updateClientIdentify reports
        // no change later for that same identify, so the groups are not loaded twice.
        String identify = WinvestConfig.getInstance().getClientIdentify();
        if (!Utils.isNullOrEmpty(identify)) {
            clientIdentify = identify;
        }
        reloadGroups();
    }

    /**
     * Overwrites the group's code and code2 with those of the configured Tab9 tab when that tab
     * exists, and returns the same object changed in place.
     */
    private WatchlistGroupInfo applyTab9Info(WatchlistGroupInfo groupInfo) {
        // Apply the codes of the Tab9 market watchlist tab
        MarketWatchlistTabInfo tab9MarketWatchlistTabInfo = WinvestConfig.getInstance().getMarketWatchlistTabInfo("Tab9");
        if (tab9MarketWatchlistTabInfo != null) {
            if (!tab9MarketWatchlistTabInfo.getCode().equals(groupInfo.getCode())) {
                groupInfo.setCode(tab9MarketWatchlistTabInfo.getCode());
            }
            if (!tab9MarketWatchlistTabInfo.getCode2().equals(groupInfo.getCode2())) {
                groupInfo.setCode2(tab9MarketWatchlistTabInfo.getCode2());
            }
        }
        return groupInfo;
    }

    /**
     * update client identify
     *
     * @return true if the client identify changed
     */
    private boolean updateClientIdentify() {
        String identify = WinvestConfig.getInstance().getClientIdentify();
        // An empty identify from config never counts as a change, so the previous identify and its
        // loaded groups are kept.
        if (!Utils.isNullOrEmpty(identify) && !identify.equals(clientIdentify)) {
            clientIdentify = identify;
            return true;
        }
        return false;
    }

    /**
     * Builds the full group list in configured tab order. An editable tab expands into all self
     * folders from WatchListRuntimeData, each stamped with that tab's code and code2; any other
     * tab becomes a new fixed Sys group.
     */
    private List<WatchlistGroupInfo> buildGroupList() {
        List<WatchlistGroupInfo> list = new ArrayList<>();
        // get all self folders
        CopyOnWriteArrayList<WatchlistGroupInfo> WatchlistGroupInfoArray = WatchListRuntimeData.getInstance().getAllSelfFolders();

        // syn market group info
        List<MarketWatchlistTabInfo> marketWatchlistTabInfos = WinvestConfig.getInstance().getMarketWatchlistTabs();
        for (int i = 0; i < marketWatchlistTabInfos.size(); i++) {
            MarketWatchlistTabInfo marketWatchlistTabInfo = marketWatchlistTabInfos.get(i);
            if (marketWatchlistTabInfo == null)
                continue;
            if (marketWatchlistTabInfo.isEditable()) {
                Iterator<WatchlistGroupInfo> watchListIterator = WatchlistGroupInfoArray.iterator();
                while (watchListIterator.hasNext()) {
                    WatchlistGroupInfo next = watchListIterator.next();
                    // The runtime folder objects themselves are changed and added, not copies of
                    // them.
                    next.setCode(marketWatchlistTabInfo.getCode());
                    next.setCode2(marketWatchlistTabInfo.getCode2());
                    list.add(next);
                }

            } else {
                WatchlistGroupInfo watchlistGroupInfo = new WatchlistGroupInfo();
                String tabHeader = marketWatchlistTabInfo.getLabelID();
                String labelID = marketWatchlistTabInfo.getTabName();
                // Name ID and tag name come from the tab name, falling back to the label ID when
                // it is empty, while every display-name variant uses the label ID; e.g. empty tab
                // name and label ID "X" give name ID "X".
                if (Utils.isNullOrEmpty(labelID)) {
                    labelID = tabHeader;
                }
                watchlistGroupInfo.setNameID(labelID);
                watchlistGroupInfo.setCategory("Sys");
                watchlistGroupInfo.setGroupName(tabHeader);
                watchlistGroupInfo.setGroupNameEn(tabHeader);
                watchlistGroupInfo.setGroupNameTW(tabHeader);
                watchlistGroupInfo.setGroupNameVN(tabHeader);
                // Sys groups built here can be neither deleted nor edited.
                watchlistGroupInfo.setDeletable(false);
                watchlistGroupInfo.setEditable(false);
                watchlistGroupInfo.setTagName(labelID);

                watchlistGroupInfo.setCode(marketWatchlistTabInfo.getCode());
                watchlistGroupInfo.setCode2(marketWatchlistTabInfo.getCode2());

                watchlistGroupInfo.setTag(marketWatchlistTabInfo.getTag());
                list.add(watchlistGroupInfo);

            }
        } // end for

        return list;
    }

    /**
     * Resolves the encoded name inside the app's private files directory; returns null if getting
     * the context or the path throws.
     */
    private File getFileByName(String fileName) {
        File file = null;
        try {
            Context context = AppContext.getInstance().getContext();
            file = context.getFileStreamPath(getEncodedFileName(fileName));
        } catch (Exception e) {
            Logr.d("**MoreFunctionControl getFileByName exception**:" + e.toString());
            return null;
        }
        return file;
    }

    /**
     * Encodes via FileUtils and appends .txt; load and save both go through it, so they resolve
     * the same file.
     */
    private String getEncodedFileName(String fileName) {
        return FileUtils.encodeFileName(fileName) + ".txt";
    }

    @SuppressWarnings("unchecked")
    private CopyOnWriteArrayList<WatchlistGroupInfo> loadSelfFolders() {

        CopyOnWriteArrayList<WatchlistGroupInfo> mainMenuList = new CopyOnWriteArrayList<>();

        synchronized (this.fileLock) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                String uuid = getClientIdentifyOrEmpty();
                File file = getFileByName(uuid + "_" + selfFolderFileName);

                Logr.d("***************WatchlistGroupControl getAllSelfFolders file:" + file.getPath());

                // Set before reading, so a file that exists but fails to deserialize still counts
                // as present; reloadGroups then treats it as an empty saved list, shows nothing
                // and hides every Sys or LocalSys group.
                noLocalFile = !file.exists();
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    ois = new ObjectInputStream(fis);
                    Object obj = ois.readObject();
                    if (obj != null) {
                        // The cast matches because saveSelfFolders always writes a
                        // CopyOnWriteArrayList.
                        mainMenuList = (CopyOnWriteArrayList<WatchlistGroupInfo>) obj;
                    }
                }

            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Logr.e("***************WatchlistGroupControl getAllSelfFolders : ex:" + ex.toString());
            } catch (IOException ex) {
                ex.printStackTrace();
                Logr.e("***************WatchlistGroupControl getAllSelfFolders : ex:" + ex.toString());
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                Logr.e("***************WatchlistGroupControl getAllSelfFolders : ex:" + ex.toString());
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mainMenuList;
    }

    /**
     * Leaves showGroups and hideGroups empty; callers must refill them, as reloadGroups does.
     */
    private void rebuildGroupList() {
        allGroups = buildGroupList();
        showGroups.clear();
        hideGroups.clear();
    }

    /**
     * Copies the given list into a CopyOnWriteArrayList, the type loadSelfFolders casts to, and
     * writes it to the client's file, replacing earlier contents since MODE_PRIVATE does not
     * append. A null list saves an empty list. Returns false on any I/O failure, including a
     * failed close.
     */
    private boolean saveSelfFolders(List<WatchlistGroupInfo> watchlistGroupList) {
        CopyOnWriteArrayList<WatchlistGroupInfo> mainMenuList = new CopyOnWriteArrayList<>();
        if (watchlistGroupList != null) {
            mainMenuList.addAll(watchlistGroupList);
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            String uuid = getClientIdentifyOrEmpty();
            String fileName = uuid + "_" + selfFolderFileName;
            fos = AppContext.getInstance().getContext().openFileOutput(getEncodedFileName(fileName), Context.MODE_PRIVATE);

            oos = new ObjectOutputStream(fos);
            oos.writeObject(mainMenuList);
            oos.flush();

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds allGroups, then splits groups by the client's saved list. With a saved file its
     * entries become showGroups in saved order, and each Sys or LocalSys group in allGroups whose
     * name ID is not saved goes to hideGroups. Example: saved [S1, U1] with S1 a Sys group,
     * allGroups holding Sys S1 and S2: show [S1, U1], hide [S2].
     */
    private void reloadGroups() {
        try {
            rebuildGroupList();
            List<WatchlistGroupInfo> localSelfFolders = loadSelfFolders();
            ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
            // Taken from the list as read, before removed tabs are dropped below; this string is
            // the baseline the save methods compare against.
            this.savedJson = objectMapper.writeValueAsString(localSelfFolders);
            Logr.i("WatchlistGroupControl save local : " + this.savedJson);
            if (!noLocalFile) {
                if (localSelfFolders != null) {
                    Set<String> set = new HashSet<>();
                    boolean hasRemoveTab = false;
                    for (WatchlistGroupInfo serverWatchlistGroupInfo : localSelfFolders) {
                        // A LocalSys entry is kept only while its tab, looked up by tag name, is
                        // still configured and enabled.
                        if (serverWatchlistGroupInfo.isBelongLocalSys()) {
                            MarketWatchlistTabInfo info = WinvestConfig.getInstance().getMarketWatchlistTabInfo(serverWatchlistGroupInfo.getTagName());
                            if (info == null || !info.isEnable()) {
                                hasRemoveTab = true;
                                continue;
                            }
                            showGroups.add(serverWatchlistGroupInfo);
                            // Collects name IDs of shown Sys and LocalSys groups; only those kinds
                            // are checked against the set below, so custom groups are never hidden
                            // here.
                            set.add(serverWatchlistGroupInfo.getNameID());
                        } else {
                            showGroups.add(serverWatchlistGroupInfo);
                            if (serverWatchlistGroupInfo.isBelongSys()) {
                                set.add(serverWatchlistGroupInfo.getNameID());
                            }
                        }
                    } // end for
                    if (hasRemoveTab) {
                        // persist the list without the removed tabs
                        saveSelfFolders(showGroups);
                    }
                    // The hide flag is set on the shared group objects, so allGroups carries the
                    // saved choice as well.
                    for (WatchlistGroupInfo watchlist : allGroups) {
                        if (watchlist.isBelongSys() || watchlist.isBelongLocalSys()) {
                            if (set.contains(watchlist.getNameID())) {
                                watchlist.setHideStatus(false);
                            } else {
                                // hide sys or hide SysLocal
                                watchlist.setHideStatus(true);
                                hideGroups.add(watchlist);
                            }
                        }
                    }
                }
            } else {
                // No saved file for this client: every group is shown, none hidden, and hide flags
                // stay as built.
                showGroups.addAll(allGroups);
            }

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the list by a Java serialization round trip, so every element must be Serializable;
     * returns null if writing or reading fails, otherwise a list sharing no objects with the
     * original.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> deepCopyList(List<T> originalList) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(originalList);
            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            return (List<T>) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (oos != null) {
                    oos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns the live list, not a copy; since rebuilds assign a new list, a reference held across
     * a reload keeps the old groups.
     */
    public List<WatchlistGroupInfo> getAllGroupList() {
        return allGroups;
    }

    /**
     * Default watchlists for selection. Logged in to both the default channel and CMS: local
     * default folders first, then custom groups from allGroups not equal to any of them, all with
     * select cleared and default kept only on name IDs containing Custom_Watchlist_. Otherwise
     * only the local defaults, flags untouched.
     */
    public List<WatchlistGroupInfo> getCustomDefaultWatchlist() {
        List<WatchlistGroupInfo> list = new ArrayList<>();

        List<WatchlistGroupInfo> localWatchList = WatchListRuntimeData.getInstance().getAllSelfFolders("");
        boolean cmsLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() &&
                LoginManager.Instance(ServerChannel.CMS).isLogin();
        if (cmsLogin) {
            List<WatchlistGroupInfo> serverWatchlist = getInstance().getCustomWatchlist();
            if (!Utils.isNullOrEmpty(localWatchList)) {
                for (WatchlistGroupInfo sys : localWatchList) {
                    if (sys != null && !Utils.isNullOrEmpty(sys.getNameID())) {
                        if (sys.isDefault()) {
                            list.add(sys);
                        }
                    }
                }
                if (!Utils.isNullOrEmpty(serverWatchlist)) {
                    // removeAll matches entries through WatchlistGroupInfo.equals.
                    serverWatchlist.removeAll(list);
                }
            }

            list.addAll(serverWatchlist);

            // clear selection and drop the default flag from non-custom watchlists
            for (WatchlistGroupInfo watchlistGroupInfo : list) {
                // These flags are changed on the listed objects themselves, including custom
                // groups held by allGroups.
                watchlistGroupInfo.setSelect(false);
                if (watchlistGroupInfo.isDefault() && !watchlistGroupInfo.getNameID().contains("Custom_Watchlist_")) {
                    if (watchlistGroupInfo.isDefault()) {
                        watchlistGroupInfo.setDefault(false);
                    }
                }
            }
        } else if (!Utils.isNullOrEmpty(localWatchList)) {
            for (WatchlistGroupInfo sys : localWatchList) {
                if (sys != null && !Utils.isNullOrEmpty(sys.getNameID())) {
                    if (sys.isDefault()) {
                        list.add(sys);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Groups from allGroups that are neither Sys nor LocalSys, in allGroups order; a new list over
     * the same objects, empty when allGroups is empty.
     */
    public List<WatchlistGroupInfo> getCustomWatchlist() {
        List<WatchlistGroupInfo> list = new ArrayList<>();

        if (!Utils.isNullOrEmpty(allGroups)) {
            for (WatchlistGroupInfo local : allGroups) {
                if (!local.isBelongSys() && !local.isBelongLocalSys()) {
                    list.add(local);
                }
            }
        }
        return list;
    }

    private String getClientIdentifyOrEmpty() {
        String uuid = WinvestConfig.getInstance().getClientIdentify();
        // Null and empty identify both yield the empty string, so the file name then starts with
        // the underscore.
        if (Utils.isNullOrEmpty(uuid)) {
            uuid = "";
        }
        return uuid;
    }

    /**
     * Live list filled by reloadGroups; it is not refreshed for a new client until a method that
     * checks the identify runs.
     */
    public List<WatchlistGroupInfo> getHideGroupList() {
        return hideGroups;
    }

    public List<WatchlistGroupInfo> getShowGroupList() {
        // Reloads first if the client changed. Logged out of the default channel, groups whose
        // code names an active function requiring login are dropped, while a group with no
        // matching function is kept; logged in, all shown groups are returned in a new list.
        boolean newClient = updateClientIdentify();
        if (newClient) {
            reloadGroups();
        }

        List<WatchlistGroupInfo> list = new ArrayList<>();
        boolean hasLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
        if (!hasLogin) {
            for (WatchlistGroupInfo watchlistGroupInfo : showGroups) {
                if (watchlistGroupInfo == null)
                    continue;

                String tag = watchlistGroupInfo.getCode();

                FunctionInfo functionInfo = WinvestConfig.getInstance().getActiveFunctionInfo(tag);
                if (functionInfo == null || !functionInfo.getIsLoginrequire()) {
                    list.add(watchlistGroupInfo);
                }
            }
        } else {
            list.addAll(showGroups);
        }
        return list;
    }

    /**
     * Without CMS login, takes shown LocalSys groups, filtered by login requirement unless logged
     * in to the default channel. Local default folders follow, with Tab9 codes applied. With CMS
     * login, all shown groups are appended as well and a default Custom_Watchlist_ group is moved
     * to index 1.
     */
    public List<WatchlistGroupInfo> getSynShowGroupList() {
        boolean newClient = updateClientIdentify();
        if (newClient) {
            reloadGroups();
        }

        List<WatchlistGroupInfo> list = new ArrayList<>();

        // add local curated static list
        boolean isCMSLogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
        if (!isCMSLogin) {
            boolean hasLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
            for (WatchlistGroupInfo watchlistGroupInfo : showGroups) {
                if (watchlistGroupInfo == null || !watchlistGroupInfo.isBelongLocalSys()) {
                    continue;
                }
                String tag = watchlistGroupInfo.getCode();
                FunctionInfo functionInfo = WinvestConfig.getInstance().getActiveFunctionInfo(tag);
                // Logged in to the default channel, each LocalSys group is kept whatever its
                // function needs.
                if (hasLogin || functionInfo == null || !functionInfo.getIsLoginrequire()) {
                    list.add(watchlistGroupInfo);
                }
            }
        }

        // add default watchlists from local cache
        List<WatchlistGroupInfo> localWatchList = WatchListRuntimeData.getInstance().getAllSelfFolders("");
        if (!Utils.isNullOrEmpty(localWatchList)) {
            for (WatchlistGroupInfo local : localWatchList) {
                if (local == null || Utils.isNullOrEmpty(local.getNameID()))
                    continue;
                if (local.isDefault()) {
                    // Changes the local folder object itself.
                    applyTab9Info(local);
                    list.add(local);
                }
            }
        }


        // add shown groups when logged in to CMS
        if (isCMSLogin) {
            if (!Utils.isNullOrEmpty(this.showGroups))
                Logr.d("---mvShowGroupList---" + this.showGroups.size());

            list.addAll(this.showGroups);

            // Moves by swapping, not shifting: in [A, B, C] with C a default Custom_Watchlist_
            // group at index 2, swap(2, 1) gives [A, C, B]; a match at index 0 is also swapped
            // into index 1.
            if(list.size() > 1){
                for (int i = 0; i < list.size(); i++) {
                    WatchlistGroupInfo info = list.get(i);
                    if(info.isDefault() && info.getNameID().contains("Custom_Watchlist_") && i != 1){
                        Collections.swap(list, i, 1);
                    }
                }
            }
        }

        return list;
    }

    /**
     * @param WatchlistGroupInfoList .
     * @return boolean true if nothing changed; otherwise the list is saved locally and reloaded
     */
    public boolean json2CustomListAndSave(List<WatchlistGroupInfo> WatchlistGroupInfoList, boolean isFromCustomWatchlist) {
        boolean isNoChange = true;
        if (WatchlistGroupInfoList == null)
            return false;

        List<WatchlistGroupInfo> m = new ArrayList<>();

        try {
            List<MarketWatchlistTabInfo> marketWatchlistTabInfos = WinvestConfig.getInstance().getMarketWatchlistTabs();
            for (int i = 0; i < marketWatchlistTabInfos.size(); i++) {
                MarketWatchlistTabInfo marketWatchlistTabInfo = marketWatchlistTabInfos.get(i);
                if (marketWatchlistTabInfo == null)
                    continue;
                if (marketWatchlistTabInfo.isEditable()) {
                    for (WatchlistGroupInfo watch : WatchlistGroupInfoList) {
                        // filter SysLocal
                        if (watch.isBelongLocalSys()) {
                            continue;
                        }

                        watch.setCode(marketWatchlistTabInfo.getCode());
                        watch.setCode2(marketWatchlistTabInfo.getCode2());

                        m.add(watch);
                    }
                } else {
                    WatchlistGroupInfo watchlistGroupInfo = new WatchlistGroupInfo();
                    String tabHeader = marketWatchlistTabInfo.getLabelID();
                    String labelID = marketWatchlistTabInfo.getTabName();
                    if (Utils.isNullOrEmpty(labelID)) {
                        labelID = tabHeader;
                    }
                    watchlistGroupInfo.setNameID(labelID);
                    watchlistGroupInfo.setCategory("Sys");
                    watchlistGroupInfo.setGroupName(tabHeader);
                    watchlistGroupInfo.setGroupNameEn(tabHeader);
                    watchlistGroupInfo.setGroupNameTW(tabHeader);
                    watchlistGroupInfo.setGroupNameVN(tabHeader);
                    watchlistGroupInfo.setDeletable(false);
                    watchlistGroupInfo.setEditable(false);
                    watchlistGroupInfo.setTagName(labelID);

                    watchlistGroupInfo.setCode(marketWatchlistTabInfo.getCode());
                    watchlistGroupInfo.setCode2(marketWatchlistTabInfo.getCode2());

                    watchlistGroupInfo.setTag(marketWatchlistTabInfo.getTag());
                    m.add(watchlistGroupInfo);

                }
            } // end for

            ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
            String nowJson = objectMapper.writeValueAsString(m);

            // Exact string comparison: the same groups in another order, or any changed field,
            // count as a change.
            isNoChange = this.savedJson.equals(nowJson);
        } catch (JsonProcessingException e) {
            // A JSON failure is treated as no change, so nothing is written.
            isNoChange = true;
            Logr.e("######## WatchlistGroupControl exception ############ " + e.getMessage());
        }
        if (!isNoChange) {
            Logr.d("custom watch list happen changed.....");
            saveSelfFolders(m);
            reloadGroups();
            if (isFromCustomWatchlist) {
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
            }
        }

        return isNoChange;
    }

    /**
     * save and return whether nothing changed
     *
     * @param groupList WatchlistGroupInfoList
     * @return boolean
     */
    public boolean json2ListAndSave(List<WatchlistGroupInfo> groupList, boolean isFromCustomWatchlist) {
        if (groupList == null)
            return false;
        boolean isNoChange = true;

        try {
            ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
            String nowJson = objectMapper.writeValueAsString(groupList);

            isNoChange = this.savedJson.equals(nowJson);
        } catch (JsonProcessingException e) {
            isNoChange = true;
            Logr.e("######## WatchlistGroupControl exception ############ " + e.getMessage());
        }

        if (!isNoChange) {
            Logr.d("custom watch list happen changed.....");
            saveSelfFolders(groupList);
            reloadGroups();
            if (isFromCustomWatchlist) {
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
            }
        }

        return isNoChange;
    }

    /**
     * reset local json according to the configured market watchlist tabs
     *
     * @param isNotice .
     */
    public void resetLocalCache(boolean isNotice) {
        // A new client only reloads that client's saved file. Otherwise the list from
        // buildGroupList is saved when its JSON differs from savedJson, replacing the saved choice
        // with what config and the runtime folders give; isNotice decides whether settings
        // subscribers are told.
        boolean newClient = updateClientIdentify();
        if (newClient) {
            reloadGroups();
        } else {
            List<WatchlistGroupInfo> groupList = buildGroupList();
            json2ListAndSave(groupList, isNotice);
        }

    }

}
