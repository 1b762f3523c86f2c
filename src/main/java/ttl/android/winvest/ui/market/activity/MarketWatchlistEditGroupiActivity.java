/*
 * An Android screen for editing the user's watchlist groups: adding, renaming, multi-selecting and
 * deleting them. It relies on findViewById running before initData, and initData before
 * setListener, because each uses views or the adapter set by the step before it. User actions open
 * a rename/add dialog or a delete confirmation, and the results go to the controller.
 * Server-backed work comes back through the WatchlistView and CustomWatchlistChangeImp callbacks,
 * which reload or refresh adapter rows. The selected-name fields, the pending-delete flag and the
 * changed flag carry state between each request and its callback, and finishActivity broadcasts a
 * change only when something was modified.
 */
package ttl.android.winvest.ui.market.activity;

import android.os.BaseBundle;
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
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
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
 * 自編自訂編輯類別
 */
public class MarketWatchlistEditGroupiActivity extends BaseNewActivity implements WatchlistView, CustomWatchlistChangeImp {
    private ttlRecyclerView groupRecyclerView;
    private BeaMarketWatchlistEditGroupAdater adapter;
    private ttlTextView addGroupView, deleteView, selectAllView;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout deleteLayout;
    /**
     * Tracks whether every non-default row is ticked. It is flipped by the select-all click and
     * recomputed from the adapter in updateSelectionState, so both paths must agree on excluding
     * default groups.
     */
    private boolean allSelected;
    /**
     * Identifies the group to refresh when updateWatchlist(map) arrives. Add sets only the name,
     * rename sets only the id, and delete clears both, so at most one of the two fields is
     * non-empty at a time.
     */
    private String selectedNameId = "";
    private String selectedGroupName = "";
    /**
     * Set just before a delete request, so that the next no-arg updateWatchlist reloads the whole
     * list once and then clears the flag.
     */
    private boolean pendingDeleted = false;
    /**
     * Set by any add, rename or delete so that finishActivity knows to notify settings
     * subscribers.
     */
    private boolean dataChanged = false;
    private MarketSynWatchlistController controller = new MarketSynWatchlistController(this);

    /**
     * Registers for market callbacks at construction time. onDestroy unregisters, so the two calls
     * must stay paired or the listener outlives the screen.
     */
    public MarketWatchlistEditGroupiActivity() {
        super(true);
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistData) {

    }

    @Override
    public void updateWatchlist() {
        // Only a reload that follows a delete rebuilds the adapter data. Other calls just refresh
        // the add button and the selection counters.
        if (pendingDeleted) {
            pendingDeleted = false;
            dataChanged = true;
            if (adapter != null) {
                List<WatchlistGroupInfo> list = WatchlistGroupControl.getInstance().getCustomDefaultWatchlist();
                adapter.updateData(list);
            }
        }
        updateAddGroupVisibility();
        updateSelectionState();
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String mIndicator, boolean isWebSocket) {

    }

