/*
 * Binds orders awaiting supervisor approval to list rows. Each row shows the client ID with a
 * client risk icon, the coloured side with the symbol, net amount, price/quantity with a unit, a
 * product risk icon, the approval reason and the order time. Each bind reads the client's cached
 * risk level from the base class, or starts a query whose answer redraws all rows of that client
 * through updateUIItem. Selection mode, set by checkCanSelect, shows a per-row select icon and
 * enables the title; getSelectedItemList collects the items flagged as selected. Taps on the icon
 * or the title go to the adapter's item-click callback.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class ApproveItemAdapter extends AbsApprovalAdapter<OrderInfoResp>
{
    /**
     * Read at bind time, so a change affects only rows bound afterwards.
     */
    private boolean canSelect = false;
    private String priceFormat;
    private String amountFormat;
    
    public ApproveItemAdapter(Activity activity)
    {
        super(activity);
        // Format patterns read once from company config: priceFormat for the unit price,
        // amountFormat for the net amount.
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }
    
    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> holder, int position, final OrderInfoResp item)
    {
        // Variable
        final ttlLinearLayout vTTLLinear = holder.get(R.id.layoutContent);
        
        vTTLLinear.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), SkinEngineManager.getInstance()
            .getColorByRscId("sys_bg_color"), Utils.dip2px(getActivity(), 5)));
        
        final ttlImageView vImgApproval = holder.get(R.id.imgApproval);
        final ttlTextView vTitle = holder.get(R.id.txtClientID);
        vTitle.setTextColorRscID("sys_font_color");
        ttlTextView vDetail = holder.get(R.id.txtDetail);
        vDetail.setTextColorRscID("sys_font_color");
        vDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ttlTextView vHorDivider = holder.get(R.id.divider);
        vHorDivider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView vTxtSide = holder.get(R.id.txtSide);
        vTxtSide.setTextColorRscID("sys_font_sub_color");
        ttlTextView vTxtAmount = holder.get(R.id.txtAmount);
        vTxtAmount.setTextColorRscID("sys_font_sub_color");
        ttlTextView vTxtSymbolName = holder.get(R.id.txtSymbolName);
        vTxtSymbolName.setTextColorRscID("sys_font_sub_color");
        ttlTextView vTxtQuantity = holder.get(R.id.txtQuantity);
        vTxtQuantity.setTextColorRscID("sys_font_sub_color");
        ttlTextView vTxtSeasonLabel = holder.get(R.id.txtSeasonLabel);
        vTxtSeasonLabel.setTextColorRscID("sys_font_color");
        ttlTextView vTxtSeasons = holder.get(R.id.txtSeasons);
        vTxtSeasons.setTextColorRscID("sys_font_color");
        ttlTextView vTxtOrderTimeLabel = holder.get(R.id.txtOrderTimeLabel);
        vTxtOrderTimeLabel.setTextColorRscID("sys_font_color");
        ttlTextView vTxtOrderTime = holder.get(R.id.txtOrderTime);
        vTxtOrderTime.setTextColorRscID("sys_font_color");
        
        vTTLLinear.changeLanguage();
        vTTLLinear.onThemeChanged();
        vTitle.setEnabled(canSelect);
        
        if (item != null)
        {
            final String vClientID = Utils.trim(item.getClientID());
            // On a client's first bind the query is sent and an empty placeholder is cached, so
            // later binds copy an empty risk level into the item until the answer arrives. A
            // successful answer triggers updateUIItem, and the resulting rebind copies the real
            // level.
            QueryClientDetailResp vResp = getQueryClientDetailRespBy(vClientID);
            if (vResp != null)
            {
                item.setRiskLevel(vResp.getRiskLevel());
            }
            else
            {
                requestClientRiskInfo(vClientID, item.getTradingAccSeq(), "");
            }
            // Hidden first so a reused holder does not keep the icon from an earlier bind. It is
            // shown only in selection mode, with the selected or default drawable taken from the
            // item's select flag.
            vImgApproval.setVisibility(View.GONE);
            if (canSelect)
            {
                vImgApproval.setVisibility(View.VISIBLE);
                boolean select = item.getSelect();
                vImgApproval.setImageDrawable(SkinEngineManager.getInstance().getDrawable(select ? "icon_select" : "icon_default"));
            }
            // The client risk icon is placed at the end of the title; the product risk icon is
            // placed at the start of the symbol name further down.
            String vRiskLevelStr = item.getRiskLevelType().getImgResID2();
            vTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(vRiskLevelStr), null);
            vTitle.setText(String.format("%s %s", LanguageManager.getInstance().getLabel("label_clientid"), vClientID));
            
            MarketID vMarketID = item.getMarketID();
            String symbolCode = item.getSymbolCode();
            String currencyLabel = item.getCurrencyID();
            
            BigDecimal netAmt = item.getNetAmt();
            BigDecimal price = item.getPrice();
            Side side = item.getSide();
            // Any side whose char does not match BUY, ignoring case, is labelled as sell.
            String sideLabel = side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? LanguageManager.getInstance().getLabel("label_buy") : LanguageManager.getInstance()
                .getLabel("label_sell");
            int sideBuySellClr = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side));
            
            String vSide = String.format("%s %s%s", sideLabel, symbolCode, MarketIDExchange.getMarketExchangeBy(vMarketID));
            SpannableString vSpanSide = new SpannableString(vSide);
            // The string starts with the side label, so indexOf returns 0 and only the label takes
            // the buy/sell colour. For a label "Buy" the span covers characters 0 to 3, and the
            // symbol and exchange text keep the default colour.
            vSpanSide.setSpan(new ForegroundColorSpan(sideBuySellClr), vSide.indexOf(sideLabel), vSide.indexOf(sideLabel) + sideLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vTxtSide.setText(vSpanSide);
            vTxtAmount.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyLabel), FormatManager.PriceQtyFormatter.formatPrice(netAmt, amountFormat)));
            String vRiskLevelClrStr = item.getProductRiskLevelType().getImgResID1();
            vTxtSymbolName.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(vRiskLevelClrStr), null, null, null);
            vTxtSymbolName.setText(Utils.trim(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            vTxtQuantity.setText(String.format("%s/%s %s", FormatManager.PriceQtyFormatter.formatPrice(price, priceFormat), FormatManager.PriceQtyFormatter.formatQty(item.getQty()),
                getUnitLabel(vMarketID, symbolCode)));
            
            vTxtSeasons.setText(Utils.trim(item.getApprovalReason()));
            vTxtOrderTime.setText(FormatManager.DateFormatter.DateToStringFormat(item.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // Both listeners capture this bind's position and item, and they are set again on every
        // bind, so a reused holder reports the row it currently shows.
        ttlImageView vClickTarget = vImgApproval;
        vClickTarget.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v)
            {
                notifyItemClickCallback(position, item, vClickTarget);
            }
        } );
        // Clicks reported by ViewUtil.setTouchIconClick on the title go to the same item-click
        // callback as the select icon, with the title passed as the view.
        ViewUtil.setTouchIconClick(vTitle, new ViewUtil.TouchIconClickCallback() {
            @Override
            public void onTouchClick(View v, ViewUtil.IconOrientationType pVRSTypeType)
            {
                notifyItemClickCallback(position, item, vTitle);
            }
        } );
    }
    
    /**
     * Markets that are not VA get the stock unit label and VA markets get an empty label. Any
     * symbol whose account category uses the FNO channel group gets the option unit label,
     * whatever the market.
     */
    private String getUnitLabel(MarketID marketID, String symbolCode)
    {
        String unitLabel = !marketID.isVAMarket() ? LanguageManager.getInstance().getLabel("label_stock_unit") : "";
        return AppUtils.getAccountCategoryBy(marketID, symbolCode).getChannelGroup() == ServerChannelGroup.FNOChannel ? LanguageManager.getInstance().getLabel("label_option_unit") : unitLabel;
    }
    
    public void checkCanSelect(boolean canSelect)
    {
        this.canSelect = canSelect;
    }
    
    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.wv_list_item_supervisor_approval;
    }
    
    /**
     * Builds a new list of the data items whose select flag is set, in data order; the list is
     * empty when none are selected.
     */
    public List<OrderInfoResp> getSelectedItemList()
    {
        List<OrderInfoResp> vSelectedList = new ArrayList<OrderInfoResp>();
        for (OrderInfoResp vResp : getData())
        {
            if (vResp.getSelect())
            {
                vSelectedList.add(vResp);
            }
        }
        return vSelectedList;
    }
    
    @Override
    public boolean isPosition(int position)
    {
        return false;
    }
    
    @Override
    protected void updateUIItem(String clientID)
    {
        // Called from the base class's query callback. Compares each row's trimmed client ID with
        // the given one and notifies every match, so all orders of one client redraw with the new
        // risk icon.
        List<OrderInfoResp> vItemList = getData();
        if (vItemList != null)
        {
            for (int vIndex = 0; vIndex < vItemList.size(); vIndex++)
            {
                OrderConfirmResp vOrderInfoResp = vItemList.get(vIndex);
                if (vOrderInfoResp != null && Utils.trim(vOrderInfoResp.getClientID()).equals(clientID))
                {
                    notifyContentItemChanged(vIndex);
                }
            }
        }
    }
}
