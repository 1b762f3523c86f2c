/*
 * Binds a flat list of ClientMSPResp entries, each showing instrument code with its localized name
 * and the new contribution amount with its currency. The result line stays hidden until showResult
 * sets resultShown and redraws. From then on, each row shows success or failure from the entry's
 * result number, and the error reason appears only for negative results.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;

public class MonthSituationAdapter extends AbsSimpleRecyclerAdapter<ClientMSPResp> {
    private boolean resultShown;
    /**
     * Amount pattern read from company configuration when the adapter is created and used for the
     * contribution figure.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMSPResp> holder, int position, final ClientMSPResp resp) {
        ttlLinearLayout llLayoutRoot = (ttlLinearLayout) holder.get(R.id.layoutRoot);

        TextView txtSymbolCodeName = (ttlTextView) holder.get(R.id.txtSymbolCodeName);
        txtSymbolCodeName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtAmount = (ttlTextView) holder.get(R.id.txtAmount);
        txtAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtResult = (ttlTextView) holder.get(R.id.txtResult);
        txtResult.setVisibility(resultShown ? View.VISIBLE : View.GONE);

        ttlTextView txtErrorReason = (ttlTextView) holder.get(R.id.txtErrorReason);

        if (resp != null) {
            txtSymbolCodeName.setText(String.format("%s %s", resp.getInstrumentID(),
                    resp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            txtAmount.setText(String.format("%s %s", resp.getCurrencyID(),
                    FormatManager.PriceQtyFormatter.formatPrice(resp.getNewContribution(), amountFormat)));
            // The color follows the sign of the result through the rise/fall rule. A result above
            // zero picks the success label and zero or below picks the fail label, so a result of
            // zero shows fail with no error reason.
            txtResult.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(new BigDecimal(resp.getResult())));
            txtResult.setLabelID((resp.getResult() > 0) ? "label_msp_result_success" : "label_msp_result_fail");

            txtErrorReason.setVisibility((resp.getResult() < 0) ? View.VISIBLE : View.GONE);
        }

        holder.get(R.id.layoutContent).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // Runs after the label ID is chosen; the theme is then applied to the whole row.
        llLayoutRoot.changeLanguage();
        llLayoutRoot.onThemeChanged();
    }

    public MonthSituationAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_monthly_situation_tiem_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * One-way switch: nothing in this adapter sets resultShown back to false.
     */
    public void showResult() {
        resultShown = true;
        notifyDataSetChanged();
    }
}
