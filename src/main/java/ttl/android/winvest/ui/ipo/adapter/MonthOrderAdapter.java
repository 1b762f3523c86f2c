/*
 * Shows monthly-plan instruments as a two-level list: header rows carry a string title, and sub
 * rows show a ClientMSPResp entry with its price, change, market icon and either an add/cancel
 * icon or a check box. Callers pass grouped data to setMonthData, which keeps it in monthData and
 * builds the shown list through sort. setMarketMap collects each market's instrument IDs and
 * registers them with the base adapter. Incoming quotes reach handleQuoteData, which writes them
 * onto the matching entry and re-sorts on the main thread. Check state is stored on the entries,
 * and each change is reported through OnItemCheckListener.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class MonthOrderAdapter extends AbsSecondaryListViewAdapter<String, ClientMSPResp> {

    /**
     * Called from a row's check box; the flag says whether any entry in the whole adapter is now
     * checked, not only the one just toggled.
     */
    public interface OnItemCheckListener {
        void checked(boolean hasCheckedItem);
    }

    /**
     * Last type passed to sort, reused by quote updates and setMonthData; it starts as NONE, so
     * the original order holds until another type is requested.
     */
    private CombineSortType sortType = CombineSortType.NONE;
    // key,marketID;value,symbolCodes
    private HashMap marketCodeMap = new HashMap();
    private OnItemCheckListener checkListener;
    /**
     * Grouped data exactly as last passed to setMonthData; sort copies from it into displayData.
     */
    private List monthData = new ArrayList();
    /**
     * List handed to the base adapter through setData and updateData; setMonthData empties it so
     * the next sort reloads it from monthData.
     */
    private List displayData = new ArrayList();

    /**
     * Header and sub-row clicks have no effect in this adapter; row interaction goes through the
     * check box listener set during binding.
     */
    @Override
    public void onGroupItemClick(Boolean expanded, AbsRecyclerViewHolder<DataTree<String, ClientMSPResp>> holder, String groupItem, int groupPosition) {
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, ClientMSPResp>> holder, ClientMSPResp subItem, int groupPosition,
            int subPosition) {
    }

    /**
     * Skin colors are reapplied on every bind, so a recycled header picks up the current theme.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, ClientMSPResp>> holder, String groupItem, int groupPosition) {
        TextView txtLetter = (ttlTextView) holder.get(R.id.txtLetter);
        txtLetter.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
        TextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // A null or empty title leaves whatever text the view already holds.
        if (!Utils.isNullOrEmpty(groupItem)) {
            txtLetter.setText(groupItem);
        }
        // The separator is hidden only above the first group, so the list does not open with a
        // divider line.
        divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * Binds one instrument row in three steps: static fields from the entry, live status from the
     * quote cache, then the add/cancel icon or the check box, depending on the entry's show-check
     * flag.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, ClientMSPResp>> holder, final ClientMSPResp bean,
            final int groupPosition, final int subPosition) {
        ttlTextView txtCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtCode.setNumSpaceEnable(true);
        TextView txtName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        TextView txtPriceChange = (ttlTextView) holder.get(R.id.txtPriceChange);
        ttlImageView imgMonthAdd = (ttlImageView) holder.get(R.id.imgMonthAdd);
        ttlCheckBox iconCheckedMonth = (ttlCheckBox) holder.get(R.id.cbMonthCheck);
        iconCheckedMonth.setButtonTintList(ColorStateList.valueOf(SkinEngineManager.getInstance()
                .getColorByRscId("sys_comment_btn_bg_color")));
        // add data to view
        if (bean != null) {
            txtCode.setText(bean.getInstrumentID());
            ttlImageView symbolIcon = (ttlImageView) holder.get(R.id.imgSymbolIcon);
            Drawable drawable = MarketIDExchange.getMarketDrawable4List(bean.getMarketID());
            symbolIcon.setImageDrawable(drawable);
            Language userLang = WinvestPreferenceManager.getInstance().getLanguage();
            txtName.setText(bean.getInstrumentNameBy(userLang));
            // Quote looked up by market and instrument; when found, its real flag is copied onto
            // the entry and its suspend flag drives the status marks, otherwise the row is drawn
            // as not suspended.
            MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(bean.getMarketID(), bean.getInstrumentID());
            boolean isTradeSuspend = false;
            if (quoteInfoResp != null) {
                bean.setReal(quoteInfoResp.getReal());
                isTradeSuspend = quoteInfoResp.getIsTradeSuspend();
            }

            // A missing change counts as zero only for picking the rise/fall color; the change
            // text below still formats the raw value.
            BigDecimal priceChange = bean.getChange() == null ? BigDecimal.ZERO : bean.getChange();
            int numColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(bean.getLastPrice(), mvPriceFormat));
            txtLastPrice.setTextColor(numColor);
            // Renders as the formatted change followed by the percent value in brackets, for
            // example 0.5 and "1.2%" give "0.5(1.2%)" once the price format is applied.
            txtPriceChange.setText(String.format("%s(%s)", FormatManager.PriceQtyFormatter.formatPrice(bean.getChange(), mvPriceFormat),
                    bean.getChangePct()));
            txtPriceChange.setTextColor(numColor);
            // Entries that already carry a contribution get the cancel icon, the rest get the add
            // icon.
            Drawable imgDrawable1 = SkinEngineManager.getInstance().getDrawable(
                    !bean.hasContributionFlag() ? "icon_add_month" : "icon_cancel_month");
            imgMonthAdd.setImageDrawable(imgDrawable1);
            ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            imgMarks.setStateTagImg(bean.getReal(), isTradeSuspend);
            // detach the recycled row's listener so restoring the state does not touch the previous item
            iconCheckedMonth.setOnCheckedChangeListener(null);
            // In check mode the add/cancel icon is hidden. Entries already contributing keep the
            // box INVISIBLE rather than GONE, so the row layout stays the same, and the other
            // entries show their saved isModifyOrAdd choice.
            if (bean.isIsShowCheck()) {
                imgMonthAdd.setVisibility(View.GONE);
                iconCheckedMonth.setVisibility(bean.hasContributionFlag() ? View.INVISIBLE : View.VISIBLE);
                iconCheckedMonth.setChecked(bean.isModifyOrAdd());
            } else {
                imgMonthAdd.setVisibility(View.VISIBLE);
                iconCheckedMonth.setVisibility(View.GONE);
            }

            // Attached only after the restored state is set, so setChecked above does not fire it;
            // each toggle stores the choice on the entry, then asks hasCheckedItem for the
            // adapter-wide answer.
            iconCheckedMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIsModifyOrAdd(isChecked);
                    if (checkListener != null) {
                        checkListener.checked(hasCheckedItem());
                    }
                }
            });
        }

        // Background and theme are applied even when the entry is null.
        ttlLinearLayout layoutSub = (ttlLinearLayout) holder.get(R.id.layoutSub);
        layoutSub.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutSub.onThemeChanged();
    }

    /**
     * Sets the base adapter's expansion, close and sort options before any data is supplied.
     */
    public MonthOrderAdapter(Activity context) {
        super(context);
        setAllExpendStutas(true);
        setNeedCanClose(false);
        setSort(true);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_month_order_recyclerview_item_group_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_month_order_recyclerview_item_subitem_layout;
    }

    // process data and refresh view.like price etc.

    /**
     * Handle Quote Data for refresh
     *
     * @param key
     * @param resp
     */
    @Override
    public void handleQuoteData(String key, MdsQuoteInfoResp resp) {
        // Walks every group's sub-items looking for the entry that matches the quote key and
        // updates only the first match, because the labelled break leaves both loops.
        List<DataTree<String, ClientMSPResp>> datas = getData();

        ClientMSPResp groupItem;
        dataLoop:
        for (DataTree<String, ClientMSPResp> dataTree : datas) {
            Iterator<ClientMSPResp> iterator = dataTree.getSubItems().iterator();
            while (iterator.hasNext()) {
                groupItem = iterator.next();
                // Key is the market code joined directly to the instrument ID, so a code "X" with
                // instrument "123" matches the key "X123".
                String keyTemp = groupItem.getMarketID().getCode() + groupItem.getInstrumentID();
                if (keyTemp.equals(key)) {
                    groupItem.setChange(resp.getPriceChange());
                    groupItem.setLastPrice(resp.getLastPrice());
                    groupItem.setChangePct(resp.getPricePercentChange());
                    // The re-sort touches adapter data, so it runs at once on the main thread and
                    // is posted to the main handler from any other thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        sort(sortType);
                    } else {
                        mvMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sort(sortType);
                            }
                        });
                    }

                    break dataLoop;
                }
            }
        }
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * Set market map for quote request.
     *
     * @param data {@code data}
     */
    public void setMarketMap(TreeMap<String, List<ClientMSPResp>> data) {
        // Null or empty input returns early and keeps the previous market map and registrations.
        if (data != null && data.size() > 0) {
            marketCodeMap.clear();
            // Groups every non-null entry's instrument ID under its MarketID across all groups,
            // e.g. groups {A:[M1/001, M2/005], B:[M1/002]} give {M1:[001, 002], M2:[005]}.
            Iterator iter = data.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                List<ClientMSPResp> val = (List<ClientMSPResp>) entry.getValue();
                for (ClientMSPResp item : val) {
                    if (item != null) {
                        MarketID marketID = item.getMarketID();
                        String instrumentID = item.getInstrumentID();
                        if (marketCodeMap.containsKey(marketID)) {
                            ((List<String>) marketCodeMap.get(marketID)).add(instrumentID);
                        } else {
                            List<String> parts = new ArrayList<String>();
                            parts.add(instrumentID);
                            marketCodeMap.put(marketID, parts);
                        }
                    }
                }
            }

            // Base-adapter state is reset before the new per-market lists are registered one
            // market at a time.
            reset();

            Iterator it = marketCodeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                MarketID marketID = (MarketID) entry.getKey();
                List<String> symbolCodes = (List<String>) entry.getValue();
                setMarketIDAndSymbolCodes(marketID, symbolCodes, false);
            }
        }
    }

    /**
     * Null is ignored. displayData is cleared so that sort, whatever the current type, copies
     * monthData again before applying the order.
     */
    public void setMonthData(List<DataTree<String, ClientMSPResp>> data) {
        if (data != null) {
            monthData.clear();
            monthData.addAll(data);
            displayData.clear();
            sort(sortType);
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Switches every sub-item between check mode and add/cancel mode, then redraws the whole list;
     * because the flag lives on the entries, rows bound later pick it up too.
     */
    public void showMonthCheck(final boolean show) {
        for (DataTree<String, ClientMSPResp> dataTree : getData()) {
            dataTree.getSubItems().iterator().forEachRemaining(clientMSPResp -> {
                clientMSPResp.setIsShowCheck(show);
            });
        }
        notifyDataSetChanged();
    }

    private boolean hasCheckedItem() {
        // A one-element array holds the flag because a lambda can only capture effectively final
        // locals; the scan visits every entry rather than stopping at the first checked one.
        final boolean[] checked = {false};

        for (DataTree<String, ClientMSPResp> stringDataTree : getData()) {
            stringDataTree.getSubItems().iterator().forEachRemaining(clientMSPResp -> {
                if (clientMSPResp.isModifyOrAdd()) {
                    checked[0] = true;
                }
            });
        }
        return checked[0];
    }

    /**
     * Clears the stored choice on every entry and redraws; the check boxes take the cleared state
     * when they are bound again.
     */
    public void clearAllCheck() {
        List<DataTree<String, ClientMSPResp>> datas = getData();

        for (DataTree<String, ClientMSPResp> dataTree : datas) {
            dataTree.getSubItems().iterator().forEachRemaining(clientMSPResp -> {
                clientMSPResp.setIsModifyOrAdd(false);
            });
        }

        notifyDataSetChanged();
    }

    @Override
    public void sort(final CombineSortType type) {
        sortType = type;
        // NONE rebuilds displayData as a copy of monthData in its given order. Any other type
        // reloads displayData only when it is empty, then sorts each group's sub-items in place;
        // the order of the groups themselves is left as is.
        if (CombineSortType.NONE == sortType) {
            displayData.clear();
            displayData.addAll(monthData);
            setData(displayData);
        } else {
            if (displayData.size() < 1) {
                displayData.addAll(monthData);
                setData(displayData);
            }
            for (DataTree<String, ClientMSPResp> dataTree : getData()) {
                Collections.sort(dataTree.getSubItems(), new SortComparator(type));
            }
        }

        // Runs for both branches to push the resulting list to the view.
        updateData(displayData);
    }

    /**
     * Compares items by the given sort type.
     */
    private class SortComparator implements Comparator {

        public SortComparator(CombineSortType sortType) {
            this.sortType = CombineSortType.ASCEND;
            this.sortType = sortType;
        }

        private CombineSortType sortType;

        /**
         * {@inheritDoc}.
         *
         * @param o1 {@inheritDoc}
         * @param o2 {@inheritDoc}
         */
        @Override
        public int compare(Object o1, Object o2) {
            // The Comparator is raw, so each element is cast; the lists sorted here hold
            // ClientMSPResp entries.
            return compareResps((ClientMSPResp) o1, (ClientMSPResp) o2);
        }

        /**
         * The ordering itself comes from the entry's compareTo with the stored sort type.
         */
        public int compareResps(ClientMSPResp one, ClientMSPResp with) {
            return one.compareTo(with, sortType);
        }
    }
}
