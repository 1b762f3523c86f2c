/*
 * Builds a stop-trigger input panel for an order screen: an on/off switch, a trigger type row that
 * opens a popup selector, a time row that opens a time picker, and four price fields. The host
 * supplies the trigger types through OnStopTriggerListener, and genTriggerSideAdapter turns them
 * into mvTriggerFlingList and picks the first as currentTriggerType. Opening the switch or
 * choosing a type in the popup runs updateTriggerViews, which shows only the rows that type needs
 * and clears every field. checkStopTriggerInputIsPass validates the fields shown for the current
 * type, and getControlResult copies those same fields into an OrderInfoResp.
 */
package ttl.android.winvest.custom_control;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import ttl.android.utility.CompareToUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.TriggerTypePopup;

/**
 * Acts as its own click listener for the type and time rows, its own check listener for the
 * switch, and the dismiss listener of the type popup.
 */
public class ttlInputStopTriggerLayoutControl extends ttlLinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        IDialogDismissListener {

    private Context context;
    /**
     * Stays null until genTriggerSideAdapter runs; it is rebuilt from scratch on each call and
     * read by the popup and by the default selection in onStopTriggerSwitched.
     */
    protected ArrayList<TriggerTypeFling> mvTriggerFlingList;
    protected ttlCheckBox mvCBSwitchStopTrigger;
    protected ttlImageView mvImgTriggeTime;
    protected ttlImageView mvImgTriggerType;
    protected ttlLinearLayout mvLayoutTriggerInput;
    protected ttlLinearLayout mvLayoutTriggerLPrice;
    protected ttlLinearLayout mvLayoutTriggerPrice;
    protected ttlLinearLayout mvLayoutTriggerSToler;
    protected ttlLinearLayout mvLayoutTriggerStep;
    protected ttlLinearLayout mvLayoutTriggerTime;
    protected ttlTextView mvStepDivider;
    protected ttlTextView mvStopLPriceDivider;
    protected ttlPriceSpanControl mvSpanLPriceControl;
    protected ttlLinearLayout mvStopTriggerLayout;
    protected ttlTextView mvStopTriggerLPriceLabelView;
    protected ttlTextView mvStopTriggerLabelView;
    protected ttlTextView mvStopTriggerSTolerLabelView;
    protected ttlTextView mvStopTriggerStepLabelView;
    protected ttlTextView mvStopTriggerTimeLabelView;
    protected ttlTextView mvStopTriggerTypeLabelView;
    protected ttlTextView mvStopPriceDivider;
    protected ttlTextView mvStopSTolerDivider;
    protected ttlTextView mvStopTimeDivider;
    protected ttlTextView mvStopTriggerDivider;
    protected ttlTextView mvStopTriggerPriceLabelView;
    protected ttlTextView mvStopTriggerTypeDivider;
    protected ttlTextView mvTxtSelectStopTime;
    protected ttlTextView mvTxtTiggerSideType;
    protected ttlLinearLayout mvTriggerSideLayout;
    protected ttlPriceSpanControl mvSpanSTolerControl;
    protected ttlPriceSpanControl mvSpanStepControl;
    protected ttlPriceSpanControl mvSpanTriggerPriceControl;
    /**
     * 當前觸發單型態
     */
    private TriggerTypeFling currentTriggerType;
    /**
     * 觸發時間
     */
    private Calendar stopTimeCalendar;
    /**
     * Optional; every call through it is null-checked, and without it genTriggerSideAdapter
     * produces an empty type list.
     */
    private OnStopTriggerListener stopTriggerListener;
    /**
     * Created on the first tap of the type row and reused for later taps.
     */
    private TriggerTypePopup triggerTypePopup = null;

    /**
     * All three constructors call initView, so the views are bound and the listeners attached as
     * soon as the control is constructed.
     */
    public ttlInputStopTriggerLayoutControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ttlInputStopTriggerLayoutControl(Context context) {
        super(context);
        initView(context);
    }

    public ttlInputStopTriggerLayoutControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 根據當前選擇的觸發單型態來顯示輸入的
     * 元件
     */
    private void updateTriggerViews() {
        // With no type selected, the method returns before touching row visibility or clearing
        // fields.
        if (currentTriggerType == null)
            return;
        mvTxtTiggerSideType.setLabelID(currentTriggerType.getFlingLabelID());
        mvTxtTiggerSideType.changeLanguage();
        /* 停損單判斷 */
        TriggerSide errorSide = currentTriggerType.getOrderType();
        // Every row is hidden first so that switching type drops the rows of the previous type;
        // the branches below then show only what the new type needs, e.g. TUp shows the price and
        // step rows, and a TriggerSide matched by no branch leaves all five hidden.
        setTimeVisible(false);
        setPriceVisible(false);
        setLPriceVisible(false);
        setStepVisible(false);
        setSTolerVisible(false);
        if (TriggerSide.Time == errorSide) {
            setTimeVisible(true);
        } else if (TriggerSide.Stop == errorSide ||
                TriggerSide.Down == errorSide ||
                TriggerSide.Up == errorSide) {
            setPriceVisible(true);
        } else if (TriggerSide.TUp == errorSide ||
                TriggerSide.TDown == errorSide) {
            setPriceVisible(true);
            setStepVisible(true);
        } else if (TriggerSide.OCO == errorSide) {
            setPriceVisible(true);
            setSTolerVisible(true);
        } else if (TriggerSide.BullBear == errorSide) {
            setPriceVisible(true);
            setLPriceVisible(true);
            setSTolerVisible(true);
        }
        // Clears all fields, so values typed under the previous type, including a chosen time, are
        // dropped on every type change.
        reset();
    }

    /**
     * Assigns colour and drawable resources by string key; initView calls it before running the
     * root layout's onThemeChanged.
     */
    private void applyThemeColors() {

        mvStopTriggerLabelView.setTextColorRscID("sys_font_color");
        mvCBSwitchStopTrigger.setDrawableRscID("bg_switch");
        // Trigger Input Field
        mvStopTriggerTypeLabelView.setTextColorRscID("sys_font_color");
        mvStopTriggerTimeLabelView.setTextColorRscID("sys_font_color");
        mvStopTriggerPriceLabelView.setTextColorRscID("sys_font_color");
        mvStopTriggerStepLabelView.setTextColorRscID("sys_font_color");
        mvStopTriggerLPriceLabelView.setTextColorRscID("sys_font_color");
        mvStopTriggerSTolerLabelView.setTextColorRscID("sys_font_color");

        mvTxtTiggerSideType.setTextColorRscID("sys_font_sub_color");
        mvImgTriggerType.setDrawableRscID("icon_downarr");
        mvImgTriggeTime.setDrawableRscID("icon_downarr");
        mvTxtSelectStopTime.setTextColorRscID("sys_font_sub_color");

        // Divider
        mvStopTriggerDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStopTriggerTypeDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStopTimeDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStopPriceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStopLPriceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStepDivider.setBackgroundColorRscID("sys_separate_bg_color");
        mvStopSTolerDivider.setBackgroundColorRscID("sys_separate_bg_color");
    }

    /**
     * 過濾空的觸發單型態
     *
     * @param side
     */
    private static boolean isTriggerSideNonNull(TriggerSide side) {
        // Used as the filter in genTriggerSideAdapter so that null entries in the listener's array
        // are dropped before addTriggerSideType calls side.getLabelID().
        return side != null;
    }

    /**
     * 轉換列表加到單型態清單中
     *
     * @param side
     */
    private void addTriggerSideType(TriggerSide side) {
        // Wraps one side together with its label ID and appends it; a side that appears twice in
        // the source array gives two entries.
        TriggerTypeFling temp = new TriggerTypeFling();
        temp.setOrderType(side);
        temp.setFlingLabelID(side.getLabelID());
        mvTriggerFlingList.add(temp);
    }

