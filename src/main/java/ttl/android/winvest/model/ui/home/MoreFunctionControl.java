/*
 * Keeps, as a lazily created singleton, the home screen's chosen set of extra functions and the
 * remaining choices, grouped into categories, for whichever trading account is current. Entries
 * come from WinvestConfig and, for quote shortcuts, from stored preferences; they are filtered by
 * login state, account type and investor type, then split into selected and unselected lists
 * through an isFollow flag on each entry. The selection is saved per account by Java serialization
 * to a private app file. When no file exists, it falls back to company-configured default codes or
 * to the first added entries. Each call to getSelectFunList first checks whether the trading
 * client changed and reloads if it did, and a JSON snapshot of the last loaded or saved selection
 * lets update tell whether an edited list differs.
 */
package ttl.android.winvest.model.ui.home;

import android.content.Context;

import androidx.annotation.IntRange;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.db.PreferenceStoreInfo;
import ttl.android.winvest.runtime.LoginManager;

/**
 * More function control class
 */
public class MoreFunctionControl {
	/**
	 * Suffix of the per-account save file, which is named "<account>_" plus this tag and then
	 * passed through toFileName.
	 */
	private final String folderFileTag = "Home_Fun_Folder_File";

	private WinvestConfig config;

	/**
	 * Read only by addQuoteShortCut: when true, a new shortcut joins the selection and is saved at
	 * once; otherwise it goes to the unselected list.
	 */
	private boolean autoFollow = true;

	/**
	 * Type code of quote shortcut entries; all such entries share the config entry's code and
	 * differ only by funName.
	 */
	public static final String TYPE_SHORT_CUT = "3";

	/**
	 * Account key used when no client is identified; in refreshOnAccountChange it also marks a
	 * selection made before any account was known.
	 */
	private static final String KEY_DEFAULT = "default";

	public List<FunctionInfo> getHomeFun() {
		return getHomeFun(true);
	}

	/**
	 * Builds the home screen entries from the selection, in selection order, and optionally
	 * appends the direct-dial entry last. The call to getSelectFunList may reload everything first
	 * if the trading client changed.
	 */
	public List<FunctionInfo> getHomeFun(boolean withDirectDial) {
		List<FunctionInfo> list = new ArrayList<FunctionInfo>();
		List<MoreFunctionInfo> selectedList = this.getSelectFunList();
		if (!Utils.isNullOrEmpty(selectedList)) {
			for (MoreFunctionInfo info : selectedList) {
				if (info == null) {
					continue;
				}
				// Get Function from home screen config
				FunctionInfo baseFunctionInfo = config.getActiveFunctionInfo(info.getCode());
				// Shortcuts get a separately filled FunctionInfo because several of them share one
				// code and so one base entry; only the displayed text differs, taken from the
				// shortcut's funName.
				if (isShortCutType(info.getType())) {
					FunctionInfo functionInfo = new FunctionInfo();
					String funName = info.getFunName();

					functionInfo.setFunctionCode(baseFunctionInfo.getFunctionCode());
					functionInfo.setLabelID(baseFunctionInfo.getLabelID());
					functionInfo.setFunctionEnable(baseFunctionInfo.getIsFunctionEnable());
					functionInfo.setFunctionText(funName);
					functionInfo.setClassName(baseFunctionInfo.getClassName());
					functionInfo.setFunctionDisplay(baseFunctionInfo.getFunctionDisplay());
					functionInfo.setImgPath(baseFunctionInfo.getImgPath());
					functionInfo.setLoginrequire(baseFunctionInfo.getIsLoginrequire());
					functionInfo.setIsDelete(baseFunctionInfo.getIsIsDelete());
					functionInfo.setItemSequence(baseFunctionInfo.getItemSequence());

					list.add(functionInfo);
					continue;
				}
				list.add(baseFunctionInfo);
			}
		}
		if (withDirectDial) {
			// Fixed function code, added after all selected entries, so it always comes last.
			list.add(config.getActiveFunctionInfo("110011"));
		}
		return list;
	}

	/**
	 * Entries read from the current account's save file by loadSavedFunctions; the field is
	 * replaced on every load.
	 */
	private CopyOnWriteArrayList savedFunList = new CopyOnWriteArrayList();

	/**
	 * Maximum number of choices
	 */
	private final int defaultMaxNum = 7;
	/**
	 * Upper bound on selected entries: unlimited unless the company property enabling the limit is
	 * set.
	 */
	private int maxShowFunNum = Integer.MAX_VALUE;
	/**
	 * Lower bound: reloads and updateSelection move entries from the head of the unselected list
	 * until the selection reaches this count or that list runs out.
	 */
	private int minShowFunNum = 0;

