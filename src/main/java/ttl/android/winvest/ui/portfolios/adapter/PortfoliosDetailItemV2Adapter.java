/*
 * Binds order records into the V2 detail row: side, time, order price with currency,
 * filled-over-total quantity and a status chip. The status text colour comes from the configured
 * status info, with the default font colour as fallback. A translucent rounded background in that
 * same colour is built on each bind. Unlike the first detail adapter, it refreshes language and
 * theme on the row layout before writing values.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.RoundingMode;

import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class PortfoliosDetailItemV2Adapter extends AbsRefreshRecyclerAdapter<OrderInfoResp> {
    public PortfoliosDetailItemV2Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_portfolios_detail;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> holder, int position, OrderInfoResp data) {
        ttlConstraintLayout layoutContent = (ttlConstraintLayout) holder.get(R.id.layoutContent);
        TextView txtBuySell = (ttlTextView) holder.get(R.id.txtBS);
        ttlTextView txtOrderTime = (ttlTextView) holder.get(R.id.txtOrderTime);
        txtOrderTime.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtStatus = (ttlTextView) holder.get(R.id.txtOrderStaus);
        ttlTextView OrderPriceLabel = (ttlTextView) holder.get(R.id.txtOrderPriceLabel);
        OrderPriceLabel.setLabelID("label_order_price");
        OrderPriceLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtOrderPrice = (ttlTextView) holder.get(R.id.txtOrderPrice);
        txtOrderPrice.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtExeQty = (ttlTextView) holder.get(R.id.txtExeQty);
        txtExeQty.setTextColorRscID("sys_font_color");

        // Refreshes labels and theme of the recycled layout so the fixed styling above takes
        // effect before values are set.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
        if (data != null) {
            String currencyID = data.getCurrencyID();
            RoundingMode roundingModeByCurrency = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
            //BS
            String direction = OrderUnitUtil.getDirectSideStr(data.getSide(), data.getMarketID());
            txtBuySell.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(data.getSide()));
            txtBuySell.setText(LanguageManager.getInstance().getLabel(direction));
            //ordertime
            String timeString = FormatManager.DateFormatter.DateToStringFormat(data.getModifiedTime(), "yyyy-MM-dd HH:mm:ss");
            txtOrderTime.setText(timeString);
            //order price
            String orderPriceStr = String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(data.getPrice(), false, roundingModeByCurrency));
            txtOrderPrice.setText(orderPriceStr);
            //execute qty
            String totalQty = FormatManager.PriceQtyFormatter.formatDecimal(data.getQty(), false, roundingModeByCurrency);
            String formatString = FormatManager.PriceQtyFormatter.formatDecimal(data.getFilledQty(), false, roundingModeByCurrency);
            // Example: filled 300 of 1,000 gives "300 / 1,000". Characters 0-3 ("300") get the sub
            // colour and the rest from index 3 (" / 1,000") is bold.
            String exeQty = String.format("%s / %s", formatString, totalQty);
            SpannableStringBuilder span = new SpannableStringBuilder(exeQty);
            span.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color")), 0, formatString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ViewUtil.setSpanTextBold(span, formatString.length(), exeQty.length());
            txtExeQty.setText(span);
            //status
            InternalStatus orderStatus = data.getInternalStatus();
            // Default colour, kept when the status is null or has no configured info; it also
            // tints the chip background.
            int statusTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
            if (orderStatus != null) {
                EndUserNewStatus endUserNewStatus = orderStatus.getEndUserNewStatus();
                // Shows the end-user status label, not the internal display label used elsewhere.
                txtStatus.setText(LanguageManager.getInstance().getLabel(endUserNewStatus.getLabel()));

                OrderStatusInfo statusInfo = WinvestConfig.getInstance().getOrderStatusInfo(orderStatus.name());
                if (statusInfo != null) {
                    statusTextColor = statusInfo.getFGColor();
                }
            } else {
                txtStatus.setText(data.getStatusInternalStr());
            }
            txtStatus.setTextColor(statusTextColor);
            // A new drawable per bind, so each row's chip colour is independent.
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            float radius = Utils.dip2px(getActivity(), 4.0F);
            // Eight values cover four corners, each with x and y radii of 4dp converted to pixels.
            backgroundDrawable.setCornerRadii(new float[]{
                    radius, radius, radius, radius,
                    radius, radius, radius, radius
            });
            // Alpha 25 of 255 is about 10% opacity of the status colour, a faint tint behind the
            // text.
            backgroundDrawable.setColor(
                    Color.argb(25, Color.red(statusTextColor), Color.green(statusTextColor), Color.blue(statusTextColor))
            );
            txtStatus.setBackground(backgroundDrawable);
        }
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }
}