    /**
     * 選擇觸發停損時間
     */
    private void showStopTimePicker() {
        // Created on first use with the current time, so the first dialog opens at the current
        // hour and minute, and later dialogs open at the last chosen time.
        if (stopTimeCalendar == null) {
            stopTimeCalendar = Calendar.getInstance();
            stopTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        // Opens in 24-hour mode, starting from the hour and minute held in stopTimeCalendar.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Resetting to the current time first keeps the date at today; only hour
                        // and minute come from the picker and seconds are zeroed, so picking 14:05
                        // shows "14:05:00".
                        stopTimeCalendar.setTimeInMillis(System.currentTimeMillis());
                        stopTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        stopTimeCalendar.set(Calendar.MINUTE, minute);
                        stopTimeCalendar.set(Calendar.SECOND, 0);
                        stopTimeCalendar.set(Calendar.MILLISECOND, 0);
                        mvTxtSelectStopTime.setText(FormatManager.DateFormatter.DateToStringFormat(stopTimeCalendar.getTime(), "HH:mm:ss"));
                    }
                }, stopTimeCalendar.get(Calendar.HOUR_OF_DAY),
                stopTimeCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void showTriggerTypePopup() {
        // The popup is one third of the screen wide, and its dismiss result comes back through
        // onAfterDismiss.
        if (triggerTypePopup == null) {
            triggerTypePopup = new TriggerTypePopup(context);
            triggerTypePopup.setWidthAndHeight(Utils.getScreenWidth(context) / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            triggerTypePopup.setDismissListener(this);
        }
        // The list and the current type are passed again on every show, so the popup reflects the
        // latest genTriggerSideAdapter result and selection.
        triggerTypePopup.setOrderTypes(mvTriggerFlingList);
        triggerTypePopup.setCurrentOrderType(currentTriggerType);
        // The x offset of width minus width/3 aligns the popup with the right edge; e.g. on a 1080
        // px screen it is 360 px wide at offset 720.
        triggerTypePopup.showAsDropDown(mvTriggerSideLayout, Utils.getScreenWidth(context) - (Utils.getScreenWidth(context)/3), 0, 3);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false so that in the layout editor preview the method can
        // return before addView, leaving every view field null there.
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.wv_view_order_input_stop_trigger, this, false);
        if (isInEditMode())
            return;
        addView(view);

        ttlLinearLayout llRootLayout = (ttlLinearLayout) view.findViewById(R.id.llRootLayout);
        mvStopTriggerLayout = (ttlLinearLayout) view.findViewById(R.id.layoutStopTrigger);
        mvStopTriggerLabelView = (ttlTextView) view.findViewById(R.id.txtStopTriggerLabel);
        mvCBSwitchStopTrigger = (ttlCheckBox) view.findViewById(R.id.cbSwitchStopTrigger);
        mvLayoutTriggerInput = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerInput);

