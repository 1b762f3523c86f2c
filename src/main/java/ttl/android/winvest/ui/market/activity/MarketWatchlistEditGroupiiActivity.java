/*
 * Lets the user mark custom watchlist groups for deletion and rename them, holding every change in
 * local state until the header's right-hand save text is tapped. The adapter is filled from the
 * list that groupControl.deepCopyList returns. Renames are stored in renameMap as "original-new"
 * strings keyed by group nameId, and originNameMap keeps the first original name. Deleting removes
 * the selected rows from the adapter and sets deletePending. Save sends the selected ids and the
 * stripped new names to syncController, and the sync callbacks close the screen once the
 * controller reports that no deletion or rename sync is still required.
 */
package ttl.android.winvest.ui.market.activity;

import android.os.Bundle;
import android.util.ArrayMap;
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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.market.adapter.BeaMarketWatchlistEditGroupAdater;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * mds 自选组设置
 */
public class MarketWatchlistEditGroupiiActivity extends BaseNewActivity implements WatchlistView, CustomWatchlistChangeImp {

    private ttlLinearLayout rootLayout;

    private ttlTextView deleteCountText;
    private ttlTextView allSelectText;
    private ttlRecyclerView groupRecyclerView;
    /**
     * Whether the select-all toggle is on. updateSelectState recomputes it from the rows, and a
     * tap on the select-all text flips it before it is applied to every row.
     */
    private boolean allSelected;
    private ttlLinearLayout deleteLayout;

    /**
     * Built with this activity as its view, so its results come back through updateWatchlist,
     * deleteCustomGroup, beforeSubmit and afterSubmit.
     */
    private MarketSynWatchlistController syncController = new MarketSynWatchlistController(this);
    private WatchlistGroupControl groupControl = new WatchlistGroupControl();

    private BeaMarketWatchlistEditGroupAdater groupAdapter;

    // group nameId -> "originName-newName"
    private ArrayMap renameMap;

    // group nameId -> name before its first pending rename
    private ArrayMap originNameMap = new ArrayMap();

    /**
     * Set only when the delete text is tapped. After a rename it keeps the save button enabled
     * even if renameMap has become empty.
     */
    private boolean deletePending;

    public MarketWatchlistEditGroupiiActivity() {
        super(true);
        // Registered during construction and removed again in onDestroy.
        RuntimeData.getInstance().addMarketListener(this);
        renameMap = new ArrayMap();
    }

