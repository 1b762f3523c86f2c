/*
 * Runs the screen where the user edits their watchlist groups: it lists the groups, lets
 * non-default groups be selected and deleted, and opens a dialog to add or rename a group. User
 * actions go to MarketSynWatchlistController, and results come back through the WatchlistView and
 * CustomWatchlistChangeImp callbacks, which reload the list and refresh the delete and add
 * buttons. filterNameId and filterGroupName hold the group that was just added or renamed, so that
 * updateWatchlist(map) can find it and pass it to adapter.notifyPosition. The changed flag records
 * any edit, and finishActivity broadcasts WATCH_LIST_FUN_CHANGE on exit only when it is set.
 */
package ttl.android.winvest.ui.market.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.market.adapter.BeaMarketWatchlistEditGroupAdater;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * Implements WatchlistView for list and market updates and CustomWatchlistChangeImp for group
 * create and delete results; the same instance is also the dismiss listener for every group dialog
 * it opens.
 */
public class MarketWatchlistEditGroupFilterActivity extends BaseNewActivity implements WatchlistView, CustomWatchlistChangeImp {
    private ttlRecyclerView groupRecyclerView;
    private ttlTextView addGroupTextView;
    private BeaMarketWatchlistEditGroupAdater adapter;
    private ttlLinearLayout deleteLayout, rootLayout;
    private ttlTextView deleteTextView;
    private ttlTextView selectAllTextView;
    /**
     * On rename this is set to the group's nameId; on add or delete it is cleared. When it is
     * non-empty, updateWatchlist(map) matches by it and ignores filterGroupName.
     */
    private String filterNameId = "";
    /**
     * On add this is set to the new group's name and compared with each group's name in
     * updateWatchlist(map); renames and deletes clear it.
     */
    private String filterGroupName = "";
    /**
     * Set only when a delete is confirmed. The next updateWatchlist() consumes it, reloads the
     * adapter from WatchlistGroupControl and sets changed.
     */
    private boolean needReload = false;
    /**
     * Once true it is never reset, so a single add, rename or delete is enough for finishActivity
     * to broadcast.
     */
    private boolean changed = false;
    /**
     * Flipped by each select-all tap, then recomputed from the selection counts in
     * refreshDeleteState.
     */
    private boolean allSelected;
    /**
     * Field initializers run before the constructor body, so the controller is built with this
     * activity as its view before it is registered as a market listener.
     */
    private MarketSynWatchlistController synWatchlistController = new MarketSynWatchlistController(this);

    /**
     * The market-listener registration here is paired with removeMarketListener in onDestroy.
     */
    public MarketWatchlistEditGroupFilterActivity() {
        super(true);
        RuntimeData.getInstance().addMarketListener(this);
    }