	/**
	 * Category models built from shortcut-type config entries, rebuilt by each buildFunTypes call;
	 * their function lists come from stored preferences.
	 */
	private List shortCutModels = new ArrayList();
	/**
	 * One category per entry type, in the sorted order of the type strings; this is the live list
	 * that getAllFunTypeList returns.
	 */
	private List<FunctionModel> allFunTypes = new ArrayList<FunctionModel>();
	/**
	 * Copies of the categories that hold only unselected entries; rebuilt by rebuildUnSelectTypes.
	 */
	private List<FunctionModel> unSelectFunTypes = new ArrayList<FunctionModel>();

	/**
	 * Flat list of every visible entry across categories; each entry's isFollow flag records
	 * whether it is selected.
	 */
	private List<MoreFunctionInfo> allMoreFunList = new ArrayList<MoreFunctionInfo>();
	private List<MoreFunctionInfo> selectFunList = new ArrayList<MoreFunctionInfo>();
	private List<MoreFunctionInfo> unSelectFunList = new ArrayList<MoreFunctionInfo>();

	/**
	 * Default codes for logged-out and logged-in users, resolved to enabled entries in property
	 * order and then filtered for visibility.
	 */
	private List<MoreFunctionInfo> preLoginSelectList = new ArrayList<MoreFunctionInfo>();
	private List<MoreFunctionInfo> postLoginSelectList = new ArrayList<MoreFunctionInfo>();

	/**
	 * Codes present in the current config; a saved entry whose code is missing here makes
	 * updateSelection rewrite the file.
	 */
	private HashSet codeSet = new HashSet();

	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly built
	 * object.
	 */
	private static volatile MoreFunctionControl instance;
	private ObjectMapper jsonMapper;

	/**
	 * Account key that names the save file to read and write; it may differ from currentClientId,
	 * for example while logged out.
	 */
	private String lastAccount = KEY_DEFAULT;
	/**
	 * Last client id seen; refreshOnAccountChange reloads only when the current id differs from
	 * this.
	 */
	private String currentClientId = "";

	/**
	 * JSON of the selection as last loaded, derived or saved; checkIfModify compares edited lists
	 * against it.
	 */
	private String savedJson = "";
	private boolean firstRun = true;
	/**
	 * Set by update after the user saves an edit, and cleared after the next account change has
	 * dealt with it, so that edit can be written under the new account.
	 */
	private AtomicBoolean pendingReload = new AtomicBoolean(false);

	private MoreFunctionControl() {
		jsonMapper = JsonManager.getInstance().getJsonMapper();
		config = WinvestConfig.getInstance();
		// Configure the maximum number of entries added to MORE entries
		String funNumMaxEnabledKey = "MainSelectedFunLimited" + "Enable";
		if ((boolean) WinvestConfig.getInstance().getCompanyProperty(funNumMaxEnabledKey)) {
			maxShowFunNum = (int) WinvestConfig.getInstance().getCompanyProperty("MainSelectedFunLimited");
		}
		minShowFunNum = (int) WinvestConfig.getInstance().getCompanyProperty("MoreFunctions" + "MinNum");

		// lastAccount must be set before reloadFunctions, because loadSavedFunctions builds the
		// file name from it; an empty id keeps the default key.
		String lastAccountId = WinvestConfig.getInstance().getClientIdentify();
		if (!Utils.isNullOrEmpty(lastAccountId)) {
			lastAccount = lastAccountId;
		}
		Logr.i("MoreFunctionControl #### Last operation account ### : " + lastAccountId);
		// Captured before the first load so the first getSelectFunList does not reload unless the
		// client has changed since construction.
		currentClientId = getCurrentClientId();
		reloadFunctions(true);
	}

