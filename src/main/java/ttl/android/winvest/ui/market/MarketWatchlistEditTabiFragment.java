/*
 * Shows a watchlist's quotes for editing, where the user can select rows, delete the selected
 * ones, pin a row to the top, drag rows into a new order and open a price alert screen. The
 * editable flag picks one of two paths. When it is false, each change goes straight to
 * RuntimeData.onBringToQuoteList, and saving sends favoriteWatchlist through
 * controller.setChangeWatchlistState. When it is true, changes are held per group id in
 * changedGroupWatchlists and saved with setChangeWatchlistState2, and updateWatchlist then counts
 * as a successful save. findViewById must bind the views before initData builds the adapter, and
 * setListener needs that adapter.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.ItemDragHelperCallBack;
import ttl.android.winvest.ui.baseui.imp.OnItemDragListener;
import ttl.android.winvest.ui.baseui.imp.StartDragListener;
import ttl.android.winvest.ui.market.activity.MarketWatchlistEditActivity;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistEditiAdapter;

/**
 * Acts as the MarketWatchlistView that MarketWatchlistController calls back into. Several of those
 * callbacks are left empty here.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistEditTabiFragment extends BaseLazyInitFragment implements MarketWatchlistView
{
    private ttlRecyclerView recyclerView;
    private MarketWatchlistEditiAdapter adapter;
    /**
     * Holds the unfiltered list set by setFavoriteWatchList. It is filtered by watchlistType
     * before display and is sent as-is on a non-editable save.
     */
    private ArrayList favoriteWatchlist = new ArrayList();//收藏数据
    private MarketWatchlistController controller;
    /**
     * Replaced in initData when the first launch argument is a MarketWatchlistType.
     */
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_All;
    private ttlStateView stateView;
    private ttlTextView deleteLabel;
    private ttlButtonMaskView saveButton;
    private ttlTextView selectAllLabel;
    /**
     * Flipped by the select-all click and recomputed from counts in refreshSelectionState.
     */
    private boolean allSelected;
    /**
     * Caches alerts that arrive before the adapter exists, so that initData can replay them.
     */
    private List priceAlerts = new ArrayList();
    /**
     * Decides whether the remind header is visible and whether the host's swipe refresh comes back
     * on after a drag.
     */
    private boolean remindEnabled = true;
    private boolean editable = false;
    private WatchlistGroupInfo groupInfo;
    private String groupId;
    /**
     * Maps a group id to a copy of that group's edited list. It stays null until initData, and
     * until then addChangeGroupWatchlist does nothing.
     */
    private Map changedGroupWatchlists;
    /**
     * True while the map holds at least one group. It tells updateWatchlist and handleSaveResult
     * that a save is pending.
     */
    private boolean hasChanges = false;

    public MarketWatchlistEditTabiFragment()
    {
        editable = WinvestConfig.getInstance().isMarketWatchlistEditable();
        remindEnabled = mvAppInstance.isFunctionEnable("500001");
        controller = new MarketWatchlistController(this);
    }

    /**
     * The editable flag decides which controller call is used, with either the per-group map or
     * the whole favourites list.
     */
    private void submitWatchlistChanges()
    {
        // 收藏保存
        if (editable)
        {
            controller.setChangeWatchlistState2(changedGroupWatchlists);
        } else
        {
            controller.setChangeWatchlistState(favoriteWatchlist);
        }
    }

    /**
     * In non-editable mode the list and operation go to RuntimeData, with null sent as an empty
     * list. In editable mode both arguments are ignored, and the adapter's whole current list is
     * stored as the group's change. That only happens when the host is
     * MarketWatchlistEditActivity.
     */
    private void dispatchOperation(List list, WatchlistOperationType operation)
    {
        if (!editable)
        {
            RuntimeData.getInstance().onBringToQuoteList(list == null ? new ArrayList() : list, operation);
        } else
        {
            if (mActivity != null && mActivity instanceof MarketWatchlistEditActivity)
            {
                addChangeGroupWatchlist(groupId, adapter.getData(), false);
            }
        }
    }

    /**
     * The runtime list is shown only after the host activity filters out unsupported markets.
     * Under any other host nothing is displayed.
     */
    private void loadGroupWatchlist(String groupId)
    {
        List<MdsWatchListQuoteInfoResp> results = WatchListRuntimeData.getInstance().getWatchlistInfos(groupId);

        if (mActivity != null && mActivity instanceof MarketWatchlistEditActivity)
        {
            List filtered = ((MarketWatchlistEditActivity) mActivity).filterUnSupportMarketWatchlist(groupId, results);
            initFavoriteWatchList(filtered);
        }
    }

    /**
     * Uses deleteLabel, saveButton and selectAllLabel, so findViewById must assign them before
     * calling this.
     */
    private void applyTheme()
    {
        ttlRelativeLayout rootLayout = (ttlRelativeLayout) findViewById(R.id.rootLayout);

        ttlTextView symbolName = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        symbolName.setTextColorRscID("sys_list_header_font_color");

        ttlTextView remindLabel = (ttlTextView) findViewById(R.id.txtRemindLabel);
        remindLabel.setTextColorRscID("sys_list_header_font_color");
        remindLabel.setVisibility(remindEnabled ? View.VISIBLE : View.INVISIBLE);

        ttlTextView topLabel = (ttlTextView) findViewById(R.id.txtTopLabel);
        topLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView dragLabel = (ttlTextView) findViewById(R.id.txtDragLabel);
        dragLabel.setTextColorRscID("sys_list_header_font_color");

        selectAllLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_read_default"), null, null, null);
        selectAllLabel.setText(this.getLabelString("label_all_select"));
        selectAllLabel.setTextColorRscID("sys_font_sub_color");

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(this.getResources().getDimension(R.dimen.dp12));
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"));


        // With Mode2 the label starts as plain delete text. Otherwise it starts as the formatted
        // count with 0 selected.
        deleteLabel.setText((mvAppInstance.getThemeMode() == ThemeMode.Mode2) ? this.getLabelString("label_delete") : String.format(this.getLabelString("label_delect_no"), 0));
        deleteLabel.setTextColorRscID("sys_font_thin_color");
        deleteLabel.setBackground(drawable);


        // Save stays disabled until addChangeGroupWatchlist finds pending changes.
        saveButton.setEnabled(false);
        saveButton.setText(this.getLabelString("label_save"));
        saveButton.setTextColorRscID("sys_comment_btn_font_color");
        saveButton.setTypefaceStyle("Medium");

        // Runs after every resource id above has been set on the child views.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Does nothing unless a save is pending, and a false result leaves the dialog and state as
     * they are.
     */
    private void handleSaveResult(boolean success)
    {
        if (!hasChanges)
        {
            return;
        }
        if (success)
        {
            // On success the dialog is closed, the pending flag cleared, and the host told nothing
            // is modified. Then a toast is shown and watchlist subscribers for the current market
            // are notified.
            hideDialog();
            hasChanges = false;
            ((MarketWatchlistEditActivity) mActivity).getFilterModify(false);
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_save_success"));
            RuntimeData.getInstance().notifyWatchListSubscribers(WinvestPreferenceManager.getInstance().getMarketID(), "");
        }
    }

    /**
     * Recomputes allSelected and the delete button from the adapter's selection. For example, 3
     * rows with 3 selected gives allSelected true, and 2 selected gives false. The select-all
     * label's look is not touched here, so a later select-all click toggles from this recomputed
     * value. After ticking all 3 rows one by one, that click clears them all.
     */
    private void refreshSelectionState()
    {
        if (adapter != null)
        {
            int selectedCount = adapter.getSelectData().size();
            allSelected = adapter.getDataCount() <= selectedCount;
            boolean hasSelection = selectedCount > 0;
            deleteLabel.setEnabled(hasSelection);
            // With Mode2 a selection gets a bordered, highlighted button showing the count, and no
            // selection gets plain delete text on a flat background. Other modes always show the
            // count.
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2)
            {
                if (hasSelection)
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(Utils.dip2px(mContext, 10));
                    drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                    drawable.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"));
                    deleteLabel.setText(String.format(this.getLabelString("label_delect_no"), selectedCount));
                    deleteLabel.setTextColorRscID("sys_font_color");
                    deleteLabel.setBackground(drawable);

                } else
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(Utils.dip2px(mContext, 10));
                    drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_button_bg_color"));
                    deleteLabel.setText(this.getLabelString("label_delete"));
                    deleteLabel.setTextColorRscID("sys_font_thin_color");
                    deleteLabel.setBackground(drawable);
                }
            } else
            {
                deleteLabel.setText(String.format(this.getLabelString("label_delect_no"), selectedCount));
            }
            deleteLabel.onThemeChanged();
            deleteLabel.changeLanguage();
        }
    }

    /**
     * Passing selected as true drops the group's pending change. Passing false replaces the
     * group's entry with a copy of the given list, reusing the entry's existing list object. For
     * example, one drag in group A gives the map {A: list} of size 1, so save is enabled. A later
     * call for A with true empties the map and disables save again.
     */
    public void addChangeGroupWatchlist(String groupId, List<MdsWatchListQuoteInfoResp> watchlists, boolean selected)
    {
        if (changedGroupWatchlists != null)
        {
            List res;
            if (selected)
            {
                if (changedGroupWatchlists.containsKey(groupId))
                {
                    changedGroupWatchlists.remove(groupId);
                }
            } else
            {
                if (changedGroupWatchlists.containsKey(groupId))
                {
                    res = (ArrayList) changedGroupWatchlists.get(groupId);
                } else
                {
                    res = null;
                }
                if (res == null)
                {
                    res = new ArrayList();
                }
                res.clear();
                res.addAll(watchlists);
                changedGroupWatchlists.put(groupId, res);
            }
            // The host activity and the save button follow whether any group is still pending.
            hasChanges = changedGroupWatchlists.size() > 0;
            ((MarketWatchlistEditActivity) mActivity).getFilterModify(hasChanges);
            saveButton.setEnabled(hasChanges);
        }
    }

    /**
     * Closes the loading dialog opened by the save click or any other submit.
     */
    @Override
    public void afterSubmit(UIModelBase model)
    {
        hideDialog();
    }

    @Override
    public void beforeSubmit()
    {

    }

    @Override
    public void findViewById()
    {
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvFavoriteEidt);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Row separators are added only outside Mode2.
        if (mvAppInstance.getThemeMode() != ThemeMode.Mode2)
        {
            recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        recyclerView.setHasFixedSize(true);

        stateView = (ttlStateView) findViewById(R.id.stateView);
        deleteLabel = (ttlTextView) findViewById(R.id.txtDelect);
        saveButton = (ttlButtonMaskView) findViewById(R.id.txtSave);
        selectAllLabel = (ttlTextView) findViewById(R.id.txtAllSelected);

        applyTheme();

        // The loading view stays until initFavoriteWatchList shows either the list or the empty
        // view.
        stateView.showSimpleTextLoadView();
    }

    @Override
    public void initData()
    {
        super.initData();

        // The change map and the adapter are created here, so any code that uses them must run
        // after initData.
        changedGroupWatchlists = new HashMap();
        adapter = new MarketWatchlistEditiAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        if (mvArgumentValue != null)
        {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType)
            {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof List)
            {
                // If setFavoriteWatchList has already filled favoriteWatchlist, that list is
                // shown, filtered by the type. Otherwise the argument list is shown unfiltered.
                if (favoriteWatchlist.size() > 0)
                {
                    initFavoriteWatchList(MarketWatchlistController.filterWatchList(favoriteWatchlist, watchlistType));
                } else
                {
                    initFavoriteWatchList((ArrayList) mvArgumentValue.getArgumentValue2());
                }
            }
            // A group argument loads that group's runtime list after the second argument has been
            // handled. That list is therefore the last one passed to initFavoriteWatchList.
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo)
            {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                groupId = groupInfo.getNameID();
                loadGroupWatchlist(groupId);
            }
        }

        // 拖拽实现
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // While a drag starts, the host's swipe refresh is turned off so vertical drags are not
        // taken as pull-to-refresh. The callback is also told whether this row may move.
        adapter.setStartDragListener(new StartDragListener()
        {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder, boolean allowDrag)
            {
                if (mActivity instanceof BaseNewActivity)
                {
                    ((BaseNewActivity) mActivity).getSwipeRefreshLayout().setEnabled(false);
                }
                dragHelperCallback.setAllowDrag(allowDrag);
            }
        });
        // Applies alerts that setPriceAlertList received before the adapter existed.
        if (priceAlerts.size() > 0)
        {
            setPriceAlertList(priceAlerts);
        }
    }

    // 拖拽回调接口
    private ItemDragHelperCallBack dragHelperCallback = new ItemDragHelperCallBack(new OnItemDragListener()
    {
        @Override
        public void onItemMove(int fromPosition, int toPosition)
        {
            if (adapter != null)
            {
                MdsWatchListQuoteInfoResp from = adapter.getData(fromPosition);
                MdsWatchListQuoteInfoResp to = adapter.getData(toPosition);
                int x = from.getSequence();
                from.setSequence(to.getSequence());
                to.setSequence(x);

                Collections.swap(adapter.getData(), fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        // When the drag ends, swipe refresh is restored to remindEnabled, not to true. Dragging is
        // blocked until the next onStartDrag, the list is sorted, and the result is recorded as a
        // SWAP.
        @Override
        public void onMoveChangedEnd(int fromPosition, int toPosition)
        {
            if (mActivity instanceof BaseNewActivity)
            {
                ((BaseNewActivity) mActivity).getSwipeRefreshLayout().setEnabled(remindEnabled);
            }
            dragHelperCallback.setAllowDrag(false);
            Collections.sort(adapter.getData());
            adapter.notifyDataSetChanged();
            // 标记数据改变
            dispatchOperation(null, WatchlistOperationType.SWAP);
        }
    });

    /**
     * Ignored before the view exists (rootView null) and when values is null, so the loading view
     * stays. An empty list shows the empty view. Any exception is logged and swallowed.
     */
    public void initFavoriteWatchList(List<MdsWatchListQuoteInfoResp> values)
    {
        try
        {
            if (rootView != null)
            {
                if (values != null)
                {
                    if (values.size() < 1)
                    {
                        recyclerView.setVisibility(View.GONE);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.showEmptyView();
                    } else
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);

                        adapter.setInstrumentInfo(values);
                        // Keeps allSelected and the delete button matched to the selection flags
                        // of the new rows.
                        refreshSelectionState();
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Logr.i("initFavoriteWatchList : " + e.getMessage());
        }
    }

    @Override
    public int layout()
    {
        return R.layout.wv_fragment_market_warchlist_edit_i;
    }

    @Override
    protected void lazyData()
    {
    }

    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);
        // 彻底删除收藏
        if (view.getId() == R.id.txtDelect)
        {
            List removeeds = new ArrayList();
            // Walks backwards so that removing a row does not shift rows still to be checked. For
            // example, with a and c selected in [a, b, c], i=3 removes c, i=2 keeps b and i=1
            // removes a.
            for (int i = adapter.getData().size(); i > 0; i--)
            {
                MdsWatchListQuoteInfoResp tmp = adapter.getData().get(i - 1);
                if (tmp.getSelect())
                {
                    removeeds.add(tmp);
                    adapter.removeData(tmp);
                }
            }
            adapter.notifyDataSetChanged();
            // When the list becomes empty, the state view is shown over it. The recycler view
            // itself stays visible.
            if (adapter.getDataCount() < 1)
            {
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
            }
            refreshSelectionState();
            // In editable mode the removed rows are not used. The group's remaining rows are
            // recorded as its change instead.
            dispatchOperation(removeeds, WatchlistOperationType.DELETED);
            ToastUtils.showToast(this.getLabelString("label_removed_select"));
        }
        // 全选or取消全选
        else if (view.getId() == R.id.txtAllSelected)
        {

            // Every row gets the new flag. refreshSelectionState then recomputes allSelected from
            // the counts.
            allSelected = !allSelected;
            selectAllLabel.setTextColorRscID(allSelected ? "sys_font_color" : "sys_font_sub_color");
            selectAllLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(allSelected ? "icon_read" : "icon_read_default"), null, null, null);
            selectAllLabel.onThemeChanged();
            selectAllLabel.changeLanguage();
            for (int i = 0, count = adapter.getData().size(); i < count; i++)
            {
                MdsWatchListQuoteInfoResp tmp = adapter.getData().get(i);
                tmp.setSelect(allSelected);
            }
            adapter.notifyDataSetChanged();
            refreshSelectionState();
            // Only the non-editable path reports selection changes, as an empty list tagged ADD.
            // In editable mode a selection alone is never a pending change.
            if (!editable)
            {
                dispatchOperation(null, WatchlistOperationType.ADD);
            }
        } else if (view.getId() == R.id.txtSave)
        {
            // Save is disabled to stop repeat taps while the request runs. The loading dialog is
            // closed by afterSubmit or handleSaveResult.
            saveButton.setEnabled(false);
            showLoadingDialog();
            submitWatchlistChanges();
        }
    }

    /**
     * After the interface's default handling, all pending group changes are discarded.
     */
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> values)
    {
        MarketWatchlistView.super.setChangeWatchlistState(values);
        if (changedGroupWatchlists != null)
        {
            changedGroupWatchlists.clear();
        }
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> values)
    {
        // Copies the values into favoriteWatchlist, with null leaving it empty, so that initData
        // can reuse them. The copy is then filtered by the current type before display.
        favoriteWatchlist.clear();
        if (values != null)
        {
            favoriteWatchlist.addAll(values);
        }

        initFavoriteWatchList(MarketWatchlistController.filterWatchList(favoriteWatchlist, watchlistType));
    }

    /**
     * Empty: index data is not used on this screen.
     */
    @Override
    public void setIndexs(List<MdsIndexInfoResp> values)
    {

    }

    /**
     * Uses adapter, so this must run after initData has created it.
     */
    @Override
    public void setListener()
    {
        saveButton.setOnClickListener(this);
        selectAllLabel.setOnClickListener(this);
        deleteLabel.setOnClickListener(this);
        adapter.setItemClickCallback(new ItemClickCallback()
        {
            @Override
            public void onItemClick(int position, Object item, View view)
            {
                MdsWatchListQuoteInfoResp data = (MdsWatchListQuoteInfoResp) item;
                if (view.getId() == R.id.imgSelect)
                {
                    // Toggles the row's selection, then updates the counts and the delete button.
                    data.setSelect(!data.getSelect());
                    adapter.notifyDataSetChanged();
                    refreshSelectionState();
                    if (!editable)
                    {
                        dispatchOperation(null, WatchlistOperationType.ADD);
                    }
                } else if (view.getId() == R.id.imgRemind)
                {
                    // != null,调整提醒;反之添加提醒
                    MdsPriceAlertInfoResp priceAlert = adapter.getPriceAlert(data.getMarketID(), data.getSymbol());
                    if (priceAlert == null)
                    {
                        startActivity("500005", new ActivityLaunchArgument(data.getMarketID(), data.getSymbol()));
                    } else
                    {
                        startActivity("500005", new ActivityLaunchArgument(priceAlert));
                    }
                } else if (view.getId() == R.id.imgTop)
                {
                    // Pinning needs at least two rows. Tapping the only row does nothing.
                    List sets = adapter.getData();
                    if (sets.size() > 1)
                    {
                        int index = sets.indexOf(data);
                        sets.remove(data);
                        sets.add(0, data);
                        int tmp;
                        // After the row moves to position 0, neighbouring sequence values are
                        // swapped from 0 up to the row's old index, which puts them back in
                        // position order. For example, [A1, B2, C3, D4] with C tapped becomes [C3,
                        // A1, B2, D4], then C1 A3, then A2 B3, which gives [C1, A2, B3, D4].
                        for (int i = 0, len = (tmp = i + 1); len <= index; i = tmp, len = (tmp = i + 1))
                        {
                            MdsWatchListQuoteInfoResp mfrom = adapter.getData(i);
                            MdsWatchListQuoteInfoResp mto = adapter.getData(tmp);
                            int x = mfrom.getSequence();
                            mfrom.setSequence(mto.getSequence());
                            mto.setSequence(x);
                        }

                        Collections.sort(sets);
                        adapter.notifyDataSetChanged();
                        dispatchOperation(null, WatchlistOperationType.SETTOP);
                    }
                }
            }
        });
    }

    @Override
    public void setPriceAlertList(List<MdsPriceAlertInfoResp> priceAlertList)
    {
        // Keeps the list reference for replay in initData. It is passed to the adapter only once
        // both the view and the adapter exist.
        super.setPriceAlertList(priceAlertList);
        priceAlerts = priceAlertList;
        try
        {
            if (rootView != null && adapter != null)
            {
                adapter.requestPriceAlertList(priceAlertList);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Logr.i("initFavoriteWatchList : " + e.getMessage());
        }
    }

    /**
     * Empty, along with the random, options-document and per-type watchlist callbacks below. This
     * screen does not use their data.
     */
    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> alerts)
    {

    }

    @Override
    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> values)
    {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory type, boolean signed)
    {

    }

    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> values)
    {

    }

    /**
     * After the interface's default handling, a pending save is treated as succeeded.
     * handleSaveResult then clears the flag, closes the dialog, shows a toast and notifies
     * subscribers.
     */
    @Override
    public void updateWatchlist()
    {
        MarketWatchlistView.super.updateWatchlist();
        if (hasChanges)
        {
            handleSaveResult(true);
        }
    }
}
