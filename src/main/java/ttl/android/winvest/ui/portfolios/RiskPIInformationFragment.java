/*
 * Shows a client's PI status details and market product lists from a QueryClientDetailResp passed
 * as the fragment argument. findViewById binds six value views and three recycler lists and
 * applies colour keys. initData gives each list an adapter showing its empty view and, when the
 * argument is a QueryClientDetailResp, calls setClientRiskInfo. That method fills the value views
 * and turns the developed and emerging market entries into MarketProductResp rows through the two
 * build methods before handing them to their adapters. initData uses the bound views without null
 * checks, so findViewById must have run first.
 */
package ttl.android.winvest.ui.portfolios;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.admin.ECPITypeDevelopedMarketLoopResp;
import ttl.android.winvest.model.ui.admin.ECPITypeEmergingMarketLoopResp;
import ttl.android.winvest.model.ui.admin.MarketProductResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.portfolios.adapter.PIInfoMarketAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PIInfoOtherMarketAdapter;

public class RiskPIInformationFragment extends BaseLazyInitFragment {

    /**
     * Value views for the PI rows, bound in findViewById and written in setClientRiskInfo.
     */
    private ttlTextView piStatusValue;
    private ttlTextView piTypeValue;
    private ttlTextView piCategoryValue;
    private ttlTextView piEffectiveDateValue;
    private ttlTextView piExpiryDateValue;
    private ttlTextView piSentDateValue;

    /**
     * Three list and adapter pairs; the developed and emerging lists share the adapter type
     * PIInfoMarketAdapter and take MarketProductResp rows, while the other markets list uses
     * PIInfoOtherMarketAdapter.
     */
    private ttlRecyclerView developedMarketsList;
    private PIInfoMarketAdapter developedMarketAdapter;
    private ttlRecyclerView emergingMarketsList;
    private PIInfoMarketAdapter emergingMarketAdapter;
    private ttlRecyclerView otherMarketsList;
    private PIInfoOtherMarketAdapter otherMarketAdapter;

