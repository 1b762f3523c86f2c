/*
 * Lists fund documents, showing each name underlined in the skin's link colour and its last update
 * date as yyyy-MM-dd.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentInfo;

public class MarketFundsDocItemAdapter extends AbsRefreshRecyclerAdapter<QueryFundDocumentInfo> {

    public MarketFundsDocItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_list_item_funds_doc;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<QueryFundDocumentInfo> holder, int position, QueryFundDocumentInfo objData) {
        ttlTextView txtDocName = (ttlTextView) holder.get(R.id.txtDocName);
        // Colours are given as skin resource IDs and then applied through onThemeChanged on every
        // bind, so reused rows follow the current skin.
        txtDocName.setTextColorRscID("sys_link_font_light_color");
        txtDocName.onThemeChanged();

        ttlTextView txtUpdateDate = (ttlTextView) holder.get(R.id.txtUpdateDate);
        txtUpdateDate.setTextColorRscID("sys_font_color");
        txtUpdateDate.onThemeChanged();

        if (objData != null) {
            String docName = Utils.trim(objData.getDocName());
            SpannableString content = new SpannableString(docName);
            // The span runs over the whole trimmed name, from 0 to its length, with no flags, so
            // every character is underlined.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            txtDocName.setText(content);
            // The date is reformatted from getLastUpdateDate, and only the yyyy-MM-dd part is
            // shown.
            txtUpdateDate.setText(FormatManager.DateFormatter.DateStringFormat(objData.getLastUpdateDate(), "yyyy-MM-dd"));
        }
    }
}
