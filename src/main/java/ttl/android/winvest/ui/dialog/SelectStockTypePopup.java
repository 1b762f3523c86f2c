/*
 * Builds a popup list of ranking types for a market and reports the one the user taps. initData
 * clears the container and rebuilds one row per type. The types come from the market's configured
 * top-rank names, and five default types are used when none of the names resolve. Each row's text
 * view carries its TopRankType as a tag and sends clicks to this popup. A click records the type,
 * notifies the listener with STOCK_SELECTOR_DIALOG and dismisses. setCurrentTopRankType only
 * recolours rows that initData has already built.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class SelectStockTypePopup extends BasePopupWindow {

    private ttlLinearLayout stockTypeContainer;

    private TopRankType currentTopRankType;

    public SelectStockTypePopup(Context context) {
        super(context);

        setContentView(R.layout.wv_popup_stock_type_select_layout);
        initContainer();
    }

    private void initContainer() {
        // The container is looked up in the content view, so the constructor must call
        // setContentView before this method.
        stockTypeContainer = (ttlLinearLayout) getContentView().
                findViewById(R.id.stockTypeContainerLayout);


        stockTypeContainer.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * This method relies on each row's layout: a child layout whose first child is the text view
     * tagged with its TopRankType by initData.
     */
    private void updateItemColors() {
        if (stockTypeContainer.getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < stockTypeContainer.getChildCount(); i++) {
            ttlLinearLayout layout = (ttlLinearLayout) stockTypeContainer.getChildAt(i);
            ttlTextView stockTypeTxt = (ttlTextView) layout.getChildAt(0);
            TopRankType type = (TopRankType) stockTypeTxt.getTag();

            // The selected colour goes only to the row whose tag matches currentTopRankType. With
            // no current type, every row gets the normal colour.
            String colorRscId = currentTopRankType == type ? "sys_item_select_text_color"
                    : "sys_item_normal_text_color";
            stockTypeTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorRscId));
        }
    }

    public void initData(MarketID marketID) {
        // Old rows are removed so that calling initData again, for example for another market,
        // does not add the new rows after the old ones.
        if (stockTypeContainer.getChildCount() > 0) {
            stockTypeContainer.removeAllViews();
        }

        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketID);
        List<TopRankType> topRankTypes = new ArrayList<>();
        // Each configured name is mapped to a type, and names that map to null are dropped.
        List<String> topRankNames = marketDataInfo.getTopRanksByName(marketID);

        if (!Utils.isNullOrEmpty(topRankNames)) {
            for (String item : topRankNames) {
                TopRankType topRankType = TopRankType.getTopRankTypeByName(item);
                if (topRankType != null) {
                    topRankTypes.add(topRankType);
                }
            }
        }

        // The fallback applies when the config has no names or none of them resolve. For example,
        // two unknown names give an empty list, and the five defaults are used instead.
        if (Utils.isNullOrEmpty(topRankTypes)) {
            topRankTypes.add(TopRankType.YearHigh);
            topRankTypes.add(TopRankType.YearLow);
            topRankTypes.add(TopRankType.QuarterRise);
            topRankTypes.add(TopRankType.VolRatio);
            topRankTypes.add(TopRankType.DividendYield);
        }

        Iterator<TopRankType> iterator = topRankTypes.iterator();
        while (iterator.hasNext()) {
            TopRankType type = iterator.next();

            if (type != null) {
                // Each row is inflated without a parent and then added to the container, so rows
                // appear in list order.
                View itemView = ViewUtils.inflate(R.layout.wv_popup_stock_type_item_layout, null);
                stockTypeContainer.addView(itemView);

                ttlTextView stockTypeTxt = (ttlTextView) itemView.findViewById(R.id.txtStockType);
                // New rows start in the plain font colour rather than the select or normal colours
                // until setCurrentTopRankType recolours them.
                stockTypeTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                stockTypeTxt.setText(mvLanguageManager.getLabel(type.getLabelID2()));

                ttlTextView dividerTxt = (ttlTextView) itemView.findViewById(R.id.divider);
                dividerTxt.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                // The tag is what onClickEvent and updateItemColors read back to identify the
                // row's type.
                stockTypeTxt.setTag(type);
                stockTypeTxt.setOnClickListener(this);
            }

        }
    }

    @Override
    public void onClickEvent(View v) {
        Object tagObj = v.getTag();
        // A click on a view without a TopRankType tag still dismisses the popup but does not
        // notify the listener.
        if (tagObj instanceof TopRankType) {
            TopRankType type = (TopRankType) tagObj;
            currentTopRankType = type;
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.STOCK_SELECTOR_DIALOG, type);
            }
        }
        dismiss();
    }

    /**
     * Example: after initData builds YearHigh and YearLow rows, passing YearLow gives that row the
     * select colour and YearHigh the normal colour.
     */
    public void setCurrentTopRankType(TopRankType type) {
        this.currentTopRankType = type;
        updateItemColors();
    }
}
