/*
 * Stores per-screen boolean flags in shared preferences, each paired with the app version code
 * saved when the flag was written. Readers can ask for a version check. A checked true flag then
 * reads as false once the app's version code has risen past the stored one, until the flag is set
 * again. The named getters and setters repeat getMask and setMask with fixed keys.
 */
package ttl.android.utility;

import android.content.Context;

import ttl.android.winvest.WinvestConfig;

public class MaskUtil {
	
	public static final String KEY_MASK_HOMELAND          = "home_land";
	public static final String KEY_MASK_MYPAGE            = "my_page";
	public static final String KEY_MASK_WATCHLIST_MARKET  = "my_watchlist_market";
	public static final String KEY_MASK_WATCHLIST         = "my_watchlist";
	public static final String KEY_MASK_PORTFOLIO         = "my_portfolio";
	
	// 新增的 Version Code 判斷
	public static final String KEY_VERSIONCODE = "_maskview_version";
	
	// 是否過期
	private static boolean isMaskOutdated(Context context, boolean Mask, boolean isCheckVersion, String which_mask){
		// True only when the flag is true, a check was asked for and the current version code
		// exceeds the stored one. Stored 10 with current 11 gives true; stored 11 with current 11
		// gives false.
		boolean retHasView = false;
		if(Mask && isCheckVersion){
			// The stored version sits under the flag key plus the suffix, e.g. home_land becomes
			// home_land_maskview_version.
			int oldversion = SharedPreferencesUtil.getInt(context, which_mask + KEY_VERSIONCODE);
			if(WinvestConfig.getInstance().getWinvestVersionCode() > oldversion)
				retHasView = true;
		}
		return retHasView;
	}
	
	public static boolean getMask(Context context, String mask_name, boolean isCheckVersion)
	{
		// A false flag is returned unchanged, whether or not the version is checked.
		boolean retHasView = SharedPreferencesUtil.getBoolean(context, mask_name);
		// 新增的 Version Code 判斷
		if(isMaskOutdated(context,retHasView,isCheckVersion,mask_name))
			retHasView = false;
		
		return retHasView;
	}
	
	public static boolean getMaskHomeLand(Context context, boolean isCheckVersion)
	{
		boolean retHasView = SharedPreferencesUtil.getBoolean(context, KEY_MASK_HOMELAND);
		// 新增的 Version Code 判斷
		if(isMaskOutdated(context,retHasView,isCheckVersion,KEY_MASK_HOMELAND))
			retHasView = false;
		
		return retHasView;
	}
	
	public static boolean getMaskMyPage(Context context, boolean isCheckVersion)
	{
		boolean retHasView = SharedPreferencesUtil.getBoolean(context, KEY_MASK_MYPAGE);
		// 新增的 Version Code 判斷
		if(isMaskOutdated(context,retHasView,isCheckVersion,KEY_MASK_MYPAGE))
			retHasView = false;
		
		return retHasView;
	}
	
	public static boolean getMaskMyPortfolio(Context context, boolean isCheckVersion)
	{
		boolean retHasView = SharedPreferencesUtil.getBoolean(context, KEY_MASK_PORTFOLIO);
		// 新增的 Version Code 判斷
		if(isMaskOutdated(context,retHasView,isCheckVersion,KEY_MASK_PORTFOLIO))
			retHasView = false;
		
		return retHasView;
	}
	
	public static boolean getMaskMyWatchlist(Context context, boolean isCheckVersion)
	{
		boolean retHasView = SharedPreferencesUtil.getBoolean(context, KEY_MASK_WATCHLIST);
		// 新增的 Version Code 判斷
		if(isMaskOutdated(context,retHasView,isCheckVersion,KEY_MASK_WATCHLIST))
			retHasView = false;
		
		return retHasView;
	}
	
	public static void setMask(Context context, String mask_name, boolean hasView)
	{
		// Writing the current version code along with the flag makes later version checks count
		// from this release.
		SharedPreferencesUtil.putBoolean(context, mask_name, hasView);
		// 新增的 Version Code 判斷
		SharedPreferencesUtil.putInt(context, mask_name+KEY_VERSIONCODE, WinvestConfig.getInstance().getWinvestVersionCode());
	}
	
	public static void setMaskHomeLand(Context context, boolean hasView)
	{
		// Same steps as setMask, fixed to the home_land key.
		SharedPreferencesUtil.putBoolean(context, KEY_MASK_HOMELAND, hasView);
		// 新增的 Version Code 判斷
		SharedPreferencesUtil.putInt(context, KEY_MASK_HOMELAND+KEY_VERSIONCODE, WinvestConfig.getInstance().getWinvestVersionCode());
	}
	
	public static void setMaskMyPage(Context context, boolean hasView)
	{
		SharedPreferencesUtil.putBoolean(context, KEY_MASK_MYPAGE, hasView);
		// 新增的 Version Code 判斷
		SharedPreferencesUtil.putInt(context, KEY_MASK_MYPAGE+KEY_VERSIONCODE, WinvestConfig.getInstance().getWinvestVersionCode());
	}
	
	public static void setMaskMyPortfolio(Context context, boolean hasView)
	{
		SharedPreferencesUtil.putBoolean(context, KEY_MASK_PORTFOLIO, hasView);
		// 新增的 Version Code 判斷
		SharedPreferencesUtil.putInt(context, KEY_MASK_PORTFOLIO+KEY_VERSIONCODE, WinvestConfig.getInstance().getWinvestVersionCode());
	}
	
	public static void setMaskMyWatchlist(Context context, boolean hasView)
	{
		SharedPreferencesUtil.putBoolean(context, KEY_MASK_WATCHLIST, hasView);
		// 新增的 Version Code 判斷
		SharedPreferencesUtil.putInt(context, KEY_MASK_WATCHLIST+KEY_VERSIONCODE, WinvestConfig.getInstance().getWinvestVersionCode());
	}
}
