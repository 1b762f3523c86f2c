/*
 * Shows a transaction's total fees and taxes in a header row and, depending on company settings
 * and the chosen mode, lets the user see each fee either in a dialog or in an inline panel that
 * slides open under the header. init builds the header and reads the amount format and feature
 * flags once per view. setActivity picks the mode and must run before setFeesList for inline rows
 * to appear, because it creates the breakdown panel. setFeesList then fills that panel, and clicks
 * on the header animate its height using the shared expandedHeight. In dialog mode the dialog
 * reads totalFee, exchangeCode and feesList when clicked, so later setter calls still show up
 * there.
 */
package ttl.android.winvest.ui.market;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.ui.dialog.FeeBreakdownDialog;

public class ttlTransactionFeeAndTaxesLayout extends ttlLinearLayout {
	private ttlLinearLayout headerLayout;
	private ttlLinearLayout breakdownLayout;
	private ttlTextView totalFeeView;
	private ttlImageView arrowImage;
	private Activity activity;
	private List<FeeInfoResp> feesList;
	private String totalFee;
	private String exchangeCode;
	private boolean dialogMode = false;
	/**
	 * Pixel height of the filled breakdown panel; 0 means not yet measured, and setFeesList resets
	 * it so new rows are measured again.
	 */
	private int expandedHeight = 0;
	private String amountFormat;
	private boolean breakdownDisplayEnabled;
	private boolean boldFontEnabled;
	/**
	 * Nearest scrolling ancestor, scrolled when the panel opens so the new rows come into view;
	 * stays null if none was found.
	 */
	private FrameLayout scrollParent;
	/**
	 * Kept as a field so setFeesList can detach it for an empty list and attach it again when fees
	 * arrive.
	 */
	private View.OnClickListener headerClickListener;

	public ttlTransactionFeeAndTaxesLayout(Context context) {
		super(context);
		init(context);
	}

	public ttlTransactionFeeAndTaxesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ttlTransactionFeeAndTaxesLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
		breakdownDisplayEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FeeBreakdownDispalyEnable");
		boldFontEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
		setOrientation(VERTICAL);
		headerLayout = new ttlLinearLayout(context);
		headerLayout.setFocusable(true);
		headerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.setPadding((int) context.getResources().getDimension(R.dimen.dp15), (int) context.getResources().getDimension(R.dimen.dp5), (int) context.getResources().getDimension(R.dimen.dp15), (int) context.getResources().getDimension(R.dimen.dp5));
		headerLayout.setBackgroundColorRscID("sys_section_bg_color");
		headerLayout.setOrientation(HORIZONTAL);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(headerLayout);

		ttlTextView feeLabel = new ttlTextView(context);
		feeLabel.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		feeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
		feeLabel.setLabelID("label_tradeFeeAndTax");
		feeLabel.setTextColorRscID("sys_label_text_font_color");
		headerLayout.addView(feeLabel);

		ttlLinearLayout feeValue = new ttlLinearLayout(context);
		feeValue.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		headerLayout.addView(feeValue);

