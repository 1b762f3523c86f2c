/*
 * Shows a bottom-anchored filter sheet for warrant and CBBC lists and turns the user's choices
 * into a WarrantBullBearFilterResultInfo. The constructor builds the views and the three
 * multi-select grids (issuer, expiry band, moneyness), then fills them. setFilterResultInfo loads
 * an earlier result and shows the strike and call-price inputs only for the product types passed
 * in. Leaving a price input or pressing Done/Enter swaps any reversed min/max pair. Complete
 * writes the selections and ranges into the result, hands it to mvListener and dismisses; Reset
 * only clears the on-screen state.
 */
package ttl.android.winvest.ui.dialog.warrantFilter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Warrant / CBBC filter dialog
 */
public class WarrantsScreeningDialog extends BaseDialog {
    /**
     * The three adapters are created in initViews and must exist before initData or
     * setFilterResultInfo runs, since both call them without null checks.
     */
    private IssuerItemAdapter issuerAdapter = null;
    private ExpDateItemAdapter expDateAdapter = null;
    private MoneynessItemAdapter moneynessAdapter = null;

    /**
     * Holds the object passed to setFilterResultInfo, so Complete updates the caller's instance in
     * place; it is created only when Complete finds it still null.
     */
    private WarrantBullBearFilterResultInfo filterResultInfo;
    private ttlCheckInputEditView minStrikeInput;
    private ttlCheckInputEditView maxStrikeInput;
    private ttlLinearLayout layoutStrike;
    private ttlCheckInputEditView minCallInput;
    private ttlCheckInputEditView maxCallInput;
    private ttlLinearLayout layoutCall;
    private ttlLinearLayout screeningLayout;

    /**
     * These defaults are overwritten in the constructor before initData reads them to look up the
     * market's issuer list.
     */
    private AccountCategory accountCategory = AccountCategory.Securities;
    private MarketID marketId = MarketID.HKEX;

    public WarrantsScreeningDialog(AccountCategory accountCategory, MarketID marketId, Activity activity) {
        // Full width, content height, pinned to the bottom of the screen.
        super(activity, R.style.MainDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Pan mode moves the window so the focused price input stays visible above the soft
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.accountCategory = accountCategory;
        this.marketId = marketId;
        // initViews must run first: initData calls updateData on adapters that initViews assigns,
        // and would throw on null adapters if the order were reversed.
        initViews(activity);
        initData();
    }

    /**
     * Fills the three grids; issuer choices depend on the account category and market, while the
     * expiry and moneyness choices are fixed.
     */
    private void initData() {
        IssuerType[] issuerTypes = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId).getIssuerTypeArr();
        List<IssuerType> issuerTypeList = new ArrayList<>();
        // Null slots in the configured issuer array are skipped, so an array like [A, null, B]
        // yields two issuer cells.
        for (IssuerType issuerType : issuerTypes) {
            if (null != issuerType) {
                issuerTypeList.add(issuerType);
            }
        }
        issuerAdapter.updateData(issuerTypeList);

        // Five expiry bands in this fixed display order, starting with All.
        List<CommSelectType> warrantExpDate = new ArrayList<>();
        warrantExpDate.add(CommSelectType.All);
        warrantExpDate.add(CommSelectType.MonthLessThree);
        warrantExpDate.add(CommSelectType.MonthThreeToSix);
        warrantExpDate.add(CommSelectType.MonthSixToTwelve);
        warrantExpDate.add(CommSelectType.MonthGreaterTwelve);
        expDateAdapter.updateData(warrantExpDate);

        // Moneyness offers only two choices, in-the-money and out-of-the-money.
        List<CommSelectType> moneyness = new ArrayList<>();
        moneyness.add(CommSelectType.ITM);
        moneyness.add(CommSelectType.OTM);
        moneynessAdapter.updateData(moneyness);
    }

