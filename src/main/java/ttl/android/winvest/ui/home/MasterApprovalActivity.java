/*
 * Shows a placeholder screen for master maintenance approval. It sets the header title, colours
 * the root layout from the theme and fills the state view with a coming-soon empty message. The
 * base class is built with true, and it takes the layout from layout() and runs the view setup in
 * findViewById().
 */
package ttl.android.winvest.ui.home;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MasterApprovalActivity extends BaseNewActivity {
    private ttlStateView stateView;

    public MasterApprovalActivity() {
        super(true);
    }

    private void setupRootBackground() {
        final ttlLinearLayout rootLayout = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The header control may be absent, so the title is set only when it exists.
        if ((this.mvHeaderControl != null)) {
            this.mvHeaderControl.setTitle(getLabelString("master_maintenance_approval_title"));
        }

        stateView = (ttlStateView) this.findViewById(R.id.stateView);
        this.setupRootBackground();
        stateView.showEmptyView();
        stateView.showEmptyView(this.getLabelString("label_coming_soon"));
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_master_approval;
    }
}
