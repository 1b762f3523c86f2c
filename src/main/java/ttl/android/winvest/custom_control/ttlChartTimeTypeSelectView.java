/*
 * Shows a row of chart period tabs plus a minute label with an arrow that opens a popup of extra
 * periods, and tracks which ChartType is current. The tabs are built by initTabItem, and a
 * market's chart config can replace them through initChartSelectTab. A tab click or a popup pick
 * updates currentChartType and reports it to mvListener through notifyListener. The popup result
 * comes back through onAfterDismiss, and the popupChosen, popupChartType and selectedTab fields
 * decide whether the minute label or a tab shows as selected. When avgItemMargin is on,
 * adjustTabWidths spreads the tabs across the container after each layout change.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlHorizontalScrollView;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.ChartTypeConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

/**
 * 時間週期
 */

public class ttlChartTimeTypeSelectView extends ttlLinearLayout implements View.OnClickListener, IDialogDismissListener {
    /*Fields*/
    private Context context;
    /**
     * The period reported to mvListener. It starts as Time until initChartSelectTab or a click
     * sets it, and getCurrentChartType returns it.
     */
    private ChartType currentChartType = ChartType.Time;/*目前選中的Tab*/

    /**
     * The tab that currently shows the selected state. initTabItem always sets it to the first
     * tab, so a tab list with no items would leave it unset.
     */
    private ttlTextView selectedTab;
    private ttlLinearLayout tabContainer;
    private ttlHorizontalScrollView tabScrollView;
    private ttlRelativeLayout minuteSelectLayout;/*分鐘選項*/
    private ttlTextView timeText;
    private ttlImageView timeArrow;
    /**
     * The periods offered in the popup. initView fills it with four minute and hour types, and
     * initChartSelectTab or setDialogSelectChartTypes can replace the whole list.
     */
    private List dialogChartTypes; /*popup 選單內容*/
    /**
     * The last type picked in the popup. It is kept after a tab is clicked, so a later tap on the
     * minute label can switch back to it without reopening the popup.
     */
    private ChartType popupChartType = null;/*popup選擇的
    項目*/
    private boolean boldFont;
    /**
     * The two font colors and indicatorHeight are read only when a tab's color list or background
     * is built, so their setters affect only tabs built after the call.
     */
    private int unselectFontColor;
    private int selectFontColor;
    private int indicatorHeight;
    private LanguageManager languageManager = LanguageManager.getInstance();
    /**
     * True while the popup's pick, not a tab, is the active period.
     */
    private boolean popupChosen = false;
    protected IDialogDismissListener mvListener;
    private boolean itemCenter = false;     // 各時間項目置中
    private boolean avgItemMargin = true;   //預設時間項目區域為平均，false為文字置中
    private String itemBackgroundRes;
    private int itemMinWidth = 0;


    public ttlChartTimeTypeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public ttlChartTimeTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ttlChartTimeTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // 粗體字型
        this.boldFont = (boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
        /* 預設indicator樣式 */
        this.unselectFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
        this.selectFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
        this.indicatorHeight = (int) this.context.getResources().getDimension(R.dimen.dp2);

        // The layout is inflated before the edit-mode check, but it is only attached and wired
        // outside the editor, so the design preview shows an empty container.
        View parentView = LayoutInflater.from(context).inflate(R.layout.wv_view_chart_time_type_layout, this, false);
        if (isInEditMode())
            return;

        this.addView(parentView);

        this.tabScrollView = (ttlHorizontalScrollView) parentView.findViewById(R.id.layoutHScrollView);
        this.tabContainer = (ttlLinearLayout) parentView.findViewById(R.id.layoutTabContainer);

        minuteSelectLayout = (ttlRelativeLayout) parentView.findViewById(R.id.layoutTimeSelect);
        timeText = (ttlTextView) parentView.findViewById(R.id.txtTime);
        timeText.setTextColor(createTextColorStateList());
        timeText.setBackground(createTabBackground());
        timeText.setText(languageManager.getLabel("label_minute"));
        timeText.setContentDescription(String.format("%s %s", languageManager.getLabel("label_minute"), languageManager.getLabel("label_VoiceOver_chart_more_button")));
        timeArrow = (ttlImageView) parentView.findViewById(R.id.imgTime);
        timeArrow.setDrawableRscID("stockdetail_icon_dropdown");
        timeArrow.setContentDescription(languageManager.getLabel("label_VoiceOver_chart_more_button"));

        // Default popup periods, used until a market config supplies its own list.
        dialogChartTypes = new ArrayList();
        dialogChartTypes.add(ChartType.OneMinute);
        dialogChartTypes.add(ChartType.FiveMinute);
        dialogChartTypes.add(ChartType.FifteenMinute);
        dialogChartTypes.add(ChartType.OneHour);
        // Builds the default tabs, Daily through Yearly, with Daily selected as the first entry.
        initTabItem(Arrays.asList(ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly));

        timeText.setOnClickListener(this);
        timeArrow.setOnClickListener(this);
    }