    /**
     * Adding a group is offered only when the CMS channel is logged in and
     * checkCustomGroupSizeLimit() returns false. In Mode2 the header's right button stays visible
     * whenever the user is logged in, but at the limit it is disabled and drawn with sys_bg_color
     * and state_font_color. Other modes show or hide the in-page add text instead.
     */
    private void refreshHeaderButtons() {
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            if (mvHeaderControl != null) {
                mvHeaderControl.getRightTextTV().setEnabled(LoginManager.Instance(ServerChannel.CMS).isLogin() && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit());
                mvHeaderControl.getRightTextTV().setVisibility(LoginManager.Instance(ServerChannel.CMS).isLogin() ? View.VISIBLE : View.INVISIBLE);
                // A new drawable is built on every call because its border and fill colors depend
                // on the current login and limit state.
                GradientDrawable btnTheme = new GradientDrawable();
                btnTheme.setStroke(Utils.dip2px(activity, 1), SkinEngineManager.getInstance().getColorByRscId((LoginManager.Instance(ServerChannel.CMS).isLogin() && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit()) ? "sys_btn_border_bg_color" : "sys_bg_color"));
                btnTheme.setColor(SkinEngineManager.getInstance().getColorByRscId((LoginManager.Instance(ServerChannel.CMS).isLogin() && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit()) ? "ipo_transparent_color" : "sys_bg_color"));
                btnTheme.setCornerRadius(getResources().getDimension(R.dimen.dp12));
                mvHeaderControl.getRightTextTV().setBackground(btnTheme);
                mvHeaderControl.getRightTextTV().setTextColorRscID((LoginManager.Instance(ServerChannel.CMS).isLogin() && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit()) ? "sys_value_button_text_font_color" : "state_font_color");

                // Re-applies theme and language so the button picks up the color resource IDs set
                // just above.
                mvHeaderControl.getRightTextTV().onThemeChanged();
                mvHeaderControl.getRightTextTV().changeLanguage();
            }
        } else {
            // This view is null until findViewById has run, and this method is also reached from
            // updateWatchlist().
            if (addGroupTextView != null) {
                addGroupTextView.setVisibility(LoginManager.Instance(ServerChannel.CMS).isLogin() && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    /**
     * Called at the end of findViewById, after addGroupTextView, deleteTextView and
     * selectAllTextView have been found; it dereferences all three. The select-all control starts
     * with the unselected icon and sub color.
     */
    private void applyViewTheme() {
        rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        mvHeaderControl.setBackground(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        GradientDrawable btnTheme = new GradientDrawable();
        btnTheme.setStroke(Utils.dip2px(activity, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        btnTheme.setCornerRadius(Utils.dip2px(activity, 12));
        addGroupTextView.setBackground(btnTheme);
        addGroupTextView.setTextColorRscID("sys_font_sub_color");

        deleteTextView.setTextColorRscID("sys_list_header_font_color");
        deleteTextView.setText(getLabelString("label_delete"));
        // Mode2 takes the delete button's background from a themed drawable resource. Other modes
        // build a rounded rectangle both stroked and filled with the separator color.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            deleteTextView.setBackgroundDrawableResID("bg_btn_radius_theme");
        } else {
            GradientDrawable btn = new GradientDrawable();
            btn.setCornerRadius(Utils.dip2px(context, 12));
            btn.setStroke(Utils.dip2px(context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            btn.setShape(GradientDrawable.RECTANGLE);
            btn.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            deleteTextView.setBackground(btn);
        }
        selectAllTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_read_default"), null, null, null);
        selectAllTextView.setText(getLabelString("label_all_select"));
        selectAllTextView.setTextColorRscID("sys_font_sub_color");

        // Pushes theme and language changes to the header and to the root layout's views.
        mvHeaderControl.onThemeChanged();
        mvHeaderControl.changeLanguage();
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Sets the delete button's label, color and enabled state from the number of selected rows,
     * and recomputes allSelected. For example, with 5 groups of which 2 are default and 3
     * selected: selectableSize is 3, allSelected is true, the label is label_delect_no formatted
     * with 3, and the button is enabled.
     */
    private void refreshDeleteState() {
        if (adapter != null) {
            int selectSize = adapter.getSelectData().size();
            // Default groups are never selected, so only the other rows count. This is false when
            // there are none, so the first tap on select-all always selects.
            int selectableSize = 0;
            for (WatchlistGroupInfo info : adapter.getData()) {
                if (!info.isDefault()) selectableSize++;
            }
            allSelected = selectableSize > 0 && selectSize >= selectableSize; // 总数量

            // With any selection the label shows the count; with none it falls back to the plain
            // delete label.
            if (selectSize > 0) {
                deleteTextView.setText(String.format(getLabelString("label_delect_no"), selectSize));
                deleteTextView.setTextColorRscID("sys_comment_btn_font_color");
                deleteTextView.onThemeChanged();
                deleteTextView.changeLanguage();
            } else {
                deleteTextView.setText(getLabelString("label_delete"));
                deleteTextView.setTextColorRscID("sys_list_header_font_color");
                deleteTextView.onThemeChanged();
            }

            // A button with no selection stays disabled, so the confirm dialog cannot open for an
            // empty list of names.
            deleteTextView.setEnabled(selectSize > 0);
        }
    }

    /**
     * Hides the loading dialog opened in beforeSubmit. Among error responses, only a
     * DeleteCustomWatchlistResp error produces a toast; the others are dropped silently.
     */
    @Override
    public void afterSubmit(UIModelBase resp) {
        super.afterSubmit(resp);
        hideDialog();
        // A null response still hides the dialog, because the return comes after hideDialog.
        if (resp == null) return;

        if (resp.getResponseStatus() == ResponseStatus.Error) {
            if (resp instanceof DeleteCustomWatchlistResp) {
                ToastUtils.showToast(resp.getErrorMessage());
            }
        }
    }

    /**
     * Each controller request shows a modal loading dialog until afterSubmit hides it.
     */
    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Marks the screen as changed and asks the adapter to handle the position of the new group.
     * The adapter can be null if this arrives before initData.
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo infoResp) {
        changed = true;
        if (adapter != null) {
            adapter.notifyPosition(infoResp);
        }
    }

    /**
     * Marks the screen as changed whatever isSuccess says; the list itself is reloaded in
     * updateWatchlist() through needReload.
     */
    @Override
    public void deleteCustomGroup(boolean isSuccess) {
        changed = true;
    }

    /**
     * Finds the views and sets up the header. In Mode2 the add action lives in the header's right
     * button, which opens the same add dialog as the txtAddGroup click. In other modes the in-page
     * add text is used.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_edit_group"));
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                mvHeaderControl.setRightTV(getLabelString("label_add_watchlist_plus"));

                GradientDrawable btnTheme = new GradientDrawable();
                btnTheme.setStroke(Utils.dip2px(activity, 1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"));
                btnTheme.setColor(SkinEngineManager.getInstance().getColorByRscId("ipo_transparent_color"));
                btnTheme.setCornerRadius(getResources().getDimension(R.dimen.dp12));
                mvHeaderControl.getRightTextTV().setBackgroundDrawableResID(null);
                mvHeaderControl.getRightTextTV().setPadding(Utils.dip2px(activity, 8), Utils.dip2px(activity, 7), Utils.dip2px(activity, 8), Utils.dip2px(activity, 7));
                mvHeaderControl.getRightTextTV().setBackground(btnTheme);
                mvHeaderControl.getRightTextTV().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp4));
                mvHeaderControl.getRightTextTV().setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("addwatchlist"), null, null, null);
                mvHeaderControl.getRightTextTV().setTextColorRscID("sys_value_button_text_font_color");

                mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                    @Override
                    public void showRight() {
                        BaseDialog addDialog = new WatchlistSelfGroupEditDialog(context, 329);
                        addDialog.setDismissListener(MarketWatchlistEditGroupFilterActivity.this);
                        addDialog.show();
                    }

                });
            }
        }
        // The divider color for the list comes from the skin engine's separator color.
        groupRecyclerView = findViewById(R.id.rlvShowGroup);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));

        addGroupTextView = findViewById(R.id.txtAddGroup);
        // Once hidden here it stays hidden, because in Mode2 refreshHeaderButtons only touches the
        // header button.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2)
            addGroupTextView.setVisibility(View.GONE);

        deleteLayout = findViewById(R.id.layoutDelete);
        deleteTextView = findViewById(R.id.txtDelect);
        selectAllTextView = findViewById(R.id.txtAllSelected);

        applyViewTheme();
    }

    @Override
    public void finishActivity() {
        if (changed) {
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
        finish();
    }

    @Override
    public String getListenerKey() {
        return getClass().getSimpleName();
    }

    /**
     * Needs groupRecyclerView and deleteLayout from findViewById, and creates the adapter that
     * setListener uses. Login is checked on the default channel here, while the add buttons check
     * the CMS channel.
     */
    @Override
    public void initData() {
        super.initData();

        boolean isLogin = LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin();
        adapter = new BeaMarketWatchlistEditGroupAdater(activity, isLogin);
        groupRecyclerView.setAdapter(adapter);
        adapter.updateData(WatchlistGroupControl.getInstance().getCustomDefaultWatchlist());

        // The delete bar is removed entirely when the user is not logged in.
        deleteLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        refreshDeleteState();
        refreshHeaderButtons();
    }

    @Override
    public int layout() {
        return R.layout.activity_watchlist_edit_group_filter;
    }

    /**
     * Reads the ADD_RENAME_DIALOG result bundle. For an add, it remembers newName and asks the
     * controller to create the group. For a rename with a nameId containing "Custom_Watchlist_",
     * it sets every language's name on the row locally, updates the runtime folder name and
     * broadcasts at once; any other nameId goes through the controller. An empty nameId does
     * nothing.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if (dialogType == DialogType.ADD_RENAME_DIALOG) {
            if (obj instanceof Bundle) {
                Bundle resultBundle = (Bundle) obj;
                boolean isAdd = resultBundle.getBoolean("isAdd");
                String newName = resultBundle.getString("newName");
                if (isAdd) {
                    filterGroupName = newName;
                    filterNameId = "";
                    synWatchlistController.addCustomWatchlist(newName);
                } else {
                    resultBundle.getString("originName");
                    String nameId = resultBundle.getString("nameId");
                    // Stores the renamed group's id so updateWatchlist(map) can find it later;
                    // filterGroupName is cleared because the id takes priority.
                    filterGroupName = "";
                    filterNameId = nameId;

                    if (!Utils.isNullOrEmpty(nameId)) {
                        if (nameId.contains("Custom_Watchlist_")) {
                            int position = resultBundle.getInt("dataPosition");
                            // A negative dataPosition skips the row edit, but the runtime name
                            // update and the broadcast still run.
                            if (position >= 0) {
                                WatchlistGroupInfo info = adapter.getData(position);
                                info.setGroupName(newName);
                                info.setGroupNameTW(newName);
                                info.setGroupNameEn(newName);
                                info.setGroupNameVN(newName);

                                adapter.notifyDataSetChanged();
                            }
                            WatchListRuntimeData.getInstance().updateDefaultSelfFolderName(newName, nameId);
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
                        } else {
                            synWatchlistController.setReNameCustomWatchlist(newName, nameId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Select-all marks every non-default row selected or not to match the flipped flag, so default
     * rows always end up unselected. refreshDeleteState then recomputes allSelected: if there are
     * no selectable rows, a tap that set it to true sets it back to false.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txtAddGroup) {
            BaseDialog addDialog = new WatchlistSelfGroupEditDialog(context, 329);
            addDialog.setDismissListener(MarketWatchlistEditGroupFilterActivity.this);
            addDialog.show();
        } else if (v.getId() == R.id.txtAllSelected) {
            allSelected = !allSelected;
            selectAllTextView.setTextColorRscID(allSelected ? "sys_font_color" : "sys_font_sub_color");
            selectAllTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(allSelected ? "icon_read" : "icon_read_default"), null, null, null);
            selectAllTextView.changeLanguage();
            selectAllTextView.onThemeChanged();

            for (int index = 0; index < adapter.getData().size(); index++) {
                WatchlistGroupInfo info = adapter.getData().get(index);
                info.setSelect(!info.isDefault() && allSelected);
            }
            adapter.notifyDataSetChanged();
            refreshDeleteState();
        } else if (v.getId() == R.id.txtDelect) {
            // After confirmation it sends the nameIDs of all selected rows, skipping null entries.
            // It sets needReload so the following updateWatchlist() reloads the list, and clears
            // both filters so updateWatchlist(map) does not act on a group that is being removed.
            CustomDialog.confirm(activity, getLabelString("label_group_deleted_tips"), getLabelString("label_delete"), getLabelString("label_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    List<WatchlistGroupInfo> selectDataList = adapter.getSelectData();
                    List<String> deleteNames = new ArrayList<>();
                    for (WatchlistGroupInfo tempInfo : selectDataList) {
                        if (tempInfo == null) continue;
                        deleteNames.add(tempInfo.getNameID());
                    }
                    needReload = true;
                    filterNameId = "";
                    filterGroupName = "";
                    synWatchlistController.deleteWatchlistGroups(deleteNames);
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {

                }
            });
        }
    }

    /**
     * Unregisters before the base teardown, matching the constructor's registration.
     */
    @Override
    protected void onDestroy() {
        RuntimeData.getInstance().removeMarketListener(this);
        super.onDestroy();
    }

    /**
     * Depends on the adapter created in initData, so it must run after initData.
     */
    @Override
    public void setListener() {
        super.setListener();

        addGroupTextView.setOnClickListener(this);
        selectAllTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        adapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, WatchlistGroupInfo item, View view) {
                if (item == null) return;

                // Toggling a checkbox redraws only that row, then updates the delete label and
                // allSelected.
                if (view.getId() == R.id.imgSelect) {
                    item.setSelect(!item.getSelect());
                    adapter.notifyItemChanged(position);
                    refreshDeleteState();
                } else if (view.getId() == R.id.txtRename) {
                    // The rename dialog receives the names of every listed group, plus the
                    // original label, the nameId and the row position; onAfterDismiss later reads
                    // the result bundle.
                    ArrayList<String> names = new ArrayList<>();
                    for (WatchlistGroupInfo info : adapter.getData()) {
                        names.add(info.getGroupName());
                    }
                    BaseDialog addDialog = new WatchlistSelfGroupEditDialog(context, 336);
                    addDialog.setDismissListener(MarketWatchlistEditGroupFilterActivity.this);
                    ((WatchlistSelfGroupEditDialog) addDialog).setOriginName(getLabelString(item.getGroupName()));
                    ((WatchlistSelfGroupEditDialog) addDialog).setGroupNameId(item.getNameID());
                    ((WatchlistSelfGroupEditDialog) addDialog).setPosition(position);
                    ((WatchlistSelfGroupEditDialog) addDialog).setNames(names);
                    addDialog.show();
                }
            }

            // Casts the clicked object to WatchlistGroupInfo. A null object returns early in
            // handleItemClick.
            @Override
            public void onItemClick(int position, Object o, View view) {
                handleItemClick(position, (WatchlistGroupInfo) o, view);
            }
        });
    }

    /**
     * Quote, symbol-state and market-status updates are ignored on this screen.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> mdsWatchListTickerInfoList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID mktID, String mdsSymSuffix, boolean isError) {

    }

    @Override
    public void setMarketStatus(MarketID market, MarketStatusInfoResp marketStatusInfoResp) {

    }

    /**
     * The list reloads only after a delete, but the add buttons and delete state are refreshed on
     * every call, since the group count against the limit may have changed.
     */
    @Override
    public void updateWatchlist() {
        if (needReload) {
            needReload = false;
            changed = true;
            if (adapter != null) {
                List<WatchlistGroupInfo> customList = WatchlistGroupControl.getInstance().getCustomDefaultWatchlist();
                adapter.updateData(customList);
            }
        }
        refreshHeaderButtons();
        refreshDeleteState();
    }

    /**
     * Looks for the group that was just added or renamed. It matches by filterNameId when that is
     * set, otherwise by filterGroupName, and skips null keys. The filters are cleared only on a
     * match, so a later update can still find the group. For example, after adding "Tech", the
     * first map with a group named "Tech" triggers notifyPosition and clears filterGroupName.
     */
    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> datas) {
        if (datas != null && (!Utils.isNullOrEmpty(filterNameId) || !Utils.isNullOrEmpty(filterGroupName))) {
            WatchlistGroupInfo searchItem = null;
            for (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entry : datas.entrySet()) {
                WatchlistGroupInfo item = entry.getKey();
                if (item == null) continue;
                if (!Utils.isNullOrEmpty(filterNameId)) {
                    String nameId = item.getNameID();
                    if (filterNameId.equals(nameId)) {
                        searchItem = item;
                        break;
                    }
                } else if (item.getGroupName().equals(filterGroupName)) {
                    searchItem = item;
                    break;
                }
            }
            if (searchItem != null && adapter != null) {
                adapter.notifyPosition(searchItem);
                filterNameId = "";
                filterGroupName = "";
            }
        }
    }
}
