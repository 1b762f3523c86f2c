/*
 * Shows the months of one series as an expandable list inside a RecyclerView that is built in
 * code. A caller passes a series id to setFnoCommodityMonthList or setOOPCommodityMonthList.
 * RuntimeData fetches the months asynchronously, and populateMonthList sorts them, tags each with
 * that id and wraps each in a DataTree for the adapter. Only OOP and OOF months get a child row.
 * That row holds a nested strike view, which loads its own strikes when it is bound. Call
 * setSeriesInfoListener before rows bind, because the adapter hands its current listener to the
 * header clicks and to each nested view at bind time.
 */
package ttl.android.winvest.ui.market.seriesView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.ItemHeaderClickListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class ttlSeriesMonthLayout extends ttlLinearLayout {
    /**
     * Built only in init, so it stays null in the layout editor.
     */
    private ttlRecyclerView recyclerView;
    /**
     * Stays null in edit mode, which is why every public method checks it before use.
     */
    private SeriesCommodityItemAdapter adapter;

    /**
     * All three constructors defer to init, so every inflation path builds the same list.
     */
    public ttlSeriesMonthLayout(Context context) {
        super(context);
        init(context);
    }

    public ttlSeriesMonthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlSeriesMonthLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void showEmptyView() {
        // The empty view is shown only when the adapter has no entries at all. A list that already
        // holds data keeps it.
        if (adapter != null && adapter.getDataCount() < 1) {
            adapter.setEmptyView();
        }
    }

    /**
     * Takes a raw List because the month list arrives from the response without a generic type
     * here. Every element is cast to CommodityMonthInfo.
     */
    private void populateMonthList(final String strMID, final SeriesType type, List monthList) {

        if (Utils.isNullOrEmpty(monthList)) {
            showEmptyView();
            return;
        }

        // The list is rebuilt only while the adapter holds at most one entry. With two or more
        // entries the new months are ignored and the current list stays.
        if (adapter != null && adapter.getDataCount() <= 1) {
            adapter.setLoadingView();
            // Sorts in place, ascending by the trimmed month name as plain string order. For
            // example, "2024-03" comes before "2024-11". Null entries compare as equal, so they
            // stay in no defined place until the loop below skips them.
            Collections.sort(monthList, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return compareMonths((CommodityMonthInfo) object1, (CommodityMonthInfo) object2);
                }

                private int compareMonths(CommodityMonthInfo item1, CommodityMonthInfo item2) {
                    if (item1 != null && item2 != null) {
                        String prevMonth = Utils.trim(item2.getMonthName());
                        String nextMonth = Utils.trim(item1.getMonthName());
                        return nextMonth.compareTo(prevMonth);
                    } else {
                        return 0;
                    }

                }
            });
            List<DataTree<CommodityMonthInfo, CommodityMonthInfo>> list = new ArrayList<>();
            // Null months are dropped here rather than before sorting. The adapter only ever
            // receives non-null headers.
            for (Object value : monthList) {
                CommodityMonthInfo commodityMonthInfo = (CommodityMonthInfo) value;
                if (commodityMonthInfo == null) {
                    continue;
                }
                // The series id is written onto each month so that the sub row can later pass it
                // to getFnOStrikesByMonth.
                commodityMonthInfo.setMId(strMID);

                // Option series get the month itself as the expandable child
                List<CommodityMonthInfo> child = new ArrayList<>();
                if (type == SeriesType.OOF || type == SeriesType.OOP) {
                    child.add(commodityMonthInfo);
                }
                // Months of other types get an empty child list. They have nothing to expand, and
                // a header tap on them goes to the listener instead.
                list.add(new DataTree<>(commodityMonthInfo, child));
            }
            adapter.updateData(list);

            // Runs again after the update, so a list that ended up empty (every entry null) still
            // shows the empty view.
            showEmptyView();
        }

    }


    private void init(Context context) {
        // Returns before anything is created, so in the layout editor the view has no children and
        // no adapter.
        if (isInEditMode())
            return;

        recyclerView = new ttlRecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Nested scrolling is turned off so that this list does not take scroll events from an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        addView(recyclerView);

        // The context must be an Activity. Any other context makes this cast throw.
        adapter = new SeriesCommodityItemAdapter((Activity) context);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);
        adapter.setHeaderClickListener(new ItemHeaderClickListener<CommodityMonthInfo>() {
            @Override
            public void onItemHeaderClick(CommodityMonthInfo item, View view) {
                handleHeaderClick(item, view);

            }

            void handleHeaderClick(CommodityMonthInfo item, View view) {
                // Only months that are not OOP or OOF are forwarded. Option months expand through
                // the adapter instead, and their child row takes the taps.
                if (null == item) return;

                // The listener is read at tap time, not when the adapter is set up, so a later
                // setSeriesInfoListener still takes effect.
                SeriesInfoItemClickListener listener = adapter.getSeriesInfoListener();
                if (null == listener) {
                    return;
                }

                SeriesType type = item.getProductType();
                if ((SeriesType.OOP != type) && (SeriesType.OOF != type)) {
                    OptionStrikeItemModel optionStrikeItem = new OptionStrikeItemModel();
                    // Builds a fresh strike model from the month's market code, symbol, series id
                    // and type. Nothing is reused between taps.
                    optionStrikeItem.setMarketID(MarketID.getMarketIDbyName(item.getMarketCode()));
                    optionStrikeItem.setSymbol(item.getSymbol());
                    optionStrikeItem.setMId(item.getMId());
                    optionStrikeItem.setProductType(type);

                    listener.onSeriesInfoItemClick(optionStrikeItem, view);
                }
            }
        });

        // Keep the parent from intercepting touches that land inside the nested strike view
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    // Assumes every child holder is an AbsRecyclerViewHolder. A group row with no
                    // SeriesMonthView leaves the flag false.
                    AbsRecyclerViewHolder holder = (AbsRecyclerViewHolder) rv.getChildViewHolder(childView);
                    boolean disallowInterceptTouchEvent = false;
                    View monthLayout = holder.get(R.id.SeriesMonthView);
                    if (monthLayout != null) {
                        float rawX = e.getRawX();
                        float rawY = e.getRawY();
                        int[] location = new int[2];
                        // The bounds test uses screen coordinates on both sides, comparing raw
                        // touch x/y with getLocationOnScreen. For example, a view at (0, 400) that
                        // is 1080 wide and 600 high matches touches with y from 400 to 1000
                        // inclusive.
                        monthLayout.getLocationOnScreen(location);
                        int width = monthLayout.getMeasuredWidth();
                        int height = monthLayout.getMeasuredHeight();
                        if ((rawX >= location[0]) && (rawX <= (location[0] + width))
                                && (rawY >= location[1]) && (rawY <= (location[1] + height))) {
                            disallowInterceptTouchEvent = true;
                        }
                    }
                    // Called on every intercept check with either true or false. Touches outside
                    // the strike view give interception back to the parent instead of leaving an
                    // earlier true in place.
                    rv.requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
                }
                // Never consumes the event itself. It only changes whether ancestors may
                // intercept.
                return super.onInterceptTouchEvent(rv, e);
            }
        });

    }

    public void clearData() {
        if (adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * A null or empty id returns without a request, so the list keeps whatever it showed.
     */
    public void setFnoCommodityMonthList(MarketID marketId, final SeriesType seriesType, final String strSeriesMID) {
        if (Utils.isNullOrEmpty(strSeriesMID)) {
            return;
        }

        RuntimeData.getInstance().getFnOProductMonths(marketId, seriesType, strSeriesMID, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase uiModel) {
                SeriesSearchResp resp = (SeriesSearchResp) uiModel;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<CommodityMonthInfo> monthList = resp.getMonthList();
                    populateMonthList(strSeriesMID, seriesType, monthList);
                } else {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Same flow as setFnoCommodityMonthList, but it always uses the stock option source and marks
     * the months as OOP, so each one gets an expandable strike row.
     */
    public void setOOPCommodityMonthList(final String strSeriesMID) {
        if (Utils.isNullOrEmpty(strSeriesMID)) {
            return;
        }

        RuntimeData.getInstance().getStockOptionMonths(strSeriesMID, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase uiModel) {
                SeriesSearchResp resp = (SeriesSearchResp) uiModel;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<CommodityMonthInfo> monthList = resp.getMonthList();
                    populateMonthList(strSeriesMID, SeriesType.OOP, monthList);
                } else {
                    showEmptyView();
                }
            }
        });
    }

    public void setSeriesInfoListener(SeriesInfoItemClickListener listener) {
        if (adapter != null) {
            adapter.setSeriesInfoListener(listener);
        }
    }

    public static class SeriesCommodityItemAdapter extends AbsSecondaryListViewAdapter<CommodityMonthInfo, CommodityMonthInfo> {
        /**
         * Set from the outer layout. It is read by header taps and copied into each nested strike
         * view when a sub row binds.
         */
        private SeriesInfoItemClickListener seriesInfoListener;

        public SeriesCommodityItemAdapter(Activity context) {
            super(context);
            // These two flags configure the base adapter's expand behaviour. Their effect is
            // defined there.
            setNeedCanClose(true);
            setMutexMode(true);
        }

        @Override
        public int getGroupLayoutId() {
            return R.layout.wv_view_series_product_list_header;
        }

        @Override
        public int getSubItemLayoutId() {
            return R.layout.wv_view_series_product_list_item;
        }


        public SeriesInfoItemClickListener getSeriesInfoListener() {
            return seriesInfoListener;
        }

        public void setSeriesInfoListener(SeriesInfoItemClickListener seriesInfoListener) {
            this.seriesInfoListener = seriesInfoListener;
        }

        @Override
        public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<CommodityMonthInfo
                , CommodityMonthInfo>> holder, CommodityMonthInfo item, int position) {
            // Every header view is reset on each bind: colours, hidden tab header, hidden divider
            // and no arrow. A recycled holder then never keeps the state of the month it showed
            // before.
            ttlTextView txtSeriesProduct = (ttlTextView) holder.get(R.id.txtSeriesProduct);
            txtSeriesProduct.setTextColorRscID("sys_font_color");
            ttlLinearLayout linearLayoutListTabHeader = (ttlLinearLayout) holder.get(R.id.layoutListTabHeader);
            ttlTextView divider2 = (ttlTextView) holder.get(R.id.divider2);
            ttlLinearLayout layoutListTabHeader = (ttlLinearLayout) holder.get(R.id.layoutHeader);
            layoutListTabHeader.setBackgroundColorRscID("sys_section_bg_color");
            ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
            divider.setBackgroundColorRscID("sys_separate_bg_color");
            ttlTextView txtExpiryDateLabel = (ttlTextView) holder.get(R.id.txtExpiryDateLabel);
            txtExpiryDateLabel.setTextColorRscID("sys_list_header_font_color");
            ttlTextView txtStrikeLabel = (ttlTextView) holder.get(R.id.txtStrikeLabel);
            txtStrikeLabel.setTextColorRscID("sys_list_header_font_color");
            ttlTextView txtCallLabel = (ttlTextView) holder.get(R.id.txtCallLabel);
            txtCallLabel.setTextColorRscID("sys_list_header_font_color");
            ttlTextView txtPutLabel = (ttlTextView) holder.get(R.id.txtPutLabel);
            txtPutLabel.setTextColorRscID("sys_list_header_font_color");
            divider2.setBackgroundColorRscID("sys_separate_bg_color");
            layoutListTabHeader.changeLanguage();
            layoutListTabHeader.onThemeChanged();
            txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            linearLayoutListTabHeader.setVisibility(GONE);
            divider2.setVisibility(GONE);

            if (item != null) {
                txtSeriesProduct.setText(Utils.trim(item.getMonthName()));
                SeriesType type = item.getProductType();
                // Only OOP and OOF months show an arrow. Their expanded state comes from the
                // DataTree at this position and also controls the column label row and the second
                // divider.
                if (((type != null) && (SeriesType.OOP == type)) || (SeriesType.OOF == type)) {
                    if (getData().get(position).isExpend()) {
                        linearLayoutListTabHeader.setVisibility(VISIBLE);
                        divider2.setVisibility(VISIBLE);
                        txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                SkinEngineManager.getInstance().getDrawable("icon_uparr"), null);

                    } else {
                        txtSeriesProduct.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
                    }
                }
            }

        }

        @Override
        public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<CommodityMonthInfo
                , CommodityMonthInfo>> holder, CommodityMonthInfo item, int position, int subPosition) {
            // The child layout must be a ttlSeriesMonthStrikeLayout, or this cast throws.
            View monthLayout = holder.get(R.id.SeriesMonthView);
            ttlSeriesMonthStrikeLayout seriesMonth = (ttlSeriesMonthStrikeLayout) monthLayout;
            seriesMonth.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId
                    ("sys_bg_color"));
            seriesMonth.setSeriesInfoListener(seriesInfoListener);
            // Old strikes are cleared before the checks below. A recycled row with a null item, or
            // with a hidden view, shows nothing stale.
            seriesMonth.clearData();

            if (null == item) {
                return;
            }
            int visibility = seriesMonth.getVisibility();
            // A strike view that is not visible is not asked to load, so no request goes out for
            // it.
            if (visibility != VISIBLE) {
                return;
            }
            SeriesType type = item.getProductType();
            // OOP months load by month value alone. Every other type also needs the series id that
            // populateMonthList stored on the month.
            if (SeriesType.OOP == type) {
                seriesMonth.getStockOptionStrikeByMonth(item.getMonthValue());
            } else {
                seriesMonth.getFnOStrikesByMonth(item.getMId(), item.getMonthValue());
            }


        }

        @Override
        public void onSubItemClick(AbsRecyclerViewHolder<DataTree<CommodityMonthInfo, CommodityMonthInfo>> holder, CommodityMonthInfo data, int groupPosition, int position) {

        }

        @Override
        public void onGroupItemClick(Boolean expanded, AbsRecyclerViewHolder<DataTree<CommodityMonthInfo
                , CommodityMonthInfo>> holder, CommodityMonthInfo data, int position) {

        }
    }
}
