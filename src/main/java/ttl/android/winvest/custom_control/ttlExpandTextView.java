/*
 * A vertical container that inflates a layout holding a link-aware content text view, an
 * expand/collapse button and optional share and source views, and folds the content to a line
 * limit when it is too long. onMeasure first measures the text without a limit and reports to the
 * state listener whether it exceeds the limit. If it does, onMeasure shows the button and, while
 * folded, truncates or ellipsizes the text. A button click runs animateExpand, which animates this
 * view's height between the folded height saved during measuring and the full text height, then
 * restores wrap_content and notifies listeners. Fold states are saved per list position, so
 * position-taking setText calls restore each row's own state.
 */
package ttl.android.winvest.custom_control;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

/**
 * The content part can be expandable or collapsed.<br>
 * The content part has a fixed height, content might be truncated if its height
 * is > than the maximum height. A button is placed below the content for
 * controlling the collapse/expand action.
 * 
 *
 */
public class ttlExpandTextView extends ttlLinearLayout implements View.OnClickListener {
	
	/**
	 * Source of the default button labels through getLabelString, which subclasses may override.
	 */
	protected LanguageManager mvLanguageManager = LanguageManager.getInstance();

	/**
	 * Interface definition for a callback to be invoked when the expanded state
	 * is changed.
	 */
	public interface OnExpandStateChangeListener {
		/**
		 * Called when the expanded/collapsed state of a ExpandableTextView has
		 * changed.
		 *
		 * @param textView
		 *            The TextView whose state has changed.
		 * @param isExpanded
		 *            The new expanded/collapsed state.
		 */
		void onExpandStateChanged(TextView textView, boolean isExpanded);
		
		/**
		 * Called from every measure pass that is not skipped as gone, with whether the unlimited
		 * text has more lines than maxCollapsedLines; it can therefore fire many times for the
		 * same text.
		 */
		void onBeyondLimitLine(boolean beyondLimit);
	}
	
	/**
	 * onShare receives the content view after the share button is pressed, following an unfold
	 * when one is possible; onLinkClick receives a non-empty check ID from a link in the content.
	 */
	public interface ShareListener{
		void onShare (View textView);
		void onLinkClick (String checkId);
	}

	/** The content view of the expanded text */
    protected ttlTextLinkChangeView mTvContent;
    
    /**
     * Looked up by id in the inflated layout and may be null; icon mode is only applied when it
     * exists.
     */
    private ttlLinearLayout expandLayout;

    private int contentTextColor;
    private int collapseExpandTextColor;

    /** The expand/collapse/share view */
    protected ttlTextView mTvExpandCollapse;

    /** The maximum number of lines to display in the collapsed state */
    private int maxCollapsedLines;

    /** True while the content is collapsed to the maximum number of lines */
    private boolean expanded = true;

    /** The measured height of this view in collapsed state */
    private int expandedHeight;

    /** The height of the content in expanded state */
    private int fullContentHeight;

    /** The expand/visible animation duration in milliseconds */
    private int animDuration;

    /** The content text size */
    private float contentTextSize;

    /** The collapse/expand/share text size */
    private float collapseExpandTextSize;

    /** When true the expand/collapse animation is running */
    private boolean animating;

    /** The button text for collapsing the content */
    private String collapseText;

    /** The button text for expanding the content */
    private String expandText;

    /** The listener to notify upon the expanded/collapsed/share-click event */
    private OnExpandStateChangeListener expandStateListener;
    private ShareListener shareListener;

    private boolean boldFontEnable;
    
    /**
     * Fold flag per list position, written by animateExpand and read by the position-taking
     * setters; positions never stored default to true, which means folded.
     */
    private SparseBooleanArray expandStates;
    
    /**
     * Key into expandStates for the row this view currently shows.
     */
    private int itemPosition;
    
    private Drawable upArrowDrawable;
    private Drawable downArrowDrawable;
    
    /**
     * When on and an expand layout exists, the button shows only an arrow drawable below empty
     * text instead of a text label.
     */
    private boolean expandIconMode;
    
    /**
     * Turned on by setEllipsizeText or setEllipsizeEnable; starts off in the constructor.
     */
    private boolean ellipsizeEnabled;
    
    /**
     * Trimmed text from the plain setText; the link setText sets it to null, so ellipsizing is
     * skipped for linked text.
     */
    private String fullText;
    
    /**
     * Folded text with trailing dots, built at most once per fullText and cleared whenever setText
     * replaces the text.
     */
    private String ellipsizedText;
    
