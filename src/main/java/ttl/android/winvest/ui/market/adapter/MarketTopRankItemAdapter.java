/*
 * Shows market top-rank lists as groups, one header per rank type with up to five quotes under it.
 * setCurrentMarketID must run first: it builds an ordered, empty list for each rank type
 * configured for the market and pushes the resulting trees to the base adapter. Until that call,
 * setMdsTopRankResp drops every response. Each accepted response replaces its group's quotes,
 * registers its symbol codes with the base adapter and republishes all groups. Header and row
 * binding use display settings read in the constructor, and clicks on either are forwarded to the
 * TopRankListener when one is set.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

/**
 * Groups are keyed by TopRankType and rows are MdsTopRankQuoteLoopResp; all group state lives in
 * groupedQuotes, and the base adapter only sees it through the DataTree lists passed to
 * updateData.
 */
public class MarketTopRankItemAdapter extends AbsSecondaryListViewAdapter<TopRankType, MdsTopRankQuoteLoopResp>
{
	/**
	 * Insertion-ordered, so groups appear in the order getTopRankGroupList returns them; null
	 * until the first setCurrentMarketID call, which setMdsTopRankResp checks before accepting
	 * data.
	 */
	private LinkedHashMap<TopRankType, List<MdsTopRankQuoteLoopResp>> groupedQuotes;
	/**
	 * Market whose responses are accepted and whose stock name can prefix header titles; HKEX only
	 * until setCurrentMarketID replaces it.
	 */
	private MarketID marketID = MarketID.HKEX;
	/**
	 * Optional; both click paths check it for null, so clicks do nothing while it is unset.
	 */
	private TopRankListener topRankListener;
	/**
	 * These four company settings are read once in the constructor, so later config changes don't
	 * reach an existing adapter.
	 */
	private int precision;
	private boolean percentPlus;
	private String turnoverFormat;
	private SimpleQuoteStyleType quoteStyle;

	@Override
	public int getGroupLayoutId()
	{
		return R.layout.wv_market_toprank_header_layout;
	}

