/*
 * Binds investment-experience rows in a refreshable list, with every row using one fixed layout.
 * Each bind first assigns theme resource keys to the card background, the divider and each
 * label/value text, then refreshes language and theme on the root, and only then fills text from
 * the InvestmentItemLoopResp. A null item keeps the styling and skips the text step.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.InvestmentItemLoopResp;

public class InvestmentItemAdapter extends AbsRefreshRecyclerAdapter<InvestmentItemLoopResp> {
    public InvestmentItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_invest_experience;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InvestmentItemLoopResp> holder, int position, InvestmentItemLoopResp item) {
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_radius5_theme");
        ttlTextView  txtInvestItem = holder.get(R.id.txtInvestItem);
        txtInvestItem.setTextColorRscID("sys_font_color");
        ttlTextView divider = holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView  txtSourceLabel = holder.get(R.id.txtSourceLabel);
        txtSourceLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView  txSource = holder.get(R.id.txSource);
        txSource.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtInvestYearLabel = holder.get(R.id.txtInvestYearLabel);
        txtInvestYearLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView  txtInvestYear = holder.get(R.id.txtInvestYear);
        txtInvestYear.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtTradeDateLabel = holder.get(R.id.txtTradeDateLabel);
        txtTradeDateLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView  txtTradeDate = holder.get(R.id.txtTradeDate);
        txtTradeDate.setTextColorRscID("sys_value_text_font_color");
        // Runs only after every key above is assigned, so the language and theme refresh on the
        // root picks up the keys set in this bind.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();

        // The item type and year type are dereferenced without checks, so any non-null item must
        // carry both; the source string goes through Utils.trim before display.
        if(item!= null){
            txtInvestItem.setText(item.getInvestmentItemType().getLabel());
            txSource.setText(Utils.trim(item.getSourceFrom()));
            txtInvestYear.setText(item.getInvestmentYearType().getLabel());
            // The trade date column always shows a dash here; no field of the item is read for it.
            txtTradeDate.setText("-");
        }
    }
}
