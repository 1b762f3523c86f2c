/*
 * Shows an itemised fee list in a RecyclerView, with a total line, in a dialog 80% of the screen
 * width. Construction binds the views, applies theme colours and attaches a TradeFeeItemAdapter.
 * Callers then push data through setFeesList and setTotalFee, and the close icon dismisses the
 * dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.market.adapter.TradeFeeItemAdapter;

public class FeeBreakdownDialog extends BaseDialog {

    private Activity activity;
    private ttlRecyclerView feesListView;
    private ttlImageView closeImageView;
    private ttlTextView totalFeeTextView;
    private String currency;

    private TradeFeeItemAdapter feeAdapter;
    private List feeList;

    public FeeBreakdownDialog(Activity context) {
        // The width is truncated from a double, e.g. 1080 * 0.8 = 864 pixels.
        super(context, (int) ((double) Utils.getScreenWidth(context) * 0.8d), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = context;
        initViews();
    }

    private void initViews() {
        feesListView = findViewById(R.id.feesListView);
        feesListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // closeImageView must be found before initTheme runs, because initTheme sets its drawable.
        closeImageView = findViewById(R.id.ttlImgClose);
        totalFeeTextView = findViewById(R.id.ttlTxtTotalFees);
        initTheme();
        closeImageView.setOnClickListener(this);

        // The adapter is created during construction, so any later setFeesList call reaches it.
        feeAdapter = new TradeFeeItemAdapter(activity);
        feesListView.setAdapter(feeAdapter);
    }

    private void initTheme() {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView ttlFeeBreakdown = findViewById(R.id.ttlFeeBreakdown);
        ttlFeeBreakdown.setTextColorRscID("sys_font_color");

        closeImageView.setDrawableRscID("icon_close");

        ttlTextView ttlTxtTotalFeesLabel = findViewById(R.id.ttlTxtTotalFeesLabel);
        ttlTxtTotalFeesLabel.setTextColorRscID("sys_label_text_font_color");

        totalFeeTextView.setTextColorRscID("sys_value_text_font_color");

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_fee_breakdown;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.ttlImgClose) {
            dismiss();
        }
    }

    /**
     * Currency is handed to the adapter before the new list, and both values are also kept in
     * fields.
     */
    public void setFeesList(String currency, List<FeeInfoResp> feeInfoResps) {
        this.currency = currency;
        this.feeList = feeInfoResps;

        if (feeAdapter != null) {
            feeAdapter.setCurrency(currency);
            feeAdapter.updateData(feeInfoResps);
        }
    }

    public void setTotalFee(String totalFee) {
        // Skips silently if the total view was not found in the layout.
        if (totalFeeTextView != null) {
            totalFeeTextView.setText(totalFee);
        }
    }
}
