/*
 * Lists privacy and disclaimer entries configured per language and opens the chosen entry's
 * document in a web view. Views are bound and themed first, and the adapter is created and filled
 * from the company configuration in initData. setListener attaches the click callback to that
 * adapter, so it depends on initData having run. A click resolves either a direct link on the
 * entry or a URL looked up by the entry's node type, then hands the title and URL to openWebView.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.PrivacyDisclaimerInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.ui.admin.adapter.PrivacyDisclaimerCenterAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class PrivacyDisclaimerCenterActivity extends BaseNewActivity {

	private ttlRecyclerView contactRecyclerView;
	private PrivacyDisclaimerCenterAdapter disclaimerAdapter;

	public PrivacyDisclaimerCenterActivity() {
		super(true);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("privacy_policy_title"));

		contactRecyclerView = findViewById(R.id.rv_contact);
		contactRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
		contactRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		this.applyRootTheme();
	}

	private void applyRootTheme() {
		ttlLinearLayout layoutRoot = findViewById(R.id.llyt_root);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");
		layoutRoot.onThemeChanged();
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		super.afterSubmit(uiModel);
	}

	@Override
	public void beforeSubmit() {
		super.beforeSubmit();
	}

	@Override
	public void initData() {
		super.initData();

		disclaimerAdapter = new PrivacyDisclaimerCenterAdapter(this);
		contactRecyclerView.setAdapter(disclaimerAdapter);

		List<PrivacyDisclaimerInfo> disclaimerList = new ArrayList<>();
		// The company property maps a language string to its entries, keyed by the current
		// language's toString(). A language with no entry, or no map at all, ends with an empty
		// list rather than null.
		Map<String, List<PrivacyDisclaimerInfo>> disclaimerInfoMaps = (Map<String, List<PrivacyDisclaimerInfo>>) WinvestConfig.getInstance().getCompanyProperty("PrivacyDisclaimerInfoMaps");
		if (disclaimerInfoMaps != null) {
			disclaimerList = disclaimerInfoMaps.get(WinvestPreferenceManager.getInstance().getLanguage().toString());
		}
		if (disclaimerList == null) {
			disclaimerList = new ArrayList<>();
		}
		disclaimerAdapter.setData(disclaimerList);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_privacy_disclaimer_center;
	}

	@Override
	public void setListener() {
		super.setListener();
		disclaimerAdapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int position, Object itemValue, View view) {
				openDisclaimer(position, (PrivacyDisclaimerInfo) itemValue, view);
			}

			// A non-empty direct link wins and keeps the entry's own text as title. Otherwise the
			// URL comes from the node type's disclaimer info, looked up by tag name first and by
			// code second, and the title switches to the localized label. A missing node type or
			// lookup result does nothing.
			private void openDisclaimer(int position, PrivacyDisclaimerInfo disclaimerInfo, View view) {
				String labelText = disclaimerInfo.getTextStr();
				String fileName;
				if (!Utils.isNullOrEmpty(disclaimerInfo.getLink())) {
					fileName = disclaimerInfo.getLink();
				} else {
					if (disclaimerInfo.getTmoNodeType() == null) return;

					UrlInfo disclaimerUrlInfo = mvAppInstance.getDisclaimerInfo(disclaimerInfo.getTmoNodeType().getTagName());
					if (disclaimerUrlInfo == null) {
						disclaimerUrlInfo = mvAppInstance.getDisclaimerInfo(disclaimerInfo.getTmoNodeType().getCode());
					}
					if (disclaimerUrlInfo == null) return;

					labelText = mvLanguageManager.getLabel(disclaimerInfo.getLabelID());
					fileName = disclaimerUrlInfo.getFileName();
				}

				// An empty resolved file name opens nothing; otherwise certificate bypass and
				// pinning are both turned off for the page.
				if (!Utils.isNullOrEmpty(fileName)) {
					WebViewDataBean webViewDataBean = new WebViewDataBean();
					webViewDataBean.setTitle(labelText);
					webViewDataBean.setUrl(fileName);
					webViewDataBean.setCertBypass(false);
					webViewDataBean.setCertPinning(false);
					openWebView(webViewDataBean);
				}
			}
		});
	}

}
