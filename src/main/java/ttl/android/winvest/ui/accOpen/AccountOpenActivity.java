/*
 * Builds the account-opening form screen. findViewById binds the views, fills the labels and hint
 * texts, assigns theme colour and drawable names, then calls onThemeChanged on the root layout. A
 * click on the purpose arrow opens a drop-down popup, built lazily once and kept in
 * statePopupWindow; popupViewInterface fills it with four labels and writes the tapped label into
 * purposeValue before dismissing it. A click on the preview button passes the code "110013" to
 * startActivity. setListener dereferences purposeArrow and previewButton, so it depends on
 * findViewById having bound them first.
 */
package ttl.android.winvest.ui.accOpen;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.popupWindow.CommonPopupWindow;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.MapV2;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.order.adapter.OrderBookStatePupItemAdapter;

public class AccountOpenActivity extends BaseNewActivity {
	    
	private ttlLinearLayout rootLayout;
	
	private ttlLinearLayout sectionLayout1;
	
	private ttlLinearLayout sectionLayout2;
	
	private ttlTextView divider1;
	
	private ttlTextView divider2;
	
	private ttlTextView divider3;
	
	private ttlRelativeLayout purposeLayout;

	/**
	 * Null until the first purpose-arrow click; initStatePopup then builds it, and later clicks
	 * show the same window again.
	 */
	private CommonPopupWindow statePopupWindow = null;

    private ttlImageView purposeArrow;
    
    private ttlImageView sourceArrow;
    
    private ttlImageView useArrow;
    
    private ttlTextView previewButton;
	
	private ttlTextView nameLabel;
	
	private ttlTextView accountLabel;
	
	private ttlTextView purposeLabel;
	
	/**
	 * Starts with the select-purpose hint text and the hint colour from setupTexts; picking a
	 * popup item replaces only its text with that item's label.
	 */
	private ttlTextView purposeValue;
	
	private ttlTextView sourceLabel;
	
	private ttlTextView sourceValue;
	
	private ttlTextView useLabel;
	
	private ttlTextView useValue;
	
	private ttlTextView accountNameValue;
	
	private ttlTextView accountIdValue1;
	
	private ttlTextView accountIdValue2;
	
    public AccountOpenActivity() {
        super(true);
    }

    @Override
    public void findViewById () {
        super.findViewById();
        mvHeaderControl.setTitle(getLabelString("accountOpen_title"));
        
        rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        sectionLayout1 = (ttlLinearLayout)findViewById(R.id.linear1);
        sectionLayout2 = (ttlLinearLayout)findViewById(R.id.linear2);
        
        divider1 = (ttlTextView)findViewById(R.id.divider1);
        divider2 = (ttlTextView)findViewById(R.id.divider2);
        divider3 = (ttlTextView)findViewById(R.id.divider3);
		purposeLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_purpose);
		
		purposeArrow = (ttlImageView)findViewById(R.id.iv_selectPurpose);
		sourceArrow = (ttlImageView)findViewById(R.id.iv_selectSource);
		useArrow = (ttlImageView)findViewById(R.id.iv_selectUse);
		
		accountNameValue = (ttlTextView) findViewById(R.id.tv_accountName);
		accountIdValue1 = (ttlTextView) findViewById(R.id.tv_accountId1);
		accountIdValue2 = (ttlTextView) findViewById(R.id.tv_accountId2);
		previewButton = (ttlTextView) findViewById(R.id.tv_priview);
		nameLabel = (ttlTextView) findViewById(R.id.tv_account_name);
		accountLabel = (ttlTextView) findViewById(R.id.tv_account_id);
		purposeLabel = (ttlTextView) findViewById(R.id.tv_purpose);
		purposeValue = (ttlTextView) findViewById(R.id.tv_selectPurpose);
		sourceLabel = (ttlTextView) findViewById(R.id.tv_sourse);
		sourceValue = (ttlTextView) findViewById(R.id.tv_selectSource);
		useLabel = (ttlTextView) findViewById(R.id.tv_use);
		useValue = (ttlTextView) findViewById(R.id.tv_selectUse);
		
		// Both helpers dereference the fields bound above, so they must run after binding.
		// onThemeChanged comes last so the resource names they assign are already on the views
		// when the root layout is told the theme changed.
		setupTexts();
		setupBackgrounds();
		
