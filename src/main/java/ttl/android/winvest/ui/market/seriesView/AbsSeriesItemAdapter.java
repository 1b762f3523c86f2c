/*
 * Holds a master list of commodities for a market and narrows it by keyword to the rows the list
 * shows. searchKeywords hands the keyword to an Android Filter, whose performFiltering scans
 * mvCommodityInfoList off the UI thread. publishResults then passes the matches to updateData and
 * reports them through OptionsFilterListener. Subclasses fill the master list in setMarketID and
 * bind the rows, and they share mvSelectedOpenItemIndex, mvMarketID and mvSignedDoc with this
 * class.
 */
package ttl.android.winvest.ui.market.seriesView;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.welnerix.utility.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.adapter.AbsViewHolderAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;

/**
 * Adapter for series selection lists, filterable by keyword.
 * <p/>
 */
public abstract class AbsSeriesItemAdapter extends AbsViewHolderAdapter<CommodityInfo> implements Filterable {

    public interface OptionsFilterListener {
        void onFilter(List<CommodityInfo> dataSet, int resultCount);

        void onItemClick(OptionStrikeItemModel modelObj);
    }

    protected AutoCompleteTextView mvAutoCompleteTextView;

    /**
     * Unfiltered source that the filter searches; filtering never changes it, so a later, wider
     * keyword can bring entries back.
     */
    protected List<CommodityInfo> mvCommodityInfoList;
    protected OptionsFilterListener mFilterListener;
    protected MarketID              mvMarketID;
    protected boolean               mvSignedDoc        = true; // for stock options
    /**
     * Position of the one expanded row in the current filtered data, or -1 when every row is
     * collapsed.
     */
    protected int                   mvSelectedOpenItemIndex = -1;

    public AbsSeriesItemAdapter(Activity activity) {
        this(null, activity);
    }

    public AbsSeriesItemAdapter(List<CommodityInfo> infoList, Activity activity) {
        super(infoList,activity);
        mvCommodityInfoList = new ArrayList<CommodityInfo>();
    }


    /**
     * Reaches the drop-down ListView through reflection on the non-public mPopup field, so it
     * returns null when the view or popup is absent or the field cannot be read.
     */
    private ListView findPopupListView(AutoCompleteTextView actv) {
        if (actv != null) {
            Field field1;
            try {
                field1 = AutoCompleteTextView.class.getDeclaredField("mPopup");
                field1.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) field1.get(actv);
                if (popupWindow != null)
                    return popupWindow.getListView();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public Filter getFilter() {
        return commodityFilter;
    }

    private Filter commodityFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {

            String tmpKeyword;
            // A null keyword becomes empty, and an empty keyword matches every entry because every
            // string contains it.
            if (keyword == null) {
                tmpKeyword = "";
            } else {
                tmpKeyword = keyword.toString().trim();
            }

            List<CommodityInfo> tmpList = new ArrayList<CommodityInfo>();
            tmpList.clear();

            if (mvCommodityInfoList != null) {
                for (CommodityInfo commodityInfo : mvCommodityInfoList) {
                    // Case is ignored, and the keyword may appear in the last pipe segment of
                    // values or anywhere in the name: keyword hs matches values X|HSI through HSI.
                    String commodityName = Utils.trim(commodityInfo.getValues());
                    String commodityDescription = splitCommodityValue(commodityName).toUpperCase();
                    String splitDescription = Utils.trim(commodityInfo.getName()).toUpperCase();
                    if (commodityDescription.contains(tmpKeyword.toUpperCase()) || splitDescription.contains(tmpKeyword.toUpperCase())) {
                        tmpList.add(commodityInfo);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.count = tmpList.size();
            results.values = tmpList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Positions shift with the new subset, so the open row is reset before the data is
            // replaced.
            mvSelectedOpenItemIndex = -1;
            if (results != null) {
                List<CommodityInfo> dataSet = (List<CommodityInfo>) results.values;
                int resultCount = results.count;
                updateData(dataSet);
                if (mFilterListener != null) {
                    mFilterListener.onFilter(dataSet, resultCount);
                }
            }
        }
    };

    public void searchKeywords(String key) {
        this.getFilter().filter(key);
    }

    public void setMarketID(MarketID marketID) {
        mvMarketID = marketID;
    }

    public void setOptionsFilterListener(OptionsFilterListener tmpListener) {
        mFilterListener = tmpListener;
    }

    public void setStockOptionsDocSigned(boolean isSigned) {
        mvSignedDoc = isSigned;
    }

    public void smoothScrollToPositionFromTop(int index) {
        // Index 0 and below are ignored, and nothing happens until mvAutoCompleteTextView is set.
        if (mvAutoCompleteTextView != null && index > 0) {
            AbsListView popupListView = findPopupListView(mvAutoCompleteTextView);
            if (popupListView != null)
                popupListView.smoothScrollToPositionFromTop(index, 0);
        }
    }

    /**
     * Returns the text after the last pipe: A|B|C gives C, and a value without a pipe comes back
     * whole. Java's split drops trailing empty parts, so A|B| gives B. Null or empty input is
     * returned unchanged.
     */
    public String splitCommodityValue(String value) {
        String result;
        if (Utils.isNullOrEmpty(value)) {
            result = value;
        } else {
            String splitNames[] = value.split("\\|");
            int arrayIndex = splitNames.length - 1;
            result = splitNames[arrayIndex];
        }
        return result;
    }
}
