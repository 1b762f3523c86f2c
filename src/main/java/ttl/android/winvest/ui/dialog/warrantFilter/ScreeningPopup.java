/*
 * Bottom-anchored filter popup for warrant screening. It offers three multi-select grids (issuer,
 * expiry bucket, moneyness) and two min/max numeric ranges (strike and call price). The
 * constructor sets up the views first and fills the grids second, because the adapters only exist
 * after setupViews. setFilterResultInfo restores a previous filter and decides which range
 * sections are visible. Whenever a range field loses focus, and again on Complete, an inverted
 * range is swapped. Complete copies all selections and ranges into a
 * WarrantBullBearFilterResultInfo and passes it to mvListener; Reset only clears the inputs.
 */
package ttl.android.winvest.ui.dialog.warrantFilter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlCheckInputEditView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.IssuerType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.market.WarrantBullBearFilterResultInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class ScreeningPopup extends BasePopupWindow {

    private ttlCheckInputEditView maxStrikeInput;
    private ttlCheckInputEditView minStrikeInput;
    /**
     * Holds the same instance handed to setFilterResultInfo, so Complete writes the new filter
     * into the caller's object in place; it is only created here when none was supplied.
     */
    private WarrantBullBearFilterResultInfo objFilterResultInfo;

    /**
     * All three adapters stay null until setupViews builds them, so loadAdapterData must run after
     * setupViews.
     */
    private IssuerItemAdapter issuerAdapter = null;
    private ExpDateItemAdapter expDateAdapter = null;
    private MoneynessItemAdapter moneynessAdapter = null;

    private ttlCheckInputEditView minCallInput;
    private ttlCheckInputEditView maxCallInput;

    private ttlLinearLayout layoutStrike;
    private ttlLinearLayout layoutCall;
    private ttlLinearLayout screeningLayout;

    /**
     * The defaults are always overwritten by the constructor; loadAdapterData uses the pair to
     * pick which market's issuer list to show.
     */
    private AccountCategory accountCategory = AccountCategory.Securities;
    private MarketID marketID = MarketID.HKEX;

    /**
     * Pan mode and INPUT_METHOD_NEEDED let the four numeric fields raise the keyboard inside the
     * popup without resizing it. setContentView must come before setupViews, which reads
     * getContentView, and setupViews must come before loadAdapterData.
     */
    public ScreeningPopup(AccountCategory accountCategory, MarketID marketID, Activity context) {
        super(context);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        this.accountCategory = accountCategory;
        this.marketID = marketID;
        setContentView(R.layout.wv_popup_screening);
        setAnimationStyle(R.style.botton_anim_style);
        setupViews(context);
        loadAdapterData();
    }

    /**
     * Fills the grids: issuers come from the configured market data, while the expiry and
     * moneyness choices are fixed lists built here.
     */
    private void loadAdapterData() {
        // Issuer data
        IssuerType[] tempIssuerTypes = WinvestConfig.getInstance().getMarketDataInfo(accountCategory,marketID).getIssuerTypeArr();
        // Change to arrayList
        List<IssuerType> arrProdTypes = new ArrayList<>();
        // Null slots in the configured array are dropped, so an array like [A, null, B] gives a
        // two-item grid.
        for (IssuerType tempProd : tempIssuerTypes) {
            if (tempProd != null) {
                arrProdTypes.add(tempProd);
            }
        }
        issuerAdapter.updateData(arrProdTypes); // Set data

        // Expiry date data
        List<CommSelectType> arrDateTypes = new ArrayList<>();
        // Expiry buckets appear in this order, with All as the first cell of the four-column grid.
        arrDateTypes.add(CommSelectType.All);
        arrDateTypes.add(CommSelectType.MonthLessThree);
        arrDateTypes.add(CommSelectType.MonthThreeToSix);
        arrDateTypes.add(CommSelectType.MonthSixToTwelve);
        arrDateTypes.add(CommSelectType.MonthGreaterTwelve);
        expDateAdapter.updateData(arrDateTypes);

        // Moneyness data
        List<CommSelectType> listCommType = new ArrayList<>();
        // Moneyness offers only ITM and OTM, with no All entry, unlike the expiry grid.
        listCommType.add(CommSelectType.ITM);
        listCommType.add(CommSelectType.OTM);
        moneynessAdapter.updateData(listCommType); // Set data
    }

    /**
     * Looks up and themes every view, builds the three four-column grids, and wires clicks and the
     * range-field listeners. It also sets the layout fields used later by setFilterResultInfo and
     * changeTheme.
     */
    private void setupViews(Activity context) {
        View contentView = getContentView();
        ttlRecyclerView rcvIssuerList = contentView.findViewById(R.id.rlvVendors);
        rcvIssuerList.setHasFixedSize(true);
        // Nested scrolling is off so the grids scroll with the surrounding container rather than
        // on their own.
        rcvIssuerList.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rcvIssuerList.setLayoutManager(layoutManager);

        ttlRecyclerView rcvExpDateList = contentView.findViewById(R.id.rlvExpire);
        rcvExpDateList.setHasFixedSize(true);
        rcvExpDateList.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(context, 4);
        rcvExpDateList.setLayoutManager(layoutManager);

        ttlRecyclerView rcvCommList = contentView.findViewById(R.id.rlvMoneyness);
        rcvCommList.setHasFixedSize(true);
        rcvCommList.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(context, 4);
        rcvCommList.setLayoutManager(layoutManager);

        layoutStrike = contentView.findViewById(R.id.layoutStrike);
        minStrikeInput = contentView.findViewById(R.id.etMinStrike);
        // The Done action is what the editor-action listener in attachInputListeners treats as
        // finishing the entry.
        minStrikeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        minStrikeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        minStrikeInput.setBackgroundDrawableResID("bg_btn_back_theme");
        minStrikeInput.setTextColorRscID("sys_font_color");
        maxStrikeInput = contentView.findViewById(R.id.etMaxStrike);
        maxStrikeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        maxStrikeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        maxStrikeInput.setBackgroundDrawableResID("bg_btn_back_theme");
        maxStrikeInput.setTextColorRscID("sys_font_color");

        layoutCall = contentView.findViewById(R.id.layoutCall);
        minCallInput = contentView.findViewById(R.id.etMinCall);
        minCallInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        minCallInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        minCallInput.setBackgroundDrawableResID("bg_btn_back_theme");
        minCallInput.setTextColorRscID("sys_font_color");
        maxCallInput = contentView.findViewById(R.id.etMaxCall);
        maxCallInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        maxCallInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        maxCallInput.setBackgroundDrawableResID("bg_btn_back_theme");
        maxCallInput.setTextColorRscID("sys_font_color");

        ttlTextView btnReset = contentView.findViewById(R.id.btnReset);
        btnReset.setBackgroundDrawableResID("bg_btn_back_theme");
        btnReset.setTextColorRscID("btn_back_stroke_color");
        ttlTextView btnComplete = contentView.findViewById(R.id.btnComplete);
        btnComplete.setBackgroundDrawableResID("bg_btn_radius_theme");
        btnComplete.setTextColorRscID("sys_comment_btn_font_color");

        // Besides colouring the labels, this call stores screeningLayout, which changeTheme needs.
        applyTextColors(contentView);

        issuerAdapter = new IssuerItemAdapter(context);
        rcvIssuerList.setAdapter(issuerAdapter);
        expDateAdapter = new ExpDateItemAdapter(context);
        rcvExpDateList.setAdapter(expDateAdapter);
        moneynessAdapter = new MoneynessItemAdapter(context);
        rcvCommList.setAdapter(moneynessAdapter);

        // Each grid click is handed straight back to its adapter's clickItem, which owns the
        // selection state read later through getMultiSelectedList.
        issuerAdapter.setItemClickCallback(new ItemClickCallback<IssuerType>() {
            @Override
            public void onItemClick(int position, final IssuerType item, View v) {
                issuerAdapter.clickItem(item);
            }
        });

        // Exp Date Adapter
        expDateAdapter.setItemClickCallback(new ItemClickCallback<CommSelectType>() {
            @Override
            public void onItemClick(int position, final CommSelectType item, View v) {
                expDateAdapter.clickItem(item);
            }
        });

        // Moneyness Adapter
        moneynessAdapter.setItemClickCallback(new ItemClickCallback<CommSelectType>() {
            @Override
            public void onItemClick(int position, final CommSelectType item, View v) {
                moneynessAdapter.clickItem(item);
            }
        });

        // Click listener
        btnReset.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        // All four fields get the same listeners, so leaving any one of them re-checks both the
        // strike and the call ranges.
        attachInputListeners(minStrikeInput);
        attachInputListeners(maxStrikeInput);
        attachInputListeners(minCallInput);
        attachInputListeners(maxCallInput);
    }

    /**
     * Ends editing on Done or Enter and re-orders the ranges on focus loss.
     */
    private void attachInputListeners(EditText input) {
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss triggers the check, so a partly typed value is never swapped
                // while the user is still in the field.
                if (!hasFocus) {
                    swapInvertedRanges();
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null for a soft-keyboard action, hence the null test before the
                // hardware-Enter check.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Clearing focus fires the focus listener above, which runs
                    // swapInvertedRanges, so Done and Enter also re-order the ranges.
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is only hidden when the input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Catches Enter arriving as a raw key event rather than as an editor action; returning
        // true consumes it so it goes no further.
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Applies skin colours to the section background and the static labels, and keeps
     * screeningLayout for theme refreshes.
     */
    private void applyTextColors(View contentView) {
        screeningLayout = contentView.findViewById(R.id.screeningLayout);
        screeningLayout.setFocusable(true);

        screeningLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlTextView labelVendos = contentView.findViewById(R.id.labelVendos);
        labelVendos.setTextColorRscID("sys_font_color");
        ttlTextView labelExpires = contentView.findViewById(R.id.labelExpires);
        labelExpires.setTextColorRscID("sys_font_color");

        ttlTextView txtMoneynessLabel = contentView.findViewById(R.id.txtMoneynessLabel);
        txtMoneynessLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtExercisePriceLabel = contentView.findViewById(R.id.txtExercisePriceLabel);
        txtExercisePriceLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = contentView.findViewById(R.id.txtDividend);
        txtDividend.setTextColorRscID("sys_font_color");

        ttlTextView txtCallPriceLabel = contentView.findViewById(R.id.txtCallPriceLabel);
        txtCallPriceLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend2 = contentView.findViewById(R.id.txtDividend2);
        txtDividend2.setTextColorRscID("sys_font_color");
    }

    /**
     * True only when both strings are non-empty and min parses to a strictly larger value. For
     * example, "10" and "5" gives true, "5" and "5" gives false, and "10" and "" gives false,
     * because an open-ended range is left alone.
     */
    private boolean isRangeInverted(String rawMin, String rawMax) {
        if (Utils.isNullOrEmpty(rawMin) || Utils.isNullOrEmpty(rawMax)) {
            return false;
        }
        NBigDecimal minVal = Utils.parseBigDecimal(rawMin);
        NBigDecimal maxVal = Utils.parseBigDecimal(rawMax);
        return minVal.compareTo(maxVal) > 0;
    }

    /**
     * Checks the strike pair and the call pair independently and swaps only the inverted one. For
     * example, a min strike of 12.5 and a max of 8 becomes min 8 and max 12.5. The values written
     * back are the trimmed texts.
     */
    private void swapInvertedRanges() {
        String minStrikeText = Utils.trim(minStrikeInput.getText());
        String maxStrikeText = Utils.trim(maxStrikeInput.getText());
        if (isRangeInverted(minStrikeText, maxStrikeText)) {
            maxStrikeInput.setText(minStrikeText);
            minStrikeInput.setText(maxStrikeText);
        }
        String minCallText = Utils.trim(minCallInput.getText());
        String maxCallText = Utils.trim(maxCallInput.getText());
        if (isRangeInverted(minCallText, maxCallText)) {
            maxCallInput.setText(minCallText);
            minCallInput.setText(maxCallText);
        }
    }

    /**
     * Re-applies language and skin to the layout, then makes each grid rebind so its cells pick up
     * the new theme colours.
     */
    public void changeTheme() {
        if (null != screeningLayout) {
            screeningLayout.changeLanguage();
            screeningLayout.onThemeChanged();
        }
        if (null != issuerAdapter) {
            issuerAdapter.notifyDataSetChanged();
        }
        if (null != expDateAdapter) {
            expDateAdapter.notifyDataSetChanged();
        }
        if (null != moneynessAdapter) {
            moneynessAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Complete builds the result and dismisses; Reset clears the selections and texts but keeps
     * the popup open and tells no listener.
     */
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btnComplete) {

            // With no listener, nothing is collected and the popup is simply dismissed.
            if (mvListener != null) {

                if (objFilterResultInfo == null) {
                    objFilterResultInfo = new WarrantBullBearFilterResultInfo();
                }
                // Get Issuer types
                List<IssuerType> lstIssuerTypes = issuerAdapter.getMultiSelectedList();
                // Each selection is copied into a new ArrayList, so later clicks in a grid cannot
                // change the stored result.
                objFilterResultInfo.setIssuerTypeList(new ArrayList<>(lstIssuerTypes));

                // Exp date types
                List<CommSelectType> lstDateTypes = expDateAdapter.getMultiSelectedList();
                objFilterResultInfo.setDateTypeList(new ArrayList<>(lstDateTypes));

                // moneyness
                List<CommSelectType> lstCommTypes = moneynessAdapter.getMultiSelectedList();
                objFilterResultInfo.setMoneynessTypeList(new ArrayList<>(lstCommTypes));

                // Swapping first ensures that a range with both ends filled is stored as min ≤
                // max, even if the user tapped Complete without leaving the field.
                swapInvertedRanges();
                // Strike
                NBigDecimal min = Utils.parseBigDecimal(minStrikeInput.getText());
                NBigDecimal max = Utils.parseBigDecimal(maxStrikeInput.getText());
                // Strike and call are parsed from each field's current text.
                objFilterResultInfo.setStrikeRange(min, max);

                // Call
                min = Utils.parseBigDecimal(minCallInput.getText());
                max = Utils.parseBigDecimal(maxCallInput.getText());
                objFilterResultInfo.setCallRange(min, max);

                // Set result.
                mvListener.onAfterDismiss(DialogType.SCREEN_TYPE_DIALOG, objFilterResultInfo);
            }
            // Dismisses whether or not a listener was notified.
            dismiss();
        } else if (v.getId() == R.id.btnReset) {
            // reset adapter
            if (null != issuerAdapter) {
                // Each adapter's reset restores its own default selection state.
                issuerAdapter.reset();
            }
            if (null != expDateAdapter) {
                expDateAdapter.reset();
            }
            if (null != moneynessAdapter) {
                moneynessAdapter.reset();
            }

            // reset edittext
            if (minStrikeInput != null) {
                // Empty texts make isRangeInverted return false, so a later swap check leaves the
                // cleared fields alone.
                minStrikeInput.setText("");
            }
            if (maxStrikeInput != null) {
                maxStrikeInput.setText("");
            }
            if (minCallInput != null) {
                minCallInput.setText("");
            }
            if (maxCallInput != null) {
                maxCallInput.setText("");
            }
        }

    }

    /**
     * Must be called after construction, because it uses the layouts and adapters built there. It
     * first hides both range sections, then restores the previous selections and texts when a
     * filter is given. Finally, it re-shows the sections that the chosen warrant types need.
     */
    public void setFilterResultInfo(List<WarrantBullBearType> listWarrantBullBearTypes, WarrantBullBearFilterResultInfo filterResultInfo) {
        objFilterResultInfo = filterResultInfo;
        layoutStrike.setVisibility(View.GONE);
        layoutCall.setVisibility(View.GONE);

        // A null filter leaves the current grid selections and field texts as they are, and
        // Complete will create a fresh result object.
        if (objFilterResultInfo != null) {

            issuerAdapter.setMultiSelectedList(objFilterResultInfo.getIssuerTypeList());
            expDateAdapter.setMultiSelectedList(objFilterResultInfo.getDateTypeList());
            moneynessAdapter.setMultiSelectedList(objFilterResultInfo.getMoneynessTypeList());

            minStrikeInput.setText(objFilterResultInfo.getMinStrikeStr());
            maxStrikeInput.setText(objFilterResultInfo.getMaxStrikeStr());

            minCallInput.setText(objFilterResultInfo.getMinCallStr());
            maxCallInput.setText(objFilterResultInfo.getMaxCallStr());
        }

        boolean isDwFilter = false;
        boolean isCbbcFilter = false;
        // A null or empty type list leaves both range sections hidden. All turns on both.
        // Otherwise, for example, [DWBullish] enables strike only, while [CBBCBearish] enables
        // strike and call.
        if (!Utils.isNullOrEmpty(listWarrantBullBearTypes)) {
            if (listWarrantBullBearTypes.contains(WarrantBullBearType.All)) {
                isDwFilter = true;
                isCbbcFilter = true;
            } else {
                if (listWarrantBullBearTypes.contains(WarrantBullBearType.DWBullish) ||
                        listWarrantBullBearTypes.contains(WarrantBullBearType.DWBearish)) {
                    isDwFilter = true;
                }
                if (listWarrantBullBearTypes.contains(WarrantBullBearType.CBBCBullish) ||
                        listWarrantBullBearTypes.contains(WarrantBullBearType.CBBCBearish)) {
                    isCbbcFilter = true;
                }
            }
        }

        // The strike range is shown for either warrant family; the call range is shown only when a
        // CBBC type is included.
        if (isDwFilter || isCbbcFilter) {
            layoutStrike.setVisibility(View.VISIBLE);
            if (isCbbcFilter) {
                layoutCall.setVisibility(View.VISIBLE);
            }
        }
    }
}
