/*
 * Lists the user's corporate actions sorted, optionally narrowed by an event-type filter chosen
 * from a dropdown, and opens reply, amend, detail or cancel screens for a row. Two company
 * properties read in the constructor decide whether filtering is on and which options exist.
 * setupViews picks the default option. A pull-to-refresh asks the controller for the list, and
 * setCorporateActionEnquiry stores and sorts the full result in actionList. refreshList then
 * copies the matching rows into filteredList for the adapter. Choosing another filter reruns only
 * refreshList on the stored rows, so no new enquiry is made.
 */
package ttl.android.winvest.ui.ca;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.config.CAFilterOptionInfo;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ca.adapter.MyActionV3Adapter;
import ttl.android.winvest.ui.dialog.BaseCommonListPopup;

@SuppressLint("ValidFragment")
public class MyAdministrativeV3Fragment extends BaseLazyInitFragment implements CorporateActionView{
	
    /**
     * Full sorted result of the last enquiry, kept unfiltered so a filter change can be applied
     * again without refetching.
     */
    private List actionList;
    /**
     * Rows handed to the adapter. The same list object is cleared and refilled on each refresh
     * rather than replaced.
     */
    private List filteredList;
    private boolean filterEnabled = false;
    
    /**
     * Options offered in the filter popup. selectedFilter holds the one in force and stays null
     * until a default or a picked option sets it.
     */
    private List filterOptions;
    private CAFilterOptionInfo selectedFilter;
    
	private MyActionV3Adapter adapter;

    private CorporateActionController controller=null;
    
    private CustomRefreshView refreshView;
    private ttlTextView filterTextView;
    

    public MyAdministrativeV3Fragment() {
        super();
        controller = new CorporateActionController(this);
        // Both values come from company properties keyed "CAFilterOptionInfo" plus "Enable" and
        // "CAFilterOptionInfo". They are read once at construction, so a property change affects
        // only fragments created afterwards.
        filterEnabled = (Boolean)mvAppInstance.getCompanyProperty("CAFilterOptionInfo" + "Enable");
        filterOptions = (List)mvAppInstance.getCompanyProperty("CAFilterOptionInfo");
    }

    /**
     * Adds the whole response to the freshly emptied actionList and sorts it. Unlike the older
     * list screen, no rows are dropped by command here.
     */
    private List getCorporateActionList(List corporateActionLoops){
        if (Utils.isNullOrEmpty(corporateActionLoops))
        	return actionList;
        
        actionList.addAll(corporateActionLoops);

        if(!Utils.isNullOrEmpty(actionList)){
            // The sort uses the rows' natural ordering, so CorporateActionLoop must be Comparable
            // or this throws.
            Collections.sort(actionList);
        }
        
        return actionList;
    }

    /**
     * Rebuilds filteredList from actionList. If filtering is disabled or no option is selected,
     * every row passes. Otherwise a row passes only when selectedFilter.isMatch accepts its
     * event-type code. For example, with filtering off and three stored rows, filteredList ends
     * with all three in sorted order.
     */
    private void applyFilter(){
    	if (filteredList == null){
    		filteredList = new ArrayList();
    	}
    	filteredList.clear();
    	
    	if (actionList == null)
    		return;
    	
    	if (filterEnabled && selectedFilter != null){
    		for (int i = 0; i < actionList.size(); i++) {
    			if (selectedFilter.isMatch(((CorporateActionLoop)actionList.get(i)).getEventType().getCode())){
    				filteredList.add((CorporateActionLoop) actionList.get(i));
    			}
            }
    	}else{
    		filteredList.addAll(actionList);
    	}
    }
    
