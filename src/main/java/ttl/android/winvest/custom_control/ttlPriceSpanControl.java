/*
 * Drives a price entry box with decrement and increment buttons. Typed input passes a key listener
 * and an input filter that limit characters and size, decimals past the current format are
 * trimmed, and the value listener fires once typing pauses for 500 ms. The buttons move the price
 * by the tick of the matching band in spreadPrices, snapping off-tick prices onto a tick, and fall
 * back to mvSpread when no band applies. With a denominator and fractional items set, display uses
 * fractional conversion and getActuallyValue converts back; with spread formatting enabled, the
 * decimal count follows the tick of the price's band.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.FractionalPriceItemResp;
import ttl.android.winvest.model.ui.admin.SpreadePriceResp;
import ttl.android.winvest.runtime.RuntimeData;

public class ttlPriceSpanControl extends ttlSpanControlBase
{
	/**
	 * Table code returned by getSpreadTableCode; setSpreadTableCode replaces it and reloads
	 * spreadPrices for it.
	 */
	private String spreadTableCode = "1";
	private String denominatorCode = "";
	/**
	 * Digits allowed after the decimal point, checked by onTextChanged and derived from
	 * mvTextFormater, e.g. "#,##0.000" gives 3.
	 */
	private int decimalPlaces = 2;
	/**
	 * Set by onTextChanged when the text has more decimals than decimalPlaces, and read by
	 * afterTextChanged to drop the last typed character.
	 */
	private boolean truncateDecimals = false;
	/**
	 * When true, stepping snaps an off-tick price to the neighbouring tick; when false it adds or
	 * subtracts one tick from whatever the price is.
	 */
	private boolean spreadValid = true;
	/**
	 * Spread bands of the current table; each holds a from price, a to price and the tick (spread
	 * price) used inside that range.
	 */
	private List spreadPrices = new ArrayList();

	/**
	 * To allow minus price
	 */
	private boolean allowNegative = false;
	
	/**
	 * Read from company config at construction; when set, the decimal count follows the tick of
	 * the band containing the price.
	 */
	private boolean spreadFormatEnabled = false;
	private AccountCategory accountCategory;
	
	/**
	 * Fractional price items for accountCategory and denominatorCode; only while this list and
	 * denominatorCode are both non-empty do formatting, tick lookup and getActuallyValue use
	 * fractional conversion.
	 */
	private List fractionalPrices = new ArrayList();

	/**
	 * Delay after the last text change before the value listener fires; each change restarts it.
	 */
	private final long refreshDelayMs = 500;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable refreshTask;

	/**
	 * Characters accepted as price input
	 */
	private List digitChars = new ArrayList();

	/**
	 * Shared by every filter this control installs; each change of accepted characters pushes a
	 * new array into it and wraps it in a new filter.
	 */
	private ttlNumberRangeKeyListener keyListener;

	public ttlPriceSpanControl(Context context)
	{
		this(context, null);
	}

	public ttlPriceSpanControl(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ttlPriceSpanControl(final Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Price input starts with digits, grouping comma and decimal point; setTextFormat later
		// drops the point when the format has no decimals.
		char[] array = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',', '.'};

		for (int i = 0; i < array.length; i++) {
			digitChars.add(array[i]);
		}

		// InputMaxPrice from company config caps the input size the key listener allows.
		long maxSize = Utils.parseLong(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("InputMaxPrice")));

		keyListener = new ttlNumberRangeKeyListener();
		keyListener.setMaxSize(maxSize);
		keyListener.setDigitChars(toCharArray(digitChars));

		ttlNumberPickerInputFilter filter = new ttlNumberPickerInputFilter(keyListener);
		mvSpanEditText.setFilters(new InputFilter[ ] { filter });

		// PriceFormat sets the initial format, and decimalPlaces is derived from it right away so
		// the first typed decimals are checked against it.
		this.spreadFormatEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SpreadFormatEnable");
		mvTextFormater = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
		updateDecimalPlaces();

		mvDecrement.setContentDescLabelID("talkback_price_decrease");
		mvIncrement.setContentDescLabelID("talkback_price_adds");

		mvSpanEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s)
			{
				// Set while this control rewrites the text itself, so the setText below does not
				// run this logic a second time.
				if (mvIsFormatting) {
					return;
				}

				String value = s == null ? "" : s.toString();
				if (mvCustomKeyBoardHelper != null) {
					mvCustomKeyBoardHelper.genPriceAdapter(Utils.parseBigDecimal(value));
				}

				// Removes the character that pushed decimals past the limit, e.g. with 2 places
				// "12.345" becomes "12.34", then reformats with nearVal true and puts the cursor
				// at the end.
				if (truncateDecimals && value.length() > 0) {
					mvIsFormatting = true;
					String temp = value.substring(0, value.length() - 1);
					temp = formatNumber(temp, true);
					mvSpanEditText.setText(temp);

					mvSpanEditText.setSelection(mvSpanEditText.getText().length());
					mvIsFormatting = false;

				} else if (spreadFormatEnabled) {
					// 'L' treats the band's upper bound as inclusive; the tick's scale without
					// trailing zeros gives the decimal count, e.g. a 0.050 tick gives 2.
					SpreadePriceResp object = findSpreadFor(Utils.parseBigDecimal(value), 'L');

					if (null != object) {
						int decimalPlaces = object.getSpreadPrice().stripTrailingZeros().scale();

						mvTextFormater = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPlaces);
						updateDecimalPlaces();
					}

					// Both paths debounce the value notification instead of raising it for every
					// keystroke.
					scheduleRefresh(value);
				} else {
					scheduleRefresh(value);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String newText = s == null ? "" : s.toString();

				// if there are more decimal places than allowed, the newest letter is deleted afterwards
				if (newText.contains(".")) {
					// Counts the characters after the last point, so the flag is set anew on every
					// change whose text contains a point.
					String decimalPlace = newText.substring(newText.lastIndexOf('.') + 1);

					if (decimalPlace.length() > decimalPlaces) {
						truncateDecimals = true;
					} else {
						truncateDecimals = false;
					}
				}
			}
		});

	}

	/**
	 * Counts format characters after the first point; a format without a point, or one starting
	 * with a point, leaves decimalPlaces as it was.
	 */
	private void updateDecimalPlaces()
	{
		if (mvTextFormater.indexOf('.') > 0) {
			decimalPlaces = mvTextFormater.substring(mvTextFormater.indexOf('.') + 1).length();
		}
	}

	/**
	 * Cancels any pending refresh and posts a new one, so a burst of changes yields a single
	 * notifyValueChanged 500 ms after the last.
	 */
	private void scheduleRefresh(String value)
	{
		if (handler == null) {
			return;
		}

		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}

		refreshTask = () -> refreshValue();

		handler.postDelayed(refreshTask, refreshDelayMs);
	}

	/**
	 * Re-derives the decimal count from the value's 'L' band and formats the value with it; empty
	 * text, or a price with no band, is written back unformatted.
	 */
	private void applySpreadFormat(String value)
	{
		if (!Utils.isNullOrEmpty(value)) {
			SpreadePriceResp object = findSpreadFor(Utils.parseBigDecimal(value), 'L');

			if (null != object) {
				int decimalPlaces = object.getSpreadPrice().stripTrailingZeros().scale();

				mvTextFormater = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPlaces);
				updateDecimalPlaces();

				value = FormatManager.PriceQtyFormatter.formatObject(value, mvTextFormater);
			}
		}

		mvSpanEditText.setText(value);
	}

	/**
	 * nearVal moves the price to the nearest fractional price, formatVal always converts it to a
	 * fractional price, and otherwise it is converted only when vldFractionalPrice rejects it.
	 * Without fractional items or a denominator the base formatting is used; with an empty format
	 * the trimmed input is returned unconverted.
	 */
	private String formatWithFraction(Object obj, boolean nearVal, boolean formatVal)
	{
		if (Utils.isNullOrEmpty(obj)) {
			return "";
		}

		if (Utils.isNullOrEmpty(fractionalPrices) || Utils.isNullOrEmpty(denominatorCode)) {
			return super.formatNumber(obj, nearVal);
		}

		String formatted = Utils.trim(obj);
		BigDecimal actualPrice = BigDecimal.ZERO;
		if (!Utils.isNullOrEmpty(mvTextFormater)) {
			if (nearVal) {
				actualPrice = RuntimeData.getInstance().getNearFractionalPrice(accountCategory, denominatorCode, Utils.parseBigDecimal(obj));
			} else {
				actualPrice = Utils.parseBigDecimal(obj);
				if (formatVal) {
					actualPrice = RuntimeData.getInstance().getFractionalPrice(accountCategory, denominatorCode, actualPrice);
				} else {
					if (!RuntimeData.getInstance().vldFractionalPrice(accountCategory, denominatorCode, actualPrice)) {
						actualPrice = RuntimeData.getInstance().getFractionalPrice(accountCategory, denominatorCode, actualPrice);
					}
				}
			}

			formatted = FormatManager.PriceQtyFormatter.formatObject(actualPrice, mvTextFormater);
		}

		return formatted;
	}

	/**
	 * Used when no band contains the price: returns the first band whose from price is at or above
	 * it, or else the band with the highest to price, e.g. bands 0–10 and 10–100 with price 150
	 * give the 10–100 band. The type only matters for the zero check.
	 */
	private SpreadePriceResp findNearestSpread(BigDecimal price, char type)
	{
		if (type == 'L' && price.compareTo(BigDecimal.ZERO) <= 0) {
			// No spread for a price of 0 or below
			return null;
		}

		BigDecimal minFrom = BigDecimal.ZERO;
		BigDecimal maxTo = BigDecimal.ZERO;
		int minSpreadIndex = -1;
		int maxSpreadIndex = -1;

		for (int i = 0; i < spreadPrices.size(); i++) {
			SpreadePriceResp spreadPriceResp = (SpreadePriceResp) spreadPrices.get(i);

			BigDecimal from = spreadPriceResp.getFromPrice();
			BigDecimal to = spreadPriceResp.getToPrice();

			// Find highest to
			if (maxTo.compareTo(to) < 0) {
				maxTo = to;
				maxSpreadIndex = i;
			}

			// Find the first spread starting at or above the price
			if (price.compareTo(from) <= 0 && (minSpreadIndex == -1 || price.compareTo(from) > 0)) {
				minFrom = from;
				minSpreadIndex = i;
			}
		}

		if (!spreadPrices.isEmpty()) {
			return minSpreadIndex == -1 ? (SpreadePriceResp) spreadPrices.get(maxSpreadIndex) : (SpreadePriceResp) spreadPrices.get(minSpreadIndex);
		}

		return null;
	}

	/**
	 * Get spread for the given price and type
	 *
	 * @param price price
	 * @param type  'N' = filter price >= fromPrice && price < toPrice. 'L' =
	 *              filter price > fromPrice && price <= toPrice. 'C' = filter
	 *              price >= fromPrice && price < toPrice.
	 * @return matched SpreadPriceResp
	 */
	private SpreadePriceResp findSpreadFor(BigDecimal price, char type)
	{
		// In fractional mode the price and type are ignored and the first item's decimal price
		// serves as the tick.
		if (!Utils.isNullOrEmpty(fractionalPrices) && !Utils.isNullOrEmpty(denominatorCode)) {
			SpreadePriceResp priceResp = new SpreadePriceResp();
			priceResp.setSpreadPrice(((FractionalPriceItemResp) fractionalPrices.get(0)).getDecimalPrice());

			return priceResp;
		}

		// The bounds differ at a band edge: with bands 0–10 and 10–100, price 10 falls in the
		// lower band under 'L' and in the upper band under 'N', so decrement and increment from 10
		// each use the tick on their own side.
		switch (type) {
			case 'N':
				for (SpreadePriceResp spreadPriceResp : (List<SpreadePriceResp>) spreadPrices) {

					if (price.compareTo(spreadPriceResp.getFromPrice()) >= 0 && price.compareTo(spreadPriceResp.getToPrice()) < 0) {
						return spreadPriceResp;
					}
				}
				break;

			case 'C':
				for (SpreadePriceResp spreadPriceResp : (List<SpreadePriceResp>) spreadPrices) {

					if (price.compareTo(spreadPriceResp.getFromPrice()) >= 0 && price.compareTo(spreadPriceResp.getToPrice()) < 0) {
						return spreadPriceResp;
					}
				}
				break;

			case 'L':
				for (SpreadePriceResp spreadPriceResp : (List<SpreadePriceResp>) spreadPrices) {

					if (price.compareTo(spreadPriceResp.getFromPrice()) > 0 && price.compareTo(spreadPriceResp.getToPrice()) <= 0) {
						return spreadPriceResp;
					}
				}
				break;
		}
		return null;
	}

	/**
	 * Returns null for any type other than 'L' or 'N', or when no tick is known; the click
	 * handler then leaves the text alone.
	 */
	private BigDecimal stepPrice(char type)
	{
		// The current value, already converted back from fractional form when a denominator is
		// set.
		BigDecimal stepPrice = getActuallyValue();

		SpreadePriceResp spreadPriceResp;

		switch (type) {
			case 'L':
				stepPrice = getActuallyValue();

				spreadPriceResp = findSpreadFor(stepPrice, 'L');
				if (null == spreadPriceResp) {
					spreadPriceResp = findNearestSpread(stepPrice, 'L');
				}
				// With no band at all, a price below the fallback tick (mvSpread, or 1 when it is
				// null) steps to zero; otherwise mvSpread becomes the tick.
				if (null == spreadPriceResp) {
					if (stepPrice.compareTo(mvSpread == null ? BigDecimal.ONE : mvSpread) == -1) {
						return BigDecimal.ZERO;
					}
					if (mvSpread == null) {
						return null;
					}
					spreadPriceResp = new SpreadePriceResp();
					spreadPriceResp.setSpreadPrice(mvSpread);
				}
				// Off-tick prices snap down to the tick below and on-tick prices drop one tick,
				// e.g. tick 0.05: 10.03 gives 200.6, floor 200, result 10.00; 10.05 gives exactly
				// 201, result 10.00. A remainder beyond the tenth decimal place is rounded away
				// and counts as on-tick.
				if (spreadValid) {
					BigDecimal divide = stepPrice.divide(spreadPriceResp.getSpreadPrice(), 10, RoundingMode.HALF_UP);
					BigDecimal subtract = divide.subtract(divide.setScale(0, BigDecimal.ROUND_DOWN));
					if (subtract.compareTo(new BigDecimal(0)) != 0) {
						stepPrice = divide.subtract(subtract).multiply(spreadPriceResp.getSpreadPrice());
					} else {
						stepPrice = stepPrice.subtract(spreadPriceResp.getSpreadPrice());
					}

				} else {
					stepPrice = stepPrice.subtract(spreadPriceResp.getSpreadPrice());
				}

				break;

			case 'N':
				spreadPriceResp = findSpreadFor(stepPrice, 'N');
				if (null == spreadPriceResp) {
					spreadPriceResp = findNearestSpread(stepPrice, 'N');
				}
				if (null == spreadPriceResp) {
					if (mvSpread == null) {
						return null;
					}
					spreadPriceResp = new SpreadePriceResp();
					spreadPriceResp.setSpreadPrice(mvSpread);
				}
				// One tick is added before dividing so the floor lands on the next tick up, e.g.
				// tick 0.05: 10.03 + 0.05 = 10.08 gives 201.6, result 10.05; 10.05 is on-tick and
				// becomes 10.10.
				if (spreadValid) {
					BigDecimal divide = stepPrice.add(spreadPriceResp.getSpreadPrice()).divide(spreadPriceResp.getSpreadPrice(), 10, RoundingMode.HALF_UP);
					BigDecimal subtract = divide.subtract(divide.setScale(0, BigDecimal.ROUND_DOWN));
					if (subtract.compareTo(new BigDecimal(0)) != 0) {
						stepPrice = divide.subtract(subtract).multiply(spreadPriceResp.getSpreadPrice());
					} else {
						stepPrice = stepPrice.add(spreadPriceResp.getSpreadPrice());
					}
				} else {
					stepPrice = stepPrice.add(spreadPriceResp.getSpreadPrice());
				}

				break;

			default:
				return null;
		}

		return stepPrice;
	}

	private void refreshValue()
	{
		notifyValueChanged();
	}

	/**
	 * Convert the digits list to char[] so it can be passed to the key listener
	 *
	 * @return char[] <digit characters>
	 */
	private char[] toCharArray(List chars)
	{
		// A null list gives an empty array.
		char[] array = new char[chars == null ? 0 : chars.size()];

		if (chars != null) {
			for (int i = 0; i < chars.size(); i++) {
				array[i] = (Character) chars.get(i);
			}
		}

		return array;
	}

	private void notifyValueChanged()
	{
		// mvUpdateText is false while the listener runs and set to true afterwards; the value
		// passed is the converted one from getActuallyValue.
		if (mvListener != null) {
			mvUpdateText = false;
			mvListener.onValueChanged(this, getActuallyValue());
			mvUpdateText = true;
		}
	}

	/**
	 * Add characters to the accepted input characters
	 */
	public void appendDigitChars(char... chars)
	{
		if (chars == null) {
			return;
		}

		if (digitChars == null) {
			digitChars = new ArrayList();
		}

		// Duplicates are kept, so a character appended twice needs two removals; the key listener
		// and filter are then refreshed with the new set.
		for (char c : chars) {
			digitChars.add(c);
		}

		keyListener.setDigitChars(toCharArray(digitChars));

		ttlNumberPickerInputFilter filter = new ttlNumberPickerInputFilter(keyListener);
		mvSpanEditText.setFilters(new InputFilter[ ] { filter });
	}

	@Override
	protected String formatNumber(Object obj, boolean nearVal)
	{
		// Values converted here are left as they are when vldFractionalPrice already accepts them.
		return formatWithFraction(obj, nearVal, false);
	}

	/**
	 * Returns the entered value, converted back from the fractional price when
	 * a denominator is set
	 */
	@Override
	public BigDecimal getActuallyValue()
	{
		BigDecimal value = super.getActuallyValue();

		// Fractional mode turns the displayed fractional price back into the underlying price via
		// getOrgPrice.
		if (!Utils.isNullOrEmpty(fractionalPrices) && !Utils.isNullOrEmpty(denominatorCode)) {
			value = RuntimeData.getInstance().getOrgPrice(accountCategory, denominatorCode, value);
		}

		return value;
	}


	public String getSpreadTableCode()
	{
		return spreadTableCode;
	}

	@Override
	public void onClickEvent(View v)
	{
		SpreadePriceResp object;

		// Decrement steps with 'L' and increment with 'N', so the format follows the band on the
		// side the price moved to; formatVal true forces the stepped price onto a fractional
		// price. Setting the text fires the text watcher, which schedules the value notification.
		if (v.getId() == R.id.imgDecrement) {
			BigDecimal priceStep = stepPrice('L');

			if (null != priceStep) {
				if (spreadFormatEnabled) {
					object = findSpreadFor(priceStep, 'L');

					if (null != object) {
						int decimalPlaces = object.getSpreadPrice().stripTrailingZeros().scale();

						mvTextFormater = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPlaces);
						updateDecimalPlaces();
					}
				}

				mvSpanEditText.setText(formatWithFraction(priceStep, false, true));
			}

			mvSpanEditText.setSelection(mvSpanEditText.getText() != null ? mvSpanEditText.getText().length() : 0);

			// raise the listener for hold to work
			if (null != mvButtonListener) {
				// The button listener gets the direction (-1 or 1) and the current value even when
				// no step was possible.
				mvButtonListener.onValueChanged(this, -1, getActuallyValue());
			}

		} else if (v.getId() == R.id.imgIncrement) {
			BigDecimal priceStep = stepPrice('N');

			if (null != priceStep) {
				if (spreadFormatEnabled) {
					object = findSpreadFor(priceStep, 'N');

					if (null != object) {
						int decimalPlaces = object.getSpreadPrice().stripTrailingZeros().scale();

						mvTextFormater = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPlaces);
						updateDecimalPlaces();
					}
				}

				mvSpanEditText.setText(formatWithFraction(priceStep, false, true));
			}

			mvSpanEditText.setSelection(mvSpanEditText.getText() != null ? mvSpanEditText.getText().length() : 0);

			// raise the listener for hold to work
			if (null != mvButtonListener) {
				mvButtonListener.onValueChanged(this, 1, getActuallyValue());
			}
		}
	}

	/**
	 * Remove characters from the accepted input characters
	 */
	public void removeDigitChars(char... chars)
	{
		if (digitChars != null) {

			for (char c : chars) {

				// Removes one occurrence per passed character; characters not present are ignored.
				if (digitChars.contains(c)) {
					digitChars.remove(digitChars.indexOf(c));
				}
			}

			keyListener.setDigitChars(toCharArray(digitChars));

			ttlNumberPickerInputFilter filter = new ttlNumberPickerInputFilter(keyListener);
			mvSpanEditText.setFilters(new InputFilter[ ] { filter });
		}
	}

	/**
	 * Set whether minus price is allowed
	 *
	 * @param allow true to allow minus price else false
	 */
	public void setAllowPriceNegative(boolean allow)
	{
		allowNegative = allow;
	}

	/**
	 * limitMaxSize
	 *
	 * @param limitMaxSize whether the key listener limits the maximum size
	 */
	public void setLimitMaxSize(boolean limitMaxSize)
	{
		if (null != keyListener) {
			keyListener.setLimitMaxSize(limitMaxSize);
		}
	}

	public void setPriceDenominator(AccountCategory accountCategory, String denominatorCode)
	{
		this.accountCategory = accountCategory;
		this.denominatorCode = denominatorCode;

		// With no items the list stays empty, which turns fractional handling off while the format
		// is left as it was.
		fractionalPrices.clear();
		List<FractionalPriceItemResp> items = RuntimeData.getInstance().getFractionalPriceList(accountCategory, denominatorCode);
		if (!Utils.isNullOrEmpty(items)) {
			fractionalPrices.addAll(items);
			setTextFormat(FormatManager.PriceQtyFormatter.getPriceFormat(((FractionalPriceItemResp) fractionalPrices.get(0)).getTickDecimalPlace().intValue()));
			// Runs after the items are loaded, so getActuallyValue already converts the current
			// text through getOrgPrice.
			String value = String.valueOf(getActuallyValue());
			mvSpanEditText.setText(formatNumber(value, false));
		}
	}

	public void setSpreadTableCode(AccountCategory accountCategory, MarketID marketID, String spreadTableCode)
	{
		this.spreadTableCode = spreadTableCode;

		// Securities in a VA market look up the SecuritiesVA table; the stored code is not changed
		// by this.
		if (accountCategory == AccountCategory.Securities && marketID.isVAMarket()) {
			accountCategory = AccountCategory.SecuritiesVA;
		}

		if (null != mvCustomKeyBoardHelper) {
			mvCustomKeyBoardHelper.setSpreadTableCode(accountCategory, this.spreadTableCode);
		}

		List<SpreadePriceResp> temp = RuntimeData.getInstance().getSpreadPrice(accountCategory, this.spreadTableCode);

		// Cleared even when the lookup returns null, leaving only the mvSpread fallback for
		// stepping.
		spreadPrices.clear();

		if (temp != null) {
			spreadPrices.addAll(temp);
		}

		// Reformats the current text for the new table's ticks.
		applySpreadFormat(Utils.trim(getText()));
	}

	public void setSpreadValid(boolean valid)
	{
		spreadValid = valid;
	}

	/**
	 * setText
	 *
	 * @param text
	 */
	@Override
	public void setText(String text)
	{
		// In spread mode the text goes into the edit box through applySpreadFormat, not the base
		// setText.
		if (spreadFormatEnabled) {
			applySpreadFormat(Utils.trim(text));
		} else {
			super.setText(text);
		}
	}

	@Override
	public void setTextFormat(String format)
	{
		super.setTextFormat(format);

		// Reads mvTextFormater after the base call; an empty format leaves decimalPlaces
		// unchanged, and a format without a point sets it to 0.
		if (!Utils.isNullOrEmpty(format)) {
			if (mvTextFormater.indexOf('.') > 0) {
				decimalPlaces = mvTextFormater.substring(mvTextFormater.indexOf('.') + 1).length();
			} else {
				decimalPlaces = 0;
			}
		}

		// The decimal point is accepted only when decimals are allowed, e.g. "#,##0" removes it
		// from the accepted characters.
		Character period = '.';
		if (decimalPlaces > 0) {
			if (!digitChars.contains(period)) {
				digitChars.add(period);
			}
		} else {
			if (digitChars.contains(period)) {
				digitChars.remove(digitChars.indexOf(period));
			}
		}

		keyListener.setDigitChars(toCharArray(digitChars));

		ttlNumberPickerInputFilter filter = new ttlNumberPickerInputFilter(keyListener);
		mvSpanEditText.setFilters(new InputFilter[ ] { filter });
	}
}