    /**
     * Empty: all data comes from the argument in initData.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        // Each lookup is cast straight to ttlTextView, so the layout must use that type for these
        // ids or the cast throws ClassCastException.
        piStatusValue = (ttlTextView) findViewById(R.id.txtPIStatus);
        piTypeValue = (ttlTextView) findViewById(R.id.txtPIType);
        piCategoryValue = (ttlTextView) findViewById(R.id.txtPICategory);
        piEffectiveDateValue = (ttlTextView) findViewById(R.id.txtPIEffectiveDate);
        piExpiryDateValue = (ttlTextView) findViewById(R.id.txtPIExpiryDate);
        piSentDateValue = (ttlTextView) findViewById(R.id.txtPISentDate);

        developedMarketsList = (ttlRecyclerView) findViewById(R.id.rlvDevelopedMarkets);
        // Nested scrolling is off on each list so it does not take nested scroll events on its
        // own.
        developedMarketsList.setNestedScrollingEnabled(false);
        // Each list needs its own LinearLayoutManager, because one layout manager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager llm1 = new LinearLayoutManager(mContext);
        developedMarketsList.setLayoutManager(llm1);

        emergingMarketsList = (ttlRecyclerView) findViewById(R.id.rlvEmergingMarkets);
        emergingMarketsList.setNestedScrollingEnabled(false);
        LinearLayoutManager llm2 = new LinearLayoutManager(mContext);
        emergingMarketsList.setLayoutManager(llm2);

        otherMarketsList = (ttlRecyclerView) findViewById(R.id.rlvOtherMarkets);
        otherMarketsList.setNestedScrollingEnabled(false);
        LinearLayoutManager llm3 = new LinearLayoutManager(mContext);
        otherMarketsList.setLayoutManager(llm3);

        // Called only after the fields above are set, because applyThemeColors calls methods on
        // them.
        applyThemeColors();
    }

    /**
     * Gives labels the label colour key, values the value colour key, list column headers the list
     * header key, section titles the general font key and dividers the separator background key.
     */
    private void applyThemeColors() {

        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        // Section 1
        ((ttlTextView) findViewById(R.id.txtPIStatusLabel)).setTextColorRscID("sys_label_text_font_color");
        piStatusValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPITypeLabel)).setTextColorRscID("sys_label_text_font_color");
        piTypeValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPICategoryLabel)).setTextColorRscID("sys_label_text_font_color");
        piCategoryValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPIEffectiveDateLabel)).setTextColorRscID("sys_label_text_font_color");
        piEffectiveDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPIExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
        piExpiryDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPISentDateLabel)).setTextColorRscID("sys_label_text_font_color");
        piSentDateValue.setTextColorRscID("sys_value_text_font_color");

        // Divider
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

        // Section 2
        ((ttlTextView) findViewById(R.id.txtDevelopedMarkets)).setTextColorRscID("sys_font_color");

        ((ttlTextView) findViewById(R.id.txtInvestProduct)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtLastTradeDate)).setTextColorRscID("sys_list_header_font_color");

        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        // Section 3
        ((ttlTextView) findViewById(R.id.txtEmergingMarkets)).setTextColorRscID("sys_font_color");

        ((ttlTextView) findViewById(R.id.txtEInvestProduct)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtELastTradeDate)).setTextColorRscID("sys_list_header_font_color");

        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");

        // Section 4
        ((ttlTextView) findViewById(R.id.txtOtherInvestType)).setTextColorRscID("sys_font_color");

        // Apply layout theme changes
        layoutRoot.changeLanguage();
        // These two calls come last so they run with every key above already assigned.
        layoutRoot.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // Each adapter is attached and set to its empty view before any data, so all three lists
        // read as empty if no usable argument arrives.
        developedMarketAdapter = new PIInfoMarketAdapter(mActivity);
        developedMarketAdapter.setShowStatusView(true);
        developedMarketsList.setAdapter(developedMarketAdapter);
        developedMarketAdapter.setEmptyView();

        emergingMarketAdapter = new PIInfoMarketAdapter(mActivity);
        emergingMarketAdapter.setShowStatusView(true);
        emergingMarketsList.setAdapter(emergingMarketAdapter);
        emergingMarketAdapter.setEmptyView();

        otherMarketAdapter = new PIInfoOtherMarketAdapter(mActivity);
        otherMarketAdapter.setShowStatusView(true);
        otherMarketsList.setAdapter(otherMarketAdapter);
        otherMarketAdapter.setEmptyView();

        // Get argument
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null &&
                mvArgumentValue.getArgumentValue() instanceof QueryClientDetailResp) {
            // Any other argument type, or none, skips filling, leaving the value views unset and
            // the lists empty.
            QueryClientDetailResp response = (QueryClientDetailResp) mvArgumentValue.getArgumentValue();
            setClientRiskInfo(response);
        }
    }

    private void setClientRiskInfo(QueryClientDetailResp response) {
        if (response == null) {
            return;
        }

        // PI Information
        // Section 1
        String strPiStatus = Utils.parseBoolean(response.getRiskPIStatus()) ? "label_yes" : "label_no";
        // The PI status flag goes through Utils.parseBoolean and maps to label_yes or label_no,
        // which getLabelString turns into display text.
        piStatusValue.setText(getLabelString(strPiStatus));

        // The PI type label is shown as returned, not passed through getLabelString; getRiskPIType
        // must not return null here.
        piTypeValue.setText(response.getRiskPIType().getLabel());

        // Category and sent date have no source in the response and always show a dash.
        piCategoryValue.setText("-");
        // Both dates use the yyyy-MM-dd pattern; the expiry row reads the PI status expiry date.
        piEffectiveDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getRiskPIEffectiveDate(), "yyyy-MM-dd"));
        piExpiryDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getRiskPIStatusExpiryDate(), "yyyy-MM-dd"));
        piSentDateValue.setText("-");

        // Section 2
        List<ECPITypeDevelopedMarketLoopResp> items2 = response.getECPITypeDevelopedMarketList();
        // Developed entries are flattened into product rows; the empty view is set again when that
        // yields none, for example when every flag is false.
        List<MarketProductResp> totalItems2 = buildDevelopedMarketProducts(items2);
        developedMarketAdapter.updateData(totalItems2);
        if (developedMarketAdapter.getDataCount() < 1) {
            developedMarketAdapter.setEmptyView();
        }

        // Section 3
        List<ECPITypeEmergingMarketLoopResp> items3 = response.getECPITypeEmergingMarketList();
        // Emerging entries go through the same flatten, update and empty-view steps as the
        // developed ones.
        List<MarketProductResp> totalItems3 = buildEmergingMarketProducts(items3);
        emergingMarketAdapter.updateData(totalItems3);
        if (emergingMarketAdapter.getDataCount() < 1) {
            emergingMarketAdapter.setEmptyView();
        }

    }

    /**
     * Turns each non-null entry into up to four rows in fixed order Bond, Fund, SP, LP, one for
     * each flag Utils.parseBoolean reads as true, each with that flag's own last trade date.
     * Example: entries [Bond and SP true] and [Fund true] give three rows Bond, SP, Fund. A null
     * or empty list, or all flags false, gives an empty list, never null.
     */
    private List buildDevelopedMarketProducts(List<ECPITypeDevelopedMarketLoopResp> list) {
        List<MarketProductResp> marketItems = new ArrayList<>();
        if (!Utils.isNullOrEmpty(list)) {
            for (ECPITypeDevelopedMarketLoopResp item : list) {
                // Null entries are skipped instead of failing the whole list.
                if (item == null) {
                    continue;
                }
                // Flags are tested one by one with no else, so a single entry can produce several
                // rows.
                if (Utils.parseBoolean(item.getECPITypeDMBondFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("Bond");
                    product.setLastTradeDate(item.getECPITypeDMBondLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeDMFundFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("Fund");
                    product.setLastTradeDate(item.getECPITypeDMFundLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeDMSPFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("SP");
                    product.setLastTradeDate(item.getECPITypeDMSPLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeDMLPFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("LP");
                    product.setLastTradeDate(item.getECPITypeDMLPLastTradeDate());
                    marketItems.add(product);
                }
            }
        }
        return marketItems;
    }

    /**
     * Same flattening as buildDevelopedMarketProducts but reading the emerging-market getters;
     * rows get the same names Bond, Fund, SP and LP, so only the list they land in tells developed
     * from emerging.
     */
    private List buildEmergingMarketProducts(List<ECPITypeEmergingMarketLoopResp> list) {
        List<MarketProductResp> marketItems = new ArrayList<>();
        if (!Utils.isNullOrEmpty(list)) {
            for (ECPITypeEmergingMarketLoopResp item : list) {
                // Null entries are skipped instead of failing the whole list.
                if (item == null) {
                    continue;
                }
                if (Utils.parseBoolean(item.getECPITypeEMBondFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("Bond");
                    product.setLastTradeDate(item.getECPITypeEMBondLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeEMFundFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("Fund");
                    product.setLastTradeDate(item.getECPITypeEMFundLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeEMSPFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("SP");
                    product.setLastTradeDate(item.getECPITypeEMSPLastTradeDate());
                    marketItems.add(product);
                }
                if (Utils.parseBoolean(item.getECPITypeEMLPFlag())) {
                    MarketProductResp product = new MarketProductResp();
                    product.setMarketName("LP");
                    product.setLastTradeDate(item.getECPITypeEMLPLastTradeDate());
                    marketItems.add(product);
                }
            }
        }
        return marketItems;
    }

    @Override
    public int layout() {
        // Layout for this fragment; it must contain every id looked up in findViewById and
        // applyThemeColors.
        return R.layout.wv_fragment_risk_pl_infomation;
    }

}
