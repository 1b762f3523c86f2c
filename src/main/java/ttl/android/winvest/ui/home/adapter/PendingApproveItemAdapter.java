/*
 * Fills recycler rows for orders awaiting approval. Each row shows the client ID with a risk-level
 * icon, the localized buy or sell label in the preferred side colour, an instrument, quantity,
 * unit and price summary with a product-risk icon, and the approval reason. Client risk data comes
 * from getQueryClientDetailRespBy; on a miss, requestClientRiskInfo is called. updateUIItem
 * refreshes every row of a given client ID. Taps on the client-ID icon are passed to
 * notifyItemClickCallback with the row's position and order.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class PendingApproveItemAdapter extends AbsApprovalAdapter<OrderInfoResp> {

    /**
     * Both formats are read once, in the constructor, from company properties; priceFormat is
     * passed to formatPrice when a row is bound.
     */
    private String priceFormat;
    private String amountFormat;

    public PendingApproveItemAdapter(Activity activity) {
        super(activity);
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup p_oParent, int p_iViewType) {
        return R.layout.wv_list_item_panding_approval;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> p_oHolder, int p_iPosition, final OrderInfoResp p_oData) {
        ttlLinearLayout layoutContent = p_oHolder.get(R.id.layoutContent);
        int sectionBgColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        // The row background is built from two skin colours and a 5dp value converted to pixels
        // for the screen density.
        layoutContent.setBackground(BtnClickStateChange.btnClickColor(sectionBgColor, SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(getActivity(), 5.0F)));
        ttlTextView txtSection = p_oHolder.get(R.id.txtSection);
        txtSection.setBackgroundColorRscID("analyse_section_bg_color");
        final ttlTextView txtClientID = p_oHolder.get(R.id.txtClientID);
        txtClientID.setTextColorRscID("sys_font_color");
        ttlTextView txtDetail = p_oHolder.get(R.id.txtDetail);
        txtDetail.setTextColorRscID("sys_font_color");
        txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ttlTextView divider = p_oHolder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtSide = p_oHolder.get(R.id.txtSide);
        txtSide.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtOrderInfo = p_oHolder.get(R.id.txtOrderInfo);
        txtOrderInfo.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtSeasonLabel = p_oHolder.get(R.id.txtSeasonLabel);
        txtSeasonLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtSeasons = p_oHolder.get(R.id.txtSeasons);
        txtSeasons.setTextColorRscID("sys_font_light_color");
        // Language and theme are applied on every bind, even for null data, so labels and colours
        // follow the current settings.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
        if (p_oData != null) {
            // The trimmed ID is used for the lookup, the risk request and the displayed text
            // alike.
            String recrodClientId = Utils.trim(p_oData.getClientID());
            QueryClientDetailResp resp = getQueryClientDetailRespBy(recrodClientId);
            // On a hit, the client's risk level is copied onto the order before its icon is
            // chosen. On a miss, the icon reflects whatever risk level the order already holds.
            if (resp != null) {
                p_oData.setRiskLevel(resp.getRiskLevel());
            } else {
                requestClientRiskInfo(recrodClientId, p_oData.getTradingAccSeq(),"");
            }
            String imgResID = p_oData.getRiskLevelType().getImgResID2();
            txtClientID.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(imgResID), null);
            String clientIdDesc = String.format("%s %s", LanguageManager.getInstance().getLabel("label_clientid"), recrodClientId);
            txtClientID.setText(clientIdDesc);
            MarketID marketID = p_oData.getMarketID();
            String symbolCode = p_oData.getSymbolCode();
            BigDecimal price = p_oData.getPrice();
            Side side = p_oData.getSide();
            // The side is compared with BUY's character without regard to case; any other side
            // gets the sell label.
            String buySellLabel = side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? LanguageManager.getInstance().getLabel("label_buy") : LanguageManager.getInstance().getLabel("label_sell");
            txtSide.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side)));

            txtSide.setText(buySellLabel);

            String resID = p_oData.getProductRiskLevelType().getImgResID1();
            txtOrderInfo.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(resID), null, null, null);
            // With name N, formatted quantity Q, unit U and price P, the text reads "N QU,P". The
            // unit follows the quantity with no space, and the price follows a comma.
            String orderInfoDesc = String.format("%s %s%s,%s",
                    Utils.trim(p_oData.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())),
                    FormatManager.PriceQtyFormatter.formatQty(p_oData.getQty()),
                    getQuantityUnit(marketID, symbolCode),
                    FormatManager.PriceQtyFormatter.formatPrice(price, priceFormat)
            );
            txtOrderInfo.setText(orderInfoDesc);
            txtSeasons.setText(Utils.trim(p_oData.getApprovalReason()));
        }

        // The listener is set on every bind, even for null data. The icon orientation is ignored,
        // and the row's position, order and client-ID view are always reported.
        ViewUtil.setTouchIconClick(txtClientID, new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType iconOrientationType) {
                notifyItemClickCallback(p_iPosition, p_oData, txtClientID);
            }
        });

    }

    @Override
    public boolean isPosition(int p_iPosition) {
        return false;
    }

    /**
     * VA markets get no unit, and other markets get the stock unit. An FNO channel account
     * category then overrides either one with the option unit.
     */
    private String getQuantityUnit(MarketID marketID, String p_oSymbol) {
        String qtyUnit = marketID.isVAMarket() ? "" : LanguageManager.getInstance().getLabel("label_stock_unit");
        if (AppUtils.getAccountCategoryBy(marketID, p_oSymbol).getChannelGroup() == ServerChannelGroup.FNOChannel) {
            qtyUnit = LanguageManager.getInstance().getLabel("label_option_unit");
        }
        return qtyUnit;
    }

    @Override
    protected void updateUIItem(String recordClientId) {
        List<OrderInfoResp> datas = getData();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                OrderConfirmResp data = datas.get(i);
                if (data != null) {
                    if (Utils.trim(data.getClientID()).equals(recordClientId)) {
                        notifyContentItemChanged(i);
                    }
                }
            }
        }
    }
}