	/**
	 * Add enabled functions to target list based on provided references.
	 *
	 * @param targetList       list to apply to
	 * @param functionCodes    function codes in comma separated format
	 * @param availableCodes   all available function codes
	 * @param availableInfo    all more function info model
	 */
	private void addEnabledFunctions(List<MoreFunctionInfo> targetList, String functionCodes,
									 List<String> availableCodes, List<MoreFunctionInfo> availableInfo) {

		// Cleared first so that, when codes or inputs are empty, the target ends up empty rather
		// than keeping an earlier build's defaults.
		if (targetList != null) {
			targetList.clear();
		}
		if (Utils.isNullOrEmpty(functionCodes) || Utils.isNullOrEmpty(availableCodes) ||
				Utils.isNullOrEmpty(availableInfo)) {
			return;
		}

		String[] params = null;
		// A code string like "A,B" gives ["A","B"], added in that order; a duplicated code is
		// added once per appearance.
		if (functionCodes.contains(",")) {
			params = functionCodes.split(",");
		} else {
			params = new String[] { functionCodes };
		}
		if (params != null && params.length >= 1) {
			for (String code : params) {
				// The position in availableCodes is used to pick the matching entry from
				// availableInfo; unknown codes are skipped.
				int index = availableCodes.indexOf(code);
				if (index >= 0) {
					MoreFunctionInfo info = availableInfo.get(index);
					if (info != null) {
						FunctionInfo function = config.getActiveFunctionInfo(code);
						// Only codes whose active config entry exists and is enabled become
						// defaults.
						if (!Utils.isNullOrEmpty(function) && function.getIsFunctionEnable()) {
							targetList.add(info);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on every getSelectFunList call and reacts only when the trading client id differs from
	 * the last one seen.
	 */
	private void refreshOnAccountChange() {
		String newClientId = getCurrentClientId();
		if (currentClientId.equals(newClientId)) {
			return;
		}
		currentClientId = newClientId;

		boolean isLogin = LoginManager.Instance(config.getDefaultChannel()).isLogin();
		// The first change after construction simply loads the file of the newly logged-in client,
		// or of the default key, discarding what was in memory.
		if (firstRun) {
			lastAccount = isLogin && !Utils.isNullOrEmpty(newClientId) ? newClientId : KEY_DEFAULT;
			reloadFunctions(true);
			firstRun = false;
		} else {
			// True when the user saved an edit since the last change, so the in-memory selection
			// may need carrying over.
			boolean needSave = pendingReload.get();
			if (!isLogin) {
				// On logout the selection in memory is kept, flags are re-derived and counts are
				// clamped; lastAccount and its file stay the same.
				reloadFunctions(false);
			} else {
				File file = getFileByName(newClientId + "_" + folderFileTag);
				boolean newAccountHasSaved = file != null && file.exists();

				// A selection made under the default key, with a new account that has no file: the
				// account adopts it, and a pending edit is written to the account's new file
				// before re-marking.
				if (KEY_DEFAULT.equals(lastAccount) && !newAccountHasSaved) {
					lastAccount = newClientId;
					if (needSave) {
						saveSelectedFunctions(selectFunList);
						reloadFunctions(false);
					} else {
						reloadFunctions(true);
					}
				} else if (lastAccount.equals(newClientId)) {
					if (needSave) {
						saveSelectedFunctions(selectFunList);
						reloadFunctions(false);
					} else {
						reloadFunctions(true);
					}
				} else {
					// Any other account switch loads that account's own file, or its defaults if
					// there is none.
					lastAccount = newClientId;
					reloadFunctions(true);
				}
			}
			if (needSave) {
				pendingReload.set(false);
			}
		}
	}

	/**
	 * Appends saved entries whose code is still configured and enabled to selectFunList, which the
	 * caller has cleared. It returns true when any saved code is no longer configured, so the
	 * caller rewrites the file without it.
	 */
	private boolean syncSelectFunList() {
		boolean needRefresh = false;
		for (int i = 0; i < savedFunList.size(); i++) {
			MoreFunctionInfo info = (MoreFunctionInfo) savedFunList.get(i);
			if (codeSet.contains(info.getCode())) {
				FunctionInfo function = config.getActiveFunctionInfo(info.getCode());
				if (!Utils.isNullOrEmpty(function) && function.getIsFunctionEnable()) {
					selectFunList.add(info);
				}
			} else {
				needRefresh = true;
			}
		}
		return needRefresh;
	}

	/**
	 * Account type and investor type are only known after login; when logged out both are passed
	 * as empty strings.
	 */
	private void filterAllVisibility() {
		boolean isLogin = LoginManager.Instance(config.getDefaultChannel()).isLogin();
		String accountType = "";
		String investorType = "";
		if (isLogin) {
			TradingAccountType tradingAccountType = LoginManager.Instance(config.getDefaultChannel()).getTradingAccType();
			if (tradingAccountType != null) {
				accountType = tradingAccountType.name();
			}
			investorType = LoginManager.Instance(config.getDefaultChannel()).getCurrentTradingAccInvestorTypeID();
		}
		for (FunctionModel model : allFunTypes) {
			if (model == null) {
				continue;
			}
			List<MoreFunctionInfo> moreFuns = model.getMoreFunctions();
			removeInvisible(moreFuns, isLogin, accountType, investorType);
		}
		// The flat list and both default lists are filtered as well, so hidden entries can be
		// neither chosen nor preselected.
		removeInvisible(allMoreFunList, isLogin, accountType, investorType);
		removeInvisible(preLoginSelectList, isLogin, accountType, investorType);
		removeInvisible(postLoginSelectList, isLogin, accountType, investorType);
	}

	private void removeInvisible(List<MoreFunctionInfo> infos, boolean isLogin, String accountType, String investorType) {
		if (Utils.isNullOrEmpty(infos)) {
			return;
		}
		// Walks backwards so that removing an item does not shift the ones still to be checked.
		for (int i = infos.size() - 1; i >= 0; i--) {
			MoreFunctionInfo info = infos.get(i);
			// Whether to display or not
			if (!info.checkVisibility(isLogin, accountType) || !info.checkVisibilityByInvestorType(isLogin, investorType)) {
				infos.remove(info);
			}
		}
	}

	private boolean isShortCutType(String type) {
		return TYPE_SHORT_CUT.equals(type);
	}

	/**
	 * Empties both lists and clears every entry's flag before a full reselection.
	 */
	private void resetFollowState() {
		selectFunList.clear();
		unSelectFunList.clear();
		for (MoreFunctionInfo info : allMoreFunList) {
			if (info == null) {
				continue;
			}
			if (info.isFollow()) {
				info.setIsFollow(false);
			}
		}
	}

	/**
	 * Copies a list by serializing and deserializing it, so every element must be Serializable. On
	 * failure it prints the error and returns null.
	 */
	private <T> List<T> deepCopy(List<T> inputList) {
		List<T> outputList = null;
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			bos= new ByteArrayOutputStream();
			oos= new ObjectOutputStream(bos);
			oos.writeObject(inputList);

			bis = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bis);
			outputList = (List<T>) ois.readObject();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}finally {
			try {
				if(bos != null) {
					bos.close();
				}
				if(oos != null) {
					oos.close();
				}
				if(bis != null) {
					bis.close();
				}
				if(ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outputList;
	}

	/**
	 * get the instance
	 *
	 * @return MoreFunctionControl
	 */
	public static MoreFunctionControl getInstance() {
		// Double-checked locking: the lock is taken only while the instance is still null, and the
		// second check stops two threads from each building one.
		if (instance == null) {
			synchronized (MoreFunctionControl.class) {
				if (instance == null)
					instance = new MoreFunctionControl();
			}
		}
		return instance;
	}

	/**
	 * Resolves the name inside the app's private files directory; returns null if the context
	 * lookup or path building throws.
	 */
	private File getFileByName(String fileName) {
		try {
			Context context = AppContext.getInstance().getContext();
			return context.getFileStreamPath(toFileName(fileName));
		} catch (Exception ex) {
			Logr.d("**MoreFunctionControl getFileByName exception**:" + ex.toString());
			return null;
		}
	}

	/**
	 * The name is encoded before ".txt" is appended; the content is serialized objects, not text.
	 */
	private String toFileName(String fileName) {
		return FileUtils.encodeFileName(fileName) + ".txt";
	}

	private String getCurrentClientId() {
		return LoginManager.Instance(config.getDefaultChannel()).getCurrentTradingClientID(false);
	}

	/**
	 * Returns the property as a comma-separated code string; getPreLoginDefault works the same for
	 * the logged-out case.
	 */
	private String getPostLoginDefault() {
		Object ret = WinvestConfig.getInstance().getCompanyProperty("MoreFunctions" + "postLoginDefault");
		return (String) ret;
	}

	private String getPreLoginDefault() {
		Object ret = WinvestConfig.getInstance().getCompanyProperty("MoreFunctions" + "preLoginDefault");
		return (String) ret;
	}

	/**
	 * Reads the current account's file into savedFunList and returns true only when no file
	 * exists. If the file exists but reading fails, it returns false with an empty list.
	 */
	private boolean loadSavedFunctions() {
		savedFunList = new CopyOnWriteArrayList();
		boolean isFirstOpen = true;

		synchronized (lock) {
			FileInputStream fis = null;
			ObjectInputStream oisFile = null;
			try {
				String fileName = lastAccount + "_" + folderFileTag;
				Logr.d("***************MoreFunctionControl getAllSelfFolders file:" + fileName);
				//Read files
				File operatorFile = getFileByName(fileName);
				Logr.d("***************MoreFunctionControl getAllSelfFolders file:" + operatorFile.getPath());
				if (!operatorFile.exists()) {
					isFirstOpen = true;
				} else {
					isFirstOpen = false;
					fis = new FileInputStream(operatorFile);
					oisFile = new ObjectInputStream(fis);
					Object obj = oisFile.readObject();
					if (obj != null) {
						// The file must hold a CopyOnWriteArrayList, which is what
						// saveSelectedFunctions writes.
						savedFunList = (CopyOnWriteArrayList) obj;
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logr.e("***************MoreFunctionControl getAllSelfFolders : ex:" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				Logr.e("***************MoreFunctionControl getAllSelfFolders : ex:" + e.toString());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Logr.e("***************MoreFunctionControl getAllSelfFolders : ex:" + e.toString());
			} finally {
				if (oisFile != null) {
					try {
						oisFile.close();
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

		return isFirstOpen;
	}

	/**
	 * Rebuilds the categories from config, clearing the shared collections first. Types are
	 * collected in a TreeSet, so for example "1","3","2" are built in the order "1","2","3". A
	 * shortcut type uses its preference-built model, and every other type uses config's list for
	 * that type, labelled from its first entry.
	 */
	private List<FunctionModel> buildFunTypes() {
		shortCutModels.clear();
		allMoreFunList.clear();
		codeSet.clear();

		List<MoreFunctionInfo> all = config.getAllMoreFunctions();
		List<FunctionModel> result = new ArrayList<FunctionModel>();

		if (!Utils.isNullOrEmpty(all)) {
			List<String> allCode = new ArrayList<String>();
			Set typeSet = new TreeSet();
			for (MoreFunctionInfo info : all) {
				if (info == null) {
					continue;
				}
				String code = info.getCode();
				codeSet.add(code);
				allCode.add(code);
				String type = info.getType();
				typeSet.add(type);
				if (isShortCutType(type)) {
					FunctionModel model = this.createFunctionModel(info);
					if (model != null) {
						shortCutModels.add(model);
					}
				}
			}
			String preLoginDefaultVal = getPreLoginDefault();
			// Defaults are resolved here against every configured entry, before
			// filterAllVisibility removes hidden ones.
			addEnabledFunctions(preLoginSelectList, preLoginDefaultVal, allCode, all);
			String postLoginDefaultVal = getPostLoginDefault();
			addEnabledFunctions(postLoginSelectList, postLoginDefaultVal, allCode, all);

			for (Object type : typeSet) {
				boolean needCreate = true;
				for (FunctionModel model : (List<FunctionModel>) shortCutModels) {
					if (type.equals(model.getId())) {
						result.add(model);
						allMoreFunList.addAll(model.getMoreFunctions());
						needCreate = false;
						break;
					}
				}
				if (!needCreate) {
					continue;
				}
				List<MoreFunctionInfo> list = config.getMoreFunctions((String) type);
				if (!Utils.isNullOrEmpty(list)) {
					FunctionModel model = new FunctionModel();
					MoreFunctionInfo tmpInfo = list.get(0);
					model.setId(tmpInfo.getType());
					model.setClassificationMame(tmpInfo.getLabelID());
					model.setMoreFunctionList(list);
					result.add(model);
					allMoreFunList.addAll(list);
				}
			}
		}
		return result;
	}

	/**
	 * firstLoad reads the selection from the account's file. Otherwise the in-memory selectFunList
	 * is kept: flags are re-derived, counts are clamped and savedJson is refreshed, but nothing is
	 * written to the file.
	 */
	private void reloadFunctions(boolean firstLoad) {
		allFunTypes = buildFunTypes();
		filterAllVisibility();
		if (firstLoad) {
			updateSelection();
		} else {
			for (MoreFunctionInfo info : allMoreFunList) {
				if (info == null) {
					continue;
				}
				if (info.isFollow()) {
					info.setIsFollow(false);
				}
			}
			unSelectFunList.clear();
			for (MoreFunctionInfo info : allMoreFunList) {
				FunctionInfo function = config.getActiveFunctionInfo(info.getCode());
				if (!Utils.isNullOrEmpty(function) && function.getIsFunctionEnable()) {
					for (MoreFunctionInfo data : selectFunList) {
						// Matching uses code (ignoring case) plus funName, because selected
						// entries may be deserialized copies and shortcuts share one code.
						if (info.getCode().equalsIgnoreCase(data.getCode())
								&& info.getFunName().equals(data.getFunName())) {
							info.setIsFollow(true);
							break;
						}
					}
					if (!info.isFollow()) {
						unSelectFunList.add(info);
					}
				}
			}
			int selectLen = selectFunList.size();
			if (selectLen > maxShowFunNum) {
				// Trims from the tail: with 9 selected and a maximum of 7, indices 8 and 7 move to
				// the unselected list.
				for (int i = selectLen - 1; i >= maxShowFunNum; i--) {
					MoreFunctionInfo temp = selectFunList.get(i);
					temp.setIsFollow(false);
					selectFunList.remove(temp);
					unSelectFunList.add(temp);
				}
			} else if (selectLen < minShowFunNum) {
				int diff = minShowFunNum - selectLen;
				int unSelectedLen = unSelectFunList.size();
				// Fills from the head of the unselected list: with 2 selected, a minimum of 4 and
				// only 1 unselected, just that one moves.
				for (int i = 0; i < diff; i++) {
					if (i < unSelectedLen) {
						MoreFunctionInfo temp = unSelectFunList.get(0);
						temp.setIsFollow(true);
						unSelectFunList.remove(temp);
						selectFunList.add(temp);
					}
				}
			}
			try {
				savedJson = jsonMapper.writeValueAsString(selectFunList);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
			rebuildUnSelectTypes();
		}
	}

	private Object lock = new Object();

	/**
	 * Used when the account has no save file. Logged-in or logged-out default codes select their
	 * entries. If there are none, the first entries flagged isAdded are selected in category
	 * order, up to the smaller of 7 and maxShowFunNum; a maximum of 5 gives 5.
	 */
	private void applyDefaultSelection() {
		try {
			if (Utils.isNullOrEmpty(allMoreFunList)) {
				return;
			}
			boolean isLogin = LoginManager.Instance(config.getDefaultChannel()).isLogin();
			HashSet<String> codes = new HashSet<String>();
			if (isLogin) {
				if (postLoginSelectList != null) {
					for (MoreFunctionInfo info : postLoginSelectList) {
						codes.add(info.getCode());
						info.setIsFollow(true);
						selectFunList.add(info);
					}
				}
			} else {
				if (preLoginSelectList != null) {
					for (MoreFunctionInfo info : preLoginSelectList) {
						codes.add(info.getCode());
						info.setIsFollow(true);
						selectFunList.add(info);
					}
				}
			}
			boolean noDefault = codes.isEmpty();
			int count = defaultMaxNum <= maxShowFunNum ? defaultMaxNum : maxShowFunNum;

			for (MoreFunctionInfo info : allMoreFunList) {
				if (info == null) {
					continue;
				}
				if (!noDefault) {
					if (codes.contains(info.getCode())) {
						info.setIsFollow(true);
					} else {
						info.setIsFollow(false);
						unSelectFunList.add(info);
					}
				} else {
					if (count <= 0 || !info.isAdded()) {
						info.setIsFollow(false);
						unSelectFunList.add(info);
					} else {
						count--;
						info.setIsFollow(true);
						selectFunList.add(info);
					}
				}
			}
			// Recording the defaults as savedJson makes an unedited list count as unchanged in
			// checkIfModify.
			savedJson = jsonMapper.writeValueAsString(selectFunList);
			rebuildUnSelectTypes();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes empty copies of each category (id and label only), so the live categories keep their
	 * lists. Each copy is then filled with the unselected entries of its type, in unselected-list
	 * order.
	 */
	private void rebuildUnSelectTypes() {
		unSelectFunTypes.clear();
		List<FunctionModel> allTypes = getAllFunTypeList();
		for (FunctionModel model : allTypes) {
			FunctionModel tmp = new FunctionModel();
			tmp.setId(model.getId());
			tmp.setClassificationMame(model.getClassificationMame());
			unSelectFunTypes.add(tmp);
		}
		for (FunctionModel model : unSelectFunTypes) {
			List<MoreFunctionInfo> functions = new ArrayList<MoreFunctionInfo>();
			List<MoreFunctionInfo> allUnselected = getUnSelectFunList();
			for (int i = 0; i < allUnselected.size(); i++) {
				MoreFunctionInfo info = allUnselected.get(i);
				if (!model.getId().equals(info.getType())) {
					continue;
				}
				functions.add(info);
			}
			model.setMoreFunctionList(functions);
		}
	}

	/**
	 * Overwrites the file named from lastAccount, so callers must set lastAccount first. It
	 * returns false on any stream failure and updates savedJson only after the object is written.
	 */
	private boolean saveSelectedFunctions(List<MoreFunctionInfo> fullList) {
		// Copied into a CopyOnWriteArrayList because loadSavedFunctions casts the file content
		// back to that type.
		CopyOnWriteArrayList temp = new CopyOnWriteArrayList();
		if (fullList != null) {
			temp.addAll(fullList);
		}
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			String fileName = lastAccount + "_" + folderFileTag;
			fos = AppContext.getInstance().getContext().openFileOutput(toFileName(fileName), Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);
			out.writeObject(temp);
			out.flush();
			savedJson = jsonMapper.writeValueAsString(temp);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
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
	 * For the shortcut type, makes one entry per stored shortcut. Each uses the config entry's
	 * code and type, its index as sequence (two stored shortcuts give 0 and 1) and the stored
	 * value as name.
	 */
	private FunctionModel createFunctionModel(MoreFunctionInfo info) {
		FunctionModel model = new FunctionModel();
		model.setFunCode(info.getCode());
		model.setId(info.getType());
		model.setClassificationMame(info.getLabelID());
		if (TYPE_SHORT_CUT.equals(info.getType())) {
			List<PreferenceStoreInfo> funQuoteShortCutInfo = WinvestPreferenceManager.getInstance().getQuoteShortCutInfo();
			List<MoreFunctionInfo> list = new ArrayList<MoreFunctionInfo>();
			if (!Utils.isNullOrEmpty(funQuoteShortCutInfo)) {
				for (int j = 0; j < funQuoteShortCutInfo.size(); j++) {
					PreferenceStoreInfo obj = funQuoteShortCutInfo.get(j);
					MoreFunctionInfo tmp = new MoreFunctionInfo();
					tmp.setCode(info.getCode());
					tmp.setType(info.getType());
					tmp.setItemSequence(j);
					tmp.setIsShortCut(true);
					tmp.setFunName(obj.getParamValue());
					list.add(tmp);
				}
			}
			model.setMoreFunctionList(list);
		}
		return model;
	}

	/**
	 * Rebuilds the selection from the account's file: no file means defaults. Otherwise the saved
	 * entries are synced, and the file is rewritten if codes vanished. Enabled entries are then
	 * flagged, the selection is topped up to the minimum and the unselected categories are
	 * rebuilt. Any exception is printed and leaves the lists as far as they got.
	 */
	private void updateSelection() {
		resetFollowState();
		int limit = getMinSelectedFunNum();

		// Read the saved selection file
		try {
			boolean isEmpty = loadSavedFunctions();
			if (isEmpty) {
				applyDefaultSelection();
				return;
			}
			if (savedFunList == null) {
				unSelectFunTypes = getAllFunTypeList();
				return;
			}
			boolean needSave = syncSelectFunList();
			if (needSave) {
				saveSelectedFunctions(selectFunList);
			}
			savedJson = jsonMapper.writeValueAsString(selectFunList);
			for (MoreFunctionInfo info : allMoreFunList) {
				FunctionInfo function = config.getActiveFunctionInfo(info.getCode());
				if (!Utils.isNullOrEmpty(function) && function.getIsFunctionEnable()) {
					for (MoreFunctionInfo data : selectFunList) {
						if (info.getCode().equalsIgnoreCase(data.getCode()) && info.getFunName().equals(data.getFunName())) {
							info.setIsFollow(true);
							break;
						}
					}
					if (!info.isFollow()) {
						unSelectFunList.add(info);
					}
				}
			}
			// Automatically add favorites
			int len = selectFunList.size();
			if (len < limit) {
				int diff = limit - len;
				int size = unSelectFunList.size();
				for (int i = 0; i < diff; i++) {
					if (i < size) {
						MoreFunctionInfo temp = unSelectFunList.get(0);
						temp.setIsFollow(true);
						unSelectFunList.remove(temp);
						selectFunList.add(temp);
					}
				}
			}
			rebuildUnSelectTypes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the shortcut in preferences first and changes the lists only if that succeeds and a
	 * shortcut category exists. Its name is "<market code>-<user id>", and its sequence is the
	 * category's current size, so with 2 shortcuts the new one gets 2.
	 */
	public boolean addQuoteShortCut(MarketID marketId, String userId) {
		boolean res = WinvestPreferenceManager.getInstance().saveQuoteShortCut(marketId, userId);
		if (res) {
			FunctionModel model = null;
			for (int i = 0; i < allFunTypes.size(); i++) {
				model = allFunTypes.get(i);
				if (isShortCutType(model.getId())) {
					break;
				}
				model = null;
			}
			if (model != null) {
				List<MoreFunctionInfo> list = model.getMoreFunctions();
				// get list count
				int index = list.size();
				String funName = String.format("%s-%s", marketId.getCode(), userId);
				MoreFunctionInfo info = new MoreFunctionInfo();
				info.setCode(model.getFunCode());
				info.setType(model.getId());
				info.setItemSequence(index);
				info.setIsShortCut(true);
				info.setFunName(funName);
				if (autoFollow) {
					info.setIsFollow(true);
					selectFunList.add(info);
					saveSelectedFunctions(selectFunList);
				} else {
					info.setIsFollow(false);
					unSelectFunList.add(info);
					rebuildUnSelectTypes();
				}
				allMoreFunList.add(info);
				list.add(info);
			}
		}
		return res;
	}

	/**
	 * @return check whether edit or not
	 */
	public boolean checkEditEnable(MoreFunctionInfo info) {
		if (info == null) {
			return false;
		}
		boolean isLogin = LoginManager.Instance(config.getDefaultChannel()).isLogin();
		// Logged-in users are checked against the post-login edit flag, others against the
		// pre-login one.
		return isLogin ? info.isPostEditEnable() : info.isEditEnable();
	}

	/**
	 * @return Has the function been modified
	 */
	public boolean checkIfModify(List<MoreFunctionInfo> list) {
		// Returns true when the list's JSON equals savedJson, that is when it is unchanged; a null
		// list or a serialization failure also yields true, so update then saves nothing.
		boolean result = true;
		if (list != null) {
			try {
				String json = jsonMapper.writeValueAsString(list);
				result = savedJson.equals(json);
			} catch (JsonProcessingException e) {
				Logr.e("######## MoreFunctionControl ############ "+ e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Make a deep copy of the set list
	 */
	public List<MoreFunctionInfo> deepCloneSelectFunList() {
		// Returns null if serialization fails, since deepCopy prints the error and returns null.
		return deepCopy(selectFunList);
	}

	public List<FunctionModel> deepCloneUnSelectFunTypeList() {
		// Gives a copy whose lists can be edited without touching the live unselected categories.
		return deepCopy(unSelectFunTypes);
	}

	/**
	 * True when config holds any shortcut-type entry; this is checked before visibility filtering.
	 */
	public boolean enableQuoteShortCut() {
		boolean res = false;
		for (FunctionModel model : (List<FunctionModel>) shortCutModels) {
			if (TYPE_SHORT_CUT.equals(model.getId())) {
				res = true;
			}
		}
		return res;
	}

	/**
	 * @return all function types
	 */
	public List<FunctionModel> getAllFunTypeList() {
		return allFunTypes;
	}

	/**
	 * Maximum number of selected functions
	 *
	 * @return int
	 */
	public int getMaxShowFunNum() {
		return maxShowFunNum;
	}

	/**
	 * Minimum number of favorite
	 *
	 * @return int
	 */
	public int getMinSelectedFunNum() {
		return minShowFunNum;
	}

	/**
	 * @return list已选中的
	 */
	public List<MoreFunctionInfo> getSelectFunList() {
		// Returns the live list after the account check, so changes made by the caller alter the
		// shared selection.
		refreshOnAccountChange();
		return selectFunList;
	}

	/**
	 * @return 未选中的
	 */
	public List<MoreFunctionInfo> getUnSelectFunList() {
		return unSelectFunList;
	}

	/**
	 * @return list未选中
	 */
	public List<FunctionModel> getUnSelectFunTypeList() {
		return unSelectFunTypes;
	}

	public void removeQuoteShortCut(MarketID marketId, String userId, boolean isUpdate) {
		// delete database
		WinvestPreferenceManager.getInstance().removeQuoteShortCut(marketId, userId);
		// delete Cache
		boolean isFollow = false;
		// Removed entries are found by name, since all shortcuts share one code.
		String funName = String.format("%s-%s", marketId.getCode(), userId);
		for (MoreFunctionInfo data : allMoreFunList) {
			if (isShortCutType(data.getType())) {
				if (funName.equals(data.getFunName())) {
					isFollow = data.isFollow();
					// Each loop stops right after removing, because continuing a for-each over the
					// list it just changed would throw.
					allMoreFunList.remove(data);
					break;
				}
			}
		}
		for (MoreFunctionInfo data : selectFunList) {
			if (isShortCutType(data.getType())) {
				if (funName.equals(data.getFunName())) {
					selectFunList.remove(data);
					break;
				}
			}
		}
		for (MoreFunctionInfo data : unSelectFunList) {
			if (isShortCutType(data.getType())) {
				if (funName.equals(data.getFunName())) {
					unSelectFunList.remove(data);
					break;
				}
			}
		}
		for (FunctionModel model : allFunTypes) {
			if (!isShortCutType(model.getId())) {
				continue;
			}
			List<MoreFunctionInfo> list = model.getMoreFunctions();
			boolean removed = false;
			for (MoreFunctionInfo data : list) {
				if (funName.equals(data.getFunName())) {
					list.remove(data);
					removed = true;
					break;
				}
			}
			if (removed) {
				break;
			}
		}
		// With isUpdate false only memory is changed, and saving and rebuilding are left to the
		// caller; otherwise the file is rewritten only if the removed shortcut was selected.
		if (isUpdate) {
			if (isFollow) {
				saveSelectedFunctions(selectFunList);
			}
			rebuildUnSelectTypes();
		}
	}

	/**
	 * Reset to default settings
	 */
	public boolean reset() {
		// Deletes the current account's file and reloads, which applies the defaults. It returns
		// false, with nothing reloaded, when no file existed.
		boolean result = false;
		try {
			String fileName = lastAccount + "_" + folderFileTag;
			Logr.d("***************MoreFunctionControl getAllSelfFolders file:" + fileName);
			//Read files
			File operatorFile = getFileByName(fileName);
			if (operatorFile != null && operatorFile.exists()) {
				operatorFile.delete();
				result = true;
				reloadFunctions(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Takes effect at the next reload or selection change; the current selection is not re-clamped
	 * here.
	 */
	public void setMaxShowFunNum(@IntRange(from = 1, to = Integer.MAX_VALUE) int maxShowFunNum) {
		this.maxShowFunNum = maxShowFunNum;
	}

	public void setMinShowFunNum(@IntRange(from = 1, to = Integer.MAX_VALUE) int minShowFunNum) {
		this.minShowFunNum = minShowFunNum;
	}

	/**
	 * Saves an edited list only when it differs from savedJson, then marks the edit as pending for
	 * the next account change. It rebuilds the selection from the file just written, so unknown or
	 * disabled entries drop out and the minimum is topped up again.
	 */
	public void update(List<MoreFunctionInfo> list) {
		if (list == null) {
			return;
		}
		// Has it been modified
		boolean result = checkIfModify(list);
		if (!result) {
			saveSelectedFunctions(list);
			pendingReload.set(true);
			updateSelection();
		}
	}
}
