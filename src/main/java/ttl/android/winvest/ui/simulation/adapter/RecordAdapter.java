/*
 * Binds rows of the simulated order record list. Each row shows the market icon, symbol code and
 * localized name, quantity, price, a buy or sell label, a localized status, and the modified time
 * split into date and time. Cancelled orders get an attention icon and all others get a completion
 * icon. Clicking a row passes its position and order to notifyItemClickCallback.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class RecordAdapter extends AbsQuotesRecyclerAdapter<OrderInfoResp> {

    public RecordAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Labels are resolved directly through LanguageManager.
     */
    @Override
    protected String getLabelString(String label) {
        return LanguageManager.getInstance().getLabel(label);
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int layoutType) {
        return R.layout.wv_simulation_record_item_layout;
    }

    @Override
    public boolean isPosition(int layoutType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> holder,
                           final int position,
                           final OrderInfoResp orderInfo) {
        // Every value is taken from orderInfo before any view is touched, and orderInfo is used
        // with no null check.
        String orderId = orderInfo.getOrderID();
        String symbolName = orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        String currencyId = orderInfo.getCurrencyID();
        Drawable drawableMarket = MarketIDExchange.getMarketDrawable4List(orderInfo.getMarketID());
        Side side = orderInfo.getSide();
        // The side char is compared with BUY's ignoring case; every other side value is labelled
        // as sell.
        String orderStatus =  side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? getLabelString("label_buy") : getLabelString("label_sell");
        String orderState = orderInfo.getStatusInternal();
        // The same modified time is formatted twice, and the date and time go into separate views.
        String orderDate = FormatManager.DateFormatter.DateToStringFormat(orderInfo.getModifiedTime(), "yyyy-MM-dd");
        String orderTime = FormatManager.DateFormatter.DateToStringFormat(orderInfo.getModifiedTime(), "HH:mm:ss");
        Drawable pictureFulfill;
        // Only EndUserStatus.Cancelled selects the attention icon; every other status shows the
        // completion icon.
        if (orderInfo.getUserOrderStatus() == EndUserStatus.Cancelled) {
            pictureFulfill = SkinEngineManager.getInstance().getDrawable("mocktrade_icon_attention");
        }else {
            pictureFulfill = SkinEngineManager.getInstance().getDrawable("mocktrade_icon_complete");
        }

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.llyt_content);
        layoutContent.setBackgroundDrawableResID("bg_btn_simulation_default_theme");
        layoutContent.onThemeChanged();

        ttlImageView recordIcon = (ttlImageView) holder.get(R.id.iv_recordIcon);
        recordIcon.setImageDrawable(drawableMarket);
        TextView recordID = (ttlTextView) holder.get(R.id.tv_recordID);
        recordID.setText(orderInfo.getSymbolCode());
        recordID.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("simulation_stock_code_font_color"));

        TextView recordName = (ttlTextView) holder.get(R.id.tv_recordName);
        recordName.setText(symbolName);
        recordName.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        TextView recordTotal = (ttlTextView) holder.get(R.id.tv_recordTotal);
        recordTotal.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfo.getQty()));
        recordTotal.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        TextView recordPrice = (ttlTextView) holder.get(R.id.tv_recordPrice);
        recordPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getPrice(), mvPriceFormat));
        recordPrice.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_simulation_sub_color"));

        ttlImageView recordStateIcon = (ttlImageView) holder.get(R.id.tv_recordStateIcon);
        recordStateIcon.setImageDrawable(pictureFulfill);

        TextView buySell = (ttlTextView) holder.get(R.id.tv_recordBuySell);
        buySell.setText(orderStatus);
        // The colour resource key comes from preferences by side, so buy and sell text colours
        // follow the user's setting.
        buySell.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side)));

        TextView recordState = (ttlTextView) holder.get(R.id.tv_recordState);
        // The internal status string is used as a label key, and a null or empty status shows
        // blank text.
        recordState.setText(Utils.isNullOrEmpty(orderState) ? "" : getLabelString(orderState));
        recordState.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        TextView recordDate = (ttlTextView) holder.get(R.id.tv_recordDate);
        recordDate.setText(orderDate);
        recordDate.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        TextView recordTime = (ttlTextView) holder.get(R.id.tv_recordTime);
        recordTime.setText(orderTime);
        recordTime.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_simulation_sub_color"));

        // A new listener is attached on every bind, capturing this bind's position and orderInfo
        // for the callback.
        layoutContent.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, orderInfo, v);
            }
        });
    }
}
