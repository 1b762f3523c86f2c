/*
 * Shows the user's corporate actions in a pull-to-refresh list, optionally narrowed by an
 * event-type filter picked from a popup. The constructor reads company properties, findViewById
 * and initViews bind and theme the views and pick the default filter, initData creates the
 * adapter, and setListener wires row clicks, refresh and the filter label. A refresh calls the
 * controller's enquiry, which answers through the CorporateActionView callbacks: beforeSubmit
 * shows the spinner, setCorporateActionEnquiry stores sorted data and updateList filters it into
 * the adapter, and afterSubmit stops the spinner. corporateActionList holds every row;
 * filteredList is rebuilt from it on each update. setListener dereferences adapter and
 * filterOptionText, so initData and findViewById must run before it.
 */
package ttl.android.winvest.ui.ca;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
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
import ttl.android.winvest.model.ui.config.CAFilterOptionInfo;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ca.adapter.MyActioniAdapter;
import ttl.android.winvest.ui.dialog.BaseCommonListPopup;

/**
 * Fragment that implements CorporateActionView so the controller can push enquiry results and
 * submit state back into this list screen.
 */
@SuppressLint("ValidFragment")
public class MyAdministrativeiFragment extends BaseLazyInitFragment implements CorporateActionView {
    private CustomRefreshView refreshView;
    private CorporateActionController controller = null;
    /**
     * Full sorted enquiry result; replaced with a new list on each response and never filtered in
     * place.
     */
    private List corporateActionList;//all the data
    /**
     * Rows actually handed to the adapter; the same instance is cleared and refilled by
     * applyFilter.
     */
    private List filteredList;
    private MyActioniAdapter adapter;
    /**
     * When false, deal/change on a row whose command is not A opens 700017 instead of 700016.
     */
    private boolean cancelAmendEnabled = true;
    
    private ttlTextView filterOptionText;
    /**
     * Controls both the visibility of the filter row and whether applyFilter filters at all.
     */
    private boolean filterOptionEnabled = false;
    private List filterOptions;
    /**
     * Null until a default option is found or the user picks one; while null, every row is shown.
     */
    private CAFilterOptionInfo selectedFilterOption;

    /**
     * Company properties are read once here, so changing them later does not affect an existing
     * fragment.
     */
    public MyAdministrativeiFragment() {
        controller = new CorporateActionController(this);
        cancelAmendEnabled = (Boolean) mvAppInstance.getCompanyProperty("CorporateCancelAmendEnable");
        filterOptionEnabled = (Boolean) mvAppInstance.getCompanyProperty("CAFilterOptionInfo" + "Enable");
        filterOptions = (List) mvAppInstance.getCompanyProperty("CAFilterOptionInfo");
    }

    /**
     * Appends the new rows to corporateActionList, sorts them in natural order (elements must be
     * Comparable) and returns the same list instance; null or empty input leaves it unchanged.
     */
    private List getCorporateActionList(List list) {
        if (Utils.isNullOrEmpty(list) != true) {
            corporateActionList.addAll(list);
            if (Utils.isNullOrEmpty(corporateActionList) != true) {
                Collections.sort(corporateActionList);
            }
        }

        return corporateActionList;
    }

    /**
     * Rebuilds filteredList from corporateActionList. Example: rows with event codes X, Y, X and a
     * selected option matching only X leave two rows; with filtering disabled or nothing selected
     * all three are copied.
     */
    private void applyFilter() {
        if (filteredList == null) {
            filteredList = new ArrayList();
        }

        filteredList.clear();

        // Before the first response there is no data, so filteredList stays empty and updateList
        // shows the empty view.
        if (corporateActionList == null)
            return;
        
        if (filterOptionEnabled && selectedFilterOption != null) {
            for (int i = 0; i < corporateActionList.size(); i++)
                if (selectedFilterOption.isMatch(((CorporateActionLoop) corporateActionList.get(i)).getEventType().getCode()))
                    filteredList.add((CorporateActionLoop) corporateActionList.get(i));
        } else {
            // copy so that a later clear() does not wipe the full list
            filteredList.addAll(corporateActionList);
        }
    }

    /**
     * Applies theme colour resources to the header, dividers and tip text, hides the bottom tip
     * when the company property is false, and preselects the first option marked default.
     */
    private void initViews() {
        filterOptionText.setTextColorRscID("sys_font_color");
        filterOptionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        
        ttlTextView tv_name = (ttlTextView) findViewById(R.id.tv_nameID);
        ttlTextView tv_event_date = (ttlTextView) findViewById(R.id.tv_eventDate);
        ttlTextView tv_end_time = (ttlTextView) findViewById(R.id.tv_endTime);
        ttlLinearLayout ll_title = (ttlLinearLayout) findViewById(R.id.layout1);
        ttlLinearLayout ll_lines = (ttlLinearLayout) findViewById(R.id.layout2);
        ttlTextView divider_line1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider_line2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider_line3 = (ttlTextView) findViewById(R.id.divider3);
        tv_name.setTextColorRscID("sys_list_header_font_color");
        tv_event_date.setTextColorRscID("sys_list_header_font_color");
        tv_end_time.setTextColorRscID("sys_list_header_font_color");
        ll_title.setBackgroundColorRscID("sys_section_bg_color");
        divider_line1.setBackgroundColorRscID("sys_separate_bg_color");
        divider_line2.setBackgroundColorRscID("sys_separate_bg_color");
        divider_line3.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtTips = (ttlTextView) findViewById(R.id.txtTips);
        txtTips.setTextColorRscID("sys_stroke_btn_font_color");
        this.getBottomMessage(txtTips, MessageNo.Msg724); 
        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("CorpActionPageBottomTipsEnable")) {
            txtTips.setVisibility(View.GONE);
        }
        if (filterOptions != null) {
            for (CAFilterOptionInfo option : (List<CAFilterOptionInfo>) filterOptions) {
                // Only the first default option is used; if none is marked, the label keeps its
                // layout text and selectedFilterOption stays null.
                if (option.isDefault()) {
                    selectedFilterOption = option;
                    filterOptionText.setText(getLabelString(option.getLabelID()));
                    break;
                }
            }
        }
        
