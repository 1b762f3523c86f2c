/*
 * Shows a popup of maximum buy and sell quantities, plus rows that are each a configured multiple
 * of the maximum, and returns the quantity the user taps. The constructor binds views and then
 * builds rows from the company's TradeMaxBuySellInfo. Each row's value view is registered in
 * maxBuyViews or maxSellViews under its multiple. Callers then fill values: the price-and-amount
 * setMaxBuy asks the server for a maximum quantity asynchronously and passes the result to the
 * two-argument setMaxBuy, while setMaxSell and calculateLevelAmount fill values directly. A tapped
 * value's BigDecimal tag becomes selectedQty, which dismiss hands to the listener.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.config.MaxBuySellInfo;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class OrderMaxBuySellPopup extends BasePopupWindow {

    private ttlLinearLayout dialogLayout;
    private ttlTextView divider;

    private ttlLinearLayout maxBuyLayout;
    private ttlLinearLayout maxSellLayout;
    private ttlTextView maxBuyLabel;
    private ttlTextView maxSellLabel;
    private ttlTextView maxBuyText;
    private ttlTextView maxSellText;
    /**
     * Keyed by a configured multiple; each value is that row's right-hand text view, which the
     * fill methods rewrite and tag with the computed quantity.
     */
    private Map maxBuyViews;
    private Map maxSellViews;
    private MaxBuySellInfo maxBuySellInfo;
    private String qtyFormat;

    public OrderMaxBuySellPopup(Context context) {
        this(context, false);
    }

    public OrderMaxBuySellPopup(Context context, boolean isAll) {
        super(context);
        this.setContentView(R.layout.wv_trade_popup_max_buy_sell_layout);
		// Starting format only; setSymbolInfo or setTextFormat replace it later.
		qtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
		// Field initializers, including divideScale = 6 below, run after super() and before this
		// line, so the configured scale replaces 6.
		divideScale = WinvestConfig.getInstance().getDefaultDivideScale();

        // bindViews must run first because setupContent uses the bound layouts and labels.
        bindViews();
        setupContent(isAll);
    }

    /**
     * Stays -1 until a view with a BigDecimal tag is tapped; dismiss reports it as it stands.
     */
    private BigDecimal selectedQty      = new BigDecimal("-1");
    private String symbolCode;
    /**
     * Default market until setSymbolInfo is called.
     */
    private MarketID marketId = MarketID.HKEX;
    private int divideScale = 6;
    /**
     * Asks the WSMobileOrderPreview service how many shares the amount dblMvBuy buys at dblPrice,
     * using the marketId and symbolCode set by setSymbolInfo, so that call should come first. The
     * result arrives in the callback and is shown through the two-argument setMaxBuy; this catch
     * covers only building and queuing the request.
     */
    public void setMaxBuy(final BigDecimal dblMvBuy,final  BigDecimal stockLot,final  BigDecimal dblPrice) {
        try{
            OrderPlacementPreviewReq req = new OrderPlacementPreviewReq();
            req.setQueryBalance(false);
            req.setCalculateQty(true);
            req.setMarketCode(marketId.getCode());
            req.setSymbolCode(symbolCode);
            req.setPrice(dblPrice != null ? dblPrice.toPlainString() : "");
            req.setConsideration(dblMvBuy);
            req.setBS(Side.BUY.getSideChar());
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            ServletFactoryManager.getInstance().enqueue("WSMobileOrderPreview", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase responseModel) {
                    OrderPlacementPreviewResp previewResp = (OrderPlacementPreviewResp) responseModel;
                    BigDecimal maxBuyQty = BigDecimal.ZERO;
                    // On any non-success status the quantity is computed locally instead, and the
                    // response is still passed to the activity so it can show the returned
                    // message.
                    if(previewResp.getResponseStatus() == ResponseStatus.Success){
                        maxBuyQty = previewResp.getMaxBuyQty();
                    }else{
                        // maxBuyQty is still zero at this point, so this tests for a non-zero
                        // price; a null or zero price leaves the quantity at zero.
                        if(dblPrice!=null && dblPrice.compareTo(maxBuyQty) != 0){
                            // Example: 10000 / 3.3 at scale 6 rounding up gives 3030.303031.
                            maxBuyQty = dblMvBuy.divide(dblPrice, OrderMaxBuySellPopup.this.divideScale, RoundingMode.UP);
                            if(stockLot != null && stockLot.compareTo(BigDecimal.ZERO) != 0
                                    && maxBuyQty.compareTo(stockLot) >= 0){
                                // Rounds down to whole lots: with lot 500, 3030.303031 minus
                                // remainder 30.303031 gives 3000.000000. An amount below one lot
                                // is left unrounded.
                                maxBuyQty = maxBuyQty.subtract(maxBuyQty.remainder(stockLot));
                            }
                        }

                        Context context = OrderMaxBuySellPopup.this.getContext();
                        if (context instanceof BaseNewActivity) {
                            ((BaseNewActivity) context).setReturnMessage(previewResp);
                        }
                    }
                    // Runs for both the server value and the local fallback; stockLot is passed
                    // through unchanged.
                    OrderMaxBuySellPopup.this.setMaxBuy(maxBuyQty, stockLot);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
            Logr.i("************* setMaxBuy *************** : " + e.getMessage());
        }
    }

	@Override
	public void onClickEvent(View view) {
		// The tag is a BigDecimal only on the maximum texts and on row value views a fill method
		// has tagged; a row still showing "-" has no tag, so the previous selection is kept.
		Object value = view.getTag();
		if (value != null && value instanceof BigDecimal) {
			selectedQty = (BigDecimal) value;
		}

		// Every tap dismisses, so the listener gets a result even when nothing new was chosen.
		dismiss();
	}

	/**
	 * Shows dblMvBuy as the maximum and fills each buy row with the maximum times its multiple,
	 * rounded down to a lot multiple when stockLot is non-zero. It does nothing while the buy
	 * section is hidden. Example: maximum 3000 and lot 500; multiple 0.25 gives 750, minus
	 * remainder 250, shown as 500; multiple 0.5 gives 1500 unchanged.
	 */
	public void setMaxBuy(BigDecimal dblMvBuy, BigDecimal stockLot) {
		try {
			if (maxBuyLayout.getVisibility() != View.VISIBLE) {
				return;
			}
			maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(dblMvBuy, qtyFormat, true));
			maxBuyText.setTag(dblMvBuy);

			BigDecimal qty = BigDecimal.ZERO;
			Iterator<Map.Entry<BigDecimal, View>> iterator;
			Map.Entry<BigDecimal, View> entry;
			// Iteration follows HashMap order, not row order; each row is reached through its
			// multiple key.
			if (maxBuyViews != null) {
				iterator = maxBuyViews.entrySet().iterator();
				while (iterator.hasNext()) {
					entry = iterator.next();
					qty = dblMvBuy.multiply(entry.getKey());
					// A zero lot skips rounding, so the product is shown as computed.
					if (stockLot.compareTo(BigDecimal.ZERO) != 0) {
						qty = qty.subtract(qty.remainder(stockLot));
					}
					View v = entry.getValue();
					if (v != null && v instanceof ttlTextView) {
						((ttlTextView) v).setText(FormatManager.PriceQtyFormatter.formatQty(qty, qtyFormat, true));
						v.setTag(qty);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.i("************* setMaxBuy *************** : " + e.getMessage());
		}
	}

	/**
	 * Works like setMaxBuy for the sell section, except that it runs whether or not that section
	 * is visible and always rounds to the lot. stockLot must therefore be non-zero: remainder by
	 * zero throws ArithmeticException, the catch logs it, and rows not yet reached keep their old
	 * text.
	 */
	public void setMaxSell(BigDecimal dblMvSell, BigDecimal stockLot) {
		try {
			maxSellText.setText(FormatManager.PriceQtyFormatter.formatQty(dblMvSell, qtyFormat, true));
			maxSellText.setTag(dblMvSell);

			BigDecimal qty = BigDecimal.ZERO;
			Iterator<Map.Entry<BigDecimal, View>> iterator;
			Map.Entry<BigDecimal, View> entry;
			if (maxSellViews != null) {
				iterator = maxSellViews.entrySet().iterator();
				while (iterator.hasNext()) {
					entry = iterator.next();
					qty = dblMvSell.multiply(entry.getKey());
					qty = qty.subtract(qty.remainder(stockLot));
					View v = entry.getValue();
					if (v != null && v instanceof ttlTextView) {
						((ttlTextView) v).setText(FormatManager.PriceQtyFormatter.formatQty(qty, qtyFormat, true));
						v.setTag(qty);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.i("************* setMaxSell *************** : " + e.getMessage());
		}
	}

	public void setMaxBuyLabel(final String label) {
		if (maxBuyLabel != null) {
			maxBuyLabel.setText(label);
		}
	}

	public void setMaxSellLabel(final String label) {
		if (maxSellLabel != null) {
			maxSellLabel.setText(label);
		}
	}

	/**
	 * The requested visibility applies only to a side that maxBuySellInfo enables; a disabled side
	 * is forced to GONE. Relabelling runs afterwards because localizeTaggedTexts touches only
	 * visible sections, and the divider then follows the new visibilities.
	 */
	public void setSideVisible(Side side, int visibility) {
		if (side == Side.BUY) {
			maxBuyLayout.setVisibility(maxBuySellInfo.isMaxBuy() ? visibility : View.GONE);
		}
		if (side == Side.SELL) {
			maxSellLayout.setVisibility(maxBuySellInfo.isMaxSell() ? visibility : View.GONE);
		}

		refreshLanguage();
		updateDividerVisibility();
	}

	/**
	 * Sets the market and symbol that the three-argument setMaxBuy sends, and replaces qtyFormat
	 * with that market's format, overriding any earlier setTextFormat.
	 */
	public void setSymbolInfo(MarketID marketId, String symbolCode) {
		this.marketId = marketId;
		this.symbolCode = symbolCode;
		this.qtyFormat = WinvestConfig.getInstance().getQtyFormat(this.marketId);
	}

	/**
	 * Used from the next fill onward; a later setSymbolInfo replaces it.
	 */
	public void setTextFormat(String textFormat) {
		this.qtyFormat = textFormat;
	}

	/**
	 * The divider shows only when neither section is GONE; an INVISIBLE section still counts as
	 * present.
	 */
	private void updateDividerVisibility() {
		divider.setVisibility(maxBuyLayout.getVisibility() != View.GONE && maxSellLayout.getVisibility() != View.GONE ?
				View.VISIBLE : View.GONE);
	}

	/**
	 * Builds one row: a side-coloured label on the left and a clickable value view on the right
	 * that shows "-" until a fill method runs. The value view is registered in the side's map
	 * under multiple so the fills can find it. A null side, used in all mode, goes into the buy
	 * section with a bare fraction label. A repeated multiple replaces the earlier map entry, so
	 * the older row stops being filled; BigDecimal keys compare scale, so 0.5 and 0.50 are
	 * separate keys.
	 */
	private void addQtyRow(BigDecimal multiple, Side side) {
		Context context = this.getContext();
		ttlLinearLayout rowLayout = new ttlLinearLayout(context);
		LinearLayout.LayoutParams layoutParams;
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLayout.setLayoutParams(layoutParams);
		rowLayout.setPadding(0, Utils.dip2px(context, 8), 0, Utils.dip2px(context, 8));

		ttlTextView left = new ttlTextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		left.setLayoutParams(layoutParams);
		left.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		left.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
		left.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));

		if (side != null) {
			// The side char and multiple are kept in the tag so localizeTaggedTexts can rebuild
			// this label after a language change; a null-side label gets a BigDecimal tag, which
			// relabelling skips.
			left.setTag(side.getSideChar() + ":" + multiple);
		} else {
			left.setTag(multiple);
		}
		rowLayout.addView(left);

		ttlTextView right = new ttlTextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(Utils.dip2px(context, 2), 0, 0, 0);
		right.setLayoutParams(layoutParams);
		right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		right.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
		right.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		right.setText("-");
		rowLayout.addView(right);

		if (side == null || side == Side.BUY) {
			if (side == null) {
				left.setText(Utils.decimalToFraction(multiple.doubleValue()));
			} else {
				left.setText(LanguageManager.getInstance().getLabel("label_max_buy_qty").concat(Utils.decimalToFraction
						(multiple.doubleValue())));
			}
			maxBuyLayout.addView(rowLayout);
			if (maxBuyViews != null) {
				maxBuyViews.put(multiple, right);
			}
		} else {
			left.setText(LanguageManager.getInstance().getLabel("label_max_sell_qty").concat(Utils
					.decimalToFraction(multiple.doubleValue())));
			maxSellLayout.addView(rowLayout);
			if (maxSellViews != null) {
				maxSellViews.put(multiple, right);
			}
		}

		// The click reaches onClickEvent, which reads the quantity tag a fill method puts on this
		// view.
		right.setOnClickListener(this);
	}

	/**
	 * Does nothing when the config is missing or disabled. Each enabled side gets an empty map and
	 * is made visible; rows are then added in the config's order, one per multiple per visible
	 * side.
	 */
	private void populateRows() {
		if (maxBuySellInfo == null || !maxBuySellInfo.isEnable()) {
			return;
		}

		if (maxBuySellInfo.isMaxBuy()) {
			if (maxBuyViews == null) {
				maxBuyViews = new HashMap<BigDecimal,View>();
			}
			maxBuyViews.clear();
			maxBuyLayout.setVisibility(View.VISIBLE);
		}

		if (maxBuySellInfo.isMaxSell()) {
			if (maxSellViews == null) {
				maxSellViews = new HashMap<BigDecimal,View>();
			}
			maxSellViews.clear();
			maxSellLayout.setVisibility(View.VISIBLE);
		}

		updateDividerVisibility();

		// This loop tests each layout's current visibility, not the config flags.
		for (BigDecimal multiple : maxBuySellInfo.getBuySellItems()) {
			if (maxBuyLayout.getVisibility() == View.VISIBLE) {
				addQtyRow(multiple, Side.BUY);
			}
			if (maxSellLayout.getVisibility() == View.VISIBLE) {
				addQtyRow(multiple, Side.SELL);
			}
		}
	}

	/**
	 * Looks up the layout's views, applies theme colours and localized text, and makes both
	 * maximum texts clickable; every other method relies on these fields.
	 */
	private void bindViews() {
		View topView = this.getContentView();
		dialogLayout = (ttlLinearLayout) topView.findViewById(R.id.layoutDialog);
		divider = (ttlTextView) topView.findViewById(R.id.divider);
		maxBuyLayout = (ttlLinearLayout) topView.findViewById(R.id.layoutMaxBuy);
		maxSellLayout = (ttlLinearLayout) topView.findViewById(R.id.layoutMaxSell);
		maxBuyLabel = (ttlTextView) topView.findViewById(R.id.txtMaxBuyLabel);
		maxSellLabel = (ttlTextView) topView.findViewById(R.id.txtMaxSellLabel);
		maxBuyText = (ttlTextView) topView.findViewById(R.id.txtMaxBuy);
		maxSellText = (ttlTextView) topView.findViewById(R.id.txtMaxSell);

		divider.setBackgroundColorRscID("sys_separate_bg_color");
		dialogLayout.setBackgroundDrawableResID("bg_stroke_theme2");
		dialogLayout.onThemeChanged();

		maxBuyLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
		maxSellLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
		maxBuyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		maxSellText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		refreshLanguage();

		maxBuyText.setOnClickListener(this);
		maxSellText.setOnClickListener(this);
	}

	/**
	 * Rebuilds the dialog's own labels and then the side rows in visible sections; hidden sections
	 * are relabelled when setSideVisible shows them.
	 */
	private void refreshLanguage() {
		if (dialogLayout != null) {
			dialogLayout.changeLanguage();
		}
		if (maxBuyLayout != null && maxBuyLayout.getVisibility() == View.VISIBLE) {
			localizeTaggedTexts(maxBuyLayout);
		}
		if (maxSellLayout != null && maxSellLayout.getVisibility() == View.VISIBLE) {
			localizeTaggedTexts(maxSellLayout);
		}
	}

	/**
	 * Walks the view tree depth-first. Only text views whose tag is a String containing ":" are
	 * relabelled; these are the side:multiple tags from addQtyRow. Value views tagged with
	 * BigDecimal quantities and null-side labels are skipped. The part before ":" picks the buy or
	 * sell label, and the part after is parsed back into a number for the fraction text.
	 */
	private void localizeTaggedTexts(ViewGroup root) {
		View child;
		ttlTextView textTxt;
		Object tag;
		String[] textTag;
		Side side;
		for (int i = 0; i < root.getChildCount(); i++) {
			child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				localizeTaggedTexts((ViewGroup) child);
			} else if (child != null && child instanceof ttlTextView) {
				textTxt = (ttlTextView) child;
				tag = textTxt.getTag();
				if (tag == null || !(tag instanceof String)) {
					continue;
				}

				if (((String) tag).contains(":")) {
					textTag = ((String) tag).split(":");
					side = Side.getSidebyText(textTag[0]);
					textTxt.setText(LanguageManager.getInstance().getLabel(side == Side.BUY ?
							"label_max_buy_qty" : "label_max_sell_qty")
							.concat(Utils.decimalToFraction(Utils.parseDouble(textTag[1]))));
				}
			}
		}
	}

	/**
	 * In all mode the buy section holds a single list: its label becomes label_all, the sell
	 * section is hidden, rows use a null side, and the enable and side flags are not checked.
	 * Otherwise populateRows applies those flags.
	 */
	private void setupContent(boolean isAll) {
		maxBuySellInfo = (MaxBuySellInfo) WinvestConfig.getInstance().getCompanyProperty("TradeMaxBuySellInfo");
		if (isAll) {
			maxBuyLabel.setLabelID("label_all");
			maxBuyLabel.changeLanguage();
			if (maxBuyViews == null) {
				maxBuyViews = new HashMap<BigDecimal,View>();
			}
			maxBuyViews.clear();
			maxBuyLayout.setVisibility(View.VISIBLE);
			maxSellLayout.setVisibility(View.GONE);
			updateDividerVisibility();

			if (maxBuySellInfo != null) {
				for (BigDecimal multiple : maxBuySellInfo.getBuySellItems()) {
					addQtyRow(multiple, null);
				}
			}
		} else {
			populateRows();
		}
	}

	/**
	 * Fills the buy section from stockLot instead of from a maximum: the main text shows stockLot,
	 * and each row shows stockLot times its multiple, unrounded and formatted as a price. Example:
	 * stockLot 1000 with multiple 2 shows 2000. It does nothing while the buy section is hidden.
	 */
	public void calculateLevelAmount(BigDecimal stockLot) {
		try {
			if (maxBuyLayout.getVisibility() != View.VISIBLE) {
				return;
			}
			maxBuyText.setText(FormatManager.PriceQtyFormatter.formatPrice(stockLot, qtyFormat));
			maxBuyText.setTag(stockLot);

			BigDecimal qty;
			Iterator<Map.Entry<BigDecimal,View>> iterator;
			Map.Entry<BigDecimal,View> entry;
			if (maxBuyViews != null) {
				iterator = maxBuyViews.entrySet().iterator();
				while (iterator.hasNext()) {
					entry = iterator.next();
					qty = stockLot.multiply(entry.getKey());
					View v = entry.getValue();
					if (v != null && v instanceof ttlTextView) {
						((ttlTextView) v).setText(FormatManager.PriceQtyFormatter.formatPrice(qty, qtyFormat));
						v.setTag(qty);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.i("************* setMaxBuy *************** : " + e.getMessage());
		}
	}

	/**
	 * Reports selectedQty before the base dismissal, on every dismiss; without a tap the value is
	 * -1, or whatever was chosen last.
	 */
	@Override
	public void dismiss() {
		if (mvListener != null) {
			mvListener.onAfterDismiss(DialogType.ORDER_MAX_BUYSELL_DIALOG, selectedQty);
		}
		super.dismiss();
	}
}
