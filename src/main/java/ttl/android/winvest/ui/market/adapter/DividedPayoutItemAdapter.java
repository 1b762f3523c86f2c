/*
 * Binds each dividend record into a row with three text views: the plan text and two dates, each
 * date formatted as yyyy-MM-dd. Each bind first resets the text colors from the current skin and
 * applies bold styling when the adapter's bold flag is on. It then fills in the text and builds
 * spoken content descriptions, each from a localized label followed by the shown value.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;

public class DividedPayoutItemAdapter extends AbsRefreshRecyclerAdapter<MdsDividendRecordLoopResp> {

    /**
     * Supplies the localized label prefixes that start each accessibility description below.
     */
    private LanguageManager languageManager = LanguageManager.getInstance();

    public DividedPayoutItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_easy_introdication_divided_payout_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsDividendRecordLoopResp> holder, int position, MdsDividendRecordLoopResp data) {
        final ttlTextView txtAssignmentPlan = (ttlTextView) holder.get(R.id.txtAssignmentPlan);
        // Colors are set on every bind, not only in the layout, so a recycled row picks up the
        // current skin.
        txtAssignmentPlan.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtExemptionDate = (ttlTextView) holder.get(R.id.txtExemptionDate);
        txtExemptionDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtDividedDate = (ttlTextView) holder.get(R.id.txtDividedDate);
        txtDividedDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (mvBoldFontEnable) {
            // In Mode2 the plan text keeps its regular weight, while the two date views are still
            // bolded.
            if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2) {
                setTextBold(txtAssignmentPlan);
            }
            setTextBold(txtExemptionDate);
            setTextBold(txtDividedDate);
        }

        // When data is null, only the colors and bold styling above are applied; the text and
        // descriptions of the views are left as they were.
        if (data != null) {
            // Type and content are joined with no separator, so type "Cash" and content "0.5" give
            // "Cash0.5".
            String des = data.getType() + data.getContent();
            txtAssignmentPlan.setText(des);
            // The description reads back the view's own text, so it always matches what was just
            // shown.
            txtAssignmentPlan.setContentDescription(languageManager.getLabel("label_assignment_plan")
                    + txtAssignmentPlan.getText());

            String exemptionDate = DateUtility.formatDate(data.getClearDate(), "yyyy-MM-dd");
            txtExemptionDate.setText(exemptionDate);
            txtExemptionDate.setContentDescription(languageManager.getLabel("label_exemption_date") + exemptionDate);

            String dividedDate = DateUtility.formatDate(data.getDividendDate(), "yyyy-MM-dd");
            txtDividedDate.setText(dividedDate);
            txtDividedDate.setContentDescription(languageManager.getLabel("label_divided_date") + dividedDate);
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
