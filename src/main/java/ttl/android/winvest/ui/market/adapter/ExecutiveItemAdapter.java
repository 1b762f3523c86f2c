/*
 * Binds company director records into rows showing a name and a position. Each bind restyles both
 * text views from the skin and sets content descriptions that prefix each value with a localized
 * label.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;

public class ExecutiveItemAdapter extends AbsRefreshRecyclerAdapter<MdsCompanyDirectorInfoLoopResp> {

    private LanguageManager languageManager = LanguageManager.getInstance();

    public ExecutiveItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_easy_instrodication_executive_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsCompanyDirectorInfoLoopResp> holder, int position, MdsCompanyDirectorInfoLoopResp data) {
        final ttlTextView txtExecutivesName = (ttlTextView) holder.get(R.id.txtExecutivesName);
        txtExecutivesName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtJob = (ttlTextView) holder.get(R.id.txtJob);
        txtJob.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // Only the position text is bolded when the bold flag is on; the name keeps the weight
        // from the layout.
        if (mvBoldFontEnable) {
            setTextBold(txtJob);
        }

        // With null data the text and descriptions keep whatever the view already held; only
        // colors and bold styling are refreshed.
        if (data != null) {
            txtExecutivesName.setText(data.getName());
            // The label and the name are joined directly, so the spoken text is the label
            // immediately followed by the name.
            txtExecutivesName.setContentDescription(languageManager.getLabel("label_executives") +
                    data.getName());

            txtJob.setText(data.getPosition());
            txtJob.setContentDescription(languageManager.getLabel("label_job") +
                    data.getPosition());
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
