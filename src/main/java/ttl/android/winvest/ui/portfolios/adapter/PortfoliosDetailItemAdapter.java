/*
 * Binds a position's order records into detail rows. Each row shows the side label coloured by buy
 * or sell, modification time, price, quantity and a status label styled from configured
 * order-status info. Company PortfoliosInfo decides whether the ordered or the filled quantity is
 * shown. Time, price, quantity and background colours are set after binding on every row,
 * including rows whose data is null.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class PortfoliosDetailItemAdapter extends AbsRefreshRecyclerAdapter<OrderInfoResp> {

    protected String mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    /**
     * Only its order-quantity flag is used here, to choose which quantity column is displayed.
     */
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");

    public PortfoliosDetailItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_portfolios_detail_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> holder, int position, OrderInfoResp data) {
        ttlLinearLayout llytContent = (ttlLinearLayout) holder.get(R.id.llyt_content);

        TextView txtCategory = (ttlTextView) holder.get(R.id.tv_category);
        TextView txtTradeDate = (ttlTextView) holder.get(R.id.tv_trade_date);
        TextView txtPrincipalPrice = (ttlTextView) holder.get(R.id.tv_principal_price_value);
        TextView txtNumber = (ttlTextView) holder.get(R.id.tv_number_value);
        ttlTextView txtOrderState = (ttlTextView) holder.get(R.id.tv_order_state);

        if (data != null) {
            String ccy = data.getCurrencyID();
            RoundingMode roundingModeByCurrency = RuntimeData.getInstance().getRoundingModeByCurrency(ccy);
            // The side string depends on both side and market, and is then translated as a label
            // key.
            String sideStr = OrderUnitUtil.getDirectSideStr(data.getSide(), data.getMarketID());
            txtCategory.setText(LanguageManager.getInstance().getLabel(sideStr));
            txtCategory.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(data.getSide()));
            // Fixed 24-hour pattern, independent of locale.
            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(data.getModifiedTime(),
                    "yyyy-MM-dd HH:mm:ss"));
            txtPrincipalPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getPrice(), false, roundingModeByCurrency));
            // Example: qty 1000 and filled 300 show 1000 when the order-quantity flag is on, 300
            // otherwise.
            txtNumber.setText(FormatManager.PriceQtyFormatter.formatDecimal(portfoliosInfo.getOrderQtyEnable() ? data.getQty() : data.getFilledQty(), false, roundingModeByCurrency));
            InternalStatus orderStatus = data.getInternalStatus();
            // Recycled views keep the previous row's styling, so colour and background are reset
            // before any status-specific style.
            txtOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            txtOrderState.setBackgroundResource(0);
            if (orderStatus != null) {
                // set order status to label
                txtOrderState.setText(LanguageManager.getInstance().getLabel(orderStatus.getInternalDisplayLabelID()));
                // set order status info
                OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(orderStatus.name());
                if (orderStatusInfo != null) {
                    // A configured background colour wins over a drawable; only one of them is
                    // applied.
                    if (orderStatusInfo.isBGCEnable()) {
                        txtOrderState.setBackgroundColor(orderStatusInfo.getBGColor());
                    } else if (orderStatusInfo.isBGEnable()) {
                        txtOrderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
                    }
                    if (orderStatusInfo.isFGEnable()) {
                        txtOrderState.setTextColor(orderStatusInfo.getFGColor());
                    }
                }
            } else {
                // Without an internal status, the raw status string is shown in the default
                // colour.
                txtOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                txtOrderState.setText(data.getStatusInternalStr());
            }
        }

        // Applied whether or not data was bound.
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        txtPrincipalPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtNumber.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        llytContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }
}