		totalFeeView = new ttlTextView(context);
		totalFeeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		totalFeeView.setPadding((int) context.getResources().getDimension(R.dimen.dp2), 0, (int) context.getResources().getDimension(R.dimen.dp2), 0);
		totalFeeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14));
		totalFeeView.setTextColorRscID("sys_value_text_font_color");
		if (boldFontEnabled) {
			totalFeeView.setTypefaceStyle("Medium");
		}
		feeValue.addView(totalFeeView);

		arrowImage = new ttlImageView(context);
		arrowImage.setContentDescLabelID("label_VoiceOver_Breakdown");
		arrowImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		arrowImage.setPadding((int) context.getResources().getDimension(R.dimen.dp5), (int) context.getResources().getDimension(R.dimen.dp5), (int) context.getResources().getDimension(R.dimen.dp5), (int) context.getResources().getDimension(R.dimen.dp5));
		arrowImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Hidden until setActivity or setFeesList decides a breakdown is available.
		arrowImage.setVisibility(View.GONE);
		feeValue.addView(arrowImage);

		changeLanguage();
		onThemeChanged();
	}

	/**
	 * Creates the breakdown layout container view for the list of fees.
	 */
	private void createBreakdownLayout(Context context, ttlLinearLayout headerLayout) {
		// Runs once per view; later calls keep the existing panel and listener.
		if (breakdownLayout != null) {
			return;
		}
		// Index 0 is the header, so any view already at index 1 is dropped to make room for the
		// panel.
		if (getChildCount() > 1) {
			removeViewAt(1);
		}
		breakdownLayout = new ttlLinearLayout(context);
		breakdownLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		breakdownLayout.setOrientation(VERTICAL);
		breakdownLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp5), 0, (int) context.getResources().getDimension(R.dimen.dp10));
		breakdownLayout.setBackgroundColorRscID("sys_bg_color");
		breakdownLayout.setVisibility(View.GONE);
		// In the layout editor the panel is created but never attached and no click listener is
		// set.
		if (isInEditMode()) {
			return;
		}

		addView(breakdownLayout);
		arrowImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr_red_fold"));

		if (headerLayout != null) {
			// getParent() is null if the view is not yet attached, in which case no scroll parent
			// is recorded.
			findScrollParent(getParent());
			headerClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A height above 0 is read as open, since a closed panel ends its animation at
					// height 0.
					final boolean expanded = breakdownLayout.getHeight() > 0;

					arrowImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(expanded ? "icon_downarr_red" : "icon_downarr_red_fold"));

					// This is captured on the first click after each fee list is set, while the
					// layout still has its natural wrap-content height.
					if (expandedHeight <= 0) {
						expandedHeight = breakdownLayout.getHeight();
					}

					// Only when opening: for example with expandedHeight 300 the scroll view moves
					// down 300 px.
					if (!expanded && scrollParent != null) {
						scrollParent.scrollBy(0, expandedHeight);
					}

					animateBreakdown(!expanded, breakdownLayout);
				}
			};
			headerLayout.setOnClickListener(headerClickListener);
		}
	}

	/**
	 * Animates the panel's fixed pixel height between 0 and expandedHeight after a 250 ms delay
	 * over 500 ms; e.g. opening with expandedHeight 300 steps 0 to 300. Because the height is left
	 * fixed afterwards, the panel no longer wraps its content until setFeesList resets it.
	 */
	private void animateBreakdown(final boolean expand, final ttlLinearLayout breakdown) {
		ValueAnimator animator;
		if (expand) {
			animator = ValueAnimator.ofFloat(0, expandedHeight);
		} else {
			animator = ValueAnimator.ofFloat(expandedHeight, 0);
		}
		animator.setDuration(500);
		animator.setStartDelay(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// The float is truncated to whole pixels and set on the layout params;
				// requestLayout makes the parent apply it each frame.
				int value = ((Float)valueAnimator.getAnimatedValue()).intValue();
				breakdown.getLayoutParams().height = value;
				breakdown.requestLayout();
			}
		});
		animator.start();
	}

	/**
	 * Finds the nearest ScrollView or NestedScrollView ancestor.
	 */
	private void findScrollParent(ViewParent parent) {
		if (parent == null) {
			return;
		}
		// Both scroll view types extend FrameLayout, so the cast holds; the first match walking
		// upward is the nearest one.
		if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
			scrollParent = (FrameLayout) parent;
		} else {
			findScrollParent(parent.getParent());
		}
	}

	/**
	 * Sets the Activity used for the breakdown dialog and whether the breakdown is shown as a dialog.
	 */
	public void setActivity(Activity activity, boolean dialogMode) {
		this.activity = activity;
		this.dialogMode = dialogMode;

		// When breakdowns are disabled the activity and mode are still stored, but no icon, panel
		// or listener is set up.
		if (!breakdownDisplayEnabled) {
			// Remove and hide all UI related to fee breakdown
			arrowImage.setImageDrawable(null);
			arrowImage.setVisibility(GONE);
			return;
		}

		if (!dialogMode) {
			// Expandable view breakdown
			createBreakdownLayout(getContext(), headerLayout);
		} else {
			// Dialog box breakdown
			arrowImage.setVisibility(VISIBLE);
			arrowImage.setDrawableRscID("icon_feebreakdown");
			arrowImage.onThemeChanged();
			// The dialog is built fresh on each click from the fields current at that moment, not
			// from values captured here.
			arrowImage.setOnClickListener(new OnMultiClickListener() {
				@Override
				protected void onMulticlick(View v) {
					final FeeBreakdownDialog dialog = new FeeBreakdownDialog(ttlTransactionFeeAndTaxesLayout.this.activity);
					dialog.setTotalFee(totalFee);
					dialog.setFeesList(exchangeCode, feesList);
					dialog.show();
				}
			});
		}
	}

	/**
	 * Sets the list of fees charged to the transaction.
	 */
	public void setFeesList(String exchangeCode, List<FeeInfoResp> feeList) {
		// Stored even when breakdowns are disabled or no panel exists, so dialog mode can use them
		// later.
		this.exchangeCode = exchangeCode;
		this.feesList = feeList;

		if (!breakdownDisplayEnabled) {
			return;
		}

		if (!dialogMode) {
			// Expandable view breakdown
			if (Utils.isNullOrEmpty(feeList)) {
				headerLayout.setOnClickListener(null);
				arrowImage.setImageDrawable(null);
				arrowImage.setVisibility(GONE);
				if (breakdownLayout != null) {
					breakdownLayout.setVisibility(GONE);
				}
			} else {
				// No panel means setActivity has not run in inline mode yet, so the list is kept
				// but no rows are built.
				if (breakdownLayout == null) {
					return;
				}
				headerLayout.setOnClickListener(headerClickListener);
				arrowImage.setVisibility(VISIBLE);
				breakdownLayout.setVisibility(View.VISIBLE);
				// Rows from a previous list are cleared so repeated calls do not stack entries.
				breakdownLayout.removeAllViews();
				ttlTextView amountTxt;
				ttlTextView feeNameTxt;
				for (FeeInfoResp fee : feeList) {
					// Inflated against the panel for its layout params but not attached, then
					// added explicitly.
					View feesView = LayoutInflater.from(breakdownLayout.getContext()).inflate(
							R.layout.wv_list_item_fees, breakdownLayout, false);
					feesView.setFocusable(true);
					breakdownLayout.addView(feesView);
					amountTxt = (ttlTextView) feesView.findViewById(R.id.txtFeePrice);
					feeNameTxt = (ttlTextView) feesView.findViewById(R.id.txtFeeName);
					if (boldFontEnabled) {
						amountTxt.setTypefaceStyle("Medium");
						// Bold mode applies both the Medium style and a bold typeface to each
						// amount.
						amountTxt.setTypeface(null, Typeface.BOLD);
					}

					feeNameTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
					String textColor = fee.getAmtColor();

					// A fee may name its own color resource for the amount; otherwise the standard
					// value color is used.
					if (Utils.isNullOrEmpty(textColor)) {
						amountTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
					} else {
						amountTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId(textColor));
					}

					feeNameTxt.setText(fee.getFeeNameByLang(WinvestPreferenceManager.getInstance().getLanguage()));
					// Text is the exchange's currency, a space, then the amount in the company
					// AmountFormat.
					amountTxt.setText(MarketIDExchange.getCurrencyBy(this.exchangeCode) + " " + FormatManager.PriceQtyFormatter.formatPrice(fee.getAmount(), amountFormat, true));
				}

				// Return to the natural height so the new rows are measured again
				expandedHeight = 0;
				breakdownLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// Expand the breakdown once it has been laid out
				breakdownLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Waits for a layout pass that gives the panel a real height, then removes
						// itself so it fires once per list; the header click it triggers then
						// records that height as expandedHeight.
						if (breakdownLayout.getHeight() > 0) {
							breakdownLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							headerLayout.performClick();
						}
					}
				});
			}
		}
	}

	/**
	 * Sets the total fee and taxes message to be displayed in the set layout.
	 */
	public void setTotalFee(String totalFee) {
		// Kept for the breakdown dialog, which reads it at click time.
		this.totalFee = totalFee;
		if (totalFeeView != null) {
			totalFeeView.setText(totalFee);
		}
	}

	/**
	 * Sets the background color of the fees and breakdown layout header
	 */
	public void setTransactionFeeAndTaxesLayout(String backgroundColor) {
		// Takes a color resource ID; onThemeChanged applies it right away rather than on the next
		// theme change.
		headerLayout.setBackgroundColorRscID(backgroundColor);
		headerLayout.onThemeChanged();
	}

	/**
	 * Sets the padding of the fees and breakdown layout header
	 */
	public void setTransactionFeeAndTaxesLayoutPadding(int padding) {
		// Changes only the left and right padding; top and bottom keep their current values.
		this.headerLayout.setPadding(padding, this.headerLayout.getPaddingTop(),
				padding, this.headerLayout.getPaddingBottom());
	}
}
