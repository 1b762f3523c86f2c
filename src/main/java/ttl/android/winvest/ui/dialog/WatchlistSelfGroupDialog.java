/*
 * Shows a bottom dialog that lists the custom watchlist groups for one stock, given by market,
 * symbol code and symbol type, and marks which groups already hold it. Tapping a row records its
 * index and asks the controller to change that group for the stock. The controller answers through
 * the WatchlistView callbacks, most of which call refreshData. refreshData compares the adapter's
 * old rows with the current group list to pick a toast and a notification, then loads the new
 * list. The create button opens an edit dialog whose Bundle result leads to addCustomWatchlist. A
 * lazily built progress dialog is shown and hidden around each submit.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * popup for adding a stock to custom watchlist groups and creating groups
 */
public class WatchlistSelfGroupDialog extends BaseDialog implements WatchlistView {
    private ttlTextView confirmButton;
    private ttlTextView createGroupButton;
    private CusProgressDialog progressDialog;
    private Activity activity;
    private WatchlistController controller;
    private SelfGroupAdapter adapter;
    private int selectedIndex;
    private MarketID marketId;
    private String symbolCode;
    private SymbolType symbolType;

    // for config key.
    private boolean includeDefault = false;
    /**
     * The constructor overwrites this and the other three config fields, so these initial values
     * are never read by the dialog.
     */
    private int groupLimit = 50;
    private boolean showLimitNum = false;
    private boolean onlyShowName = false;

    public WatchlistSelfGroupDialog(Activity activity, MarketID marketId, String symbolCode, SymbolType symbolType) {
        // Width fills the parent. Height wraps content in Mode2; otherwise it is half the screen
        // height, e.g. a 1920 px screen gives 960 px.
        super(
                activity,
                R.style.MyDialogStyle,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode() ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (Utils.getScreenHeight(activity) * 0.5)), Gravity.BOTTOM);
        // Each property is cast from the config value, so a missing key fails on unboxing and a
        // value of the wrong type throws ClassCastException.
        this.includeDefault = (boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable");
        this.groupLimit = (int) WinvestConfig.getInstance().getCompanyProperty("PreWatchlistGroupLimitNum");
        this.showLimitNum = (boolean) WinvestConfig.getInstance().getCompanyProperty("ShowWatchlistGroupLimitNumEnable");
        this.onlyShowName = (boolean) WinvestConfig.getInstance().getCompanyProperty("OnlyShowWatchlistGroupNameEnable");
        controller = new WatchlistController(this);
        this.activity = activity;
        this.marketId = marketId;
        this.symbolCode = symbolCode;
        this.symbolType = symbolType;
        setupViews();
    }

    private void setupRecycler() {
        ttlRecyclerView recyclerView = (ttlRecyclerView) findViewById(R.id.rvSelfGroupList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row separators are added only outside Mode2; Mode2 rows are spaced by padding in
        // onBindData instead.
        if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2) {
            recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId(
                    "sys_separate_bg_color"));
        }