    /*
        根據市場別初始化 (主指數/加權) tab item
     */
    public void initChartSelectTab(MarketID marketId){
        // Same as the two-argument form with isIndex false, so the plain market code is used as
        // the config key.
        initChartSelectTab(marketId, false);
    }

    /**
     * Picks the config entry by key: the market code, or the code with "Index" appended when
     * isIndex is true. Any list that is missing or empty leaves the current popup items or tabs as
     * they are.
     */
    public void initChartSelectTab(MarketID marketId, boolean isIndex) {
        List<ChartType> detailSelectChartTypeList = null;
        List<ChartType> dialogSelectChartTypeList = null;
        boolean posMinute = false;
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(marketId);
        String chartTypeCfgId = marketId.getCode();
        if(isIndex) {
            chartTypeCfgId = String.format("%sIndex", marketId.getCode());
        }
        // When there is no market data or no chart config, posMinute stays false and the minute
        // label and arrow are hidden.
        if(marketDataInfo != null) {
            ChartTypeConfigInfo chartTypeConfigInfo = marketDataInfo.getChartTypeConfigInfo(chartTypeCfgId);
            if(chartTypeConfigInfo != null) {
                // 判斷是否啟動分鐘選項
                posMinute = chartTypeConfigInfo.checkMinuteSelectEnable();
                detailSelectChartTypeList = chartTypeConfigInfo.getDetailSelectChartTypeList();
                dialogSelectChartTypeList = chartTypeConfigInfo.getDialogSelectChartTypeList();
            }
        }

        if(timeArrow != null) {
            int timeVisi = posMinute ? View.VISIBLE : View.GONE;
            timeText.setVisibility(timeVisi);
            timeArrow.setVisibility(timeVisi);
        }

        // 指定Dialog Tab Item
        if(!Utils.isNullOrEmpty(dialogSelectChartTypeList)) {
            dialogChartTypes = dialogSelectChartTypeList;
        }

        // 指定preset tab item
        if(!Utils.isNullOrEmpty(detailSelectChartTypeList)) {
            // The first configured tab becomes both the current type and the selected tab. The
            // popup selection is cleared, but popupChartType is kept.
            currentChartType = detailSelectChartTypeList.get(0);
            initTabItem(detailSelectChartTypeList);
            popupChosen = false;
            timeText.setSelected(false);
        }
    }

    /*tab底線及item選中樣式*/
    private StateListDrawable createTabBackground() {
        // The selected background stacks the section color over the indicator color and insets the
        // top layer by indicatorHeight at the bottom, so a strip of that height shows as an
        // underline. With the default dp2 this gives a 2dp bar.
        GradientDrawable indicatorBottomGD = new GradientDrawable();
        indicatorBottomGD.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        indicatorBottomGD.setGradientType(GradientDrawable.RECTANGLE);

        GradientDrawable mianBgGD = new GradientDrawable();
        mianBgGD.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        mianBgGD.setGradientType(GradientDrawable.RECTANGLE);
        Drawable[] layers = {indicatorBottomGD, mianBgGD};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, 0, 0, 0, indicatorHeight);

