/*
 * Lets the user manage their custom watchlist groups: it lists them from WatchlistGroupControl,
 * selects some for deletion, renames one or adds a new one. Add and rename go through
 * WatchlistSelfGroupEditDialog. When that dialog closes, onAfterDismiss records a pending group
 * name or nameId and calls MarketSynWatchlistController. Results come back through the
 * WatchlistView and CustomWatchlistChangeImp callbacks. The keyed updateWatchlist uses the pending
 * key to refresh one changed row, while a delete sets needRefreshGroupList so the no-argument
 * updateWatchlist reloads the whole list. The activity registers as a market listener in its
 * constructor and unregisters in onDestroy.
 */
package ttl.android.winvest.ui.market.activity;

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
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.market.adapter.BeaMarketWatchlistEditGroupAdater;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

public class MarketWatchlistEditGroupActivity extends BaseNewActivity implements CustomWatchlistChangeImp, WatchlistView {

    private ttlRecyclerView groupRecyclerView;
    private BeaMarketWatchlistEditGroupAdater adapter;
    private ttlTextView addGroupText;
    private ttlLinearLayout deleteLayout;
    private ttlTextView allSelectText;
    private ttlTextView deleteCountText;
    /**
     * Says whether every row is selected; updateSelectAllState recomputes it from the adapter, and
     * the select-all label flips it.
     */
    private boolean isSelectAll = false;
    private ttlLinearLayout rootLayout;
    // 记录当前操作的组名和nameId，用于在updateWatchlist回调中精确匹配
    private String pendingNameId = "";
    /**
     * Each add, rename or delete sets one key and clears the other, so at most one is non-empty;
     * when both are empty the keyed updateWatchlist ignores the callback.
     */
    private String pendingGroupName = "";
    // 删除操作后需刷新组列表
    private boolean needRefreshGroupList = false;
    /**
     * Built in a field initializer with this activity as its view, so it exists before the
     * constructor body runs.
     */
    private MarketSynWatchlistController synWatchlistController = new MarketSynWatchlistController(this);

