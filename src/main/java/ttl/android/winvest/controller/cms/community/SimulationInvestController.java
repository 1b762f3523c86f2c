/*
 * Backs the simulated-investment screen with CMS requests for competition details, related items,
 * the competition list, portfolios, ranking, the trading account list, joining a competition and
 * switching account. Every public method follows one pattern: call beforeSubmit on the view, build
 * a request object, queue it on the CMS channel through ServletFactoryManager, and in onSuccess
 * pass the response through the inherited onResponseHandle. The result is then cast to the
 * expected type and pushed to the view, and afterSubmit is called. The methods share only the view
 * and inherited state, and none relies on another having run first.
 */
package ttl.android.winvest.controller.cms.community;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.cms.admin.TradingAccountReq;
import ttl.android.winvest.model.req.cms.admin.TradingAccountSwitchReq;
import ttl.android.winvest.model.req.cms.community.CompetitionInfoCmsReq;
import ttl.android.winvest.model.req.cms.community.CompetitionRelatedCmsReq;
import ttl.android.winvest.model.req.cms.community.CompetitionsCmsReq;
import ttl.android.winvest.model.req.cms.community.JoinCompetitionCmsReq;
import ttl.android.winvest.model.req.cms.community.TopRankingReq;
import ttl.android.winvest.model.req.cms.portfolios.PortfoliosCMSReq;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResp;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionsResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.community.TopRankingResp;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Provides competition, ranking, portfolio and trading account data to the SimulationInvestView.
 */
public class SimulationInvestController extends  ViewController<SimulationInvestView> {

