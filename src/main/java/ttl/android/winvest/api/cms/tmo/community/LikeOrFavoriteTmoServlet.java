/*
 * Toggles a like or favourite flag on one comment by POSTing a form to tmo/flag/toggle, then
 * reports the resulting count and switch state. The constructor copies into likeOrFavoriteReq the
 * comment id, an on/off switch, the flag type (mapped to its V2 code for news favourites) and the
 * trimmed provider id. executeImpl or enqueueImpl sends it with a fresh response type, and extract
 * reads the outcome.
 */
package ttl.android.winvest.api.cms.tmo.community;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.resp.community.LikeOrFavoriteRespCType;
import ttl.android.winvest.api.cms.tmo.model.req.community.LikeOrFavoriteReqTmoCType;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.req.cms.community.LikeOrFavoriteReq;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;

public class LikeOrFavoriteTmoServlet extends
		CmsService<LikeOrFavoriteRespCType, LikeOrFavoriteReqTmoCType> {
	private LikeOrFavoriteReqTmoCType likeOrFavoriteReq = new LikeOrFavoriteReqTmoCType();

	@Override
	public LikeOrFavoriteResp executeImpl() {
		LikeOrFavoriteRespCType ctype = new LikeOrFavoriteRespCType();
		return (LikeOrFavoriteResp) doSynSend(ctype, likeOrFavoriteReq);
	}

	@Override
	public UIModelBase extract(LikeOrFavoriteRespCType ctype) {
		LikeOrFavoriteResp likeOrFavoriteResp = new LikeOrFavoriteResp();
		// For any status other than Success, count and switch are left at whatever defaults
		// LikeOrFavoriteResp has.
		if (ctype.getResponseStatus() == ResponseStatus.Success) {
			likeOrFavoriteResp.setCount(ctype.getLikeCount());
			likeOrFavoriteResp.setSwitch(ctype.getSwitch());
		}

		return likeOrFavoriteResp;
	}

	public LikeOrFavoriteTmoServlet(LikeOrFavoriteReq req) {
		super(req);
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = true;
		mvRespHeader = "LikeOrFavoriteReqCType";
		mvAction = "DlikeOrFavorite";

		likeOrFavoriteReq.setCommentID(req.getCommentID());
		// The boolean is sent as a one-letter string: true becomes "Y" and false becomes "N".
		likeOrFavoriteReq.setSwitch(req.isSwitch() ? "Y" : "N");
		String type = req.getLikeOrFavoriteName();

		// the news favourite flag is served under its V2 code
		if (CmsReqOrRespArgType.NEWS_FAVORITE.getCode().equals(type)) {
			type = CmsReqOrRespArgType.NEWS_FAVORITEV2.getCode();
		}
		likeOrFavoriteReq.setType(type);
		likeOrFavoriteReq.setProviderId(Utils.trim(req.getProviderID()));

		StringBuilder builder = new StringBuilder();
		// The path has no query string. The request fields reach the server through the object
		// passed to the send calls, with ContentType set to form.
		builder.append("tmo/flag/toggle");
		mvParameter = builder.toString();
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		LikeOrFavoriteRespCType ctype = new LikeOrFavoriteRespCType();
		doAsynSend(ctype, likeOrFavoriteReq, callback);
	}

}
