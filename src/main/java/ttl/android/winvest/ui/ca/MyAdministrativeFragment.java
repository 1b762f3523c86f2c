/*
 * Shows the signed-in user's corporate actions in a pull-to-refresh list and opens a follow-up
 * screen for the row and button tapped. A refresh on the list calls the controller's enquiry, and
 * the controller reports back through the CorporateActionView callbacks: beforeSubmit starts the
 * spinner, setCorporateActionEnquiry receives the rows, and afterSubmit stops the spinner and
 * handles failures. Incoming rows are cut down to those whose command reads "A" or "B", then
 * passed to the adapter, or the empty view is shown instead. Views are looked up in findViewById,
 * the adapter is made in initData, and the listeners are attached in setListener; each step uses
 * what the one before it set up.
 */
package ttl.android.winvest.ui.ca;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ca.adapter.MyActionAdapter;

@SuppressLint("ValidFragment")
public class MyAdministrativeFragment extends BaseLazyInitFragment implements CorporateActionView{
	
    /**
     * Rows currently handed to the adapter; rebuilt on every enquiry result, and also read by
     * position in the item click handler.
     */
    private List actionList;
	
	private MyActionAdapter adapter;

    private CorporateActionController controller=null;
    
    private CustomRefreshView refreshView;
    

    public MyAdministrativeFragment() {
        super();
        // The controller is given this fragment as its view, so enquiry results and submit events
        // come back through the callbacks below.
        controller = new CorporateActionController(this);
    }

    /**
     * Appends the rows of interest to actionList and returns it. The caller has just replaced
     * actionList with an empty list, so a null or empty input gives an empty list, and earlier
     * results never pile up.
     */
    private List getCorporateActionList(List corporateActionLoops){
        if(Utils.isNullOrEmpty(corporateActionLoops)) return actionList;
        for (int i = 0; i < corporateActionLoops.size(); i++) {
            CorporateActionLoop filterCorporateAction=((CorporateActionLoop)corporateActionLoops.get(i));
            String command = String.valueOf(filterCorporateAction.getCommand());
            command = Utils.trim(command);
            // For input commands A, C, B in that order, the result holds the A row and then the B
            // row, keeping server order.
            if(command.equals("A") || command.equals("B"))
                actionList.add((CorporateActionLoop) corporateActionLoops.get(i));
        }
        return actionList;
    }

    private void setupViews(){
        ttlTextView nameText =(ttlTextView) findViewById(R.id.tv_nameID);
        ttlTextView endTimeText =(ttlTextView) findViewById(R.id.tv_endTime);
        ttlLinearLayout layout =(ttlLinearLayout) findViewById(R.id.layout1);
        ttlRelativeLayout layout2 =(ttlRelativeLayout) findViewById(R.id.layout2);
        ttlTextView divider1 =(ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 =(ttlTextView) findViewById(R.id.divider2);
        
        nameText.setTextColorRscID("sys_list_header_font_color");
        endTimeText.setTextColorRscID("sys_list_header_font_color");
        layout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        
       
        ttlTextView txtTips =(ttlTextView) findViewById(R.id.txtTips);
        txtTips.setTextColorRscID("sys_stroke_btn_font_color");
        getBottomMessage(txtTips, MessageNo.Msg724);
        
        layout.onThemeChanged();
        
        
        layout.changeLanguage();
        
    }


    /**
     * do something after controller will be submit data, such as check UI when connecting can be seen or no
     * */
    @Override
    public void afterSubmit(UIModelBase result) {
        // The spinner is stopped for every result. A failed enquiry shows the error view only
        // while the adapter holds no rows, so a failed refresh leaves earlier rows on screen.
        refreshView.complete();
        if(!WinvestServicesValidatorManager.isSuccessStatus(result)){
            if(result instanceof CorporateActionEnquiryResp){
                if(adapter.getDataCount()<1)   refreshView.setErrorView(result);
            }
        }
    }

    /**
     * do something before controller will be submit data, such as show the loading progress dialog
     * */
    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @SuppressWarnings("unchecked")
	@Override
    public void findViewById(){
    	// refreshView must be assigned here before initData runs, because initData attaches the
    	// adapter to it.
    	refreshView=(CustomRefreshView)findViewById(R.id.actionRecyclerView);
        refreshView.setLoadMoreEnable(false);
        setupViews();

    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp inputDatas){ }
    
    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp detail){}
    
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp detail){}
    
    /**Init data action in this method*/
    @Override
    public void initData() {
        super.initData();
        // The adapter created here is the one setListener attaches the click callback to, so
        // initData has to run first.
        adapter=new MyActionAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_my_administrative;
    }

    @Override
    protected void lazyData() {
        if(refreshView != null){
            // Sets the list to its refreshing state when the fragment's data is first loaded
            // lazily; it is skipped if the views are not bound yet.
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
    
    }

    /**Display the action list*/
    @SuppressWarnings("unchecked")
	@Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoops){
        actionList=new ArrayList<>();
        actionList=getCorporateActionList(corporateActionLoops);
        // A list with no A or B rows, or an empty response, shows the empty view rather than the
        // list.
        if (actionList!=null && actionList.size() > 0) {
            refreshView.showListView();
            adapter.updateData(actionList);
        }
        else{
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback<CorporateActionLoop>() {
            @Override
            public void onItemClick(int position, CorporateActionLoop data, View view) {
                handleItemClick(position, data, view);
            }
            public void handleItemClick(int position, CorporateActionLoop data, View view) {
            	((CorporateActionLoop) actionList.get(position)).getEventType().getCode();

            	if (view.getId() == R.id.deal){
            		ActivityLaunchArgument argument =new ActivityLaunchArgument();
                    argument.setArgumentValue(data);
                    // Rows whose command is EventCommand.A open screen 700017 on the deal button;
                    // every other kept row opens 700016. The row itself goes along as the argument
                    // value.
                    if (data.getCommand() == EventCommand.A)
                    	startActivity("700017", argument);
                    else
                    	startActivity("700016", argument);
            	}else if (view.getId() == R.id.detail){
            		//SHOW DETAIL
            		ActivityLaunchArgument argument =new ActivityLaunchArgument();
                    argument.setArgumentValue(data);
            		startActivity("700019", argument);
                }else if (view.getId() == R.id.cancel){
                	ActivityLaunchArgument argument =new ActivityLaunchArgument();
                    argument.setArgumentValue(data);
                    startActivity("700020", argument);
                }
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Every pull-to-refresh issues a fresh list enquiry, and its result replaces the
                // whole list through setCorporateActionEnquiry.
                controller.getCorporateListEnquiry();
            }
        });
    }
}
