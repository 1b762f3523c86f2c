/*
 * Shows a fixed market turnover panel: findViewById finds the MarketTurnoverView, sets its angle
 * and colors the rise and fall sections, while lazyData loads nothing.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.MarketTurnoverView;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

/**
 * Suppresses Android lint's fragment validity check for this class.
 */
@SuppressLint("ValidFragment")
public class MarketTurnoverFragment extends BaseLazyInitFragment {

    private MarketTurnoverView turnoverView;

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_turnover;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        turnoverView = (MarketTurnoverView) findViewById(R.id.rsv_view);
        // The angle is set once during view setup; lazyData never changes it.
        turnoverView.changeAngle(0.366f);
        applyColors();
    }

    private void applyColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlLinearLayout goodHeadLayout = (ttlLinearLayout) findViewById(R.id.goodHeadLayout);
        ttlLinearLayout shortHeadLayout = (ttlLinearLayout) findViewById(R.id.shortHeadLayout);
        ttlTextView certificationView = (ttlTextView) findViewById(R.id.certificationView);
        ttlTextView boView = (ttlTextView) findViewById(R.id.boView);
        ttlTextView putView = (ttlTextView) findViewById(R.id.putView);
        ttlTextView bearView = (ttlTextView) findViewById(R.id.bearView);
        // Green goes to the good-side header and the certification and bo views, and red goes to
        // the short-side header and the put and bear views; the root then applies theme and
        // language again.
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        goodHeadLayout.setBackgroundColorRscID("market_rise_fall_green_color");
        shortHeadLayout.setBackgroundColorRscID("market_rise_fall_red_color");
        certificationView.setBackgroundColorRscID("market_rise_fall_green_color");
        boView.setBackgroundColorRscID("market_rise_fall_green_color");
        putView.setBackgroundColorRscID("market_rise_fall_red_color");
        bearView.setBackgroundColorRscID("market_rise_fall_red_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Nothing is loaded here, so the panel shows only what findViewById set up.
     */
    @Override
    protected void lazyData() {

    }
}
