/*
 * Shows futures-and-options position summaries in an expandable list grouped by market.
 * setPositionSummaryInfoList buckets the positions by resolved MarketID, orders the buckets
 * through sortMapByMarketV2 and passes them to updateData as header/sub-item trees. The base
 * adapter then calls onGroupItemBindViewHolder for each market header and onSubItemBindViewHolder
 * for each position row. A header's total P/L is summed from the floating P/L of the rows in its
 * own section. Group and row clicks take no action here.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.OpenPositionInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class PortfoliosHoldFnoAdapter extends
		AbsExpandSectionViewAdapter<PositionSummaryInfo> {

	public PortfoliosHoldFnoAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public int getGroupLayoutId() {
		return R.layout.wv_list_item_hold_portfolios_fno_header;
	}

	@Override
	public int getSubItemLayoutId() {
		return R.layout.wv_list_item_hold_portfolios_fno;
	}

	/**
	 * Binds one market header. The total is recomputed on every bind from
	 * getData().get(groupPosition), the section stored at this position, rather than from
	 * groupItem. For example, rows with floating P/L "12.5" and "-20" give a total of -7.5, which
	 * is formatted with mvAmountFormat and coloured by getProfitLossColor.
	 */
	@Override
	public void onGroupItemBindViewHolder(
			AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder,
			final SectionListHeaderInfo groupItem, int groupPosition) {

		ttlLinearLayout layoutHeader = (ttlLinearLayout) holder
				.get(R.id.layoutHeader);
		ttlImageView imgDetail = (ttlImageView) holder
				.get(R.id.imgDetailMore);
		ttlTextView txtMarketValueName = (ttlTextView) holder
				.get(R.id.txtMarketValueName);
		txtMarketValueName.setTextColorRscID("sys_font_color");
		((ttlTextView) holder.get(R.id.txtMarketValue))
				.setTextColorRscID("sys_font_color");

		TextView txtTotalPL = (ttlTextView) holder
				.get(R.id.txtTotalPL);

		ttlLinearLayout layoutListHeader = (ttlLinearLayout) holder
				.get(R.id.layoutListHeader);

		// When groupItem is null, the market name, total, arrow and column-header visibility are
		// not set. Only the divider and label colours below are applied.
		if (groupItem != null) {

			DataTree<SectionListHeaderInfo, PositionSummaryInfo> sectionItem = getData()
					.get(groupPosition);
			// Starting from ZERO means a section with no sub-items shows a total of zero.
			BigDecimal totalPl = BigDecimal.ZERO;

			for (PositionSummaryInfo subItem : sectionItem.getSubItems()) {
				// Each row's floating P/L string is parsed with the same helper that the row
				// binding uses for its colour, so the header and rows agree on sign.
				totalPl = totalPl.add(Utils.parseBigDecimal(subItem.getFloatingPL()));
			}

			txtMarketValueName.setCompoundDrawablesRelativeWithIntrinsicBounds(
					groupItem.getMarketFlatIcon(), null, null, null);
			txtMarketValueName.setText(MarketIDExchange
					.getMarketStockName(groupItem.getMarketID()));

			txtTotalPL.setText(FormatManager.PriceQtyFormatter.formatPrice(
					totalPl, this.mvAmountFormat));
			txtTotalPL.setTextColor(WinvestPreferenceManager.getInstance()
					.getProfitLossColor(totalPl));

			// A collapsed section shows the down arrow and hides the column labels (symbol,
			// long/avg bid, short/avg ask). An expanded section shows the up arrow and the labels
			// above its rows.
			if (!sectionItem.isExpend()) {
				imgDetail.setImageDrawable(
						SkinEngineManager.getInstance().getDrawable(
								"icon_downarr"));
				layoutListHeader.setVisibility(View.GONE);
			} else {
				imgDetail.setImageDrawable(
						SkinEngineManager.getInstance().getDrawable(
								"icon_uparr"));
				layoutListHeader.setVisibility(View.VISIBLE);
			}

		}
		// The dividers and label colours are applied whether or not groupItem is null.
		ttlTextView text1 = (ttlTextView) holder.get(R.id.divider1);
		text1.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView text2 = (ttlTextView) holder.get(R.id.divider2);
		text2.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView txtTotalPLLabel = (ttlTextView) holder
				.get(R.id.txtTotalPLLabel);
		txtTotalPLLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_font_sub_color"));

		ttlTextView txtSymbolLabel = (ttlTextView) holder
				.get(R.id.txtSymbolLabel);
		txtSymbolLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_list_header_font_color"));
		ttlTextView txtLongAvgBidLabel = (ttlTextView) holder
				.get(R.id.txtLongAvgBidLabel);
		txtLongAvgBidLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_list_header_font_color"));
		ttlTextView txtShortAvgAskLabel = (ttlTextView) holder
				.get(R.id.txtShortAvgAskLabel);
		txtShortAvgAskLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_list_header_font_color"));

		// The language and theme refresh of the whole header layout runs after the individual
		// fields are set.
		layoutHeader.changeLanguage();
		layoutHeader.onThemeChanged();

	}

	/**
	 * Binds one position row. Quantities (long, short, B/F total, net) go through formatQty.
	 * Average prices use the market-specific format, and floating P/L uses mvAmountFormat.
	 */
	@Override
	public void onSubItemBindViewHolder(
			AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder,
			final PositionSummaryInfo subItem, int groupPosition,
			int subPosition) {

		ttlLinearLayout layoutContent = (ttlLinearLayout) holder
				.get(R.id.layoutContent);

		ttlTextView txtSymbolCode = (ttlTextView) holder
				.get(R.id.txtSymbolCode);
		txtSymbolCode.setTextColorRscID("stock_code_font_color");
		ttlTextView txtSymbolName = (ttlTextView) holder
				.get(R.id.txtSymbolName);
		txtSymbolName.setTextColorRscID("sys_font_color");

		ttlTextView txtLong = (ttlTextView) holder.get(R.id.txtLong);
		txtLong.setTextColorRscID("sys_font_color");
		ttlTextView txtAvgBid = (ttlTextView) holder
				.get(R.id.txtAvgBid);
		txtAvgBid.setTextColorRscID("sys_font_sub_color");
		ttlTextView txtShort = (ttlTextView) holder.get(R.id.txtShort);
		txtShort.setTextColorRscID("sys_font_color");
		ttlTextView txtAvgAsk = (ttlTextView) holder
				.get(R.id.txtAvgAsk);
		txtAvgAsk.setTextColorRscID("sys_font_sub_color");

		ttlTextView txtBFPosLabel = (ttlTextView) holder
				.get(R.id.txtBFPosLabel);
		txtBFPosLabel.setTextColorRscID("sys_label_text_font_color");
		ttlTextView txtBFPos = (ttlTextView) holder
				.get(R.id.txtBFPos);
		txtBFPos.setTextColorRscID("sys_value_text_font_color");
		ttlTextView txtAvgPriceLabel = (ttlTextView) holder
				.get(R.id.txtAvgPriceLabel);
		txtAvgPriceLabel.setTextColorRscID("sys_label_text_font_color");
		ttlTextView txtAvgPrice = (ttlTextView) holder
				.get(R.id.txtAvgPrice);
		txtAvgPrice.setTextColorRscID("sys_value_text_font_color");
		ttlTextView txtNetLabel = (ttlTextView) holder
				.get(R.id.txtNetLabel);
		txtNetLabel.setTextColorRscID("sys_label_text_font_color");
		ttlTextView txtNet = (ttlTextView) holder.get(R.id.txtNet);
		txtNet.setTextColorRscID("sys_value_text_font_color");
		ttlTextView txtPLLabel = (ttlTextView) holder.get(R.id.txtPLLabel);
		txtPLLabel.setTextColorRscID("sys_label_text_font_color");
		TextView txtPL = (ttlTextView) holder.get(R.id.txtPL);

		// With a null subItem only the text colours above are applied, and no values are written.
		if (subItem != null) {
			// Average prices use the market's index-futures price format. P/L uses mvAmountFormat
			// instead, and the B/F total is a quantity like long, short and net.
			String mvFormat = WinvestConfig
					.getInstance()
					.getAvgPriceFormat(
							MarketID.getMarketIDbyName(subItem.getMarketId()),
							AccountCategory.IndexFutures);

			txtSymbolCode.setText(Utils.trim(subItem.getSymbol()));

			// The market icon is looked up only when the row's market name is non-null. Otherwise
			// the start drawable is set to null, which clears any icon the view held before.
			txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
					subItem.getMarketId() != null ? MarketIDExchange
							.getMarketDrawable4List(MarketID
									.getMarketIDbyName(subItem.getMarketId()))
							: null, null,
					null, null);

			txtSymbolName.setText(Utils.trim(subItem.getBroadName()));
			txtLong.setText(FormatManager.PriceQtyFormatter.formatQty(subItem
					.getLong()));
			txtAvgBid.setText(FormatManager.PriceQtyFormatter.formatPrice(
					subItem.getBidAvgPrice(), mvFormat));
			txtShort.setText(FormatManager.PriceQtyFormatter.formatQty(subItem
					.getShort()));
			txtAvgAsk.setText(FormatManager.PriceQtyFormatter.formatPrice(
					subItem.getAskAvgPrice(), mvFormat));
			txtBFPos.setText(FormatManager.PriceQtyFormatter.formatQty(subItem
					.getBfTotal()));
			txtAvgPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(
					subItem.getAvgPrice(), mvFormat));
			txtNet.setText(FormatManager.PriceQtyFormatter.formatQty(subItem
					.getNet()));
			txtPL.setText(FormatManager.PriceQtyFormatter.formatPrice(
					subItem.getFloatingPL(), this.mvAmountFormat));
			// The colour comes from the parsed floating P/L, while the text is formatted from the
			// raw value.
			txtPL.setTextColor(WinvestPreferenceManager.getInstance()
					.getProfitLossColor(
							Utils.parseBigDecimal(subItem.getFloatingPL())));
		}

		layoutContent.changeLanguage();
		layoutContent.onThemeChanged();

	}

	/**
	 * Header taps have no adapter-specific action.
	 */
	@Override
	public void onGroupItemClick(Boolean showArrow,
			AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder,
			SectionListHeaderInfo groupItem, int groupPosition) {

	}

	/**
	 * Row taps have no adapter-specific action.
	 */
	@Override
	public void onSubItemClick(
			AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder,
			PositionSummaryInfo subItem, int groupPosition, int subPosition) {

	}

	/**
	 * Rebuilds the grouped data from a flat list. A null or empty list goes straight to
	 * setEmptyView and returns without calling updateData. Positions whose market name does not
	 * resolve to a MarketID are skipped, and if every one is skipped the map stays empty and the
	 * empty view is shown instead. For example, A (market X), B (unresolved), C (X) and D (Y) give
	 * the groups X:[A, C] and Y:[D]. Within a group, the order from the input list is kept.
	 */
	public void setPositionSummaryInfoList(
			List<PositionSummaryInfo> positionSummaryList) {

		Map<MarketID, List<PositionSummaryInfo>> marketPositionMap = new HashMap<MarketID, List<PositionSummaryInfo>>();
		if (Utils.isNullOrEmpty(positionSummaryList)) {

			setEmptyView();
			return;

		} else {
			// The loop variable is typed as OpenPositionInfo, but every element comes from a
			// List<PositionSummaryInfo>, so the casts back to PositionSummaryInfo hold.
			for (OpenPositionInfo item : positionSummaryList) {
				MarketID marketId = MarketID.getMarketIDbyName(item
						.getMarketId());
				if (marketId == null) {
					continue;
				}
				// The first position seen for a market creates that market's list. Later positions
				// append to it, which preserves their input order.
				if (marketPositionMap.containsKey(marketId)) {
					List<PositionSummaryInfo> infoList = marketPositionMap
							.get(marketId);
					infoList.add((PositionSummaryInfo) item);
				} else {
					List<PositionSummaryInfo> infoList = new ArrayList<PositionSummaryInfo>();
					infoList.add((PositionSummaryInfo) item);
					marketPositionMap.put(marketId, infoList);
				}
			}

			if (!Utils.isNullOrEmpty(marketPositionMap)) {

				// HashMap iteration order is undefined, so the order of the market groups is taken
				// from the map that sortMapByMarketV2 returns.
				Map<MarketID, List<PositionSummaryInfo>> sortedMap = sortMapByMarketV2(marketPositionMap);
				List<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> group = new ArrayList();
				for (Map.Entry<MarketID, List<PositionSummaryInfo>> entry : sortedMap
						.entrySet()) {

					// Each header records its MarketID and that market's currency code, and it
					// owns the market's list of positions as its sub-items.
					DataTree<SectionListHeaderInfo, PositionSummaryInfo> entryList = new DataTree<SectionListHeaderInfo, PositionSummaryInfo>(
							new SectionListHeaderInfo(entry.getKey(), entry
									.getKey().getCurrencyCode()),
							entry.getValue());
					group.add(entryList);

				}

				// The groups are handed over only after all of them are built, so the adapter
				// receives the complete market list in a single updateData call.
				updateData(group);

			} else {
				// Reached only if the input was non-empty but no position's market name resolved.
				setEmptyView();
			}
		}
	}

}