        // An unselected item shows only the flat section color. The state list checks the
        // not-selected state first and the selected state second.
        ColorDrawable unselectedDrawable = new ColorDrawable();
        unselectedDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        StateListDrawable textBgSelDrawable = new StateListDrawable();
        textBgSelDrawable.addState(new int[]{-android.R.attr.state_selected}, unselectedDrawable);
        textBgSelDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);

        return textBgSelDrawable;
    }

    /*tab字體選中顏色*/
    private ColorStateList createTextColorStateList() {

        // The colors are captured when this is called, so a later setItemFontColor does not
        // recolor items that already exist.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                unselectFontColor,
                selectFontColor,
        };
        return new ColorStateList(states, colors);
    }

    /*
        顯示選單
     */
    private void showChartPopup() {
        // Each popup row is colored as selected only when it is the same ChartType as the
        // selection passed to setItems, here currentChartType.
        AbsTypeSelectedPopup popup = new AbsTypeSelectedPopup(context) {
            public void bindItem(ttlTextView itemView, ChartType item, ChartType selectType) {
                String labelId = item.getLabelID();
                String colorRscId = selectType != null && item == selectType ? "sys_item_select_text_color" : "sys_item_normal_text_color";
                itemView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorRscId));
                itemView.setText(LanguageManager.getInstance().getLabel(labelId));
            }

            @Override
            public void onBindItemData(ttlTextView itemView, Object item, Object selectType) {
                bindItem(itemView, (ChartType) item, (ChartType) selectType);
            }
        };
        popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setDialogType(DialogType.COMM_SELECTOR_DIALOG);
        popup.setDismissListener(this);
        popup.setItems(dialogChartTypes, currentChartType);
        int[] location = new int[2];
        timeText.getLocationInWindow(location);
        // The popup drops down below this whole view, shifted horizontally to the minute label's x
        // position in the window minus 20 px.
        popup.showAsDropDown(this, location[0] - 20, 0, Gravity.START);
    }

    /*隱藏分鐘選項*/
    public void hideMinuteSelect() {
        if (minuteSelectLayout != null)
            minuteSelectLayout.setVisibility(View.GONE);
    }

    public ChartType getCurrentChartType() {
        return currentChartType;
    }

    /*
       設定 tab 項目
     */
    public void initTabItem(List<ChartType> chartTypes) {
        // Rebuilds all tabs, so clicks already made are lost and the first new tab becomes
        // selected.
        tabContainer.removeAllViews();
        for (int i = 0; i < chartTypes.size(); i++) {
            ttlTextView tab = new ttlTextView(context);
            LinearLayout.LayoutParams tabLp;
            // With itemCenter, each tab gets zero width and weight 1, so the tabs split the row
            // equally. Otherwise each tab wraps its text.
            if (itemCenter)
                tabLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            else
                tabLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabLp.gravity = Gravity.CENTER;
            tab.setLayoutParams(tabLp);
            tab.setPadding((int) getResources().getDimension(R.dimen.dp12),
                    (int) getResources().getDimension(R.dimen.dp5),
                    (int) getResources().getDimension(R.dimen.dp12),
                    (int) getResources().getDimension(R.dimen.dp5));

            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
            ChartType chartType = chartTypes.get(i);
            tab.setTag(chartType);
            tab.setText(languageManager.getLabel(chartType.getLabelID()));
            tab.setMinWidth(itemMinWidth);

            // 文字狀態
            tab.setTextColor(createTextColorStateList());
            // 背景狀態
            if (Utils.isNullOrEmpty(itemBackgroundRes)) {
                tab.setBackground(createTabBackground());
            } else {
                tab.setBackgroundDrawableResID(itemBackgroundRes);
                tab.onThemeChanged();
            }

            tab.setContentDescLabelID(chartType.getContentDescription());

            //粗體字型
            if (boldFont)
                tab.setTypeface(null, Typeface.BOLD);
            tabContainer.addView(tab);
            if (i == 0) { // 第一個tab為預設選中
                tab.setSelected(true);
                selectedTab = tab;
            } else
                tab.setSelected(false);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click body runs only when FastClickUtil.isFastClick() returns true.
                    if (FastClickUtil.isFastClick()) {
                        if (v instanceof ttlTextView && selectedTab.isSelected())
                            selectedTab.setSelected(false);
                        selectedTab = (ttlTextView) v;
                        selectedTab.setSelected(true);
                        Object tag = selectedTab.getTag();
                        // Picking a tab clears the popup selection. A listener call and a scroll
                        // happen only when the type actually changes, so tapping the current tab
                        // does nothing more.
                        if (tag instanceof ChartType) {
                            popupChosen = false;
                            timeText.setSelected(false);
                            ChartType chartType = (ChartType) tag;
                            if (currentChartType != chartType) {
                                currentChartType = chartType;
                                notifyListener();
                                // Scrolls so the tapped tab is centred. For example, a tab at left
                                // 300 with width 100 in a 400-wide scroll view gives 300 + 50 -
                                // 200 = 150.
                                int l = v.getLeft() +
                                        (v.getWidth() / 2) -
                                        (tabScrollView.getWidth() / 2);
                                tabScrollView.smoothScrollTo(l, 0);
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Replaces the popup item list. It is used the next time the popup opens.
     */
    public void setDialogSelectChartTypes(List<ChartType> dialogSelectChartTypes){
        dialogChartTypes = dialogSelectChartTypes;
    }

    public void setItemMinWidth(int width){
        itemMinWidth = width;
    }

    public void setItemBackgroundDrawableResID(String rscId) {
        itemBackgroundRes = rscId;
    }

    /**
     * The height is read when a background is built. Call this before initTabItem for it to affect
     * the tabs, and note that the minute label's background was already built in initView.
     */
    public void setIndicatorHeight(@IntRange(from = 0, to = Integer.MAX_VALUE) int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setItemFontColor(int unselect, int select){
        unselectFontColor = unselect;
        selectFontColor = select;
    }

    /**
     * Turning on itemCenter also turns off avgItemMargin. Otherwise adjustTabWidths would replace
     * the weighted layout params with wrap-content ones.
     */
    public void setItemCenter(boolean itemCenter) {
        this.itemCenter = itemCenter;
        if (itemCenter)
            this.avgItemMargin = false;
    }

    public void setAvgItemMargin(boolean avgItemMargin) {
        this.avgItemMargin = avgItemMargin;
    }

    /**
     * First resets every tab to wrap-content with no margin. After the next layout pass it adds an
     * equal right margin to each tab. For example, a 400 px container holding tabs of 80, 90 and
     * 110 px leaves 120 px, so each tab gets a 40 px margin. The remainder of the integer division
     * is dropped.
     */
    private void adjustTabWidths() {
        if(!avgItemMargin)
            return;

        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View child = tabContainer.getChildAt(i);
                if(child instanceof ttlTextView) {
                    ttlTextView realChild = (ttlTextView)child;
                    LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    tabLp.gravity = Gravity.CENTER;
                    realChild.setMinWidth(itemMinWidth);
                    realChild.setLayoutParams(tabLp);
                }
            }

            // Posted so the child widths are read after the params reset above has been laid out.
            tabContainer.post(new Runnable() {
                @Override
                public void run() {
                    int totalWidth = tabContainer.getWidth();
                    int size = tabContainer.getChildCount();
                    int fixItemWidth = 0;

                    for (int i = 0; i < size; i++) {
                        fixItemWidth += tabContainer.getChildAt(i).getWidth();
                    }

                    int remainingWidth = totalWidth - fixItemWidth;

                    // When the tabs already fill or overflow the container, they keep the zero
                    // margins set above.
                    if (remainingWidth > 0 && size > 0) {
                        // 每個項目平分余留空間作為 margin
                        int marginSize = remainingWidth / size;

                        for (int i = 0; i < size; i++) {
                            View child = tabContainer.getChildAt(i);
                            if(child instanceof ttlTextView) {
                                ttlTextView realChild = (ttlTextView)child;
                                // 設定每個 item 的 margin
                                LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                tabLp.gravity = Gravity.CENTER;
                                tabLp.setMargins(0, 0, marginSize, 0);
                                realChild.setLayoutParams(tabLp);
                                realChild.setMinWidth(itemMinWidth);
                            }
                        }
                    }

                }
            });
        }
    }

    // 通知切換選項
    private void notifyListener() {
        // Reports every change as a CHART_TYPE_SELECT dismissal that carries the new type. Nothing
        // happens if no listener is set.
        if (mvListener != null) {
            mvListener.onAfterDismiss(DialogType.CHART_TYPE_SELECT, currentChartType);
        }
    }

    public void setDismissListener(IDialogDismissListener mvListener) {
        this.mvListener = mvListener;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        /*
            處理selector應在上方選中
         */
        if (dialogType == DialogType.COMM_SELECTOR_DIALOG && object != null && object instanceof ChartType) {
            // On the first pick the label was not yet selected, because onClick opens the popup
            // without changing the selection, so the highlight moves here. Later opens move it in
            // onClick.
            if (popupChartType == null) { //first choose popup item
                selectedTab.setSelected(false);
                timeText.setSelected(true);
            }
            if (!popupChosen) {
                popupChosen = true;
            }
            popupChartType = (ChartType) object;
            timeText.setText(languageManager.getLabel(popupChartType.getLabelID()));
            timeText.setContentDescription(String.format("%s %s", languageManager.getLabel(popupChartType.getLabelID()), languageManager.getLabel("label_VoiceOver_chart_more_button")));
            // The current type is looked up again by its code. The listener is called on every
            // pick, even when the same type is chosen again.
            currentChartType = ChartType.getChartType(popupChartType.getCode());
            adjustTabWidths();
            notifyListener();
        }
    }

    /*
       點擊項目及項目左側按鈕(小箭頭)
     */
    @Override
    public void onClick(View v) {
        // The label and the arrow act alike, with three cases. With no earlier pick, the popup
        // opens. With the minute choice active, the popup reopens. With a tab active, the last
        // popup pick is restored without showing the popup.
        if (v.getId() == R.id.txtTime || v.getId() == R.id.imgTime) {
            if (popupChartType == null) {
                showChartPopup();
            } else {
                if (popupChosen) {
                    selectedTab.setSelected(false);
                    timeText.setSelected(true);
                    showChartPopup();
                } else {
                    selectedTab.setSelected(false);
                    timeText.setSelected(true);
                    popupChosen = true;
                    ChartType resetChartType = ChartType.getChartType(popupChartType.getCode());
                    // Restoring the earlier pick calls the listener only if it differs from the
                    // tab's type.
                    if (currentChartType != resetChartType) {
                        currentChartType = resetChartType;
                        notifyListener();
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The margins are recomputed only when this view's bounds change, not on every layout.
        if (changed) {
            adjustTabWidths();
        }
    }
}