        mvTriggerSideLayout = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerType);
        mvStopTriggerTypeLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerTypeLabel);
        mvTxtTiggerSideType = (ttlTextView) view.findViewById(R.id.txtTriggerType);
        mvLayoutTriggerTime = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerTime);
        mvStopTriggerTimeLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerTimeLabel);
        mvTxtSelectStopTime = (ttlTextView) view.findViewById(R.id.txtSelectStopTime);
        mvLayoutTriggerPrice = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerPrice);
        mvStopTriggerPriceLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerPriceLabel);
        mvSpanTriggerPriceControl = (ttlPriceSpanControl) view.findViewById(R.id.spTriggerPriceControl);
        mvLayoutTriggerStep = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerStep);
        mvStopTriggerStepLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerStepLabel);
        mvSpanStepControl = (ttlPriceSpanControl) view.findViewById(R.id.spTriggerStepControl);
        mvLayoutTriggerLPrice = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerLPrice);
        mvStopTriggerLPriceLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerLPriceLabel);
        mvSpanLPriceControl = (ttlPriceSpanControl) view.findViewById(R.id.spTriggerLPriceControl);
        mvLayoutTriggerSToler = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerSToler);
        mvStopTriggerSTolerLabelView = (ttlTextView) view.findViewById(R.id.txtTriggerSTolerLabel);
        mvSpanSTolerControl = (ttlPriceSpanControl) view.findViewById(R.id.spTriggerSTolerControl);

        mvStopTriggerDivider = (ttlTextView) view.findViewById(R.id.dividerStopTrigger);
        mvStopTriggerTypeDivider = (ttlTextView) view.findViewById(R.id.dividerTriggerType);
        mvStopTimeDivider = (ttlTextView) view.findViewById(R.id.dividerStopTime);
        mvStopPriceDivider = (ttlTextView) view.findViewById(R.id.dividerStopPrice);
        mvStopLPriceDivider = (ttlTextView) view.findViewById(R.id.dividerTriggerLPrice);
        mvStopSTolerDivider = (ttlTextView) view.findViewById(R.id.dividerTriggerSToler);
        mvStepDivider = (ttlTextView) view.findViewById(R.id.dividerStep);

        mvImgTriggerType = (ttlImageView) view.findViewById(R.id.imgTriggerType);
        mvImgTriggeTime = (ttlImageView) view.findViewById(R.id.imgTriggeTime);
        // Theme resources are assigned before the root layout applies theme and language, and
        // listeners are attached last, once every view field is bound.
        applyThemeColors();
        llRootLayout.onThemeChanged();
        llRootLayout.changeLanguage();
        setListener();
    }

    /**
     * Each visibility helper toggles a row together with its divider, so a hidden row leaves no
     * stray separator.
     */
    private void setLPriceVisible(boolean pIsVisible) {
        mvLayoutTriggerLPrice.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
        mvStopLPriceDivider.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
    }

    private void setPriceVisible(boolean pIsVisible) {
        mvLayoutTriggerPrice.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
        mvStopPriceDivider.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
    }

    private void setSTolerVisible(boolean pIsVisible) {
        mvLayoutTriggerSToler.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
        mvStopSTolerDivider.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
    }

    private void setStepVisible(boolean pIsVisible) {
        mvLayoutTriggerStep.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
        mvStepDivider.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
    }

    private void setTimeVisible(boolean pIsVisible) {
        mvLayoutTriggerTime.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
        mvStopTimeDivider.setVisibility(pIsVisible ? View.VISIBLE : View.GONE);
    }


    private void onStopTriggerSwitched(boolean isOPen) {
        // Opening with no type selected builds a default: the first entry of mvTriggerFlingList,
        // or Stop when the list is null or empty.
        if (isOPen) {
            mvLayoutTriggerInput.setVisibility(View.VISIBLE);
            if (currentTriggerType == null) {
                currentTriggerType = new TriggerTypeFling();
                TriggerSide defaultOrderType = TriggerSide.Stop;
                if (!Utils.isNullOrEmpty(mvTriggerFlingList)) {
                    defaultOrderType = mvTriggerFlingList.get(0).getOrderType();
                }
                currentTriggerType.setOrderType(defaultOrderType);
                currentTriggerType.setFlingLabelID(defaultOrderType.getLabelID());
            }
            // Shows the rows for the current type and also clears every field.
            updateTriggerViews();
        } else {
            // Closing hides and clears the inputs but keeps currentTriggerType, so reopening
            // restores the last chosen type.
            mvLayoutTriggerInput.setVisibility(View.GONE);
            reset();
        }
        // The listener hears the new state only after the views have been updated.
        if (stopTriggerListener != null) {
            stopTriggerListener.onSwitchStopTriggerAfter(isOPen);
        }
    }

    private void reset() {
        // Clears all five fields whether or not their rows are visible; stopTimeCalendar is kept,
        // so the time picker still opens at the last chosen time.
        mvSpanTriggerPriceControl.setText("");
        mvSpanStepControl.setText("");
        mvSpanLPriceControl.setText("");
        mvSpanSTolerControl.setText("");
        mvTxtSelectStopTime.setText("");
    }

    private void setListener() {
        mvTriggerSideLayout.setOnClickListener(this);
        mvLayoutTriggerTime.setOnClickListener(this);
        mvCBSwitchStopTrigger.setOnCheckedChangeListener(this);
    }

    public boolean checkStopTriggerInputIsPass() {
        // A closed switch passes with no checks. Otherwise a Time type needs only a time, and
        // every other type needs a price above zero, plus a step for TUp and TDown, a tolerance
        // for OCO and BullBear, and a limit price for BullBear. The first failure shows a toast
        // with its label and returns false; e.g. BullBear with price 10 and an empty tolerance
        // shows INPUTORDER031.
        if (isStopTriggerOpen()) {
            // 停損時間
            if (getStopTriggerType() == TriggerSide.Time) {
                if (Utils.isNullOrEmpty(getStopTriggerTime())) {
                    ToastUtils.showToast(getLabelString("INPUTORDER033"));
                    return false;
                }
            } else {
                // 觸發價格
                if (Utils.isNullOrEmpty(getStopTriggerPrice())) {
                    ToastUtils.showToast(getLabelString("INPUTORDER029"));
                    return false;
                } else if (CompareToUtil.isLessEqualZero(getStopTriggerPrice())) {
                    ToastUtils.showToast(getLabelString("INPUTORDER011"));
                    return false;
                }

                // 觸發階梯間距
                if (getStopTriggerType() == TriggerSide.TUp ||
                        getStopTriggerType() == TriggerSide.TDown) {
                    if (Utils.isNullOrEmpty(getStopTriggerStep())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER032"));
                        return false;
                    } else if (CompareToUtil.isLessEqualZero(getStopTriggerStep())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER011"));
                        return false;
                    }
                }
                // 和沖價
                if (getStopTriggerType() == TriggerSide.OCO ||
                        getStopTriggerType() == TriggerSide.BullBear) {
                    if (Utils.isNullOrEmpty(getStopTriggerSToler())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER031"));
                        return false;
                    } else if (CompareToUtil.isLessEqualZero(getStopTriggerSToler())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER011"));
                        return false;
                    }
                }
                // 牛熊證
                if (getStopTriggerType() == TriggerSide.BullBear) {
                    if (Utils.isNullOrEmpty(getStopTriggerLPrice())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER030"));
                        return false;
                    } else if (CompareToUtil.isLessEqualZero(getStopTriggerLPrice())) {
                        ToastUtils.showToast(getLabelString("INPUTORDER011"));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void genTriggerSideAdapter() {
        TriggerSide[] sides;

        // Each call replaces the list and selection; with no listener the array is empty, so the
        // list ends empty.
        mvTriggerFlingList = new ArrayList<>();
        if(stopTriggerListener != null) {
            sides = stopTriggerListener.onGenStopTriggerSideArrByLocal();
        } else {
            sides = new TriggerSide[0];
        }
        Arrays.stream(sides)
              .filter(o -> isTriggerSideNonNull(o))
              .forEach(o -> addTriggerSideType(o));
        // The first type becomes the selection, or null when the list is empty, in which case
        // updateTriggerViews returns early and leaves the rows as they were.
        currentTriggerType = mvTriggerFlingList.size() > 0 ? mvTriggerFlingList.get(0) : null;
        updateTriggerViews();
    }

    public OrderInfoResp getControlResult(OrderInfoResp pOrderResp) {
        // A null argument yields a new, empty OrderInfoResp without reading any field; a non-stop
        // order, or a stop order with no selected type, comes back unchanged.
        if (pOrderResp != null) {
            if (pOrderResp.isStopOrder()) {

                if (currentTriggerType == null) {
                    return pOrderResp;
                }
                TriggerSide errorOrderType = currentTriggerType.getOrderType();
                // Only the fields that updateTriggerViews shows for this type are copied, as
                // trimmed text; nothing is validated here, since checkStopTriggerInputIsPass does
                // that.
                pOrderResp.setStopOrderType(errorOrderType);
                if (TriggerSide.Stop == errorOrderType ||
                        TriggerSide.Down == errorOrderType ||
                        TriggerSide.Up == errorOrderType) {
                    pOrderResp.setStopPrice(Utils.trim(mvSpanTriggerPriceControl.getText()));
                } else if (TriggerSide.Time == errorOrderType) {
                    pOrderResp.setStopTime(Utils.trim(mvTxtSelectStopTime.getText()));
                } else if (TriggerSide.TUp == errorOrderType ||
                        TriggerSide.TDown == errorOrderType) {
                    pOrderResp.setStopPrice(Utils.trim(mvSpanTriggerPriceControl.getText()));
                    pOrderResp.setStopPriceStep(Utils.trim(mvSpanStepControl.getText()));
                } else if (TriggerSide.OCO == errorOrderType) {
                    pOrderResp.setStopPrice(Utils.trim(mvSpanTriggerPriceControl.getText()));
                    pOrderResp.setStopSToler(Utils.trim(mvSpanSTolerControl.getText()));
                } else if (TriggerSide.BullBear == errorOrderType) {
                    pOrderResp.setStopPrice(Utils.trim(mvSpanTriggerPriceControl.getText()));
                    pOrderResp.setStopSToler(Utils.trim(mvSpanSTolerControl.getText()));
                    pOrderResp.setStopLPrice(Utils.trim(mvSpanLPriceControl.getText()));
                }

            } else {
                return pOrderResp;
            }
        } else {
            pOrderResp = new OrderInfoResp();
        }
        return pOrderResp;
    }

    protected String getLabelString(String label) {
        return LanguageManager.getInstance()
                              .getLabel(label);
    }

    /**
     * Each getter returns the trimmed text of its field; checkStopTriggerInputIsPass reads them,
     * and the host can read them too.
     */
    public String getStopTriggerLPrice() {
        return Utils.trim(mvSpanLPriceControl.getText());
    }

    public String getStopTriggerPrice() {
        return Utils.trim(mvSpanTriggerPriceControl.getText());
    }

    public String getStopTriggerSToler() {
        return Utils.trim(mvSpanSTolerControl.getText());
    }

    public String getStopTriggerStep() {
        return Utils.trim(mvSpanStepControl.getText());
    }


    public String getStopTriggerTime() {
        return Utils.trim(mvTxtSelectStopTime.getText());
    }

    /**
     * Null until a type has been selected, either by genTriggerSideAdapter or by opening the
     * switch.
     */
    public TriggerSide getStopTriggerType() {
        if (currentTriggerType == null)
            return null;
        return currentTriggerType.getOrderType();
    }

    public boolean isStopTriggerOpen() {
        return mvCBSwitchStopTrigger.isChecked();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        // Only a trigger-type dialog that returns a TriggerTypeFling changes the selection; a
        // dismissal with no result leaves the type and fields as they were.
        if (DialogType.TRIGGER_SIDE_SELECTOR_DIALOG == dialogType && obj != null) {
            if (obj instanceof TriggerTypeFling) {
                currentTriggerType = (TriggerTypeFling) obj;
                // Choosing a type, even the same one again, clears every field before the listener
                // is told.
                updateTriggerViews();
                if (stopTriggerListener != null) {
                    stopTriggerListener.onSelectStopTriggerTypeAfter(currentTriggerType);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is the only view registered for check changes, so this is the single route
        // into onStopTriggerSwitched from user taps.
        switch (buttonView.getId()) {
            case R.id.cbSwitchStopTrigger:
                onStopTriggerSwitched(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the trigger type row and the trigger time row are registered, through setListener.
        switch (v.getId()) {
            case R.id.layoutTriggerTime:
                showStopTimePicker();
                break;
            case R.id.layoutTriggerType:
                showTriggerTypePopup();
                break;
        }
    }

    public void setOnStopTriggerListener(OnStopTriggerListener stopTriggerListener) {
        this.stopTriggerListener = stopTriggerListener;
    }

    /**
     * Gives all four price fields the same denominator, so they all follow one price format.
     */
    public void setPriceDenominator(AccountCategory pAccountCategory, MarketID pMarketID, String pPriceDenominator) {
        mvSpanTriggerPriceControl.setPriceDenominator(pAccountCategory, pPriceDenominator);
        mvSpanLPriceControl.setPriceDenominator(pAccountCategory, pPriceDenominator);
        mvSpanStepControl.setPriceDenominator(pAccountCategory, pPriceDenominator);
        mvSpanSTolerControl.setPriceDenominator(pAccountCategory, pPriceDenominator);
    }

    /**
     * Gives all four price fields the same spread table, market and account category.
     */
    public void setSpreadTableCode(AccountCategory pAccountCategory, MarketID pMarketID, String pSpreadTableCode) {
        mvSpanTriggerPriceControl.setSpreadTableCode(pAccountCategory, pMarketID, pSpreadTableCode);
        mvSpanLPriceControl.setSpreadTableCode(pAccountCategory, pMarketID, pSpreadTableCode);
        mvSpanStepControl.setSpreadTableCode(pAccountCategory, pMarketID, pSpreadTableCode);
        mvSpanSTolerControl.setSpreadTableCode(pAccountCategory, pMarketID, pSpreadTableCode);
    }


    public void setStopTriggerEnable(boolean isEnable) {
        // Disabling also closes the switch and clears the fields; enabling leaves the switch
        // closed.
        mvCBSwitchStopTrigger.setEnabled(isEnable);
        if (!isEnable) {
            setStopTriggerOpen(false);
        }
    }

    public void setStopTriggerOpen(boolean isOPen) {
        // setChecked fires onCheckedChanged only when the state actually changes; the explicit
        // call below makes sure the default type and row visibility are applied even when the
        // switch was already checked.
        mvCBSwitchStopTrigger.setChecked(isOPen);
        mvLayoutTriggerInput.setVisibility(isOPen ? View.VISIBLE : View.GONE);
        if (!isOPen) {
            reset();
        } else {
            onStopTriggerSwitched(true);
        }
    }

    public void setStopTriggerPriceHint(String pHint) {
        // All four price fields get the same hint text.
        mvSpanTriggerPriceControl.setTextHint(pHint);
        mvSpanLPriceControl.setTextHint(pHint);
        mvSpanStepControl.setTextHint(pHint);
        mvSpanSTolerControl.setTextHint(pHint);
    }

    public void setTextFormat(String pMaxInteger) {
        // All four price fields get the same maximum integer format.
        mvSpanTriggerPriceControl.setTextFormat(pMaxInteger);
        mvSpanLPriceControl.setTextFormat(pMaxInteger);
        mvSpanStepControl.setTextFormat(pMaxInteger);
        mvSpanSTolerControl.setTextFormat(pMaxInteger);
    }

    public void setTriggerLabel(String txtStopTrigger, String txtTriggerTypeLabel, String txtTriggerTimeLabel, String txtTriggerPriceLabel, String txtTriggerStepLabel, String txtTriggerLPriceLabel, String txtTriggerSTolerLabel) {
        // Only the first argument is treated as a label key and looked up through LanguageManager;
        // the others are set as literal text.
        mvStopTriggerLabelView.setText(getLabelString(txtStopTrigger));
        mvStopTriggerTypeLabelView.setText(txtTriggerTypeLabel);
        mvStopTriggerTimeLabelView.setText(txtTriggerTimeLabel);
        mvStopTriggerPriceLabelView.setText(txtTriggerPriceLabel);
        mvStopTriggerStepLabelView.setText(txtTriggerStepLabel);
        mvStopTriggerLPriceLabelView.setText(txtTriggerLPriceLabel);
        mvStopTriggerSTolerLabelView.setText(txtTriggerSTolerLabel);
    }

    /**
     * The host supplies the trigger sides (null entries are dropped), hears about type changes
     * made in the popup, and hears about the switch being opened or closed.
     */
    public interface OnStopTriggerListener {
        TriggerSide[] onGenStopTriggerSideArrByLocal();

        void onSelectStopTriggerTypeAfter(TriggerTypeFling pSelectResult);

        void onSwitchStopTriggerAfter(boolean isOpen);

    }

}
