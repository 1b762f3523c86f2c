/*
 * Builds a fund profile screen with an overview of seven labelled fields, a fund manager list and
 * a fund document list. findViewById binds the two recycler views, gives each a linear layout
 * manager with nested scrolling off and binds the seven value text views. It then applies theme
 * color names to those views and to their labels and headers. initData only attaches the two
 * adapters with their status view enabled; no text or list data is set in this class.
 */
package ttl.android.winvest.ui.market;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.ProfileFundDocumentAdapter;
import ttl.android.winvest.ui.market.adapter.ProfileFundsManagerAdapter;

public class SummaryProfileFragment extends BaseLazyInitFragment {
    private ttlRecyclerView fundManagerList;
    private ttlRecyclerView fundDocumentList;
    private ProfileFundsManagerAdapter fundManagerAdapter;
    private ProfileFundDocumentAdapter fundDocumentAdapter;
    /**
     * Value views for the overview rows; applyThemeColors pairs each with a label view colored by
     * a separate label resource name.
     */
    private ttlTextView fundNameText;
    private ttlTextView isinText;
    private ttlTextView shareClassText;
    private ttlTextView assetClassText;
    private ttlTextView domicileText;
    private ttlTextView fundInceptionDateText;
    private ttlTextView classInceptionDateText;

    /**
     * Gives each overview label the label text color name and each bound value field the value
     * text color name. It then colors the manager and document section headers and their column
     * headers. It reads the value fields, so it is called at the end of findViewById after they
     * are assigned, or it throws a NullPointerException.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtSectionOverview = (ttlTextView) findViewById(R.id.txtSectionOverview);
        txtSectionOverview.setBackgroundColorRscID("analyse_section_bg_color");
        ttlTextView txtOverview = (ttlTextView) findViewById(R.id.txtOverview);
        txtOverview.setTextColorRscID("sys_font_color");

        ttlTextView txtFundNameLabel = (ttlTextView) findViewById(R.id.txtFundNameLabel);
        txtFundNameLabel.setTextColorRscID("sys_label_text_font_color");
        fundNameText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtISINLabel = (ttlTextView) findViewById(R.id.txtISINLabel);
        txtISINLabel.setTextColorRscID("sys_label_text_font_color");
        isinText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtShareClassTitle = (ttlTextView) findViewById(R.id.txtShareClassLabel);
        txtShareClassTitle.setTextColorRscID("sys_label_text_font_color");
        shareClassText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtAssetClassTitle = (ttlTextView) findViewById(R.id.txtAssetClassLabel);
        txtAssetClassTitle.setTextColorRscID("sys_label_text_font_color");
        assetClassText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtFudDomicileTitle = (ttlTextView) findViewById(R.id.txtFudDomicileLabel);
        txtFudDomicileTitle.setTextColorRscID("sys_label_text_font_color");
        domicileText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtFundInceptionDateTitle = (ttlTextView) findViewById(R.id.txtFundInceptionDateLabel);
        txtFundInceptionDateTitle.setTextColorRscID("sys_label_text_font_color");
        fundInceptionDateText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtClassInceptionDateTitle = (ttlTextView) findViewById(R.id.txtClassInceptionDateLabel);
        txtClassInceptionDateTitle.setTextColorRscID("sys_label_text_font_color");
        classInceptionDateText.setTextColorRscID("sys_value_text_font_color");


        ttlTextView txtFunManager = (ttlTextView)findViewById(R.id.txtFunManager);
        txtFunManager.setBackgroundColorRscID("analyse_section_bg_color");
        ttlTextView txtFunManagerLabel = (ttlTextView) findViewById(R.id.txtFunManagerLabel);
        txtFunManagerLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtManagerNameLabel = (ttlTextView) findViewById(R.id.txtManagerNameLabel);
        txtManagerNameLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtTenureLabel = (ttlTextView) findViewById(R.id.txtTenureLabel);
        txtTenureLabel.setTextColorRscID("sys_list_header_font_color");

        // The view found by tvReturnLabel is held in a local named txtUpdate and styled as a
        // manager list column header.
        ttlTextView txtUpdate = (ttlTextView) findViewById(R.id.tvReturnLabel);
        txtUpdate.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtFundDocument =  (ttlTextView) findViewById(R.id.txtSectionFundDocument);
        txtFundDocument.setBackgroundColorRscID("analyse_section_bg_color");
        ttlTextView txtFundDocumentLabel = (ttlTextView) findViewById(R.id.txtFundDocumentLabel);
        txtFundDocumentLabel.setTextColorRscID("sys_font_color");

        ttlTextView txtDocumentNameLabel = (ttlTextView) findViewById(R.id.txtName);
        txtDocumentNameLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtDocumentUpdateLabel = (ttlTextView) findViewById(R.id.txtUpdate);
        txtDocumentUpdateLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtTip = (ttlTextView) findViewById(R.id.txtTip);
        txtTip.setTextColorRscID("sys_font_sub_color");

        // The refresh runs last so it sees every resource name set above.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Runs the base binding first, then configures both lists the same way. applyThemeColors comes
     * last because it dereferences the seven text fields assigned just above.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        fundManagerList = (ttlRecyclerView) findViewById(R.id.rlvFunManager);
        fundManagerList.setHasFixedSize(true);
        fundManagerList.setNestedScrollingEnabled(false);
        fundManagerList.setLayoutManager(new CustomLinearLayoutManager(mContext));

        fundDocumentList = (ttlRecyclerView) findViewById(R.id.rlvFundDocument);
        fundDocumentList.setHasFixedSize(true);
        fundDocumentList.setNestedScrollingEnabled(false);
        fundDocumentList.setLayoutManager(new CustomLinearLayoutManager(mContext));

        fundNameText = (ttlTextView)findViewById(R.id.txtFundName);
        isinText = (ttlTextView)findViewById(R.id.txtISIN);
        shareClassText = (ttlTextView)findViewById(R.id.txtShareClass);
        assetClassText = (ttlTextView)findViewById(R.id.txtAssetClass);
        domicileText = (ttlTextView)findViewById(R.id.txtFudDomicile);
        fundInceptionDateText = (ttlTextView)findViewById(R.id.txtFundInceptionDate);
        classInceptionDateText = (ttlTextView)findViewById(R.id.txtClassInceptionDate);
        applyThemeColors();

    }

    /**
     * Creates each adapter and enables its status view before attaching it to the list bound in
     * findViewById, so that method must already have run. No updateData call is made here, so both
     * adapters are attached without data.
     */
    @Override
    public void initData() {
        super.initData();
        fundManagerAdapter = new ProfileFundsManagerAdapter(mActivity);
        fundManagerAdapter.setShowStatusView(true);
        fundManagerList.setAdapter(fundManagerAdapter);

        fundDocumentAdapter = new ProfileFundDocumentAdapter(mActivity);
        fundDocumentAdapter.setShowStatusView(true);
        fundDocumentList.setAdapter(fundDocumentAdapter);

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_summary_profile;
    }

    @Override
    protected void lazyData() {

    }
}
