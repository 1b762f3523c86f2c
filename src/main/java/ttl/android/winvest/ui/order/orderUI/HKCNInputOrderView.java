package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import ttl.android.utility.CompareToUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MaxBuySellInfo;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;
import ttl.android.winvest.ui.dialog.TriggerTypePopup;

/**
 * Implements the checked-change callback itself, so this view can be passed straight to a compound
 * button as its listener instead of using a separate listener object.
 */
public class HKCNInputOrderView extends AbsInputOrderView implements CompoundButton.OnCheckedChangeListener {

    private ttlLinearLayout sessionLayout;
    /**
     * Protected rather than private, so subclasses and classes in this package can reach the
     * session checkbox directly.
     */
    protected ttlCheckBox mvCBSwitchETH;

    private ttlLinearLayout priceLayout;
    private ttlPriceSpanControl priceControl;
    private ttlTextView priceLabel;
    private ttlImageView fixPriceImage;

    private ttlLinearLayout qtyLayout;
    private ttlQtySpanControl qtyControl;
    private ttlImageView maxBuySellImage;

    private ttlLinearLayout triggerLayout;
    private ttlTextView triggerPriceLabel;
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerSideValue;
    private ttlPriceSpanControl triggerPriceControl;

    private ttlLinearLayout stopLossTriggerLayout;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView stopLossTriggerPriceLabel;
    private ttlPriceSpanControl stopLossTriggerPriceControl;
    private ttlPriceSpanControl lowLimitPriceControl;
    private ttlTextView minSellPriceLabel;

    /**
     * Reference amount and buying power each have a top and a bottom text view, so code that
     * updates one of these values must decide which of the two labels to update.
     */
    private ttlTextView referenceAmtLabel;
    private ttlTextView bottomReferenceAmtLabel;

    private ttlTextView maxBuyText;
    private ttlTextView maxSellText;
    private ttlTextView buyingPowerText;
    private ttlTextView referenceAmtText;
    private ttlTextView bottomBuyingPowerText;
    private ttlTextView bottomReferenceAmtText;
    private ttlLinearLayout maxBuyLayout;
    private ttlLinearLayout amtLayout;
    
    private ttlTextView currencyText;
    private ttlTextView triggerCurrencyText;
    private ttlTextView stopLossCurrencyText;
    private ttlTextView minSellCurrencyText;

    private TriggerTypeFling selectedTriggerFling;
    /**
     * Raw list with no element type, so elements come out as Object and need a cast where they are
     * read.
     */
    private ArrayList triggerTypeFlings;

    /**
     * Both popups start as null, so any code that uses one must handle the case where it has not
     * been created yet.
     */
    private OrderMaxBuySellPopup maxBuySellPopup = null;
    private TriggerTypePopup triggerTypePopup = null;
    private OrderFixePricePopupHolder unusedHolderPlaceholder;
}
