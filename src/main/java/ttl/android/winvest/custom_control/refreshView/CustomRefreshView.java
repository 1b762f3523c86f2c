/*
 * Wraps a swipe-to-refresh list with a sticky header, a state view for loading, empty and error
 * screens, and a footer taken from the adapter. A pull-down, or a reload from the state view,
 * resets the view and calls the client's onRefresh. The parent's scroll checks call back here to
 * show the footer and forward onLoadMore. After a refresh, load-more stays blocked until
 * complete() sets the parent's loading flag again. The list and the state view swap visibility, so
 * only one of them shows at a time.
 */
package ttl.android.winvest.custom_control.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.StickyHeaderLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.custom_control.ttlStateView;

public class CustomRefreshView extends SwipeRefreshView implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Null until setAdapter receives an AbsRefreshRecyclerAdapter, so until then every footer
	 * method here does nothing.
	 */
	private BaseFooterView footerView;
	private ttlRecyclerView recyclerView2;
	private StickyHeaderLayout stickyHeader;
	private ttlStateView stateView;
	/**
	 * Gates the spinner in setRefreshing(boolean, boolean) and is mirrored into setEnabled, which
	 * turns the pull gesture off.
	 */
	private boolean refreshEnabled;

	/**
	 * Public, but only setLoadMoreEnable also copies it into the parent's loadMoreEnabled, so
	 * writing the field directly leaves the two out of step.
	 */
	public boolean isLoadMoreEnable;

	public CustomRefreshView(Context context) {
		this(context, null);
	}

	public CustomRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void addItemDecoration(@ColorInt int color) {
		if (recyclerView2 != null) recyclerView2.addItemDecoration(new ttlRefreshRecyclerViewDecoration(getContext(), color));
	}

	public void addItemDecoration(@ColorInt int color, int mMidWidth) {
		if (recyclerView2 != null) recyclerView2.addItemDecoration(new ttlRefreshRecyclerViewDecoration(getContext(), color, mMidWidth));
	}

	public void changeLanguage() {
		if (stateView != null) stateView.changeLanguage();
		if (stickyHeader != null) stickyHeader.changeLanguage();
	}

	/**
	 * Setting loading to true re-arms the parent's checkAutoLoad, which refuses to load while
	 * loading is false. The spinner is then stopped through super so the overridden setRefreshing
	 * does not run.
	 */
	public void complete() {
		setLoading(true);
		if (isRefreshing()) {
			super.setRefreshing(false);
		}
	}

	public boolean getLoadMoreEnable() {
		return isLoadMoreEnable;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView2;
	}

	public boolean getRefreshEnable() {
		return refreshEnabled;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return this;
	}

	@Override
	public boolean isRefreshing() {
		return super.isRefreshing();
	}

	public void notifyItemDecorationTheme(@ColorInt int color) {
		if (recyclerView2 != null) {
			try {
				// Only the first decoration is themed. If none was added, getItemDecorationAt
				// throws and the catch below logs it.
				RecyclerView.ItemDecoration itemDecorationAt = recyclerView2.getItemDecorationAt(0);
				if (itemDecorationAt != null && itemDecorationAt instanceof ttlRefreshRecyclerViewDecoration) {
					((ttlRefreshRecyclerViewDecoration) itemDecorationAt).notifyTheme(color);
					recyclerView2.invalidateItemDecorations();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logr.e("##################notifyItemDecorationTheme ###################### : " + e.getMessage());
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onError() {
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
			footerView.onError();
		}
	}

	/**
	 * 更新数据错误
	 *
	 * @param model 错误信息
	 */
	public void onError(UIModelBase model) {
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
			if (model == null) {
				String error = String.format("%s(%s)", LanguageManager.getInstance().getLabel("SYSTEM002"), "null object");
				Logr.d("####refresh view showErrorView UIModelBase is null");
				footerView.onError(error);
				return;
			}
			Logr.d(" UIModelBase error code : " + model.getReturnCode());
			String errorMessage = "";
			// The message is chosen by status. An empty NetworkError gives
			// Label_Network_Unavailable, an empty TimeOut gives Label_SystemTimeout, and any other
			// failure with no text gives Label_SystemError. A success status passes an empty
			// string to the footer.
			if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
				errorMessage = model.getErrorMessage();

				if (model.getResponseStatus() == ResponseStatus.NetworkError || model.getResponseStatus() == ResponseStatus.TimeOut) {
					if (Utils.isNullOrEmpty(errorMessage)) {
						String errorLabel = model.getResponseStatus() == ResponseStatus.TimeOut ? "Label_SystemTimeout" : "Label_Network_Unavailable";
						errorMessage = LanguageManager.getInstance().getLabel(errorLabel);
					}
				} else if (Utils.isNullOrEmpty(errorMessage)) {
					errorMessage = LanguageManager.getInstance().getLabel("Label_SystemError");
				}
			}
			footerView.onError(errorMessage);


		}
	}

	/**
	 * A false value only stops the spinner. A true value takes the full refresh path, which also
	 * calls the client's onRefresh, since a programmatic setRefreshing(true) on SwipeRefreshLayout
	 * does not fire its own listener.
	 */
	@Override
	public void setRefreshing(boolean refreshing) {
		if (!refreshing) {
			super.setRefreshing(refreshing);
		} else {
			setRefreshing(refreshing, false);
		}
	}

	public void setRefreshing(boolean refreshing, boolean showLoadingView) {
		// When refresh is disabled the spinner is left as it is, but the state reset and the
		// listener call below still run.
		if (getRefreshEnable()) super.setRefreshing(refreshing);
		if (showLoadingView) {
			setLoadingView();
		} else {
			setStateViewVisible(false);
		}
		// Clearing loading blocks load-more until complete() is called, and the true passed next
		// hides the footer.
		setLoading(false);
		updateFooterState(true);
		if (refreshing && mListener != null) {
			mListener.onRefresh();
		}
	}

	public void onNoMore() {
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
			footerView.onNoMore();
		}
	}

	/**
	 * Runs on a user pull-down and repeats the reset from setRefreshing(true, false), without
	 * touching the spinner, which the layout is already showing.
	 */
	@Override
	public void onRefresh() {
		setStateViewVisible(false);
		setLoading(false);
		updateFooterState(true);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void onThemeChanged() {
		if (stateView != null) stateView.onThemeChanged();
		if (stickyHeader != null) stickyHeader.onThemeChanged();
	}

	/**
	 * A null adapter is ignored. For an AbsRefreshRecyclerAdapter the load-more flag is pushed
	 * into it, and its footer is hidden and linked back to this view.
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		if (adapter != null) {
			if (adapter instanceof AbsRefreshRecyclerAdapter) {
				AbsRefreshRecyclerAdapter absRefreshRecyclerAdapter = (AbsRefreshRecyclerAdapter) adapter;
				absRefreshRecyclerAdapter.setLoadMoreEnable(isLoadMoreEnable);
				footerView = absRefreshRecyclerAdapter.getFootView();
				footerView.setVisibility(GONE);
				footerView.setCustomRefreshView(this);
			}
			recyclerView2.setAdapter(adapter);
		}
	}

	public void setEmptyView() {
		if (stateView != null) {
			stateView.showEmptyView();
			setStateViewVisible(true);
		}
	}

	public void setEmptyView(String message) {
		if (stateView != null) {
			stateView.showEmptyView(message);
			setStateViewVisible(true);
		}
	}

	public void setErrorView(UIModelBase model) {
		if (stateView != null) {
			setStateViewVisible(true);
			stateView.showErrorView(model);
		}
	}

	public void setHeaderStick(boolean isStick) {
		if (stickyHeader != null) stickyHeader.setSticky(isStick);
	}

	public void setLoadMoreEnable(boolean isLoadMoreEnable) {
		this.isLoadMoreEnable = isLoadMoreEnable;
		setLoadMore(this.isLoadMoreEnable);
	}

	public void setLoadingView() {
		if (stateView != null) {
			stateView.showSimpleTextLoadView();
			setStateViewVisible(true);
		}
	}

	/**
	 * Public and shared by the refresh path and the load-more callback; when it is null, both only
	 * update the view.
	 */
	public OnLoadListener mListener;

	public void setOnLoadListener(OnLoadListener listener) {
		mListener = listener;
	}

	public void setPullUpMoreView() {
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
			footerView.onPullupMore();
		}
	}

	/**
	 * setEnabled(false) on a SwipeRefreshLayout stops it from reacting to the pull gesture.
	 */
	public void setRefreshEnable(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
		setEnabled(this.refreshEnabled);
	}	
	
	/**
	 * 隐藏stateview，显示列表
	 */
	public void showListView() {
		setStateViewVisible(false);
	}

	/**
	 * Shows the spinner only, with no state reset and no listener call, and does nothing if it is
	 * already spinning.
	 */
	public void showRefreshing() {
		if (isRefreshing()) {
			return;
		}
		super.setRefreshing(true);
	}

	public void showTips(String tip) {
		if (stateView != null) {
			setStateViewVisible(true);
			stateView.showTips(tip);
		}
	}

	public void updateStickHeaderView() {
		if (stickyHeader != null) stickyHeader.clearAndUpdate();
	}

	private void initView(Context context, AttributeSet attrs) {
		refreshEnabled = true;
		isLoadMoreEnable = true;
		// The layout is inflated without attaching and then added, and it must contain rlv_data,
		// sticky_layout and stateView, which are used below without null checks.
		View view = LayoutInflater.from(context).inflate(R.layout.wv_custom_refresh_layout, this, false);
		recyclerView2 = (ttlRecyclerView) view.findViewById(R.id.rlv_data);
		stickyHeader = (StickyHeaderLayout) view.findViewById(R.id.sticky_layout);
		recyclerView2.setLayoutManager(new CustomLinearLayoutManager(context));
		stateView = (ttlStateView) view.findViewById(R.id.stateView);
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			@Override
			public void onReLoad() {
				// A reload from the state view goes through the full refresh path, so it calls the
				// client's onRefresh.
				setRefreshing(true);
			}
		});
		stickyHeader.setSticky(false);
		addView(view);
		setRecyclerView(recyclerView2);
		setOnRefreshListener(this);
		setLoadMore(isLoadMoreEnable);
		// The parent reports bottom checks here. canLoadMore true shows the loading-more footer,
		// otherwise the footer is hidden, and onLoad is forwarded as onLoadMore.
		setmLoadListener(new SwipeRefreshView.OnLoadListener() {
			@Override
			public void onScrollToBottom(boolean canLoadMore) {
				updateFooterState(!canLoadMore);
			}

			@Override
			public void onLoad() {
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
	}

	/**
	 * Showing the state view hides the header and the list, and hiding it shows them again. Only
	 * stickyHeader is null-checked, because the other two are set in initView.
	 */
	private void setStateViewVisible(boolean visible) {
		if (visible) {
			if (stickyHeader != null) {
				stickyHeader.setVisibility(View.GONE);
			}
			recyclerView2.setVisibility(GONE);
			stateView.setVisibility(View.VISIBLE);
		} else {
			if (stickyHeader != null) {
				stickyHeader.setVisibility(View.VISIBLE);
			}
			recyclerView2.setVisibility(View.VISIBLE);
			stateView.setVisibility(GONE);
		}
	}

	/**
	 * isFull true hides the footer, and false shows it in the loading-more state. Nothing happens
	 * while load-more is off or no footer exists.
	 */
	private void updateFooterState(boolean isFull) {
		if(false == isLoadMoreEnable
			|| null == footerView){
			return;
		}
		if (isFull) {
			footerView.setVisibility(GONE);
		} else {
			footerView.setVisibility(VISIBLE);
			footerView.onLoadingMore();
		}
	}

	/**
	 * onRefresh comes from a pull, setRefreshing(true) or a state-view reload, and onLoadMore
	 * comes from the parent's onLoad.
	 */
	public interface OnLoadListener {
		void onLoadMore();
		void onRefresh();
	}
}