    /**
     * Finds the group named by the last add or rename and refreshes only that row. The nameID
     * match is preferred; the group name is used only when no id is held. For example, after
     * adding group "Tech" the id is empty, so the entry whose getGroupName() equals "Tech" is
     * notified. Null keys are skipped, and nothing happens when no entry matches.
     */
    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> customGroupsInfo) {
        if (customGroupsInfo != null && (!Utils.isNullOrEmpty(selectedNameId) || !Utils.isNullOrEmpty(selectedGroupName))) {
            WatchlistGroupInfo targetGroupInfo = null;
            for (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entry : customGroupsInfo.entrySet()) {
                WatchlistGroupInfo watchlistGroupInfo = entry.getKey();
                if (watchlistGroupInfo == null) {
                    continue;
                }
                if (!Utils.isNullOrEmpty(selectedNameId)) {
                    if (selectedNameId.equals(watchlistGroupInfo.getNameID())) {
                        targetGroupInfo = watchlistGroupInfo;
                        break;
                    }
                } else if (watchlistGroupInfo.getGroupName().equals(selectedGroupName)) {
                    targetGroupInfo = watchlistGroupInfo;
                    break;
                }
            }
            if (targetGroupInfo != null && adapter != null) {
                adapter.notifyPosition(targetGroupInfo);
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp data) {
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift. The
     * button shows only when the CMS channel is logged in and the custom-group limit has not been
     * reached.
     */
    private void updateAddGroupVisibility() {
        if (addGroupView != null) {
            boolean isLogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
            boolean isLimit = WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit();
            boolean canAdd = isLogin && !isLimit;
            addGroupView.setVisibility(canAdd ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 统一应用主题
     */
    private void applyTheme() {
        // Runs from findViewById after the add, select-all and delete views are assigned. Calling
        // it earlier would dereference null fields.
        rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        SkinEngineManager engine = SkinEngineManager.getInstance();
        mvHeaderControl.setBackground(engine.getColorByRscId("sys_section_bg_color"));

        ttlTextView symbolNameLabel = findViewById(R.id.txtSymbolNameLabel);
        symbolNameLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView renameLabel = findViewById(R.id.txtRename);
        renameLabel.setTextColorRscID("sys_list_header_font_color");

        addGroupView.setTextColorRscID("sys_font_light_color");

        selectAllView.setTextColorRscID("sys_font_color");
        selectAllView.setText(getLabelString("label_all_select"));

        deleteView.setTextColorRscID("sys_font_light_color");
        // Starts the delete label at a count of 0. updateSelectionState later rewrites it with the
        // real count using the same format key.
        deleteView.setText(String.format(getLabelString("label_delect_no"), 0));

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        mvHeaderControl.onThemeChanged();
        mvHeaderControl.changeLanguage();
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Recomputes the delete count and enabled state and switches the select-all label. For
     * example, 2 ticked rows out of 3 non-default rows gives "delete 2", enabled, and the label
     * stays on select-all. Nothing happens before the adapter exists.
     */
    private void updateSelectionState() {
        if (adapter != null) {
            int selectCount = adapter.getSelectData().size();
            // Default groups are never selected, so only the other rows count. A list without them
            // never counts as all selected, even though a count of 0 would equal a size of 0.
            int selectableCount = 0;
            for (WatchlistGroupInfo info : adapter.getData()) {
                if (!info.isDefault()) selectableCount++;
            }
            allSelected = selectableCount > 0 && selectCount >= selectableCount;
            deleteView.setText(String.format(getLabelString("label_delect_no"), selectCount));
            deleteView.setEnabled(selectCount > 0);
            selectAllView.setLabelID(allSelected ? "label_cancel_all_select" : "label_all_select");
            selectAllView.changeLanguage();
        }
    }

    @Override
    public void afterSubmit(UIModelBase results) {
        super.afterSubmit(results);
        hideDialog();
        if (results != null && results.getResponseStatus() == ResponseStatus.Error) {
            if (results instanceof DeleteCustomWatchlistResp) {
                ToastUtils.showToast(results.getErrorMessage());
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
        dataChanged = true;
        if (adapter != null) {
            adapter.notifyPosition(groupInfo);
        }
    }

    @Override
    public void deleteCustomGroup(boolean isDelete) {
        dataChanged = true;
    }

    /**
     * Binds the list with a linear layout and separator decoration, then applies the theme last,
     * once every view it touches has been found.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl!=null){
            this.mvHeaderControl.setTitle(getLabelString("label_edit_group"));
        }
        groupRecyclerView = findViewById(R.id.rlvShowGroup);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addGroupView = findViewById(R.id.txtAddGroup);
        deleteLayout = findViewById(R.id.layoutDelete);
        selectAllView = findViewById(R.id.txtAllSelect);
        deleteView = findViewById(R.id.txtDelect);
        applyTheme();
    }

    /**
     * Sends WATCH_LIST_FUN_CHANGE only when this screen modified something, so other screens skip
     * needless refreshes.
     */
    @Override
    public void finishActivity() {
        if (dataChanged) {
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
        }
        finish();
    }

    @Override
    public String getListenerKey() {
        return getClass().getSimpleName();
    }

    /**
     * Builds the adapter with the login state of the default channel and fills it with custom and
     * default groups. The whole delete bar is removed when the user is logged out.
     */
    @Override
    public void initData() {
        super.initData();
        boolean isLogin = LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin();
        adapter = new BeaMarketWatchlistEditGroupAdater(activity, isLogin);
        groupRecyclerView.setAdapter(adapter);
        adapter.updateData(WatchlistGroupControl.getInstance().getCustomDefaultWatchlist());
        deleteLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        updateSelectionState();
        updateAddGroupVisibility();
    }

    @Override
    public int layout() {
        return R.layout.activity_watchlist_edit_group;
    }

    /**
     * Handles the add/rename dialog result, which arrives as a Bundle with "isAdd" and "newName".
     * Adds always go to the server. Renames with a "Custom_Watchlist_" nameId are applied locally,
     * and other renames go to the server. An empty or null nameId on a rename does nothing.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object dialogResult) {
        super.onAfterDismiss(dialogType, dialogResult);
        if (dialogType == DialogType.ADD_RENAME_DIALOG && dialogResult instanceof Bundle) {
            BaseBundle bundle = (Bundle) dialogResult;
            boolean isAddGroup = bundle.getBoolean("isAdd");
            String newName = bundle.getString("newName");
            if (isAddGroup) {
                selectedGroupName = newName;
                selectedNameId = "";
                // 新增分组
                controller.addCustomWatchlist(newName);
            } else {
                bundle.getString("originName");
                String nameId = bundle.getString("nameId");

                selectedGroupName = "";
                selectedNameId = nameId;

                if (!Utils.isNullOrEmpty(nameId)) {
                    //本地自编自订
                    if(nameId.contains("Custom_Watchlist_")){
                        int position = bundle.getInt("dataPosition");
                        if (position >= 0) {
                            WatchlistGroupInfo data = adapter.getData(position);
                            // Every language variant gets the same typed name, so the row shows it
                            // whatever the display language is.
                            data.setGroupName(newName);
                            data.setGroupNameTW(newName);
                            data.setGroupNameEn(newName);
                            data.setGroupNameVN(newName);
                            adapter.notifyDataSetChanged();
                        }
                        WatchListRuntimeData.getInstance().updateDefaultSelfFolderName(newName,nameId);
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);
                    }else{//API自编自订
                        // 重命名分组
                        controller.setReNameCustomWatchlist(newName, nameId);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txtAddGroup) {
            // 增加组别
            BaseDialog dialog = new WatchlistSelfGroupEditDialog(this.context, 329);
            dialog.setDismissListener(this);
            dialog.show();
        } else if (v.getId() == R.id.txtAllSelect) {
            // 全选/取消全选
            allSelected = !allSelected;
            // Default groups are forced unticked, so they never count toward the delete total even
            // if they were ticked before.
            for (int i = 0; i < adapter.getData().size(); i++) {
                WatchlistGroupInfo info = adapter.getData().get(i);
                // 默认组别不参与全选
                if (info.isDefault()) {
                    info.setSelect(false);
                } else {
                    info.setSelect(allSelected);
                }
            }
            adapter.notifyDataSetChanged();
            updateSelectionState();

        } else if (v.getId() == R.id.txtDelect) {
            // 删除选中的组别
            CustomDialog.confirm(activity,
                    getLabelString("label_group_deleted_tips"),
                    getLabelString("label_delete"),
                    getLabelString("label_cancel"),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // Confirm onclick 回调
                            List<WatchlistGroupInfo> selectData = adapter.getSelectData();
                            List<String> nameIds = new ArrayList<>();
                            for (WatchlistGroupInfo data : selectData) {
                                if (data == null) {
                                    continue;
                                }
                                nameIds.add(data.getNameID());
                            }
                            pendingDeleted = true;
                            selectedNameId = "";
                            selectedGroupName = "";
                            // 删除分组
                            controller.deleteWatchlistGroups(nameIds);
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                            // Cancel onclick 回调
                        }
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no market callback reaches a screen that is
        // being torn down.
        RuntimeData.getInstance().removeMarketListener(this);
        super.onDestroy();
    }

    @Override
    public void setListener() {
        super.setListener();
        addGroupView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // The adapter reports both the tick box and the rename text through one callback and tells
        // them apart by the clicked view's id.
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                WatchlistGroupInfo data = (WatchlistGroupInfo) item;
                if (data == null) {
                    return;
                }
                if (view.getId() == R.id.imgSelect) {
                    // 切换勾选状态
                    data.setSelect(!data.getSelect());
                    // Only the changed row is redrawn, and then the counters are recomputed,
                    // because the count and the all-selected state depend on every row.
                    adapter.notifyItemChanged(position);
                    updateSelectionState();
                } else if (view.getId() == R.id.txtRename) {
                    // 重命名组别
                    ArrayList<String> names = new ArrayList<>();
                    // Every current group name, default groups included, is handed to the rename
                    // dialog along with the row's nameID and position. The position comes back in
                    // the bundle as "dataPosition" for a local rename.
                    for (WatchlistGroupInfo watchlistGroupInfo : adapter.getData()) {
                        names.add(watchlistGroupInfo.getGroupName());
                    }
                    BaseDialog dialog = new WatchlistSelfGroupEditDialog(context, 336);
                    dialog.setDismissListener(MarketWatchlistEditGroupiActivity.this);
                    ((WatchlistSelfGroupEditDialog) dialog).setOriginName(getLabelString(data.getGroupName()));
                    ((WatchlistSelfGroupEditDialog) dialog).setGroupNameId(data.getNameID());
                    ((WatchlistSelfGroupEditDialog) dialog).setPosition(position);
                    ((WatchlistSelfGroupEditDialog) dialog).setNames(names);
                    dialog.show();
                }
            }
        });
    }
}
