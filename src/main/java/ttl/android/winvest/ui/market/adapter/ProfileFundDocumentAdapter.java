/*
 * Lists fund documents. Each row shows a document name and its update text, taken from the name
 * and position fields of a director info record.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;

public class ProfileFundDocumentAdapter extends AbsRefreshRecyclerAdapter<MdsCompanyDirectorInfoLoopResp> {

    public ProfileFundDocumentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_profile_fund_document_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsCompanyDirectorInfoLoopResp> holder, int position, MdsCompanyDirectorInfoLoopResp item) {
        // Colours are set for every row, null items included, but text only for non-null items, so
        // a recycled row bound to null keeps its earlier text.
        ttlTextView txtDocumentName = holder.get(R.id.txtDocumentName);
        txtDocumentName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        ttlTextView txtDocumentUpdate = holder.get(R.id.txtDocumentUpdate);
        txtDocumentUpdate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (item != null) {
            txtDocumentName.setText(item.getName());
            txtDocumentUpdate.setText(item.getPosition());
        }
    }
}