    /**
     * Binds theme colour resource names to the section background and labels; called from
     * initViews once the input fields are styled.
     */
    private void initTheme() {
        screeningLayout = (ttlLinearLayout) findViewById(R.id.screeningLayout);
        screeningLayout.setFocusable(true);
        screeningLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) this.findViewById(R.id.txtScreening)).setTextColorRscID("sys_font_color");
        ((ttlTextView) this.findViewById(R.id.labelVendos)).setTextColorRscID("sys_font_sub_color"); // issuer
        ((ttlTextView) this.findViewById(R.id.labelExpires)).setTextColorRscID("sys_font_sub_color"); // expiry
        ((ttlTextView) this.findViewById(R.id.txtMoneynessLabel)).setTextColorRscID("sys_font_sub_color"); // moneyness
        ((ttlTextView) this.findViewById(R.id.txtExercisePriceLabel)).setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) this.findViewById(R.id.txtDividend)).setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) this.findViewById(R.id.txtCallPriceLabel)).setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) this.findViewById(R.id.txtDividend2)).setTextColorRscID("sys_font_sub_color");
    }

    /**
     * Looks up every view by id, styles the buttons and price inputs, creates and attaches the
     * adapters, and wires click, focus and keyboard listeners.
     */
    private void initViews(Activity activity) {
        ttlRecyclerView rlvIssuer = (ttlRecyclerView) WarrantsScreeningDialog.this.findViewById(R.id.rlvVendors);
        // Each grid has two columns, and nested scrolling is turned off on the lists.
        rlvIssuer.setHasFixedSize(true);
        rlvIssuer.setNestedScrollingEnabled(false);
        rlvIssuer.setLayoutManager(new GridLayoutManager(activity, 2));

        ttlRecyclerView rlvExpo = (ttlRecyclerView) WarrantsScreeningDialog.this.findViewById(R.id.rlvExpire);
        rlvExpo.setHasFixedSize(true);
        rlvExpo.setNestedScrollingEnabled(false);
        rlvExpo.setLayoutManager(new GridLayoutManager(activity, 2));

        ttlRecyclerView rlvMoneyness = (ttlRecyclerView) WarrantsScreeningDialog.this.findViewById(R.id.rlvMoneyness);
        rlvMoneyness.setHasFixedSize(true);
        rlvMoneyness.setNestedScrollingEnabled(false);
        rlvMoneyness.setLayoutManager(new GridLayoutManager(activity, 2));

        layoutStrike = (ttlLinearLayout) WarrantsScreeningDialog.this.findViewById(R.id.layoutStrike);
        minStrikeInput = (ttlCheckInputEditView) WarrantsScreeningDialog.this.findViewById(R.id.etMinStrike);
        // Done as the keyboard action lets the editor-action listener in bindInputListeners close
        // the keyboard and trigger range normalisation.
        minStrikeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        minStrikeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        minStrikeInput.setBackgroundDrawableResID("bg_btn_stroke5_theme");
        minStrikeInput.setTextColorRscID("sys_font_color");

        maxStrikeInput = (ttlCheckInputEditView) WarrantsScreeningDialog.this.findViewById(R.id.etMaxStrike);
        maxStrikeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        maxStrikeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        maxStrikeInput.setBackgroundDrawableResID("bg_btn_stroke5_theme");
        maxStrikeInput.setTextColorRscID("sys_font_color");

        layoutCall = (ttlLinearLayout) WarrantsScreeningDialog.this.findViewById(R.id.layoutCall);
        minCallInput = (ttlCheckInputEditView) WarrantsScreeningDialog.this.findViewById(R.id.etMinCall);
        minCallInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        minCallInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        minCallInput.setBackgroundDrawableResID("bg_btn_stroke5_theme");
        minCallInput.setTextColorRscID("sys_font_color");

        maxCallInput = (ttlCheckInputEditView) WarrantsScreeningDialog.this.findViewById(R.id.etMaxCall);
        maxCallInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        maxCallInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        maxCallInput.setBackgroundDrawableResID("bg_btn_stroke5_theme");
        maxCallInput.setTextColorRscID("sys_font_color");

        ttlTextView btnReset = (ttlTextView) WarrantsScreeningDialog.this.findViewById(R.id.btnReset);
        btnReset.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
        btnReset.setTextColorRscID("sys_font_color");
        ttlTextView btnComplete = (ttlTextView) WarrantsScreeningDialog.this.findViewById(R.id.btnComplete);
        btnComplete.setBackgroundDrawableResID("bg_btn_radius_theme");
        btnComplete.setTextColorRscID("sys_comment_btn_font_color");
        initTheme();

        // Each adapter is assigned to its field inside the setAdapter call, so the fields are
        // non-null from here on.
        rlvIssuer.setAdapter(issuerAdapter = new IssuerItemAdapter(activity));
        rlvExpo.setAdapter(expDateAdapter = new ExpDateItemAdapter(activity));
        rlvMoneyness.setAdapter(moneynessAdapter = new MoneynessItemAdapter(activity));

        issuerAdapter.setItemClickCallback(new ItemClickCallback<IssuerType>() {
            @Override
            public void onItemClick(int position, IssuerType item, View view) {
                // Selection state lives in the adapter; the dialog only forwards the tapped item
                // and later reads getMultiSelectedList.
                issuerAdapter.clickItem(item);
            }
        });
        expDateAdapter.setItemClickCallback(new ItemClickCallback<CommSelectType>() {
            @Override
            public void onItemClick(int position, CommSelectType item, View view) {
                expDateAdapter.clickItem(item);
            }
        });
        moneynessAdapter.setItemClickCallback(new ItemClickCallback<CommSelectType>() {
            @Override
            public void onItemClick(int position, CommSelectType item, View view) {
                moneynessAdapter.clickItem(item);
            }
        });

        // The dialog itself is registered as listener for both buttons; onClickEvent tells them
        // apart by view id.
        btnReset.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        bindInputListeners(minStrikeInput);
        bindInputListeners(maxStrikeInput);
        bindInputListeners(minCallInput);
        bindInputListeners(maxCallInput);
    }

    /**
     * Applied to all four price inputs; focus loss is the single point where min/max ordering is
     * enforced while editing.
     */
    private void bindInputListeners(EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus leaves an input, including the clearFocus calls below, so Done
                // or Enter also normalises both ranges.
                if (!hasFocus) {
                    normalizeRanges();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME Done action and an Enter key-down delivered with the
                // action; returning true consumes it.
                if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method manager reports itself
                    // active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getWindowToken(),
                                0
                        );
                    }
                    return true;
                }
                return false;
            }
        });
        // Covers Enter key-down events that arrive as raw key events rather than editor actions,
        // with the same clear-focus and hide-keyboard steps.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getWindowToken(),
                                0
                        );
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // Swap min and max inputs when min exceeds max
    private void normalizeRanges() {
        // Both strings are read into locals before either field is rewritten; writing one field
        // first would make the second read return the already-swapped value.
        String minStrike = Utils.trim(minStrikeInput.getText());
        String maxStrike = Utils.trim(maxStrikeInput.getText());
        // Example: min "5", max "3" gives 5 > 3, so max becomes "5" and min becomes "3"; with min
        // "5" and max empty nothing changes.
        if (isMinGreaterThan(minStrike, maxStrike)) {
            maxStrikeInput.setText(minStrike);
            minStrikeInput.setText(maxStrike);
        }

        String minCall = Utils.trim(minCallInput.getText());
        String maxCall = Utils.trim(maxCallInput.getText());
        if (isMinGreaterThan(minCall, maxCall)) {
            maxCallInput.setText(minCall);
            minCallInput.setText(maxCall);
        }
    }

    /**
     * Returns false when either side is null or empty, so a half-filled range is never swapped and
     * empty text is never parsed here; otherwise compares numerically, so "10" beats "9" unlike a
     * string comparison.
     */
    private boolean isMinGreaterThan(String min, String max) {
        if (Utils.isNullOrEmpty(min) || Utils.isNullOrEmpty(max)) {
            return false;
        }
        NBigDecimal minValue = Utils.parseBigDecimal(min);
        NBigDecimal maxValue = Utils.parseBigDecimal(max);
        return minValue.compareTo(maxValue) > 0;
    }

    /**
     * Re-applies language and theme to the root layout and redraws every grid cell; each step is
     * skipped if its view or adapter is null.
     */
    public void changeTheme() {
        if (screeningLayout != null) {
            screeningLayout.changeLanguage();
            screeningLayout.onThemeChanged();
        }
        if (issuerAdapter != null) {
            issuerAdapter.notifyDataSetChanged();
        }
        if (expDateAdapter != null) {
            expDateAdapter.notifyDataSetChanged();
        }
        if (moneynessAdapter != null) {
            moneynessAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_warants_screening;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btnComplete) {
            // Without a listener nothing is collected, but the dialog is still dismissed below.
            if (mvListener != null) {
                if (filterResultInfo == null) {
                    filterResultInfo = new WarrantBullBearFilterResultInfo();
                }
                List<IssuerType> selectedVendorList = issuerAdapter.getMultiSelectedList();
                // The selected lists are copied, so later taps in the dialog do not change the
                // lists stored in the result.
                filterResultInfo.setIssuerTypeList(new ArrayList<>(selectedVendorList));

                List<CommSelectType> warrantExpDate = expDateAdapter.getMultiSelectedList();
                filterResultInfo.setDateTypeList(new ArrayList<>(warrantExpDate));

                List<CommSelectType> moneyness = moneynessAdapter.getMultiSelectedList();
                filterResultInfo.setMoneynessTypeList(new ArrayList<>(moneyness));

                // Ranges are normalised again because the user can press Complete while an input
                // still holds focus, before any focus-loss swap has run.
                normalizeRanges();
                // strike
                NBigDecimal minStrike = Utils.parseBigDecimal(minStrikeInput.getText());
                // Inputs are parsed after the swap, so each stored range is min-first whenever
                // both ends were filled.
                NBigDecimal maxStrike = Utils.parseBigDecimal(maxStrikeInput.getText());
                filterResultInfo.setStrikeRange(minStrike, maxStrike);

                // call
                NBigDecimal minCall = Utils.parseBigDecimal(minCallInput.getText());
                NBigDecimal maxCall = Utils.parseBigDecimal(maxCallInput.getText());
                filterResultInfo.setCallRange(minCall, maxCall);

                mvListener.onAfterDismiss(DialogType.SCREEN_TYPE_DIALOG, filterResultInfo);
            }
            // Dismissal happens whether or not a listener was set.
            dismiss();
        } else if (v.getId() == R.id.btnReset) {
            // The null checks are defensive; initViews sets every adapter and input before any
            // click can arrive.
            if (issuerAdapter != null) {
                issuerAdapter.reset();
            }
            if (expDateAdapter != null) {
                expDateAdapter.reset();
            }
            if (moneynessAdapter != null) {
                moneynessAdapter.reset();
            }
            if (minStrikeInput != null) {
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
     * Call after construction, since it uses views and adapters from initViews; it restores an
     * earlier result and decides which price inputs are visible.
     */
    public void setFilterResultInfo(List<WarrantBullBearType> bullBearTypeList, WarrantBullBearFilterResultInfo resultInfo) {
        this.filterResultInfo = resultInfo;
        boolean showDW = false;
        boolean showCBBC = false;
        // Both price sections start hidden, so a null or empty type list leaves them hidden.
        layoutStrike.setVisibility(View.GONE);
        layoutCall.setVisibility(View.GONE);
        // With a null result the grids and inputs keep whatever they already show.
        if (this.filterResultInfo != null) {
            issuerAdapter.setMultiSelectedList(this.filterResultInfo.getIssuerTypeList());
            expDateAdapter.setMultiSelectedList(this.filterResultInfo.getDateTypeList());
            moneynessAdapter.setMultiSelectedList(this.filterResultInfo.getMoneynessTypeList());
            minStrikeInput.setText(this.filterResultInfo.getMinStrikeStr());
            maxStrikeInput.setText(this.filterResultInfo.getMaxStrikeStr());
            minCallInput.setText(this.filterResultInfo.getMinCallStr());
            maxCallInput.setText(this.filterResultInfo.getMaxCallStr());
        }

        // Example: [DWBearish] shows only the strike section; [CBBCBullish] shows strike and call
        // price; any list containing All shows both.
        if (!Utils.isNullOrEmpty(bullBearTypeList)) {
            // 是否展示Exercise price
            if (bullBearTypeList.contains(WarrantBullBearType.All)) {
                showDW = true;
                showCBBC = true;
            } else {
                showDW = bullBearTypeList.contains(WarrantBullBearType.DWBullish) || bullBearTypeList.contains(WarrantBullBearType.DWBearish);
                showCBBC = bullBearTypeList.contains(WarrantBullBearType.CBBCBullish) || bullBearTypeList.contains(WarrantBullBearType.CBBCBearish);
            }
        }
        // 如果认购证，牛熊证即可
        if (showDW || showCBBC) {
            // Strike is shown for either product family, while the call-price section needs a CBBC
            // type.
            layoutStrike.setVisibility(View.VISIBLE);
            if (showCBBC) {
                layoutCall.setVisibility(View.VISIBLE);
            }
        }
    }

}
