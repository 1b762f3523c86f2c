/*
 * Switches the logged-in user to a sub-account with a form-encoded POST to core/user/switch-sub,
 * sending the API access token of the default channel's login. extract reads the market data feeds
 * in the reply. It turns each feed into a MarketDataProviderInfo holding a provider category, a
 * user ID and the feed's exchanges mapped to MarketID values.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.SwitchSubAccReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.MarketDataFeedCType;
import ttl.android.winvest.api.cms.model.resp.admin.SwitchSubAccRespCType;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.cms.admin.LoginCmsResp;
import ttl.android.winvest.runtime.LoginManager;

public class SwitchSubAccService extends CmsService<SwitchSubAccRespCType, SwitchSubAccReqCType> {
	private SwitchSubAccReqCType	requestBody							= new SwitchSubAccReqCType();

	@Override
	public LoginCmsResp executeImpl() {
		return (LoginCmsResp) doSynSend(new SwitchSubAccRespCType(), requestBody);
	}

	@Override
	public UIModelBase extract(SwitchSubAccRespCType respBody) {
		LoginCmsResp resp = new LoginCmsResp();
		// Any exception during conversion, including one from a null body, is printed and
		// swallowed, and the response is still returned. In that case the provider list stays
		// unset, because it is stored only after the whole loop finishes.
		try {
			if (respBody.getMarketDataFeed() != null) {
				List<MarketDataFeedCType> listMarketDataFeed = respBody.getMarketDataFeed();
				List<MarketDataProviderInfo> listMDPInfo = new ArrayList<MarketDataProviderInfo>();
				for (MarketDataFeedCType model : listMarketDataFeed) {
					MarketDataProviderInfo pricer = new MarketDataProviderInfo();
					MarketDataCategory providerId = MarketDataCategory.getMarketCategoryByCms(model.getProviderID());
					pricer.setProviderID(providerId);
					pricer.setUserID(model.getUserID());
					// A feed with no exchanges keeps no market ID list. Each exchange string is
					// mapped first to an exchange ID and then to a MarketID.
					if (!Utils.isNullOrEmpty(model.getExchange())) {
						List<MarketID> exchanges = new ArrayList<MarketID>();
						for (String ex : model.getExchange()) {
							MarketID mid = toMarketID(MDSExchangeID.getExchangeID(ex), false);
							exchanges.add(mid);
						}
						pricer.setMarketIDs(exchanges);
					}
					listMDPInfo.add(pricer);
				}
				resp.setMDSProviderList(listMDPInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	public SwitchSubAccService(UIReqBaseModel req) {
		super(req);
		this.mvCheckSession = true;
		mvRespHeader = "SwitchSubAccRespCType";
		ContentType = HttpFormat.Form;
		ReqMode = HttpReqMode.Post;

		mvAction = "switch-sub";
		mvParameter = "core/user/" + this.mvAction;

		// The token is read once, when the service is built, so this instance does not pick up a
		// token change made after construction.
		requestBody.setTaAccessToken(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getAPIAccessToken());
	}


	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new SwitchSubAccRespCType(), requestBody, cb);
	}
}