        // With no activity, no adapter is made, so refreshData only updates the create button and
        // returns at its adapter check.
        if (activity != null) {
            adapter = new SelfGroupAdapter(activity);
            adapter.setShowStatusView(true);
            recyclerView.setAdapter(adapter);
            // The adapter has not yet been given any data when this first load runs. confirmButton
            // and createGroupButton are already assigned, which refreshData needs.
            refreshData();
            adapter.setItemClickCallback(new ItemClickCallback<WatchlistGroupInfo>() {
                @Override
                public void onItemClick(int position, WatchlistGroupInfo o, View itemView) {
                    onItemSelected(position, o, itemView);
                }

                public void onItemSelected(int position, WatchlistGroupInfo watchlistGroupInfo, View itemView) {
                    if (watchlistGroupInfo != null) {
                        // Recording the index before the controller call lets refreshData later
                        // compare this exact row's stock count before and after the change.
                        selectedIndex = position;
                        // The outcome is not handled here; the setChangeWatchlistState callback
                        // calls refreshData once the add or remove is done.
                        controller.setChangeWatchlistState2(marketId, symbolCode, symbolType, watchlistGroupInfo.getNameID());
                    }
                }
            });
        }

    }

    /**
     * Built on first use only, so repeated submits reuse one progress dialog.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    private void setupViews() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView title = (ttlTextView) findViewById(R.id.txtSelfGroupTitle);
        title.setTextColorRscID("sys_font_color");
        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        createGroupButton = (ttlTextView) findViewById(R.id.txtCreateSelfGroup);
        // The same flag picks the layout in getLayoutId. In this mode the create button gets a 1
        // dp outlined border with 12 dp rounded corners and a leading add icon.
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("HeaderTitleAlignLeft")) {
            GradientDrawable layerDrawable = new GradientDrawable();
            layerDrawable.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"));
            layerDrawable.setCornerRadius(Utils.dip2px(mContext, 12));
            createGroupButton.setCompoundDrawablePadding((int) activity.getResources().getDimension(R.dimen.dp4));
            createGroupButton.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("addwatchlist"), null, null, null);
            createGroupButton.setBackground(layerDrawable);
            createGroupButton.setTextColorRscID("sys_font_sub_color");
        } else {
            createGroupButton.setTextColorRscID("sys_font_light_color");
        }
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        // Mode2 gives the confirm button 12 dp of top and bottom padding.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            confirmButton.setPadding(0, Utils.dip2px(mContext, 12), 0, Utils.dip2px(mContext, 12));
        }
        ttlImageView close = (ttlImageView) findViewById(R.id.imgClose);
        close.setDrawableRscID("icon_close");
        close.setContentDescLabelID("talkback_close_button");
        // Theme and language are applied to the whole layout before the list is set up, so the
        // adapter's first rows bind after this.
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
        setupRecycler();

        // Click listeners go on last, once all the view fields are bound.
        close.setOnClickListener(this);
        createGroupButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Hides the create button when logged out or when the custom group limit is reached. If the
     * list already has rows, it compares them with the fresh group list to choose a toast and a
     * notification, then replaces the rows.
     */
    private void refreshData() {
        if (createGroupButton != null) {
            boolean islogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
            if (!islogin) {
                createGroupButton.setVisibility(View.GONE);
            } else
                createGroupButton.setVisibility(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.GONE : View.VISIBLE);
        }

        if (adapter == null) return;
        List<WatchlistGroupInfo> watchlist = WatchlistGroupControl.getInstance().getCustomDefaultWatchlist();
        if (Utils.isNullOrEmpty(watchlist)) {
            // An empty list shows the empty view and skips the toast and the confirm button
            // update.
            adapter.setEmptyView();
        } else {
            // With no earlier rows there is nothing to compare, so the first load shows no toast.
            if (adapter.getDataCount() > 0) {
                String toastMsg = "";
                // Equal counts mean no group was added or deleted, so only the tapped group's
                // stock count can differ. For example, 3 before and 4 after shows the add toast
                // and notifies subscribers of this stock.
                if (adapter.getDataCount() == watchlist.size()) { //edit current group, added / remove.
                    // The rows may be the same group objects, and getGroupStockNumber stores the
                    // new count in them, so the old count is read first.
                    int before = adapter.getData(selectedIndex).getWatchlistNum();
                    // Relies on selectedIndex being a valid row in both lists. It is 0 until a row
                    // is tapped, so a refresh from another callback compares the first group.
                    int after = watchlist.get(selectedIndex).getGroupStockNumber();
                    if (after != before) {
                        toastMsg = after > before ? "label_add_sucess" : "label_removed_select";
                        RuntimeData.getInstance().notifyWatchListSubscribers(marketId, symbolCode);
                    } else {
                        toastMsg = "";//not added or remove anything.
                    }
                } else { //group added or removed
                    // Different counts mean a group was created or deleted. For example, 5 rows
                    // and 6 groups shows the add toast, and 6 rows and 5 groups shows the removed
                    // toast; either way, settings subscribers are told the watchlist changed.
                    toastMsg = watchlist.size() > adapter.getDataCount() ? "label_add_sucess" : "label_removed_select";
                    RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
                }
                if (!Utils.isNullOrEmpty(toastMsg)) {
                    ToastUtils.showToast(mvLanguageManager.getLabel(toastMsg));
                }
            }
            // Must come after the comparison above, which reads the old rows from the adapter.
            adapter.updateData(watchlist);
            //disable bottom btn unless the stock is in some group
            if ((boolean) WinvestConfig.getInstance().getCompanyProperty("HeaderTitleAlignLeft")) {
                // Starts disabled, then is enabled on the first group found that holds the stock;
                // outside this mode the button keeps its state.
                confirmButton.setEnabled(false);
                if (!Utils.isNullOrEmpty(watchlist)) {
                    for (WatchlistGroupInfo data : watchlist) {
                        if (data.haveStockInSelfGroup(marketId, symbolCode)) {
                            confirmButton.setEnabled(true);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean isAdd) {
        // add or remove done
        refreshData();
    }

    /**
     * The quote-list form of this callback has nothing to update here and does nothing.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> stocks) {
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // Pairs with beforeSubmit to hide the loading dialog once the request returns.
        hideLoadingDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }


    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
        // Rechecks the group limit, since a new group may have just reached it.
        if (createGroupButton != null) {
            createGroupButton.setVisibility(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.GONE : View.VISIBLE);
        }
        if (groupInfo != null && adapter != null) {
            // Appends the new group as a row instead of reloading the whole list. A null group
            // only updates the create button.
            adapter.appendData(groupInfo);
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
    }

    @Override
    public void deleteCustomGroup(boolean success) {
        // A failed delete leaves the list and subscribers untouched.
        if (success) {
            refreshData();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
    }

    @Override
    public void dismiss() {
        // Hides the loading dialog first, so it is not left showing after this dialog closes.
        hideLoadingDialog();
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return (boolean) WinvestConfig.getInstance().getCompanyProperty("HeaderTitleAlignLeft") ?
                R.layout.wv_dialog_watchlist_self_i_group : R.layout.wv_dialog_watchlist_self_group;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }


    protected void hideLoadingDialog() {
        // Safe to call before any submit: it does nothing when the progress dialog was never built
        // or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtCreateSelfGroup) {
            // The edit dialog reports back through its dismiss listener. Only an ADD_RENAME_DIALOG
            // result carried in a Bundle is acted on.
            BaseDialog dialog = new WatchlistSelfGroupEditDialog(activity, 329);
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object result) {
                    if (dialogType == DialogType.ADD_RENAME_DIALOG && result instanceof Bundle) {
                        Bundle bundle = (Bundle) result;
                        if (bundle != null) {
                            String newName = bundle.getString("newName");
                            // A group is requested only when the Bundle marks an add and the new
                            // name differs from originName.
                            if (bundle.getBoolean("isAdd") && !newName.equals(bundle.getString("originName"))) {
                                controller.addCustomWatchlist(newName);
                            }
                        }
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.imgClose || v.getId() == R.id.txtConfirm) {
            dismiss();
        }
    }

    @Override
    public void setReturnMessage(UIModelBase model) {
        try {
            // A toast appears only for a non-Success status whose MsgMode is not Non and whose
            // error message is non-empty. Any exception is printed and swallowed, so a bad model
            // never breaks the dialog.
            if (model != null && model.getResponseStatus() != ResponseStatus.Success && model.getMsgMode() != MsgMode.Non && !Utils.isNullOrEmpty(model.getErrorMessage()))
                ToastUtils.showToast(model.getErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingDialog() {
        ensureProgressDialog();
        // Calling this again while the progress dialog is showing does not show it a second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void updateWatchlist() {
        // Reloads the list from the current groups, with the same toast and notification rules as
        // after a row tap.
        refreshData();
    }

    /**
     * Binds one row per group, showing its label, stock count and a selected or default icon that
     * depends on whether the stock is in that group.
     */
    class SelfGroupAdapter extends AbsRefreshRecyclerAdapter<WatchlistGroupInfo> {
        @Override
        public void onBindData(AbsRecyclerViewHolder recyclerViewHolder, int position, WatchlistGroupInfo data) {
            ttlTextView textView = (ttlTextView) recyclerViewHolder.get(R.id.txtSelfGroup);
            textView.setTextColor(
                    SkinEngineManager.getInstance().getColorByRscId(
                            WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ?
                                    "sys_font_sub_color" : "sys_font_color"));
            // Mode2 uses 16 sp text with 15 dp side padding and 16 dp top and bottom padding.
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setPadding(Utils.dip2px(WatchlistSelfGroupDialog.this.mContext, 15),
                        Utils.dip2px(WatchlistSelfGroupDialog.this.mContext, 16),
                        Utils.dip2px(WatchlistSelfGroupDialog.this.mContext, 15),
                        Utils.dip2px(WatchlistSelfGroupDialog.this.mContext, 16));
            }
            if (data != null) {
                boolean isExist = data.haveStockInSelfGroup(marketId, symbolCode);
                String content;
                // With onlyShowName, the row shows just the group label. Otherwise it appends the
                // count, e.g. "Tech(3/50)" when showLimitNum is on with a limit of 50, or
                // "Tech(3)" when it is off.
                if (onlyShowName) {
                    content = LanguageManager.getInstance().getLabel(data.getGroupName());
                } else {
                    content = String.format("%s(%s)", LanguageManager.getInstance().getLabel(data.getGroupName()),
                            showLimitNum ?
                                    data.getGroupStockNumber() + "/" + groupLimit
                                    : data.getGroupStockNumber());
                }
                textView.setText(content);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinEngineManager.getInstance().getDrawable(isExist ? "icon_select" : "icon_default"), null, null, null);
                // The spoken description adds a selected or unselected label to the row text,
                // since the icon alone carries that state.
                textView.setContentDescription(String.format("%s %s", content, LanguageManager.getInstance().getLabel(isExist ? "talkback_selected" : "talkback_unselected")));
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                            isExist ? "sys_font_color" : "sys_font_sub_color"));
                    textView.onThemeChanged();
                    textView.changeLanguage();
                }
            }
        }

        public SelfGroupAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId(ViewGroup viewGroup, int type) {
            // Every row uses the same layout, whatever the view type.
            return R.layout.wv_dialog_list_edit_self_group;
        }

        @Override
        public boolean isPosition(int Position) {
            return false;
        }
    }
}