	/**
	 * Binds a header: the title comes from the rank type, the "more" label and spacing come from
	 * company settings and the quote style, and theme and language are re-applied after the
	 * background is set.
	 */
	@Override
	public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> holder, TopRankType item, int groupPosition)
	{
		ttlTextView txtTopRankTitle = (ttlTextView)holder.get(R.id.txtTopRankTitle);
		txtTopRankTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		if(mvBoldFontEnable){
			setTextBold(txtTopRankTitle);
		}
		if(mvAppInstance.getThemeMode() == ThemeMode.Mode2){
			txtTopRankTitle.setTypefaceStyle("Bold");
		}

		if(!Utils.isNullOrEmpty(item)){
			String companyMarketName;
			// With MarketTopRankItemStockNameEnable on, the market's stock name fills the header
			// template before the rank label; otherwise companyMarketName stays empty and only the
			// label is shown.
			if((boolean) WinvestConfig.getInstance().getCompanyProperty("MarketTopRankItemStockNameEnable"))
				companyMarketName = MarketIDExchange.getMarketStockName(marketID);
			else
				companyMarketName = "";
			// The four known rank types use fixed label keys (PerGainer uses label_rank_netGain,
			// and so on); any other type falls back to its own label ID and never gets the
			// market-name prefix.
			if(item == TopRankType.PerGainer){
				if(!Utils.isNullOrEmpty(companyMarketName)){
					String format = getLabelString("template_market_stock_rank_item_header");
					txtTopRankTitle.setText(String.format(format, companyMarketName, getLabelString("label_rank_netGain")));
				}else{
					String label = getLabelString("label_rank_netGain");
					txtTopRankTitle.setText(label);
				}
			}else if(item == TopRankType.PerLoser){
				if(!Utils.isNullOrEmpty(companyMarketName)){
					String format = getLabelString("template_market_stock_rank_item_header");
					txtTopRankTitle.setText(String.format(format, companyMarketName, getLabelString("label_rank_netLoss")));
				}else{
					String label = getLabelString("label_rank_netLoss");
					txtTopRankTitle.setText(label);
				}
			}else if(item == TopRankType.Turnover){
				if(!Utils.isNullOrEmpty(companyMarketName)){
					String format = getLabelString("template_market_stock_rank_item_header");
					txtTopRankTitle.setText(String.format(format, companyMarketName, getLabelString("label_rank_turnover")));
				}else{
					String label = getLabelString("label_rank_turnover");
					txtTopRankTitle.setText(label);
				}
			}else if(item == TopRankType.Volume){
				if(!Utils.isNullOrEmpty(companyMarketName)){
					String format = getLabelString("template_market_stock_rank_item_header");
					txtTopRankTitle.setText(String.format(format, companyMarketName, getLabelString("label_volume_ranking")));
				}else{
					String label = getLabelString("label_volume_ranking");
					txtTopRankTitle.setText(label);
				}
			}else{
				String label = getLabelString(item.getLabelID());
				txtTopRankTitle.setText(label);
			}
		}

		ttlTextView txtMore = (ttlTextView)holder.get(R.id.txtMore);
		txtMore.setText(getLabelString("label_more"));
		txtMore.setTextColorRscID("sys_font_sub_color");
		txtMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		// With the more label hidden, the title grows to sp_20 and carries the more icon itself
		// instead.
		boolean showCompanyMoreLabelEnable = (boolean) mvAppInstance.getCompanyProperty("MarketTopRankingMoreLabelShowEnable");
		if(!showCompanyMoreLabelEnable){
			txtMore.setVisibility(View.GONE);
			txtTopRankTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.sp_20));
			txtTopRankTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
		}


		ttlLinearLayout layoutHeader = (ttlLinearLayout) holder.get(R.id.layoutHeader);

		// Reads the live config rather than the quoteStyle field. In MultipleS style the header
		// loses its margins and gets 16/24/16/8 dp padding; the cast holds only while the header
		// is the item's root view, whose params are RecyclerView.LayoutParams.
		if(WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS){
			Resources res = layoutHeader.getResources();
			ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) layoutHeader.getLayoutParams();
			lp.setMargins(0,0,0,0);
			layoutHeader.setPadding((int) res.getDimension(R.dimen.dp16), (int) res.getDimension(R.dimen.dp24), (int) res.getDimension(R.dimen.dp16), (int) res.getDimension(R.dimen.dp8));
			layoutHeader.setLayoutParams(lp);
		}

		layoutHeader.setBackgroundDrawableResID("bg_btn_default_theme");
		layoutHeader.onThemeChanged();
		layoutHeader.changeLanguage();
	}

	/**
	 * Header clicks report only the rank type through onClickMore; isExpended is ignored, since
	 * the constructor keeps every group open.
	 */
	@Override
	public void onGroupItemClick(Boolean isExpended, AbsRecyclerViewHolder<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> holder, TopRankType item, int groupPosition)
	{
		if(topRankListener != null)
			topRankListener.onClickMore(item);
	}

	@Override
	public int getSubItemLayoutId()
	{
		// Single style uses a fixed watchlist row layout; every other style supplies its own
		// layout through getListItemLayout.
		if (quoteStyle == SimpleQuoteStyleType.Single) {
			return R.layout.wv_market_watchlist_item_layout2;
		} else {
			return quoteStyle.getListItemLayout();
		}

	}

	/**
	 * Binds one quote row. The code, name, price and percent colours are reset first, so a
	 * recycled row with a null resp falls back to defaults; every other field depends on resp and
	 * the quote style.
	 */
	@Override
	public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> holder,
			MdsTopRankQuoteLoopResp resp, int position, int subPosition)
	{
		ttlTextView txtSymbolCode = (ttlTextView)holder.get(R.id.txtSymbolCode);
		txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
		txtSymbolCode.setNumSpaceEnable(true);

		ttlTextView txtSymbolName = (ttlTextView)holder.get(R.id.txtSymbolName);
		txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView txtLastPrice = (ttlTextView)holder.get(R.id.txtLastPrice);
		txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView txtChangePercent = (ttlTextView)holder.get(R.id.txtChangePercent);
		txtChangePercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		// Fetched only in non-MultipleS styles and null otherwise, which is why the bold step
		// below checks it.
		ttlTextView txtPriceChange = null;
		if(resp != null)
		{
			MarketID marketID = resp.getMarketID();
			String symbolCode = resp.getID();
			AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, symbolCode);
			String priceDecimal = "";
			String currency="";

			// When instrument info is found, its decimal count and currency drive the formatting,
			// and the currency is written back onto resp so the MultipleS price prefix below can
			// read it.
			MdsQuoteInfoResp procuctInfo = getQuoteInfoByKey(marketID, symbolCode);
			if(procuctInfo!=null) {
				priceDecimal = procuctInfo.getPriceDecimal();
				currency = procuctInfo.getCurrency();
				resp.setCurrency(currency);
			}
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
			// The market and account-category price format is the fallback; a non-empty
			// priceDecimal replaces it, e.g. a priceDecimal of "3" gives FormatManager's decimal
			// format for three places.
			String format = mvApplicationInstance.getPriceFormat(marketID, accountCategory);
			if(!Utils.isNullOrEmpty(priceDecimal))
				format = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal));

			if(quoteStyle == SimpleQuoteStyleType.MultipleS){
				txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, isCanShowMarketIcon()?MarketIDExchange.getMarketDrawable4List(marketID):null, null);
			}else{
				txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(isCanShowMarketIcon()?MarketIDExchange.getMarketDrawable4List(marketID):null, null, null, null);
			}
			txtSymbolCode.setText(symbolCode);
			txtSymbolName.setText(resp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

			//设置颜色
			int color = WinvestPreferenceManager.getInstance().getRiseFallColor(resp.getChange());

			// The rise/fall colour computed from resp.getChange() is shared by the change and
			// percent texts; the percent string uses the constructor's precision and plus-sign
			// setting and is then wrapped in the app's percent template.
			String contentFormat = mvAppInstance.getPercentPlusFormat();
			String strChangePCT = String.format(contentFormat,FormatManager.PriceQtyFormatter.toPercentageString(Utils.parseBigDecimal(resp.getPctChange()), precision, percentPlus));

			BigDecimal lastPrice = resp.getPrice();
			// MultipleS shows the price with its currency symbol and the coloured percent change;
			// Turnover rows also force the percent view visible and give it a content description.
			if(quoteStyle == SimpleQuoteStyleType.MultipleS){
				txtLastPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(resp.getCurrency()), FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, roundingMode)));
				if(resp.getTopRankType()== TopRankType.Turnover) {
					txtChangePercent.setText(strChangePCT);
					txtChangePercent.setTextColor(color);
					txtChangePercent.setContentDescription(strChangePCT);
					txtChangePercent.setVisibility(View.VISIBLE);
				}else{
					txtChangePercent.setText(strChangePCT);
					txtChangePercent.setTextColor(color);
				}
			} else {
				txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(lastPrice, format, roundingMode));
				txtPriceChange = (ttlTextView)holder.get(R.id.txtPriceChange);
				txtPriceChange.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				// Turnover rows put the formatted turnover where the change would go and hide the
				// percent view; the same string, passed through formatUnitContentDesc, becomes its
				// spoken description.
				if(resp.getTopRankType()== TopRankType.Turnover) {
					String turnover = AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(resp.getTurnover()),turnoverFormat);
					String turnoverContentDesc = AccessibilityUtils.formatUnitContentDesc((AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(resp.getTurnover()),turnoverFormat)));
					txtPriceChange.setText(turnover);
					txtPriceChange.setContentDescription(turnoverContentDesc);
					txtChangePercent.setVisibility(View.GONE);
				}else{
					// When MarketTopRankItemPricePerTwoLineEnable is on, change and percent go on
					// separate lines; otherwise txtPriceChange shows the change text followed
					// directly by the percent text, with no separator added here.
					boolean pricePerTwoLineEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("MarketTopRankItemPricePerTwoLineEnable");
					txtChangePercent.setVisibility(pricePerTwoLineEnable?View.VISIBLE:View.GONE);

					//设置昨收比值和值
					String change = FormatManager.PriceQtyFormatter.formatDecimal(resp.getChange(), format, roundingMode, percentPlus);
					if(pricePerTwoLineEnable){
						//根据公司因子显示每一行显示单个数值
						txtPriceChange.setText(change);
						txtPriceChange.setTextColor(color);
						txtChangePercent.setText(strChangePCT);
						txtChangePercent.setTextColor(color);
					}else{
						txtPriceChange.setText(change + strChangePCT);
						txtPriceChange.setTextColor(color);
					}
				}
			}

			//设置标签
			ttlDynamicImgView imgMarks = (ttlDynamicImgView)holder.get(R.id.imgMarks);
			imgMarks.setStateTagImg(resp.getReal(), false);

			// MultipleS keeps the last price bold in the default font colour; other styles give it
			// the same rise/fall colour as the change.
			if(quoteStyle == SimpleQuoteStyleType.MultipleS){
				setTextBold(txtLastPrice);
				txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
			}else{
				txtLastPrice.setTextColor(color);
			}
		}

		// Runs even when resp is null; txtPriceChange is only made bold when this bind fetched it.
		if(mvBoldFontEnable) {
			setTextBold(txtSymbolName);
			setTextBold(txtLastPrice);
			if (txtPriceChange != null)
				setTextBold(txtPriceChange);
		}

		ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);

		// MultipleS rows get fixed text sizes, lose their margins and get 16/12/16/12 dp padding;
		// as with the header, layoutContent must be the row root for the LayoutParams cast to
		// hold.
		if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
			TextStyleUtils.setTextSize(txtSymbolName, R.dimen.sp_16);
			TextStyleUtils.setTextSize(txtSymbolCode, R.dimen.sp_13);
			TextStyleUtils.setTextSize(txtLastPrice, R.dimen.sp_16);
			TextStyleUtils.setTextSize(txtChangePercent, R.dimen.sp_13);

			Resources res = layoutContent.getResources();
			ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) layoutContent.getLayoutParams();
			lp.setMargins(0,0,0,0);
			layoutContent.setPadding((int) res.getDimension(R.dimen.dp16), (int) res.getDimension(R.dimen.dp12), (int) res.getDimension(R.dimen.dp16), (int) res.getDimension(R.dimen.dp12));
			layoutContent.setLayoutParams(lp);
		}

		layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
		layoutContent.onThemeChanged();
		layoutContent.changeLanguage();
	}

	/**
	 * Instead of acting on the click, this installs an OnMultiClickListener on the row that
	 * forwards resp and the clicked view; it replaces any listener left by an earlier bind of the
	 * same holder.
	 */
	@Override
	public void onSubItemClick(AbsRecyclerViewHolder<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> holder,
			final MdsTopRankQuoteLoopResp resp, int position, int subPosition)
	{
		holder.itemView.setOnClickListener(new OnMultiClickListener(){

			@Override
			protected void onMulticlick(View v)
			{
				if(topRankListener != null)
					topRankListener.onItemClick(resp,v);
			}
		});
	}

	@Override
	public boolean isPosition(int position)
	{
		return false;
	}

	/**
	 * Groups start expanded and can't be collapsed. Instrument info requests are on and quote info
	 * requests off. The company properties are cast directly, so a null Precision or PercentPlus
	 * throws on unboxing here.
	 */
	public MarketTopRankItemAdapter(Activity activity)
	{
		super(activity);

		setAllExpendStutas(true);
		setNeedCanClose(false);
		setReqQuoteInfoFlag(false);
		setReqInstrumentInfoFlag(true);
		precision = (int)WinvestConfig.getInstance().getCompanyProperty("Precision");
		percentPlus = (boolean)WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
		turnoverFormat = (String)WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");
		quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();
	}

	/**
	 * Reuses the map and clears it, so the previous market's groups disappear, then adds one empty
	 * list per configured rank type in config order; a duplicated type yields a single group.
	 */
	private void rebuildGroupMap()
	{
		if (groupedQuotes == null) {
			groupedQuotes = new LinkedHashMap<>();
		}

		groupedQuotes.clear();

		List<TopRankType> topRankTypes = WinvestConfig.getInstance().getTopRankGroupList(marketID);
		for(TopRankType v : topRankTypes)
		{
			groupedQuotes.put(v, new ArrayList<>());
		}
	}

	/**
	 * Switching market discards all loaded quotes and publishes empty groups at once, so headers
	 * appear before any data arrives.
	 */
	public void setCurrentMarketID(MarketID marketID)
	{
		this.marketID = marketID;

		rebuildGroupMap();

		List<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> treeList = buildGroupTrees();

		updateData(treeList);
	}

	public void setMdsTopRankResp(MdsTopRankResp topRankResp)
	{
		if(Utils.isNullOrEmpty(topRankResp))
		{
			return;
		}

		// Drops responses that arrive before setCurrentMarketID or belong to another market, so a
		// late reply for the previous market can't fill the new market's groups.
		if (groupedQuotes == null || topRankResp.getMarketID() != marketID)
		{
			return;
		}

		TopRankType rankType = topRankResp.getRankType();
		if(rankType == null)
		{
			return;
		}

		// A rank type not configured for this market is skipped, but the trees are still rebuilt
		// and republished below.
		if (groupedQuotes.containsKey(rankType))
		{
			List<MdsTopRankQuoteLoopResp> quoteList = groupedQuotes.get(rankType);
			quoteList.clear();
			List<MdsTopRankQuoteLoopResp> tempQuoteList = topRankResp.getQuotes();
			//限制每个榜单最多5条数据
			if(tempQuoteList.size() > 5){
				quoteList.addAll(tempQuoteList.subList(0,5));
			}else{
				quoteList.addAll(tempQuoteList);
			}

			// Registers every code from the response, not just the five shown: with eight quotes,
			// five rows appear but all eight codes are passed on.
			updateSymbolCodes(tempQuoteList);
		}

		List<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> treeList = buildGroupTrees();
		updateData(treeList);
	}

	public void setTopRankListener(TopRankListener listener){
		topRankListener = listener;
	}

	/**
	 * Takes the market from the first quote and applies it to every code in the list; an empty or
	 * null list registers nothing.
	 */
	private void updateSymbolCodes(List<MdsTopRankQuoteLoopResp> quotes){
		if(Utils.isNullOrEmpty(quotes))
			return;

		MarketID marketID = quotes.get(0).getMarketID();
		List<String> symbolCodes = new ArrayList<String>();
		for(MdsTopRankQuoteLoopResp quote : quotes)
		{
			symbolCodes.add(quote.getID());
		}

		setMarketIDAndSymbolCodes(marketID, symbolCodes, true);
	}

	/**
	 * Wraps each group's list in a DataTree in map order; it runs after every change, so the base
	 * adapter always receives the full set of groups.
	 */
	private List<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> buildGroupTrees()
	{
		List<DataTree<TopRankType, MdsTopRankQuoteLoopResp>> treeList = new ArrayList<>();
		for(Map.Entry<TopRankType, List<MdsTopRankQuoteLoopResp>> p : groupedQuotes.entrySet())
		{
			DataTree<TopRankType, MdsTopRankQuoteLoopResp> tree = new DataTree<>(p.getKey(), p.getValue());

			treeList.add(tree);
		}

		return treeList;
	}

	public interface TopRankListener{

		/**
		 * 点击更多
		 */
		void onClickMore(TopRankType rankType);

		/**
		 * 子项点击事件
		 */
		void onItemClick(MdsTopRankQuoteLoopResp ref, View v);
	}
}