		rootLayout.onThemeChanged();
		
    }
    
    /**
     * Assigns theme resource names rather than resolved colours: background colour names for the
     * root, both sections and the three dividers, a stroke-button drawable for the preview button,
     * and the same drop-down icon for each of the three arrows.
     */
    private void setupBackgrounds() {
    	previewButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
    	rootLayout.setBackgroundColorRscID("sys_bg_color");
    	sectionLayout1.setBackgroundColorRscID("sys_section_bg_color");
    	sectionLayout2.setBackgroundColorRscID("sys_section_bg_color");
    	divider1.setBackgroundColorRscID("sys_separate_bg_color");
    	divider2.setBackgroundColorRscID("sys_separate_bg_color");
    	divider3.setBackgroundColorRscID("sys_separate_bg_color");
    	purposeArrow.setDrawableRscID("openacc_icon_dropdown");
    	sourceArrow.setDrawableRscID("openacc_icon_dropdown");
    	useArrow.setDrawableRscID("openacc_icon_dropdown");
    }
    
    /**
     * Fills the popup content once its layout is inflated. It acts only when layoutResId is the
     * popup layout that initStatePopup passes to setView, and leaves any other layout untouched.
     */
    private CommonPopupWindow.ViewInterface popupViewInterface = new CommonPopupWindow.ViewInterface() {
        @Override
        public void getChildView(View view, int layoutResId) {
            if(layoutResId == R.layout.wv_order_book_popup_state_layout) {
                ttlLinearLayout llyt_Pop_State = (ttlLinearLayout) view.findViewById(R.id.llyt_pop_state);
                ttlRecyclerView rlv_pup = (ttlRecyclerView) view.findViewById(R.id.rlv_pup);
                rlv_pup.setLayoutManager(new CustomLinearLayoutManager(context));
                // Separates rows with a line one dp high, converted to pixels by dip2px, in the
                // skin's separator colour.
                rlv_pup.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"),
                        Utils.dip2px(context, 1.0F));

	            // The array order fixes the row positions: position 0 is the all-states label and
	            // position 3 the queued label, and each entry becomes one adapter record.
	            String[] stateLabel = {
	                    getLabelString("label_all_state"),
	                    getLabelString("label_fully_filed"),
	                    getLabelString("label_part_complete"),
	                    getLabelString("label_already_queue"),
	            };
                
                // Draws the popup frame in code: a section-colour fill with a one-dp border in the
                // popup stroke colour, both read from the current skin when the view is built.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                gd.setStroke(Utils.dip2px(context, 1.0F), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
                llyt_Pop_State.setBackground(gd);

                // Wraps each label in a MapV2 under the key "state", which onStateSelected reads
                // back. Four labels give four records, so tapping position 2 writes the
                // part-complete label into purposeValue.
                List stateRecords = new ArrayList<>();
                for(int i = 0; i < stateLabel.length; i++){
                    MapV2 stateMap = new MapV2();
                    stateMap.put("state", stateLabel[i]);
                    stateRecords.add(stateMap);
                }

                BaseRecyclerViewAdapter orderBookStatePopAdapter = new OrderBookStatePupItemAdapter(context, stateRecords);
                rlv_pup.setAdapter(orderBookStatePopAdapter);
                orderBookStatePopAdapter.setOnItemEventClickListener(new BaseRecyclerViewAdapter.OnItemEventClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object obj) {
                        onStateSelected(view, position, (MapV2) obj);
                    }

                    // statePopupWindow is already assigned here even if getChildView ran inside
                    // create(), because an item can only be tapped after showStatePopup has built
                    // and shown the window.
                    private void onStateSelected(View view, int position, MapV2 map) {
                        purposeValue.setText(map.getString("state"));
                        statePopupWindow.dismiss();
                    }
                });
            }
        }
    };
    
	/**
	 * Builds the popup at full width and content height, closable by a touch outside it. The null
	 * check turns repeat calls into no-ops, so one window is reused.
	 */
	private void initStatePopup() {
		if (statePopupWindow == null) {
			statePopupWindow = new CommonPopupWindow.Builder(context)
	                .setView(R.layout.wv_order_book_popup_state_layout)
	                .setWidthAndHeight(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
	                .setOutsideTouchable(true)
	                .setViewOnclickListener(popupViewInterface)
	                .create();
		}
	}
    
    /**
     * Each choice row starts with a hint text in the hint colour. The account name and id value
     * views get only a text colour; this class sets no text for them.
     */
    private void setupTexts() {
    	nameLabel.setText(getLabelString("label_accOpen_name"));
    	nameLabel.setTextColorRscID("sys_font_color");
    	
    	accountLabel.setText(getLabelString("label_accOpen_account"));
    	accountLabel.setTextColorRscID("sys_font_color");
    	
    	purposeLabel.setText(getLabelString("label_accOpen_purpose"));
    	purposeLabel.setTextColorRscID("sys_font_color");
    	purposeValue.setText(getLabelString("label_accOpen_selectPurpose"));
    	purposeValue.setTextColorRscID("sys_inputbox_hints_font_color");
    	
    	sourceLabel.setText(getLabelString("label_funding_source"));
    	sourceLabel.setTextColorRscID("sys_font_color");
    	sourceValue.setText(getLabelString("label_funding_selectSource"));
    	sourceValue.setTextColorRscID("sys_inputbox_hints_font_color");
    	
    	useLabel.setText(getLabelString("label_accOpen_use"));
    	useLabel.setTextColorRscID("sys_font_color");
    	useValue.setText(getLabelString("label_accOpen_selectUse"));
    	useValue.setTextColorRscID("sys_inputbox_hints_font_color");
    	
    	previewButton.setText(getLabelString("label_preview"));
    	previewButton.setTextColorRscID("sys_stroke_btn_font_color");
    	
    	accountNameValue.setTextColorRscID("sys_value_text_font_color");
    	accountIdValue1.setTextColorRscID("sys_value_text_font_color");
    	accountIdValue2.setTextColorRscID("sys_value_text_font_color");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_accountopen;
    }
    
    @Override
    public void setListener () {
    	super.setListener();
    	
    	purposeArrow.setOnClickListener(this);
    	previewButton.setOnClickListener(this);
    }
    
    @Override
    public void onClickEvent(View v) {
    	super.onClickEvent(v);
    	
        // The two ids are distinct, so at most one of these independent checks matches a given
        // click.
        if (v.getId() == R.id.tv_priview) {
        	startActivity("110013", new ActivityLaunchArgument());
        }
        
        if (v.getId() == R.id.iv_selectPurpose) {
            showStatePopup();
        }
    }
    
    /**
     * The null check makes sure the popup exists before showAsDropDown, which anchors it under the
     * purpose row with zero offset and centre gravity.
     */
    private void showStatePopup() {
        if(statePopupWindow == null) {
            initStatePopup();
        }
        statePopupWindow.showAsDropDown(purposeLayout, 0, 0, Gravity.CENTER);
    }
    
}
