/*
 * Lists the watchlist groups from the shared WatchlistGroupControl and lets the user drag them
 * into a new order, add, rename or delete them. Add, rename and delete go straight to
 * WatchlistController. Its callbacks then reload the adapter from getAllGroupList. Dragging
 * changes only the order of the adapter's own list. That order is written back through
 * json2ListAndSave when the activity is destroyed.
 */
package ttl.android.winvest.ui.market.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.ItemDragHelperCallBack;
import ttl.android.winvest.ui.baseui.imp.OnItemDragListener;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistSettingAdater;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * mds 自选设置
 */
public class MarketWatchlistSettingsActivity extends BaseNewActivity implements WatchlistView, CustomWatchlistChangeImp {


    private ttlLinearLayout rootLayout;

    private ttlTextView addButton;
    private ttlRecyclerView groupRecyclerView;

    /**
     * Assigned in initData. onDestroy checks it for null before saving.
     */
    private WatchlistGroupControl groupControl;

    private MarketWatchlistSettingAdater groupAdapter;
    /**
     * Built with this activity as its view, so add, delete and rename results return through
     * createCustomGroup, deleteCustomGroup and updateWatchlist(map).
     */
    private WatchlistController watchlistController = new WatchlistController(this);

    public MarketWatchlistSettingsActivity() {
        super(true);
        // Registered during construction and removed again in onDestroy.
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_watchlist_setting;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("all_group_title"));
        }
        groupRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvShowGroup);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addButton = (ttlTextView) findViewById(R.id.btnAdd);

        // Runs after the recycler and add button are looked up, so the themed views exist.
        applyTheme();
    }

    @Override
    public String getListenerKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        super.initData();

        groupControl = WatchlistGroupControl.getInstance();
        groupAdapter = new MarketWatchlistSettingAdater(activity);
        groupRecyclerView.setAdapter(groupAdapter);
        // dragCallback is a field initializer, so it already exists when the helper is attached
        // here.
        new ItemTouchHelper(dragCallback).attachToRecyclerView(groupRecyclerView);

        // The first fill uses getShowGroupList. Every later reload in this class uses
        // getAllGroupList.
        groupAdapter.updateData(groupControl.getShowGroupList());
    }

    @Override
    public void setListener() {
        super.setListener();
        // groupAdapter comes from initData, so this registration needs initData to have run first.
        groupAdapter.setItemClickCallback(new ItemClickCallback<WatchlistGroupInfo>() {
            @Override
            public void onItemClick(int position, WatchlistGroupInfo data, View view) {
                handleItemClick(position, data, view);
            }

            public void handleItemClick(int position, WatchlistGroupInfo data, View view) {
                if (data == null) {
                    return;
                }

                if (R.id.txtRename == view.getId()) {
                    showGroupEditDialog(false, getLabelString(data.getGroupName()), data.getNameID());
                } else if (R.id.txtDelete == view.getId()) {
                    // Deletion is requested only after the user confirms. Cancel does nothing, and
                    // the adapter is reloaded only when deleteCustomGroup reports success.
                    CustomDialog.confirm(activity, getLabelString("label_group_deleted_tips"), getLabelString("label_delete"), getLabelString("label_cancel"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    watchlistController.deleteCustomWatchlist(data.getNameID());
                                }
                            }, new OnCancelsListener() {
                                @Override
                                public void onCancelListener() {
                                }
                            });
                }
            }
        });
        addButton.setOnClickListener(this);
    }

    /**
     * Each move swaps the two entries in the adapter's own list, so the list saved in onDestroy
     * follows the drag. Only the moved rows are notified, and the end callback rebinds everything.
     */
    private ItemDragHelperCallBack dragCallback = new ItemDragHelperCallBack(new OnItemDragListener() {
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            if (groupAdapter != null) {
                Collections.swap(groupAdapter.getData(), fromPosition, toPosition);
                groupAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onMoveChangedEnd(int startPosition, int endPosition) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
        }
    });

    private void applyTheme() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtShowGroupLabelTV = (ttlTextView) findViewById(R.id.txtShowGroupLabel);
        txtShowGroupLabelTV.setTextColorRscID("sys_font_color");

        ttlTextView txtDragHideLabelTV = (ttlTextView) findViewById(R.id.txtDragHideLabel);
        txtDragHideLabelTV.setTextColorRscID("sys_font_sub_color");

        ttlTextView divider1TV = (ttlTextView) findViewById(R.id.divider1);
        divider1TV.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2TV = (ttlTextView) findViewById(R.id.divider2);
        divider2TV.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void showGroupEditDialog(boolean isAdd, String oldName, String nameID) {
        WatchlistSelfGroupEditDialog dialog = new WatchlistSelfGroupEditDialog(context, isAdd ? 329 : 336);
        dialog.setDismissListener(this);
        // In add mode no origin name or id is set, and onAfterDismiss reads neither for an add.
        if (!isAdd) {
            dialog.setOriginName(oldName);
            dialog.setGroupNameId(nameID);
        }
        dialog.show();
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
                    watchlistController.addCustomWatchlist(name);
                } else {
                    String originName = bundle.getString("originName");
                    String nameId = bundle.getString("nameId");
                    // A rename is sent only when the name actually changed, which avoids a request
                    // that makes no change.
                    if (!originName.equals(name)) {
                        watchlistController.setReNameCustomWatchlist(name, nameId);
                    }
                }
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String statusName, boolean isTrading) {

    }

    /**
     * The map argument is ignored, and the rows are reloaded from the shared control instead.
     */
    @Override
    public void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> map) {
        if (null != groupAdapter) {
            groupAdapter.updateData(WatchlistGroupControl.getInstance().getAllGroupList());
        }
    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {
        // A null group is taken as a failed add and leaves the list as it is.
        if (null != watchlistGroupInfo && null != groupAdapter) {
            groupAdapter.updateData(WatchlistGroupControl.getInstance().getAllGroupList());
        }
    }

    @Override
    public void deleteCustomGroup(boolean result) {
        if (result && null != groupAdapter) {
            groupAdapter.updateData(WatchlistGroupControl.getInstance().getAllGroupList());
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteList) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.btnAdd == v.getId()) {
            showGroupEditDialog(true, "", "");
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Only hides the loading dialog. List changes arrive through the group callbacks instead.
     */
    @Override
    public void afterSubmit(UIModelBase aResp) {
        super.afterSubmit(aResp);
        hideDialog();

    }

    @Override
    protected void onDestroy() {
        RuntimeData.getInstance().removeMarketListener(this);
        if (null != groupControl && null != groupAdapter) {
            // The adapter's current list, in dragged order, is handed back to the control for
            // saving before the base class tears the activity down.
            groupControl.json2ListAndSave(groupAdapter.getData(), true);
        }
        super.onDestroy();
    }
}
