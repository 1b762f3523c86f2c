/*
 * Binds fund quality cards in a refreshable RecyclerView list. The base adapter inflates the
 * layout returned by getLayoutId and calls onBindData for each row with its
 * QueryFundsConditionalInfo. Each bind first themes the card and its four text views from
 * SkinEngineManager. Only when the item is non-null does it fill in the NAV price, the localized
 * NAV label, the fund name and the tag badge.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;

public class MarketFundsQualityAdapter extends AbsRefreshRecyclerAdapter<QueryFundsConditionalInfo> {

    /**
     * Read once when the adapter is built, so every row formats NAV with the fund market's price
     * format; an existing adapter does not pick up a later config change.
     */
    private String priceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.FUND);

    public MarketFundsQualityAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_quality;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<QueryFundsConditionalInfo> holder, int position, QueryFundsConditionalInfo dataItem) {

        ttlLinearLayout linMain = (ttlLinearLayout) holder.get(R.id.layoutContent);

        // Each card is one third of the screen width by integer division, e.g. 1080 px gives 360
        // px, and fills the parent's height. It is set on every bind because rows are recycled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getScreenWidth(getActivity()) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        linMain.setLayoutParams(params);
        // onThemeChanged follows the background change so the card is re-themed with the newly
        // named resource.
        linMain.setBackgroundDrawableResID("bg_btn_default_theme");
        linMain.onThemeChanged();

        ttlTextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        txtPrice.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtUnit = (ttlTextView) holder.get(R.id.txtUnit);
        txtUnit.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtFundName = (ttlTextView) holder.get(R.id.txtFundName);
        txtFundName.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtQualityName = (ttlTextView) holder.get(R.id.txtQualityName);
        txtQualityName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("fund_quality_font_color"));
        txtQualityName.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("fund_quality_stroke_color"));

        // The styling above runs even for a null item; the texts are written only when data is
        // present.
        if (dataItem != null) {

            txtPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(dataItem.getNav(), priceFormat));
            txtUnit.setText(LanguageManager.getInstance().getLabel("label_nav"));
            txtFundName.setText(dataItem.getInstrumentName());

            // Tags are trimmed first so whitespace-only tags hide the badge. A null or empty
            // result sets it GONE and anything else sets it VISIBLE, and the trimmed text is set
            // either way.
            String tags = Utils.trim(dataItem.getTags());
            txtQualityName.setVisibility(Utils.isNullOrEmpty(tags) ? View.GONE : View.VISIBLE);
            txtQualityName.setText(tags);
        }
    }
}
