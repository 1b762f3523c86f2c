/*
 * Attaches a custom order-entry keypad to one span control's edit text. When the custom keyboard
 * preference is on, a touch hides the system soft input and opens a keypad dialog. Its wheel
 * offers either prices stepped by the matching spread band or quantities in multiples of the lot
 * size. The keypad writes back through a shared listener that only changes text while the edit
 * text has focus. Whichever of setLotSize or setSpreadTableCode ran last decides which wheel
 * opens, and setValueFormat sets both the display pattern and the decimal scale of prices.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.welnerix.android.view.ttlEditText;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.admin.SpreadePriceResp;
import ttl.android.winvest.runtime.RuntimeData;

public class CustomKeyBoardHelper {

	private ttlKeyPadDialog keyPadDialog;
	private ttlEnterOrderKeyBoard keyBoard;
	private EnterOrderWheelPriceAdapter priceAdapter;
	private EnterOrderWheelQtyAdapter qtyAdapter;
	private ttlSpanControlBase spanControl;

	/**
	 * The keypad toggles this through setKeyBoardWheelUpdate; while it is false, onUpdateText
	 * ignores wheel text.
	 */
	private boolean keyBoardWheelUpdate = true;

	private AccountCategory accountCategory = AccountCategory.Securities;
	private String spreadTableCode;
	private BigDecimal lotSize;
	private String valueFormat = "###,###";
	// 2: price input, 1: quantity input
	private int keyPadMode = 2;
	private int decimalScale = 0;
	private OnEnterOrderKeyBoardListener keyBoardListener;

	private Context context;

	public CustomKeyBoardHelper(Context context, ttlSpanControlBase spanControl) {
		this.context = context;
		this.spanControl = spanControl;
		final ttlEditText editText = spanControl.getEditText();
		this.keyBoardListener = new OnEnterOrderKeyBoardListener() {

			@Override
			public void onUpdateText(String name) {
				if (!keyBoardWheelUpdate) {
					return;
				}
				if (editText.isFocused() && CustomKeyBoardHelper.this.spanControl.mvUpdateText) {
					editText.setText(name);
					// Puts the cursor after the new text so further key presses append to it.
					editText.setSelection(name == null ? 0
							: editText.getText().length());
				}
			}

			@Override
			public void offDefaultKeyBoard() {
				editText.setInputType(InputType.TYPE_NULL);
			}

			@Override
			public void setKeyBoardWheelUpdate(boolean enable) {
				keyBoardWheelUpdate = enable;
			}

			@Override
			public void onEditTextKeyDown(int index, KeyEvent event) {
				if (editText.isFocused()) {
					editText.onKeyDown(index, event);
				}
			}

			@Override
			public void onEditTextKeyUp(int index, KeyEvent event) {
				if (editText.isFocused()) {
					editText.onKeyUp(index, event);
				}
			}

			@Override
			public void onClickAcNum() 
			{
				if (editText.isFocused() ) 
				{
					editText.setText("");
				}
			}

		};
		// While the custom mode is on, returning true consumes every touch, so the edit text's own
		// handling does not run. With the mode off, false lets the edit text handle the touch
		// normally.
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean showKeyPad = isCustomKeyBoardMode();

				editText.setCursorVisible(true);
				editText.setShowSoftInputOnFocus(!showKeyPad);

				if (!showKeyPad)
					return false;
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					Utils.hideSoftInput(CustomKeyBoardHelper.this.context, editText);
					showKeyBoard(keyPadMode, decimalScale);
				}
				return true;
			}
		});
	}

	private void createQtyAdapter() {
		// For example, lot size 100 and a configured count of 5 give 100, 200, 300, 400, 500. The
		// count property must be an Integer for the cast.
		if (lotSize.compareTo(BigDecimal.ZERO) == 0 || !isCustomKeyBoardMode())
			return;
		ArrayList<BigDecimal> qtyList = new ArrayList<BigDecimal>();
		int count = (Integer) WinvestConfig.getInstance().getSysProperty(
				"InputOrderQtyAdapterCount");
		for (int i = 1; i <= count; i++) {
			qtyList.add(new BigDecimal(i).multiply(lotSize));
		}
		qtyAdapter = new EnterOrderWheelQtyAdapter(context, qtyList);
		qtyAdapter.setItemContentFormat(valueFormat);
	}

	private boolean isCustomKeyBoardMode() {
		return WinvestPreferenceManager.getInstance()
				.getCustomKeyBoardMode();
	}

	/**
	 * Builds a new dialog each time. Price mode rebuilds its adapter from the current text.
	 * Quantity mode rebuilds its adapter from the lot size and selects the current value.
	 */
	private void showKeyBoard(int inputMode, int scale) 
	{
		keyPadDialog = new ttlKeyPadDialog(context);
		keyBoard = keyPadDialog.getKeyBoard();
		// The previous price adapter is set first. genPriceAdapter below rebuilds it from the
		// current text and, since keyBoard is now set, swaps it in and selects the current price;
		// if it returns early, the old adapter stays.
		if (inputMode == 2) {
			keyBoard.setKeyPadMode(2, scale);
			keyBoard.setKeyBoardWheelViewAdapter(priceAdapter);
			keyBoard.addKeyBoardListener(
					EnterOrderWheelPriceAdapter.class.getName(), keyBoardListener);
			// Clearing and then requesting focus leaves the edit text focused, which the listener
			// checks before writing any text.
			spanControl.clearFocus();
			spanControl.requestEditerFocus();
			spanControl.setTextSelection();
			genPriceAdapter(Utils.parseBigDecimal(spanControl.getText()));
			keyPadDialog.show(spanControl.getEditText());
		} else if (inputMode == 1) {
			keyBoard.setKeyPadMode(1, scale);
			createQtyAdapter();
			keyBoard.setKeyBoardWheelViewAdapter(qtyAdapter);
			keyBoard.addKeyBoardListener(EnterOrderWheelQtyAdapter.class.getName(), keyBoardListener);
			spanControl.clearFocus();
			spanControl.requestEditerFocus();
			spanControl.setTextSelection();
			BigDecimal defaultValue = Utils.parseBigDecimal(spanControl.getText());
			keyBoard.setKeyBoardWheelItemByItem(defaultValue);
			keyPadDialog.show(spanControl.getEditText());
		}

		keyBoard.changeLanguage();
	}

	/**
	 * Uses the first spread band where from <= price < to. For example, price 10.00 with spread
	 * 0.05 and count 3 gives 9.85, 9.90, 9.95, 10.00, 10.05, 10.10, 10.15. Prices at or below zero
	 * are dropped, so 0.10 with spread 0.05 keeps only 0.05 below it.
	 */
	public void genPriceAdapter(BigDecimal lastPrice) {
		if (Utils.isNullOrEmpty(spreadTableCode)
				|| !isCustomKeyBoardMode() || lastPrice == null
				|| lastPrice.compareTo(BigDecimal.ZERO) == 0)
			return;
		List<BigDecimal> priceList = new ArrayList<BigDecimal>();
		try {
			List<SpreadePriceResp> spreadActions = RuntimeData
					.getInstance().getSpreadPrice(accountCategory,
							spreadTableCode);
			SpreadePriceResp spreadPriceResp = null;
			if (!Utils.isNullOrEmpty(spreadActions)) {
				for (SpreadePriceResp it : spreadActions) {
					if (lastPrice.compareTo(it.getFromPrice()) >= 0
							&& lastPrice.compareTo(it.getToPrice()) < 0) {
						spreadPriceResp = it;
						break;
					}
				}
			}
			BigDecimal spreadPrice = (spreadPriceResp == null ? BigDecimal.ZERO
					: spreadPriceResp.getSpreadPrice());
			// Stops when no band matches, when the price equals the spread, or, in the next check,
			// when the price is not a whole multiple of the spread. In each case the previous
			// adapter is kept.
			if (spreadPrice.compareTo(BigDecimal.ZERO) == 0
					|| lastPrice.compareTo(spreadPrice) == 0)
				return;
			if (lastPrice.remainder(spreadPrice).compareTo(BigDecimal.ZERO) != 0)
				return;
			int count = (Integer) WinvestConfig.getInstance()
					.getSysProperty("InputOrderPriceAdapterCount");
			for (int j = count; j >= 1; j--) {
				BigDecimal price = lastPrice.subtract((spreadPrice
						.multiply(new BigDecimal(j))));
				if (price.compareTo(BigDecimal.ZERO) > 0) {
					priceList.add(price.setScale(decimalScale,BigDecimal.ROUND_UP));
				}
			}
			priceList.add(lastPrice.setScale(decimalScale,BigDecimal.ROUND_UP));
			for (int k = 1; k <= count; k++) {
				BigDecimal price = lastPrice.add((spreadPrice
						.multiply(new BigDecimal(k))));
				priceList.add(price.setScale(decimalScale,BigDecimal.ROUND_UP));
			}

			priceAdapter = new EnterOrderWheelPriceAdapter(context,priceList);
			priceAdapter.setItemContentFormat(valueFormat);
			if(keyBoard!=null){
				keyBoard.setKeyBoardWheelViewAdapter(priceAdapter);
				keyBoard.setKeyBoardWheelItemByItem(lastPrice.setScale(decimalScale, BigDecimal.ROUND_UP));
			}

		} catch (Exception e) {
			// Any failure, such as a missing count property, is printed and leaves the previous
			// adapter in place.
			e.printStackTrace();
		}
	}

	public void setLotSize(BigDecimal lotSize) {
		this.lotSize = lotSize;
		// Switches to quantity mode even when the custom keyboard is off; showKeyBoard builds the
		// adapter again when it opens.
		keyPadMode = 1;
		if(!isCustomKeyBoardMode()) return;
		createQtyAdapter();
	}

	public void setSpreadTableCode(AccountCategory accountCategory,String spreadTableCode) {
		this.accountCategory = accountCategory;
		this.spreadTableCode = spreadTableCode;
		keyPadMode = 2;
	}

	public void setValueFormat(String format) {
		valueFormat = format;
		if (!Utils.isNullOrEmpty(format)) {
			// For example, "#,##0.000" has three digits after the dot, giving scale 3. A format
			// with no dot, or with a dot at index 0, gives 0, and a null or empty format keeps the
			// old scale.
			int pos = valueFormat.indexOf('.');
			if (pos > 0) {
				decimalScale = valueFormat.substring(pos + 1).length();
			} else
				decimalScale = 0;
		}
	}

}
