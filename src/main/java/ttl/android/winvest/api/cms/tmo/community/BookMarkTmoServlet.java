/*
 * Fetches the current session's bookmark (flag) list for one content kind from the CMS with a GET
 * request, and turns it into a BookMarkResp that holds BookMarkInfo entries. The constructor sets
 * the request mode, action, header name and the full relative URL with its query string, and fills
 * bookMarkReq from inherited client values. executeImpl and enqueueImpl send that same request,
 * synchronously or through a callback, each with a fresh response type. extract maps a successful
 * response into UI models field by field.
 */
package ttl.android.winvest.api.cms.tmo.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.BookMarkReqCType;
import ttl.android.winvest.api.cms.model.resp.community.BookMarkInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.BookMarkRespCType;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.req.cms.community.BookMarkCmsReq;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.cms.community.BookMarkResp;

public class BookMarkTmoServlet extends
		CmsService<BookMarkRespCType, BookMarkReqCType> {

	/**
	 * Its initializer runs right after super(Req) returns and before the constructor body fills
	 * it; both send paths reuse this single instance.
	 */
	private BookMarkReqCType bookMarkReq = new BookMarkReqCType();

	@Override
	public BookMarkResp executeImpl() {

		BookMarkRespCType ctype = new BookMarkRespCType();
		return (BookMarkResp) doSynSend(ctype, bookMarkReq);
	}

	@Override
	public UIModelBase extract(BookMarkRespCType ctype) {

		BookMarkResp bookMarkResp = new BookMarkResp();

		// For any status other than Success, the BookMarkResp is returned without a bookmark list
		// set here.
		if (ctype.getResponseStatus() == ResponseStatus.Success) {
			List<BookMarkInfoCType> bookMarkList = ctype.getBookMarkList();
			List<BookMarkInfo> infos = new ArrayList<BookMarkInfo>();

			// A null or empty server list still leaves an empty, non-null list on the response.
			if (bookMarkList != null && bookMarkList.size() > 0) {

				for (BookMarkInfoCType cType : bookMarkList) {
					BookMarkInfo info = new BookMarkInfo();

					info.setCreateDateTime(cType.getCreateDateTime());
					info.setBookMarkType(cType.getBookMarkType());
					info.setCommentId(cType.getCommentId());
					// The provider id is converted into a MarketDataCategory through the CMS
					// lookup instead of being copied as is.
					info.setProviderID(MarketDataCategory
							.getMarketCategoryByCms(cType.getProviderId()));
					info.setCommentEnable(Utils.parseBoolean(cType
							.getCommentEnable()));
					info.setCommentsCount(cType.getCommentsCount());
					info.setLikeEnable(Utils
							.parseBoolean(cType.getLikeEnable()));
					info.setLike(Utils.parseBoolean(cType.getLike()));
					info.setDlikeCounts(cType.getDlikeCounts());
					info.setCustomerId(cType.getCustomerId());
					info.setNick(cType.getNick());
					info.setAvatar(cType.getAvatar());
					info.setMsg(cType.getMsg());
					info.setSummary(cType.getSummary());
					info.setTitle(cType.getTitle());
					info.setAttaches(cType.getAttaches());
					info.setBookMarkTime(cType.getBookMarkTime());

					infos.add(info);
				}
			}

			bookMarkResp.setBookMarkInfos(infos);

		}

		return bookMarkResp;
	}

	public BookMarkTmoServlet(BookMarkCmsReq Req) {
		super(Req);
		ReqMode = HttpReqMode.Get;
		this.mvCheckSession = true;
		mvRespHeader = "BookMarkRespCType";
		mvAction = "BookMarks";

		bookMarkReq.setLanguage(mvLang);
		bookMarkReq.setVersion(mvVersionCode);
		bookMarkReq.setDeviceID(mvDevicesID);
		bookMarkReq.setConsumerID(ConsumerID);
		bookMarkReq.setConsumerSecret(ConsumerSecret);
		bookMarkReq.setTimezone(Timezone);
		bookMarkReq.setSessionID(mvSessionID);
		bookMarkReq.setFavoriteName(Req.getActualContentArg());

		StringBuilder builder = new StringBuilder();
		String type = Req.getActualContentArg();
		// the news favourite flag is served under its V2 code
		if (CmsReqOrRespArgType.NEWS_FAVORITE.getCode().equals(type)) {
			type = CmsReqOrRespArgType.NEWS_FAVORITEV2.getCode();
		}

		// toUrlString runs only after every setter above, so the query reflects them. If the
		// content argument equals the NEWS_FAVORITE code, the path uses the NEWS_FAVORITEV2 code
		// in its place; favoriteName on the request body keeps the unmapped argument.
		builder.append("tmo/flag/").append(type).append("/list?")
				.append(bookMarkReq.toUrlString());
		mvParameter = builder.toString();
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		BookMarkRespCType ctype = new BookMarkRespCType();
		doAsynSend(ctype, bookMarkReq, callback);
	}
}
