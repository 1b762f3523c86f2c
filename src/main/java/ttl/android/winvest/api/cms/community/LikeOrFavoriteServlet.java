/*
 * Toggles a like or favorite flag on a comment with a session-checked, form-encoded POST to
 * v1/flag/{name}/toggle. The name comes from getLikeOrFavoriteName. The body holds the comment ID,
 * the switch as "Y" or "N", and a trimmed provider ID. On Success, extract returns the count and
 * switch state reported by the server.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.LikeOrFavoriteReqCType;
import ttl.android.winvest.api.cms.model.resp.community.LikeOrFavoriteRespCType;
import ttl.android.winvest.model.req.cms.community.LikeOrFavoriteReq;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;

public class LikeOrFavoriteServlet extends CmsService<LikeOrFavoriteRespCType, LikeOrFavoriteReqCType> {

	private LikeOrFavoriteReqCType likeOrFavoriteReq = new LikeOrFavoriteReqCType();
	
	public LikeOrFavoriteServlet(LikeOrFavoriteReq req) {
		super(req);
		
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Form;
        mvCheckSession = true;
        
        mvRespHeader = "LikeOrFavoriteReqCType";
        mvAction = "DlikeOrFavorite";
        
        likeOrFavoriteReq.setCommentID(req.getCommentID());
        // The boolean is sent as "Y" for true and "N" for false.
        likeOrFavoriteReq.setSwitch(req.isSwitch() ? "Y" : "N");
        // The provider ID passes through Utils.trim before it is sent.
        likeOrFavoriteReq.setProviderId(Utils.trim(req.getProviderID()));
        
        // For example, a name of like gives v1/flag/like/toggle.
        mvParameter = "v1/flag/" + req.getLikeOrFavoriteName() + "/toggle";
    }

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new LikeOrFavoriteRespCType(), likeOrFavoriteReq, callback);
	}

	@Override
	public LikeOrFavoriteResp executeImpl() {
        LikeOrFavoriteRespCType resp = new LikeOrFavoriteRespCType();
    	return (LikeOrFavoriteResp)doSynSend(resp, likeOrFavoriteReq);
	}

	@Override
	public UIModelBase extract(LikeOrFavoriteRespCType resp) {
    	LikeOrFavoriteResp likeOrFavoriteResp = new LikeOrFavoriteResp();
    	// On any other status the count and switch stay unset.
    	if (resp.getResponseStatus() == ResponseStatus.Success) {
    		// The count is taken from the response's like count field.
    		likeOrFavoriteResp.setCount(resp.getLikeCount());
    		likeOrFavoriteResp.setSwitch(resp.getSwitch());
    	}
    	
		return likeOrFavoriteResp;
	}

}
