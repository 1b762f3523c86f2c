/*
 * Shows one fund house's name, description and logo, taken from a QueryFundHoseInfo launch
 * argument, above a list of that house's fund instruments. The house's fund list is kept in
 * fundList and sent with MarketID.FUND to the controller's getInstrumentsByMarket, and results
 * come back through setMasterInstruments into the adapter. beforeSubmit and afterSubmit start and
 * stop the swipe-refresh indicator around each request, and failures are shown as an error view
 * inside the adapter. Tapping an instrument opens its quote detail page.
 */
package ttl.android.winvest.ui.market.activity;

import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundController;
import ttl.android.winvest.controller.view.market.MarketFundView;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketFundHouseDetailAdapter;

public class MarketFundHouseDetailActivity extends BaseNewActivity implements MarketFundView {

    private ttlImageView logoImage;
    private ttlTextView nameText;
    private ttlExpandTextView contentText;
    private ttlRecyclerView recyclerView;
    private MarketFundHouseDetailAdapter adapter;
    private MarketFundController controller = new MarketFundController(this);
    /**
     * Raw list copied from the launch argument in initData; it stays null when no
     * QueryFundHoseInfo argument was passed, and is sent as is on every instrument request.
     */
    private List fundList;

    public MarketFundHouseDetailActivity() {
        super(true);
    }

    private void applyTheme() {
        // <-------------------------- apply theme ----------------------->
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById( R.id.layoutRoot );
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();

        ttlLinearLayout aboutContent = findViewById( R.id.layoutContent );
        aboutContent.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView sectionTitle = findViewById(R.id.txtSectionHouseLogo);
        sectionTitle.setBackgroundColorRscID("analyse_section_bg_color");

        // Uses nameText and contentText, so applyTheme must run after findViewById has assigned
        // them.
        nameText.setTextColorRscID("sys_font_sub_color");
        contentText.setTextColorRscID("sys_font_sub_color");

        ttlTextView subLabel = findViewById(R.id.txtSymbolLabel);
        subLabel.setTextColorRscID("sys_list_header_font_color");

        subLabel = findViewById(R.id.txtNavLabel);
        subLabel.setTextColorRscID("sys_list_header_font_color");

        subLabel = findViewById(R.id.divider);
        subLabel.setBackgroundColorRscID("sys_separate_bg_color");

        aboutContent.changeLanguage();
        aboutContent.onThemeChanged();
    }

    private void loadInstruments() {
        // Instrument requests in this class all pass MarketID.FUND and fundList, whether they come
        // from initData, putUploadData or the reload listener.
        controller.getInstrumentsByMarket(MarketID.FUND,fundList);
    }

    @Override
    public void afterSubmit(UIModelBase respData) {
        super.afterSubmit(respData);

        // The swipe indicator is stopped for every response; unlike the fund house list, a failure
        // shows the error view whatever the adapter already holds.
        finishSwipeRefresh();
        if (!WinvestServicesValidatorManager.isSuccessStatus(respData)) {
            if (adapter != null) {
                adapter.setErrorView(respData);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();

        startSwipeRefresh();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("label_fund_house"));
        }

        logoImage = (ttlImageView) findViewById(R.id.imgHouseLogo);
        nameText = (ttlTextView) findViewById(R.id.txtFundHouseName);
        contentText = (ttlExpandTextView) findViewById(R.id.txtFundHouseContent);

        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvFundHouse);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(this,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));


        applyTheme();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();

        adapter = new MarketFundHouseDetailAdapter(this);
        // Status view display is switched on here; afterSubmit and setMasterInstruments later call
        // setErrorView and setEmptyView on this same adapter.
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);

        // House details are filled only when the argument is a QueryFundHoseInfo; otherwise the
        // header views keep their layout contents and fundList stays null, yet loadInstruments
        // still runs below.
        if(mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null
                && mvArgumentValue.getArgumentValue() instanceof QueryFundHoseInfo){
            QueryFundHoseInfo item = (QueryFundHoseInfo)mvArgumentValue.getArgumentValue();

            fundList = item.getFundList();

            nameText.setText(item.getHoseName());
            contentText.setText(item.getHoseDesc());

            String logoBase64 = item.getHoseLogoBase64();
            byte[] logoData = null;
            if(!Utils.isNullOrEmpty(logoBase64)){
                // The JPEG and PNG data URI prefixes are stripped so only the Base64 payload is
                // decoded; a null or empty string leaves logoData null.
                logoData = Base64.decode(logoBase64.replaceAll("data:image/jpeg;base64,","")
                        .replaceAll("data:image/png;base64,",""), Base64.DEFAULT);
            }

            Glide.with(this)
                    .load(logoData)
                    .into(logoImage);
        }

        loadInstruments();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_fund_house_detail;
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();

        // Reissues the same instrument request that initData sends.
        loadInstruments();
    }

    @Override
    public void setFundsHouse(List<QueryFundHoseInfo> result) {
        //nothing to do here
    }

    @Override
    public void setMasterInstruments(List<InstrumentMasterInfoResp> result) {

        // An update that leaves zero rows swaps the adapter to its empty view.
        if (adapter != null) {
            adapter.updateData(result);

            if (adapter.getDataCount() < 1) {
                adapter.setEmptyView();
            }
        }

    }

    @Override
    public void setListener() {
        super.setListener();

        adapter.setReloadListener( new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reload repeats the request with the fundList kept from the launch argument.
                controller.getInstrumentsByMarket(MarketID.FUND, fundList);
            }
        });

        this.adapter.setItemClickCallback(new ItemClickCallback<InstrumentMasterInfoResp>() {
            @Override
            public void onItemClick(int position, InstrumentMasterInfoResp item, View v) {
                // Null items are ignored; otherwise the quote page is opened from the item's
                // market ID and instrument ID.
                if (item != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage(MarketFundHouseDetailActivity.this, item.getMarketID(),
                            item.getInstrumentID());
                }
            }
        });
    }
}
