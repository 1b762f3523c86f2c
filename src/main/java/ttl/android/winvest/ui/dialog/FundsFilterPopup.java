/*
 * Shows a popup with four grids of selectable filter chips for fund houses, asset types,
 * geographic focus and sectors. Each grid is filled from every constant of its enum except UnKnow.
 * The constructor wires the views and creates the adapters in initViews, then fills them in
 * loadFilterData, which writes into those adapters. Tapping a chip toggles the selected flag
 * stored on its MarketFundsFilterInfo item, and Reset clears those flags in all four grids. On
 * every dismiss, whether from Complete or the header back action, the selected codes of each grid
 * go into one MarketFundsFilterResultModel, which is passed to mvListener under FUND_FILTER_DIALOG
 * before the window closes.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.FundAssetType;
import ttl.android.winvest.model.enums.FundGeoFocusType;
import ttl.android.winvest.model.enums.FundHouseType;
import ttl.android.winvest.model.enums.FundSectorType;
import ttl.android.winvest.model.ui.market.MarketFundsFilterInfo;
import ttl.android.winvest.model.ui.market.MarketFundsFilterResultModel;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class FundsFilterPopup extends BasePopupWindow {


    /**
     * Created on the first dismiss that has a listener and kept afterwards, so each later dismiss
     * overwrites the four lists on this same object instead of building a new one.
     */
    private MarketFundsFilterResultModel filterResult;
    /**
     * One adapter per grid; each stays null until initViews runs, which is why dismiss and
     * onClickEvent check each one for null.
     */
    private FilterAdapter fundHouseAdapter;
    private FilterAdapter assetTypeAdapter;
    private FilterAdapter geoFocusAdapter;
    private FilterAdapter sectorAdapter;


    private Activity activity;


    /**
     * Order matters: setContentView must come before initViews, which reads getContentView, and
     * initViews must come before loadFilterData, which pushes data into the adapters it creates.
     */
    public FundsFilterPopup(Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.wv_popup_funds_fliter_layout);
        setAnimationStyle(R.style.botton_anim_style);
        initViews();
        loadFilterData();
    }


    private void initViews() {
        final View view = getContentView();
        PageHeaderControl headerControl = (PageHeaderControl) view.findViewById(R.id.page_header);
        headerControl.setTitle(LanguageManager.getInstance().getLabel("label_funds_filter"));
        headerControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                dismiss();
            }
        });
        ttlRecyclerView ftHouseNames = (ttlRecyclerView) view.findViewById(R.id.rlvHouseNameList);
        // Column counts differ per grid: 2 for house names, 3 for asset types, 4 for geographic
        // focus and 3 for sectors.
        ftHouseNames.setLayoutManager(new GridLayoutManager(activity, 2));
        ttlRecyclerView ftAssetType = (ttlRecyclerView) view.findViewById(R.id.rlvAssetTypeList);
        ftAssetType.setLayoutManager(new GridLayoutManager(activity, 3));
        ttlRecyclerView ftGeoFocus = (ttlRecyclerView) view.findViewById(R.id.rlvProductGeoFocusList);
        ftGeoFocus.setLayoutManager(new GridLayoutManager(activity, 4));
        ttlRecyclerView ftSector = (ttlRecyclerView) view.findViewById(R.id.rlvProductSectorList);
        ftSector.setLayoutManager(new GridLayoutManager(activity, 3));
        ttlTextView btnReset = (ttlTextView) view.findViewById(R.id.btnReset);
        ttlTextView btnComplete = (ttlTextView) view.findViewById(R.id.btnComplete);
        // The labels and the dialog background are themed first; the two buttons are then styled
        // by hand below.
        applyTheme(view);
        btnReset.setBackgroundDrawableResID("bg_btn_back_theme");
        // onThemeChanged comes after setting the drawable resource name so the new background is
        // applied; the text colour is then set directly from the skin engine.
        btnReset.onThemeChanged();
        btnReset.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));

        btnComplete.setBackgroundDrawableResID("bg_radius_theme");
        btnComplete.onThemeChanged();

        btnComplete.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // The assignment inside setAdapter keeps each field and its grid on the same adapter
        // instance, which loadFilterData, Reset and dismiss all read through the fields.
        ftHouseNames.setAdapter(fundHouseAdapter = new FilterAdapter(activity));
        ftAssetType.setAdapter(assetTypeAdapter = new FilterAdapter(activity));
        ftGeoFocus.setAdapter(geoFocusAdapter = new FilterAdapter(activity));
        ftSector.setAdapter(sectorAdapter = new FilterAdapter(activity));
    }

    /**
     * Each of the four blocks maps enum constants, in declaration order, to items holding the
     * constant's code and label ID, skipping null and UnKnow. For example, an enum with constants
     * A, B and UnKnow yields two items, A then B. The item's enable flag is not set here.
     */
    private void loadFilterData() {
        List<MarketFundsFilterInfo> houseNames = new ArrayList<>();
        for (FundHouseType fundHouseName : FundHouseType.values()) {
            if (fundHouseName != null && fundHouseName != FundHouseType.UnKnow) {
                MarketFundsFilterInfo info = new MarketFundsFilterInfo();
                info.setCode(fundHouseName.getCode());
                info.setLabelName(fundHouseName.getLabelID());
                houseNames.add(info);
            }
        }
        fundHouseAdapter.updateData(houseNames);

        List<MarketFundsFilterInfo> assetTypes = new ArrayList<>();
        for (FundAssetType assetType : FundAssetType.values()) {
            if (assetType != null && assetType != FundAssetType.UnKnow) {
                MarketFundsFilterInfo info = new MarketFundsFilterInfo();
                info.setCode(assetType.getCode());
                info.setLabelName(assetType.getLabelID());
                assetTypes.add(info);
            }
        }
        assetTypeAdapter.updateData(assetTypes);


        List<MarketFundsFilterInfo> geoFocusList = new ArrayList<>();
        for (FundGeoFocusType type : FundGeoFocusType.values()) {
            if (type != null && type != FundGeoFocusType.UnKnow) {
                MarketFundsFilterInfo info = new MarketFundsFilterInfo();
                info.setCode(type.getCode());
                info.setLabelName(type.getLabelID());
                geoFocusList.add(info);
            }
        }
        geoFocusAdapter.updateData(geoFocusList);

        List<MarketFundsFilterInfo> sectors = new ArrayList<>();
        for (FundSectorType type : FundSectorType.values()) {
            if (type != null && type != FundSectorType.UnKnow) {
                MarketFundsFilterInfo info = new MarketFundsFilterInfo();
                info.setCode(type.getCode());
                info.setLabelName(type.getLabelID());
                sectors.add(info);
            }
        }
        sectorAdapter.updateData(sectors);
    }


    /**
     * The text colour resource names are set on the labels before changeLanguage and
     * onThemeChanged run on the enclosing layout at the end.
     */
    private void applyTheme(View view) {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) view.findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtHouseNameLabel = (ttlTextView) view.findViewById(R.id.txtHouseNameLabel);
        txtHouseNameLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtAssetTypeLabel = (ttlTextView) view.findViewById(R.id.txtAssetTypeLabel);
        txtAssetTypeLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtProductGeoFocusLabel = (ttlTextView) view.findViewById(R.id.txtProductGeoFocusLabel);
        txtProductGeoFocusLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtProductSectorLabel = (ttlTextView) view.findViewById(R.id.txtProductSectorLabel);
        txtProductSectorLabel.setTextColorRscID("sys_font_color");
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
    }


    /**
     * Results are built only when a listener is registered; without one the popup just closes. The
     * lists are never null, because getSelectedCodes returns an empty list when nothing is picked.
     * The listener is called before super.dismiss, while the adapters still hold their data.
     */
    @Override
    public void dismiss() {
        if (mvListener != null) {
            if (filterResult == null) {
                filterResult = new MarketFundsFilterResultModel();
            }
            if (fundHouseAdapter != null) {
                filterResult.setFundHouseNameList(fundHouseAdapter.getSelectedCodes());
            }
            if (assetTypeAdapter != null) {
                filterResult.setAssetTypeList(assetTypeAdapter.getSelectedCodes());
            }
            if (geoFocusAdapter != null) {
                filterResult.setProductGeoFocusList(geoFocusAdapter.getSelectedCodes());
            }
            if (sectorAdapter != null) {
                filterResult.setProductSectorList(sectorAdapter.getSelectedCodes());
            }
            mvListener.onAfterDismiss(DialogType.FUND_FILTER_DIALOG, filterResult);
        }
        super.dismiss();
    }


    @Override
    public void onClickEvent(View v) {
        // Reset only clears the selections. It neither closes the popup nor notifies the listener,
        // so the cleared state is reported only at the next dismiss.
        if (v.getId() == R.id.btnReset) {

            FilterAdapter houseNameAdapter = fundHouseAdapter;
            if (houseNameAdapter != null) {
                houseNameAdapter.reset();
            }

            FilterAdapter assetAdapter = assetTypeAdapter;
            if (assetAdapter != null) {
                assetAdapter.reset();
            }

            FilterAdapter geoAdapter = geoFocusAdapter;
            if (geoAdapter != null) {
                geoAdapter.reset();
            }

            FilterAdapter sectorAdapte = sectorAdapter;
            if (sectorAdapte != null) {
                sectorAdapte.reset();
            }

        } else if (v.getId() == R.id.btnComplete) {
            // Complete does nothing itself; dismiss gathers and reports the selections.
            dismiss();
        }
    }


    /**
     * Selection state lives on the data items, not in the adapter, so toggling, reset and code
     * collection all read and write the same MarketFundsFilterInfo objects.
     */
    static class FilterAdapter extends AbsSimpleRecyclerAdapter<MarketFundsFilterInfo> {

        public FilterAdapter(Activity activity) {
            super(activity);
        }


        /**
         * Codes come out in data order. Only non-null items that are both enabled and selected
         * count. For example, items X (selected), Y (not selected) and Z (selected, disabled)
         * yield just [X].
         */
        public List<String> getSelectedCodes() {
            List<String> codes = new ArrayList<>();
            for (MarketFundsFilterInfo item : getData()) {
                if (item != null && item.isEnable() && item.isSelected()) {
                    codes.add(item.getCode());
                }
            }
            return codes;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_comment_index_select_recycler_item_layout;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, final int position, final MarketFundsFilterInfo item) {
            bindItem(holder, position, item);
        }

        /**
         * There are three looks: enabled and unselected uses the stroke background with the sub
         * font colour, enabled and selected uses the selected background with the comment button
         * font colour, and disabled uses the stroke background with the thin font colour.
         */
        public void bindItem(AbsRecyclerViewHolder holder, final int position, final MarketFundsFilterInfo item) {
            ttlTextView tvPointer = (ttlTextView) holder.get(R.id.tv_pointer);
            if (item != null) {
                tvPointer.setText(item.getLabelName());
                tvPointer.setEnabled(item.isEnable());
                if (item.isEnable()) {
                    if (!item.isSelected()) {
                        tvPointer.setBackgroundDrawableResID("bg_stroke_theme2");
                        tvPointer.onThemeChanged();
                        tvPointer.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
                    } else {
                        tvPointer.setBackgroundDrawableResID("bg_selected_theme");
                        tvPointer.onThemeChanged();
                        tvPointer.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
                    }
                } else {
                    tvPointer.setBackgroundDrawableResID("bg_stroke_theme2");
                    tvPointer.onThemeChanged();
                    tvPointer.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
                }
            }

            // The tap flips the item's flag and rebinds just that position, so the chip picks up
            // its new look from the branches above.
            tvPointer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                }
            });
        }

        /**
         * Only enabled items are cleared; a disabled item keeps its selected flag. The whole list
         * is redrawn only if at least one flag actually changed.
         */
        public void reset() {
            boolean changed = false;
            List<MarketFundsFilterInfo> dataList = getData();
            for (MarketFundsFilterInfo item : dataList) {
                if (item != null && item.isEnable()) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        changed = true;
                    }
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
        }
    }
}
