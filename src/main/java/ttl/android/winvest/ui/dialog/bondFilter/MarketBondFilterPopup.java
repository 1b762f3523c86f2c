/*
 * Bottom popup for filtering bonds by issuer ID or issuer name, by bond type and by currency. The
 * constructor inflates and styles the views, then attaches the two choice adapters and routes
 * their item clicks into clickItem. The issuer is picked from a wheel dialog fed by lists the
 * caller supplies, and the issuer ID and name radios decide which of the two values is kept. The
 * caller can preload an earlier result with setMarketBondFilterResultInfo. Search writes the
 * issuer values and copies of both adapters' selections into a result object, passes it to the
 * listener and closes the popup.
 */
package ttl.android.winvest.ui.dialog.bondFilter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.BondType;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.market.MarketBondFilterResultInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;
import ttl.android.winvest.ui.dialog.WheelSelectedDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialogAdapter;

public class MarketBondFilterPopup extends BasePopupWindow {

    private ttlLinearLayout dialogLayout;

    private ttlRecyclerView interestCategoryRecycler;
    private ttlRecyclerView currencyRecycler;

    private ttlEditText issuerEdit;
    private ttlRadioButton issuerIdRadio;
    private ttlRadioButton issuerNameRadio;

    /**
     * Stay null until the caller supplies them; the wheel methods then fall back to an empty list.
     */
    private List issuerIdWheelList = null;
    private List issuerNameWheelList = null;

    /**
     * Holds the caller's result object when one was preloaded; search writes into that same object
     * rather than a new one.
     */
    private MarketBondFilterResultInfo resultInfo;
    /**
     * Current issuer values. After each updateIssuerInput call, the value that does not match the
     * checked radio is emptied.
     */
    private String issuerId = "";
    private String issuerName = "";

    private InterestCategoryItemAdapter interestCategoryAdapter;
    private CurrencyItemAdapter currencyAdapter;

    /**
     * initViews must run first, because it assigns the recycler fields that the adapters are
     * attached to just below.
     */
    public MarketBondFilterPopup(Activity aActivity) {
        super(aActivity);
        setContentView(R.layout.wv_popup_market_bond_filter);
        setAnimationStyle(R.style.botton_anim_style);
        initViews();

        interestCategoryAdapter = new InterestCategoryItemAdapter(aActivity);
        interestCategoryRecycler.setAdapter(interestCategoryAdapter);

        currencyAdapter = new CurrencyItemAdapter(aActivity);
        currencyRecycler.setAdapter(currencyAdapter);

        afterAdapterSetup();

        // The base adapter reports a plain Object, which is cast to a BondType and handed to
        // clickItem to update the selection.
        interestCategoryAdapter.setItemClickCallback(new ItemClickCallback() {
            public void onBondTypeClick(int position, BondType bondType, View view) {
                interestCategoryAdapter.clickItem(bondType);
            }

            @Override
            public void onItemClick(int position, Object object, View view) {
                onBondTypeClick(position, (BondType) object, view);
            }
        });

        // Same routing for the currency list, casting the clicked item to a CurrencyCategory.
        currencyAdapter.setItemClickCallback(new ItemClickCallback() {

            public void onCurrencyClick(int position, CurrencyCategory currencyCategory, View view) {
                currencyAdapter.clickItem(currencyCategory);
            }

            @Override
            public void onItemClick(int position, Object object, View view) {
                onCurrencyClick(position, (CurrencyCategory) object, view);
            }
        });
    }

    private void afterAdapterSetup() {

    }

