/*
 * A frame that shows one status child at a time: loading (state 1), empty or tip (state 2), and
 * network or unknown error (state 3). Each show method calls getStateView, which inflates a
 * state's layout once, caches it in viewCache under the state number, and swaps the attached child
 * only when the state changes. updateLoadingView or updateStatusView then fills in the view that
 * comes back. showErrorView maps a response model to the empty, network-error or unknown-error
 * state, and the retry button, shown outside state 2, forwards taps to the OnReLodListener.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.ThemeMode;

public class ttlStateView extends ttlFrameLayout {
	private int loadingLayoutRes = R.layout.wv_view_status_loading_layout;
	/**
	 * Shared by states 2 and 3, but each state inflates and caches its own copy.
	 */
	private int commentLayoutRes = R.layout.wv_view_status_comment_layout;
	private SparseArray viewCache;
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams layoutParams;
	/**
	 * Zero means no status view is attached; no state uses it, so the first show always attaches a
	 * child.
	 */
	private int currentState = 0;
	private Context context;
	private OnReLodListener reLoadListener;
	private ttlTextView retryButton;
	
	public ttlStateView(Context context) {
		this(context,null);
	}
	public ttlStateView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	public ttlStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Every status child is attached with these params and fills the frame.
        this.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        this.viewCache = new SparseArray();
        setEnabled(false);
	}
	
	public void showEmptyView(){
		updateStatusView(getStateView(commentLayoutRes,2), "label_no_data", "pic_nodata");
	}
	public void showEmptyView(String label){
		updateStatusView(getStateView(commentLayoutRes,2), label, "pic_nodata");
	}

	// Returns the cached view for the given state, inflating it on first use, and makes it the only child
	private View getStateView(int layoutRes,int state){
		View view = null;
		try {
		    view = (View) viewCache.get(state);
		    if(view==null){
		        view = inflater.inflate(layoutRes,this,false);
		        viewCache.put(state, view);
		    }
			// Gravity is reset to CENTER on every fetch, which undoes the horizontal-only
			// centering from an earlier showTips.
			View layoutStatus = view.findViewById(R.id.layoutStatus);
			if (layoutStatus != null && layoutStatus instanceof ttlLinearLayout) {
				((ttlLinearLayout) layoutStatus).setGravity(Gravity.CENTER);
			}
		    // Showing the same state again only refreshes the contents and does not re-attach the
		    // view.
		    if(currentState !=state){
		        this.removeAllViews();
		        this.addView(view,0,layoutParams);
		        currentState = state;
		    }
			
		} catch (Exception e) {
			
			// After an exception the view may come back null or unattached; the update methods
			// skip a null view.
			Logr.d("************* ttlStateView handleShow : " + e.getMessage());
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * isloading controls the spinner; empty tips keep the label set before, but the language is
	 * still refreshed.
	 */
	private void updateLoadingView(View statusView,String tips,boolean isloading){
		if (statusView != null) {
            ProgressBar progress = (ProgressBar) statusView.findViewById(R.id.loadingProgress);

			if (progress != null) {
				progress.setVisibility(isloading ? View.VISIBLE : View.GONE);
			}
			ttlTextView txtTips = (ttlTextView) statusView.findViewById(R.id.txtLoadingTips);
			
            if (txtTips != null) {
				txtTips.setTextColorRscID("sys_font_sub_color");
				txtTips.onThemeChanged();
				if(!Utils.isNullOrEmpty(tips))
					txtTips.setLabelID(tips);
				txtTips.changeLanguage();
			}
			
		}
	}
	private void updateStatusView(View statusView,String errorMsg,String res){
		if (statusView != null) {
            ThemeMode currentThemeMode = WinvestConfig.getInstance().getThemeMode();

			ttlImageView img = (ttlImageView) statusView.findViewById(R.id.imgStatus);
			// A null resource leaves the image as it was.
			if (img != null && res != null) {
				img.setDrawableRscID(res);
				img.onThemeChanged();
			}
            ttlTextView txt = (ttlTextView) statusView.findViewById(R.id.txtTips);
			if (txt != null) {
				if (ThemeMode.Mode2 == currentThemeMode) {
					txt.setTextColorRscID("sys_font_light_color3");
				} else {
					txt.setTextColorRscID("sys_font_sub_color");
				}

				txt.onThemeChanged();
				// An empty message keeps the previous text on the reused cached view.
				if (!Utils.isNullOrEmpty(errorMsg)) {
					txt.setLabelID(errorMsg);
					txt.changeLanguage();
				}
			}
			
			retryButton = (ttlTextView) statusView.findViewById(R.id.btnReTry);
			if(retryButton!=null){
				retryButton.changeLanguage();
				// getStateView has already set currentState, so this reflects the view being
				// filled: state 2 hides retry, state 3 shows it.
				if(currentState == 2){
					retryButton.setVisibility(View.GONE);
				}else {
					retryButton.setVisibility(View.VISIBLE);


                    if (ThemeMode.Mode2 == currentThemeMode) {
						retryButton.setTextColorRscID("sys_value_button_text_font_color");
						retryButton.setBackgroundDrawableResID("bg_btn_stroke5_theme");
						retryButton.onThemeChanged();
					} else {
						retryButton.setTextColorRscID("sys_comment_btn_font_color");
						retryButton.setBackgroundDrawableResID("bg_btn_radius_theme");
						retryButton.onThemeChanged();
					}

                    // The listener is read at tap time, so a reload listener set after the error
                    // view appears still receives the tap.
                    retryButton.setOnClickListener(new OnMultiClickListener() {
						@Override
						protected void onMulticlick(View v) {
							if(reLoadListener!=null)
								reLoadListener.onReLoad();
						}
					});
				}
			}
		}
	}
	public boolean isVisible(){
		// True only for VISIBLE; INVISIBLE and GONE both give false.
		return super.getVisibility() == View.VISIBLE;
	}
	public void setOnReLodListener(OnReLodListener listener){
		reLoadListener = listener;
	}

	public void showErrorView(UIModelBase model) {
		
		// A null model shows the unknown-error view with the SYSTEM002 label followed by "(null
		// object)".
		if(model==null) {
			showUnKnownView(String.format("%s(%s)", LanguageManager.getInstance().getLabel("SYSTEM002"),"null object"));
			Logr.d("####state view showErrorView UIModelBase is null");
			return;
		}
		Logr.d(" UIModelBase error code : "+model.getReturnCode());
		// NoRecord gives the empty view. Other non-success statuses give an error view. A
		// successful model leaves the current view unchanged. For example, TimeOut with an empty
		// message shows the net error view with Label_SystemTimeout.
		if(model.getResponseStatus()== ResponseStatus.NoRecord){
			showEmptyView();
		}else if(!WinvestServicesValidatorManager.isSuccessStatus(model)){
            String errorMsg = model.getErrorMessage();
			if(model.getResponseStatus() == ResponseStatus.NetworkError
					||model.getResponseStatus() == ResponseStatus.TimeOut)
				showNetErrorView(Utils.isNullOrEmpty(errorMsg) ? (model.getResponseStatus() == ResponseStatus.TimeOut ? "Label_SystemTimeout" : "Label_Network_Unavailable") : errorMsg);
			else
				showUnKnownView(Utils.isNullOrEmpty(errorMsg) ? "Label_SystemError" : errorMsg);
		}
	}

	public void showLoadingView() {
		// Spinner on, and the empty tip keeps the previous label.
		updateLoadingView(getStateView(loadingLayoutRes,1), "", true);
	}
	public void showNetErrorView(String tips){
		updateStatusView(getStateView(commentLayoutRes,3), tips, "pic_nonetwork");
	}

    public void showSimpleTextLoadView(){
        showSimpleTextTipsView("pull_to_refresh_refreshing_label");
    }

	public void showSimpleTextTipsView(String tips){
		// Uses the same cached loading view as showLoadingView, with the spinner hidden so only
		// the text shows.
		updateLoadingView(getStateView(loadingLayoutRes,1), tips, false);
	}
	public void showTips(String tips){
		View statusView = getStateView(commentLayoutRes,2);
		updateStatusView(statusView,tips,"");
		// Must run after getStateView, which resets gravity to CENTER; this keeps only horizontal
		// centering for tips.
		View layoutStatus = statusView.findViewById(R.id.layoutStatus);
		if (layoutStatus != null && layoutStatus instanceof ttlLinearLayout) {
			((ttlLinearLayout) layoutStatus).setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}
	
	public void showUnKnownView(String errorMsg){
		// Shares state 3 and the no-network icon with showNetErrorView, so only the message tells
		// the two apart.
		updateStatusView(getStateView(commentLayoutRes,3), errorMsg, "pic_nonetwork");
	}

    public interface OnReLodListener{
		void onReLoad();
	}
}
