/*
 * Popup listing series commodities for a market in a sticky-header RecyclerView. Each of its three
 * loaders reads products from RuntimeData, wraps every non-null product in its own one-child
 * group, creates the adapter on first use, then updates its data and shows the empty view when no
 * groups result. The F&O and all-options loaders create a SeriesCommodityFnoAdapter and the
 * keyword loader a SeriesCommodityKeywordAdapter, but only when none exists, so the first loader
 * called fixes the adapter type for the popup's life.
 */
package ttl.android.winvest.ui.dialog.seriesDialog;

import android.app.Activity;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.StickyHeaderLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class SeriesCommodityPopup extends BasePopupWindow {
    private ttlRecyclerView recyclerView;
    private Activity activity;
    private MarketID marketId;
    private AbsSeriesCommodityAdapter adapter;


    public SeriesCommodityPopup(Activity activity, MarketID marketId) {
        super(activity);
        this.activity = activity;
        this.marketId = marketId;
        // The content view must be set before initView, which finds every child through
        // getContentView.
        setContentView(R.layout.wv_popup_series_commodity);
        setAnimationStyle(R.style.botton_anim_style);
        initView(activity);
    }

    private void initView(Activity activity) {
        View root = getContentView();
        StickyHeaderLayout stickyLayout = root.findViewById(R.id.stickyLayout);
        stickyLayout.setSticky(true);

        recyclerView = root.findViewById(R.id.rlvSeriesList);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(
                activity, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        applyDialogTheme(root);
    }

    private void applyDialogTheme(View root) {
        ttlLinearLayout layoutDialog = root.findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
    }


    /**
     * Loads futures and options products for the marketID argument; an adapter created here is
     * given the marketId from the constructor instead.
     */
    public void getFnOProductInfoList(MarketID marketID) {
        List<DataTree<String, CommodityInfo>> treeList = new ArrayList();
        List<CommodityInfo> infoList = RuntimeData.getInstance().getFnOProducts(marketID);

        if (!Utils.isNullOrEmpty(infoList)) {
            DataTree dataTree;
            for (CommodityInfo commodity : infoList) {
                if (commodity == null) {
                    continue;
                }

                List<CommodityInfo> subList = new ArrayList<>();
                subList.add(commodity);
                // Each product becomes its own group, keyed by its full name, with the product as
                // its only child; the F&O adapter's header shows only the part after the last '|'.
                dataTree = new DataTree<>(commodity.getName(), subList);
                treeList.add(dataTree);
            }
        }

        // The adapter is built once and reused by later loads; the dismiss listener is passed on
        // now only if one was already set, and setDismissListener covers the later case.
        if (adapter == null) {
            adapter = new SeriesCommodityFnoAdapter(activity, marketId, this);
            adapter.setShowStatusView(true);
            adapter.setRecyclerView(recyclerView);
            if (null != mvListener) {
                adapter.setDismissListener(mvListener);
            }
            recyclerView.setAdapter(adapter);
        }

        adapter.updateData(treeList);
        // When the adapter holds no items after the update, the empty view is shown.
        if (adapter.getDataCount() < 1) {
            adapter.setEmptyView();
        }
    }


    @Override
    public void onClickEvent(View view) {

    }

    /**
     * set AllSeriesOptions
     * @param isSigned Boolean
     * @param marketID MarketID
     */
    public void setAllSeriesOptions(boolean isSigned, MarketID marketID) {
        List<DataTree<String, CommodityInfo>> treeList = new ArrayList<>();
        // Reads stock options with the false flag, where the keyword search passes true; group
        // keys here are already cut to the text after the last '|'.
        List<CommodityInfo> infoList = RuntimeData.getInstance().getStockOptions(marketID, false);

        if (!Utils.isNullOrEmpty(infoList)) {
            DataTree dataTree;
            for (CommodityInfo commodity : infoList) {
                if (commodity == null) {
                    continue;
                }

                List<CommodityInfo> subList = new ArrayList<>();
                subList.add(commodity);
                dataTree = new DataTree<>(splitCommodityValue(commodity.getName()), subList);
                treeList.add(dataTree);
            }
        }
        if (adapter == null) {
            adapter = new SeriesCommodityFnoAdapter(activity, marketId, this);
            adapter.setShowStatusView(true);
            adapter.setRecyclerView(recyclerView);
            if (null != mvListener) {
                adapter.setDismissListener(mvListener);
            }
            recyclerView.setAdapter(adapter);
        }
        adapter.setStockOptionsDocSigned(isSigned);
        adapter.updateData(treeList);
        if (adapter.getDataCount() < 1) {
            adapter.setEmptyView();
        }
    }

    @Override
    public void setDismissListener(IDialogDismissListener listener) {
        super.setDismissListener(listener);
        if (null != adapter) {
            adapter.setDismissListener(listener);
        }
    }

    /**
     * set Series Options keywords
     * @param keywords keywords
     */
    public void setSeriesOptionsKeywords(String keywords) {
        List<DataTree<String, CommodityInfo>> treeList = new ArrayList<>();
        // Unlike the other loaders, this reads options for the market given to the constructor.
        List<CommodityInfo> infoList = RuntimeData.getInstance().getStockOptions(marketId, true);

        if (!Utils.isNullOrEmpty(infoList)) {
            DataTree dataTree;
            for (CommodityInfo commodity : infoList) {
                if (commodity == null) {
                    continue;
                }

                // Matching is a substring test: the keyword is trimmed and upper-cased, then
                // looked for in the code (text after the last '|' of the trimmed values, case
                // kept) or the trimmed, upper-cased name; e.g. keyword " abc " becomes "ABC" and
                // matches the name "xabcx".
                String productCode = splitCommodityValue(Utils.trim(commodity.getValues()));
                String productName = Utils.trim(commodity.getName()).toUpperCase();

                if (productCode.contains(Utils.trim(keywords).toUpperCase())
                        || productName.contains(Utils.trim(keywords).toUpperCase())) {
                    List<CommodityInfo> subList = new ArrayList<>();
                    subList.add(commodity);
                    dataTree = new DataTree<>(commodity.getName(), subList);
                    treeList.add(dataTree);
                }
            }
        }

        if (adapter == null) {
            adapter = new SeriesCommodityKeywordAdapter(activity, marketId, this);
            adapter.setShowStatusView(true);
            if (null != mvListener) {
                adapter.setDismissListener(mvListener);
            }
            recyclerView.setAdapter(adapter);
        }

        adapter.updateData(treeList);
        if (adapter.getDataCount() < 1) {
            adapter.setEmptyView();
        }
    }

    /**
     * Same splitting as the adapter's: "A|B|C" yields "C", input with no '|' is returned whole,
     * and null or empty input comes back unchanged.
     */
    public String splitCommodityValue(String data) {
        if (!Utils.isNullOrEmpty(data)) {
            String[] dataArr = data.split("\\|");
            data = dataArr[dataArr.length - 1];
        }

        return data;
    }

}
