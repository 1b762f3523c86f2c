/*
 * Shows a pull-to-refresh list of IPOs narrowed to the listing category, and sends taps on each
 * row's buttons to other pages. A refresh can come from the user pulling, from lazyData, or from a
 * PAGE_REFRESH login message, and each one calls the controller's open-list enquiry. The
 * controller answers through beforeSubmit, setIpoOpens and afterSubmit, which fill the adapter or
 * show the empty or error view. initData needs refreshView from findViewById, and setListener
 * needs the adapter from initData, so the base class must call them in that order. When a company
 * setting is on, subscribe and margin taps may first show a notice and open the order page only
 * after it is confirmed. Many of the view callbacks are left empty.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.IPOFileInterfaceType;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOStockItemAdapter;

@SuppressLint("ValidFragment")
public class IPOToBeListediFragment extends BaseLazyInitFragment implements IPOControllerView
{
    private IPOStockItemAdapter adapter;
    private CustomRefreshView refreshView;
    
    /**
     * The controller gets this fragment as its view, so its results come back through the
     * IPOControllerView methods below.
     */
    private IPOController controller = new IPOController(this);
    
    @Override
    public int layout()
    {
        return R.layout.wv_fragment_ipoto_be_listed_i;
    }
    
    @Override
    public void initData()
    {
        super.initData();
        adapter = new IPOStockItemAdapter(getActivity(), true);
        // Needs refreshView, which findViewById sets before this runs.
        refreshView.setAdapter(adapter);
    }
    
    @Override
    public void findViewById()
    {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rlvToBeListed);
        // Paging is off because each refresh reloads the whole list, which is why onLoadMore below
        // does nothing.
        refreshView.setLoadMoreEnable(false);
        applyRootLayoutTheme();
    }
    
    @Override
    public void setListener()
    {
        super.setListener();
        // The cast in the callback assumes the adapter passes an IPOStockCType for every row; any
        // other type would throw ClassCastException.
        adapter.setItemClickCallback(new ItemClickCallback()
        {
            @Override
            public void onItemClick(int position, Object data, View view)
            {
                handleItemClick(position, (IPOStockCType) data, view);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener()
        {
            @Override
            public void onRefresh()
            {
                // Refetches the open IPO list; the rows arrive in setIpoOpens.
                controller.getIPOOpenListEnquiry();
            }
            
            @Override
            public void onLoadMore()
            {
            
            }
        });
    }

    @Override
    protected void lazyData()
    {
        // Only the refreshing state is set here, and no enquiry is called directly, so the first
        // load depends on the refresh view firing onRefresh.
        refreshView.setRefreshing(true);
    }

    private void applyRootLayoutTheme()
    {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        // The colour is set by theme key and takes effect when onThemeChanged runs next.
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
    }

    private void handleItemClick(int position, IPOStockCType data, View v)
    {
        IPOStockCType mvData = data;
        
        // Chooses the action by the id of the tapped child view; an id that matches none of the
        // branches does nothing.
        if (v.getId() == R.id.txtInquire)
        {
            ActivityLaunchArgument ala = new ActivityLaunchArgument();
            ala.setArgumentValue(mvData);
            startActivity("600003", ala);
        }
        else if (v.getId() == R.id.txtDetails)
        {
            // Details gets only the entitlement ID, while Inquire and Cancel get the whole row
            // object.
            String ipoId = mvData.getEntitlementID();
            ActivityLaunchArgument ala = new ActivityLaunchArgument();
            ala.setArgumentValue(ipoId);
            startActivity("600015", ala);
        }
        else if (v.getId() == R.id.txtBtnSubscribe || v.getId() == R.id.txtBtnMargin)
        {
            // The cast unboxes the setting, so the property must be present as a Boolean or this
            // line throws.
            final boolean IPOSubscriptionBondsFeesNotesEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportIPOSubscriptionBondsFeesNotesEnable");
            //如果配置没有开启该配置则不走下列风险提示环节
            if(IPOSubscriptionBondsFeesNotesEnable){
                IpoStatusType ipoStatue = mvData.getStatus();
                // The notice appears only when all three hold: status O, a file interface of
                // HKEXTENDER and a handling-fee flag of exactly "N". For example, status O with
                // HKEXTENDER and flag "Y" skips the notice and falls through to the direct launch
                // below.
                if((IpoStatusType.IpoStatus_O == ipoStatue) && (IPOFileInterfaceType.getType(mvData.getFileInterface()) == IPOFileInterfaceType.HKEXTENDER) && "N".equals(mvData.getHandlingFeeFlag())){
                    String typeName = TmoNodeType.IPO_SUBSCRIPTION_FILEINTERFACE_NOTICES.getCode();
                    String title = getLabelStringForImportOrRiskDisclaimer("label_ipo_subscription_fileinterface_tips_title");
                    // The URL, the bypass flag and the cert-pinning flag are all looked up by the
                    // same notice type code.
                    String url = mvAppInstance.getDisclaimerInfoUrl(typeName);
                    String confirmLabel = getLabelString("label_confirm");
                    OnConfirmListener confirmListener = new OnConfirmListener()
                    {
                        @Override
                        public void onConfirmListener()
                        {
                            // After the notice is confirmed, this opens the cash or margin page,
                            // whichever button was tapped, with the same slots as the launch below.
                            boolean isMargin = v.getId() == R.id.txtBtnMargin;
                            ActivityLaunchArgument ala = new ActivityLaunchArgument();
                            ala.setArgumentType(mvData.getEntitlementID());
                            ala.setArgumentValue2(MarketID.getMarketIDbyName(mvData.getMarketID()));
                            ala.setArgumentValue3(getLabelString(isMargin ? "label_ipomargin_confirm" : "label_ipocash_confirm"));
                            startActivity(isMargin ? "600025" : "600017", ala);
                        }
                    };
                    // The order page is opened only from confirmListener, so it never opens unless
                    // the notice is confirmed.
                    CustomDialog.alertWebView(mActivity, title, url, confirmLabel, confirmListener, mvAppInstance.getDisclaimerBypass(typeName), mvAppInstance.getDisclaimerCertPinning(typeName),false);
                    // Stops the direct launch below from also running while the notice is showing.
                    return;
                }
            }

            String ipoId = mvData.getEntitlementID();
            MarketID marketID = MarketID.getMarketIDbyName(mvData.getMarketID());
            // Cash is the default page and label, and the margin button swaps both. The argument
            // slots are the entitlement ID as type, the market as value2 and the label as value3,
            // and they must match the slots used in the confirm path.
            String pageKey = "600017";
            String confirmLabel = getLabelString("label_ipocash_confirm");
            if (v.getId() == R.id.txtBtnMargin)
            {
                pageKey = "600025";
                confirmLabel = getLabelString("label_ipomargin_confirm");
            }
            ActivityLaunchArgument ala = new ActivityLaunchArgument();
            ala.setArgumentType(ipoId);
            ala.setArgumentValue2(marketID);
            ala.setArgumentValue3(confirmLabel);
            startActivity(pageKey, ala);
        }
        else if (v.getId() == R.id.txtBtnCancel)
        {
            // Cancel passes the whole row, like Inquire.
            ActivityLaunchArgument ala = new ActivityLaunchArgument();
            ala.setArgumentValue(mvData);
            startActivity("600021", ala);
        }
    }

    
    @Override
    public void beforeSubmit()
    {
        // Shows the spinner for every controller request this fragment makes.
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase resp)
    {
        refreshView.complete();
        // The error view is shown only when the list is empty and the response failed, so rows
        // already on screen stay visible after a failed refresh.
        if(adapter.getData().size() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(resp)){
            refreshView.setErrorView(resp);
        }
    }

    @Override
    public void setResult(boolean sucess, String messageNo)
    {
    
    }
    
    @Override
    public void setBuyingPower(String api, BigDecimal value) 
    {
    
    }
    
    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) 
    {
    
    }
    
    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp resp) 
    {
        // A null response or a null list leaves the adapter as it was, but the empty check below
        // still runs.
        if (resp != null && resp.getIPOs() != null)
        {
            refreshView.showListView();
            List<IPOStockCType> iPOs = resp.getIPOs();
            // The controller keeps only the IPOs of type LISTING, so rows of other types never
            // reach this list.
            List<IPOStockCType> datas = controller.getIPOStocksByStatus(iPOs, IPOType.LISTING);
            adapter.updateData(datas);
        }
        // Also covers the case where the filter left no rows.
        if(adapter != null && adapter.getDataCount() < 1){
            refreshView.setEmptyView();
        }
    }
    
    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp resp) 
    {
    
    }
    
    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp resp) 
    {
    
    }
    
    @Override
    public void getApplyResult(ApplyForIPOResp resp)
    {
    
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message)
    {
        super.loginNotifiable(message);
        // The base class handles the message first; a null message stops here.
        if (message == null)
            return;
        if (message.getMessageType() == MessageType.PAGE_REFRESH)
        {
            if (null != refreshView)
            {
                // The null check skips the refresh when the view has not been looked up yet.
                refreshView.setRefreshing(true);
            }
        }
    }
    
    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp)
    {
    
    }
    
    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp)
    {
    
    }
    
    @Override
    public void getIPODetailData(IPODetailsEnquiryResp resp)
    {
    
    }
    
    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp)
    {
    
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> list)
    {

    }
}
