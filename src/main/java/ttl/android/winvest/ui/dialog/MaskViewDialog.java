/*
 * Shows a full-screen overlay dialog whose pages are images, swiped through a view pager with a
 * dot indicator; the close icon shows only on the last page. The Builder creates the dialog and
 * applies the mask color to the navigation bar, status bar, decor and root view. It wires the
 * close listener so that onClose runs on any dismissal, then calls updateDatas, which builds one
 * page per item whose localized image loads. If no image loads, the dialog dismisses itself after
 * one second. The shared pageViews list backs the adapter, the indicator and the close-icon
 * visibility.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.config.CaseViewItemInfo;
import ttl.android.winvest.model.ui.config.MaskCaseViewInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MaskViewDialog extends BaseDialog {

	/**
	 * Read once in findViewById and subtracted from the screen height, so each page is sized to
	 * the area below the status bar.
	 */
	private int statusBarHeight;

	protected ttlFrameLayout mvLlytRoot;
	protected ttlViewPager mvViewPagers;
	protected PageIndicatorView mvPageIndicatorView;
	protected PagerAdapter mvPagerAdapter;
	protected ttlImageView mvIvClose;
	/**
	 * Page views in pager order; getCount, instantiateItem, destroyItem, onPageSelected and
	 * refreshIndicator all read this one list.
	 */
	private List   pageViews;

	/**
	 * Only onChangePage is called through this field; onClose is called through the dismiss
	 * listener that the Builder installs.
	 */
	private OnMaskCloseListener closeListener;

	public MaskViewDialog(Context context) {
		super(context, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		findViewById();
	}

	/**
	 * Returns null when the skin engine has no drawable for the current language's picture, and
	 * updateDatas then skips the item. Otherwise the image is scaled to fit the usable screen,
	 * keeping its aspect ratio, and is centred on the shorter side. Example: a 1080x2000 usable
	 * area with a 540x500 image gives 1080/2000 = 0.54 < 540/500 = 1.08, so the width fills at
	 * 1080, the height becomes 500*2 = 1000, and top = (2000-1000)/2 = 500.
	 */
	private View createCaseView(CaseViewItemInfo viewItemInfo) {
		ttlImageView imageView = new ttlImageView(getViewContext().getApplicationContext());

		Drawable drawable = SkinEngineManager.getInstance().getDrawable(getLocalizedOverPic(viewItemInfo));
		if (drawable == null) {
			return null;
		}
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();

		imageView.setImageDrawable(drawable);
		int screenWidth = Utils.getScreenWidth(getViewContext());
		int screenHeight = Utils.getScreenHeight(getViewContext()) - statusBarHeight;
		int imageWidth;
		int imageHeight;
		int left = 0;
		int top = 0;
		// The first and last branches compare aspect ratios, and whichever side is relatively
		// wider fills the screen. The two middle branches scale to the one side that already
		// overflows; the other side then stays within the screen because the scale factor is at
		// most 1.
		if(screenWidth > intrinsicWidth && screenHeight > intrinsicHeight) { //图片放大
			if(screenWidth / (float)screenHeight < intrinsicWidth / (float)intrinsicHeight) {
				imageWidth = screenWidth;
				imageHeight = (int)(intrinsicHeight * (screenWidth / (float)intrinsicWidth));
				top = (int)((screenHeight - imageHeight) / 2f);
			} else {
				imageHeight = screenHeight;
				imageWidth = (int)(intrinsicWidth * (screenHeight / (float)intrinsicHeight));
				left = (int)((screenWidth - imageWidth) / 2f);
			}
		}else if(screenWidth <= intrinsicWidth && screenHeight > intrinsicHeight) { //图片放大或缩小
			imageWidth = screenWidth;
			imageHeight = (int)(intrinsicHeight * (screenWidth / (float)intrinsicWidth));
			top = (int)((screenHeight - imageHeight) / 2f);
		}else if(screenWidth > intrinsicWidth && screenHeight <= intrinsicHeight) { //图片放大或缩小
			imageHeight = screenHeight;
			imageWidth = (int)(intrinsicWidth * (screenHeight / (float)intrinsicHeight));
			left = (int)((screenWidth - imageWidth) / 2f);
		}else { //图片放大或缩小
			if(screenWidth / (float)screenHeight < intrinsicWidth / (float)intrinsicHeight) {
				imageWidth = screenWidth;
				imageHeight = (int)(intrinsicHeight * (screenWidth / (float)intrinsicWidth));
				top = (int)((screenHeight - imageHeight) / 2f);
			} else {
				imageHeight = screenHeight;
				imageWidth = (int)(intrinsicWidth * (screenHeight / (float)intrinsicHeight));
				left = (int)((screenWidth - imageWidth) / 2f);
			}
		}
		// Margins, not gravity, centre the image inside the FrameLayout, and the text strips below
		// reuse the same left and top offsets.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		lp.topMargin = top;
		lp.leftMargin = left;

		ttlFrameLayout ttlFrameLayout = new ttlFrameLayout(getViewContext());
		ttlFrameLayout.addView(imageView, lp);

		// transparent text views over the image carry the accessibility descriptions
		String[] descLabelIDs = viewItemInfo.getDescLabelIDs();
		int i = 0;
		// getDescLabelIDs must not return null, because a for-each over null throws; an empty
		// array adds no strips and avoids the division below.
		for (String descLabelID : descLabelIDs) {
			ttlTextView textView = new ttlTextView(getViewContext());
			textView.setLabelID(descLabelID);
			textView.changeLanguage();
			textView.setWidth(LayoutParams.WRAP_CONTENT);
			textView.setHeight(LayoutParams.WRAP_CONTENT);
			textView.setTextColor(Color.TRANSPARENT);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setContentDescLabelID(descLabelID);
			// The strips split the image height evenly by integer division. For example, 1000 px
			// with 3 labels gives strips 333 px tall at top+0, top+333 and top+666, leaving the
			// last pixel row uncovered.
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(imageWidth, imageHeight / descLabelIDs.length);
			lp2.topMargin = (imageHeight / descLabelIDs.length) * i + top;
			lp2.leftMargin = left;
			ttlFrameLayout.addView(textView, lp2);
			i ++;
		}
		return ttlFrameLayout;
	}

	/**
	 * The dialog ignores back presses and outside touches, so the close icon on the last page and
	 * the empty-page auto-dismiss are the ways it closes itself.
	 */
	private void findViewById() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		statusBarHeight = getStatusBarHeight();
		mvLlytRoot = (ttlFrameLayout) findViewById(R.id.llyt_root);
		mvViewPagers = (ttlViewPager) findViewById(R.id.viewPagers);
		mvPageIndicatorView = (PageIndicatorView) findViewById(R.id.piv_indicator);
		mvIvClose = (ttlImageView) findViewById(R.id.ivClose);

		pageViews = new ArrayList<View>();
		// The page views themselves serve as the adapter's item keys, so isViewFromObject uses
		// identity and destroyItem looks the view up again by position.
		mvPagerAdapter = new PagerAdapter() {

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getCount() {
				return pageViews.size();
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) pageViews.get(position));
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView((View) pageViews.get(position));
				return pageViews.get(position);
			}
		};

		mvViewPagers.setAdapter(mvPagerAdapter);
		mvViewPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Keeps the close icon, the indicator and the listener in step with the swiped page;
			// the listener receives the zero-based position and the page count.
			public void onPageSelected(int position) {
				if (pageViews != null && pageViews.size() > 0) {

					if (position == pageViews.size() - 1) {
						mvIvClose.setVisibility(View.VISIBLE);
					} else {
						mvIvClose.setVisibility(View.GONE);
					}

					mvPageIndicatorView.setSelectedPage(position);

					if (closeListener != null) {
						closeListener.onChangePage(position, pageViews.size());
					}

				}
			}

		});

		mvIvClose.setContentDescLabelID("talkback_close_button");
		mvIvClose.setOnClickListener(this);
		mvLlytRoot.changeLanguage();
		mvLlytRoot.onThemeChanged();
		// With no pages yet, the current item 0 never equals getCount()-1 = -1, so the icon starts
		// hidden and the indicator shows one hidden dot.
		updateViews();
	}

	/**
	 * Selects the picture variant for the current language ID; any ID other than the three listed
	 * falls back to getOverPic. A null ID throws NullPointerException from the string switch.
	 */
	private String getLocalizedOverPic(CaseViewItemInfo viewItemInfo) {
		String currentLanguageID = LanguageManager.getInstance().getCurrentLanguageID();
		String overPicURL;
		switch (currentLanguageID) {
			case "en_US" : overPicURL = viewItemInfo.getOverPic();
                break;
			case "zh_CN" : overPicURL = viewItemInfo.getOverPicSC();
                break;
			case "zh_TW" : overPicURL = viewItemInfo.getOverPicTC();
                break;
			default : overPicURL = viewItemInfo.getOverPic();
		}
		return overPicURL;
	}

	private void refreshIndicator() {
		// The indicator always gets at least one dot, but it is shown only when there are two or
		// more pages.
		mvPageIndicatorView.initIndicator(pageViews.size() >= 2 ? pageViews.size() : 1);
		mvPageIndicatorView.setSelectedPage(0);
		if (pageViews != null && pageViews.size() > 1) {
			mvPageIndicatorView.setVisibility(View.VISIBLE);
		} else {
			mvPageIndicatorView.setVisibility(View.GONE);
		}

		// Both dots are 12dp ovals that differ only in their skin color: the tab indicator color
		// for the selected dot and the unselected tab font color for the others.
		GradientDrawable selectDrawable = new GradientDrawable();
		selectDrawable.setSize(Utils.dip2px(getViewContext(), 12.0F), Utils.dip2px(getViewContext(), 12.0F));
		selectDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
		selectDrawable.setShape(GradientDrawable.OVAL);

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setSize(Utils.dip2px(getViewContext(), 12.0F), Utils.dip2px(getViewContext(), 12.0F));
		normalDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
		normalDrawable.setShape(GradientDrawable.OVAL);

		mvPageIndicatorView.refreshTheme(selectDrawable, normalDrawable);

	}

	/**
	 * Looks up the platform status_bar_height dimension and returns 0 when the resource id is not
	 * found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getViewContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getViewContext().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_mask_abs;
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.ivClose) {
			dismiss();
		}

	}

	/**
	 * The same parsed color is applied to both system bars, the decor view and the root.
	 * Color.parseColor throws IllegalArgumentException for an unparseable string.
	 */
	protected void setMaskBgColor(String bgColor) {
		getWindow().setNavigationBarColor(Color.parseColor(bgColor));
		getWindow().setStatusBarColor(Color.parseColor(bgColor));
		this.setDecorViewBackgroundColor(Color.parseColor(bgColor));
		mvLlytRoot.setBackgroundColor(Color.parseColor(bgColor));
	}

	public void setOnMaskCloseListener(OnMaskCloseListener dismissListener) {
		this.closeListener = dismissListener;
	}

	@Override
	public void show() {
		super.show();
	}

	public static class Builder {

		private Context context;
		/**
		 * #AARRGGBB form: black with alpha BB, so the content behind stays partly visible.
		 */
		private String maskColor = "#BB000000";
		private MaskCaseViewInfo caseViewInfo = null;
		private OnMaskCloseListener closeListener = null;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The order matters: updateDatas runs last, after the dismiss listener is set, so an
		 * auto-dismiss caused by zero pages still reaches onClose.
		 */
		public MaskViewDialog build() {
			MaskViewDialog dialog = new MaskViewDialog(context);
			dialog.setMaskBgColor(maskColor);
			dialog.setOnMaskCloseListener(closeListener);
			// Reads the Builder's listener when the dialog is dismissed, so onClose fires whether
			// the close icon, the auto-dismiss or an external call closed the dialog.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if (closeListener != null) {
						closeListener.onClose();
					}
				}
			});
			dialog.updateDatas(caseViewInfo);
			return dialog;
		}

		public Builder setMaskColor(String bgColor) {
			this.maskColor = bgColor;
			return this;
		}

		public Builder setMaskCaseViewInfo(MaskCaseViewInfo viewInfo) {
			this.caseViewInfo = viewInfo;
			return this;
		}

		public Builder setOnMaskCloseListener(OnMaskCloseListener listener) {
			this.closeListener = listener;
			return this;
		}
	}

	/**
	 * caseViewInfo must be non-null; the Builder's default is null, so build() without
	 * setMaskCaseViewInfo throws here. Pages are appended rather than replaced, so repeated calls
	 * add to the existing pages.
	 */
	protected void updateDatas(MaskCaseViewInfo caseViewInfo) {
		for (CaseViewItemInfo viewItemInfo : caseViewInfo.getTempCaseViews()) {
			View view = createCaseView(viewItemInfo);
			if (view != null) {
				pageViews.add(view);
			}
		}
		mvPagerAdapter.notifyDataSetChanged();
		updateViews();
		// Posted on the root view with a 1000 ms delay, so the dialog can finish showing before it
		// closes itself.
		if (pageViews.size() == 0) {
			mvLlytRoot.postDelayed(new Runnable() {
				@Override
				public void run() {
					MaskViewDialog.this.dismiss();
				}
			}, 1000);
		}
	}

	/**
	 * Shows the close icon only on the last page, then calls refreshIndicator, which resets the
	 * selected dot to 0.
	 */
	protected void updateViews() {

		if (mvViewPagers.getCurrentItem() == mvPagerAdapter.getCount() - 1) {
			mvIvClose.setVisibility(View.VISIBLE);
		} else {
			mvIvClose.setVisibility(View.GONE);
		}

		refreshIndicator();
	}

	/**
	 * Callbacks for page changes (position, total) from the pager and onClose on dismissal through
	 * the Builder.
	 */
	public interface OnMaskCloseListener {
		void onPreView();

		void onChangePage(int position, int total);

		void onClose();
	}

}
