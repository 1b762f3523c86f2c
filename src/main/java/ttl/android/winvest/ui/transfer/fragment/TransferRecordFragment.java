/*
 * Shows the stock-transfer record list under three drop-down filters (date range, market group,
 * status) and reloads it through TransferStockController when a filter is picked or the list is
 * refreshed. As the controller's TransferStockView, the fragment shows the spinner in
 * beforeSubmit, sorts and hands results to TransferRecordAdapter in setTransferRecords, and in
 * afterSubmit stops the spinner, showing an error only when no rows are loaded. The filter state
 * lives in three fields, defaulting to All, All and Day30, and is sent with the transfer type from
 * the launch argument on every load. findViewById must run before initData, which uses
 * refreshView, and initData before setListener, which uses recordAdapter.
 */
package ttl.android.winvest.ui.transfer.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.transfer.TransferStockController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.transfer.adapter.TransferRecordAdapter;

/**
 * 转仓记录
 */
public class TransferRecordFragment extends BaseLazyInitFragment implements TransferStockView
{
    /**
     * Anchor view for the filter popups opened in onClickEvent.
     */
    private ttlLinearLayout queryConditionLayout;
    private ttlTextView queryDateView;
    private ttlTextView marketGroupView;
    private ttlTextView transferStatusView;

    private CustomRefreshView refreshView;
    private TransferRecordAdapter recordAdapter;

    /**
     * Current filter values; they are shown in the labels by findViewById and replaced in
     * onAfterDismiss.
     */
    private MarketGroup marketGroup = MarketGroup.All;
    private TransferStatus transferStatus = TransferStatus.All;
    private CommSelectType dateRange = CommSelectType.Day30;

    /**
     * Raw lists of TypeSelectedFling options, built once in buildFilterOptions and handed to each
     * popup.
     */
    private List dateOptions;
    private List marketGroupOptions;
    private List statusOptions;

    private TransferStockController stockController;
    /**
     * Stays null unless the launch argument is an InstrumentTranType; it is passed unchanged to
     * every query.
     */
    private InstrumentTranType tranType;

    public TransferRecordFragment()
    {
        // The controller is built with this fragment as its view. The refreshView null checks in
        // beforeSubmit and afterSubmit cover callbacks that arrive before findViewById has run.
        stockController = new TransferStockController(this);
    }

    /**
     * Called from findViewById after the three filter labels are assigned, since it styles them.
     * Each label gets the skin's down-arrow drawable at its end.
     */
    private void applyTheme()
    {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        queryDateView.setTextColorRscID("sys_font_color");
        queryDateView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
                .getDrawable("icon_downarr"), null);

