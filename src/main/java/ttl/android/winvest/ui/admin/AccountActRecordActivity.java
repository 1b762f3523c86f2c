/*
 * Shows account activity records fetched through AccountActivityController, filtered by an
 * activity type picked from a drop-down popup, and paged into a refreshable list. setListener ends
 * by starting a refresh, whose onRefresh asks the controller for records. Results come back
 * through beforeSubmit, getAccountActivityRecordList and afterSubmit. The full response is cached
 * in records, filtered by selectedType into a PagingUtil, and the adapter gets the current page;
 * load-more appends further pages from the same PagingUtil. Picking a type returns through
 * onAfterDismiss, which re-filters the cache without a new request. findViewById must run before
 * initData, which uses typeText and refreshView.
 */
package ttl.android.winvest.ui.admin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.AccountActivityController;
import ttl.android.winvest.controller.view.admin.AccountActivityView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AccActivityType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.admin.AccountActivityEnquiryResp;
import ttl.android.winvest.model.ui.admin.AccountActivityRecordInfoResp;
import ttl.android.winvest.ui.admin.adapter.AccountActRecordAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

public class AccountActRecordActivity extends BaseNewActivity implements AccountActivityView {

    /**
     * Full unfiltered result of the latest enquiry; created in initData and cleared and refilled
     * on every response, so filtering never needs a new request.
     */
    private List<AccountActivityRecordInfoResp> records;
    private ttlTextView typeText;
    private ttlLinearLayout filterLayout;
    private CustomRefreshView refreshView;
    /**
     * Starts at All, so the first load shows every record and the label shows the All text.
     */
    private AccActivityType selectedType = AccActivityType.All;
    /**
     * Holds the filtered list and hands out the page that the adapter displays or appends.
     */
    private PagingUtil pagingUtil;
    private AccountActRecordAdapter recordAdapter;
    private AccountActivityController activityController;
    /**
     * Types offered in the filter popup, read once from configuration at construction; when null
     * or empty the popup is never shown.
     */
    private List<AccActivityType> activityTypes;


    public AccountActRecordActivity() {
         super(true);
         // The controller gets this activity as its view, so its responses arrive in the
         // AccountActivityView methods below.
         activityController = new AccountActivityController(this);
         activityTypes = WinvestConfig.getInstance().getAccActivityTypes();
    }


    /**
     * Builds a new list so paging never alters the cached records. All copies every entry, nulls
     * included. Any other type skips null records and keeps those whose activity type
     * selectedType.checkContainsActType accepts. Returns an empty list while records is still
     * null.
     */
    private List<AccountActivityRecordInfoResp> filterRecords(){
        List<AccountActivityRecordInfoResp> history = new ArrayList<>();
        if(records != null){
            if(selectedType == AccActivityType.All){
                history.addAll(records);
            } else {
                for(AccountActivityRecordInfoResp record: records){
                    if(record != null && selectedType.checkContainsActType(record.getActivityType())){
                        history.add(record);
                    }
                }
            }
        }
        return history;

    }
    /**
     * Uses typeText, so it runs at the end of findViewById after that view is looked up.
     */
    private void applyTheme(){
        ttlLinearLayout layoutRoot= (ttlLinearLayout) findViewById(R.id.layoutRoot);
        ttlTextView labeImportantNote = findViewById(R.id.txtRecordTitle);
        ttlTextView labeImportantNoteText = findViewById(R.id.txtRecordWarm);

        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        labeImportantNote.setTextColorRscID("sys_font_color");
        labeImportantNoteText.setTextColorRscID("sys_font_sub_color");
        typeText.setTextColorRscID("sys_font_color");
        typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("icon_downarr"),null);


        // Language and theme are refreshed on the root after the colour resource ids are set, so
        // the new ids take effect.
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();

