/*
 * Shows stock rank cards with a market icon, localized name, change percent colored by rise or
 * fall, a rank label and a delay tag. Each card also has a follow/unfollow button that is visible
 * only for a logged-in user with a trading account. A tap on the button goes to the item click
 * callback. Login is checked again at tap time, and when it fails the hosting BaseNewActivity's
 * checkTradingAccount decides whether the callback fires.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MarketRandomListAdapter extends AbsRefreshRecyclerAdapter<MarketRandomStockInfo> {

    public MarketRandomListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_market_watchlist_rand_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketRandomStockInfo> holder, final int position, final MarketRandomStockInfo stock) {
        ttlLinearLayout lytRoot = (ttlLinearLayout) holder.get(R.id.rootLayout);
        ImageView imgMarket = (ttlImageView) holder.get(R.id.imgMarket);
        TextView tvProductCode = (ttlTextView) holder.get(R.id.shares_code);
        TextView tvRank = (ttlTextView) holder.get(R.id.shares_rank);
        TextView tvPercent = (ttlTextView) holder.get(R.id.tv_percent);
        ttlImageView ivAdd = (ttlImageView) holder.get(R.id.iv_add);

        // Stays zero when stock is null, which gives the neutral color applied to the percent text
        // below.
        BigDecimal priceChange = BigDecimal.ZERO;
        if (stock != null) {
            imgMarket.setImageDrawable(MarketIDExchange.getMarketDrawable4List(stock.getMarketID()));
            tvProductCode.setText(stock.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            priceChange = Utils.parseBigDecimal(stock.getChangePct());
            tvPercent.setText(FormatManager.PriceQtyFormatter.toPercentageString(priceChange, 3));
            // The button is shown only when both login and a trading account hold; otherwise it is
            // GONE.
            if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {
                ivAdd.setVisibility(View.VISIBLE);
                // The icon is picked at bind time from watchlist membership, so after the callback
                // changes the watchlist the row must be rebound to flip the icon.
                boolean isExist = WatchListRuntimeData.getInstance().isExist(stock.getMarketID(), stock.getSymbol());
                String imgID = isExist ? "stockdetail_icon_unfollow" : "stockdetail_icon_follow";
                ivAdd.setImageDrawable(SkinEngineManager.getInstance().getDrawable(imgID));
            } else {
                ivAdd.setVisibility(View.GONE);

            }
            ttlDynamicImgView dynamicImgView = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            // 延时
            dynamicImgView.setStateTagImg(stock.getReal(), false);
            // label_rankno8 is a format with two placeholders, filled with the rank type's label
            // (getLabelID) and the rank number.
            tvRank.setText(String.format(LanguageManager.getInstance().getLabel("label_rankno8"),
                    LanguageManager.getInstance().getLabel(stock.getRankType().getLabelID()),
                    String.valueOf(stock.getRank())));
        }

        // Applied outside the null check, so a null stock still gets the zero-change color.
        tvPercent.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange));
        ttlTextView tvDivider = (ttlTextView) holder.get(R.id.divider1);

        tvDivider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        tvProductCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tvRank.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        lytRoot.setBackgroundDrawableResID("bg_btn_default_theme");
        // Runs after the background resource ID is set so the root picks it up.
        lytRoot.onThemeChanged();

        // A new listener is created on every bind and captures the bind-time position and stock;
        // if items move without a rebind, the callback receives the old index.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login may have changed since bind, so it is checked again at tap time.
                if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {
                    notifyItemClickCallback(position, stock, v);
                } else {
                    Activity activity = getActivity();
                    // Hosts that are not a BaseNewActivity ignore the tap entirely; otherwise the
                    // callback fires only when checkTradingAccount returns true.
                    if (activity instanceof BaseNewActivity) {
                        if (((BaseNewActivity) activity).checkTradingAccount("400002")) {
                            notifyItemClickCallback(position, stock, v);
                        }
                    }

                }
            }
        });
    }
}
