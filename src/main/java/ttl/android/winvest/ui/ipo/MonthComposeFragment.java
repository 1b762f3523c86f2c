/*
 * Lists the client's monthly-plan balances in a themed refresh list with a fixed footer. Both a
 * pull and the adapter's reload button call the controller's balance query with "Y". The answer
 * reaches setClientMSPBalance, which fills the adapter or shows its empty view, and beforeSubmit
 * and afterSubmit wrap each request with the spinner and error state. lazyData only sets the
 * refreshing state, and the other view callbacks are empty.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.ui.ipo.ClientMspBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ipo.adapter.MonthComposeAdapter;

/**
 * 月供配置页
 */
@SuppressLint("ValidFragment")
public class MonthComposeFragment extends BaseLazyInitFragment implements MonthOfferControllerView
{
    private CustomRefreshView refreshView;
    private MonthComposeAdapter adapter;
    
    /**
     * Results come back to this fragment through the MonthOfferControllerView callbacks.
     */
    private MonthOfferController controller = new MonthOfferController(this);
    
    @Override
    public void beforeSubmit()
    {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase resp)
    {
        refreshView.complete();
        // Every response, successful or not, is passed to the adapter's error view.
        adapter.setErrorView(resp);
    }

    @Override
    public void setResult(boolean sucess)
    {
    
    }
    
    @Override
    public void setMonthTotalAmount(BigDecimal monthTotalAmount) 
    {
    
    }
    
    @Override
    public void setClientMSPList(QueryClientMSPResp resp) 
    {
    
    }
    
    @Override
    public void setClientMSPBalance(QueryClientMSPBalanceResp resp) 
    {
        if (resp != null)
        {
            // A non-null response must carry a non-null list here, because size() is called on it.
            List<ClientMspBalanceResp> mspBalanceList = resp.getClientMspBalances();
            if (mspBalanceList.size() > 0)
            {
                // A non-empty list replaces the rows and an empty one shows the empty view; a null
                // response changes nothing.
                adapter.setMSPBalanceList(mspBalanceList);
            }
            else
            {
                adapter.setEmptyView();
            }
        }
    }
    
    @Override
    public int layout()
    {
        return R.layout.wv_fragment_month_compose;
    }

    @Override
    public void findViewById() 
    {
        refreshView = (CustomRefreshView) findViewById(R.id.rlvMonthCompose);
        // The row separator takes its colour from the theme.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyRootLayoutTheme();
        refreshView.setLoadMoreEnable(false);
    }
    
    @Override
    public void initData() 
    {
        super.initData();
        adapter = new MonthComposeAdapter(mActivity);
        // The footer is inflated with no parent, so the next line sets its layout params
        // explicitly to make it fill the width.
        View footerView = getLayoutInflater().inflate(R.layout.wv_fragment_month_compose_footer_layout,null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.setFooterView(footerView);
        adapter.setShowStatusView(true);
        refreshView.setAdapter(adapter);
    }
    
    @Override
    public void setListener() 
    {
        super.setListener();
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener()
        {
            @Override
            public void onRefresh()
            {
                // The same "Y" flag is passed in the reload listener below, so the two calls
                // should be kept in step.
                controller.getClientMSPBalance("Y");
            }
            
            @Override
            public void onLoadMore() 
            {
            
            }
        });
        adapter.setReloadListener(new IReLoadListener(){
            @Override
            public void onReLoad()
            {
                controller.getClientMSPBalance("Y");
            }
        });
    }

    private void applyRootLayoutTheme()
    {
        // The theme keys are set first; onThemeChanged and changeLanguage at the end apply them.
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView tvNameID = (ttlTextView)findViewById(R.id.tv_label_nameID);
        tvNameID.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvLabelStockBalance = (ttlTextView)findViewById(R.id.tv_label_stockBalance);
        tvLabelStockBalance.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvLabelConsultPrice = (ttlTextView)findViewById(R.id.tv_label_consult_price);
        tvLabelConsultPrice.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvLabelConsultMarketValue = (ttlTextView)findViewById(R.id.tv_label_consult_marketValue);
        tvLabelConsultMarketValue.setTextColorRscID("sys_list_header_font_color");
        ttlTextView divider = (ttlTextView)findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void lazyData()
    {
        // Only the refreshing state is set here, so the query depends on the refresh view firing
        // onRefresh.
        refreshView.setRefreshing(true);
    }
}
