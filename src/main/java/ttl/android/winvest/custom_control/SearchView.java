/*
 * Builds a search bar that inflates one of two layouts, chosen by the app theme mode. It binds a
 * left search icon, a text field and a right icon. A search reaches the SearchImp listener with
 * the trimmed text and a source view, through a click on either icon, the Enter key being
 * released, or a debounced text change. setBgAndRadius installs a rounded GradientDrawable and
 * records its color key, which refreshView uses to recolor the background and hint. A pending
 * debounce timer is cancelled when the view leaves the window.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.IntRange;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.Timer;
import java.util.TimerTask;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ThemeMode;

/**
 * 自定义搜索控件
 */
public class SearchView extends ttlRelativeLayout {
	/**
	 * The child-view fields stay null in layout-editor preview, because init returns before
	 * binding. Most setters check for null because of this.
	 */
	private Context context;
	private ttlImageView searchBtn;
	private ttlImageView pinBtn;
	private ttlEditText editText;
	/**
	 * Set only by setBgAndRadius. refreshView does nothing while it is null or empty.
	 */
	private String bgColorKey;
	private SearchImp searchListener = null;
	/**
	 * Holds the most recent debounce timer so the next keystroke or a detach can cancel it.
	 */
	private Timer debounceTimer = null;
	private String hintColorKey = "sys_inputbox_hints_font_color";

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setHintText(String hintStr) {
		if (editText != null) {
			editText.setHint(hintStr);
		}
	}

	public void setPinBtnDrawable(String drawableRscID) {
		if (pinBtn != null) {
			pinBtn.setDrawableRscID(drawableRscID);
			pinBtn.onThemeChanged();
		}
	}

	public void setSearchBtnDrawable(String drawableRscID) {
		if (searchBtn != null) {
			searchBtn.setDrawableRscID(drawableRscID);
			searchBtn.onThemeChanged();
		}
	}

	public void setHintText(String hintStr, int hintColor) {
		if (editText != null) {
			editText.setHint(hintStr);
			editText.setHintTextColor(hintColor);
		}
	}

	public void setPinBtnDrawable(Drawable drawable) {
		if (pinBtn != null) {
			pinBtn.setImageDrawable(drawable);
		}
	}

	public void setSearchBtnDrawable(Drawable drawable) {
		if (searchBtn != null) {
			searchBtn.setImageDrawable(drawable);
		}
	}

