/*
 * Shows a popup list of the client's holdings in one market group, where each row can be ticked,
 * and hands the ticked holdings back when the user confirms. The constructor loads nothing.
 * refreshSelectedStatus stores the caller's current selection, empties the list and asks
 * TransferStockController for the holdings, which come back through setClientHoldingList. There,
 * each fresh holding whose market code plus instrument ID matches a stored one is ticked before
 * the rows are shown. On confirm, collectSelectedHoldings merges the stored selection with the
 * rows ticked now and passes the result to mvListener with TRANSFER_OUT_STOCK_HOLD.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class TransferOutStockPopup extends BasePopupWindow implements TransferStockView {

    private HoldingSelectAdapter holdingAdapter;
    private TransferStockController stockController;
    /**
     * Market group sent with every holdings request, both from refreshSelectedStatus and from the
     * reload listener.
     */
    private MarketGroup marketGroup;
    /**
     * Selection given by the caller through refreshSelectedStatus, and null until then. It is used
     * to pre-tick rows and to order the confirmed result, and ticks made in this popup do not
     * change it.
     */
    private List selectedHoldings;

    public TransferOutStockPopup(Activity activity, MarketGroup marketGroup) {
        super(activity);
        this.marketGroup = marketGroup;

        setContentView(R.layout.wv_transfer_out_stock_dialog_layout);
        setAnimationStyle(R.style.botton_anim_style);
        initViews(activity);
        // Created after initViews; no holdings are requested until refreshSelectedStatus or a
        // reload runs.
        stockController = new TransferStockController(this);
    }

    // Previously selected holdings keep their order first, newly selected ones follow.
    private List collectSelectedHoldings() {
        List list = new ArrayList();
        if (holdingAdapter != null) {
            // getSelectedHoldings builds a new list, so the removals below change only this list
            // and never the adapter's rows.
            List data = holdingAdapter.getSelectedHoldings();
            // With no earlier selection, the result is just the currently ticked valid holdings in
            // adapter order.
            if (Utils.isNullOrEmpty(selectedHoldings)) {
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    ClientHoldingResp resp = (ClientHoldingResp) iterator.next();
                    if (!isInvalidHolding(resp)) {
                        list.add(resp);
                    }
                }

            } else {
                // An earlier holding is kept only if a ticked row has the same key. The earlier
                // object, not the row, goes into the result, and the matched row is removed from
                // data so it is not added twice. Example: earlier [B, A], ticked now [A', C'],
                // where A' has A's key: B matches nothing and is dropped, A is added and A'
                // removed, then C' is appended below, giving [A, C'].
                Iterator iterator = selectedHoldings.iterator();
                while (iterator.hasNext()) {
                    ClientHoldingResp resp = (ClientHoldingResp) iterator.next();
                    if (!isInvalidHolding(resp)) {

                        // The key is the market code followed by the instrument ID;
                        // isInvalidHolding has already ruled out a null market and an empty ID.
                        String key = resp.getMarketID().getCode().concat(resp.getInstrumentID());

                        Iterator it = data.iterator();
                        while (it.hasNext()) {
                            ClientHoldingResp resp2 = (ClientHoldingResp) it.next();
                            // Invalid rows met during the scan can never match a key, so they are
                            // removed from data as they are passed.
                            if (isInvalidHolding(resp2)) {
                                it.remove();
                                continue;
                            }
                            String key2 = resp2.getMarketID().getCode().concat(resp2.getInstrumentID());
                            if (key.equals(key2)) {
                                list.add(resp);
                                it.remove();
                                break;
                            }
                        }

                    }
                }
                // What is left in data was ticked in this popup but not before, so it follows the
                // kept earlier holdings in adapter order.
                if (!Utils.isNullOrEmpty(data)) {
                    Iterator iterator2 = data.iterator();
                    while (iterator2.hasNext()) {
                        ClientHoldingResp resp = (ClientHoldingResp) iterator2.next();
                        if (!isInvalidHolding(resp)) {
                            list.add(resp);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * A holding is unusable when it or its market ID is null, when its market is UNKNOW, or when
     * its instrument ID is empty. Such a holding cannot form a key, so every merge and match here
     * skips it.
     */
    private boolean isInvalidHolding(ClientHoldingResp resp) {
        return resp == null || resp.getMarketID() == null || resp.getMarketID() == MarketID.UNKNOW || Utils.isNullOrEmpty(resp.getInstrumentID());
    }

    private void initViews(Activity activity) {
        ttlImageView imgClose = getContentView().findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");
        ttlRecyclerView rlvHoldingList = getContentView().findViewById(R.id.rlvHoldingList);
        rlvHoldingList.setLayoutManager(new LinearLayoutManager(activity));
        rlvHoldingList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(activity, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        ttlButton btnCertain = getContentView().findViewById(R.id.btnCertain);
        btnCertain.setTextColorRscID("sys_comment_btn_font_color");
        btnCertain.setBackgroundDrawableResID("bg_radius_theme");

        applyTheme();

        imgClose.setOnClickListener(this);
        btnCertain.setOnClickListener(this);

        holdingAdapter = new HoldingSelectAdapter(activity);
        holdingAdapter.setShowStatusView(true);
        rlvHoldingList.setAdapter(holdingAdapter);

        // A reload asks again for the same marketGroup, and selectedHoldings is kept, so
        // setClientHoldingList pre-ticks the reloaded rows again.
        holdingAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                stockController.getClientHoldingList(marketGroup);
            }
        });

    }

    private void applyTheme() {
        ttlLinearLayout layoutRoot = getContentView().findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtHoldTitle = getContentView().findViewById(R.id.txtHoldTitle);
        txtHoldTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView divider1 = getContentView().findViewById(R.id.divider1);
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        ttlTextView txtSymbolName = getContentView().findViewById(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

        ttlTextView txtQty = getContentView().findViewById(R.id.txtQty);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

        ttlTextView txtMarketValue = getContentView().findViewById(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

        ttlTextView divider2 = getContentView().findViewById(R.id.divider2);
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase respModel) {
        // Only a failed status changes the view, replacing the list with the adapter's error view.
        if (!WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
            if (holdingAdapter != null) {
                holdingAdapter.setErrorView(respModel);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void setClientHoldingList(List<ClientHoldingResp> holdingVOS) {
        if (holdingAdapter != null) {
            // A null or empty response shows the empty view instead of rows.
            if (Utils.isNullOrEmpty(holdingVOS)) {
                holdingAdapter.setEmptyView();

            } else {
                // Each valid fresh holding whose key equals that of a valid stored holding is
                // ticked; rows without a match keep the select flag they arrived with. Every row
                // is compared with every stored selection.
                if (!Utils.isNullOrEmpty(selectedHoldings)) {
                    Iterator iterator = holdingVOS.iterator();
                    while (iterator.hasNext()) {
                        ClientHoldingResp data = (ClientHoldingResp) iterator.next();
                        if (isInvalidHolding(data)) {
                            continue;
                        }
                        String key = data.getMarketID().getCode().concat(data.getInstrumentID());
                        Iterator iterator1 = selectedHoldings.iterator();
                        while (iterator1.hasNext()) {
                            ClientHoldingResp resp = (ClientHoldingResp) iterator1.next();
                            if (isInvalidHolding(resp)) {
                                continue;
                            }
                            String key2 = resp.getMarketID().getCode().concat(resp.getInstrumentID());
                            if (key.equals(key2)) {
                                data.setSelect(true);
                                break;
                            }
                        }
                    }
                }
                // The rows are handed over only after the flags are set, so the first bind already
                // draws the ticks.
                holdingAdapter.updateData(holdingVOS);
            }
        }
    }

    /**
     * The record, preview, confirm, cancel, counterparty and message callbacks stay empty because
     * this popup only asks the controller for holdings.
     */
    @Override
    public void setTransferRecords(List<InstrumentTransferConfirmResp> transVOS) {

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
    public void setTransferCounterPartyInfo(List<CounterInfoResp> transferCounterPartyInfo) {

    }

    @Override
    public void setReturnMessage(UIModelBase respModel) {

    }

    @Override
    public void onClickEvent(View v) {
        // Closing with imgClose dismisses without reporting any selection.
        if (v.getId() == R.id.imgClose) {
            dismiss();
        } else if (v.getId() == R.id.btnCertain) {
            // The merged selection is reported only when a listener and an adapter exist, but the
            // popup closes either way.
            if (mvListener != null && holdingAdapter != null) {
                mvListener.onAfterDismiss(DialogType.TRANSFER_OUT_STOCK_HOLD, collectSelectedHoldings());
            }
            dismiss();
        }
    }

    /**
     * This call is what loads the list. It stores the selection used for pre-ticking and ordering,
     * clears the current rows so old ticks are not shown while loading, and requests holdings for
     * marketGroup.
     */
    public void refreshSelectedStatus(List<ClientHoldingResp> selectedHoldings) {
        this.selectedHoldings = selectedHoldings;

        if (holdingAdapter != null) {
            holdingAdapter.clearData();
        }
        if (stockController != null) {
            stockController.getClientHoldingList(marketGroup);
        }
    }

    /**
     * Adapter for holding rows with a tick icon. The tick state lives in each ClientHoldingResp's
     * select flag, which getSelectedHoldings reads back.
     */
    static class HoldingSelectAdapter extends AbsRefreshRecyclerAdapter {
        /**
         * Read once when the adapter is built and used to format every market value.
         */
        private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

        public HoldingSelectAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_transfer_out_stock_dialog_item_layout;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            // The cast makes this call resolve to the typed overload below rather than back to
            // this method.
            onBindData(holder, position, (ClientHoldingResp) data);
        }

        public void onBindData(final AbsRecyclerViewHolder holder, final int position, final ClientHoldingResp holding) {
            // Colors are set again on every bind because row holders are reused.
            ttlLinearLayout rootLayout = (ttlLinearLayout) holder.get(R.id.rootLayout);
            rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
            txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
            txtSymbolCode.setNumSpaceEnable(true);

            TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
            txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            TextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
            txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            TextView txtMarketValue = (ttlTextView) holder.get(R.id.txtMarketValue);
            txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

            ttlImageView imgSelect = (ttlImageView) holder.get(R.id.imgSelect);

            // For a null holding only the colors are set, and the reused row keeps its previous
            // text and icon.
            if (holding != null) {
                imgSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable(holding.getSelect()
                        ? "icon_select"
                        : "icon_default"));

                txtSymbolCode.setText(holding.getInstrumentID());
                txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(holding.getMarketID()),
                        null,
                        null,
                        null);
                txtSymbolName.setText(holding.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

                txtQty.setText(FormatManager.PriceQtyFormatter.formatQty(holding.getQty()));
                txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(holding.getMarketValueEQD(),
                        amountFormat));

                // A tap flips the flag on the bound holding and rebinds that position, so the icon
                // switches between icon_select and icon_default; position is the one captured at
                // bind time.
                imgSelect.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View v) {
                        holding.setSelect(!holding.getSelect());
                        HoldingSelectAdapter.this.updateData(position, holding);
                    }
                });
            }
        }

        private static boolean isSelected(ClientHoldingResp holding) {
            return holding.getSelect();
        }

        /**
         * Returns a new list of the rows whose select flag is set, in adapter order, since the
         * collector keeps the encounter order of the ordered parallel stream.
         */
        public List getSelectedHoldings() {
            List list = new ArrayList();
            return (List<ClientHoldingResp>) getData().parallelStream().filter(holding -> isSelected((ClientHoldingResp) holding)).collect(Collectors.toList());
        }
    }
}