        // The sub-note text is always hidden here, whatever the theme.
        labeImportantNoteText.setVisibility(View.GONE);
    }

    /**
     * Only enquiry responses touch the list. The refresh spinner always stops. The error view
     * replaces the list only when the adapter holds no rows, so a failed refresh after a good one
     * leaves the old rows visible.
     */
    @Override
    public void afterSubmit(UIModelBase apiObject) {
        super.afterSubmit(apiObject);
        if(apiObject instanceof  AccountActivityEnquiryResp){
            if(refreshView != null){
                refreshView.complete();
            }
            if(recordAdapter != null && recordAdapter.getDataCount() < 1 ){
                if(!WinvestServicesValidatorManager.isSuccessStatus(apiObject)){
                    refreshView.setErrorView(apiObject);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();

        if(refreshView != null){
            refreshView.showRefreshing();
        }
    }
    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("activity_record_title"));
        }

        filterLayout = findViewById(R.id.layoutFilter);
        typeText = findViewById(R.id.txtRecordType);

        refreshView = findViewById(R.id.rlvActRecord);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Load-more takes further pages from pagingUtil in onLoadMore rather than making a new
        // request.
        refreshView.setLoadMoreEnable(true);

        applyTheme();
    }

    @Override
    public void getAccountActivityRecordList(List<AccountActivityRecordInfoResp> apiObject) {
        records.clear();
        if(apiObject != null){
            records.addAll(apiObject);
        }

        if(recordAdapter != null){
            refreshView.showListView();
            List<AccountActivityRecordInfoResp> history = filterRecords();
            // The adapter is replaced with the page pagingUtil returns for the newly filtered
            // list, not appended to.
            pagingUtil.setAllData(history);
            recordAdapter.updateData(pagingUtil.getCurrentPageList());
            // Records can exist while none match the selected type; the empty view covers that
            // case too.
            if(recordAdapter.getDataCount() < 1){
                refreshView.setEmptyView();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        pagingUtil = new PagingUtil<>();
        records = new ArrayList<>();
        typeText.setText(getLabelString(selectedType.getLabelID()));

        recordAdapter = new AccountActRecordAdapter(this);
        refreshView.setAdapter(recordAdapter);
        // Empty view stays until the first response replaces it with the list.
        refreshView.setEmptyView();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_account_act_record;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object source) {
        super.onAfterDismiss(type, source);
        if(type != null && type == DialogType.ACCOUNT_ACTIVITY_DIALOG && source != null && source instanceof AccActivityType){
            AccActivityType actType = (AccActivityType) source;
            selectedType = actType;

            if(typeText != null){
                typeText.setText(getLabelString(selectedType.getLabelID()));
            }
            if(recordAdapter != null){
                refreshView.showListView();
                List<AccountActivityRecordInfoResp> history = filterRecords();
                pagingUtil.setAllData(history);
                recordAdapter.updateData(pagingUtil.getCurrentPageList());
                if(recordAdapter.getDataCount() < 1){
                    refreshView.setEmptyView();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId()==R.id.txtRecordType){
            // A new popup is built on every tap of the type label.
            AbsTypeSelectedPopup popup = new AbsTypeSelectedPopup(this) {
                // Highlights the row whose code equals the selected type's code, ignoring case.
                // Every row uses the normal colour when nothing is selected.
                public void updateItemView(ttlTextView textView, final AccActivityType itemData, final AccActivityType selectedValue) {
                    if(selectedValue != null){
                        if(selectedValue.getCode().equalsIgnoreCase(itemData.getCode())){
                            textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                        }else{
                            textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                        }
                    } else {
                        textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                    }
                    textView.setText(LanguageManager.getInstance().getLabel(itemData.getLabelID()));
                }

                @Override
                public void onBindItemData(ttlTextView itemView, Object itemData, Object selectedValue) {
                    updateItemView(itemView,(AccActivityType) itemData,(AccActivityType) selectedValue);
                }

            };
            if(!Utils.isNullOrEmpty(activityTypes)){
                popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setDismissListener(this);
                popup.setDialogType(DialogType.ACCOUNT_ACTIVITY_DIALOG);
                popup.setItems(activityTypes,selectedType);
                // location[0] is the label's horizontal screen position, so the drop-down under
                // filterLayout lines up with the type label.
                int []location = ViewUtils.getViewLocation(typeText);
                popup.showAsDropDown(filterLayout,location[0],0, Gravity.START);

            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        typeText.setOnClickListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                activityController.getAccountActivityRecords();
            }

            @Override
            public void onLoadMore() {
                // Appends whatever page pagingUtil now returns, and does nothing when that page is
                // null or empty.
                List<AccountActivityRecordInfoResp> presentData = pagingUtil.getCurrentPageList();
                if(!Utils.isNullOrEmpty(presentData)){
                    recordAdapter.appendData(presentData);
                }

            }
        });

        // Called last, once the click and load listeners are attached, to start the initial
        // refresh.
        refreshView.setRefreshing(true,true);
    }
}
