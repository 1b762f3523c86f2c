/*
 * A TabLayout subclass that builds its tabs from a list of TabLayoutInfo entries and can draw its
 * own selected-tab indicator as a bitmap beneath the tab views. Each tab is a custom text view, or
 * a vertical image-and-text view, wrapped in a frame so that a badge can sit beside it. Callers
 * first set the tab infos, colours, fonts and padding, then call addTabs or setUpTabView, which
 * rebuilds every tab and reselects currentIndex. Selection goes through selectTab and
 * updateSelectedTab, which sync an optional ViewPager, update typeface and talkback text, and
 * recompute indicator offsets, waiting for layout when views still have no size. The addingTabs
 * flag silences the selection callback while tabs are rebuilt, and an optional down-dispatch
 * listener can keep the current page when a tab is chosen.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ImageUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ttl.android.winvest.R;

public class ttlSimpleTabLayout extends TabLayout {
    private Context context;
    /**
     * indicatorWidth is read as dp and converted to pixels each time a style is applied;
     * indicatorHeight holds pixels once a style is set and sizes the gradient when it matches text
     * width.
     */
    private int indicatorHeight = 4, indicatorWidth = 30;
    /**
     * Non-null only for styles with two or more colours; when set, it is resized and turned into
     * indicatorBitmap again on each offset calculation.
     */
    private GradientDrawable indicatorGradientDrawable;
    /**
     * The bitmap that dispatchDraw paints; while it is null, drawing is left entirely to
     * TabLayout.
     */
    private Bitmap indicatorBitmap = null;
    private boolean indicatorMatchTextWidth = false;
    /**
     * True pins the custom indicator at y 0 and fits the gradient into the gap above the tab view;
     * false places it at the bottom edge.
     */
    private boolean indicatorLocal = false;
    private float indicatorOffsetX;
    private float indicatorOffsetY = -1;
    private boolean startScaleAnim = false;
    /**
     * The index this class treats as selected; it can briefly differ from TabLayout's own selected
     * position, which is what checkCurrentUnSameTab detects.
     */
    private int currentIndex = 0;
    private List<TabLayoutInfo> tabLayoutInfos = null;
    /**
     * Set for the whole addTabs loop so that onTabSelected, which TabLayout fires when the first
     * tab is added, returns early instead of moving pages.
     */
    private AtomicBoolean addingTabs = new AtomicBoolean(false);

    private ViewPager viewPager;
    private PageSelectedListener pageSelectedListener;
    private int innerPaddingLeft = 0;
    private int innerPaddingTop = 0;
    private int innerPaddingRight = 0;
    private int innerPaddingBottom = 0;
    /**
     * Skin resource ids as strings; a non-empty textColorStateRscId takes precedence over the
     * normal and selected colour pair.
     */
    private String itemStateRscId;
    private String textColorStateRscId;
    private int normalTextColor;
    private int selectTextColor;

    /**
     * Talkback words and a format string loaded in init; the format takes the state word, the
     * 1-based position and the tab count.
     */
    private String talkbackSelected;
    private String talkbackUnselected;
    private String talkbackSelectedNumFormat;
    /**
     * Parsed as an integer dp value; an empty string means tabs keep their default vertical
     * alignment.
     */
    private String tabPaddingTopDp = "";
    private float textFontSize;
    /**
     * Pixel size from a dimen resource; when positive it is applied after textFontSize and so
     * overrides it.
     */
    private float textFontSizeDimension = 0;
    private BadgeViewSettingListener badgeViewSettingListener;
	public void setBadgeViewSettingListener(BadgeViewSettingListener listener){
		badgeViewSettingListener = listener;
	}

	/**
	 * Tags compared in isTabSupported; a tab whose custom view tag matches one is skipped by the
	 * selected-typeface and talkback update in onTabSelected.
	 */
	private List unsupportedTabTags = new ArrayList();
	public void setUnSupportTabViewPager(String tag)
	{
		unsupportedTabTags.add(tag);
	}

	public void setIndicatorLocal(boolean local)
	{
		indicatorLocal = local;
	}
	/**
	 * Hides TabLayout's own indicator and converts the drawable to a bitmap once; null is ignored
	 * and the previous bitmap is kept. A later gradient style replaces this bitmap.
	 */
	public void setIndicatorDrawable(Drawable drawable)
    {
    	if(drawable != null)
    	{
    		setSelectedTabIndicatorHeight(0);
    		indicatorBitmap = ImageUtils.drawable2Bitmap(drawable);
    	}
    }
    
    public void setStartScaleAnim(boolean start){
    	startScaleAnim = start;
    }
    
	/**
	 * Non-positive sizes are ignored and the previous value is kept; the value only reaches tabs
	 * built by a later addTabs.
	 */
	public void setTextFontSizePX(float size) {
		if(size<=0)
			return;
		textFontSize = size;
	}
	public void setTextFontSizeDimension(@DimenRes int id){
        textFontSizeDimension = getResources().getDimension(id);
    }
	/**
	 * The size is taken as sp and converted to pixels with the stored context, so init must have
	 * run first.
	 */
	public void setTextFontSize(float size){
		if(size<=0)
			return;
		textFontSize = Utils.sp2px(context, size);
	}
    public void setItemStateRscID(String rscID,String textRscId){
    	this.itemStateRscId = rscID;
    	this.textColorStateRscId = textRscId;
    }

	/**
	 * Only stores the pair and does not call super; the colours reach the custom text views in
	 * addTabs, with per-tab colours taking priority.
	 */
	@Override
	public void setTabTextColors(int normalColor, int selectedColor) {
		this.normalTextColor = normalColor;
		this.selectTextColor = selectedColor;
	}

	public void setNormalTextColor(int color) {
		normalTextColor = color;
	}

	public void setSelectTextColor(int color) {
		selectTextColor = color;
	}
	
	/**
	 * This padding is set on each tab view near the end of addTabs, after the earlier padding
	 * calls there.
	 */
	public void setTabInnerPadding(int left, int top ,int right ,int bottom){
		innerPaddingLeft = left;
		innerPaddingTop = top;
		innerPaddingRight = right;
		innerPaddingBottom = bottom;
	}

	public void addTabs(){
		addTabs(false);
	}
	/**
	 * Rebuilds every tab from tabLayoutInfos. When isTabIconMusic is true, tabs use
	 * ttlVertImgTextView with the top drawable as the image; otherwise they use a plain text view
	 * carrying all four compound drawables.
	 */
	public void addTabs(boolean isTabIconMusic) {
		// Runs before the null check, so repeated calls never duplicate tabs, and null infos leave
		// the layout empty.
		removeAllTabs();

        if( tabLayoutInfos == null ){
            return;
        }

		addingTabs.set(true);
		for(int i = 0; i < tabLayoutInfos.size(); i++){
			Tab tab = newTab();
			TabLayoutInfo info = tabLayoutInfos.get(i);

			boolean showBadge = info.getShowBagde();
			ttlTextView textView = createTextTab(showBadge, i);
			ttlVertImgTextView vertTextView = null;
			View customView = null;
			// In icon mode textView is pointed at the vertical view's inner text view, so every
			// text setting below applies there.
			if(isTabIconMusic) {
				vertTextView = createVertImgTextTab(showBadge, i);
				customView = vertTextView;
				textView = vertTextView.getTextView();
			}

			// Two size steps: textFontSize, which defaults to the sp_14 dimension from init, is
			// applied first, and a positive dimension size then wins.
			if(textFontSize!=-1f){
			    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize);
                textView.changeFontSize();
			}

			if(textFontSizeDimension>0){
			    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSizeDimension);
                textView.changeFontSize();
            }

			// A top padding string switches the tab to top-aligned text pushed down by that many
			// dp.
			if(!Utils.isNullOrEmpty(tabPaddingTopDp)){
				if(isTabIconMusic) {
					customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					vertTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
					customView.setPadding(0, Utils.dip2px(context,Utils.parseInt(tabPaddingTopDp) ), 0, 0);

				}else{
					textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
					textView.setGravity(Gravity.TOP);
					textView.setPadding(0, Utils.dip2px(context,Utils.parseInt(tabPaddingTopDp) ), 0, 0);
				}

			}

			textView.setLabelID(info.getTitle());

			if (!Utils.isNullOrEmpty(info.getTalkback()))
			{
				textView.setContentDescription(info.getTalkback());
			}
			if(!Utils.isNullOrEmpty(info.getTypefaceStyle()))
			{
				textView.setTypefaceStyle(info.getTypefaceStyle());
			}
			textView.changeLanguage();
			// Per-tab colours of 0 count as unset and fall back to the layout colours; for
			// example, an info with normal 0 and selected red gives normalTextColor for unselected
			// and red for selected.
			if (!Utils.isNullOrEmpty(textColorStateRscId)) {
				textView.setTextColorStateRscID(textColorStateRscId);
			} else {
				int color = info.getNormalTextColor() != 0 ? info.getNormalTextColor() : normalTextColor;
				int selectColor = info.getSelectTextColor() != 0 ? info.getSelectTextColor() : selectTextColor;
				textView.setTextColor(BtnClickStateChange.setTabColorStateList(color, selectColor));
			}

			// Icon tabs get the drawable, tag, padding and background on the outer vertical view;
			// text tabs get them on the text view itself.
			if(isTabIconMusic) {
				vertTextView.setImageDrawable(info.getTabTopDrawable());
				customView.setTag(info.getTabTag());
				customView.setPadding(innerPaddingLeft, innerPaddingTop, innerPaddingRight, innerPaddingBottom);
				vertTextView.setBackgroundDrawableResID(itemStateRscId);
				vertTextView.onThemeChanged();
			}else{
				textView.setCompoundDrawablesRelativeWithIntrinsicBounds(info.getTabLeftDrawable(), info.getTabTopDrawable(), info.getTabRightDrawable(), info.getTabBottomDrawable());
				textView.setPadding(innerPaddingLeft, innerPaddingTop, innerPaddingRight, innerPaddingBottom);
				textView.setBackgroundDrawableResID(itemStateRscId);
				textView.onThemeChanged();
			}
			// Tagging the text view as well lets getTabViewAt and isTabSupported match text-mode
			// tabs by tag.
			textView.setTag(info.getTabTag());

			textView.getPaint();
			tab.setTag(info.getTabTag());
			tab.setCustomView(isTabIconMusic ? customView : textView);
			attachTouchScaleAnimation(isTabIconMusic ? customView : textView);

			// For the third of five tabs, the format receives the state word, 3 and 5, and the
			// result is prefixed with the tab's text.
			String selectedDesc = tab.isSelected() ? talkbackSelected : talkbackUnselected;
			String desc = textView.getText() + " " + String.format(talkbackSelectedNumFormat, selectedDesc, (i+1), tabLayoutInfos.size());
			tab.setContentDescription(desc);
			addTab(tab);
		}

		// The flag is cleared before reselecting so that currentIndex, the pager and the indicator
		// are restored after the rebuild.
		addingTabs.set(false);
		updateSelectedTab(currentIndex);

	}

	/**
	 * The listener is always installed and startScaleAnim is read on each touch, so toggling it
	 * needs no rebuild. Returning false leaves the touch to normal click and selection handling;
	 * the view grows from 0 to full size around its centre over 500 ms and keeps the final state.
	 */
	private void attachTouchScaleAnimation(final View tabView){
		if(tabView == null){
			return;
		}

		tabView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(startScaleAnim){
					tabView.clearAnimation();
					ScaleAnimation scA = new ScaleAnimation(0, 1.0f, 0, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					scA.setDuration(500);
					scA.setFillAfter(true);
					scA.setRepeatCount(0);
					tabView.startAnimation(scA);
				}
				return false;
			}
		});
	}

	/**
	 * If the tab view has no width yet, the update waits for its next layout. The listener removes
	 * itself and applies only if position is still currentIndex, so an older selection cannot move
	 * the indicator.
	 */
	private void updateIndicator(final int position, final int tabHeight){
		final View view = getTabViewAtIndex(position);
		if (view == null) {
			return;
		}

		if (view.getWidth() <= 0) {
			view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					if ((right - left) >= 0) {
						view.removeOnLayoutChangeListener(this);
						if (currentIndex == position) {
							indicatorOffsetX = calculateIndicatorOffsetX(position);
							indicatorOffsetY = computeIndicatorOffsetY(position, tabHeight);
							invalidate();
						}
					}
				}
			});
		} else {
			indicatorOffsetX = calculateIndicatorOffsetX(position);
			indicatorOffsetY = computeIndicatorOffsetY(position, tabHeight);
			invalidate();
		}
	}

	/**
	 * Does nothing when there are no tab infos. It moves the pager without smooth scrolling,
	 * selects the tab, applies the selected typeface and then positions the indicator.
	 */
	private void updateSelectedTab(final int position) {

		if (Utils.isNullOrEmpty(tabLayoutInfos)) {
			return;
		}

		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}

		Tab tab = getTabAt(position);
		if (tab != null) {
			tab.select();
			if (tab.getCustomView() != null && tab.getCustomView() instanceof ttlTextView) {
				ttlTextView ttv = (ttlTextView) tab.getCustomView();
				if (selectedTypefaceStyle != null) {
					ttv.setTypefaceStyle(selectedTypefaceStyle);
					ttv.onThemeChanged();
					ttv.changeLanguage();
				}
			}
		}

		// The layout's own height is 0 before the first layout pass, so the indicator update is
		// then deferred to a layout listener.
		final int tabHeight = getBottom() - getTop();
		if (tabHeight <= 0) {
			addOnLayoutChangeListener(new OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// On the deferred pass the height comes from the new bounds and is passed on,
					// provided position is still current.
					int bottomAfer = bottom - top;
					if (tabHeight >= 0) {
						removeOnLayoutChangeListener(this);
						if (currentIndex == position) {
							updateIndicator(position, bottomAfer);
						}
					}
				}
			});
		} else {
			updateIndicator(position, tabHeight);
		}
	}

	/**
	 * Returns the indicator's y. For a gradient, it first shrinks the gradient to the gap between
	 * the tab view and the layout edge when its height is at least that gap. With tabHeight 120
	 * and a tab view 80 high, the gap is 20: a local indicator becomes 20 high at y 0, and a
	 * bottom one becomes 20 minus 3 dp, which is 11 if 3 dp is 9 px, at y 109.
	 */
	private int computeIndicatorOffsetY(int position, int tabHeight) {

		if (indicatorGradientDrawable != null) {
			int tabViewHeight = 0;
			View tabView = getTabViewAtIndex(position);
			if (tabView != null) {
				tabViewHeight = tabView.getHeight();
			}
			// This local indicatorHeight is the drawable's intrinsic height and shadows the field.
			int indicatorHeight = indicatorGradientDrawable.getIntrinsicHeight();
			if (indicatorLocal) {
				int height = (int) (tabHeight / 2.0f - tabViewHeight / 2.0f);
				if (height > 0 && indicatorHeight >= height) {
					indicatorGradientDrawable.setSize(indicatorGradientDrawable.getIntrinsicWidth(), height);
					indicatorBitmap = drawableToIndicatorBitmap(indicatorGradientDrawable);
				}
			} else {
				int height = (int) (tabHeight - (tabHeight / 2.0f + tabViewHeight / 2.0f));
				if (height > 0 && indicatorHeight >= height) {
					indicatorGradientDrawable.setSize(indicatorGradientDrawable.getIntrinsicWidth(), height - Utils.dip2px(context, 3));
					indicatorBitmap = drawableToIndicatorBitmap(indicatorGradientDrawable);
				}
			}
		}

		// Without a bitmap the margin is 0, so a bottom indicator's y equals tabHeight.
		int indicatorViewTopMargin = indicatorBitmap != null ? indicatorBitmap.getHeight() : 0;

		// a local indicator is drawn at the top, otherwise at the bottom
		return indicatorLocal ? 0 : tabHeight - indicatorViewTopMargin;
	}


	/**
	 * Holds one listener, replaced on each call; it is notified only when onTabSelected sees a
	 * selection that differs from currentIndex.
	 */
	public void addTabListener(PageSelectedListener pageSelectedListener){
		this.pageSelectedListener = pageSelectedListener;
	}

    public interface PageSelectedListener {
        public void onPageSelected(Tab tab);
    }
	
	public int getCurrentIndex(){
		return currentIndex;
	}
	
	public boolean checkCurrentUnSameTab(){
		return getSelectedTabPosition() != currentIndex;
	}
	
	public void setCurrentItem(int pos){
		setCurrentItem(pos,false);
	}

    public void setCurrentItem(int index, boolean smoothScroll) {
        selectTab(index, smoothScroll);
    }

    /**
     * Out-of-range indexes are ignored. When a down listener is set, its result decides the move:
     * true keeps currentIndex and reselects the old tab, and false jumps to the tapped tab's tag.
     * A tab without a custom view then does nothing.
     */
    private void selectTab(final int index, boolean smoothScroll) {
        if(index >= 0 && index < getTabCount()){
            Tab tab = getTabAt(index);
            View tabView = tab.getCustomView();

            if(dispatchHandleWithDownListener != null){
                if(tabView != null){
									boolean result = dispatchHandleWithDownListener.dispatchHandleWithDown(tabView);
									selectTabByTag(tabView.getTag(), !result, smoothScroll);
                }
            }else{
                if(viewPager != null){
                    viewPager.setCurrentItem(index, smoothScroll);
                }
                currentIndex = index;
                updateSelectedTab(index);
            }

        }
    }
	
	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<TabLayoutInfo> getTabInfos(){
		return tabLayoutInfos;
	}

	public void changeLanguage() {
		changeLanguage(false);
	}
	public void changeLanguage(boolean removeAllView) {
		changeLanguage(removeAllView, false);
	}
	/**
	 * Does nothing with no tabs. removeAllView clears the views of the first child, the strip
	 * holding the tab views, before tabs are rebuilt with current labels.
	 */
	public void changeLanguage(boolean removeAllView, boolean isTabIconMusic) {
		if (getTabCount() < 1) {
			return;
		}
		if (removeAllView) {
			View tabView = getChildAt(0);
			if (tabView != null && tabView instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) tabView;
				parent.removeAllViews();
			}
		}
		addTabs(isTabIconMusic);
	}

    /**
     * The bitmap is painted before the children so the tab views draw over it; save and restore
     * keep the translation from reaching super.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(indicatorBitmap == null || Utils.isNullOrEmpty(tabLayoutInfos)){
            super.dispatchDraw(canvas);
        }else{
            canvas.save();
            canvas.translate(indicatorOffsetX, indicatorOffsetY);
            canvas.drawBitmap(indicatorBitmap, 0, 0, null);
            canvas.restore();
            super.dispatchDraw(canvas);
        }
    }

	/**
	 * The array is copied into a new ArrayList, while the List overload below keeps the caller's
	 * list, so later edits to that list show up in the next addTabs.
	 */
	public void setTabLayouts(TabLayoutInfo[] tabLayouts){
		tabLayoutInfos = new ArrayList<TabLayoutInfo>(Arrays.asList(tabLayouts));
	}

	public void setTabLayouts(List<TabLayoutInfo> tabLayouts){
		tabLayoutInfos = tabLayouts;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
	}

	/**
	 * Applies the style only to tabs that exist now and whose custom view is a ttlTextView, so
	 * icon-mode tabs are skipped.
	 */
	public void setTabTextBold(){
		setTabTextBold("Medium");
	}

	/**
	 * Applied on each selection change; a null style leaves that state's typeface untouched.
	 */
	private String selectedTypefaceStyle,unselectedTypefaceStyle;
	public void setTabItemTypefaceStyle(String selectedStyle,String unselectedStyle)
	{
		selectedTypefaceStyle = selectedStyle;
		unselectedTypefaceStyle = unselectedStyle;
	}

	public void setTabTextBold(String textStyle) {
	    for(int i=0; i<getTabCount(); i++){
	        if(getTabAt(i) != null){
                View tabView = getTabAt(i).getCustomView();
                if(tabView instanceof ttlTextView){
                    ttlTextView ttv = (ttlTextView) tabView;
                    ttv.setTypefaceStyle(textStyle);
                    ttv.onThemeChanged();
                    ttv.changeLanguage();
                }
            }
        }
    }

	public void setUpTabView(){
		setUpTabView(false);
	}
	
	
	/**
	 * setupWithViewPager runs first so TabLayout follows the pager; addTabs then replaces the tabs
	 * it created with custom ones.
	 */
	public void setUpTabView(boolean isTabIconMusic){
		if(viewPager!=null)
			setupWithViewPager(viewPager);
		addTabs(isTabIconMusic);
	}

	/**
	 * Looks up the tag's index in tabLayoutInfos; currentIndex moves only when checkSkipPage is
	 * true and the index differs. It then always selects currentIndex, scrolls the strip, syncs
	 * the pager and updates the indicator. A tag that is not found leaves currentIndex as it was.
	 */
	private void selectTabByTag(Object currentTab, boolean checkSkipPage, boolean smoothScroll){
        if(!Utils.isNullOrEmpty(currentTab) && !Utils.isNullOrEmpty(tabLayoutInfos)){
			Logr.d(this.getClass().getSimpleName() + "--> currentTab : " + currentTab);
			boolean pageChanged = false;
			for(int i=0; i<tabLayoutInfos.size(); i++){
				if(currentTab.equals(tabLayoutInfos.get(i).getTabTag())){
					if(checkSkipPage && currentIndex != i) {
                        currentIndex = i;
                        pageChanged = true;
                    }
					break;
				}
			}
			Logr.d("******checkSkipPage:" + currentIndex);
			Logr.d("******checkSkipPage:" + pageChanged);

			getTabAt(currentIndex).select();
            setScrollPosition(currentIndex, 0, true);
			if(viewPager != null) {
                viewPager.setCurrentItem(currentIndex, smoothScroll);
            }
            updateSelectedTab(currentIndex);
        }
	}

	/**
	 * The text view is wrapped in a frame so getBadgeView can find a badge as the frame's second
	 * child. The method returns the text view, and the frame is reached through getParent. Badge
	 * setup is posted to run on a later UI pass and is handed to the listener with the tab index.
	 */
	private ttlTextView createTextTab(final boolean showBadge, final int position){
		ttlFrameLayout frameLayout = new ttlFrameLayout(context);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		final ttlTextView textView = new ttlTextView(context);
		textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		textView.setPadding(0, Utils.dip2px(context, 3), 0, 0);
		textView.setGravity(Gravity.CENTER);
		textView.setMaxLines(1);
		textView.setFontResizeable(true);
		textView.setCompoundDrawablePadding(Utils.dip2px(context, 3));

		frameLayout.addView(textView);

		if(showBadge){
			textView.post(new Runnable() {
				@Override
				public void run() {
					ttlBadgeView badgeView = new ttlBadgeView(context);
					badgeView.setTargetView(textView);

					if(badgeViewSettingListener != null){
						badgeViewSettingListener.onSetting(badgeView, position);
					}

				}
			});
		}
		return textView;
	}

	/**
	 * Same as createTextTab but builds a full-width vertical image-and-text view.
	 */
	private ttlVertImgTextView createVertImgTextTab(final boolean showBadge, final int position) {
		ttlFrameLayout frameLayout = new ttlFrameLayout(context);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		final ttlVertImgTextView vertImgTextView = new ttlVertImgTextView(context);
		vertImgTextView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		vertImgTextView.setPadding(0, Utils.dip2px(context, 3), 0, 0);
		vertImgTextView.setGravity(Gravity.CENTER);
		vertImgTextView.getTextView().setMaxLines(1);
		vertImgTextView.getTextView().setFontResizeable(true);
		vertImgTextView.getTextView().setCompoundDrawablePadding(Utils.dip2px(context, 3));

		frameLayout.addView(vertImgTextView);

		if (showBadge) {
			vertImgTextView.post(new Runnable() {
				@Override
				public void run() {
					ttlBadgeView badgeView = new ttlBadgeView(context);
					badgeView.setTargetView(vertImgTextView);

					if (badgeViewSettingListener != null) {
						badgeViewSettingListener.onSetting(badgeView, position);
					}

				}
			});
		}
		return vertImgTextView;
	}

    public ttlBadgeView getBadgeView(int position){
    	return getBadgeView(getTabViewAtIndex(position));
    }

	public ttlBadgeView getBadgeView(Tab tab){
		View tabView = null;
		if(tab != null){
			tabView = tab.getCustomView();
			if(tabView == null){
				tabView = tab.view;
			}
		}
		return getBadgeView(tabView);
	}

	/**
	 * Returns the second child of the tab view's FrameLayout parent when it is a ttlBadgeView, and
	 * null in every other case, including a null view.
	 */
	public ttlBadgeView getBadgeView(View tabView){
        ttlBadgeView badgeView = null;
        if(tabView != null){
            ViewParent parent = tabView.getParent();
            if(parent != null && parent instanceof FrameLayout){
                FrameLayout fl = (FrameLayout) parent;
                if(fl.getChildCount() >= 2){
                    View view = fl.getChildAt(1);
                    if(view != null && view instanceof ttlBadgeView){
                        badgeView = (ttlBadgeView) view;
                    }
                }
            }
        }
        return badgeView;
    }
	
	public interface BadgeViewSettingListener{
		void onSetting(ttlBadgeView view, int position);
	}

	/**
	 * When set, it replaces direct selection in selectTab; returning true keeps the current page.
	 */
	private DispatchHandleWithDownListener dispatchHandleWithDownListener;
	public interface DispatchHandleWithDownListener{
        boolean dispatchHandleWithDown(View downView);
    }
	public void setDispatchHandleWithDownListener(DispatchHandleWithDownListener listener){
        dispatchHandleWithDownListener = listener;
    }

    /**
     * Moves the indicator part way between two tabs by positionOffset. With currentIndex 1,
     * position 1, offsets 100 and 300 and positionOffset 0.25, x becomes 100 + 200 × 0.25 = 150.
     * When position is the last tab, the next tab is itself and x stays put.
     */
    public void redrawIndicatorView(int position, float positionOffset) {

        if(indicatorBitmap == null && indicatorGradientDrawable == null) {
            return;
        }
        float currentIndicatorOffsetX = calculateIndicatorOffsetX(position);
        int nextPosition = position == currentIndex ? ((currentIndex+1) < getTabCount() ? (currentIndex+1) : currentIndex) : currentIndex;
        float nexIndicatorOffsetX = calculateIndicatorOffsetX(nextPosition);
        float offsetX = currentIndicatorOffsetX + Math.abs(nexIndicatorOffsetX - currentIndicatorOffsetX) * positionOffset;

        indicatorOffsetX = offsetX;
        invalidate();
    }

    /**
     * Adds the slot widths of all tabs before position to the left padding, then centres the
     * indicator in its own slot. For slots 200 and 240, position 1 and a 60-wide bitmap, x = 200 +
     * 120 − 30 = 290. A gradient is first resized to the text width or to the full slot width and
     * turned into a bitmap again.
     */
    private float calculateIndicatorOffsetX(int position) {
        int tabCount = getTabCount();
        if(tabCount < 1 || position > tabCount) {
            return 0;
        }
        if(indicatorBitmap == null && indicatorGradientDrawable == null) {
            return 0;
        }

        float offsetX = getPaddingLeft();
        for(int i=0; i<=position; i++){
            if(i != position){
                View tabView = getTabViewAtIndex(i);
                if(tabView != null){
                    offsetX += getLinearLayoutWidth(tabView.getParent());
                }
            }
        }
        View tabView = getTabViewAtIndex(position);
        if(tabView != null){

            if(indicatorGradientDrawable != null){
                if(indicatorMatchTextWidth && (tabView instanceof TextView)){
                    TextView textView = (TextView) tabView;
                    int width = textView.getWidth();
					indicatorGradientDrawable.getIntrinsicHeight();
                    indicatorGradientDrawable.setSize(width, indicatorHeight);
                }else{
					if(isTabIndicatorFullWidth()){
                        int height = indicatorGradientDrawable.getIntrinsicHeight();
                        indicatorGradientDrawable.setSize(getLinearLayoutWidth(tabView.getParent()), height);
					}
				}
                indicatorBitmap = drawableToIndicatorBitmap(indicatorGradientDrawable);
            }

            if(indicatorBitmap != null){
                offsetX += getLinearLayoutWidth(tabView.getParent()) / 2 - indicatorBitmap.getWidth() / 2;
                return offsetX;
            }
        }
        return 0;
    }

    /**
     * Walks up the parents to the nearest LinearLayout and returns its width, which is the tab's
     * slot; if none is found it returns 0.
     */
    private int getLinearLayoutWidth(ViewParent viewParent){
	    if(viewParent == null){
	        return 0;
        }
	    if(viewParent instanceof LinearLayout){
	        return ((LinearLayout) viewParent).getWidth();
        }else{
	        return getLinearLayoutWidth(viewParent.getParent());
        }
    }
    
    /**
     * Returns null when the drawable is null or its intrinsic width or height is not positive;
     * callers store that null, and nothing is then painted.
     */
    private Bitmap drawableToIndicatorBitmap(Drawable drawable){
        Bitmap bitmap = null;
        if(drawable != null){
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if(width > 0 && height > 0){
                bitmap = ImageUtils.drawable2Bitmap(drawable);
            }
        }
        return bitmap;
    }

    /**
     * Every constructor runs init after super, so the context, default font size and colours exist
     * before any setter is used.
     */
    public ttlSimpleTabLayout(Context context) {
		super(context);
		init(context);
	}

	public ttlSimpleTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ttlSimpleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Compares Utils.trim of each tab view's tag with tabTag and returns the first match, or null
	 * if there is none.
	 */
	public View getTabViewAt(String tabTag){
		int count = getTabCount();
		for(int i=0; i<count; i++){
			View view = getTabViewAtIndex(i);
			if(view != null && Utils.trim(view.getTag()).equals(tabTag)){
				return view;
			}
		}
		return null;
	}

	/**
	 * Falls back to TabLayout's own tab view when no custom view is set; null only for an index
	 * with no tab.
	 */
	private View getTabViewAtIndex(int position) {
		Tab tab = getTabAt(position);
		if(tab != null){
			View tabView = tab.getCustomView();
			if(tabView == null) {
				tabView = tab.view;
			}
			return tabView;
		}
		return null;
	}

	/**
	 * Loads the talkback labels, the default font size from the sp_14 dimension and skin text
	 * colours. It then turns off the ripple and installs the listener that keeps typeface,
	 * talkback text and currentIndex in step with TabLayout's selection.
	 */
	private void init(Context context){
		LanguageManager languageManager = LanguageManager.getInstance();
		talkbackSelectedNumFormat = languageManager.getLabel("talkback_selected_NumOfNum");
		talkbackSelected = languageManager.getLabel("talkback_selected");
		talkbackUnselected = languageManager.getLabel("talkback_unselected");

		this.context = context;
		textFontSize = getResources().getDimension(R.dimen.sp_14);
		normalTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color");
		selectTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color");

		setTabRippleColor(null);

		addOnTabSelectedListener(new OnTabSelectedListener() {

			@Override
			public void onTabUnselected(Tab tab) {
				if(tab.getCustomView() != null && tab.getCustomView() instanceof ttlTextView){
					ttlTextView ttv = (ttlTextView) tab.getCustomView();

					if (unselectedTypefaceStyle != null) {
						ttv.setTypefaceStyle(unselectedTypefaceStyle);
						ttv.onThemeChanged();
						ttv.changeLanguage();
					}
					String desc = ttv.getText() + " " + String.format(talkbackSelectedNumFormat, talkbackUnselected, (tab.getPosition() + 1), getTabCount());
					tab.setContentDescription(desc);
				}
			}

			@Override
			public void onTabSelected(Tab tab) {
				if(addingTabs.get()){
					return;
				}
				// A selection that differs from currentIndex, such as a user tap, is routed
				// through setCurrentItem so the pager, indicator and currentIndex follow before
				// the listener is told.
				if(checkCurrentUnSameTab()){
					setCurrentItem(getSelectedTabPosition());
					if(pageSelectedListener != null){
						pageSelectedListener.onPageSelected(tab);
					}
				}

				if (tab.getCustomView() != null && (tab.getCustomView() instanceof ttlTextView) && isTabSupported(tab.getCustomView())) {
					ttlTextView ttv = (ttlTextView) tab.getCustomView();

					if (selectedTypefaceStyle != null) {
						ttv.setTypefaceStyle(selectedTypefaceStyle);
						ttv.onThemeChanged();
						ttv.changeLanguage();
					}
					String desc = ttv.getText() + " " + String.format(talkbackSelectedNumFormat, talkbackSelected, (tab.getPosition() + 1), getTabCount());
					tab.setContentDescription(desc);
				}

				// Icon-mode tabs get only the talkback text, since the typeface handling above
				// needs a ttlTextView.
				if (tab.getCustomView() != null && tab.getCustomView() instanceof ttlVertImgTextView) {
					ttlVertImgTextView ttv = (ttlVertImgTextView) tab.getCustomView();
					tab.setContentDescription(ttv.getTextView().getText() + " " + String.format(talkbackSelectedNumFormat, talkbackSelected, (tab.getPosition() + 1), getTabCount()));
				}
			}

			@Override
			public void onTabReselected(Tab tab) {

			}
		});
	}

	/**
	 * Returns false only when the view's tag is a String found in unsupportedTabTags; untagged
	 * views and non-String tags count as supported.
	 */
	private boolean isTabSupported(View view)
	{
		if(view.getTag() != null && view.getTag() instanceof String)
		{
			String tabId = (String) view.getTag();
			for(String mTabId : (List<String>) unsupportedTabTags)
			{
				if(mTabId.equals(tabId))
					return false;
			}
		}

		return true;
	}

    public void setPaddingTop(String padding) {
		tabPaddingTopDp = padding;
    }

	/**
	 * Each overload fills one default and delegates: radius 0, then matchTextWidth true, then a
	 * height of 10 dp.
	 */
	public void setTabSelectedIndicatorStyle(@ColorInt int... gradientColors){
		setTabSelectedIndicatorStyle(0f, gradientColors);
	}

	public void setTabSelectedIndicatorStyle(@FloatRange(from = 0f, to =  Float.MAX_VALUE + 0) float radius, @ColorInt int... gradientColors){
		setTabSelectedIndicatorStyle(radius, true, gradientColors);
	}

	public void setTabSelectedIndicatorStyle(@FloatRange(from = 0f, to =  Float.MAX_VALUE + 0) float radius, boolean matchTextWidth, @ColorInt int... gradientColors){
		setTabSelectedIndicatorStyle(Utils.dip2px(context, 10), radius, matchTextWidth, gradientColors);
	}

	/**
	 * Height and radius come from skin constants read as dp, with 2 dp and 0 as fallbacks when a
	 * constant is empty.
	 */
	public void setTabSelectedIndicatorStyle(boolean matchTextWidth, @ColorInt int... gradientColors){

		int indicatorHeight = Utils.dip2px(context,2);
		int height = !Utils.isNullOrEmpty(SkinEngineManager.getInstance().getConstantByRscId("simpletablayout_height")) ? Utils.dip2px(context,Utils.parseInt(SkinEngineManager.getInstance().getConstantByRscId("simpletablayout_height"))) : indicatorHeight;
		float indicatorRadius = Utils.dip2px(context, 0);
		float radius = !Utils.isNullOrEmpty(SkinEngineManager.getInstance().getConstantByRscId("simpletablayout_radius")) ? Utils.dip2px(context,Utils.parseInt(SkinEngineManager.getInstance().getConstantByRscId("simpletablayout_radius"))) : indicatorRadius;
		setTabSelectedIndicatorStyle(height,radius,matchTextWidth,gradientColors);
	}

	/**
	 * With two or more colours, TabLayout's indicator is hidden and the gradient is kept for this
	 * class to draw. With one colour or none, TabLayout draws its own indicator from a
	 * LayerDrawable wrapping the same shape. A non-positive height resets the field to 10 dp.
	 */
	public void setTabSelectedIndicatorStyle(@IntRange(from = 0, to =  Integer.MAX_VALUE + 0) int height, @FloatRange(from = 0f, to =  Float.MAX_VALUE + 0) float radius, boolean matchTextWidth, @ColorInt int... gradientColors){
		indicatorHeight = height;

		if(indicatorHeight <= 0){
			indicatorHeight = Utils.dip2px(context, 10);
		}

		int indicatorWidth = Utils.dip2px(context, this.indicatorWidth);
		indicatorMatchTextWidth = matchTextWidth;

		int[] colors;
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

		boolean isColorImpl = false;
		GradientDrawable gd = new GradientDrawable(orientation, null);
		if (gradientColors != null && gradientColors.length > 0) {
			if(gradientColors.length != 1) {
				setSelectedTabIndicatorHeight(0);
				colors = gradientColors;
				gd.setColors(colors);
				isColorImpl = true;
			}else{
				colors = gradientColors;
				gd.setColor(colors[0]);
				setSelectedTabIndicatorColor(colors[0]);
				setSelectedTabIndicatorHeight(height);
			}
		} else {
			setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
			setSelectedTabIndicatorHeight(height);
		}

		// Gradients always get a size, because drawableToIndicatorBitmap needs a positive
		// intrinsic size; with matchTextWidth, calculateIndicatorOffsetX later resizes it to the
		// text width.
		if(!indicatorMatchTextWidth || isColorImpl) {
			gd.setSize(indicatorWidth, height);
		}
		gd.setCornerRadius(radius);
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gd});
		// Centres the fixed-width layer horizontally within the bounds TabLayout gives its
		// indicator.
		layerDrawable.setLayerGravity(0, Gravity.CENTER_HORIZONTAL);

		if (isColorImpl) {
			indicatorGradientDrawable = gd;
		} else {
			setSelectedTabIndicator(layerDrawable);
		}
    }

}
