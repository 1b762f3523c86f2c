/*
 * Builds a vertical stack of per-market quote disclaimer items with a delay note below it. At
 * construction it walks the configured MarketDataInfo entries that show a disclaimer. It creates
 * one ttlQuoteDisclaimerItemLayout for each distinct disclaimer ID and records which market IDs
 * each ID covers. Most public setters just loop over the items and forward to each one, while
 * quote-type calls go only to the item whose ID matches the config for an account category and
 * market. setMarketID instead cuts the stack down to one item. The delay note becomes visible only
 * through setDelayIconVisible and is redrawn on language and theme changes.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.MDSManager;

public class ttlQuoteDisclaimerLayout extends ttlLinearLayout {
	/**
	 * Holds only the item layouts added by this class. The delay note is a sibling outside it, so
	 * the child loops and removeAllViews never touch the note.
	 */
	private ttlLinearLayout disclaimerContainer;
	private Context context;
	/**
	 * The market used by the setQuoteType overloads that take none. Only setMarketID changes it.
	 */
	private MarketID marketID = MarketID.HKEX;
	private ttlTextView delayNoteView;
	/**
	 * Set only in setDelayIconVisible. Once it is true, refreshDelayNote shows the note, and
	 * nothing in this class hides the note again.
	 */
	private boolean delayIconVisible = false;
	/**
	 * The category used for quote-type lookups and dispatch when none is given. Only setMarketID
	 * changes it.
	 */
	private AccountCategory accountCategory = AccountCategory.Securities;
	/**
	 * Maps a disclaimer ID to a raw List of MarketID. It is filled only in initLayout, and a later
	 * config with an ID that is already present appends its markets with addAll, so a list can
	 * hold repeats.
	 */
	private LinkedHashMap marketIdsByDisclaimerId;

	public ttlQuoteDisclaimerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * Passes visible as true.
	 */
	public void setBaseDisclaimerInfo(String reutersDataDisclaimer, String quoteDelayNoteStr, String priceDiffStr, String formatDiffStr) {
		setBaseDisclaimerInfo(reutersDataDisclaimer, quoteDelayNoteStr, priceDiffStr, true, formatDiffStr);
	}

	/**
	 * Only RealTimeSnapshot maps to 1; every other service type, StreamingQuote included, maps to
	 * 0. setQuoteType(MarketID, String) maps StreamingQuote to 1.
	 */
	public void setQuoteType(StockQuoteType quoteType) {
		setQuoteType(quoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ? 1 : 0);
	}

	/**
	 * Sends the same texts to every item, with no matching by market.
	 */
	public void setBaseDisclaimerInfo(String reutersDataDisclaimer, String quoteDelayNoteStr, String priceDiffStr, boolean visible, String formatDiffStr) {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setBaseDisclaimerInfo(reutersDataDisclaimer, quoteDelayNoteStr, priceDiffStr, visible, formatDiffStr);
			}
		}
	}

	public void setQuoteType(int quoteType) {
		this.setQuoteType(quoteType, "");
	}

	/**
	 * Uses the stored marketID and passes an empty quoteDelayText.
	 */
	public void setQuoteType(int quoteType, String delayTime) {
		this.setQuoteType(marketID, quoteType, "", delayTime);
	}

	/**
	 * Looks up the quote type under the stored accountCategory: RealTimeSnapshot or StreamingQuote
	 * gives 1, anything else gives 0. The marketID given here is not stored.
	 */
	public void setQuoteType(MarketID marketID, String delayTime) {
		StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketID);
		this.setQuoteType(marketID,
				stockQuoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ||
				stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote ? 1 : 0, delayTime);
	}

	public void setQuoteType(MarketID marketID, int quoteType, String delayTime) {
		this.setQuoteType(marketID, quoteType, "", delayTime);
	}

	public void setQuoteType(MarketID marketID, int quoteType, String quoteDelayText, String delayTime) {
		this.setQuoteType(marketID, quoteType, quoteDelayText, delayTime, false);
	}

	/**
	 * Every setQuoteType overload ends here, so at most one item, the one matching the config ID,
	 * receives the update.
	 */
	public void setQuoteType(MarketID marketID, int quoteType, String quoteDelayText, String delayTime, boolean showDelayLink) {
		dispatchQuoteType(accountCategory, marketID, quoteType, quoteDelayText, delayTime, showDelayLink);
	}

	public ttlQuoteDisclaimerLayout(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	/**
	 * Returns false when the container is empty or the info is null. Otherwise it compares the
	 * config's disclaimer ID with each item's ID. initLayout uses it so that configs sharing a
	 * label and drawable get a single item.
	 */
	private boolean hasDisclaimerItem(MarketDataInfo marketDataInfo) {
		boolean isExist = false;

		int count = disclaimerContainer.getChildCount();
		if (count < 1 || marketDataInfo == null) {
			return isExist;
		}

		String itemID = getQuoteDisclaimerID(marketDataInfo);
		for (int i = 0, psize = count; i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				ttlQuoteDisclaimerItemLayout MarketQuoteDisclaimer = (ttlQuoteDisclaimerItemLayout) childView;
				if (itemID.equals(MarketQuoteDisclaimer.getQuoteDisclaimerID())) {
					isExist = true;
					break;
				}
			}
		}

		return isExist;
	}

	/**
	 * Each new item fills the width, wraps its height and goes at the end of the stack. The caller
	 * still has to configure it through setMarketInfo or setMarketID.
	 */
	private ttlQuoteDisclaimerItemLayout addDisclaimerItem() {
		ttlQuoteDisclaimerItemLayout childView = new ttlQuoteDisclaimerItemLayout(context);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		childView.setLayoutParams(lp);
		disclaimerContainer.addView(childView);

		return childView;
	}

	/**
	 * Returns an empty list when the info is null or its disclaimer-market flag is off. The split
	 * does not trim, so a value "X, Y" gives the tokens "X" and " Y", and each token is passed as
	 * it is to getMarketIDbyName.
	 */
	private List parseDisclaimerMarketIds(MarketDataInfo marketDataInfo) {
		List marketIds = new ArrayList();
		if (marketDataInfo == null || !marketDataInfo.isDisclaimerMarketEnable()) {
			return marketIds;
		}
		String[] stringArray = marketDataInfo.getDisclaimerMarkets().split(",");
		if (stringArray == null) {
			return marketIds;
		}

		for (String marketIdStr: stringArray) {
			marketIds.add(MarketID.getMarketIDbyName(marketIdStr));
		}

		return marketIds;
	}

	/**
	 * Returns null when there is no config, the config hides the disclaimer, or no item carries
	 * the config's ID. The match uses the ID built from the config, not the market an item was
	 * last given.
	 */
	private ttlQuoteDisclaimerItemLayout findDisclaimerItem(AccountCategory accountCategory, MarketID marketID) {
		ttlQuoteDisclaimerItemLayout itemView = null;

		MarketDataInfo  marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketID);
		if (marketDataInfo == null || !marketDataInfo.isShowDisclaimer()) {
			return itemView;
		}

		String itemID = getQuoteDisclaimerID(marketDataInfo);
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				ttlQuoteDisclaimerItemLayout item = (ttlQuoteDisclaimerItemLayout) childView;
				if (itemID.equals(item.getQuoteDisclaimerID())) {
					itemView = item;
					break;
				}
			}
		}

		return itemView;
	}

	/**
	 * The order is fixed: the container comes first, then the items built from config, then the
	 * delay note. Because the note is added after the container, it always renders below every
	 * item.
	 */
	private void initLayout() {
		marketIdsByDisclaimerId = new LinkedHashMap();
		setOrientation(VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		disclaimerContainer = new ttlLinearLayout(context);
		disclaimerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		disclaimerContainer.setOrientation(VERTICAL);
		addView(disclaimerContainer);
		// The order in which this map yields its values decides the order of the items in the
		// stack.
		Map<String, MarketDataInfo> marketDataInfoMap = WinvestConfig.getInstance().getMarketDataInfoMap();
		if (marketDataInfoMap != null){
			for (MarketDataInfo marketDataInfo : marketDataInfoMap.values()){
				if (marketDataInfo != null && marketDataInfo.isShowDisclaimer()) {
					List marketIds = parseDisclaimerMarketIds(marketDataInfo);

					// Markets are recorded only when the parsed list is non-empty. An item is
					// still created below for any config that shows a disclaimer, even one with no
					// market list.
					if (!Utils.isNullOrEmpty(marketIds)) {
						String disclaimerId = getQuoteDisclaimerID(marketDataInfo);

						// For example, two configs with the same label and drawable, listing
						// markets A and B, give one entry holding [A, B]. They share a single
						// item, configured from whichever config came first.
						if (marketIdsByDisclaimerId.get(disclaimerId) == null) {
							marketIdsByDisclaimerId.put(disclaimerId, marketIds);
						} else {
							((List) marketIdsByDisclaimerId.get(disclaimerId)).addAll(marketIds);
						}
					}

					if (!hasDisclaimerItem(marketDataInfo)) {
						addDisclaimerItem().setMarketInfo(marketDataInfo);
					}
				}
			}
		}

		// The text size is set in pixels from a dimension resource: sp_11 under ThemeMode.Mode2,
		// sp_10 otherwise. The note starts GONE.
		delayNoteView = new ttlTextView(context);
		delayNoteView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		delayNoteView.setPadding((int)context.getResources().getDimension(R.dimen.dp5), 0,
				(int)context.getResources().getDimension(R.dimen.dp5), 0);
		delayNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ?
				context.getResources().getDimension(R.dimen.sp_11) :
				context.getResources().getDimension(R.dimen.sp_10));

		delayNoteView.setTextColorRscID("sys_font_sub_color");
		addView(delayNoteView);
		delayNoteView.setVisibility(GONE);
	}

	/**
	 * Does nothing when no item matches, for example when the market has no config or its
	 * disclaimer is turned off.
	 */
	private void dispatchQuoteType(AccountCategory accountCategory, MarketID marketID, int quoteType, String quoteDelayText, String delayTime, boolean showDelayLink) {
		ttlQuoteDisclaimerItemLayout targetView = findDisclaimerItem(accountCategory, marketID);
		if (targetView != null) {
			targetView.setQuoteType(marketID, quoteType, quoteDelayText, delayTime, showDelayLink);
		}
	}

	/**
	 * Does nothing until delayIconVisible is true. It then re-applies the colour and resolves the
	 * skinned icon again, "icon_delay_en" for en_US and "icon_delay" for any other language. The
	 * icon sits at the start of the note, followed by " : " and the localised label. Running this
	 * on every language and theme change keeps the icon and text current.
	 */
	private void refreshDelayNote() {
		if (delayIconVisible) {
			delayNoteView.setVisibility(VISIBLE);
			delayNoteView.setTextColorRscID("sys_font_sub_color");
			delayNoteView.onThemeChanged();

			Drawable drawable = SkinEngineManager.getInstance().getDrawable(
					LanguageManager.getInstance().getCurrentLanguageID().equals("en_US")?
							"icon_delay_en" : "icon_delay");
			delayNoteView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
			delayNoteView.setText(" : " + LanguageManager.getInstance().getLabel("label_trade_delayed_last15"));
		}
	}

	@Override
	public void changeLanguage() {
		super.changeLanguage();
		refreshDelayNote();
	}

	/**
	 * The ID is "<labelID>_<drawableRscId>", so a label "lbl" with drawable 12 gives "lbl_12".
	 * Null info gives an empty string. Every lookup in this class matches items by comparing this
	 * string with getQuoteDisclaimerID on the item.
	 */
	public String getQuoteDisclaimerID(MarketDataInfo marketDataInfo) {
		String itemID = "";
		if (marketDataInfo != null) {
			itemID = String.format("%s_%s", marketDataInfo.getLabelID(), marketDataInfo.getDrawableRscId());
		}

		return itemID;
	}

	/**
	 * Set login notifiable
	 */
	public void loginNotifiable(IMessage<Boolean> iMessage) {
		// Hands the same listener to every item.
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).loginNotifiable(iMessage);
			}
		}
	}

	@Override
	public void onThemeChanged() {
		super.onThemeChanged();
		refreshDelayNote();
	}

	/**
	 * Removes only the first item with a matching ID. The break matters because the loop bound is
	 * cached and removing a view shifts the later indices. The entry in marketIdsByDisclaimerId is
	 * kept, so setDelayIconVisible still counts it.
	 */
	public void removeTargetView(MarketDataInfo marketDataInfo) {
		String targetID = getQuoteDisclaimerID(marketDataInfo);
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if(childView!=null && childView instanceof ttlQuoteDisclaimerItemLayout){
				ttlQuoteDisclaimerItemLayout item = (ttlQuoteDisclaimerItemLayout)childView;
				if(targetID.equals(item.getQuoteDisclaimerID())){
					disclaimerContainer.removeView(childView);
					break;
				}
			}
		}
	}

	public void setCompanyVisibility(boolean isVisibile){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setCompanyVisibility(isVisibile);
			}
		}
	}

	/**
	 * Since the map is filled only during construction, the result is fixed from then on: true
	 * when at least one disclaimer ID collected a non-empty market list.
	 */
	public void setDelayIconVisible() {
		delayIconVisible = marketIdsByDisclaimerId != null && marketIdsByDisclaimerId.size() > 0;
		refreshDelayNote();
	}

	public void setDisclaimerNoteVisibility(boolean isVisibile){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setDisclaimerNoteVisibility(isVisibile);
			}
		}
	}

	public void setFunctionCode(String functionCode){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setFunctionCode(functionCode);
			}
		}
	}

	/**
	 * Stores the market and category for later calls, then leaves exactly one item. With more than
	 * one, for example three items from config, all are removed and one new item is added. With
	 * none, one is added. With one, child 0 is reused; the cast holds because only item layouts
	 * are ever added to the container.
	 */
	public void setMarketID(AccountCategory accountCategory, MarketID marketID) {
		this.marketID = marketID;
		this.accountCategory = accountCategory;
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketID);

		ttlQuoteDisclaimerItemLayout itemLayout = null;
		int count = disclaimerContainer.getChildCount();
		if (count > 1) {
			disclaimerContainer.removeAllViews();
			itemLayout = addDisclaimerItem();
		} else if (count < 1) {
			itemLayout = addDisclaimerItem();
		} else {
			itemLayout = (ttlQuoteDisclaimerItemLayout)disclaimerContainer.getChildAt(0);
		}

		if (itemLayout != null) {
			itemLayout.setMarketID(accountCategory, marketID);
		}

		// The whole layout is hidden when there is no config, the config hides the disclaimer, or
		// the market is a VA market.
		this.setVisibility(marketDataInfo == null || !marketDataInfo.isShowDisclaimer() ||
				(marketID != null && marketID.isVAMarket()) ? GONE : VISIBLE);
	}

	/**
	 * An item whose ID has recorded market lists gets those lists, and any other item configures
	 * itself from config. Every item then has its quote type reset to 0, after its markets are
	 * set.
	 */
	public void setMarketIDQuoteTypeByConfig() {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				ttlQuoteDisclaimerItemLayout itemLayout = (ttlQuoteDisclaimerItemLayout)childView;
				String disclaimerId = itemLayout.getQuoteDisclaimerID();

				if (marketIdsByDisclaimerId == null || !marketIdsByDisclaimerId.containsKey(disclaimerId)) {
					itemLayout.setMarketIDQuoteTypeByConfig();
				} else {
					itemLayout.setMarketIDs((List)this.marketIdsByDisclaimerId.get(disclaimerId));
				}

				itemLayout.setQuoteType(0);
			}
		}
	}

	/**
	 * The category comes from the symbol. SOption maps to SecuritiesOptions, FNOFuture and
	 * FNOOption map to IndexFutures, and an empty symbol or any other type stays Securities. The
	 * stored marketID and accountCategory are not changed.
	 */
	public void setMultipleQuotesType(MarketID marketID, String symbolCode, int quoteType, String quoteDelayText, String delayTime) {
		AccountCategory accountCategory = AccountCategory.Securities;
		if (!Utils.isNullOrEmpty(symbolCode)) {
			SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbolCode);
			if (symbolType == SymbolType.SOption) {
				accountCategory = AccountCategory.SecuritiesOptions;
			} else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption) {
				accountCategory = AccountCategory.IndexFutures;
			}
		}

		// The value sent on is 1 for RealTimeSnapshot or StreamingQuote and 0 otherwise, looked up
		// under the category derived from the symbol.
		StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketID);
		this.dispatchQuoteType(accountCategory, marketID,
				stockQuoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ||
						stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote ? 1 : 0,
				quoteDelayText, delayTime, false);
	}

	/**
	 * The same flag goes to every item; the delay note is not affected.
	 */
	public void setPowerByVisibility(boolean isVisibile){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if(childView!=null && childView instanceof ttlQuoteDisclaimerItemLayout){
				((ttlQuoteDisclaimerItemLayout)childView).setPowerByVisibility(isVisibile);
			}
		}
	}

	/**
	 * Every item receives the same three texts, whichever market it shows.
	 */
	public void setRealDelayInfo(String tooltipText, String securitiesNoteText, String futureNoteText) {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if(childView!=null && childView instanceof ttlQuoteDisclaimerItemLayout){
				((ttlQuoteDisclaimerItemLayout)childView).setRealDelayInfo(tooltipText, securitiesNoteText, futureNoteText);
			}
		}
	}

	/**
	 * Applies to every item, including ones added later by setMarketID only if this is called
	 * again, since the flag is not stored here.
	 */
	public void setShowMarketLabel(boolean isShow) {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if(childView!=null && childView instanceof ttlQuoteDisclaimerItemLayout){
				ttlQuoteDisclaimerItemLayout item = (ttlQuoteDisclaimerItemLayout)childView;
				item.setShowMarketLabel(isShow);
			}
		}
	}

	public void setShowMarketQuoteType() {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if(childView!=null && childView instanceof ttlQuoteDisclaimerItemLayout){
				((ttlQuoteDisclaimerItemLayout)childView).setShowMarketQuoteType();
			}
		}
	}

	/**
	 * Forwarded to every item, with no per-market filter.
	 */
	public void setStreamingTextVisible(boolean show) {
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setStreamingTextVisible(show);
			}
		}
	}

	public void setWarningMarketVisibility(boolean isVisibile){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout)childView).setWarningMarketVisibility(isVisibile);
			}
		}
	}

	/**
	 * Affects only the items; the delay note below the container keeps its own visibility.
	 */
	public void showLastUpdateTime(boolean isVisibile){
		for (int i = 0, psize = disclaimerContainer.getChildCount(); i < psize; ++i) {
			View childView = disclaimerContainer.getChildAt(i);
			if (childView != null && childView instanceof ttlQuoteDisclaimerItemLayout) {
				((ttlQuoteDisclaimerItemLayout) childView).showLastUpdateTime(isVisibile);
			}
		}
	}
}
