/*
 * Holds the app's saved user settings and login caches behind one singleton that is created on
 * first use. Simple settings go to the default SharedPreferences through one static editor that
 * every call shares, so setters that only put a value stage it until some later commit. Login
 * history, two-factor flags, quote shortcuts and similar records go through a PreferenceStoreDao.
 * Token values go to SecureStorageManager under keys that begin with the last company config
 * entity. Most color, image and resource-name getters pick their result from two stored flags (buy
 * is green, rise is green) and from the sign of a BigDecimal.
 */
package ttl.android.winvest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.securestorage.SecureStorageManager;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ParamType;
import ttl.android.winvest.model.enums.PreferenceType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.config.LastUserInfo;
import ttl.android.winvest.model.ui.db.PreferenceStoreInfo;
import ttl.android.winvest.runtime.db.PreferenceStoreDao;

public class WinvestPreferenceManager {
	/**
	 * Preference key for the default quote depth flag, read by getMarketQuoteDefaultLv2 and
	 * written by setMarketQuoteDefaultLv2.
	 */
	public final static String MARKETQUOTEDEFAULTLV2 = "Settings_MarketQuote_Depth_LV2";

	/**
	 * 功能码 110093 标准股票下单支持使用自定义软键盘
	 */
	public final static String CUSTOM_KEYBOARD_MODE = "Custom_Keyboard_mode";
	/**
	 * Set once by getInstance. Every later call returns this same object.
	 */
	private volatile static WinvestPreferenceManager instance;
	/**
	 * Static, assigned by the constructor. All getters read through it, so nothing works until
	 * getInstance has run once.
	 */
	private static SharedPreferences preferences;
	private static final Object lock = new Object();
	/**
	 * The default* fields hold fallbacks in memory only. They apply only to keys that have never
	 * been written, and the setDefault* methods change them until the process ends.
	 */
	private String defaultThemeID = "theme_0001";
	private String defaultAccType = "C";
	private String defaultLanguage = Language.zh_CN.toString();
	private String defaultMarketCode = MarketID.HKEX.getCode();
	private boolean defaultBuyIsGreen = true;
	private boolean defaultUpIsGreen = false;
	private boolean defaultDisplayAccID = false;
	/**
	 * One editor shared by all setters. A commit from any method also writes whatever other
	 * setters have staged on it.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * DAO for the typed records (account, TFA, system store) that do not fit single preference
	 * keys.
	 */
	private PreferenceStoreDao storeDao = null;
	private Context context = null;
	/**
	 * Fallback for getLastConfigEntity. That value prefixes every token key, so changing it before
	 * any config is stored changes which token entries are found.
	 */
	private String defaultCompanyEntity = "";

	/**
	 * Needs AppContext to already hold a Context, because the preferences, the editor and the DAO
	 * are all built from it here.
	 */
	private WinvestPreferenceManager() {
		context = AppContext.getInstance().getContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		storeDao = new PreferenceStoreDao(context);
	}

