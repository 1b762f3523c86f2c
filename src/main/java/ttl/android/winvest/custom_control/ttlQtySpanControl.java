/*
 * Drives an integer quantity entry box with step buttons. Typed text is limited to digits and
 * commas, taken as the quantity when it lies within minQty and maxQty, and otherwise replaced by
 * the stored quantity. The buttons move the quantity by the lot size in mvSpread, snapping off-lot
 * values to a lot boundary when qtyValid is set, and each accepted change notifies mvListener.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

 public class ttlQtySpanControl extends ttlSpanControlBase
{
	/** quantity */
	private int quantity = 0;
	/** minimum quantity */
	private int minQty = 0;
	/** maximum quantity */
	private int maxQty = Integer.MAX_VALUE;
	/** previousQuantity */
	private int previousQuantity;
	/** the char[] digitChars */
	private char[] digitChars = new char[ ] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' };
	/** qtyValid */
	private boolean qtyValid = true;

	/** the ttlNumberRangeKeyListener */
	private ttlNumberRangeKeyListener keyListener;

	public ttlQtySpanControl(Context context)
	{
		this(context, null);
	}

	public ttlQtySpanControl(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ttlQtySpanControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		
		// Grouped integer format with no decimals; InputMaxQty from company config caps the input
		// size.
		this.mvTextFormater = "#,##0";
		
		long maxSize = Utils.parseLong(Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("InputMaxQty")));

		keyListener = new ttlNumberRangeKeyListener();
		keyListener.setDigitChars(digitChars);
		keyListener.setMaxSize(maxSize);

		ttlNumberPickerInputFilter filter = new ttlNumberPickerInputFilter(keyListener);
		mvSpanEditText.setFilters(new InputFilter[ ] { filter });

		// refresh the quantity when values are entered in the edit text
		addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s)
			{
				if (mvTextListener != null) {
					mvTextListener.checkEmpty(Utils.isNullOrEmpty(Utils.trim(s)));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Emptying the text resets both quantities to zero without notifying the listener.
				if (s.length() > 0) {
					refreshFromText();
				} else {
					previousQuantity = 0;
					quantity = 0;
				}
			}
		});

		mvDecrement.setContentDescLabelID("talkback_qty_decrease");
		mvIncrement.setContentDescLabelID("talkback_qty_adds");

		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable")) {
			mvSpanEditText.mvTypefaceStyle = "Medium";
		}
	}

	private void setQuantity(int qty)
	{
		// A value above maxQty wraps to minQty and one below minQty clamps to 0, e.g. stepping
		// down from 0 by 100 gives 0.
		if (qty > maxQty) {
			qty = minQty;
		} else if (qty < minQty) {
			qty = 0;
		}

		previousQuantity = quantity;
		quantity = qty;

		updateText();
		notifyValueChanged();
	}

	private void notifyValueChanged()
	{
		if (mvListener != null) {
			mvListener.onValueChanged(this, Utils.parseBigDecimal(Integer.valueOf(quantity)));
		}
	}

	private void updateText()
	{
		// Zero shows as empty text.
		if (quantity != 0) {
			mvSpanEditText.setText(formatNumber(Integer.valueOf(quantity), false));
			mvSpanEditText.setSelection(mvSpanEditText.getText().length());
		} else if (quantity == 0) {
			mvSpanEditText.setText("");
		}
	}

	/**
	 * Applies the quantity typed in the edit text when it lies within the
	 * allowed range, then refreshes the shown text
	 * 
	 * @param s the entered text
	 */
	private void applyTextQuantity(CharSequence s)
	{
		int qty = Utils.parseInt(s.toString());

		if (quantity == qty) {
			return;
		}

		// Out-of-range input leaves the quantity unchanged and updateText restores its text, e.g.
		// with maxQty 500 and quantity 100, typing 900 shows 100 again.
		if (qty >= minQty && qty <= maxQty) {
			if (quantity != qty) {
				previousQuantity = quantity;
				quantity = qty;
				notifyValueChanged();
			}
		}

		updateText();
	}

	private void refreshFromText()
	{
		String value = Utils.trim(mvSpanEditText.getText());
		if (Utils.isNullOrEmpty(value)) {
			updateText();
		} else {
			applyTextQuantity(value);
		}
	}

	@Override
	public void onClickEvent(View v)
	{
		// Syncs the quantity from any typed text before stepping from it.
		refreshFromText();

		if (!mvSpanEditText.hasFocus()) {
			mvSpanEditText.requestFocus();
		}

		// Lot size for stepping; with 0 the quantity stays the same.
		int multiplier = mvSpread.intValue();

		if (v.getId() == R.id.imgDecrement) {

			int quantity;
			if (qtyValid) {

				int remaining = 0;

				if (multiplier > 0) {
					remaining = this.quantity % multiplier;
				}

				// Off-lot values round down to the lot and on-lot values drop one lot, e.g. lot
				// 100: 250 gives 200, 200 gives 100.
				if (remaining != 0) {
					quantity = this.quantity - remaining;
				} else {
					quantity = this.quantity - multiplier;
				}
			} else {

				quantity = this.quantity - multiplier;
			}

			setQuantity(quantity);
		} else if (v.getId() == R.id.imgIncrement) {
			int qty;
			if (qtyValid) {
				int remaining = 0;

				if (multiplier > 0) {
					remaining = quantity % multiplier;
				}

				// Subtracting the remainder lands on the next lot up, e.g. lot 100: 250 gives 300,
				// 200 gives 300.
				qty = this.quantity + multiplier - remaining;
			} else {

				qty = quantity + multiplier;
			}

			setQuantity(qty);
		}
	}
	public void setQtyValid(boolean qtyValid)
	{
		this.qtyValid = qtyValid;
	}
	
	@Override
	public void setText(String text)
	{
		super.setText(text);
		// Empty text also clears the stored quantities, so the next step starts from zero.
		if(Utils.isNullOrEmpty(text)){
			previousQuantity = 0;
			quantity = 0;
		}
	}
}
