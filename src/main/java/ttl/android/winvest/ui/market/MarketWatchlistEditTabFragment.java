/*
 * Hosts one tab of the market watchlist editor: a list of quotes the user can select, delete, pin
 * to the top, drag to reorder, or open price alerts from. The base fragment calls findViewById
 * first, which locates views and applies the theme, then initData, which builds the adapter, reads
 * the launch arguments and wires dragging, then setListener, which needs that adapter. Every edit
 * goes through dispatchOperation, which either hands the whole group to the hosting edit activity
 * or reports the change to RuntimeData, depending on a config flag. The allQuotes and priceAlerts
 * caches let initData reuse data delivered before the adapter existed.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.ItemDragHelperCallBack;
import ttl.android.winvest.ui.baseui.imp.OnItemDragListener;
import ttl.android.winvest.ui.baseui.imp.StartDragListener;
import ttl.android.winvest.ui.market.activity.MarketWatchlistEditActivity;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistEditAdapter;

/**
 * Suppresses Android lint's fragment-validity check for this class.
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistEditTabFragment extends BaseLazyInitFragment {

    private MarketWatchlistEditAdapter adapter;
    private ttlRecyclerView favoriteRecyclerView;
    private ttlStateView stateView;
    private ttlLinearLayout bottomOperationLayout;
    private ttlTextView allSelectText, deleteText;
    /**
     * Mirrors whether every row is selected; recomputed in updateSelectionState and flipped by the
     * all-select button.
     */
    private boolean allSelected;

    private WatchlistGroupInfo groupInfo;


    /**
     * Used to filter allQuotes; Market_All unless the first launch argument supplies another type.
     */
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_All;


    /**
     * Unfiltered quotes from the last setFavoriteWatchList call, kept so the list can be
     * refiltered by watchlistType.
     */
    private ArrayList allQuotes = new ArrayList<MdsWatchListQuoteInfoResp>();
    /**
     * Last alert list received, replayed at the end of initData if it arrived earlier.
     */
    private List priceAlerts = new ArrayList<MdsPriceAlertInfoResp>();

    /**
     * Controls whether the remind column header is visible and whether swipe-to-refresh comes back
     * on after a drag.
     */
    private boolean remindEnabled = true;
    /**
     * When true, edits go to MarketWatchlistEditActivity as a whole group; otherwise they go to
     * RuntimeData as operations.
     */
    private boolean watchlistEditable = false;



    /**
     * Group id taken from the third launch argument; it keys loadWatchlist and the group handed to
     * the edit activity.
     */
    private String groupNameId;


    public MarketWatchlistEditTabFragment() {
        super();
        // Both flags are read once here, so config changes made later do not affect an existing
        // instance.
        watchlistEditable = WinvestConfig.getInstance().isMarketWatchlistEditable();
        remindEnabled = mvAppInstance.isFunctionEnable("500001");
    }

    /**
     * In editable mode the list and operation type are ignored and the adapter's full current data
     * is sent with a false flag. Otherwise a null list becomes an empty one, so SWAP, ADD and
     * SETTOP, which pass null, report no items and only DELETED carries quotes.
     */
    private void dispatchOperation( List<MdsWatchListQuoteInfoResp> list, WatchlistOperationType operationType) {

        // editable mode hands the whole group list to the edit activity instead of the quote list
        if(watchlistEditable == true ) {
            if (mActivity != null && mActivity instanceof MarketWatchlistEditActivity){
                ((MarketWatchlistEditActivity)mActivity).addChangeGroupWatchlist(groupNameId ,adapter.getData(), false);

            }
        } else {
            RuntimeData.getInstance().onBringToQuoteList( list == null?new ArrayList<MdsWatchListQuoteInfoResp>():list, operationType);

        }

    }

    /**
     * Quotes for the id come from WatchListRuntimeData and are filtered by the edit activity for
     * unsupported markets; under any other host nothing is shown.
     */
    private void loadWatchlist(String watchlistId) {
        List<MdsWatchListQuoteInfoResp> quotes =
            WatchListRuntimeData.getInstance().getWatchlistInfos(watchlistId);
        // show this watchlist
        if(mActivity != null && mActivity instanceof MarketWatchlistEditActivity){
            List<MdsWatchListQuoteInfoResp> quotesInfo = ((MarketWatchlistEditActivity)mActivity).filterUnSupportMarketWatchlist(watchlistId, quotes);
            initFavoriteWatchList(quotesInfo);
        }
    }


    /**
     * onItemMove runs once for each step of a drag. Swapping the sequence numbers along with the
     * list positions keeps them in display order: moving row 0 (A, seq 1) onto row 1 (B, seq 2)
     * leaves B with seq 1 and A with seq 2, in the order B, A.
     */
    private ItemDragHelperCallBack dragHelperCallback = new ItemDragHelperCallBack(new OnItemDragListener() {
        @Override
        public void onItemMove(int source, int target) {
            if (adapter != null) {
                // swap sequence
                MdsWatchListQuoteInfoResp sourceInfo = adapter.getData(source);
                MdsWatchListQuoteInfoResp targetInfo = adapter.getData(target);
                int sourceSeq = sourceInfo.getSequence();
                sourceInfo.setSequence( targetInfo.getSequence() );
                targetInfo.setSequence( sourceSeq );

                Collections.swap(adapter.getData(), source, target);
                adapter.notifyItemMoved(source, target);

            }
        }


        @Override
        public void onMoveChangedEnd(int source, int target) {
            if (mActivity instanceof BaseNewActivity){
                // Turns swipe-to-refresh back on after onStartDrag disabled it, but only when
                // remindEnabled is true.
                if(mActivity != null) ((BaseNewActivity)mActivity).getSwipeRefreshLayout().setEnabled(remindEnabled);
            }

            // Dragging stays off until the adapter's start-drag listener enables it again.
            dragHelperCallback.setAllowDrag(false);

            // Re-sorts by the quotes' compareTo ordering before the SWAP is reported.
            Collections.sort(adapter.getData());
            adapter.notifyDataSetChanged();
            dispatchOperation( null, WatchlistOperationType.SWAP);
        }
    });


    /**
     * Must run after allSelectText and deleteText are assigned, which is why findViewById calls it
     * last.
     */
    private void applyTheme()
    {

        ttlRelativeLayout layout = (ttlRelativeLayout) findViewById(R.id.rootLayout);

        ((ttlTextView) findViewById(R.id.txtSymbolNameLabel)).setTextColorRscID("sys_list_header_font_color");
        ttlTextView remindTitle = (ttlTextView) findViewById(R.id.txtRemindLabel);
        remindTitle.setTextColorRscID("sys_list_header_font_color");
        // INVISIBLE keeps the header's space in the layout even when reminders are off.
        remindTitle.setVisibility( remindEnabled ? View.VISIBLE :View.INVISIBLE);
        ((ttlTextView) findViewById(R.id.txtTopLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtDragLabel)).setTextColorRscID("sys_list_header_font_color");
        allSelectText.setTextColorRscID("sys_font_color");
        allSelectText.setText(getLabelString("label_all_select"));

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider4)).setBackgroundColorRscID("sys_separate_bg_color");

        layout.onThemeChanged();
        layout.changeLanguage();

        // Delete starts disabled with a count of 0 until updateSelectionState sees a selection.
        deleteText.setEnabled(false);
        deleteText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("state_font_color"));
        deleteText.setText(String.format(getLabelString("label_delect_no"), 0));
    }

    /**
     * Counts selected rows to set the delete button's state, colour and count label and the
     * all-select label. Example: 3 rows with 2 selected gives allSelected false and a delete count
     * of 2. With an empty list, 0 > 0 is false, so allSelected becomes true.
     */
    private void updateSelectionState(){

        if(adapter == null) return;

        int count = adapter.getSelectData().size();
        allSelected = ((adapter.getDataCount() > count ) ? false:true);
        boolean hasSelect = (count > 0);


        deleteText.setEnabled( hasSelect);
        deleteText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(hasSelect? "sys_font_light_color" :"state_font_color"));
        deleteText.setText(String.format(getLabelString("label_delect_no"), count));

        allSelectText.setLabelID(allSelected ? "label_cancel_all_select" : "label_all_select");
        allSelectText.changeLanguage();

    }


    @Override
    public void findViewById() {
        favoriteRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvFavoriteEidt);
        // Each row gets a divider in the theme's separator colour.
        favoriteRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        favoriteRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        favoriteRecyclerView.setHasFixedSize(true);

        stateView = (ttlStateView) findViewById(R.id.stateView);
        bottomOperationLayout = (ttlLinearLayout) findViewById(R.id.layoutBottonOperatol);
        allSelectText = (ttlTextView) findViewById(R.id.txtAllSelect);
        deleteText = (ttlTextView) findViewById(R.id.txtDelect);

        applyTheme();

        // The loading view stays up until initFavoriteWatchList shows the list or the empty view.
        stateView.showSimpleTextLoadView();

    }

    @Override
    public void initData() {
        super.initData();
        // Every later step, and setListener, relies on this adapter.
        adapter = new MarketWatchlistEditAdapter(getActivity());

        favoriteRecyclerView.setAdapter(adapter);

        if(mvArgumentValue != null){
            if(mvArgumentValue.getArgumentValue()!= null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType)
                watchlistType = (MarketWatchlistType)mvArgumentValue.getArgumentValue();

            if(mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof List){
                // If quotes were already delivered, the cached full list filtered by type is shown
                // instead of the list in the second argument.
                if(allQuotes.size() > 0){
                    initFavoriteWatchList(
                        MarketWatchlistController.filterWatchList(allQuotes, watchlistType));
                } else initFavoriteWatchList((ArrayList) mvArgumentValue.getArgumentValue2());
            }

            if(mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo){
                groupInfo = (WatchlistGroupInfo)mvArgumentValue.getArgumentValue3();
                groupNameId = groupInfo.getNameID();
                // Runs after the second argument, so under the edit activity this group's quotes
                // replace whatever list was shown.
                loadWatchlist(groupNameId);
            }
        }

        // Dragging only starts once the adapter calls onStartDrag with swipeState true, which also
        // turns off swipe-to-refresh while a row is being moved.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(dragHelperCallback);
        mItemTouchHelper.attachToRecyclerView(favoriteRecyclerView);
        adapter.setStartDragListener(new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder, boolean swipeState) {
                if (mActivity instanceof BaseNewActivity){
                    if(mActivity != null) ((BaseNewActivity)mActivity).getSwipeRefreshLayout().setEnabled(false);
                }

                dragHelperCallback.setAllowDrag(swipeState);
            }
        });


        // Replays alerts cached by setPriceAlertList before the adapter existed.
        if(priceAlerts.size() > 0) setPriceAlertList(priceAlerts);


    }

    /**
     * Does nothing before the root view exists or for a null list. An empty list shows the empty
     * view and hides the bottom bar; otherwise the adapter gets the list and the selection labels
     * are refreshed. Exceptions are logged, not rethrown.
     */
    public void initFavoriteWatchList(List<MdsWatchListQuoteInfoResp> favoriteWatchListInfos) {
        try {
            if (rootView != null && favoriteWatchListInfos != null) {

                if (favoriteWatchListInfos.size() < 1) {
                    favoriteRecyclerView.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showEmptyView();
                    bottomOperationLayout.setVisibility(View.GONE);

                } else {
                    favoriteRecyclerView.setVisibility(View.VISIBLE);
                    stateView.setVisibility(View.GONE);
                    bottomOperationLayout.setVisibility(View.VISIBLE);

                    adapter.setInstrumentInfo(favoriteWatchListInfos);
                    updateSelectionState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("initFavoriteWatchList : " + e.getMessage());
        }
    }


    /**
     * Nothing loads lazily; data arrives through initData and the public setters.
     */
    @Override
    protected void lazyData() {

    }


    @Override
    public void setListener() {
        // The fragment is the click listener for both buttons; the clicks are handled in
        // onClickEvent.
        allSelectText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, final MdsWatchListQuoteInfoResp quoteInfo, View view) {

                // Toggles one row. Outside editable mode each toggle reports ADD with an empty
                // list.
                if (view.getId() == R.id.imgSelect) {
                    quoteInfo.setSelect( !quoteInfo.getSelect() );
                    adapter.notifyDataSetChanged();
                    updateSelectionState();

                    if ( watchlistEditable == false ) {
                        dispatchOperation(null, WatchlistOperationType.ADD);
                    }

                } else if (view.getId() == R.id.imgRemind) {

                    // popup price alert ui
                    MdsPriceAlertInfoResp priceAlert = adapter.getPriceAlert(quoteInfo.getMarketID(), quoteInfo.getSymbol());
                    // With no alert for this market and symbol, function 500005 opens with the
                    // market and symbol; otherwise it opens with the existing alert.
                    if(priceAlert == null){
                        startActivity("500005",
                            new ActivityLaunchArgument(quoteInfo.getMarketID(), quoteInfo.getSymbol()));
                    } else {
                        startActivity("500005",
                            new ActivityLaunchArgument(priceAlert));
                    }


                } else if (view.getId() == R.id.imgTop) {
                    // Pins a row: it moves to index 0, then adjacent sequence swaps from 0 up to
                    // its old index shift the sequence values. Example: A1, B2, C3, pin C (index
                    // 2), gives C3, A1, B2; i=0 gives C1, A3; i=1 gives A2, B3, ending C1, A2, B3.
                    List<MdsWatchListQuoteInfoResp> favoriteInfoList = MarketWatchlistEditTabFragment.this.adapter.getData();

                    // With a single row there is nothing to reorder.
                    if (favoriteInfoList.size() > 1) {
                        int index = favoriteInfoList.indexOf( quoteInfo );
                        favoriteInfoList.remove( quoteInfo );
                        // top
                        favoriteInfoList.add(0,  quoteInfo );
                        // swap sequence
                        for(int i =0 ; i <= index; i ++){
                            int nextPos = i+1;
                            if(nextPos > index) break;

                            MdsWatchListQuoteInfoResp sourceInfo = adapter.getData(i);
                            MdsWatchListQuoteInfoResp targetInfo = adapter.getData(nextPos);
                            int sourceSeq = sourceInfo.getSequence();
                            sourceInfo.setSequence( targetInfo.getSequence() );
                            targetInfo.setSequence( sourceSeq );

                        }


                        Collections.sort(favoriteInfoList);

                        adapter.notifyDataSetChanged();
                        dispatchOperation(null, WatchlistOperationType.SETTOP);
                    }
                }
            }

            @Override
            public void onItemClick(int position, Object instrument, View v) {
                handleItemClick(position, (MdsWatchListQuoteInfoResp) instrument, v);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        if (view.getId() == R.id.txtDelect){

           List<MdsWatchListQuoteInfoResp> removedQuoteInfoList = new ArrayList<MdsWatchListQuoteInfoResp>();
           // Walking from the last row down keeps the remaining indices valid while selected rows
           // are removed; removed quotes are collected in reverse display order.
           for(int i=adapter.getData().size(); i > 0; --i){
               MdsWatchListQuoteInfoResp  quoteInfo = adapter.getData().get(i-1);
               if(quoteInfo.getSelect()){
                   removedQuoteInfoList.add(quoteInfo);
                   adapter.removeData(quoteInfo);
               }
           }
            adapter.notifyDataSetChanged();

            // The empty view and hidden bottom bar replace the list once every row is deleted.
            if(adapter.getDataCount() < 1 ){
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
                bottomOperationLayout.setVisibility(View.GONE);
            }

            updateSelectionState();
            // This is the only dispatch that carries the affected quotes to RuntimeData.
            dispatchOperation(removedQuoteInfoList, WatchlistOperationType.DELETED);


            ToastUtils.showToast(getLabelString("label_removed_select"));

        } else if(view.getId() == R.id.txtAllSelect){

            // Flips the flag and applies it to every row; updateSelectionState then recomputes it
            // from the rows' actual state.
            allSelected = !allSelected;
            for(int i=0, count=adapter.getData().size(); i < count; ++i){
                MdsWatchListQuoteInfoResp  quoteInfo = adapter.getData().get(i);
                quoteInfo.setSelect(allSelected);
            }
            adapter.notifyDataSetChanged();
            updateSelectionState();

            // As with single toggles, bulk selection reports ADD only outside editable mode.
            if ( watchlistEditable == false ) {
                dispatchOperation(null, WatchlistOperationType.ADD);
            }


        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_warchlist_edit;
    }


    /**
     * A null argument clears the cache, so the filtered result is empty and the empty view appears
     * once the view exists.
     */
    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> quotes) {

        // rebuild watchlist base on list type
        allQuotes.clear();
        if (quotes != null) allQuotes.addAll(quotes);
        initFavoriteWatchList( MarketWatchlistController.filterWatchList(allQuotes, watchlistType) );
    }

    @Override
    public void setPriceAlertList(List<MdsPriceAlertInfoResp> alertList) {
        super.setPriceAlertList(alertList);


        // The reference is kept for replay in initData, whether or not the adapter can take it
        // now.
        priceAlerts = alertList;

        try {
            // Before the view and adapter exist the alerts are only cached.
            if (rootView != null && adapter != null) {
                adapter.requestPriceAlertList(alertList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("initFavoriteWatchList : " + e.getMessage());
        }

    }
}
