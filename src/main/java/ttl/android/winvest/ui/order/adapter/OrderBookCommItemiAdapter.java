/*
 * Binds an order book list in which orders are grouped under market headers. Each group header
 * shows the market icon, name and column labels, and each sub row shows one order's side, symbol,
 * filled and input quantity, price and status. A single selected row, held in expendedGroupIndex
 * and expendedSubIndex, also shows a modify/cancel button row; changeExpendIndex toggles that pair
 * and rebinds, and onSubItemBindViewHolder reads it. Clicks on a row or its buttons go through
 * onSubItemClick to the registered OnItemEventClickListener, which tells them apart by the clicked
 * view.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.DateFormatter;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AdapterItemDiffCallback;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.enums.EndUserStatusGrp;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class OrderBookCommItemiAdapter extends AbsOrderBookItemAdapter {
	/**
	 * Filled in the constructor from a company property; the cast unboxes to boolean, so the
	 * property must hold a Boolean, and a null value would throw at construction.
	 */
	private boolean symbolExpandEnabled = false;

	@Override
	public int getGroupLayoutId() {
		return R.layout.wv_order_book_comm_recycle_item_group_header_v3_layout;
	}

	@Override
	public int getSubItemLayoutId() {
		return R.layout.wv_order_book_comm_recycle_item_subitem_i_layout;
	}

	public OrderBookCommItemiAdapter(Activity activity) {
		super(activity);
		// These inherited settings are fixed at construction, before any data is bound, and this
		// adapter does not change them later.
		mvEnableDiffUpdate = false;
		setKeepInitStatus(false);
		setFirstGroupExpendIfNeedCanClose(true);
		// The property key is used exactly as spelled here and must match the company
		// configuration entry.
		symbolExpandEnabled = (Boolean) (WinvestConfig.getInstance().getCompanyProperty("OrderBookItemSymoblExpand"));
	}

	@Override
	public AdapterItemDiffCallback<DataTree<String, OrderInfoResp>> onCreateDiffCallback(List<DataTree<String, OrderInfoResp>> oldList, List<DataTree<String, OrderInfoResp>> newList) {
		// Flattens each tree into one list of strings: the group key first, then each order's
		// trimmed toString(). Two lists compare equal item by item only when the groups and their
		// orders render identically in the same order. For example, one group holding two orders
		// becomes three entries. A null list becomes an empty one.
		List oldItems = new ArrayList<>();
		List newItems = new ArrayList<>();
		if (oldList != null) {
			for (DataTree<String, OrderInfoResp> tree : oldList) {
				oldItems.add(Utils.trim((Object) tree.getGroupItem()));
				for (OrderInfoResp sub : tree.getSubItems()) {
					oldItems.add(Utils.trim(sub.toString()));
				}
			}
		}
		if (newList != null) {
			for (DataTree<String, OrderInfoResp> tree : newList) {
				newItems.add(Utils.trim((Object) tree.getGroupItem()));
				for (OrderInfoResp sub : tree.getSubItems()) {
					newItems.add(Utils.trim(sub.toString()));
				}
			}
		}
		return new AdapterItemDiffCallback<>(oldItems, newItems);
	}


	private OnItemEventClickListener itemEventClickListener = null;
	/**
	 * -1 marks that no row is selected, and it never equals a real group or sub index.
	 */
	private int expendedGroupIndex = -1;
	private int expendedSubIndex = -1;

	/**
	 * Works as a toggle: passing the pair that is already selected clears the selection back to
	 * -1/-1, and any other pair replaces it, so at most one row shows its buttons. For example,
	 * (0,2) then (0,2) again leaves no row selected, while (0,2) then (1,0) moves the buttons.
	 * notifyChanged rebinds so onSubItemBindViewHolder sees the new pair.
	 */
	public void changeExpendIndex(int groupIndex, int subIndex) {
		if (groupIndex == expendedGroupIndex && subIndex == expendedSubIndex) {
			this.expendedGroupIndex = -1;
			this.expendedSubIndex = -1;
		} else {
			this.expendedGroupIndex = groupIndex;
			this.expendedSubIndex = subIndex;

		}
		notifyChanged();
	}

	@Override
	public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String groupItem, int groupIndex) {
		final ttlLinearLayout groupLayout = holder.get(R.id.layoutHeader);
		final ttlTextView txtSymbolNameLabel = holder.get(R.id.txtSymbolNameLabel);
		txtSymbolNameLabel.setFocusable(true);
		txtSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		final ttlTextView txtOrderQtyPriceLabel = holder.get(R.id.txtOrderQtyPriceLabel);
		txtOrderQtyPriceLabel.setFocusable(true);
		txtOrderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		final ttlTextView txtFinishQtyPriceLabel = holder.get(R.id.txtFinishQtyPriceLabel);
		txtFinishQtyPriceLabel.setFocusable(true);
		txtFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) holder.get(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

		// Market name cell; its icon, text and accessibility description are only set when the
		// group key is non-empty.
		final ttlTextView item = holder.get(R.id.txtMarketName);
		item.setFocusable(true);
		item.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		// An empty or null group key skips all market-specific setup, so only the section
		// background and the theme and language refresh below run.
		if (!Utils.isNullOrEmpty(groupItem)) {
			MarketID marketID = MarketID.HKEX;
			if (!Utils.isNullOrEmpty(groupItem)) {
				// The market is named by the key's text before the first underscore; for a key
				// "X_1" the lookup receives "X".
				marketID = MarketID.getMarketIDbyName(groupItem.split("_")[0]);
			}

			Drawable leftImg = MarketIDExchange.getMarketDrawable4List(marketID);
			item.setCompoundDrawablesWithIntrinsicBounds(leftImg, null, null, null);
			item.setText(MarketIDExchange.getMarketExchangeBy(marketID));

			// Label visibility and IDs are reset to their defaults on every bind because holders
			// are reused; a fund group then hides the input column and shows the amount/unit label
			// in the fill column.
			txtOrderQtyPriceLabel.setVisibility(View.VISIBLE);
			txtFinishQtyPriceLabel.setLabelID("label_fill_qty_price");
			txtOrderQtyPriceLabel.setLabelID("label_input_qty_price");
			if (MarketID.FUND == marketID) {
				txtOrderQtyPriceLabel.setVisibility(View.GONE);
				txtOrderQtyPriceLabel.setLabelID("");
				txtFinishQtyPriceLabel.setLabelID("label_amt_unit");
			}
			// Expansion comes from the group's own tree and drives both the spoken
			// expanded/collapsed prefix and the up/down arrow icon.
			DataTree<String, OrderInfoResp> tree = getData().get(groupIndex);
			boolean isExpend = tree.isExpend();
			item.setContentDescription(String.format("%s %s", LanguageManager.getInstance().getLabel(isExpend ? "label_VoiceOver_expanded" : "label_VoiceOver_collapsed"),
                    MarketIDExchange.getContentDescriptionBy(marketID)));
			ttlImageView imgOpen = holder.get(R.id.imgOpen);
			imgOpen.setFocusable(true);
			Drawable expendDrawable = SkinEngineManager.getInstance().getDrawable(isExpend ? "icon_uparr" : "icon_downarr");
			imgOpen.setImageDrawable(expendDrawable);
			imgOpen.setContentDescLabelID(isExpend ? "label_VoiceOver_Market_expanded" : "label_VoiceOver_Market_collapsed");

			ttlLinearLayout headerLayout = holder.get(R.id.headerLayout);
			// The inner header layout is always hidden for a non-empty group.
			headerLayout.setVisibility(View.GONE);
		}
		// These calls run for every group, after every color and label ID for this bind has been
		// set.
		groupLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		groupLayout.onThemeChanged();
		groupLayout.changeLanguage();
	}

	/**
	 * sub item bind data
	 * @param holder View holder
	 * @param orderInfoResp order data
	 * @param groupIndex parent index
	 * @param subIndex index
	 */
	@Override
	public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp orderInfoResp, int groupIndex, int subIndex) {

		ttlConstraintLayout subLayoutRoot = holder.get(R.id.subLayoutRoot);
		subLayoutRoot.setBackgroundColorRscID("sys_bg_color");
		ttlTextView bsTextView = holder.get(R.id.txtBS);
		bsTextView.setFocusable(true);
		ttlTextView txtTradeDate = holder.get(R.id.txtTradeDate);
		txtTradeDate.setFocusable(true);
		txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		ttlTextView txtOrderState = holder.get(R.id.tvOrderState);
		txtOrderState.setFocusable(true);
		txtOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		ttlTextView symbolTextView = holder.get(R.id.txtSymbolName);
		symbolTextView.setFocusable(true);
		symbolTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ttlTextView symbolCodetextView = holder.get(R.id.txtSymbolCode);
		symbolCodetextView.setFocusable(true);
		symbolCodetextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ttlTextView textviewOrderQty = holder.get(R.id.txtOrderQty);
		textviewOrderQty.setFocusable(true);
		textviewOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ttlTextView txtOrderPriceTitle = holder.get(R.id.txtOrderPriceTitle);
		txtOrderPriceTitle.setFocusable(true);
		txtOrderPriceTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ttlTextView textOrderPrice = holder.get(R.id.txtOrderPrice);
		textOrderPrice.setFocusable(true);
		textOrderPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ttlTextView txtDetail = holder.get(R.id.txtDetail);
		txtDetail.setTextColorRscID("sys_label_text_font_color");
		txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_ca_more"),
				null);
		ttlTextView txtCancel = holder.get(R.id.txtCancel);
		txtCancel.setTextColorRscID("sys_value_button_text_font_color");
		// The same corner radius and alpha are used for every state of both buttons.
		int radius = 12;
		int alpha = 10;
		// States are ordered pressed, normal and not-enabled; the cancel and modify buttons use
		// identical state styling.
		TextViewUtils.ButtonState[] cancelButtonStates = new TextViewUtils.ButtonState[3];
		cancelButtonStates[0] = TextViewUtils.ButtonState.StatePressed
				.setBackGroundColor("sys_label_text_font_color")
				.setRadius(radius)
				.setAlpha(alpha);
		cancelButtonStates[1] = TextViewUtils.ButtonState.StateNormal
				.setBackGroundColor("sys_value_button_bg_color")
				.setStrokeColor("sys_value_button_bg_color")
				.setRadius(radius);
		cancelButtonStates[2] = TextViewUtils.ButtonState.StateNotEnable
				.setBackGroundColor("sys_value_text_font_color")
				.setRadius(radius)
				.setAlpha(alpha);
		txtCancel.setBackground(TextViewUtils.buttonStateBackground(cancelButtonStates));

		ttlTextView txtModify = holder.get(R.id.txtModify);
		txtModify.setTextColorRscID("sys_value_button_text_font_color");
		TextViewUtils.ButtonState[] modifyButtonStates = new TextViewUtils.ButtonState[3];
		modifyButtonStates[0] =  TextViewUtils.ButtonState.StatePressed
				.setBackGroundColor("sys_label_text_font_color")
				.setRadius(radius)
				.setAlpha(alpha);
		modifyButtonStates[1] =  TextViewUtils.ButtonState.StateNormal
				.setBackGroundColor("sys_value_button_bg_color")
				.setStrokeColor("sys_value_button_bg_color")
				.setRadius(radius);
		modifyButtonStates[2] =  TextViewUtils.ButtonState.StateNotEnable
				.setBackGroundColor("sys_value_text_font_color")
				.setRadius(radius)
				.setAlpha(alpha);
		txtModify.setBackground(TextViewUtils.buttonStateBackground(modifyButtonStates));
		ttlConstraintLayout layoutButton = holder.get(R.id.layoutButton);
		layoutButton.setBackgroundColorRscID("sys_section_bg_color");

		// A null order skips every data field and all visibility decisions; only the styling above
		// and the refresh below run.
		if (orderInfoResp != null) {
			// Only the row matching the pair set by changeExpendIndex shows the button row.
			if (groupIndex == expendedGroupIndex && subIndex == expendedSubIndex) {
				subLayoutRoot.setBackgroundColorRscID("sys_bg_color");
				layoutButton.setVisibility(View.VISIBLE);
			} else {
				subLayoutRoot.setBackgroundColorRscID("sys_section_bg_color");
				layoutButton.setVisibility(View.GONE);
			}

			MarketID marketID = orderInfoResp.getMarketID();
			String currencyID = orderInfoResp.getCurrencyID();

			RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
			// The side-dependent color is used for the buy/sell label, the filled part of the
			// quantity and, for active or filled states, the status text.
			int textColors = SkinEngineManager
					.getInstance()
					.getColorByRscId(
							WinvestPreferenceManager.getInstance()
									.getBuySellFontColorBySide(orderInfoResp.getSide()));

			// Default status background, replaced by the side's light color for PXP, open,
			// partially filled and fully filled orders.
			int stateBgColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");

			symbolTextView.setText(orderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
			symbolCodetextView.setText(orderInfoResp.getSymbolCode());
			symbolCodetextView.setContentDescription(String.format("%s %s", MarketIDExchange.getContentDescriptionBy(marketID), orderInfoResp.getSymbolCode()));
			// -1 means undecided; both status branches below assign it View.GONE (8) or
			// View.VISIBLE (0) before it is compared with 0.
			int hide = -1;

			BigDecimal exeQty = orderInfoResp.getFilledQty();
			BigDecimal inputQty = orderInfoResp.getQty();
			// Filled and input quantities each get their own digit count, so one can show decimals
			// while the other does not.
			int exeFormatDigit = PriceQtyFormatter.getDigit(exeQty, false);
			String inputQtyFormat = PriceQtyFormatter.getPriceFormat(PriceQtyFormatter.getDigit(inputQty, false));

			String exeQtyString = PriceQtyFormatter.formatQty(exeQty, PriceQtyFormatter.getPriceFormat(exeFormatDigit));
			String splitStr = " / ";
			String inputQtyStr = PriceQtyFormatter.formatQty(orderInfoResp.getQty(), inputQtyFormat);

			// The filled quantity is drawn in the side color, and " / " plus the input quantity in
			// the view's current color; filled 300 of 1000 reads roughly "300 / 1000".
			TextViewUtils.setDualStyleText(textviewOrderQty,exeQtyString, splitStr + inputQtyStr, textColors, 
					textviewOrderQty.getCurrentTextColor(), 1.0f);
			// The price row defaults to the order price; the executed average price replaces it
			// for filled orders below.
			String tempLabel = getLabelString("label_order_price");
			BigDecimal tempBigDeciamlv = orderInfoResp.getPrice();
			String RemarkStr = OrderUnitUtil.getDirectSideStr(orderInfoResp.getSide(), marketID);
			bsTextView.setText(RemarkStr);
			bsTextView.setTextColor(textColors);

			txtTradeDate.setText(DateFormatter
					.DateToStringFormat(orderInfoResp.getInputDateTime(),
							"yyyy-MM-dd HH:mm:ss"));
			InternalStatus internalStatus = orderInfoResp.getInternalStatus();
			if (internalStatus != null) {
				EndUserNewStatus endUserNewStatus = internalStatus.getEndUserNewStatus();
				// rejected or cancelled orders hide the modify / cancel buttons
				hide = endUserNewStatus == EndUserNewStatus.Rejected
						|| endUserNewStatus == EndUserNewStatus.Cancelled ?
						View.GONE : View.VISIBLE;

				// Any one of these conditions applies the side color to the status text and the
				// light side color to its background.
				if (InternalStatus.PXP == internalStatus
						|| endUserNewStatus == EndUserNewStatus.Open
						|| endUserNewStatus == EndUserNewStatus.PartiallyFilled
						|| endUserNewStatus == EndUserNewStatus.FullyFilled) {
					txtOrderState.setTextColor(textColors);
					stateBgColor = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(orderInfoResp.getSide());
				}

				//set status label
				txtOrderState.setText(getLabelString(endUserNewStatus.getLabel()));
				// Partially filled switches to the average price only when its status group is
				// Active; fully filled is checked only when the group is not Active.
				if (endUserNewStatus.getEndUserStatusGrp() == EndUserStatusGrp.Active) {
					if (endUserNewStatus == EndUserNewStatus.PartiallyFilled) {
						tempLabel = getLabelString("label_exe_price");
						tempBigDeciamlv = orderInfoResp.getAvgPrice();
					}
				} else if (endUserNewStatus == EndUserNewStatus.FullyFilled) {
					tempLabel = getLabelString("label_exe_price");
					tempBigDeciamlv = orderInfoResp.getAvgPrice();
				}
			} else {
				// set raw status string
				txtOrderState.setText(orderInfoResp.getStatusInternalStr());
				hide = View.VISIBLE;
			}
			//create status background
			GradientDrawable stateBg = new GradientDrawable();
			// The 4dp radius is converted to pixels for the current screen density.
			stateBg.setCornerRadius(Utils.dip2px(getActivity(), 4.0f));
			stateBg.setColor(stateBgColor);
			txtOrderState.setBackground(stateBg);
			txtOrderPriceTitle.setText(tempLabel);
			// The price is rounded with the mode configured for the order's currency and prefixed
			// with that currency's label.
			String pstring = PriceQtyFormatter.formatDecimal(tempBigDeciamlv, false, roundingMode, false, "", true);
			String moneystring = MarketIDExchange.getCurrencyBy(currencyID);
			textOrderPrice.setText(String.format("%s %s", moneystring, pstring));

			boolean isCancelable = orderInfoResp.getIsCancelable();
			boolean isModifiable = orderInfoResp.getIsModifiable();
			// Enabled state and visibility are separate: an open order that cannot be modified
			// still shows the modify button, disabled and with the greyed state color.
			txtModify.setEnabled(isModifiable);
			txtCancel.setEnabled(isCancelable);
			if(!isModifiable){
				// Enabled buttons rely on the text color set earlier in every bind, so a reused
				// holder does not keep the grey.
				txtModify.setTextColorRscID("state_font_color");
			}
			if(!isCancelable){
				txtCancel.setTextColorRscID("state_font_color");
			}

			// Any value other than View.VISIBLE (0), here the GONE set for rejected or cancelled
			// orders, hides both buttons.
			if (hide != 0) {
				txtModify.setVisibility(View.GONE);
				txtCancel.setVisibility(View.GONE);
			} else {
				txtModify.setVisibility(View.VISIBLE);
				txtCancel.setVisibility(View.VISIBLE);
			}
		}

		// Bold applies only to the side, symbol name, quantity and price, and runs even when the
		// order is null.
		if (mvBoldFontEnable) {
			setTextBold(bsTextView);
			setTextBold(symbolTextView);
			setTextBold(textviewOrderQty);
			setTextBold(textOrderPrice);
		}

		subLayoutRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
		// Root and button-row refreshes run last, after this bind has set all colors and label
		// IDs.
		subLayoutRoot.onThemeChanged();
		subLayoutRoot.changeLanguage();
		layoutButton.onThemeChanged();
		layoutButton.changeLanguage();
	}

	@Override
	public long getItemId(int i) {
		// The position is the ID, so IDs identify slots rather than orders and shift when data
		// changes.
		return i;
	}

	/**
	 * sub item event click
	 * @param holder view holder
	 * @param orderInfoResp data
	 * @param groupIndex parent index
	 * @param subIndex index
	 */
	@Override
	public void onSubItemClick(final AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, final OrderInfoResp orderInfoResp, final int groupIndex, final int subIndex) {

		// One listener serves all four views, and the receiver tells them apart by the clicked
		// view. The indices and order are captured at bind time.
		OnMultiClickListener listen = new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				if (itemEventClickListener != null) {
					itemEventClickListener.onItemClick(v, groupIndex, subIndex, orderInfoResp);
				}
			}
		};
		// click subitem event
		holder.get(R.id.txtDetail).setOnClickListener(listen);
		// The modify and cancel views get the listener even while disabled or hidden; whether a
		// click arrives then depends on the view's enabled state.
		holder.get(R.id.txtModify).setOnClickListener(listen);
		holder.get(R.id.txtCancel).setOnClickListener(listen);
		holder.get(R.id.subLayoutRoot).setOnClickListener(listen);
    }

	/**
	 * With a null listener, the click handler checks for it and does nothing.
	 */
	public void setOnItemEventClickListener(OnItemEventClickListener listener) {
		this.itemEventClickListener = listener;
	}

	/**
	 * Receives the clicked view together with the group and sub index and order captured when the
	 * click listener was attached.
	 */
	public interface OnItemEventClickListener {
		void onItemClick(View view, int groupIndex, int subIndex, OrderInfoResp orderInfoResp);
	}
}