    //region watchList 回调接口
    @Override
    public void setMarketStatus(MarketID mktID, MarketStatusInfoResp marketStatusInfoRespMD12) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> listDataList) {

    }

    @Override
    public void updateWatchlist() {
        // Only the delete confirmation sets this flag; it is cleared before reloading so a later
        // callback does not reload the list again.
        if(needRefreshGroupList){
            needRefreshGroupList = false;
            if(adapter != null){
                List<WatchlistGroupInfo> groupList = WatchlistGroupControl.getInstance().getCustomWatchlist();
                adapter.updateData(groupList);
                updateSelectAllState();
            }
        }
        // Runs on every call, so the add label hides once the custom group limit is reached and
        // shows again after deletes free room.
        updateAddVisibility();
    }

    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> watchListMap) {
        if(watchListMap == null) return;
        // 只处理本页面发起的操作回调，通过nameId或groupName精确匹配
        if(Utils.isNullOrEmpty(pendingNameId) && Utils.isNullOrEmpty(pendingGroupName)) return;
        WatchlistGroupInfo targetInfo = null;
        for(Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entry : watchListMap.entrySet()){
            WatchlistGroupInfo info = entry.getKey();
            if(info == null) continue;
            // A rename matches by nameId; an add matches by group name, since the added group is
            // only known by the name typed into the dialog.
            if(!Utils.isNullOrEmpty(pendingNameId)){
                String nameId = info.getNameID();
                if(pendingNameId.equals(nameId)){
                    targetInfo = info;
                    break;
                }
            } else {
                // For example, after adding "Tech", pendingGroupName is "Tech" and the first key
                // whose group name is "Tech" gets its row refreshed.
                if(info.getGroupName().equals(pendingGroupName)){
                    targetInfo = info;
                    break;
                }
            }
        }
        // If no group matches, no row is refreshed.
        if(targetInfo != null && adapter != null){
            adapter.notifyPosition(targetInfo);
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID mktID, String became_state_id, boolean addFlag) {

    }
    //endregion

    public MarketWatchlistEditGroupActivity() {
        super(true);
        // Registered in the constructor and removed in onDestroy, so callbacks can arrive for the
        // activity's whole life.
        RuntimeData.getInstance().addMarketListener(this);
    }

    private void updateAddVisibility(){
        boolean isMaxWatchlistSize = WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit();
        if(addGroupText != null){
            addGroupText.setVisibility(isMaxWatchlistSize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_edit_group"));
        }

        groupRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvShowGroup);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addGroupText = (ttlTextView) findViewById(R.id.txtAddGroup);
        deleteLayout = (ttlLinearLayout) findViewById(R.id.layoutDelete);
        allSelectText = (ttlTextView) findViewById(R.id.txtAllSelect);
        deleteCountText = (ttlTextView) findViewById(R.id.txtDelect);

        // applyTheme styles the views looked up above, so it has to run after these lookups.
        applyTheme();
    }

    private void applyTheme() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        mvHeaderControl.setBackground(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ((ttlTextView) findViewById(R.id.txtSymbolNameLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtRename)).setTextColorRscID("sys_list_header_font_color");

        addGroupText.setTextColorRscID("sys_font_light_color");
        allSelectText.setTextColorRscID("sys_font_color");
        allSelectText.setText(getLabelString("label_all_select"));
        deleteCountText.setTextColorRscID("sys_font_light_color");
        // Shows a count of zero at first; updateSelectAllState replaces it once the adapter has
        // data.
        deleteCountText.setText(String.format(getLabelString("label_delect_no"), 0));

        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        // The header and root refresh only after every resource ID above is set, so the new
        // colours and labels take effect together.
        mvHeaderControl.onThemeChanged();
        mvHeaderControl.changeLanguage();
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void updateSelectAllState(){
        if(adapter == null) return;
        List<WatchlistGroupInfo> selectedList = adapter.getSelectData();
        int count = selectedList.size();
        // Uses <= against the row count: with 3 rows and 3 selected the result is true, and with
        // an empty list 0 <= 0 also gives true.
        isSelectAll = adapter.getDataCount() <= count;
        deleteCountText.setText(String.format(getLabelString("label_delect_no"), count));
        // The delete label cannot be tapped while nothing is selected.
        deleteCountText.setEnabled(count > 0);
        allSelectText.setLabelID(isSelectAll ? "label_cancel_all_select" : "label_all_select");
        allSelectText.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // Login state comes from the default channel; it is passed to the adapter and also
        // controls whether the delete bar is shown.
        boolean isLogin = LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin();
        adapter = new BeaMarketWatchlistEditGroupAdater(activity, isLogin);
        groupRecyclerView.setAdapter(adapter);
        List<WatchlistGroupInfo> showDatas = WatchlistGroupControl.getInstance().getCustomWatchlist();
        adapter.updateData(showDatas);
        // 未登录时隐藏删除按钮，登录后正常显示
        deleteLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Called after updateData so the count and label reflect the loaded rows.
        updateSelectAllState();
        updateAddVisibility();
    }

    @Override
    public void setListener() {
        super.setListener();
        addGroupText.setOnClickListener(this);
        allSelectText.setOnClickListener(this);
        deleteCountText.setOnClickListener(this);

        // Needs the adapter created in initData, so initData must run before setListener.
        adapter.setItemClickCallback(new ItemClickCallback<WatchlistGroupInfo>() {
            @Override
            public void onItemClick(int position, WatchlistGroupInfo item, View view) {
                if(item == null) return;
                // The tapped child view decides the action: the select icon toggles the row, and
                // the rename label opens the edit dialog.
                if(view.getId() == R.id.imgSelect) {
                    item.setSelect(!item.getSelect());
                    adapter.notifyItemChanged(position);
                    updateSelectAllState();
                } else if(view.getId() == R.id.txtRename) {
                    // onAfterDismiss tells rename from add by the Bundle's isAdd flag, not by the
                    // number passed here.
                    WatchlistSelfGroupEditDialog dialog = new WatchlistSelfGroupEditDialog(context, 336);
                    dialog.setDismissListener(MarketWatchlistEditGroupActivity.this);
                    dialog.setOriginName(getLabelString(item.getGroupName()));
                    dialog.setGroupNameId(item.getNameID());
                    dialog.setPosition(position);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.txtAddGroup) {
            BaseDialog dialog = new WatchlistSelfGroupEditDialog(context, 329);
            dialog.setDismissListener(MarketWatchlistEditGroupActivity.this);
            dialog.show();
        } else if(v.getId() == R.id.txtAllSelect) {
            // Flips the flag and writes it to every row; updateSelectAllState then recomputes the
            // flag and count from the actual selection.
            isSelectAll = !isSelectAll;
            for(int i = 0; i < adapter.getData().size(); i++){
                adapter.getData().get(i).setSelect(isSelectAll);
            }
            adapter.notifyDataSetChanged();
            updateSelectAllState();
        } else if(v.getId() == R.id.txtDelect) {
            CustomDialog.confirm(activity, getLabelString("label_group_deleted_tips"), getLabelString("label_delete"), getLabelString("label_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    List<WatchlistGroupInfo> selectedList = adapter.getSelectData();
                    List<String> nameIdList = new ArrayList<>();
                    for(WatchlistGroupInfo info : selectedList){
                        // Null entries are skipped, so the request carries only the nameIds of
                        // real rows.
                        if(info == null) continue;
                        nameIdList.add(info.getNameID());
                    }
                    // Set before the request so the completion callback reloads the list; clearing
                    // both pending keys makes keyed callbacks ignore this delete.
                    needRefreshGroupList = true;
                    pendingNameId = "";
                    pendingGroupName = "";
                    synWatchlistController.deleteWatchlistGroups(nameIdList);
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                }
            });
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        // Only an add or rename dialog that returns a Bundle is handled; other dismissals end with
        // the base class.
        if(dialogType == DialogType.ADD_RENAME_DIALOG && (object instanceof Bundle)){
            Bundle bundle = (Bundle) object;
            boolean isAdd = bundle.getBoolean("isAdd");
            String groupName = bundle.getString("newName");
            if(isAdd){
                // 添加分组：用groupName匹配回调
                pendingGroupName = groupName;
                pendingNameId = "";
                synWatchlistController.addCustomWatchlist(groupName);
            } else {
                // 重命名：通过nameId精确匹配回调
                String originName = bundle.getString("originName");
                String nameId = bundle.getString("nameId");
                pendingGroupName = "";
                pendingNameId = nameId;
                synWatchlistController.setReNameCustomWatchlist(groupName, nameId);
            }
        }
    }

    //region CustomWatchlistChangeImp回调接口
    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
        if(adapter != null){
            // Refreshes only the row of the newly created group instead of reloading the list.
            adapter.notifyPosition(groupInfo);
        }
    }

    /**
     * The no-argument updateWatchlist reloads the list only if the delete confirmation set
     * needRefreshGroupList; otherwise it only updates the add label.
     */
    @Override
    public void deleteCustomGroup(boolean success) {
        // The local delete ends here, without a server reload: the group list is reloaded now.
        updateWatchlist();
    }
    //endregion

    //region 请求相关回调
    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        // Hides the loading dialog that beforeSubmit showed for each request; an error toast is
        // shown only for delete responses.
        hideDialog();
        if(model != null && model.getResponseStatus() == ResponseStatus.Error) {
            if(model instanceof DeleteCustomWatchlistResp) {
                ToastUtils.showToast(model.getErrorMessage());
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }
    //endregion

    @Override
    public String getListenerKey() {
        // The simple class name serves as this listener's key.
        return this.getClass().getSimpleName();
    }

    @Override
    public void finishActivity() {
        // Leaving with rows still selected asks for confirmation first; confirming finishes,
        // cancelling stays on the screen, and with no selection it finishes at once.
        List<WatchlistGroupInfo> selectedList = adapter.getSelectData();
        if(selectedList != null && selectedList.size() > 0){
            CustomDialog.confirm(activity, getLabelString("label_not_save"), getLabelString("label_save_confirm"), getLabelString("label_save_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    MarketWatchlistEditGroupActivity.this.finish();
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public int layout(){
        return R.layout.activity_watchlist_edit_group;
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in the constructor before the base class tears the activity
        // down.
        RuntimeData.getInstance().removeMarketListener(this);
        super.onDestroy();
    }
}
