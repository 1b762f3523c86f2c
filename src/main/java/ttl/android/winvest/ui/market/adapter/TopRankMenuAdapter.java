/*
 * Builds and binds the market page's ranking shortcuts. getTopRankList turns the rank names
 * configured for a market into TopRankType values. It drops unknown names and names listed in the
 * NotSupportStockPickerItemAtMarketPage property, and keeps at most one of YearHigh and YearLow. A
 * fixed list of four is used when nothing remains. onBindData shows the icon and label of each
 * type, with extra spacing and larger text in ThemeMode.Mode2.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;

public class TopRankMenuAdapter extends AbsSimpleRecyclerAdapter<TopRankType> {
    /**
     * A single string checked with contains, so a rank name is excluded when it appears anywhere
     * in it, including inside a longer name.
     */
    private String notSupportedItems = "";

    public TopRankMenuAdapter(Activity activity) {
        super(activity);
        // May be null; getTopRankList tests it with isNullOrEmpty before use.
        notSupportedItems = (String) WinvestConfig.getInstance().getCompanyProperty("NotSupportStockPickerItemAtMarketPage");
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_view_top_rank_menu;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<TopRankType> viewHolder, final int position, final TopRankType data) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) viewHolder.get(R.id.layoutContent);
        ttlImageView imgTopRank = (ttlImageView) viewHolder.get(R.id.imgTopRank);
        ttlTextView txtTopRankName = (ttlTextView) viewHolder.get(R.id.txtTopRankName);
        txtTopRankName.setTextColorRscID("sys_font_color");

        if (data != null) {
            imgTopRank.setDrawableRscID(data.getImgResID());
            txtTopRankName.setLabelID(data.getLabelID3());
        }

        // In Mode2 the label's existing layout params are changed in place, with an 8 dp top
        // margin, 15 sp text and 1.5 line spacing. Every Mode2 bind sets the same values, so a
        // recycled row ends up the same.
        if (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtTopRankName.getLayoutParams();
            params.setMargins(0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp8), 0, 0);
            // The size is given in pixels because getDimension already converts sp to px.
            txtTopRankName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.sp_15));
            // 设置行间距
            txtTopRankName.setLineSpacing(0, 1.5f);
        }

        layoutContent.onThemeChanged();
        layoutContent.changeLanguage();
        // The click-state background is set after onThemeChanged, so it is the last background the
        // row receives.
        layoutContent.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
    }

    public List<TopRankType> getTopRankList(MarketID marketID) {
        // The market must have a MarketDataInfo, since getTopRanksByName is called on the result
        // without a null check.
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketID);
        List<TopRankType> topRankTypes = new ArrayList<>();
        TopRankType rankType;
        List<String> topRanks = marketDataInfo.getTopRanksByName(marketID);
        if (!Utils.isNullOrEmpty(topRanks)) {
            for (String rank : topRanks) {
                rankType = TopRankType.getTopRankTypeByName(rank);
                if (rankType != null) {
                    if (!Utils.isNullOrEmpty(notSupportedItems) && notSupportedItems.contains(rank)) {
                        continue;
                    }
                    // 52周新高和52周新低只保留一个
                    if ((rankType == TopRankType.YearHigh || rankType == TopRankType.YearLow)) {
                        if (!topRankTypes.contains(TopRankType.YearHigh) && !topRankTypes.contains(TopRankType.YearLow)) {
                            topRankTypes.add(rankType);
                        }
                    } else {
                        topRankTypes.add(rankType);
                    }
                }
            }
        }
        // 无可用配置时使用默认列表
        if (Utils.isNullOrEmpty(topRankTypes)) {
            // The defaults are added without the notSupportedItems filter.
            topRankTypes.add(TopRankType.YearHigh);
            topRankTypes.add(TopRankType.QuarterRise);
            topRankTypes.add(TopRankType.VolRatio);
            topRankTypes.add(TopRankType.DividendYield);
        }
        return topRankTypes;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