	/**
	 * Every call takes the lock, so at most one instance is ever built even when several threads
	 * call at once.
	 */
	public static WinvestPreferenceManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new WinvestPreferenceManager();
			}
			return instance;
		}

	}

	public void setDefaultCompanyEntity(String defaultCompanyEntity) {
		this.defaultCompanyEntity = defaultCompanyEntity;
	}

	/**
	 * 清除上次用户登陆mobile的登录信息
	 *
	 * @param loginID
	 * @param accountID
	 * @param flag     0 注除所有缓存TFA信息 1 注除PIN短信重置时候的缓存TFA信息 2用户点击清除操作
	 */
	public void clearLastUser(String loginID, String accountID, int flag) {
		// A null or empty login ID returns at once and removes nothing.
		if (Utils.isNullOrEmpty(loginID)) {
			return;
		}
		// Each record is keyed by the encoded login ID plus accountID, and matched by type and
		// parameter codes. Flag 0 removes the last-user record and all three TFA records. A flag
		// outside 0 to 2 does nothing.
		if (flag == 0) {
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode());
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.TFAReg.getCode());
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.BIOMETRICREG.getCode());
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.BIOMETRICCHANGED.getCode());
		} else if (flag == 1) {
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.TFAReg.getCode());
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.BIOMETRICREG.getCode());
			storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.TFA.getCode(), ParamType.BIOMETRICCHANGED.getCode());
		} else if (flag == 2) {
			// With flag 2, the company property decides between deleting the last-user record and
			// marking its status "N". Records marked "N" still exist, and getLastUserInfo(status)
			// can filter them out.
			boolean clear2FA = (boolean) WinvestConfig.getInstance().getCompanyProperty("LoginRecordSupportDelete2FA");
			if (clear2FA) {
				storeDao.removeStoreInfoBy(Base32String.encode(loginID.getBytes()), accountID, PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode());
			} else {
				String encodeLoginID = Base32String.encode(loginID.getBytes());
				storeDao.updateStoreInfoStatus(encodeLoginID, accountID, PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode(), "N");
			}
		}
	}

	/**
	 * 不是commit失败，就是该key没有值
	 *
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	/**
	 * Returns defaultValue only when the key is absent. A stored false is returned as false.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Writes all staged changes on the shared editor synchronously and reports whether that write
	 * succeeded. Setters that only put rely on this being called.
	 */
	public boolean commit() {
		return editor.commit();
	}

	public TradingAccountType getAccountType() {
		// The stored code, or defaultAccType when none is stored, is mapped to the enum by
		// TradingAccountType.
		return TradingAccountType.getTradingAccountType(preferences.getString("AccountType", defaultAccType));
	}

	public boolean getAllWayFollowSysTheme() {
		// Defaults to true when the key was never written.
		return preferences.getBoolean("AllWayFollowSysTheme", true);
	}

	/**
	 * Swaps the two rank colors by side. For example, with buy green and side SELL, the second
	 * branch picks "sys_sell_rank_bg_color". Any side other than SELL, null included, takes the
	 * buy-side choice.
	 */
	public int getBidAskBgColorBySideColor(Side side) {
		String rscId = getBuyIsGreen() ? "sys_buy_rank_bg_color" : "sys_sell_rank_bg_color";
		if (Side.SELL == side) {
			rscId = !getBuyIsGreen() ? "sys_buy_rank_bg_color" : "sys_sell_rank_bg_color";
		}
		return SkinEngineManager.getInstance().getColorByRscId(rscId);
	}


	/**
	 * 获得股票详情页面 买入即按钮背景色
	 *
	 * @return
	 */
	public int getBuyBGColor() {
		// Both colors are looked up every time, and the stored buy-is-green flag picks one.
		// getSellBGColor makes the opposite choice.
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_green_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_red_color");
		if (getBuyIsGreen())
			return greenColor;
		else
			return redColor;
	}

	/**
	 * 获得股票详情页面 买入即按钮背景色 -- 自选股椭圆 用
	 *
	 * @return
	 */
	public int getBuyBGlightColor() {
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_green_light_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_red_light_color");
		if (getBuyIsGreen())
			return greenColor;
		else
			return redColor;
	}

	public boolean getBuyIsGreen() {
		// The default is defaultBuyIsGreen, which is true unless setDefaultBuyIsGreen changed it.
		return preferences.getBoolean("BuySellColor", defaultBuyIsGreen);
	}

	/**
	 * 获得股票详情页面 买入即按钮背景色 根据买卖方向获取
	 *
	 * @return
	 */
	public int getBuySellBGColorBySide(Side side) {
		// Only SELL switches to the sell color. Any other side, null included, gets the buy color.
		int bgColor = getBuyBGColor();
		if (Side.SELL == side) {
			bgColor = getSellBGColor();
		}
		return bgColor;
	}

	public String getBuySellBGDrawableBySide(Side side) {
		// Returns a drawable name, not a resource id. The buy-green flag and the side together
		// choose the buy or the sell theme drawable, in the same way as
		// getBidAskBgColorBySideColor.
		String drawableName = getBuyIsGreen() ? "bg_btn_buy_theme" : "bg_btn_sell_theme";
		if (Side.SELL == side) {
			drawableName = !getBuyIsGreen() ? "bg_btn_buy_theme" : "bg_btn_sell_theme";
		}
		return drawableName;
	}

	/**
	 * 获得股票详情页面 买入即按钮背景色 -- 自选股椭圆 用 根据买卖方向获取
	 *
	 * @return
	 */
	public int getBuySellBGlightColorBySide(Side side) {
		// Same choice as getBuySellBGColorBySide, using the lighter pair of colors.
		int bgColor = getBuyBGlightColor();
		if (Side.SELL == side) {
			bgColor = getSellBGlightColor();
		}
		return bgColor;
	}

	public String getBuySellFontColorBySide(Side side) {
		// Returns only the resource id name. getBuySellFontColorBySideColor turns it into a color
		// through SkinEngineManager.
		String rscId = getBuyIsGreen() ? "buy_sell_font_green_color" : "buy_sell_font_red_color";
		if (Side.SELL == side) {
			rscId = !getBuyIsGreen() ? "buy_sell_font_green_color" : "buy_sell_font_red_color";
		}
		return rscId;
	}

	public int getBuySellFontColorBySideColor(Side side) {
		return SkinEngineManager.getInstance().getColorByRscId(getBuySellFontColorBySide(side));
	}

	public String getBuySellFontColorStateBySide(Side side) {
		// Returns the name of a font color resource by side, chosen by the same flag swap as the
		// other by-side getters.
		String rscId = getBuyIsGreen() ? "text_font_color_buy_theme" : "text_font_color_sell_theme";
		if (Side.SELL == side) {
			rscId = !getBuyIsGreen() ? "text_font_color_buy_theme" : "text_font_color_sell_theme";
		}
		return rscId;
	}

	public String getClientIDBy(String accountID) {
		// An input that is empty after trimming is returned as it is, without a lookup.
		String accID = Utils.trim(accountID);
		if (Utils.isNullOrEmpty(accID)) {
			return accID;
		}

		// The lookup receives the untrimmed input, because getLoginUserInfoByInputID trims for its
		// own matching. When nothing matches, the result is the empty string.
		LastUserInfo lastUserInfo = getLoginUserInfoByInputID(accountID);
		return !Utils.isNullOrEmpty(lastUserInfo) ? Utils.trim(lastUserInfo.getClientID()) : "";
	}

	public boolean getCustomKeyBoardMode() {
		// The feature has to be enabled under function code 110093. If it is not, the stored
		// choice is ignored and the result is false.
		if (!WinvestConfig.getInstance().isFunctionEnable("110093")) {
			return false;
		}
		// When the user never chose, the company property "StandardTradeKeyboardDefaultEnable"
		// supplies the default.
		return getBoolean(CUSTOM_KEYBOARD_MODE, (boolean) WinvestConfig.getInstance().getCompanyProperty("StandardTradeKeyboardDefaultEnable"));
	}

	public String getDebugMode() {
		return preferences.getString("DebugMode", "");
	}

	public boolean getDisplayAccID() {
		return preferences.getBoolean("AccountIDDisplay", defaultDisplayAccID);
	}

	public int getFallBgColor() {
		// Fall uses the opposite color to rise. If rise is green, fall gets the red background.
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_bg_green_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_bg_red_color");
		if (getRiseColorIsGreen()) {
			return redColor;
		} else {
			return greenColor;
		}
	}

	public int getFallColor() {
		// Picks from the same pair of skin colors as getRiseColor, in reverse.
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color");// 绿下跌
		int redColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");

		if (getRiseColorIsGreen()) {
			return redColor;
		} else {
			return greenColor;
		}
	}

	public String getFallColorValue() {
		// Like getFallColor, but returns the skin constant string rather than a resolved int
		// color.
		String greenColor = SkinEngineManager.getInstance().getConstantByRscId("market_rise_fall_green_color");// 绿下跌
		String redColor = SkinEngineManager.getInstance().getConstantByRscId("market_rise_fall_red_color");

		if (getRiseColorIsGreen()) {
			return redColor;
		} else {
			return greenColor;
		}
	}

	public int getFallImage() {
		// Returns a compiled drawable id. getFallImage2 returns the same choice as a name.
		if (getRiseColorIsGreen()) {
			return R.drawable.quote_fall_red;
		} else {
			return R.drawable.quote_fall_green;
		}
	}

	public String getFallImage2() {
		if (getRiseColorIsGreen()) {
			return "quote_fall_red";
		} else {
			return "quote_fall_green";
		}
	}

	public String getFallImageBG() {
		if (getRiseColorIsGreen()) {
			return "pic_downbg";
		} else {
			return "pic_greendownbg";
		}
	}

	public int getFontChangeNum() {
		// The stored font size step, written by saveFontChangeNum. Defaults to 0.
		return preferences.getInt("CACHE_CHANGENUM", 0);
	}

	public boolean getHasX5WebView() {
		return preferences.getBoolean("CACHE_X5WEBVIEW", false);
	}

	public String getITokenID() {
		// setITokenID stores the value encoded with Base32String, so it is decoded here using the
		// platform default charset. An empty value is returned as it is.
		String tokenID = preferences.getString("SerialNumber", "");

		if (!Utils.isNullOrEmpty(tokenID)) {
			return new String(Base32String.decode(tokenID));
		} else {
			return tokenID;
		}

	}

	public String getIndividualClientNumber() {
		// Both individual-client getters read one SYSSTORE record by parameter code and return ""
		// when none exists.
		PreferenceStoreInfo info = storeDao.queryStoreInfoBy(PreferenceType.SYSSTORE.getCode(), ParamType.JOINACCNUMBER.getCode());
		return info != null ? info.getParamValue() : "";
	}

	public String getIndividualIDType() {
		PreferenceStoreInfo info = storeDao.queryStoreInfoBy(PreferenceType.SYSSTORE.getCode(), ParamType.IDTYPE.getCode());
		return info != null ? info.getParamValue() : "";
	}

	public String getItokenPinErroTimes() {
		PreferenceStoreInfo info = storeDao.queryStoreInfoBy(PreferenceType.SYSSTORE.getCode(), ParamType.ITOKENPINERRORTIMES.getCode());
		// The count is stored as a string by setITokenPinErrorTimes. It reads as "0" when no
		// record exists.
		return info != null ? info.getParamValue() : "0";
	}

	public Language getLanguage() {
		// Reads the same key as getLanguageString and maps it through Language.getLanguageBy.
		return Language.getLanguageBy(preferences.getString("languagesID", defaultLanguage));
	}

	public String getLanguageString() {
		return preferences.getString("languagesID", defaultLanguage);
	}

	public String getLastConfigEntity() {
		return preferences.getString("COMPANY_CONFIG", defaultCompanyEntity);
	}

	/**
	 * @param keepEncode 是否保持原来的Base32加密
	 */
	public String getLastUser(boolean keepEncode) {
		// setLastUser stores the value encoded with Base32String. keepEncode returns that stored
		// form, otherwise the decoded text is returned.
		String lastUserValue = preferences.getString("LASTUSER", "");
		// 是被Base32 Encode 过的用户值
		if (!Utils.isNullOrEmpty(lastUserValue)) {
			return keepEncode ? lastUserValue : new String(Base32String.decode(lastUserValue));
		} else {
			return lastUserValue;
		}
	}

	/**
	 * Collects client IDs, not login IDs, from every last-user record of any status, in the order
	 * the DAO returns them.
	 */
	public List<String> getLastUsers() {
		List<String> lastUsers = new ArrayList<>();
		List<LastUserInfo> userInfos = getLastUserInfo();
		if (!Utils.isNullOrEmpty(userInfos)) {
			for (LastUserInfo info : userInfos) {
				lastUsers.add(info.getClientID());
			}
		}
		return lastUsers;
	}

	@Deprecated
	public String getLoginIDByClientID(String accId, String accountID) {
		// Returns the trimmed login ID from the record matched by encoded accId and accountID. If
		// no record matches, it returns the trimmed accId.
		String clientId = accId;
		if (Utils.isNullOrEmpty(clientId)) {
			return clientId;
		}

		LastUserInfo lastUserInfo = queryLastUserInfo(accId, accountID);
		clientId = Utils.trim(clientId);
		return lastUserInfo != null ? Utils.trim(lastUserInfo.getLoginID()) : clientId;
	}

	public List<LastUserInfo> getLastUserInfo() {
		// An empty status turns the status filter off, so all records are returned.
		return getLastUserInfo("");
	}

	/**
	 * Each record value is an encoded string "loginID:clientID:action:tradingAccSeq:subAccounts".
	 * Fields are read only when present, so shorter records still load. For example, a decoded
	 * "u1:c1:Pin:3:" splits into four parts, because split drops trailing empty strings, and the
	 * user gets no sub-accounts.
	 */
	public List<LastUserInfo> getLastUserInfo(String status) {
		List<LastUserInfo> lastUserinfos = new ArrayList<>();
		List<PreferenceStoreInfo> userInfos = storeDao.getStoreInfos(PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode());
		if (userInfos != null) {
			for (PreferenceStoreInfo info : userInfos) {
				// A non-empty status keeps only records whose status matches exactly, such as "Y"
				// for active entries or "N" for ones clearLastUser flag 2 has hidden.
				if (!Utils.isNullOrEmpty(status) && !info.getStatus().equals(status)) {
					continue;
				}

				if (!Utils.isNullOrEmpty(info.getParamValue())) {
					String infoDecode = new String(Base32String.decode(info.getParamValue()));
					if (!Utils.isNullOrEmpty(infoDecode)) {
						String[] infoStr = infoDecode.split(":");
						LastUserInfo userInfo = new LastUserInfo();
						userInfo.setLoginID(infoStr[0]);
						if (infoStr.length > 1) {
							userInfo.setClientID(infoStr[1]);
						}

						if (infoStr.length > 2) {
							String loginActionStr = infoStr[2];
							// An empty action keeps Pin. An action name the enum does not know is
							// logged and also falls back to Pin. With fewer than three fields, no
							// action is set at all.
							AuthLoginAction loginAction = AuthLoginAction.Pin;

							try {
								if (!Utils.isNullOrEmpty(loginActionStr)) {
									loginAction = AuthLoginAction.valueOf(loginActionStr);
								}
							} catch (Exception e) {
								Logr.e("Login action parser fail:" + loginActionStr);
							}

							userInfo.setLoginAction(loginAction);
						}

						if (infoStr.length > 3) {
							userInfo.setTradingAccSeq(infoStr[3]);
						}

						// The fifth field is decoded again here and split on commas. Callers of
						// storeLastUser and updateLastUserInfo must therefore pass it already
						// encoded, which also keeps the colons inside sub-account entries from
						// splitting the outer record.
						if (infoStr.length > 4 && !Utils.isNullOrEmpty(infoStr[4])) {
							userInfo.setSubAccountInfos(new String(Base32String.decode(infoStr[4])).split(","));
						}

						lastUserinfos.add(userInfo);
					}
				}
			}
		}
		return lastUserinfos;
	}

	public int getLossColor() {
		// Loss uses the fall color, so it follows the rise-is-green setting.
		return getFallColor();
	}

	public MarketID getMarketID() {
		// Stores and reads the market code. When nothing is stored, defaultMarketCode (HKEX's code
		// unless changed) is used.
		return MarketID.getMarketIDbyName(preferences.getString("DefaultMarket", defaultMarketCode));
	}

	public boolean getMarketQuoteDefaultLv2() {
		return preferences.getBoolean(MARKETQUOTEDEFAULTLV2, false);
	}

	public String getMarketQuoteDefaultLv2Override() {
		return preferences.getString("OverrideDefaultLv2", "");
	}

	public String getOrderInfoBGColorBySide(Side side) {
		// Only BUY gets the buy info color. Any other side, null included, gets the sell one.
		return side == Side.BUY ? "bg_orderbuy_info_color" : "bg_ordersell_info_color";
	}

	public String getPNsign(BigDecimal priceValue) {
		// compareTo ignores scale, so 0.00 counts as zero and gets "". For example, 1.5 gives "+",
		// -0.2 gives "-", and null gives "".
		if (priceValue == null) {
			return "";
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return "+";
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return "-";
		}

		return "";
	}

	public int getProfitColor() {
		return getRiseColor();
	}

	/**
	 * Positive maps to the profit (rise) color and negative to the loss (fall) color. Null and
	 * zero both fall back to "sys_font_color".
	 */
	public int getProfitLossColor(BigDecimal priceValue) {
		if (priceValue == null) {
			return SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getProfitColor();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getLossColor();
		}

		return SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
	}

	/**
	 * 获取行情快捷设置项
	 *
	 * @return List<PreferenceStoreInfo>
	 */
	public List<PreferenceStoreInfo> getQuoteShortCutInfo() {
		return storeDao.getStoreInfos(PreferenceType.SYSSTORE.getCode(), ParamType.QUOTE_SHORTCUT.getCode());
	}

	public int getRequiredSyn(String key) {
		// Reads an int under a caller-supplied key, written by setRequiredSyn. Defaults to 0.
		return preferences.getInt(key, 0);
	}

	public int getRiseBgColor() {
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_bg_green_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_bg_red_color");
		// Mirror of getFallBgColor. When rise is green, a rise gets the green background.
		if (getRiseColorIsGreen()) {
			return greenColor;
		} else {
			return redColor;
		}
	}

	public int getRiseColor() {
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color");// 涨绿色
		int redColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");
		if (getRiseColorIsGreen()) {
			return greenColor;
		} else {
			return redColor;
		}
	}

	public boolean getRiseColorIsGreen() {
		// The default is defaultUpIsGreen, which is false, so rises show red unless the user or
		// setDefaultUpIsGreen changes it.
		return preferences.getBoolean("RiseFallColor", defaultUpIsGreen);
	}

	public String getRiseColorValue() {
		String greenColor = SkinEngineManager.getInstance().getConstantByRscId("market_rise_fall_green_color");// 涨绿色
		String redColor = SkinEngineManager.getInstance().getConstantByRscId("market_rise_fall_red_color");
		if (getRiseColorIsGreen()) {
			return greenColor;
		} else {
			return redColor;
		}
	}

	public int getRiseFallBgColor(BigDecimal priceValue) {
		// Null and zero get the neutral separator background. A positive value gets the rise
		// background and a negative one the fall background.
		if (priceValue == null) {
			return SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseBgColor();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallBgColor();
		}

		return SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");
	}

	public int getRiseFallColor(BigDecimal priceValue) {
		return getRiseFallColor(priceValue, "sys_font_color");
	}

	/**
	 * Null and zero resolve defaultFontColor through the skin, so callers can choose the neutral
	 * color. Nonzero values ignore it.
	 */
	public int getRiseFallColor(BigDecimal priceValue, String defaultFontColor) {
		if (priceValue == null) {
			return SkinEngineManager.getInstance().getColorByRscId(defaultFontColor);
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseColor();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallColor();
		}

		return SkinEngineManager.getInstance().getColorByRscId(defaultFontColor);
	}

	public String getRiseFallColorValue(BigDecimal priceValue) {
		// Same sign rules as getRiseFallColor, but it returns skin constant strings and always
		// uses "sys_font_color" for the neutral case.
		if (priceValue == null) {
			return SkinEngineManager.getInstance().getConstantByRscId("sys_font_color");
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseColorValue();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallColorValue();
		}

		return SkinEngineManager.getInstance().getConstantByRscId("sys_font_color");
	}

	public String getRiseFallImage2(BigDecimal priceValue) {
		// Returns a drawable name. Null and zero both give "", meaning no arrow image.
		if (priceValue == null) {
			return "";
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseImage2();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallImage2();
		}

		return "";

	}

	public String getRiseFallImageBG(BigDecimal priceValue) {
		// 默认是涨色
		if (priceValue == null) {
			return getRiseImageBG();
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseImageBG();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallImageBG();
		}

		return getRiseImageBG();

	}

	public int getRiseFallImage(BigDecimal priceValue) {
		// Null and zero return 0 rather than a drawable id, so callers should treat 0 as "no
		// image".
		if (priceValue == null) {
			return 0;
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseImage();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallImage();
		}

		return 0;

	}

	public int getRiseImage() {
		// The rise drawable matches the rise color: green arrow when rise is green, red otherwise.
		if (getRiseColorIsGreen()) {
			return R.drawable.quote_rise_green;
		} else {
			return R.drawable.quote_rise_red;
		}
	}

	public String getRiseImage2() {
		if (getRiseColorIsGreen()) {
			return "quote_rise_green";
		} else {
			return "quote_rise_red";
		}
	}

	public String getRiseImageBG() {
		if (getRiseColorIsGreen()) {
			return "pic_upbg";
		} else {
			return "pic_redupbg";
		}
	}

	public int getSellBGColor() {
		// Opposite choice to getBuyBGColor. When buy is green, the sell button background is red.
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_green_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_red_color");
		if (getBuyIsGreen())
			return redColor;
		else
			return greenColor;
	}

	public int getSellBGlightColor() {
		// Opposite choice to getBuyBGlightColor, using the lighter pair of colors.
		int greenColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_green_light_color");
		int redColor = SkinEngineManager.getInstance().getColorByRscId("buy_sell_bg_red_light_color");
		if (getBuyIsGreen())
			return redColor;
		else
			return greenColor;
	}

	public int getSimulationRiseFallColor(BigDecimal priceValue) {
		// Same sign rules as getRiseFallColor, with "sys_simulation_font_color" for null and zero.
		if (priceValue == null) {
			return SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color");
		}
		if (priceValue.compareTo(BigDecimal.ZERO) > 0) {
			return getRiseColor();
		}

		if (priceValue.compareTo(BigDecimal.ZERO) < 0) {
			return getFallColor();
		}

		return SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color");
	}

	public String getStoreDeviceName() {
		return preferences.getString("CACHE_DEVICE", "");
	}

	public String getStoreFCMToken() {
		return preferences.getString("NotificationToken", "");
	}

	public String getStorePushID(String key) {
		// Always reads the single "NotificationID" key. The key argument plays no part in the
		// lookup.
		return preferences.getString("NotificationID", "");
	}

	public String getStoreTimestamp() {
		return preferences.getString("CACHE_TIMESTAMP", "");
	}

	public String getStoreUUID() {
		return preferences.getString("CACHE_UUID", "");
	}

	public String getString(String key) {
		// Generic string read. Missing keys give "".
		return preferences.getString(key, "");
	}

	public String getSysThemeID() {
		return preferences.getString("ThemeID", defaultThemeID);
	}

	public Theme getTheme() {
		// The stored theme ID, or defaultThemeID when none is stored, is mapped to a Theme.
		return Theme.getThemeBy(getSysThemeID());
	}

	public String getTokenAuthID(String clientID, String userID) {
		// The key joins the config entity, a fixed tag, clientID and userID with no separators.
		// For example, entity "E", client "c1" and user "u1" give "ETokenAuthIDc1u1". A null
		// clientID or userID makes String.concat throw.
		String key = getLastConfigEntity()
				.concat("TokenAuthID")
				.concat(clientID)
				.concat(userID);
		return SecureStorageManager.getInstance().getString(key);
	}

	public String getTokenAuthIV(String clientID, String userID) {
		// Same key scheme as getTokenAuthID, with the tag "TokenAuthIV". It reads what
		// setTokenAuthIV wrote under the same entity.
		String key = getLastConfigEntity()
				.concat("TokenAuthIV")
				.concat(clientID)
				.concat(userID);
		return SecureStorageManager.getInstance().getString(key);
	}

	public String getTokenDAN(String clientID, String userID) {
		// Same key scheme, with the tag "TokenDAN". If the last config entity changes, values
		// saved under the old entity are not found.
		String key = getLastConfigEntity()
				.concat("TokenDAN")
				.concat(clientID)
				.concat(userID);
		return SecureStorageManager.getInstance().getString(key);
	}

	public String getTokenPin(String clientID, String userID) {
		// Same key scheme, with the tag "TokenPin". It must be built the same way as in
		// setTokenPin for the value to be found.
		String key = getLastConfigEntity()
				.concat("TokenPin")
				.concat(clientID)
				.concat(userID);

		return SecureStorageManager.getInstance().getString(key);
	}

	public String getTokenSeed(String clientID, String userID) {
		// Same key scheme, with the tag "TokenSeed". It pairs with setTokenSeed.
		String key = getLastConfigEntity()
				.concat("TokenSeed")
				.concat(clientID)
				.concat(userID);

		return SecureStorageManager.getInstance().getString(key);
	}

	public boolean getWatchlistExpand(String id) {
		// The watchlist id is used directly as the preference key. Defaults to collapsed (false).
		return preferences.getBoolean(id, false);
	}

	/**
	 * 是否Device biometric发生变化
	 *
	 * @param accountID
	 * @return
	 */
	public boolean isBiometricChanged(String accountID) {
		// An empty account returns false without a lookup.
		if (Utils.isNullOrEmpty(accountID)) {
			return false;
		}

		String encodeAccountID = Base32String.encode(accountID.getBytes());
		// The record is found by the encoded accountID. Only the value "Y" counts as changed, and
		// a missing record reads as not changed.
		PreferenceStoreInfo info = storeDao.queryStoreInfoBy(PreferenceType.TFA.getCode(), ParamType.BIOMETRICCHANGED.getCode(), encodeAccountID);
		return info != null ? "Y".equals(info.getParamValue()) : false;
	}

	public boolean isContainsKey(String key) {
		// True when the key has been written and committed, or staged and then committed, to
		// SharedPreferences.
		return preferences.contains(key);
	}

	/**
	 * 根据市场标识和行情快捷标识来判断
	 *
	 * @param marketID   market标识
	 * @param shortCutID 行情快捷标识
	 * @return true|false
	 */
	public boolean isExitQuoteShortCut(MarketID marketID, String shortCutID) {
		// Shortcuts are stored as "marketCode-shortCutID". For example, market code "M" and
		// shortcut "S" give "M-S". marketID has to be non-null here.
		String marketShortCutID = String.format("%s-%s", marketID.getCode(), shortCutID);
		return storeDao.isExist(PreferenceType.SYSSTORE.getCode(), ParamType.QUOTE_SHORTCUT.getCode(), marketShortCutID);
	}

	public boolean putBoolean(String key, boolean value) {
		// Commits right away. Any changes other setters staged on the shared editor are written
		// with it.
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean putString(String key, String value) {
		editor.putString(key, value);
		return editor.commit();
	}

	public void removeQuoteShortCut(MarketID marketID, String shortCutID) {
		// Null or empty inputs return early, so the format step always has a marketID.
		if (Utils.isNullOrEmpty(marketID) || Utils.isNullOrEmpty(shortCutID)) {
			return;
		}

		String marketShortCutID = String.format("%s-%s", marketID.getCode(), shortCutID);
		storeDao.removeStoreInfo(marketShortCutID, PreferenceType.SYSSTORE.getCode(), ParamType.QUOTE_SHORTCUT.getCode());
	}

	/**
	 * 存储字体的大小
	 *
	 * @param num
	 */
	public void saveFontChangeNum(int num) {
		// Paired with getFontChangeNum under the same key.
		editor.putInt("CACHE_CHANGENUM", num);
		editor.commit();
	}

	/**
	 * 保存QuoteShortCut
	 *
	 * @return 成功失败
	 */
	public boolean saveQuoteShortCut(MarketID marketID, String shortCutID) {
		// Null or empty inputs return false and store nothing.
		if (Utils.isNullOrEmpty(marketID) || Utils.isNullOrEmpty(shortCutID)) {
			return false;
		}

		// 判断marketID和shortCutID是否存在,存在则不重复
		String marketShortCutID = String.format("%s-%s", marketID.getCode(), shortCutID);

		// A duplicate market and shortcut pair returns false, so each pair is stored at most once.
		if (isExitQuoteShortCut(marketID, shortCutID)) {
			return false;
		}

		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.SYSSTORE.getCode());
		info.setParamID(ParamType.QUOTE_SHORTCUT.getCode());
		info.setParamValue(marketShortCutID);
		// Uses addStoreInfoOne, the single-record insert, rather than the keyed addStoreInfo used
		// for account records.
		storeDao.addStoreInfoOne(info);
		return true;
	}

	public void setAccountType(String accountType) {
		// Only stages the value. It persists when commit() or a committing setter runs later.
		editor.putString("AccountType", accountType);
	}

	public void setAllWayFollowSysTheme(boolean flag) {
		editor.putBoolean("AllWayFollowSysTheme", flag);
		editor.commit();
	}

	public void setBiometricChanged(boolean isChanged) {
		// The record carries type, parameter and value, with no key set here. isBiometricChanged
		// looks up BIOMETRICCHANGED by an encoded account ID.
		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.TFA.getCode());
		info.setParamID(ParamType.BIOMETRICCHANGED.getCode());
		info.setParamValue(isChanged ? "Y" : "N");
		storeDao.addStoreInfo(info);
	}

	public void setBuyIsGreen(boolean buyIsGreen) {
		// Only stages the value. It persists when commit() or a committing setter runs later.
		editor.putBoolean("BuySellColor", buyIsGreen);
	}

	public void setCustomKeyBoardMode(boolean isCustomKeyBoard) {
		// Commits through putBoolean. getCustomKeyBoardMode still returns false while feature
		// 110093 is disabled.
		putBoolean(CUSTOM_KEYBOARD_MODE, isCustomKeyBoard);
	}

	public void setDefaultAccType(String defaultAccType) {
		this.defaultAccType = defaultAccType;
	}

	public void setDefaultBuyIsGreen(boolean defaultBuyIsGreen) {
		this.defaultBuyIsGreen = defaultBuyIsGreen;
	}

	public void setDefaultDisplayAccID(boolean defaultDisplayAccID) {
		this.defaultDisplayAccID = defaultDisplayAccID;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public void setDefaultMarketCode(String defaultMarketCode) {
		this.defaultMarketCode = defaultMarketCode;
	}

	public void setDefaultTheme(String defaultTheme) {
		this.defaultThemeID = defaultTheme;
	}

	public void setDefaultUpIsGreen(boolean defaultUpIsGreen) {
		this.defaultUpIsGreen = defaultUpIsGreen;
	}

	public void setDisplayAccID(boolean isDisplay) {
		// Only stages the value. It persists when commit() or a committing setter runs later.
		editor.putBoolean("AccountIDDisplay", isDisplay);
	}

	public void setHasX5WebView(boolean isX5WebView) {
		editor.putBoolean("CACHE_X5WEBVIEW", isX5WebView);
		editor.commit();
	}

	public void setITokenID(String iTokenID) {
		// Encoded with Base32String before storage so that getITokenID can decode it. An empty
		// value is stored as it is.
		if (!Utils.isNullOrEmpty(iTokenID)) {
			iTokenID = Base32String.encode(iTokenID.getBytes());
		}

		editor.putString("SerialNumber", iTokenID);
		editor.commit();
	}

	public void setITokenPinErrorTimes(int errorTimes) {
		if (Utils.isNullOrEmpty(errorTimes)) {
			return;
		}
		// Saved as a string SYSSTORE record through the DAO's keyed add. getItokenPinErroTimes
		// reads it back.
		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.SYSSTORE.getCode());
		info.setParamID(ParamType.ITOKENPINERRORTIMES.getCode());
		info.setParamValue(String.valueOf(errorTimes));
		storeDao.addStoreInfo(info);
	}

	public void setIndividualClientNumber(String ClientNumber) {
		// Empty numbers are skipped, so an existing record is never overwritten with an empty
		// value.
		if (Utils.isNullOrEmpty(ClientNumber)) {
			return;
		}
		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.SYSSTORE.getCode());
		info.setParamID(ParamType.JOINACCNUMBER.getCode());
		info.setParamValue(ClientNumber);
		storeDao.addStoreInfo(info);
	}

	public void setIndividualIDType(String IDType) {
		// Same pattern as setIndividualClientNumber, under the IDTYPE parameter.
		if (Utils.isNullOrEmpty(IDType)) {
			return;
		}
		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.SYSSTORE.getCode());
		info.setParamID(ParamType.IDTYPE.getCode());
		info.setParamValue(IDType);
		storeDao.addStoreInfo(info);
	}

	public void setLanaguage(Language lang) {
		// Stores the enum's toString form, which getLanguage maps back. The value is only staged
		// until a commit.
		editor.putString("languagesID", lang.toString());
	}

	public void setLastConfigEntity(String lastConfig) {
		// Committed at once. Every token key built after this uses the new prefix.
		editor.putString("COMPANY_CONFIG", lastConfig);
		editor.commit();
	}

	public void setLastUser(String clientID) {
		// Encoded so that getLastUser(false) can decode it. Empty or null input is stored as it
		// is.
		if (!Utils.isNullOrEmpty(clientID)) {
			clientID = Base32String.encode(clientID.getBytes());
		}

		editor.putString("LASTUSER", clientID);
		editor.commit();
	}

	public void setMarketID(MarketID marketID) {
		// 存MarketID code 值 more readable
		editor.putString("DefaultMarket", marketID.getCode());
	}

	public void setMarketQuoteDefaultLv2(boolean value) {
		editor.putBoolean(MARKETQUOTEDEFAULTLV2, value);
		editor.commit();
	}

	public void setMarketQuoteDefaultLv2Override(String override) {
		editor.putString("OverrideDefaultLv2", override);
		editor.commit();
	}

	public void setRequiredSyn(String key, int value) {
		// Stores an int under a caller-supplied key, read back by getRequiredSyn.
		editor.putInt(key, value);
		editor.commit();
	}

	public void setRiseIsGreen(boolean rise_is_green) {
		// Only staged. Until a commit, getRiseColorIsGreen and every color getter that depends on
		// it still see the old value.
		editor.putBoolean("RiseFallColor", rise_is_green);
	}

	public void setStoreDeviceName(String deviceName) {
		editor.putString("CACHE_DEVICE", deviceName);
		editor.commit();
	}

	public void setStoreFCMToken(String token) {
		editor.putString("NotificationToken", token);
		editor.commit();
	}

	public void setStorePushID(String key, String value) {
		editor.putString("NotificationID", value);
		editor.commit();
	}

	public void setStoreTimestamp(String timestamp) {
		editor.putString("CACHE_TIMESTAMP", timestamp);
		editor.commit();
	}

	public void setStoreUUID(String uuid) {
		editor.putString("CACHE_UUID", uuid);
		editor.commit();
	}

	public void setSysThemeID(String themeID) {
		editor.putString("ThemeID", themeID);
		editor.commit();
	}

	public void setTokenAuthID(String clientID, String userID, String tokenAuthID) {
		// Builds the same key as getTokenAuthID, then commits the secure store right away.
		String key = getLastConfigEntity()
				.concat("TokenAuthID")
				.concat(clientID)
				.concat(userID);

		SecureStorageManager.getInstance().putString(key, tokenAuthID);
		SecureStorageManager.getInstance().commit();
	}

	public void setTokenAuthIV(String clientID, String userID, String tokenAuthIV) {
		// Builds the same key as getTokenAuthIV and commits at once.
		String key = getLastConfigEntity()
				.concat("TokenAuthIV")
				.concat(clientID)
				.concat(userID);
		SecureStorageManager.getInstance().putString(key, tokenAuthIV);
		SecureStorageManager.getInstance().commit();
	}

	public void setTokenDAN(String clientID, String userID, String TokenDAN) {
		// Builds the same key as getTokenDAN and commits at once.
		String key = getLastConfigEntity()
				.concat("TokenDAN")
				.concat(clientID)
				.concat(userID);
		SecureStorageManager.getInstance().putString(key, TokenDAN);
		SecureStorageManager.getInstance().commit();
	}

	public void setTokenPin(String clientID, String userID, String tokenPIN) {
		// Builds the same key as getTokenPin and commits at once.
		String key = getLastConfigEntity()
				.concat("TokenPin")
				.concat(clientID)
				.concat(userID);
		SecureStorageManager.getInstance().putString(key, tokenPIN);
		SecureStorageManager.getInstance().commit();

	}

	public void setTokenSeed(String clientID, String userID, String tokenSeed) {
		// Builds the same key as getTokenSeed and commits at once.
		String key = getLastConfigEntity()
				.concat("TokenSeed")
				.concat(clientID)
				.concat(userID);
		SecureStorageManager.getInstance().putString(key, tokenSeed);
		SecureStorageManager.getInstance().commit();
	}

	public void setWatchlistExpand(String id, Boolean isExpand) {
		// Unboxes isExpand and commits. The key shares the preference namespace with all other
		// settings.
		editor.putBoolean(id, isExpand);
		editor.commit();
	}

	public void storeDebugMode(String mode) {
		// Committed at once. getDebugMode reads it with "" as the default.
		editor.putString("DebugMode", mode);
		editor.commit();
	}

	/**
	 * 保存上次用户登录的相关信息，使用PreferenceStore 存储，并支持多用户
	 *
	 * @param loginID  用户ID
	 * @param clientID client ID
	 */
	public void storeLastUser(String loginID, String clientID, AuthLoginAction authAction, String tradingAccSeq, String subAccountInfos) {
		// Without a client ID nothing is stored, because the encoded client ID is the record key.
		if (Utils.isNullOrEmpty(clientID)) {
			return;
		}

		String encodeClientID = Base32String.encode(clientID.getBytes());
		PreferenceStoreInfo info = new PreferenceStoreInfo();
		info.setTypeID(PreferenceType.ACCOUNT.getCode());
		info.setParamID(ParamType.LASTUSER.getCode());
		// Writes the five colon-joined fields that getLastUserInfo expects. For example,
		// "u1:c1:Pin:3:X", where X is the already-encoded sub-account list. A record stored here
		// starts with status "Y".
		info.setParamValue(Base32String.encode(String.format("%s:%s:%s:%s:%s", Utils.trim(loginID), Utils.trim(clientID), authAction.name(), Utils.trim(tradingAccSeq), subAccountInfos).getBytes()));
		info.setTradingAccSeq(tradingAccSeq);
		info.setKey(encodeClientID);
		info.setStatus("Y");
		// The DAO keys the record by the encoded client ID together with tradingAccSeq.
		storeDao.addStoreInfo(encodeClientID, tradingAccSeq, info);
	}

	public void updateLastUserInfo(String loginID, String accID, String tradingAccSeq, AuthLoginAction authAction, String subAccountInfos) {
		// An empty account ID returns without writing anything.
		if (Utils.isNullOrEmpty(accID)) {
			return;
		}

		String accountID = Base32String.encode(accID.getBytes());
		// If a record already exists for this account and sequence, only its sub-account field is
		// refreshed. If none exists, a full record is added.
		if (storeDao.queryStoreInfoBy(PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode(), accountID, tradingAccSeq) != null) {
			// With no sub-account info there is nothing to refresh, so the existing records are
			// left untouched.
			if (Utils.isNullOrEmpty(subAccountInfos)) {
				return;
			}

			// Every record under this encoded account is rewritten. Each keeps its own stored
			// login ID, action and sequence. The arguments serve only as fallbacks when a stored
			// value decodes to empty.
			List<PreferenceStoreInfo> infos = storeDao.queryStoreInfosBy(PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode(), accountID);
			for (PreferenceStoreInfo info : infos) {

				String origInfo = new String(Base32String.decode(info.getParamValue()));
				String loginActionTmp = AuthLoginAction.Pin.name();
				String accSeqTmp = tradingAccSeq;
				String loginIDTmp = loginID;

				if (!Utils.isNullOrEmpty(origInfo)) {
					String[] infoStr = origInfo.split(":");
					loginIDTmp = infoStr[0];
					if (infoStr.length > 2) {
						String loginActionStr = infoStr[2];
						if (!Utils.isNullOrEmpty(loginActionStr)) {
							loginActionTmp = loginActionStr;
						}
					}

					if (infoStr.length > 3) {
						accSeqTmp = infoStr[3];
					}
				}

				// Rebuilds the five-field record in the layout that getLastUserInfo parses,
				// replacing only the last field.
				String newAccountID = String.format("%s:%s:%s:%s:%s",
						Utils.trim(loginIDTmp),
						Utils.trim(accID),
						loginActionTmp,
						Utils.trim(accSeqTmp),
						subAccountInfos);

				// Updated by the sequence taken from the record itself, so each record keeps its
				// own key.
				storeDao.updateStoreInfo(accountID, accSeqTmp,
						PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode(),
						Base32String.encode(newAccountID.getBytes()));
			}
		} else {
			// No record for this account and sequence exists yet, so a new active entry is built
			// from the arguments, the same way storeLastUser builds one.
			PreferenceStoreInfo info = new PreferenceStoreInfo();
			info.setTypeID(PreferenceType.ACCOUNT.getCode());
			info.setParamID(ParamType.LASTUSER.getCode());
			info.setParamValue(Base32String.encode(String.format("%s:%s:%s:%s:%s",
					Utils.trim(loginID),
					Utils.trim(accID),
					authAction.name(),
					Utils.trim(tradingAccSeq),
					subAccountInfos
			).getBytes()));
			info.setTradingAccSeq(tradingAccSeq);
			info.setKey(accountID);
			info.setStatus("Y");
			storeDao.addStoreInfo(accountID, tradingAccSeq, info);
		}
	}

	private LastUserInfo queryLastUserInfo(String clientID, String accountID) {
		// Parses only login ID, client ID and action. The sequence and sub-accounts are not read.
		// Returns null when no record matches or its value decodes to empty.
		String encodeClientID = Base32String.encode(clientID.getBytes());
		PreferenceStoreInfo info = storeDao.queryStoreInfoBy(PreferenceType.ACCOUNT.getCode(), ParamType.LASTUSER.getCode(), encodeClientID, accountID);
		if (info != null) {
			if (!Utils.isNullOrEmpty(info.getParamValue())) {
				String infoDecode = new String(Base32String.decode(info.getParamValue()));
				if (!Utils.isNullOrEmpty(infoDecode)) {
					String[] infoStr = infoDecode.split(":");
					LastUserInfo lastUserInfo = new LastUserInfo();
					lastUserInfo.setLoginID(infoStr[0]);
					if (infoStr.length > 1) {
						lastUserInfo.setClientID(infoStr[1]);
					}

					if (infoStr.length > 2) {
						String loginActionStr = infoStr[2];
						AuthLoginAction loginAction = AuthLoginAction.Pin;

						try {
							if (!Utils.isNullOrEmpty(loginActionStr)) {
								loginAction = AuthLoginAction.valueOf(loginActionStr);
							}
						} catch (Exception e) {
							Logr.e("Login action parser fail:" + loginActionStr);
						}

						lastUserInfo.setLoginAction(loginAction);
					}
					return lastUserInfo;
				}
			}

		}
		return null;
	}

	/**
	 * 获取登陆缓存ID
	 *
	 * @param accountID client ID
	 * @return LastUserInfo
	 */
	public LastUserInfo getLoginUserInfoByInputID(String accountID) {
		// Read before the empty check. This decides whether a client ID match counts in addition
		// to a login ID match.
		boolean supportClientID = (boolean) WinvestConfig.getInstance().getCompanyProperty("ClientIDLoginEnable");

		String accID = Utils.trim(accountID);
		if (Utils.isNullOrEmpty(accID)) {
			return null;
		}

		// Scans records of every status in DAO order, and the first match wins.
		List<LastUserInfo> infos = getLastUserInfo();
		if (!Utils.isNullOrEmpty(infos)) {
			for (LastUserInfo info : infos) {
				// The && binds first. A record matches when its login ID equals the trimmed input,
				// or when client ID login is enabled and its client ID equals that input.
				if (supportClientID && info.getClientID().equals(accID) || info.getLoginID().equals(accID)) {
					return info;
				}

				if (!Utils.isNullOrEmpty(info.getSubAccountInfos())) {
					for (String subAccountInfo : info.getSubAccountInfos()) {
						if (Utils.isNullOrEmpty(subAccountInfo)) {
							continue;
						}
						// Sub-account entries are colon-separated. Either of the first two fields
						// matches the untrimmed input.
						String[] infoStr = subAccountInfo.split(":");
						if (infoStr[0].equals(accountID) || (infoStr.length > 1 && infoStr[1].equals(accountID))) {
							return info;
						}
					}
				}
			}
		}

		return null;
	}

	public String getLastTradingAccSeqBy(String accID) {
		// Returns "" for an empty input. Otherwise the record found for the input is passed on to
		// the two-argument overload.
		String accountID = Utils.trim(accID);
		if (Utils.isNullOrEmpty(accountID)) {
			return "";
		}
		return getLastTradingAccSeqBy(accountID, getLoginUserInfoByInputID(accID));
	}

	/**
	 * The third field of a matching sub-account entry gives the sequence. For example, the entry
	 * "A1:C1:7" and input "C1" give "7". The first matching entry ends the search.
	 */
	public String getLastTradingAccSeqBy(String accountID, LastUserInfo lastUserInfo) {
		String tradingAccSeq = "";
		if (lastUserInfo == null) {
			return tradingAccSeq;
		}

		String accID = Utils.trim(accountID);
		if (Utils.isNullOrEmpty(accID)) {
			return "";
		}

		if (!Utils.isNullOrEmpty(lastUserInfo.getSubAccountInfos())) {
			for (String subAccountInfo : lastUserInfo.getSubAccountInfos()) {
				if (Utils.isNullOrEmpty(subAccountInfo)) {
					continue;
				}
				String[] infoStr = subAccountInfo.split(":");
				if (infoStr[0].equals(accID) || (infoStr.length > 1 && infoStr[1].equals(accID))) {
					tradingAccSeq = infoStr.length > 2 ? infoStr[2] : "";
					break;
				}
			}
		}

		// acc seq 为空且login id 和当前一样的则取缓存的值
		if (Utils.isNullOrEmpty(tradingAccSeq) && lastUserInfo.getLoginID().equals(accID)) {
			return Utils.trim(lastUserInfo.getTradingAccSeq());
		}

		return tradingAccSeq;
	}

}