        marketGroupView.setTextColorRscID("sys_font_color");
        marketGroupView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
                .getDrawable("icon_downarr"), null);

        transferStatusView.setTextColorRscID("sys_font_color");
        transferStatusView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
                .getDrawable("icon_downarr"), null);

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Each option stores its enum as value type; onAfterDismiss uses that enum's class to tell
     * which filter was picked. The lists keep insertion order: 7, 30, 90 days; All, HK, CHINA;
     * All, Receive, Processing, Reject, Cancel, Complete.
     */
    private void buildFilterOptions()
    {
        dateOptions = new ArrayList<>();
        TypeSelectedFling typeSelectedFling = new TypeSelectedFling(CommSelectType.Day7.getLabelID(),
                CommSelectType.Day7.getCode());
        typeSelectedFling.setValueType(CommSelectType.Day7);
        dateOptions.add(typeSelectedFling);
        TypeSelectedFling typeSelectedFling1 = new TypeSelectedFling(CommSelectType.Day30
                .getLabelID(), CommSelectType.Day30.getCode());
        typeSelectedFling1.setValueType(CommSelectType.Day30);
        dateOptions.add(typeSelectedFling1);
        TypeSelectedFling typeSelectedFling2 = new TypeSelectedFling(CommSelectType.Day90
                .getLabelID(), CommSelectType.Day90.getCode());
        typeSelectedFling2.setValueType(CommSelectType.Day90);
        dateOptions.add(typeSelectedFling2);

        marketGroupOptions = new ArrayList<>();
        TypeSelectedFling marketGroupFling = new TypeSelectedFling(MarketGroup.All.getLabelID(),
                MarketGroup.All.getCode());
        marketGroupFling.setValueType(MarketGroup.All);
        marketGroupOptions.add(marketGroupFling);
        TypeSelectedFling marketGroupFling1 = new TypeSelectedFling(MarketGroup.HK.getLabelID(),
                MarketGroup.HK.getCode());
        marketGroupFling1.setValueType(MarketGroup.HK);
        marketGroupOptions.add(marketGroupFling1);
        TypeSelectedFling marketGroupFling2 = new TypeSelectedFling(MarketGroup.CHINA.getLabelID(),
                MarketGroup.CHINA.getCode());
        marketGroupFling2.setValueType(MarketGroup.CHINA);
        marketGroupOptions.add(marketGroupFling2);

        statusOptions = new ArrayList<>();
        TypeSelectedFling statusFling = new TypeSelectedFling(TransferStatus.All.getLabelID(),
                TransferStatus.All.getCode());
        statusFling.setValueType(TransferStatus.All);
        statusOptions.add(statusFling);
        TypeSelectedFling statusFling1 = new TypeSelectedFling(TransferStatus.Receive.getLabelID(),
                TransferStatus.Receive.getCode());
        statusFling1.setValueType(TransferStatus.Receive);
        statusOptions.add(statusFling1);
        TypeSelectedFling statusFling2 = new TypeSelectedFling(TransferStatus.Processing
                .getLabelID(), TransferStatus.Processing.getCode());
        statusFling2.setValueType(TransferStatus.Processing);
        statusOptions.add(statusFling2);
        TypeSelectedFling statusFling3 = new TypeSelectedFling(TransferStatus.Reject.getLabelID(),
                TransferStatus.Reject.getCode());
        statusFling3.setValueType(TransferStatus.Reject);
        statusOptions.add(statusFling3);
        TypeSelectedFling statusFling4 = new TypeSelectedFling(TransferStatus.Cancel.getLabelID(),
                TransferStatus.Cancel.getCode());
        statusFling4.setValueType(TransferStatus.Cancel);
        statusOptions.add(statusFling4);
        TypeSelectedFling statusFling5 = new TypeSelectedFling(TransferStatus.Complete.getLabelID(),
                TransferStatus.Complete.getCode());
        statusFling5.setValueType(TransferStatus.Complete);
        statusOptions.add(statusFling5);

    }

    private void loadRecords()
    {
        // Only the date range goes to the controller as its code; the transfer type, market group
        // and status go as enums.
        stockController.getTransferRecords(tranType, marketGroup, dateRange.getCode(), transferStatus);
    }

    @Override
    public void afterSubmit(UIModelBase lastException)
    {
        if (refreshView != null)
        {
            refreshView.complete();
            // The error view is shown only when the request failed and the adapter holds no rows.
            // A failed refresh over rows already loaded just ends the refresh.
            if (!WinvestServicesValidatorManager.isSuccessStatus(lastException) && recordAdapter.getDataCount() < 1)
            {
                refreshView.setErrorView(lastException);
            }
        }

    }

    @Override
    public void beforeSubmit()
    {
        // Shows the refreshing state while the controller request is in flight.
        if (refreshView != null)
            refreshView.showRefreshing();
    }

    @Override
    public void findViewById()
    {

        queryConditionLayout = (ttlLinearLayout) findViewById(R.id.layoutQueryCondition);
        queryDateView = (ttlTextView) findViewById(R.id.txtQueryDate);
        marketGroupView = (ttlTextView) findViewById(R.id.txtMarketGroup);
        transferStatusView = (ttlTextView) findViewById(R.id.txtTransferStatus);

        refreshView = (CustomRefreshView) findViewById(R.id.rlvTransfer);
        refreshView.setLoadMoreEnable(false);// 不采用分页加载

        applyTheme();

        // On first creation these labels show the field defaults: Day30, All and All.
        queryDateView.setText(getLabelString(dateRange.getLabelID()));
        marketGroupView.setText(getLabelString(marketGroup.getLabelID()));
        transferStatusView.setText(getLabelString(transferStatus.getLabelID()));

    }

    @Override
    public void initData()
    {
        super.initData();

        // The options must exist before any filter popup opens, because onClickEvent passes them
        // to setItems.
        buildFilterOptions();

        recordAdapter = new TransferRecordAdapter(mActivity);

        // This relies on refreshView having been assigned in findViewById.
        refreshView.setAdapter(recordAdapter);

        // Any other argument, or none, leaves tranType null.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTranType)
        {
            tranType = (InstrumentTranType) mvArgumentValue.getArgumentValue();
        }

    }

    @Override
    public int layout()
    {
        return R.layout.wv_fragment_transfer_record;
    }

    /**
     * lazyData does not call loadRecords itself; it only sets the refresh view refreshing, and
     * loadRecords is called from the onRefresh handler registered in setListener.
     */
    @Override
    protected void lazyData()
    {
        /** 刷新数据 */
        refreshView.setRefreshing(true);
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object itemValue)
    {
        super.onAfterDismiss(dialogType, itemValue);

        // Only a type-selector dismissal with a TypeSelectedFling result is handled, and the class
        // of its value type picks the filter. For example, choosing the Day7 option sets dateRange
        // to Day7, relabels the date view and queries again with the other two filters unchanged.
        if (dialogType == DialogType.TYPE_SELECTOR_DIALOG && itemValue instanceof TypeSelectedFling)
        {
            TypeSelectedFling fling = (TypeSelectedFling) itemValue;
            if (fling.getValueType() instanceof CommSelectType)
            {
                dateRange = (CommSelectType) fling.getValueType();
                queryDateView.setText(getLabelString(dateRange.getLabelID()));
            }
            else if (fling.getValueType() instanceof MarketGroup)
            {
                marketGroup = (MarketGroup) fling.getValueType();
                marketGroupView.setText(getLabelString(marketGroup.getLabelID()));
            }
            else if (fling.getValueType() instanceof TransferStatus)
            {
                transferStatus = (TransferStatus) fling.getValueType();
                transferStatusView.setText(getLabelString(transferStatus.getLabelID()));
            }
            // This runs after any accepted selector result, even one that matches the current
            // value or none of the three enum types.
            loadRecords();
        }
    }

    @Override
    public void onClickEvent(View v)
    {
        super.onClickEvent(v);

        // Each branch builds a new popup with this fragment as dismiss listener, so the choice
        // comes back through onAfterDismiss. The default item is a fresh TypeSelectedFling made
        // from the current filter value.
        if (v.getId() == R.id.txtQueryDate)
        {
            TypeSelectedPopup filterPopup = new TypeSelectedPopup(mContext);
            filterPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setDismissListener(this);
            TypeSelectedFling defaultItem = new TypeSelectedFling(dateRange.getLabelID(), dateRange.getCode());
            defaultItem.setValueType(dateRange);
            filterPopup.setItems(dateOptions, defaultItem);
            // The popup drops below the query-condition layout, offset by the first element of the
            // tapped label's view location.
            filterPopup.showAsDropDown(queryConditionLayout, ViewUtils.getViewLocation(queryDateView)[0], 0,
                    Gravity.START);
        }
        else if (v.getId() == R.id.txtMarketGroup)
        {
            TypeSelectedPopup filterPopup = new TypeSelectedPopup(mContext);
            filterPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setDismissListener(this);
            TypeSelectedFling defaultItem = new TypeSelectedFling(marketGroup.getLabelID(), marketGroup.getCode());
            defaultItem.setValueType(marketGroup);
            filterPopup.setItems(marketGroupOptions, defaultItem);
            filterPopup.showAsDropDown(queryConditionLayout, ViewUtils.getViewLocation(marketGroupView)[0], 0,
                    Gravity.START);

        }
        else if (v.getId() == R.id.txtTransferStatus)
        {
            TypeSelectedPopup filterPopup = new TypeSelectedPopup(mContext);
            filterPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setDismissListener(this);
            TypeSelectedFling defaultItem = new TypeSelectedFling(transferStatus.getLabelID(), transferStatus.getCode());
            defaultItem.setValueType(transferStatus);
            filterPopup.setItems(statusOptions, defaultItem);
            filterPopup.showAsDropDown(queryConditionLayout, ViewUtils.getViewLocation(transferStatusView)[0], 0,
                    Gravity.START);

        }
    }

    /**
     * This screen only lists records, so the other TransferStockView results (cancel, confirm,
     * holdings, counterparty, preview) are ignored here.
     */
    @Override
    public void setCancelSuccess(InstrumentTransferConfirmResp item)
    {
        // 不需要实现

    }

    @Override
    public void setClientHoldingList(List<ClientHoldingResp> clientHoldingResps)
    {
        // 不需要实现

    }

    @Override
    public void setConfirmSuccess(InstrumentTransferConfirmResp item)
    {
        // 不需要实现

    }

    @Override
    public void setListener()
    {
        super.setListener();

        queryDateView.setOnClickListener(this);
        marketGroupView.setOnClickListener(this);
        transferStatusView.setOnClickListener(this);

        // Cancel and query both open screen "170008" with the record. The Boolean argument is TRUE
        // for cancel and FALSE for query, and clicks on any other view do nothing.
        recordAdapter.setItemClickCallback(new ItemClickCallback()
        {
            public void handleItemClick(int position, InstrumentTransferConfirmResp resp, View view)
            {
                if (view.getId() == R.id.btnCancel)
                {
                    startActivity("170008", new ActivityLaunchArgument(resp, Boolean.TRUE));
                }
                else if (view.getId() == R.id.btnQuery)
                {
                    startActivity("170008", new ActivityLaunchArgument(resp, Boolean.FALSE));
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view)
            {
                // The cast holds because the row adapter always passes its
                // InstrumentTransferConfirmResp item to the callback.
                handleItemClick(position, (InstrumentTransferConfirmResp) item, view);
            }
        });

        // onLoadMore is empty because findViewById turns load-more off; onRefresh reloads with the
        // current filters.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener()
        {
            @Override
            public void onLoadMore()
            {

            }

            @Override
            public void onRefresh()
            {
                /** 刷新 */
                loadRecords();
            }
        });

    }

    @Override
    public void setTransferCounterPartyInfo(List<CounterInfoResp> counterInfoResps)
    {
        // 不需要实现

    }

    @Override
    public void setTransferPreview(InstrumentTransferPreViewResp ItPrevResp)
    {
        // 不需要实现

    }

    @Override
    public void setTransferRecords(List<InstrumentTransferConfirmResp> transferConfirmResps)
    {
        // A null or empty result shows the empty view and returns without updating the adapter, so
        // its previous data is left as it was.
        if (Utils.isNullOrEmpty(transferConfirmResps))
        {
            refreshView.setEmptyView();
            return;
        }

        refreshView.showListView();

        if (recordAdapter != null)
        {
            // Collections.sort orders the list in place by InstrumentTransferConfirmResp's natural
            // ordering, so that type must be Comparable. The sorted list is then handed to the
            // adapter.
            Collections.sort(transferConfirmResps);
            recordAdapter.updateData(transferConfirmResps);
        }
    }
}
