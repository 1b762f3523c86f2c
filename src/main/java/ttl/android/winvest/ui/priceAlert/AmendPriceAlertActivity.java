/*
 * Runs a screen that creates, amends or deletes one price alert for a single symbol. initData
 * reads the launch arguments, asks the controller for the quote and the alert list, and fills the
 * form. The controller answers through the PriceAlertView callbacks. Four switch-and-box pairs
 * hold the alert conditions, split into a price group and a rise/fall group, and loading an
 * existing alert locks the group it does not use. Each watched view's starting content is stored
 * in its tag, and checkChanged compares against it to drive the Save button, whose handler either
 * adds or removes the alert.
 */
package ttl.android.winvest.ui.priceAlert;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.NotificationSettingUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.pricealert.PriceAlertController;
import ttl.android.winvest.controller.view.pricealert.PriceAlertView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCheckInputEditView;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MDSAlertWayType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AlertWaySelectDialog;
import ttl.android.winvest.ui.dialog.CalendarExpireDialog;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Serves as both the checked-change listener of the four switches and the view the controller
 * calls back. findViewById must run before setListener and initData, because both use views it
 * assigns, including toStartText (set in initSkin) and inputViews.
 */
public class AmendPriceAlertActivity extends BaseNewActivity implements CompoundButton.OnCheckedChangeListener, PriceAlertView {

    /**
     * Created in the constructor with this activity as its view, so each request it makes is
     * answered through the callback methods below.
     */
    private PriceAlertController controller = null;
    //inner layout area
    private ttlRelativeLayout notifyLayout, layoutRise, layoutFall, layoutDayRise, layoutDayFall;
    private ttlImageView closeImage, riseImage;
    private ttlTextView toStartText, symbolCodeText, symbolNameText, lastPriceText, riseFallText;
    private ttlTextView alertFrequencyText, alertWayText, expiryDateText;
    private ttlLinearLayout layoutAlertFrequency, layoutAlertWay;
    private ttlDynamicImgView marksImage;

    private ttlCheckBox priceMaxCheck;
    private ttlCheckInputEditView priceMaxEdit, fallMaxEdit;
    private ttlCheckBox priceMinCheck;
    private ttlCheckInputEditView priceMinEdit, riseMaxEdit;
    private ttlCheckBox riseMaxCheck;
    private ttlCheckBox fallMaxCheck;

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    //the data need be provide
    private String symbolID = "", uuid = "";
    /**
     * Null until initData sets it from the arguments; putUploadData and the Save handler send
     * whatever it holds.
     */
    private MarketID marketID;
    /**
     * Stays Stock when the launch arguments carry no SymbolType.
     */
    private SymbolType symbolType = SymbolType.Stock;
    /**
     * True when editing an existing alert: its uuid is sent on save, and turning every switch off
     * means delete rather than doing nothing.
     */
    private boolean isAmend = false;
    /**
     * Default frequency, replaced by setMarketData for a loaded alert or by the frequency popup
     * through onAfterDismiss.
     */
    private CommSelectType alertFrequency = CommSelectType.AlertFrequencyOnce;
    private MDSAlertWayType alertWay = MDSAlertWayType.PUSH;

    private BigDecimal currentLastPrice = BigDecimal.ZERO;
    private boolean isChanged = false; // true: Save btn enable
    private boolean inputUnlocked = false; // true: the inputs can be edited without asking for confirmation

    /**
     * When false, the expiry row is hidden and Save sends an empty expiry date.
     */
    private boolean expirySettingEnabled = false;
    /**
     * Given to the calendar dialog as its upper bound, only when that dialog is first built.
     */
    private int maxExpiryDays = 30;
    /**
     * Built on the first expiry tap and reused for every later tap.
     */
    private CalendarExpireDialog expireDialog = null;
    private int alertCountLimit = 10;    //Allow the maximum setting "X" price reminder item
    /**
     * Filled by setPriceAlerts; once it reaches alertCountLimit, setRightTvEnable keeps Save
     * unclickable.
     */
    private int alertCount = 0;     //Currently set the number of "X" price reminder item
    /**
     * Views whose starting content initCheckBox stored as tags; checkChanged walks this list in
     * insertion order.
     */
    private ArrayList watchedViews;

    private boolean multipleAlert = false; //true: multiple alerts are allowed, so an existing alert is not amended by default
    /**
     * Holds an edit box at each even index and its switch at the next odd index; resetOtherInputs
     * steps by two and relies on this pairing.
     */
    private View[] inputViews;
    /**
     * Kept in a field so that its own confirm listener can dismiss it.
     */
    private CommentDialog countLimitDialog;
    /**
     * Both settings shape the percent change text in setQuoteInfo; percentPlus is also passed to
     * the price-change formatter.
     */
    private int percentPrecision;
    private boolean percentPlus;

    /**
     * When a box gains focus, the other three boxes are emptied and their switches unchecked, and
     * its own switch is checked. Only the focused condition keeps a value.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus && view instanceof EditText) {
                resetOtherInputs(view.getId(), false);
            }
        }
    };

    /**
     * Reads the company settings once, replacing the field defaults. Each value is cast and
     * unboxed, so a null value throws here. The expiry flag reads the key PriceAlertSetting with
     * Enable appended, and the day limit reads PriceAlertSetting itself.
     */
    public AmendPriceAlertActivity() {
        super(true);
        expirySettingEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PriceAlertSetting".concat("Enable"));
        maxExpiryDays = (Integer) WinvestConfig.getInstance().getCompanyProperty("PriceAlertSetting");
        percentPrecision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        controller = new PriceAlertController(this);
        alertCountLimit = (Integer) WinvestConfig.getInstance().getCompanyProperty("PriceAlerCountLimit");
        multipleAlert = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleAlert");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_amend_pricealert;
    }

