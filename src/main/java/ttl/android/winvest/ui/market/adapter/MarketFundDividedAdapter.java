/*
 * Lists dividend records, one per row: the dividend date formatted as yyyy-MM-dd goes into the
 * txtDocName view, and the record's content into the txtUpdateDate view. Text colours are
 * re-applied on every bind, and a null item leaves the row's text unchanged.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;

public class MarketFundDividedAdapter extends AbsRefreshRecyclerAdapter<MdsDividendRecordLoopResp> {

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsDividendRecordLoopResp> holder, int position, MdsDividendRecordLoopResp item) {
        ttlTextView docNameTitle = (ttlTextView) holder.get(R.id.txtDocName);
        // Colours are set before the null check, so rows without an item still follow the current
        // theme.
        docNameTitle.setTextColorRscID("sys_label_text_font_color");
        docNameTitle.onThemeChanged();
        ttlTextView updateDateTitle = (ttlTextView) holder.get(R.id.txtUpdateDate);
        updateDateTitle.setTextColorRscID("sys_value_text_font_color");
        updateDateTitle.onThemeChanged();
        if (item != null) {
            docNameTitle.setText(FormatManager.DateFormatter.DateToStringFormat(item.getDividendDate(),
                    "yyyy-MM-dd"));
            updateDateTitle.setText(item.getContent());
        }
    }

    public MarketFundDividedAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Reuses the funds document row layout, which holds both text views read in onBindData.
        return R.layout.wv_view_list_item_funds_doc;
    }
}
