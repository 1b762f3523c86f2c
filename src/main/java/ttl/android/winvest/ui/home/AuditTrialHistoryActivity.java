/*
 * Placeholder screen that shows only a themed header and an empty-state view with a coming-soon
 * label, and loads no data.
 */
package ttl.android.winvest.ui.home;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AuditTrialHistoryActivity extends BaseNewActivity {

    private ttlStateView stateView;

    public AuditTrialHistoryActivity() {
        super(true);
    }

    /**
     * Applies the section background colour to the root layout and refreshes its theme.
     */
    private void configureRootLayout() {
        ttlLinearLayout root = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        // Theme
        root.setBackgroundColorRscID("sys_section_bg_color");
        root.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_audit_trial_history;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString(getLabelString("master_audit_history_title")));
        }

        stateView = (ttlStateView) findViewById(R.id.stateView);

        configureRootLayout();


        // The second call supplies the coming-soon text shown in the empty state.
        stateView.showEmptyView();
        stateView.showEmptyView(getLabelString("label_coming_soon"));
    }
}