    /**
     * Applies theme colour and drawable resource ids to the header, labels, dividers, radios and
     * issuer input. It uses the radio and edit fields, so it must run after initViews has assigned
     * them.
     */
    private void bindSkin(View view) {
        dialogLayout = view.findViewById(R.id.layoutDialog);
        dialogLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlConstraintLayout layoutHeader = view.findViewById(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_header_bg");

        ttlTextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setTextColorRscID("sys_top_header_font_color");

        ttlTextView divider = view.findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtDebtIssuer = view.findViewById(R.id.txtDebtIssuer);
        txtDebtIssuer.setTextColorRscID("sys_font_color");

        issuerIdRadio.setTextColorRscID("sys_font_color");
        issuerNameRadio.setTextColorRscID("sys_font_color");

        issuerIdRadio.setButtonDrawable(SkinEngineManager.getInstance().getDrawable("bg_radio_select"));
        issuerNameRadio.setButtonDrawable(SkinEngineManager.getInstance().getDrawable("bg_radio_select"));

        issuerEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
        issuerEdit.setTextColorRscID("sys_font_color");

        ttlTextView divider2 = view.findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtInterestCategory = view.findViewById(R.id.txtInterestCategory);
        txtInterestCategory.setTextColorRscID("sys_font_color");

        ttlTextView txtCurrency = view.findViewById(R.id.txtCurrency);
        txtCurrency.setTextColorRscID("sys_font_color");
    }

    private void initViews() {
        View showPopView = getContentView();
        Context context = getContext();

        ttlImageView mImgClose = showPopView.findViewById(R.id.imgClose);
        mImgClose.setDrawableRscID("icon_back");

        RadioGroup radioGroup = (ttlRadioGroup) showPopView.findViewById(R.id.rgpIssuer);

        issuerIdRadio = showPopView.findViewById(R.id.rbIssuerID);
        // The popup starts in issuer ID mode.
        issuerIdRadio.setChecked(true);
        issuerNameRadio = showPopView.findViewById(R.id.rbIssuerName);
        issuerNameRadio.setChecked(false);

        issuerEdit = showPopView.findViewById(R.id.etIssuer);

        ttlTextView mTxtSelect = showPopView.findViewById(R.id.txtSelect);
        mTxtSelect.setTextColorRscID("sys_font_light_color");

        ttlTextView mTxtClear = showPopView.findViewById(R.id.btnClear);
        mTxtClear.setBackgroundDrawableResID("bg_btn_back_theme");
        mTxtClear.setTextColorRscID("btn_back_stroke_color");

        ttlTextView mTxtSearch = showPopView.findViewById(R.id.btnSearch);
        mTxtSearch.setBackgroundDrawableResID("bg_btn_radius_theme");
        mTxtSearch.setTextColorRscID("sys_comment_btn_font_color");

        interestCategoryRecycler = showPopView.findViewById(R.id.rlvInterestCategory);
        // Both choice lists are laid out as two-column grids.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        interestCategoryRecycler.setLayoutManager(mLayoutManager);

        currencyRecycler = showPopView.findViewById(R.id.rlvCurrency);
        LinearLayoutManager mLayoutManager2 = new GridLayoutManager(context, 2);
        currencyRecycler.setLayoutManager(mLayoutManager2);

        // Called only after the radios and the issuer edit are assigned above, since bindSkin
        // styles them.
        bindSkin(showPopView);

        mImgClose.setOnClickListener(this);
        mTxtSelect.setOnClickListener(this);
        mTxtClear.setOnClickListener(this);
        mTxtSearch.setOnClickListener(this);

        // Switching radios swaps the hint and text of the issuer input through updateIssuerInput.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateIssuerInput();
            }
        });
    }

    /**
     * Switching mode clears the other mode's value, e.g. ID "A1" then switching to name sets ID to
     * "" and shows the stored name; switching back shows an empty ID.
     */
    private void updateIssuerInput() {
        if (issuerIdRadio.isChecked()) {
            issuerName = "";
            issuerEdit.setHint(LanguageManager.getInstance().getLabel("label_bond_Market_Filter_Select_Issuer_ID"));
            issuerEdit.setText(issuerId);

        } else if (issuerNameRadio.isChecked()) {
            issuerId = "";
            issuerEdit.setHint(LanguageManager.getInstance().getLabel("label_bond_Market_Filter_Select_Issuer_Name"));
            issuerEdit.setText(issuerName);
        }
    }

    /**
     * Opens a wheel over the issuer IDs, or an empty wheel if none were supplied, with the current
     * ID preselected.
     */
    private void showIssuerIdWheel() {
        if (issuerIdWheelList == null) {
            issuerIdWheelList = new ArrayList();
        }

        WheelSelectedDialogAdapter mDialogAdapter = new WheelSelectedDialogAdapter(issuerIdWheelList) {
            @Override
            public String getItem(int position) {
                return Utils.trim((String) getItemValue(position));
            }
        };

        Context context = getContext();
        // Wheel height is 40% of the screen height, e.g. 2000 px gives 800 px.
        int wheelControlHeight = (int) (Utils.getScreenHeight(context) * 0.4);

        WheelSelectedDialog dialog = new WheelSelectedDialog(context, wheelControlHeight);
        dialog.setWheelAdapter(mDialogAdapter);
        dialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
            @Override
            public void onWheelDataSelected(Object value) {
                // The chosen value is trimmed, stored as the issuer ID and shown in the input.
                issuerId = Utils.trim(value);
                issuerEdit.setText(issuerId);
            }
        });
        dialog.setWheelItemByItem(issuerId);
        dialog.show();
    }

    /**
     * Same as the ID wheel, but it reads the name list and stores the choice as the issuer name.
     */
    private void showIssuerNameWheel() {
        if (issuerNameWheelList == null) {
            issuerNameWheelList = new ArrayList();
        }

        WheelSelectedDialogAdapter mDialogAdapter = new WheelSelectedDialogAdapter(issuerNameWheelList) {
            @Override
            public String getItem(int position) {
                return Utils.trim((String) getItemValue(position));
            }
        };

        Context context = getContext();
        int wheelControlHeight = (int) (Utils.getScreenHeight(context) * 0.4);

        WheelSelectedDialog dialog = new WheelSelectedDialog(context, wheelControlHeight);
        dialog.setWheelAdapter(mDialogAdapter);
        dialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
            @Override
            public void onWheelDataSelected(Object value) {
                issuerName = Utils.trim(value);
                issuerEdit.setText(issuerName);
            }
        });
        dialog.setWheelItemByItem(issuerName);
        dialog.show();
    }

    /**
     * Refreshes the issuer hint for the current mode, then the language and theme of the whole
     * dialog. It does nothing if the root layout was not found.
     */
    public void changeTheme() {
        if (dialogLayout != null) {
            updateIssuerInput();
            dialogLayout.changeLanguage();
            dialogLayout.onThemeChanged();
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.imgClose) {
            dismiss();

        } else if (v.getId() == R.id.txtSelect) {
            if (issuerIdRadio.isChecked()) {
                showIssuerIdWheel();

            } else if (issuerNameRadio.isChecked()) {
                showIssuerNameWheel();
            }

        } else if (v.getId() == R.id.btnClear) {
            issuerId = "";
            issuerName = "";

            issuerEdit.setText("");
            issuerIdRadio.setChecked(true);
            updateIssuerInput();

            interestCategoryAdapter.reset();
            currencyAdapter.reset();

        } else if (v.getId() == R.id.btnSearch) {
            // The result is built only when a listener is set; the popup is dismissed either way.
            if (mvListener != null) {
                if (resultInfo == null) {
                    resultInfo = new MarketBondFilterResultInfo();
                }
                resultInfo.setIssuerID(issuerId);
                resultInfo.setIssuerName(issuerName);

                // The lists are copied so that later clicks in the adapters cannot change the
                // result already handed out.
                ArrayList bondTypeList = new ArrayList(interestCategoryAdapter.getMultiSelectedList());
                resultInfo.setBondTypeList(bondTypeList);

                ArrayList currencyList = new ArrayList(currencyAdapter.getMultiSelectedList());
                resultInfo.setCurrencyList(currencyList);

                mvListener.onAfterDismiss(DialogType.Bond_Filter_DIALOG, resultInfo);
            }
            dismiss();
        }
    }

    public void setBondTypeList(List<BondType> bondTypeList) {
        if (this.interestCategoryAdapter != null) {
            // updateData replaces the rows the adapter shows; the current selection is left
            // unchanged.
            this.interestCategoryAdapter.updateData(bondTypeList);
        }
    }

    public void setCurrencyList(List<CurrencyCategory> currencyList) {
        if (this.currencyAdapter != null) {
            this.currencyAdapter.updateData(currencyList);
        }
    }

    /**
     * The list is kept by reference and read each time the ID wheel opens.
     */
    public void setIssuerIDWheelList(List<String> issuerIDWheelList) {
        this.issuerIdWheelList = issuerIDWheelList;
    }

    public void setIssuerNameWheelList(List<String> issuerNameWheelList) {
        this.issuerNameWheelList = issuerNameWheelList;
    }

    /**
     * The ID radio wins when both values are set, and updateIssuerInput then empties the name,
     * e.g. ID "X" and name "Y" leave only "X". If both are empty the current radio stays checked.
     * Null bond type or currency lists restore All in the adapters.
     */
    public void setMarketBondFilterResultInfo(MarketBondFilterResultInfo marketBondFilterResultInfo) {
        this.resultInfo = marketBondFilterResultInfo;

        if (this.resultInfo != null) {
            issuerId = Utils.trim(this.resultInfo.getIssuerID());
            issuerName = Utils.trim(this.resultInfo.getIssuerName());

            if (!Utils.isNullOrEmpty(issuerId)) {
                issuerIdRadio.setChecked(true);

            } else if (!Utils.isNullOrEmpty(issuerName)) {
                // Checking this radio fires the change listener, which also runs updateIssuerInput
                // before the explicit call below.
                issuerNameRadio.setChecked(true);
            }
            updateIssuerInput();

            interestCategoryAdapter.setMultiSelectedList(this.resultInfo.getBondTypeList());
            currencyAdapter.setMultiSelectedList(this.resultInfo.getCurrencyList());
        }
    }
}
