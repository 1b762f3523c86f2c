/*
 * Shows a popup list of transfer counterparties that the user can narrow by name and pick one
 * from. The constructor builds the views, then asks TransferStockController for the list. The
 * controller answers through the TransferStockView callbacks: setTransferCounterPartyInfo keeps
 * the full list in counterList and shows it, and afterSubmit turns a failed response into the
 * adapter's error view. Typing or pressing search filters counterList into a new list for the
 * adapter, so the stored list stays whole for the next keyword. Tapping a row hands the chosen
 * counterparty to mvListener and closes the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class TransferCounterSearchPopup extends BasePopupWindow implements TransferStockView {
    /**
     * Full, unfiltered list from the last load, and the source of every filter; each load empties
     * and refills it rather than replacing it.
     */
    private List counterList = new ArrayList<>();
    private TransferStockController stockController;
    private CounterSearchAdapter counterAdapter;

    public TransferCounterSearchPopup(Activity activity) {
        super(activity);
        setContentView(R.layout.wv_popup_search_counterinfo_layout);
        setAnimationStyle(R.style.botton_anim_style);

        stockController = new TransferStockController(this);

        // initViews runs before the request below because showCounters calls counterAdapter
        // without a null check when the response is empty.
        initViews(activity);
        stockController.getTransferCounterPartyInfos();
    }

    private void initViews(Activity activity) {
        ttlImageView imgClose = getContentView().findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");
        SearchView searchCounterView = getContentView().findViewById(R.id.searchCounterView);

        ttlRecyclerView rvSearchKeyList = getContentView().findViewById(R.id.rvSearchKeyList);
        rvSearchKeyList.setLayoutManager(new LinearLayoutManager(activity));
        rvSearchKeyList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(activity, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        searchCounterView.setHintText(LanguageManager.getInstance().getLabel("label_search_securities"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        searchCounterView.setEditTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        searchCounterView.setSearchBtnDrawable(SkinEngineManager.getInstance().getDrawable("icon_search_red"));
        searchCounterView.hidePicBtn(true);

        applyTheme();
        imgClose.setOnClickListener(this);

        counterAdapter = new CounterSearchAdapter(activity);
        counterAdapter.setShowStatusView(true);
        rvSearchKeyList.setAdapter(counterAdapter);

        counterAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View view) {
                selectCounter(position, (CounterInfoResp) object, view);
            }

            // A null item is ignored and the popup stays open; otherwise the listener gets
            // COUNTER_SELECT_DIALOG with the chosen CounterInfoResp, the search text is cleared
            // and the popup closes.
            private void selectCounter(int position, CounterInfoResp counter, View convertView) {
                if (counter != null) {
                    mvListener.onAfterDismiss(DialogType.COUNTER_SELECT_DIALOG, counter);
                    searchCounterView.setEditTextContent("");
                    dismiss();
                }
            }
        });

        // A reload repeats the same counterparty request, and its result comes back through
        // setTransferCounterPartyInfo.
        counterAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                stockController.getTransferCounterPartyInfos();
            }
        });
        // The search button and every text edit run the same filter, so the list follows the
        // keyword as it is typed; an empty keyword shows the whole list again.
        searchCounterView.setSearchImp(new SearchView.SearchImp() {
            @Override
            public void searchContent(View view, String content) {
                filterCounters(content);
            }
        });
        searchCounterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the edit is applied, so s holds the whole current keyword rather than
                // the changed part.
                if (s != null) {
                    filterCounters(s.toString());
                }
            }
        });
    }

    private void applyTheme() {
        ttlLinearLayout layoutDialog = getContentView().findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layoutSearch = getContentView().findViewById(R.id.layoutSearch);
        layoutSearch.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtTitle = getContentView().findViewById(R.id.txtTitle);
        txtTitle.setTextColorRscID("sys_font_color");
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    /**
     * Case-insensitive substring test on the counterparty name; for example, key "ab" matches
     * "Cabin Co" because "CABIN CO" contains "AB".
     */
    private static boolean matchesCounter(String key, CounterInfoResp info) {
        return info.getCounterpartyName().toUpperCase().contains(key.toUpperCase());
    }

    private void filterCounters(String keyword) {
        // With nothing loaded, or an empty load, there is nothing to filter, so the empty or error
        // view already shown stays in place.
        if (Utils.isNullOrEmpty(counterList)) {
            return;
        }
        // A keyword that matches no name shows the empty view rather than an empty list; any match
        // replaces the adapter's rows with the filtered list.
        if (counterAdapter != null) {
            List newlist = filterList(counterList, keyword, true);
            if (Utils.isNullOrEmpty(newlist)) {
                counterAdapter.setEmptyView();
            } else {
                counterAdapter.updateData(newlist);
            }
        }
    }

    /**
     * Always returns a new list. When checkConstraint is set and the constraint is null or empty,
     * it copies all counters; otherwise it keeps only those whose name contains the constraint.
     */
    private List filterList(List counters, String constraint, boolean checkConstraint) {
        List newlist = new ArrayList();
        if (Utils.isNullOrEmpty(counters)) {
            return newlist;
        }
        if (checkConstraint && Utils.isNullOrEmpty(constraint)) {
            newlist.addAll(counters);
        } else {
            // The parallel stream is ordered and Collectors.toList keeps encounter order, so
            // matches appear in the same order as in counterList.
            newlist = (List) counters.parallelStream().filter(counter -> matchesCounter(constraint, (CounterInfoResp) counter)).collect(Collectors.toList());
        }
        return newlist;
    }

    private void showCounters(List counters) {
        // counterList is refilled before the empty check, so after an empty response it stays
        // empty and filterCounters does nothing until a later load brings data.
        counterList.clear();
        if (counters != null) {
            counterList.addAll(counters);
        }
        if (Utils.isNullOrEmpty(counters)) {
            counterAdapter.setEmptyView();
            return;
        }
        // The adapter gets the response list itself, while counterList is a separate list used
        // only as the filter source.
        if (counterAdapter != null) {
            counterAdapter.updateData(counters);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void setTransferCounterPartyInfo(List<CounterInfoResp> transferCounterPartyInfo) {
        showCounters(transferCounterPartyInfo);
    }

    /**
     * beforeSubmit and the record, holding, preview, confirm, cancel and message callbacks below
     * stay empty because this popup only asks the controller for counterparty info.
     */
    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase respModel) {
        // Only a failed status changes the view: the error view replaces the list, and a success
        // leaves the rows set by setTransferCounterPartyInfo as they are.
        if (!WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
            if (counterAdapter != null) {
                counterAdapter.setErrorView(respModel);
            }
        }
    }

    @Override
    public void setTransferRecords(List<InstrumentTransferConfirmResp> transVOS) {

    }

    @Override
    public void setClientHoldingList(List<ClientHoldingResp> holdingVOS) {

    }

    @Override
    public void setTransferPreview(InstrumentTransferPreViewResp respModel) {

    }

    @Override
    public void setConfirmSuccess(InstrumentTransferConfirmResp respModel) {

    }

    @Override
    public void setCancelSuccess(InstrumentTransferConfirmResp respModel) {

    }

    @Override
    public void setReturnMessage(UIModelBase respModel) {

    }

    /**
     * Receives clicks from imgClose, which initViews gave this popup as its listener; closing this
     * way reports no selection.
     */
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.imgClose) {
            dismiss();
        }
    }

    /**
     * Binds each CounterInfoResp to a row showing its counterparty name, and every view type uses
     * the same row layout.
     */
    static class CounterSearchAdapter extends AbsRefreshRecyclerAdapter {
        public CounterSearchAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isPosition(int viewType) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_counterinfo;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            bindCounter(holder, position, (CounterInfoResp) data);
        }

        public void bindCounter(AbsRecyclerViewHolder holder, int position, CounterInfoResp data) {
            // The color and background are set on every bind because row holders are reused; a
            // null item keeps whatever name the reused row showed last.
            TextView txtName = (ttlTextView) holder.get(R.id.txtCounterpartyName);
            txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            if (data != null) {
                txtName.setText(data.getCounterpartyName());
            }
            ttlLinearLayout layoutBottom = (ttlLinearLayout) holder.get(R.id.layoutContent);
            layoutBottom.setBackgroundDrawableResID("bg_btn_default_theme");

            layoutBottom.onThemeChanged();
        }
    }
}
