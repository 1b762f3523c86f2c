/*
 * Shows the user's corporate actions as a pull-to-refresh list whose rows open a detail screen.
 * The constructor binds a CorporateActionController to this fragment as its CorporateActionView.
 * findViewById finds and styles the list and header, initData attaches a MyActionAdapter, and
 * setListener wires row clicks and refresh. A refresh calls controller.getCorporateListEnquiry.
 * setCorporateActionEnquiry turns a received list into rows, and afterSubmit handles a failed
 * status.
 */
package ttl.android.winvest.ui.ca;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ca.adapter.MyActionAdapter;

@SuppressLint("ValidFragment")
public class ApplicationFragment extends BaseLazyInitFragment implements CorporateActionView {
	private CustomRefreshView refreshView;
	private MyActionAdapter adapter;
	private CorporateActionController controller = null;
	private List corporateActions;

	public ApplicationFragment() {
		super();
		controller = new CorporateActionController(this);
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_application;
	}

	@Override
	public void findViewById() {
		refreshView = (CustomRefreshView) findViewById(R.id.applicationRecyclerView);
		// Paging is switched off, so the list is reloaded only through pull-to-refresh.
		refreshView.setLoadMoreEnable(false);
		setupViews();
	}

	@Override
	public void initData() {
		super.initData();
		// The adapter is created here and is used by setListener and afterSubmit, so initData must
		// run before either of them.
		adapter = new MyActionAdapter(mActivity);
		refreshView.setAdapter(adapter);
	}

	@Override
	protected void lazyData() {
		// refreshView is assigned only in findViewById, hence the null guard. This only puts the
		// list into its refreshing state; the enquiry itself is sent from the onRefresh callback
		// set in setListener.
		if (refreshView != null) {
			refreshView.setRefreshing(true);
		}
	}

	private void setupViews() {
		 ttlTextView tv_nameID = (ttlTextView)findViewById(R.id.tv_nameID);
		ttlTextView tv_date =  (ttlTextView)findViewById(R.id.tv_date);
		ttlLinearLayout layout1 = (ttlLinearLayout)findViewById(R.id.layout1);
		ttlRelativeLayout layout2 = (ttlRelativeLayout)findViewById(R.id.layout2);
		ttlTextView divider1 = (ttlTextView)findViewById(R.id.divider1);
		ttlTextView divider2 = (ttlTextView)findViewById(R.id.divider2);
		
		// Header colours are set by resource name rather than by value, and layout1 is then told
		// to apply the current theme and language.
		tv_nameID.setTextColorRscID("sys_list_header_font_color");
		tv_date.setTextColorRscID("sys_list_header_font_color");
		layout1.setBackgroundColorRscID("sys_section_bg_color");
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		divider2.setBackgroundColorRscID("sys_separate_bg_color");
		
		ttlTextView tips = (ttlTextView) findViewById(R.id.txtTips);
		tips.setTextColorRscID("sys_stroke_btn_font_color");
		
		getBottomMessage(tips, MessageNo.Msg724);

		layout1.onThemeChanged();
		layout1.changeLanguage();
	}
	
	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
		
	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp resp) {
		
	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp resp) {
		
	}

	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> cooLoop) {
		// A null list and a list with no matching entries both end in the empty view. For entries
		// with commands C, X, C, the list shows two rows, in that order.
		if (cooLoop != null) {

			// A new list is built for each response, so rows from an earlier refresh never carry
			// over.
			corporateActions = new ArrayList<>();
			getCorporateActionList(cooLoop);
			if (corporateActions.size() > 0) {
				refreshView.showListView();
				adapter.updateData(corporateActions);
			} else {
				refreshView.setEmptyView();
			}

		} else {
			refreshView.setEmptyView();
		}
	}

	/**
	 * Appends to corporateActions, so that list must already exist, as setCorporateActionEnquiry
	 * ensures. Kept entries stay in their response order.
	 */
	public List<CorporateActionLoop> getCorporateActionList(List<CorporateActionLoop> cooLoop) {
		for (int i = 0; i < cooLoop.size(); i++) {
			if (Utils.trim(String.valueOf(cooLoop.get(i).getCommand())).equals("C")) {
				corporateActions.add(cooLoop.get(i));
			}
		}
		return corporateActions;
	}

	@Override
	public void setListener() {
		super.setListener();
		// The tag is cast to CorporateActionLoop, so every tag this callback receives must be the
		// row's entry.
		adapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int position, Object tag, View view) {
				onItemViewClick(position, (CorporateActionLoop) tag, view);
			}

			public void onItemViewClick(int position, CorporateActionLoop cal, View view) {
				// Only the detail view opens a screen, passing the clicked entry as the launch
				// argument; clicks on any other view of the row do nothing.
				if (view.getId() == R.id.detail) {
					ActivityLaunchArgument arg = new ActivityLaunchArgument();
					arg.setArgumentValue(cal);
					startActivity("700021", arg);
				}
			}
		});

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

			@Override
			public void onRefresh() {
				controller.getCorporateListEnquiry();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	@Override
	public void afterSubmit(UIModelBase model) {
		refreshView.complete();
		// The error view is shown only for a failed enquiry while the adapter is empty. If, say,
		// three rows are already shown, they stay visible after a failed refresh.
		if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
			if (model instanceof CorporateActionEnquiryResp && adapter.getDataCount() < 1) {
				refreshView.setErrorView(model);
			}
		}

	}

}