	/**
	 * This field initializer runs before any constructor body, so the listener already exists when
	 * init calls setListeners. The clicked view's id decides which icon is reported as the search
	 * source.
	 */
	private View.OnClickListener multiClickListener = new OnMultiClickListener() {
		@Override
		protected void onMulticlick(View view) {
			int viewID = view.getId();
			if (viewID == R.id.imgLeft) {
				notifySearch(searchBtn);
			} else if (viewID == R.id.imgRight) {
				notifySearch(pinBtn);
			}
		}
	};

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		this.context = context;
		View view = null;
		// The layout is inflated without attaching it to this view and is added explicitly below.
		// In edit mode it is never added.
		if (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()) {
			view = LayoutInflater.from(context).inflate(R.layout.wv_search_ii_layout, this, false);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.wv_search_layout, this, false);
		}
		if (isInEditMode())
			return;
		addView(view);
		if (view != null && getChildCount() > 0) {
			bindViews(view);
			setListeners();
		}
	}

	/**
	 * The lookups assume both layouts contain imgLeft, et_content and imgRight. The calls after
	 * them would fail on a layout missing any of those ids.
	 */
	private void bindViews(View view) {
		searchBtn = (ttlImageView) view.findViewById(R.id.imgLeft);
		editText = (ttlEditText) view.findViewById(R.id.et_content);
		pinBtn = (ttlImageView) view.findViewById(R.id.imgRight);
		searchBtn.setDrawableRscID("icon_search_red");
		searchBtn.setContentDescLabelID("talkback_search");
		pinBtn.setDrawableRscID("search_icon_pic");
		editText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId(hintColorKey));
		editText.setTextColorRscID("sys_inputbox_font_color");
		editText.setContentDescLabelID("talkback_plz_input_stock");
		setBackgroundDrawableResID("bg_normal_search_theme");
		onThemeChanged();
	}

	/**
	 * The keyboard is hidden even when no listener is set. The text is read through Utils.trim
	 * before being passed on.
	 */
	private void notifySearch(View view) {
		if (editText == null)
			return;
		KeyboardUtils.hideKeyboard(editText);
		String content = Utils.trim(editText.getText());
		if (searchListener != null) {
			searchListener.searchContent(view, content);
		}
	}

	private void setListeners() {
		if (editText == null)
			return;
		searchBtn.setOnClickListener(multiClickListener);
		pinBtn.setOnClickListener(multiClickListener);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// selectAll is posted so it runs on a later pass of the message loop, after
					// the focus change has been handled. The whole text is then selected when the
					// field gains focus.
					editText.post(new Runnable() {
						@Override
						public void run() {
							editText.selectAll();
						}
					});
				}

			}
		});
		editText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the release of Enter triggers a search and is consumed. The press, and
				// every other key, returns false so normal handling continues.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					notifySearch(v);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Registers the watcher directly on the inner text field. Multiple watchers accumulate, and
	 * none is removed here.
	 */
	public void addTextChangedListener(TextWatcher listener) {
		if (editText != null) {
			editText.addTextChangedListener(listener);
		}
	}

	public ttlEditText getEdiText() {
		return editText;
	}

	public ttlImageView getImgRight() {
		return pinBtn;
	}

	/**
	 * Returns the raw text without trimming, unlike the value passed to the listener. Returns an
	 * empty string when the field was never bound.
	 */
	public String getText() {
		if (editText != null) {
			return editText.getText().toString();
		}
		return "";
	}

	public void hidePicBtn(boolean shouldHide) {
		if (pinBtn != null) {
			pinBtn.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
		}
	}

	public void hideSearchBtn(boolean shouldHide) {
		if (searchBtn != null) {
			searchBtn.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 添加无障碍点击操作
	 */
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		// Exposes a click action labelled with this view's content description to accessibility
		// services.
		info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, getContentDescription()));
	}

	public void refreshView() {
		// Without a recorded background key, neither the background nor the hint color is
		// refreshed.
		if (Utils.isNullOrEmpty(bgColorKey)) {
			return;
		}
		Drawable drawable = getBackground();
		if (drawable != null) {
			if (drawable instanceof GradientDrawable) {
				((GradientDrawable) drawable).setColor(SkinEngineManager.getInstance().getColorByRscId(bgColorKey));
			}
		}
		// Re-reads the hint color by its skin key so a theme switch takes effect.
		if (editText != null) {
			editText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId(hintColorKey));
		}
	}

	/**
	 * Replaces the listener and adds one more text watcher on each call. The listener fires once,
	 * duration milliseconds after the last edit. For example, with 300, typing "a" then "b" 100 ms
	 * apart cancels the first timer, so one search with "ab" fires 300 ms after "b".
	 */
	public void searchWithDebounce(SearchImp listener, @IntRange(from = 0, to = Integer.MAX_VALUE) final int duration) {
		this.searchListener = listener;
		if (editText != null) {
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (editable != null) {
						if (debounceTimer != null) {
							debounceTimer.cancel();
						}
						// A new Timer starts its own background thread. The task cancels that
						// timer after running so the thread ends.
						final Timer timer = new Timer();
						debounceTimer = timer;
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								if (searchListener != null) {
									// The task runs on the timer's thread, so the text is read and
									// the listener is called back on the UI thread through post.
									post(new Runnable() {
										@Override
										public void run() {
											String content = Utils.trim(editText.getText());
											searchListener.searchContent(editText, content);
										}
									});
								}
								timer.cancel();
							}
						}, duration);
					}
				}
			});
		}
	}

	/**
	 * When isPost is true, the radius argument is ignored. The corner radius becomes half the
	 * measured height after layout, giving a pill shape. Otherwise the radius is used directly,
	 * with negative values replaced by 0.
	 */
	public void setBgAndRadius(String bgColorKey, float radius, boolean isPost) {
		this.bgColorKey = bgColorKey;
		if (isPost) {
			post(new Runnable() {
				@Override
				public void run() {
					GradientDrawable drawable = new GradientDrawable();
					// Integer division happens before the float conversion. A measured height of
					// 45 therefore gives 22, not 22.5.
					float bgSize = getMeasuredHeight() / 2;
					drawable.setColor(SkinEngineManager.getInstance().getColorByRscId(SearchView.this.bgColorKey));
					drawable.setCornerRadius(bgSize);
					setBackground(drawable);
				}
			});
		} else {
			GradientDrawable drawable = new GradientDrawable();
			float bgSize = radius > 0 ? radius : 0;
			drawable.setColor(SkinEngineManager.getInstance().getColorByRscId(SearchView.this.bgColorKey));
			drawable.setCornerRadius(bgSize);
			setBackground(drawable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops a pending debounced search from firing after the view is detached.
		if (debounceTimer != null) {
			debounceTimer.cancel();
			debounceTimer = null;
		}
		super.onDetachedFromWindow();
	}

	public void setEditTextColor(int color) {
		if (editText != null) {
			editText.setTextColor(color);
		}
	}

	public void setEditTextContent(String editTextContent) {
		if (editText != null) {
			editText.setText(editTextContent);
			// Places the cursor after the last character of the new text.
			editText.setSelection(editText.getText().length());
		}
	}

	public void setEtContentEnable(boolean eztContentEnable) {
		if (editText != null) {
			editText.setEnabled(eztContentEnable);
		}
	}

	public void setEtContentImportantForAccessibility(int etContentImportantForAccessibility) {
		if (editText != null) {
			editText.setImportantForAccessibility(etContentImportantForAccessibility);
		}
	}

	public void setEtMaxEms(int etMaxEms) {
		if (editText != null) {
			editText.setMaxEms(etMaxEms);
		}
	}

	public void setFilters(InputFilter[] filters) {
		if (editText != null) {
			editText.setFilters(filters);
		}
	}

	public void setImgRightClickable(boolean imgRightClickable) {
		pinBtn.setClickable(imgRightClickable);
	}

	public void setInputType(int inputType) {
		if (editText != null) {
			editText.setInputType(inputType);
		}
	}

	/**
	 * Replaces the listener used by icon clicks, Enter and any debounce watchers already added.
	 */
	public void setSearchImp(SearchImp listener) {
		this.searchListener = listener;
	}

	public void showRighDrawableRscID(String drawableRscID) {
		if (pinBtn != null) {
			pinBtn.setDrawableRscID(drawableRscID);
			pinBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Receives the view that triggered the search and the trimmed text.
	 */
	public interface SearchImp {
		void searchContent(View v, String content);
	}
}
