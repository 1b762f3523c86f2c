/*
 * Binds leaderboard rows showing each entry's rank, nickname, net asset value and return
 * percentage. getRankDrawable decides the rank display: ranks 1 to 3 appear as skin images and any
 * other rank appears as text. The row flagged as the user's own gets its own background and name
 * colors. The return text is colored by the sign of gross_profit through the app's rise/fall
 * setting.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;

public class TopRankingAdapter extends AbsRefreshRecyclerAdapter<TopRankingRows> {

    public TopRankingAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_topranking_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<TopRankingRows> rholder, int position, TopRankingRows data) {
        ttlLinearLayout bgLinearLayout = rholder.get(R.id.llyt_content);
        ttlImageView iv_top_rangking = rholder.get(R.id.iv_top_rangking);
        ttlTextView tv_ranking = rholder.get(R.id.tv_ranking);

        // The rank is trimmed so a padded value such as " 2" still matches the image cases.
        String rangking = Utils.trim(data.getRank());
        String mvNickName = data.getSub_name();
        String netEquityEqd = data.getNetEquityEqd();
        String gross_profit = data.getGross_profit();
        boolean mvIsSelfRank = data.isSelfRank();

        Drawable drawable = getRankDrawable(rangking);
        // A null drawable means there is no medal image, so the image view is hidden and the rank
        // is printed as text.
        if (!Utils.isNullOrEmpty(drawable)) {
            iv_top_rangking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
            iv_top_rangking.setImageDrawable(drawable);
        } else {
            iv_top_rangking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setText(rangking);
            tv_ranking.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        }

        TextView rank_name = (ttlTextView) rholder.get(R.id.rank_name);
        rank_name.setText(mvNickName);
        // Both branches set the background and name color because rows are recycled; otherwise a
        // former self row could keep its highlight.
        if (mvIsSelfRank) {
            bgLinearLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("simulation_rank_self_bg_color"));
            rank_name.setTextColor(SkinEngineManager.getInstance().getColorByRscId("simulation_rank_self_font_color"));
        } else {
            bgLinearLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
            rank_name.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        }

        TextView nav = (ttlTextView) rholder.get(R.id.nav);
        // Net value uses the formatter's default price pattern, since no pattern is passed.
        nav.setText(FormatManager.PriceQtyFormatter.formatPrice(netEquityEqd));
        nav.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        TextView profit_loss = (ttlTextView) rholder.get(R.id.profit_loss);
        // The return is shown as a percentage with 2 decimals.
        profit_loss.setText(FormatManager.PriceQtyFormatter.formatPercentage(gross_profit, 2));
        // gross_profit must be numeric text when present; an empty or missing value counts as zero,
        // and the sign of the value selects the rise/fall color.
        BigDecimal change = Utils.isNullOrEmpty(gross_profit) ? BigDecimal.ZERO : new BigDecimal(gross_profit);
        profit_loss.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(change));
        ttlTextView divider = rholder.get(R.id.divider);
        // The divider color is read from the skin on every bind.
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color"));
    }

    /**
     * Matches the trimmed rank text exactly, so "1", "2" and "3" map to rank_pic_no1 through
     * rank_pic_no3. A value such as "01" or an empty rank returns null and falls back to text.
     */
    private Drawable getRankDrawable(String rangking) {
        if ("1".equalsIgnoreCase(rangking)) {
            return SkinEngineManager.getInstance().getDrawable("rank_pic_no1");
        } else if ("2".equalsIgnoreCase(rangking)) {
            return SkinEngineManager.getInstance().getDrawable("rank_pic_no2");
        } else if ("3".equalsIgnoreCase(rangking)) {
            return SkinEngineManager.getInstance().getDrawable("rank_pic_no3");
        } else {
            return null;
        }
    }
}