    @Override
    public int layout() {
        return R.layout.bea_activity_watchlist_edit_group;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_edit_group"));
            mvHeaderControl.setRightTV(getLabelString("label_save"));
            // The save action. The header's enabled state, set by updateSaveButton, also tells
            // finishActivity whether unsaved changes exist.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    if (null != groupControl && null != groupAdapter) {
                        // The adapter picks the selected groups out of the control's custom
                        // watchlist. Their ids are collected for the delete request.
                        List<WatchlistGroupInfo> selectGroups = groupAdapter.getAllSelectNames(groupControl.getCustomWatchlist());
                        List<String> selectIds = new ArrayList<>();
                        for (WatchlistGroupInfo data : selectGroups) {
                            selectIds.add(data.getNameID());
                        }
                        // The ids are sent first, and then the same groups go to the controller as
                        // a CopyOnWriteArrayList. Whether more syncing is needed is later read
                        // back through isSynDeletedGroupRequired.
                        syncController.deleteWatchlistGroups(selectIds);
                        syncController.setDeletedGroups(new CopyOnWriteArrayList<>(selectGroups));
                        // A rename request is sent only when at least one rename is pending, so a
                        // delete-only save makes a single call.
                        if (!Utils.isNullOrEmpty(renameMap)) {
                            ArrayMap sendMap = new ArrayMap(renameMap);
                            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) sendMap.entrySet())) {
                                String nameChange = entry.getValue();
                                // Drops the original name and the "-" after it. For example,
                                // "Tech-Banks" becomes "Banks". The entry is overwritten in a copy,
                                // so renameMap keeps both names.
                                nameChange = nameChange.substring(((String) originNameMap.get(entry.getKey())).length() + 1);
                                entry.setValue(nameChange);
                            }
                            syncController.renameCustomWatchlist(sendMap);
                        }
                    }
                }
            });
        }
        groupRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvShowGroup);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        deleteLayout = (ttlLinearLayout) findViewById(R.id.layoutDelete);
        allSelectText = (ttlTextView) findViewById(R.id.txtAllSelect);
        deleteCountText = (ttlTextView) findViewById(R.id.txtDelect);

        // Must run after allSelectText and deleteCountText are looked up, because applyTheme sets
        // their colours and initial text.
        applyTheme();

        // Save starts disabled until a delete or a rename makes a change.
        updateSaveButton(false);
    }

    @Override
    public String getListenerKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        super.initData();

        // The login state decides two things: what the adapter is built with, and whether the
        // delete bar is shown at all.
        boolean isLogin = LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin();
        groupAdapter = new BeaMarketWatchlistEditGroupAdater(activity, isLogin);
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.updateData(groupControl.deepCopyList(groupControl.getCustomDefaultWatchlist()));

        deleteLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        // Sets the initial "0" delete count and the select-all label from the rows just loaded.
        updateSelectState();
    }

    @Override
    public void setListener() {
        super.setListener();
        allSelectText.setOnClickListener(this);
        deleteCountText.setOnClickListener(this);
        // groupAdapter is created in initData, so this registration fails with a null pointer if
        // setListener runs first.
        groupAdapter.setItemClickCallback(new ItemClickCallback<WatchlistGroupInfo>() {
            @Override
            public void onItemClick(int position, WatchlistGroupInfo data, View view) {
                handleItemClick(position, data, view);
            }

            public void handleItemClick(int position, WatchlistGroupInfo data, View view) {
                if (data == null) {
                    return;
                }

                // The select icon toggles the row's flag in place. A full refresh follows, and the
                // count and label are recomputed.
                if (R.id.imgSelect == view.getId()) {
                    data.setSelect(!data.getSelect());
                    groupAdapter.notifyDataSetChanged();
                    updateSelectState();
                }

                // The dialog shows the localized label for the group name. The nameId lets the
                // result be matched to the right group in onAfterDismiss.
                if (R.id.txtRename == view.getId()) {
                    showRenameDialog(getLabelString(data.getGroupName()), data.getNameID(), position);
                }
            }
        });
    }

    private void applyTheme() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        mvHeaderControl.setBackground(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlTextView txtSymbolNameLabelTV = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        txtSymbolNameLabelTV.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtRenameTV = (ttlTextView) findViewById(R.id.txtRename);
        txtRenameTV.setTextColorRscID("sys_list_header_font_color");


        allSelectText.setTextColorRscID("sys_font_color");
        allSelectText.setText(getLabelString("label_all_select"));

        deleteCountText.setTextColorRscID("sys_font_light_color");
        // The delete count starts at 0, and updateSelectState later fills in the real number.
        deleteCountText.setText(String.format(getLabelString("label_delect_no"), 0));

        ttlTextView divider1TV = (ttlTextView) findViewById(R.id.divider1);
        divider1TV.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2TV = (ttlTextView) findViewById(R.id.divider2);
        divider2TV.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider3TV = (ttlTextView) findViewById(R.id.divider3);
        divider3TV.setBackgroundColorRscID("sys_separate_bg_color");

        // The header and root are refreshed last, so the colour and label ids set above take
        // effect.
        mvHeaderControl.onThemeChanged();
        mvHeaderControl.changeLanguage();

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Disabling greys the right-hand text and disables the whole header control. finishActivity
     * reads that state as "nothing unsaved".
     */
    private void updateSaveButton(boolean canSave) {
        if (null != mvHeaderControl) {
            mvHeaderControl.getRightTextTV().setTextColor(SkinEngineManager.getInstance().getColorByRscId(canSave ? "sys_top_header_font_color" : "state_font_color"));
            mvHeaderControl.setEnabled(canSave);
        }
    }

    private void showRenameDialog(String oldName, String nameID, int position) {
        WatchlistSelfGroupEditDialog dialog = new WatchlistSelfGroupEditDialog(context, 336);
        // Registering as dismiss listener makes the dialog's result arrive in onAfterDismiss.
        dialog.setDismissListener(this);
        dialog.setOriginName(oldName);
        dialog.setGroupNameId(nameID);
        dialog.setPosition(position);
        dialog.show();
    }

    /**
     * Only non-default groups count as selectable. For example, with 3 non-default rows and 2
     * selected, allSelected is false, the text shows 2 and delete is enabled. With no selectable
     * rows, 0 >= 0 makes allSelected true, so the label offers to cancel select-all.
     */
    private void updateSelectState() {
        if (null != groupAdapter) {
            int selectCount = groupAdapter.getSelectData().size();
            int selectableCount = 0;
            for (WatchlistGroupInfo data : groupAdapter.getData()) {
                if (!data.isDefault()) {
                    selectableCount++;
                }
            }
            allSelected = selectCount >= selectableCount;
            deleteCountText.setText(String.format(getLabelString("label_delect_no"), selectCount));
            // With nothing selected the delete text is disabled, so onClick's delete branch is
            // reached only with a selection.
            deleteCountText.setEnabled(selectCount > 0);

            allSelectText.setLabelID(allSelected ? "label_cancel_all_select" : "label_all_select");
            allSelectText.changeLanguage();
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteList) {
    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> map) {
    }

    /**
     * Closes the screen only when the controller reports that neither the deletion sync nor the
     * rename sync is still required. Otherwise it waits for the next callback.
     */
    @Override
    public void updateWatchlist() {
        if (!syncController.isSynDeletedGroupRequired() && !syncController.isSynGroupReNameRequired()) {
            updateSaveButton(false);
            ToastUtils.showToast(getLabelString("label_save_success"));
            finish();
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean result) {
        // A failed deletion (result false) leaves the screen open with its pending state as it
        // was.
        if (result && null != groupAdapter) {
            if (!syncController.isSynDeletedGroupRequired() && !syncController.isSynGroupReNameRequired()) {
                updateSaveButton(false);
                ToastUtils.showToast(getLabelString("label_save_success"));
                finish();
            }
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String statusName, boolean isTrading) {

    }


    @Override
    public void onAfterDismiss(DialogType dialogType, Object args) {
        super.onAfterDismiss(dialogType, args);
        if (dialogType == DialogType.ADD_RENAME_DIALOG) {
            if (args instanceof Bundle) {
                Bundle bundle = (Bundle) args;
                boolean isAdd = bundle.getBoolean("isAdd");
                String name = bundle.getString("newName");
                if (isAdd) {
                    // Adding a group is sent to the controller at once and is not deferred to
                    // save.
                    syncController.addCustomWatchlist(name);
                } else {
                    // The bundle's originName is the name the dialog was opened with. After an
                    // earlier rename, that is the current name, not the first one.
                    String originName = bundle.getString("originName");
                    String originNameId = bundle.getString("nameId");
                    int dataPosition = bundle.getInt("dataPosition");
                    if (!originName.equals(name)) {
                        // A negative position skips the row update and the renameMap bookkeeping
                        // entirely.
                        if (dataPosition >= 0) {
                            WatchlistGroupInfo data = groupAdapter.getData(dataPosition);
                            // Every language variant gets the same typed name, so the row shows it
                            // in any language.
                            data.setGroupName(name);
                            data.setGroupNameTW(name);
                            data.setGroupNameEn(name);
                            data.setGroupNameVN(name);
                            groupAdapter.notifyDataSetChanged();
                            // First rename A to B stores "A-B". Renaming back to A matches the
                            // stored original name and drops the entry. Renaming B to C stores
                            // "A-C", and only "C" is sent on save.
                            if (renameMap.containsKey(originNameId)) {
                                if (((String) originNameMap.get(originNameId)).equals(name)) {
                                    renameMap.remove(originNameId);
                                } else {
                                    renameMap.put(originNameId, ((String) originNameMap.get(originNameId)).concat("-").concat(name));
                                }
                            } else {
                                originNameMap.put(originNameId, originName);
                                renameMap.put(originNameId, originName.concat("-").concat(name));
                            }
                            // The save button here reflects pending renames and deletions.
                            updateSaveButton(renameMap.size() > 0 || deletePending);
                        }
                    } else {
                        renameMap.remove(originNameId);
                    }
                }
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {

    }

    /**
     * Runs for both the select-all text and the delete text. Each branch checks the view id, and
     * the counts are refreshed for both.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewID = v.getId();

        if (R.id.txtAllSelect == viewID) {
            allSelected = !allSelected;
            for (int i = 0; i < groupAdapter.getData().size(); i++) {
                WatchlistGroupInfo data = groupAdapter.getData().get(i);
                // Default groups are always cleared, so select-all marks only custom groups and
                // never selects a default one.
                data.setSelect(!data.isDefault() && allSelected);
            }
            groupAdapter.notifyDataSetChanged();
        }

        if (R.id.txtDelect == viewID) {
            List<WatchlistGroupInfo> list = groupAdapter.getData();
            // The selected rows are removed from the adapter's list itself. updateData is called
            // only when something was actually removed.
            if (list.removeAll(groupAdapter.getSelectData())) {
                groupAdapter.updateData(list);
            }
            // The deletion is only recorded here. The server request is made later by the save
            // action.
            deletePending = true;
            updateSaveButton(true);
        }
        updateSelectState();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase aResp) {
        super.afterSubmit(aResp);
        hideDialog();
        // Only watchlist and delete responses change state. Success drops the pending renames and
        // disables save, and a failure shows the server's message.
        if (aResp instanceof WatchlistResp
                || aResp instanceof DeleteCustomWatchlistResp) {
            ResponseStatus status = aResp.getResponseStatus();
            if (status == ResponseStatus.Success) {
                renameMap.clear();
                updateSaveButton(false);
                ToastUtils.showToast(getLabelString("label_save_success"));
            } else {
                ToastUtils.showToast(aResp.getErrorMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        RuntimeData.getInstance().removeMarketListener(this);
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        // Leaves directly only when save is disabled and no rename is pending. Otherwise a confirm
        // dialog asks first: confirming leaves without saving, and cancelling stays on the screen.
        if (!mvHeaderControl.isEnabled()&&renameMap.size()<=0){
            finish();
        }else {
            CustomDialog.confirm(activity, getLabelString("label_not_save"), getLabelString("label_save_confirm"), getLabelString("label_save_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    finish();
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                }
            });
        }
    }
}