	public SimulationInvestController(SimulationInvestView mvView) {
		super(mvView);
	}

	
	/**
	 * Sends the caller's content argument unchanged and shows the returned competition details. If
	 * the status check fails, the view gets no new data but still receives afterSubmit.
	 */
	public void getCompetitionInfo(final String actualContentArg) {
		mvView.beforeSubmit();
		CompetitionInfoCmsReq req = new CompetitionInfoCmsReq();
		req.setActualContentArg(actualContentArg);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSCompetitionInfoServlet", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								// The cast applies to what onResponseHandle returns, not to resp
								// itself, so that return value must be a CompetitionInfoResp or
								// the cast throws.
								CompetitionInfoResp uiResp = (CompetitionInfoResp)SimulationInvestController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
									mvView.setCompetitionInfo(uiResp);									
								}
								mvView.afterSubmit(resp);
							}
						});
	}
	
	/**
	 * Looks up items related to the given subId and hands the whole response to the view on
	 * success.
	 */
	public void getCompetitionRelated(final String subId) {
		mvView.beforeSubmit();
		CompetitionRelatedCmsReq req = new CompetitionRelatedCmsReq();
		req.setSubId(subId);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSCompetitionRelatedServlet", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								CompetitionRelatedResp uiResp = (CompetitionRelatedResp)SimulationInvestController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
									mvView.setCompetitionRelated(uiResp);									
								}
								mvView.afterSubmit(resp);
							}
						});
	}
	
	/**
	 * Only the list of competition infos is passed to the view, not the whole response object.
	 */
	public void getCompetitions(String userId) {
		mvView.beforeSubmit();
		CompetitionsCmsReq req = new CompetitionsCmsReq();
		req.setUserID(userId);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSCompetitionsServlet", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								CompetitionsResp uiResp = (CompetitionsResp)SimulationInvestController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
									mvView.setCompetitions(uiResp.getCompetitionInfos());									
								}
								mvView.afterSubmit(resp);
							}
						});
	}
	
	/**
	 * Builds a portfolio request from the user, subId, the language saved in the inherited
	 * preference manager and the market's code. marketId is dereferenced, so it must not be null.
	 */
	public void getPortfilios(String uid, String subId, MarketID marketId){
		mvView.beforeSubmit();
		PortfoliosCMSReq req = new PortfoliosCMSReq();
		req.setUid(uid);
		req.setSubID(subId);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setMarketCode(marketId.getCode());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSPortfoliosServlet", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								PortfoliosResp uiResp = (PortfoliosResp)SimulationInvestController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
									mvView.setPortfolios(uiResp);									
								}
								mvView.afterSubmit(resp);
							}
						});
	}
	
	/**
	 * The ranking request always uses the duration "all" for the given event. It sets no page or
	 * size, and only the first returned row is read.
	 */
	public void getRanking(String userId, String event){
		mvView.beforeSubmit();
		TopRankingReq req = new TopRankingReq();
		req.setUserID(userId);
		req.setDuration("all");
		req.setEvent(event);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSMobileTopRanking", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								TopRankingResp topRankingResp = (TopRankingResp)SimulationInvestController.this.onResponseHandle(resp);
								// The value stays 0 when the status check fails or the list is
								// null or empty, so 0 is also what the view sees when no rank came
								// back. For example, a first row with rank "5" gives 5.
								int intRanking = 0;
								if (WinvestServicesValidatorManager.isSuccessStatus(topRankingResp)) {
									List<TopRankingRows> list = topRankingResp.getTopRankingList();
									if(list!=null && list.size()>0){
										String strRanking = list.get(0).getRank();
										intRanking = Utils.parseInt(strRanking);
									}
								}
								// setRanking runs outside the status check, so the view is updated
								// on every response, unlike in the other methods.
								mvView.setRanking(intRanking);
								mvView.afterSubmit(resp);
							}
						});
	}
	
	/**
	 * The category is fixed to "M". On success, only the trading account result list reaches the
	 * view.
	 */
	public void getTradingAccountList() {
		mvView.beforeSubmit();
		TradingAccountReq req = new TradingAccountReq();
		req.setCategory("M");
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSTradingAccountServlet", req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								TradingAccountResp uiResp = (TradingAccountResp)SimulationInvestController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
									mvView.setTradingAccount(uiResp.getTradingAccountResultList());									
								}
								mvView.afterSubmit(resp);
							}
						});

	}
	
	/**
	 * Joins the competition named by the content argument. The API ID comes from the Stock-channel
	 * login, and the CMS login's client name is sent as the trading account.
	 */
	public void setJoinCompetition(final String actualContentArg) {
		mvView.beforeSubmit();
		JoinCompetitionCmsReq req = new JoinCompetitionCmsReq();
		req.setActualContentArg(actualContentArg);
		// Both login values are read when the request is built, so a login change after this call
		// does not alter the queued join.
		req.setHacifno(LoginManager.Instance(ServerChannel.Stock).getApiID());
		req.setTradingAccount(LoginCMSManager.getInstance().getClientName());
		req.setTypeValue("trading_activity");

		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSJoinCompetitionServlet", req,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase resp) {
						JoinCompetitionResp uiResp = (JoinCompetitionResp)SimulationInvestController.this.onResponseHandle(resp);
						// There is no status check here, so the view gets the handled response
						// even on a failure status and must deal with it itself.
						mvView.setJoinCompetition(uiResp);
						mvView.afterSubmit(resp);
					}
				});
	}
	
	/**
	 * Asks the server to switch the active trading account to the one with this internal ID.
	 */
	public void switchTradingAccount(String internalId) {
		// A null or empty ID returns before beforeSubmit. Nothing is sent, and the view sees
		// neither beforeSubmit nor afterSubmit.
		if(Utils.isNullOrEmpty(internalId)){
			return;
		}
		mvView.beforeSubmit();
		TradingAccountSwitchReq req = new TradingAccountSwitchReq();
		req.setInternalId(internalId);
		
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSTradingAccountSwitchServlet", req,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase resp) {
						TradingAccountSwitchResp uiResp = (TradingAccountSwitchResp)SimulationInvestController.this.onResponseHandle(resp);
						if (WinvestServicesValidatorManager.isSuccessStatus(uiResp)) {
							mvView.setSwitchAccount(uiResp);
						}
						// afterSubmit closes the busy state opened by beforeSubmit, whatever the
						// status.
						mvView.afterSubmit(resp);
					}
				});
	}
}
