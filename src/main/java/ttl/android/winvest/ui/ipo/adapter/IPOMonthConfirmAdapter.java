/*
 * Binds monthly contribution records (ClientMSPResp) into rows showing the instrument code, the
 * name in the current language and the new contribution amount. The amount is formatted with the
 * company AmountFormat, which is read once when the adapter is created.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;

public class IPOMonthConfirmAdapter extends AbsSimpleRecyclerAdapter<ClientMSPResp>
{
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public IPOMonthConfirmAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i)
    {
        return R.layout.wv_ipo_month_confirm_item_layout;
    }

    /**
     * Text is set only for a non-null record, but colours and the row background are applied on
     * every bind. A recycled row bound with a null record therefore keeps its old text, shown in
     * the current theme colours.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMSPResp> recyclerViewHolder, int i, ClientMSPResp clientMSPResp)
    {


        // The cast requires each of these view IDs to be a ttlTextView in the item layout,
        // although only TextView methods are used.
        TextView txtSymbolCode = (ttlTextView) recyclerViewHolder.get(R.id.tv_stock_ID);

        TextView txtSymbolName = (ttlTextView) recyclerViewHolder.get(R.id.tv_stock_Name);

        TextView txtAmount = (ttlTextView) recyclerViewHolder.get(R.id.tv_amount);

        if(clientMSPResp!=null) {
            txtSymbolCode.setText(clientMSPResp.getInstrumentID());
            txtSymbolName.setText(clientMSPResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            txtAmount.setText(FormatManager.PriceQtyFormatter.formatPrice(clientMSPResp.getNewContribution(), amountFormat));
        }
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        recyclerViewHolder.get(R.id.llyt_content).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    }


    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

}
