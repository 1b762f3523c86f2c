/*
 * Base order-entry form for a derivatives order: it binds price, quantity, validity, auction,
 * inactive, T+1 and stop-trigger widgets from a layout and turns their state into an OrderInfoResp
 * carrying strike and contract month. findViewById must run first, because nearly every other
 * method uses the fields it fills; setListener then routes clicks, span edits, the auction switch
 * and stop-trigger events back into this class. Setters inherited from AbsInputOrderView (market,
 * order type, account category, decimals) re-derive formats, validity options and position
 * choices. Popups report their picks through onAfterDismiss. vldEnterOrder is the gate before
 * newOrder builds the request, and subclasses supply positions, toler and validity values.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlInputStopTriggerLayoutControl;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderPositionTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.config.ValidityTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;
import ttl.android.winvest.ui.dialog.TimePickerWheelDialog;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

public abstract class AbsFnoInputOrderView extends AbsInputOrderView implements
		CompoundButton.OnCheckedChangeListener, ttlInputStopTriggerLayoutControl.OnStopTriggerListener {

	/******************************************* 选择器 *************************************************/
	// 选择价格
	protected ttlPriceSpanControl mvSpanPriceControl;
	/**
	 * Opens the quick-price popup; it is marked selected while the popup is open and cleared in
	 * onAfterDismiss.
	 */
	protected ttlImageView mvImgFixPrice;
	/**
	 * Created on the first click and reused afterwards; init() runs before each showing.
	 */
	protected OrderFixPricePopup mvOrderFixPricePopup = null;

	// 选择数量
	protected ttlQtySpanControl mvSpanQtyControl;
	/**
	 * Opens the max buy/sell popup; its selected state is cleared again in onAfterDismiss.
	 */
	protected ttlImageView mvImgMaxBuySell;
	/**
	 * Created on the first click and reused; the max quantities are pushed into it on every click.
	 */
	protected OrderMaxBuySellPopup mvOrderMaxBuySellPopup = null;

	// 有效期
	protected ttlTextView mvTxtValidity;
	protected ttlTextView mvTxtValidityDate;
	protected ttlTextView mvTxtValidityTime;
	protected ttlTextView mvValidityTimeLabel;
	protected ttlTextView mvTxtValidityTimeDivider;

	// auction order
	protected ttlCheckBox mvCBSwitchAction;

	// inactive order
	protected ttlCheckBox mvCBSwitchInactiveOrder;

	// T+1
	protected ttlCheckBox mvCBSwitchT1;

	protected ValidityTypeFling mvTemptValidityFling;
	/**
	 * Rebuilt by initPositionFlingList on every market change.
	 */
	protected ArrayList<OrderPositionTypeFling> mvOrderPositionFlingList;
	/**
	 * Always the first entry of mvOrderPositionFlingList after a market change; newOrder reads it
	 * without a null check.
	 */
	protected OrderPositionTypeFling mvCurrentPositionFling;

	// Stop Trigger
	protected ttlInputStopTriggerLayoutControl mvStopTriggerControl;

	protected ttlTextView mvPriceLabelView;
	protected ttlTextView mvQtyLabelView;
	protected ttlTextView mvValidityLabelView;
	protected ttlTextView mvInputValidityDateLabelView;
	// Auction Label View
	protected ttlTextView mvActionLabelView;
	protected ttlTextView mvInactiveOrderLabelView;
    protected ttlTextView mvT1LabelView;

    /**
     * Last, bid and ask prices from setQuoteInfo, copied into the price box by the quick-price
     * popup; reset(true) sets them to zero.
     */
    protected BigDecimal mvLastPrice;
    protected BigDecimal mvBidPrice;
    protected BigDecimal mvAskPrice;

    /**
     * Shown in the max buy/sell popup, with null treated as zero; reset(true) sets both back to
     * zero.
     */
    protected BigDecimal mvMaxBuyQty = BigDecimal.ZERO;
    protected BigDecimal mvMaxSellQty = BigDecimal.ZERO;

    // Validity
    protected Calendar mvValidityDateCalendar;
    protected ttlLinearLayout mvLayoutValidityDate;
    protected ttlLinearLayout mvLayoutInputValidityDate;
	protected ttlLinearLayout mvLayoutValidityTime;

    protected ttlLinearLayout mvPriceLayout;
    protected ttlLinearLayout mvQtyLayout;
    protected ttlLinearLayout mvLayoutAuction;
    protected ttlLinearLayout mvLayoutInactiveOrder;
    protected ttlLinearLayout mvLayoutT1;
    //Divider
	protected ttlTextView mvDividerPrice;
	protected ttlTextView mvDividerQty;
	protected ttlTextView mvDividerValidityDate;
	protected ttlTextView mvDividerInputValidityDate;
	protected ttlTextView mvDividerAuction;
	protected ttlTextView mvDividerInactive;
	protected ttlTextView mvDividerT1;


	/**
	 * The three constructors only forward to the matching AbsInputOrderView constructors; widgets
	 * are bound later by findViewById.
	 */
	public AbsFnoInputOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AbsFnoInputOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsFnoInputOrderView(Context context) {
		super(context);
	}

    /**
     * Positions offered for the current market; null entries are dropped, and at least one
     * non-null entry is needed or initPositionFlingList fails on get(0).
     */
    protected abstract OrderPosition[] genOrderPositionArrByLoacl();


	/**
	 * Replaces the list on each call instead of appending to it, so the current position always
	 * falls back to the first remaining entry.
	 */
	private void initPositionFlingList() {
		mvOrderPositionFlingList = new ArrayList<OrderPositionTypeFling>();

        Arrays.stream(genOrderPositionArrByLoacl())
                .filter(AbsFnoInputOrderView::isValidPosition)
                .forEach(this::addPositionFling);

		mvCurrentPositionFling = mvOrderPositionFlingList.get(0);
	}

	/**
	 * The base class rebuilds the validity options first, so refreshValidityDisplay sees the fling
	 * that has just been chosen.
	 */
	@Override
	public void genValidityAdapter() {
		super.genValidityAdapter();
		refreshValidityDisplay();
	}

	/**
	 * Relabels the validity selector and shows the date fields only for ValidityType.DATE. When
	 * the market allows GTD, the calendar is seeded with today once and written as yyyy-MM-dd into
	 * the subclass's date view; otherwise that view shows the "Day" label text instead. With no
	 * current fling nothing changes.
	 */
	private void refreshValidityDisplay() {
		if (mvCurrentValidityFling == null) {
			return;
		}
		mvTxtValidity.setLabelID(mvCurrentValidityFling.getFlingLabelID());
		mvTxtValidity.changeLanguage();

		if (ValidityType.DATE == mvCurrentValidityFling.getOrderType()) {
			if (mvMarketFling != null && mvMarketFling.getGTD()) {
				if (mvValidityDateCalendar == null) {
					//设置默认日期
					mvValidityDateCalendar = Calendar.getInstance();
					mvValidityDateCalendar.setTimeInMillis(
							System.currentTimeMillis());
					if (getValidityDateValueView() != null) {
						getValidityDateValueView().setText(FormatManager.DateFormatter.
								DateToStringFormat(mvValidityDateCalendar.getTime(), "yyyy-MM-dd"));
					}
				}
			} else {
				getValidityDateValueView().setText(getLabelString("label_validity_type_Day"));
			}
			setValidityDateFieldsVisible(true);
		} else {
			setValidityDateFieldsVisible(false);
		}
	}

	protected abstract void selectValidityCallback(ValidityTypeFling fling);

	protected abstract void selectOrderFixPriceCallback(OrderFixePriceFling fling);

	protected abstract void selectOrderFixQuantityCallback(BigDecimal qty);

	/**
	 * Method-reference filter for initPositionFlingList; it only drops nulls.
	 */
	private static boolean isValidPosition(OrderPosition pos) {
		return pos != null;
	}

	/**
	 * Each fling takes its label from the position enum itself, so the popup text follows
	 * OrderPosition.getLabelID().
	 */
	private void addPositionFling(OrderPosition position) {
		OrderPositionTypeFling orderPositionFling = new OrderPositionTypeFling();
		orderPositionFling.setOrderType(position);
		orderPositionFling.setFlingLabelID(position.getLabelID());
		mvOrderPositionFlingList.add(orderPositionFling);
	}


	/**
	 * Toggles the validity type row together with its divider; both views must already be bound.
	 */
	private void setValidityDateVisible(boolean visible) {
		mvLayoutValidityDate.setVisibility(visible ? View.VISIBLE : View.GONE);
		mvDividerValidityDate.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Even when hiding, this overwrites mvTxtValidityDate with today's date and, when GTD time is
	 * supported, mvTxtValidityTime with 00:00:00, so any earlier pick is lost on each call. When
	 * GTD time is not supported, the time row and its divider are hidden without a null check, so
	 * both must exist in the layout.
	 */
	private void setValidityDateFieldsVisible(boolean visible) {
		if (mvLayoutInputValidityDate != null) {
			mvTxtValidityDate.setText(DateUtility.getCurrentDate("yyyy-MM-dd"));	/*Current Date*/
			mvLayoutInputValidityDate.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (mvDividerInputValidityDate != null) {
			mvDividerInputValidityDate.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if(WinvestConfig.getInstance().isSupportGTDValidityTime()){
			if (mvLayoutValidityTime != null) {
				mvTxtValidityTime.setText("00:00:00");
				mvLayoutValidityTime.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
			if (mvTxtValidityTimeDivider != null) {
				mvTxtValidityTimeDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}else{
			mvLayoutValidityTime.setVisibility(View.GONE);
			mvTxtValidityTimeDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * With true, or when no validity is set yet, this replaces the current validity with a new DAY
	 * fling; with false it keeps the current fling and only relabels it. In both cases the
	 * validity row is shown and the date and time inputs are hidden. Auction toggling,
	 * stop-trigger switching and reset all pass true.
	 */
	protected void buildValidityWithDay(boolean isSelectedDayFling) {
		if (mvCurrentValidityFling == null || isSelectedDayFling) {
			mvCurrentValidityFling = new ValidityTypeFling();
			mvCurrentValidityFling.setOrderType(ValidityType.DAY);
			mvCurrentValidityFling.setFlingLabelID(ValidityType.DAY.getLabelID());
		}
		mvTxtValidity.setLabelID(mvCurrentValidityFling.getFlingLabelID());
		mvTxtValidity.changeLanguage();
		setValidityDateVisible(true);
		setValidityDateFieldsVisible(false);
    }

	/**
	 * Each show* helper toggles a row together with its divider, so the two never get out of step.
	 */
	protected void showInactive(boolean visible) {
		mvLayoutInactiveOrder.setVisibility(visible ? View.VISIBLE : View.GONE);
		mvDividerInactive.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void showT1(boolean visible) {
		mvLayoutT1.setVisibility(visible ? View.VISIBLE : View.GONE);
		mvDividerT1.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void showAuction(boolean visible) {
		mvLayoutAuction.setVisibility(visible ? View.VISIBLE : View.GONE);
		mvDividerAuction.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The stop-trigger control has no separate divider here.
	 */
	protected void showStopTrigger(boolean visible) {
		mvStopTriggerControl.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	/**
	 * Hints are set before the base refresh; setOrderType and applyAuctionToggle can later replace
	 * the price hint with the market or auction label.
	 */
	@Override
	public void changeLanguage() {
		mvStopTriggerControl.setStopTriggerPriceHint(getLabelString("label_price"));
		mvSpanQtyControl.setTextHint(getLabelString("label_qty"));
		mvSpanPriceControl.setTextHint(getLabelString("label_price"));
		super.changeLanguage();
	}

	/**
	 * Opens on the stored calendar date, which is seeded with now if none is stored, and
	 * setMinDate blocks days before today. On a pick the calendar is reset to the current time
	 * before year, month and day are set, so the time of day is the clock's. DatePicker months
	 * start at zero like Calendar's: picking 5 March gives monthOfYear 2 and is shown as
	 * yyyy-03-05.
	 */
	protected void selectValidityDateDialog() {
		if (mvValidityDateCalendar == null) {
			//设置默认日期
			mvValidityDateCalendar = Calendar.getInstance();
			mvValidityDateCalendar.setTimeInMillis(System.currentTimeMillis());
		}

		// 弹出日期选择器
		final DatePickerDialog datePickerDialog = new DatePickerDialog(
				mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth) {
				// 修改默认日期
				mvValidityDateCalendar.setTimeInMillis(System.currentTimeMillis());
				mvValidityDateCalendar.set(Calendar.YEAR, year);
				mvValidityDateCalendar.set(Calendar.MONTH, monthOfYear);
				mvValidityDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				if(getValidityDateValueView() != null){
					getValidityDateValueView().setText(
							FormatManager.DateFormatter.DateToStringFormat(mvValidityDateCalendar.getTime(), "yyyy-MM-dd"));
				}
			}
		}, mvValidityDateCalendar.get(Calendar.YEAR), mvValidityDateCalendar.get(Calendar.MONTH),
				mvValidityDateCalendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
		datePickerDialog.show();
	}

	/**
	 * A new wheel dialog is made on each click and starts from the current text; only a
	 * TIME_PICKER_DIALOG result is written back, trimmed.
	 */
	private void showValidityTimePicker() {
		TimePickerWheelDialog picker = new TimePickerWheelDialog(mContext);
		picker.setDismissListener(new IDialogDismissListener() {
			@Override
			public void onAfterDismiss(DialogType Type, Object result) {
				if (Type != null) {
					if (Type == DialogType.TIME_PICKER_DIALOG) {
						mvTxtValidityTime.setText(Utils.trim(result));
					}
				}
			}
		});
		if (mvTxtValidityTime != null) {
			picker.setTime(Utils.trim(mvTxtValidityTime.getText()));
		}
		picker.show();
	}

	/**
	 * Edits in other span controls, such as the toler box, do not change the amount.
	 */
	@Override
	public void onValueChanged(ttlSpanControlBase spanCtrl, BigDecimal value) {
		if (spanCtrl == mvSpanPriceControl || spanCtrl == mvSpanQtyControl) {
			updateAmountBills();
		}
	}

	/**
	 * Amount equals price times quantity, scaled by the multiplier only when it is above zero.
	 * Example: price 25.5, qty 4 and multiplier 10 give 1020; with a null or zero multiplier the
	 * result is 102.
	 */
	private void updateAmountBills() {
		BigDecimal price = Utils.parseBigDecimal(mvSpanPriceControl.getText());
		BigDecimal qty = Utils.parseBigDecimal(mvSpanQtyControl.getText());
		BigDecimal totalAmount = price.multiply(qty);
		if (mvMultiplier != null && BigDecimal.ZERO.compareTo(mvMultiplier) < 0) {
			totalAmount = totalAmount.multiply(mvMultiplier);
		}
		refreshAmountBills(totalAmount);

	}

    protected abstract void refreshAmountBills(BigDecimal totalAmount);

    /**
     * Only the auction switch is listened to here; the T+1 and inactive switches are read on
     * demand through their getters.
     */
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean newState) {
		//Auction
        if (buttonView.getId() == R.id.cbSwitchAction) {
			applyAuctionToggle();
		}
	}

	/**
	 * Switching auction on disables price, quick price, toler, validity selection and the stop
	 * trigger. It also clears the price and toler, shows the auction hint, forces DAY validity and
	 * closes the stop trigger. Switching it off re-enables them and then calls setOrderType so the
	 * per-type rules apply again. Both paths end by reporting AuctionType to doOrderInputChanged.
	 */
	private void applyAuctionToggle() {
		boolean auctionChecked = mvCBSwitchAction.isChecked();
		// Disable/Enable price
		mvSpanPriceControl.setEnabled(!auctionChecked);
		mvImgFixPrice.setEnabled(!auctionChecked);
		if (getTolerView() != null) {
			getTolerView().setEnabled(!auctionChecked);
		}

		mvTxtValidity.setEnabled(!auctionChecked);
		mvStopTriggerControl.setStopTriggerEnable(!auctionChecked);
		if (auctionChecked) {
			// reset price
			mvSpanPriceControl.setText("");
			// Auction need to clear toler and set the value of price = Auction
			if (getTolerView() != null) {
				getTolerView().setText("");
			}
			mvSpanPriceControl.setTextHint(getLabelString("label_order_type_auction"));
			buildValidityWithDay(true);
			mvStopTriggerControl.setStopTriggerOpen(false);
		} else {
			// For a market order the price box stays off while toler is re-enabled; setOrderType
			// then reapplies the market-order rules.
			if (mvOrderType == OrderType.MARKET_ORDER) {
				mvSpanPriceControl.setEnabled(false);
				if (getTolerView() != null) {
					getTolerView().setEnabled(true);
				}
			}
			setOrderType(mvOrderType);
		}
		doOrderInputChanged(OrderInputType.AuctionType, auctionChecked);
	}

	@Override
	protected void onClickEvent(View v) {
		// The popup is one third of the screen wide, and the x offset places it about 10dp from
		// the right edge. Example: a 1080px screen at density 3 gives width 360 and offset 1080 -
		// 360 - 30 = 690.
		if (v.getId() == R.id.imgFixPrice) {
			mvImgFixPrice.setSelected(true);
			// Show price
			if (mvOrderFixPricePopup == null) {
				mvOrderFixPricePopup = new OrderFixPricePopup(mContext);
				mvOrderFixPricePopup.setDismissListener(this);// 设定要通知的弹出窗口
				// The height follows the content.
				mvOrderFixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			mvOrderFixPricePopup.init();
			mvOrderFixPricePopup.showAsDropDown(mvPriceLayout,
					Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3 - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);

		} else if (v.getId() == R.id.imgMaxBuySell) {
			mvImgMaxBuySell.setSelected(true);
			if (mvOrderMaxBuySellPopup == null) {
				mvOrderMaxBuySellPopup = new OrderMaxBuySellPopup(mContext);
				mvOrderMaxBuySellPopup.setDismissListener(this);// 设定要通知的弹出窗口
				mvOrderMaxBuySellPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			// OCO and stop orders hide the buy side and fill in only max sell; other types show
			// both. Null maxima show as zero.
			if (mvOrderType == OrderType.OCO_ORDER || mvOrderType == OrderType.STOP_ORDER) {
				mvOrderMaxBuySellPopup.setSideVisible(Side.BUY, View.GONE);
				mvOrderMaxBuySellPopup.setMaxSell(mvMaxSellQty == null ? BigDecimal.ZERO : mvMaxSellQty, mvLotSize);
			} else {
				mvOrderMaxBuySellPopup.setSideVisible(Side.BUY, View.VISIBLE);
				mvOrderMaxBuySellPopup.setMaxBuy(mvMaxBuyQty == null ? BigDecimal.ZERO : mvMaxBuyQty, mvLotSize);
				mvOrderMaxBuySellPopup.setMaxSell(mvMaxSellQty == null ? BigDecimal.ZERO : mvMaxSellQty, mvLotSize);
			}

			// The popup is four fifths of the screen wide: on a 1080px screen at density 3 that is
			// 864 wide with offset 1080 - 864 - 30 = 186.
			mvOrderMaxBuySellPopup.showAsDropDown(mvQtyLayout,
					Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 5 * 4 - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);

		} else if (v.getId() == R.id.txtValidity) {
			// A new selector is made on every click and preselects the current validity.
			TypeSelectedPopup<ValidityTypeFling> orderValidityPopup = new TypeSelectedPopup<ValidityTypeFling>(mContext);
			orderValidityPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			orderValidityPopup.setDismissListener(this);
			orderValidityPopup.setItems(mvValidityFlingList, mvCurrentValidityFling);

			orderValidityPopup.showAsDropDown(mvLayoutValidityDate,
					Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3, 0, Gravity.LEFT);

		} else if (v.getId() == R.id.txtValidityDate) {
			selectValidityDateDialog();
		} else if (v.getId() == R.id.layoutValidityTime) {
			showValidityTimePicker();
		}
	}

	/**
	 * Shared dismiss callback for the three popups this class registers itself with, told apart by
	 * dialog type.
	 */
	@Override
	public void onAfterDismiss(DialogType Type, Object result) {
		if (Type == DialogType.TYPE_SELECTOR_DIALOG) {
			if (result != null) {
				if (result instanceof ValidityTypeFling) {
					ValidityTypeFling validity = (ValidityTypeFling) result;
					// Picking the type already in use does nothing, so a DATE already entered is
					// not reset.
					if (validity.getOrderType() != mvCurrentValidityFling.getOrderType()) {
						mvCurrentValidityFling = validity;
						refreshValidityDisplay();
					}

				}
			}
		} else if (DialogType.ORDER_FIXPRICE_DIALOG == Type) {
			if (result != null) {
				if (result instanceof OrderFixePriceFling) {

					OrderFixePriceFling fixprice = (OrderFixePriceFling) result;
					// Last, Buy and Sell copy the stored quote price into the box; any other type
					// leaves the text as it is, but the subclass callback still runs.
					if (fixprice.getType() == PriceFixType.Last) {
						mvSpanPriceControl.setText(Utils.trim(mvLastPrice));
					} else if (fixprice.getType() == PriceFixType.Buy) {
						mvSpanPriceControl.setText(Utils.trim(mvBidPrice));
					} else if (fixprice.getType() == PriceFixType.Sell) {
						mvSpanPriceControl.setText(Utils.trim(mvAskPrice));
					}
					selectOrderFixPriceCallback(fixprice);
				}
			}
			// The quick-price button is deselected even when the popup closes without a result.
			mvImgFixPrice.setSelected(false);
		} else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == Type) {
			if (result != null) {
				// The result is assumed to be a BigDecimal. A value whose integer part is -1
				// leaves the quantity box unchanged, but the subclass callback still gets it.
				BigDecimal maxQty = (BigDecimal) result;
				if (maxQty.intValue() != -1) {
					mvSpanQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(maxQty));
				}
				selectOrderFixQuantityCallback(maxQty);
			}
			mvImgMaxBuySell.setSelected(false);
		}
	}

	/**
	 * Changing the trigger type needs no action in this class.
	 */
	@Override
	public void onSelectStopTriggerTypeAfter(TriggerTypeFling trigerType) {
	}

	/**
	 * Opening or closing the stop trigger resets validity to DAY before the change is reported.
	 */
	@Override
	public void onSwitchStopTriggerAfter(boolean bOpen) {
		this.buildValidityWithDay(true);
		this.doOrderInputChanged(OrderInputType.TriggerType, bOpen);
	}

	/**
	 * Only forwards to the base class; the colours from applyThemeColors are applied at binding
	 * time.
	 */
	@Override
	public void onThemeChanged() {
		super.onThemeChanged();
	}

	/**
	 * Applies skin resource names to the bound views, then runs the subclass's initTheme and
	 * refreshes the root layout's language and theme. Any exception, for example from a view
	 * missing in the layout, is logged at debug level and skips all later steps in the block.
	 */
	private void applyThemeColors(View contentView) {
		try {
			ttlLinearLayout rootLayout = contentView.findViewById(R.id.rootLayout);
			rootLayout.setBackgroundColorRscID("sys_section_bg_color");

			mvPriceLabelView.setTextColorRscID("sys_font_color");
			mvImgFixPrice.setDrawableRscID("bg_trading_btn_price");

			mvQtyLabelView.setTextColorRscID("sys_font_color");
			mvImgMaxBuySell.setDrawableRscID("bg_trading_btn_pty");

			mvTxtValidity.setTextColorRscID("sys_font_sub_color");
			mvValidityLabelView.setTextColorRscID("sys_font_color");
			mvInputValidityDateLabelView.setTextColorRscID("sys_font_color");
			mvTxtValidityDate.setTextColorRscID("sys_font_sub_color");
			mvTxtValidityDate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
					.getDrawable("bg_trading_btn_time"), null);
			if(mvValidityTimeLabel != null){
				mvValidityTimeLabel.setTextColorRscID("sys_font_color");
			}
			if(mvTxtValidityTime != null){
				mvTxtValidityTime.setTextColorRscID("sys_font_sub_color");
			}

			mvActionLabelView.setTextColorRscID("sys_font_color");
			mvCBSwitchAction.setDrawableRscID("bg_switch");

			mvInactiveOrderLabelView.setTextColorRscID("sys_font_color");
			mvCBSwitchInactiveOrder.setDrawableRscID("bg_switch");

			mvT1LabelView.setTextColorRscID("sys_font_color");
			mvCBSwitchT1.setDrawableRscID("bg_switch");

			//Divider
			mvDividerQty.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerValidityDate.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerInputValidityDate.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerPrice.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerAuction.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerInactive.setBackgroundColorRscID("sys_separate_bg_color");
			mvDividerT1.setBackgroundColorRscID("sys_separate_bg_color");

			mvStopTriggerControl.onThemeChanged();
			mvStopTriggerControl.changeLanguage();

			initTheme(contentView);
			rootLayout.changeLanguage();
			rootLayout.onThemeChanged();
		} catch (Exception e) {
			Logr.d("###initTheme:" + e.getMessage());
		}

	}

	/**
	 * Each failed rule shows a toast keyed by a label id and returns false; checks run in order
	 * price, quantity, lot multiple, stop trigger.
	 */
	@Override
	public boolean vldEnterOrder(Side pSide) {
        String priceStr = mvSpanPriceControl.getText();
        String qtyStr = mvSpanQtyControl.getText();

		// must check if price or qty is null or empty;
		if (mvOrderType != OrderType.STOP_ORDER && mvOrderType != OrderType.AUCTION_ORDER && mvOrderType != OrderType.MARKET_ORDER && !getAuctionOrderToggleValue()) {
			if (Utils.isNullOrEmpty(priceStr)) {
				ToastUtils.showToast(getLabelString("INPUTORDER003"));
				return false;
			}

			BigDecimal dPriceStr = Utils.parseBigDecimal(priceStr);
			if (dPriceStr.compareTo(BigDecimal.ZERO) == 0
					|| dPriceStr.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
				ToastUtils.showToast(getLabelString("INPUTORDER011"));
				return false;
			}
		}

		if (Utils.isNullOrEmpty(qtyStr)) {
			ToastUtils.showToast(getLabelString("INPUTORDER004"));
			return false;
		}
		// Quantity must be non-zero. When MobileQtyValidate is on it must also be a whole multiple
		// of the lot size: with lot 100, qty 250 leaves 50 and fails, while 300 passes.
		double dQtyStr = Utils.parseDouble(qtyStr);
		if (dQtyStr != 0) {
			if (this.mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
				BigDecimal qty = Utils.parseBigDecimal(Double.valueOf(dQtyStr)).remainder(Utils.parseBigDecimal(this.mvLotSize));
				if (qty.compareTo(BigDecimal.ZERO) != 0) {
					// if "MobileQtyValidate" is true, the qty must be divided
					// exactly
					ToastUtils.showToast(getLabelString("INPUTORDER012"));
					return false;
				}
			}
		} else {
			// qty can't equals to 0
			ToastUtils.showToast(getLabelString("INPUTORDER012"));
			return false;
		}

		// Check trigger price
		if (!mvStopTriggerControl.checkStopTriggerInputIsPass()) {
			return false;
		}

		return true;
	}

	@Override
	public void setSpreadTableCode(String spreadTableCode) {
		// The base call stores the code first, so the field passed to both controls is the new
		// one.
		super.setSpreadTableCode(spreadTableCode);
		mvSpanPriceControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
		mvStopTriggerControl.setSpreadTableCode(mvCurrentAccCategory, mvCurrentMarketID, mvSpreadTableCode);
	}

	/**
	 * The price box gets no market id, while the stop-trigger control does.
	 */
	@Override
	public void setPriceDenominator(String denominator) {
		super.setPriceDenominator(denominator);
		mvSpanPriceControl.setPriceDenominator(mvCurrentAccCategory, denominator);
		mvStopTriggerControl.setPriceDenominator(mvCurrentAccCategory, mvCurrentMarketID, denominator);
	}

	/**
	 * The amount is recalculated at once so it reflects the new multiplier.
	 */
	@Override
	public void setMultiplier(BigDecimal multiplier) {
		super.setMultiplier(multiplier);
		updateAmountBills();
	}

	/**
	 * The stop-trigger price shares the same format. The current price is then parsed and written
	 * back so it displays under the new decimals; a value that does not parse (NaN) empties the
	 * box.
	 */
	@Override
	public void setPriceDecimal(int decimal) {
		super.setPriceDecimal(decimal);
		mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimal);
		mvSpanPriceControl.setTextFormat(mvPriceFormat);
		mvStopTriggerControl.setTextFormat(mvPriceFormat);

		// Re-apply the current price text under the new format
		NBigDecimal price = Utils.parseBigDecimal(mvSpanPriceControl.getText());
		mvSpanPriceControl.setText(price.isNaN() ? "" : String.valueOf(price));
	}

	@Override
	public void setQtyDecimal(int decimal) {
		super.setQtyDecimal(decimal);
		// Only the quantity box uses this format.
		mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimal);
		mvSpanQtyControl.setTextFormat(mvQtyFormat);
	}

	@Override
	protected void setAccountCategory(AccountCategory currentAccCategory) {
		super.setAccountCategory(currentAccCategory);
		mvSpanPriceControl.setTextFormat(mvPriceFormat);
		mvStopTriggerControl.setTextFormat(mvPriceFormat);
		this.genValidityAdapter();
	}

	@Override
	public void setQuoteInfo(MdsQuoteResp info) {
		super.setQuoteInfo(info);
		if (info != null && info.getQuote() != null) {
			MdsQuoteInfoResp quoteInfo = info.getQuote();

			mvLastPrice = quoteInfo.getLastPrice();

			mvBidPrice = quoteInfo.getBidPrice();

			mvAskPrice = quoteInfo.getAskPrice();
		}
	}

	@Override
	public OrderInfoResp newOrder(Side side) {
		OrderInfoResp orderEnterReq = new OrderInfoResp();

        orderEnterReq.setCommand(TradeCommand.EnterOrder);
		orderEnterReq.setSymbolCode(mvSymbolCode);
		orderEnterReq.setInstrumentShortName(mvSymbolName);
		orderEnterReq.setCurrencyID(mvCurrencyCode);
		orderEnterReq.setSymbolName(mvSymbolName);
		orderEnterReq.setQty(Utils.trim(mvSpanQtyControl.getText()));
		orderEnterReq.setPrice(Utils.trim(mvSpanPriceControl.getActuallyValue()));
		orderEnterReq.setSpreadTableCode(mvSpreadTableCode);
		orderEnterReq.setPriceDenominator(mvPriceDenominator);
		orderEnterReq.setPriceDecimal(mvPriceDecimal);
		orderEnterReq.setQtyDecimal(mvQtyDecimal);
		orderEnterReq.setLotSize(mvLotSize);
		orderEnterReq.setUnderlyingLotSize(mvMultiplier);
		orderEnterReq.setSide(side);

		/* set order type */
		String orderTypeStr;
		if (getAuctionOrderToggleValue()) {
			orderTypeStr = String.valueOf(OrderType.AUCTION_ORDER.identifier());
		} else {
			orderTypeStr = String.valueOf((mvOrderType == null ? OrderType.UNKNOW : mvOrderType).identifier());
		}
		orderEnterReq.setOrderType(orderTypeStr);
		orderEnterReq.setMarketID(mvCurrentMarketID.getCode());
		orderEnterReq.setValidity(mvCurrentValidityFling.getOrderType());
		orderEnterReq.setPosition(mvCurrentPositionFling.getOrderType());
		orderEnterReq.setStopOrder(mvStopTriggerControl.isStopTriggerOpen());
		orderEnterReq.setAuctionOrder(getAuctionOrderToggleValue());
		orderEnterReq.setInactive(getInactiveOrderToggleValue());
		orderEnterReq.setTPlus1(getT1ToggleValue());
		orderEnterReq.setToler(Utils.trim(getTolerEditValue()));
		/* limit order does not need toler */
		if(mvOrderType == OrderType.LIMIT_ORDER){
			orderEnterReq.setToler("");
		}
		// The stop-trigger control adds its own fields and may return a different request object,
		// which replaces this one.
		orderEnterReq = mvStopTriggerControl.getControlResult(orderEnterReq);
		// Validity date and time are sent only for DATE validity.
		if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE) {
			orderEnterReq.setValidityDate(Utils.trim(getValidityDateValue()));
			orderEnterReq.setValiditytime(getValidityTimeValue());
		}
		orderEnterReq.setStrike(Utils.trim(mvStrikePrice));
		orderEnterReq.setContractMonth(FormatManager.DateFormatter.DateToStringFormat(mvExpiryDate, "yyyyMMdd"));
		return orderEnterReq;
	}

	@Override
	public void reset(boolean bClearAll) {
		if (bClearAll) {
			mvLastPrice = BigDecimal.ZERO;
			mvBidPrice = BigDecimal.ZERO;
			mvAskPrice = BigDecimal.ZERO;
			mvMaxSellQty = BigDecimal.ZERO;
			mvMaxBuyQty = BigDecimal.ZERO;

			if (mvStopTriggerControl != null) {
				mvStopTriggerControl.setStopTriggerOpen(false);
			}
			if (mvSpanPriceControl != null) {
				mvSpanPriceControl.setText("");
			}

			if (mvSpanPriceControl != null) {
				mvSpanQtyControl.setText("");
			}
			if (mvCBSwitchAction != null) {
				mvCBSwitchAction.setChecked(false);
			}
			if (mvCBSwitchT1 != null) {
				mvCBSwitchT1.setChecked(false);
			}
			if (mvCBSwitchInactiveOrder != null) {
				mvCBSwitchInactiveOrder.setChecked(false);
			}
			if (getTolerView() != null) {
				getTolerView().setText("");
			}

			if (mvTxtValidityDate != null) {
				mvTxtValidityDate.setText("");
			}

			if (mvTxtValidityTime != null) {
				mvTxtValidityTime.setText("");
			}

			buildValidityWithDay(true);
		}

	}

	/**
	 * Reads the switch directly; it must already be bound.
	 */
	public boolean getT1ToggleValue() {
		return mvCBSwitchT1.isChecked();
	}

	/**
	 * The view that shows the chosen validity date; refreshValidityDisplay and the date picker
	 * write into it.
	 */
	public abstract ttlTextView getValidityDateValueView();

	/**
	 * Sent as the validity date when the validity type is DATE.
	 */
	public abstract String getValidityDateValue();

    /**
     * The stop trigger is usable only with DAY or DATE validity; with no validity set, the state
     * is left as it is.
     */
    protected void changeStopTriggerEnableByValidityDay() {
        if (mvCurrentValidityFling == null) {
            return;
        }
        if (mvCurrentValidityFling.getOrderType() == ValidityType.DAY || mvCurrentValidityFling.getOrderType() == ValidityType.DATE) {
            mvStopTriggerControl.setStopTriggerEnable(true);
        } else {
            mvStopTriggerControl.setStopTriggerEnable(false);
        }
    }

    public boolean getInactiveOrderToggleValue() {
        return mvCBSwitchInactiveOrder.isChecked();
    }

    public boolean getAuctionOrderToggleValue() {
        return mvCBSwitchAction.isChecked();
    }

	/**
	 * Sent with the validity date for DATE orders.
	 */
	public abstract String getValidityTimeValue();

    /**
     * May return null, and every caller in this class checks for that.
     */
    public abstract ttlPriceSpanControl getTolerView();

	public abstract String getTolerEditValue();

	/**
	 * Called from findViewById after the shared widgets are bound, so the subclass can look up its
	 * own views.
	 */
	public abstract void initFindViewById(View baseView);

	/**
	 * Called from applyThemeColors after the shared colours are set.
	 */
	public abstract void initTheme(View contentView);

	@Override
	protected void findViewById(View baseView) {

		mvPriceLayout = baseView.findViewById(R.id.layoutPrice);
		mvPriceLabelView = baseView.findViewById(R.id.txtPriceLabel);
		mvSpanPriceControl = baseView.findViewById(R.id.spPriceControl);
		// The price box also accepts '-' in addition to digits.
		mvSpanPriceControl.appendDigitChars('-');
		mvImgFixPrice = baseView.findViewById(R.id.imgFixPrice);

		mvQtyLayout = baseView.findViewById(R.id.layoutQty);
		mvQtyLabelView = baseView.findViewById(R.id.txtQtyLabel);
		mvSpanQtyControl = baseView.findViewById(R.id.spQtyControl);
		mvImgMaxBuySell = baseView.findViewById(R.id.imgMaxBuySell);

		//Validity Date
		mvLayoutValidityDate = baseView.findViewById(R.id.layoutValidityDate);
		mvValidityLabelView = baseView.findViewById(R.id.txtValidityLabel);
		mvTxtValidity = baseView.findViewById(R.id.txtValidity);
		//Input Validity
		mvLayoutInputValidityDate = baseView.findViewById(R.id.layoutInputValidityDate);
		mvInputValidityDateLabelView = baseView.findViewById(R.id.txtInputValidityDateLabel);
		mvTxtValidityDate = baseView.findViewById(R.id.txtValidityDate);
		mvLayoutValidityTime = baseView.findViewById(R.id.layoutValidityTime);
		mvValidityTimeLabel = baseView.findViewById(R.id.txtValidityTimeLabel);
		mvTxtValidityTime = baseView.findViewById(R.id.txtValidityTime);
		mvTxtValidityTimeDivider = baseView.findViewById(R.id.dividerValidityTime);

		mvLayoutAuction = baseView.findViewById(R.id.layoutAction);
		mvCBSwitchAction = baseView.findViewById(R.id.cbSwitchAction);
		mvActionLabelView = baseView.findViewById(R.id.txtActionLabel);
		// These tags mark rows by TmoNodeType tag name, so other code can find the auction,
		// inactive, T+1 and stop-trigger rows in the view tree.
		mvLayoutAuction.setTag(TmoNodeType.AUCTION_ORDER_VISIBILITY.getTagName());
        
		mvLayoutInactiveOrder = baseView.findViewById(R.id.layoutInactiveOrder);
		mvCBSwitchInactiveOrder = baseView.findViewById(R.id.cbSwitchInactiveOrder);
		mvInactiveOrderLabelView = baseView.findViewById(R.id.txtInactiveOrderLabel);
		mvLayoutInactiveOrder.setTag(TmoNodeType.INACTIVE_ORDER_VISIBILITY.getTagName());
		
		mvLayoutT1 = baseView.findViewById(R.id.layoutT1);
		mvCBSwitchT1 = baseView.findViewById(R.id.cbSwitchT1);
		mvT1LabelView = baseView.findViewById(R.id.txtT1Label);
		mvLayoutT1.setTag(TmoNodeType.T1_VISIBILITY.getTagName());

		//divider
		mvDividerPrice =  baseView.findViewById(R.id.dividerPrice);
		mvDividerQty =  baseView.findViewById(R.id.dividerQty);
		mvDividerValidityDate =  baseView.findViewById(R.id.dividerValidityDate);
		mvDividerInputValidityDate =  baseView.findViewById(R.id.dividerInputValidityDate);
		mvDividerAuction =  baseView.findViewById(R.id.dividerAuction);
		mvDividerInactive =  baseView.findViewById(R.id.dividerInactive);
		mvDividerT1 =  baseView.findViewById(R.id.dividerT1);


		mvStopTriggerControl = (ttlInputStopTriggerLayoutControl) baseView.findViewById(R.id.stopStopTriggerControl);
		mvStopTriggerControl.setTag(TmoNodeType.STOP_TRIGGER_VISIBILITY.getTagName());
		this.initFindViewById(baseView);
		applyThemeColors(baseView);

		addClearIcon(mvSpanPriceControl, mvSpanQtyControl);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mvTxtValidity.setOnClickListener(this);
		mvTxtValidityDate.setOnClickListener(this);
		mvImgFixPrice.setOnClickListener(this);
		mvImgMaxBuySell.setOnClickListener(this);

		mvSpanPriceControl.setSpanValueChangeListener(this);
		mvSpanQtyControl.setSpanValueChangeListener(this);

		mvCBSwitchAction.setOnCheckedChangeListener(this);
		mvStopTriggerControl.setOnStopTriggerListener(this);

		if (mvLayoutValidityTime != null) {
			mvLayoutValidityTime.setOnClickListener(this);
		}
	}


	@Override
	public void setMarketID(MarketID pMarketID) {
		super.setMarketID(pMarketID);
		if(mvStopTriggerControl != null) {
            mvStopTriggerControl.genTriggerSideAdapter();
        }
		this.genValidityAdapter();
		this.initPositionFlingList();
	}

	@Override
	public void setPrice(BigDecimal price) {
		// Incoming prices are ignored for auction, market, OCO and stop orders, whose price box is
		// left untouched.
		super.setPrice(price);
		if (OrderType.AUCTION_ORDER == mvOrderType || OrderType.MARKET_ORDER == mvOrderType
				|| OrderType.OCO_ORDER == mvOrderType || OrderType.STOP_ORDER == mvOrderType) {

		} else {
			mvSpanPriceControl.setText(Utils.trim(price));

			// The cursor moves to the end of the text and focus is dropped.
			mvSpanPriceControl.setTextSelection();
			mvSpanPriceControl.clearFocus();
		}
	}

	@Override
	public void setQty(BigDecimal qty) {
		// Quantity is always shown through the shared quantity formatter.
		super.setQty(qty);
		mvSpanQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(qty));
	}

	@Override
	public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal netAmount) {
		super.setFloatingPLAndNet(floatingPL, netAmount);
	}

	@Override
	public void setOrderType(OrderType orderType) {
		super.setOrderType(orderType);
		OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
		// Disable or enable price/others view
		if (orderTypeTabInfo != null && orderTypeTabInfo.isEnablePrice()) {
			mvSpanPriceControl.setEnabled(true);
			mvSpanPriceControl.setFocusable(true);
			mvImgFixPrice.setEnabled(true);

		} else {
			mvSpanPriceControl.setEnabled(false);
			mvSpanPriceControl.setFocusable(false);
			mvImgFixPrice.setEnabled(false);

			// Clear focus and keyboard
			mvSpanPriceControl.clearFocus();
			mvSpanPriceControl.setText("");
		}
		// Price is empty for market order
		if (orderType == OrderType.MARKET_ORDER) {
			mvSpanPriceControl.setText("");
			mvSpanPriceControl.setEnabled(false);
			mvImgFixPrice.setEnabled(false);
			mvSpanPriceControl.setTextHint(getLabelString("label_order_type_market"));
			showAuction(false);
		} else {
			mvSpanPriceControl.setTextHint(getLabelString("label_price"));
			if (OrderType.AUCTION_ORDER == orderType) {
				mvSpanPriceControl.setTextHint(getLabelString("label_order_type_auction"));
			}
			if (getAuctionOrderToggleValue()) {
				mvSpanPriceControl.setEnabled(false);
				mvImgFixPrice.setEnabled(false);
			}
			showAuction(true);
		}
		this.genValidityAdapter();
	}
}