    /**
     * Layout inflated by initView; the constructor default can be replaced by an XML attribute.
     */
    private int expandViewLayoutId;

	public ttlExpandTextView(Context context) {
		this(context, null);
	}

	public ttlExpandTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Company properties give the defaults for icon mode and bold font. They are read before
	 * readAttributes, so an XML icon-mode attribute can override them. The unboxing casts require
	 * both properties to be Boolean values.
	 */
	public ttlExpandTextView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		expandViewLayoutId = R.layout.wv_item_expand_textview;
		
		ellipsizeEnabled = false;
		
	    expandIconMode = (Boolean)WinvestConfig.getInstance().getCompanyProperty("ExPandTextViewIconMode");
		
		boldFontEnable = (Boolean)WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
		
		readAttributes(attrs);
		initView(context);
	}

	/**
	 * With no attribute set, line limit, duration, colours and text sizes keep the Java default of
	 * zero, and the button texts stay null until initView fills in localized labels. With
	 * attributes, the defaults are 5 lines and 200 ms.
	 */
	private void readAttributes(final AttributeSet attrs) {
		if (attrs == null) {
			return;
		} else {
			final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
			maxCollapsedLines = typedArray.getInt(R.styleable.ExpandTextView_maxCollapsedLines, 5);
			animDuration = typedArray.getInt(R.styleable.ExpandTextView_animDuration, 200);
			collapseText = typedArray.getString(R.styleable.ExpandTextView_textCollapse);
			expandText = typedArray.getString(R.styleable.ExpandTextView_textExpand);
			contentTextColor = typedArray.getColor(R.styleable.ExpandTextView_contentTextColor, ContextCompat.getColor(getContext(), R.color.gray));
			contentTextSize = typedArray.getDimension(R.styleable.ExpandTextView_contentTextSize, Utils.sp2px(getContext(), 14f));
			collapseExpandTextColor = typedArray.getColor(R.styleable.ExpandTextView_collapseExpandTextColor, ContextCompat.getColor(getContext(), R.color.gray_94));
			collapseExpandTextSize = typedArray.getDimension(R.styleable.ExpandTextView_collapseExpandTextSize, Utils.sp2px(getContext(), 14f));
			expandViewLayoutId = typedArray.getResourceId(R.styleable.ExpandTextView_expandViewLayout, R.layout.wv_item_expand_textview);
			
			expandIconMode = typedArray.getBoolean(R.styleable.ExpandTextView_expandIconMode, expandIconMode);

			// Returns the typed array to the system pool; it must not be read after this.
			typedArray.recycle();
		}
	}
	
	/**
	 * Cuts the full text at the end offset of the last allowed line, drops one more character and
	 * appends three dots. Example: with maxCollapsedLines 5 and line index 4 ending at offset 120,
	 * the first 119 characters are kept. The offsets come from the content's current layout, so
	 * this must run after a measure pass has laid out the full text, as onMeasure does.
	 */
	private void applyEllipsizedText() {
        if (!ellipsizeEnabled || fullText == null) {
            return;
        }

        String _fullText = fullText;

        // Reuses the cached result so repeated measure passes do not rebuild it.
        if ((ellipsizedText == null) || (ellipsizedText.isEmpty())) {
            Layout layout = mTvContent.getLayout();

            int endPos = layout.getLineEnd(maxCollapsedLines - 1);

            CharSequence charSequence = _fullText.subSequence(0, endPos - 1);
            SpannableStringBuilder ellipsizedTextBuilder = new SpannableStringBuilder(charSequence);

            ellipsizedTextBuilder.append("...");

            ellipsizedText = ellipsizedTextBuilder.toString();
        }

        mTvContent.setLinkHtmlText(ellipsizedText);
	}

	/**
	 * Inflation happens before the edit-mode check, but in the layout editor nothing is attached
	 * and the child view fields stay null.
	 */
	private void initView(Context context) {
		expandStates = new SparseBooleanArray();
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(expandViewLayoutId, this, false);

		if (isInEditMode()) {
			return;
		}

		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		addView(view);

		// The views are looked up only after the inflated view is added, so findViewById can reach
		// them through this container.
		expandLayout = findViewById(R.id.layoutExpand);
		mTvContent = findViewById(R.id.expandable_text);
		mTvExpandCollapse = findViewById(R.id.expand_collapse);
		
		mTvContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mTvContent.getPaint().setTextSize(contentTextSize);
		mTvExpandCollapse.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		mTvExpandCollapse.getPaint().setTextSize(collapseExpandTextSize);
		if(boldFontEnable){
			mTvContent.setTypefaceStyle("Medium");
		}
		// Empty or missing XML button texts fall back to localized labels.
		if (TextUtils.isEmpty(collapseText)) {
			collapseText = getLabelString("label_collapse");
		}
		if (TextUtils.isEmpty(expandText)) {
			expandText = getLabelString("label_expand");
		}
		
		if(expandIconMode && expandLayout!=null){
			setExpandIcon();
		}else{
			// The fold flag starts true, so a new view shows the expand text.
			mTvExpandCollapse.setText(expanded? expandText : collapseText);
		}
		// Hidden until onMeasure finds that the text exceeds the line limit.
		mTvExpandCollapse.setVisibility(GONE);
		mTvExpandCollapse.setOnClickListener(this);

		// Link clicks with an empty check ID are dropped; the rest go to the share listener if one
		// is set. setLinkClickListener replaces this callback.
		mTvContent.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String checkId) {
				if (!Utils.isNullOrEmpty(checkId)){
					if(shareListener!=null){
						shareListener.onLinkClick(checkId);
					}
				}
			}
		});
	}

    /**
     * The button is visible only while the last measure found more lines than the limit.
     */
    public boolean checkExpandBtnVisible() {
        if (mTvExpandCollapse != null) {
            if (mTvExpandCollapse.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles the fold state without sharing; returns false and changes nothing when the button is
     * hidden.
     */
    public boolean executeExspandByLastStatus() {
        return animateExpand(!expanded, false);
    }
    
    public ttlTextLinkChangeView getContentView() {
        return mTvContent;
    }
	
	protected String getLabelString(String labelID) {
		return mvLanguageManager.getLabel(labelID);
	}
    
    /**
     * Returns an empty string when the content view was never found, as in edit mode.
     */
    public CharSequence getText() {
        if (mTvContent == null) {
            return "";
        }
        return mTvContent.getText();
    }

	/**
	 * The share path first tries to unfold and then shares when the animation ends; if unfolding
	 * is refused because the button is hidden, it shares immediately.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.expand_collapse) {
			
			// expand or collapse
			animateExpand(!expanded, false);
			
		}else if (view.getId() == R.id.iv_share){
			
			// share
			boolean isSuccess = animateExpand(false, true);
        	
        	if(!isSuccess){
        		// if failed just to share show text
        		if(shareListener!=null){
        			// share now
        			shareListener.onShare(mTvContent);
        		}
        	}
		}
	}

	/**
	 * Returning true while animating makes this view take the touch events itself, so children,
	 * including the button, cannot start a second animation mid-run.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While an animation is ongoing, the button shouldn't handle the touch
		// events.
		return animating;
	}

	/**
	 * Measures in two passes: first with unlimited lines to count them and obtain the full height,
	 * then again after truncating and showing the button, so the final size includes both.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// no need to do anything
		if(this.getVisibility()==GONE){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		// Hide the button.
		mTvExpandCollapse.setVisibility(GONE);

		// Measure the original TextView.
		mTvContent.setMaxLines(Integer.MAX_VALUE);

        if (ellipsizeEnabled && fullText != null) {
            mTvContent.setLinkHtmlText(fullText);
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// If the text fits in collapsed mode, we are done.
		if (mTvContent.getLineCount() <= maxCollapsedLines) {
			if (expandStateListener != null) {
				expandStateListener.onBeyondLimitLine(false);
			}
			return;
		}else{
			if (expandStateListener != null) {
				expandStateListener.onBeyondLimitLine(true);
			}
		}

		// Saves the text height.
		fullContentHeight = measureTextHeight(mTvContent);

		// While unfolded, the full text stays and only the button is added.
		if (expanded) {
			// Truncates the text with the maximum number of lines.

            mTvContent.setMaxLines(maxCollapsedLines);

            applyEllipsizedText();

		}
		// Show the button.
		mTvExpandCollapse.setVisibility(VISIBLE);
        
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Updated only while folded, so it holds the height that folding animates back to.
		if (expanded) {
			expandedHeight = getMeasuredHeight();
		}
	}

	/**
	 * Returns false with no effect when the button is hidden. Otherwise it updates the flag, the
	 * button face, the accessibility label and the saved per-position state before animating, then
	 * returns true. Listeners hear the new state only when the animation ends.
	 */
	private boolean animateExpand(final boolean expand, boolean isShare) {
		
		// no need to do anything
		if(mTvExpandCollapse.getVisibility()!=VISIBLE){
			return false;
		}
		
		expanded = expand;
		
		if(expandIconMode && expandLayout!=null && upArrowDrawable!=null && downArrowDrawable!=null){
			mTvExpandCollapse.setCompoundDrawables(null, null, null, expand?downArrowDrawable:upArrowDrawable);
		}else{
			mTvExpandCollapse.setText(expand?expandText : collapseText);
            mTvExpandCollapse.setCompoundDrawables(null, null, expanded?downArrowDrawable:upArrowDrawable, null);
		}
		// The description reflects the state after the change, so folding announces the collapsed
		// label.
		String contentDescriptionID = expanded?
				"talkback_collapsed_button" : "talkback_expanded_button";
		mTvExpandCollapse.setContentDescription(LanguageManager.getInstance().getLabel(contentDescriptionID));
        
		if(expandStates!=null){
			expandStates.put(itemPosition,expand);
		}
		
		animating = true;

		final ValueAnimator valueAnimator;
		// Folding animates to the saved folded height. Unfolding adds the hidden part of the text
		// to the current height, that is, full text height minus current content height. Example:
		// a 300 px view with 200 px of content and a 500 px full text targets 600 px.
		if (expanded) {
			valueAnimator = ValueAnimator.ofInt(getHeight(), expandedHeight);
		} else {
			valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + fullContentHeight - mTvContent.getHeight());
		}

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();

				// Writes into the existing layout params, so the view must already have params
				// from its parent.
				getLayoutParams().height = value;
				requestLayout();
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Returning to wrap_content lets the next measure decide the final size, using the
				// fold flag to apply or lift the line limit.
				animating = false;

				getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				requestLayout();

				if (expandStateListener != null) {
					// Passes the inverse of the fold flag, so true means the content is now
					// unfolded.
					expandStateListener.onExpandStateChanged(mTvContent, !expanded);
				}
				
				if(isShare==true){
					if(shareListener!=null){
						shareListener.onShare(mTvContent);
					}
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		valueAnimator.setDuration(animDuration);
		valueAnimator.start();
		
		return true;
	}

	/**
	 * The top of the line after the last equals the height of all laid-out lines; adding the
	 * compound top and bottom padding gives the full view height. The text must already be laid
	 * out.
	 */
	private int measureTextHeight(TextView textView) {
		int contentHeight = textView.getLayout().getLineTop(textView.getLineCount());
		contentHeight += textView.getCompoundPaddingTop();
		contentHeight += textView.getCompoundPaddingBottom();
		return contentHeight;
	}

    /**
     * Unlike the constructor setting, this also resets the style to plain when disabled.
     */
    public void setBoldFontEnable(boolean enable){
        boldFontEnable = enable;
        if(boldFontEnable){
            mTvContent.setTypefaceStyle("Medium");
        } else{
            mTvContent.setTypefaceStyle("");
        }
    }

	public void setContentBg(int color) {
		mTvContent.setBackgroundColor(color);
	}

	public void setContentGravity(int gravity) {
		if (mTvContent != null) {
			mTvContent.setGravity(gravity);
		}
	}

	public void setContentTextFontColor(int color) {
        if (mTvContent != null) {
            mTvContent.setDefaultTextColor(color);
        }
	}

    /**
     * Takes effect on the next measure pass.
     */
    public void setEllipsizeEnable(boolean mode) {
        ellipsizeEnabled = mode;
    }

    /**
     * List-row variant: restores the saved fold state for the position, turns on ellipsizing,
     * updates the button face and then sets the text.
     */
    public void setEllipsizeText(CharSequence charSequence, int position) {
        itemPosition = position;
        ellipsizeEnabled = true;
        expanded = expandStates.get(itemPosition, true);
        if (expandIconMode && expandLayout != null && upArrowDrawable != null && downArrowDrawable != null) {
            mTvExpandCollapse.setCompoundDrawables(null, null, null, expanded ? downArrowDrawable : upArrowDrawable);
        } else {
            mTvExpandCollapse.setText(expanded ? expandText : collapseText);
        }
        clearAnimation();
        setText(charSequence);
    }

    public void setExpandCollapseText(String expandText, String collapseText) {
        this.expandText = expandText;
        this.collapseText = collapseText;
        if (mTvExpandCollapse != null) {
            mTvExpandCollapse.setText(expanded ? expandText : collapseText);
        }
    }

	/**
	 * Switches the button to an arrow-only layout. The content fills the width, the expand layout
	 * is placed below it by a relative rule, and the button's text is cleared with a down arrow
	 * beneath it. The RelativeLayout params match a RelativeLayout parent in the inflated layout.
	 */
	public void setExpandIcon() {

		// no need to do anything
		if(expandLayout==null){
			return;
		}

		// Set icon
		upArrowDrawable = SkinEngineManager.getInstance().getDrawable("icon_uparr");
		upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
		downArrowDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");
		downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
		
		// Set content
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTvContent.setLayoutParams(lp);
		
		// Set ExpandLayout
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, mTvContent.getId());
		expandLayout.setLayoutParams(lp);
		
		// Set expand icon
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		int padding = Utils.dip2px(getContext(), 2f);
		mTvExpandCollapse.setPadding(padding, padding, padding, padding);
		mTvExpandCollapse.setText("");
		mTvExpandCollapse.setLayoutParams(llp);
		mTvExpandCollapse.setGravity(Gravity.CENTER);
		mTvExpandCollapse.setCompoundDrawables(null, null, null, downArrowDrawable);
		mTvExpandCollapse.setContentDescLabelID("talkback_collapsed_button");
	}

	/**
	 * Turning the mode off removes all drawables from the button but does not restore its text;
	 * turning it on does not call setExpandIcon.
	 */
	public void setExpandIconMode(boolean expandIconMode) {
		this.expandIconMode = expandIconMode;
		if(!expandIconMode){
			mTvExpandCollapse.setCompoundDrawables(null, null, null, null);
		}
	}

	public void setExpandTextFontColor(int color) {
        if (mTvExpandCollapse != null) {
            mTvExpandCollapse.setTextColor(color);
        }
	}

	public void setLinkClickListener(ttlTextLinkChangeView.LinkClickCallBack listener) {
        if (mTvContent != null) {
            mTvContent.setListener(listener);
        }
    }
	
	/**
	 * Register a callback to be invoked when the expand/collapse view is
	 * visible and clicked.
	 *
	 * @param listener
	 *            The callback that will run
	 */
	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
		expandStateListener = listener;
	}

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

	/**
	 * The share button in the inflated layout is routed through onClick, where it unfolds before
	 * sharing.
	 */
	public void setShowBtnShare(Drawable icon) {
		ttlImageView mTvShare = findViewById(R.id.iv_share);
		mTvShare.setContentDescLabelID("label_share_title");
		mTvShare.setImageDrawable(icon);
		mTvShare.setOnClickListener(this);
	}

	/**
	 * Clears the cached ellipsized text and resets the height to wrap_content, so the next measure
	 * rebuilds both for the new text.
	 */
	public void setText(CharSequence text) {
		if( !expandIconMode || expandLayout==null ){
			mTvExpandCollapse.setText(expanded ? expandText : collapseText);
		}
		fullText = Utils.trim(text);
		ellipsizedText = null;
		mTvContent.setLinkHtmlText(fullText);
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	/**
	 * Restores the position's fold state, folded by default, before setting the text, so reused
	 * list rows show each item's own state.
	 */
	public void setText(CharSequence text, int position) {
        itemPosition = position;
        expanded = expandStates.get(itemPosition, true);
        clearAnimation();
        setText(text);
	}
	
	public void setText(String text, String[] checkIds, boolean resetColor, int... linkColor) {
		if( !expandIconMode || expandLayout==null ){
			mTvExpandCollapse.setText(expanded ? expandText : collapseText);
		}
		// Setting fullText to null makes onMeasure and applyEllipsizedText skip ellipsizing for
		// linked text.
		fullText = null;
		mTvContent.setLinkText(text, checkIds, resetColor, linkColor);
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	public void setText(int position, String text, String[] checkIds, boolean resetColor, int... linkColor) {
        itemPosition = position;
        expanded = expandStates.get(itemPosition, true);
        clearAnimation();
        setText(text, checkIds, resetColor, linkColor);
	}

	/**
	 * Setup text source below content
	 */
	public void setTextSource(String text, int color) {
		TextView textSrc = findViewById(R.id.txtExpandableSource);
		if (textSrc != null) {
			textSrc.setTextColor(color);
			textSrc.setText(text);
		}
	}

	/**
	 * Places the arrows to the right of the button text, unlike icon mode, which places them
	 * below.
	 */
	public void setUpAndDownDrawable(Drawable upDrawable, Drawable downDrawable) {
		upArrowDrawable = upDrawable;
		upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
		downArrowDrawable = downDrawable;
		downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
		if (mTvExpandCollapse != null) {
			mTvExpandCollapse.setCompoundDrawables(null, null, expanded ? downArrowDrawable : upArrowDrawable, null);
		}
	}

}
