/*
 * An EditText that accepts only the digits 0 to 9, commas and dots, through a
 * ttlNumberRangeKeyListener filter, and trims input with too many decimal places. The decimal
 * limit is the number of characters after the first dot in the company PriceFormat property, or 2
 * when that format has no dot after its first character. For example, a format ending in ".000"
 * allows 3 decimals.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.welnerix.android.view.ttlEditText;

import ttl.android.winvest.WinvestConfig;

/**
 * 輸入限制的EditText
 */

public class ttlCheckInputEditView extends ttlEditText {
    /* 限制輸入的字元 */
    private final char[] digitChars = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
            , ',', '.'
    };
    /**
     * Default limit used when PriceFormat has no dot past its first character.
     */
    private int decimalDigits = 2;
    private boolean overLimit = false;


    public ttlCheckInputEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupInput(context);
    }

    public ttlCheckInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInput(context);
    }

    public ttlCheckInputEditView(Context context) {
        super(context);
        setupInput(context);
    }

    private void setupInput(Context context) {
        ttlNumberRangeKeyListener rangeKeyListener = new ttlNumberRangeKeyListener();
        rangeKeyListener.setDigitChars(digitChars);
        this.setFilters(new InputFilter[]{rangeKeyListener});
        this.addTextChangedListener(textWatcher);

        String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        // For a format of "#,##0.00", the text after the dot is "00", so the limit is 2.
        if(priceFormat.indexOf('.') > 0) {
            priceFormat = priceFormat.substring(priceFormat.indexOf('.')+1);
            decimalDigits = priceFormat.length();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Counts the characters after the last dot in the text. For example, "12.345" with a
            // limit of 2 has 3 characters after the dot, which sets overLimit.
            String countInput = charSequence == null ? "" : charSequence.toString();
            if(countInput.contains(".")) {
                String remainStr = countInput.substring(countInput.lastIndexOf('.')+1);
                if(remainStr.length() > decimalDigits)
                    overLimit = true;
                else
                    overLimit = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String countInput = editable == null ? "" : editable.toString();
            if(overLimit) {
                // Drops the last character and moves the caret to the end. setText fires this
                // watcher again on the shorter text.
                ttlCheckInputEditView.this.setText(countInput.substring(0, countInput.length()-1));
                ttlCheckInputEditView.this.setSelection(ttlCheckInputEditView.this.getText().length());
            }
        }
    };
}