    /**
     * Requests the alert list, which feeds setPriceAlerts and its count limit. It then writes the
     * default texts, reads the launch arguments, requests the quote and finally snapshots the form
     * for change detection.
     */
    @Override
    public void initData() {
        super.initData();
        controller.getPriceAlertList();
        // These defaults are written before setMarketData may overwrite them and before
        // initCheckBox records them, so an untouched default never counts as a change.
        expiryDateText.setText(DateUtility.getCurrentDate("yyyy-MM-dd"));
        expiryDateText.setContentDescription(DateUtility.getCurrentDate("yyyy-MM-dd") + "    " +getLabelString("talkback_expand"));

        // Labels and spoken descriptions come from the enum's label id, with the expand label
        // appended for TalkBack.
        alertFrequencyText.setText(getLabelString(alertFrequency.getLabelID()));
        alertFrequencyText.setContentDescription(getLabelString(alertFrequency.getLabelID()) + "    " +getLabelString("talkback_expand"));

        alertWayText.setText(getLabelString(alertWay.getLabelID()));
        alertWayText.setContentDescription(getLabelString(alertWay.getLabelID()) + "    " + getLabelString("talkback_expand"));

        // With no arguments, no quote is requested, isAmend stays false and the form opens
        // unlocked as a new alert.
        if (null != mvArgumentValue) {
            if (mvArgumentValue.getArgumentValue() instanceof MdsPriceAlertInfoResp) {
                MdsPriceAlertInfoResp priceAlertModel = (MdsPriceAlertInfoResp) mvArgumentValue.getArgumentValue();
                // An existing alert is amended by default only when multiple alerts are not
                // allowed, and a Boolean true in the fourth argument forces amending. Example:
                // with multipleAlert true and no fourth argument, isAmend is false, so only market
                // and symbol are taken, and saving creates a new alert with an empty uuid.
                isAmend = !multipleAlert;
                if (mvArgumentValue.getArgumentValue4() != null && mvArgumentValue.getArgumentValue4() instanceof Boolean && (Boolean) mvArgumentValue.getArgumentValue4()) {
                    isAmend = true;
                }
                if (priceAlertModel != null) {
                    marketID = priceAlertModel.getMarketID();
                    symbolID = priceAlertModel.getSymbolID();
                    // In this form the SymbolType sits in the second argument; in the MarketID
                    // form below it sits in the third.
                    if (mvArgumentValue.getArgumentValue2() instanceof SymbolType) {
                        symbolType = (SymbolType) mvArgumentValue.getArgumentValue2();
                    }
                    if (isAmend) {
                        uuid = priceAlertModel.getUUID();
                        setMarketData(priceAlertModel);
                    }
                }
            } else {
                // Here the first argument must be a MarketID and the second a String, or the casts
                // throw.
                marketID = (MarketID) mvArgumentValue.getArgumentValue();
                symbolID = (String) mvArgumentValue.getArgumentValue2();
                if (mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                    symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
                }
            }
            // The answer arrives in setQuoteInfo.
            controller.getQuoteInfo(mvCurrentAccCategory, marketID, symbolID, symbolType);
        }

        // A new alert starts unlocked. An amended one asks for confirmation before its disabled
        // boxes can be edited; see onSwitchChanged.
        inputUnlocked = !isAmend;
        // The snapshot is taken after setMarketData, so the loaded alert rather than an empty form
        // is the baseline for checkChanged.
        initCheckBox();

        // The disclaimer is set up only once a market is known.
        if (!Utils.isNullOrEmpty(marketID)) {
            quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
            quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketID));
        }
    }

    /**
     * Sets up the header Save action, looks up the views, applies the skin and builds inputViews.
     * inputViews is assigned last, so anything reading it earlier sees null, which
     * resetOtherInputs and isAllInputEmpty both handle.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("alerts_setting_title"));
            mvHeaderControl.setRightTV(getLabelString("label_save"));
            mvHeaderControl.getRightTextTV().setContentDescription(getLabelString("label_save")+"  "+getLabelString("talkback_button"));
            // Runs when the header's right-hand Save text is tapped.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    // Id -1 matches no pair, so this only unchecks switches whose boxes are empty.
                    // Its finally block reruns checkChanged, which refreshes isChanged before the
                    // test below.
                    resetOtherInputs(-1, true);
                    if (!isChanged) {
                        return;
                    }

                    // A condition whose switch is off stays null, so only switched-on values are
                    // sent.
                    NBigDecimal priceMax = null, priceMin = null, fallMax = null, riseMax = null;
                    if (priceMaxCheck.isChecked()) {
                        priceMax = Utils.parseBigDecimal(priceMaxEdit.getText());
                    }
                    if (priceMinCheck.isChecked()) {
                        priceMin = Utils.parseBigDecimal(priceMinEdit.getText());
                    }
                    if (riseMaxCheck.isChecked()) {
                        riseMax = Utils.parseBigDecimal(riseMaxEdit.getText());
                    }
                    if (fallMaxCheck.isChecked()) {
                        fallMax = Utils.parseBigDecimal(fallMaxEdit.getText());
                    }
                    // Without the expiry setting, the date is sent as an empty string.
                    String expiryDate = "";
                    if (expirySettingEnabled) {
                        expiryDate = DateUtility.DateStringFormat(Utils.trim(expiryDateText.getText()), "yyyy-MM-dd");
                    }
                    // Any switch on means add or replace, with an empty uuid for a new alert and
                    // the loaded uuid for an amend. Example: amending with only price max 12.5
                    // switched on sends priceMax 12.5 and the other three conditions as null.
                    if (priceMaxCheck.isChecked() || priceMinCheck.isChecked() || riseMaxCheck.isChecked() || fallMaxCheck.isChecked()) {
                        // add
                        controller.addPriceAlert(marketID, symbolID, alertFrequency.getCode(), priceMax, priceMin, riseMax, fallMax, expiryDate, uuid, alertWay.getCode());
                    } else {
                        // delete
                        if (isAmend) {
                            // With every switch off, a delete is sent only when amending; for a
                            // new alert the tap does nothing.
                            controller.removePriceAlert(marketID, symbolID, alertFrequency.getCode(), priceMax, priceMin, riseMax, fallMax, uuid, alertWay.getCode());
                        }
                    }
                }

            });

        }

        layoutRise = (ttlRelativeLayout) findViewById(R.id.layoutRise);
        layoutFall = (ttlRelativeLayout) findViewById(R.id.layoutFall);
        layoutDayRise = (ttlRelativeLayout) findViewById(R.id.layoutDayRise);
        layoutDayFall = (ttlRelativeLayout) findViewById(R.id.layoutDayFall);
        notifyLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_notify);
        closeImage = (ttlImageView) findViewById(R.id.iv_close);
        symbolCodeText = (ttlTextView) findViewById(R.id.txtSymbolCode);
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        lastPriceText = (ttlTextView) findViewById(R.id.txtLastPrice);
        riseFallText = (ttlTextView) findViewById(R.id.txtRiseFall);
        marksImage = (ttlDynamicImgView) findViewById(R.id.imgMarks);
        riseImage = (ttlImageView) findViewById(R.id.imgeRise);

        priceMaxEdit = (ttlCheckInputEditView) findViewById(R.id.etPriceMax);
        priceMinEdit = (ttlCheckInputEditView) findViewById(R.id.etPriceMin);
        riseMaxEdit = (ttlCheckInputEditView) findViewById(R.id.etRiseMax);
        fallMaxEdit = (ttlCheckInputEditView) findViewById(R.id.etFallMax);

        priceMaxCheck = (ttlCheckBox) findViewById(R.id.ckPriceMax);
        priceMinCheck = (ttlCheckBox) findViewById(R.id.ckPriceMin);
        riseMaxCheck = (ttlCheckBox) findViewById(R.id.ckRiseMax);
        fallMaxCheck = (ttlCheckBox) findViewById(R.id.ckFallMax);
        expiryDateText = (ttlTextView) findViewById(R.id.txtExpiryDate);
        layoutAlertFrequency = (ttlLinearLayout) findViewById(R.id.layoutAlertFrequency);
        layoutAlertWay = (ttlLinearLayout) findViewById(R.id.layoutAlertWay);
        alertFrequencyText = (ttlTextView) findViewById(R.id.txtAlertFrequency);
        alertWayText = (ttlTextView) findViewById(R.id.txtAlertWay);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        this.initSwipeRefreshLayout();
        // initSkin also assigns toStartText, which setListener needs.
        initSkin();

        // pairs of input box and its switch
        inputViews = new View[]{priceMaxEdit, priceMaxCheck, priceMinEdit, priceMinCheck, riseMaxEdit, riseMaxCheck, fallMaxEdit, fallMaxCheck};
    }

    /**
     * Routes taps to onClickEvent, switch changes to onCheckedChanged and box focus to
     * focusChangeListener.
     */
    @Override
    public void setListener() {
        super.setListener();
        alertFrequencyText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        toStartText.setOnClickListener(this);
        alertWayText.setOnClickListener(this);
        expiryDateText.setOnClickListener(this);
        priceMaxCheck.setOnCheckedChangeListener(this);
        priceMinCheck.setOnCheckedChangeListener(this);
        riseMaxCheck.setOnCheckedChangeListener(this);
        fallMaxCheck.setOnCheckedChangeListener(this);
        priceMaxEdit.setOnFocusChangeListener(focusChangeListener);
        priceMinEdit.setOnFocusChangeListener(focusChangeListener);
        riseMaxEdit.setOnFocusChangeListener(focusChangeListener);
        fallMaxEdit.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * Runs on each return to the screen, so the banner follows notification settings changed
     * elsewhere; it shows only while isNotificationEnabled returns false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        quoteDisclaimerLayout.changeLanguage();
        if (notifyLayout != null) {
            notifyLayout.setVisibility(NotificationSettingUtils.isNotificationEnabled(context) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Refetches the quote with the market, symbol and type chosen in initData; the loading dialog
     * and the swipe spinner are cleared in afterSubmit.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        controller.getQuoteInfo(mvCurrentAccCategory, marketID, symbolID, symbolType);
    }

    /**
     * Picker results do not come back here; each dialog reports through onAfterDismiss, keyed by
     * its DialogType.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.iv_close) {
            // Hides the banner only until the next onResume recomputes it.
            notifyLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.txtAlertFrequency) {
            showCommSelectDialog();
        } else if (v.getId() == R.id.tv_to_start) {
            NotificationSettingUtils.gotoSet(context);
        } else if (v.getId() == R.id.txtAlertWay) {
            // show dialog
            AlertWaySelectDialog dialog = new AlertWaySelectDialog(this);
            // A new dialog is built on each tap, preselected with the current alert way.
            dialog.setDismissListener(this);
            dialog.setCurrentItem(alertWay);
            dialog.show();
        } else if (v.getId() == R.id.txtExpiryDate) {
            String dateStr = Utils.trim(expiryDateText.getText());
            // The calendar is built once, so its max date limit is applied only at creation; the
            // selected date is refreshed from the text on each open.
            if (expireDialog == null) {
                expireDialog = new CalendarExpireDialog(this);
                expireDialog.setDismissListener(this);
                expireDialog.setMaxLimitDate(maxExpiryDays);
            }
            expireDialog.setSelectedDateStr(dateStr);
            expireDialog.show();
        }
    }

    /**
     * Maps each switch to its own box. The listener fires only when a switch's checked state
     * actually changes, including changes made in code by resetOtherInputs or setAlertValue.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.ckPriceMax) {
            onSwitchChanged(priceMaxEdit, priceMaxCheck, isChecked);
        } else if (buttonView.getId() == R.id.ckPriceMin) {
            onSwitchChanged(priceMinEdit, priceMinCheck, isChecked);
        } else if (buttonView.getId() == R.id.ckRiseMax) {
            onSwitchChanged(riseMaxEdit, riseMaxCheck, isChecked);
        } else if (buttonView.getId() == R.id.ckFallMax) {
            onSwitchChanged(fallMaxEdit, fallMaxCheck, isChecked);
        }
    }

    /**
     * Fills the symbol header from the quote. The market used here comes from the quote itself,
     * not from the marketID field.
     */
    @Override
    public void setQuoteInfo(MdsQuoteInfoResp quoteInfoModel) {
        if (null != quoteInfoModel) {
            MarketID marketID = quoteInfoModel.getMarketID();
            symbolCodeText.setText(quoteInfoModel.getSymbol());
            symbolCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            symbolCodeText.setContentDescription(MarketIDExchange.getMarketExchangeBy(marketID) + quoteInfoModel.getSymbol());
            marksImage.setVisibility(View.VISIBLE);
            boolean isTradeSuspend = quoteInfoModel.getIsTradeSuspend();
            marksImage.setStateTagImg(quoteInfoModel.getReal(), isTradeSuspend);
            quoteDisclaimerLayout.setQuoteType(marketID, quoteInfoModel.getReal(), DateUtility.formatDate(quoteInfoModel.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
            symbolNameText.setText(quoteInfoModel.getDesc(mvPreferenceInstance.getLanguage()));

            BigDecimal riseFallPrice = quoteInfoModel.getPriceChange();
            // One color, chosen from the sign of the change, is applied to both the last price and
            // the change text.
            int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(riseFallPrice);
            lastPriceText.setTextColor(riseFallColor);
            riseFallText.setTextColor(riseFallColor);
            int imgId = mvPreferenceInstance.getRiseFallImage(riseFallPrice);
            riseImage.setBackgroundResource(imgId);

            BigDecimal lastPrice = quoteInfoModel.getLastPrice();
            currentLastPrice = lastPrice;
            lastPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat));
            String priceChange = FormatManager.PriceQtyFormatter.formatPrice(riseFallPrice, mvPriceFormat, false, false, percentPlus);
            String pricePercentage = quoteInfoModel.getPricePercentChange(percentPlus, percentPrecision);
            // Example: a change text of 0.50 and a percent text of 1.20 give 0.50(1.20). The
            // spoken description is built the same way from the accessibility forms.
            String mNewPrice = priceChange.concat("(" + pricePercentage + ")");
            String contentDesc = AccessibilityUtils.formatPriceContentDesc(priceChange).concat("(" + AccessibilityUtils.formatPriceContentDesc(pricePercentage) + ")");

            riseFallText.setText(mNewPrice);
            riseFallText.setContentDescription(contentDesc);
        }
    }

    /**
     * Paired with afterSubmit around controller requests.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Also ends the pull-to-refresh spinner, whether or not the request came from a refresh.
     */
    @Override
    public void afterSubmit(UIModelBase model) {

        hideDialog();
        this.finishSwipeRefresh();
    }

    /**
     * On success, other subscribers are told the alert state changed, and finish() closes
     * directly, skipping the unsaved-changes prompt in finishActivity. On failure the screen stays
     * open.
     */
    @Override
    public void removePriceAlert(boolean isSuccess) {
        String msgKey = isSuccess ? "PRICEALERTDELETE001" : "PRICEALERTDELETE002";
        ToastUtils.showToast(mvLanguageManager.getLabel(msgKey));
        if (isSuccess) {
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_PRICE_ALERT_STATE);
            finish();
        }
    }

    /**
     * The response is read only on failure, to append its error message. On success the flow
     * matches removePriceAlert.
     */
    @Override
    public void amendPriceAlert(boolean isSuccess, MdsPriceAlertAmendResp response) {
        if (isSuccess) {
            ToastUtils.showToast(mvLanguageManager.getLabel("PRICEALERTSUBSCRIPTION001"));
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_PRICE_ALERT_STATE);
            finish();

        } else {
            ToastUtils.showToast(String.format("%s: %s", mvLanguageManager.getLabel("PRICEALERTSUBSCRIPTION002"), response.getErrorMessage()));
        }
    }

    /**
     * Each picker result updates its text and reruns checkChanged against the recorded tag. A null
     * value, or a value of the wrong type, changes nothing.
     */
    @Override
    public void onAfterDismiss(DialogType tag, Object value) {
        super.onAfterDismiss(tag, value);
        if (DialogType.COMM_SELECTOR_DIALOG == tag) {
            if (value != null && value instanceof CommFling) {
                alertFrequency = ((CommFling) value).getSelectType();
                alertFrequencyText.setText(getLabelString(alertFrequency.getLabelID()));
                checkChanged();
            }
        } else if (DialogType.ALERT_WAY_SELECT_DIALOG == tag) {
            if (value != null && value instanceof MDSAlertWayType) {
                alertWay = (MDSAlertWayType) value;
                alertWayText.setText(getLabelString(alertWay.getLabelID()));
                checkChanged();
            }
        } else if (DialogType.GTD_SELECTOR_DIALOG == tag) {
            if (value != null && value instanceof GtdFling) {

                GtdFling gtdFling = (GtdFling) value;

                expiryDateText.setText(gtdFling.getDateString());
                checkChanged();
            }
        }
    }

    /**
     * On a touch-down outside the focused, enabled box, the keyboard is hidden, focus is dropped
     * and the switches beside empty boxes are unchecked. The event is then always passed on, so
     * the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText && v.isEnabled()) {
                Rect r = new Rect();
                // Raw event coordinates are screen-based, which matches the global visible
                // rectangle.
                v.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    //removeFocus and hide input keyboard
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    resetOtherInputs(-1, true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies skin colors, drawables and labels by resource key, and shows the expiry row only
     * when the expiry setting is enabled. It also assigns toStartText, which setListener uses.
     */
    private void initSkin() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        notifyLayout.setBackgroundColorRscID("remind_system_tips_bg_color");

        ttlTextView tv_tips_content = (ttlTextView) findViewById(R.id.tv_tips_content);
        toStartText = (ttlTextView) findViewById(R.id.tv_to_start);
        tv_tips_content.setText(getLabelString("label_remind_setting_tips"));
        toStartText.setText(getLabelString("label_to_start"));

        ttlLinearLayout llytStock = (ttlLinearLayout) findViewById(R.id.llyt_stock_setting);
        llytStock.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtLastPriceLabel = (ttlTextView) findViewById(R.id.txtLastPriceLabel);
        ttlTextView txtRiseFallLabel = (ttlTextView) findViewById(R.id.txtRiseFallLabel);
        ttlTextView txtPriceMaxLabel = (ttlTextView) findViewById(R.id.txtPriceMaxLabel);
        ttlTextView txtPriceMinLabel = (ttlTextView) findViewById(R.id.txtPriceMinLabel);
        ttlTextView txtRiseMaxLabel = (ttlTextView) findViewById(R.id.txtRiseMaxLabel);
        ttlTextView txtFallMaxLabel = (ttlTextView) findViewById(R.id.txtFallMaxLabel);
        ttlTextView txtAlertFrequencyLabel = (ttlTextView) findViewById(R.id.txtAlertFrequencyLabel);
        ttlTextView txtAlertWayLabel = (ttlTextView) findViewById(R.id.txtAlertWayLabel);
        ttlTextView txtAlertTip = (ttlTextView) findViewById(R.id.txtAlertTip);

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);

        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        tv_tips_content.setTextColorRscID("remind_system_tips_text_color");
        toStartText.setTextColorRscID("remind_to_open_text_color");
        txtLastPriceLabel.setTextColorRscID("sys_font_color");
        txtRiseFallLabel.setTextColorRscID("sys_font_color");
        txtPriceMaxLabel.setTextColorRscID("sys_font_color");
        txtPriceMinLabel.setTextColorRscID("sys_font_color");
        txtRiseMaxLabel.setTextColorRscID("sys_font_color");
        txtFallMaxLabel.setTextColorRscID("sys_font_color");
        txtAlertFrequencyLabel.setTextColorRscID("sys_font_color");
        txtAlertWayLabel.setTextColorRscID("sys_font_color");

        txtAlertTip.setText(getLabelString("PRICEALERT_WARNING_MESSAGE"));
        txtAlertTip.setTextColorRscID("sys_font_sub_color");

        symbolCodeText.setTextColorRscID("stock_code_font_color");
        symbolNameText.setTextColorRscID("sys_font_color");

        priceMaxEdit.setHint(getLabelString("label_remind_input"));
        priceMinEdit.setHint(getLabelString("label_remind_input"));
        riseMaxEdit.setHint(getLabelString("label_remind_input"));
        fallMaxEdit.setHint(getLabelString("label_remind_input"));

        priceMaxEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        priceMaxEdit.setTextColorRscID("sys_font_color");
        priceMinEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        priceMinEdit.setTextColorRscID("sys_font_color");
        riseMaxEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        riseMaxEdit.setTextColorRscID("sys_font_color");
        fallMaxEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        fallMaxEdit.setTextColorRscID("sys_font_color");

        //switch and close icon drawables
        priceMaxCheck.setDrawableRscID("bg_switch");
        priceMinCheck.setDrawableRscID("bg_switch");
        riseMaxCheck.setDrawableRscID("bg_switch");
        fallMaxCheck.setDrawableRscID("bg_switch");
        closeImage.setDrawableRscID("remind_icon_close");

        ttlLinearLayout layoutAlertSettings = (ttlLinearLayout) findViewById(R.id.layoutAlertSettings);
        layoutAlertSettings.setBackgroundColorRscID("sys_section_bg_color");
        alertFrequencyText.setTextColorRscID("sys_font_thin_color");
        alertFrequencyText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        alertWayText.setTextColorRscID("sys_font_thin_color");
        alertWayText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        ttlLinearLayout layoutExpiredDate = (ttlLinearLayout) findViewById(R.id.layoutExpiredDate);
        layoutExpiredDate.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtExpiryDateLabel = (ttlTextView) findViewById(R.id.txtExpiryDateLabel);
        txtExpiryDateLabel.setTextColorRscID("sys_font_color");
        expiryDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        if (expirySettingEnabled) {
            layoutExpiredDate.setVisibility(View.VISIBLE);
        } else {
            layoutExpiredDate.setVisibility(View.GONE);
        }

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Fill the views with the values of an existing alert
     */
    private void setMarketData(MdsPriceAlertInfoResp model) {
        // An unknown alert-type or notification code leaves the default set in initData.
        CommSelectType commSelectType = CommSelectType.getCommSelectTypeByCode(model.getAlertType());
        if (commSelectType != null) {
            alertFrequency = commSelectType;
            alertFrequencyText.setText(getLabelString(alertFrequency.getLabelID()));
        }

        MDSAlertWayType alertWayType = MDSAlertWayType.getAlertWayType(model.getNotiType());
        if (alertWayType != null) {
            alertWay = alertWayType;
            alertWayText.setText(getLabelString(alertWay.getLabelID()));
        }
        String dateText = DateUtility.formatDate(model.getExpiredDate(), "yyyy-MM-dd");
        expiryDateText.setText(dateText);

        BigDecimal priceMax = model.getPriceMax();

        // One enable flag from the alert drives all four switches.
        boolean isChecked = model.isEnable();

        // Price boxes are passed with isRise false and rise/fall boxes with true. A value in
        // either group disables the switches of the other group.
        setAlertValue(priceMaxCheck, priceMaxEdit, priceMax, isChecked, false);

        BigDecimal priceMin = model.getPriceMin();
        setAlertValue(priceMinCheck, priceMinEdit, priceMin, isChecked, false);

        BigDecimal fallMax = model.getFallMax();
        setAlertValue(fallMaxCheck, fallMaxEdit, fallMax, isChecked, true);

        BigDecimal riseMax = model.getRiseMax();
        setAlertValue(riseMaxCheck, riseMaxEdit, riseMax, isChecked, true);
    }

    /**
     * set value to the view, and lock the switches of the other group
     */
    private void setAlertValue(ttlCheckBox checkBox, ttlCheckInputEditView editView, BigDecimal value, boolean isChecked, boolean isRise) {
        // A null or empty value leaves the switch untouched, disables its box and locks nothing.
        if (!Utils.isNullOrEmpty(value)) {
            // A NaN value disables the box and returns before the switch or the other group is
            // touched.
            if (value instanceof NBigDecimal && ((NBigDecimal) value).isNaN()) {
                editView.setEnabled(false);
                return;
            }

            // The switch follows the alert's enable flag rather than being forced on, so a
            // disabled alert shows its values with switches off.
            checkBox.setChecked(isChecked);
            editView.setText(Utils.trim(value));
            editView.setEnabled(true);
        } else {
            editView.setEnabled(false);
            return;
        }

        // Example: a rise/fall value disables both price switches and dims their rows to 0.4
        // alpha. The price boxes keep whatever enabled state their own calls gave them.
        if (isRise) {
            priceMaxCheck.setEnabled(false);

            priceMinCheck.setEnabled(false);

            layoutRise.setAlpha((float) 0.4);
            layoutFall.setAlpha((float) 0.4);

        } else {
            fallMaxCheck.setEnabled(false);
            riseMaxCheck.setEnabled(false);

            layoutDayRise.setAlpha((float) 0.4);
            layoutDayFall.setAlpha((float) 0.4);
        }
    }

    /**
     * check box click event
     */
    private void onSwitchChanged(ttlCheckInputEditView editText, ttlCheckBox checkBox, boolean isChecked) {
        // Three cases. If the form is unlocked, or this box is already enabled, the switch applies
        // directly. If the box is disabled and every box is empty, the boxes unlock without
        // asking. Otherwise the switch is reverted and confirmation is asked.
        if (null == editText) {
            return;
        }
        if (inputUnlocked) {
            updateInput(editText, isChecked);
        } else {
            if (editText.isEnabled()) {
                updateInput(editText, isChecked);
            } else {
                if (isAllInputEmpty()) {
                    unlockInputs(editText);
                } else {
                    // The toggle is undone before the dialog, so the switch keeps its old state
                    // whatever the answer.
                    checkBox.setChecked(!checkBox.isChecked());
                    showClearConfirmDialog(editText);
                }
            }
        }
    }

    /**
     * show the keyboard for a checked input, or clear an unchecked one
     */
    private void updateInput(ttlCheckInputEditView editText, boolean isChecked) {
        if (isChecked) {
            KeyboardUtils.showKeyboard(editText);
            // Puts the caret after any existing text.
            editText.setSelection(editText.getText().length());
        } else {
            editText.setText("");
        }
        // Every switch change passes through here, which keeps Save in step with the form.
        checkChanged();
    }

    /**
     * Looks only at the edit boxes in inputViews and ignores switch states; returns true while
     * inputViews is still null.
     */
    private boolean isAllInputEmpty() {
        if (inputViews == null) {
            return true;
        }
        for (int i = 0; i < inputViews.length; i++) {
            View v = inputViews[i];
            if (v instanceof EditText) {
                if (!Utils.isNullOrEmpty(Utils.trim(((EditText) v).getText()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * enable the input boxes whose switch is enabled
     */
    private void unlockInputs(ttlCheckInputEditView current) {
        // Once set, it is never reset, so later switch changes skip confirmation for the rest of
        // this screen's life.
        inputUnlocked = true;
        // Boxes whose switch setAlertValue disabled stay disabled, so the locked group remains
        // locked.
        if (priceMaxCheck.isEnabled()) {
            priceMaxEdit.setEnabled(true);
        }
        if (priceMinCheck.isEnabled()) {
            priceMinEdit.setEnabled(true);
        }
        if (riseMaxCheck.isEnabled()) {
            riseMaxEdit.setEnabled(true);
        }
        if (fallMaxCheck.isEnabled()) {
            fallMaxEdit.setEnabled(true);
        }

        // Focus and a forced soft keyboard are given only when the chosen box is empty.
        if (Utils.isNullOrEmpty(current.getText())) {
            current.setFocusable(true);
            current.setFocusableInTouchMode(true);
            current.requestFocus();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * clear the other input boxes, or ask for confirmation before unlocking them
     */
    private void showClearConfirmDialog(final ttlCheckInputEditView current) {
        // Its only caller, onSwitchChanged, reaches it while inputUnlocked is false, so the
        // confirm dialog is what runs there. The unlocked branch would empty every box but the
        // current one.
        if (current == null) {
            return;
        }
        if (inputUnlocked) {
            resetOtherInputs(current.getId(), false);
        } else {
            // Confirming only unlocks the boxes; the cancel listener is empty, so Back leaves the
            // switch reverted and the boxes locked.
            CustomDialog.confirm(activity, getLabelString("label_price_alert_clear_tips"), getLabelString("label_confirm_cancel"), getLabelString("Back"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    unlockInputs(current);
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                }
            });
        }
    }

    /**
     * Exits through this method prompt only while isChanged is true. The success callbacks and the
     * discard dialog call finish() instead, which skips this check.
     */
    @Override
    public void finishActivity() {
        if (isChanged) {
            showDiscardDialog();
        } else {
            super.finishActivity();
        }
    }

    /**
     * ask before discarding the changes
     */
    private void showDiscardDialog() {
        CustomDialog.confirm(activity, getLabelString("label_monthly_back_tips"), getLabelString("label_confirm_cancel"), getLabelString("Back"), new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Calls finish() rather than finishActivity(), which would show this dialog again
                // because isChanged is still true.
                finish();
            }
        }, new OnCancelsListener() {
            @Override
            public void onCancelListener() {
            }
        }, true, null, getLabelString("label_create") + getLabelString("talkback_button"), getLabelString("talkback_discard"));
    }

    /**
     * remove the number,keep the {checkBox or edittext} which id is current id
     *
     * @param currentId   id of the input box to keep
     * @param ischeckText true: only uncheck the switches of empty input boxes
     */
    private void resetOtherInputs(int currentId, boolean ischeckText) {
        // Example: the id of etPriceMin with ischeckText false checks priceMinCheck, then empties
        // the other three boxes and unchecks their switches. Id -1 with ischeckText true matches
        // no pair, and only unchecks switches beside empty boxes.
        if (inputViews == null) {
            return;
        }
        try {
            // the array holds pairs of input box and switch
            for (int i = 0; i < inputViews.length; i += 2) {
                // The casts below assume each EditText in inputViews is a ttlCheckInputEditView
                // and is followed by its switch.
                if (inputViews[i].getId() == currentId) {//current id
                    View v = inputViews[i + 1];
                    if (v != null && v instanceof ttlCheckBox) {
                        ((ttlCheckBox) v).setChecked(true);
                    }
                } else {
                    View v = inputViews[i];
                    if (v instanceof EditText) {
                        // remove text
                        if (!ischeckText) {
                            ((ttlCheckInputEditView) v).setText("");
                            v = inputViews[i + 1];
                            if (v != null && v instanceof ttlCheckBox) {
                                ((ttlCheckBox) v).setChecked(false);
                            }
                        } else {
                            // check text
                            if (Utils.isNullOrEmpty(((ttlCheckInputEditView) v).getText())) {
                                v = inputViews[i + 1];
                                if (v != null && v instanceof ttlCheckBox) {
                                    ((ttlCheckBox) v).setChecked(false);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure mid-loop is only logged; the finally block still refreshes the Save state.
            e.printStackTrace();
        } finally {
            checkChanged();
        }
    }

    /**
     * 设置RightTv是否可用
     *
     * @param isEnable true: the save button can be clicked
     */
    private void setRightTvEnable(boolean isEnable) {
        if (mvHeaderControl != null) {
            mvHeaderControl.getRightTextTV().setTextColor(SkinEngineManager.getInstance().getColorByRscId(isEnable ? "sys_top_header_font_color" : "state_font_color"));
            mvHeaderControl.setEnabled(isEnable);
            // Example: with a limit of 10 and 10 alerts loaded, Save stays unclickable even when
            // changes exist, though its color and the header's enabled state still follow
            // isEnable.
            if (alertCount >= alertCountLimit) {
                mvHeaderControl.setRightTVClickEnable(false, "sys_top_header_font_color", "state_font_color");
            } else {
                mvHeaderControl.setRightTVClickEnable(isEnable, "sys_top_header_font_color", "state_font_color");
            }
        }
    }

    /**
     * record the initial state of all watched views
     */
    private void initCheckBox() {
        // Needs inputViews from findViewById. Clearing the list first lets a later call
        // re-baseline instead of adding duplicates.
        if (watchedViews == null) {
            watchedViews = new ArrayList();
        }
        watchedViews.clear();
        for (int i = 0; i < inputViews.length; i++) {
            recordViewState(inputViews[i]);
        }
        recordViewState(alertFrequencyText);
        recordViewState(alertWayText);
        recordViewState(expiryDateText);

        // Applies the current isChanged to Save without comparing anything.
        setRightTvEnable(isChanged);
    }

    /**
     * keep the view's current content as its tag and watch it for changes
     */
    private void recordViewState(View view) {
        if (view == null) {
            return;
        }
        // EditText and CheckBox are both TextViews, so they are tested before the TextView branch.
        // Reordering the branches would store a switch's label text instead of its checked state.
        if (view instanceof EditText) {
            view.setTag(Utils.trim(((EditText) view).getText()));
        } else if (view instanceof CheckBox) {
            view.setTag(Utils.trim(((CheckBox) view).isChecked()));
        } else if (view instanceof TextView) {
            view.setTag(Utils.trim(((TextView) view).getText()));
        }
        watchedViews.add(view);
    }

    /**
     * Judging the status of all controls the input content does there any change with the last time
     */
    private boolean checkChanged() {
        if (watchedViews == null) {
            return false;
        }
        // check whether any content changed
        isChanged = false;//default
        for (int i = 0; i < watchedViews.size(); i++) {
            View view = (View) watchedViews.get(i);
            String tag = Utils.trim(view.getTag());
            if (tag == null) {
                continue;
            }
            if (view instanceof EditText) {
                String text = Utils.trim(((EditText) view).getText());
                // An emptied box is not itself a change; clearing a loaded value is detected
                // through its switch turning off instead.
                if (Utils.isNullOrEmpty(text)) {
                    continue;
                }
                // Example: a recorded 12.5 and a current 13 mark a change and end the scan.
                if (!tag.equals(text)) {
                    isChanged = true;//has changed content
                    break;
                }
            } else if (view instanceof CheckBox) {
                if (!tag.equals(Utils.trim(((CheckBox) view).isChecked()))) {
                    isChanged = true;//has changed content
                    break;
                }
            } else if (view instanceof TextView) {
                if (!tag.equals(Utils.trim(((TextView) view).getText()))) {
                    isChanged = true;//has changed content
                    break;
                }
            }
        }
        // Save turns on only when there is a change and at least one box is not empty. With every
        // box empty, Save stays off even though isChanged may be true.
        if (isChanged && !isAllInputEmpty()) {
            setRightTvEnable(true);
        } else {
            setRightTvEnable(false);
        }
        return isChanged;
    }

    /**
     * show the comm select dialog
     */
    private void showCommSelectDialog() {
        CommSelectPopup amendPopup = new CommSelectPopup(context);
        amendPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amendPopup.setDismissListener(this);
        // add array to the popup
        List<CommFling> commFlings = new ArrayList<CommFling>();
        // The popup lists only the once-only frequency; the current value is passed so the popup
        // can mark it.
        CommFling commFling = new CommFling(CommSelectType.AlertFrequencyOnce);
        commFlings.add(commFling);
        CommFling checkValue = new CommFling(alertFrequency);
        amendPopup.setItems(commFlings, checkValue);
        int[] location = ViewUtils.getViewLocation(alertFrequencyText);
        // Anchored under the frequency row, shifted horizontally by the text's x position minus
        // 20.
        amendPopup.showAsDropDown(layoutAlertFrequency, location[0] - 20, 0, Gravity.RIGHT | Gravity.END);
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> models) {
        // The count is stored for setRightTvEnable. Reaching the limit shows a notice and disables
        // the header.
        alertCount = models.size();
        if (models.size() >= alertCountLimit) {
            countLimitDialog = CustomDialog.confirm(this, null, getLabelString("label_alert_price_count_limit_tip"), getLabelString("label_got_it"), null, new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    countLimitDialog.dismiss();
                    // Leaves through finishActivity, so unsaved changes still trigger the discard
                    // prompt.
                    finishActivity();
                }
            }, null, false);

            mvHeaderControl.setEnabled(false);
        }
    }
}
