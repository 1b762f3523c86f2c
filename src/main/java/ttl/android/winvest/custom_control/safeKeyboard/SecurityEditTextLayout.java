/*
 * A layout that holds exactly one password input and chooses its kind from a model number: 1 for
 * the YESsafeKeyboard field, 2 for the NKeyboard field, and anything else for a plain EditText.
 * The model comes from XML attributes or, when unset, from company configuration in initView.
 * setKeyboardModel replaces the child and applies shared styling. Text reads and eye-icon queries
 * go through ISecurityEditText when the child implements it.
 */
package ttl.android.winvest.custom_control.safeKeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtenex.securekeyboard.YESsafeKeyboard;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

public class SecurityEditTextLayout extends ttlLinearLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyBoardType {
    }

    /**
     * Values passed to YESsafeKeyboard.setKeyboardType: 0 for the full keyboard, 1 for the numeric
     * keyboard.
     */
    public static final int TYPE_KEYBOARD_ALL = 0;
    public static final int TYPE_KEYBOARD_NUMEIIC = 1;

    private EditText securityEditText;
    private AttributeSet attributeSet;
    private int keyboardType = TYPE_KEYBOARD_ALL;
    private boolean randomKeys = false;
    /**
     * -1 means the model is not set, so initView reads it from configuration.
     */
    private int keyboardModel = -1;

    public SecurityEditTextLayout(Context context) {
        super(context);
        initView(context);
    }

    public SecurityEditTextLayout(Context context, AttributeSet attrs) {
        // The three-argument constructor already runs initView. Because setKeyboardModel clears
        // the old children, running it again here still leaves a single field.
        this(context, attrs, 0);
        this.attributeSet = attrs;
        initView(context);
    }

    public SecurityEditTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attributeSet = attrs;
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.security_board);

        if (a != null) {
            // Each attribute has a default, so missing XML attributes give the full keyboard,
            // fixed key order and model -1.
            keyboardType = a.getInt(R.styleable.security_board_keyboardType, TYPE_KEYBOARD_ALL);

            randomKeys = a.getBoolean(R.styleable.security_board_randomKeys, false);

            keyboardModel = a.getInt(R.styleable.security_board_model, -1);

            a.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        int model = keyboardModel;
        if (model < 0) {
            // from Company properties
            if ((boolean) WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable")) {
                model = (int) WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable".concat("Type"));
            } else {
                model = 0;
            }
        }

        setKeyboardModel(model);
    }

    public EditText getSecurityEditText() {
        return securityEditText;
    }

    public String getTextValue() {
        if (securityEditText != null) {
            if(securityEditText instanceof ISecurityEditText) {
                return ((ISecurityEditText) securityEditText).getTextValue();
            } else {
                // A plain EditText is read and trimmed directly. With no child, the result is "".
                return Utils.trim(securityEditText.getText());
            }
        }
        return "";
    }

    public void setInputBold(String bold) {
        TextStyleUtils.setTextViewBold(securityEditText);
    }

    public void setInputTypefaceStyle(String typefaceStyle) {
        if (securityEditText != null) {
            TextStyleUtils.setTextViewTypefaceStyle(securityEditText, typefaceStyle);
        }
    }

    /****
     * YesKeyboard -- 1, NKeyboard -- 2, plain EditText otherwise
     */
    public void setKeyboardModel(int model) {
        Context mContext = getContext();
        // Drops the previous field, so only one input stays in the layout.
        removeAllViews();

        // use Yes Keyboard
        if (model == 1) {
            YESsafeKeyboard keypadEditText = new YESsafeKeyboardImp(mContext);

            // The random-key and keyboard-type settings reach only the YES keyboard. Model 2
            // instead receives the XML attributes.
            keypadEditText.setRandom(randomKeys);
            keypadEditText.setKeyboardType(keyboardType);

            securityEditText = keypadEditText;
        } else if (model == 2) {
            securityEditText = new NKeyboardTextImp(mContext, attributeSet);
        } else {
            securityEditText = new EditText(mContext);
        }

        securityEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        securityEditText.setBackground(null);
        // Every model gets a masked password input, no background and the same text size and
        // drawable padding.
        securityEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        securityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
        securityEditText.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp5));
        this.addView(securityEditText);
    }

    public void setKeyboardType(int type) {
        // The value is kept for later rebuilds and applied now only when the current field is the
        // YES keyboard. setRandom works the same way.
        this.keyboardType = type;
        if (securityEditText != null) {
            if (securityEditText instanceof YESsafeKeyboardImp) {
                YESsafeKeyboardImp keyboardEditText = (YESsafeKeyboardImp) securityEditText;
                keyboardEditText.setKeyboardType(type);
            }
        }
    }

    public void setRandom(boolean random) {
        this.randomKeys = random;
        if (securityEditText != null) {
            if (securityEditText instanceof YESsafeKeyboardImp) {
                YESsafeKeyboardImp keyboardEditText = (YESsafeKeyboardImp) securityEditText;
                keyboardEditText.setRandom(random);
            }
        }
    }

    public boolean withoutEyesIcon() {
        if (securityEditText != null) {
            if(securityEditText instanceof ISecurityEditText) {
                return ((ISecurityEditText) securityEditText).withoutEyesIcon();
            }
        }
        // A plain EditText, or no field at all, reports false.
        return false;

    }
}
