/*
 * Shows a bottom sheet, half the screen high, where the user picks which custom watchlist groups
 * should hold one symbol (market, code and type). Rows come from WatchlistGroupControl's custom
 * watchlist. Each tap on a row flips the state it shows, its count and its icon, and writes that
 * choice into the group's select flag. Confirm hands the adapter's group list to
 * WatchlistController. The class implements WatchlistView and passes itself to that controller,
 * and its callbacks reload rows, notify RuntimeData subscribers, show toasts or dismiss. The
 * create button opens an edit dialog whose new name is added as a custom group.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class BeaWatchlistSelfGroupDialog extends BaseDialog implements WatchlistView {

    private MarketID marketId;
    private String symbolCode;
    private SymbolType symbolType;
    private Activity activity;
    /**
     * Built in a field initializer with this dialog as its view, so the controller exists before
     * the constructor body runs initViews.
     */
    private WatchlistController controller = new WatchlistController(this);
    private WatchlistGroupAdapter adapter;
    private ttlTextView createGroupButton;
    private CusProgressDialog progressDialog;

    /**
     * Width matches the parent and height is half the screen, e.g. a 1920 px screen gives 960 px.
     * The fields are set before initViews because initRecyclerView builds the adapter only when
     * activity is set, and rows are matched against marketId and symbolCode.
     */
    public BeaWatchlistSelfGroupDialog(Activity activity, MarketID marketID, String code, SymbolType symbolType) {
        super(activity, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Utils.getScreenHeight(activity) * 0.5), Gravity.BOTTOM);
        this.activity = activity;
        this.marketId = marketID;
        this.symbolCode = code;
        this.symbolType = symbolType;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_watchlist_self_group;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void setMarketStatus(MarketID marketTypeName, MarketStatusInfoResp info) {
    }

    @Override
    public void setReturnMessage(UIModelBase obj) {
        try {
            if (obj == null) return;
            // A toast appears only when the response is not Success, its message mode is not Non
            // and its error text is non-empty; any exception here is printed, not thrown.
            if (obj.getResponseStatus() != ResponseStatus.Success && obj.getMsgMode() != MsgMode.Non) {
                if (!Utils.isNullOrEmpty(obj.getErrorMessage()))
                    ToastUtils.showToast(obj.getErrorMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String code, boolean isAdd) {
        // Subscribers are notified and the dialog closes only when the adapter exists, that is,
        // when the dialog was built with an activity.
        if (adapter != null) {
            RuntimeData.getInstance().notifyWatchListSubscribers(marketID, code);
            dismiss();
        }
    }

    @Override
    public void deleteCustomGroup(boolean isDelete) {
        // After a successful delete the whole list is reloaded rather than one row removed, and
        // settings subscribers are told the watchlist setup changed.
        if (isDelete) {
            loadWatchlistGroups();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroup) {
        // The create button is hidden once checkCustomGroupSizeLimit reports the limit and shown
        // otherwise, the same rule loadWatchlistGroups applies.
        if (createGroupButton != null) {
            createGroupButton.setVisibility(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.GONE
                    : View.VISIBLE);
        }

        if (watchlistGroup != null && adapter != null) {
            // Appends just the new group to the current rows instead of reloading the list.
            adapter.appendData(watchlistGroup);
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
    }

    @Override
    public void updateWatchlist() {
        if (adapter != null) {
            loadWatchlistGroups();
            // Subscribers are notified for this dialog's own symbol, not for any symbol passed in.
            RuntimeData.getInstance().notifyWatchListSubscribers(marketId, symbolCode);
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase obj) {
        // Only Success and Error produce a toast, and the error message is used as a label key for
        // the language manager; the dialog closes whatever the status.
        if (obj.getResponseStatus() == ResponseStatus.Success)
            ToastUtils.showToast(mvLanguageManager.getLabel("label_add_sucess"));
        if (obj.getResponseStatus() == ResponseStatus.Error)
            ToastUtils.showToast(mvLanguageManager.getLabel(obj.getErrorMessage()));
        dismiss();
    }

    @Override
    public void dismiss() {
        // The loading dialog is hidden first so a spinner started by beforeSubmit does not stay on
        // screen after this dialog closes.
        hideLoadingDialog();
        super.dismiss();
    }

    /**
     * ensure progressDialog is not null
     */
    private void ensureProgressDialog(){
        // Created on first use and reused for later submits.
        if (progressDialog  ==  null){
            progressDialog = new CusProgressDialog(getContext(),false);
        }
    }

    /**
     * show progressDialog if it is not showing yet
     */
    protected void showLoadingDialog() {
        ensureProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * dismiss progressDialog if progressDialog is showing
     */
    protected void hideLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    private void initViews() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtSelfGroupTitle = (ttlTextView) findViewById(R.id.txtSelfGroupTitle);
        txtSelfGroupTitle.setTextColorRscID("sys_font_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        createGroupButton = (ttlTextView) findViewById(R.id.txtCreateSelfGroup);
        createGroupButton.setTextColorRscID("sys_font_light_color");
        ttlTextView confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        ttlImageView closeButton = (ttlImageView) findViewById(R.id.imgClose);
        closeButton.setDrawableRscID("icon_close");
        // The root's theme and language refresh runs only after every child view has its resource
        // ids.
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();

        initRecyclerView();

        closeButton.setOnClickListener(this);
        createGroupButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    private void initRecyclerView() {
        ttlRecyclerView selfGroupList = (ttlRecyclerView) findViewById(R.id.rvSelfGroupList);
        selfGroupList.setLayoutManager(new LinearLayoutManager(getContext()));
        selfGroupList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Without an activity no adapter is made, the list stays empty, and the methods that check
        // adapter do nothing.
        if (activity != null) {
            adapter = new WatchlistGroupAdapter(activity);
            adapter.setShowStatusView(true);
            selfGroupList.setAdapter(adapter);
            loadWatchlistGroups();
        }
    }

    class WatchlistGroupAdapter extends AbsRefreshRecyclerAdapter {

        private List items = new ArrayList();
        /**
         * Remembers, for each group, the state last shown, so a row that is bound again shows the
         * user's pending choice rather than the stored membership.
         */
        private final Map<WatchlistGroupInfo, Boolean> shownStates = new HashMap<>();

        public WatchlistGroupAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_dialog_list_edit_self_group;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object obj) {
            // Each item is cast to WatchlistGroupInfo, so the data list must hold only groups.
            onBindData(holder, position, (WatchlistGroupInfo) obj);
        }

        public void onBindData(AbsRecyclerViewHolder holder, int position, final WatchlistGroupInfo group) {
            final ttlTextView groupView = (ttlTextView) holder.get(R.id.txtSelfGroup);
            groupView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

            if (group != null) {
                // selected is the stored membership and stockNumber the stored count; the click
                // listener compares against both to work out the count to show.
                final boolean selected = group.haveStockInSelfGroup(marketId, symbolCode);
                final int stockNumber = group.getGroupStockNumber();
                // The tag holds the state the next click will display. It starts as the state last
                // shown for this group, or as the stored membership.
                Boolean shown = shownStates.get(group);
                groupView.setTag(shown != null ? shown : selected);
                groupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Count trace with 5 stocks and the symbol not stored: a shown state of
                        // false gives "Name(5)", true gives "Name(6)". With the symbol stored,
                        // true gives 5 and false gives 4.
                        boolean isSelect = (boolean) groupView.getTag();
                        groupView.setText(String.format("%s(%s)", group.getGroupName(),
                                isSelect == selected ? stockNumber : selected ? stockNumber - 1 : stockNumber + 1));
                        groupView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance()
                                .getDrawable(isSelect ? "icon_select" : "icon_default"), null, null, null);
                        // The tag is flipped so the next tap shows the other state. The state just
                        // shown goes into shownStates and the group's select flag, which confirm
                        // sends.
                        groupView.setTag(!isSelect);
                        shownStates.put(group, isSelect);
                        group.setSelect(isSelect);
                    }
                });
                // Runs the listener once so the row shows its current state. Without it the name,
                // count and icon stay unset.
                groupView.callOnClick();
            }
        }
    }

    private void loadWatchlistGroups() {
        // Visibility is updated before the adapter check, so the button is correct even without an
        // adapter.
        if (createGroupButton != null) {
            createGroupButton.setVisibility(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.GONE
                    : View.VISIBLE);
        }

        if (adapter == null)
            return;

        List<WatchlistGroupInfo> customWatchList = WatchlistGroupControl.getInstance().getCustomWatchlist();
        // A null or empty list shows the adapter's empty view instead of rows.
        if(Utils.isNullOrEmpty(customWatchList)) {
            adapter.setEmptyView();
        } else {
            adapter.updateData(customWatchList);
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();

        if (id == R.id.txtCreateSelfGroup) {
            BaseDialog watchlistSelfGroupEditDialog = new WatchlistSelfGroupEditDialog(activity, 329);
            // The edit dialog's result arrives only through this dismiss listener, as a Bundle.
            watchlistSelfGroupEditDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object value) {
                    if (type == DialogType.ADD_RENAME_DIALOG) {
                        if (value instanceof Bundle){
                            Bundle bundle = (Bundle) value;
                            String newName = bundle.getString("newName");
                            // A group is added only when the dialog was in add mode and the new
                            // name differs from originName; other dialog types or values are
                            // ignored.
                            if (bundle.getBoolean("isAdd") && !newName.equals(bundle.getString("originName"))) {
                                controller.addCustomWatchlist(newName);
                            }
                        }
                    }
                }
            });
            watchlistSelfGroupEditDialog.show();
        }

        if (id == R.id.txtConfirm) {
            // Sends the symbol with the full group list; each group's select flag, set by the row
            // taps, carries the choice.
            controller.setChangeWatchlistState2(marketId, symbolCode, symbolType, adapter.getData());
        }

        if (id == R.id.imgClose) {
            dismiss();
        }
    }

}