    private void setupViews(){
        filterTextView.setTextColorRscID("sys_font_color");
    	filterTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, 
    			SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
    	
        ttlTextView nameText =(ttlTextView) findViewById(R.id.tv_nameID);
        ttlTextView dateText =(ttlTextView) findViewById(R.id.tv_eventDate);
        ttlTextView endTimeText =(ttlTextView) findViewById(R.id.tv_endTime);
        ttlLinearLayout layout1 =(ttlLinearLayout) findViewById(R.id.layout1);
        ttlLinearLayout layout2 =(ttlLinearLayout) findViewById(R.id.layout2);
        ttlTextView divider1 =(ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 =(ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider3 =(ttlTextView) findViewById(R.id.divider3);
        
        nameText.setTextColorRscID("sys_list_header_font_color");
        dateText.setTextColorRscID("sys_list_header_font_color");
        endTimeText.setTextColorRscID("sys_list_header_font_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        
       
        ttlTextView txtTips =(ttlTextView) findViewById(R.id.txtTips);
        txtTips.setTextColorRscID("sys_stroke_btn_font_color");
        getBottomMessage(txtTips, MessageNo.Msg724);
        
        Boolean showTips =(Boolean) WinvestConfig.getInstance().getCompanyProperty
        		("CorpActionPageBottomTipsEnable");
        // The bottom tip text is hidden when the company property CorpActionPageBottomTipsEnable
        // is false.
        if (!showTips){
        	txtTips.setVisibility(View.GONE);
        }
        
        
        // The first option marked as default becomes the active filter and its label is shown; the
        // break means any later defaults are ignored. With no default, selectedFilter stays null
        // and applyFilter lets every row through.
        if (filterOptions != null){
        	for (Iterator iterator = filterOptions.iterator(); iterator.hasNext();) {
        		CAFilterOptionInfo info = (CAFilterOptionInfo) iterator.next();
        		if (info.isDefault()){
        			selectedFilter = info;
        			filterTextView.setText(getLabelString(info.getLabelID()));
        			break;
        		}
        	}	
        }
        
        layout1.onThemeChanged();
        layout1.changeLanguage();
        
    }

    /**
     * Filters first, then shows either the filtered rows or the empty view. A filter that matches
     * nothing therefore shows the empty view even when actionList has rows.
     */
    private void refreshList(){
    	applyFilter();
    	if (filteredList != null && !filteredList.isEmpty()){
            refreshView.showListView();
            adapter.updateData(filteredList);
        }
        else{
            refreshView.setEmptyView();
        }
    }
    
    /**
     * do something after controller will be submit data, such as check UI when connecting can be seen or no
     * */
    @Override
    public void afterSubmit(UIModelBase result) {
        refreshView.complete();
        if(!WinvestServicesValidatorManager.isSuccessStatus(result)){
            if(result instanceof CorporateActionEnquiryResp){
                // Only shown when nothing is on screen; adapter count reflects filteredList, so an
                // active filter that hid every row also lets the error view appear.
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
    	refreshView=(CustomRefreshView)findViewById(R.id.actionRecyclerView);
        refreshView.setLoadMoreEnable(false);
        filterTextView = (ttlTextView) findViewById(R.id.txtFilterOption);
        // The filter row and its divider are made visible only when filtering is enabled for the
        // company.
        if (filterEnabled){
        	findViewById(R.id.layoutFilterOption).setVisibility(View.VISIBLE);
        	findViewById(R.id.divider3).setVisibility(View.VISIBLE);
        }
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
        adapter=new MyActionV3Adapter(mActivity);
        adapter.setDetailLabel("label_query");
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_my_administrative_v3;
    }

    @Override
    protected void lazyData() {
        if(refreshView != null){
            refreshView.setRefreshing(true);
        }
    }

    @SuppressLint("ResourceAsColor")
	@SuppressWarnings("unchecked")
	@Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        
        // Tapping the filter label opens a popup listing filterOptions under the label, aligned to
        // its end edge.
        if (view.getId() == R.id.txtFilterOption) {
        	BaseCommonListPopup popup = new BaseCommonListPopup<CAFilterOptionInfo>(getContext());
        	popup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			popup.setOnItemSelectListener(new BaseCommonListPopup.OnItemSelectListener<CAFilterOptionInfo>() {
				
				public boolean isFilterSelected(CAFilterOptionInfo item){
					if (selectedFilter == null){
						return false;
					}
					// Options count as the same by tag, so the current filter is marked even when
					// the popup holds a different object with the same tag.
					if (item.getTag().equals(selectedFilter.getTag())){
						return true;
					}else{
						return false;
					}
				}
				
				public String getFilterLabel(CAFilterOptionInfo item){
					return getLabelString(item.getLabelID()); 
				}
				
				
				public void onFilterPicked(CAFilterOptionInfo item){
					selectedFilter = item;
					filterTextView.setText(getLabelString(selectedFilter.getLabelID()));
					// Re-filters the rows already loaded; no enquiry is sent for a filter change.
					refreshList();
				}
				
				@Override
				public void  onSelected(CAFilterOptionInfo item) {
					onFilterPicked(item);
				}
				@Override
				public String onItemImpl(CAFilterOptionInfo item) {
					return getFilterLabel(item);
				}
				@Override
				public boolean onItemCurImpl(CAFilterOptionInfo item) {
					return isFilterSelected(item);
				}
	        });
			
			popup.setItems(filterOptions, selectedFilter);
			popup.showAsDropDown(filterTextView, 0, 0, Gravity.END);
			
			
        }
    
    }

    /**Display the action list*/
    @SuppressWarnings("unchecked")
	@Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoops){
        // Resetting actionList before getCorporateActionList appends to it keeps each result from
        // adding onto the previous one.
        actionList=new ArrayList<>();
        actionList=getCorporateActionList(corporateActionLoops);
        refreshList();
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
            	// Every branch sends the tapped row as the first argument value. The second or
            	// third value tells the target screen which mode to open in.
            	ActivityLaunchArgument argument =new ActivityLaunchArgument();
                argument.setArgumentValue(data);
            	
            	if (view.getId() == R.id.txtReply) {
            		argument.setArgumentValue(data);
                    argument.setArgumentValue2("CREATE_INPUT");
            		// Reply and modify both open screen 700017, with "CREATE_INPUT" or
            		// "AMEND_INPUT" as the second value to choose the mode.
            		startActivity("700017", argument);
            		
				}else if (view.getId() == R.id.txtModify) {
					argument.setArgumentValue(data);
                    argument.setArgumentValue2("AMEND_INPUT");
					startActivity("700017", argument);
					
            	}else if (view.getId() == R.id.txtDetail){
            		// The detail screen gets only the row, with no mode value.
            		startActivity("700019", argument);
                }else if (view.getId() == R.id.txtCancel){
                	argument.setArgumentValue(data);
                    // Cancel carries its "DELETE_INPUT" mode in the third value, not the second
                    // used by reply and modify.
                    argument.setArgumentValue3("DELETE_INPUT");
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
                // Each pull-to-refresh requests the full list again. Its result replaces
                // actionList and is re-filtered with the filter currently selected.
                controller.getCorporateListEnquiry();
            }
        });
        // The fragment itself becomes the filter label's click listener; that click is handled by
        // the txtFilterOption branch in onClickEvent.
        filterTextView.setOnClickListener(this);
    }
}