        // Called after the colour IDs are set so the header layout reapplies theme and language to
        // its children.
        ll_title.onThemeChanged();
        ll_title.changeLanguage();
    }

    /**
     * When nothing survives the filter, the empty view is shown and the adapter is not updated.
     */
    private void updateList() {
        applyFilter();
        if (filteredList == null || filteredList.size() <= 0) {
            refreshView.setEmptyView();
        } else {
            refreshView.showListView();
            adapter.updateData(filteredList);
        }
    }
    
    /**
     * The spinner is always stopped; the error view replaces the list only for a failed enquiry
     * response when the adapter holds no rows, so a failed refresh keeps rows already shown.
     */
    @Override
    public void afterSubmit(UIModelBase responseBean) {
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(responseBean) && responseBean instanceof CorporateActionEnquiryResp) {
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(responseBean);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    /**
     * initViews runs last because it needs filterOptionText, which is looked up here.
     */
    @Override
    public void findViewById() {
        refreshView = (CustomRefreshView) findViewById(R.id.actionRecyclerView);
        refreshView.setLoadMoreEnable(false);
        filterOptionText = (ttlTextView) findViewById(R.id.txtFilterOption);
        // The filter row and third divider become visible only when filtering is enabled.
        if (filterOptionEnabled) {
            findViewById(R.id.layoutFilterOption).setVisibility(View.VISIBLE);
            findViewById(R.id.divider3).setVisibility(View.VISIBLE);
        }
        this.initViews();
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp model) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp model) {

    }

    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp model) {

    }

    @Override
    public void initData() {
        super.initData();
        adapter = new MyActioniAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_ifragment_my_administrative;
    }

    /**
     * Puts the list into its refreshing state when the fragment is lazily loaded; the null check
     * covers the case where views are not bound yet.
     */
    @Override
    protected void lazyData() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Opens a drop-down of filterOptions anchored at the end of the filter label.
        if (v.getId() == R.id.txtFilterOption) {
            BaseCommonListPopup<CAFilterOptionInfo> popup = new BaseCommonListPopup<CAFilterOptionInfo>(getContext());
            popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOnItemSelectListener(new BaseCommonListPopup.OnItemSelectListener<CAFilterOptionInfo>() {
                @Override
                public boolean onItemCurImpl(CAFilterOptionInfo item) {
                    // Marks the current entry by comparing tags; nothing is marked while no option
                    // is selected.
                    if (selectedFilterOption == null)
                        return false;
                    return item.getTag().equals(selectedFilterOption.getTag());
                }

                @Override
                public String onItemImpl(CAFilterOptionInfo item) {
                    return getLabelString(item.getLabelID());
                }

                @Override
                public void onSelected(CAFilterOptionInfo item) {
                    // Changing the filter re-filters the data already held and sends no new
                    // enquiry.
                    selectedFilterOption = item;
                    filterOptionText.setText(getLabelString(selectedFilterOption.getLabelID()));
                    updateList();
                }
            });
            popup.setItems(filterOptions, selectedFilterOption);
            popup.showAsDropDown(filterOptionText, 0, 0, Gravity.END);
        }
    }

    /**
     * A fresh list is created for each response so getCorporateActionList appends into an empty
     * list and old rows are dropped.
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> list) {
        corporateActionList = new ArrayList();
        corporateActionList = getCorporateActionList(list);
        updateList();

    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes row button clicks to screens by ID, passing the row model as the launch argument.
        adapter.setItemClickCallback(new ItemClickCallback<CorporateActionLoop>() {

            public void handleItemAction(int index, CorporateActionLoop model, View view) {
                CorporateActionLoop data = (CorporateActionLoop) corporateActionList.get(index);
                String eventId = data.getEventType().getCode();

                if (view.getId() == R.id.deal || view.getId() == R.id.change) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(model);
                    // Example: command A always opens 700017; any other command opens 700016 when
                    // cancelAmendEnabled is true and 700017 when it is false.
                    if (model.getCommand() == EventCommand.A) {
                        startActivity("700017", argument);
                    } else {
                        if (cancelAmendEnabled) {
                            startActivity("700016", argument);
                        } else {
                            startActivity("700017", argument);                            
                        }
                    }
                } else if (view.getId() == R.id.detail) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(model);
                    startActivity("700019", argument);
                } else if (view.getId() == R.id.cancel) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(model);
                    startActivity("700020", argument);
                }

            }

            @Override
            public void onItemClick(int index, CorporateActionLoop model, View view) {
                handleItemAction(index, model, view);
            }
        });

        // Load-more is disabled in findViewById, so only onRefresh does any work.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Each pull-to-refresh issues a new enquiry whose result arrives in
                // setCorporateActionEnquiry.
                controller.getCorporateListEnquiry();
            }
        });

        // The fragment itself is the click listener; the popup is opened in onClickEvent when the
        // ID matches the filter label.
        filterOptionText.setOnClickListener(this);
    }

}
