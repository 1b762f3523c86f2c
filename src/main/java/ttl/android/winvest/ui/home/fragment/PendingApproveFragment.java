/*
 * Shows a themed page with a profile icon, and a tap on the icon opens function "110001";
 * findViewById sets the colours and labels, and setListener wires the click.
 */
package ttl.android.winvest.ui.home.fragment;

import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class PendingApproveFragment extends BaseLazyInitFragment {
    private ttlImageView meImage;

    public PendingApproveFragment() {
        mvRootLayoutID = R.id.rootLayoutPendApprove;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        meImage = (ttlImageView) findViewById(R.id.image_home_me);
        meImage.setContentDescLabelID("me_title");

        applyTheme();
    }

    private void applyTheme() {
        // The cast requires the layout's root to be a ttlLinearLayout, or a ClassCastException is
        // thrown.
        ttlLinearLayout linearLayout = (ttlLinearLayout) getRootView();
        linearLayout.setBackgroundColorRscID("sys_section_bg_color");

        meImage.setDrawableRscID("icon_user");
        ttlLinearLayout headerLayout = (ttlLinearLayout) findViewById(R.id.llyt_home_header);
        headerLayout.setBackgroundColorRscID("sys_header_bg");
        ttlTextView dividerView = (ttlTextView) findViewById(R.id.divider_separate_view);
        dividerView.setBackgroundColorRscID("sys_top_header_separate_color");
        linearLayout.onThemeChanged();
        linearLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_pendingapprove;
    }

    /**
     * Nothing is loaded lazily; the page has no data of its own.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.image_home_me:
                startActivity("110001", new ActivityLaunchArgument());
                break;

        }

    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this fragment as the icon's listener so that taps reach onClickEvent, whose
        // switch handles only that icon.
        meImage.setOnClickListener(this);

    }
}
