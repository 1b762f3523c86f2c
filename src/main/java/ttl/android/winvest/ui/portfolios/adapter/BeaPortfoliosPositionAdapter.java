/*
 * Shows a portfolio's holdings as expandable sections, with one header per market and one row per
 * instrument held there. Callers set market statuses with setMapMarketStatus and then pass
 * holdings to setMarketMap, which builds the sections in a configured order and keeps instruments
 * only for markets whose status is Trade. Each header sums its rows' market value and floating P/L
 * and chooses between a summary and an activate/trade prompt based on the market status. Each row
 * merges the live quote into the holding before formatting it. A single P/L flag decides which of
 * two row layouts is visible and whether the header shows P/L.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class BeaPortfoliosPositionAdapter extends  AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp> {

    /**
     * When true, the header P/L texts and each row's activatePLLayout are hidden and
     * noActivatePLLayout is shown; when false, the reverse. Defaults to true.
     */
    private boolean activatePL = true;
    private List<PieChartBean> pieChartBeans;
    /**
     * Receives row clicks wired in onSubItemClick; may stay null, in which case row clicks do
     * nothing.
     */
    private OnItemEventClickListener onItemEventClickListener = null;
    private int selectedIndex = 0;
    /**
     * Number of sections built by the last setMarketMap; the header binder uses it to hide the
     * bottom divider on the last group.
     */
    private int groupCount;
    /**
     * Per-market activation step. It is cleared and refilled rather than replaced, so the
     * trade-button listeners, which read it when clicked, always see the latest statuses.
     */
    private Map<MarketID, MarketActiveStepStatus> marketStatusMap = new HashMap();
    /**
     * Sections from the last setMarketMap, in display order; the row binder reads their sizes, so
     * rows must not be bound before setMarketMap has run.
     */
    private List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> sectionTrees;
    /**
     * Company config whose two override flags choose which value fields a row shows.
     */
    private PortfoliosInfo portfoliosInfo;

    public void setOnItemEventClickListener(OnItemEventClickListener onItemEventClickListener) {
        this.onItemEventClickListener = onItemEventClickListener;
    }

    public BeaPortfoliosPositionAdapter(Activity activity) {
        super(activity);
        // Loaded once per adapter; later config changes are not seen, and the row binder expects
        // it to be non-null.
        portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_bea_trade_compose_recycle_item_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_bea_trade_compose_recycle_item_sub_layout;
    }

    /**
     * Clears data only when the flag actually changes, so repeated calls with the same value keep
     * the current content.
     */
    public void isActivatePL(boolean isActivatePL) {
        if (this.activatePL != isActivatePL) {
            this.activatePL = isActivatePL;
            clearData();
        }
    }

    /**
     * Gives the market-share slices used to fill each header's percentage text and colour dot.
     */
    public void setListPieChartBean(List<PieChartBean> pieChartBeans) {
        this.pieChartBeans = pieChartBeans;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo headerInfo, int groupPosition) {
        ttlLinearLayout layoutHeader = (ttlLinearLayout) holder.get(R.id.layoutHeader);
        ttlTextView divider1 = (ttlTextView) holder.get(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        // Hides the separator under the last group only; every other group shows it.
        if (groupCount - 1 == groupPosition) {
            divider1.setVisibility(View.GONE);
        } else {
            divider1.setVisibility(View.VISIBLE);
        }
        ttlTextView txtMarket = (ttlTextView) holder.get(R.id.txtMarket);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlImageView imgDetailMore = (ttlImageView) holder.get(R.id.imgDetailMore);
        imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
        ttlLinearLayout activateLayout = (ttlLinearLayout) holder.get(R.id.activateLayout);

        TextView txtLabelMarketCap = (ttlTextView) holder.get(R.id.txtLabelMarketCap);
        txtLabelMarketCap.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtMarketCap = (ttlTextView) holder.get(R.id.txtMarketCap);
        txtMarketCap.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        View vHoldColos = holder.get(R.id.vHoldColos);
        // A fresh 10dp oval for the colour dot; it is only attached if a pie-chart slice matches
        // this market.
        ShapeDrawable mDrawable = new ShapeDrawable();
        mDrawable.setShape(new OvalShape());
        mDrawable.setBounds(new Rect(0, 0, Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)));

        TextView txtLabelEquivalent = (ttlTextView) holder.get(R.id.txtLabelEquivalent);
        txtLabelEquivalent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        TextView txtPL = (ttlTextView) holder.get(R.id.txtPL);
        TextView txtPLPer = (ttlTextView) holder.get(R.id.txtPLPer);
        TextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlLinearLayout openLayout = (ttlLinearLayout) holder.get(R.id.openLayout);
        TextView txtStatusContent = (ttlTextView) holder.get(R.id.txtStatusContent);
        txtStatusContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtTrade = (ttlTextView) holder.get(R.id.txtTrade);
        // The rounded trade button is rebuilt on every bind, so status branches that recolour it
        // must set it as background again for the change to show.
        GradientDrawable tradebutton = new GradientDrawable();
        tradebutton.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tradebutton.setCornerRadius(Utils.dip2px(getActivity(), 20));
        tradebutton.setStroke(Utils.dip2px(getActivity(), 1), SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
        txtTrade.setBackground(tradebutton);
        txtTrade.getPaint().setFakeBoldText(true);

        TextView txtEquivalent = (ttlTextView) holder.get(R.id.txtEquivalent);
        txtEquivalent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // Running totals over this market's rows, all starting at zero so a market with no rows
        // shows zero value and "-" for the percentage.
        BigDecimal marketValue = BigDecimal.ZERO;
        BigDecimal pl = BigDecimal.ZERO;
        BigDecimal plRefPrice = BigDecimal.ZERO;
        BigDecimal plCostAmount = BigDecimal.ZERO;
        if (headerInfo != null) {
            // Skipped entirely when the market has no status; then none of the prompt or expand
            // views have their visibility set here.
            if (!Utils.isNullOrEmpty(marketStatusMap.get(headerInfo.getMarketID()))) {
                MarketActiveStepStatus marketActiveStepStatus = marketStatusMap.get(headerInfo.getMarketID());
                // Enable and show the button and status text first, because the Pending, grey and
                // no-pass branches below disable or hide them.
                txtTrade.setEnabled(true);
                txtTrade.setVisibility(View.VISIBLE);
                txtStatusContent.setVisibility(View.VISIBLE);
                // Both activate states show the activate prompt; the button label always uses the
                // Activate label, even for ActivateEnableMarket.
                if (marketActiveStepStatus == MarketActiveStepStatus.Activate || marketActiveStepStatus == MarketActiveStepStatus.ActivateEnableMarket) {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    // Only HKEX, MAMK/SZMK and USEX get a tip; for any other market the status
                    // text is left as it was.
                    if (MarketID.HKEX == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_hkidr_tip"));
                    } else if (MarketID.MAMK == headerInfo.getMarketID() || MarketID.SZMK == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_mamk_tip"));
                    } else if (MarketID.USEX == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_w8ben_tip"));
                    }
                    txtTrade.setText(getLabelString(MarketActiveStepStatus.Activate.getLabelID()));
                    txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                } else if (marketActiveStepStatus == MarketActiveStepStatus.Trade) {
                    if (getData(groupPosition).getSubItems().size() > 0) {
                        activateLayout.setVisibility(View.VISIBLE);
                        imgDetailMore.setVisibility(View.VISIBLE);
                        openLayout.setVisibility(View.GONE);
                    } else {
                        activateLayout.setVisibility(View.GONE);
                        imgDetailMore.setVisibility(View.GONE);
                        openLayout.setVisibility(View.VISIBLE);
                        txtStatusContent.setText(String.format(getLabelString("label_trade_tip"), headerInfo.getMarketName()));
                        txtTrade.setText(getLabelString(marketActiveStepStatus.getLabelID()));
                        txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                    }

                } else if (marketActiveStepStatus == MarketActiveStepStatus.Pending) {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    txtStatusContent.setText(String.format(getLabelString("label_market_status_activate_descriptio_pending"), headerInfo.getMarketName()));
                    txtTrade.setText(getLabelString(marketActiveStepStatus.getLabelID()));
                    txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
                    txtTrade.setEnabled(false);
                    txtTrade.setVisibility(View.GONE);
                } else if (marketActiveStepStatus == MarketActiveStepStatus.PendingGrayDisable) {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    txtStatusContent.setText(String.format(getLabelString("label_market_status_activate_descriptio_pending"), headerInfo.getMarketName()));
                    txtTrade.setText(getLabelString(MarketActiveStepStatus.Pending.getLabelID()));
                    txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                    tradebutton.setColor(SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
                    txtTrade.setBackground(tradebutton);
                    txtTrade.setEnabled(false);
                } else if (marketActiveStepStatus == MarketActiveStepStatus.ActivateNoPass) {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    txtStatusContent.setText(String.format(getLabelString("label_activate_no_click_tip"), headerInfo.getMarketName()));
                    txtTrade.setText(getLabelString(marketActiveStepStatus.getLabelID()));
                    txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                    tradebutton.setColor(SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
                    txtTrade.setBackground(tradebutton);
                    txtTrade.setEnabled(false);
                } else if (marketActiveStepStatus == MarketActiveStepStatus.ActivateGrayDisable) {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    if (MarketID.HKEX == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_hkidr_tip"));
                    } else if (MarketID.MAMK == headerInfo.getMarketID() || MarketID.SZMK == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_mamk_tip"));
                    } else if (MarketID.USEX == headerInfo.getMarketID()) {
                        txtStatusContent.setText(getLabelString("label_activate_w8ben_tip"));
                    }
                    txtTrade.setText(getLabelString(marketActiveStepStatus.getLabelID()));
                    txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
                    tradebutton.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
                    txtTrade.setBackground(tradebutton);
                    txtTrade.setEnabled(false);
                } else if (getData(groupPosition).getSubItems().size() > 0) {
                    activateLayout.setVisibility(View.VISIBLE);
                    imgDetailMore.setVisibility(View.VISIBLE);
                    openLayout.setVisibility(View.GONE);
                } else {
                    activateLayout.setVisibility(View.GONE);
                    imgDetailMore.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                    txtStatusContent.setVisibility(View.GONE);
                    txtTrade.setVisibility(View.GONE);
                }
            }
            // Null fields are skipped rather than treated as errors, so a row with no market value
            // still adds its P/L. Base-currency values are summed, e.g. rows worth 500 and 700
            // give 1200.
            for (PortfolioInstrumentInfoResp subItem : getData().get(groupPosition).getSubItems()) {
                if (subItem.getMarketValueClientBase() != null) {
                    marketValue = marketValue.add(subItem.getMarketValueClientBase());
                }
                if (subItem.getFloatingPL() != null) {
                    pl = pl.add(subItem.getFloatingPL());
                }
                if (subItem.getRefPrice() != null) {
                    plRefPrice = plRefPrice.add(subItem.getRefPrice());
                }
                if (subItem.getTotalCostAmountBase() != null) {
                    plCostAmount = plCostAmount.add(subItem.getTotalCostAmountBase());
                }
            }

            txtMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(headerInfo.getMarketFlatIcon(), null, null, null);
            txtMarket.setText(headerInfo.getMarketName());
            txtLabelMarketCap.setText(getLabelString("label_market_cap_hk"));
            // Reset to "-" and no dot first, so a matching slice is the only thing that can fill
            // them.
            txtMarketCap.setText("-");
            vHoldColos.setBackground(null);
            if (pieChartBeans != null) {
                for (PieChartBean bean : pieChartBeans) {
                    // Matches by market code against the bean's value, and the first match wins.
                    // With no match, or no beans set, the cap text shows "-" and no dot is drawn.
                    if (headerInfo.getMarketID().getCode().equals(bean.getValue())) {
                        // The slice's percent gets a "%" appended, e.g. 25 shows "25%".
                        txtMarketCap.setText(bean.getPercent() + "%");
                        mDrawable.getPaint().setColor(bean.getColor());
                        vHoldColos.setBackground(mDrawable);
                        break;
                    }
                }
            }
            txtEquivalent.setText(FormatManager.PriceQtyFormatter.formatPrice(marketValue, mvAmountFormat));
            String pChange = "-";
            // A zero cost total leaves "-", which avoids dividing by zero. Otherwise, for P/L 150
            // over cost 1200, the ratio is 0.1250 at four places, rounded half-up, and is then
            // formatted with 2 as the digit count.
            if (plCostAmount.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal pChangeBigDecimal = pl.divide(plCostAmount, 4, RoundingMode.HALF_UP);
                pChange = FormatManager.PriceQtyFormatter.toPercentageString(pChangeBigDecimal, 2, false);
            }
            String pl_fmt = FormatManager.PriceQtyFormatter.formatPrice(pl, mvAmountFormat, false, false, true);
            txtPL.setText(pl_fmt);
            // Amount and percentage both use the rise/fall colour of the summed P/L, so they
            // always match in colour.
            txtPL.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));
            // Header P/L shows only when activatePL is false, matching the row layout shown by the
            // row binder.
            txtPL.setVisibility(activatePL?View.GONE:View.VISIBLE);
            txtPLPer.setText("(" + pChange + ")");
            txtPLPer.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));
            txtPLPer.setVisibility(activatePL?View.GONE:View.VISIBLE);

            // The header passed to the callback is built at click time from the current status
            // map. A market with no status passes null, so the receiver must handle that.
            OnMultiClickListener listener = new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    SectionListHeaderInfo sectionListHeaderInfo = null;

                    if (!Utils.isNullOrEmpty(marketStatusMap.get(headerInfo.getMarketID()))) {
                        sectionListHeaderInfo = new SectionListHeaderInfo(headerInfo.getMarketID(),
                                headerInfo.getMarketID().getCurrencyCode(),
                                marketStatusMap.get(headerInfo.getMarketID()));
                    }
                    notifyItemHeaderCallBack(sectionListHeaderInfo, v);
                }
            };
            holder.get(R.id.txtTrade).setOnClickListener(listener);
        }
        layoutHeader.onThemeChanged();
        layoutHeader.changeLanguage();
    }

    @Override
    public boolean isPosition(int position) {
        // Always false, so no adapter position is treated specially by this check.
        return false;
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo headerInfo, int groupPosition) {

    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp subItem, int groupPosition, int childPosition) {
        ttlLinearLayout subLayout = (ttlLinearLayout) holder.get(R.id.subLayout);
        GradientDrawable subbutton = new GradientDrawable();
        // Only the last row of the group at index 3 gets rounded corners. The eight radii pair up
        // as top-left, top-right, bottom-right, bottom-left, so only the bottom corners are
        // rounded, at 10dp.
        if (3 == groupPosition && getData().get(3).getSubItems().size() - 1 == childPosition) {
            subbutton.setCornerRadii(new float[]{0, 0, 0, 0, Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)});
        }
        subbutton.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        subLayout.setBackground(subbutton);
        TextView txtSymbol = (ttlTextView) holder.get(R.id.txtSymbol);
        txtSymbol.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        TextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtPL = (ttlTextView) holder.get(R.id.txtPL);
        TextView txtPLPer = (ttlTextView) holder.get(R.id.txtPLPer);
        TextView divider2 = (ttlTextView) holder.get(R.id.divider2);
        divider2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlLinearLayout noActivatePLLayout = (ttlLinearLayout) holder.get(R.id.noActivatePLLayout);
        // The two row layouts always have opposite visibility, set from activatePL.
        noActivatePLLayout.setVisibility(activatePL?View.VISIBLE:View.GONE);

        TextView txtLabelValue = (ttlTextView) holder.get(R.id.txtLabelValue);
        txtLabelValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtLabelQuantity = (ttlTextView) holder.get(R.id.txtLabelQuantity);
        txtLabelQuantity.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtLabelCost = (ttlTextView) holder.get(R.id.txtLabelCost);
        txtLabelCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtValue = (ttlTextView) holder.get(R.id.txtValue);
        txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtQuantity = (ttlTextView) holder.get(R.id.txtQuantity);
        txtQuantity.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtCost = (ttlTextView) holder.get(R.id.txtCost);
        txtCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        ttlLinearLayout activatePLLayout = (ttlLinearLayout) holder.get(R.id.activatePLLayout);
        activatePLLayout.setVisibility(activatePL?View.GONE:View.VISIBLE);

        TextView txtLabelValueQty = (ttlTextView) holder.get(R.id.txtLabelValueQty);
        txtLabelValueQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtLabelAUC = (ttlTextView) holder.get(R.id.txtLabelAUC);
        txtLabelAUC.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLabelAUC.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("portfolio_icon_auc_edit"), null);
        TextView txtLabelPL = (ttlTextView) holder.get(R.id.txtLabelPL);
        txtLabelPL.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtPLValue = (ttlTextView) holder.get(R.id.txtPLValue);
        txtPLValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtAuc = (ttlTextView) holder.get(R.id.txtAuc);
        txtAuc.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtPLAmout = (ttlTextView) holder.get(R.id.txtPLAmout);
        TextView txtPLQty = (ttlTextView) holder.get(R.id.txtPLQty);
        txtPLQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtPLPercent = (ttlTextView) holder.get(R.id.txtPLPercent);
        ttlTextView divider1 = (ttlTextView) holder.get(R.id.divider1);
        ttlTextView divider3 = (ttlTextView) holder.get(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        // The last row of a section swaps the inner divider for the section-closing divider; other
        // rows show only the inner one.
        if (sectionTrees.get(groupPosition).getSubItems().size() - 1 == childPosition) {
            divider1.setVisibility(View.GONE);
            divider3.setVisibility(View.VISIBLE);
        } else {
            divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
            divider3.setVisibility(View.GONE);
            divider1.setVisibility(View.VISIBLE);
        }
        if (subItem != null) {
            String instrumentID = subItem.getInstrumentID();
            MarketID mkID = MarketID.getMarketIDbyName(subItem.getMarketID());
            MdsQuoteInfoResp quoteInfo = getQuoteInfoByKey(mkID, instrumentID);
            boolean isSuspension = false;
            // The quote's change, last price, previous close and real flag are written into the
            // holding itself, so the formatting below uses live data. Without a quote, the stored
            // values are used and the row is not marked suspended.
            if (quoteInfo != null) {
                subItem.setChange(Utils.trim(quoteInfo.getPriceChange()));
                subItem.setChangePct(quoteInfo.getChangePct());
                subItem.setLastPrice(Utils.trim(quoteInfo.getLastPrice()));
                subItem.setPrevClosePrice(Utils.trim(quoteInfo.getPrevClosePrice()));
                subItem.setReal(quoteInfo.getReal());
                isSuspension = quoteInfo.getIsTradeSuspend();
            }
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTree = getData().get(groupPosition);
            txtSymbol.setText(subItem.getInstrumentID());

            txtSymbolName.setText(subItem.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            String lastPrice = FormatManager.PriceQtyFormatter.formatPrice(subItem.getLastPrice(), mvPriceFormat);
            txtLastPrice.setText(MarketIDExchange.getCurrencyBy(subItem.getCurrencyID()) + " " + lastPrice);
            txtLastPrice.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(subItem.getPriceChange()));

            String value = FormatManager.PriceQtyFormatter.formatPrice(subItem.getMarketValueClientBase(), mvAmountFormat);
            txtValue.setText(value);
            String quantity = FormatManager.PriceQtyFormatter.formatQty(subItem.getLedgerQty());
            txtQuantity.setText(quantity);

            BigDecimal mv = subItem.getMarketValue();
            // The override flag picks the client-base market value instead of the instrument's own
            // market value for this text.
            txtPLValue.setText(FormatManager.PriceQtyFormatter.formatPrice(portfoliosInfo.getPortfoliosMarketValueOverride()?subItem.getMarketValueClientBase():mv, mvAmountFormat));
            txtPLQty.setText(FormatManager.PriceQtyFormatter.formatQty(subItem.getLedgerQty()));

            // The P/L amount is only filled while activatePLLayout is visible, i.e. when
            // activatePL is false; otherwise these texts are left untouched.
            if (activatePLLayout.getVisibility() == View.VISIBLE) {
                BigDecimal pl = subItem.getProfitAndLoss();
                String pl_amount;
                String pl_percent;
                if(portfoliosInfo.getPortfoliosPLOverride()){
                    // With the override, the floating P/L replaces the profit-and-loss figure for
                    // both the text and its colour. The percentage always comes from the floating
                    // P/L percent.
                    pl=subItem.getFloatingPL();
                }

                pl_amount = FormatManager.PriceQtyFormatter.formatPrice(pl, mvAmountFormat, false, false, true);

                pl_percent = FormatManager.PriceQtyFormatter.formatPercentage(subItem.getFloatingPLPercent(), 2, true);
                txtPLAmout.setText(pl_amount);
                txtPLAmout.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));
                txtPLPercent.setText("(" + pl_percent + ")");
                txtPLPercent.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));
            }


            // Cost is always shown as "N/A" in this layout.
            txtCost.setText("N/A");

            String auc = FormatManager.PriceQtyFormatter.formatPrice(subItem.getTotalAverageCost(), mvPriceFormat);
            txtAuc.setText(auc);
            // In rows, txtPL and txtPLPer show the price change and its percentage, not profit or
            // loss, and both are coloured by the price change.
            BigDecimal pl = subItem.getPriceChange();
            String plValue = FormatManager.PriceQtyFormatter.formatPrice(pl, mvPriceFormat);
            txtPL.setText(plValue);
            txtPL.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));
            String plPercent = subItem.getPricePercentChange();
            txtPLPer.setText("(" + plPercent + ")");
            txtPLPer.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(pl));

            ttlDynamicImgView stockMark = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            // The marker image depends on the merged real flag and the suspension flag from the
            // quote.
            stockMark.setStateTagImg(subItem.getReal(), isSuspension);
        }

        subLayout.changeLanguage();
        subLayout.onThemeChanged();
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp subItem, int groupPosition, int childPosition) {
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (onItemEventClickListener != null) {
                    onItemEventClickListener.onItemClick(v, subItem, groupPosition, childPosition);
                }
            }
        };

        holder.get(R.id.subLayout).setOnClickListener(listener);
        // The same listener goes on the P/L layout so taps on it reach the callback too.
        holder.get(R.id.activatePLLayout).setOnClickListener(listener);
    }

    /**
     * Rebuilds all sections from holdings keyed by market. Every market named in the
     * comma-separated PortfoliosMarketSort property becomes a section, even with no holdings. A
     * market keeps its holdings only if its status in marketStatusMap is Trade at the time of this
     * call, so statuses should be set first.
     */
    public void setMarketMap(final Map<MarketID, List<PortfolioInstrumentInfoResp>> stockHoldingsMap) {
        // Starts from a reset state before the new sections are built and handed over with
        // updateData.
        reset();
        // Insertion order follows the config order. If a market id appears twice, the later entry
        // replaces the list but keeps the first position.
        Map<MarketID, List<PortfolioInstrumentInfoResp>> tempMap = new LinkedHashMap<>();
        String marketSort = (String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort");
        for (String mkId : marketSort.split(",")) {
            // A null or empty holdings map makes every configured market an empty section.
            if (stockHoldingsMap != null && stockHoldingsMap.size() > 0) {
                if (Utils.isNullOrEmpty(stockHoldingsMap.get(MarketID.getMarketIDbyName(mkId)))) {
                    List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
                    tempMap.put(MarketID.getMarketIDbyName(mkId), list);
                } else {
                    if (!Utils.isNullOrEmpty(marketStatusMap.get(MarketID.getMarketIDbyName(mkId)))) {
                        // Holdings are copied into a new list, so later changes to the caller's
                        // list do not affect the sections. For example, with two listed markets
                        // where only the first is Trade, both appear but only the first has rows.
                        if (marketStatusMap.get(MarketID.getMarketIDbyName(mkId)) == MarketActiveStepStatus.Trade) {
                            List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
                            list.addAll(stockHoldingsMap.get(MarketID.getMarketIDbyName(mkId)));
                            tempMap.put(MarketID.getMarketIDbyName(mkId), list);
                        } else {
                            List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
                            tempMap.put(MarketID.getMarketIDbyName(mkId), list);
                        }
                    } else {
                        List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
                        tempMap.put(MarketID.getMarketIDbyName(mkId), list);
                    }
                }
            } else {
                List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
                tempMap.put(MarketID.getMarketIDbyName(mkId), list);
            }
        }
        // The final order comes from sortMapByMarketV2, not directly from the config order.
        Map<MarketID, List<PortfolioInstrumentInfoResp>> sortMap = sortMapByMarketV2(tempMap);
        sectionTrees = new ArrayList<>();
        Iterator iterator = sortMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry = (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>>) iterator.next();
            MarketID key = entry.getKey();
            List<PortfolioInstrumentInfoResp> value = entry.getValue();
            List<String> symbolCodeList = new ArrayList<>();
            for (PortfolioInstrumentInfoResp p : value) {
                symbolCodeList.add(p.getInstrumentID());
            }
            // Registers each market's instrument codes, which is empty for markets without rows,
            // before that market's section is added.
            setMarketIDAndSymbolCodes(key, symbolCodeList, false);
            SectionListHeaderInfo sectionHeader = new SectionListHeaderInfo(key, key.getCurrencyCode());
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTree = new DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>(sectionHeader, value);
            sectionTrees.add(dataTree);
        }
        // Updated before updateData so headers bound afterwards know which group is last.
        groupCount = sectionTrees.size();
        updateData(sectionTrees);
    }

    /**
     * Replaces all statuses with the given map and clears the shown data. Sections already built
     * by setMarketMap keep the holdings chosen under the old statuses until setMarketMap is called
     * again.
     */
    public void setMapMarketStatus(Map<MarketID, MarketActiveStepStatus> map) {
        marketStatusMap.clear();
        marketStatusMap.putAll(map);
        clearData();
    }

    /**
     * Callback for taps on an instrument row. It receives the tapped view, the holding, and its
     * group and row positions.
     */
    public interface OnItemEventClickListener {

        void onItemClick(View v, PortfolioInstrumentInfoResp subItem, int groupPosition, int childPosition);
    }
}
